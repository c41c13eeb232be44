/*
 * Fetches the device group list and shows it in the view's list. getDeviceGroupList starts an
 * executor that requests groups using the view's request entity. On success, with server status
 * set and error code "0", the data goes to initView. Any other outcome resets the adapter to zero
 * items and shows the DataManager message in a dialog if one is set. The view's refresh is
 * finished on every outcome.
 */
package com.huawei.operation.module.scan.presenter;

import android.support.v4.app.FragmentActivity;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.scan.entity.DeviceGroupBean;
import com.huawei.operation.module.scan.model.ISelectGroupModel;
import com.huawei.operation.module.scan.model.SelectGroupModelImpl;
import com.huawei.operation.module.scan.ui.activity.ISelectGroupView;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

public class SelectGroupPresenter
{

    private final ISelectGroupView view;

    private final ISelectGroupModel selectGroupMoldelImpl;

    public SelectGroupPresenter(ISelectGroupView view)
    {
        selectGroupMoldelImpl = new SelectGroupModelImpl();
        this.view = view;
    }

    public void getDeviceGroupList()
    {
        // This presenter binds the executor to view.getActivity(), unlike the other presenters,
        // which use getCurrenActivity().
        DeviceGroupExecutor deviceGroupExecutor = new DeviceGroupExecutor(view.getActivity());
        deviceGroupExecutor.execute();
    }

    private boolean checkResult(BaseResult<? extends Object> result)
    {
        return result != null && result.isRemoteServerStats();
    }

    private final class DeviceGroupExecutor extends AsyncTaskExecutor<BaseResult<DeviceGroupBean>>
    {
        DeviceGroupExecutor(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void onStart()
        {
        }

        @Override
        public BaseResult<DeviceGroupBean> onExecute()
        {
            // The request entity is read from the view when the task runs.
            return selectGroupMoldelImpl.getDeviceGroupList(view.getRequestEntity());
        }

        @Override
        public void onFinished(BaseResult<DeviceGroupBean> result)
        {
            if (checkResult(result) && "0".equals(result.getErrcode()))
            {
                view.initView(result.getData());
            }else{
                // Resets the adapter's total to zero and then invalidates it, so the list shows
                // nothing in place of the previous groups.
                view.getAdapter().setTotalSize(0);
                view.getAdapter().notifyDataSetInvalidated();
                // The dialog only appears when DataManager holds a non-empty message; otherwise
                // the failure shows as just an empty list.
                if (!StringUtils.isEmpty(DataManager.getInstance().getMessage()))
                {
                    view.showMessageDialog(GetRes.getString(R.string.wlan_tips), DataManager
                        .getInstance().getMessage(), 1);
                }
            }
            // Kept outside the if/else so the refresh ends after both success and failure.
            view.finishRefresh();
        }
    }
}
