/*
 * Builds the NETCONF edit-config request that gives a device its controller address and first wan0
 * setup: DHCP for type "1", PPPoE for "2" or static addressing for "3". getStringEntity always
 * starts with a cloud-mng element naming the controller. It then adds the mode-specific commands
 * and a TCP MSS element, and ends with quit and save commands. The finished body is logged at
 * debug level, with the PPPoE password masked, before it is returned.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import org.apache.http.HttpEntity;

public class DeviceOpenConfigurationBean
        extends RequestEntity {
    /**
     * Shared logger, written once per getStringEntity call.
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String type = null;

    private String manageVlan;

    private String trunk;

    private String ip;

    private String subnetMask;

    private String defaultGateway;

    private String controllerIp;

    /**
     * Default controller port sent in the cloud-mng element unless a caller sets another.
     */
    private String controllerPort = "10020";

    private String ppoeUser;

    private String ppoePassWord;

    private String mainDns;

    private String spareDns;

    private String messageLength;

    /**
     * Unboxed in getStringEntity, so it must be set before that call.
     */
    private Boolean isChecked;

    public String getControllerPort() {
        return this.controllerPort;
    }

    public void setControllerPort(String controllerPort) {
        this.controllerPort = controllerPort;
    }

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
        return this.spareDns;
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
        return this.trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        // Prefix shared by every type; the inherited messageIdRanNum fills both the MessageID form
        // field and the rpc message-id.
        String entityString1 = "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
                "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n";
        // Declared outside the switch and left empty unless type "2" has both PPPoE credentials.
        String ppoeStr = "";
        // When StringUtils.checkIp accepts controllerIp, the controller is addressed by
        // ip-address; otherwise it is addressed by url.
        if (StringUtils.checkIp(this.controllerIp)) {
            entityString1 = entityString1 + "<cloud-mng> controller ip-address " + escapeXml(this.controllerIp) +
                    " port " + escapeXml(this.controllerPort) + "</cloud-mng>";
        } else {
            // The "device-" prefix is added to the sent value only; the field keeps the value as set.
            entityString1 = entityString1 + "<cloud-mng> controller url " + escapeXml("device-" + this.controllerIp) + " port " +
                    escapeXml(this.controllerPort) + "</cloud-mng>";
        }

        String endpart = "</featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>]]>]]>";

        // The two quit elements and the save are placed after all configuration commands, so they
        // are the last commands in the request.
        endpart = "<quit></quit><quit></quit><save></save>" + endpart;
        String tcpMessage;
        String entityString = "";
        // isChecked true with an empty messageLength sends 1200, true with a value sends that
        // value, and false sends the undo form.
        if (this.isChecked && StringUtils.isEmpty(this.messageLength)) {
            tcpMessage = "<tcp> adjust-mss 1200</tcp>";
        } else if (this.isChecked && !StringUtils.isEmpty(this.messageLength)) {
            tcpMessage = "<tcp> adjust-mss " + escapeXml(this.messageLength) + "</tcp>";
        } else {
            tcpMessage = "<undo> tcp adjust-mss</undo>";
        }

        // A switch on a String calls its hashCode, so type must be non-null. An unmatched type
        // reaches default, and the body stays the empty string set above.
        switch (this.type) {
            case "1":
                // DHCP mode order: interface, dhcp-client, optional management VLAN, TCP element,
                // then the quit-and-save suffix.
                if (isExist(this.manageVlan)) {
                    entityString = entityString1 +
                            "<interface> wan0</interface><dhcp-client> enable</dhcp-client><management-vlan> " +
                            escapeXml(this.manageVlan) + "</management-vlan>" + tcpMessage + endpart;
                } else {
                    entityString =
                            entityString1 + "<interface> wan0</interface><dhcp-client> enable</dhcp-client>" +
                                    tcpMessage + endpart;
                }
                break;
            case "2":
                String vlanPart = "";
                // Only null is checked here, so empty credentials still produce a ppp element.
                // Without both credentials, this type's body has no interface or ppp part.
                if ((this.ppoeUser != null) && (this.ppoePassWord != null)) {
                    ppoeStr = "<interface> wan0</interface><pppoe-client>enable</pppoe-client><ppp> " +
                            "username " + escapeXml(this.ppoeUser) + " password cipher " +
                            escapeXml(this.ppoePassWord) + "</ppp>";
                }

                if (isExist(this.manageVlan)) {
                    vlanPart = "<management-vlan> " + escapeXml(this.manageVlan) + "</management-vlan>";
                }
                entityString = entityString1 + ppoeStr + vlanPart + tcpMessage + endpart;
                break;
            case "3":
                // Static mode always includes the gateway with the address and mask.
                String ipPart = "<interface> wan0</interface><ip> address " + escapeXml(this.ip) + " " +
                        escapeXml(this.subnetMask) + " gateway " + escapeXml(this.defaultGateway) + "</ip>";

                // vlanPart was declared in case "2", but the switch body is one scope, which is
                // why this case assigns it without declaring it again.
                vlanPart = "";
                String spareDnsPart;
                // Four outcomes: both servers, the main server only, the spare server only, or a
                // dns-server element holding only spaces. For example, an empty mainDns with a set
                // spareDns sends the spare server alone.
                if (isExist(this.mainDns)) {
                    if (isExist(this.spareDns)) {
                        spareDnsPart = "<dns-server> " + escapeXml(this.mainDns) + " " + escapeXml(this.spareDns) +
                                " </dns-server>";
                    } else {
                        spareDnsPart = "<dns-server> " + escapeXml(this.mainDns) + "  </dns-server>";
                    }
                } else if (isExist(this.spareDns)) {
                    spareDnsPart = "<dns-server> " + escapeXml(this.spareDns) + "  </dns-server>";
                } else {
                    spareDnsPart = "<dns-server>   </dns-server>";
                }

                if (isExist(this.manageVlan)) {
                    vlanPart = "<management-vlan> " + escapeXml(this.manageVlan) + "</management-vlan>";
                }
                // Order: controller, interface and ip, dns-server, management VLAN, TCP element,
                // then quits and save.
                entityString = entityString1 + ipPart + spareDnsPart + vlanPart + tcpMessage + endpart;
                break;
            default:
                break;
        }
        // Keep the PPPoE password out of the log
        String loggedEntity = isExist(this.ppoePassWord)
                ? entityString.replace(escapeXml(this.ppoePassWord), "******") : entityString;
        // The mask targets the escaped password because that is the form embedded in the body: a
        // password a&b appears as a&amp;b. Every occurrence of that text is masked, and for bodies
        // without PPPoE the replace finds nothing. The returned body is never masked.
        LOGGER.log("debug", DeviceOpenConfigurationBean.class.getName(), "Configuration: " + loggedEntity);

        return entityString;
    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Ampersands go first so the entities made by the later replacements are not escaped
        // again.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * False only for null or the empty string; whitespace counts as present.
     */
    public boolean isExist(String str) {
        if ((str == null) || (str.equals(""))) {
            return false;
        }
        return true;
    }

    public HttpEntity getHttpEntity() {
        return null;
    }
}
