/*
 * Holds one user's login profile, a server error code and message, and several flags that are kept
 * as strings. Storage and X86StorageSupportGroup write this object as Gson JSON and read it back.
 * Gson's default naming uses the field names as JSON keys, so renaming a field changes the stored
 * key, and values saved under the old name stop loading. Apart from the setters, needTwoFactor is
 * the only method that interprets a field's value, and toString renders every field.
 */
package com.huawei.hae.mcloud.bundle.base.login.model;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * The UID is fixed so Java serialization stays compatible when the class changes; changing it
     * makes streams written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6114275051983099672L;

    private String uid;
    private String userCN;
    /**
     * The capital M is part of the JSON key "MagUserType" that Gson writes and reads, so it must
     * keep this exact casing.
     */
    private String MagUserType;
    private String userId;
    private String userNameEN;
    private String userNameZH;
    private String userType;
    private String loginName;

    private String verifyCode;
    private String dynamicPublicRsaKey;


    private String needSFReg;
    private String mailAddr;
    private String phoneNumber;
    private String sferrorCode;
    /**
     * Kept as free text; needTwoFactor compares it case-insensitively to "false" rather than
     * parsing it as a boolean.
     */
    private String isSFReg;
    private String auType;

    /*错误码*/
    private int errorCode;
    /*错误信息*/
    private String errorMessage;

    /**
     * These four fields are not set from the other fields; each is filled only through its own
     * setter or by Gson from stored JSON.
     */
    private String employeeNumber;
    private String email;
    private String login;
    private String logoutResult;

    private String pubKeyFlag;

    public String getLogoutResult() {
        return logoutResult;
    }

    public void setLogoutResult(String logoutResult) {
        this.logoutResult = logoutResult;
    }

    public String getEmployeeNumber()
    {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber)
    {
        this.employeeNumber = employeeNumber;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String login)
    {
        this.login = login;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getNeedSFReg() {
        return needSFReg;
    }

    public void setNeedSFReg(String needSFReg) {
        this.needSFReg = needSFReg;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSferrorCode() {
        return sferrorCode;
    }

    public void setSferrorCode(String sferrorCode) {
        this.sferrorCode = sferrorCode;
    }

    public String getIsSFReg() {
        return isSFReg;
    }

    public void setIsSFReg(String isSFReg) {
        this.isSFReg = isSFReg;
    }

    public String getAuType() {
        return auType;
    }

    public void setAuType(String auType) {
        this.auType = auType;
    }

    public String getDynamicPublicRsaKey() {
        return dynamicPublicRsaKey;
    }

    public void setDynamicPublicRsaKey(String dynamicPublicRsaKey) {
        this.dynamicPublicRsaKey = dynamicPublicRsaKey;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserCN() {
        return userCN;
    }

    public void setUserCN(String userCN) {
        this.userCN = userCN;
    }

    public String getMagUserType() {
        return MagUserType;
    }

    /**
     * The parameter differs from the field only in letter case, so the assignment needs no "this."
     * qualifier.
     */
    public void setMagUserType(String magUserType) {
        MagUserType = magUserType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNameEN() {
        return userNameEN;
    }

    public void setUserNameEN(String userNameEN) {
        this.userNameEN = userNameEN;
    }

    public String getUserNameZH() {
        return userNameZH;
    }

    public void setUserNameZH(String userNameZH) {
        this.userNameZH = userNameZH;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPubKeyFlag() {
        return pubKeyFlag;
    }

    public void setPubKeyFlag(String pubKeyFlag) {
        this.pubKeyFlag = pubKeyFlag;
    }

    /**
     * This returns true only when isSFReg equals "false" ignoring case, so "FALSE" gives true. A
     * null value gives false, because String.equalsIgnoreCase(null) returns false, and "true", ""
     * or any other text also gives false.
     */
    public boolean needTwoFactor()
    {
        return "false".equalsIgnoreCase(isSFReg);
    }

    @Override
    public String toString() {
        // Every field is printed in quotes, including the int errorCode, so a zero code appears as
        // errorCode='0' and a null string field appears as 'null'.
        return "User{" +
                "uid='" + uid + '\'' +
                ", userCN='" + userCN + '\'' +
                ", MagUserType='" + MagUserType + '\'' +
                ", userId='" + userId + '\'' +
                ", userNameEN='" + userNameEN + '\'' +
                ", userNameZH='" + userNameZH + '\'' +
                ", userType='" + userType + '\'' +
                ", loginName='" + loginName + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", dynamicPublicRsaKey='" + dynamicPublicRsaKey + '\'' +
                ", needSFReg='" + needSFReg + '\'' +
                ", mailAddr='" + mailAddr + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", sferrorCode='" + sferrorCode + '\'' +
                ", isSFReg='" + isSFReg + '\'' +
                ", auType='" + auType + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", employeeNumber='" + employeeNumber + '\'' +
                ", email='" + email + '\'' +
                ", login='" + login + '\'' +
                ", logoutResult='" + logoutResult + '\'' +
                ", pubKeyFlag='" + pubKeyFlag + '\'' +
                '}';
    }
}
