/*
 * Feeds a ListView whose row 0 is a header with a five-slice device status pie chart, and whose
 * other rows show either a list of sites or one shared acceptance panel, chosen by bshowsite.
 * setPieChartData stores the status counts, and getView hands them to setData on every bind of row
 * 0. setSiteData or loadNoData set totalSize, which picks between loading, no-data and data rows.
 * In acceptance mode, setAcceptanceData clears and refills local search tables through
 * DbSearchHandle, reads them back and counts points, and initView draws the counts as text, a ring
 * and weighted bars. The acceptance widgets and the DB handle exist only once findAcceptanceView
 * has run on the first acceptance-mode content row, so acceptance data must arrive after that.
 */
package com.huawei.operation.monitor.wireless.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.campus.mobile.widget.chart.CustomPieChart;
import com.huawei.campus.mobile.widget.chart.PieChartData;
import com.huawei.campus.mobile.widget.combination.TableCellView;
import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.controllerbean.DeviceStatusPlanPointBean;
import com.huawei.operation.module.controllerbean.DeviceStatusRealPointBean;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.tenant.view.activity.CreateSiteActivity;
import com.huawei.operation.monitor.wireless.bean.AcceptanceDeviceStatusBean;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.view.ringview.RingView;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupHomeAdapter
 *
 */
public class GroupHomeAdapter extends BaseAdapter implements View.OnClickListener,
        PopupWindow.OnDismissListener, TipDialog.OnTipDialogInterface {
    private static final String AP = "AP";

    private static final String AR_WITH_WLAN = "AR with WLAN";

    /**
     * ZERO through FOUR double as the status codes that initPointNumber deletes and initPointNum
     * reads back from the real-point table, and ONE also as the plan-point type.
     */
    private static final int ZERO = 0;

    /**
     * Marks totalSize as "still loading", the value before any site data or no-data result is set.
     */
    private static final int DEFAULT = -1;

    private static final int ONE = 1;

    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final int FOUR = 4;

    private static final int FIVE = 5;

    private static final float SIXTY = 70.0f;

    private static final float ZEROWEIGHT = 100.0F;

    /**
     * Scale for every percentage in initView and the full layout weight used when a bar must fill
     * its row; a share of 1 of 4 points becomes weight 25.
     */
    private static final float HUNDREDWRIGHT = 100.0f;

    /**
     * Source of the ApBean read once in the constructor and the view passed on to the presenter.
     */
    private final IStatView fragment;

    private final Activity activity;

    private final LayoutInflater inflater;

    private final ApStatusPresenter presenter;

    /**
     * The same ApBean instance the fragment holds; setApBean writes its status string into it.
     */
    private final ApBean bean;

    /**
     * Five per-status flags, replaced as a whole by setApBean; an entry of -1 means that status
     * index is left out.
     */
    private int[] status = new int[FIVE];

    private int[] statuscancal = {
                ZERO, ONE, TWO, THREE, FOUR
    };

    /**
     * These widgets, down to textTotalActualPoint, are bound by findAcceptanceView on the shared
     * acceptance view and stay null until it runs; the counting methods and initView write to
     * them.
     */
    private TextView textOfflinePoint;

    private TextView textOnlinePoint;

    private TextView textTargetPoint;

    private TextView textStandardPosition;

    private TextView textTotalRing;

    private TextView textUnnormalPoint;

    private TextView textUnRegistPoint;

    private TextView textAlarmPoint;

    private TextView textTotalPoint;

    private TextView textTotalMarkedPoint;

    private TextView textPointWithPlan;

    private TextView textPointWithoutPlan;

    private LinearLayout layoutBarTarget;

    private LinearLayout layoutTotalPoint;

    private LinearLayout layoutMarkedPoint;

    private LinearLayout layoutReportedPoint;

    private TextView barTarget;

    private TextView barTargetSep;

    private TextView barPointWithPlan;

    private TextView barPointWithPlanSep;

    private TextView barPointWithoutPlan;

    private TextView barPointWithoutPlanSep;

    private TextView barUnMarkedPoint1;

    private TextView barPointWithPlan1;

    private TextView barPointWithPlanSep1;

    private TextView barPointWithoutPlan1;

    private TextView barMoreLength;

    private TextView barMarkedPoint;

    private TextView barMarkedPointSep;

    private TextView barUnMarkedPoint2;

    private TextView textReportedPoint;

    private TextView textUnReportedPoint;

    private TextView textTotalActualPoint;

    /**
     * initView shows exactly one of layoutWithMap and layoutWithoutMap, depending on whether any
     * planned points were counted.
     */
    private RelativeLayout layoutWithMap;

    private RelativeLayout layoutWithoutMap;

    /**
     * Created once in the constructor and shown by loadNoData; its button callbacks arrive in
     * doTipCancel and doTipConfirm.
     */
    private TipDialog tipDialog;

    /**
     * Point counts written by initPointNumeC00 or initPointNumeC10 and read only by initView; each
     * run overwrites all of them before the views are updated.
     */
    private int numOnline;

    private int numOffline;

    private int numTotalPoint;

    private int numPointUnMarked;

    private int numUnregister;

    private int numPlanPoint;

    private int numUnnormal;

    private int numAlarm;

    private int numPointWithPlan;

    private int numPointWithoutPlan;

    private int numPointMarked;

    private int numPointReported;

    private int numPointUnReported;

    /**
     * Device detail list replaced by setDataList, extended by addDataList and cleared by
     * loadNoData.
     */
    private List<DeviceDetailBean> datas = new ArrayList<DeviceDetailBean>();

    /**
     * Rows 1..n of the list map to this list at index position - 1; it is only replaced when
     * setSiteData receives a non-empty list.
     */
    private List<DeviceGroupBean> sitedatas = new ArrayList<DeviceGroupBean>();

    /**
     * Stays null until findAcceptanceView creates it, so initPointNumber and the insert and count
     * methods depend on the acceptance view having been built.
     */
    private DbSearchHandle mDbHandle = null;

    private RingView mRingView;

    /**
     * Header widgets, bound only when getView inflates row 0 for the first time; later binds reuse
     * these references.
     */
    private CustomPieChart pieChart;

    private TableCellView abnormalView;

    private TableCellView suggestView;

    private TableCellView unregisterView;

    private TableCellView offlineView;

    private TableCellView normalView;

    /**
     * Device counts by status, set together by setPieChartData and shown by setData; deviceNum is
     * the divisor for every pie slice.
     */
    private int faultDeviceNum;

    private int deviceNum;

    private int promptDeviceNum;

    private int offlineDeviceNum;

    private int normalDeviceNum;

    private int unregisterDeviceNum;

    private String groupId;

    private String totalNum;

    /**
     * Found in the header on first inflation; it is hidden there if bshowsite is already false at
     * that moment.
     */
    private LinearLayout sitelayout;

    private ImageView createSiteButton;

    private RelativeLayout equipmentLayout;

    private View nothing;

    private TextView mBack;

    private TextView title;

    /**
     * True shows site rows under the header, false shows the single acceptance panel instead; it
     * also decides which placeholder the loading and no-data paths return.
     */
    private boolean bshowsite = true;

    /**
     * DEFAULT (-1) means loading, 0 means no sites, and any other value is the site count set by
     * setSiteData; contentView dispatches on it.
     */
    private int totalSize = DEFAULT;

    /**
     * One inflated instance shared by every non-header row in acceptance mode, including the
     * loading and no-data cases, so its widgets stay bound to the same fields.
     */
    private View acceptanceView;

    /**
     * 构造方法
     *
     * @param activity activity
     * @param fragment fragment
     */
    public GroupHomeAdapter(Activity activity, IStatView fragment) {
        // The fragment must already hold its ApBean, because it is read here once and kept for
        // setApBean.
        this.fragment = fragment;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        presenter = new ApStatusPresenter(this.fragment);
        bean = fragment.getBean();
        // Touches outside the dialog do not close it; the adapter receives its callbacks through
        // setTipInterface.
        tipDialog = new TipDialog(activity, R.style.dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTipInterface(this);
    }

    @Override
    public int getCount() {
        // Always reserves row 0 for the header, plus one row per site, or one placeholder row when
        // there are no sites; 3 sites give 4 rows and an empty list gives 2.
        return CollectionUtil.isEmpty(sitedatas) ? 2 : sitedatas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 is the header and has no item; row p maps to sitedatas index p - 1, so row 1
        // returns the first site and rows past the list return null.
        if (position > 0 && sitedatas.size() >= position) {
            return sitedatas.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置第一页的数据
     *
     * @param pagerList 主页数据结构
     */
    public void setDataList(BaseResult<DeviceDetailBean> pagerList) {
        // A null result leaves the current list in place; otherwise the list reference from the
        // result replaces it.
        if (pagerList != null) {
            datas = pagerList.getData();
        }
    }

    /**
     * 添加更多数据
     *
     * @param pagerList 新增数据
     */
    public void addDataList(BaseResult<DeviceDetailBean> pagerList) {
        // Null results and empty pages are ignored, so a failed or empty load-more keeps the rows
        // already held.
        if (pagerList != null) {
            List<DeviceDetailBean> loadMoreDatas = pagerList.getData();
            if (loadMoreDatas != null && !loadMoreDatas.isEmpty()) {
                datas.addAll(loadMoreDatas);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 0 always gets the header layout, and the view-type split keeps a recycled header
        // from being passed to other rows.
        View view = convertView;
        // Widgets are looked up only on first inflation; a recycled header keeps the references
        // already stored in the fields.
        if (position == 0) {
            if (null == view) {
                view = inflater.inflate(R.layout.monitor_global_devicestat_title_item, null);
                nothing = ViewHolder.get(view, R.id.view_nothing);
                pieChart = (CustomPieChart) ViewHolder.get(view, R.id.piechart);
                pieChart.clear();
                abnormalView = (TableCellView) ViewHolder.get(view, R.id.monitor_abnormalap_describe);
                suggestView = (TableCellView) ViewHolder.get(view, R.id.monitor_suggestionap_describe);
                offlineView = (TableCellView) ViewHolder.get(view, R.id.monitor_offlineap_describe);
                normalView = (TableCellView) ViewHolder.get(view, R.id.monitor_normalap_describe);
                unregisterView = (TableCellView) ViewHolder.get(view, R.id.monitor_unregisterap_describe);
                createSiteButton = (ImageView) ViewHolder.get(view, R.id.moniter_create_button);
                // The plus button on the header opens site creation directly, the same target
                // doTipConfirm uses.
                createSiteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, CreateSiteActivity.class));
                    }
                });
                sitelayout = (LinearLayout) ViewHolder.get(view, R.id.sitelistlayout);
                // This check runs only at inflation, so setShowsite(false) must be called before
                // the header is first built for the site list to be hidden.
                if (!bshowsite && null != sitelayout) {
                    sitelayout.setVisibility(View.GONE);
                }


                pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {

                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        }
                );
            }

            // Runs on every bind, so the chart and table cells always show the counts from the
            // latest setPieChartData call.
            setData();
            initFilterPop();
        } else {
            // Passes 0 as the value that totalSize must equal for the no-data view to be chosen.
            view = contentView(position, convertView, ZERO);
        }
        return view;
    }

    /**
     * Picks the row view from totalSize: -1 gives the loading view, a value equal to piece (0
     * here) gives the no-data view, and any other value gives a data row.
     */
    private View contentView(int position, View convertView, int piece) {
        View view;
        if (DEFAULT == getTotalSize()) {
            view = setLoadingData(convertView);
        } else if (piece == getTotalSize()) {
            view = setNoData(convertView);
        } else {
            view = hasDataView(position, convertView);
        }

        return view;
    }

    /**
     * In site mode each row shows one site; in acceptance mode every row returns the same shared
     * acceptance view, whatever convertView holds.
     */
    private View hasDataView(int position, View convertView) {
        View view;
        if (bshowsite) {
            if (null == convertView || convertView.getTag(R.id.hasdata) == null) {
                view = inflater.inflate(R.layout.monitor_sitelist_item, null);
                view.setTag(R.id.hasdata);
            } else {
                view = convertView;
            }
            DeviceGroupBean groupBean = sitedatas.get(position - 1);
            // The group id stored in shared preferences marks the currently selected site; an
            // empty stored value marks none.
            String deviceGroupId = SharedPreferencesUtil.getInstance(activity, "sharedpreference_file").getString("deviceGroupId", "");
            String devicegroupId1 = groupBean.getDeviceGroupId();
            TextView name = (TextView) view.findViewById(R.id.groupname);
            TextView count = (TextView) view.findViewById(R.id.groupterminalcount);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_equipment);
            name.setText(groupBean.getName());
            // Concatenation always hands setText a String built from the count.
            count.setText("" + groupBean.getTotalDeviceNum());
            // Only the row whose group id matches the stored one shows the check image and a blue
            // name.
            if (!StringUtils.isEmpty(deviceGroupId) && devicegroupId1.equals(deviceGroupId)) {
                imageView.setVisibility(View.VISIBLE);
                name.setTextColor(activity.getResources().getColor(R.color.ap_blue));
            }
        } else {
            if (null == convertView || convertView.getTag(R.id.hasdata) == null) {
                // The panel is inflated and bound once; later calls reuse it.
                if (acceptanceView == null) {
                    acceptanceView = inflater.inflate(R.layout.monitor_global_scene_acceptance, null);
                    // Bound before the hasdata tag replaces the view's tag, where ViewHolder keeps
                    // the widgets it finds.
                    findAcceptanceView(acceptanceView);
                    acceptanceView.setTag(R.id.hasdata);
                }
            }
            view = acceptanceView;
        }
        return view;
    }

    /**
     * setLoading
     *
     * @param convertView view
     * @return view
     */
    public View setLoadingData(View convertView) {

        // Site mode inflates a loading layout, sets its inner height with DisplayUtil and stores
        // the view under the loading key; a recycled view that carries that key is returned
        // unchanged. Acceptance mode returns the shared acceptance panel instead.
        View view;
        LinearLayout ly;
        if (null == convertView || convertView.getTag(R.id.loading) == null) {
            if (bshowsite) {
                view = inflater.inflate(R.layout.loading_background_layout, null);
                ly = (LinearLayout) view.findViewById(R.id.base_loading_background_ly);
                DisplayUtil.setHeight(ly, 380, activity);
                view.setTag(R.id.loading, view);
            } else {
                // Inflates and binds the shared panel if no other path has done so yet.
                if (acceptanceView == null) {
                    acceptanceView = inflater.inflate(R.layout.monitor_global_scene_acceptance, null);
                    findAcceptanceView(acceptanceView);
                }
                view = acceptanceView;
            }
        } else {
            view = (View) convertView.getTag(R.id.loading);
        }

        return view;
    }

    /**
     * no data
     *
     * @param convertView view
     * @return view
     */
    public View setNoData(View convertView) {

        // Works like setLoadingData, but for the no-data layout and its own nodata tag key;
        // acceptance mode again returns the shared panel.
        View view;
        LinearLayout ly;
        if (null == convertView || convertView.getTag(R.id.nodata) == null) {
            if (bshowsite) {
                view = inflater.inflate(R.layout.nodata_background_layout, null);
                ly = (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
                DisplayUtil.setHeight(ly, 380, activity);
                view.setTag(R.id.nodata, view);
            } else {
                if (acceptanceView == null) {
                    acceptanceView = inflater.inflate(R.layout.monitor_global_scene_acceptance, null);
                    findAcceptanceView(acceptanceView);
                }
                view = acceptanceView;
            }
        } else {
            view = (View) convertView.getTag(R.id.nodata);
        }

        return view;
    }

    /**
     * 没有数据
     */
    public void loadNoData() {
        // Setting totalSize to 0 makes contentView choose the no-data view on the refresh that
        // follows; the dialog is shown first, then given its message asking the user to create a
        // site.
        datas.clear();
        setTotalSize(ZERO);
        notifyDataSetChanged();
        tipDialog.show();
        tipDialog.setShowMessage(R.string.boot_creation_site);
    }

    @Override
    public void doTipCancel() {
        // Called through the TipDialog interface; it only closes the dialog.
        tipDialog.dismiss();
    }

    @Override
    public void doTipConfirm() {
        // Called through the TipDialog interface; it opens site creation.
        activity.startActivity(new Intent(activity, CreateSiteActivity.class));
    }

    /**
     * setShowsite
     *
     * @param bShowsite bshowsite
     */
    public void setShowsite(boolean bShowsite) {
        // Takes effect on the next getView; the header's site list visibility is only applied when
        // the header is first inflated.
        this.bshowsite = bShowsite;
    }

    /**
     * A null CPU ratio is shown as the no-data text after the label; otherwise the ratio is shown
     * with a percent sign. The user count is converted with Long.toString.
     */
    private void setCpuMem(DeviceDetailBean deviceDetailBean, TextView cpu, TextView memoryrate) {
        if (null == deviceDetailBean.getCpuRatio()) {
            cpu.setText(GetResourcesUtil.getString(R.string.monitor_ap_cpuratio)+":" + GetResourcesUtil.getString(R.string.monitor_nodata));
        } else {
            cpu.setText(GetResourcesUtil.getString(R.string.monitor_ap_cpuratio) + ":" + deviceDetailBean.getCpuRatio()+"%");
        }
        memoryrate.setText(GetResourcesUtil.getString(R.string.monitor_ap_terminalnumbers) + ":" + Long.toString(deviceDetailBean.getUserNum()));

    }


    private void initFilterPop() {
    }



    /**
     * Builds five slices, each giving one status count as a percentage of deviceNum; for deviceNum
     * 20 and faultDeviceNum 5 the first slice value is 5*100/20 = 25.0.
     */
    private void setData(int count) {
        PieChartData chartData = new PieChartData();
        chartData.setPiece(count);

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Entry x-indices 0..4 line up with the colours added below: fault red, prompt orange,
        // offline grey, normal green, unregistered blue.
        yVals.add(new Entry(((float) (faultDeviceNum * 100) / deviceNum), 0));
        // Empty x labels keep text off the slices.
        xVals.add("");
        yVals.add(new Entry(((float) (promptDeviceNum * 100) / deviceNum), 1));
        xVals.add("");
        yVals.add(new Entry(((float) (offlineDeviceNum * 100) / deviceNum), 2));
        xVals.add("");
        yVals.add(new Entry(((float) (normalDeviceNum * 100) / deviceNum), 3));
        xVals.add("");
        yVals.add(new Entry(((float) (unregisterDeviceNum * 100) / deviceNum), 4));
        xVals.add("");
        colors.add(GetResourcesUtil.getColor(R.color.list_item_red));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_orange));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_gray));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_green));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_blue));


        // Colours, values and labels must stay in the same order and have the same length, or
        // slices and colours no longer match.
        chartData.setColors(colors);
        chartData.setyVals(yVals);
        chartData.setxVals(xVals);
        String caption = GetResourcesUtil.getString(R.string.monitor_device_total1);
        // The centre shows the total device count on one line and the caption on the next.
        chartData.setCenterText(deviceNum + "\n" + caption);
        pieChart.setChartData(chartData);
        pieChart.setHoleColor(GetResourcesUtil.getColor(R.color.new_ring_bg));
        // This runs after setChartData, so the chart already holds its PieData and the first data
        // set exists to switch off value labels.
        pieChart.setCenterTextColor(GetResourcesUtil.getColor(R.color.white));
        ((PieDataSet) ((PieData) pieChart.getData()).getDataSets().get(ZERO)).setDrawValues(false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onDismiss() {

    }

    /**
     * set data.
     */
    public void setData() {
        // Clears the previous chart, writes each status count into its table cell, and then
        // rebuilds the chart with one piece per status (5).
        pieChart.clear();
        abnormalView.setValueText(String.valueOf(faultDeviceNum));
        suggestView.setValueText(String.valueOf(promptDeviceNum));
        offlineView.setValueText(String.valueOf(offlineDeviceNum));
        normalView.setValueText(String.valueOf(normalDeviceNum));
        unregisterView.setValueText(String.valueOf(unregisterDeviceNum));
        setData(5);
    }

    /**
     * 设置饼状图展示数据
     *
     * @param pagerList
     */
    public void setPieChartData(BaseResult<ApBean> pagerList) {
        // Reads only the first ApBean in the result, so a non-null result is expected to carry a
        // non-empty data list. A null result leaves the previous counts in place until the next
        // call.
        if (pagerList != null) {
            deviceNum = pagerList.getData().get(0).getDeviceNum();
            faultDeviceNum = pagerList.getData().get(0).getFaultDeviceNum();
            offlineDeviceNum = pagerList.getData().get(0).getOfflineDeviceNum();
            promptDeviceNum = pagerList.getData().get(0).getPromptDeviceNum();
            normalDeviceNum = pagerList.getData().get(0).getNormalDeviceNum();
            unregisterDeviceNum = pagerList.getData().get(0).getUnRegisterDeviceNum();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types: the header and every other row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and every other position is type 1, matching the layouts getView
        // inflates.
        int type = 0;
        if (position != 0) {
            type = 1;
        }
        return type;
    }

    /**
     * Replaces status and writes the indices whose flag is not -1 as "[i,j]"; {0,-1,2,-1,-1}
     * yields "[0,2]". The last character is cut to drop the trailing comma, so when no index
     * qualifies the "[" is cut and "]" is written.
     */
    private void setApBean(int[] a) {
        StringBuilder sb = new StringBuilder("[");
        status = a;
        for (int i = 0; i < status.length; i++) {
            if (status[i] != DEFAULT) {
                sb.append(i + ",");
            }
        }
        bean.setStatus(sb.substring(0, sb.length() - 1) + "]");
    }

    /**
     * Read by contentView to choose between loading, no-data and data rows.
     */
    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * A non-empty list replaces sitedatas and sets totalSize to its size, without notifying the
     * list; a null or empty list goes through loadNoData; a null result changes nothing.
     */
    public void setSiteData(BaseResult<DeviceGroupBean> pagerList) {
        if (pagerList != null) {
            List<DeviceGroupBean> lists = pagerList.getData();
            if (!CollectionUtil.isEmpty(lists)) {
                sitedatas = lists;
                setTotalSize(lists.size());
            } else {
                loadNoData();
            }
        }
    }

    /**
     * Returns the adapter's own list reference, so changes made by the caller show in the rows.
     */
    public List<DeviceGroupBean> getSiteDatas() {
        return sitedatas;
    }


    /**
     * Only the first status bean in the result is used; null or empty results change nothing.
     */
    public void setAcceptanceData(BaseResult<AcceptanceDeviceStatusBean> pagerList) {
        if (pagerList != null&&pagerList.getData()!=null&&!pagerList.getData().isEmpty()) {
            List<DeviceStatusRealPointBean> realpointLists = pagerList.getData().get(0).getRealPointList();
            List<DeviceStatusPlanPointBean> planPointList = pagerList.getData().get(0).getPlanPointList();
            initPointNumber(realpointLists, planPointList);
        }
    }

    /**
     * Clears the plan rows of type 1 and the real rows of types 0 to 4 before inserting, so the
     * counts reflect only this response. If either list is null, the tables stay cleared and the
     * views keep their old numbers.
     */
    private void  initPointNumber(List<DeviceStatusRealPointBean> realpointLists, List<DeviceStatusPlanPointBean> plantPointlists) {
        mDbHandle.deleteSearchPlanAp(ONE);
        mDbHandle.deleteSearchRealAp(ONE);
        mDbHandle.deleteSearchRealAp(ZERO);
        mDbHandle.deleteSearchRealAp(FOUR);
        mDbHandle.deleteSearchRealAp(THREE);
        mDbHandle.deleteSearchRealAp(TWO);
        if (realpointLists != null && plantPointlists != null) {
            // planned points are only stored for the V300R002C00 baseline
            if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                insertPlannedApDataInfo(plantPointlists);
            }
            // Real points are inserted on every baseline, and initPointNum then reads the tables
            // back.
            insertRealAPApDataInfo(realpointLists);
            initPointNum();
        }
    }

    /**
     * Copies each planned point into a plan entity with apType 1, the same value initPointNumber
     * passes when clearing plan rows.
     */
    private void insertPlannedApDataInfo(List<DeviceStatusPlanPointBean> pointList) {

        int length = pointList.size();
        for (int i = 0; i < length; i++) {
            DeviceStatusPlanPointBean pointBean = pointList.get(i);

            SearchPlanAPEntity tempApEntity = new SearchPlanAPEntity();
            tempApEntity.setPlanPointEsn(pointBean.getPlanPointEsn());
            tempApEntity.setPlanPointName(pointBean.getPlanPointName());
            tempApEntity.setPlanpointX(pointBean.getPlanpointX());
            tempApEntity.setPlanpointY(pointBean.getPlanpointY());
            tempApEntity.setPlanpointStatus(pointBean.getPlanpointStatus());
            tempApEntity.setPlanPointStyle(pointBean.getPlanPointStyle());
            tempApEntity.setPlanPointId(pointBean.getPlanPointId());
            tempApEntity.setFloorIdss(pointBean.getFloorId());
            tempApEntity.setApType(1);
            mDbHandle.addSearchPlannAp(tempApEntity);
        }

    }

    /**
     * A point with an ESN is stored as a real AP whose type is its status, so
     * searchRealApTypeDate(status) finds it. It is also stored as a plan entry unless its plan
     * position is exactly (0, 0). A point without an ESN is stored only as a plan entry.
     */
    private void insertRealAPApDataInfo(List<DeviceStatusRealPointBean> pointList) {
        int length = pointList.size();
        for (int i = 0; i < length; i++) {
            DeviceStatusRealPointBean pointBean = pointList.get(i);
            SearchRealAPEntity tempApEntity = new SearchRealAPEntity();
            tempApEntity.setApName(pointBean.getApName());
            tempApEntity.setApRealX(pointBean.getApRealX());
            tempApEntity.setApRealY(pointBean.getApRealY());
            tempApEntity.setApStatus(pointBean.getApStatus());
            tempApEntity.setApStyle(pointBean.getApStyle());
            tempApEntity.setMac(pointBean.getMac());
            tempApEntity.setPlanPointId(pointBean.getPlanPointId());
            tempApEntity.setReason(pointBean.getReason());
            tempApEntity.setTrunk(pointBean.isTrunk());
            tempApEntity.setApDeployStatus(pointBean.getApDeployStatus());
            tempApEntity.setPlanPositionX(pointBean.getPlanPositionX());
            tempApEntity.setPlanPositionY(pointBean.getPlanPositionY());
            if (!StringUtils.isEmpty(pointBean.getApEsn())) {
                tempApEntity.setApTpye(pointBean.getApStatus());
                tempApEntity.setFloorId(pointBean.getFloorId());
                tempApEntity.setApEsn(pointBean.getApEsn());
                mDbHandle.addSearchAp(tempApEntity);
                if (!(Double.compare(pointBean.getPlanPositionX(),0) == 0 && Double.compare(pointBean.getPlanPositionY(),0) == 0)) {
                    addPlanApEntity(pointBean);
                }
            } else {
                addPlanApEntity(pointBean);
            }

        }
    }

    /**
     * Collects the real points of every status (0, 4, 3, 1, 2) into one list; the order does not
     * affect the counts. The baseline then decides how points with a plan are matched.
     */
    private void initPointNum() {
        List<SearchPlanAPEntity> plannedPointList = mDbHandle.searchPlanApTypeDate();
        List<SearchRealAPEntity> realPointList = mDbHandle.searchRealApTypeDate(ZERO);
        realPointList.addAll(mDbHandle.searchRealApTypeDate(FOUR));
        realPointList.addAll(mDbHandle.searchRealApTypeDate(THREE));
        realPointList.addAll(mDbHandle.searchRealApTypeDate(ONE));
        realPointList.addAll(mDbHandle.searchRealApTypeDate(TWO));
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            initPointNumeC00(realPointList, plannedPointList);
        } else {
            initPointNumeC10(realPointList, plannedPointList);
        }

    }

    /**
     * Builds a plan entity from a real point, using its planned position as coordinates and its
     * device id as the plan point id, with apType 1.
     */
    private void addPlanApEntity(DeviceStatusRealPointBean pointBean) {
        SearchPlanAPEntity tempApNoEntity = new SearchPlanAPEntity();
        tempApNoEntity.setPlanPointName(pointBean.getApName());
        tempApNoEntity.setPlanpointX(pointBean.getPlanPositionX());
        tempApNoEntity.setPlanpointY(pointBean.getPlanPositionY());
        tempApNoEntity.setPlanPointStyle(pointBean.getApStyle());
        tempApNoEntity.setPlanPointId(pointBean.getDeviceId());
        tempApNoEntity.setFloorIdss(pointBean.getFloorId());
        tempApNoEntity.setPlanPointEsn(pointBean.getApEsn());
        tempApNoEntity.setApType(1);
        mDbHandle.addSearchPlannAp(tempApNoEntity);
    }


    /**
     * 点数的计算(非V300R002C00基线)
     *
     * @param realPointList
     * @param plannedPointList
     */
    private void initPointNumeC10(List<SearchRealAPEntity> realPointList, List<SearchPlanAPEntity> plannedPointList) {
        // Counts real points by status: 0 online, 3 offline, 2 unnormal, 1 alarm. Points with
        // deploy status 4 count as unreported and all others as reported, while justOveralAp
        // counts points that sit on their plan position.
        int onLineApNum = 0;
        int offLineApNum = 0;
        int reportAPNum = 0;
        int unnormalApNum = 0;
        int alarmApNum = 0;
        int realLength = realPointList.size();
        int plannedLength = plannedPointList.size();
        // These two fields are counted up during the loop, so they must be reset first or a second
        // call would add to the old totals.
        numPointWithPlan = 0;
        numPointUnReported = 0;
        textTargetPoint.setText(String.valueOf(plannedLength));
        if (!realPointList.isEmpty()) {
            SearchRealAPEntity realBean;
            for (int i = 0; i < realLength; i++) {
                realBean = realPointList.get(i);
                if (realBean.getApStatus() == 0) {
                    onLineApNum++;
                }
                if (realBean.getApStatus() == 3) {
                    offLineApNum++;
                }
                if (realBean.getApStatus() == 2) {
                    unnormalApNum++;
                }
                if (realBean.getApStatus() == 1) {
                    alarmApNum++;
                }
                if (realBean.getApDeployStatus() != 4) {
                    reportAPNum++;
                }
                if (realBean.getApDeployStatus() == 4){
                    numPointUnReported ++;
                }
                justOveralAp(realBean);

            }
        }
        numOnline = onLineApNum;
        numOffline = offLineApNum;
        numUnnormal = unnormalApNum;
        numAlarm = alarmApNum;
        // Points with any other status count as unregistered; with 10 points, 4 online, 2 offline,
        // 1 unnormal and 1 alarm, this gives 2.
        numUnregister = realLength - onLineApNum - offLineApNum - unnormalApNum - alarmApNum;
        numPlanPoint = plannedLength;
        numTotalPoint = realLength;
        // On this baseline the marked count equals the number of points found on their plan
        // position.
        numPointMarked = numPointWithPlan;
        numPointWithoutPlan = realLength - numPointWithPlan;
        numPointUnMarked = realLength - reportAPNum;
        numPointReported = reportAPNum;
        initView();
    }

    /**
     * Counts a point only when its plan position is not (0, 0) and its real coordinates exactly
     * equal the plan coordinates; plan (3.5, 2) with real (3.5, 2) counts, and real (3.5, 2.1)
     * does not.
     */
    private void justOveralAp(SearchRealAPEntity realBean) {
        if((!(Double.compare(realBean.getPlanPositionX(), 0) == 0 && Double.compare(realBean.getPlanPositionY(), 0) == 0)) && (Double.compare(realBean.getApRealX(),
                realBean.getPlanPositionX()) == 0 && Double.compare(realBean.getPlanPositionY(),
                realBean.getApRealY()) == 0)) {
            numPointWithPlan++;
        }
    }

    /**
     * 初始化点数的计算
     *
     * @param realPointList    实时点数据
     * @param plannedPointList 规划点数据
     */
    private void initPointNumeC00(List<SearchRealAPEntity> realPointList, List<SearchPlanAPEntity> plannedPointList) {
        // Status and reported counts follow the same rules as initPointNumeC10. A point has a plan
        // here when a planned entry shares its plan point id and coordinates; the coordinates are
        // compared after conversion to float.
        SearchRealAPEntity realBean;
        SearchPlanAPEntity plannedBean;
        int onLineApNum = 0;
        int offLineApNum = 0;
        int reportAPNum = 0;
        int unnormalApNum = 0;
        int alarmApNum = 0;
        int deployNum = 0;
        int realLength = realPointList.size();
        int plannedLength = plannedPointList.size();
        textTargetPoint.setText(String.valueOf(plannedLength));
        if (!realPointList.isEmpty()) {
            for (int i = 0; i < realLength; i++) {
                realBean = realPointList.get(i);
                if (realBean.getApStatus() == 0) {
                    onLineApNum++;
                }
                if (realBean.getApStatus() == 3) {
                    offLineApNum++;
                }
                if (realBean.getApStatus() == 2) {
                    unnormalApNum++;
                }
                if (realBean.getApStatus() == 1) {
                    alarmApNum++;
                }
                if (realBean.getApDeployStatus() != 4) {
                    reportAPNum++;
                }
                // Each planned entry that matches adds one, so deployNum counts matching pairs
                // rather than distinct real points.
                for (int j = 0; j < plannedLength; j++) {
                    plannedBean = plannedPointList.get(j);
                    if (StringUtils.isEquals(realBean.getPlanPointId(), plannedBean.getPlanPointId())
                            && MathUtils.compareFloat(MathUtils.double2Float(realBean.getApRealX()), MathUtils
                            .double2Float(plannedBean.getPlanpointX())) == 0 && MathUtils.compareFloat(MathUtils
                            .double2Float(realBean.getApRealY()), MathUtils.double2Float(plannedBean.getPlanpointY
                            ())) == 0) {
                        deployNum += 1;
                    }
                }
            }
        }
        numOnline = onLineApNum;
        numOffline = offLineApNum;
        numUnnormal = unnormalApNum;
        numAlarm = alarmApNum;
        numUnregister = realLength - onLineApNum - offLineApNum - unnormalApNum - alarmApNum;
        numPlanPoint = plannedLength;
        numTotalPoint = realLength;
        numPointWithPlan = deployNum;
        numPointWithoutPlan = realLength - numPointWithPlan;
        // On this baseline the marked count equals the reported count, and the unreported count is
        // derived as the rest of the points.
        numPointMarked = reportAPNum;
        numPointUnMarked = realLength - reportAPNum;
        numPointReported = reportAPNum;
        numPointUnReported = realLength - reportAPNum;
        initView();
    }

    /**
     * 初始化视图的更新
     */
    private void initView() {

        // Requires the acceptance widgets to be bound. The map layout is shown only when at least
        // one planned point exists.
        if (numPlanPoint != ZERO) {
            layoutWithMap.setVisibility(View.VISIBLE);
            layoutWithoutMap.setVisibility(View.GONE);

        } else {
            layoutWithMap.setVisibility(View.GONE);
            layoutWithoutMap.setVisibility(View.VISIBLE);
        }
        textTotalRing.setText(String.valueOf(numTotalPoint));
        textOnlinePoint.setText(String.valueOf(numOnline));
        textOfflinePoint.setText(String.valueOf(numOffline));
        textUnRegistPoint.setText(String.valueOf(numUnregister));
        textUnnormalPoint.setText(String.valueOf(numUnnormal));
        textAlarmPoint.setText(String.valueOf(numAlarm));
        textTargetPoint.setText(String.valueOf(numPlanPoint));
        textTotalPoint.setText(String.valueOf(numTotalPoint));
        textTotalMarkedPoint.setText(String.valueOf(numPointReported));
        textPointWithPlan.setText(String.valueOf(numPointWithPlan));
        textPointWithoutPlan.setText(String.valueOf(numPointWithoutPlan));
        textStandardPosition.setText(String.valueOf(numPointUnMarked));
        textTotalActualPoint.setText(String.valueOf(numTotalPoint));
        textReportedPoint.setText(String.valueOf(numPointReported));
        textUnReportedPoint.setText(String.valueOf(numPointUnReported));
        // Skipped when there are no points to avoid dividing by zero, so the ring keeps its
        // previous angles. With 10 points, 4 online and 2 offline, the outer angle is 60 and the
        // inner angle is 40.
        if (numTotalPoint != ZERO) {
            float mOffLineAngle = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(MathUtils.add(numOnline, numOffline), numTotalPoint), HUNDREDWRIGHT));
            float mOnLineAngle = MathUtils.double2Float(MathUtils.mul(MathUtils.div(numOnline,
                    numTotalPoint), HUNDREDWRIGHT));
            mRingView.setAngle(mOffLineAngle);
            mRingView.setSecAngle(mOnLineAngle);
        }
        mRingView.setText("" + numTotalPoint);


        // With no real points but some planned ones, the target bar fills its row by giving both
        // segments weight 100.
        if (numTotalPoint == ZERO) {
            if (numPlanPoint != ZERO) {
                layoutBarTarget.setVisibility(View.VISIBLE);
                barTarget.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, HUNDREDWRIGHT));
                barTargetSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, HUNDREDWRIGHT));
            } else {
                layoutBarTarget.setVisibility(View.GONE);
            }
        } else {
            // The target share is planned over real points; 5 planned of 20 real gives 25, with 75
            // for the separator.
            float mTargetPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPlanPoint, numTotalPoint), HUNDREDWRIGHT));
            float mTargetSepPercent = HUNDREDWRIGHT - mTargetPercent;
            layoutBarTarget.setVisibility(View.VISIBLE);
            // A zero share hides the bar; a share above 100 (30 planned of 20 real gives 150) is
            // drawn as a full bar instead.
            if (Float.compare(mTargetPercent, 0) == 0) {
                layoutBarTarget.setVisibility(View.GONE);
            }
            if (Float.compare(mTargetPercent, HUNDREDWRIGHT) > 0) {
                layoutBarTarget.setVisibility(View.VISIBLE);
                barTarget.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, HUNDREDWRIGHT));
                barTargetSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, HUNDREDWRIGHT));
            } else {
                barTarget.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mTargetPercent));
                barTargetSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mTargetSepPercent));
            }
        }
        // Each segment's weight is its share of all real points, so the segments fill the row in
        // proportion; the bar is hidden when every share is zero.
        if (numTotalPoint == ZERO) {
            layoutTotalPoint.setVisibility(View.GONE);
        } else {
            layoutTotalPoint.setVisibility(View.VISIBLE);
            float mPointWithPlanPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointWithPlan, numTotalPoint), HUNDREDWRIGHT));
            float mPointWithoutPlanPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointWithoutPlan, numTotalPoint), HUNDREDWRIGHT));
            float mPointUnMarkedPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointUnMarked, numTotalPoint), HUNDREDWRIGHT));
            barPointWithPlan.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointWithPlanPercent));
            barPointWithoutPlan.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointWithoutPlanPercent));
            barUnMarkedPoint1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointUnMarkedPercent));
            if (Float.compare(mPointWithPlanPercent, 0) == 0 && Float.compare(mPointWithoutPlanPercent, 0) == 0 && Float.compare(mPointUnMarkedPercent, 0) == 0) {
                layoutTotalPoint.setVisibility(View.GONE);
            }
            // A separator next to an empty segment gets weight 0 so no gap is drawn.
            if (Float.compare(mPointWithPlanPercent, 0) == 0) {
                barPointWithPlanSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
            if (Float.compare(mPointWithoutPlanPercent, 0) == 0) {
                barPointWithoutPlanSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
            if (Float.compare(mPointUnMarkedPercent, 0) == 0) {
                barPointWithoutPlanSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
        if (numTotalPoint == ZERO) {
            layoutMarkedPoint.setVisibility(View.GONE);
        } else {
            // Uses the same shares as the bar above; the extra segment gets weight 0 so it takes
            // no space.
            layoutMarkedPoint.setVisibility(View.VISIBLE);
            float mPointWithPlanPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointWithPlan, numTotalPoint), HUNDREDWRIGHT));
            float mPointWithoutPlanPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointWithoutPlan, numTotalPoint), HUNDREDWRIGHT));
            barPointWithPlan1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointWithPlanPercent));
            barPointWithoutPlan1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointWithoutPlanPercent));
            barMoreLength.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            if (Float.compare(mPointWithPlanPercent, 0) == 0 && Float.compare(mPointWithoutPlanPercent, 0) == 0) {
                layoutMarkedPoint.setVisibility(View.GONE);
            }
            if (Float.compare(mPointWithPlanPercent, 0) == 0) {
                barPointWithPlanSep1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
        if (numTotalPoint == ZERO) {
            layoutReportedPoint.setVisibility(View.GONE);
        } else {
            // Reported and unreported shares split the row; for example, 6 reported of 10 gives
            // weights 60 and 40.
            layoutReportedPoint.setVisibility(View.VISIBLE);
            float mPointReportedPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointReported, numTotalPoint), HUNDREDWRIGHT));
            float mPointUnReportedPercent = MathUtils.double2Float(MathUtils.mul(MathUtils
                    .div(numPointUnReported, numTotalPoint), HUNDREDWRIGHT));
            barMarkedPoint.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointReportedPercent));
            barUnMarkedPoint2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, mPointUnReportedPercent));
            if (Float.compare(mPointReportedPercent, 0) == 0 && Float.compare(mPointUnReportedPercent, 0) == 0) {
                layoutReportedPoint.setVisibility(View.GONE);
            }
            if (Float.compare(mPointReportedPercent, 0) == 0) {
                barMarkedPointSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }

    }

    /**
     * 获取试装点数据
     *
     * @param view view
     */
    private void findAcceptanceView(View view) {
        // Looks up every acceptance widget in the given panel through ViewHolder and stores each
        // one in its field.
        equipmentLayout = (RelativeLayout) ViewHolder.get(view, R.id.layout_equipment_acceptance);
        textTargetPoint = (TextView) ViewHolder.get(view, R.id.tv_location_intent);
        textStandardPosition = (TextView) ViewHolder.get(view, R.id.tv_location_unknown);
        textTotalRing = (TextView) ViewHolder.get(view, R.id.tv_location_total);
        textOnlinePoint = (TextView) ViewHolder.get(view, R.id.tv_location_online);
        textOfflinePoint = (TextView) ViewHolder.get(view, R.id.tv_location_offline);
        textUnRegistPoint = (TextView) ViewHolder.get(view, R.id.tv_location_unregister);
        textUnnormalPoint = (TextView) ViewHolder.get(view, R.id.tv_location_unnormal);
        textAlarmPoint = (TextView) ViewHolder.get(view, R.id.tv_location_alarm);
        textTotalPoint = (TextView) ViewHolder.get(view, R.id.num_total);
        textTotalMarkedPoint = (TextView) ViewHolder.get(view, R.id.num_total_marked);
        textPointWithPlan = (TextView) ViewHolder.get(view, R.id.num_correct);
        textPointWithoutPlan = (TextView) ViewHolder.get(view, R.id.num_wrong);
        barTarget = (TextView) ViewHolder.get(view, R.id.target_length);
        barTargetSep = (TextView) ViewHolder.get(view, R.id.target_sep_length);
        barPointWithPlan = (TextView) ViewHolder.get(view, R.id.correct_length1);
        barPointWithPlanSep = (TextView) ViewHolder.get(view, R.id.correct_sep_length1);
        barPointWithoutPlan = (TextView) ViewHolder.get(view, R.id.wrong_length1);
        barPointWithoutPlanSep = (TextView) ViewHolder.get(view, R.id.wrong_sep_length);
        barUnMarkedPoint1 = (TextView) ViewHolder.get(view, R.id.unmarked_length);
        barPointWithPlan1 = (TextView) ViewHolder.get(view, R.id.correct_length2);
        barPointWithPlanSep1 = (TextView) ViewHolder.get(view, R.id.correct_sep_length2);
        barPointWithoutPlan1 = (TextView) ViewHolder.get(view, R.id.wrong_length2);
        barMoreLength = (TextView) ViewHolder.get(view, R.id.more_length);
        mRingView = (RingView) ViewHolder.get(view, R.id.ring_view);
        layoutBarTarget = (LinearLayout) ViewHolder.get(view, R.id.bar_target);
        layoutTotalPoint = (LinearLayout) ViewHolder.get(view, R.id.bar_all);
        layoutMarkedPoint = (LinearLayout) ViewHolder.get(view, R.id.bar_real);
        layoutReportedPoint = (LinearLayout) ViewHolder.get(view, R.id.bar_all1);
        textTotalActualPoint = (TextView) ViewHolder.get(view, R.id.num_actual_total);
        barMarkedPoint = (TextView) ViewHolder.get(view, R.id.correct_length3);
        barMarkedPointSep = (TextView) ViewHolder.get(view, R.id.correct_sep_length3);
        barUnMarkedPoint2 = (TextView) ViewHolder.get(view, R.id.unmarked_length3);
        textReportedPoint = (TextView) ViewHolder.get(view, R.id.num_report);
        textUnReportedPoint = (TextView) ViewHolder.get(view, R.id.num_not_report);
        layoutWithMap = (RelativeLayout) ViewHolder.get(view, R.id.layout_with_map);
        layoutWithoutMap = (RelativeLayout) ViewHolder.get(view, R.id.layout_without_map);
        // Clicks on the equipment layout go to this adapter's onClick.
        equipmentLayout.setOnClickListener(this);
        // Creating the DB handle here makes initPointNumber and everything after it depend on this
        // method having run.
        mDbHandle = new DbSearchHandle(null);

    }
}
