/*
 * Asks the controller for an AP's deploy status and tells a mode-switch view whether the AP is
 * online. checkDeployStatus starts an executor whose onExecute sends the view's deploy-status
 * request. Its onFinished first handles one stored no-permission error code, then maps the result
 * to apIsOnline.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.CheckDeployData;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IModeSwitchView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * Description: ModeSwitchPresenter的具体实现以及获取在V层展示内容的逻辑 <br>
 * 
 */
public class ModeSwitchPresenter
{
    
    /**
     * 切换目标页面信息接口
     */
    private IModeSwitchView iCurrentView;
    
    /**
     * 控制器业务接口
     */
    private final IControllerModel controllerModel;
    
    /**
     * 构造
     * 
     * @param modeSwitchView activity
     */
    public ModeSwitchPresenter(IModeSwitchView modeSwitchView)
    {
        // Only the controller model is needed here; this presenter makes no device-side calls.
        this.iCurrentView = modeSwitchView;
        this.controllerModel = new ControllerModelImpl();
    }
    
    /**
     * 检测部署状态
     */
    public void checkDeployStatus()
    {
        CheckDeployStatusExecutor checkDeployStatusExecutor = new CheckDeployStatusExecutor(iCurrentView.getControllerActivity());
        checkDeployStatusExecutor.execute();
    }
    
    /**
     * 
     * 校验部署状态
     */
    private final class CheckDeployStatusExecutor extends AsyncTaskExecutor<BaseResult<CheckDeployData>>
    {
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        CheckDeployStatusExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<CheckDeployData> onExecute()
        {
            return controllerModel.checkDeployStatus(iCurrentView.getCheckDeployStatusData());
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<CheckDeployData> result)
        {
            // The stored errcode is compared against one value only. Any other non-empty code is
            // ignored here and stays in preferences.
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            // 0035011000 该帐号无权限访问当前接口
            if ("0035011000".equals(errcodeStr))
            {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                // Clearing the stored code after the toast means the next callback that reads the
                // key finds it empty and shows no toast.
                SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                    .putString("errcode", "");
                iCurrentView.apIsOnline(false);
            }
            // Handling continues after the permission branch, so apIsOnline can be called twice in
            // one callback. For example, with the permission code and AP status 1, the view first
            // gets false and then true.
            if (result != null && result.getData() != null && !result.getData().isEmpty())
            {
                if (StringUtils.isEquals(result.getErrcode(), "0"))
                {
                    // 状态 0、1、2 均视为在线
                    int ret = result.getData().get(0).getApStatus();
                    if (ret == 0 || ret == 1 || ret == 2)
                    {
                        iCurrentView.apIsOnline(true);
                    }
                    else
                    {
                        iCurrentView.apIsOnline(false);
                    }
                }
                else
                {
                    // Any errcode other than "0" reports offline, as does a null result or null or
                    // empty data below.
                    iCurrentView.apIsOnline(false);
                }
            }
            else
            {
                iCurrentView.apIsOnline(false);
            }
        }
    }
    
}
