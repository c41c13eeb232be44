/*
 * Loads the list of names to bind and hands it to the selection view. getBindNameList starts an
 * executor bound to the view's current activity. Its onExecute reads the request entity from the
 * view and asks the model for the list. Its onFinished logs the error code and the record count.
 * It calls initView only when the server status check passes and the error code is exactly "0"; on
 * any other outcome the view is left unchanged.
 */
package com.huawei.operation.module.scan.presenter;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.BindNameBean;
import com.huawei.operation.module.scan.entity.DeviceNameListEntity;
import com.huawei.operation.module.scan.model.IBindNameListModel;
import com.huawei.operation.module.scan.model.SelectBindNameListImpl;
import com.huawei.operation.module.scan.ui.activity.ISelectBindNameView;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.logutil.OperationLogger;

public class SelectBindNamePresenter
{
    
    private final ISelectBindNameView view;
    
    /**
     * Assigned in the constructor, so the null check in onExecute always finds it set.
     */
    private final IBindNameListModel bindNameListModel;
    
    public SelectBindNamePresenter(ISelectBindNameView view)
    {
        bindNameListModel = new SelectBindNameListImpl();
        this.view = view;
    }
    
    public void getBindNameList()
    {
        BindNameListExecutor deviceGroupExecutor = new BindNameListExecutor(view.getCurrenActivity());
        deviceGroupExecutor.execute();
    }
    
    private boolean checkResult(BaseResult<? extends Object> result)
    {
        // A null result counts as a failure; otherwise the result's remote-server-status flag
        // decides.
        return result != null && result.isRemoteServerStats();
    }
    
    private final class BindNameListExecutor extends AsyncTaskExecutor<BaseResult<BindNameBean>>
    {
        BindNameListExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<BindNameBean> onExecute()
        {
            BaseResult<BindNameBean> result = null;
            if (bindNameListModel != null)
            {
                if (view != null)
                {
                    // A null entity is only logged and shown as a short toast; the model request
                    // below still goes ahead.
                    DeviceNameListEntity deviceNameListEntity = view.getBindNameEntity();
                    if (deviceNameListEntity == null)
                    {
                        OperationLogger.getInstence().log("debug", "BindNameListExecutor", "deviceNameListEntity is null");
                        EasyToast.getInstence().showShort(view.getCurrenActivity(), "deviceNameListEntity is null");
                    }
                    // getBindNameEntity is called again here, not the local variable, so the model
                    // receives whatever the view returns at this second call.
                    result = bindNameListModel.getBindNameList(view.getBindNameEntity());
                }
                else
                {
                    EasyToast.getInstence().showShort(view.getCurrenActivity(), "view is null");
                    OperationLogger.getInstence().log("debug", "BindNameListExecutor", "view is null");
                }
            }
            else
            {
                EasyToast.getInstence().showShort(view.getCurrenActivity(), "bindNameListModel is null");
                OperationLogger.getInstence().log("debug", "BindNameListExecutor", "bindNameListModel is null");
            }
            // Stays null when the model call is skipped in either else branch.
            return result;
        }
        
        @Override
        public void onFinished(BaseResult<BindNameBean> result)
        {
            // The error code and total record count are joined with no separator, so "0" and 12
            // are logged as "012".
            OperationLogger.getInstence().log("debug", "BindNameListExecutor",
                result.getErrcode() + Integer.toString(result.getTotalRecords()));
            // Compared without trimming, so " 0" would fail here; failed checks produce no message
            // to the user.
            if (checkResult(result) && "0".equals(result.getErrcode()))
            {
                view.initView(result.getData());
            }
        }
    }
}
