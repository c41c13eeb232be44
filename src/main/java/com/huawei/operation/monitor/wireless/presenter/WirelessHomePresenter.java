/*
 * Fills the wireless home screen from two independent background queries, one for network health
 * and one for terminal statistics. Both queries are built from the view's group trend entity. Each
 * executor hands the first element of its result list to the view when checkResult passes, then
 * reports to afterAllFinished. doOnTaskFinished ends the refresh and shows the content view.
 */
package com.huawei.operation.monitor.wireless.presenter;

import android.support.v4.app.Fragment;

import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.wireless.bean.DevicesTeminalBean;
import com.huawei.operation.monitor.wireless.bean.NetWorkHealthBean;
import com.huawei.operation.monitor.wireless.model.GroupStatModelImpl;
import com.huawei.operation.monitor.wireless.model.IGroupStatModel;
import com.huawei.operation.monitor.wireless.model.IWirelessHomeModel;
import com.huawei.operation.monitor.wireless.model.WirelessHomeModelImpl;
import com.huawei.operation.monitor.wireless.view.fragment.IWirelessHomeView;

import java.util.List;

public class WirelessHomePresenter extends BasePresenter {
    private final IWirelessHomeView view;
    private final IWirelessHomeModel model;
    private final IGroupStatModel groupMel;


    public WirelessHomePresenter(IWirelessHomeView view) {
        super(view);
        this.view = view;
        model = new WirelessHomeModelImpl();
        groupMel = new GroupStatModelImpl();

    }

    /**
     * The two executors are started one after the other, and neither uses the other's result.
     */
    @Override
    public void getContentData() {
        NetWorkHealthExecutor radarExecutor = new NetWorkHealthExecutor(view.getFragment());
        radarExecutor.execute();

        TerminalStatExecutor terminalStatExecutor = new TerminalStatExecutor(view.getFragment());
        terminalStatExecutor.execute();
    }

    @Override
    protected void doOnTaskFinished() {
        view.finishRefresh();
        view.showContentView();
    }

    private class NetWorkHealthExecutor extends AsyncTaskExecutor<BaseResult<NetWorkHealthBean>> {
        public NetWorkHealthExecutor(Fragment fagement) {
            super(fagement);
        }

        @Override
        public BaseResult<NetWorkHealthBean> onExecute() {
            // The group trend entity is read from the view each time the task runs, so its current
            // values apply.
            return model.queryNetWorkHealth(view.getGroupTrendEntity());
        }

        @Override
        public void onFinished(BaseResult<NetWorkHealthBean> result) {
            if (checkResult(result, true)) {
                List<NetWorkHealthBean> nhListBean = result.getData();
                // Only the first health entry is displayed; any further entries in the list are
                // ignored.
                view.initNetWorkHealthView(nhListBean.get(0));
            }
            afterAllFinished(this);
        }
    }

    private final class TerminalStatExecutor extends AsyncTaskExecutor<BaseResult<DevicesTeminalBean>> {

        public TerminalStatExecutor(Fragment fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<DevicesTeminalBean> onExecute() {
            // Terminal statistics come from the separate group stat model, not from the home model
            // used for network health.
            return groupMel.getTsData(view.getGroupTrendEntity());
        }

        @Override
        public void onFinished(BaseResult<DevicesTeminalBean> result) {
            if (checkResult(result, true)) {
                List<DevicesTeminalBean> beanList = result.getData();
                // A null list is skipped, leaving the terminal view untouched; afterAllFinished
                // still runs.
                if (beanList != null) {
                    view.initTerminalView(beanList.get(0));
                }
            }
            afterAllFinished(this);
        }

    }




}
