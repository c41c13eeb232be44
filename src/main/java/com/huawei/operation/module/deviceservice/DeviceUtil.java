/*
 * Turns raw device response strings into beans, lists or plain strings for the callers.
 * getHttpResult acts as the gate for most parsers: it accepts a response only when an rpc-reply
 * envelope contains "ok". The XML parsers cut the data element out of the response and read named
 * DOM elements. The text parsers instead locate labels such as "Serial", "Sub issue", "ip address"
 * or "dns-server" and slice the text between them. Parse exceptions in the XML helpers are logged
 * and a partly filled bean is returned. The other helpers signal a rejected response with null or
 * an empty result.
 */
package com.huawei.operation.module.deviceservice;

import com.huawei.operation.R;
import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.devicebean.DeviceDiagnoseBean;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class DeviceUtil {
    /**
     * Shared by all static methods; only the XML parsers write to it, and they log just the
     * exception class name.
     */
    private static OperationLogger logger = OperationLogger.getInstence();

    /**
     * Private so the class is used only through its static methods.
     */
    private DeviceUtil() {

    }

    /**
     * parse the system Uptime and system Name in system of xml<br>
     * <br>
     * 
     * @param strXml String
     * @return DeviceDataBean
     * @see
     */
    public static DeviceDataBean getSystemNameAndUptime(String strXml) {
        // The slice runs from the character before the first "data" to five characters after the
        // last one, so it keeps "<data ... data>". If "data" is missing, an empty bean is
        // returned.
        int startIndex = strXml.indexOf("data") - 1;
        if (startIndex < 0) {
            return new DeviceDataBean();
        }
        // Example: for "<rpc-reply><data><x/></data></rpc-reply>", startIndex is 11 and lastIndex
        // is 23 + 5 = 28, giving "<data><x/></data>"; any other occurrence of "data" in the text
        // moves these bounds.
        int lastIndex = strXml.lastIndexOf("data") + 5;
        String xml = strXml.substring(startIndex, lastIndex);
        DeviceDataBean bean = new DeviceDataBean();
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // never resolve external entities from the device response
            docBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            // Parses the slice as UTF-8 bytes, so the DOM sees only the data element and not the
            // rpc-reply envelope around it.
            Document doc = docBuilder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            NodeList listOfSystems = null;
            listOfSystems = doc.getElementsByTagName("system");
            int totalSystems = listOfSystems.getLength();

            // Every system element writes to the same two bean fields, so with several system
            // elements the last one's values win.
            for (int s = 0; s < totalSystems; s++) {

                Node firstSysNode = listOfSystems.item(s);
                if (firstSysNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element firstSysNodeElement = (Element) firstSysNode;
                    // system Uptime
                    NodeList firstNameList = firstSysNodeElement.getElementsByTagName("sysUpTime");
                    Element firstNameElement = (Element) firstNameList.item(0);

                    NodeList textFNList = firstNameElement.getChildNodes();
                    // Reads the first child of sysUpTime, which is expected to be its text node,
                    // and trims surrounding whitespace; sysName is handled the same way below.
                    bean.setSysUpTime(textFNList.item(0).getNodeValue().trim());

                    // system name
                    NodeList lastNameList = firstSysNodeElement.getElementsByTagName("sysName");
                    Element lastNameElement = (Element) lastNameList.item(0);
                    NodeList textLNList = lastNameElement.getChildNodes();
                    bean.setSysName(textLNList.item(0).getNodeValue().trim());
                }

            }
        } catch (IOException e) {
        	// When any of these exceptions is caught, the bean is still returned with whatever
        	// fields were set before the failure.
        	logger.log("error", DeviceUtil.class.getName(), "IOException");
        } catch (SAXException e) {
        	logger.log("error", DeviceUtil.class.getName(), "SAXException");
        } catch (ParserConfigurationException e) {
        	logger.log("error", DeviceUtil.class.getName(), "ParserConfigurationException");
        }
        return bean;
    }

    /**
     * Spliting AP data <br>
     * <br>
     * 
     * @param strXml String
     * @return DeviceDataBean
     * @see
     */
    public static DeviceDataBean getXmlNodeValue(String strXml) {
        // The slice is cut the same way as in getSystemNameAndUptime, and an empty bean is
        // returned when "data" is absent.
        int startIndex = strXml.indexOf("data") - 1;
        if (startIndex < 0) {
            return new DeviceDataBean();
        }
        int lastIndex = strXml.lastIndexOf("data") + 5;
        // Produces the same slice as getSystemNameAndUptime, and the system loop below fills the
        // same two fields in the same way.
        String xml = strXml.substring(startIndex, lastIndex);
        DeviceDataBean bean = new DeviceDataBean();
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // never resolve external entities from the device response
            docBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            Document doc = docBuilder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            NodeList listOfSystems = null;
            listOfSystems = doc.getElementsByTagName("system");
            int totalSystems = listOfSystems.getLength();

            // System Uptime Node
            for (int s = 0; s < totalSystems; s++) {

                Node firstSysNode = listOfSystems.item(s);
                if (firstSysNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element firstSysNodeElement = (Element) firstSysNode;
                    // system Uptime
                    NodeList firstNameList = firstSysNodeElement.getElementsByTagName("sysUpTime");
                    Element firstNameElement = (Element) firstNameList.item(0);

                    NodeList textFNList = firstNameElement.getChildNodes();
                    bean.setSysUpTime(textFNList.item(0).getNodeValue().trim());

                    // system name
                    NodeList lastNameList = firstSysNodeElement.getElementsByTagName("sysName");
                    Element lastNameElement = (Element) lastNameList.item(0);
                    NodeList textLNList = lastNameElement.getChildNodes();
                    bean.setSysName(textLNList.item(0).getNodeValue().trim());
                }

            }

            // AP max station number
            NodeList listOfGlobalParas = doc.getElementsByTagName("hwWlanGlobalPara");
            // Only hwWlanAccessMaxStaNumber is read here; if there are several hwWlanGlobalPara
            // elements, the last one sets the value.
            int totalGlobalParas = listOfGlobalParas.getLength();
            for (int s = 0; s < totalGlobalParas; s++) {
                Node firstGlobalParaNode = listOfGlobalParas.item(s);
                if (firstGlobalParaNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element firstGlobalParaElement = (Element) firstGlobalParaNode;
                    NodeList firstNameList = firstGlobalParaElement.getElementsByTagName("hwWlanAccessMaxStaNumber");
                    Element firstNameElement = (Element) firstNameList.item(0);

                    NodeList textFNList = firstNameElement.getChildNodes();
                    bean.setHwWlanAccessMaxStaNumber(textFNList.item(0).getNodeValue().trim());
                }
            }

            // wan ip lan ip
            NodeList listOfHwIfIpEntrys = doc.getElementsByTagName("hwIfIpEntry");
            int totalHwIfIpEntrys = listOfHwIfIpEntrys.getLength();

            for (int s = 0; s < totalHwIfIpEntrys; s++) {

                Node firstHwIfIpEntry = listOfHwIfIpEntrys.item(s);
                if (firstHwIfIpEntry.getNodeType() == Node.ELEMENT_NODE) {
                    Element firstHwIfIpNodeElement = (Element) firstHwIfIpEntry;
                    NodeList firstNameList = firstHwIfIpNodeElement.getElementsByTagName("hwIpAdEntAddr");
                    Element firstNameElement = (Element) firstNameList.item(0);

                    NodeList textFNList = firstNameElement.getChildNodes();
                    // The first hwIfIpEntry supplies the WAN address, and each later entry
                    // overwrites the LAN address; with three entries the LAN field ends up holding
                    // the third address.
                    if (s == 0) {
                        bean.setHwIpAdEntAddr(textFNList.item(0).getNodeValue().trim());
                    } else {
                        bean.setHwLanIpAdEntAddr(textFNList.item(0).getNodeValue().trim());
                    }
                }
            }

            // software version, serial number, physical indexes and AP name
            NodeList listOfPhysicalEntrys = doc.getElementsByTagName("EntPhysicalEntry");

            int totalPhysicalEntryLength = listOfPhysicalEntrys.getLength();
            for (int m = 0; m < totalPhysicalEntryLength; m++) {
                Node firstPhysicalNode = listOfPhysicalEntrys.item(m);
                if (firstPhysicalNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element firstPhysicalElement = (Element) firstPhysicalNode;

                    // The first EntPhysicalEntry supplies the software revision, serial number and
                    // primary index. Each later entry overwrites the name and the secondary index,
                    // so the last entry's values win.
                    if (m == 0) {
                        // software version
                        NodeList firstNameList = firstPhysicalElement.getElementsByTagName("entPhysicalSoftwareRev");
                        Element firstNameElement = (Element) firstNameList.item(0);

                        NodeList textFNList = firstNameElement.getChildNodes();
                        bean.setEntPhysicalSoftwareRev(textFNList.item(0).getNodeValue().trim());

                        // serial number
                        NodeList lastNameList = firstPhysicalElement.getElementsByTagName("entPhysicalSerialNum");
                        Element lastNameElement = (Element) lastNameList.item(0);
                        NodeList textLNList = lastNameElement.getChildNodes();
                        bean.setEntPhysicalSerialNum(textLNList.item(0).getNodeValue().trim());

                        // entPhysicalIndex
                        NodeList thirdNameList = firstPhysicalElement.getElementsByTagName("entPhysicalIndex");
                        Element thirdNameElement = (Element) thirdNameList.item(0);
                        NodeList textTNList = thirdNameElement.getChildNodes();
                        bean.setEntPhysicalIndex(textTNList.item(0).getNodeValue().trim());
                    } else {
                        // AP name
                        NodeList firstNameList = firstPhysicalElement.getElementsByTagName("entPhysicalName");
                        Element firstNameElement = (Element) firstNameList.item(0);

                        NodeList textFNList = firstNameElement.getChildNodes();
                        bean.setEntPhysicalName(textFNList.item(0).getNodeValue().trim());

                        // entPhysicalIndex
                        NodeList lastNameList = firstPhysicalElement.getElementsByTagName("entPhysicalIndex");
                        Element lastNameElement = (Element) lastNameList.item(0);
                        NodeList textLNList = lastNameElement.getChildNodes();
                        bean.setEntPhysicalsecIndex(textLNList.item(0).getNodeValue().trim());

                    }

                }
            }
        } catch (IOException e) {
        	logger.log("error", DeviceUtil.class.getName(), "IOException");
        } catch (SAXException e) {
        	logger.log("error", DeviceUtil.class.getName(), "SAXException");
        } catch (ParserConfigurationException e) {
        	logger.log("error", DeviceUtil.class.getName(), "ParserConfigurationException");
        }
        // On success the bean holds only the fields whose elements were found; fields for missing
        // element lists stay unset.
        return bean;
    }

    /**
     * AP Mac parsing <br>
     * <br>
     * 
     * @param response String
     * @return DeviceDataBean
     * @see
     */
    public static DeviceDataBean getDeviceMacValue(String response) {
        DeviceDataBean bean = new DeviceDataBean();
        // The MAC is read only when the response passes the rpc-reply "ok" check; otherwise an
        // empty bean is returned.
        if (getHttpResult(response)) {
            int startIndex = response.indexOf("current");
            // "current" has seven characters, so the slice starts right after the label and keeps
            // everything up to the end of the response, trimmed.
            bean.setMac(response.substring(startIndex + 7).trim());
        }
        return bean;
    }

    /**
     * Get http result<br>
     * <br>
     * 
     * @param response String
     * @return boolean
     * @see
     */
    public static boolean getHttpResult(String response) {
        // Empty input is rejected before any index search.
        if (StringUtils.isEmpty(response)) {
            return false;
        }

        if (!response.contains("<rpc-reply") || !response.contains("</rpc-reply>")) {
            return false;
        }
        int startIndex = response.indexOf("<rpc-reply");
        int lastIndex = response.lastIndexOf("</rpc-reply>");
        // Checks only the span from the first "<rpc-reply" to the last "</rpc-reply>", and uses a
        // plain substring test, so "ok" anywhere inside that span counts; for example
        // "<rpc-reply><ok/></rpc-reply>" returns true.
        if (response.substring(startIndex, lastIndex).contains("ok")) {
            return true;

        }

        return false;
    }

    /**
     * Get Device Base Info Result<br>
     * <br>
     * 
     * @param response String
     * @param step int
     * @return DeviceDataBean
     * @see
     */
    public static DeviceDataBean getDeviceBaseInfoResult(String response, int step) {
        DeviceDataBean bean = new DeviceDataBean();
        // Returns null both when the response fails the gate and, further down, when step is
        // neither 5 nor 6.
        if (!DeviceUtil.getHttpResult(response)) {
            bean = null;
            return bean;
        }
        if (step == 5) {
            // Each field is the text between the first ":" after its label and the next label. For
            // example, "Serial: S1 Country" gives ESN "S1", and each later search starts inside
            // the previous part, so the labels must appear in the order Serial, MAC, IP, AP.
            String text = response.replace("=", "");
            String serialPart = text.substring(text.indexOf("Serial"));
            String ESN = serialPart.substring(serialPart.indexOf(":") + 1, serialPart.indexOf("Country"));
            String macPart = serialPart.substring(serialPart.indexOf("MAC"));
            String MAC = macPart.substring(macPart.indexOf(":") + 1, macPart.indexOf("Radio"));
            String ipPart = macPart.substring(macPart.indexOf("IP"));
            String IP = ipPart.substring(ipPart.indexOf(":") + 1, ipPart.indexOf("AP"));
            String apPart = ipPart.substring(ipPart.indexOf("AP"));
            String APType = apPart.substring(apPart.indexOf(":") + 1, apPart.indexOf("Board"));
            bean.setEntPhysicalSerialNum(ESN.trim());
            bean.setMac(MAC.trim());
            bean.setEntPhysicalName(APType.trim());
            bean.setHwIpAdEntAddr(IP.trim());
            // The LAN address is a fixed literal and is not read from the response.
            bean.setHwLanIpAdEntAddr("169.254.2.1");

        } else if (step == 6) {
            // Removes dashes first, then takes the text from "Software" up to "Hardware"; for
            // example "Software: V1 Hardware" yields "V1".
            String text = response.replace("-", "");
            String softwarePart = text.substring(text.indexOf("Software"));
            String Version = softwarePart.substring(softwarePart.indexOf(":") + 1, softwarePart.indexOf("Hardware"));
            bean.setEntPhysicalSoftwareRev(Version.trim());
        } else {
            bean = null;
        }
        return bean;
    }

    /**
     * Get Diagnosis Result<br>
     * <br>
     * 
     * @param response String
     * @return List<DeviceDiagnoseBean>
     * @see
     */
    public static List<DeviceDiagnoseBean> getDiagnoseResult(String response) {
        // 16 is only the initial capacity. A response that fails the gate gives an empty list,
        // never null.
        List<DeviceDiagnoseBean> beans = new ArrayList<DeviceDiagnoseBean>(16);
        if (getHttpResult(response)) {
            // Piece 0 is the text before the first "Sub issue" and is skipped, so a response with
            // three markers yields three beans.
            String[] issues = response.split("Sub issue");
            int length = issues.length;
            if (length - 1 > 0) {
                for (int i = 0; i < (length - 1); i++) {
                    DeviceDiagnoseBean bean = new DeviceDiagnoseBean();
                    // Any segment that lacks the word "successful" is marked "false", whatever
                    // else it contains.
                    if (issues[i + 1].contains("successful")) {
                        bean.setState("successful");
                    } else {
                        bean.setState("false");
                    }
                    // Takes the text after the first ":" and stops one character before "...",
                    // which drops the character just before the dots. For example, " 1: CPU_ISSUE
                    // check ..." gives " CPU_ISSUE check", which is not trimmed.
                    bean.setStep(issues[i + 1].substring(issues[i + 1].indexOf(":") + 1,
                            issues[i + 1].indexOf("...") - 1));
                    // Steps whose names contain these issue codes are replaced with localized
                    // strings; all other step text is kept as parsed.
                    if (bean.getStep().contains("CPU_ISSUE")) {
                        bean.setStep(GetRes.getString(R.string.wlan_cpu_issue));
                    }
                    if (bean.getStep().contains("MEMORY_ISSUE")) {
                        bean.setStep(GetRes.getString(R.string.wlan_memory_issue));
                    }
                    if (bean.getStep().contains("EXCEPTION_ISSUE")) {
                        bean.setStep(GetRes.getString(R.string.wlan_exception_issue));
                    }
                    beans.add(bean);
                }
            }
        }

        return beans;
    }

    /**
     * Get Online Or Offline Record Diagnose Result<br>
     * <br>
     * 
     * @param response String
     * @param recordType int
     * @return DeviceDiagnoseBean
     * @see
     */
    public static DeviceDiagnoseBean getOnlineOrOfflineRecordDiagnoseResult(String response, int recordType) {
        DeviceDiagnoseBean deviceDiagnoseBean = null;
        // Null here means the response failed the gate; every accepted response gets a bean whose
        // state is "successful".
        if (!getHttpResult(response)) {
            return deviceDiagnoseBean;
        }

        deviceDiagnoseBean = new DeviceDiagnoseBean();
        deviceDiagnoseBean.setState("successful");
        // For any recordType other than 3 or 4, no step is set.
        if (recordType == 3) {
            deviceDiagnoseBean.setStep(GetRes.getString(R.string.wlan_device_online_failed_record));
        }
        if (recordType == 4) {
            deviceDiagnoseBean.setStep(GetRes.getString(R.string.wlan_device_offline_record));
        }
        // device response <&#x27;discovery&#x27; &#x28;source ap&#x29;
        response = response.replace("&#x27;", "'");
        response = response.replace("&#x28;", "(");
        response = response.replace("&#x29;", ")");
        // A record either has an "information:" section or a "Reason:" section.
        if (response.contains("information:")) {
            // The detail flag is set in this branch even when the resulting content is empty.
            deviceDiagnoseBean.setShowDetailInfo(true);
            // Everything from "information:" onward is split on "--" and the first piece is
            // dropped. For example, "information:a--b" gives "b\r\n", and "x----y" gives the
            // pieces "x", "" and "y", which adds a blank line before "y".
            String strRawContent = response.substring(response.indexOf("information:"));
            String strContent = "";
            String[] records = strRawContent.split("--");
            if (records.length > 1) {
                for (int index = 0; index < (records.length - 1); index++) {
                    strContent += records[index + 1];
                    // wrapping lines
                    strContent += "\r\n";
                }
            }
            deviceDiagnoseBean.setContent(strContent);

        } else if (response.contains("Reason:")) {
            // Splits on a full-width dash rule, drops the header piece and joins the rest with
            // "\n"; when no rule is present, neither the flag nor the content is set.
            String[] records = response
                    .split("--------------------------------------------------------------------");
            if (records.length > 1) {
                deviceDiagnoseBean.setShowDetailInfo(true);
                String strContent = "";
                for (int index = 1; index < records.length; index++) {
                    strContent += records[index] + "\n";
                }
                deviceDiagnoseBean.setContent(strContent);
            }
        }
        return deviceDiagnoseBean;
    }

    /**
     * Get Device Config Message<br>
     * <br>
     * 
     * @param result String
     * @return DeviceConfigMessageBean
     * @see
     */
    public static DeviceConfigMessageBean getDeviceConfigMessage(String result) {
        DeviceConfigMessageBean bean = new DeviceConfigMessageBean();
        // get ip gateway mask
        int ipIndex = result.indexOf("ip address");
        int gatewayIndex = result.indexOf("gateway");
        try {

            if (ipIndex < 0) {
                // without ip address
                bean.setIpAddress(null);
                bean.setGateway(null);
                bean.setMask(null);
            } else if (ipIndex > 0 && gatewayIndex < 0) {
                // with ip address,without gateway

                String[] addressWords = result.substring(ipIndex + 11).split(" ", 3);
                bean.setIpAddress(addressWords[0]);
                bean.setMask(addressWords[1]);
                // without gateway
                bean.setGateway(null);
            } else if (ipIndex > 0 && gatewayIndex > 0) {
                // with ip gateway
                String[] addressWords = result.substring(ipIndex + 11, gatewayIndex - 1).split(" ");
                bean.setIpAddress(addressWords[0]);
                bean.setMask(addressWords[1]);

                String gateway = result.split("gateway")[1].trim().split(" ", 2)[0].trim();
                bean.setGateway(gateway);

            }

        } catch (ArrayIndexOutOfBoundsException execption0) {
            // When fewer than two words follow the label, address, mask and gateway are all reset
            // to null.
            bean.setIpAddress(null);
            bean.setGateway(null);
            bean.setMask(null);
        }

        // get dns
        int Dindex = result.indexOf("dns-server");
        try {

            if (Dindex < 0) {
                bean.setMainDns(null);
                bean.setSecDns(null);
            } else {
                // The text after "dns-server" is split at its first space. With two parts, the
                // first is the main DNS and the text before "#" in the second is the secondary
                // DNS, which is set only when "#" is present. With one part, the main DNS is set
                // only when that part contains "#".
                String[] dnsdns = result.split("dns-server")[1].trim().split(" ", 2);
                if (dnsdns.length > 1) {

                    bean.setMainDns(dnsdns[0]);
                    String[] dnspos = dnsdns[1].trim().split("#", 2);
                    if (dnspos.length > 1) {

                        bean.setSecDns(dnspos[0].trim());
                    } else {

                        bean.setSecDns(null);
                    }

                } else {
                    String[] dnspos = dnsdns[0].trim().split("#", 2);
                    if (dnspos.length > 1) {

                        bean.setMainDns(dnspos[0].trim());
                    } else {

                        bean.setMainDns(null);
                    }
                    bean.setSecDns(null);
                }
            }
        } catch (ArrayIndexOutOfBoundsException execption0) {
            bean.setMainDns(null);
            bean.setSecDns(null);
        }

        // A result in which neither an address nor a main DNS was found is reported as null rather
        // than as an empty bean.
        if (StringUtils.isEmpty(bean.getMainDns()) && StringUtils.isEmpty(bean.getIpAddress())) {
            bean = null;
        }

        return bean;
    }

    /**
     * Init Esnvalue <br>
     * <br>
     * 
     * @param result String
     * @return String
     * @see
     */
    public static String initEsn(String result) {
        String esn = null;
        try {
            // When the label is missing, split returns one element and index 1 throws, which is
            // caught and gives null. Otherwise, text shorter than 20 characters also gives null,
            // and longer text is cut to its first 20 characters.
            String esnStr = result.split("ESN of device:", 2)[1].trim();
            if (esnStr.length() < 20) {
                esn = null;
            } else {
                esn = esnStr.substring(0, 20);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return esn;
    }

    /**
     * Get the MAC Addr<br>
     * <br>
     * 
     * @param result String
     * @param ssid String
     * @return String
     * @see
     */
    public static String dealMac(String result, String ssid) {
        String mac = null;
        if (!StringUtils.isEmpty(ssid)) {
            int length = ssid.length();
            // The last four characters of the ssid are used as the search key, and the first match
            // in result is used.
            String macLast = ssid.substring(length - 4, length);

            if (result.contains(macLast)) {
                int num = result.indexOf(macLast);
                // Returns the 14 characters that end with the matched four; for a match at index
                // 30 that is substring(20, 34), trimmed. An empty ssid or no match gives null.
                mac = result.substring(num - 10, num + 4).trim();
            }

        }
        return mac;

    }

}
