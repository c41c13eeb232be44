/*
 * Floor plan view where the user taps to place numbered test points and runs one Wi-Fi monitor
 * test per point, reporting to the acceptance page through Handler messages. A tap adds a marker
 * with status -1, and drawing it sends POP_WINDOW. startTest then runs a TestRunner on the last
 * marker and sends UPDATE_PROGRESS as steps end. When the result arrives it sends CHECK_FINISH and
 * marks the point 2 or 3. The mChecking flag blocks new points, deletions and a second test, and
 * gates roam recording.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.NewWholeNetAcceptanceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 全网验收的图纸：点击图纸放置测试点（状态-1），确认后在该点执行一次Wi-Fi监控测试，
 * 测试结果挂在测试点上由验收页保存；漫游开启时记录测试期间发生的漫游。
 * 通知验收页的消息码与 NewWholeNetAcceptanceActivity 中的常量一致
 */
public class AcceptanceNewDrawView extends PaperDrawView {
    /**
     * Once this many markers exist, further taps only show a toast.
     */
    private static final int MAX_MARKERS = 50;

    /**
     * Placed but not yet confirmed. While the last marker has this status, taps are ignored and
     * every redraw sends POP_WINDOW.
     */
    private static final int STATUS_NEW = -1;

    /**
     * This is the only status stopTest removes.
     */
    private static final int STATUS_TESTING = 1;

    /**
     * Finished statuses, 2 and 3, are kept by cancelTest.
     */
    private static final int STATUS_SUCCESS = 2;

    private static final int STATUS_FAILURE = 3;

    private final NewWholeNetAcceptanceActivity activity;

    private final Handler mHandler;

    /**
     * Markers are in placement order, and the last one is always the one startTest tests. This may
     * be the caller's own list, so changes here show there too.
     */
    private final List<Marker> markerList;

    private final List<RoamInfoMark> roamInfoMarkList;

    /**
     * Set by startTest and cleared only by stopRunner.
     */
    private WifiMonitorTestActivity.TestRunner runner;

    /**
     * True from startTest until finishPoint or stopRunner.
     */
    private boolean mChecking = false;

    private boolean isBack = false;

    private boolean isClickBack = false;

    /**
     * The number of markers at the moment of setRoamMark; every roam recorded afterwards carries
     * it.
     */
    private int roamMarkIndex = 0;

    /**
     * The connection state after the last check; it becomes the "before" side of the next recorded
     * roam.
     */
    private String lastBssid;

    private int lastRssi;

    private int lastChannel;

    /**
     * These two flags make register, registerRoam and unregister idempotent, since Android throws
     * when unregistering a receiver that is not registered.
     */
    private boolean isRoamRegistered = false;

    private boolean isRegistered = false;

    /**
     * 测试点所在的地址和省份，测试开始时定位得到，随测试结果保存和上传
     */
    private String address = "";

    private String province = "";

    /**
     * Every network state change goes to recordRoam, which decides whether the access point
     * changed.
     */
    private final BroadcastReceiver roamReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recordRoam();
        }
    };

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 测试中断开Wi-Fi时提示取消
            if (mChecking && !WifiUtil.isWiFiConnect(context)) {
                // This is the same message startTest sends to show the cancel box over the point.
                mHandler.sendEmptyMessage(NewWholeNetAcceptanceActivity.CANCEL_TEST);
            }
        }
    };

    public AcceptanceNewDrawView(NewWholeNetAcceptanceActivity activity, InputStream picStream, Handler handler,
        List<Marker> markers, List<RoamInfoMark> roamlist) {
        super(activity, picStream, null);
        this.activity = activity;
        this.mHandler = handler;
        // A null list is replaced by a new empty list; otherwise the given lists are used
        // directly, not copied.
        this.markerList = markers == null ? new ArrayList<Marker>(16) : markers;
        this.roamInfoMarkList = roamlist == null ? new ArrayList<RoamInfoMark>(16) : roamlist;
    }

    public List<Marker> getMarkerList() {
        return markerList;
    }

    public List<RoamInfoMark> getRoamInfoMarkList() {
        return roamInfoMarkList;
    }

    /**
     * Returns the count, not the markers.
     */
    public int getMarkers() {
        return markerList.size();
    }

    public boolean isChecking() {
        return mChecking;
    }

    public void setChecking(boolean checking) {
        mChecking = checking;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    /**
     * 测试中返回或取消本点时由验收页在setBack(true)之后调用：返回时保存并退出（FINISH_TEST），
     * 取消时停下测试并去掉本点（STOP_TEST）
     */
    public void setIsClickBack(boolean clickBack) {
        isClickBack = clickBack;
        // Nothing is sent unless setBack(true) came first and a test is running.
        if (isBack && mChecking) {
            mHandler.sendEmptyMessage(isClickBack ? NewWholeNetAcceptanceActivity.FINISH_TEST
                    : NewWholeNetAcceptanceActivity.STOP_TEST);
        }
    }

    @Override
    public void setProjectBitmap(Bitmap projectBitmap) {
        this.projectBitmap = projectBitmap;
        // Like every marker change here, ends with setStartDraw(true).
        setStartDraw(true);
    }

    /**
     * 验收页与图纸坐标换算：画布上的点转成屏幕上的点
     */
    public PointF resetCoordinateViewToCanvas(float x, float y) {
        PointF viewPoint = new PointF();
        // Reads indices 0, 2, 4 and 5 of the inherited values array as x scale, x offset, y scale
        // and y offset, the layout Android's Matrix.getValues uses; skew is ignored. With scale 2
        // and offsets 10 and 20, the point (5, 5) becomes (20, 30).
        viewPoint.x = values[0] * x + values[2];
        viewPoint.y = values[4] * y + values[5];
        return viewPoint;
    }

    private WifiMonitorChecked getChecked() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(mContext);
        // The "wholeacceptance_continue" preference picks which of two key sets supplies the test
        // items.
        boolean isContinue = spUtil.getBoolean("wholeacceptance_continue", false);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(spUtil.getBoolean(isContinue ? "continue_signal" : "signal_strength", true));
        checked.setSameFre(spUtil.getBoolean(isContinue ? "continue_same" : "same_frequency", true));
        checked.setAdjustFre(spUtil.getBoolean(isContinue ? "continue_adj" : "adjacent_frequency", true));
        checked.setPing(spUtil.getBoolean(isContinue ? "continue_ping" : "ping_check", true));
        checked.setInternet(spUtil.getBoolean(isContinue ? "continue_internet" : "internet_performance", true));
        checked.setWebConnect(spUtil.getBoolean(isContinue ? "continue_web" : "web_connectivity", true));
        // Every item defaults to on except the AP association check.
        checked.setApRelate(spUtil.getBoolean(isContinue ? "continue_apass" : "ap_relate_quick", false));
        checked.setSafety(spUtil.getBoolean(isContinue ? "continue_safey" : "network_encryption", true));
        return checked;
    }

    /**
     * 在最后放置的测试点上开始测试
     */
    public void startTest() {
        // No-op without markers or while a test runs. The last marker is tested whatever its
        // status.
        if (markerList.isEmpty() || mChecking) {
            return;
        }
        final Marker marker = markerList.get(markerList.size() - 1);
        marker.setStatus(STATUS_TESTING);
        marker.setAcceptanceTime(System.currentTimeMillis());
        mChecking = true;
        isBack = false;
        activity.updateUIWhenStartCheck();
        // 测试中在该点上显示取消框
        mHandler.sendEmptyMessage(NewWholeNetAcceptanceActivity.CANCEL_TEST);
        // The location may arrive at any time; finishPoint uses whatever has arrived by then,
        // which is otherwise the previous point's values or the initial empty strings.
        AddressManager.getInstance().startLocal(mContext, new AddressManager.AddressCallBack() {
            @Override
            public void sendAddressCallBack(String pAddress, String pProvince) {
                address = pAddress;
                province = pProvince;
            }
        });
        runner = new WifiMonitorTestActivity.TestRunner(mContext, getChecked(),
                ScenesUtility.getWifiMonitorTimesFormSp(mContext, true), false);
        runner.collect(new WifiMonitorTestActivity.TestRunner.MonitorListener() {
            // Starts at 0, so the first step sends no progress.
            private int lastStep;

            @Override
            public void onStep(int stepName) {
                // 下一步开始即上一步结束，进度在每项结束时前进；同频、邻频两步同属干扰一项
                if (lastStep != 0 && !(lastStep == R.string.wifimonitor_detail_same
                        && stepName == R.string.wifimonitor_detail_adjust)) {
                    // For the steps signal, same, adjust and ping, this sends nothing, then one
                    // message (signal ended), nothing, then one message.
                    mHandler.sendEmptyMessage(NewWholeNetAcceptanceActivity.UPDATE_PROGRESS);
                }
                lastStep = stepName;
            }

            @Override
            public void onMonitor(WifiMonitor monitor, String sameTop3, String adjTop3) {
                // Finishes the marker captured at start, even if the list has changed since.
                finishPoint(marker, monitor, sameTop3, adjTop3);
            }
        });
        setStartDraw(true);
    }

    private void finishPoint(Marker marker, WifiMonitor monitor, String sameTop3, String adjTop3) {
        // The flag is cleared before the result message, so the acceptance page already sees the
        // test as ended.
        mChecking = false;
        monitor.setWifiMonitorAddress(address);
        monitor.setProvince(province);
        marker.setWifiMonitor(monitor);
        marker.setFinishTime(System.currentTimeMillis());
        // Only the signal check decides the status: a missing signal result counts as success, so
        // a failed ping still gives status 2.
        boolean success = monitor.getSignalResult() == null || monitor.getSignalResult().ismSignalSuccess();
        marker.setStatus(success ? STATUS_SUCCESS : STATUS_FAILURE);
        Message msg = mHandler.obtainMessage(NewWholeNetAcceptanceActivity.CHECK_FINISH);
        Bundle bundle = new Bundle();
        WifiInfo info = getWifiInfo();
        // The link speed is 0 when no connection info is available.
        bundle.putInt("linkspeed", info == null ? 0 : info.getLinkSpeed());
        bundle.putString("adjtop3", adjTop3);
        bundle.putString("sametop3", sameTop3);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setStartDraw(true);
    }

    /**
     * 用户取消测试：去掉还在测试或未确认的测试点
     */
    public void cancelTest() {
        stopRunner();
        // This removes a last marker with status -1 or 1, and keeps one that has finished.
        if (!markerList.isEmpty() && markerList.get(markerList.size() - 1).getStatus() != STATUS_SUCCESS
                && markerList.get(markerList.size() - 1).getStatus() != STATUS_FAILURE) {
            markerList.remove(markerList.size() - 1);
        }
        setStartDraw(true);
    }

    public void stopTest() {
        stopRunner();
        // An unconfirmed marker with status -1 is left in place.
        if (!markerList.isEmpty() && markerList.get(markerList.size() - 1).getStatus() == STATUS_TESTING) {
            markerList.remove(markerList.size() - 1);
        }
    }

    private void stopRunner() {
        // The flag is cleared even without a runner, so unregister can always call this.
        mChecking = false;
        if (runner != null) {
            runner.stop();
            runner = null;
        }
    }

    /**
     * 确认测试时记下测试点序号，之后发生的漫游记在该点上
     */
    public void setRoamMark() {
        // With three markers this stores 3, the number given to the third marker, because numbers
        // are list size + 1 when added.
        roamMarkIndex = markerList.size();
        WifiInfo info = getWifiInfo();
        // Without connection info the previous baseline stays.
        if (info != null) {
            lastBssid = info.getBSSID();
            lastRssi = info.getRssi();
            lastChannel = WifiUtil.getChannelFromFrequency(info.getFrequency());
        }
    }

    private WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    private void recordRoam() {
        WifiInfo info = getWifiInfo();
        // A missing BSSID leaves the baseline untouched.
        if (info == null || info.getBSSID() == null) {
            return;
        }
        String bssid = info.getBSSID();
        int channel = WifiUtil.getChannelFromFrequency(info.getFrequency());
        // A roam needs an earlier BSSID, a different current one and a running test. Changes
        // outside a test only move the baseline below.
        if (lastBssid != null && !lastBssid.equals(bssid) && mChecking) {
            RoamInfoMark mark = new RoamInfoMark();
            mark.setMarkIndex(roamMarkIndex);
            mark.setIndex(roamInfoMarkList.size());
            mark.setSsid(WifiUtil.initWifiName(info.getSSID()));
            mark.setBeforeBssid(lastBssid);
            mark.setBeforeChannel(lastChannel);
            mark.setBeforeSignal(lastRssi);
            // Channels above 14 count as 5G; for example, 36 gives 5G and 6 gives 2.4G.
            mark.setBeforFreBand(lastChannel > 14 ? "5G" : "2.4G");
            mark.setAfterBssid(bssid);
            mark.setAfterChannel(channel);
            mark.setAfterSignal(info.getRssi());
            mark.setAfterFreBand(channel > 14 ? "5G" : "2.4G");
            mark.setRoamTime(0);
            // Local time is formatted with an English locale, so digits stay ASCII.
            mark.setOccurTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            roamInfoMarkList.add(mark);
        }
        lastBssid = bssid;
        lastRssi = info.getRssi();
        lastChannel = channel;
    }

    public void registerRoam() {
        if (!isRoamRegistered) {
            // Both receivers listen to the same action but are registered separately, each at most
            // once.
            mContext.registerReceiver(roamReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            isRoamRegistered = true;
        }
    }

    public void register() {
        if (!isRegistered) {
            mContext.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            isRegistered = true;
        }
    }

    public void unregister() {
        if (isRoamRegistered) {
            mContext.unregisterReceiver(roamReceiver);
            isRoamRegistered = false;
        }
        if (isRegistered) {
            mContext.unregisterReceiver(wifiReceiver);
            isRegistered = false;
        }
        // Leaving also stops a running test, but keeps its marker.
        stopRunner();
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // Uses the inherited downPoint, not viewPoint, and rejects points on or outside the bitmap
        // edges.
        if (projectBitmap == null || downPoint.x <= 0 || downPoint.y <= 0 || downPoint.x >= projectBitmap.getWidth()
                || downPoint.y >= projectBitmap.getHeight()) {
            return;
        }
        // An unconfirmed point is ignored silently before the running-test and limit checks, so it
        // never triggers their toasts.
        if (!markerList.isEmpty() && markerList.get(markerList.size() - 1).getStatus() == STATUS_NEW) {
            return;
        }
        if (mChecking) {
            EasyToast.getInstence().showShort(mContext,
                    String.format(GetRes.getString(R.string.acceptance_first2), markerList.size()));
            return;
        }
        if (markerList.size() >= MAX_MARKERS) {
            EasyToast.getInstence().showShort(mContext, mContext.getString(R.string.acceptance_max50));
            return;
        }
        // The number is size + 1, so the fourth marker placed is numbered 4.
        markerList.add(new Marker(downPoint.x, downPoint.y, STATUS_NEW, markerList.size() + 1));
        setStartDraw(true);
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent motionEvent, Bitmap backgroundBitmap, float x, float y) {
    }

    @Override
    public void specialDragWork() {
    }

    @Override
    public void specialZoomWork() {
    }

    @Override
    public void drawViewWork(Canvas canvas) {
        int length = markerList.size();
        if (length == 0) {
            return;
        }
        // Markers are drawn first, then n markers are joined by n - 1 lines in placement order.
        for (int i = 0; i < length; i++) {
            drawMarker(canvas, markerList.get(i));
        }
        for (int i = 0; i < length - 1; i++) {
            drawLineBetweenMarker(canvas, markerList.get(i), markerList.get(i + 1));
        }
        if (markerList.get(length - 1).getStatus() == STATUS_NEW) {
            // This is sent on every redraw while the last marker has status -1.
            mHandler.sendEmptyMessage(NewWholeNetAcceptanceActivity.POP_WINDOW);
        }
    }

    @Override
    public void drawApViewWork(Canvas canvas) {
    }

    @Override
    public void drawPointsLineWork(Canvas canvas) {
    }

    /**
     * 长按删除最后一个已测的点；已保存的点由验收页按序号从数据库删除
     */
    @Override
    public void longClickWork() {
        // Ignored while a test runs. Otherwise the last marker goes, whatever its status.
        if (mChecking || markerList.isEmpty()) {
            return;
        }
        int last = markerList.size() - 1;
        markerList.remove(last);
        Message msg = mHandler.obtainMessage(NewWholeNetAcceptanceActivity.DELETE);
        // arg1 is the zero-based index of the removed marker, so removing the fifth sends 4.
        // DELETE_FINAL follows when the list becomes empty.
        msg.arg1 = last;
        mHandler.sendMessage(msg);
        if (markerList.isEmpty()) {
            mHandler.sendEmptyMessage(NewWholeNetAcceptanceActivity.DELETE_FINAL);
        }
        setStartDraw(true);
    }
}
