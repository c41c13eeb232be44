/*
 * Loads device information for AP optimization. queryDeviceInfo starts an executor bound to the
 * view's activity. Its onExecute asks the model using the view's tenant entity, and its onFinished
 * passes only the first bean of the returned list to the view. A null result, or a null or empty
 * list, ends quietly and leaves the view untouched.
 */
package com.huawei.operation.monitor.wireless.presenter;

import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.wireless.bean.APOptimizationBean;
import com.huawei.operation.monitor.wireless.model.APOptimizationModelImpl;
import com.huawei.operation.monitor.wireless.model.IAPOptimizationModel;
import com.huawei.operation.monitor.wireless.view.activity.IAPOptimizationView;

import java.util.List;

/**
 * ap optimization presenter
 */
public class APOptimizationPresenter {
    private final IAPOptimizationView view;
    /**
     * One model instance per presenter, shared by every executor this presenter starts.
     */
    private final IAPOptimizationModel model = new APOptimizationModelImpl();

    /**
     * APOptimizationPresenter
     *
     * @param view IAPOptimizationView
     */
    public APOptimizationPresenter(IAPOptimizationView view) {
        this.view = view;
    }

    /**
     * queryDeviceInfo
     */
    public void queryDeviceInfo() {
        // Each call builds a new executor, so repeated calls each issue their own query.
        APOptimizationExecutor executor = new APOptimizationExecutor(view.getCurrentActivity());
        executor.execute();
    }

    private class APOptimizationExecutor extends AsyncTaskExecutor<BaseResult<APOptimizationBean>> {
        /**
         * APOptimizationExecutor
         *
         * @param fragmentActivity FragmentActivity
         */
        public APOptimizationExecutor(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public BaseResult<APOptimizationBean> onExecute() {
            return model.questDeviceInfo(view.getTenantIdEntity());
        }

        @Override
        public void onFinished(BaseResult<APOptimizationBean> result) {
            // Nothing reaches the view when the result or its data is missing. For example, a list
            // of three beans shows only the first.
            if (result == null) {
                return;
            }
            List<APOptimizationBean> apBeanList = result.getData();
            if (apBeanList == null || apBeanList.isEmpty()) {
                return;
            }
            view.initDeviceInfoView(apBeanList.get(0));
        }
    }
}
