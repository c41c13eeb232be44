/*
 * Drives the alarm list fragment. Each public call starts an async executor. The executor's
 * onExecute sends a request through the alarm model, and its onFinished hands the result to a do*
 * handler that updates the adapter or the view. All list and count queries share one search object
 * taken from the view, and the list executors rewrite its page index and sort before querying. As
 * a result, a refresh starts again at page 1, while load-more moves on from the rows already
 * shown. Each handler first passes the result through checkResult, and a clean ends by starting a
 * count query and a list refresh.
 */
package com.huawei.operation.monitor.common.presenter;

import android.view.View;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmCountBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.AlarmSimpleInfoBean;
import com.huawei.operation.monitor.common.bean.CleanAlarmEntity;
import com.huawei.operation.monitor.common.bean.CleanAlarmResult;
import com.huawei.operation.monitor.common.model.AlarmModelImpl;
import com.huawei.operation.monitor.common.model.IAlarmModel;
import com.huawei.operation.monitor.common.view.adapter.AlarmAdapter;
import com.huawei.operation.monitor.common.view.fragment.AlarmFragment;
import com.huawei.operation.monitor.common.view.fragment.IAlarmView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 告警主页面控制器 <br/>
 * 
 *
 */
public class AlarmPresenter
{
    /**
     * Error code that, when a clean result carries it as errcode, shows the authentication failure
     * toast; this check runs even while the fragment is hidden.
     */
    private static final String CODE_AUTHENTICATION_FAIL = "0035011000";
    
    private final IAlarmView alarmView;
    
    private final AlarmFragment alarmFragment;
    
    private final IAlarmModel alarmModel;
    
    /**
     * One instance is reused for every clean request; cleanAlarm replaces its list before each
     * run, so it carries only the alarm of the latest call.
     */
    private final CleanAlarmEntity cleanAlarmEntity;
    
    /**
     * Search criteria owned by the view and shared by all queries here; the list executors write
     * page index and sort into it, and the count query sends the same object as it stands at that
     * moment.
     */
    private final AlarmRequestEntity alarmSearchBean;
    
    private final AlarmAdapter adapter;
    
    private final BaseActivity currentActivity;
    
    private final View topLineView;
    
    /**
     * 构造函数
     * 
     * @param view
     *            页面接口
     */
    public AlarmPresenter(IAlarmView view)
    {
        // Collaborators are read from the view once here, and the presenter keeps these references
        // for its whole life.
        this.alarmView = view;
        this.alarmFragment = alarmView.getFragment();
        this.alarmModel = new AlarmModelImpl();
        this.cleanAlarmEntity = new CleanAlarmEntity();
        this.alarmSearchBean = alarmView.getAlarmSearchBean();
        this.adapter = alarmView.getAdapter();
        this.currentActivity = alarmView.getCurrenActivity();
        this.topLineView = alarmView.getTopLineView();
    }
    
    /**
     * Description: 获取告警列表的函数 <br/>
     * 
     *
     */
    public void queryAlarmList()
    {
        AlarmListExecutor executor = new AlarmListExecutor(alarmFragment);
        executor.execute();
    }

    /**
     * Description: 获取告警总数的函数 <br/>
     * 
     *
     */
    public void queryAlarmCount()
    {
        AlarmCountExecutor executor = new AlarmCountExecutor(alarmFragment);
        executor.execute();
    }
    
    /**
     * Description: 清除告警的函数 <br/>
     * 
     *
     * @param alarmBean
     *            清除的告警参数封装类
     */
    public void cleanAlarm(AlarmBean alarmBean)
    {
        // The clean request always holds exactly one alarm, wrapped in a fresh list each time.
        List<AlarmBean> alarmBeanList = new ArrayList<AlarmBean>();
        alarmBeanList.add(alarmBean);
        cleanAlarmEntity.setDtoList(alarmBeanList);
        CleanAlarmExecutor executor = new CleanAlarmExecutor(alarmFragment);
        executor.execute();
    }
    
    /**
     * Description: 刷新的函数 <br/>
     * 
     *
     */
    public void refreshAlarmList()
    {
        new RefreshTaskExecutor(alarmFragment).execute();
    }
    
    /**
     * Description: 加载更多的函数 <br/>
     * 
     *
     */
    public void loadmoreAlarmList()
    {
        new LoadMoreTaskExecutor(alarmFragment).execute();
    }
    
    // 刷新告警列表
    private void doRefresh(BaseResult<AlarmBean> result)
    {
        // 返回数据结果处理
        if (checkResult(result))
        {
            List<AlarmBean> list = result.getData();
            if (list == null || list.isEmpty())
            {
                // A successful result with no rows clears the adapter and sets the total to 0,
                // just as a failure does below, so a refresh never leaves stale rows behind.
                adapter.setTotalSize(0);
                adapter.resetAllAlarmInfos(null);
            }
            else
            {
                // The total comes from the server's record count, not the list size: with 20 rows
                // returned out of 57 records, the adapter total becomes 57.
                adapter.setTotalSize(result.getTotalRecords());
                adapter.resetAllAlarmInfos(list);
            }
        }
        else
        {
            adapter.setTotalSize(0);
            adapter.resetAllAlarmInfos(null);
        }
    }
    
    // 检查返回数据是否为空，以及结果处理
    private boolean checkResult(BaseResult<? extends Object> result)
    {
        // A null result fails silently. A result whose server state is not ok also fails, and
        // shows the no-request toast only while the fragment is visible to the user.
        if (result != null)
        {
            if (result.isRemoteServerStats())
            {
                return true;
            }
            else
            {
                if (alarmFragment.getUserVisibleHint())
                {
                    PopuToastUtil.topToast(currentActivity,
                            GetResourcesUtil.getString(R.string.server_no_request),
                            topLineView);
                }
            }
        }
        return false;
    }
    
    // 更多告警列表
    private void doLoadMore(BaseResult<AlarmBean> result)
    {
        // 返回数据结果处理
        if (checkResult(result))
        {
            List<AlarmBean> list = result.getData();
            // An empty page or a failed result leaves the existing rows and total untouched,
            // unlike doRefresh, which clears them.
            if (!CollectionUtil.isEmpty(list))
            {
                adapter.setTotalSize(result.getTotalRecords());
                adapter.addMoreAlarmInfos(list);
            }
        }
    }
    
    // 刷新告警列表总数
    private void doRefreshCount(BaseResult<AlarmCountBean> result)
    {
        if (checkResult(result))
        {
            List<AlarmCountBean> list = result.getData();
            if (!CollectionUtil.isEmpty(list))
            {
                // Only the first count entry is passed to the view; any further entries are
                // ignored.
                alarmView.setAlarmCount(list.get(0));
            }
        }
    }
    
    // 清除某一条告警之后刷新
    private void doRefreshAfterClean(CleanAlarmResult<AlarmSimpleInfoBean> result)
    {
        if (checkResult(result))
        {
            List<AlarmSimpleInfoBean> successList = result.getSuccessList();
            List<AlarmSimpleInfoBean> failList = result.getFailureList();
            String code = result.getErrcode();
            
            if (!CollectionUtil.isEmpty(successList))
            {
                // Each cleaned alarm is removed from the adapter by its sn and, while the fragment
                // is visible, shows its own success toast, so a result listing two successes shows
                // two toasts.
                for (AlarmSimpleInfoBean successAlarm : successList)
                {
                    adapter.removeAlarmInfoBySn(successAlarm.getSn());
                    if (alarmFragment.getUserVisibleHint())
                    {
                        PopuToastUtil.topToast(currentActivity,
                                GetResourcesUtil.getString(R.string.alarm_clean_success),
                                topLineView);
                    }
                }
            }
            // Failures produce a single toast however many there are, and only while the fragment
            // is visible.
            if (!CollectionUtil.isEmpty(failList) && alarmFragment.getUserVisibleHint())
            {
                PopuToastUtil.topToast(currentActivity,
                        GetResourcesUtil.getString(R.string.alarm_clean_fail),
                        topLineView);
            }
            // This toast has no visibility check, so it can appear while the fragment is hidden.
            if (StringUtil.assertEqual(code, CODE_AUTHENTICATION_FAIL))
            {
                PopuToastUtil.topToast(currentActivity,
                        GetResourcesUtil.getString(R.string.authentication_fail),
                        topLineView);
            }
        }
    }
    
    // 获取告警列表总数
    private final class AlarmCountExecutor extends AsyncTaskExecutor<BaseResult<AlarmCountBean>>
    {
        public AlarmCountExecutor(BaseFragment fragment)
        {
            super(fragment);
        }
        
        @Override
        public BaseResult<AlarmCountBean> onExecute()
        {
            return alarmModel.queryAlarmCount(alarmSearchBean);
        }
        
        @Override
        public void onFinished(BaseResult<AlarmCountBean> result)
        {
            doRefreshCount(result);
        }
    }
    
    // 请求告警列表
    private final class AlarmListExecutor extends AsyncTaskExecutor<BaseResult<AlarmBean>>
    {
        public AlarmListExecutor(BaseFragment fragment)
        {
            super(fragment);
        }
        
        @Override
        public BaseResult<AlarmBean> onExecute()
        {
            // Sort is cleared and paging is reset to the first page before querying, so this query
            // returns the first page whatever earlier load-more calls did to the shared search
            // object.
            alarmSearchBean.setSort("");
            alarmSearchBean.setPageIndex(1);
            return alarmModel.queryAlarmList(alarmSearchBean);
        }
        
        @Override
        public void onFinished(BaseResult<AlarmBean> result)
        {
            doRefresh(result);
        }
    }
    
    // 清空某一条告警
    private final class CleanAlarmExecutor extends
            AsyncTaskExecutor<CleanAlarmResult<AlarmSimpleInfoBean>>
    {
        public CleanAlarmExecutor(BaseFragment fragment)
        {
            super(fragment);
        }
        
        @Override
        public CleanAlarmResult<AlarmSimpleInfoBean> onExecute()
        {
            return alarmModel.cleanAlarmRequest(cleanAlarmEntity);
        }
        
        @Override
        public void onFinished(CleanAlarmResult<AlarmSimpleInfoBean> result)
        {
            // The result is handled first so that removed rows disappear at once. Count and list
            // are then queried again as two separate async tasks, and that refresh replaces the
            // adapter's rows with the server's first page.
            doRefreshAfterClean(result);
            // 清除告警之后更新告警总数和告警列表
            queryAlarmCount();
            refreshAlarmList();
        }
    }
    
    // 告警列表刷新
    private class RefreshTaskExecutor extends AsyncTaskExecutor<BaseResult<AlarmBean>>
    {
        public RefreshTaskExecutor(BaseFragment fagement)
        {
            super(fagement);
        }
        
        @Override
        public BaseResult<AlarmBean> onExecute()
        {
            // Same reset as the plain list query; the difference is in onFinished, which also ends
            // the swipe-refresh indicator.
            alarmSearchBean.setPageIndex(1);
            alarmSearchBean.setSort("");
            return alarmModel.queryAlarmList(alarmSearchBean);
        }
        
        @Override
        public void onFinished(BaseResult<AlarmBean> result)
        {
            doRefresh(result);
            // Runs whatever the outcome, including a null or failed result.
            alarmView.stopSwipeRefresh();
        }
        
    }
    
    // 更多告警列表
    private class LoadMoreTaskExecutor extends AsyncTaskExecutor<BaseResult<AlarmBean>>
    {
        public LoadMoreTaskExecutor(BaseFragment fagement)
        {
            super(fagement);
        }
        
        @Override
        public BaseResult<AlarmBean> onExecute()
        {
            // The next page is derived from the adapter's row count minus one: with 21 rows in the
            // adapter, 20 is passed to setPageIndexNext. Sort is not reset here, so the value left
            // by the last query is sent unchanged.
            int dataSize = adapter.getCount() - 1;
            alarmSearchBean.setPageIndexNext(dataSize);
            return alarmModel.queryAlarmList(alarmSearchBean);
        }
        
        @Override
        public void onFinished(BaseResult<AlarmBean> result)
        {
            doLoadMore(result);
            // The indicator is stopped even when doLoadMore added nothing.
            alarmView.stopSwipeRefresh();
        }
        
    }
}
