/*
 * Shows the saved whole-network acceptance records as a slidable list, newest first, and opens a
 * chosen record's report. After the activity is created, init wires the views and posts a task
 * that measures the container and calls showRecent. showRecent reads every title from the
 * database, sorts the titles by finish time and gives a deduplicated list to the adapter. Tapping
 * a row shows a loading dialog and runs addLoad, whose worker thread calls restoreData to fill the
 * shared fields and marker list before the report screen starts. onStart and deletelick run
 * showRecent again so the list follows changes made elsewhere.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLastDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummaryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.AcceptanceReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.QuickExportReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.UploadPicActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.WholeSlideAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.commview.SlideView;
import com.huawei.campus.mobile.libwlan.commview.SliderListView;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Listens for clicks on the two action buttons and, as the SlideView callback, for the edit and
 * delete actions on rows.
 */
public class QuickAcceptanceFragment extends Fragment implements View.OnClickListener, SlideView.ViewOnclickListener {
    private TextView tvUpload;
    private RelativeLayout rlNoHistory;
    private RelativeLayout rlOpenRecent;
    private SliderListView lvOpenRecent;
    private TextView tvExport;
    private LinearLayout llContainer;
    private WholeSlideAdapter mAdapter;

    private View rootView;
    private Context mContext;
    /**
     * picUrl through markerTitle hold the values of the chosen record. restoreData writes them on
     * a worker thread and addLoad copies them into the intent right after, so they hold only the
     * most recently tapped row.
     */
    private String picUrl;
    private String picUrl2;
    private String picName;
    private String groupId;
    private String acceptanceTime;
    /**
     * Rows built by showRecent in newest-first order. restoreData reads them by the tapped
     * position.
     */
    private List<WholeHistorySelected> fileList = new ArrayList<WholeHistorySelected>(16);
    /**
     * Markers of the last opened record. restoreData clears and refills the list, then addLoad
     * hands it to WlanDataManager.
     */
    private List<Marker> markerList = new ArrayList<Marker>(16);
    /**
     * Measured height of llContainer in pixels. It stays 0 until the task posted in init runs, and
     * onStart uses that 0 to skip showRecent before the measurement.
     */
    private int containerHeight = 0;
    private LoadingDialog loadingDialog;
    private MarkerTitle markerTitle;

    /**
     * Replaced on each showRecent call by the full query result, then sorted in place.
     */
    private List<MarkerTitle> markerTitleList = new ArrayList<MarkerTitle>(16);

    /**
     * 当Fragment被创建时，会被调用，在这里执行一些初始化操作
     *
     * @param inflater           用于将Fragment对应的布局文件转换成View
     * @param container          父容器
     * @param savedInstanceState 保存的当前Fragment的状态
     * @return 根布局对象
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_acceptance, container, false);
        return rootView;
    }

    /**
     * 当Fragment所在的Activity启动完成后调用
     *
     * @param savedInstanceState 保存的当前Fragment的状态
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Must run after onCreateView, because every view lookup goes through rootView.
     */
    private void init() {
        mContext = getActivity();
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload_pic);
        rlNoHistory = (RelativeLayout) rootView.findViewById(R.id.rl_no_history);
        rlOpenRecent = (RelativeLayout) rootView.findViewById(R.id.ll_recent_open);
        lvOpenRecent = (SliderListView) rootView.findViewById(R.id.lv_history);
        tvExport = (TextView) rootView.findViewById(R.id.tv_export_report);
        llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        tvUpload.setOnClickListener(this);
        tvExport.setOnClickListener(this);
        // 点击条目时显示的加载框
        loadingDialog = new LoadingDialog(getActivity(), null, R.style.dialog);
        // The back key can cancel the dialog, but a touch outside it cannot, so a stray tap does
        // not close it while a record loads.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

        lvOpenRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The dialog stays up until onStart dismisses it on return from the report screen.
                loadingDialog.show();
                final Intent intent = new Intent(mContext, AcceptanceReportActivity.class);
                final int location = position;
                // 后台加载数据后跳转
                addLoad(location, intent);
            }
        });

        // 更新高度
        llContainer.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs after layout, when getHeight returns the measured
                // value; read straight inside init, the height would usually still be 0.
                // showRecent then fills the list for the first time.
                containerHeight = llContainer.getHeight();
                showRecent();
                Log.i("zyq", "Height=" + containerHeight);
            }
        });
    }

    /**
     * Reads the database off the main thread, then starts the report screen back on the UI thread.
     * The intent extras and WlanDataManager are filled from the fields that restoreData just set,
     * so restoreData must run first. The activity is taken before the thread starts, and the report
     * opens only while the fragment is still attached, since the user may leave the screen while
     * the data loads.
     */
    private void addLoad(final int position, final Intent intent) {
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                restoreData(position);
                intent.putExtra("picUrl", picUrl);
                intent.putExtra("picUrl2", picUrl2);
                intent.putExtra("picName", picName);
                intent.putExtra("groupId", groupId);
                intent.putExtra("acceptance_time", acceptanceTime);
                intent.putExtra("markerTitle", markerTitle);
                // 将自解析数据mark，title传到下一个界面，使用内存静态Java Bean传输
                WlanDataManager.getInstance().setMarkers(markerList);

                // 切换回主线程
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转
                        if (isAdded()) {
                            startActivity(intent);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fragment当前状态为开始工作时被调用
     */
    @Override
    public void onStart() {
        super.onStart();
        // On the first start containerHeight is still 0, so the list is left to the task posted in
        // init. On later starts, such as the return from the report screen, the list is rebuilt.
        if (containerHeight != 0) {
            showRecent();
        }
        // Closes the dialog that onItemClick opened before the report screen started.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Rebuilds fileList from the database and refreshes the adapter. With no titles, only the
     * empty-state layout is shown, because the sorting and filling block below is skipped.
     */
    private void showRecent() {
        fileList.clear();
        int pxItem = DensityUtils.dp2px(mContext, 50);
        int showNum = (containerHeight / pxItem) - 1;
        Log.e("zyq", "pxItem === " + pxItem);
        Log.e("zyq", "showNun === " + showNum);
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(mContext);
        markerTitleList = markerTitleDao.querytAllTitle();

        Log.e("zyq", "showRecent: markerTitleList1 == " + markerTitleList);
        if (markerTitleList.isEmpty()) {
            rlNoHistory.setVisibility(View.VISIBLE);
            rlOpenRecent.setVisibility(View.GONE);
        }
        int size = markerTitleList.size();
        MarkerSummaryDao markerSummary = new MarkerSummaryDao(mContext);
        if (markerTitleList != null && !markerTitleList.isEmpty()) {
            // 根据最新时间排列
            Collections.sort(markerTitleList, new Comparator<MarkerTitle>() {

                MarkerSummaryDao msd = null;

                @Override
                public int compare(MarkerTitle m1, MarkerTitle m2) {
                    // Each comparison looks up the summaries of both titles and parses their
                    // finish times. A time that fails to parse counts as 0, so it sorts as oldest.
                    // The order is ascending: finish times 10:00, 09:00, 11:00 come out as 09:00,
                    // 10:00, 11:00.
                    msd = new MarkerSummaryDao(mContext);
                    long p1 = convertTimeToLong(msd.queryByTitle(m1).getFinishTime());
                    long p2 = convertTimeToLong(msd.queryByTitle(m2).getFinishTime());
                    return p1 > p2 ? 1 : (p1 < p2 ? -1 : 0);
                }
            });
            rlNoHistory.setVisibility(View.GONE);
            rlOpenRecent.setVisibility(View.VISIBLE);
            // Walking the ascending list from its end puts the newest record first. For the
            // example above, fileList becomes 11:00, 10:00, 09:00.
            for (int i = size - 1; i >= 0; i--) {
                final WholeHistorySelected h = new WholeHistorySelected();
                h.setMarkerTitle(markerTitleList.get(i));
                h.setTime(markerSummary.queryByTitle(markerTitleList.get(i)).getFinishTime());
                fileList.add(h);
            }
            showAdapter();
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds in the default time zone. Any
     * failure, including a null string, yields 0.
     */
    private long convertTimeToLong(String time) {
        long l = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            l = sdf.parse(time).getTime();
        } catch (Exception e) {
        }
        return l;
    }

    private void showAdapter() {
        // Drops repeated rows and keeps the order in which rows were first seen.
        // WholeHistorySelected's equals and hashCode decide what counts as a repeat.
        Set<WholeHistorySelected> set = new HashSet<WholeHistorySelected>(16);
        List<WholeHistorySelected> tempList = new ArrayList<WholeHistorySelected>(16);
        for (int i = 0; i < fileList.size(); i++) {
            if (set.add(fileList.get(i))) {
                tempList.add(fileList.get(i));
            }
        }
        // The adapter is created once and after that only receives new lists, so later refreshes
        // keep the same adapter on the list view.
        if (mAdapter == null) {
            mAdapter = new WholeSlideAdapter(mContext, tempList, this);
            lvOpenRecent.setAdapter(mAdapter);
        } else {
            mAdapter.setList(tempList);
        }

    }

    // 恢复数据
    private void restoreData(final int position) {
        // Runs on addLoad's worker thread. Clearing the list first means an early return leaves an
        // empty marker list instead of the markers of an earlier record.
        markerList.clear();
        markerTitle = fileList.get(position).getMarkerTitle();
        picName = markerTitle.getPicName();
        picUrl = markerTitle.getPicSrc();
        picUrl2 = markerTitle.getPicSrc2();
        groupId = markerTitle.getGroupId();
        acceptanceTime = markerTitle.getTestTime();

        MarkerLastDao markerLastDao = new MarkerLastDao(mContext);
        new WifiMonitorTitleDao(mContext);
        List<MarkerLast> markerLastList = markerLastDao.queryListByTitle(markerTitle);

        WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();

        // With no saved markers the method stops here. The title fields above are already set, so
        // the report still opens with the picture data but no markers.
        if (markerLastList == null || markerLastList.isEmpty()) {
            return;
        }
        int size = markerLastList.size();

        File file = new File(picUrl);
        File file2 = new File(picUrl2);
        // The scale stays 1 when neither image file exists, which leaves the stored coordinates
        // unchanged.
        float scale = 1;
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is the target that BitmapUtils scales the picture to. mContext is the
        // hosting activity, set in init, which allows the cast.
        int heightScreen = dm.heightPixels;
        int widthScreen = dm.widthPixels;

        // When both picture files exist, the first path is used.
        if (file.exists()) {
            scale = BitmapUtils.getInstance().getBitmapScale(picUrl, widthScreen, heightScreen);
        } else if (file2.exists()) {
            scale = BitmapUtils.getInstance().getBitmapScale(picUrl2, widthScreen, heightScreen);
        }
        for (int i = 0; i < size; i++) {
            // Each stored point is multiplied by the scale: the point (200, 100) with scale 0.5
            // becomes (100, 50).
            Marker marker = new Marker(markerLastList.get(i).getPointX() * scale, markerLastList.get(i).getPointY() * scale, markerLastList.get(i).getStatus(), markerLastList.get(i).getIndex());
            WifiMonitorTitle wifiMonitorTitle = markerLastList.get(i).getWifiMonitorTitle();
            // Only markers that have a linked monitor title are kept, together with their monitor
            // result. The others are left out of markerList.
            if (wifiMonitorTitle != null) {
                WifiMonitorResult wifiMonitorResult = wifiMonitorGetResult.getWifiMonitorResult(mContext, wifiMonitorTitle);
                marker.setWifiMonitorResult(wifiMonitorResult);
                markerList.add(marker);
                Log.e("sym", "markerList.add(marker) getFinishTime:" + markerList.get(0).getFinishTime()
                        + "markerList.add(marker) getAcceptance:" + markerList.get(0).getAcceptanceTime());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Sends the two buttons registered in init to the upload and export screens. Other ids are
        // ignored.
        int id = view.getId();
        if (id == R.id.tv_upload_pic) {
            Intent intent = new Intent(getActivity(), UploadPicActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_export_report) {
            Intent intent1 = new Intent(getActivity(), QuickExportReportActivity.class);
            startActivity(intent1);
        }
    }

    @Override
    public void editclick(int position) {

    }

    /**
     * Called after a row is deleted. Rebuilding from the database refreshes the rows and switches
     * to the empty-state layout when none remain.
     */
    @Override
    public void deletelick(int position) {
        // 删除后刷新列表
        showRecent();
    }
}
