/*
 * Builds a read-only detail view of one saved calculation result, found by its id. The constructor
 * reads the device language, loads the matching records through DatabaseManager, inflates the
 * layout and binds its rows, then fills the rows from the first record. Before anything is
 * displayed, a fixed set of scene, bandwidth, switch and environment labels is mapped between
 * Chinese and English to match the device language; every other value is shown as stored. Each row
 * is made visible only when its value is non-empty and is collapsed otherwise. The caller gets the
 * finished view through getAcceptView.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.DatabaseManager;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResult;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the inflated view, its row layouts and text widgets, and one string copy of each record
 * field. The strings are filled, and sometimes translated, in show(), then written into the
 * widgets, so the string fields only hold record data after show() has passed its empty-list
 * check.
 */
public class BoqShareViewNew {

    /**
     * 首次进入默认语言
     */
    private String sLanguage = "";

    /**
     * 数据库的数据集合
     */
    private List<HistoryResult> detailList = new ArrayList<>();

    /**
     * 操作时间
     */
    private String sOprateTime = "";
    /**
     * Scene label read from the first record. show() may replace it with its counterpart in the
     * device language before display.
     */
    private String sScene = "";
    /**
     * Area value from the first record. It is displayed exactly as stored, with no translation
     * step.
     */
    private String sArea = "";
    /**
     * 终端数量
     */
    private String sTerminalcount = "";
    /**
     * Total room count from the first record, displayed as stored.
     */
    private String sRoomNb = "";

    /**
     * 带宽
     */
    private String sBandwidth = "";

    /**
     * 楼层数量
     */
    private String sFloorNb = "";

    /**
     * 每层房间数
     */
    private String sFloorRoomNb = "";

    /**
     * 网络协议类型
     */
    private String sProtocolType = "";

    /**
     * 环境信息
     */
    private String sEnvmessage = "";

    /**
     * AP类型
     */
    private String sApType = "";

    /**
     * 定位精度
     */
    private String sLocaccuracy = "";
    /**
     * AP推荐数量
     */
    private String sApCount = "";

    /**
     * AD类型
     */
    private String sAdType = "";

    /**
     * 2.4天线类型
     */
    private String sAntenna24Type = "";

    /**
     * 2.4天线数量
     */
    private String sAntenna24Count = "";

    /**
     * 5天线类型
     */
    private String sAntenna5Type = "";

    /**
     * 5天线数量
     */
    private String sAntenna5Count = "";

    /**
     * AD推荐数量
     */
    private String sAdCount = "";

    /**
     * 网线推荐数量
     */
    private String sCable = "";

    /**
     * 交换机类型
     */
    private String sSwitchType = "";

    /**
     * 交换机数量
     */
    private String sSwitchCount = "";

    /**
     * 负载推荐数量
     */
    private String sLoad = "";

    /**
     * Portal服务器推荐
     */
    private String sPortalType = "";

    /**
     * AC类型
     */
    private String sAcType = "";

    /**
     * AC数量
     */
    private String sAcCount = "";

    /**
     * 并发率
     */
    private String sConcurrency = "";

    /**
     * 分享的按钮
     */
    private ImageView boqShare = null;

    /**
     * 回答视图的布局
     */
    private LinearLayout answerLayout = null;

    /**
     * 操作时间布局
     */
    private LinearLayout oprateLayout = null;

    /**
     * 返回的布局
     */
    private LinearLayout backLayout = null;

    /**
     * 时间布局
     */
    private LinearLayout timeLayout = null;

    /**
     * Area布局
     */
    private LinearLayout areaLayout = null;

    /**
     * Scene布局
     */
    private LinearLayout sceneLayout = null;

    /**
     * RoomNumberNb布局
     */
    private LinearLayout roomLayout = null;

    /**
     * TerminalCount布局
     */
    private LinearLayout terminalLayout = null;

    /**
     * Concurrency布局
     */
    private LinearLayout concurrencyLayout = null;

    /**
     * Bandwidth布局
     */
    private LinearLayout bandwidthLayout = null;

    /**
     * ProtocoalType布局
     */
    private LinearLayout protocolLayout = null;

    /**
     * FloorNb布局
     */
    private LinearLayout floornbLayout = null;

    /**
     * FloorRoomNb布局
     */
    private LinearLayout floorRoomNbLayout = null;

    /**
     * EnvMessage布局
     */
    private LinearLayout envmessageLayout = null;

    /**
     * LocAccuracy布局
     */
    private LinearLayout locaccuracyLayout = null;

    /**
     * APType布局
     */
    private LinearLayout apTypeLayout = null;

    /**
     * APNumb布局
     */
    private LinearLayout apCountLayout = null;

    /**
     * ADType布局
     */
    private LinearLayout adTypeLayout = null;

    /**
     * ADCount布局
     */
    private LinearLayout adCountLayout = null;

    /**
     * Antenna24Type布局
     */
    private LinearLayout antenna24TypeLayout = null;

    /**
     * Antenna24Count布局
     */
    private LinearLayout antenna24CountLayout = null;

    /**
     * Antenna5Type布局
     */
    private LinearLayout antenna5TypeLayout = null;

    /**
     * Antenna5Count布局
     */
    private LinearLayout antenna5CountLayout = null;

    /**
     * Cable布局
     */
    private LinearLayout cableLayout = null;

    /**
     * Load布局
     */
    private LinearLayout loadLayout = null;

    /**
     * SwitchType布局
     */
    private LinearLayout switchTypeLayout = null;

    /**
     * switchCount布局
     */
    private LinearLayout switchCountLayout = null;

    /**
     * PortalServer布局
     */
    private LinearLayout portalLayout = null;

    /**
     * ACType布局
     */
    private LinearLayout acTypeLayout = null;

    /**
     * ACNumb布局
     */
    private LinearLayout acCountLayout = null;

    /**
     * 标题
     */
    private TextView titleView = null;

    /**
     * Share icon in the title bar. initView hides it, so this view shows no share control of its
     * own.
     */
    private ImageView shareView = null;

    /**
     * 操作时间
     */
    private TextView tTime = null;

    /**
     * scene
     */
    private TextView tScene = null;

    /**
     * area
     */
    private TextView tArea = null;

    /**
     * 总房间数
     */
    private TextView tRoom = null;

    /**
     * 总终端数
     */
    private TextView tTerminal = null;

    /**
     * 带宽
     */
    private TextView tBandwidth = null;

    /**
     * 网络协议类型
     */
    private TextView tProtocoltype = null;

    /**
     * 楼层数
     */
    private TextView tFloornb = null;

    /**
     * 每层房间数
     */
    private TextView tFloorRoomNb = null;

    /**
     * 环境信息
     */
    private TextView tEnvmessage = null;

    /**
     * 定位精度
     */
    private TextView tLocaccuracy = null;

    /**
     * 并发率
     */
    private TextView tConcurrency = null;

    /**
     * APType
     */
    private TextView tApType = null;

    /**
     * AP数量
     */
    private TextView tApCount = null;

    /**
     * ADType
     */
    private TextView tAdType = null;

    /**
     * AD数量
     */
    private TextView tAdCount = null;

    /**
     * 2.4G天线类型
     */
    private TextView tAntenna24Type = null;

    /**
     * 2.4G天线数量
     */
    private TextView tAntenna24Count = null;

    /**
     * 5G天线类型
     */
    private TextView tAntenna5Type = null;

    /**
     * 5G天线数量
     */
    private TextView tAntenna5Count = null;

    /**
     * 网线数量
     */
    private TextView tCable = null;

    /**
     * 负载数量
     */
    private TextView tLoad = null;

    /**
     * 交换机类型
     */
    private TextView tSwitchType = null;

    /**
     * 交换机数量
     */
    private TextView tSwitchCount = null;

    /**
     * portal服务器
     */
    private TextView tPortal = null;

    /**
     * ACType
     */
    private TextView tAcType = null;

    /**
     * AC数量
     */
    private TextView tAcCount = null;

    /**
     * AP后面的数量
     */
    private TextView tAddApCount = null;

    /**
     * 网线后面的数量
     */
    private TextView tAddCableCount = null;

    /**
     * 负载后面的数量
     */
    private TextView tAddLoadCount = null;

    /**
     * 2.4天线后面的数量
     */
    private TextView tAdd24AntennaCount = null;

    /**
     * 5G天线后面的数量
     */
    private TextView tAdd5AntennaCount = null;

    /**
     * AD后面的数量
     */
    private TextView tAddAdCount = null;

    /**
     * 交换机后面的数量
     */
    private TextView tAddSwitchCount = null;

    /**
     * ac后面的数量
     */
    private TextView tAddAcCount = null;

    /**
     * tAppcount后面的AP类型
     */
    private TextView addAp = null;

    /**
     * 2.4G加上天线类型
     */
    private TextView add24G = null;

    /**
     * 5G加上天线类型
     */
    private TextView add5G = null;

    /**
     * AD数量加上AD类型
     */
    private TextView addAd = null;

    /**
     * 交换机上面的交换机类型
     */
    private TextView addSwitch = null;

    /**
     * AC数量加上AC类型
     */
    private TextView addAc = null;

    /**
     * Back icon in the title bar. initView hides it, so the title bar shows only the result title.
     */
    private ImageView backView = null;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 选中的条目的id
     */
    private String boqId;

    /**
     * 控件
     */
    private View mView;

    /**
     * Builds the whole view eagerly, so getAcceptView() returns a filled view right after
     * construction and no further call is needed. boqid selects the records to load; an empty id
     * leaves every row in its layout default.
     */
    public BoqShareViewNew(Context context, String boqid) {
        mContext = context;
        boqId = boqid;
        // Only the language part of the configuration locale is kept, for example "en" or "zh".
        // show() uses it to choose which way the labels are translated.
        Locale locale = mContext.getResources().getConfiguration().locale;
        sLanguage = locale.getLanguage();
        // The order of these three calls matters. show() writes to widgets that initView() looks
        // up, so calling it first would dereference null fields. initList() touches no widgets, so
        // running it before initView() is harmless.
        initList();
        initView();
        show();
    }

    /**
     * 初始化List
     */
    public void initList() {
        // An empty id skips the query. detailList then keeps the empty list it was initialised
        // with, and show() returns without filling any row.
        if (StringUtils.isEmpty(boqId)) {
            // This failure is only logged. No exception reaches the caller, and construction goes
            // on to inflate an unfilled view.
            AcceptanceLogger.getInstence().log("e", "BoqShareViewNew", "初始化List失败，获取id不准确");
        } else {
            // The query result replaces the initial list. show() checks for null as well as empty,
            // so either result is handled there without further checks here.
            detailList = DatabaseManager.getInstance(mContext).query(boqId);
        }
    }

    /**
     * 展示详情
     */
    public void show() {

        // 没有数据时不展示
        if (detailList == null || detailList.isEmpty()) {
            // Returning here leaves every row as the inflated layout defines it. All string fields
            // also keep their empty defaults.
            return;
        }

        /*
         *  获取数据库数据
         */

        sOprateTime = detailList.get(0).getOpratetime();
        // Like the operation time above, every value comes from the first record only; any further
        // records in detailList are ignored.
        sScene = detailList.get(0).getScene();
        sArea = detailList.get(0).getArea();
        sRoomNb = detailList.get(0).getRoomnumber();
        sTerminalcount = detailList.get(0).getTerminalcount();
        sBandwidth = detailList.get(0).getBandwidth();
        // Protocol type, floor figures, location accuracy, the counts and the AC and portal values
        // are never translated below. They display exactly as stored.
        sProtocolType = detailList.get(0).getProtoltype();

        sFloorNb = detailList.get(0).getFloornb();
        sFloorRoomNb = detailList.get(0).getFloorroomnb();
        sEnvmessage = detailList.get(0).getEnvmessage();

        sLocaccuracy = detailList.get(0).getLocaccuracy();

        sApType = detailList.get(0).getAptype();
        sApCount = detailList.get(0).getApcount();

        sAdType = detailList.get(0).getAdtype();
        sAdCount = detailList.get(0).getAdcount();
        sAntenna24Type = detailList.get(0).getAntenna24type();
        sAntenna24Count = detailList.get(0).getAntenna24count();
        sAntenna5Type = detailList.get(0).getAntenna5type();
        sAntenna5Count = detailList.get(0).getAntenna5count();

        sCable = detailList.get(0).getCable();

        sLoad = detailList.get(0).getLoad();

        sSwitchType = detailList.get(0).getSwitchtype();
        sSwitchCount = detailList.get(0).getSwitchcount();

        sPortalType = detailList.get(0).getPortaltype();

        sAcType = detailList.get(0).getActype();
        sAcCount = detailList.get(0).getAccount();

        // The order of these reads has no effect on what the screen shows: which rows appear is
        // decided by the checks further down, and their positions by the layout.
        sConcurrency = detailList.get(0).getConcurrency();

        /*
         * 国际化
         */

        if (StringUtils.isContains(sLanguage, "en")) {
            // 操作场景
            if (StringUtils.isEquals(sScene, "移动办公、普通商超")) {
                // With a language containing "en", the known Chinese scene labels are replaced by
                // English ones. A value that matches none of the listed strings, including one
                // already in English, is left unchanged.
                sScene = "Mobile Office, Normal SuperMarket";
            } else if (StringUtils.isEquals(sScene, "酒店宿舍、无线医疗")) {
                sScene = "Hotel & Dormitory, Wireless medical care";
            } else if (StringUtils.isEquals(sScene, "普通电子教室、商超密集区")) {
                // This Chinese label maps to a shorter English text. The zh branch maps
                // "Electronic Classroom" back to the full Chinese label, so either stored form
                // displays in the current language.
                sScene = "Electronic Classroom";
            } else if (StringUtils.isEquals(sScene, "高密覆盖")) {
                sScene = "High-density coverage";
            } else if (StringUtils.isEquals(sScene, "无线定位")) {
                sScene = "Wireless positioning";
            }

            // 带宽
            if (StringUtils.isEquals(sBandwidth, "16Mbps 4K视频")) {
                // Bandwidth labels keep their rate prefix and translate only the description, so
                // "4Mbps 1080P视频" becomes "4Mbps 1080P video". Matching is on the whole string, so
                // any extra spacing would prevent a match.
                sBandwidth = "16Mbps 4K video";
            } else if (StringUtils.isEquals(sBandwidth, "8Mbps 2K视频")) {
                sBandwidth = "8Mbps 2K video";
            } else if (StringUtils.isEquals(sBandwidth, "4Mbps 1080P视频")) {
                sBandwidth = "4Mbps 1080P video";
            } else if (StringUtils.isEquals(sBandwidth, "2Mbps 720P视频")) {
                sBandwidth = "2Mbps 720P video";
            } else if (StringUtils.isEquals(sBandwidth, "1Mbps 实时语音")) {
                sBandwidth = "1Mbps real-time voice";
            } else if (StringUtils.isEquals(sBandwidth, "512Kbps 浏览网页/微信")) {
                // The English form has a space before Kbps that the Chinese form lacks. The zh
                // branch matches that spaced form when mapping back.
                sBandwidth = "512 Kbps web browsing/WeChat";
            }

            // 交换机类型
            if (StringUtils.isEquals(sSwitchType, "S5720系列")) {
                // Switch series names keep the model code and translate only the series word.
                // Values outside these three series pass through unchanged.
                sSwitchType = "S5720 Series";
            } else if (StringUtils.isEquals(sSwitchType, "S5700系列")) {
                sSwitchType = "S5700 Series";
            } else if (StringUtils.isEquals(sSwitchType, "S3700系列")) {
                sSwitchType = "S3700 Series";
            }

            // 环境信息
            if (StringUtils.isEquals(sEnvmessage, "室外小于15m挂高")) {
                // Environment labels become short English phrases. For example, "室外小于15m挂高" turns
                // into "< 15 m high outdoors". The zh branch maps each phrase back.
                sEnvmessage = "< 15 m high outdoors";
            } else if (StringUtils.isEquals(sEnvmessage, "室外大于15m挂高")) {
                sEnvmessage = "> 15 m high outdoors";
            } else if (StringUtils.isEquals(sEnvmessage, "室内大于15m挂高")) {
                sEnvmessage = "> 15 m high indoors";
            } else if (StringUtils.isEquals(sEnvmessage, "室内小于15m挂高")) {
                sEnvmessage = "< 15 m high indoors";
            }


        } else if (StringUtils.isContains(sLanguage, "zh")) {
            //                zh（中文）
            // 操作场景
            if (StringUtils.isEquals(sScene, "Mobile Office, Normal SuperMarket")) {
                // With a language containing "zh", the same tables run the other way, turning the
                // English labels back into the Chinese ones. A language containing neither "en"
                // nor "zh" gets no mapping, and stored labels show in whatever language they were
                // saved.
                sScene = "移动办公、普通商超";
            } else if (StringUtils.isEquals(sScene, "Hotel & Dormitory, Wireless medical care")) {
                sScene = "酒店宿舍、无线医疗";
            } else if (StringUtils.isEquals(sScene, "Electronic Classroom")) {
                sScene = "普通电子教室、商超密集区";
            } else if (StringUtils.isEquals(sScene, "High-density coverage")) {
                sScene = "高密覆盖";
            } else if (StringUtils.isEquals(sScene, "Wireless positioning")) {
                sScene = "无线定位";
            }

            // 带宽
            if (StringUtils.isEquals(sBandwidth, "16Mbps 4K video")) {
                // Each English bandwidth text here must match the en branch output exactly, or
                // values stored in English would stay untranslated under a Chinese locale.
                sBandwidth = "16Mbps 4K视频";
            } else if (StringUtils.isEquals(sBandwidth, "8Mbps 2K video")) {
                sBandwidth = "8Mbps 2K视频";
            } else if (StringUtils.isEquals(sBandwidth, "4Mbps 1080P video")) {
                sBandwidth = "4Mbps 1080P视频";
            } else if (StringUtils.isEquals(sBandwidth, "2Mbps 720P video")) {
                sBandwidth = "2Mbps 720P视频";
            } else if (StringUtils.isEquals(sBandwidth, "1Mbps real-time voice")) {
                sBandwidth = "1Mbps 实时语音";
            } else if (StringUtils.isEquals(sBandwidth, "512 Kbps web browsing/WeChat")) {
                sBandwidth = "512Kbps 浏览网页/微信";
            }

            // 交换机类型
            if (StringUtils.isEquals(sSwitchType, "S5720 Series")) {
                // Switch series are mapped back in the same way. Unknown series keep their stored
                // text.
                sSwitchType = "S5720系列";
            } else if (StringUtils.isEquals(sSwitchType, "S5700 Series")) {
                sSwitchType = "S5700系列";
            } else if (StringUtils.isEquals(sSwitchType, "S3700 Series")) {
                sSwitchType = "S3700系列";
            }

            // 环境信息
            if (StringUtils.isEquals(sEnvmessage, "< 15 m high outdoors")) {
                // Environment phrases return to their Chinese forms. The comparison is exact,
                // including the spaces around "15 m".
                sEnvmessage = "室外小于15m挂高";
            } else if (StringUtils.isEquals(sEnvmessage, "> 15 m high outdoors")) {
                sEnvmessage = "室外大于15m挂高";
            } else if (StringUtils.isEquals(sEnvmessage, "> 15 m high indoors")) {
                sEnvmessage = "室内大于15m挂高";
            } else if (StringUtils.isEquals(sEnvmessage, "< 15 m high indoors")) {
                sEnvmessage = "室内小于15m挂高";
            }
        }

        // From here on, each row is shown with its value when StringUtils.isAPcalEmpty says the
        // value is not empty, and set to GONE otherwise, which removes the row from the layout
        // without leaving a gap. These checks run after translation, so the translated label is
        // what gets displayed.
        if (!StringUtils.isAPcalEmpty(sScene)) {
            sceneLayout.setVisibility(View.VISIBLE);
            tScene.setText(sScene);
        } else {
            sceneLayout.setVisibility(View.GONE);
        }
        // Visibility is set in both branches rather than relying on the layout default, so each
        // row's state depends only on this record's values.
        if (!StringUtils.isAPcalEmpty(sOprateTime)) {
            timeLayout.setVisibility(View.VISIBLE);
            tTime.setText(sOprateTime);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sRoomNb)) {
            roomLayout.setVisibility(View.VISIBLE);
            tRoom.setText(sRoomNb);
        } else {
            roomLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sArea)) {
            areaLayout.setVisibility(View.VISIBLE);
            tArea.setText(sArea);
        } else {
            areaLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sBandwidth)) {
            bandwidthLayout.setVisibility(View.VISIBLE);
            tBandwidth.setText(sBandwidth);
        } else {
            bandwidthLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sTerminalcount)) {
            terminalLayout.setVisibility(View.VISIBLE);
            tTerminal.setText(sTerminalcount);
        } else {
            terminalLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sFloorNb)) {
            floornbLayout.setVisibility(View.VISIBLE);
            tFloornb.setText(sFloorNb);
        } else {
            floornbLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isAPcalEmpty(sProtocolType)) {
            protocolLayout.setVisibility(View.VISIBLE);
            tProtocoltype.setText(sProtocolType);
        } else {
            protocolLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isAPcalEmpty(sEnvmessage)) {
            envmessageLayout.setVisibility(View.VISIBLE);
            tEnvmessage.setText(sEnvmessage);
        } else {
            envmessageLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sFloorRoomNb)) {
            floorRoomNbLayout.setVisibility(View.VISIBLE);
            tFloorRoomNb.setText(sFloorRoomNb);
        } else {
            floorRoomNbLayout.setVisibility(View.GONE);
        }
        // The AP type row depends only on sApType. The AP count row below depends only on
        // sApCount, so either row can appear without the other.
        if (!StringUtils.isAPcalEmpty(sApType)) {
            apTypeLayout.setVisibility(View.VISIBLE);
            tApType.setText(sApType);
        } else {
            apTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sLocaccuracy)) {
            locaccuracyLayout.setVisibility(View.VISIBLE);
            tLocaccuracy.setText(sLocaccuracy);
        } else {
            locaccuracyLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sAdType)) {
            adTypeLayout.setVisibility(View.VISIBLE);
            tAdType.setText(sAdType);
        } else {
            adTypeLayout.setVisibility(View.GONE);
        }
        // The count row also carries the AP type beside the number. For example, a record with an
        // AP count but an empty type shows this row with an empty type label, while the AP type
        // row above stays hidden.
        if (!StringUtils.isAPcalEmpty(sApCount)) {
            apCountLayout.setVisibility(View.VISIBLE);
            addAp.setText(sApType);
            tApCount.setText(sApCount);


        } else {
            apCountLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sAntenna24Type)) {
            antenna24TypeLayout.setVisibility(View.VISIBLE);
            tAntenna24Type.setText(sAntenna24Type);
        } else {
            antenna24TypeLayout.setVisibility(View.GONE);
        }
        // Same pairing as the AP row: the AD count row shows the AD type next to the count, and
        // its visibility depends only on sAdCount.
        if (!StringUtils.isAPcalEmpty(sAdCount)) {
            adCountLayout.setVisibility(View.VISIBLE);
            addAd.setText(sAdType);
            tAdCount.setText(sAdCount);
        } else {
            adCountLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sAntenna5Type)) {
            antenna5TypeLayout.setVisibility(View.VISIBLE);
            tAntenna5Type.setText(sAntenna5Type);
        } else {
            antenna5TypeLayout.setVisibility(View.GONE);
        }
        // The 2.4 GHz antenna count row shows the 2.4 GHz antenna type beside its count. It is
        // shown or hidden by the count alone.
        if (!StringUtils.isAPcalEmpty(sAntenna24Count)) {
            antenna24CountLayout.setVisibility(View.VISIBLE);
            add24G.setText(sAntenna24Type);
            tAntenna24Count.setText(sAntenna24Count);
        } else {
            antenna24CountLayout.setVisibility(View.GONE);
        }
        // Concurrency is a single value with no companion label. It is shown as stored, with no
        // unit added here.
        if (!StringUtils.isAPcalEmpty(sConcurrency)) {
            concurrencyLayout.setVisibility(View.VISIBLE);
            tConcurrency.setText(sConcurrency);
        } else {
            concurrencyLayout.setVisibility(View.GONE);
        }
        // Same pairing for the 5 GHz antenna count and type. The label is filled before the row is
        // made visible, but both happen in the same call, so the order has no visible effect.
        if (!StringUtils.isAPcalEmpty(sAntenna5Count)) {
            add5G.setText(sAntenna5Type);
            antenna5CountLayout.setVisibility(View.VISIBLE);
            tAntenna5Count.setText(sAntenna5Count);
        } else {
            antenna5CountLayout.setVisibility(View.GONE);
        }
        // The cable, load and portal rows are single values, each shown only when its own string
        // is non-empty.
        if (!StringUtils.isAPcalEmpty(sCable)) {
            cableLayout.setVisibility(View.VISIBLE);
            tCable.setText(sCable);
        } else {
            cableLayout.setVisibility(View.GONE);
        }
        // The switch type row shows the translated series name when the branch above matched one.
        if (!StringUtils.isAPcalEmpty(sSwitchType)) {
            switchTypeLayout.setVisibility(View.VISIBLE);
            tSwitchType.setText(sSwitchType);
        } else {
            switchTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sLoad)) {
            loadLayout.setVisibility(View.VISIBLE);
            tLoad.setText(sLoad);
        } else {
            loadLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isAPcalEmpty(sPortalType)) {
            portalLayout.setVisibility(View.VISIBLE);
            tPortal.setText(sPortalType);
        } else {
            portalLayout.setVisibility(View.GONE);
        }
        // The switch count row shows the switch type next to the count, so the translated series
        // name appears here as well as in the type row.
        if (!StringUtils.isAPcalEmpty(sSwitchCount)) {
            addSwitch.setText(sSwitchType);
            switchCountLayout.setVisibility(View.VISIBLE);
            tSwitchCount.setText(sSwitchCount);
        } else {
            switchCountLayout.setVisibility(View.GONE);
        }
        // The AC count row shows the AC type beside the count, and its visibility depends only on
        // sAcCount.
        if (!StringUtils.isAPcalEmpty(sAcCount)) {
            acCountLayout.setVisibility(View.VISIBLE);
            addAc.setText(sAcType);
            tAcCount.setText(sAcCount);
        } else {
            acCountLayout.setVisibility(View.GONE);
        }
        // This AC type check comes after the AC count check, unlike the AP and AD pairs. Each
        // check is independent, so the order changes nothing on screen.
        if (!StringUtils.isAPcalEmpty(sAcType)) {
            acTypeLayout.setVisibility(View.VISIBLE);
            tAcType.setText(sAcType);
        } else {
            acTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Inflating with a null parent returns the layout's root without attaching it anywhere.
        // The caller gets it from getAcceptView() and places it in its own hierarchy.
        mView = LayoutInflater.from(mContext).inflate(R.layout.boqactivity_new_detail, null);

        // Each lookup casts to the widget type the field expects. If the layout held a different
        // widget type at one of these ids, the cast would throw a ClassCastException while the
        // view is being built.
        backView = (ImageView) mView.findViewById(R.id.tv_title);
        backView.setVisibility(View.GONE);

        titleView = (TextView) mView.findViewById(R.id.tv_title_message);
        // The title comes from string resources, so it follows the device language through the
        // resource system, independently of the label mapping in show().
        titleView.setText(mContext.getResources().getString(R.string.result));

        shareView = (ImageView) mView.findViewById(R.id.title_right_img);
        shareView.setVisibility(View.GONE);

        // Row containers whose visibility show() toggles. Hiding a container hides its caption and
        // value together.
        concurrencyLayout = (LinearLayout) mView.findViewById(R.id.layout_concurrent);
        timeLayout = (LinearLayout) mView.findViewById(R.id.d_layouttime);
        areaLayout = (LinearLayout) mView.findViewById(R.id.d_layoutarea);
        sceneLayout = (LinearLayout) mView.findViewById(R.id.d_layoutscene);
        roomLayout = (LinearLayout) mView.findViewById(R.id.d_layoutroom);
        terminalLayout = (LinearLayout) mView.findViewById(R.id.d_layoutterminal);
        bandwidthLayout = (LinearLayout) mView.findViewById(R.id.d_layoutbandwidth);
        protocolLayout = (LinearLayout) mView.findViewById(R.id.d_layoutprotocol);
        floornbLayout = (LinearLayout) mView.findViewById(R.id.layout_floornb);
        floorRoomNbLayout = (LinearLayout) mView.findViewById(R.id.layout_floorroomnb);
        envmessageLayout = (LinearLayout) mView.findViewById(R.id.layout_envmessage);
        locaccuracyLayout = (LinearLayout) mView.findViewById(R.id.layout_locaccuracy);
        apTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_aptype);
        apCountLayout = (LinearLayout) mView.findViewById(R.id.layout_apcount);
        adTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_adtype);
        adCountLayout = (LinearLayout) mView.findViewById(R.id.layout_adcount);
        antenna24TypeLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna24type);
        antenna24CountLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna24count);
        antenna5TypeLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna5type);
        antenna5CountLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna5count);
        cableLayout = (LinearLayout) mView.findViewById(R.id.layout_cable);
        loadLayout = (LinearLayout) mView.findViewById(R.id.layout_load);
        switchTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_switchtype);
        switchCountLayout = (LinearLayout) mView.findViewById(R.id.layout_switchcount);
        portalLayout = (LinearLayout) mView.findViewById(R.id.layout_portal);
        acTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_actype);
        acCountLayout = (LinearLayout) mView.findViewById(R.id.layout_account);

        // Value text views, one per row. show() writes the record strings into these only for rows
        // it makes visible.
        tTime = (TextView) mView.findViewById(R.id.d_time);
        tScene = (TextView) mView.findViewById(R.id.d_scene);
        tArea = (TextView) mView.findViewById(R.id.d_area);
        tRoom = (TextView) mView.findViewById(R.id.d_room);
        tTerminal = (TextView) mView.findViewById(R.id.d_terminal);
        tBandwidth = (TextView) mView.findViewById(R.id.d_bandwidth);
        tProtocoltype = (TextView) mView.findViewById(R.id.d_protoltype);
        tFloornb = (TextView) mView.findViewById(R.id.d_floornb);
        tFloorRoomNb = (TextView) mView.findViewById(R.id.d_floorroomnb);
        tEnvmessage = (TextView) mView.findViewById(R.id.d_envmessage);
        tLocaccuracy = (TextView) mView.findViewById(R.id.d_locaccuracy);
        tApType = (TextView) mView.findViewById(R.id.d_aptype);
        tApCount = (TextView) mView.findViewById(R.id.d_apcount);
        tAdType = (TextView) mView.findViewById(R.id.d_adtype);
        tAdCount = (TextView) mView.findViewById(R.id.d_adcount);
        tAntenna24Type = (TextView) mView.findViewById(R.id.d_antenna24type);
        tAntenna24Count = (TextView) mView.findViewById(R.id.d_antenna24count);
        tAntenna5Type = (TextView) mView.findViewById(R.id.d_antenna5type);
        tAntenna5Count = (TextView) mView.findViewById(R.id.d_antenna5count);
        tConcurrency = (TextView) mView.findViewById(R.id.d_concurrentrate);
        tCable = (TextView) mView.findViewById(R.id.d_cable);
        tLoad = (TextView) mView.findViewById(R.id.d_load);
        tSwitchType = (TextView) mView.findViewById(R.id.d_switchtype);
        tSwitchCount = (TextView) mView.findViewById(R.id.d_switchcount);
        tPortal = (TextView) mView.findViewById(R.id.d_portal);
        tAcType = (TextView) mView.findViewById(R.id.d_actype);
        tAcCount = (TextView) mView.findViewById(R.id.d_account);


        // Companion labels inside the count rows. show() fills each one with the matching type
        // string, so a count reads together with its equipment type.
        addAp = (TextView) mView.findViewById(R.id.d_add_apcount);
        add24G = (TextView) mView.findViewById(R.id.d_add_antenna24count);
        add5G = (TextView) mView.findViewById(R.id.d_add_antenna5count);
        addAd = (TextView) mView.findViewById(R.id.d_add_adcount);
        addSwitch = (TextView) mView.findViewById(R.id.d_add_switchcount);
        addAc = (TextView) mView.findViewById(R.id.d_add_account);

    }

    /**
     * 获取控件
     *
     * @return 回答控件
     */
    public View getAcceptView() {
        // Non-null once the constructor has returned, because the constructor always calls
        // initView(). Every call returns the same instance, already filled by show().
        return mView;
    }

}
