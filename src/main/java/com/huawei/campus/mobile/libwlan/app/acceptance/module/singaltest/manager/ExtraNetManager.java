/*
 * Creates an ExtraNetService on the first pingDelay call, then forwards every delay measurement to
 * that same instance.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.singaltest.manager;

/**
 * 外网测试管理类
 */
public class ExtraNetManager {
    private ExtraNetService service;

    /**
     * 测试外网的延时
     *
     * @param address 外网地址
     * @return long型外网延时
     */
    public long pingDelay(String address) {
        if (service == null) {
            service = new ExtraNetService();
        }

        return service.pingDelay(address);
    }
}
