/*
 * Holds summary values for one AP (MAC, ESN, name, run time, version, type, remark, start time,
 * public IP and LAN IP) and builds a fixed NETCONF get request. The request reads sysName and
 * sysUpTime, hwWlanAccessMaxStaNumber, the serial number and software revision of entPhysicalIndex
 * 9, and the entPhysicalName of entPhysicalIndex 3. It is DeviceDatafirstBean's query without the
 * two hwIfIpEntry blocks. None of the fields enter the request, and only the inherited message ID
 * varies.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 获取设备信息
 *
 */
public class DeviceFinalDataBean extends RequestEntity {
    private String  apmac;
    private String  apesn;
    private String  apname;
    private String  runtime;
    private String  version;
    private String  aptype;
    private String  appublicip;
    private String  aplanip;

    /**
     * Several accessor names differ from the fields they use: Apesns, Apnamess, Runtimes,
     * Apremarks and Apmacs reach apesn, apname, runtime, apremark and apmac. JavaBeans-style
     * introspection therefore reports properties such as apesns instead of apesn.
     */
    public String getApesns() {
        return apesn;
    }

    public void setApesns(String apesns) {
        apesn = apesns;
    }

    public String getApnamess() {
        return apname;
    }

    public void setApnamess(String apnamess) {
        apname = apnamess;
    }

    public String getRuntimes() {
        return runtime;
    }

    public void setRuntimes(String runtimes) {
        runtime = runtimes;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAptype() {
        return aptype;
    }

    public void setAptype(String aptype) {
        this.aptype = aptype;
    }

    /**
     * Uses apremark, which is declared further down beside startime; Java lets a method use a
     * field declared later in the class.
     */
    public String getApremarks() {
        return apremark;
    }

    public void setApremarks(String apremarks) {
        apremark = apremarks;
    }

    public String getApmacs() {
        return apmac;
    }

    public void setApmacs(String apmacs) {
        apmac = apmacs;
    }

    public String getAppublicip() {
        return appublicip;
    }

    public void setAppublicip(String appublicip) {
        this.appublicip = appublicip;
    }

    public String getAplanip() {
        return aplanip;
    }

    public void setAplanip(String aplanip) {
        this.aplanip = aplanip;
    }


    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    private String  apremark;
    private String  startime;

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // With messageIdRanNum 3, the body starts htmlID=9999&MessageID=3&<rpc message-id="3" and
        // ends with the NETCONF ]]>]]> end-of-message marker.
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&" +
                "<rpc message-id=\"" + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<get><filter type=\"subtree\">\n"
                + "<featurename istop=\"true\" type=\"mib\">\n"
                + "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/><sysUpTime/></system>\n"
                + "<hwWlanGlobalPara position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\"><hwWlanAccessMaxStaNumber/></hwWlanGlobalPara>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects.entityPhysical.entPhysicalTable\"><entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum/><entPhysicalSoftwareRev/></EntPhysicalEntry>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects.entityPhysical.entPhysicalTable\"><entPhysicalIndex>3</entPhysicalIndex><entPhysicalName/></EntPhysicalEntry>\n"
                + "</featurename></filter></get></rpc>"
                + "]]>]]>";
        return entityString;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
