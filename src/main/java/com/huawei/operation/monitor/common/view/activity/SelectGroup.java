/*
 * Shows device groups for the tenant, fetched by SelectGroupPresenter and filtered by a row of six
 * radio tabs, one per hardware combination type. The presenter delivers the full list to initView,
 * which keeps it in deviceGroupList so switching tabs refilters locally without a new request.
 * Tapping a group stores its id and name in BaseApplication. With the "flag" extra it then opens
 * the wireless or wired home screen for the tab; without it the group is returned to the caller as
 * the activity result. Pull-to-refresh repeats the request, and the presenter reads the tenant
 * from getRequestEntity.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupEntity;
import com.huawei.operation.monitor.common.presenter.SelectGroupPresenter;
import com.huawei.operation.monitor.common.view.adapter.SelectGroupAdapter;
import com.huawei.operation.monitor.wired.view.activity.WiredHome;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组选择列表类
 *
 */
public class SelectGroup extends BaseActivity implements ISelectGroupView, OnRefreshListener
{
    /**
     * 硬件组合类型：AP
     */
    private static final String FIXSTATUS_AP = "AP";
    
    /**
     * 硬件组合类型：LSW
     */
    private static final String FIXSTATUS_LSW = "LSW";
    
    /**
     * 硬件组合类型：AR with WLAN
     */
    private static final String FIXSTATUS_AR_WITHWLAN = "AR with WLAN";
    
    /**
     * 硬件组合类型：AR without WLAN
     */
    private static final String FIXSTATUS_AR_WITHOUTWLAN = "AR without WLAN";
    
    /**
     * 硬件组合类型：MIX
     */
    private static final String FIXSTATUS_MIX = "MIX";

	/**
	 * 硬件组合类型：FW
	 */
	private static final String FIXSTATUS_FW = "FW";
		 
    /**
     * 硬件组合类型：MIX
     */
    private static final int FIXSTATUS = 6;
    
    private ListView listView;
    
    private SelectGroupAdapter adapter;
    
    private RadioGroup radioGroup;
    
    /**
     * Starts on the AP tab so the first response is filtered to AP groups before the user touches
     * any tab.
     */
    private int checkedId = R.id.tab_rb_ap;
    
    /**
     * Holds the unfiltered groups from the last response; null until the first response arrives.
     */
    private List<DeviceGroupBean> deviceGroupList;
    
    private String deviceGroupId;
    
    private String deviceGroupName;
    
    private final DeviceGroupEntity requestEntity = new DeviceGroupEntity();
    
    private SelectGroupPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the "tag" extra and replaced in onNewIntent; the value "devicemaintain" stops
     * selectType from opening a home screen.
     */
    private String tag;
    
    /**
     * 用于屏幕适配的权重
     */
    private static final double WEIGHT = 4.5;

    @Override
    public void doOnCreate(Bundle savedInstanceState)
    {
    	insert(true);
        setContentView(R.layout.selectgroup_activity2);
        
        // Each tab gets the screen width divided by 4.5, e.g. 1080 px gives 240 px, so the six
        // tabs together are wider than the screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenwidth = dm.widthPixels; 
        int width = (int)(screenwidth/WEIGHT);
        
        RadioButton btnAp = (RadioButton) findViewById(R.id.tab_rb_ap);
        RadioGroup.LayoutParams paraAp = (RadioGroup.LayoutParams) btnAp.getLayoutParams();	
        paraAp.width = width;
        btnAp.setLayoutParams(paraAp);
        
        RadioButton btnWirelessar = (RadioButton) findViewById(R.id.tab_rb_wirelessar);
        RadioGroup.LayoutParams paraWirelessar = (RadioGroup.LayoutParams) btnWirelessar.getLayoutParams();	
        paraWirelessar.width = width;
        btnWirelessar.setLayoutParams(paraWirelessar);
        
        RadioButton btnCommonar = (RadioButton) findViewById(R.id.tab_rb_commonar);
        RadioGroup.LayoutParams paraCommonar = (RadioGroup.LayoutParams) btnCommonar.getLayoutParams();	
        paraCommonar.width = width;
        btnCommonar.setLayoutParams(paraCommonar);
        
        RadioButton btnSwitch = (RadioButton) findViewById(R.id.tab_rb_switch);
        RadioGroup.LayoutParams paraSwitch = (RadioGroup.LayoutParams) btnSwitch.getLayoutParams();	
        paraSwitch.width = width;
        btnSwitch.setLayoutParams(paraSwitch);
        
        RadioButton btnFirewall = (RadioButton) findViewById(R.id.tab_rb_firewall);
        RadioGroup.LayoutParams paraFirewall = (RadioGroup.LayoutParams) btnFirewall.getLayoutParams();	
        paraFirewall.width = width;
        btnFirewall.setLayoutParams(paraFirewall);	
        
        RadioButton btnFix = (RadioButton) findViewById(R.id.tab_rb_mix);
        RadioGroup.LayoutParams paraFix = (RadioGroup.LayoutParams) btnFix.getLayoutParams();	
        paraFix.width = width;
        btnFix.setLayoutParams(paraFix);
        
        TextView titles = getViewById(R.id.monitor_layout_textTitle);
        titles.setText(GetResourcesUtil.getString(R.string.switchgroup));
        titles.setVisibility(View.VISIBLE);
        setOnClickListener(new int[]{
            R.id.monitor_layout_imageViewBack
        });
        dismissView(new int[]{
        	R.id.monitor_layout_imageViewSwitch});
        dismissView(new int[]{
        	R.id.monitor_layout_textView_down});
        radioGroup = getViewById(R.id.tab_rg_menu);
        radioGroup.setOnCheckedChangeListener(this);
        listView = getViewById(R.id.group_ListView);
        listView.setOnItemClickListener(this);
        adapter = new SelectGroupAdapter(SelectGroup.this);
        listView.setAdapter(adapter);
        // The tenant id must be set before the presenter's first request, which reads it through
        // getRequestEntity.
        requestEntity.setTenantId(BaseApplication.getInstance().getTenantId());
        presenter = new SelectGroupPresenter(this);
        presenter.getDeviceGroupList();
        // The refresh layout is bound only after the first request has started, which is why
        // finishRefresh checks it for null.
        swipeRefreshLayout = getViewById(R.id.monitor_selectgroup_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        tag = getIntent().getStringExtra("tag");
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        tag = intent.getStringExtra("tag");
    }
    
    @Override
    public void initView(List<DeviceGroupBean> datas)
    {
        // The whole list is kept so that onCheckedChanged can refilter it for another tab later.
        deviceGroupList = datas;
        List<DeviceGroupBean> dataList = getDataByGroupType(datas, checkedId);
        if (adapter != null)
        {
            if (datas != null && !CollectionUtil.isEmpty(dataList))
            {
                // The total size given to the adapter counts every group, not only those on the
                // current tab; when no group matches the tab, the no-data view is loaded instead.
                adapter.setTotalSize(datas.size());
                adapter.setDatas(dataList);
            }
            else
            {
                adapter.loadNoData();
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 根据RadioGroup的选中id获得对应的分组数据
     * 
     * @param datas
     *            通过请求得到的分组数据
     * @param id
     *            RadioGroup的选中id
     */
    private List<DeviceGroupBean> getDataByGroupType(List<DeviceGroupBean> datas, int id)
    {
        List<DeviceGroupBean> result = new ArrayList<DeviceGroupBean>();
        // An unknown tab id falls through to the AP default, e.g. the commonar tab selects "AR
        // without WLAN", anything unlisted selects "AP".
        String deviceGroupType = FIXSTATUS_AP;
        switch (id)
        {
            case R.id.tab_rb_ap:
                deviceGroupType = FIXSTATUS_AP;
                break;
            case R.id.tab_rb_commonar:
                deviceGroupType = FIXSTATUS_AR_WITHOUTWLAN;
                break;
            case R.id.tab_rb_switch:
                deviceGroupType = FIXSTATUS_LSW;
                break;
			case R.id.tab_rb_firewall:
				deviceGroupType = FIXSTATUS_FW;
				break;
            case R.id.tab_rb_mix:
                deviceGroupType = FIXSTATUS_MIX;
                break;
            case R.id.tab_rb_wirelessar:
                deviceGroupType = FIXSTATUS_AR_WITHWLAN;
                break;
            default:
                break;
        }

        // 如果传进来的data是空，则直接返回空的列表
        if (!CollectionUtil.isEmpty(datas))
        {
            for (DeviceGroupBean deviceGroupBean : datas)
            {
                // Matching is exact and case-sensitive against the group type reported by the
                // server.
                if (deviceGroupType.equals(deviceGroupBean.getGroupType()))
                {
                    result.add(deviceGroupBean);
                }
            }
        }
        return result;
    }
    
    @Override
    protected void doInitScreen()
    {
    	// Binds the network error banner for the base class to show or hide.
    	View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    
    @Override
    public void doOnClick(View view)
    {
        if (view.getId() == R.id.monitor_layout_imageViewBack)
        {
            finish();
        }
    }
    
	@Override
	protected void doOnItemClick(AdapterView<?>parent,View view,int postion,long id){
			if (adapter!=null){
				deviceGroupName =adapter.getDatas().get(postion).getName();
				deviceGroupId =adapter.getDatas().get(postion).getDeviceGroupId();
				if(deviceGroupId == null || deviceGroupId.equals("")) {
					return;
				}
				BaseApplication.getInstance().setDeviceGroupId(deviceGroupId);
				BaseApplication.getInstance().setDeviceGroupName(deviceGroupName);
			}
			// The "flag" extra decides the mode: present means open a home screen, absent means
			// return the chosen group to the caller.
			if (getIntent().getStringExtra("flag") != null){
				selectType();
			}else{
				setIntentData();
			}
		}

    /**
     * AP and AR-with-WLAN tabs open WirelessHome; the mixed tab also opens WirelessHome but adds
     * "groupstatus" set to 6; all other tabs open WiredHome. When tag is "devicemaintain" nothing
     * is opened and this screen stays. This screen is not finished in any branch.
     */
    private void selectType()
    {
        BaseApplication application = BaseApplication.getInstance();
        
        /**
         * 无线
         */
        if (checkedId == R.id.tab_rb_ap || checkedId == R.id.tab_rb_wirelessar){
        // 如果没从身份验证界面传入tag或者传入标示不是“devicemaintain”，跳转到相应组合的首页
            if (StringUtil.isEmpty(tag) || !"devicemaintain".equals(tag))
            {
                application.setDeviceGroupId(deviceGroupId);
                Intent intent = new Intent(SelectGroup.this, WirelessHome.class);
                intent.putExtra("groupName", deviceGroupName);
                startActivity(intent);
            }
        }
		else if (checkedId == R.id.tab_rb_mix){

			/**
			 * 混合
			*/ 

			if (StringUtil.isEmpty(tag) || !"devicemaintain".equals(tag))
			{
				application.setDeviceGroupId(deviceGroupId);
				Intent intent = new Intent(SelectGroup.this, WirelessHome.class);
				intent.putExtra("groupName", deviceGroupName);

				intent.putExtra("groupstatus",FIXSTATUS);
				startActivity(intent);
			}
            
        }
        /**
         * 有线
         */
        else
        {
			if (StringUtil.isEmpty(tag) || !"devicemaintain".equals(tag))
			{
				application.setDeviceGroupId(deviceGroupId);
				Intent intent = new Intent(SelectGroup.this, WiredHome.class);
				intent.putExtra("groupName", deviceGroupName);
				startActivity(intent);
			}
            
        }
    }
    
    /**
     * 功能描述:返回intent数据
     */
    private void setIntentData()
    {
        // The caller receives the name under "group" and the id under "groupid" with RESULT_OK.
        Intent newintent = new Intent();
        newintent.putExtra("group", deviceGroupName);
        newintent.putExtra("groupid", deviceGroupId);
        setResult(Activity.RESULT_OK, newintent);
        finish();
    }
    
    
    @Override
    public void onCheckedChanged(RadioGroup group, int id)
    {
        // The tab is recorded before refiltering; if no response has arrived yet the cached list
        // is null and the no-data view is shown.
        checkedId = id;
        if (adapter!=null){
            adapter.setCurrentId(id);
        }
        initView(deviceGroupList);
    }

    @Override
    public void showLoadingView()
    {
    }

    @Override
    public void showContentView()
    {
    }

    @Override
    public void showNoDataView()
    {
    }

    @Override
    public void showErrorView()
    {
    }
    
    @Override
    public void onSwipeRefresh()
    {
        // Repeats the same request as onCreate; the presenter later calls initView and
        // finishRefresh.
        if (presenter != null)
        {
            presenter.getDeviceGroupList();
        }
    }

    @Override
    public void onSwipeLoad()
    {
    }

    @Override
    public void finishRefresh()
    {
        if (swipeRefreshLayout != null)
        {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public FragmentActivity getActivity()
    {
        return this;
    }

    @Override
    public void packageAuthoring(BaseResult result)
    {
        // A nonzero error code shows its message in a dialog; code "0" shows nothing here.
        if (!result.getErrcode().equals("0"))
        {
            showMessageDialog(GetResourcesUtil.getString(R.string.tips), result.getErrmsg(), 1);
        }
    }

    @Override
    public SelectGroupAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * Always returns the single final instance whose tenant id was set in doOnCreate.
     */
    @Override
    public DeviceGroupEntity getRequestEntity()
    {
        return requestEntity;
    }
}
