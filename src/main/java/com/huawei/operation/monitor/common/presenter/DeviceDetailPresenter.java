/*
 * Drives the device detail screen. It loads one device's details and that device's alarm list, and
 * it cleans single alarms; each of these runs as an async executor tied to the current activity.
 * The detail and alarm search objects come from the view, which must fill them before the queries
 * run; they are sent unchanged. Results reach the view through setDetailData, the adapter and
 * stopSwipeRefresh. Unlike the alarm fragment presenter, a clean here only removes the row and
 * does not query the server again, and a bad server state shows no toast.
 */
package com.huawei.operation.monitor.common.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.AlarmSimpleInfoBean;
import com.huawei.operation.monitor.common.bean.CleanAlarmEntity;
import com.huawei.operation.monitor.common.bean.CleanAlarmResult;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.model.AlarmModelImpl;
import com.huawei.operation.monitor.common.model.DeviceDetailModelImpl;
import com.huawei.operation.monitor.common.model.IAlarmModel;
import com.huawei.operation.monitor.common.model.IDeviceDetailModel;
import com.huawei.operation.monitor.common.view.activity.IDeviceDetailView;
import com.huawei.operation.monitor.common.view.adapter.DetailAlarmAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 设备详情页面控制器 <br/>
 * 
 *
 */
public class DeviceDetailPresenter
{
    private final IDeviceDetailView detailView;
    
    private final IDeviceDetailModel detailModel;
    
    private final DeviceDetailEntity deviceDetailSearchBean;
    
    private final AlarmRequestEntity alarmSearchBean;
    
    private final IAlarmModel alarmModel;
    
    private final CleanAlarmEntity cleanAlarmEntity;
    
    private final BaseActivity currentActivity;
    
    private final View topLineView;
    
    /**
     * Latest detail record; written only when a detail query returns errcode "0" with at least one
     * entry.
     */
    private DeviceDetailBean deviceDetailBean;
    
    private final DetailAlarmAdapter adapter;
    
    /**
     * 构造函数
     * 
     * @param view
     *            详情页面接口
     */
    public DeviceDetailPresenter(IDeviceDetailView view)
    {
        this.detailView = view;
        this.detailModel = new DeviceDetailModelImpl();
        this.cleanAlarmEntity = new CleanAlarmEntity();
        this.currentActivity = view.getCurrenActivity();
        this.alarmSearchBean = view.getAlarmSearchBean();
        this.deviceDetailSearchBean = view.getDeviceDetailSearchBean();
        this.alarmModel = new AlarmModelImpl();
        this.topLineView = detailView.getTopLineView();
        this.adapter = view.getAdapter();
    }
    
    /**
     * Description: 查询设备详情数据的函数 <br/>
     * 
     *
     */
    public void queryDetailData()
    {
        new RefreshDetailExecutor(currentActivity).execute();
    }
    
    /**
     * Description: 查询设备对应的告警列表的函数 <br/>
     * 
     *
     */
    public void queryAlarmList()
    {
        AlarmListExecutor executor = new AlarmListExecutor(currentActivity);
        executor.execute();
    }
    
    // 刷新告警列表
    private void doRefreshAlarmList(BaseResult<AlarmBean> result)
    {
        // This path checks only for null or empty data, not the server state, so any result that
        // carries rows is shown. An empty result clears the adapter and sets the total to 0, and
        // both paths end the swipe refresh.
        if (result == null || result.getData() == null || result.getData().isEmpty())
        {
            adapter.setTotalSize(0);
            adapter.resetAllAlarmInfos(null);
            detailView.stopSwipeRefresh();
            return;
        }
        // The total is the server's record count rather than the number of rows returned.
        adapter.setTotalSize(result.getTotalRecords());
        List<AlarmBean> list = result.getData();
        adapter.resetAllAlarmInfos(list);
        detailView.stopSwipeRefresh();
    }
    
    /**
     * Description: 清空某个告警的函数 <br/>
     * 
     *
     * @param alarmBean
     *            清空的告警对象
     */
    public void cleanAlarm(AlarmBean alarmBean)
    {
        List<AlarmBean> alarmBeanList = new ArrayList<AlarmBean>();
        alarmBeanList.add(alarmBean);
        cleanAlarmEntity.setDtoList(alarmBeanList);
        CleanAlarmExecutor executor = new CleanAlarmExecutor(currentActivity);
        executor.execute();
    }
    
    // 清除某一条告警之后刷新
    private void doRefreshAfterClean(CleanAlarmResult<AlarmSimpleInfoBean> result)
    {
        if (checkResult(result))
        {
            List<AlarmSimpleInfoBean> successList = result.getSuccessList();
            List<AlarmSimpleInfoBean> failList = result.getFailureList();
            
            // Each removed alarm shows its own success toast, with no visibility check.
            if (successList != null && !successList.isEmpty())
            {
                for (AlarmSimpleInfoBean successAlarm : successList)
                {
                    adapter.removeAlarmInfoBySn(successAlarm.getSn());
                    PopuToastUtil.topToast(currentActivity,
                            GetResourcesUtil.getString(R.string.alarm_clean_success),
                            topLineView);
                }
            }
            // Failures give one toast regardless of how many alarms failed.
            if (failList != null && !failList.isEmpty())
            {
                PopuToastUtil.topToast(currentActivity,
                        GetResourcesUtil.getString(R.string.alarm_clean_fail),
                        topLineView);
            }
        }
    }
    
    // 检查返回结果是否非空且服务器状态正常
    private boolean checkResult(BaseResult<? extends Object> result)
    {
        // A null result and a bad server state both give false, with no toast here; each caller
        // handles the failure itself.
        return result == null ? false : result.isRemoteServerStats();
    }
    
    // 请求设备详情
    private class RefreshDetailExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>>
    {
        public RefreshDetailExecutor(FragmentActivity activity)
        {
            super(activity);
        }
        
        @Override
        public BaseResult<DeviceDetailBean> onExecute()
        {
            return detailModel.queryDeviceDetail(deviceDetailSearchBean);
        }
        
        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result)
        {
            if (checkResult(result))
            {
                // Once the server state is good, the errcode picks the outcome. Codes not listed
                // fall to default and change nothing except the swipe refresh below.
                switch (result.getErrcode())
                {
                    case "0":
                        // Empty data under code "0" leaves the currently shown detail on screen.
                        if (!CollectionUtil.isEmpty(result.getData()))
                        {
                            deviceDetailBean = result.getData().get(0);
                            detailView.setDetailData(deviceDetailBean);
                        }
                        break;
                    // This code closes the loading indicator and calls exitScan without touching
                    // the detail data.
                    case "0303050028":
                        detailView.dismissLoading();
                        detailView.exitScan();
                        break;
                    // This code clears the shown detail and, when there is a top line view to
                    // anchor it, shows the device-not-exist toast.
                    case "0303000004":
                        detailView.dismissLoading();
                        detailView.setDetailData(null);
                        if (topLineView != null)
                        {
                            PopuToastUtil.topToast(currentActivity,
                                    GetResourcesUtil.getString(R.string.device_not_exist),
                                    topLineView);
                        }
                        break;
                    default:
                        break;
                }
            }
            else
            {
                // A null result or a bad server state closes the loading indicator and clears the
                // shown detail.
                detailView.dismissLoading();
                detailView.setDetailData(null);
            }
            // Runs on every outcome, so the refresh indicator never stays on after a detail query.
            detailView.stopSwipeRefresh();
        }
    }
    
    // 告警列表请求
    private final class AlarmListExecutor extends AsyncTaskExecutor<BaseResult<AlarmBean>>
    {
        public AlarmListExecutor(FragmentActivity activity)
        {
            super(activity);
        }
        
        @Override
        public BaseResult<AlarmBean> onExecute()
        {
            // The search bean is sent exactly as the view set it; page and sort are not reset
            // here.
            return alarmModel.queryAlarmList(alarmSearchBean);
        }
        
        @Override
        public void onFinished(BaseResult<AlarmBean> result)
        {
            doRefreshAlarmList(result);
        }
    }
    
    // 清除一条告警列表
    private final class CleanAlarmExecutor extends
            AsyncTaskExecutor<CleanAlarmResult<AlarmSimpleInfoBean>>
    {
        public CleanAlarmExecutor(FragmentActivity activity)
        {
            super(activity);
        }
        
        @Override
        public CleanAlarmResult<AlarmSimpleInfoBean> onExecute()
        {
            return alarmModel.cleanAlarmRequest(cleanAlarmEntity);
        }
        
        @Override
        public void onFinished(CleanAlarmResult<AlarmSimpleInfoBean> result)
        {
            // No follow-up query is made: the list keeps its remaining rows, and the total is not
            // recounted.
            doRefreshAfterClean(result);
        }
    }
    
}
