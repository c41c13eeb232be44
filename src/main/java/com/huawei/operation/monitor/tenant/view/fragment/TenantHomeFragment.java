/*
 * Shows a tenant's experience score on a circular dial with a red, orange or green gradient behind
 * it, plus a daily chart of connected terminal counts with average and maximum cells. doOnCreate
 * binds the views, fills the two query entities and starts the presenter's requests, and results
 * come back through the ITenantHomeView callbacks initUserExpirenceView, initTerminalStatView and
 * finishRefresh. A score passed in the "TenantScore" argument is shown at once instead of being
 * fetched. Pull-to-refresh reissues both requests, and each dial change recolours the background.
 */
package com.huawei.operation.monitor.tenant.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.chart.GradientFillLine;
import com.huawei.campus.mobile.widget.circledial.CircleDial;
import com.huawei.campus.mobile.widget.circledial.OnCircleDialChangeListener;
import com.huawei.campus.mobile.widget.combination.TableCellView;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.TenantTerminalEntity;
import com.huawei.operation.monitor.common.bean.TerminalStatBean;
import com.huawei.operation.monitor.common.bean.TimeStampValue;
import com.huawei.operation.monitor.tenant.bean.UserExpirenceEntity;
import com.huawei.operation.monitor.tenant.presenter.TenantHomePresenter;

import java.util.List;
import java.util.Map;

/**
 *租户首页租户状态类
 *
 */
public class TenantHomeFragment extends BaseFragment
    implements ITenantHomeView, OnRefreshListener, OnCircleDialChangeListener
{
    /**
     * Period written into the terminal query entity, so the chart covers one day.
     */
    private static final String DAY = "day";
    
    /**
     * Upper bound on left-axis labels; it also divides the point count to find how many x labels
     * to skip.
     */
    private static final int DIVID = 5;
    
    /**
     * Query type sent with the tenant id when asking for the experience score.
     */
    private static final String QUERYTERENATTYPE = "0";
    
    private GradientFillLine accessTrafficChart;
    
    private LinearLayout accessdegreeLayout;
    
    private CircleDial circleDial;

    /**
     * Time-keyed points from the last terminal result; it is replaced on every call to
     * initTerminalStatView.
     */
    private Map<String, Float> map;
    
    private SwipeRefreshLayout swipeRefreshLayout;
    
    private TenantTerminalEntity tenantEntity;
    
    private TenantHomePresenter tenantHomePresenter;
    
    private UserExpirenceEntity userExpirenceEntity;
    
    private static final int CASE_RED = 0;
    
    private static final int CASE_ORANGE = 1;
    
    private static final int CASE_GREEN = 2;
    
    /**
     * Band whose background is showing, used to skip redundant setBackground calls; it starts at
     * CASE_RED.
     */
    private int lastCase = 0;
    
    private String tenantId = "";

    @Override
    public void doOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.monitor_tenant_home_fragment);
        swipeRefreshLayout =
            (SwipeRefreshLayout)getViewById(R.id.swipeLayout_monitor_tenant_home);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is enabled, which is why onSwipeLoad just cancels the loading
        // state.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        circleDial = (CircleDial)getViewById(R.id.monitor_tenant_home_cd);
        circleDial.setOnCircleDialChangeListener(this);
        accessTrafficChart =
            (GradientFillLine)getViewById(R.id.monitor_home_fragment_access_traffic_chart);
        accessdegreeLayout =
            (LinearLayout)getViewById(R.id.layout_monitor_tenant_home_accessdegree);
        tenantEntity = new TenantTerminalEntity();
        userExpirenceEntity = new UserExpirenceEntity();
        tenantId = BaseApplication.getInstance().getTenantId();

        String tenantScore = getArguments().getString("TenantScore");
        // The presenter must exist before setTenantScore, because the no-argument branch calls it.
        tenantHomePresenter = new TenantHomePresenter(this);
        setTenantScore(tenantScore);

        // Runs after setTenantScore, so the experience query id and type are set on both paths.
        initBean();
        // The terminal statistics are requested on every create, whether or not a score was passed
        // in.
        tenantHomePresenter.getTerminalData();
    }

    /**
     * A non-empty argument is parsed and applied directly, so no experience request is sent;
     * otherwise the query entity is filled first so the request carries the tenant id and type
     * "0".
     */
    private void setTenantScore(String tenantScore)
    {
        if (StringUtil.isNotEmpty(tenantScore))
        {
            setHomeBackground(Integer.parseInt(tenantScore));
            circleDial.setProgress(Integer.parseInt(tenantScore));
        }
        else
        {
            // Set here as well as in initBean, because this request runs before initBean.
            userExpirenceEntity.setQueryId(tenantId);
            userExpirenceEntity.setQueryType(QUERYTERENATTYPE);
            tenantHomePresenter.getUserExpirenceData();
        }
    }
    
    @Override
    protected void doInitScreen()
    {
        View netErrorLnly = (View)getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    
    private void initBean()
    {
        tenantEntity.setPeriod(DAY);
        userExpirenceEntity.setQueryId(tenantId);
        userExpirenceEntity.setQueryType(QUERYTERENATTYPE);
    }
    
    @Override
    public void onSwipeRefresh()
    {
        tenantHomePresenter.getTerminalData();
        tenantHomePresenter.getUserExpirenceData();
    }
    
    @Override
    public void initUserExpirenceView(String result)
    {
        // An empty result leaves the dial at 0 instead of parsing.
        int score = 0;
        if (!StringUtil.isEmpty(result))
        {
            score = Integer.parseInt(result);
        }
        
        // Updates only the dial; the background follows through onCircleDialChange.
        circleDial.setProgress(score);
    }
    
    @Override
    public void initTerminalStatView(TerminalStatBean tsBean)
    {
        // The value times 100 is rounded, then integer division by 100 drops the fraction, so
        // 12.345 becomes 1235 and then 12.
        long average = Math.round(tsBean.getTerminalNumAverage() * 100L) / 100;
        long max = Math.round(tsBean.getTerminalNumMax() * 100L) / 100;
        setCellViewText(R.id.tableCellView_access_traffic_average,
            String.valueOf(average));
        setCellViewText(R.id.tableCellView_access_traffic_max,
            String.valueOf(max));
        
        map =
            tenantHomePresenter.getTimeMap(tsBean.getTerminalNumDistribution());
        // Computed before the empty check: 24 points give 24 / 5 - 1 = 3 labels skipped between
        // shown ones, and fewer than 5 points give -1.
        int skip = map.size() / DIVID - 1;
        // An empty map leaves the previous chart content and x-axis spacing in place.
        if (!CollectionUtil.isEmpty(map))
        {
            accessTrafficChart.setDataAndDisplay(map);
            accessTrafficChart.getXAxis().setLabelsToSkip(skip);
        }
        // The left axis is sized from the raw distribution, not from the converted map.
        setLeftData(tsBean.getTerminalNumDistribution());
    }
    
    /**
     * A missing cell view is ignored, so a layout without that cell still shows the rest.
     */
    private void setCellViewText(int cellViewId, String valueText)
    {
        TableCellView cellView = (TableCellView)getViewById(cellViewId);
        if (cellView != null)
        {
            cellView.setValueText(valueText);
        }
    }
    
    private void setLeftData(List<TimeStampValue> sourceData)
    {
        // At most DIVID labels are shown: a value of 3 gives 3 labels, and 8 gives 5.
        long left = tenantHomePresenter.compareLeftNum(sourceData);
        if (left < DIVID)
        {
            accessTrafficChart.getAxisLeft().setLabelCount((int)left, false);
        }
        else
        {
            accessTrafficChart.getAxisLeft().setLabelCount(DIVID, false);
        }
    }
    
    @Override
    public BaseFragment getFragment()
    {
        return this;
    }
    
    @Override
    public void finishRefresh()
    {
        // Guards against a refresh callback arriving before doOnCreate has bound the layout.
        if (swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    /**
     * Picks the gradient from two resource thresholds: below red is red, from red up to but not
     * including orange is orange, and orange or above is green. Because lastCase starts at
     * CASE_RED, a first score in the red band keeps the layout's existing background.
     */
    @SuppressLint("NewApi")
    private void setHomeBackground(int score)
    {
        // 根据租户体验值切换背景，仅在区间变化时更新
        // 分数低于红色阈值
        if (score < GetResourcesUtil.getInteger(R.id.tenent_score_red))
        {
            if (lastCase != CASE_RED)
            {
                lastCase = CASE_RED;
                accessdegreeLayout.setBackground(getResources()
                    .getDrawable(R.drawable.gradual_change_red));
            }
        }
        // 分数介于红色阈值与橙色阈值之间
        else if (score >= GetResourcesUtil.getInteger(R.id.tenent_score_red)
            && score < GetResourcesUtil.getInteger(R.id.tenent_score_orange))
        {
            if (lastCase != CASE_ORANGE)
            {
                lastCase = CASE_ORANGE;
                accessdegreeLayout.setBackground(getResources()
                    .getDrawable(R.drawable.gradual_change_orange));
            }
        }
        // 分数不低于橙色阈值
        else
        {
            if (lastCase != CASE_GREEN)
            {
                lastCase = CASE_GREEN;
                accessdegreeLayout.setBackground(getResources()
                    .getDrawable(R.drawable.gradual_change_green));
            }
        }
    }
    
    @Override
    public void onSearch(String searchText)
    {
    
    }
    
    @Override
    public void onSwipeLoad()
    {
        // Loading more is not used here, so the loading state is cleared immediately.
        swipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onCircleDialChange(int currentProgress)
    {
        // Keeps the background colour in step with the value the dial reports.
        setHomeBackground(currentProgress);
    }

    @Override
    public TenantTerminalEntity getTenantEntity()
    {
        // Holds the period set in initBean, for use by the presenter built with this view.
        return tenantEntity;
    }
    
    @Override
    public UserExpirenceEntity getExpirenceEntity()
    {
        // Holds the tenant id and query type set in initBean or setTenantScore.
        return userExpirenceEntity;
    }
}
