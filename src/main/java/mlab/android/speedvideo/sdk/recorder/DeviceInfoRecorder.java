/*
 * Collects device, carrier, cell and Wi-Fi details into one DeviceInfo snapshot for a playback
 * session. onInitBuffer takes the Context from a valid EventMessage and fills the static fields on
 * a background thread. It then registers this object with the ListenerRegistry and starts the CPU
 * monitor, so onSignalUpdate callbacks can fill cell and network fields while that thread is still
 * running. The thread and the callbacks write some of the same fields (network type, cell id,
 * ipAddress) with no ordering between them, so the last writer wins. stop unregisters, stops the
 * monitor and overwrites the CPU and memory fields with the monitor's figures.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.util.AppIdentifier;
import mlab.android.speedvideo.sdk.util.BuildInfoReader;
import mlab.android.speedvideo.sdk.util.CellInfoParser;
import mlab.android.speedvideo.sdk.util.DataFormatter;
import mlab.android.speedvideo.sdk.util.HashUtils;
import mlab.android.speedvideo.sdk.util.PhoneBasicInfo;
import mlab.android.speedvideo.sdk.util.PhoneBasicInfoReader;
import mlab.android.speedvideo.sdk.metrics.CpuRateMonitor;
import mlab.android.speedvideo.sdk.metrics.WifiScanHelper;
import mlab.android.speedvideo.sdk.netinfo.NetworkInfoCenter;
import mlab.android.speedvideo.sdk.network.CellInfoProvider;
import mlab.android.speedvideo.sdk.network.ListenerRegistry;
import mlab.android.speedvideo.sdk.network.NetworkStats;
import mlab.android.speedvideo.sdk.network.SensorListener;
import mlab.android.speedvideo.sdk.network.SimUtil;

public class DeviceInfoRecorder implements SensorListener {

    private static final String LOG_TAG = DeviceInfoRecorder.class.getName();
    /**
     * Latches once onSignalUpdate has set a network type that is neither null nor the string
     * "null". After that, signal updates no longer refresh network type, Wi-Fi details, lac or
     * cellId.
     */
    private boolean basicInfoReady = false;
    /**
     * Becomes true once the cell info string is non-empty. Unless
     * SVConfig.OBTAIN_PERMISSION_LOCATION is set, later signal updates then stop refreshing the
     * cell fields.
     */
    private boolean locationReady = false;
    /**
     * Null until onInitBuffer accepts a message. collectWifiInfo and onSignalUpdate read it, so
     * both rely on onInitBuffer having run first.
     */
    private Context context;
    /**
     * Started in onInitBuffer and stopped in stop. At stop, its app and system CPU rates become
     * the cpuRate and memRate of the snapshot.
     */
    private CpuRateMonitor bufferRecorder = new CpuRateMonitor();

    /**
     * One instance, mutated in place and handed out by getDeviceInfo, so holders of the reference
     * see every later update.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();
    private SVInitInfo svInitInfo;
    private RecorderProvider listener;

    public DeviceInfoRecorder(RecorderProvider listener){
        this.listener= listener;
    }

    /**
     * Mutable holder of the collected values. lac and cellId start at 65535, the same value toInt
     * returns for text that is not a number, so 65535 reads as unset. The other ints start at 0
     * and the strings start null.
     */
    public class DeviceInfo implements IndexSetData {

        private String appId;  //appId, key
        private String imei;     //手机唯一标识码
        private String deviceModel; //设备型号
        private String osVersion; //操作系统版本
        private String networkType; //网络连接类型
        private String carrier; //运营商
        private String ipAddress; //ip地址
        private String cellInfo; //基站id，与运营商强相关
        private int lac=65535;
        private int cellId=65535;
        private int networkGeneration;
        private int signalLevel;

        private String imsi;
        private String province; //手机ip地址解析出来的省份
        private String phoneType; //phoneType 手机类型
        private String operatorCode; //运营商mmc码
        private String operatorName; //运营商mnc码
        private int simState; //sim卡状态
        private String cellLabel; //基站标记
        private int radioType; //无线接入类型

        //Cpu使用率与内存使用率
        private String cpuRate;
        private String memRate;

        private int rssi;

        private String ssid;
        private String bssid;
        private String wifiStatus;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setLac(int lac) {
            this.lac = lac;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setCellId(int cellId) {
            this.cellId = cellId;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setNetworkGeneration(int networkGeneration) {
            this.networkGeneration = networkGeneration;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public void setSignalLevel(int signalLevel) {
            this.signalLevel = signalLevel;
        }

        public String getCarrier() {
            return carrier;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setSimState(int simState) {
            this.simState = simState;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setRadioType(int radioType) {
            this.radioType = radioType;
        }

        public String getCellInfo() {
            return cellInfo;
        }

        public void setCellInfo(String cellInfo) {
            this.cellInfo = cellInfo;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public int getLac() {
            return lac;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public int getCellId() {
            return cellId;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }


        public int getNetworkGeneration() {
            return networkGeneration;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getSignalLevel() {
            return signalLevel;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public void setOperatorCode(String operatorCode) {
            this.operatorCode = operatorCode;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }


        public void setCellLabel(String cellLabel) {
            this.cellLabel = cellLabel;
        }

        public void setMemRate(String memRate) {
            this.memRate = memRate;
        }

        public void setCpuRate(String cpuRate) {
            this.cpuRate = cpuRate;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public void setWifiStatus(String wifiStatus) {
            this.wifiStatus = wifiStatus;
        }
        public String getImsi() {
            return imsi;
        }

        public String getProvince() {
            return province;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public int getSimState() {
            return simState;
        }

        public String getCellLabel() {
            return cellLabel;
        }

        public int getRadioType() {
            return radioType;
        }

        public String getMemRate() {
            return memRate;
        }

        public String getCpuRate() {
            return cpuRate;
        }

        public int getRssi() {
            return rssi;
        }

        public String getSsid() {
            return ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public String getWifiStatus() {
            return wifiStatus;
        }

    }
    
    /**
     * Sets network type to "WiFi" and copies RSSI, BSSID and SSID only when the active network is
     * Wi-Fi and connection info was obtained. wifiStatus is written from the scan summary whenever
     * the earlier steps did not throw. Any exception is swallowed, which can leave the Wi-Fi
     * fields partly updated.
     */
    private void collectWifiInfo() {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiManager != null) {
                wifiInfo = wifiManager.getConnectionInfo();
            }
            // This check, not the presence of connection info, decides whether the network type is
            // replaced by "WiFi".
            boolean isWifiNetwork = NetworkInfoCenter.getInstance().isWifi(context);
            if (isWifiNetwork){
            	this.deviceInfo.setNetworkType("WiFi");
            	if (wifiInfo != null) {
                    this.deviceInfo.setRssi(wifiInfo.getRssi());
                    this.deviceInfo.setBssid(wifiInfo.getBSSID());
                    this.deviceInfo.setSsid(wifiInfo.getSSID());
                }
            }
            this.deviceInfo.setWifiStatus(WifiScanHelper.scanWifiSignals(wifiManager));
        }catch (Exception e){
        	
        }

    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }



    /**
     * Returns null when context is null or when the reader throws. The failure is only logged, so
     * callers must null-check the result, as onInitBuffer does.
     */
    public PhoneBasicInfo getPhoneBasicInfo(Context context) {
        PhoneBasicInfo deviceBasicInfo = null;
        if(context == null) {
            Log.e(LOG_TAG, "获取静态信息Context传参失败");
        } else {
            PhoneBasicInfoReader deviceBasicInfoReader = new PhoneBasicInfoReader(context);

            try {

                //手机基本信息查询
                deviceBasicInfo = deviceBasicInfoReader.read();


            } catch (Exception e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "手机基本信息获取失败", e);
            }
        }
        return deviceBasicInfo;
    }

    public void onInitBuffer(EventMessage enhancedMessage) {
        // The message needs a non-null context and a nonzero timestamp; otherwise nothing is
        // started and only an error is logged.
        if(enhancedMessage != null && enhancedMessage.getContext() != null && enhancedMessage.getTimestamp() != 0) {
            context = enhancedMessage.getContext();
            // Static details are gathered off the calling thread. The listener registration below
            // runs immediately, without waiting for this thread to finish.
            new Thread() {
                public void run() {
                super.run();
                // The app id joins the package name and the AppIdentifier value with "_".
                deviceInfo.setAppId(context.getPackageName()+"_"+ AppIdentifier.getIdentifier(context,context.getPackageName()));
                deviceInfo.setImei(NetworkInfoCenter.getInstance().getDeviceId2(context));
                if(SVConfig.ENABLE_USER_IMSI_DATA_OBTAIN) {
                    deviceInfo.setImsi(NetworkInfoCenter.getInstance().getSubscriberId2(context));
                }
                deviceInfo.setDeviceModel(Build.MODEL);
                deviceInfo.setOsVersion(Build.VERSION.RELEASE);
                // carrier briefly holds the operator code so getMcc and getMnc can read it below.
                // It is then overwritten with the BuildInfoReader result; moving that overwrite
                // earlier would feed the build string to getMcc and getMnc.
                deviceInfo.setCarrier(NetworkInfoCenter.getInstance().getOperatorCode(context));
                // ipAddress receives the formatted operator name here, and province receives the
                // local IP. In the multi-SIM branch, ipAddress is later replaced by a network
                // detail string.
                deviceInfo.setIpAddress(DataFormatter.format(NetworkInfoCenter.getInstance().getOperatorName(context)));
                deviceInfo.setProvince(NetworkInfoCenter.getInstance().getLocalIp());

                PhoneBasicInfo basicInfo = getPhoneBasicInfo(context);
                if (basicInfo != null) {
                    deviceInfo.setPhoneType(basicInfo.getPhoneType());
                }

                deviceInfo.setOperatorCode(NetworkInfoCenter.getMcc(deviceInfo.getCarrier()));
                deviceInfo.setOperatorName(NetworkInfoCenter.getMnc(deviceInfo.getCarrier()));
                deviceInfo.setCarrier(BuildInfoReader.read(context));
                // The cell fields are read this way only on multi-SIM devices. A provider network
                // type of -1 skips the whole block.
                if(SimUtil.isMultiSim(context)) {
                    CellInfoProvider cellInfoProvider = new SimUtil().getCellInfoProvider(context);
                    int networkType  = cellInfoProvider.getNetworkType(context);
                    if (networkType != -1) {
                        // Cid and LAC arrive as text. toInt turns unparsable values into 65535,
                        // and the LAC value is stored through setSimState.
                        deviceInfo.setCellId(toInt(cellInfoProvider.getCid(context, networkType)));
                        deviceInfo.setSimState(toInt(cellInfoProvider.getLac(context,networkType)));

                        // The network type is set before collectWifiInfo, which may replace it
                        // with "WiFi". The ipAddress detail is then derived from whichever type
                        // remains, so these three steps must keep this order.
                        String typeName = HashUtils.toNetworkType(CellInfoParser.parse(networkType));
                        deviceInfo.setNetworkType(typeName);

                        collectWifiInfo();

                        deviceInfo.setIpAddress(HashUtils.toNetworkDetail(deviceInfo.getNetworkType()));
                    }
                }
                }
            }.start();
            ListenerRegistry.getInstance().start(context);
            ListenerRegistry.getInstance().addListener(this);
            this.bufferRecorder.start(context);
        } else {
            Log.e(LOG_TAG, "UEIndexSetRecorder onInitBuffer failed, enhancedMessage not valid ");
        }
    }

    /** A cell value given as text; 65535 (unset) when it is no number. */
    private static int toInt(String value) {
        try {
            // Catching RuntimeException covers both a null value (trim throws
            // NullPointerException) and non-numeric text (NumberFormatException). For example, "
            // 4660 " yields 4660, and "n/a" yields 65535.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 65535;
        }
    }

    /* 信号和基站数据回调*/
    @Override
    public void onSignalUpdate(NetworkStats networkStats) {
        // Cell fields refresh on every update when the location flag is configured on; otherwise
        // they refresh only until locationReady latches. The signal level, as text, feeds both
        // lookups and also becomes the cell label.
        if(SVConfig.OBTAIN_PERMISSION_LOCATION || !this.locationReady) {
            this.deviceInfo.setCellInfo(networkStats.getOperator());
            // networkGeneration and signalLevel are what the uploaders send as the eNodeB id
            // (ENodeBID) and the local cell id (LocalCellID).
            this.deviceInfo.setNetworkGeneration(NetworkInfoCenter.getInstance().getEnodeBId(this.context, networkStats.getSignalLevel() + ""));
            this.deviceInfo.setSignalLevel(NetworkInfoCenter.getInstance().getCellId(this.context, networkStats.getSignalLevel() + ""));
            this.deviceInfo.setCellLabel(networkStats.getSignalLevel() + "");
        }
        // A null or empty cell info string leaves locationReady false, so the next update tries
        // again.
        if(this.deviceInfo.getCellInfo() != null && !this.deviceInfo.getCellInfo().equals("")) {
            this.locationReady = true;
        }

        // This block runs on each update until a usable network type appears, then stops for good.
        if(!this.basicInfoReady) {
            this.deviceInfo.setNetworkType(HashUtils.toNetworkType(networkStats.getNetworkType()));
            // collectWifiInfo may overwrite the type just set with "WiFi", and the ipAddress
            // detail below is derived from the type that results.
            collectWifiInfo();

            this.deviceInfo.setIpAddress(HashUtils.toNetworkDetail(this.deviceInfo.getNetworkType()));
            // The lac field takes the stats' dBm value, and cellId takes the stats' LAC.
            this.deviceInfo.setLac(networkStats.getDbm());
            this.deviceInfo.setCellId(networkStats.getLac());
            // A literal "null" string counts as unresolved, just like a null reference.
            if (this.deviceInfo.getNetworkType() != null && !this.deviceInfo.getNetworkType().equals("null")) {
                this.basicInfoReady = true;
            }
        }
    }

    /*CPU利用率内存使用率回调*/
    public void onCpuMemoryUpdate(EventMessage enhancedMessage) {
        this.svInitInfo = enhancedMessage.getInitInfo();
        this.deviceInfo.setCpuRate(this.svInitInfo.getCPURate());
        this.deviceInfo.setMemRate(this.svInitInfo.getMemRate());
    }

    public void onPause(EventMessage enhancedMessage) {

    }

    /**
     * Unregisters this listener before stopping the registry, then stops the monitor. The app CPU
     * rate goes into cpuRate and the system CPU rate into memRate, replacing any values from
     * onCpuMemoryUpdate.
     */
    public void stop(EventMessage enhancedMessage){
        ListenerRegistry.getInstance().removeListener(this);
        ListenerRegistry.getInstance().stop();
        this.bufferRecorder.stop(context);

        this.deviceInfo.setCpuRate(String.valueOf(bufferRecorder.getAppCpuRate()));
        this.deviceInfo.setMemRate(String.valueOf(bufferRecorder.getSystemCpuRate()));
    }
}
