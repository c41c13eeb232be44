/*
 * Carries one record of Wi-Fi test readings as mutable fields: an int sequence number and
 * otherwise strings, so numbers, addresses and scores arrive already formatted as text. Callers
 * fill it through the setters in any order and read it back through the getters. No method
 * validates, converts or derives a value, so each getter returns exactly what its setter last
 * received. Eight ping-host and web-page fields start as empty strings, number starts at 0, and
 * every other field starts as null until set. toString renders a fixed subset of the fields for
 * logs.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

/**
 * ExcelWiFiTestDataBean<BR>
 */
public class ExcelWiFiTestDataBean {
    /**
     * The only primitive field, so it reads 0 rather than null before setNumber is called.
     */
    private int number;// 测试序号
    /**
     * Location and the other info fields are free text with no default, so each reads null until
     * set.
     */
    private String infoLocation;// info 测试地点
    /** info Test time */
    private String infoTime;
    /** info Device model */
    private String infoModel;
    /** info Terminal MAC  */
    private String infoMac;
    /**
     * Network addresses here are plain text in whatever notation the setter was given; nothing in
     * this class parses or validates them.
     */
    private String infoIp;// info 终端IP
    private String infoGateway;// info 网关IP
    private String infoDns;// info DNS服务器1
    /**
     * Kept separate from signalBrand: each has its own setter, so updating one leaves the other as
     * it was.
     */
    private String infoBrand;// info 品牌SSID
    /** info WIFI SSID */
    private String infoSSID;
    /** info WIFI BSSID */
    private String infoBSSID;
    /** Link rate */
    private String linkSpeed;
    /** signal RSSI */
    private String signalStrength;
    /** signal channel */
    private String signalChannel;
    private String signalBrand;// signal 品牌SSID
    private String signalSuggest;// signal 分析与建议
    /**
     * freSameCount and freSameMax share one trailing note, as do the two freNei fields, yet each
     * is an independent string with its own accessors, so a caller must set the pair together to
     * keep them in step.
     */
    private String freSameCount;// 有无同网元干扰,并标记同网元干扰最大值是多少
    private String freSameMax;// 有无同网元干扰,并标记同网元干扰最大值是多少
    private String freNeiCount;// 有无邻频道干扰,若有,标记干扰最大值
    private String freNeiMax;// 有无邻频道干扰,若有,标记干扰最大值
    private String freRoute;// 频繁漫游
    private String freSuggest; // 漫游点测试:如发现漫游点,根据SSID标示匹配帮助中心建议;如没有发现,可不填写
    /**
     * Like every Suggest and Tips field, this has no initializer and reads null until set.
     */
    private String freTips;
    /** ping gateway device name */
    private String gatewayName;
    /** ping gateway Time delay */
    private String gatewayDelay;
    /**
     * Loss value stored as text beside the DNS fields; gatewayPingLost is a separate field, so the
     * two hold the same value only if both setters are given it.
     */
    private String gatewayPingDNSLost;
    private String gatewayDNSAdress;// Ping DNS: 服务器地址
    private String gatewayDNSDely;// DNS 延时
    private String gatewayPingLost;
    /** ping gateway suggest */
    private String gatewaySuggest;
    /** ping gateway tips */
    private String gatewayTips;
    /** Speed server */
    private String speedServer;
    /** download speed */
    private String speedDown;
    /** upload speed */
    private String speedUp;
    //  download and upload
    private String speedSuggest;
    private String speedTips;
    // ping 主机  统计
    private String pingAddress2 = "";
    /**
     * The average and loss fields for hosts 2 and 3 have no initializer, unlike the two address
     * fields, so they read null until their setters run.
     */
    private String pingAvg2;
    private String pingLost2;
    private String pingAddress3 = "";
    private String pingAvg3;
    private String pingLost3;
    /**
     * All three page URLs and all three load times default to "", so a page slot whose setters are
     * never called reads as empty text rather than null.
     */
    private String webSite = "";//   网页一 网址
    private String webSiteOther = "";// 网页二 网址
    private String webSiteAnother = "";
    private String webLoadTime = "";//   网页一 加载延时
    private String webLoadTimeOther = "";//   网页二 加载延时
    private String webLoadTimeAnother = "";
    private String webSuggest;
    private String webTips;
    /**
     * apAVG is stored as given; no averaging happens in this class.
     */
    private String apAVG;
    private String apTips;
    /** Safety whether */
    private String securityWhether;
    private String securitySuggest;
    /**
     * Stored as a string, so any numeric score arrives already formatted and is returned exactly
     * as set.
     */
    private String vmosValue;
    private String sQuality;// 视频播放质量
    private String sLoading;// 初始缓存时长，s
    private String sStalling;// 播放卡顿时长，s/视频时长
    /**
     * totalScore and channelScore are not computed from the other fields; each holds whatever text
     * its setter last received.
     */
    private String totalScore;// 测试总得分
    private String channelScore;// 信道得分
    /**
     * freSameMaxSSID, BSSID, Channel and FreBand sit beside freSameMax, but the class does not tie
     * them together, so callers must update all five in one pass to keep them consistent.
     */
    private String freSameMaxSSID;
    private String freSameMaxBSSID;
    private String freSameMaxChannel;
    private String freSameMaxFreBand;// 同干扰频段
    /**
     * The freNeiMax group follows the same rule for the freNei values: nothing here keeps these
     * four in step with freNeiMax.
     */
    private String freNeiMaxSSID;
    private String freNeiMaxBSSID;
    private String freNeiMaxChannel;
    private String freNeiMaxFreBand;

    /**
     * Returns "" until set, because the field is initialized to an empty string.
     */
    public String getPingAddress2() {
        return pingAddress2;
    }

    /**
     * Stores the argument unchanged; passing null replaces the empty-string default with null.
     */
    public void setPingAddress2(String pingAddress2) {
        this.pingAddress2 = pingAddress2;
    }

    /**
     * Same empty-string default as getPingAddress2.
     */
    public String getPingAddress3() {
        return pingAddress3;
    }

    public void setPingAddress3(String pingAddress3) {
        this.pingAddress3 = pingAddress3;
    }

    /**
     * Returns null until setPingAvg2 is called.
     */
    public String getPingAvg2() {
        return pingAvg2;
    }

    public void setPingAvg2(String pingAvg2) {
        this.pingAvg2 = pingAvg2;
    }

    public String getPingAvg3() {
        return pingAvg3;
    }

    public void setPingAvg3(String pingAvg3) {
        this.pingAvg3 = pingAvg3;
    }

    public String getPingLost2() {
        return pingLost2;
    }

    /**
     * No parsing or range check; any text, including null, is stored.
     */
    public void setPingLost2(String pingLost2) {
        this.pingLost2 = pingLost2;
    }

    public String getPingLost3() {
        return pingLost3;
    }

    public void setPingLost3(String pingLost3) {
        this.pingLost3 = pingLost3;
    }

    /**
     * Returns "" before its setter runs; the field is not printed by toString.
     */
    public String getWebLoadTimeOther() {
        return webLoadTimeOther;
    }

    public void setWebLoadTimeOther(String webLoadTimeOther) {
        this.webLoadTimeOther = webLoadTimeOther;
    }

    public String getWebLoadTimeAnother() {
        return webLoadTimeAnother;
    }

    public void setWebLoadTimeAnother(String webLoadTimeAnother) {
        this.webLoadTimeAnother = webLoadTimeAnother;
    }

    public String getWebSiteOther() {
        return webSiteOther;
    }

    public void setWebSiteOther(String webSiteOther) {
        this.webSiteOther = webSiteOther;
    }

    /**
     * Like webLoadTimeAnother, readable only through its accessors since toString omits it.
     */
    public String getWebSiteAnother() {
        return webSiteAnother;
    }

    public void setWebSiteAnother(String webSiteAnother) {
        this.webSiteAnother = webSiteAnother;
    }

    public int getNumber() {
        return number;
    }

    /**
     * No range check: zero, negative and repeated numbers are stored as given, and nothing here
     * assigns numbers automatically.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getInfoLocation() {
        return infoLocation;
    }

    public void setInfoLocation(String infoLocation) {
        this.infoLocation = infoLocation;
    }

    /**
     * Time is kept as text, so its format is whatever the caller supplied.
     */
    public String getInfoTime() {
        return infoTime;
    }

    public void setInfoTime(String infoTime) {
        this.infoTime = infoTime;
    }

    public String getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(String infoModel) {
        this.infoModel = infoModel;
    }

    public String getInfoMac() {
        return infoMac;
    }

    public void setInfoMac(String infoMac) {
        this.infoMac = infoMac;
    }

    /**
     * Returns null until setInfoIp is called; infoIp has no initializer.
     */
    public String getInfoIp() {
        return infoIp;
    }

    public void setInfoIp(String infoIp) {
        this.infoIp = infoIp;
    }

    public String getInfoGateway() {
        return infoGateway;
    }

    public void setInfoGateway(String infoGateway) {
        this.infoGateway = infoGateway;
    }

    public String getInfoDns() {
        return infoDns;
    }

    public void setInfoDns(String infoDns) {
        this.infoDns = infoDns;
    }

    public String getInfoBrand() {
        return infoBrand;
    }

    public void setInfoBrand(String infoBrand) {
        this.infoBrand = infoBrand;
    }

    /**
     * SSID and BSSID are stored independently; nothing checks that they belong to the same
     * network.
     */
    public String getInfoSSID() {
        return infoSSID;
    }

    public void setInfoSSID(String infoSSID) {
        this.infoSSID = infoSSID;
    }

    public String getInfoBSSID() {
        return infoBSSID;
    }

    public void setInfoBSSID(String infoBSSID) {
        this.infoBSSID = infoBSSID;
    }

    /**
     * linkSpeed is not printed by toString, so this getter is the only way to read it.
     */
    public String getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getSignalChannel() {
        return signalChannel;
    }

    public void setSignalChannel(String signalChannel) {
        this.signalChannel = signalChannel;
    }

    public String getSignalBrand() {
        return signalBrand;
    }

    public void setSignalBrand(String signalBrand) {
        this.signalBrand = signalBrand;
    }

    public String getSignalSuggest() {
        return signalSuggest;
    }

    public void setSignalSuggest(String signalSuggest) {
        this.signalSuggest = signalSuggest;
    }

    /**
     * The count is kept as a String, so callers comparing it numerically must parse it themselves.
     */
    public String getFreSameCount() {
        return freSameCount;
    }

    public void setFreSameCount(String freSameCount) {
        this.freSameCount = freSameCount;
    }

    public String getFreSameMax() {
        return freSameMax;
    }

    public void setFreSameMax(String freSameMax) {
        this.freSameMax = freSameMax;
    }

    public String getFreNeiCount() {
        return freNeiCount;
    }

    public void setFreNeiCount(String freNeiCount) {
        this.freNeiCount = freNeiCount;
    }

    public String getFreNeiMax() {
        return freNeiMax;
    }

    public void setFreNeiMax(String freNeiMax) {
        this.freNeiMax = freNeiMax;
    }

    public String getFreRoute() {
        return freRoute;
    }

    public void setFreRoute(String freRoute) {
        this.freRoute = freRoute;
    }

    public String getFreSuggest() {
        return freSuggest;
    }

    public void setFreSuggest(String freSuggest) {
        this.freSuggest = freSuggest;
    }

    public String getFreTips() {
        return freTips;
    }

    public void setFreTips(String freTips) {
        this.freTips = freTips;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getGatewayDelay() {
        return gatewayDelay;
    }

    public void setGatewayDelay(String gatewayDelay) {
        this.gatewayDelay = gatewayDelay;
    }

    public String getGatewayPingDNSLost() {
        return gatewayPingDNSLost;
    }

    public void setGatewayPingDNSLost(String gatewayPingDNSLost) {
        this.gatewayPingDNSLost = gatewayPingDNSLost;
    }

    /**
     * Returns null until set; no lookup of the address happens here.
     */
    public String getGatewayDNSAdress() {
        return gatewayDNSAdress;
    }

    public void setGatewayDNSAdress(String gatewayDNSAdress) {
        this.gatewayDNSAdress = gatewayDNSAdress;
    }

    public String getGatewayDNSDely() {
        return gatewayDNSDely;
    }

    public void setGatewayDNSDely(String gatewayDNSDely) {
        this.gatewayDNSDely = gatewayDNSDely;
    }

    public String getGatewayPingLost() {
        return gatewayPingLost;
    }

    public void setGatewayPingLost(String gatewayPingLost) {
        this.gatewayPingLost = gatewayPingLost;
    }

    public String getGatewaySuggest() {
        return gatewaySuggest;
    }

    public void setGatewaySuggest(String gatewaySuggest) {
        this.gatewaySuggest = gatewaySuggest;
    }

    public String getGatewayTips() {
        return gatewayTips;
    }

    public void setGatewayTips(String gatewayTips) {
        this.gatewayTips = gatewayTips;
    }

    public String getSpeedServer() {
        return speedServer;
    }

    public void setSpeedServer(String speedServer) {
        this.speedServer = speedServer;
    }

    /**
     * Download speed is returned as stored text; units and formatting come from the caller that
     * set it.
     */
    public String getSpeedDown() {
        return speedDown;
    }

    public void setSpeedDown(String speedDown) {
        this.speedDown = speedDown;
    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public String getSpeedSuggest() {
        return speedSuggest;
    }

    /**
     * speedSuggest, like the other suggestion fields, is supplied by the caller; no advice is
     * derived here from the speed values.
     */
    public void setSpeedSuggest(String speedSuggest) {
        this.speedSuggest = speedSuggest;
    }

    public String getSpeedTips() {
        return speedTips;
    }

    public void setSpeedTips(String speedTips) {
        this.speedTips = speedTips;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    /**
     * Defaults to "" like the other web load-time fields, and is the only one of the three that
     * toString prints.
     */
    public String getWebLoadTime() {
        return webLoadTime;
    }

    public void setWebLoadTime(String webLoadTime) {
        this.webLoadTime = webLoadTime;
    }

    public String getWebSuggest() {
        return webSuggest;
    }

    public void setWebSuggest(String webSuggest) {
        this.webSuggest = webSuggest;
    }

    public String getWebTips() {
        return webTips;
    }

    public void setWebTips(String webTips) {
        this.webTips = webTips;
    }

    public String getApAVG() {
        return apAVG;
    }

    public void setApAVG(String apAVG) {
        this.apAVG = apAVG;
    }

    public String getApTips() {
        return apTips;
    }

    public void setApTips(String apTips) {
        this.apTips = apTips;
    }

    /**
     * Stored as text, not a boolean, so any value the caller chose is returned unchanged.
     */
    public String getSecurityWhether() {
        return securityWhether;
    }

    public void setSecurityWhether(String securityWhether) {
        this.securityWhether = securityWhether;
    }

    public String getSecuritySuggest() {
        return securitySuggest;
    }

    public void setSecuritySuggest(String securitySuggest) {
        this.securitySuggest = securitySuggest;
    }

    public String getVmosValue() {
        return vmosValue;
    }

    public void setVmosValue(String vmosValue) {
        this.vmosValue = vmosValue;
    }

    /**
     * Returns null until setsQuality is called.
     */
    public String getsQuality() {
        return sQuality;
    }

    public void setsQuality(String sQuality) {
        this.sQuality = sQuality;
    }

    public String getsLoading() {
        return sLoading;
    }

    public void setsLoading(String sLoading) {
        this.sLoading = sLoading;
    }

    public String getsStalling() {
        return sStalling;
    }

    public void setsStalling(String sStalling) {
        this.sStalling = sStalling;
    }

    /**
     * Not printed by toString, like every field declared after sStalling.
     */
    public String getFreSameMaxSSID() {
        return freSameMaxSSID;
    }

    public void setFreSameMaxSSID(String freSameMaxSSID) {
        this.freSameMaxSSID = freSameMaxSSID;
    }

    public String getFreSameMaxBSSID() {
        return freSameMaxBSSID;
    }

    public void setFreSameMaxBSSID(String freSameMaxBSSID) {
        this.freSameMaxBSSID = freSameMaxBSSID;
    }

    public String getFreSameMaxChannel() {
        return freSameMaxChannel;
    }

    public void setFreSameMaxChannel(String freSameMaxChannel) {
        this.freSameMaxChannel = freSameMaxChannel;
    }

    public String getFreSameMaxFreBand() {
        return freSameMaxFreBand;
    }

    /**
     * The band is kept as text; nothing here derives it from freSameMaxChannel.
     */
    public void setFreSameMaxFreBand(String freSameMaxFreBand) {
        this.freSameMaxFreBand = freSameMaxFreBand;
    }

    public String getFreNeiMaxSSID() {
        return freNeiMaxSSID;
    }

    public void setFreNeiMaxSSID(String freNeiMaxSSID) {
        this.freNeiMaxSSID = freNeiMaxSSID;
    }

    public String getFreNeiMaxBSSID() {
        return freNeiMaxBSSID;
    }

    public void setFreNeiMaxBSSID(String freNeiMaxBSSID) {
        this.freNeiMaxBSSID = freNeiMaxBSSID;
    }

    public String getFreNeiMaxChannel() {
        return freNeiMaxChannel;
    }

    public void setFreNeiMaxChannel(String freNeiMaxChannel) {
        this.freNeiMaxChannel = freNeiMaxChannel;
    }

    public String getFreNeiMaxFreBand() {
        return freNeiMaxFreBand;
    }

    public void setFreNeiMaxFreBand(String freNeiMaxFreBand) {
        this.freNeiMaxFreBand = freNeiMaxFreBand;
    }

    /**
     * totalScore is read back unchanged; this class never totals the other scores.
     */
    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getChannelScore() {
        return channelScore;
    }

    /**
     * No check ties channelScore to totalScore; each setter updates only its own field.
     */
    public void setChannelScore(String channelScore) {
        this.channelScore = channelScore;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, quoting each string value and
        // printing null fields as null, with number unquoted. It leaves out linkSpeed, the ping
        // fields for hosts 2 and 3, webSiteOther, webSiteAnother, webLoadTimeOther,
        // webLoadTimeAnother and every field declared after sStalling, so a new field appears here
        // only if added by hand. For example, a fresh instance prints number=0,
        // infoLocation='null' and webSite=''.
        return "ExcelWiFiTestDataBean{"
                + "number=" + number
                + ", infoLocation='" + infoLocation + '\''
                + ", infoTime='" + infoTime + '\''
                + ", infoModel='" + infoModel + '\''
                + ", infoMac='" + infoMac + '\''
                + ", infoIp='" + infoIp + '\''
                + ", infoGateway='" + infoGateway + '\''
                + ", infoDns='" + infoDns + '\''
                + ", infoBrand='" + infoBrand + '\''
                + ", infoSSID='" + infoSSID + '\''
                + ", infoBSSID='" + infoBSSID + '\''
                + ", signalStrength='" + signalStrength + '\''
                + ", signalChannel='" + signalChannel + '\''
                + ", signalBrand='" + signalBrand + '\''
                + ", signalSuggest='" + signalSuggest + '\''
                + ", freSameCount='" + freSameCount + '\''
                + ", freSameMax='" + freSameMax + '\''
                + ", freNeiCount='" + freNeiCount + '\''
                + ", freNeiMax='" + freNeiMax + '\''
                + ", freRoute='" + freRoute + '\''
                + ", freSuggest='" + freSuggest + '\''
                + ", freTips='" + freTips + '\''
                + ", gatewayName='" + gatewayName + '\''
                + ", gatewayDelay='" + gatewayDelay + '\''
                + ", gatewayPingDNSLost='" + gatewayPingDNSLost + '\''
                + ", gatewayDNSAdress='" + gatewayDNSAdress + '\''
                + ", gatewayDNSDely='" + gatewayDNSDely + '\''
                + ", gatewayPingLost='" + gatewayPingLost + '\''
                + ", gatewaySuggest='" + gatewaySuggest + '\''
                + ", gatewayTips='" + gatewayTips + '\''
                + ", speedServer='" + speedServer + '\''
                + ", speedDown='" + speedDown + '\''
                + ", speedUp='" + speedUp + '\''
                + ", speedSuggest='" + speedSuggest + '\''
                + ", speedTips='" + speedTips + '\''
                + ", webSite='" + webSite + '\''
                + ", webLoadTime='" + webLoadTime + '\''
                + ", webSuggest='" + webSuggest + '\''
                + ", webTips='" + webTips + '\''
                + ", apAVG='" + apAVG + '\''
                + ", apTips='" + apTips + '\''
                + ", securityWhether='" + securityWhether + '\''
                + ", securitySuggest='" + securitySuggest + '\''
                + ", vmosValue='" + vmosValue + '\''
                + ", sQuality='" + sQuality + '\''
                + ", sLoading='" + sLoading + '\''
                + ", sStalling='" + sStalling + '\'' + '}';
    }

}
