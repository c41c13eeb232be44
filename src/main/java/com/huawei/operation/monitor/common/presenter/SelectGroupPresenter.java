/*
 * Loads the device-group list and a package authorization result for a group-selection screen.
 * Each runs a model call in an AsyncTaskExecutor task and passes the result to the view. The view
 * is cast from the base presenter's stored view, so the caller must supply an ISelectGroupView.
 * Both tasks read the request entity from the view when they run, not when the presenter is built.
 */
package com.huawei.operation.monitor.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.model.ISelectGroupModel;
import com.huawei.operation.monitor.common.model.SelectGroupModelImpl;
import com.huawei.operation.monitor.common.view.activity.ISelectGroupView;

public class SelectGroupPresenter extends BasePresenter {
    private final ISelectGroupModel selectGroupMoldelImpl;

    private final ISelectGroupView view;

    public SelectGroupPresenter(IView v) {
        super(v);
        selectGroupMoldelImpl = new SelectGroupModelImpl();
        // The cast throws ClassCastException if the base presenter's view is not an
        // ISelectGroupView.
        view = (ISelectGroupView) getView();
    }

    public void getDeviceGroupList() {
        DeviceGroupExecutor deviceGroupExecutor = new DeviceGroupExecutor(view.getActivity());
        deviceGroupExecutor.execute();
    }

    public void packageAuthoring() {
        PackageAuthoringExecutor packageAuthoringExecutor = new PackageAuthoringExecutor(view.getActivity());
        packageAuthoringExecutor.execute();
    }

    private final class DeviceGroupExecutor extends AsyncTaskExecutor<BaseResult<DeviceGroupBean>> {

        public DeviceGroupExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<DeviceGroupBean> onExecute() {
            // The request entity is fetched at execution time, so changes the view makes before
            // calling getDeviceGroupList are used in the query.
            return selectGroupMoldelImpl.getDeviceGroupList(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult<DeviceGroupBean> rpcResult) {
            if (checkResult(rpcResult)) {
                view.initView(rpcResult.getData());
            } else {
                // On a null or failed result, the adapter's total size is set to 0 and
                // notifyDataSetInvalidated marks its earlier data as no longer valid.
                view.getAdapter().setTotalSize(0);
                view.getAdapter().notifyDataSetInvalidated();
            }
            // Reported on both branches, so the base presenter learns the load ended whether or
            // not it succeeded.
            afterAllFinished(this);
        }
    }

    private final class PackageAuthoringExecutor extends AsyncTaskExecutor<BaseResult> {

        public PackageAuthoringExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult onExecute() {
            return selectGroupMoldelImpl.getPackageAuthoring(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult rpcResult) {
            // No checkResult here: the raw result, which may be null or failed, goes straight to
            // the view, and the view has to handle those cases itself.
            view.packageAuthoring(rpcResult);
        }
    }

    /**
     * check result
     * 
     * @param rpcResult RPC return result
     * @return check result
     */
    private boolean checkResult(BaseResult<? extends Object> rpcResult) {
        // True only for a non-null result whose isRemoteServerStats flag is set.
        return rpcResult != null && rpcResult.isRemoteServerStats();
    }

    @Override
    protected void doOnTaskFinished() {
        // Ends the view's refresh state through finishRefresh when the base hook runs.
        view.finishRefresh();
    }
}
