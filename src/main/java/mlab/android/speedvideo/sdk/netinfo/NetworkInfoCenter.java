/*
 * Gathers telephony and network facts for the SDK. These are cell and eNodeB IDs split out of a
 * cell identity's bits, MCC and MNC, the local IPv4 address, the network type, the device model,
 * device and subscriber IDs, and the operator code and name. Several readers first check
 * SimUtil.isMultiSim and ask a CellInfoProvider for the network type. When that type is not -1,
 * they take their answer from the provider or the default data subscription; otherwise they fall
 * back to the default TelephonyManager. The bit helpers are static and pure, while getCellId and
 * getEnodeBId choose the LTE or non-LTE split from getNetworkType2.
 */
package mlab.android.speedvideo.sdk.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import mlab.android.speedvideo.sdk.network.CellInfoProvider;
import mlab.android.speedvideo.sdk.netinfo.network.DeviceInfo;
import mlab.android.speedvideo.sdk.network.SimUtil;
import mlab.android.speedvideo.sdk.util.HashUtils;

public class NetworkInfoCenter {

    private static final String TAG = NetworkInfoCenter.class.getName();

    /**
     * Keeps only the low bits of cellID as the cell part: 8 bits when the type name contains 'lte'
     * in any case, 16 otherwise. With 0x1A2B3C that is 0x3C = 60 for LTE and 0x2B3C = 11068
     * otherwise, and shorter binary strings are used whole. Negative IDs also work, since
     * toBinaryString gives all 32 two's-complement bits.
     */
    public static int cellIdFromBits(int cellID, String networkTypeName) {
        int result = -1;
        String cellIDStr = Integer.toBinaryString(cellID);
        try {
            if (networkTypeName != null && networkTypeName.toLowerCase().contains("lte")) {
                int idLen = cellIDStr.length();
                int eNodeBIDBitsNum = 8; // LTE小区ID占低8位
                if(idLen - eNodeBIDBitsNum > 0){
                    cellIDStr = cellIDStr.substring(idLen - eNodeBIDBitsNum);
                } else {
                    cellIDStr = cellIDStr.substring(0);
                }
            } else {
                int idLen = cellIDStr.length();
                int cellBitsNum = 16; // 小区ID占16位
                if(idLen - cellBitsNum > 0){
                    cellIDStr = cellIDStr.substring(idLen - cellBitsNum);
                } else {
                    cellIDStr = cellIDStr.substring(0);
                }
            }
            result = binaryToInt(cellIDStr);
        } catch (Exception e) {
            Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID转化错误", e);
            result = -1;
        }
        return result;
    }

    /**
     * 二进制转整型
     * 
     * @param binaryStr 二进制字符串
     * @return 整数值
     */
    public static int binaryToInt(String binaryStr) {
        // Sums each digit times 2 raised to its place, most significant first: '101' gives 4+0+1 =
        // 5, and '' gives 0. Each character is taken as its code minus '0', so only '0' and '1'
        // are expected.
        int len = binaryStr.length();
        int sum = 0;
        int pow = len - 1;
        for (int i = 0; i < len; i++) {
            sum += (binaryStr.charAt(i) - 48) * Math.pow(2, pow--);
        }
        return sum;
    }

    /**
     * Created on the first getInstance call with no locking; the field is public and can also be
     * set directly.
     */
    public static NetworkInfoCenter instance;

    public static NetworkInfoCenter getInstance() {
        if (instance == null) {
            instance = new NetworkInfoCenter();
        }
        return instance;
    }

    /**
     * cellID转化为eNodeBID，去掉低位的小区ID部分
     * 
     * @param cellID 当前基站的小区ID子码
     * @param networkTypeName 网络类型名，包含lte时按LTE处理
     * @return eNodeBID，失败返回-1
     */
    public static int enodeBIdFromBits(int cellID, String networkTypeName) {
        // The counterpart of cellIdFromBits: it drops the low 8 (LTE) or 16 bits and converts what
        // is left, so 0x1A2B3C gives 0x1A2B = 6699 for LTE and 0x1A = 26 otherwise. When the
        // binary string is shorter than the dropped width, substring throws and -1 is returned; a
        // string of exactly that width leaves '' and gives 0.
        int enodeBID =-1;
        try {
            String cellIDStr = Integer.toBinaryString(cellID);
            String enodeBIDStr = "";
            if (networkTypeName != null && networkTypeName.toLowerCase().contains("lte")) {
                int enodeBIDBitsNum = 8; // LTE小区ID占低8位
                enodeBIDStr = cellIDStr.substring(0, cellIDStr.length() - enodeBIDBitsNum);
            } else {
                int 小区ID = 16; // 小区ID占16位
                enodeBIDStr = cellIDStr.substring(0, cellIDStr.length() - 小区ID);
            }
            enodeBID = binaryToInt(enodeBIDStr);
        } catch (Exception e) {
            enodeBID = -1;
        }
        return enodeBID;
    }

    /**
     * 获得移动网络代码MNC，即运营商代码第4位起的部分
     * 
     * @param networkOperator 运营商代码（MCC+MNC）
     * @return MNC，长度不足5位时返回空串
     */
    public static String getMnc(String networkOperator) {
        // Needs at least 5 characters; '12345' gives MNC '45', and substring(3) keeps a 2- or
        // 3-digit MNC whole.
        if (networkOperator != null && networkOperator.length() >= 5)
            return networkOperator.substring(3);
        else
            return "";
    }

    /**
     * 获得移动国家代码MCC，即运营商代码的前三位
     * 
     * @param networkOperator 运营商代码（MCC+MNC）
     * @return MCC，长度不足5位时返回空串
     */
    public static String getMcc(String networkOperator) {
        if (networkOperator != null && networkOperator.length() >= 5)
            return networkOperator.substring(0, 3);
        else
            return "";
    }

    public int getCellId(Context context, String cellIdStr) {
        // Only an LTE type from getNetworkType2 gets a label, which contains 'lte' once
        // lowercased; every other type passes null and gets the 16-bit split. Non-numeric, zero or
        // negative strings give -1.
        int type = getNetworkType2(context);
        String network_type = null;
        int cellId = -1;
        if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            network_type = "NETWORK_TYPE_LTE";
        }
        try {
            cellId = Integer.parseInt(cellIdStr);
            if (cellId <= 0) {
                cellId = -1;
            } else {
                cellId = cellIdFromBits(cellId, network_type);
            }
        } catch (Exception e) {
            Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID格式错误， cellID：" + cellIdStr);
            cellId = -1;
        }
        return cellId;
    }

    /**
     * Retrieves if the device is connected to WiFi.
     * @param context the application context
     * @return true if on WIFI network
     */
    public boolean isWifi(final Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when nothing is connected, which reads as not Wi-Fi.
        final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public int getEnodeBId(Context context, String cellIdStr) {
        // Same parsing and LTE choice as getCellId, but it returns the high bits from
        // enodeBIdFromBits instead of the low ones.
        int type = getNetworkType2(context);
        String network_type = null;
        int cellId = -1;
        if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            network_type = "NETWORK_TYPE_LTE";
        }
        try {
            cellId = Integer.parseInt(cellIdStr);
            if (cellId <= 0) {
                cellId = -1;
            } else {
                cellId = enodeBIdFromBits(cellId, network_type);
            }
        } catch (Exception e) {
            Log.i(TAG, "InfoCenter 获取eNodeBID时，cellID格式错误， cellID：" + cellIdStr);
            cellId = -1;
        }
        return cellId;
    }

    public String getLocalIp() {
        String hostIp = "";
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;
            // Each match overwrites hostIp, so the last non-loopback IPv4 address in enumeration
            // order wins; the result is '' when there is none or the listing fails.
            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();

                    // 过滤掉回环地址，只取IPv4地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        hostIp = ia.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return hostIp;
    }

    public String getNetworkTypeName(Context context) {
    	SimUtil utilImpl = new SimUtil();
    	CellInfoProvider util = utilImpl.getCellInfoProvider(context);
    	
        // The provider's numeric type is mapped through HashUtils only on multi-SIM devices below
        // Lollipop (API 21), and only when that type is known; every other case asks the provider
        // for its cell info text.
        if (SimUtil.isMultiSim(context) && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            int defaultNetwork = util.getNetworkType(context);
            if (defaultNetwork != -1) {
                return HashUtils.toNetworkType(String.valueOf(defaultNetwork));
            }
        }

        return util.getCellInfo(context);
    }

    public int getNetworkType2(Context context) {
        // On multi-SIM devices the provider's type wins unless it reports -1; then the default
        // TelephonyManager's type is used.
        if (SimUtil.isMultiSim(context)) {
        	SimUtil utilImpl = new SimUtil();
        	CellInfoProvider util = utilImpl.getCellInfoProvider(context);
            int defaultNetwork = util.getNetworkType(context);
            if (defaultNetwork != -1) {
                return defaultNetwork;
            }
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkType();
    }

    public DeviceInfo getDeviceInfo(){
        DeviceInfo dev_info = new DeviceInfo();
        dev_info.setModel(android.os.Build.MODEL);
        // VERSION.SDK is the API level as a string, while RELEASE is the user-visible version.
        dev_info.setSdk(android.os.Build.VERSION.SDK);
        dev_info.setRelease(android.os.Build.VERSION.RELEASE);
        dev_info.setBrand(android.os.Build.BRAND);
        return dev_info;
    }

    public String getDeviceId2(Context context) {
        String imei = null;
        try {
            if (SimUtil.isMultiSim(context)) {
            	SimUtil utilImpl = new SimUtil();
            	CellInfoProvider util = utilImpl.getCellInfoProvider(context);
                int defaultNetwork = util.getNetworkType(context);
                if (defaultNetwork != -1) {
                    // Reads the device ID of the SIM slot holding the default data subscription;
                    // any exception, such as a SecurityException when phone-state permission is
                    // missing, makes the method return null.
                    return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                            .getDeviceId(SubscriptionManager.getSlotIndex(SubscriptionManager.getDefaultDataSubscriptionId()));
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {

            imei = null;
        }
        return imei;
    }

    public String getSubscriberId2(Context context) {
        String imsi = null;
        try {
            if (SimUtil.isMultiSim(context)) {
            	SimUtil utilImpl = new SimUtil();
            	CellInfoProvider util = utilImpl.getCellInfoProvider(context);
                int defaultNetwork = util.getNetworkType(context);
                if (defaultNetwork != -1) {
                    imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                            .createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId()).getSubscriberId();
                }
            }
            // The default subscriber ID is used when the multi-SIM lookup was skipped or gave
            // null, the text 'null' or an empty string.
            if (imsi == null || "null".equals(imsi) || "".equals(imsi)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
            // 获取失败时返回已取得的值
        }

        return imsi;
    }

    public String getOperatorCode(Context context) {
        if (SimUtil.isMultiSim(context)) {
        	SimUtil utilImpl = new SimUtil();
        	CellInfoProvider util = utilImpl.getCellInfoProvider(context);
            int defaultNetwork = util.getNetworkType(context);
            if (defaultNetwork != -1) {
                // MCC and MNC of the provider's default network are joined into one operator code,
                // the same shape that getMcc and getMnc split.
                return util.getMcc(context, defaultNetwork) + util.getMnc(context, defaultNetwork);
            }
        }
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // '00000' is returned when no TelephonyManager exists or it reports an empty operator, so
        // getMcc and getMnc still get 5 characters and return '000' and '00'.
        if (telManager == null) {
            return "00000";
        }

        String operator = telManager.getNetworkOperator();

        if (operator.equals("")) {
            operator = "00000";
        }

        return operator;
    }

    public String getOperatorName(Context context) {
        if (SimUtil.isMultiSim(context)) {
        	SimUtil utilImpl = new SimUtil();
        	CellInfoProvider util = utilImpl.getCellInfoProvider(context);
            int defaultNetwork = util.getNetworkType(context);
            // As in getOperatorCode, the provider answers on multi-SIM devices with a known type;
            // otherwise the default network operator name is returned.
            if (defaultNetwork != -1) {
                return util.getOperatorName(context, defaultNetwork);
            }
        }
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getNetworkOperatorName();
    }
}
