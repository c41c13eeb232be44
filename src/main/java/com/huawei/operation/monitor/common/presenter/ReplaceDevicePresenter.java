/*
 * Drives a device replacement screen. initView reads the old device's details and the new device's
 * ESN from the intent. It shows the old details, puts the ESN into the search entity and queries
 * the new device's details. When that query succeeds, its first result becomes both
 * deviceDetailBean and newDeviceDetail. replaceDeviceRequest only sends the replacement, using the
 * new and original device ids, once that result has a device id. So initView and a successful
 * detail query must come before replaceDeviceRequest.
 */
package com.huawei.operation.monitor.common.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.monitor.common.bean.DataBackResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.bean.ReplaceDeviceEntity;
import com.huawei.operation.monitor.common.model.DeviceDetailModelImpl;
import com.huawei.operation.monitor.common.model.IDeviceDetailModel;
import com.huawei.operation.monitor.common.view.activity.IReplaceDeviceView;

/**
 * 设备更换
 */
public class ReplaceDevicePresenter  extends BasePresenter {
    private final IReplaceDeviceView detailView;
    private final IDeviceDetailModel detailModel;
    private final BaseActivity currentActivity;

    /**
     * Starts as an empty bean, so replaceDeviceRequest before any detail arrives finds no device
     * id and shows a toast instead of sending.
     */
    private DeviceDetailBean deviceDetailBean = new DeviceDetailBean();
    private DeviceDetailBean oldDeviceDetail = new DeviceDetailBean();
    /**
     * Holds only the ESN from the intent until the detail query replaces it with the fetched bean,
     * which is the same object as deviceDetailBean.
     */
    private DeviceDetailBean newDeviceDetail = new DeviceDetailBean();
    private String newDeviceESNStr;
    private final ReplaceDeviceEntity replaceDeviceEntity;
    /**
     * Supplied by the view; initView writes the new ESN into it, and the detail query sends it
     * unchanged.
     */
    private final DeviceDetailEntity deviceDetailSearchBean;

    public ReplaceDevicePresenter(IReplaceDeviceView view) {
        super(view);
        this.detailView = view;
        this.currentActivity = detailView.getCurrenActivity();
        this.detailModel = new DeviceDetailModelImpl();
        replaceDeviceEntity = new ReplaceDeviceEntity();
        this.deviceDetailSearchBean = detailView.getDeviceDetailSearchBean();
    }

    public void initView(Intent intent) {
        // A null intent does nothing, so no detail query is made.
        if (null != intent) {
            // The field takes whatever the "preDeviceDetail" extra holds and replaces the empty
            // default, null included; only a non-null value is shown.
            this.oldDeviceDetail = (DeviceDetailBean) intent.getSerializableExtra("preDeviceDetail");
            if (null != oldDeviceDetail) {
                detailView.setOldDetailData(oldDeviceDetail);
            }
            this.newDeviceESNStr = intent.getStringExtra("newDeviceESN");
            if (null != newDeviceESNStr) {
                newDeviceDetail.setEsn(newDeviceESNStr);
                deviceDetailSearchBean.setDeviceEsn(newDeviceESNStr);
            }
            // The detail query runs even when no ESN extra was present, using whatever the search
            // entity already held.
            queryDetailData();
        }
    }

    /**
     * 查询设备的详情信息
     */
    private void queryDetailData() {
        new GetDeviceDetailExecutor(currentActivity).execute();
    }

    /**
     * 提供给Activity的以设备所需要的deviceId为参数的更换操作的请求
     */
    public void replaceDeviceRequest() {
        // The check reads deviceDetailBean, which only holds an id after GetDeviceDetailExecutor
        // has stored a fetched detail.
        if (StringUtil.isNotEmpty(deviceDetailBean.getDeviceId())) {
            new ReplaceDeviceRequestExecutor(currentActivity).execute();
        } else {
            detailView.toToast();
        }
    }

    public DeviceDetailBean getNewDeviceDetail() {
        return newDeviceDetail;
    }

    private class ReplaceDeviceRequestExecutor extends AsyncTaskExecutor<DataBackResult<DeviceDetailBean>> {

        public ReplaceDeviceRequestExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public DataBackResult<DeviceDetailBean> onExecute() {

            // The new id comes from the fetched detail and the original id from the intent's old
            // detail.
            replaceDeviceEntity.setDeviceId(getNewDeviceDetail().getDeviceId());
            replaceDeviceEntity.setOriginalDeviceId(oldDeviceDetail.getDeviceId());
            return detailModel.replaceDeviceQuery(replaceDeviceEntity);
        }

        @Override
        public void onFinished(DataBackResult<DeviceDetailBean> result) {
            // Any non-empty errcode goes to doOnReplaceResult with its message, even "0". A null
            // result, or one with an empty errcode, falls through to showMess.
            if (result != null && StringUtil.isNotEmpty(result.getErrcode())) {
                detailView.doOnReplaceResult(result.getErrcode(), result.getErrmsg());
                return;
            }

            detailView.showMess();
        }
    }

    private class GetDeviceDetailExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>> {

        public GetDeviceDetailExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute() {
            return detailModel.queryDeviceDetail(deviceDetailSearchBean);
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result) {
            // A null result, an empty data list or a null first element all call
            // getDeviceDetailFailed and keep the earlier beans. Only the first element of a good
            // list is used.
            if (null != result && !CollectionUtil.isEmpty(result.getData())) {
                if (result.getData().get(0) != null) {
                    deviceDetailBean = result.getData().get(0);
                    newDeviceDetail = result.getData().get(0);
                    detailView.setNewDetailData(deviceDetailBean);
                } else {
                    detailView.getDeviceDetailFailed();
                }
            } else {
                detailView.getDeviceDetailFailed();
            }
        }
    }

    /**
     * doOnTaskFinished
     */
    @Override
    protected void doOnTaskFinished() {

    }
}
