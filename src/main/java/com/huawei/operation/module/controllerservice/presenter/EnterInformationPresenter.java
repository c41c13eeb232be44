/*
 * Connects an information-entry screen to the controller and device models. Each public method
 * wraps the view's activity in a new private AsyncTaskExecutor subclass and calls execute on it.
 * In each executor, onExecute reads the request data from the view and calls one model method, and
 * onFinished passes the outcome to a matching view callback. Most controller-side callbacks first
 * read an "errcode" entry from the "sharedpreference_file" preferences; when that entry is
 * non-empty, they report it through dealErrorCode and ignore the result. Deploy-status results go
 * through checkStatus, which turns the error code and AP status into deploy-state or
 * online/offline calls on the view.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.CheckDeployData;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.SouthBoundIpBean;
import com.huawei.operation.module.controllerbean.SwitchGroupResultBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IEnterInformationView;
import com.huawei.operation.module.devicebean.DeviceDataSecBean;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.deviceservice.DeviceModelImpl;
import com.huawei.operation.module.deviceservice.IDeviceModel;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;

/**
 * Description: Controller 设备的部分业务逻辑类 <br>
 * 
 */
public class EnterInformationPresenter
{
    
    /**
     * 传递目标页面信息接口
     */
    private IEnterInformationView iCurrentView;
    
    /**
     * 控制器业务接口
     */
    private final IControllerModel controllerModel;
    
    /**
     * 设备业务接口
     */
    private final IDeviceModel deviceModel;
    
    /**
     * 构造
     * 
     * @param enterInformationView activity
     */
    public EnterInformationPresenter(IEnterInformationView enterInformationView)
    {
        // The view is held for the presenter's whole lifetime. Every executor reads its request
        // data from it in onExecute and reports back to it in onFinished, so all executors share
        // this one reference.
        this.iCurrentView = enterInformationView;
        // Controller calls (ESN lookup, uploads, group switch, tags, deploy status, southbound IP)
        // return BaseResult objects. Device calls on deviceModel return plain strings that the
        // executors pass unchanged to the view.
        this.controllerModel = new ControllerModelImpl();
        this.deviceModel = new DeviceModelImpl();
    }
    
    /**
     * 获取设备的数据
     * 
     * @param propmtToken http请求头
     */
    public void getDataFromDevice(String propmtToken)
    {
        // The token is stored in the executor when it is built. The request bean itself is read
        // from the view later, inside onExecute, so it reflects the view's state at that time and
        // not at this call.
        DeviceDataByExecutor deviceDataByExecutor = new DeviceDataByExecutor(iCurrentView.getControllerActivity(), propmtToken);
        deviceDataByExecutor.execute();
    }
    
    /**
     * 退出登录
     * 
     * @param propmtToken http请求头
     */
    public void quitLogin(String propmtToken)
    {
        // Sends a device logout with the given token. The raw response string reaches the view
        // through dealQuitResule.
        DeviceQuitLoginExecutor deviceQuitLoginExecutor = new DeviceQuitLoginExecutor(iCurrentView.getControllerActivity(),
            propmtToken);
        deviceQuitLoginExecutor.execute();
    }
    
    /**
     * 通过ESN号码（SN号码）获取数据
     */
    public void getDeviceData()
    {
        // No token is passed here. Controller-side executors take only the activity and read all
        // request data from the view.
        DeviceDataByEsnExecutor deviceDataByEsnExecutor = new DeviceDataByEsnExecutor(iCurrentView.getControllerActivity());
        deviceDataByEsnExecutor.execute();
    }
    
    /**
     * 上传未注册数据
     */
    public void uploadUnregisterData()
    {
        // The upload result reaches dealUploadUnregisterResult unless a stored errcode overrides
        // it.
        UploadUnregisterDataExecutor uploadUnregisterDataExecutor = new UploadUnregisterDataExecutor(iCurrentView.getControllerActivity());
        uploadUnregisterDataExecutor.execute();
    }
    
    /**
     * 切换设备组
     */
    public void switchDeviceGroup()
    {
        // A new executor object is built on every call. Its outcome reaches
        // dealSwitchDeviceGroupResult.
        SwitchDeviceGroupExecutor switchDeviceGroupExecutor = new SwitchDeviceGroupExecutor(iCurrentView.getControllerActivity());
        switchDeviceGroupExecutor.execute();
    }
    
    /**
     * 上传AP数据
     */
    public void uploadApData()
    {
        // The outcome reaches dealUpResult, or dealErrorCode when a stored errcode is present.
        UploadApDataExecutor uploadApDataExecutor = new UploadApDataExecutor(iCurrentView.getControllerActivity());
        uploadApDataExecutor.execute();
    }
    
    /**
     * 获取设备组标签
     */
    public void getDeviceGroupTag()
    {
        // Reads the group id from the view and delivers only the first entry's tag list.
        ControllerGetDeviceGroupTag controllerGetDeviceGroupTag = new ControllerGetDeviceGroupTag(iCurrentView.getControllerActivity());
        controllerGetDeviceGroupTag.execute();
    }
    
    /**
     * 校验部署状态
     * 
     * @param check 用于进行设备是否在线判断
     */
    public void checkDeployStatus(boolean check)
    {
        // check decides which view callback receives the outcome: false reports deploy state
        // through deployStatus, and true reports AP online state through apIsOnline; see
        // checkStatus for the mapping.
        CheckDeployStatusExecutor checkDeployStatusExecutor = new CheckDeployStatusExecutor(iCurrentView.getControllerActivity(), check);
        checkDeployStatusExecutor.execute();
    }
    
    /**
     * 获取南向ip
     */
    public void getControllerSouthBoundIp()
    {
        // This request takes no data from the view; the model call has no arguments.
        ControllerSouthBoundIp controllerSouthBoundIp = new ControllerSouthBoundIp(iCurrentView.getControllerActivity());
        controllerSouthBoundIp.execute();
    }
    
    /**
     * openconfiguration
     * 
     * @param headToken token
     */
    public void openConfiguration(String headToken)
    {
        // The request comes from the view's openConfiguration getter, and the response string goes
        // to dealopenConfiguration.
        OpenConfigurationExecutor openConfigurationExecutor = new OpenConfigurationExecutor(iCurrentView.getControllerActivity(), headToken);
        openConfigurationExecutor.execute();
    }
    
    /**
     * 二次openconfiguration
     * 
     * @param headToken token
     */
    public void secondOpenConfiguration(String headToken)
    {
        // Uses its own getter, secondOpenConfiguration, and its own callback,
        // dealSecondOpenConfiguration, separate from the first openconfiguration step.
        SecondOpenConfigurationExecutor secondOpenConfigurationExecutor = new SecondOpenConfigurationExecutor(
            iCurrentView.getControllerActivity(), headToken);
        secondOpenConfigurationExecutor.execute();
    }
    
    /**
     * 获取ruMac
     * 
     * @param propmtToken token
     */
    public void deviceGetRuMac(String propmtToken)
    {
        // The request comes from getDeviceRuMac, and the raw response goes to
        // dealDeviceGetRuMacResult.
        DeviceGetRuMacExecutor deviceGetRuMacExecutor = new DeviceGetRuMacExecutor(iCurrentView.getControllerActivity(), propmtToken);
        deviceGetRuMacExecutor.execute();
    }
    
    /**
     * 获取ruEsn
     * 
     * @param propmtToken token
     */
    public void getRuEsnByMac(String propmtToken)
    {
        // The request comes from getDeviceDataByRu, and the raw response goes to dealRuDataResult.
        DeviceRuDataByExecutor deviceRuDataByExecutor = new DeviceRuDataByExecutor(iCurrentView.getControllerActivity(), propmtToken);
        deviceRuDataByExecutor.execute();
    }
    
    /**
     * 获取设备mac
     * 
     * @param deviceToken token
     */
    public void getDeviceMacFromDevice(String deviceToken)
    {
        // Unlike the other device calls, this request bean is built inside the executor rather
        // than read from the view.
        DeviceMacDataByExecutor deviceMacDataByExecutor = new DeviceMacDataByExecutor(iCurrentView.getControllerActivity(), deviceToken);
        deviceMacDataByExecutor.execute();
    }
    
    /**
     * 保存设备配置
     * 
     * @param propmtToken token
     */
    public void saveCurrentProfile(String propmtToken)
    {
        // The save response is dropped, so the view gets no callback for this call.
        DeviceConfigSave deviceConfigSave = new DeviceConfigSave(iCurrentView.getControllerActivity(), propmtToken);
        deviceConfigSave.execute();
    }
    
    /**
     * 通过CLI获取设备基本信息
     * 
     * @param deviceToken token
     */
    public void getDeviceBaseInfoByCLI(String deviceToken)
    {
        // Sends the view's base-info bean to deviceModel.deviceJudge and forwards the string
        // reply.
        GetDeviceBaseInfoByCLIExecutor getDeviceBaseInfoByCLIExecutor = new GetDeviceBaseInfoByCLIExecutor(
            iCurrentView.getControllerActivity(), deviceToken);
        getDeviceBaseInfoByCLIExecutor.execute();
    }
    
    /**
     * 获取部署状态，并展示在线离线
     * 
     * @param check boolean
     * @param result BaseResult<CheckDeployData>
     */
    private void checkStatus(boolean check, BaseResult<CheckDeployData> result)
    {
        // Only called with a non-null result and non-null data. With check false, errcode "0"
        // gives deployStatus(2) and any other errcode, including null, gives deployStatus(1).
        // Writing the test as "0".equals keeps a null errcode from throwing.
        if (!check)
        {
            if ("0".equals(result.getErrcode()))
            {
                iCurrentView.deployStatus(2);
            }
            else
            {
                iCurrentView.deployStatus(1);
            }
        }
        else
        {
            // With check true, the status comes from the first data entry only. For example,
            // errcode "0" with apStatus 2 reports online, while apStatus 3 reports offline.
            if ("0".equals(result.getErrcode()) && !result.getData().isEmpty())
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
                // A non-zero errcode or an empty data list means the query failed, so the AP is reported as offline.
                iCurrentView.apIsOnline(false);
            }
        }
    }
    
    /**
     * 
     * 获取设备数据
     */
    private final class DeviceDataByExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 获取设备数据的token
         */
        private String getDeviceDataToken;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token 获取设备数据的token
         */
        DeviceDataByExecutor(BaseActivity activity, String token)
        {
            super(activity);
            // Kept until onExecute, where it is passed alongside the view's request bean.
            this.getDeviceDataToken = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // The view's getDeviceData bean is read at execution time and sent with the stored
            // token.
            return deviceModel.getDeviceData(iCurrentView.getDeviceData(), getDeviceDataToken);
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            // The raw string is forwarded unchanged; any parsing or error handling is left to
            // dealDeviceDataResult.
            iCurrentView.dealDeviceDataResult(result);
        }
    }
    
    /**
     * 
     * 通过mac获取ruEsn
     */
    private final class DeviceRuDataByExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 通过mac获取ruEsn的token
         */
        private String getRuDataToken;
        
        /**
         * 构造方法
         * 
         * @param activity BaseActivity
         * @param token 通过mac获取ruEsn的token
         */
        DeviceRuDataByExecutor(BaseActivity activity, String token)
        {
            super(activity);
            // Kept for the getRuData call in onExecute.
            this.getRuDataToken = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // Looks up RU data from the bean the view supplies through getDeviceDataByRu.
            return deviceModel.getRuData(iCurrentView.getDeviceDataByRu(), getRuDataToken);
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealRuDataResult(result);
        }
    }
    
    /**
     * 
     * 采集设备ruMac
     */
    private final class DeviceGetRuMacExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 采集设备ruMac的token
         */
        private String getRuMacToken;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token 采集设备ruMac的token
         */
        DeviceGetRuMacExecutor(BaseActivity activity, String token)
        {
            super(activity);
            // Kept for the getRuMac call in onExecute.
            this.getRuMacToken = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // Sends the view's RU MAC request bean with the stored token.
            return deviceModel.getRuMac(iCurrentView.getDeviceRuMac(), getRuMacToken);
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealDeviceGetRuMacResult(result);
        }
    }
    
    /**
     * 
     * 获取设备mac
     */
    private final class DeviceMacDataByExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 获取设备mac的token
         */
        private String getDeviceMacToken;
        
        /**
         * 构造方法
         * 
         * @param activity BaseActivity
         * @param macToken 获取设备mac的token
         */
        DeviceMacDataByExecutor(BaseActivity activity, String macToken)
        {
            super(activity);
            this.getDeviceMacToken = macToken;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // A fresh bean is created on every run, so no request state is carried from one call
            // to the next.
            DeviceDataSecBean deviceDataSecBean = new DeviceDataSecBean();
            // 定义一个传递参数
            // 这里简单处理，产生一个100以内的随机数字
            SecureRandom random = new SecureRandom();
            // nextInt(100) yields a value from 0 to 99 inclusive, for example 57, which becomes
            // the bean's message id number.
            int ran = random.nextInt(100);
            deviceDataSecBean.setMessageIdRanNum(ran);
            // The returned string goes to dealDeviceMacResult in onFinished.
            return deviceModel.getDeviceDataSec(deviceDataSecBean, getDeviceMacToken);
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealDeviceMacResult(result);
        }
    }
    
    /**
     * 
     * 退出登录
     */
    private final class DeviceQuitLoginExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 退出登录的token
         */
        private String quitLoginToken;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token 退出登录的token
         */
        DeviceQuitLoginExecutor(BaseActivity activity, String token)
        {
            super(activity);
            this.quitLoginToken = token;
        }
        
        @Override
        public String onExecute()
        {
            String retString;
            // As in the MAC query, the logout bean is created here and not taken from the view.
            DeviceQuitBean deviceQuitBean = new DeviceQuitBean();
            // 定义一个传递参数
            // 这里简单处理，产生一个100以内的随机数字
            SecureRandom random = new SecureRandom();
            // Yields a value from 0 to 99 inclusive for the logout bean's message id number.
            int ran = random.nextInt(100);
            deviceQuitBean.setMessageIdRanNum(ran);
            // The token stored at construction is passed with the bean to deviceQuit.
            retString = deviceModel.deviceQuit(deviceQuitBean, quitLoginToken);
            return retString;
        }
        
        @Override
        public void onStart()
        {
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealQuitResule(result);
            
        }
    }
    
    /**
     * 
     * saveConfig保存配置
     */
    private final class DeviceConfigSave extends AsyncTaskExecutor<String>
    {
        /**
         * saveConfig保存配置的token
         */
        private String saveConfigToken;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token saveConfig保存配置的token
         */
        DeviceConfigSave(BaseActivity activity, String token)
        {
            super(activity);
            this.saveConfigToken = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // The view supplies the save-config request. The response from saveConfig is returned
            // but never used.
            return deviceModel.saveConfig(iCurrentView.saveConfig(), saveConfigToken);
        }
        
        /**
         * 保存结果不做处理
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
        }
    }
    
    /**
     * 
     * 通过esn号码获取数据
     */
    private final class DeviceDataByEsnExecutor extends AsyncTaskExecutor<BaseResult<DeviceDataByEsnBean>>
    {
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        DeviceDataByEsnExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<DeviceDataByEsnBean> onExecute()
        {
            // The view supplies the ESN lookup request, and the controller model returns a
            // BaseResult list.
            return controllerModel.getDeviceData(iCurrentView.getDeviceDataByEsnData());
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<DeviceDataByEsnBean> result)
        {
            // A non-empty errcode stored in shared preferences takes priority over the returned
            // result. It is read but not cleared here, so it remains for later callbacks that read
            // the same key.
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            if (!StringUtils.isEmpty(errcodeStr))
            {
                iCurrentView.dealErrorCode(errcodeStr);
            }
            else if (result != null && result.getErrcode() != null && result.getData() != null && !result.getData().isEmpty())
            {
                // Reached only when data holds at least one entry. A non-empty errmsg sends null
                // device data, while an empty errmsg passes the first entry; for example, two
                // entries with errmsg "" deliver only entry 0. getErrmsg must be non-null here
                // because isEmpty is called on it.
                if (!result.getErrmsg().isEmpty())
                {
                    iCurrentView.setDeviceData(null);
                }
                else
                {
                    iCurrentView.setDeviceData(result.getData().get(0));
                }
            }
            else
            {
                // Covers a null result, a null errcode, or null or empty data. This path calls
                // setDeviceDataNull, unlike the setDeviceData(null) call above, which this method
                // uses for data that arrived with an error message.
                iCurrentView.setDeviceDataNull();
            }
        }
    }
    
    /**
     * 
     * 上传AP数据
     */
    private final class UploadApDataExecutor extends AsyncTaskExecutor<BaseResult<String>>
    {
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        UploadApDataExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<String> onExecute()
        {
            // Sends the view's AP upload data to the controller model.
            return controllerModel.uploadApData(iCurrentView.uploadApData());
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<String> result)
        {
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            // A stored error code overrides the upload result in the same way as in the ESN
            // lookup.
            if (!StringUtils.isEmpty(errcodeStr))
            {
                iCurrentView.dealErrorCode(errcodeStr);
            }
            else
            {
                // A null result from the model is still delivered, as null, so the view must
                // handle the no-response case itself.
                if (result != null)
                {
                    iCurrentView.dealUpResult(result);
                }
                else
                {
                    iCurrentView.dealUpResult(null);
                }
            }
        }
    }
    
    /**
     * 
     * 上传未注册数据
     */
    private final class UploadUnregisterDataExecutor extends AsyncTaskExecutor<BaseResult<UploadApUnregisterResultBean>>
    {
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        UploadUnregisterDataExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<UploadApUnregisterResultBean> onExecute()
        {
            // Sends the view's unregistered-data payload to the controller.
            return controllerModel.uploadUnregisterData(iCurrentView.uploadUnregisterData());
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<UploadApUnregisterResultBean> result)
        {
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            if (!StringUtils.isEmpty(errcodeStr))
            {
                iCurrentView.dealErrorCode(errcodeStr);
            }
            else
            {
                // The result goes to the view without a null check, so dealUploadUnregisterResult
                // can receive null.
                iCurrentView.dealUploadUnregisterResult(result);
            }
        }
    }
    
    /**
     * 
     * 切换设备组
     */
    private final class SwitchDeviceGroupExecutor extends AsyncTaskExecutor<BaseResult<SwitchGroupResultBean>>
    {
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        SwitchDeviceGroupExecutor(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<SwitchGroupResultBean> onExecute()
        {
            // The view supplies the group-switch request body.
            return controllerModel.switchDeviceGroup(iCurrentView.getSwitchDeviceGroupData());
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<SwitchGroupResultBean> result)
        {
            // This executor does not check the stored errcode. For a non-null result, the view
            // gets DataManager's error code instead of anything read from the result; when the
            // model returned null, it gets null.
            if (result != null)
            {
                iCurrentView.dealSwitchDeviceGroupResult(DataManager.getInstance().getErroCode());
            }
            else
            {
                iCurrentView.dealSwitchDeviceGroupResult(null);
            }
        }
    }
    
    /**
     * 
     * 校验部署状态
     */
    private final class CheckDeployStatusExecutor extends AsyncTaskExecutor<BaseResult<CheckDeployData>>
    {
        /**
         * 用于进行设备是否在线判断
         */
        private boolean check;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param check boolean
         */
        CheckDeployStatusExecutor(BaseActivity activity, boolean check)
        {
            super(activity);
            this.check = check;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<CheckDeployData> onExecute()
        {
            // Uses the same view getter for both values of check; check matters only when the
            // result is interpreted.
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
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            // A stored error code wins over the deploy result regardless of check.
            if (!StringUtils.isEmpty(errcodeStr))
            {
                iCurrentView.dealErrorCode(errcodeStr);
            }
            else
            {
                // A null result or null data sends dealErrorCode(null). An empty data list still
                // reaches checkStatus, where check false looks only at errcode and check true
                // reports offline.
                if (result != null && result.getData() != null)
                {
                    checkStatus(check, result);
                }
                else
                {
                    iCurrentView.dealErrorCode(null);
                }
            }
            
        }
    }
    
    /**
     * 
     * 获取设备组标签
     */
    private final class ControllerGetDeviceGroupTag extends AsyncTaskExecutor<BaseResult<DeviceGroupTagListBean>>
    {
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        ControllerGetDeviceGroupTag(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<DeviceGroupTagListBean> onExecute()
        {
            // The view's controller device group id is the only input.
            BaseResult<DeviceGroupTagListBean> ret = controllerModel.getDeviceGroupTag(iCurrentView.getControllerDeviceGroupId());
            
            return ret;
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<DeviceGroupTagListBean> result)
        {
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            if (!StringUtils.isEmpty(errcodeStr))
            {
                iCurrentView.dealErrorCode(errcodeStr);
            }
            else
            {
                // Only the first entry's tag list reaches the view; any later entries are ignored.
                if (result != null && result.getData() != null && !result.getData().isEmpty())
                {
                    // Null data or an empty list is reported as an error below.
                    iCurrentView.dealDeviceGroupTag(result.getData().get(0).getTagList());
                }
                else
                {
                    iCurrentView.dealErrorCode(null);
                }
            }
        }
    }
    
    /**
     * 
     * 获取南向ip
     */
    private final class ControllerSouthBoundIp extends AsyncTaskExecutor<BaseResult<SouthBoundIpBean>>
    {
        /**
         * 构造方法
         * 
         * @param activity Activity
         */
        ControllerSouthBoundIp(BaseActivity activity)
        {
            super(activity);
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public BaseResult<SouthBoundIpBean> onExecute()
        {
            // The model fetches the southbound IP without any request parameters.
            return controllerModel.getControllerSouthBoundIp();
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(BaseResult<SouthBoundIpBean> result)
        {
            String errcodeStr = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                .getString("errcode", "");
            // A stored error code overrides the IP result, as in the other controller callbacks.
            if (!StringUtils.isEmpty(errcodeStr))
            {
                iCurrentView.dealErrorCode(errcodeStr);
            }
            else
            {
                if (result != null && result.getData() != null && !result.getData().isEmpty())
                {
                    // Like the group tag call, this uses only the first entry of data.
                    iCurrentView.dealSouthBoundIp(result.getData().get(0));
                }
                else
                {
                    iCurrentView.dealErrorCode(null);
                }
            }
        }
    }
    
    /**
     * 
     * 通过CLI获取设备基本信息
     */
    private final class GetDeviceBaseInfoByCLIExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 通过CLI获取设备基本信息的token
         */
        private String token;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token 通过CLI获取设备基本信息的token
         */
        GetDeviceBaseInfoByCLIExecutor(BaseActivity activity, String token)
        {
            super(activity);
            // Kept for the deviceJudge call in onExecute.
            this.token = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // The view supplies the base-info bean, and the reply string goes to
            // dealDeviceBaseInfoByCLI.
            return deviceModel.deviceJudge(iCurrentView.getDeviceBaseInfoBean(), token);
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealDeviceBaseInfoByCLI(result);
        }
    }
    
    /**
     * 
     * openconfiguration
     */
    private final class OpenConfigurationExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * token
         */
        private String openConfigToken;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token token
         */
        OpenConfigurationExecutor(BaseActivity activity, String token)
        {
            super(activity);
            // Kept for the deviceOpenConfiguration call.
            this.openConfigToken = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // The view supplies the request, and the raw reply goes to dealopenConfiguration.
            return deviceModel.deviceOpenConfiguration(iCurrentView.openConfiguration(), openConfigToken);
        }
        
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealopenConfiguration(result);
        }
    }
    
    /**
     * 
     * 二次openconfiguration
     */
    private final class SecondOpenConfigurationExecutor extends AsyncTaskExecutor<String>
    {
        /**
         * 二次openconfiguration的token
         */
        private String secondOpenConfigToken;
        
        /**
         * 构造方法
         * 
         * @param activity Activity
         * @param token 二次openconfiguration的token
         */
        SecondOpenConfigurationExecutor(BaseActivity activity, String token)
        {
            super(activity);
            // Kept for the deviceSecondOpenConfiguration call.
            this.secondOpenConfigToken = token;
        }
        
        @Override
        public void onStart()
        {
        }
        
        @Override
        public String onExecute()
        {
            // The request comes from the view's secondOpenConfiguration getter.
            return deviceModel.deviceSecondOpenConfiguration(iCurrentView.secondOpenConfiguration(), secondOpenConfigToken);
        }
        
        /**
         * 实现接口
         * 
         * @param result 接口所需数据
         */
        @Override
        public void onFinished(String result)
        {
            iCurrentView.dealSecondOpenConfiguration(result);
        }
    }
    
}
