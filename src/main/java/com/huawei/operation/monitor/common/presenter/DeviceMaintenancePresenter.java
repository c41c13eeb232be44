/*
 * Sends add-device and modify-device requests through the maintenance model as async tasks on the
 * view's activity. It then hands the errcode and errmsg back to the view, or calls a fallback
 * method when there is nothing to report. The request entities are read from the view inside
 * onExecute, so the view must have them ready before addDevice or modifyDevice is called.
 */
package com.huawei.operation.monitor.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.AddDeviceBaseResult;
import com.huawei.operation.monitor.common.model.DeviceMainTenanceModelImpl;
import com.huawei.operation.monitor.common.model.IDeviceMaintenanceModel;
import com.huawei.operation.monitor.common.view.activity.IDeviceMaintenanceView;

/**
 *
 * Description: 设备运维Presenter类 <br/>
 * 
 *
 */
public class DeviceMaintenancePresenter
{
    private final IDeviceMaintenanceView view;
    
    private final IDeviceMaintenanceModel model;
    
    /**
     * 构造函数
     * 
     * @param view
     *            设备运维页面接口
     */
    public DeviceMaintenancePresenter(IDeviceMaintenanceView view)
    {
        this.view = view;
        this.model = new DeviceMainTenanceModelImpl();
    }
    
    /**
     * Description: 修改设备信息的函数 <br/>
     * 
     *
     */
    public void modifyDevice()
    {
        // The activity is read from the view on every call rather than stored.
        ModifyDeviceExecutor executor = new ModifyDeviceExecutor(view.getCurrenActivity());
        executor.execute();
    }
    
    /**
     * Description: 添加设备信息的函数 <br/>
     * 
     *
     */
    public void addDevice()
    {
        AddDeviceExecutor executor = new AddDeviceExecutor(view.getCurrenActivity());
        executor.execute();
    }
    
    // 添加设备的执行类
    private class AddDeviceExecutor extends AsyncTaskExecutor<AddDeviceBaseResult>
    {
        public AddDeviceExecutor(FragmentActivity activity)
        {
            super(activity);
        }
        
        @Override
        public AddDeviceBaseResult onExecute()
        {
            return model.addDevice(view.getAddEntity());
        }
        
        @Override
        public void onFinished(AddDeviceBaseResult result)
        {
            // 判断查询结果是否为空
            if (result != null)
            {
                // Any non-null result goes to the view, even one with a null errcode; only a null
                // result takes the add fallback.
                view.addDeviceView(result.getErrcode(), result.getErrmsg());
            }
            else
            {
                view.showAddMess();
            }
            
        }
        
    }
    
    // 修改设备信息的执行类
    private class ModifyDeviceExecutor extends AsyncTaskExecutor<AddDeviceBaseResult>
    {
        public ModifyDeviceExecutor(FragmentActivity activity)
        {
            super(activity);
        }
        
        @Override
        public AddDeviceBaseResult onExecute()
        {
            return model.modifyDeviceInfo(view.getModifyEntity());
        }
        
        @Override
        public void onFinished(AddDeviceBaseResult result)
        {
            // 判断查询结果是否为空
            if (result != null && result.getErrcode() != null)
            {
                view.modifyDeviceInfoView(result.getErrcode(), result.getErrmsg());
            }
            else
            {
                // Reached for a null result or one with a null errcode, a stricter check than the
                // add path uses.
                view.showModifyMess();
            }
        }
        
    }
    
}
