/*
 * Sends restart and flash commands for one device and turns each outcome into a toast at the top
 * of the screen. The device entity, the activity and the two action TextViews are read from the
 * view once, at construction. Each public action runs its model call in a new AsyncTaskExecutor
 * task. A command that fails sets its own TextView back to the normal colour and background and
 * makes it clickable through restoreState. A null or unusable server response resets both
 * TextViews. Unlike the list presenters, it does not extend BasePresenter and reports no task
 * completion.
 */
package com.huawei.operation.monitor.common.presenter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DataBackResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.bean.ToolsBean;
import com.huawei.operation.monitor.common.model.IToolsModel;
import com.huawei.operation.monitor.common.model.ToolsModelImpl;
import com.huawei.operation.monitor.common.view.activity.IToolsView;

/**
 * ToolsPresenter
 * 
 */
@SuppressLint("NewApi")
public class ToolsPresenter {

    /**
     * Tool view
     */
    private final IToolsView toolsView;

    /**
     * Tool model
     */
    private final IToolsModel toolsModel;

    /**
     * Device detail entity
     */
    private final DeviceDetailEntity deviceDetailEntity;

    /**
     * activity
     */
    private final BaseActivity currentActivity;

    /**
     * device restart text
     */
    private final TextView deviceRestar;

    /**
     * device flash text
     */
    private final TextView deviceFlash;


    public ToolsPresenter(IToolsView iToolsView) {
        toolsView = iToolsView;
        toolsModel = new ToolsModelImpl();
        deviceDetailEntity = toolsView.getDeviceDetailEntity();
        currentActivity = toolsView.getCurrenActivity();
        deviceRestar = toolsView.getDeviceRestar();
        // These two views are captured once, and restoreState later restyles these same instances.
        deviceFlash = toolsView.getDeviceFlash();
    }

    /**
     * RestarDeviceExecutor
     */
    private class RestarDeviceExecutor extends AsyncTaskExecutor<DataBackResult<ToolsBean>> {
        public RestarDeviceExecutor(BaseActivity curActivity) {
            super(curActivity);
        }

        @Override
        public DataBackResult<ToolsBean> onExecute() {
            return toolsModel.deviceRestart(deviceDetailEntity);
        }

        @Override
        public void onFinished(DataBackResult<ToolsBean> rpcResult) {
            // When checkResult returns false it has already shown a toast and reset both
            // TextViews, so nothing more is done here.
            if (!checkResult(rpcResult)) {
                return;
            }
            // An errcode of "0" counts as success and shows the restarting message while leaving
            // the restart TextView unchanged; any other code shows the server's errmsg and resets
            // only the restart TextView.
            if (rpcResult.getErrcode().equals("0")) {
                PopuToastUtil.topToast(toolsView.getCurrenActivity(),
                        GetResourcesUtil.getString(R.string.device_restaring), toolsView.getTopLineView());
            } else {
                PopuToastUtil.topToast(toolsView.getCurrenActivity(), rpcResult.getErrmsg(),
                    toolsView.getTopLineView());
                restoreState(deviceRestar);
            }
        }
    }

    /**
     * FlashDeviceExecutor
     */
    private final class FlashDeviceExecutor extends AsyncTaskExecutor<DataBackResult<ToolsBean>> {
        public FlashDeviceExecutor(BaseActivity curActivity) {
            super(curActivity);
        }

        @Override
        public DataBackResult<ToolsBean> onExecute() {
            return toolsModel.deviceFlash(deviceDetailEntity);
        }

        @Override
        public void onFinished(DataBackResult<ToolsBean> rpcResult) {
            if (!checkResult(rpcResult)) {
                return;
            }
            // Same rule as restart: "0" shows the flash message, and any other code shows errmsg
            // and resets only the flash TextView.
            if (rpcResult.getErrcode().equals("0")) {
                PopuToastUtil.topToast(toolsView.getCurrenActivity(), GetResourcesUtil.getString(R.string.device_flash),
                        toolsView.getTopLineView());
            } else {
                PopuToastUtil.topToast(toolsView.getCurrenActivity(), rpcResult.getErrmsg(), toolsView.getTopLineView());
                restoreState(deviceFlash);
            }

        }
    }

    /**
     * restar device
     */
    public void restarDevice() {
        // A new executor is built for each call, using the activity captured at construction.
        RestarDeviceExecutor restardeviceExecutor = new RestarDeviceExecutor(currentActivity);
        restardeviceExecutor.execute();
    }

    /**
     * flash device
     */
    public void flashDevice() {
        FlashDeviceExecutor flashdeviceExecutor = new FlashDeviceExecutor(currentActivity);
        flashdeviceExecutor.execute();
    }

    /**
     * check result
     * 
     * @param dataBackResult dataBackResult
     * @return boolean value
     */
    private boolean checkResult(DataBackResult<? extends Object> dataBackResult) {
        // Starts as true and is cleared by either failure branch; each failure branch resets both
        // TextViews, since this method is not told which command failed.
        boolean checkState = true;
        // A null result shows the lost_server message.
        if (dataBackResult == null) {
            checkState = false;
            PopuToastUtil.topToast(toolsView.getCurrenActivity(),
                    GetResourcesUtil.getString(R.string.lost_server), toolsView.getTopLineView());
            restoreState(deviceFlash);
            restoreState(deviceRestar);
        } else if (!dataBackResult.isRemoteServerStats()) {
            PopuToastUtil.topToast(toolsView.getCurrenActivity(),
                    GetResourcesUtil.getString(R.string.server_no_request), toolsView.getTopLineView());
            checkState = false;
            restoreState(deviceFlash);
            restoreState(deviceRestar);
        }
        return checkState;
    }

    /**
     * restore state
     * 
     * @param view TextView
     */
    public void restoreState(TextView view) {
        // Text colour and background drawable come from app resources, and clickability is turned
        // back on; the view passed in must be non-null.
        view.setTextColor(toolsView.getCurrenActivity().getResources().getColor(R.color.button_normal));
        // View.setBackground needs API level 16, which the class-level NewApi lint suppression
        // covers.
        view.setBackground(toolsView.getCurrenActivity().getResources().getDrawable(R.drawable.circle_button_tools));
        view.setClickable(true);
    }

}
