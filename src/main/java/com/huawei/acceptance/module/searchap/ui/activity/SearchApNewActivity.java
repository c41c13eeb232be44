/*
 * Lists nearby Wi-Fi networks grouped by SSID, refreshes the list every few seconds while the
 * screen is visible, and opens ApInfoActivity for the access point the user picks. onStart submits
 * refreshDataRunnable to a worker thread, where refreshWifiData reads the WifiManager scan results
 * and converts them to WifiScanResult, and setData groups them into groupList and bssidMp. The
 * finished data is posted to the main-thread handler, where showAdapter copies it into
 * showGroupList and showBssidMp, the pair that the adapter and the click listeners read. After
 * each pass the worker queues REFRESH_DATA with a 5000 ms delay, and handleMessage answers it by
 * calling startRefresh again, so the cycle repeats until onStop or onDestroy clears the pending
 * message.
 */
package com.huawei.acceptance.module.searchap.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.module.searchap.ui.adapter.MyExpandableListViewAdapter;
import com.huawei.acceptance.module.searchap.ui.view.TipDialog;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.GPSUtil;
import com.huawei.acceptance.util.wifiutil.WifiAutoConnect;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Implements Handler.Callback so that the handler built in onCreate routes REFRESH_DATA to
 * handleMessage on the main thread.
 */
public class SearchApNewActivity extends BaseActivity implements Handler.Callback
{

    /**
     * Message code that triggers the next scan pass; it is the only code handleMessage acts on.
     */
    private static final int REFRESH_DATA = 202;

    /**
     * Delay in milliseconds between the end of one scan pass and the start of the next.
     */
    private static final int REFRESH_TIME = 5000;

    private ExpandableListView expandableListView;

    private TextView txtTip;

    /**
     * Created in onCreate on the main thread, so its posts and messages run there; the worker
     * thread uses it to hand every view update back to the UI thread.
     */
    private Handler refreshDatahandler;

    private MyExpandableListViewAdapter adapter;

    /**
     * Group heads built by setData on the worker thread, one representative WifiScanResult per
     * SSID; each pass replaces it with a new list.
     */
    private List<WifiScanResult> groupList = new ArrayList<WifiScanResult>(16);

    /**
     * All scan entries of the latest pass keyed by SSID, each list sorted so that its first
     * element is the group head.
     */
    private Map<String, List<WifiScanResult>> bssidMp = new HashMap<String, List<WifiScanResult>>(16);

    /**
     * The list that the adapter and the click listeners index into; groupPosition and
     * childPosition refer to this list and showBssidMp, not to groupList and bssidMp.
     */
    private List<WifiScanResult> showGroupList = new ArrayList<WifiScanResult>(16);

    private Map<String, List<WifiScanResult>> showBssidMp = new HashMap<String, List<WifiScanResult>>(16);

    /**
     * SSIDs of multi-BSSID groups the user has toggled open, used by showAdapter to restore
     * expansion after each refresh; the next click on that group removes its SSID.
     */
    private List<String> expandList = new ArrayList<String>(16);

    private WifiInfo connectionInfo;

    /**
     * SSID of the network whose BSSID matched the current connection in the last pass, or empty
     * when none matched; it is handed to the adapter.
     */
    private String connectSSID = "";

    /**
     * Stays true only until the first pass ends, so the location tip can appear only when the very
     * first scan returns nothing.
     */
    private boolean isFirstGetData = true;

    private ProgressDialog mProgressDialog;

    private TipDialog mTipDialog;

    /**
     * activity回到前台刷新数据
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // The handler already exists here because onCreate runs before onStart; each return to the
        // foreground starts a pass at once instead of waiting for the delay.
        startRefresh();

    }

    /**
     * activity在后台停止刷新数据
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // Drops any refresh already queued on the handler, so the handler starts no further pass
        // from it while the activity is in the background.
        refreshDatahandler.removeMessages(REFRESH_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ap);

        initTitle();

        expandableListView = (ExpandableListView) findViewById(R.id.expendlist);
        txtTip = (TextView) findViewById(R.id.txt_tip);

        View footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot, null);
        expandableListView.addFooterView(footView);
        // 屏蔽group指示器，默认设置为不显示
        expandableListView.setGroupIndicator(null);
        // Returning true consumes the click so ExpandableListView does not toggle the group;
        // returning false lets the list expand or collapse it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                boolean isClickEvent = true;
                // Looks up the group's BSSIDs by SSID in showBssidMp; when that gives null or an
                // empty list, the click is still consumed and nothing happens.
                List<WifiScanResult> bssidList = showBssidMp.get(showGroupList.get(groupPosition).getSsid());
                if (bssidList != null && !bssidList.isEmpty())
                {
                    String ssid = showGroupList.get(groupPosition).getSsid();

                    // A single BSSID has nothing to expand into, so the click goes straight to the
                    // detail screen.
                    if (bssidList.size() == 1)
                    {
                        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        // With Wi-Fi off the detail screen is not opened; a short toast is shown
                        // and the click is consumed.
                        if (!mWifiManager.isWifiEnabled())
                        {
                            EasyToast.getInstence().showShort(SearchApNewActivity.this, R.string.acceptance_nowifi);
                            return isClickEvent;
                        }
                        // 如果只有一个bssid，直接跳转
                        String bssid = bssidList.get(0).getBssid();
                        if (!StringUtils.isEmpty(bssid) && !StringUtils.isEmpty(ssid))
                        {
                            Intent intent = new Intent(SearchApNewActivity.this, ApInfoActivity.class);

                            if (showGroupList.get(groupPosition).isConnect())
                            {
                                intent.putExtra("IsConnect", true);
                            }
                            else
                            {
                                intent.putExtra("IsConnect", false);
                            }

                            int channel = showGroupList.get(groupPosition).getChannel();

                            // The security type stays 0 when the scan gave no capabilities string;
                            // otherwise WifiAutoConnect.getWifiStatus maps the string to a type.
                            int wifiType = 0;
                            String capabilities = showGroupList.get(groupPosition).getCapabilities();
                            WifiAutoConnect mWifiConnect = new WifiAutoConnect(SearchApNewActivity.this);
                            if (!StringUtils.isEmpty(capabilities))
                            {
                                wifiType = mWifiConnect.getWifiStatus(capabilities);
                            }
                            intent.putExtra("WiFiType", wifiType);

                            intent.putExtra("BSSID", bssid);
                            intent.putExtra("SSID", ssid);
                            intent.putExtra("Channel", channel);
                            int freBand = showGroupList.get(groupPosition).getFreBand();
                            intent.putExtra("FreBand", freBand);
                            startActivity(intent);
                        }
                        else
                        {
                            // Without a usable BSSID or SSID the click is not consumed, so the
                            // list handles it as a normal group click.
                            isClickEvent = false;
                        }
                    }
                    else
                    {
                        // 如果有多个bssid，控制是否是展开还是收起
                        isClickEvent = false;

                        // Records the toggle so that showAdapter can reopen the group after the
                        // list is rebuilt. Example: the first click on a two-BSSID group adds its
                        // SSID and the list expands the group; the second click removes the SSID
                        // and the list collapses it.
                        if (!expandList.contains(ssid))
                        {
                            expandList.add(ssid);
                        }
                        else if (expandList.contains(ssid))
                        {
                            expandList.remove(ssid);
                        }
                    }
                }
                return isClickEvent;
            }
        });
        // bssid点击绑定事件处理
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id)
            {
                // Same Wi-Fi check as for a group click: a toast is shown and the click is
                // consumed.
                WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                if (!mWifiManager.isWifiEnabled())
                {
                    EasyToast.getInstence().showShort(SearchApNewActivity.this, R.string.acceptance_nowifi);
                    return true;
                }
                // Child positions index the sorted BSSID list of the group's SSID in showBssidMp,
                // the same map the adapter draws from.
                String bssid = showBssidMp.get(showGroupList.get(groupPosition).getSsid()).get(childPosition)
                        .getBssid();
                String ssid = showGroupList.get(groupPosition).getSsid();
                if (!StringUtils.isEmpty(bssid) && !StringUtils.isEmpty(ssid))
                {
                    Intent intent = new Intent(SearchApNewActivity.this, ApInfoActivity.class);

                    // IsConnect and Channel come from the clicked BSSID entry, not from the group
                    // head, so each child opens with its own values.
                    if (showBssidMp.get(showGroupList.get(groupPosition).getSsid()).get(childPosition).isConnect())
                    {
                        intent.putExtra("IsConnect", true);
                    }
                    else
                    {
                        intent.putExtra("IsConnect", false);
                    }

                    int channel = showBssidMp.get(showGroupList.get(groupPosition).getSsid()).get(childPosition)
                            .getChannel();
                    intent.putExtra("BSSID", bssid);
                    intent.putExtra("SSID", ssid);
                    intent.putExtra("Channel", channel);

                    String capabilities = showBssidMp.get(showGroupList.get(groupPosition).getSsid())
                            .get(childPosition).getCapabilities();
                    WifiAutoConnect mWifiConnect = new WifiAutoConnect(SearchApNewActivity.this);
                    int wifiType = 0;
                    if (!StringUtils.isEmpty(capabilities))
                    {
                        wifiType = mWifiConnect.getWifiStatus(capabilities);
                    }
                    intent.putExtra("WiFiType", wifiType);
                    // The channel width is taken from the child that was clicked.
                    int freBand = showBssidMp.get(showGroupList.get(groupPosition).getSsid()).get(childPosition)
                            .getFreBand();
                    intent.putExtra("FreBand", freBand);
                    startActivity(intent);
                }

                // Returns false after launching, so the list's default child-click handling still
                // runs.
                return false;
            }

        });

        // The handler is built before any refresh can start; showDialog then covers the list until
        // a pass dismisses the dialog.
        refreshDatahandler = new Handler(this);
        showDialog();
        showToast();
    }

    /**
     * 出厂信息采集
     */
    private void showToast()
    {
        // Reads ten completion flags from the acceptance_share_pre preferences; each one defaults
        // to false when unset.
        boolean isFinishNewFacInfo = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_new_factory_info", false);
        boolean isFinishAppleFacInfo = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_apple_factory_info", false);
        boolean isFinishIntersectionFacInfo = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_apple_intersection_factory_info", false);
        boolean isFinishOtherFacInfo1 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_1", false);
        boolean isFinishOtherFacInfo2 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_2", false);
        boolean isFinishOtherFacInfo3 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_3", false);
        boolean isFinishOtherFacInfo4 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_4", false);
        boolean isFinishOtherFacInfo5 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_5", false);
        boolean isFinishOtherFacInfo6 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_6", false);
        boolean isFinishOtherFacInfo7 = SharedPreferencesUtil.getInstance(getApplicationContext(),
                "acceptance_share_pre").getBoolean("finish_other_factory_info_7", false);
        // The toast appears whenever at least one of the ten flags is missing or false, that is,
        // unless every step is marked done.
        if (!(isFinishNewFacInfo && isFinishAppleFacInfo && isFinishIntersectionFacInfo && isFinishOtherFacInfo1
                && isFinishOtherFacInfo2 && isFinishOtherFacInfo3 && isFinishOtherFacInfo4 && isFinishOtherFacInfo5
                && isFinishOtherFacInfo6 && isFinishOtherFacInfo7))
        {
            Toast.makeText(this, GetRes.getString(R.string.acceptance_factory_info_toast), 3000).show();
        }
    }

    private void startRefresh()
    {
        // Each call creates a new single-thread executor and runs one pass of refreshDataRunnable,
        // so reading the scan and grouping the results happen off the main thread.
        Executors.newSingleThreadExecutor().submit(refreshDataRunnable);
    }

    private void initTitle()
    {
        TextView backTxt = (TextView) findViewById(R.id.tv_title_bar_back);
        backTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.tv_title);
        titleTxt.setText(GetRes.getString(R.string.acceptance_find_ap));
    }

    /**
     * 获取详细的wifi信号参数 api 23开始支持频段宽带的接口和常量
     */
    private enum Fields
    {
        /**
         * Its name() supplies the ScanResult field name that getWiFiWidth reads by reflection.
         */
        channelWidth
    };

    /**
     * Reads the channelWidth field of the scan result by reflection and passes the integer to
     * WiFiWidth.find. When the field does not exist or cannot be accessed, it falls back to
     * MHZ_20.
     */
    public static WiFiWidth getWiFiWidth(ScanResult scanResult)
    {
        WiFiWidth result;
        try
        {
            // getDeclaredField searches only the runtime class of the object, so the field must be
            // declared on that class itself.
            Field channelWidthField = scanResult.getClass().getDeclaredField(Fields.channelWidth.name());
            result = WiFiWidth.find((Integer) channelWidthField.get(scanResult));
        }
        catch (IllegalAccessException e)
        {
            result = WiFiWidth.MHZ_20;
        }
        catch (NoSuchFieldException e)
        {
            result = WiFiWidth.MHZ_20;
        }
        return result;

    }

    /**
     * 读取wifi列表，组装成指定数据结构，并定时再次刷新
     */
    private Runnable refreshDataRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            refreshWifiData();
            // Removing before sending replaces a REFRESH_DATA already in the queue instead of
            // adding a second copy next to it.
            refreshDatahandler.removeMessages(REFRESH_DATA);
            refreshDatahandler.sendEmptyMessageDelayed(REFRESH_DATA, REFRESH_TIME);
        }
    };

    /**
     * Runs on the worker thread: reads the current connection and the last scan results, builds
     * the grouped data and posts every view change to the handler.
     */
    private void refreshWifiData()
    {
        // 获取扫描出来的wifi列表
        final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
        List<ScanResult> wifiListTmp = wifiManager.getScanResults();
        // With no results, the progress dialog is closed on the main thread, and then either the
        // location tip is shown or another pass is queued.
        if (wifiListTmp == null || wifiListTmp.isEmpty())
        {
            refreshDatahandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    dismissDialog();
                    // The tip appears only on the very first pass, on Android 6.0 (API 23) or
                    // later, when GPSUtil reports location as off; it hides the list, and this
                    // branch schedules nothing.
                    if (isFirstGetData && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GPSUtil.isOpen
                            (SearchApNewActivity.this))
                    {
                        txtTip.setVisibility(View.VISIBLE);
                        expandableListView.setVisibility(View.INVISIBLE);
                        isFirstGetData = false;
                        mTipDialog = new TipDialog(SearchApNewActivity.this);
                        mTipDialog.show();
                    }
                    else
                    {
                        // Later empty passes keep retrying every REFRESH_TIME.
                        isFirstGetData = false;
                        if (refreshDatahandler != null)
                        {
                            refreshDatahandler.sendEmptyMessageDelayed(REFRESH_DATA, REFRESH_TIME);
                        }
                    }

                }
            });
        }
        else
        {
            // Any non-empty pass ends the first-pass window, so the location tip cannot appear
            // later.
            isFirstGetData = false;
            // These view calls are posted through the handler like the other UI updates.
            refreshDatahandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Hides any location tip left from an earlier empty pass now that results
                    // exist.
                    dismissTipDialog();
                    txtTip.setVisibility(View.INVISIBLE);
                    expandableListView.setVisibility(View.VISIBLE);
                }
            });
            List<WifiScanResult> wifiList = new ArrayList<WifiScanResult>(16);
            // 将wifi列表转换为我们的wifiscanresult对象列表List<WifiScanResult>
            int size = wifiListTmp.size();
            // Reset before the loop so that it stays empty when no entry matches the current
            // connection.
            connectSSID = "";
            for (int i = 0; i < size; i++)
            {
                WifiScanResult wScanResult = new WifiScanResult();
                wScanResult.setSsid(wifiListTmp.get(i).SSID);
                wScanResult.setBssid(wifiListTmp.get(i).BSSID);
                wScanResult.setLevel(wifiListTmp.get(i).level);
                wScanResult.setCapabilities(wifiListTmp.get(i).capabilities);
                // The width comes from getWiFiWidth, so scans without a readable channelWidth
                // field get the value for MHZ_20.
                wScanResult.setFreBand(getWiFiWidth(wifiListTmp.get(i)).getFrequencyWidth());

                // Band code from WifiUtil: 1 is labelled 2.4G and 2 is labelled 5G; any other code
                // leaves the frequency label unset on the entry.
                int spectrum = WifiUtil.getSpectrumFromFrequency(wifiListTmp.get(i).frequency);
                if (spectrum == 1)
                {
                    wScanResult.setFrequency("2.4G");
                }
                else if (spectrum == 2)
                {
                    wScanResult.setFrequency("5G");
                }

                wScanResult.setChannel(WifiUtil.getChannelFromFrequency(wifiListTmp.get(i).frequency));

                // An entry is marked connected when its BSSID equals the connection's BSSID with
                // any double quotes removed; connectSSID then takes the SSID exactly as WifiInfo
                // returns it.
                if (connectionInfo != null && !StringUtils.isEmpty(connectionInfo.getBSSID())
                        && StringUtils.isEquals(connectionInfo.getBSSID().replace("\"", ""), wifiListTmp.get(i).BSSID))
                {
                    connectSSID = connectionInfo.getSSID();
                    wScanResult.setConnect(true);
                }

                wifiList.add(wScanResult);
            }

            // setData replaces groupList and bssidMp on this worker thread; they are copied into
            // the shown structures only later, in showAdapter on the main thread.
            setData(wifiList);

            refreshDatahandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    showAdapter();
                }
            });
        }

    }

    /**
     * Main-thread step: copies groupList into showGroupList and points showBssidMp at the map from
     * the latest setData. On the first pass it creates the adapter; on later passes it refreshes
     * the adapter and restores group expansion.
     */
    private void showAdapter()
    {
        showGroupList.clear();
        showGroupList.addAll(groupList);
        // After the first pass, showBssidMp and bssidMp share one map; this clear empties the map
        // from the pass before, which setData has already replaced with a new one.
        showBssidMp.clear();
        showBssidMp = bssidMp;
        if (adapter == null)
        {
            adapter = new MyExpandableListViewAdapter(this, connectSSID, showGroupList, showBssidMp);
            expandableListView.setAdapter(adapter);
        }
        else
        {
            adapter.setData(connectSSID, showGroupList, showBssidMp);
            adapter.notifyDataSetChanged();
            int size = showGroupList.size();
            // Restores expansion by position: a group opens only when it has several BSSIDs and
            // its SSID is in expandList, and every other group collapses. For example, a one-BSSID
            // group whose SSID is in expandList stays closed.
            for (int i = 0; i < size; i++)
            {
                if (showGroupList.get(i).isExpand() && expandList.contains(showGroupList.get(i).getSsid()))
                {
                    expandableListView.expandGroup(i);
                }
                else
                {
                    expandableListView.collapseGroup(i);
                }
            }
        }

        // The first pass with results also closes the loading dialog that onCreate showed.
        dismissDialog();

    }

    /**
     * 将数据按ssid分组填充到group和child上
     */
    private void setData(List<WifiScanResult> wifiList)
    {

        // Groups entries by SSID: bssidMp gets every entry under its SSID, and groupList gets the
        // first entry of each sorted list as the group head. Example: entries A1, B1, A2 give A
        // mapped to the sorted list of A1 and A2 and B mapped to B1, with the head for A marked
        // expand true and the head for B marked false.
        groupList = new ArrayList<WifiScanResult>(16);
        bssidMp = new HashMap<String, List<WifiScanResult>>(16);

        int size = wifiList.size();
        for (int i = 0; i < size; i++)
        {
            // A fresh list is made on each iteration but is replaced by the existing one when the
            // SSID was seen before, so entries with the same SSID, including empty ones, collect
            // in one list.
            List<WifiScanResult> ll = new ArrayList<WifiScanResult>(16);
            WifiScanResult scanResult = wifiList.get(i);
            if (bssidMp.containsKey(scanResult.getSsid()))
            {
                ll = bssidMp.get(scanResult.getSsid());
            }
            ll.add(scanResult);
            bssidMp.put(scanResult.getSsid(), ll);
        }

        Iterator<Map.Entry<String, List<WifiScanResult>>> entries = bssidMp.entrySet().iterator();
        List<WifiScanResult> ll = new ArrayList<WifiScanResult>(16);
        while (entries.hasNext())
        {

            Map.Entry<String, List<WifiScanResult>> entry = entries.next();
            ll = entry.getValue();

            // Sorting uses the natural ordering of WifiScanResult, which decides which BSSID
            // becomes the group head and the order of the children.
            Collections.sort(ll);

            String ssid = entry.getValue().get(0).getSsid();
            String bssid = entry.getValue().get(0).getBssid();
            // A group whose head has an empty SSID or BSSID, or a BSSID of eight characters or
            // fewer, is left out of groupList but stays in bssidMp.
            if (!StringUtils.isEmpty(ssid) && !StringUtils.isEmpty(bssid) && bssid.length() > 8)
            {
                // The head is the same object as element 0 of its list, so setExpand also marks
                // the first child.
                WifiScanResult tmpWifiScanResult = entry.getValue().get(0);
                if (entry.getValue().size() > 1)
                {
                    tmpWifiScanResult.setExpand(true);
                }
                else
                {
                    tmpWifiScanResult.setExpand(false);
                }

                groupList.add(tmpWifiScanResult);
            }
        }

        // The order of groups on screen follows the same natural ordering, applied to the heads.
        Collections.sort(groupList);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (refreshDatahandler != null)
        {
            // Clears any pass already queued, so the handler does not start another one after
            // destruction.
            refreshDatahandler.removeMessages(REFRESH_DATA);
        }
    }

    /**
     * The dialog is created once and reused; the user can dismiss it with back or by touching
     * outside it, and a call while it is visible does nothing.
     */
    private void showDialog()
    {
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_loading_refresh_wifi));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing())
        {

            mProgressDialog.show();
        }
    }

    private void dismissDialog()
    {

        // Used by both the empty and the non-empty paths; it does nothing when the dialog was
        // never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {

            mProgressDialog.dismiss();
        }
    }

    private void dismissTipDialog()
    {
        // Closes the location tip once scan results arrive; it does nothing if the tip was never
        // shown.
        if (mTipDialog != null && mTipDialog.isShowing())
        {
            mTipDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Runs on the main thread: REFRESH_DATA starts the next pass and other codes are ignored.
        // Returning false lets the Handler's own handleMessage run as well.
        switch (msg.what)
        {
        case REFRESH_DATA:
            startRefresh();
            break;
        default:
            break;
        }
        return false;
    }
}
