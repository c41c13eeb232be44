/*
 * Builds the NETCONF edit-config request that changes the wan0 interface of a device, either to
 * DHCP (type "1") or to static settings (type "3"). Callers fill the fields and flags, then call
 * getStringEntity. That method picks a TCP MSS element from isChecked and messageLength, wraps the
 * interface commands between a fixed prefix and suffix, and XML-escapes each caller value. Any
 * other type gives an empty body.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.stringutil.StringUtils;

import org.apache.http.HttpEntity;

public class DeviceModifyConfigurationBean extends RequestEntity {
    /**
     * Selects the body layout; getStringEntity calls equals on it, so it must be set before that
     * call.
     */
    private String type = null;

    private String manageVlan;

    private String trunk;

    private String ip;

    private String subnetMask;

    private String defaultGateway;

    private String controllerIp;

    private String ppoeUser;

    private String ppoePassWord;

    private String mainDns;

    private String spareDns;

    private String messageLength;

    /**
     * Unboxed in getStringEntity, so it must be non-null there; true sends an adjust-mss value,
     * false the undo form.
     */
    private Boolean isChecked;

    /**
     * Together with gateway, decides whether a static-mode body has an ip element: either flag
     * adds the address and mask, and gateway also adds the default gateway.
     */
    private boolean onlyIp;

    private boolean gateway;

    /**
     * When true, a static-mode body carries a dns-server element with mainDns and, if present,
     * spareDns.
     */
    private boolean dns;

    public Boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getMessageLength() {
        return this.messageLength;
    }

    public void setMessageLength(String messageLength) {
        this.messageLength = messageLength;
    }

    public boolean isOnlyIp() {
        return this.onlyIp;
    }

    public void setOnlyIp(boolean isOnlyIp) {
        this.onlyIp = isOnlyIp;
    }

    public boolean isGateway() {
        return this.gateway;
    }

    public void setGateway(boolean isGateway) {
        this.gateway = isGateway;
    }

    public boolean isDns() {
        return this.dns;
    }

    public void setDns(boolean isDns) {
        this.dns = isDns;
    }

    public String getControllerIp() {
        return this.controllerIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    public String getPpoeUser() {
        return this.ppoeUser;
    }

    public void setPpoeUser(String ppoeUser) {
        this.ppoeUser = ppoeUser;
    }

    public String getPpoePassWord() {
        return this.ppoePassWord;
    }

    public void setPpoePassWord(String ppoePassWord) {
        this.ppoePassWord = ppoePassWord;
    }

    public String getMainDns() {
        return this.mainDns;
    }

    public void setMainDns(String mainDns) {
        this.mainDns = mainDns;
    }

    public String getSpareDns() {
        return spareDns;
    }

    public void setSpareDns(String spareDns) {
        this.spareDns = spareDns;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSubnetMask() {
        return this.subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getDefaultGateway() {
        return this.defaultGateway;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getManageVlan() {
        return this.manageVlan;
    }

    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        String entityString = "";

        // The inherited messageIdRanNum fills both the MessageID form field and the rpc
        // message-id, and the wan0 interface is selected before any other command.
        String staticStartPart = "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><edit-config " +
                "operation=\"merge\"><target><running/></target><error-option>stop-on-error</error-option><config>" +
                "<featurename istop=\"true\" type=\"cli\"><interface>wan0</interface>";

        // Sends quit and closes every element opened in the prefix, ending with the NETCONF 1.0
        // end-of-message marker.
        String staticEndPart = "<quit/></featurename></config></edit-config></rpc>]]>]]>";

        String tcpMessage;

        // For example: isChecked true with an empty messageLength gives adjust-mss 1200, and with
        // "1400" gives adjust-mss 1400. isChecked false gives the undo form whatever the length.
        if (isChecked && StringUtils.isEmpty(messageLength)) {
            tcpMessage = "<tcp> adjust-mss 1200</tcp>";
        } else if (isChecked && !StringUtils.isEmpty(messageLength)) {
            tcpMessage = "<tcp> adjust-mss " + escapeXml(messageLength) + "</tcp>";
        } else {
            tcpMessage = "<undo> tcp adjust-mss</undo>";
        }

        if (type.equals("1")) {
            // isExist treats null and "" as absent, so the management-vlan element is sent only
            // for a non-empty VLAN.
            if (this.isExist(manageVlan)) {
                entityString = staticStartPart + "<dhcp-client> enable</dhcp-client><management-vlan> " +
                        escapeXml(this.manageVlan) + "</management-vlan>" + tcpMessage + staticEndPart;
            } else {
                entityString = staticStartPart + "<dhcp-client> enable</dhcp-client>" + tcpMessage + staticEndPart;
            }
        } else if (type.equals("3")) {
            entityString = staticStartPart;
            // Elements are appended in a fixed order: ip, dns-server, the TCP element, then the
            // suffix. With no flag set, the body holds only the prefix, TCP element and suffix.
            if (onlyIp || gateway) {
                if (gateway) {
                    entityString = entityString + "<ip>address " + escapeXml(this.ip) + " " +
                            escapeXml(this.subnetMask) + " gateway " + escapeXml(this.defaultGateway) + "</ip>";
                } else {
                    entityString = entityString + "<ip>address " + escapeXml(this.ip) + " " +
                            escapeXml(this.subnetMask) + "</ip>";
                }
            }

            if (dns) {
                // With no spare server, the main server is followed by a single space before the
                // closing tag.
                if (StringUtils.isEmpty(spareDns)) {
                    entityString = entityString + "<dns-server>" + escapeXml(this.mainDns) + " </dns-server>";
                } else {
                    entityString = entityString + "<dns-server>" + escapeXml(this.mainDns) + " " +
                            escapeXml(spareDns) + "</dns-server>";
                }
            }

            entityString = entityString + tcpMessage + staticEndPart;
        }

        // Still the empty string set at the start when type is neither "1" nor "3".
        return entityString;
    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Ampersands go first so the entities made by the later replacements are not escaped
        // twice.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * False only for null or the empty string; a string of spaces counts as present.
     */
    public boolean isExist(String str) {
        if (str == null || str.equals("")) {
            return false;
        }
        return true;
    }

    public HttpEntity getHttpEntity() {
        return null;
    }
}
