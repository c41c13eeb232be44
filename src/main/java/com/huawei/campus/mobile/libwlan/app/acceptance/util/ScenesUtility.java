/*
 * Builds, stores and loads the Wi-Fi test settings for twenty built-in scene types. Each scene
 * pairs a WifiMonitorChecked (which checks run) with a WifiMonitorTimes (test parameters and
 * four-tier score thresholds), and the two are saved through their DAOs before the ScenesBean that
 * holds them. initScenesBean resolves the selected scene from an id kept in shared preferences,
 * creating or repairing it as needed. initSp copies a scene's settings into flat preference keys,
 * and getWifiMonitorTimesFormSp reads those same keys back, so the key names in both methods must
 * stay in step.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * Stateless holder of static helpers; the private constructor prevents instances.
 */
public final class ScenesUtility {

    private ScenesUtility() {
    }

    /**
     * Seeds types 1 through 20; the bound 21 is exclusive. Calling it again adds nothing, because
     * addDefaultScenesBean skips any type that already has a row.
     */
    public static void addDefaultScenes(Context context) {
        for (int i = 1; i < 21; i++) {
            addDefaultScenesBean(context, i);
        }
    }

    /**
     * Returns the stored scene for this type if there is one, without refreshing its settings to
     * the current defaults; only when the lookup returns null does it build the defaults and
     * persist them. The checked and times records are added before the scene row that refers to
     * them.
     */
    public static ScenesBean addDefaultScenesBean(Context context, int type) {
        ScenesBeanDao scenesBeanDao = new ScenesBeanDao(context);
        ScenesBean defaultScenesBean = scenesBeanDao.queryForType(type);
        if (defaultScenesBean == null) {
            WifiMonitorCheckedDao wifiMonitorCheckedDao = new WifiMonitorCheckedDao(context);
            WifiMonitorTimesDao wifiMonitorTimesDao = new WifiMonitorTimesDao(context);
            defaultScenesBean = getDefaultScenesBean(type);
            wifiMonitorCheckedDao.add(defaultScenesBean.getWifiMonitorChecked());
            wifiMonitorTimesDao.add(defaultScenesBean.getWifiMonitorTimes());
            // getDefaultScenesBean leaves the type unset, so it must be assigned here before the
            // scene is stored, or queryForType would not find it on the next call.
            defaultScenesBean.setType(type);
            scenesBeanDao.add(defaultScenesBean);
        }
        return defaultScenesBean;
    }

    /**
     * Builds an unsaved scene with default checks and thresholds for the type. It does not set the
     * scene's own type or touch the database.
     */
    public static ScenesBean getDefaultScenesBean(int type) {
        ScenesBean sceneBean = new ScenesBean();
        WifiMonitorChecked defaultChecked = getDefaultWifiMonitorChecked(type);
        WifiMonitorTimes defaultTimes = getDefaultWifiMonitorTimes(type);
        sceneBean.setWifiMonitorChecked(defaultChecked);
        sceneBean.setWifiMonitorTimes(defaultTimes);
        return sceneBean;
    }

    /**
     * Maps each pair of types (1–2, 3–4, …, 19–20) to one shared threshold profile. Any type
     * outside 1–20, including 0 and negatives, falls to the office profile; for example, type 12
     * takes the high-density branch, which returns the mall values. The instance created on the
     * first line is always replaced.
     */
    public static WifiMonitorTimes getDefaultWifiMonitorTimes(int type) {
        WifiMonitorTimes times = new WifiMonitorTimes();
        switch (type) {
            case 1:
            case 2:
                times = getOfficeTimes();
                break;
            case 3:
            case 4:
                times = getHotelTimes();
                break;
            case 5:
            case 6:
                times = getEducationTimes();
                break;
            case 7:
            case 8:
                times = getMedicalTimes();
                break;
            case 9:
            case 10:
                times = getMallTimes();
                break;
            case 11:
            case 12:
                times = getHighDesityTimes();
                break;
            case 13:
            case 14:
                times = getExhibitionTimes();
                break;
            case 15:
            case 16:
                times = getWarehouseTimes();
                break;
            case 17:
            case 18:
                times = getAirportTimes();
                break;
            case 19:
            case 20:
                times = getRailTimes();
                break;
            default:
                return getOfficeTimes();
        }
        return times;
    }

    /**
     * Baseline profile that every other profile starts from and then overrides. Each metric has
     * full, excellent, good and zero tiers. For ping delay, ping loss, web connect and AP
     * association, the tiers rise (100 → 2000 for delay), so lower measurements score better. For
     * signal strength they fall from -65 to -85.
     */
    public static WifiMonitorTimes getOfficeTimes() {
        WifiMonitorTimes times = new WifiMonitorTimes();
        // Ping settings: five probes of 32 per run, with the two extra targets left empty.
        times.setPingTime(5);
        times.setPingSize(32);
        times.setPingAddress("www.baidu.com");
        times.setPingAddressOther("");
        times.setPingAddressAnother("");
        times.setPingDelayFull(100);
        times.setPingDelayExcellent(200);
        times.setPingDelayGood(500);
        times.setPingDelayZero(2000);
        times.setPingLostFull(0);
        times.setPingLostExcellent(1);
        times.setPingLostGood(5);
        times.setPingLostZero(50);

        // Video quality test: one 30-unit run against the given stream, graded on a 0–4 scale.
        times.setVmosTestDuration(30);
        times.setVmosTestTimes(1);
        times.setVmosTestUrl("http://203.0.113.10:33333/apk/worldcup1080.flv");
        times.setVmosTestUrlPosition(2);
        times.setVmosTestFull(4.0F);
        times.setVmosTestExcellent(3.5F);
        times.setVmosTestGood(2.5F);
        times.setVmosTestZero(0.0F);

        times.setSignalTime(3);
        // For signal strength the full tier is the highest value (-65) and the tiers step down to
        // -85 for zero.
        times.setSignalStrengthFull(-65);
        times.setSignalStrengthExcellent(-67);
        times.setSignalStrengthGood(-75);
        times.setSignalStrengthZero(-85);
        // Same- and adjacent-frequency settings pair an AP count with tiers whose full value is
        // the most negative (-82 and -70) and whose zero value is the least negative.
        times.setSameFrequencyCount(2);
        times.setSameFrequencyFull(-82);
        times.setSameFrequencyExcellent(-75);
        times.setSameFrequencyGood(-70);
        times.setSameFrequencyZero(-50);
        times.setAdjacentFrequencyCount(5);
        times.setAdjacentFrequencyFull(-70);
        times.setAdjacentFrequencyExcellent(-65);
        times.setAdjacentFrequencyGood(-60);
        times.setAdjacentFrequencyZero(-40);

        // Throughput tiers for upload and download, with download set at twice the upload for full
        // and excellent.
        times.setInternetTime(1);
        times.setInternetTestTime(1);
        times.setInternetUploadFull(4.0F);
        times.setInternetUploadExcellent(3.0F);
        times.setInternetUploadGood(0.5F);
        times.setInternetUploadZero(0.02F);
        times.setInternetDownloadFull(8.0F);
        times.setInternetDownloadExcellent(6.0F);
        times.setInternetDownloadGood(1.0F);
        times.setInternetDownloadZero(0.02F);

        // Web connectivity uses one primary address; the other two slots get a placeholder string
        // instead of the empty strings used for ping.
        times.setWebConnectTime(3);
        times.setWebAddress("www.baidu.com");
        times.setWebAddressOther("\u2014\u2014");
        times.setWebAddressAnother("\u2014\u2014");
        times.setWebConnectFull(2000);
        times.setWebConnectExcellent(3000);
        times.setWebConnectGood(6000);
        times.setWebConnectZero(10000);
        // AP association tiers; profiles built from this one reuse these values unless they
        // override a tier.
        times.setApRelateTime(2);
        times.setApRelateFull(4000);
        times.setApRelateExcellent(5000);
        times.setApRelateGood(8000);
        times.setApRelateZero(10000);
        return times;
    }

    /**
     * Office profile with lower video tiers (3.2 / 2.2) and throughput cut to a quarter of office
     * (upload full 1.0 vs 4.0). The zero tiers for upload and download stay at the office 0.02.
     */
    public static WifiMonitorTimes getHotelTimes() {
        WifiMonitorTimes times = getOfficeTimes();
        times.setVmosTestFull(4.0F);
        times.setVmosTestExcellent(3.2F);
        times.setVmosTestGood(2.2F);
        times.setVmosTestZero(0.0F);
        times.setInternetUploadFull(1.0F);
        times.setInternetUploadExcellent(0.8F);
        times.setInternetUploadGood(0.1F);
        times.setInternetDownloadFull(2.0F);
        times.setInternetDownloadExcellent(1.5F);
        times.setInternetDownloadGood(0.2F);
        return times;
    }

    /**
     * Office profile with education tiers: video as in hotel, and throughput at half the office
     * values (download full 4.0 vs 8.0).
     */
    public static WifiMonitorTimes getEducationTimes() {
        WifiMonitorTimes times = getOfficeTimes();
        times.setVmosTestFull(4.0F);
        times.setVmosTestExcellent(3.2F);
        times.setVmosTestGood(2.2F);
        times.setVmosTestZero(0.0F);
        times.setInternetUploadFull(2.0F);
        times.setInternetUploadExcellent(1.5F);
        times.setInternetUploadGood(0.2F);
        times.setInternetDownloadFull(4.0F);
        times.setInternetDownloadExcellent(3.0F);
        times.setInternetDownloadGood(0.5F);
        return times;
    }

    /**
     * Same values as education; each call returns a new instance, because getEducationTimes builds
     * one through getOfficeTimes.
     */
    public static WifiMonitorTimes getMedicalTimes() {
        WifiMonitorTimes times = getEducationTimes();
        return times;
    }

    /**
     * Hotel-level throughput with the lowest video tiers (3.0 / 2.0). It also loosens web connect
     * to 3000/4000/8000 and raises AP association excellent to 6000. Web connect zero stays 10000,
     * and AP association full, good and zero keep the office values.
     */
    public static WifiMonitorTimes getMallTimes() {
        WifiMonitorTimes times = getOfficeTimes();
        times.setVmosTestFull(4.0F);
        times.setVmosTestExcellent(3.0F);
        times.setVmosTestGood(2.0F);
        times.setVmosTestZero(0.0F);
        times.setInternetUploadFull(1.0F);
        times.setInternetUploadExcellent(0.8F);
        times.setInternetUploadGood(0.1F);
        times.setInternetDownloadFull(2.0F);
        times.setInternetDownloadExcellent(1.5F);
        times.setInternetDownloadGood(0.2F);
        times.setWebConnectFull(3000);
        times.setWebConnectExcellent(4000);
        times.setWebConnectGood(8000);
        times.setApRelateExcellent(6000);
        return times;
    }

    /**
     * Returns the mall profile unchanged, as a new instance per call.
     */
    public static WifiMonitorTimes getHighDesityTimes() {
        WifiMonitorTimes times = getMallTimes();
        return times;
    }

    /**
     * Returns the mall profile unchanged, as a new instance per call.
     */
    public static WifiMonitorTimes getExhibitionTimes() {
        WifiMonitorTimes times = getMallTimes();
        return times;
    }

    /**
     * Education throughput with the video tiers set back to the office values (3.5 / 2.5), so it
     * differs from office only in upload and download.
     */
    public static WifiMonitorTimes getWarehouseTimes() {
        WifiMonitorTimes times = getEducationTimes();
        times.setVmosTestFull(4.0F);
        times.setVmosTestExcellent(3.5F);
        times.setVmosTestGood(2.5F);
        times.setVmosTestZero(0.0F);
        return times;
    }

    /**
     * Returns the mall profile unchanged, as a new instance per call.
     */
    public static WifiMonitorTimes getAirportTimes() {
        WifiMonitorTimes times = getMallTimes();
        return times;
    }

    /**
     * Returns the mall profile unchanged, as a new instance per call.
     */
    public static WifiMonitorTimes getRailTimes() {
        WifiMonitorTimes times = getMallTimes();
        return times;
    }

    /**
     * Turns every check on, then applies per-type rules. Tracing type 10: it is even, so roaming
     * is on and AP association is off; 10 ≥ 9 turns both frequency checks off; and 10 is not in
     * {1, 2, 15, 16}, so safety is off. For a negative odd type, type % 2 is -1 in Java, so it
     * takes the roaming branch.
     */
    public static WifiMonitorChecked getDefaultWifiMonitorChecked(int type) {
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        checked.setSameFre(true);
        checked.setAdjustFre(true);
        checked.setVmos(true);
        checked.setPing(true);
        checked.setInternet(true);
        checked.setWebConnect(true);
        checked.setSafety(true);
        // Odd types test AP association, even types test roaming.
        if (type % 2 == 1) {
            checked.setApRelate(true);
            checked.setRoam(false);
        } else {
            checked.setApRelate(false);
            checked.setRoam(true);
        }
        // Only types up to 20 get the frequency and safety rules. A type above 20 keeps every
        // check on apart from the parity pair. Type 0 passes here, so it keeps both frequency
        // checks and has safety off.
        if (type <= 20) {
            // Types 1–8 keep the same- and adjacent-frequency checks; types 9–20 drop them.
            if (type < 9) {
                checked.setSameFre(true);
                checked.setAdjustFre(true);
            } else {
                checked.setSameFre(false);
                checked.setAdjustFre(false);
            }
            if (type == 1 || type == 2 || type == 15 || type == 16) {
                checked.setSafety(true);
            } else {
                checked.setSafety(false);
            }
        }
        return checked;
    }

    /**
     * Returns the selected scene and guarantees it has both child records. The two modes use
     * separate preference keys and separate fallbacks: type 2 when isMore is true, type 1
     * otherwise. The resolved id is always written back, so a missing or stale id is replaced by
     * the fallback's id.
     */
    public static ScenesBean initScenesBean(Context context, boolean isMore) {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(context);
        ScenesBeanDao scenesBeanDao = new ScenesBeanDao(context);
        ScenesBean selectScenesBean = null;
        int titleId;
        if (isMore) {
            titleId = util.getInt("scenes_select_title_id_more", 0);
        } else {
            titleId = util.getInt("scenes_select_title_id", 0);
        }
        // A stored id of 0 means nothing is selected, so no lookup is made; an id with no matching
        // row also leaves the bean null and reaches the fallback.
        if (titleId != 0) {
            selectScenesBean = scenesBeanDao.queryForId(titleId);
        }
        if (selectScenesBean == null) {
            if (isMore) {
                selectScenesBean = addDefaultScenesBean(context, 2);
            } else {
                selectScenesBean = addDefaultScenesBean(context, 1);
            }
        } else {
            // A scene missing its checks or thresholds is repaired with type 1 defaults, whatever
            // its own type is. The repair is saved as a new record, and the scene is updated so it
            // refers to it. If both are missing, the scene is updated twice.
            if (selectScenesBean.getWifiMonitorChecked() == null) {
                WifiMonitorChecked checked = getDefaultWifiMonitorChecked(1);
                WifiMonitorCheckedDao dao = new WifiMonitorCheckedDao(context);
                dao.add(checked);
                selectScenesBean.setWifiMonitorChecked(checked);
                scenesBeanDao.update(selectScenesBean);
            }
            if (selectScenesBean.getWifiMonitorTimes() == null) {
                WifiMonitorTimes times = getDefaultWifiMonitorTimes(1);
                WifiMonitorTimesDao dao = new WifiMonitorTimesDao(context);
                dao.add(times);
                selectScenesBean.setWifiMonitorTimes(times);
                scenesBeanDao.update(selectScenesBean);
            }
        }
        // Saving the id means the next call finds this scene directly instead of falling back
        // again.
        if (isMore) {
            util.putInt("scenes_select_title_id_more", selectScenesBean.getId());
        } else {
            util.putInt("scenes_select_title_id", selectScenesBean.getId());
        }
        return selectScenesBean;
    }

    /**
     * Both children must be non-null, because each copy method dereferences its argument; scenes
     * returned by initScenesBean meet this.
     */
    public static void initSp(Context context, ScenesBean bean) {
        initWifiMonitorCheckedSp(context, bean.getWifiMonitorChecked());
        initWifiMonitorTimesSp(context, bean.getWifiMonitorTimes());
    }

    /**
     * Copies the check flags into preference keys. The AP association flag is written under two
     * keys, so both always hold the same value after this call.
     */
    public static void initWifiMonitorCheckedSp(Context context, WifiMonitorChecked checked) {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(context);
        util.putBoolean("vmos_test", checked.isVmos());
        util.putBoolean("ping_check", checked.isPing());
        util.putBoolean("signal_strength", checked.isSignal());
        util.putBoolean("same_frequency", checked.isSameFre());
        util.putBoolean("adjacent_frequency", checked.isAdjustFre());
        util.putBoolean("internet_performance", checked.isInternet());
        util.putBoolean("ap_association", checked.isApRelate());
        util.putBoolean("ap_relate_quick", checked.isApRelate());
        util.putBoolean("web_connectivity", checked.isWebConnect());
        util.putBoolean("network_encryption", checked.isSafety());
        util.putBoolean("quick_roam", checked.isRoam());

    }

    /**
     * Flattens every threshold into preference keys read back by getWifiMonitorTimesFormSp, so a
     * renamed key here must be renamed there too. The scene type is not written; the reader takes
     * it from the selected scene.
     */
    public static void initWifiMonitorTimesSp(Context context, WifiMonitorTimes times) {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(context);
        util.putString("ping_check_website", times.getPingAddress());
        util.putString("ping_check_website_other", times.getPingAddressOther());
        util.putString("ping_check_website_another", times.getPingAddressAnother());
        util.putInt("ping_check_time", times.getPingTime());
        util.putInt("ping_check_size", times.getPingSize());
        util.putInt("ping_check_delay_full", times.getPingDelayFull());
        util.putInt("ping_check_delay_excellent", times.getPingDelayExcellent());
        util.putInt("ping_check_delay_good", times.getPingDelayGood());
        util.putInt("ping_check_delay_zero", times.getPingDelayZero());
        util.putInt("ping_check_lost_full", times.getPingLostFull());
        util.putInt("ping_check_lost_excellent", times.getPingLostExcellent());
        util.putInt("ping_check_lost_good", times.getPingLostGood());
        util.putInt("ping_check_lost_zero", times.getPingLostZero());
        util.putInt("signal_strength_time", times.getSignalTime());
        util.putInt("signal_strength_full", times.getSignalStrengthFull());
        util.putInt("signal_strength_excellent", times.getSignalStrengthExcellent());
        util.putInt("signal_strength_good", times.getSignalStrengthGood());
        util.putInt("signal_strength_zero", times.getSignalStrengthZero());
        util.putInt("same_frequency_ap_num", times.getSameFrequencyCount());
        util.putInt("same_frequency_zero", times.getSameFrequencyZero());
        util.putInt("same_frequency_excellent", times.getSameFrequencyExcellent());
        util.putInt("same_frequency_good", times.getSameFrequencyGood());
        util.putInt("same_frequency_full", times.getSameFrequencyFull());
        util.putInt("adjacent_frequency_ap_num", times.getAdjacentFrequencyCount());
        util.putInt("adjacent_frequency_full", times.getAdjacentFrequencyFull());
        util.putInt("adjacent_frequency_excellent", times.getAdjacentFrequencyExcellent());
        util.putInt("adjacent_frequency_good", times.getAdjacentFrequencyGood());
        util.putInt("adjacent_frequency_zero", times.getAdjacentFrequencyZero());
        // The test-time count goes to the key ending in _title, and the run count to
        // internet_performance_time; the reader uses the same pairing.
        util.putInt("internet_test_time_title", times.getInternetTestTime());
        util.putInt("internet_performance_time", times.getInternetTime());
        util.putFloat("internet_performance_up_excellent", times.getInternetUploadExcellent());
        util.putFloat("internet_performance_up_full", times.getInternetUploadFull());
        util.putFloat("internet_performance_up_zero", times.getInternetUploadZero());
        util.putFloat("internet_performance_up_good", times.getInternetUploadGood());
        util.putFloat("internet_performance_down_excellent", times.getInternetDownloadExcellent());
        util.putFloat("internet_performance_down_full", times.getInternetDownloadFull());
        util.putFloat("internet_performance_down_zero", times.getInternetDownloadZero());
        util.putFloat("internet_performance_down_good", times.getInternetDownloadGood());
        util.putInt("web_connectivity_time", times.getWebConnectTime());
        util.putString("web_connectivity_url", times.getWebAddress());
        util.putString("web_connectivity_url_other", times.getWebAddressOther());
        util.putString("web_connectivity_url_another", times.getWebAddressAnother());
        util.putInt("web_connectivity_full", times.getWebConnectFull());
        util.putInt("web_connectivity_excellent", times.getWebConnectExcellent());
        util.putInt("web_connectivity_good", times.getWebConnectGood());
        util.putInt("web_connectivity_zero", times.getWebConnectZero());
        util.putInt("ap_association_time", times.getApRelateTime());
        util.putInt("ap_association_full", times.getApRelateFull());
        util.putInt("ap_association_excellent", times.getApRelateExcellent());
        util.putInt("ap_association_good", times.getApRelateGood());
        util.putInt("ap_association_zero", times.getApRelateZero());
        util.putInt("vmos_test_wifi_time", times.getVmosTestDuration());
        util.putInt("vmos_test_wifi_count", times.getVmosTestTimes());
        util.putString("vmos_test_wifi_video_url", times.getVmosTestUrl());
        util.putInt("vmos_test_wifi_video_quatity", times.getVmosTestUrlPosition());
        util.putFloat("vmos_test_full_str", times.getVmosTestFull());
        util.putFloat("vmos_test_excellent_str", times.getVmosTestExcellent());
        util.putFloat("vmos_test_good_str", times.getVmosTestGood());
        util.putFloat("vmos_test_zero_str", times.getVmosTestZero());
    }

    /**
     * Types 1–20 map, in pairs, to localized built-in scene names looked up through GetRes. Any
     * other type uses the name stored on the bean itself.
     */
    public static String getScenesName(ScenesBean bean) {
        String name;
        switch (bean.getType()) {
            case 1:
            case 2:
                name = GetRes.getString(R.string.scenes_name_office);
                break;
            case 3:
            case 4:
                name = GetRes.getString(R.string.scenes_name_hotel);
                break;
            case 5:
            case 6:
                name = GetRes.getString(R.string.scenes_name_education);
                break;
            case 7:
            case 8:
                name = GetRes.getString(R.string.scenes_name_medical);
                break;
            case 9:
            case 10:
                name = GetRes.getString(R.string.scenes_name_mall);
                break;
            case 11:
            case 12:
                name = GetRes.getString(R.string.scenes_name_high_desity);
                break;
            case 13:
            case 14:
                name = GetRes.getString(R.string.scenes_name_exhibition);
                break;
            case 15:
            case 16:
                name = GetRes.getString(R.string.scenes_name_warehouse);
                break;
            case 17:
            case 18:
                name = GetRes.getString(R.string.scenes_name_airport);
                break;
            case 19:
            case 20:
                name = GetRes.getString(R.string.scenes_name_rail);
                break;
            default:
                name = bean.getName();
                break;
        }
        return name;
    }

    /**
     * Rebuilds thresholds from preferences rather than from the scene's stored record. It calls
     * initScenesBean first, which may insert default rows and rewrite the selected-id key. Every
     * fallback equals the office profile, so a missing key gives the office value even for another
     * scene; for example, with the mall selected and no web_connectivity_full key, web connect
     * full comes back as 2000, not 3000.
     */
    public static WifiMonitorTimes getWifiMonitorTimesFormSp(Context context, boolean isMore) {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(context);
        WifiMonitorTimes times = new WifiMonitorTimes();
        ScenesBean bean = ScenesUtility.initScenesBean(context, isMore);
        // Only the type comes from the scene; every other field comes from the preference keys
        // below.
        times.setType(bean.getType());
        times.setPingTime(util.getInt("ping_check_time", 5));
        times.setPingSize(util.getInt("ping_check_size", 32));
        times.setPingAddress(util.getString("ping_check_website", "www.baidu.com"));
        times.setPingAddressOther(util.getString("ping_check_website_other", ""));
        times.setPingAddressAnother(util.getString("ping_check_website_another", ""));
        times.setPingDelayFull(util.getInt("ping_check_delay_full", 100));
        times.setPingDelayExcellent(util.getInt("ping_check_delay_excellent", 200));
        times.setPingDelayGood(util.getInt("ping_check_delay_good", 500));
        times.setPingDelayZero(util.getInt("ping_check_delay_zero", 2000));
        times.setPingLostFull(util.getInt("ping_check_lost_full", 0));
        times.setPingLostExcellent(util.getInt("ping_check_lost_excellent", 1));
        times.setPingLostGood(util.getInt("ping_check_lost_good", 5));
        times.setPingLostZero(util.getInt("ping_check_lost_zero", 50));

        times.setSignalTime(util.getInt("signal_strength_time", 3));
        times.setSignalStrengthFull(util.getInt("signal_strength_full", -65));
        times.setSignalStrengthExcellent(util.getInt("signal_strength_excellent", -67));
        times.setSignalStrengthGood(util.getInt("signal_strength_good", -75));
        times.setSignalStrengthZero(util.getInt("signal_strength_zero", -85));
        times.setSameFrequencyCount(util.getInt("same_frequency_ap_num", 2));
        times.setSameFrequencyFull(util.getInt("same_frequency_full", -82));
        times.setSameFrequencyExcellent(util.getInt("same_frequency_excellent", -75));
        times.setSameFrequencyGood(util.getInt("same_frequency_good", -70));
        times.setSameFrequencyZero(util.getInt("same_frequency_zero", -50));
        times.setAdjacentFrequencyCount(util.getInt("adjacent_frequency_ap_num", 5));
        times.setAdjacentFrequencyFull(util.getInt("adjacent_frequency_full", -70));
        times.setAdjacentFrequencyExcellent(util.getInt("adjacent_frequency_excellent", -65));
        times.setAdjacentFrequencyGood(util.getInt("adjacent_frequency_good", -60));
        times.setAdjacentFrequencyZero(util.getInt("adjacent_frequency_zero", -40));

        times.setInternetTime(util.getInt("internet_performance_time", 1));
        times.setInternetTestTime(util.getInt("internet_test_time_title", 1));
        times.setInternetUploadFull(util.getFloat("internet_performance_up_full", 4.0F));
        times.setInternetUploadExcellent(util.getFloat("internet_performance_up_excellent", 3.0F));
        times.setInternetUploadGood(util.getFloat("internet_performance_up_good", 0.5F));
        times.setInternetUploadZero(util.getFloat("internet_performance_up_zero", 0.02F));
        times.setInternetDownloadFull(util.getFloat("internet_performance_down_full", 8.0F));
        times.setInternetDownloadExcellent(util.getFloat("internet_performance_down_excellent", 6.0F));
        times.setInternetDownloadGood(util.getFloat("internet_performance_down_good", 1.0F));
        times.setInternetDownloadZero(util.getFloat("internet_performance_down_zero", 0.02F));
        times.setWebConnectTime(util.getInt("web_connectivity_time", 3));
        times.setWebAddress(util.getString("web_connectivity_url", "www.baidu.com"));
        times.setWebAddressOther(util.getString("web_connectivity_url_other", "\u2014\u2014"));
        times.setWebAddressAnother(util.getString("web_connectivity_url_another", "\u2014\u2014"));
        times.setWebConnectFull(util.getInt("web_connectivity_full", 2000));
        times.setWebConnectExcellent(util.getInt("web_connectivity_excellent", 3000));
        times.setWebConnectGood(util.getInt("web_connectivity_good", 6000));
        times.setWebConnectZero(util.getInt("web_connectivity_zero", 10000));
        times.setApRelateTime(util.getInt("ap_association_time", 2));
        times.setApRelateFull(util.getInt("ap_association_full", 4000));
        times.setApRelateExcellent(util.getInt("ap_association_excellent", 5000));
        times.setApRelateGood(util.getInt("ap_association_good", 8000));
        times.setApRelateZero(util.getInt("ap_association_zero", 10000));
        // These keys are read in the opposite order to how initWifiMonitorTimesSp writes them,
        // which has no effect because each key is independent.
        times.setVmosTestTimes(util.getInt("vmos_test_wifi_count", 1));
        times.setVmosTestDuration(util.getInt("vmos_test_wifi_time", 30));
        times.setVmosTestUrl(util.getString("vmos_test_wifi_video_url",
                "http://203.0.113.10:33333/apk/worldcup1080.flv"));
        times.setVmosTestUrlPosition(util.getInt("vmos_test_wifi_video_quatity", 2));
        times.setVmosTestFull(util.getFloat("vmos_test_full_str", 4.0F));
        times.setVmosTestExcellent(util.getFloat("vmos_test_excellent_str", 3.5F));
        times.setVmosTestGood(util.getFloat("vmos_test_good_str", 2.5F));
        times.setVmosTestZero(util.getFloat("vmos_test_zero_str", 0.0F));
        return times;
    }
}
