/*
 * Collects Wi-Fi test results into three key-value maps and posts each map as a JSON object over
 * HTTP. Callers fill the maps through the setters or the per-test methods, then call one of the
 * three post methods. Each post method adds the project and user name, checks a saved upload
 * switch and hands the map to a background thread. That thread builds JSON from the live map, runs
 * a blocking OkHttp POST and, when a callback is given, reports the outcome through ICallBack on
 * the main looper. Values stay in the main and video maps until they are overwritten, so one
 * test's fields can carry into the next upload.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.app.acceptance.contants.ConstantsDataFields;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * upload manager
 */
public final class UploadManager {
    /**
     * date format
     */
    public final static String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * date point format
     */
    public final static String DATA_POINT_FORMAT = "yyyy.MM.dd HH:mm:ss";
    /**
     * One client is reused for every post. The constructor gives it 10-second connect, write and
     * read timeouts.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * This handler is bound to the context's main looper, so upload callbacks run on the main
     * thread and not on the worker that made the request.
     */
    private Handler mOkHttpHandler;
    private Context mContext;
    /**
     * Main upload record, shared by the experience, speed, walking, roam and quick-acceptance
     * paths and sent by postData2Server(url, callBack).
     */
    private Map<String, Object> dataMap = new HashMap<>();
    /**
     * Video test record, filled by setVmosDataToMap and setAddtoVmosMap and sent by
     * postVmosData2Server.
     */
    private Map<String, Object> vmosMap = new HashMap<>();
    /**
     * Sent by postGmosData2Server. Unlike the other two maps, the constructor does not seed it, so
     * its keys appear only after initGmosDataFieldMap or the setters run.
     */
    private Map<String, Object> gmosMap = new HashMap<>();

    /**
     * Supplies the upload switch and the server URL used by the speed, walking and roam paths.
     */
    private SharedPreferencesUtil spUtil;

    /**
     * The context must be non-null, because its main looper is read here and it is passed on to
     * the preferences helper.
     */
    public UploadManager(Context context) {
        mContext = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
        mOkHttpHandler = new Handler(mContext.getMainLooper());
        // Seeding only adds null-valued keys, and values set later overwrite them.
        initDataFieldMap();
        initVmosDataFieldMap();
        spUtil = SharedPreferencesUtil.getInstance(context);
    }

    /**
     * Field names of the main record. Their order has no effect because they are only used as
     * HashMap keys.
     */
    private List<String> createList() {
        List<String> dataList = new ArrayList<>();
        dataList.add("type");
        dataList.add("score");
        dataList.add("tid");
        dataList.add("seq");
        dataList.add("name");
        dataList.add("address");
        dataList.add("time");
        dataList.add("apVendor");
        dataList.add("ssid");
        dataList.add("bssid");
        dataList.add("phoneModel");
        dataList.add("mac");
        dataList.add("ip");
        dataList.add("gateway");
        dataList.add("dns");
        dataList.add("channel");
        dataList.add("bandwidth");
        dataList.add("rssi");
        dataList.add("snr");
        dataList.add("ping_gateway");
        dataList.add("gateway_loss");
        dataList.add("ping_address");
        dataList.add("ping_webpage");
        dataList.add("web_loss");
        dataList.add("download");
        dataList.add("upload");
        dataList.add("speed_server");
        dataList.add("webConnect");
        dataList.add("apAssociate");
        dataList.add("vmos");
        dataList.add("gmos");
        dataList.add("smos");
        dataList.add("linkspeed");
        dataList.add("gid");
        dataList.add("android_version");
        dataList.add("oprate_name");
        dataList.add("device_brand");
        dataList.add("province");
        dataList.add("netgeneration");
        dataList.add("encryption");
        dataList.add("project");
        dataList.add("username");
        return dataList;
    }

    /**
     * Field names of the gmos record. They are only applied when initGmosDataFieldMap is called.
     */
    private List<String> createGMOSList() {
        List<String> dataList = new ArrayList<>();
        dataList.add("type");
        dataList.add("address");
        dataList.add("province");
        dataList.add("netgeneration");
        dataList.add("time");
        dataList.add("apVendor");
        dataList.add("oprate_name");
        dataList.add("android_version");
        dataList.add("device_brand");
        dataList.add("ssid");
        dataList.add("bssid");
        dataList.add("phoneModel");
        dataList.add("gmos");
        dataList.add("ip");
        dataList.add("web_loss");
        dataList.add("gateway_loss");
        dataList.add("ping_webpage");
        dataList.add("project");
        dataList.add("username");
        return dataList;
    }

    /**
     * Field names of the video record, seeded into vmosMap by the constructor.
     */
    private List<String> createVmosList() {
        List<String> dataList = new ArrayList<>();
        dataList.add("time");
        dataList.add("apVendor");
        dataList.add("ssid");
        dataList.add("bssid");
        dataList.add("phoneModel");
        dataList.add("channel");
        dataList.add("bandwidth");
        dataList.add("rssi");
        dataList.add("android_version");
        dataList.add("oprate_name");
        dataList.add("device_brand");
        dataList.add("province");
        dataList.add("linkspeed");
        dataList.add("vMOS");
        dataList.add("sLoading");
        dataList.add("sQuality");
        dataList.add("sStalling");
        dataList.add("initialBufferingDuration");
        dataList.add("stallingRatio");
        dataList.add("totalPlayDuration");
        dataList.add("dlSpeedForPlay");
        dataList.add("dlSpeedForPlayUserPercept");
        dataList.add("dlSpeedForTotalProcessFromCreate");
        dataList.add("dlSpeedForTotalProcessFromCreateUserPercept");
        dataList.add("peekDlSpeed");
        dataList.add("initPeekDLSpeed");
        dataList.add("pingNumBytesVideoServerAvgRTT");
        dataList.add("firstReachableHopAvgRtt");
        dataList.add("imei");
        dataList.add("ueModel");
        dataList.add("networkType");
        dataList.add("plmn");
        dataList.add("networkOperatorName");
        dataList.add("lac");
        dataList.add("videoQuality");
        dataList.add("project");
        dataList.add("username");
        return dataList;
    }

    /**
     * Each name is stored with a null value, so the map and its logged form list every expected
     * field before any is filled.
     */
    private void initDataFieldMap() {
        List<String> list = createList();
        for (int i = 0; i < list.size(); i++) {
            dataMap.put(list.get(i), null);
        }
    }

    private void initVmosDataFieldMap() {
        List<String> list = createVmosList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            vmosMap.put(list.get(i), null);
        }
    }

    /**
     * init Gmos Data field Map
     */
    public void initGmosDataFieldMap() {
        // Calling this again resets every listed field to null, while keys outside the list keep
        // their values.
        List<String> list = createGMOSList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            gmosMap.put(list.get(i), null);
        }
    }

    /**
     * set Data Map
     *
     * @param key key
     * @param value value
     */
    public void setDataMap(String key, Object value) {
        // Adds or overwrites one field, and any key is accepted, even one outside the seeded list.
        // A null value leaves the key out of the JSON body, because JSONObject.put removes a
        // mapping whose value is null.
        dataMap.put(key, value);
    }

    /**
     * set VmosData Map
     *
     * @param key key
     * @param value value
     */
    public void setVmosDataMap(String key, Object value) {
        vmosMap.put(key, value);
    }

    /**
     * set Gmos Data Map
     *
     * @param key key
     * @param value value
     */
    public void setGmosDataMap(String key, Object value) {
        gmosMap.put(key, value);
    }

    /**
     * add Link Recommand
     *
     * @param linkSpeed linkSpeed
     * @param sameFrequency sameFrequency
     * @param adjFrequency adjFrequency
     * @param recommandScore recommandScore
     */
    public void addAddLinkRecommand(int linkSpeed, String sameFrequency, String adjFrequency, int recommandScore) {
        // The key "linkspeed" holds an Integer here but a String in setLinkSpeed, so it is
        // serialised as a JSON number or a JSON string depending on which method ran last. The
        // other three keys exist only after this call.
        dataMap.put("linkspeed", linkSpeed);
        dataMap.put("chrecommend", recommandScore);
        dataMap.put("adjtop3", sameFrequency);
        dataMap.put("sametop3", adjFrequency);
    }

    /**
     * set LinkSpeed
     *
     * @param linkSpeed linkSpeed
     */
    public void setLinkSpeed(String linkSpeed) {
        dataMap.put("linkspeed", linkSpeed);
    }

    /**
     * add phone info
     *
     * @param oprateName oprateName
     * @param androidVersion android version
     * @param deviceBrand device brand
     */
    public void setAddtoMap(String oprateName, String androidVersion, String deviceBrand) {
        dataMap.put("device_brand", deviceBrand);
        // The operator name goes through changeOprate, so a few known English operator names are
        // stored in localized form.
        dataMap.put("oprate_name", changeOprate(oprateName));
        dataMap.put("android_version", androidVersion);
    }

    /**
     * set Addto VmosMap
     *
     * @param oprateName operator
     * @param androidVersion android version
     * @param deviceBrand brand
     */
    public void setAddtoVmosMap(String oprateName, String androidVersion, String deviceBrand) {
        vmosMap.put("device_brand", deviceBrand);
        vmosMap.put("oprate_name", changeOprate(oprateName));
        vmosMap.put("android_version", androidVersion);
    }

    /**
     * set Vmos value
     *
     * @param vmosValue value
     */
    public void setVmosValue(double vmosValue) {
        // Stored as a Double in the main record, separate from the "vMOS" field of the video map.
        dataMap.put("vmos", vmosValue);
    }

    /**
     * set groupId to Map
     *
     * @param groupId id
     */
    public void setGroupIdToMap(String groupId) {
        try {
            setDataMap("gid", groupId);
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setGroupIdToMap Exception : " + e.getMessage());
        }
    }

    /**
     * set WiFi Info To Map
     */
    public void setWifiInfoToMap() {
        // The method returns without waiting for the callback. These fields appear in dataMap only
        // once GetWifiInfoManager invokes sendWifiInfoCallBack.
        GetWifiInfoManager wifiInfo = new GetWifiInfoManager();
        wifiInfo.getWifiInfo(mContext, new GetWifiInfoManager.WifiInfoCallBack() {
            @Override
            public void sendWifiInfoCallBack(WifiInfoBean bean) {
                setDataMap("apVendor", bean.getFactory());
                setDataMap("bssid", bean.getBssid());
                setDataMap("ssid", bean.getSsid());
                setDataMap("phoneModel", bean.getModel());
                // A null MAC makes toLowerCase throw inside the callback, and nothing here catches
                // it.
                setDataMap("mac", bean.getMac().toLowerCase());
                setDataMap("ip", bean.getIp());
                setDataMap("channel", "CH" + bean.getChannel());
                setDataMap("dns", bean.getDns());
                setDataMap("gateway", bean.getGateway());
                int banWidth = bean.getBandWidth();
                // A bandwidth of 40 becomes "40MHz", while 0 is stored as "Fail".
                setDataMap("bandwidth", banWidth == 0 ? "Fail" : banWidth + "MHz");
                // Signal takes a dBm suffix, so -55 becomes "-55dBm". The channel above takes a
                // prefix, so 6 becomes "CH6".
                setDataMap("rssi", bean.getSignal() + "dBm");
            }
        });
    }

    /**
     * set Local Address To Map
     */
    public void setLocalAddressToMap() {
        // As with setWifiInfoToMap(), this returns at once, and the address and province are
        // written only when AddressManager invokes the callback.
        AddressManager.getInstance().startLocal(mContext, new AddressManager.AddressCallBack() {
            @Override
            public void sendAddressCallBack(String address, String province) {
                setDataMap("address", address);
                setDataMap("province", province);
            }
        });
    }

    /**
     * set Seq To Map
     *
     * @param seq number
     */
    public void setSeqToMap(int seq) {
        setDataMap("seq", seq);
    }

    /**
     * set Net To Map
     *
     * @param netGeneration net generation
     * @param encryption encryption
     */
    public void setNetToMap(String netGeneration, String encryption) {
        setDataMap("netgeneration", netGeneration);
        setDataMap("encryption", encryption);
        Log.e("sym", "netGeneration :" + netGeneration + " encryption :" + encryption);
    }

    /**
     * set Province To Map
     *
     * @param province province
     */
    public void setProvinceToMap(String province) {
        setDataMap("province", province);
    }

    /**
     * set wifiinfo to map
     *
     * @param bean wifiinfo
     */
    public void setWifiInfoToMap(WifiInfoBean bean) {
        // Uses the same mapping as the callback in setWifiInfoToMap(), but applies it at once to a
        // bean the caller already has. A null bean or a null MAC throws to the caller.
        setDataMap("apVendor", bean.getFactory());
        setDataMap("bssid", bean.getBssid());
        setDataMap("ssid", bean.getSsid());
        setDataMap("phoneModel", bean.getModel());
        setDataMap("mac", bean.getMac().toLowerCase());
        setDataMap("ip", bean.getIp());
        setDataMap("channel", "CH" + bean.getChannel());
        setDataMap("dns", bean.getDns());
        setDataMap("gateway", bean.getGateway());
        int bandWidth = bean.getBandWidth();
        setDataMap("bandwidth", bandWidth == 0 ? "Fail" : bandWidth + "MHz");
        setDataMap("rssi", bean.getSignal() + "dBm");
    }

    /**
     * set WifiExper Data To Map
     *
     * @param result result bean
     */
    public void setWifiExperDataToMap(WifiMonitorResult result) {
        // All the getter chains run inside one try. A null sub-result therefore logs, skips the
        // remaining fields, and leaves the fields already written in the map.
        try {
            setDataMap("score", result.getTitle().getScore() + "");
            // The tid joins the MAC and the normalised test time as "<mac>+<yyyy-MM-dd HH:mm:ss>".
            setDataMap("tid", result.getInfoBean().getMac() + "+" + formatCommonStringTime(result.getTitle().getTime()));
            setDataMap("address", result.getTitle().getAddress());
            String time = result.getTitle().getTime();
            Log.e("sym", "WiFiMonitor time :" + time);
            setDataMap("time", formatCommonStringTime(result.getTitle().getTime()));
            setWifiInfoToMap(result.getInfoBean());
            setDataMap("snr", result.getSinr() + "dB");
            String pingGatway = result.getPing().getGatewayAvg();
            // Units are added only to values that StringUtils.isEmpty does not report as empty.
            // For example, "12" becomes "12ms", and an empty value is stored as it is.
            if (!StringUtils.isEmpty(pingGatway)) {
                pingGatway += "ms";
            }
            setDataMap("ping_gateway", pingGatway);
            String gatewayLoss = result.getPing().getGatewayLostAvg();
            if (!StringUtils.isEmpty(gatewayLoss)) {
                gatewayLoss += "%";
            }
            setDataMap("gateway_loss", gatewayLoss);
            setDataMap("ping_address", result.getPing().getPingAdd());
            String iPingWebpage = result.getPing().getPingAvg();
            if (!StringUtils.isEmpty(iPingWebpage)) {
                iPingWebpage += "ms";
            }
            setDataMap("ping_webpage", iPingWebpage);
            String iWebLoss = result.getPing().getPingLostAvg();
            if (!StringUtils.isEmpty(iWebLoss)) {
                iWebLoss += "%";
            }
            setDataMap("web_loss", iWebLoss);
            // Speed, web and AP timing fields are written only on success. Otherwise the map keeps
            // whatever an earlier test stored under those keys.
            if (result.getInternet().isSuccess()) {
                setDataMap("download", result.getInternet().getDownAvg() + "Mbps");
                setDataMap("upload", result.getInternet().getUpAvg() + "Mbps");
                setDataMap("speed_server", result.getInternet().getServerSponsor());
            }
            if (result.getWebConnect().isSuccess()) {
                setDataMap("webConnect", result.getWebConnect().getTime() + "ms");
            }
            if (result.getApRelate().isSuccess()) {
                setDataMap("apAssociate", result.getApRelate().getTime() + "ms");
            }
            // The sequence is fixed at 1 on this path. This method only fills the map, and the
            // caller must post it.
            setDataMap("seq", 1);
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setWifiExperDataToMap Exception : " + e.getMessage());
        }
    }

    /**
     * set SpeedTest Data To Map
     *
     * @param detail testing detail
     */
    public void setSpeedTestDataToMap(final TesttingHistory detail) {
        // Runs on a fresh single-thread executor, so the sleep and the network setup stay off the
        // caller's thread and the method returns at once.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    setWifiInfoToMap();
                    setLocalAddressToMap();
                    // Both calls above register callbacks and return. This 500 ms pause is the
                    // only wait for them before the record is built and handed to postData2Server.
                    Thread.sleep(500);
                    String time = getDateNow();
                    setDataMap("time", time);
                    // Reads the MAC stored by the Wi-Fi callback. If that callback has not run yet
                    // and no earlier MAC is present, string concatenation makes the tid start with
                    // "null".
                    setDataMap("tid", dataMap.get("mac") + "+" + formatLongTime(detail.getTime()));
                    setDataMap("ping_webpage", detail.getDelay() + "ms");
                    setDataMap("download", detail.getDownload() + "Mbps");
                    setDataMap("upload", detail.getUpdateload() + "Mbps");
                    setDataMap("speed_server", detail.getSeverUrl());
                    setDataMap("seq", 1);
                    AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), dataMap.toString());
                    // The server URL comes from preferences under "data_upload_server_url", with a
                    // built-in default when the key is unset.
                    String url = spUtil.getString("data_upload_server_url", "http://203.0.113.10:33333/api/testData");
                    // Passing null means no callback is told about the result.
                    postData2Server(url, null);
                } catch (Exception e) {
                    AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setSpeedTestDataToMap Exception : " + e.getMessage());
                }
            }
        });
    }

    /**
     * set WalkingTest DaTa To Map
     *
     * @param dataBean data bean
     */
    public void setWalkingTestDaTaToMap(ExcelDataBean dataBean) {
        try {
            // The tid uses the bean's time as it is, without formatCommonStringTime, so its format
            // is whatever ExcelDataBean holds.
            setDataMap("tid", dataBean.getEndInfo().getMac() + "+" + dataBean.getTime());
            setDataMap("address", dataBean.getAddress());
            String time = dataBean.getTime();
            setDataMap("time", time);
            setDataMap("apVendor", dataBean.getApInfo().getFactory());
            setDataMap("bssid", dataBean.getApInfo().getBssid());
            setDataMap("ssid", dataBean.getApInfo().getSsid());
            // The phone model comes from the running device rather than from the bean.
            setDataMap("phoneModel", Build.MODEL);
            setDataMap("mac", dataBean.getEndInfo().getMac().toLowerCase());
            setDataMap("ip", dataBean.getConnInfo().getIp());
            setDataMap("linkspeed", dataBean.getConnInfo().getLinkSpeed());
            setDataMap("channel", "CH" + dataBean.getConnInfo().getChannel());
            setDataMap("dns", dataBean.getConnInfo().getGateway());
            setDataMap("gateway", dataBean.getConnInfo().getGateway());
            setDataMap("bandwidth", dataBean.getConnInfo().getBandWidth());
            setDataMap("rssi", dataBean.getConnInfo().getRssi());
            setDataMap("ping_gateway", dataBean.getPingValue());
            setDataMap("ping_address", dataBean.getConnInfo().getIp());
            setDataMap("download", dataBean.getMainBean().getDownload());
            setDataMap("upload", dataBean.getMainBean().getUpload());
            setDataMap("webConnect", dataBean.getMainBean().getConnect());
            // The sequence is the bean's point number, unlike the fixed 1 of the experience and
            // speed paths.
            setDataMap("seq", dataBean.getNumber());
            String url = spUtil.getString("data_upload_server_url", "http://203.0.113.10:33333/api/testData");
            // Builds and posts in one call. An exception thrown earlier in the try skips the
            // upload entirely.
            postData2Server(url, null);
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setWalkingTestDaTaToMap Exception : " + e.getMessage());
        }
    }

    /**
     * set Roam Test Data To Map
     *
     * @param dataBean data bean
     */
    public void setRoamTestDataToMap(ExcelDataBean dataBean) {
        try {
            // Fills the same record as the walking test, minus download, upload and webConnect.
            // Those keys keep any value left by an earlier call.
            setDataMap("tid", dataBean.getEndInfo().getMac() + "+" + dataBean.getTime());
            setDataMap("address", dataBean.getAddress());
            String time = dataBean.getTime();
            setDataMap("time", time);
            setDataMap("apVendor", dataBean.getApInfo().getFactory());
            setDataMap("bssid", dataBean.getApInfo().getBssid());
            setDataMap("ssid", dataBean.getApInfo().getSsid());
            setDataMap("phoneModel", Build.MODEL);
            setDataMap("mac", dataBean.getEndInfo().getMac().toLowerCase());
            setDataMap("ip", dataBean.getConnInfo().getIp());
            setDataMap("channel", "CH" + dataBean.getConnInfo().getChannel());
            setDataMap("dns", dataBean.getConnInfo().getGateway());
            setDataMap("gateway", dataBean.getConnInfo().getGateway());
            setDataMap("bandwidth", dataBean.getConnInfo().getBandWidth());
            setDataMap("rssi", dataBean.getConnInfo().getRssi());
            setDataMap("linkspeed", dataBean.getConnInfo().getLinkSpeed());
            setDataMap("ping_gateway", dataBean.getPingValue());
            setDataMap("ping_address", dataBean.getConnInfo().getIp());
            setDataMap("seq", dataBean.getNumber());
            String url = spUtil.getString("data_upload_server_url", "http://203.0.113.10:33333/api/testData");
            postData2Server(url, null);
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setRoamTestDataToMap Exception : " + e.getMessage());
        }
    }

    /**
     *  set Vmos service Data To Map
     *
     * @param vmosBasicTestResult vmosBasicTestResult
     */
    public void setVmosDataToMap(VmosBasicTestResult vmosBasicTestResult) {
        // Only fills vmosMap. Nothing is sent until postVmosData2Server is called, and the device
        // fields come from setAddtoVmosMap.
        try {
            setVmosDataMap("ssid", vmosBasicTestResult.getSsid());
            setVmosDataMap("bssid", vmosBasicTestResult.getBssid());
            setVmosDataMap("channel", vmosBasicTestResult.getChannel());
            setVmosDataMap("rssi", vmosBasicTestResult.getRssi());
            setVmosDataMap("linkspeed", vmosBasicTestResult.getLinkSpeed());
            setVmosDataMap("vMOS", vmosBasicTestResult.getvMOS());
            setVmosDataMap("sLoading", vmosBasicTestResult.getsLoading());
            setVmosDataMap("sQuality", vmosBasicTestResult.getsQuality());
            setVmosDataMap("sStalling", vmosBasicTestResult.getsStalling());
            setVmosDataMap("initialBufferingDuration", vmosBasicTestResult.getInitialBufferingDuration());
            setVmosDataMap("stallingRatio", vmosBasicTestResult.getStallingRatio());
            setVmosDataMap("totalPlayDuration", vmosBasicTestResult.getTotalPlayDuration());
            setVmosDataMap("dlSpeedForPlay", vmosBasicTestResult.getDlSpeedForPlay());
            setVmosDataMap("dlSpeedForPlayUserPercept", vmosBasicTestResult.getDlSpeedForPlayUserPercept());
            setVmosDataMap("dlSpeedForTotalProcessFromCreate", vmosBasicTestResult.getDLSpeedForTotalProcessFromCreate());
            setVmosDataMap("dlSpeedForTotalProcessFromCreateUserPercept", vmosBasicTestResult.getDLSpeedForTotalProcessFromCreateUserPercept());
            setVmosDataMap("peekDlSpeed", vmosBasicTestResult.getPeekDlSpeed());
            setVmosDataMap("initPeekDLSpeed", vmosBasicTestResult.getInitPeekDLSpeed());
            setVmosDataMap("pingNumBytesVideoServerAvgRTT", vmosBasicTestResult.getPingNumBytesVideoServerAvgRTT());
            setVmosDataMap("firstReachableHopAvgRtt", vmosBasicTestResult.getFirstReachableHopAvgRtt());
            setVmosDataMap("imei", vmosBasicTestResult.getIMEI());
            setVmosDataMap("ueModel", vmosBasicTestResult.getUEModel());
            setVmosDataMap("networkType", vmosBasicTestResult.getNetworkType());
            setVmosDataMap("plmn", vmosBasicTestResult.getPLMN());
            setVmosDataMap("networkOperatorName", vmosBasicTestResult.getNetworkOperatorName());
            setVmosDataMap("lac", vmosBasicTestResult.getLAC());
            setVmosDataMap("videoQuality", vmosBasicTestResult.getVideoQuality());
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setRoamTestDataToMap Exception : " + e.getMessage());
        }
    }

    /**
     *  set Quick Acceptance Data To Map
     *
     * @param wifiMonitor wifimonitor result
     */
    public void setQuickAcceptanceDataToMap(WifiMonitor wifiMonitor) {
        try {
            // The test time is normalised twice through formatCommonStringTime, once for the tid
            // and once for the time field, so both carry the same text.
            setDataMap("tid", wifiMonitor.getWifiInfoBean().getMac() + "+" + formatCommonStringTime(wifiMonitor.getWifiMonitorTime()));
            setDataMap("address", wifiMonitor.getWifiMonitorAddress());
            String time = formatCommonStringTime(wifiMonitor.getWifiMonitorTime());
            setDataMap("time", time);

            setWifiInfoToMap(wifiMonitor.getWifiInfoBean());

            // Ping averages are stored exactly as returned, with no unit, while loss values get
            // "%" when non-empty.
            String pingGatway = wifiMonitor.getPingGatewayResult().getPingAvg();
            if (StringUtils.isEmpty(pingGatway)) {
            }
            setDataMap("ping_gateway", pingGatway);
            String gatewayLoss = wifiMonitor.getPingGatewayResult().getPingLost();
            if (!StringUtils.isEmpty(gatewayLoss)) {
                gatewayLoss += "%";
            }
            setDataMap("gateway_loss", gatewayLoss);
            setDataMap("ping_address", wifiMonitor.getPingResult().getAddress());

            String pingWebpage = wifiMonitor.getPingResult().getPingAvg();
            if (StringUtils.isEmpty(pingWebpage)) {
            }
            setDataMap("ping_webpage", pingWebpage);
            String webLoss = wifiMonitor.getPingResult().getPingLost();
            if (!StringUtils.isEmpty(webLoss)) {
                webLoss += "%";
            }
            setDataMap("web_loss", webLoss);
            // Speeds are stored as returned, without the "Mbps" suffix that the experience path
            // adds.
            if (wifiMonitor.getInternetPerformanceResult().isSuccess()) {
                setDataMap("download", wifiMonitor.getInternetPerformanceResult().getAvgDownloadSpeed());
                setDataMap("upload", wifiMonitor.getInternetPerformanceResult().getAvgUploadSpeed());
                setDataMap("speed_server", wifiMonitor.getInternetPerformanceResult().getServerUrl());
            }
            // The OR guarantees at least one success, so size ends between 1 and 3 and the
            // division below never divides by zero.
            if (wifiMonitor.getWebConnectResult().isSuccess() || wifiMonitor.getWebConnectResult().isSuccessOther() || wifiMonitor.getWebConnectResult().isSuccessAnother()) {
                int size = 0;
                int totalTime = 0;
                if (wifiMonitor.getWebConnectResult().isSuccess()) {
                    size++;
                    totalTime += wifiMonitor.getWebConnectResult().getAvgWebConnectTime();
                }
                if (wifiMonitor.getWebConnectResult().isSuccessOther()) {
                    size++;
                    totalTime += wifiMonitor.getWebConnectResult().getAvgWebConnectTimeOther();
                }
                if (wifiMonitor.getWebConnectResult().isSuccessAnother()) {
                    size++;
                    totalTime += wifiMonitor.getWebConnectResult().getAvgWebConnectTimeAnother();
                }
                // totalTime is an int and the division is integer division. For example, successes
                // of 120 and 181 give 301 / 2 = 150.
                setDataMap("webConnect", MathUtils.float2Int(totalTime / size));
            }
            // Only this result is null-checked. A null from any other getter above throws and is
            // logged by the catch. The sequence field is not set on this path.
            if (wifiMonitor.getApConnectResult() != null) {
                if (wifiMonitor.getApConnectResult().isSuccess()) {
                    setDataMap("apAssociate", wifiMonitor.getApConnectResult().getAvgTime());
                }
            }
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "setQuickAcceptanceDataToMap Exception : " + e.getMessage());
        }
        Log.e("sym", "结束 setQuickAcceptanceDataToMap");
    }

    /**
     * 输入时间为长整形，输出日期格式为yyyy-MM-dd HH:mm:ss
     *
     * @param time time
     * @return String
     */
    public String formatLongTime(long time) {
        // The time is epoch milliseconds. SimpleDateFormat.format accepts the boxed Long as a
        // Number of milliseconds and renders it in the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat(DATA_FORMAT);
        return sf.format(time);
    }

    /**
     * 输入日期为yyyy.MM.dd HH:mm:ss 格式的点分日期，输出yyyy-MM-dd HH:mm:ss
     *
     * @param timePoint time point
     * @return String
     */
    public String formatCommonStringTime(String timePoint) {
        String time = timePoint;
        // Null and dot-free strings are returned unchanged. The dot check does not confirm the
        // full dotted pattern.
        if (time != null && time.contains(".")) {
            SimpleDateFormat sf = new SimpleDateFormat(DATA_POINT_FORMAT);
            SimpleDateFormat df = new SimpleDateFormat(DATA_FORMAT);
            try {
                // A successful parse re-renders the value in DATA_FORMAT, so the dots of the date
                // part become dashes and the time part is kept.
                time = df.format(sf.parse(time));
            } catch (ParseException e) {
                // If parsing fails, every dot is replaced by a dash as a fallback, including any
                // dot outside the date part.
                time = timePoint.replace(".", "-");
            }
        }
        return time;
    }

    /**
     * post Data 2 Server
     *
     * @param url url
     * @param callBack call back
     */
    public void postData2Server(final String url, final ICallBack callBack) {
        AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), dataMap.toString());
        // Project and user name are written only when non-empty. Otherwise the map keeps its
        // previous values for these keys.
        String projectName = WlanDataManager.getInstance().getProjectName();
        if (!StringUtils.isEmpty(projectName)) {
            setDataMap("project", projectName);
        }
        String userName = WlanDataManager.getInstance().getUserName();
        if (!StringUtils.isEmpty(userName)) {
            setDataMap("username", userName);
        }
        Log.e("sym", "dataMap :" + dataMap.toString());
        // The switch defaults to true, so uploads go out unless the preference was saved as false.
        // When it is off, nothing is sent and the callback is never called.
        if (spUtil.getBoolean("data_upload_switch_state", true)) {
            // Each call creates a new single-thread executor. The map is passed by reference, so
            // the JSON reflects the map as it is when the worker runs, including changes made
            // after this call returns.
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    postData2Server(dataMap, url, callBack);
                }
            });
        }
    }

    /**
     * post VmosData 2 Server
     *
     * @param url url
     * @param callBack call back
     */
    public void postVmosData2Server(final String url, final ICallBack callBack) {
        // Same flow as postData2Server(url, callBack), applied to vmosMap.
        AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), vmosMap.toString());
        String projectName = WlanDataManager.getInstance().getProjectName();
        if (!StringUtils.isEmpty(projectName)) {
            setVmosDataMap("project", projectName);
        }
        String userName = WlanDataManager.getInstance().getUserName();
        if (!StringUtils.isEmpty(userName)) {
            setVmosDataMap("username", userName);
        }
        AcceptanceLogger.getInstence().log("i", UploadManager.class.getName(), "vmosMap :" + vmosMap.toString());
        if (spUtil.getBoolean("data_upload_switch_state", true)) {
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    postData2Server(vmosMap, url, callBack);
                }
            });
        }
    }

    /**
     * post Gmos Data 2 Server
     *
     * @param url url
     * @param callBack call back
     */
    public void postGmosData2Server(final String url, final ICallBack callBack) {
        // Same flow as postData2Server(url, callBack), applied to gmosMap.
        AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), gmosMap.toString());
        String projectName = WlanDataManager.getInstance().getProjectName();
        if (!StringUtils.isEmpty(projectName)) {
            setGmosDataMap("project", projectName);
        }
        String userName = WlanDataManager.getInstance().getUserName();
        if (!StringUtils.isEmpty(userName)) {
            setGmosDataMap("username", userName);
        }
        Log.e("ly", "dataMap :" + gmosMap.toString());
        if (spUtil.getBoolean("data_upload_switch_state", true)) {
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    postData2Server(gmosMap, url, callBack);
                }
            });
        }
    }

    /**
     * post Data 2 Server
     *
     * @param map map
     * @param url url
     * @param callBack call back
     */
    public void postData2Server(Map<String, Object> map, String url, final ICallBack callBack) {
        // Blocks in call.execute, so it must run off the main thread, where Android forbids
        // network access. The three post methods call it from worker threads.
        JSONObject jb = new JSONObject();
        try {
            // Key order in the JSON follows the HashMap and is not fixed. A JSONException, such as
            // one from a NaN or infinite Double, stops the loop, and the partly filled object is
            // still sent.
            for (String str : map.keySet()) {
                jb.put(str, map.get(str));
            }
        } catch (JSONException e) {
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "JSONException");
        }
        Log.e("UploadManager", "postData2Server: " + jb);
        // The body's media type comes from ConstantsDataFields.MEDIA_TYPE_JSON.
        RequestBody requestBody = RequestBody.create(ConstantsDataFields.MEDIA_TYPE_JSON, jb.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        try {
            Response response = call.execute();
            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // leads to onFail("Error").
            if (response.code() == 200) {
                // The result is handed to the main-looper handler, so ICallBack methods run on the
                // main thread, and a null callBack is skipped there.
                mOkHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }
                });
                response.body().close();
            } else {
                mOkHttpHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFail("Error");
                        }
                    }
                });
            }
        } catch (IOException e) {
            // Timeouts and connection failures surface here as IOException. They are logged and
            // reported through onFail("Error").
            AcceptanceLogger.getInstence().log("error", UploadManager.class.getName(), "Post IOException");
            mOkHttpHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFail("Error");
                    }
                }
            });
        }
    }

    /**
     * get Date Now
     *
     * @return String
     */
    private String getDateNow() {
        Date dt = new Date();
        // Uses the same pattern as DATA_FORMAT and renders the current time in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(dt);
        return nowTime;
    }

    /**
     * change oprate name
     *
     * @param oprateName oprate name
     * @return String
     */
    private String changeOprate(String oprateName) {
        // Maps a few known English operator names to localized names through StringUtils.isEquals.
        // A name that matches none of them is returned unchanged.
        if (StringUtils.isEquals(oprateName, "CHINA MOBILE")) {
            oprateName = "中国移动";
        } else if (StringUtils.isEquals(oprateName, "China Telecom") || StringUtils.isEquals(oprateName, "CHN-CT")) {
            oprateName = "中国电信";
        } else if (StringUtils.isEquals(oprateName, "CHN-UNICOM")) {
            oprateName = "中国联通";
        }
        return oprateName;
    }
}
