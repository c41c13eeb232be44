/*
 * Times the stages of one Wi-Fi connection attempt from network-state broadcasts and reports the
 * durations. Each CONNECTING, AUTHENTICATING, OBTAINING_IPADDR and CONNECTED state is timestamped,
 * and the gaps between them are stored in an ApRelateParam. Pairs of boolean flags act as a small
 * state machine that tells the first occurrence of each state from later ones. On the first
 * CONNECTED the filled param goes to WifiChangeCallBack. On DISCONNECTED the last stage reached
 * goes to WifiErrorCallBack. Both paths then reset all per-attempt state, and all three callbacks
 * must be set before broadcasts arrive because they are called without null checks.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.ApRelateParam;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

public class APConnectBroadcastReiver extends BroadcastReceiver {

    /**
     * Receives the finished ApRelateParam together with the CONNECTED intent.
     */
    private APConnectBroadcastReiver.WifiChangeCallBack callBack;

    /**
     * Receives the name of the last stage reached when the link drops.
     */
    private WifiErrorCallBack errorCallBack;

    /**
     * Receives the very first association timestamp.
     */
    private WiFiFirstAssociateCallBack firstCallBack;

    /**
     * Collects the durations for the current attempt and is replaced by a fresh instance in
     * clearStatus, so each attempt starts from an empty param.
     */
    private ApRelateParam apParam = new ApRelateParam();

    // 用于判断总共连接了几次wifi
    private boolean isFirstConnecting = true;

    /**
     * Set once the first CONNECTING has been seen, so the next CONNECTING closes the association
     * phase.
     */
    private boolean isSecondConnecting = false;

    private boolean isFirstAuthen = true;

    private boolean isSecondAuthen = false;

    private boolean isThirdConnecting = false;

    private boolean isFirstObtain = true;

    private boolean isSecondObtain = false;

    /**
     * Records whether a second OBTAINING_IPADDR arrived, because the DHCP time can only be
     * measured from two such events.
     */
    private boolean hasScendObtain = false;

    private boolean isFirstConnected = true;

    // 第一次连接的时间,用于计算关联时长
    private long firstConnecting = 0;

    // 第二次连接的时间,用于计算关联时长
    private long secondConnectingTime = 0;

    // 第一次认证的时间,用于计算认证时长
    private long firstAuthen = 0;

    // 第二次认证的时间,用于计算认证时长和获取密钥时长
    private long secondAuthen = 0;

    // 第一次获取IP时间,用于计算dhcp时长
    private long firstObtain = 0;

    // 第二次获取IP时间,用于计算dhcp时长
    private long secondObtain = 0;

    // 测试完成的时间
    private long firstConnected = 0;

    // 第一次关联时间
    private long firstAssociateTime = 0;

    // 记录出错情况
    private String errorMes = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A zero timestamp means that stage has not been recorded yet, so every duration below is
        // computed only when both of its ends are non-zero.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.DetailedState state = info.getDetailedState();
            if (NetworkInfo.DetailedState.CONNECTING.equals(state)) {
                Log.e("sym", "connecting");
                // firstAssociateTime is never reset in clearStatus, so this callback fires only
                // once for the life of this receiver instance.
                if (isZero(firstAssociateTime)) {
                    firstAssociateTime = System.currentTimeMillis();
                    apParam.setFirstAssociating(firstAssociateTime);
                    firstCallBack.sendWiFiFirst(firstAssociateTime);
                }
                if (isFirstConnecting) {
                    Log.e("sym", "1");
                    firstConnecting = System.currentTimeMillis();
                    apParam.setLastAssociatingTime(firstConnecting);
                    isFirstConnecting = false;
                    isSecondConnecting = true;
                    errorMes = "isFirstConnecting";
                }
                else if (isSecondConnecting) {
                    Log.e("sym", "2");
                    secondConnectingTime = System.currentTimeMillis();

                    // 关联完成 相减
                    if (!isZero(firstConnecting)) {
                        // Association ends at the first AUTHENTICATING if one came, otherwise at
                        // the second CONNECTING: CONNECTING at 1000, AUTHENTICATING at 1200 and
                        // CONNECTING at 1500 give 200, while without the AUTHENTICATING the result
                        // is 500.
                        if (!isZero(firstAuthen)) {
                            long associate = firstAuthen - firstConnecting;
                            apParam.setAsociateTime(associate);
                        }
                        else {
                            long associate = secondConnectingTime - firstConnecting;
                            apParam.setAsociateTime(associate);
                            Log.e("sym", "associate :" + associate);
                        }
                    }
                    isSecondConnecting = false;
                    isThirdConnecting = true;
                    errorMes = "isSecondConnecting";
                }
                else if (isThirdConnecting) {

                    Log.e("sym", "5");

                    // 重新连接，不需要处理
                    errorMes = "isThirdConnecting";

                }
            }
            else if (NetworkInfo.DetailedState.AUTHENTICATING.equals(state)) {
                if (isFirstAuthen) {
                    Log.e("sym", "3");
                    firstAuthen = System.currentTimeMillis();
                    isFirstAuthen = false;
                    isSecondAuthen = true;
                    errorMes = "isFirstAuthen";

                }
                else if (isSecondAuthen) {
                    Log.e("sym", "4");
                    secondAuthen = System.currentTimeMillis();
                    if (!isZero(firstAuthen)) {
                        long authen = secondAuthen - firstAuthen;
                        apParam.setAuthenTime(authen);
                        Log.e("sym", "authen :" + authen);

                    }
                    errorMes = "isSecondAuthen";

                }
            }
            else if (NetworkInfo.DetailedState.OBTAINING_IPADDR.equals(state)) {
                if (isFirstObtain) {

                    Log.e("sym", "6");

                    firstObtain = System.currentTimeMillis();
                    // Key negotiation is timed from the last AUTHENTICATING to the first
                    // OBTAINING_IPADDR: authentication at 2000 and obtaining at 2300 give 300.
                    if (!isZero(secondAuthen)) {
                        long getkey = firstObtain - secondAuthen;
                        apParam.setGetKeyTime(getkey);

                        Log.e("sym", "getkey :" + getkey);

                    }

                    isFirstObtain = false;
                    isSecondObtain = true;
                    errorMes = "isFirstObtain";

                }
                else if (isSecondObtain) {
                    Log.e("sym", "7");

                    secondObtain = System.currentTimeMillis();
                    // DHCP time is the gap between the first and the latest OBTAINING_IPADDR.
                    if (!isZero(firstObtain)) {
                        long getDHCP = secondObtain - firstObtain;
                        apParam.setDhcpTime(getDHCP);

                        Log.e("sym", "getDHCP :" + getDHCP);

                    }
                    hasScendObtain = true;
                    errorMes = "isSecondObtain";

                }
            }
            else if (NetworkInfo.DetailedState.CONNECTED.equals(state)) {
                if (isFirstConnected) {

                    Log.e("sym", "8");

                    firstConnected = System.currentTimeMillis();
                    // Whatever remains between the last OBTAINING_IPADDR and CONNECTED is stored
                    // as other time.
                    if (!isZero(secondObtain)) {

                        long otherTime = firstConnected - secondObtain;
                        apParam.setOtherTime(otherTime);
                        Log.e("sym", "otherTime :" + otherTime);

                    }
                    // With only one OBTAINING_IPADDR the DHCP time cannot be measured, and -1
                    // marks it as missing.
                    if (!hasScendObtain) {
                        apParam.setDhcpTime(-1L);
                    }
                    apParam.setEndTiming(firstConnected);
                    // endTest resets every flag to its start value, so isFirstConnected is cleared
                    // afterwards; further CONNECTED broadcasts are then ignored until a
                    // DISCONNECTED resets the state again.
                    endTest(intent, apParam);
                    isFirstConnected = false;
                }
            }
            else if (NetworkInfo.DetailedState.DISCONNECTED.equals(state)) {
                long disconnectTime = System.currentTimeMillis();
                apParam.setLastFinishTiming(disconnectTime);
                AcceptanceLogger.getInstence().log("e", "APconnect", " 掉线了 errorMes :" + errorMes);
                // errorMes holds the last stage entered and is not cleared on CONNECTED, so a drop
                // after success still reports the last stage; it is emptied below, so a repeated
                // DISCONNECTED sends nothing.
                if (!StringUtils.isEmpty(errorMes)) {
                    errorCallBack.sendWifiError(errorMes);
                    Log.e("sym", "errorMes :" + errorMes);
                    AcceptanceLogger.getInstence().log("e", "APconnect", "errorMes :" + errorMes);
                }
                errorMes = "";
                clearStatus();
            }
        }
    }
    
    /**
     * Hands the param to the change callback before clearStatus swaps in a new object, so the
     * receiver of the callback keeps the only reference to the finished result.
     */
    private void endTest(Intent intent, ApRelateParam apParam) {
        callBack.sendWifiChange(intent, apParam);
        clearStatus();
    }
    
    /**
     * Autoboxes the primitive timestamps and unboxes them again for the comparison with 0.
     */
    private boolean isZero(Long f) {
        return Long.compare(f, 0L) == 0;
    }
    
    /**
     * Restores every per-attempt flag and timestamp, but leaves errorMes, firstAssociateTime and
     * secondConnectingTime unchanged.
     */
    private void clearStatus() {
        apParam = new ApRelateParam();
        isFirstConnecting = true;
        isSecondConnecting = false;
        isFirstAuthen = true;

        isSecondAuthen = false;
        isThirdConnecting = false;
        isFirstObtain = true;
        isSecondObtain = false;
        hasScendObtain = false;
        isFirstConnected = true;
        // 第一次连接的时间,用于计算关联时长
        firstConnecting = 0;
        // 第一次认证的时间,用于计算认证时长
        firstAuthen = 0;
        // 第二次认证的时间,用于计算认证时长和获取密钥时长
        secondAuthen = 0;
        // 第一次获取IP时间,用于计算dhcp时长
        firstObtain = 0;
        // 第二次获取IP时间,用于计算dhcp时长
        secondObtain = 0;

        firstConnected = 0;
    }

    public interface WifiChangeCallBack {
        void sendWifiChange(Intent wifiIntent, ApRelateParam apParam);

    }
    
    public interface WiFiFirstAssociateCallBack {
        void sendWiFiFirst(Long firstAssociateTime);
    }

    public interface WifiErrorCallBack {
        void sendWifiError(String errorMes);
    }
    
    public void setCallBack(WifiChangeCallBack callBack) {
        this.callBack = callBack;
    }

    public void setErrorCallBack(WifiErrorCallBack errorCallBack) {
        this.errorCallBack = errorCallBack;
    }
    
    public void setWiFiFirstCallBack(WiFiFirstAssociateCallBack callback) {
        this.firstCallBack = callback;
    }
}
