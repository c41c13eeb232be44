/*
 * Loads indoor-location data for a fragment: buildings, floors, a floor map and the devices on a
 * floor. Each public query builds a fresh executor tied to the view's fragment and runs it. The
 * executor asks the model for data using the view's current request entity and passes results that
 * pass the inherited check back to the view. Only the floor-list query reports its outcome to the
 * optional finish listener. The floor-map query falls back to an empty view when there is no
 * image.
 */
package com.huawei.operation.monitor.common.presenter;

import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.operation.monitor.common.bean.BuildingListBean;
import com.huawei.operation.monitor.common.bean.FloorBean;
import com.huawei.operation.monitor.common.bean.FloorDeviceBean;
import com.huawei.operation.monitor.common.bean.FloorListBean;
import com.huawei.operation.monitor.common.model.IInnerLocationModel;
import com.huawei.operation.monitor.common.model.InnerLocationModelImpl;
import com.huawei.operation.monitor.common.view.fragment.IInnerLocationView;
import com.huawei.operation.monitor.common.view.fragment.InnerLocationFragment;
import com.huawei.operation.monitor.wireless.view.fragment.OnAsyncTaskFinishListener;

/**
 * InnerLocationPresenter
 */
public class InnerLocationPresenter extends BasePresenter {
    private final IInnerLocationModel model;
    private final IInnerLocationView view;
    /**
     * Optional callback that only FloorExecutor notifies; while it is null, floor-list results
     * reach the view but nobody is told whether floors were found. Set it before calling
     * queryFloorList.
     */
    private OnAsyncTaskFinishListener mOnAsyncTaskFinishListener = null;

    public InnerLocationPresenter(IView view) {
        super(view);
        this.model = new InnerLocationModelImpl();
        // The view is cast from the base presenter's view, so the IView passed to the constructor
        // must also implement IInnerLocationView, or construction fails with ClassCastException.
        this.view = (IInnerLocationView) super.getView();
    }

    public void setOnFinishListener(OnAsyncTaskFinishListener listener) {
        this.mOnAsyncTaskFinishListener = listener;
    }

    /**
     * doOnTaskFinished
     */
    @Override
    protected void doOnTaskFinished() {
    }

    /**
     * queryBuildingList
     */
    public void queryBuildingList() {
        // A new executor is created on every call, so repeated calls each send their own request.
        BuildingExecutor executor = new BuildingExecutor(view.getFragment());
        executor.execute();
    }

    /**
     * queryFloorList
     */
    public void queryFloorList() {
        FloorExecutor executor = new FloorExecutor(view.getFragment());
        executor.execute();
    }

    /**
     * queryFloorMap
     */
    public void queryFloorMap() {
        FloorMapExecutor executor = new FloorMapExecutor(view.getFragment());
        executor.execute();
    }

    /**
     * queryFloorDeviceList
     */
    public void queryFloorDeviceList() {
        FloorDeviceExecutor executor = new FloorDeviceExecutor(view.getFragment());
        executor.execute();
    }

    private final class BuildingExecutor extends AsyncTaskExecutor<BaseResult<BuildingListBean>> {

        public BuildingExecutor(InnerLocationFragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<BuildingListBean> onExecute() {
            // The request entity is fetched from the view when the task runs, so it sends whatever
            // selection the view holds at that moment.
            return model.queryBuildingList(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult<BuildingListBean> result) {
            // Uses the two-argument checkResult from the base presenter; a result that fails it
            // leaves the view unchanged.
            if (checkResult(result, true)) {
                view.setBuildingAdapter(result);
            }
        }
    }

    private final class FloorDeviceExecutor extends AsyncTaskExecutor<BaseResult<FloorDeviceBean>> {

        public FloorDeviceExecutor(InnerLocationFragment fagement) {
            super(fagement);
        }

        @Override
        public BaseResult<FloorDeviceBean> onExecute() {
            return model.queryFloorDeviceList(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult<FloorDeviceBean> result) {
            if (checkResult(result, true)) {
                view.setFloorDevices(result);
            }
        }
    }

    private final class FloorExecutor extends AsyncTaskExecutor<BaseResult<FloorListBean>> {
        public FloorExecutor(InnerLocationFragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<FloorListBean> onExecute() {
            return model.queryFloorList(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult<FloorListBean> result) {
            if (checkResult(result, true)) {
                // Outcomes: if the check passes and the first data element has a non-empty floor
                // list, the listener gets true. If that list is empty, the listener gets false,
                // but the adapter is still set. If the check fails, the listener gets false and
                // the adapter is not touched.
                if (!CollectionUtil.isEmpty(result.getData().get(0).getFloorList()) &&
                        mOnAsyncTaskFinishListener != null) {
                    mOnAsyncTaskFinishListener.onFinish(true);
                } else if (mOnAsyncTaskFinishListener != null) {
                    mOnAsyncTaskFinishListener.onFinish(false);
                }
                view.setFloorAdapter(result);
            } else if (mOnAsyncTaskFinishListener != null) {
                mOnAsyncTaskFinishListener.onFinish(false);
            }
        }
    }

    private final class FloorMapExecutor extends AsyncTaskExecutor<BaseResult<FloorBean>> {

        public FloorMapExecutor(InnerLocationFragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<FloorBean> onExecute() {
            return model.queryFloorMap(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult<FloorBean> result) {
            if (checkResult(result, true)) {
                // Only the first data element is examined; a null floor image shows the empty
                // view, the same as a failed check.
                if (result.getData().get(0).getFloorImg() != null) {
                    view.setFloorMap(result);
                } else {
                    view.loadNoView();
                }
            } else {
                view.loadNoView();
            }
        }
    }


}
