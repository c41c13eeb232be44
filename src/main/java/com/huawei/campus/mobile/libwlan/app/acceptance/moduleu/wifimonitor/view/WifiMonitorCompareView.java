/*
 * Shows a scrollable, side-by-side comparison of several saved Wi-Fi monitoring results, with one
 * column per result, grouped by kind of test. setData copies the results and records the scene
 * type of the first one. Both setData and changeStatus call reset, which runs a fresh DataBuilder:
 * it picks the groups allowed by the current status filter, keeps only groups that at least one
 * result ran, and fills each group with rows that hold one cell per result. The rebuilt
 * CompareViewBean list goes into the shared data field that the inner adapter serves to a
 * FullListView, and notifyDataSetChanged follows. Tapping a cell reaches the registered listener
 * with the result index and the group type, but only if that result ran the group's test.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareDetailBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareItemBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.CompareViewBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorPing;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acceptance wifi test result compare list view
 */
public class WifiMonitorCompareView extends ScrollView {
    /**
     * Log tag for rejected setData or listener input and for unknown status values.
     */
    private static final String TAG = "WifiMonitorCompareView";
    /**
     * Found in the inflated layout in init. It shows one adapter row per CompareViewBean in data,
     * so each row is a whole test group.
     */
    private FullListView listView;
    /**
     * Created once in init and kept for the life of the view. Every change to data is followed by
     * notifyDataSetChanged on it.
     */
    private WifiMonitorCompareViewAdapter adapter;
    /**
     * Can stay null. Cell clicks are dropped until setOnItemClickListener installs a non-null
     * listener.
     */
    private WifiMonitorCompareViewListener listener;
    private Context context;
    /**
     * init inflates with this view as root, and LayoutInflater then returns the root, so this
     * field holds the compare view itself.
     */
    private View shareView;
    /**
     * Copy of the list passed to setData, holding the same result objects. Its index order sets
     * the column order of every row and is the position space used by item clicks.
     */
    private List<WifiMonitorResult> wifimonitorResultData = new ArrayList<>(16);
    /**
     * Groups the adapter serves right now. Only reset changes it, by clearing it and refilling it
     * from a new builder.
     */
    private List<CompareViewBean> data = new ArrayList<>(16);
    /**
     * Group type ids. The same values drive the add* checks, the create switch, isTest, showHeader
     * and the type argument passed to the listener.
     */
    private static final int SIGNAL_TYPE = 1;
    private static final int SAME_TYPE = 2;
    private static final int ADJUST_TYPE = 3;
    private static final int PING_TYPE = 4;
    private static final int INTERNET_TYPE = 5;
    private static final int WEB_CONNECT_TYPE = 6;
    private static final int AP_RELATE_TYPE = 7;
    private static final int CAPABILITY_TYPE = 8;
    private static final int VMOS_TYPE = 9;
    /**
     * Scene type taken from the first result in setData. Every header and row threshold comes from
     * ScenesUtility.getDefaultScenesBean(type), so all columns use the first result's scene.
     */
    private int type;
    /**
     * Filter values for changeStatus. ALL shows every group, SIGNAL shows signal, same- and
     * adjacent-frequency, TEST shows vMOS, ping, internet and web connect, and SAFE shows AP
     * association and capability.
     */
    public static final int STATUS_ALL = 0;
    public static final int STATUS_SIGNAL = 1;
    public static final int STATUS_TEST = 2;
    public static final int STATUS_SAFE = 3;

    /**
     * Starts at STATUS_ALL, so the first setData shows every group that any result ran. The filter
     * is kept when new data arrives.
     */
    private int status = STATUS_ALL;

    /**
     * constructor method
     *
     * @param context context
     */
    public WifiMonitorCompareView(Context context) {
        super(context);
        // Each constructor stores the context before init, because init and the adapter's getView
        // both inflate through it.
        this.context = context;
        init();
    }

    /**
     * Constructor method
     *
     * @param context context
     * @param attrs attrs
     */
    public WifiMonitorCompareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Constructor method
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public WifiMonitorCompareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Constructor method
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public WifiMonitorCompareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout and binds the list adapter
     */
    private void init() {
        // With this ScrollView as root, the layout's children are attached to it and the returned
        // view is this view.
        shareView = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_view, this);
        listView = shareView.findViewById(R.id.list_view);
        adapter = new WifiMonitorCompareViewAdapter();
        // The adapter is bound before any data exists. getCount is zero until reset fills data, so
        // the list starts empty.
        listView.setAdapter(adapter);
    }

    /**
     * Test results, click call this method
     *
     * @param listener listener
     */
    public boolean setOnItemClickListener(WifiMonitorCompareViewListener listener) {
        // A null listener is refused. The earlier listener, if any, is kept and false tells the
        // caller nothing changed.
        if (null == listener) {
            Log.e(TAG, "setOnItemClickListener: listener is null");
            return false;
        }
        this.listener = listener;
        // Redrawing rebinds every row's CompareItem callback. Those callbacks read the listener
        // field at click time.
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * set data
     *
     * @param list list
     */
    public boolean setData(List<WifiMonitorResult> list) {
        // Null or empty input leaves the current results, type and rows untouched and returns
        // false.
        if (null == list || list.isEmpty()) {
            Log.e(TAG, "setData: list is null or empty");
            return false;
        }
        // Must be set before reset, because the builder reads type when it formats headers and
        // titles.
        type = list.get(0).getTimes().getType();
        // Clear then addAll replaces the earlier results instead of adding to them.
        wifimonitorResultData.clear();
        wifimonitorResultData.addAll(list);
        // Rebuilds the groups under the current status filter, then the adapter is told to redraw.
        reset();
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Any int is accepted. Values other than the four STATUS constants log an error during the
     * rebuild and leave the list empty. Called before setData, every group check fails on the
     * empty result list, so the list is empty as well.
     */
    public void changeStatus(int status) {
        this.status = status;
        reset();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the root from init's inflate call, which is this view, including whatever rows are
     * currently bound.
     */
    public View getShareView() {
        return shareView;
    }

    /**
     * List item click listener
     */
    public interface WifiMonitorCompareViewListener {
        /**
         * onItemClick
         *
         * @param testRecord test id
         * @param type 1:signal, 2:same, 3:adjust 4:ping, 5:internet 6:webconnect
         */
        void onItemClick(int testRecord, int type);
    }

    /**
     * WifiMonitorCompareViewAdapter is ListView's adapter
     */
    private class WifiMonitorCompareViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts groups, not results. For example, two results that both ran only signal and
            // ping give two rows.
            return data.size();
        }

        @Override
        public CompareViewBean getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id. Ids are not stable across reset, because group order
            // and presence depend on the filter and on which tests ran.
            return i;
        }

        @Override
        public View getView(final int i, View v, ViewGroup viewGroup) {
            // A new holder is made on each call, but for a recycled view it is replaced by the one
            // stored in the tag, so item always points at that view's CompareItem.
            ViewHolder viewHolder = new ViewHolder();
            if (v == null) {
                // Inflated without a parent. The holder is stored as the tag so later reuse of
                // this view skips findViewById.
                v = LayoutInflater.from(context).inflate(R.layout.item_compareview, null);
                viewHolder.item = v.findViewById(R.id.compare_item);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            // Binds the group bean and says whether its row titles should show. showHeader is true
            // only for groups whose rows carry titles.
            viewHolder.item.setData(data.get(i), showHeader(data.get(i).getType()));
            // The callback is replaced on every bind. The captured i then matches the group this
            // possibly recycled view now shows, not the group it showed before.
            viewHolder.item.setListener(new CompareItem.CompareItemListener() {
                @Override
                public void onItemClick(int position) {
                    if (null == listener) {
                        return;
                    }
                    // position from CompareItem is used as an index into wifimonitorResultData, so
                    // it must be a column index. Clicks on columns whose result did not run this
                    // group's test are ignored, matching their not-performed cells.
                    if (!isTest(wifimonitorResultData.get(position), data.get(i).getType())) {
                        return;
                    }
                    // Passes the column index and the group id. For example, a tap on the second
                    // column of the ping group calls onItemClick(1, 4).
                    listener.onItemClick(position, data.get(i).getType());
                }
            });
            return v;
        }

        /**
         * Holder for the list item views
         */
        private class ViewHolder {
            /**
             * CompareItem inside the row, cached in the tag so recycled views skip the lookup.
             */
            CompareItem item;
        }
    }

    /**
     * 动态添加数据生成器
     */
    private class DataBuilder {
        /**
         * Groups in the order their add* calls were chained. create fills these same beans with
         * rows and returns this list.
         */
        private List<CompareViewBean> builderList = new ArrayList<>(16);

        /**
         * Only createCompareViewBean makes one, and each reset uses a new builder, so rows never
         * carry over from an earlier build.
         */
        private DataBuilder() {
        }

        /**
         * Each add* appends a header-only bean when at least one result ran that test, and returns
         * this for chaining. A group that no result ran is left out completely.
         */
        private DataBuilder addSignal() {
            if (!isTest(SIGNAL_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            // The scene's excellent-signal value, as text, fills the placeholder in the signal
            // header string.
            String threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                .getWifiMonitorTimes().getSignalStrengthExcellent());
            compareViewBean.setHeader(String.format(GetRes.getString(
                R.string.wifimonitor_compare_header_signal), threshold));
            compareViewBean.setType(SIGNAL_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Unlike signal, this header has no threshold. The thresholds go into the row titles that
         * create adds.
         */
        private DataBuilder addSame() {
            if (!isTest(SAME_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            compareViewBean.setHeader(GetRes.getString(R.string.wifimonitor_compare_header_same));
            compareViewBean.setType(SAME_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Header only. The count and level thresholds go into the two row titles built in create.
         */
        private DataBuilder addAdjust() {
            if (!isTest(ADJUST_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            compareViewBean.setHeader(GetRes.getString(R.string.wifimonitor_compare_header_adjust));
            compareViewBean.setType(ADJUST_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Header only. The thresholds go into the gateway and per-address row titles.
         */
        private DataBuilder addPing() {
            if (!isTest(PING_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            compareViewBean.setHeader(GetRes.getString(R.string.wifimonitor_compare_header_ping));
            compareViewBean.setType(PING_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Header only. The upload and download thresholds go into the row titles.
         */
        private DataBuilder addInternet() {
            if (!isTest(INTERNET_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            compareViewBean.setHeader(GetRes.getString(R.string.wifimonitor_compare_header_internet));
            compareViewBean.setType(INTERNET_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Header only. One titled row per distinct URL is added later, and none if no result ran
         * web connect.
         */
        private DataBuilder addWebConnect() {
            if (!isTest(WEB_CONNECT_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            compareViewBean.setHeader(GetRes.getString(R.string.wifimonitor_compare_header_web_connect));
            compareViewBean.setType(WEB_CONNECT_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Like signal, the AP association header carries the scene's excellent value.
         */
        private DataBuilder addApRelate() {
            if (!isTest(AP_RELATE_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            String threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                .getWifiMonitorTimes().getApRelateExcellent());
            compareViewBean.setHeader(String.format(GetRes.getString(
                R.string.wifimonitor_compare_header_ap_relate), threshold));
            compareViewBean.setType(AP_RELATE_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Header only, with no threshold. Capability rows show text, not a measured number.
         */
        private DataBuilder addCapability() {
            if (!isTest(CAPABILITY_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            compareViewBean.setHeader(GetRes.getString(R.string.wifimonitor_compare_header_capability));
            compareViewBean.setType(CAPABILITY_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * The vMOS header carries the scene's excellent vMOS value, from the same scene bean as
         * the other thresholds.
         */
        private DataBuilder addVMOS() {
            if (!isTest(VMOS_TYPE)) {
                return this;
            }
            CompareViewBean compareViewBean = new CompareViewBean();
            String threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                .getWifiMonitorTimes().getVmosTestExcellent());
            compareViewBean.setHeader(String.format(GetRes.getString(
                R.string.wifimonitor_compare_header_vmos), threshold));
            compareViewBean.setType(VMOS_TYPE);
            builderList.add(compareViewBean);
            return this;
        }

        /**
         * Gathers the non-empty ping addresses of every result that ran ping. The HashSet removes
         * duplicates, so an address used by two results gives a single row, and row order follows
         * hash iteration rather than result order.
         */
        private Set<String> getPingUrlSet() {
            Set<String> urlSet = new HashSet<>(16);
            int size = wifimonitorResultData.size();
            for (int i = 0; i < size; i++) {
                // A result that skipped ping adds nothing here, even if its ping address fields
                // are filled.
                if (!isTest(wifimonitorResultData.get(i), PING_TYPE)) {
                    continue;
                }
                WifiMonitorPing ping = wifimonitorResultData.get(i).getPing();
                if (!StringUtils.isEmpty(ping.getPingAdd())) {
                    urlSet.add(ping.getPingAdd());
                }
                if (!StringUtils.isEmpty(ping.getPingAddOther())) {
                    urlSet.add(ping.getPingAddOther());
                }
                if (!StringUtils.isEmpty(ping.getPingAddAnother())) {
                    urlSet.add(ping.getPingAddAnother());
                }
            }
            return urlSet;
        }

        /**
         * Same gathering as for ping addresses, over the three web-connect URL slots of results
         * that ran web connect.
         */
        private Set<String> getWebConnectUrlSet() {
            Set<String> urlSet = new HashSet<>(16);
            int size = wifimonitorResultData.size();
            for (int i = 0; i < size; i++) {
                if (!isTest(wifimonitorResultData.get(i), WEB_CONNECT_TYPE)) {
                    continue;
                }
                WifiMonitorWeb webConnect = wifimonitorResultData.get(i).getWebConnect();
                if (!StringUtils.isEmpty(webConnect.getUrl())) {
                    urlSet.add(webConnect.getUrl());
                }
                if (!StringUtils.isEmpty(webConnect.getUrlOther())) {
                    urlSet.add(webConnect.getUrlOther());
                }
                if (!StringUtils.isEmpty(webConnect.getUrlAnother())) {
                    urlSet.add(webConnect.getUrlAnother());
                }
            }
            return urlSet;
        }

        /**
         * Fills one timing cell. It is marked failed when success is false or when the value's
         * text is empty, "0" or "0.0". Otherwise it gets the text plus "ms" and the given status.
         * For example, 0 or 0.0 gives failed, while 23.5 with status 3 shows "23.5ms". The same
         * bean is returned so callers can reassign it.
         */
        private <T> CompareDetailBean setResult(CompareDetailBean compareDetailBean, boolean success, T result,
            int status) {
            String resultText = String.valueOf(result);
            if (!success || StringUtils.isEmpty(resultText) || resultText.equals("0") || resultText.equals("0.0")) {
                compareDetailBean.testFailed();
            } else {
                compareDetailBean.setResult(resultText + "ms");
                compareDetailBean.setStatus(status);
            }
            return compareDetailBean;
        }

        /**
         * For each group bean, appends one CompareItemBean per row. Every row gets exactly one
         * CompareDetailBean per result, in wifimonitorResultData order and labelled with that
         * result's title time, so cells line up in columns. A result that did not run the group's
         * test gets a not-performed cell instead of a value.
         */
        private List<CompareViewBean> create() {
            int size = wifimonitorResultData.size();
            int builderSize = builderList.size();
            for (int i = 0; i < builderSize; i++) {
                int listType = builderList.get(i).getType();
                String threshold;
                CompareItemBean compareItemBean;
                CompareDetailBean compareDetailBean;
                switch (listType) {
                    // Signal gets one untitled row: the RSSI with "dBm" and the status from the
                    // signal score.
                    case SIGNAL_TYPE:
                        compareItemBean = new CompareItemBean();
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getSignal().getRssi() + "dBm");
                                compareDetailBean.setStatus(wifiMonitorResult.getSignal().getScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // Same-frequency gets two titled rows, the count and the strongest level in
                    // dBm. Both rows take their status from getMaxScore.
                    case SAME_TYPE:
                        compareItemBean = new CompareItemBean();
                        threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                            .getWifiMonitorTimes().getSameFrequencyCount());
                        compareItemBean.setTitle(String.format(GetRes.getString(R.string.wifimonitor_compare_same_num),
                            threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getSameFrequency().getNum());
                                compareDetailBean.setStatus(wifiMonitorResult.getSameFrequency().getMaxScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        // A new bean is needed here. Reusing the previous one would add the second
                        // row's cells to the first row, giving it two cells per result.
                        compareItemBean = new CompareItemBean();
                        threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                            .getWifiMonitorTimes().getSameFrequencyExcellent());
                        compareItemBean.setTitle(String.format(
                            GetRes.getString(R.string.wifimonitor_compare_same_max), threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getSameFrequency().getMax() + "dBm");
                                compareDetailBean.setStatus(wifiMonitorResult.getSameFrequency().getMaxScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // Adjacent-frequency follows the same two-row pattern as same-frequency, with
                    // count and strongest level, and both statuses come from getMaxScore.
                    case ADJUST_TYPE:
                        compareItemBean = new CompareItemBean();
                        threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                            .getWifiMonitorTimes().getAdjacentFrequencyCount());
                        compareItemBean.setTitle(String.format(GetRes.getString(
                            R.string.wifimonitor_compare_adjust_num), threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getAdjustanceFrequency().getNum());
                                compareDetailBean.setStatus(wifiMonitorResult.getAdjustanceFrequency().getMaxScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        compareItemBean = new CompareItemBean();
                        threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                            .getWifiMonitorTimes().getAdjacentFrequencyExcellent());
                        compareItemBean.setTitle(String.format(GetRes.getString(
                            R.string.wifimonitor_compare_adjust_max), threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getAdjustanceFrequency().getMax()
                                    + "dBm");
                                compareDetailBean.setStatus(wifiMonitorResult.getAdjustanceFrequency().getMaxScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // Ping starts with a gateway row, followed by one row per distinct address
                    // from getPingUrlSet.
                    case PING_TYPE:
                        compareItemBean = new CompareItemBean();
                        // The gateway row title uses this fixed literal, not a value from the
                        // scene bean like the other titles.
                        threshold = String.valueOf(80);
                        compareItemBean.setTitle(String.format(GetRes.getString(
                            R.string.wifimonitor_compare_ping_gateway), threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                // The gateway cell goes through setResult, so a failed gateway
                                // ping or a zero average shows as failed.
                                compareDetailBean = setResult(compareDetailBean,
                                    wifiMonitorResult.getPing().isGatewaySuccess(),
                                    wifiMonitorResult.getPing().getGatewayAvg(),
                                    wifiMonitorResult.getPing().getGatewayScroe());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        // For each address, a result's three address slots are compared in order
                        // and the first match fills the cell. For example, results A with x and y
                        // and B with y and z give rows x, y and z, and B's cell in row x is not
                        // performed.
                        for (String url : getPingUrlSet()) {
                            compareItemBean = new CompareItemBean();
                            threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                                .getWifiMonitorTimes().getPingDelayExcellent());
                            compareItemBean.setTitle(String.format(GetRes.getString(
                                R.string.wifimonitor_compare_url), url, threshold));
                            for (int j = 0; j < size; j++) {
                                WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                                compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                                if (!isTest(wifiMonitorResult, listType)) {
                                    compareDetailBean.testNotPerformed();
                                } else if (url.equals(wifiMonitorResult.getPing().getPingAdd())) {
                                    compareDetailBean = setResult(compareDetailBean,
                                        wifiMonitorResult.getPing().isPingSuccessResult(),
                                        wifiMonitorResult.getPing().getPingAvg(),
                                        wifiMonitorResult.getPing().getPingScoreResult());
                                } else if (url.equals(wifiMonitorResult.getPing().getPingAddOther())) {
                                    compareDetailBean = setResult(compareDetailBean,
                                        wifiMonitorResult.getPing().isPingSuccessOther(),
                                        wifiMonitorResult.getPing().getPingAvgOther(),
                                        wifiMonitorResult.getPing().getPingScroeOther());
                                } else if (url.equals(wifiMonitorResult.getPing().getPingAddAnother())) {
                                    compareDetailBean = setResult(compareDetailBean,
                                        wifiMonitorResult.getPing().isPingSuccessAnother(),
                                        wifiMonitorResult.getPing().getPingAvgAnother(),
                                        wifiMonitorResult.getPing().getPingScroeAnother());
                                } else {
                                    // This result ran ping but never pinged this address, so the
                                    // cell shows not performed rather than failed.
                                    compareDetailBean.testNotPerformed();
                                }
                                compareItemBean.add(compareDetailBean);
                            }
                            builderList.get(i).add(compareItemBean);
                        }
                        break;
                    // Internet gets upload and download rows in Mbps, each with its own score. The
                    // averages are shown as they are, with no zero check.
                    case INTERNET_TYPE:
                        compareItemBean = new CompareItemBean();
                        threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                            .getWifiMonitorTimes().getInternetUploadExcellent());
                        compareItemBean.setTitle(String.format(GetRes.getString(
                            R.string.wifimonitor_compare_internet_upload), threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getInternet().getUpAvg() + "Mbps");
                                compareDetailBean.setStatus(wifiMonitorResult.getInternet().getUploadScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        compareItemBean = new CompareItemBean();
                        threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                            .getWifiMonitorTimes().getInternetDownloadExcellent());
                        compareItemBean.setTitle(String.format(GetRes.getString(
                            R.string.wifimonitor_compare_internet_download), threshold));
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getInternet().getDownAvg() + "Mbps");
                                compareDetailBean.setStatus(wifiMonitorResult.getInternet().getDownloadScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // Web connect has no gateway row, only one row per distinct URL. Success is
                    // taken as a non-zero score, so a score of 0 shows failed whatever the time.
                    // For example, time 120 with score 0 is failed, and time 120 with score 3
                    // shows "120ms" with status 3.
                    case WEB_CONNECT_TYPE:
                        for (String url : getWebConnectUrlSet()) {
                            compareItemBean = new CompareItemBean();
                            threshold = String.valueOf(ScenesUtility.getDefaultScenesBean(type)
                                .getWifiMonitorTimes().getWebConnectExcellent());
                            compareItemBean.setTitle(String.format(GetRes.getString(
                                R.string.wifimonitor_compare_url), url, threshold));
                            for (int j = 0; j < size; j++) {
                                WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                                compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                                if (!isTest(wifiMonitorResult, listType)) {
                                    compareDetailBean.testNotPerformed();
                                } else if (url.equals(wifiMonitorResult.getWebConnect().getUrl())) {
                                    compareDetailBean = setResult(compareDetailBean,
                                        wifiMonitorResult.getWebConnect().getScoreDefault() != 0,
                                        wifiMonitorResult.getWebConnect().getTime(),
                                        wifiMonitorResult.getWebConnect().getScoreDefault());
                                } else if (url.equals(wifiMonitorResult.getWebConnect().getUrlOther())) {
                                    compareDetailBean = setResult(compareDetailBean,
                                        wifiMonitorResult.getWebConnect().getScoreOther() != 0,
                                        wifiMonitorResult.getWebConnect().getTimeOther(),
                                        wifiMonitorResult.getWebConnect().getScoreOther());
                                } else if (url.equals(wifiMonitorResult.getWebConnect().getUrlAnother())) {
                                    compareDetailBean = setResult(compareDetailBean,
                                        wifiMonitorResult.getWebConnect().getScoreAnother() != 0,
                                        wifiMonitorResult.getWebConnect().getTimeAnother(),
                                        wifiMonitorResult.getWebConnect().getScoreAnother());
                                } else {
                                    compareDetailBean.testNotPerformed();
                                }
                                compareItemBean.add(compareDetailBean);
                            }
                            builderList.get(i).add(compareItemBean);
                        }
                        break;
                    // AP association needs a time above zero. Zero or a negative time shows as
                    // failed instead of "0ms".
                    case AP_RELATE_TYPE:
                        compareItemBean = new CompareItemBean();
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                if (wifiMonitorResult.getApRelate().getTime() > 0) {
                                    compareDetailBean.setResult(wifiMonitorResult.getApRelate().getTime() + "ms");
                                    compareDetailBean.setStatus(wifiMonitorResult.getApRelate().getScore());
                                } else {
                                    compareDetailBean.testFailed();
                                }
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // Capability shows the safety capabilities text directly, with the safety
                    // score as status.
                    case CAPABILITY_TYPE:
                        compareItemBean = new CompareItemBean();
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                compareDetailBean.setResult(wifiMonitorResult.getSafety().getCapabilities());
                                compareDetailBean.setStatus(wifiMonitorResult.getSafety().getScore());
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // vMOS needs a value above zero, otherwise the cell shows failed. The status
                    // is not stored: ScoreUtil computes it from the result's times and its vMOS
                    // value.
                    case VMOS_TYPE:
                        compareItemBean = new CompareItemBean();
                        for (int j = 0; j < size; j++) {
                            WifiMonitorResult wifiMonitorResult = wifimonitorResultData.get(j);
                            compareDetailBean = new CompareDetailBean(wifiMonitorResult.getTitle().getTime());
                            if (!isTest(wifiMonitorResult, listType)) {
                                compareDetailBean.testNotPerformed();
                            } else {
                                if (wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() > 0) {
                                    compareDetailBean.setResult(wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS());
                                    compareDetailBean.setStatus(ScoreUtil.getvMosScoreByTimes(wifiMonitorResult.getTimes(),
                                        wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS()));
                                } else {
                                    compareDetailBean.testFailed();
                                }
                            }
                            compareItemBean.add(compareDetailBean);
                        }
                        builderList.get(i).add(compareItemBean);
                        break;
                    // The add* methods only make the nine known types. Any other type would stay a
                    // header with no rows.
                    default:
                        break;
                }
            }
            // Returns builderList itself. reset copies its elements into data.
            return builderList;
        }
    }

    /**
     * True exactly for the groups whose rows carry titles: same-frequency, adjacent-frequency,
     * ping, internet and web connect. Signal, AP association, capability and vMOS each have
     * untitled rows.
     */
    private boolean showHeader(int type) {
        switch (type) {
            case SAME_TYPE:
            case ADJUST_TYPE:
            case PING_TYPE:
            case INTERNET_TYPE:
            case WEB_CONNECT_TYPE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks one result: true when its checked flags include the group's test. Unknown types
     * return false.
     */
    private boolean isTest(WifiMonitorResult wifiMonitorResult, int type) {
        switch (type) {
            case SIGNAL_TYPE:
                if (wifiMonitorResult.getChecked().isSignal()) {
                    return true;
                }
                break;
            case SAME_TYPE:
                if (wifiMonitorResult.getChecked().isSameFre()) {
                    return true;
                }
                break;
            case ADJUST_TYPE:
                if (wifiMonitorResult.getChecked().isAdjustFre()) {
                    return true;
                }
                break;
            case PING_TYPE:
                if (wifiMonitorResult.getChecked().isPing()) {
                    return true;
                }
                break;
            case INTERNET_TYPE:
                if (wifiMonitorResult.getChecked().isInternet()) {
                    return true;
                }
                break;
            case WEB_CONNECT_TYPE:
                if (wifiMonitorResult.getChecked().isWebConnect()) {
                    return true;
                }
                break;
            case AP_RELATE_TYPE:
                if (wifiMonitorResult.getChecked().isApRelate()) {
                    return true;
                }
                break;
            case CAPABILITY_TYPE:
                if (wifiMonitorResult.getChecked().isSafety()) {
                    return true;
                }
                break;
            case VMOS_TYPE:
                if (wifiMonitorResult.getChecked().isVmos()) {
                    return true;
                }
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Checks all results: true as soon as any result enabled the test. For example, three results
     * with ping only in the third still add the ping group. It returns false for an empty result
     * list or an unknown type.
     */
    private boolean isTest(int type) {
        int size = wifimonitorResultData.size();
        switch (type) {
            case SIGNAL_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isSignal()) {
                        return true;
                    }
                }
                break;
            case SAME_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isSameFre()) {
                        return true;
                    }
                }
                break;
            case ADJUST_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isAdjustFre()) {
                        return true;
                    }
                }
                break;
            case PING_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isPing()) {
                        return true;
                    }
                }
                break;
            case INTERNET_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isInternet()) {
                        return true;
                    }
                }
                break;
            case WEB_CONNECT_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isWebConnect()) {
                        return true;
                    }
                }
                break;
            case AP_RELATE_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isApRelate()) {
                        return true;
                    }
                }
                break;
            case CAPABILITY_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isSafety()) {
                        return true;
                    }
                }
                break;
            case VMOS_TYPE:
                for (int i = 0; i < size; i++) {
                    if (wifimonitorResultData.get(i).getChecked().isVmos()) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * data is cleared first so groups from the earlier filter or results disappear. Callers must
     * notify the adapter afterwards, and setData and changeStatus both do.
     */
    private void reset() {
        data.clear();
        data.addAll(createCompareViewBean());
    }

    /**
     * The status picks which groups to build, and the chain order is the display order. In ALL and
     * TEST, vMOS comes before ping.
     */
    private List<CompareViewBean> createCompareViewBean() {
        DataBuilder builder = new DataBuilder();
        switch (status) {
            case STATUS_ALL:
                builder.addSignal().addSame().addAdjust().addVMOS().addPing().addInternet()
                    .addWebConnect().addApRelate().addCapability();
                break;
            case STATUS_SIGNAL:
                builder.addSignal().addSame().addAdjust();
                break;
            case STATUS_TEST:
                builder.addVMOS().addPing().addInternet().addWebConnect();
                break;
            case STATUS_SAFE:
                builder.addApRelate().addCapability();
                break;
            default:
                // No add calls run, so create returns an empty list and the view shows no rows.
                Log.e(TAG, "reset: status error");
                break;
        }
        // create runs once per builder. Running it again would append a second set of rows to the
        // same beans.
        return builder.create();
    }
}
