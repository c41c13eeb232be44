/*
 * Runs three background requests for a device maintenance screen: adding a device from
 * unregistered data, modifying a device from ESN data, and fetching a group's tag list. Each
 * public method builds a fresh executor bound to the view's current activity. Its onExecute pulls
 * the request data from the view and calls the shared model. Its onFinished first checks a shared
 * error marker. The upload tasks use the message in the DataManager singleton, and the tag task
 * uses an "errcode" entry in shared preferences. If the marker is set, the task calls showAddMess
 * in place of passing the result to the view. None of these markers are cleared here, so a
 * leftover value decides how the next result is handled.
 */
package com.huawei.operation.module.scan.presenter;

import android.util.Log;

import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.model.DeviceMainTenanceModelImpl;
import com.huawei.operation.module.scan.model.IDeviceMaintenanceModel;
import com.huawei.operation.module.scan.ui.activity.IDeviceMaintenanceView;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * 功能描述 :数据处理
 *
 *
 */
public class DeviceMaintenancePresenter
{
    
    /**
     * Created once in the constructor and shared by all three executors.
     */
    private final IDeviceMaintenanceModel model;
    
    private final IDeviceMaintenanceView view;
    
    public DeviceMaintenancePresenter(IDeviceMaintenanceView view)
    {
        this.view = view;
        model = new DeviceMainTenanceModelImpl();
    }
    
    /**
     * 功能描述: 添加设备
     */
    public void addDevice()
    {
        // The request payload is not read here; onExecute reads it from the view when the task
        // runs.
        UploadUnregisterDataExecutor executor = new UploadUnregisterDataExecutor(view.getCurrenActivity());
        executor.execute();
    }
    
    public void modifyDevice()
    {
        // Same flow as addDevice, using the ESN payload and the modify-result callback.
        UploadunregisterESNDataExecutor executor = new UploadunregisterESNDataExecutor(view.getCurrenActivity());
        executor.execute();
    }
    
    public void getDeviceGroupTag()
    {
        // The group id is read from the view inside onExecute, not at this call.
        ControllerGetDeviceGroupTag executor = new ControllerGetDeviceGroupTag(view.getCurrenActivity());
        executor.execute();
    }
    
    /******************************************** Controller服务层Service ********************************************/
    /**
     * 功能描述 ：Controller服务层Service
     */
    private final class UploadUnregisterDataExecutor extends AsyncTaskExecutor<BaseResult<UploadApUnregisterResultBean>>
    {
        
        UploadUnregisterDataExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
            
        }
        
        // 同步提交添加具体设备名称
        @Override
        public BaseResult<UploadApUnregisterResultBean> onExecute()
        {
            // The payload comes from the view at execution time, so it reflects the view's state
            // when the task runs, not when addDevice was called.
            return model.uploadUnregisterData(view.uploadUnregisterData());
        }
        
        @Override
        public void onFinished(BaseResult<UploadApUnregisterResultBean> result)
        {
            // A non-empty DataManager message counts as an error. The result is then dropped: only
            // showAddMess runs and the message is logged under the "wbs" tag.
            if (StringUtils.isEmpty(DataManager.getInstance().getMessage()))
            {
                view.dealUploadUnregisterResult(result);
            }
            else
            {
                view.showAddMess();
                Log.e("wbs", "Message:" + DataManager.getInstance().getMessage());
            }
        }
    }
    
    private final class UploadunregisterESNDataExecutor
        extends AsyncTaskExecutor<BaseResult<UploadApModUnregisterResultBean>>
    {
        
        UploadunregisterESNDataExecutor(BaseActivity activity)
        {
            super(activity);
            
        }
        
        @Override
        public void onStart()
        {
            
        }
        
        // 同步提交添加具体设备名称
        @Override
        public BaseResult<UploadApModUnregisterResultBean> onExecute()
        {
            // Same pattern as the add task, but with the ESN payload from uploadUnRegisterESNData.
            return model.uploadregisterESNData(view.uploadUnRegisterESNData());
        }
        
        @Override
        public void onFinished(BaseResult<UploadApModUnregisterResultBean> result)
        {
            // A non-empty DataManager message again routes to showAddMess and drops the result.
            if (StringUtils.isEmpty(DataManager.getInstance().getMessage()))
            {
                view.dealUploadModUnregisterResult(result);
            }
            else
            {
                view.showAddMess();
                Log.e("wbs", "Message:" + DataManager.getInstance().getMessage());
            }
        }
    }
    
    private final class ControllerGetDeviceGroupTag extends AsyncTaskExecutor<BaseResult<DeviceGroupTagListBean>>
    {
        
        ControllerGetDeviceGroupTag(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
            
        }
        
        // 同步获取设备分组列表
        @Override
        public BaseResult<DeviceGroupTagListBean> onExecute()
        {
            // The view supplies the controller device group id that selects which group's tags are
            // fetched.
            BaseResult<DeviceGroupTagListBean> result = model.getDeviceGroupTag(view.getControllerDeviceGroupId());
            
            return result;
        }
        
        @Override
        public void onFinished(BaseResult<DeviceGroupTagListBean> result)
        {
            // This task reads its error marker from the "errcode" key of the
            // "sharedpreference_file" preferences, not from DataManager. An empty default means no
            // error.
            SharedPreferencesUtil sharedPreferencesUtil =
                SharedPreferencesUtil.getInstance(view.getCurrenActivity(), "sharedpreference_file");
            String strErrCode = sharedPreferencesUtil.getString("errcode", "");
            if(!StringUtils.isEmpty(strErrCode))
            {
                view.showAddMess();
            }else{
                // A null result or an empty data list is skipped, and only the first
                // element's tag list is used.
                if (result != null && result.getData() != null && !result.getData().isEmpty())
                {
                    view.dealDeviceGroupTag(result.getData().get(0).getTagList());
                }
            } 
        }
    }
}
