/*
 * Runs the floor deployment requests for a device deploy screen, each as its own AsyncTaskExecutor
 * subclass that a public method creates fresh and starts with execute(). In every executor,
 * onExecute reads the request data from the IDeviceDeployView at that moment and passes it to
 * IControllerModel, or to IDeviceModel when quitting. onFinished then routes the returned result
 * back to a matching deal method on the same view. Most onFinished methods first read the
 * "errcode" entry of the "sharedpreference_file" preferences; if that entry is non-empty, they
 * hand it to dealErrorCode instead of looking at the response. The view is therefore both the
 * source of request parameters and the receiver of every result.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeployPontByIdBean;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.SwitchGroupResultBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IDeviceDeployView;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.deviceservice.DeviceModelImpl;
import com.huawei.operation.module.deviceservice.IDeviceModel;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;

public class DeviceDeployPresenter {

    /**
     * Controller model used by every executor except the quit one. It is built once in the
     * constructor, so all controller requests from this presenter go through the same instance.
     */
    private final IControllerModel controllerModel;
    
    /**
     * Device model used only by DeviceQuitLoginExecutor to send the quit request.
     */
    private final IDeviceModel deviceModel ;

    /**
     * Supplies the activity that each executor and each preferences lookup need, provides the
     * request data for every call, and receives every result through its deal methods.
     */
    private IDeviceDeployView iCurrentView;

    public DeviceDeployPresenter(IDeviceDeployView iDeviceDeployView) {
        iCurrentView = iDeviceDeployView;
        controllerModel = new ControllerModelImpl();
        deviceModel = new DeviceModelImpl();
    }

    /**
     * 根据楼层id查询ap状态
     */
    public void getApStatus() {
        // A new executor is created on each call, so calling this twice starts two independent
        // requests rather than reusing one.
        ApDataByIdExecutor mApDataByIdExecutor = new ApDataByIdExecutor(iCurrentView.getControllerActivity());
        mApDataByIdExecutor.execute();
    }

    /**
     * 根据楼层id查询wlan信息
     */
    public void getWlanStatus() {
        WlanDataByIdExecutor mWlanDataByIdExecutor = new WlanDataByIdExecutor(iCurrentView.getControllerActivity());
        mWlanDataByIdExecutor.execute();
    }

    /**
     * 部署点位
     */
    public void deployPont() {
        DeployPointByIdExecutor mDeployPointByIdExecutor = new DeployPointByIdExecutor(
                iCurrentView.getControllerActivity());
        mDeployPointByIdExecutor.execute();
    }

    /**
     * 清除安装信息
     */
    public void clearApInstallInfo() {
        ClearInstallInfo mClearInstallInfo = new ClearInstallInfo(iCurrentView.getControllerActivity());
        mClearInstallInfo.execute();
    }

    /**
     * 上传点位
     */
    public void updataRealPostion() {
        // Has the same body as UpdataRealPostion below; under either name it uploads whatever the
        // view's uploadApData() returns.
        UploadApDataExecutor mUploadApDataExecutor = new UploadApDataExecutor(iCurrentView.getControllerActivity());
        mUploadApDataExecutor.execute();
    }

    /**
     * 获取户型图
     */
    public void getImageBackSingle() {
        ProjectImageByFloorIdExecutor mProjectImageByFloorIdExecutor = new ProjectImageByFloorIdExecutor(
                iCurrentView.getControllerActivity());
        mProjectImageByFloorIdExecutor.execute();
    }

    /**
     * 获取户型图修改时间
     */
    public void getPicUpdateTime() {

        PicUpdateTimeExecutor mPicUpdateTimeExecutor = new PicUpdateTimeExecutor(iCurrentView.getControllerActivity());
        mPicUpdateTimeExecutor.execute();
    }

    /**
     * 上传点位
     */
    public void UpdataRealPostion() {
        UploadApDataExecutor mUploadApDataExecutor = new UploadApDataExecutor(iCurrentView.getControllerActivity());
        mUploadApDataExecutor.execute();
    }

    /**
     * 清空esn
     */
    public void clearApESn() {
        // Sends a device group switch built from the view's getSwitchDeviceGroupData(), and the
        // outcome is reported through dealSwitchDeviceGroupResult.
        SwitchDeviceGroupExecutor mSwitchDeviceGroupExecutor = new SwitchDeviceGroupExecutor(iCurrentView.getControllerActivity());
        mSwitchDeviceGroupExecutor.execute();
    }

    /**
     * 退出部署
     * @param token 退出部署所需的token
     */
    public void quitLogin(String token)
    {
        // The token is held by the executor and passed unchanged to deviceModel.deviceQuit,
        // together with a freshly built DeviceQuitBean.
        DeviceQuitLoginExecutor mQuitLoginExecutor = new DeviceQuitLoginExecutor(iCurrentView.getControllerActivity(),token);
        mQuitLoginExecutor.execute();
    }
    
    /**
     * 查询ap状态
     */
    private final class ApDataByIdExecutor extends AsyncTaskExecutor<BaseResult<ApStatusByFloorIdBean>> {

        ApDataByIdExecutor(DeviceDeployActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<ApStatusByFloorIdBean> onExecute() {
            // getApStatusData() is read when onExecute runs, not when getApStatus() was called, so
            // the view's state at that point defines the request.
            BaseResult<ApStatusByFloorIdBean> mApStatusByFloorIdBeans = controllerModel
                    .getApStatus(iCurrentView.getApStatusData());
            return mApStatusByFloorIdBeans;
        }

        @Override
        public void onFinished(BaseResult<ApStatusByFloorIdBean> mApStatusByFloorIdBeanArrayResult) {
            // A non-empty stored errcode takes priority over the response: even a well-formed
            // result is dropped, and the stored code is passed to dealErrorCode. A missing entry
            // falls back to the empty default and is treated as no error.
            String error = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }
            // A null response, null data and an empty list all map to dealErrorCode(null), which
            // lets the view tell a missing result apart from a stored code.
            if (mApStatusByFloorIdBeanArrayResult == null || mApStatusByFloorIdBeanArrayResult.getData() == null
                    || mApStatusByFloorIdBeanArrayResult.getData().isEmpty()) {
                iCurrentView.dealErrorCode(null);
                return;
            }

            // Only the first element of the data list is used; an empty list is reported as an
            // error above.
            iCurrentView.dealApStatusBean(mApStatusByFloorIdBeanArrayResult.getData().get(0).getPointList());

        }
    }

    /**
     * 根据楼层id查询wlan信息
     */
    private final class WlanDataByIdExecutor extends AsyncTaskExecutor<BaseResult<WlanStatusByFloorIdBean>> {

        WlanDataByIdExecutor(DeviceDeployActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<WlanStatusByFloorIdBean> onExecute() {
            BaseResult<WlanStatusByFloorIdBean> mWlanStatusByFloorIdBeans = controllerModel
                    .getWlanStatus(iCurrentView.getWlanStatusData());
            return mWlanStatusByFloorIdBeans;
        }

        @Override
        public void onFinished(BaseResult<WlanStatusByFloorIdBean> mWlanStatusByFloorIdBeans) {
            String error = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }

            // Unlike the AP status path, a null response or null data is not treated as an error
            // here; the view gets dealWlanStatusBean(null). Only a present but empty list goes to
            // dealErrorCode(null). For example, data == null gives dealWlanStatusBean(null), while
            // data of size 0 gives dealErrorCode(null).
            if (mWlanStatusByFloorIdBeans == null || mWlanStatusByFloorIdBeans.getData() == null) {
                iCurrentView.dealWlanStatusBean(null);
                return;
            }
            if (mWlanStatusByFloorIdBeans.getData().isEmpty()) {
                iCurrentView.dealErrorCode(null);
                return;
            }
            // Only the plan point list of the first element is passed on; any further elements are
            // ignored.
            iCurrentView.dealWlanStatusBean(mWlanStatusByFloorIdBeans.getData().get(0).getPlanPointList());

        }
    }

    /**
     * 部署点位
     */
    private final class DeployPointByIdExecutor extends AsyncTaskExecutor<BaseResult<DeployPontByIdBean>> {

        DeployPointByIdExecutor(DeviceDeployActivity activity) {
            super(activity);

        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<DeployPontByIdBean> onExecute() {
            // The deploy request body comes from getDeployPontData() at the time this runs.
            BaseResult<DeployPontByIdBean> mDeployPontByIdBeans = controllerModel
                    .deployPoint(iCurrentView.getDeployPontData());
            return mDeployPontByIdBeans;
        }

        @Override
        public void onFinished(BaseResult<DeployPontByIdBean> mDeployPontByIdBeanArrayResult) {
            String error = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }

            if (mDeployPontByIdBeanArrayResult == null || mDeployPontByIdBeanArrayResult.getData() == null
                    || mDeployPontByIdBeanArrayResult.getData().isEmpty()) {
                iCurrentView.dealErrorCode(null);
                return;
            }
            // Like the AP status call, this reads element 0 once the list is known to be non-empty.
            iCurrentView.dealDeployPont(mDeployPontByIdBeanArrayResult.getData().get(0).getPlanpointStatus());
        }
    }

    /**
     * 清除安装信息
     */
    private final class ClearInstallInfo extends AsyncTaskExecutor<BaseResult<String>> {

        ClearInstallInfo(DeviceDeployActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<String> onExecute() {
            // Sends the AP data from getApDataInfo(). The result holds a list of strings, and
            // onFinished passes only its first entry to the view.
            return controllerModel.clearInstallInfo(iCurrentView.getApDataInfo());
        }

        @Override
        public void onFinished(BaseResult<String> mStringBaseResult) {
            String error = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }
            // This check looks at the error code and the data, so only a non-empty list reaches
            // get(0) below.
            if (mStringBaseResult == null || mStringBaseResult.getErrcode() == null
                    || mStringBaseResult.getData() == null || mStringBaseResult.getData().isEmpty()) {
                iCurrentView.dealErrorCode(null);
                return;
            }
            iCurrentView.dealClearInstallInfo(mStringBaseResult.getData().get(0));
        }
    }

    /**
     * 获取户型图
     */
    private final class ProjectImageByFloorIdExecutor extends
            AsyncTaskExecutor<BaseResult<ProgectImageByFloorIdBean>> {

        ProjectImageByFloorIdExecutor(DeviceDeployActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<ProgectImageByFloorIdBean> onExecute() {
            // The request is built from getImageBean(). Below, a response whose first element is
            // null also counts as a failure, so only a non-null element's file reaches
            // dealWithImage.
            BaseResult<ProgectImageByFloorIdBean> response = controllerModel
                    .getProjectImageSingal(iCurrentView.getImageBean());
            return response;

        }

        @Override
        public void onFinished(BaseResult<ProgectImageByFloorIdBean> response) {
            String error = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }

            // Null data, an empty list and a null first element are all caught.
            if (response == null || response.getData() == null || response.getData().isEmpty()
                    || response.getData().get(0) == null) {
                iCurrentView.dealErrorCode(null);
                return;
            }

            iCurrentView.dealWithImage(response.getData().get(0).getFile());
        }

    }

    /**
     * 上传点位
     */
    private final class UploadApDataExecutor extends AsyncTaskExecutor<BaseResult<String>> {

        UploadApDataExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<String> onExecute() {
            // The upload payload is whatever the view's uploadApData() returns when this runs.
            return controllerModel.uploadApData(iCurrentView.uploadApData());
        }

        @Override
        public void onFinished(BaseResult<String> mStringBaseResult) {
            SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file");
            String error = util.getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }
            // There is no null or data check here. The whole BaseResult, which may be null, goes
            // to dealUpResult, so the view must handle a null result and judge success itself.
            iCurrentView.dealUpResult(mStringBaseResult);
        }
    }

    /**
     * 获取户型图修改时间
     */
    private final class PicUpdateTimeExecutor extends AsyncTaskExecutor<BaseResult<FloorImgUpdateTime>> {

        PicUpdateTimeExecutor(DeviceDeployActivity activity) {
            super(activity);

        }

        @Override
        public void onStart() {

        }

        @Override
        public BaseResult<FloorImgUpdateTime> onExecute() {
            // The request is built from getImageUpdateTime(); the view receives only the first
            // element's image time.
            BaseResult<FloorImgUpdateTime> mFloorImgUpdateTimes = controllerModel
                    .getFloorImgUpdateTime(iCurrentView.getImageUpdateTime());

            return mFloorImgUpdateTimes;

        }

        @Override
        public void onFinished(BaseResult<FloorImgUpdateTime> mFloorImgUpdateTimeBeanArrayResult) {
            String error = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(error)) {
                iCurrentView.dealErrorCode(error);
                return;
            }

            if (mFloorImgUpdateTimeBeanArrayResult == null
                    || mFloorImgUpdateTimeBeanArrayResult.getData() == null
                    || mFloorImgUpdateTimeBeanArrayResult.getData().isEmpty()) {
                iCurrentView.dealErrorCode(null);
                return;
            }
            // Element 0 is read once the list is known to be non-empty.
            iCurrentView.dealFloorUpdateTime(mFloorImgUpdateTimeBeanArrayResult.getData().get(0).getImgTime());
        }

    }

    /**
     * 清空esn
     */
    private final class SwitchDeviceGroupExecutor extends AsyncTaskExecutor<BaseResult<SwitchGroupResultBean>> {

        SwitchDeviceGroupExecutor(BaseActivity activity) {
            super(activity);

        }

        @Override
        public void onStart() {

        }

        @Override
        public BaseResult<SwitchGroupResultBean> onExecute() {
            BaseResult<SwitchGroupResultBean> mSwitchGroupResultBeans = controllerModel
                    .switchDeviceGroup(iCurrentView.getSwitchDeviceGroupData());

            return mSwitchGroupResultBeans;

        }

        /**
         * This onFinished does not read the stored errcode preference, so only the response
         * decides what the view receives.
         */
        @Override
        public void onFinished(BaseResult<SwitchGroupResultBean> mSwitchGroupResultBeanArrayResult) {

            // A non-null response is reported by its error code ("0" is success); its data is not
            // inspected.
            if (mSwitchGroupResultBeanArrayResult != null) {

                iCurrentView.dealSwitchDeviceGroupResult(mSwitchGroupResultBeanArrayResult.getErrcode());
            } else {
                // A null response reaches the view as a null error code, which differs from any
                // code string the response could carry.
                iCurrentView.dealSwitchDeviceGroupResult(null);
            }
        }

    }
    /**
     * 退出部署
     */
    private final class DeviceQuitLoginExecutor extends AsyncTaskExecutor<String> {
        /**
         * The token is captured at construction and used once, in onExecute.
         */
        private String token;

        DeviceQuitLoginExecutor(BaseActivity activity,String token) {
            super(activity);
            this.token = token;
        }

        @Override
        public void onStart() {
        }

        @Override
        public String  onExecute() {
            DeviceQuitBean mQuitBean=new DeviceQuitBean();
            SecureRandom secureRandom=new SecureRandom();
            // nextInt(100) yields a value from 0 to 99 inclusive, for example 0, 57 or 99, but
            // never 100. A new SecureRandom is created for each quit request.
            int messageId=secureRandom.nextInt(100);  //消息Id
            mQuitBean.setMessageIdRanNum(messageId);
            return deviceModel.deviceQuit(mQuitBean,token);
        }

        @Override
        public void onFinished(String mQuitBean) {
            // The raw string from deviceQuit, possibly null, is passed to the view without any
            // errcode or content check.
            iCurrentView.dealQuitResult(mQuitBean);
        }
    }
}
