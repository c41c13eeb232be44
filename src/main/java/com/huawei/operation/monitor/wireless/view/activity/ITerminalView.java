/*
 * Contract for a terminal list screen. It exposes the query bean, group id entity, adapter, sort
 * view and hosting activities, and accepts result beans, terminal lists and distribution results
 * for display.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryBean;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryResultBean;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;
import com.huawei.operation.monitor.wireless.view.adapter.TerminalAdapter;

import java.util.List;

public interface ITerminalView extends IView{
    void finishRefresh();

    TerminalInfoQueryBean getTerminalListEntity();

    void setAdapterData(TerminalInfoQueryResultBean listBean);

    BaseActivity getBaseActivity();

    DeviceGroupIdEntity getGroupIdEntity();

    TerminalAdapter getAdapter();

    void refreshTerminalListView(List<TerminalInfo> data);

    View getSortView();

    FragmentActivity getFragment();

    /**
     * Takes the whole BaseResult rather than only the distribution bean, so the implementer also
     * receives the wrapper around it.
     */
    void setDistribution(BaseResult<TerminalDistributionBean> result);

    void cleardApterData();
}
