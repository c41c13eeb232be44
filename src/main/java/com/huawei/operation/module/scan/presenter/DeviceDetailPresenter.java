/*
 * Looks up the details of one device, then reports the outcome through the view and toasts. The
 * constructor reads the view, its activity and the search entity once, and every later query uses
 * them. Each queryDetailData call starts a new executor. Its onExecute asks the model for details
 * using that entity. Its onFinished closes the loading indicator, then branches on the server
 * status and the trimmed error code to fill, clear or leave the details, or to end scanning.
 */
package com.huawei.operation.module.scan.presenter;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceDetailEntity;
import com.huawei.operation.module.scan.model.DeviceDetailModelImpl;
import com.huawei.operation.module.scan.model.IDeviceDetailModel;
import com.huawei.operation.module.scan.ui.activity.IDeviceDetailView;
import com.huawei.operation.util.mathutil.CollectionUtil;

/**
 * 功能描述 : // DeviceDetailPresenter
 *
 */
public class DeviceDetailPresenter
{
    /**
     * Read from the view once, in the constructor, and passed to the model on every query.
     */
    private final DeviceDetailEntity deviceDetailSearchBean;
    
    private final IDeviceDetailModel detailModel;
    
    private final IDeviceDetailView detailView;
    
    private final BaseActivity currentActivity;
    
    /**
     * Written only on a "0" response with a non-empty data list, and then holds that list's first
     * element; it stays null until that happens.
     */
    private DeviceDetailBean deviceDetailBean;
    
    public DeviceDetailPresenter(IDeviceDetailView view)
    {
        this.detailView = view;
        detailModel = new DeviceDetailModelImpl();
        // detailView must be assigned first because this line and the next both read from it.
        currentActivity = detailView.getCurrenActivity();
        deviceDetailSearchBean = detailView.getDeviceDetailSearchBean();
    }

    public void queryDetailData()
    {
        RefreshDetailExecutor executor =new RefreshDetailExecutor(currentActivity);
        executor.execute();
    }
    
    /*
     * 请求结果对象状态检测
     */
    private boolean checkResult(BaseResult<? extends Object> result)
    {
        // A null result counts as a failure; otherwise the result's remote-server-status flag
        // decides.
        return result ==null?false:result.isRemoteServerStats();
    }

    private class RefreshDetailExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>>
    {
        RefreshDetailExecutor(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void onStart()
        {

        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute()
        {
            return detailModel.queryDeviceDetail(deviceDetailSearchBean);
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result)
        {
            // Dismissed before any branching, so the loading indicator closes on every outcome,
            // including failure.
            if(null != detailView)
            {
                detailView.dismissLoading();
            }
            if (checkResult(result))
            {
                // Trimmed so that a code with surrounding spaces still matches the string
                // comparisons below.
                String errcode = result.getErrcode().trim();
                if("0".equals(errcode))
                {
                    // An empty or missing data list leaves the shown details unchanged, yet the
                    // toast below is still shown.
                    if (!CollectionUtil.isEmpty(result.getData()))
                    {
                        deviceDetailBean = result.getData().get(0);
                        detailView.setDetailData(deviceDetailBean);
                    }
                    // This long toast appears on every "0" response, whether or not any data came
                    // back.
                    Toast.makeText(currentActivity, R.string.wlan_esn_has_been_exist, Toast.LENGTH_LONG).show();
                    
                }else if(errcode.equals("0303050028"))
                {
                    // This code ends scanning without clearing the details or showing a toast.
                    // Codes not matched here and in the branch below do nothing beyond dismissing
                    // the loading indicator.
                    detailView.exitScan();
                }else if(errcode.equals("0303000004"))
                {
                    detailView.setDetailData(null);
                    Toast.makeText(currentActivity, R.string.wlan_device_not_exist, Toast.LENGTH_SHORT).show();
                }
                
            }else {
                // A null result or a failed server status is handled like the not-found code:
                // details cleared and a short toast shown.
                detailView.setDetailData(null);
                Toast.makeText(currentActivity, R.string.wlan_device_not_exist, Toast.LENGTH_SHORT).show();
            }

        }

    }

}
