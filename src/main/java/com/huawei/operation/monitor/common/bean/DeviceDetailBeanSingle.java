package com.huawei.operation.monitor.common.bean;

import java.util.List;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Device Detail Bean Single
 * device detail bean for single
 * 设备详情 bean 实体 单个设备
 * @deviceDetails: class <DeviceDetailBeanSingle> is defined here
 */
public class DeviceDetailBeanSingle extends DeviceDetailBean {
    /**
     * VERSION
     */
    private static final long serialVersionUID = 1L;
    /**
     * id
     */
    @JsonProperty(value="_id")
    private String id;
    /**
     * esn
     * 设备标识码
     */
    private String esn;
    /**
     * name
     * 设备名
     */
    private String name;
    /**
     * manageIp
     * ip
     */
    private String manageIp;
    /**
     * neType
     * 设备类型
     */
    private String neType;
    /**
     * category
     * 设备类别
     */
    private String category;
    /**
     * vendor
     * 设备厂商
     */
    private String vendor;
    /**
     * version
     * 设备版本号
     */
    private String version;
    /**
     * patchVersion
     * 设备补丁版本号
     */
    private String patchVersion;
    /**
     * description
     * 设备描述
     */
    private String description;
    /**
     * status
     * 设备状态
     */
    private int status;
    /**
     * startupTime
     * 最新开机时间
     */
    private String startupTime;
    /**
     * timeZone
     * 设备时区
     */
    private String timeZone;
    /**
     * tenantId
     * 租户id
     */
    private String tenantId;
    /**
     * tenantName
     * 租户名
     */
    private String tenantName;
    /**
     * organizationId
     * 部门id
     */
    private UUID organizationId;
    /**
     * organizationName
     * 部门名字
     */
    private String organizationName;
    /**
     * deviceGroupId
     * 设备组id
     */
    private String deviceGroupId;
    /**
     * deviceGroupName
     * 设备组名字
     */
    private String deviceGroupName;
    /**
     * onlineTime
     * 上线时间
     */
    private Long onlineTime;
    /**
     * gisLon
     * GIS 图信息
     */
    private float gisLon;
    /**
     * gisLat
     * GIS 图信息
     */
    private float gisLat;
    /**
     * registerTime
     * 注册时间
     */
    private String registerTime;
    /**
     * registerCount
     * 注册次数
     */
    private Integer registerCount;
    /**
     * createTime
     */
    private String createTime;
    /**
     * oldEsn
     */
    private String oldEsn;
    /**
     * secIndex
     */
    private String secIndex;
    /**
     * offlineTime
     */
    private String offlineTime;
    /**
     * lastOnlineTime
     * 设备上次上线时间
     */
    private String lastOnlineTime;
    /**
     * iccid
     */
    private List<String> iccid;
    /**
     * ifInPublicAddress
     * 是否在公网
     */
    private Boolean ifInPublicAddress;
    /**
     * slotList
     */
    private List<UUID> slotList;
    /**
     * cpuUsingRate
     * cpu 占有率
     */
    private Integer cpuUsingRate;
    /**
     * memoryUsingRate
     * 内存使用率
     */
    private Integer memoryUsingRate;
    /**
     * diskUsingRate
     * 磁盘利用率
     */
    private Integer diskUsingRate;
    /**
     * onlineUsers
     * 在线用户
     */
    private Integer onlineUsers;
    /**
     * wifiUsers
     */
    private Integer wifiUsers;
    /**
     * upWirelessFlow
     */
    private Double upWirelessFlow;
    /**
     * downWirelessFlow
     */
    private Double downWirelessFlow;
    /**
     * upWiredFlow
     */
    private Double upWiredFlow;
    /**
     * downWiredFlow
     */
    private Double downWiredFlow;
    /**
     * totalUpFlow
     */
    private Double totalUpFlow;
    /**
     * totalDownFlow
     */
    private Double totalDownFlow;
    /**
     * runningTime
     */
    private String runningTime;
    /**
     * samplingTime
     */
    private String samplingTime;
    /**
     * directory
     */
    private String directory;
    /**
     * downLoadType
     */
    private String downLoadType;
    /**
     * deployFiles
     */
    private List<String> deployFiles;
    /**
     * networksvcDeployState
     */
    private String networksvcDeployState;
    /**
     * appDeployState
     */
    private String appDeployState;
    /**
     * certStatus
     */
    private List<String> certStatus;
    /**
     * synchTime
     */
    private String synchTime;
    /**
     * configChangeTime
     */
    private String configChangeTime;
    /**
     * checksum
     */
    private String checksum;
    /**
     * mac
     */
    private String mac;
    /**
     * logicInterface
     */
    private String logicInterface;
    /**
     * power25G
     */
    private String power25G;
    /**
     * channel25G
     */
    private String channel25G;
    /**
     * power5G
     */
    private String power5G;
    /**
     * channel5G
     */
    private String channel5G;
    /**
     * hubDeviceInfoList
     */
    private List<String> hubDeviceInfoList;
    /**
     * register
     */
    private boolean register;
    /**
     * time
     */
    private String time;
    /**
     * timeUnit
     */
    private String timeUnit;
    /**
     * deviceIp
     */
    private String deviceIp;
    /**
     * deviceGroupType
     */
    private String deviceGroupType;
    /**
     * tagId
     */
    private List<UUID> tagId;
    /**
     * groupId
     */
    private UUID groupId;
    /**
     * modifyTime
     */
    private String modifyTime;
    /**
     * alarmStatus
     */
    private Integer alarmStatus;
    /**
     * faultStatus
     */
    private Integer faultStatus;

    /**
     * cacheKey
     */
    private String cacheKey;

    /*
    * 获取 Id
    */
    public String getId() {
        // Serialized under the JSON key "_id" because of the @JsonProperty on the field, not "id";
        // renaming the field does not change the wire name.
        return id;
    }

    /*
    * 设置 Id
    */
    public void setId(String id) {
        this.id = id;
    }

    /*
    * 获取 esn
    */
    @Override
    public String getEsn() {
        // Overrides the parent accessor, so code holding a DeviceDetailBean reference reads this
        // subclass field instead of any field the parent keeps.
        return esn;
    }

    /*
    * 设置 esn
    */
    @Override
    public void setEsn(String esn) {
        // Writes only this subclass's field; a value stored through the parent's own field is not
        // seen by getEsn here.
        this.esn = esn;
    }

    /*
    * 获取 name
    */
    public String getName() {
        return name;
    }

    /*
    * 设置 name
    */
    public void setName(String name) {
        this.name = name;
    }

    /*
    * 获取 manageIp
    */
    public String getManageIp() {
        return manageIp;
    }

    /*
    * 设置 manageIp
    */
    public void setManageIp(String manageIp) {
        this.manageIp = manageIp;
    }

    /*
    * 获取 neType
    */
    public String getNeType() {
        return neType;
    }

    /*
    * 设置 neType
    */
    public void setNeType(String neType) {
        this.neType = neType;
    }

    /*
    * 获取 category
    */
    public String getCategory() {
        return category;
    }

    /*
    * 设置 category
    */
    public void setCategory(String category) {
        this.category = category;
    }

    /*
    * 获取 vendor
    */
    public String getVendor() {
        return vendor;
    }

    /*
    * 设置 vendor
    */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /*
    * 获取 version
    */
    @Override
    public String getVersion() {
        // Overridden like getEsn, so the version is held per subclass instance and shadows the
        // parent's accessor.
        return version;
    }

    /*
    * 设置 version
    */
    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    /*
    * 获取 patchVersion
    */
    public String getPatchVersion() {
        return patchVersion;
    }

    /*
    * 设置 patchVersion
    */
    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    /*
    * 获取 description
    */
    @Override
    public String getDescription() {
        return description;
    }

    /*
    * 设置 description
    */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /*
    * 获取 status
    */
    @Override
    public int getStatus() {
        // Primitive int, so a missing status reads as 0 and cannot be told apart from a real
        // status of 0.
        return status;
    }

    /*
    * 设置 status
    */
    @Override
    public void setStatus(int status) {
        // Stores the raw status code with no range check.
        this.status = status;
    }

    /*
    * 获取 createTime
    */
    public String getCreateTime() {
        return createTime;
    }

    /*
    * 设置 createTime
    */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /*
    * 获取 startupTime
    */
    @Override
    public String getStartupTime() {
        return startupTime;
    }

    /*
    * 设置 startupTime
    */
    @Override
    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    /*
    * 获取 timeZone
    */
    public String getTimeZone() {
        return timeZone;
    }

    /*
    * 设置 timeZone
    */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /*
    * 获取 tenantId
    */
    public String getTenantId() {
        return tenantId;
    }

    /*
    * 设置 tenantId
    */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /*
    * 获取 tenantName
    */
    public String getTenantName() {
        return tenantName;
    }

    /*
    * 设置 tenantName
    */
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    /*
    * 获取 organizationId
    */
    public UUID getOrganizationId() {
        return organizationId;
    }

    /*
    * 设置 organizationId
    */
    public void setOrganizationId(UUID organizationId) {
        this.organizationId = organizationId;
    }

    /*
    * 获取 organizationName
    */
    public String getOrganizationName() {
        return organizationName;
    }

    /*
    * 设置 organizationName
    */
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /*
    * 获取 deviceGroupId
    */
    @Override
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /*
    * 设置 deviceGroupId
    */
    @Override
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /*
    * 获取 deviceGroupName
    */
    @Override
    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    /*
    * 设置 deviceGroupName
    */
    @Override
    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    /*
    * 获取 onlineTime
    */
    public Long getOnlineTime() {
        // Boxed Long, so an absent online time stays null; unboxing it into a long throws
        // NullPointerException.
        return onlineTime;
    }

    /*
    * 设置 onlineTime
    */
    public void setOnlineTime(Long onlineTime) {
        this.onlineTime = onlineTime;
    }

    /*
    * 获取 gisLon
    */
    @Override
    public float getGisLon() {
        // Primitive float defaults to 0.0 when unset, so an absent longitude reads the same as a
        // real 0.0.
        return gisLon;
    }

    /*
    * 设置 gisLon
    */
    @Override
    public void setGisLon(float gisLon) {
        this.gisLon = gisLon;
    }

    /*
    * 获取 gisLat
    */
    @Override
    public float getGisLat() {
        // Same as gisLon: an unset latitude reads as 0.0, not null.
        return gisLat;
    }

    /*
    * 设置 gisLat
    */
    @Override
    public void setGisLat(float gisLat) {
        this.gisLat = gisLat;
    }

    /*
    * 获取 registerTime
    */
    public String getRegisterTime() {
        return registerTime;
    }

    /*
    * 设置 registerTime
    */
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /*
    * 获取 registerCount
    */
    public Integer getRegisterCount() {
        return registerCount;
    }

    /*
    * 设置 registerCount
    */
    public void setRegisterCount(Integer registerCount) {
        this.registerCount = registerCount;
    }

    /*
    * 获取 oldEsn
    */
    public String getOldEsn() {
        return oldEsn;
    }

    /*
    * 设置 oldEsn
    */
    public void setOldEsn(String oldEsn) {
        this.oldEsn = oldEsn;
    }

    /*
    * 获取 secIndex
    */
    public String getSecIndex() {
        return secIndex;
    }

    /*
    * 设置 secIndex
    */
    public void setSecIndex(String secIndex) {
        this.secIndex = secIndex;
    }

    /*
    * 获取 offlineTime
    */
    public String getOfflineTime() {
        return offlineTime;
    }

    /*
    * 设置 offlineTime
    */
    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    /*
    * 获取 lastOnlineTime
    */
    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    /*
    * 设置 lastOnlineTime
    */
    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    /*
    * 获取 iccid
    */
    public List<String> getIccid() {
        // Returns the stored list itself, so changes made by the caller show up in this bean.
        return iccid;
    }

    /*
    * 设置 iccid
    */
    public void setIccid(List<String> iccid) {
        // Keeps the caller's list reference as given; null is accepted.
        this.iccid = iccid;
    }

    /*
    * 获取 ifInPublicAddress
    */
    public Boolean getIfInPublicAddress() {
        return ifInPublicAddress;
    }

    /*
    * 设置 ifInPublicAddress
    */
    public void setIfInPublicAddress(Boolean ifInPublicAddress) {
        this.ifInPublicAddress = ifInPublicAddress;
    }

    /*
    * 获取 slotList
    */
    public List<UUID> getSlotList() {
        // Returns the stored list reference; callers share it with this bean.
        return slotList;
    }

    /*
    * 设置 slotList
    */
    public void setSlotList(List<UUID> slotList) {
        this.slotList = slotList;
    }

    /*
    * 获取 cpuUsingRate
    */
    public Integer getCpuUsingRate() {
        // Boxed Integer, so null means no sample was given; unboxing a null rate throws.
        return cpuUsingRate;
    }

    /*
    * 设置 cpuUsingRate
    */
    public void setCpuUsingRate(Integer cpuUsingRate) {
        this.cpuUsingRate = cpuUsingRate;
    }

    /*
    * 获取 memoryUsingRate
    */
    public Integer getMemoryUsingRate() {
        return memoryUsingRate;
    }

    /*
    * 设置 memoryUsingRate
    */
    public void setMemoryUsingRate(Integer memoryUsingRate) {
        this.memoryUsingRate = memoryUsingRate;
    }

    /*
    * 获取 diskUsingRate
    */
    public Integer getDiskUsingRate() {
        return diskUsingRate;
    }

    /*
    * 设置 diskUsingRate
    */
    public void setDiskUsingRate(Integer diskUsingRate) {
        this.diskUsingRate = diskUsingRate;
    }

    /*
    * 获取 onlineUsers
    */
    public Integer getOnlineUsers() {
        return onlineUsers;
    }

    /*
    * 设置 onlineUsers
    */
    public void setOnlineUsers(Integer onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    /*
    * 获取 wifiUsers
    */
    public Integer getWifiUsers() {
        return wifiUsers;
    }

    /*
    * 设置 wifiUsers
    */
    public void setWifiUsers(Integer wifiUsers) {
        this.wifiUsers = wifiUsers;
    }

    /*
    * 获取 upWirelessFlow
    */
    public Double getUpWirelessFlow() {
        // Boxed Double; null means no value and must be checked before arithmetic.
        return upWirelessFlow;
    }

    /*
    * 设置 upWirelessFlow
    */
    public void setUpWirelessFlow(Double upWirelessFlow) {
        this.upWirelessFlow = upWirelessFlow;
    }

    /*
    * 获取 downWirelessFlow
    */
    public Double getDownWirelessFlow() {
        return downWirelessFlow;
    }

    /*
    * 设置 downWirelessFlow
    */
    public void setDownWirelessFlow(Double downWirelessFlow) {
        this.downWirelessFlow = downWirelessFlow;
    }

    /*
    * 获取 upWiredFlow
    */
    public Double getUpWiredFlow() {
        return upWiredFlow;
    }

    /*
    * 设置 upWiredFlow
    */
    public void setUpWiredFlow(Double upWiredFlow) {
        this.upWiredFlow = upWiredFlow;
    }

    /*
    * 获取 downWiredFlow
    */
    public Double getDownWiredFlow() {
        return downWiredFlow;
    }

    /*
    * 设置 downWiredFlow
    */
    public void setDownWiredFlow(Double downWiredFlow) {
        this.downWiredFlow = downWiredFlow;
    }

    /*
    * 获取 totalUpFlow
    */
    public Double getTotalUpFlow() {
        return totalUpFlow;
    }

    /*
    * 设置 totalUpFlow
    */
    public void setTotalUpFlow(Double totalUpFlow) {
        this.totalUpFlow = totalUpFlow;
    }

    /*
    * 获取 totalDownFlow
    */
    public Double getTotalDownFlow() {
        return totalDownFlow;
    }

    /*
    * 设置 totalDownFlow
    */
    public void setTotalDownFlow(Double totalDownFlow) {
        this.totalDownFlow = totalDownFlow;
    }

    /*
    * 获取 samplingTime
    */
    public String getSamplingTime() {
        return samplingTime;
    }

    /*
    * 设置 samplingTime
    */
    public void setSamplingTime(String samplingTime) {
        this.samplingTime = samplingTime;
    }

    /*
    * 获取 directory
    */
    public String getDirectory() {
        return directory;
    }

    /*
    * 设置 directory
    */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /*
    * 获取 downLoadType
    */
    public String getDownLoadType() {
        return downLoadType;
    }

    /*
    * 设置 downLoadType
    */
    public void setDownLoadType(String downLoadType) {
        this.downLoadType = downLoadType;
    }

    /*
    * 获取 deployFiles
    */
    public List<String> getDeployFiles() {
        return deployFiles;
    }

    /*
    * 设置 deployFiles
    */
    public void setDeployFiles(List<String> deployFiles) {
        this.deployFiles = deployFiles;
    }

    /*
    * 获取 certStatus
    */
    public List<String> getCertStatus() {
        return certStatus;
    }

    /*
    * 设置 certStatus
    */
    public void setCertStatus(List<String> certStatus) {
        this.certStatus = certStatus;
    }

    /*
    * 获取 runningTime
    */
    public String getRunningTime() {
        return runningTime;
    }

    /*
    * 设置 runningTime
    */
    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    /*
    * 获取 synchTime
    */
    public String getSynchTime() {
        return synchTime;
    }

    /*
    * 设置 synchTime
    */
    public void setSynchTime(String synchTime) {
        this.synchTime = synchTime;
    }

    /*
    * 获取 configChangeTime
    */
    public String getConfigChangeTime() {
        return configChangeTime;
    }

    /*
    * 设置 configChangeTime
    */
    public void setConfigChangeTime(String configChangeTime) {
        this.configChangeTime = configChangeTime;
    }

    /*
    * 获取 mac
    */
    @Override
    public String getMac() {
        return mac;
    }

    /*
    * 设置 mac
    */
    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    /*
    * 获取 logicInterface
    */
    public String getLogicInterface() {
        return logicInterface;
    }

    /*
    * 设置 logicInterface
    */
    public void setLogicInterface(String logicInterface) {
        this.logicInterface = logicInterface;
    }

    /*
    * 获取 power25G
    */
    public String getPower25G() {
        return power25G;
    }

    /*
    * 设置 power25G
    */
    public void setPower25G(String power25g) {
        // The parameter's lowercase "g" differs from the field name, so no "this." is needed; the
        // field keeps the uppercase "G".
        power25G = power25g;
    }

    /*
    * 获取 channel25G
    */
    public String getChannel25G() {
        return channel25G;
    }

    /*
    * 设置 channel25G
    */
    public void setChannel25G(String channel25g) {
        channel25G = channel25g;
    }

    /*
    * 获取 power5G
    */
    public String getPower5G() {
        return power5G;
    }

    /*
    * 设置 power5G
    */
    public void setPower5G(String power5g) {
        power5G = power5g;
    }

    /*
    * 获取 channel5G
    */
    public String getChannel5G() {
        return channel5G;
    }

    /*
    * 设置 channel5G
    */
    public void setChannel5G(String channel5g) {
        channel5G = channel5g;
    }

    /*
    * 获取 deviceIp
    */
    public String getDeviceIp() {
        return deviceIp;
    }

    /*
    * 设置 deviceIp
    */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /*
    * 获取 deviceGroupType
    */
    @Override
    public String getDeviceGroupType() {
        return deviceGroupType;
    }

    /*
    * 设置 deviceGroupType
    */
    @Override
    public void setDeviceGroupType(String deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    /*
    * 获取 tagId
    */
    public List<UUID> getTagId() {
        return tagId;
    }

    /*
    * 设置 tagId
    */
    public void setTagId(List<UUID> tagId) {
        this.tagId = tagId;
    }

    /*
    * 获取 register
    */
    public boolean isRegister() {
        // Primitive boolean, so an unset value reads as false.
        return register;
    }

    /*
    * 设置 register
    */
    public void setRegister(boolean register) {
        this.register = register;
    }

    /*
    * 获取 time
    */
    public String getTime() {
        return time;
    }

    /*
    * 设置 time
    */
    public void setTime(String time) {
        this.time = time;
    }

    /*
    * 获取 timeUnit
    */
    public String getTimeUnit() {
        return timeUnit;
    }

    /*
    * 设置 timeUnit
    */
    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    /*
    * 获取 groupId
    */
    public UUID getGroupId() {
        return groupId;
    }

    /*
    * 设置 groupId
    */
    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    /*
    * 获取 modifyTime
    */
    public String getModifyTime() {
        return modifyTime;
    }

    /*
    * 设置 modifyTime
    */
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /*
    * 获取 alarmStatus
    */
    public Integer getAlarmStatus() {
        return alarmStatus;
    }

    /*
    * 设置 alarmStatus
    */
    public void setAlarmStatus(Integer alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /*
    * 获取 faultStatus
    */
    public Integer getFaultStatus() {
        return faultStatus;
    }

    /*
    * 设置 faultStatus
    */
    public void setFaultStatus(Integer faultStatus) {
        this.faultStatus = faultStatus;
    }

    /*
    * 获取 checksum
    */
    public String getChecksum() {
        return checksum;
    }

    /*
    * 设置 checksum
    */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /*
    * 获取 hubDeviceInfoList
    */
    public List<String> getHubDeviceInfoList() {
        return hubDeviceInfoList;
    }

    /*
    * 设置 hubDeviceInfoList
    */
    public void setHubDeviceInfoList(List<String> hubDeviceInfoList) {
        this.hubDeviceInfoList = hubDeviceInfoList;
    }

    /*
    * 获取 networksvcDeployState
    */
    public String getNetworksvcDeployState() {
        // Has a getter but no setter here, so code that calls setters cannot fill this value.
        return networksvcDeployState;
    }

    /*
    * 获取 appDeployState
    */
    public String getAppDeployState() {
        // Has a getter only, like networksvcDeployState.
        return appDeployState;
    }

    /*
    * 获取 cacheKey
    */
    public String getCacheKey() {
        // Stored and returned as given; nothing in this class builds or checks the key.
        return cacheKey;
    }

    /*
    * 设置 cacheKey
    */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
