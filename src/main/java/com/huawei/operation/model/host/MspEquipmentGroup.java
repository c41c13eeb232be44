/*
 * Heading for one tenant in the MSP device list: the name is fixed at construction, and opened,
 * the only state that changes, starts false, so each group begins closed.
 */
package com.huawei.operation.model.host;

/**
 * MSP设备列表中的一个租户分组：租户名称及是否展开
 */
public class MspEquipmentGroup {
    private String tenantName;

    private boolean opened;

    public MspEquipmentGroup(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
