/*
 * Builds one NETCONF get request whose subtree filter reads, in a single exchange, sysName and
 * sysUpTime, hwWlanAccessMaxStaNumber, and the serial number and software revision of
 * entPhysicalIndex 9. It also reads the entPhysicalName of entPhysicalIndex 3 and the address and
 * net mask of the hwIfIpEntry rows with interface index 7 and 10. The class holds no fields, and
 * only the inherited message ID changes between calls.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 *  获取设备信息
 *
 */
public class DeviceDatafirstBean extends RequestEntity {
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // The first three filter blocks match DeviceDataBean's query, which has a station-count
        // block in their place here. Each EntPhysicalEntry and hwIfIpEntry block uses a content
        // element, such as an index or an address type, to choose the row, while its empty
        // elements name the values to return.
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&" +
                "<rpc message-id=\"" + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<get><filter type=\"subtree\">\n"
                + "<featurename istop=\"true\" type=\"mib\">\n"
                + "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/><sysUpTime/></system>\n"
                + "<hwWlanGlobalPara position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanGlobalManagement.hwWlanGlobalObjects\"><hwWlanAccessMaxStaNumber/></hwWlanGlobalPara>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects.entityPhysical.entPhysicalTable\"><entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum/><entPhysicalSoftwareRev/></EntPhysicalEntry>\n"
                + "<EntPhysicalEntry position=\"iso.org.dod.internet.mgmt.mib-2.entityMIB.entityMIBObjects.entityPhysical.entPhysicalTable\"><entPhysicalIndex>3</entPhysicalIndex><entPhysicalName/></EntPhysicalEntry>\n"
                + "<hwIfIpEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiMgmt.hwDatacomm.hwIFExtMib.hwIFExtObjects.hwInterfaceIp.hwIfIpTable\" number=\"1365\" >\n"
                + "<hwIpAdEntIfIndex> 7</hwIpAdEntIfIndex><hwIpAdEntAddr/><hwIpAdEntNetMask/><hwIpAdEntAddressType>1</hwIpAdEntAddressType></hwIfIpEntry>\n"
                + "<hwIfIpEntry position =\"iso.org.dod.internet.private.enterprises.huawei.huaweiMgmt.hwDatacomm.hwIFExtMib.hwIFExtObjects.hwInterfaceIp.hwIfIpTable\">\n"
                + "<hwIpAdEntAddr/><hwIpAdEntNetMask/><hwIpAdEntIfIndex>10</hwIpAdEntIfIndex><hwIpAdEntAddressType>1</hwIpAdEntAddressType></hwIfIpEntry>\n"
                + "</featurename></filter></get></rpc>"
                + "]]>]]>";
        return entityString;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
