/*
 * Connects the device to a WPA-PSK network and reports the outcome, either by calling
 * connectSuccess on the owning HomeActivity or by sending message code 2 with the SSID to the
 * handler. addNetwork stores the target SSID, BSSID and state, arms a 15-second timeout and calls
 * startConnect. startConnect picks a random static address on the current prefix and enables
 * either a new or a saved configuration. A receiver registered in the constructor rechecks the
 * connection two seconds after each network-state broadcast: a match ends the attempt and a
 * mismatch reconnects, while the timeout allows one retry before failing. The static helpers reach
 * framework IP configuration classes and fields by name through reflection, logging lookup
 * failures instead of throwing.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.LogLevel;
import com.huawei.campus.mobile.libwlan.wlansurvey.log.SurveyLogger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wifi admin class, connects to wifi
 * 
 */
public class WifiAdmin {

    /**
     * Caller-supplied state that is passed unchanged to connectSuccess.
     */
    private int mState;

    /**
     * CONTEXT.
     */
    private Context mContext = null;

    private Handler mHandler;

    /**
     * WIFI service.
     */
    private WifiManager mWifiManager;

    /**
     * ssid.
     */
    private String mSSID;

    /**
     * bssid.
     */
    private String mBSSID;

    /**
     * Broadcast listener.
     */
    private boolean isBroadcastListener;

    /**
     * Logger
     */
    private static SurveyLogger logger = new SurveyLogger(
            LogLevel.ERROR, WifiAdmin.class.toString());

    /**
     * Created and registered in the constructor; it stays registered until unRegister is called
     * and carries the key of the current attempt.
     */
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Timeout timer of the connection attempt.
     */
    private Timer mTimer = null;

    private TimerTask mTimerTask;

    /**
     * Attempt counter that addNetwork resets to 1. The timeout handler retries while it is below
     * 2, giving at most two 15-second windows.
     */
    private int mCount = 1;

    private String dns1 = "8.8.8.8";
    private String dns2 = "8.8.4.4";
    private int preLength = 24;
    private String getWay = "169.254.2.1";

    /**
     * Default constructor.
     * 
     * @param context
     *            CONTEXT
     */
    public WifiAdmin(Context context, Handler handler) {
        // The context is later cast to HomeActivity in startConnect and onNotifyWifiConnected, so
        // it must be that activity.
        mHandler = handler;
        mContext = context;
        mWifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);

        // The receiver is registered here, so each instance needs a matching unRegister call to
        // release it.
        register();
    }

    public void myUnregisterReceiver(BroadcastReceiver broadcastreceiver) {
        mContext.unregisterReceiver(broadcastreceiver);
    }

    public void onNotifyWifiConnected(byte[] preSharedKey) {

        // Cancelling the timeout first keeps it from reporting a failure after success has been
        // seen.
        stopTimer();

        // Clearing the flag makes the receiver ignore later network-state broadcasts until
        // addNetwork starts another attempt.
        isBroadcastListener = false;
        // Success is reported only when a target SSID is set and CommonUtils.bytesisClear does not
        // report the key as cleared.
        if (mSSID != null && !CommonUtils.bytesisClear(preSharedKey)) {
            ((HomeActivity) mContext).connectSuccess(mSSID, mState, mBSSID,
                    preSharedKey);
        }

    }

    /**
     * Connect failed in here
     */
    public void onNotifyWifiConnectFailed(byte[] preSharedKey) {
        // Gives up when mCount has already reached 2, or when there is no SSID or key; otherwise
        // it raises mCount, rearms the timeout and connects again. Example: addNetwork sets mCount
        // to 1, the first timeout makes it 2 and retries, and the second timeout sends the failure
        // message.
        if (mCount >= 2 || mSSID == null || preSharedKey == null) {
            isBroadcastListener = false;
            Message msg = new Message();
            // Code 2, with an optional "ssid" entry, reports the failure to the handler; the key
            // is passed to CommonUtils.clearByte before sending.
            msg.what = 2;
            Bundle bundle = new Bundle();
            if (mSSID != null) {
                bundle.putString("ssid", mSSID);
            }

            CommonUtils.clearByte(preSharedKey);
            msg.setData(bundle);
            mHandler.sendMessage(msg);

        } else {
            mCount++;

            startTimer(preSharedKey);

            startConnect(mSSID, preSharedKey, mBSSID);

        }
    }

    /**
     * Start connect wifi.
     * 
     * @param ssid
     *            String
     * @param preSharedKey
     *            byte[]
     * @param state
     *            int
     * @param BSSID
     *            String
     */
    public void addNetwork(String ssid, byte[] preSharedKey, int state,
            String BSSID) {
        // A null SSID or key makes the call do nothing, and no message is sent.
        if (ssid != null && preSharedKey != null) {
            isBroadcastListener = true;
            mSSID = ssid;
            mState = state;
            mBSSID = BSSID;
            // Each new attempt starts with one retry available. The key also goes to the receiver
            // so its delayed check can report success or reconnect with it.
            mCount = 1;
            broadcastReceiver.setPreSharedKey(preSharedKey);

            // The timeout is armed before connecting, so a connect call that never yields a
            // matching broadcast still ends in onNotifyWifiConnectFailed.
            startTimer(preSharedKey);

            startConnect(ssid, preSharedKey, BSSID);

        }

    }

    /**
     * start connect
     * 
     * @param ssid
     * @param preSharedKey
     * @param BSSID
     */
    private void startConnect(String ssid, byte[] preSharedKey, String BSSID) {
        // create a new network connection
        WifiConfiguration mWifiConfiguration = null;
        WifiInfo info = mWifiManager.getConnectionInfo();
        String ippex = ((HomeActivity) mContext).getCurrentIpFrefix();
        SecureRandom ran = new SecureRandom();
        String ip = ippex + (ran.nextInt(252) + 2);
        boolean isEuqal;
        // When connection info exists, the loop redraws until the address differs from the
        // device's current one as rendered by intToIp.
        if (info != null) {
            String oldIp = intToIp(info.getIpAddress());
            isEuqal = ip.equals(oldIp);
            while (isEuqal) {
                StringBuffer ipbBuffer = new StringBuffer();
                ipbBuffer.append(ippex);
                ipbBuffer.append(ran.nextInt(252) + 2);
                ip = ipbBuffer.toString();
                isEuqal = ip.equals(oldIp);
            }
        }

        // A configuration already saved for the SSID is enabled as it is, keeping its own IP
        // settings; only a new configuration gets the random static address.
        WifiConfiguration tempConfig = IsExsits(ssid);
        if (tempConfig == null) {
            mWifiConfiguration = createWifiInfo(ssid, preSharedKey, BSSID);
            StaticIpSet ipSet = new StaticIpSet(mContext, ip);
            // The static IP is written into the configuration before addNetwork, so the network is
            // added with it.
            ipSet.saveStaticWifiConfig(mWifiConfiguration);
            int wcgID = mWifiManager.addNetwork(mWifiConfiguration);
            // Passing true to enableNetwork disables the other configured networks, so the device
            // associates with this one.
            mWifiManager.enableNetwork(wcgID, true);
        } else {
            mWifiConfiguration = tempConfig;
            mWifiManager.enableNetwork(mWifiConfiguration.networkId, true);
        }

    }

    /**
     * judge whether configuration exists
     * 
     * @param SSID
     *            SSID
     * @return WifiConfiguration
     */
    public WifiConfiguration IsExsits(String SSID) {

        // getConfiguredNetworks can return null, for example while Wi-Fi is off, and that case is
        // reported as no match.
        List<WifiConfiguration> existingConfigs = mWifiManager
                .getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        Iterator<WifiConfiguration> iterator = existingConfigs.iterator();
        WifiConfiguration configuration;
        while (iterator.hasNext()) {
            configuration = iterator.next();
            // Saved SSIDs are stored wrapped in double quotes, so the plain name is quoted before
            // comparing; the first match wins.
            if (configuration.SSID.equals("\"" + SSID + "\"")) {
                return configuration;
            }
        }
        return null;

    }

    public String intToIp(int ipAddress) {

        return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "."
                + (0xFF & ipAddress >> 16) + "." + (0xFF & ipAddress >> 24);
    }

    /**
     * Start timer.
     */
    private void startTimer(final byte[] preSharedKey) {
        // Replacing any earlier timer keeps a single 15-second timeout. Its task runs
        // onNotifyWifiConnectFailed on the Timer's own thread, not on the main thread.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                onNotifyWifiConnectFailed(preSharedKey);
            }
        };
        mTimer.schedule(mTimerTask, 15000L);
    }

    /**
     * Stop timer.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void register() {
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // Only network-state changes are delivered to the receiver.
        mContext.registerReceiver(broadcastReceiver, filter,
                WifiManager.NETWORK_STATE_CHANGED_ACTION, null);

    }

    public void unRegister() {
        myUnregisterReceiver(broadcastReceiver);
    }

    /**
     * Store hotspot information.
     * 
     * @param ssid
     *            SSID
     * @param preSharedKey
     *            key of the network
     * @param BSSID
     *            BSSID
     * @return configuration
     */
    private WifiConfiguration createWifiInfo(String ssid, byte[] preSharedKey,
            String BSSID) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // The BSSID is pinned only when it passes CommonUtils.checkMAC; otherwise any access point
        // with this SSID can be used.
        if (BSSID != null && CommonUtils.checkMAC(BSSID)) {
            config.BSSID = BSSID;
        }
        // The quoting matches how saved configurations store SSIDs, which both existence checks
        // rely on.
        config.SSID = "\"" + ssid + "\"";
        // Any saved network with the same SSID is removed, so the new configuration does not sit
        // beside an older one.
        WifiConfiguration tempConfig = isExsits(ssid);
        if (tempConfig != null) {
            mWifiManager.removeNetwork(tempConfig.networkId);
        }

        try {
            // A quoted value is read as an ASCII passphrase rather than a hex key. If decoding
            // fails, only a log line is written and preSharedKey stays unset.
            config.preSharedKey = "\"" + new String(preSharedKey, "UTF-8")
                    + "\"";
        } catch (UnsupportedEncodingException e) {
            logger.error("connect wifi error");
        }
        // hiddenSSID makes the device probe for the network even when the network does not
        // broadcast its name.
        config.hiddenSSID = true;
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedKeyManagement
                .set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.allowedPairwiseCiphers
                .set(WifiConfiguration.PairwiseCipher.TKIP);

        // Allowing both TKIP and CCMP for group and pairwise ciphers means access points using
        // either cipher are accepted.
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.status = WifiConfiguration.Status.ENABLED;

        return config;
    }

    /**
     * Judge if the wifi exist.
     * 
     * @param ssid
     *            SSID
     * @return matching WifiConfiguration, or null
     */
    private WifiConfiguration isExsits(String ssid) {
        List<WifiConfiguration> existingConfigs = mWifiManager
                .getConfiguredNetworks();
        if (null != existingConfigs) {
            int size = existingConfigs.size();
            for (int i = 0; i < size; i++) {
                if (("\"" + ssid + "\"").equals(existingConfigs.get(i).SSID)) {
                    return existingConfigs.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Network state broadcast listener.
     * 
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        private byte[] preSharedKey;

        public MyBroadcastReceiver() {
        }

        public void setPreSharedKey(byte[] preSharedKey) {
            this.preSharedKey = preSharedKey;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast schedules its own check two seconds later on the thread
            // running onReceive, so a burst of broadcasts produces several checks.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks are skipped while Wi-Fi is down or no attempt is active, which is
                        // how broadcasts after success or failure are ignored.
                        if (!CommonUtils.isWifiConnected(mContext)
                                || !isBroadcastListener) {
                            return;
                        }
                        WifiInfo connectedWifiInfo = mWifiManager
                                .getConnectionInfo();

                        // The SSID reported by the system goes through CommonUtils.praseSSID and
                        // is compared with mSSID; any other network triggers another connect to
                        // the target.
                        if (connectedWifiInfo != null
                                && CommonUtils.praseSSID(
                                        connectedWifiInfo.getSSID()).equals(
                                        mSSID)) {
                            /**
                             * The connection is successful
                             */
                            onNotifyWifiConnected(preSharedKey);

                        } else {
                            // Connect to the ssid
                            startConnect(mSSID, preSharedKey, mBSSID);
                        }
                    }
                }, 2000);
            }
        }
    }

    /**
     * Applies a static IP to config by reflection. It sets IpAssignment to STATIC through
     * setIpAssignment and builds a StaticIpConfiguration holding a LinkAddress of the address and
     * prefix length. It then sets the gateway and the DNS list, calls setStaticIpConfiguration,
     * and finishes with updateNetwork and saveConfiguration. An unknown enum constant surfaces as
     * IllegalArgumentException, which is caught here.
     */
    public static void setStaticIpConfiguration(SetIpInfo info) {
        WifiManager manager = info.getManager();
        WifiConfiguration config = info.getConfig();
        InetAddress ipAssress = info.getIpAddress();
        int prefixLength = info.getPrefixLength();
        InetAddress gatway = info.getGateway();
        InetAddress[] dns = info.getDns();
        try {
            // First set up IpAssignment to STATIC.
            Object ipAssignment = getEnumValue("android.net.IpConfiguration$IpAssignment",
                    "STATIC");
            callMethod(config, "setIpAssignment",
                    new String[] { "android.net.IpConfiguration$IpAssignment" },
                    new Object[] { ipAssignment });
            Object staticIpConfig = newInstance("android.net.StaticIpConfiguration");
            Object linkAddress = newInstance("android.net.LinkAddress",
                    new Class<?>[] { InetAddress.class, int.class },
                    new Object[] { ipAssress, prefixLength });
            setField(staticIpConfig, "ipAddress", linkAddress);
            setField(staticIpConfig, "gateway", gatway);
            ((List<InetAddress>) getField(staticIpConfig, "dnsServers", List.class)).clear();
            for (int i = 0; i < dns.length; ++i) {
                ((List<InetAddress>) getField(staticIpConfig, "dnsServers", List.class)).add(dns[i]);
            }
            callMethod(config, "setStaticIpConfiguration",
                    new String[] { "android.net.StaticIpConfiguration" },
                    new Object[] { staticIpConfig });
            // updateNetwork and saveConfiguration run after the reflective changes, so the
            // modified configuration is written back to the system.
            manager.updateNetwork(config);
            manager.saveConfiguration();
        } catch (IllegalArgumentException e) {
            logger.error("StaticIpSet");
        }
    }

    private static void callMethod(Object object, String methodName, String[] parameterTypes,
            Object[] parameterValues) {
        // Parameter types are given as class names and resolved at run time. getDeclaredMethod
        // sees only methods declared by the object's runtime class, not inherited ones.
        Class<?>[] parameterClasses = new Class<?>[parameterTypes.length];
        try {
            for (int i = 0; i < parameterTypes.length; i++) {
                parameterClasses[i] = Class.forName(parameterTypes[i]);
            }
            Method method = object.getClass().getDeclaredMethod(methodName, parameterClasses);
            method.invoke(object, parameterValues);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            logger.error("StaticIpSet");
        }

    }

    private static Object getEnumValue(String enumClassName, String enumValue) {
        Enum e = null;
        try {
            Class<Enum> enumClz = (Class<Enum>) Class.forName(enumClassName);
            // Enum.valueOf throws IllegalArgumentException for an unknown constant; that is not
            // caught here and reaches the caller. A missing class returns null.
            return Enum.valueOf(enumClz, enumValue);
        } catch (ClassNotFoundException e1) {
            logger.error("StaticIpSet");
        }
        return e;
    }

    private static Object newInstance(String className) {
        return newInstance(className, new Class<?>[0], new Object[0]);
    }

    private static Object newInstance(String className, Class<?>[] parameterClasses,
            Object[] parameterValues) {
        Object o = null;
        try {
            Class<?> clz = Class.forName(className);
            // getConstructor finds only public constructors whose parameter types match exactly;
            // any failure is logged and null is returned.
            Constructor<?> constructor = clz.getConstructor(parameterClasses);
            return constructor.newInstance(parameterValues);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            logger.error("StaticIpSet");
        }
        return o;
    }

    /**
     * Sets the public enum field "ipAssignment" from a constant name, such as "STATIC", through
     * setEnumField.
     */
    public static void setIpAssignment(String assign , WifiConfiguration wifiConf) {
        setEnumField(wifiConf, assign, "ipAssignment");
    }

    public static int inetAddressToInt(InetAddress inetAddr)
    {
        byte [] addr = inetAddr.getAddress();
        if (addr.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address");
        }
        return ((addr[3] & 0xff) << 24) | ((addr[2] & 0xff) << 16) |
                ((addr[1] & 0xff) << 8) | (addr[0] & 0xff);
    }

    private Object getFieldValue(Object obj, String name) {
        Object out = null;
        try {
            // getField searches public fields, including inherited ones; every failure is logged
            // and yields null.
            Field f = obj.getClass().getField(name);
            out = f.get(obj);
        } catch (NoSuchFieldException e) {
            logger.error("StaticIpSet");
        } catch (IllegalAccessException e) {
            logger.error("StaticIpSet");
        } catch (IllegalArgumentException e) {
            logger.error("StaticIpSet");
        }
        return out;
    }

    private static void setDNS(InetAddress dns, WifiConfiguration wifiConf) {
        // linkProperties is read as a public field and mDnses as a private one, and the list is
        // then replaced by the single given server. A missing linkProperties field makes the call
        // do nothing.
        Object linkProperties = getField(wifiConf, "linkProperties", List.class);
        if (linkProperties == null) {
            return;
        }
        ArrayList<InetAddress> mDnses = (ArrayList<InetAddress>) getDeclaredField(
                linkProperties, "mDnses");
        mDnses.clear();
        mDnses.add(dns);
    }

    public static Object getField(Object obj, String name, Class<List> listClass) {
        Field f = null;
        try {
            // A missing field or a failed read is logged and null is returned, so callers must
            // check the result.
            f = obj.getClass().getField(name);
        } catch (NoSuchFieldException e) {
            logger.error("connect wifi error");
        }

        Object out = null;
        if (null != f) {
            try {
                out = f.get(obj);
            } catch (IllegalAccessException e) {
                logger.error("connect wifi error");
            } catch (IllegalArgumentException e) {
                logger.error("connect wifi error");
            }
        }
        return out;
    }

    public static Object getDeclaredField(Object obj, String name) {
        Field f = null;
        try {
            // getDeclaredField looks only at the exact runtime class, so fields declared in
            // superclasses are not found. The field is made accessible first so private fields can
            // be read.
            f = obj.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            logger.error("connect wifi error");
        }

        Object out = null;
        if (null != f) {
            try {
                try {
                    setFieldAccessible(f, true);
                    out = f.get(obj);
                } catch (SecurityException e) {
                    logger.error("connect wifi error");
                }
            } catch (IllegalAccessException e) {
                logger.error("connect wifi error");
            } catch (IllegalArgumentException e) {
                logger.error("connect wifi error");
            }
        }
        return out;
    }

    private static void setFieldAccessible(final Field field, final boolean accessible) {
        // setAccessible runs inside doPrivileged, so it is performed with this code's own
        // privileges under a security manager.
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                field.setAccessible(accessible);
                return null;
            }
        });
    }

    public static void setEnumField(WifiConfiguration obj, String value, String name) {
        try {
            Field f = obj.getClass().getField(name);
            // The field's declared type supplies the enum class, so the name must match one of its
            // constants; a mismatch throws IllegalArgumentException, which is logged.
            f.set(obj, Enum.valueOf((Class<Enum>) f.getType(), value));
        } catch (NoSuchFieldException e) {
            logger.error("connect wifi error");
        } catch (IllegalArgumentException e) {
            logger.error("connect wifi error");
        } catch (IllegalAccessException e) {
            logger.error("connect wifi error");
        }
    }

    private static void setField(Object object, String fieldName, Object value) {
        try {
            // Unlike getDeclaredField, this does not call setAccessible, so writing a field that
            // is not accessible from here fails with IllegalAccessException, which is logged.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.set(object, value);
        } catch (NoSuchFieldException e) {
            logger.error("StaticIpSet");
        } catch (IllegalAccessException e) {
            logger.error("StaticIpSet");
        } catch (IllegalArgumentException e) {
            logger.error("StaticIpSet");
        }

    }

}
