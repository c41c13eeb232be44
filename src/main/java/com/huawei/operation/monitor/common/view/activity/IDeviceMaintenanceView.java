package com.huawei.operation.monitor.common.view.activity;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceMaintenanceEntity;

/**
 *类介绍:设备维护
 */
public interface IDeviceMaintenanceView extends IView {
    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    public BaseActivity getCurrenActivity();

    /**
     * 设备信息修改
     *
     * @param code 返回码
     * @param errormsg 错误信息
     */
    void modifyDeviceInfoView(String code, String errormsg);

    /**
     *修改网络异常
     */
    public void showModifyMess();

    /**
     *添加网络异常
     */
    public void showAddMess();

    /**
     *获取修改设备entity
     *
     * @return DeviceMaintenanceEntity
     */
    DeviceMaintenanceEntity getModifyEntity();

    /**
     *新增设备初始化数据
     *
     * @return DeviceMaintenanceEntity
     */
    DeviceMaintenanceEntity getAddEntity();

    /**
     * 添加设备
     *
     * @param code
     *            0：表示添加成功 ；其他表示失败
     * @param errMessage
     *            返回错误信息
     */
    void addDeviceView(String code, String errMessage);
}
