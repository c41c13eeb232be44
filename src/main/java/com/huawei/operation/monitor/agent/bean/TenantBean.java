/*
 * Carries one tenant's details for the list: id and name, license fields, device counts kept as
 * strings, a branch count, images, an auth flag and a set of account names. Every member is a
 * plain get/set pair except the account-name array, which is copied both in and out so that no
 * caller shares the stored array. A new bean starts with five empty account-name slots.
 */
package com.huawei.operation.monitor.agent.bean;

/**
 * 安全管理域的实体bean
 */
public class TenantBean {
    /**
     * Only sizes the default array; setAuthAccountNames may replace it with an array of any
     * length.
     */
    private static final int ARRAY_SIZE = 5;
    private String tenantId;
    private String tenantName;
    private String licenseStatus;
    private String licenseTimeLimit;
    private String licenseDeatName;
    private String licenseDeatline;
    /**
     * The one numeric count; it defaults to 0, while the string counts start as null.
     */
    private int branchNum;
    private String numofTotalDevice;
    private String numofFaultDevice;
    private String numofNormalDevice;
    private String numofDeviceGroup;
    private String accessScore;
    private String logoImage;
    private String photo;
    private String[] authAccountNames;
    /**
     * Boxed, so it is null until set, and unboxing a null getIsAuth() into a boolean throws
     * NullPointerException.
     */
    private Boolean isAuth;

    /**
     * 构造函数
     */
    public TenantBean() {
        // All five slots start null, so getAuthAccountNames on a fresh bean returns an array of
        // five nulls.
        authAccountNames = new String[ARRAY_SIZE];
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getLicenseTimeLimit() {
        return licenseTimeLimit;
    }

    public void setLicenseTimeLimit(String licenseTimeLimit) {
        this.licenseTimeLimit = licenseTimeLimit;
    }

    public String getLicenseDeatName() {
        return licenseDeatName;
    }

    public void setLicenseDeatName(String licenseDeatName) {
        this.licenseDeatName = licenseDeatName;
    }

    public String getLicenseDeatline() {
        return licenseDeatline;
    }

    public void setLicenseDeatline(String licenseDeatline) {
        this.licenseDeatline = licenseDeatline;
    }

    public int getBranchNum() {
        return branchNum;
    }

    public void setBranchNum(int branchNum) {
        this.branchNum = branchNum;
    }

    public String getNumofNormalDevice() {
        return numofNormalDevice;
    }

    public void setNumofNormalDevice(String numofNormalDevice) {
        this.numofNormalDevice = numofNormalDevice;
    }

    public String getNumofFaultDevice() {
        return numofFaultDevice;
    }

    public void setNumofFaultDevice(String numofFaultDevice) {
        this.numofFaultDevice = numofFaultDevice;
    }

    public String getNumofTotalDevice() {
        return numofTotalDevice;
    }

    public void setNumofTotalDevice(String numofTotalDevice) {
        this.numofTotalDevice = numofTotalDevice;
    }

    public String getNumofDeviceGroup() {
        return numofDeviceGroup;
    }

    public void setNumofDeviceGroup(String numofDeviceGroup) {
        this.numofDeviceGroup = numofDeviceGroup;
    }

    public String getAccessScore() {
        return accessScore;
    }

    public void setAccessScore(String accessScore) {
        this.accessScore = accessScore;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public Boolean getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Boolean isAuth) {
        this.isAuth = isAuth;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String[] getAuthAccountNames() {
        // Shallow copy: writing into the returned array leaves the bean unchanged.
        return authAccountNames.clone();
    }

    public void setAuthAccountNames(String[] authAccountNames) {
        // A null argument throws NullPointerException on clone, so callers must pass an array,
        // even an empty one.
        this.authAccountNames = authAccountNames.clone();
    }
}
