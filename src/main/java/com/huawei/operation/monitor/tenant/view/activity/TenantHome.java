/*
 * Shows the tenant home screen: initTabs adds one tab holding TenantStatHomeFragment and hides the
 * tab bar, and the header's second line shows the tenant name. onTabChanged does nothing until
 * initView has set the scan and search views it checks. Leaving the screen depends on tenant type:
 * for type "1", MSPPresenter is asked to exit hosting and the activity finishes only in the
 * doExitHosting callback, while any other type finishes at once. Most IMSPView methods are empty
 * or return null; only getHomeActivity and getTopView return real objects.
 */
package com.huawei.operation.monitor.tenant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.operation.R;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.monitor.agent.bean.MSPRequestEntity;
import com.huawei.operation.monitor.agent.presenter.MSPPresenter;
import com.huawei.operation.monitor.agent.view.activity.IMSPView;
import com.huawei.operation.monitor.agent.view.activity.MSPActivity;
import com.huawei.operation.monitor.agent.view.adapter.TenantListAdapter;
import com.huawei.operation.monitor.common.view.activity.BaseHomeActivity;
import com.huawei.operation.monitor.common.view.activity.SelectGroup;
import com.huawei.operation.monitor.tenant.view.fragment.GroupHomeFragment;
import com.huawei.operation.monitor.tenant.view.fragment.TenantStatHomeFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * 租户首页
 */
public class TenantHome extends BaseHomeActivity implements SearchBarWidget.OnSearchListener, IMSPView {
    /**
     * Tab tag for the network tab; onTabChanged compares against it to choose the header text.
     */
    private static final String TENANT_HOME = "tenant_home";
    
    /**
     * Tag used both to match the device tab in onTabChanged and to find the fragment that receives
     * search text.
     */
    private static final String TENANT_DEVICE = "tenant_device";
    
    private ImageView scanCode;
    
    private SearchBarWidget searchBarWidget;
    
    private TextView title;
    
    /**
     * Created in initView; doOnFinish checks it for null because back can be handled before
     * initView has run.
     */
    private MSPPresenter mspPresenter;
    
    @Override
    protected void initView() {
        insert(true);
        super.initView();
        TextView secondLine = getViewById(R.id.monitor_layout_textView_down);
        // Tenant type "2" takes the name from the application singleton; any other type reads the
        // "tenantName" extra, which leaves the text null if the caller did not pass it.
        if ("2".equals(BaseApplication.getInstance().getTenantType())) {
            secondLine.setText(BaseApplication.getInstance().getTenantName());
        } else {
            secondLine.setText(getIntent().getStringExtra("tenantName"));
        }
        title = getViewById(R.id.monitor_operation_title);
        searchBarWidget = getViewById(R.id.search_bar);
        scanCode = getViewById(R.id.monitor_layout_imageViewQrcode);
        // Search submissions come back to searchText, which forwards them to the device-tab
        // fragment.
        searchBarWidget.setOnSearchListener(TenantHome.this);
        mspPresenter = new MSPPresenter(this);
    }
    
    @Override
    protected void doOnClick(View v) {
        switch (v.getId()) {
            case R.id.monitor_layout_imageViewBack:
                String flag = getIntent().getStringExtra("flag");
                // Only a launch carrying "flag_tenanthome" exits the tenant here; any other launch
                // opens HomeActivity with flag -1 and leaves this activity on the stack.
                if ("flag_tenanthome".equals(flag)) {
                    // 先退出租户,再finish
                    doOnFinish();
                    break;
                } else {
                    Intent homeIntent = new Intent(TenantHome.this, HomeActivity.class);
                    homeIntent.putExtra("flag", -1);
                    startActivity(homeIntent);
                }
                break;
            case R.id.monitor_layout_imageViewQrcode:
                Intent intent = new Intent(TenantHome.this, CodeScanESN.class);
                startActivity(intent);
                break;
            case R.id.monitor_layout_title:
                // 跳转到选择组织
                Intent flagIntetn = new Intent(this, SelectGroup.class);
                // Tags the SelectGroup launch with the same flag value that the back branch above
                // checks for.
                flagIntetn.putExtra("flag", "flag_tenanthome");
                startActivity(flagIntetn);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void doOnBackPressed() {
        doOnFinish();
    }
    
    private void doOnFinish() {
        // Type "1" does not finish here: exitHosting runs first, and doExitHosting finishes the
        // activity afterwards. If the presenter is still null, nothing happens and the screen
        // stays open.
        if ("1".equals(BaseApplication.getInstance().getTenantType())) {
            if (mspPresenter != null) {
                mspPresenter.exitHosting();
            }
        } else {
            finish();
        }
    }
    
    @Override
    public void doExitHosting() {
        finish();
    }
    
    @Override
    protected void initTabs() {
        // tab添加
        Bundle bundle = new Bundle();
        bundle.putInt("Type", 0);
        String homeTabName = getString(R.string.network);
        // 组网
        this.addTabGeneral(homeTabName,
                R.drawable.monitor_tab_home_selector,
                R.drawable.monitor_tab_underline_selector,
                TENANT_HOME,
                TenantStatHomeFragment.class,
                bundle);
        // LoginActivity is set as the base class's target class.
        this.setTargetClass(LoginActivity.class);
        showTabBar(false);
    }
    
    @Override
    public void onTabChanged(String tabId) {
        // Returns early while the views from initView, or the inherited first-line text, are not
        // yet set.
        if (scanCode == null || searchBarWidget == null || firestLine == null) {
            return;
        }
        if (tabId.equals(TENANT_HOME)) {
            // The home branch leaves the scan button's visibility unchanged, unlike the other two
            // branches.
            firestLine.setText(R.string.home_general);
            searchBarWidget.setVisibility(View.GONE);
        } else if (tabId.endsWith(TENANT_DEVICE)) {
            firestLine.setText(R.string.monitor);
            scanCode.setVisibility(View.GONE);
            searchBarWidget.setVisibility(View.VISIBLE);
        } else {
            firestLine.setText(R.string.alarm);
            scanCode.setVisibility(View.GONE);
            searchBarWidget.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void finishRefresh() {
        
    }
    
    @Override
    public void onSearchChange(String editText) {
        
    }
    
    @Override
    public void searchText(String editText) {
        // The fragment is looked up by TENANT_DEVICE tag and cast to GroupHomeFragment; the search
        // is dropped if that fragment is missing or hidden.
        GroupHomeFragment statFragment = (GroupHomeFragment) getCurrentFragmentByTag(TENANT_DEVICE);
        if (null == statFragment) {
            return;
        }
        if (statFragment.isHidden()) {
            return;
        }
        statFragment.onSearch(editText);
    }
    
    @Override
    public MSPRequestEntity getMSPBean() {
        return null;
    }
    
    @Override
    public void setMSPBean(MSPRequestEntity mspRequestEntity) {
        
    }
    
    @Override
    public MSPActivity getFragment() {
        return null;
    }
    
    @Override
    public BaseActivity getHomeActivity() {
        return this;
    }
    
    @Override
    public TenantListAdapter getAdapter() {
        return null;
    }
    
    @Override
    public void setAdapter(TenantListAdapter adapter) {
        
    }
    
    @Override
    public ListView getListView() {
        return null;
    }
    
    @Override
    public View getTopView() {
        // Gives the presenter the second-line text view set in initView.
        return getViewById(R.id.monitor_layout_textView_down);
    }
    
    @Override
    public TextView getSortTextView() {
        return null;
    }
    
    @Override
    public ImageView getSortImageView() {
        return null;
    }
    
    @Override
    public void getTenantNum(String num) {
        
    }
    
    @Override
    public void startTenantHost() {
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
}
