/*
 * Holds device details such as type, version, serial number, station counts, uptime, name and IP
 * addresses, and builds one fixed NETCONF get request. The request reads sysName and sysUpTime,
 * hwWlanAccessMaxStaNumber, the serial number and software revision of entPhysicalIndex 9, and the
 * total, 2g and 5g associated station counts. The body is form-style text, then an XML rpc, then
 * the NETCONF end-of-message marker. No field of this class enters the request; only the inherited
 * messageIdRanNum changes between calls.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 获取设备信息
 *
 */
public class DeviceDataBean extends RequestEntity {
    private String entPhysicalName; // 设备类型
    private String entPhysicalsecIndex;
    private String ssid;
    private String entPhysicalSoftwareRev; // 设备版本
    private String entPhysicalSerialNum; // 产品Esn
    /**
     * Independent of the request, which always filters on entPhysicalIndex 9 whatever this field
     * holds.
     */
    private String entPhysicalIndex;
    private String mac;
    /**
     * Kept as a String like every count in this class, so a caller must parse it before comparing
     * or summing.
     */
    private String hwWlanAccessMaxStaNumber;
    private String hwWlanCurAssocStaNum;//总连接数
    private String hwWlanCurAssoc2gStaNum;//2.4连接数
    private String hwWlanCurAssoc5gStaNum;//5g连接数
    private String sysUpTime;//系统运行时间
    private String sysName;//系统名称
    private String hwLanIpAdEntAddr;//LanIp地址
    private String hwIpAdEntAddr;//Ip地址
    public String getHwLanIpAdEntAddr() {
        return hwLanIpAdEntAddr;
    }

    public void setHwLanIpAdEntAddr(String hwLanIpAdEntAddr) {
        this.hwLanIpAdEntAddr = hwLanIpAdEntAddr;
    }

    public String getHwIpAdEntAddr() {
        return hwIpAdEntAddr;
    }

    public void setHwIpAdEntAddr(String hwIpAdEntAddr) {
        this.hwIpAdEntAddr = hwIpAdEntAddr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getEntPhysicalName() {
        return entPhysicalName;
    }

    public void setEntPhysicalName(String entPhysicalName) {
        this.entPhysicalName = entPhysicalName;
    }

    public String getEntPhysicalsecIndex() {
        return entPhysicalsecIndex;
    }

    public void setEntPhysicalsecIndex(String entPhysicalsecIndex) {
        this.entPhysicalsecIndex = entPhysicalsecIndex;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getEntPhysicalSoftwareRev() {
        return entPhysicalSoftwareRev;
    }

    public void setEntPhysicalSoftwareRev(String entPhysicalSoftwareRev) {
        this.entPhysicalSoftwareRev = entPhysicalSoftwareRev;
    }

    public String getEntPhysicalSerialNum() {
        return entPhysicalSerialNum;
    }

    public void setEntPhysicalSerialNum(String entPhysicalSerialNum) {
        this.entPhysicalSerialNum = entPhysicalSerialNum;
    }

    public String getEntPhysicalIndex() {
        return entPhysicalIndex;
    }

    public void setEntPhysicalIndex(String entPhysicalIndex) {
        this.entPhysicalIndex = entPhysicalIndex;
    }

    public String getHwWlanAccessMaxStaNumber() {
        return hwWlanAccessMaxStaNumber;
    }

    public void setHwWlanAccessMaxStaNumber(String hwWlanAccessMaxStaNumber) {
        this.hwWlanAccessMaxStaNumber = hwWlanAccessMaxStaNumber;
    }

    public String getHwWlanCurAssocStaNum() {
        return hwWlanCurAssocStaNum;
    }

    public void setHwWlanCurAssocStaNum(String hwWlanCurAssocStaNum) {
        this.hwWlanCurAssocStaNum = hwWlanCurAssocStaNum;
    }

    public String getHwWlanCurAssoc2gStaNum() {
        return hwWlanCurAssoc2gStaNum;
    }

    public void setHwWlanCurAssoc2gStaNum(String hwWlanCurAssoc2gStaNum) {
        this.hwWlanCurAssoc2gStaNum = hwWlanCurAssoc2gStaNum;
    }

    public String getHwWlanCurAssoc5gStaNum() {
        return hwWlanCurAssoc5gStaNum;
    }

    public void setHwWlanCurAssoc5gStaNum(String hwWlanCurAssoc5gStaNum) {
        this.hwWlanCurAssoc5gStaNum = hwWlanCurAssoc5gStaNum;
    }

    public String getSysUpTime() {
        return sysUpTime;
    }

    public void setSysUpTime(String sysUpTime) {
        this.sysUpTime = sysUpTime;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    /**
     * Only reads and writes the inherited messageIdRanNum, which getStringEntity writes into the
     * request twice.
     */
    @Override
    public int getMessageIdRanNum() {
        return messageIdRanNum;
    }

    @Override
    public void setMessageIdRanNum(int messageIdRanNum) {
        this.messageIdRanNum = messageIdRanNum;
    }

    /**
     * Supplies no condition URL and returns null, so callers must accept null here.
     */
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // With messageIdRanNum 42, the text begins htmlID=9999&MessageID=42&<rpc message-id="42";
        // both places use the same number so that the reply's message-id matches this request. In
        // subtree filtering, an empty element such as <sysName/> asks for that value, while
        // <entPhysicalIndex>9</entPhysicalIndex> limits the match to that row. The trailing ]]>]]>
        // is the NETCONF 1.0 end-of-message marker.
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&"
                + "<rpc message-id=\"" + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<get><filter type=\"subtree\">\n"
                + "<featurename istop=\"true\" type=\"mib\">\n"
                + "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/><sysUpTime/></system>\n"
                + "<hwWlanGlobalPara position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\"><hwWlanAccessMaxStaNumber/></hwWlanGlobalPara>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects.entityPhysical.entPhysicalTable\"><entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum/><entPhysicalSoftwareRev/></EntPhysicalEntry>\n"
                + "<hwWlanGlobalAcStatistics position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\"><hwWlanCurAssocStaNum/><hwWlanCurAssoc2gStaNum/><hwWlanCurAssoc5gStaNum/></hwWlanGlobalAcStatistics>\n"
                + "</featurename></filter></get></rpc>"
                + "]]>]]>";
        return entityString;
    }

    /**
     * Returns null; the body is offered only as text through getStringEntity.
     */
    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
