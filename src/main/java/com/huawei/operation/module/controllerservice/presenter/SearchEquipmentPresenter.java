/*
 * Loads building and floor image status for the equipment search screen. getBanAndFloorStatus
 * starts a BanAndFloorStatusExecutor. It shows the presenter's single loading dialog, then fetches
 * through IControllerModel.getImageStatus using the view's getBanAndFloorStatusData request. In
 * onFinished it dismisses the dialog and passes the result to dealBanAndFloorData, unless a stored
 * or returned error code diverts it.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ISearchEquipmentView;
import com.huawei.operation.module.localap.ui.activity.SearchEquipmentActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 *搜索设备
 */

public class SearchEquipmentPresenter {
    private final IControllerModel controllerModel;
    private IntentRequestLoadDialog intentDialog = null;

    private ISearchEquipmentView iCurrentView;

    public SearchEquipmentPresenter(ISearchEquipmentView iCurrentView) {
        this.iCurrentView = iCurrentView;
        controllerModel = new ControllerModelImpl();
        // One dialog instance, created once against the controller activity, serves every executor
        // this presenter starts.
        intentDialog = new IntentRequestLoadDialog(iCurrentView.getControllerActivity(), R.style.dialog);
    }

    /**
     * 路径加载,楼层加载图,楼层状态和AP的位置
     */
    public void getBanAndFloorStatus() {
        BanAndFloorStatusExecutor banAndFloorStatusExecutor = new BanAndFloorStatusExecutor(iCurrentView.getControllerActivity());
        banAndFloorStatusExecutor.execute();
    }

    private final class BanAndFloorStatusExecutor extends AsyncTaskExecutor<BaseResult<ImageStatusByIdBean>> {

        BanAndFloorStatusExecutor(SearchEquipmentActivity mActivity) {
            super(mActivity);
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public BaseResult<ImageStatusByIdBean> onExecute() {
            return controllerModel.getImageStatus(iCurrentView.getBanAndFloorStatusData());
        }

        @Override
        public void onFinished(BaseResult<ImageStatusByIdBean> imageDataBeanBaseResult) {
            intentDialog.dismiss();
            String errcode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString(
                    "errcode", "");
            // The stored errcode takes priority over the result and is reset to empty after the
            // toast, so it triggers only once.
            if ("0035011000".equals(errcode)) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").putString(
                        "errcode", "");
            } else {
                // If the result or its data is null, no view call is made, so dealBanAndFloorData
                // only ever receives a result with non-null data.
                if (null != imageDataBeanBaseResult && null != imageDataBeanBaseResult.getData()) {
                    // Here the relogin dialog and delivery to the view exclude each other: when
                    // the dialog is shown, the view does not get the result. This presenter has no
                    // separate check for the remote-failure code that the other presenters test,
                    // so such a result reaches the view.
                    if (StringUtils.isEquals(imageDataBeanBaseResult.getErrcode(), "0035010002")) {
                        ReloginDialog reloginDialog = new ReloginDialog(iCurrentView.getControllerActivity());
                        reloginDialog.show();
                    } else {
                        iCurrentView.dealBanAndFloorData(imageDataBeanBaseResult);
                    }
                }
            }
        }
    }
}
