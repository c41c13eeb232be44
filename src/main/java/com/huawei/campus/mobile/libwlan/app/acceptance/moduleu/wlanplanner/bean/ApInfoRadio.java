/*
 * Carries an access point's type, IP address, apMAC, apSN, remark, name, scene, apHigh and
 * apSetType as strings, plus two lists of ApInfoFrequency entries. Every field starts null.
 * getApFrequencyDtos treats the two lists as alternatives, returning apFrequencyDtos when present
 * and otherwise falling back to apFreList, while getApFreList returns only its own field.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean;

import java.util.List;

public class ApInfoRadio {
    private String apType;
    private String apIp;
    private String apMAC;
    private String apSN;
    private String apRemark;
    private String apName;
    private String apScene;
    private String apHigh;
    private String apSetType;
    private List<ApInfoFrequency> apFreList;
    private List<ApInfoFrequency> apFrequencyDtos;

    public List<ApInfoFrequency> getApFreList() {
        return apFreList;
    }

    public void setApFreList(List<ApInfoFrequency> apFreList) {
        this.apFreList = apFreList;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getApScene() {
        return apScene;
    }

    public void setApScene(String apScene) {
        this.apScene = apScene;
    }

    public String getApSetType() {
        return apSetType;
    }

    public void setApSetType(String apSetType) {
        this.apSetType = apSetType;
    }

    public String getApHigh() {
        return apHigh;
    }

    public void setApHigh(String apHigh) {
        this.apHigh = apHigh;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getApRemark() {
        return apRemark;
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public String getApIp() {
        return apIp;
    }

    public void setApIp(String apIp) {
        this.apIp = apIp;
    }

    public String getApMAC() {
        return apMAC;
    }

    public void setApMAC(String apMAC) {
        this.apMAC = apMAC;
    }

    public String getApSN() {
        return apSN;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    /**
     * Only null triggers the fallback; an empty apFrequencyDtos list is returned as is. Example:
     * apFrequencyDtos null and apFreList holding two entries returns those two, and both null
     * returns null.
     */
    public List<ApInfoFrequency> getApFrequencyDtos() {
        if(apFrequencyDtos != null){
            return apFrequencyDtos;
        }
        return apFreList;
    }

    public void setApFrequencyDtos(List<ApInfoFrequency> apFrequencyDtos) {
        this.apFrequencyDtos = apFrequencyDtos;
    }

}
