/*
 * Asks the controller and device models for one floor's AP status, WLAN status, floor image, image
 * update time and a logout, and hands each outcome back to the view. Each public method builds a
 * new executor bound to the view's activity and starts it. onExecute reads its request bean from
 * the view and calls a model method, and onFinished routes a result of that type back to a view
 * callback. Before looking at the result, every floor callback reads the "errcode" entry from the
 * "sharedpreference_file" preferences, and a non-empty value wins over the result. That stored
 * code is read here but never reset.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ICheckWholenessView;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.deviceservice.DeviceModelImpl;
import com.huawei.operation.module.deviceservice.IDeviceModel;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;

public class CheckWholenessPresenter {
    /**
     * A ControllerModelImpl is created in the constructor and serves the AP, WLAN, image and
     * update-time requests.
     */
    private final IControllerModel controllerModel;

    /**
     * A DeviceModelImpl that only the logout executor uses.
     */
    private final IDeviceModel deviceModel;

    /**
     * The view supplies the activity each executor is bound to, the request beans read inside
     * onExecute, and the callbacks every result ends in.
     */
    private ICheckWholenessView iCurrentView;

    public CheckWholenessPresenter(ICheckWholenessView iView) {
        this.iCurrentView = iView;
        controllerModel = new ControllerModelImpl();
        deviceModel = new DeviceModelImpl();
    }

    /**
     * 获取AP信息
     */
    public void getApStatus() {
        // The AP request bean is not read here; it is fetched from the view later, inside
        // onExecute.
        ApDataByIdExecutor executor = new ApDataByIdExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 获取WLAN信息
     */
    public void getWlanStatus() {
        WlanDataByIdExecutor executor = new WlanDataByIdExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 获取图片
     */
    public void getImageBackSingle() {
        ProjectImageByFloorIdExecutor executor = new ProjectImageByFloorIdExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 获取图片上次更新时间
     */
    public void getPicUpdateTime() {
        PicUpdateTimeExecutor executor = new PicUpdateTimeExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 退出登录
     */
    public void quitLogin(String token) {
        // The token is passed unchanged to the device model's deviceQuit call.
        DeviceQuitLoginExecutor executor = new DeviceQuitLoginExecutor(iCurrentView.getControllerActivity(), token);
        executor.execute();
    }

    /**
     * AP信息执行器
     */
    private final class ApDataByIdExecutor extends AsyncTaskExecutor<BaseResult<ApStatusByFloorIdBean>> {

        ApDataByIdExecutor(CheckWholenessActivity checkWholenessActivity) {
            super(checkWholenessActivity);
        }

        @Override
        public BaseResult<ApStatusByFloorIdBean> onExecute() {
            return controllerModel.getApStatus(iCurrentView.getApStatusData());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(BaseResult<ApStatusByFloorIdBean> result) {
            // A non-empty stored error code goes straight to the view, and the AP result is then
            // ignored even if it holds data.
            String errorCode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(errorCode)) {
                iCurrentView.dealErrorCode(errorCode);
            } else {
                if (result != null && result.getData() != null) {
                    // A present but empty data list produces no callback at all, so the view is
                    // left waiting. Only the first element's point list is used.
                    if (!result.getData().isEmpty()) {
                        iCurrentView.dealApStatusBean(result.getData().get(0).getPointList());
                    }
                } else {
                    // A null result or null data list is reported as dealErrorCode(null), with no
                    // code.
                    iCurrentView.dealErrorCode(null);
                }
            }
        }
    }

    /**
     * wlan信息执行器
     */
    private final class WlanDataByIdExecutor extends AsyncTaskExecutor<BaseResult<WlanStatusByFloorIdBean>> {

        WlanDataByIdExecutor(CheckWholenessActivity checkWholenessActivity) {
            super(checkWholenessActivity);
        }

        @Override
        public BaseResult<WlanStatusByFloorIdBean> onExecute() {
            return controllerModel.getWlanStatus(iCurrentView.getWlanStatusData());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(BaseResult<WlanStatusByFloorIdBean> result) {
            String errorCode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(errorCode)) {
                iCurrentView.dealErrorCode(errorCode);
            } else {
                if (result != null && result.getData() != null) {
                    if (!result.getData().isEmpty()) {
                        // As with AP status, only the first element is read, and an empty list
                        // triggers no callback.
                        iCurrentView.dealWlanStatusBean(result.getData().get(0).getPlanPointList());
                    }
                } else {
                    // Unlike the AP path, a missing result is not reported as an error. It reaches
                    // the view as a null WLAN point list.
                    iCurrentView.dealWlanStatusBean(null);
                }
            }
        }
    }

    /**
     * 图片执行器
     */
    private final class ProjectImageByFloorIdExecutor extends AsyncTaskExecutor<BaseResult<ProgectImageByFloorIdBean>> {

        ProjectImageByFloorIdExecutor(CheckWholenessActivity checkWholenessActivity) {
            super(checkWholenessActivity);
        }

        @Override
        public BaseResult<ProgectImageByFloorIdBean> onExecute() {
            return controllerModel.getProjectImageSingal(iCurrentView.getImageBean());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(BaseResult<ProgectImageByFloorIdBean> result) {
            String errorCode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(errorCode)) {
                iCurrentView.dealErrorCode(errorCode);
            } else {
                // All four checks are needed before get(0).getFile(). For example, data [null] and
                // data [] both end in dealErrorCode(null) and do not throw.
                if (result != null && result.getData() != null && !result.getData().isEmpty() && result.getData().get(0) != null) {
                    iCurrentView.dealWithImage(result.getData().get(0).getFile());
                } else {
                    iCurrentView.dealErrorCode(null);
                }
            }
        }
    }

    /**
     * 退出登录执行器
     */
    private final class DeviceQuitLoginExecutor extends AsyncTaskExecutor<String> {
        private String token;

        DeviceQuitLoginExecutor(BaseActivity baseActivity, String token) {
            super(baseActivity);
            this.token = token;
        }

        @Override
        public String onExecute() {
            DeviceQuitBean bean = new DeviceQuitBean();
            // nextInt(100) yields 0 to 99 inclusive, and that value is set as the quit bean's
            // message-id random number.
            SecureRandom secure = new SecureRandom();
            int messageIdRanNum = secure.nextInt(100);
            bean.setMessageIdRanNum(messageIdRanNum);
            return deviceModel.deviceQuit(bean, token);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(String result) {
            // The raw response string is forwarded as is, with no check of the stored error code
            // or of the string itself.
            iCurrentView.dealQuitResult(result);
        }
    }

    /**
     * 获取图片上次更新时间的执行器
     */
    private final class PicUpdateTimeExecutor extends AsyncTaskExecutor<BaseResult<FloorImgUpdateTime>> {

        PicUpdateTimeExecutor(CheckWholenessActivity checkWholenessActivity) {
            super(checkWholenessActivity);
        }

        @Override
        public BaseResult<FloorImgUpdateTime> onExecute() {
            return controllerModel.getFloorImgUpdateTime(iCurrentView.getImageUpdateTime());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinished(BaseResult<FloorImgUpdateTime> result) {
            // As in the other floor executors, a stored error code takes precedence over the
            // result.
            String errorCode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString("errcode", "");
            if (!StringUtils.isEmpty(errorCode)) {
                iCurrentView.dealErrorCode(errorCode);
            } else {
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    // Only the first entry's image time is used. A null result, null data or empty
                    // data all map to dealErrorCode(null).
                    iCurrentView.dealFloorUpdateTime(result.getData().get(0).getImgTime());

                } else {
                    iCurrentView.dealErrorCode(null);
                }
            }
        }
    }
}
