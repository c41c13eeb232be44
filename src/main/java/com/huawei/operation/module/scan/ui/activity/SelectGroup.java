/*
 * Lists device groups (sites), split into five type tabs, and returns the one the user taps.
 * onCreate picks the title from the server version, sizes the tabs, puts the stored tenant id into
 * the request entity and starts the presenter's load. initView caches the full list and shows only
 * the checked tab's groups. A tab change re-filters the cache without a reload, and
 * pull-to-refresh loads again. A tap returns the group name, id and type with RESULT_OK. The
 * presenter can also show a blocking MessageDialog through showMessageDialog.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.DeviceGroupBean;
import com.huawei.operation.module.scan.entity.DeviceGroupEntity;
import com.huawei.operation.module.scan.presenter.SelectGroupPresenter;
import com.huawei.operation.module.scan.ui.adapter.SelectGroupAdapter;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.module.scan.widget.OnRefreshListener;
import com.huawei.operation.module.scan.widget.SwipeRefreshLayout;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.mathutil.CollectionUtil;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.GetRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控页 -- 设备组/站点列表页面.
 * 
 */
public class SelectGroup extends BaseActivity implements ISelectGroupView, RadioGroup.OnCheckedChangeListener,
    AdapterView.OnItemClickListener,View.OnClickListener,OnRefreshListener{
    private TextView back;
    
    private RadioGroup radioGroup;
    
    private ListView listView;
    
    private SelectGroupAdapter adapter;
    
    private SelectGroupPresenter presenter;
    
    private String deviceGroupName;
    
    private String deviceGroupType;
    
    private String deviceGroupId;
    
    private SwipeRefreshLayout swipeRefreshLayout;

    private EditText deviceGroupSearch;
    
    /**
     * Starts on the AP tab, so the first initView shows AP groups.
     */
    private int checkedId = R.id.tab_rb_ap;
    
    private final DeviceGroupEntity requestEntity = new DeviceGroupEntity();

    /**
     * Last full list from the presenter; null until the first initView, and re-filtered on every
     * tab change.
     */
    private List<DeviceGroupBean> deviceGroupList;

    /**
     * Each tab is given screen width / 4.5 pixels, so the five tabs together are wider than the
     * screen; e.g. 1080 px gives 240 px per tab, 1200 px in all.
     */
    private static final double WEIGHT = 4.5;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectgroup_activity);
        back = (TextView) findViewById(R.id.title_bar_back);
        TextView titleView = (TextView) findViewById(R.id.titlebar_txt_title);
        back.setOnClickListener(this);
        // A version string containing this release marker selects the device-group title; any
        // other version uses the site title.
        if(DataManager.getInstance().getVersion().contains("V300R002C00")){
            titleView.setText(GetRes.getString(R.string.wlan_switchgroup));
        }else{
            titleView.setText(GetRes.getString(R.string.wlan_change_site));
        }
         
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenwidth = dm.widthPixels;
        int width = MathUtils.mathFloor(screenwidth / WEIGHT);
        
        RadioButton btnAp = (RadioButton) findViewById(R.id.tab_rb_ap);
        RadioGroup.LayoutParams paraAp = (RadioGroup.LayoutParams) btnAp.getLayoutParams();
        paraAp.width = width;
        btnAp.setLayoutParams(paraAp);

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
        radioGroup = (RadioGroup) findViewById(R.id.tab_rg_menu);
        radioGroup.setOnCheckedChangeListener(this);

        listView = (ListView) findViewById(R.id.group_ListView);
        listView.setOnItemClickListener(this);
        adapter = new SelectGroupAdapter(this);
        listView.setAdapter(adapter);

        // The tenant id comes from the "share_data" preferences under "TenantId", empty when
        // absent; it must be set before the load below reads the entity.
        requestEntity.setTenantId(SharedPreferencesUtil
            .getInstance(SelectGroup.this, "share_data").getString("TenantId", ""));
        presenter = new SelectGroupPresenter(this);
        // The load starts before swipeRefreshLayout is assigned, which is why finishRefresh checks
        // it for null.
        presenter.getDeviceGroupList();


        swipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.monitor_selectgroup_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only a pull from the top triggers a refresh; onSwipeLoad does nothing.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        deviceGroupSearch = (EditText)findViewById(R.id.select_group_search);
        deviceGroupSearch.setOnClickListener(this);
        deviceGroupSearch.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
                    adapter.getFilter().filter(s);   //根据搜索框中的内容过滤  
            }  
              
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
              
            }  
              
            @Override  
            public void afterTextChanged(Editable s) {  
              
            }  
        });
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    
    @Override
    public void initView(List<DeviceGroupBean> datas) {
        deviceGroupList = datas;
        
        // Filtering by checkedId also sets deviceGroupType as a side effect, which setIntentData
        // later returns.
        List<DeviceGroupBean> dataList = getDataByGroupType(datas, checkedId);

        if (adapter != null) {
            // A null list, or one with no group of the current tab's type, shows the no-data
            // state.
            if (datas == null || CollectionUtil.isEmpty(dataList)) {
                adapter.loadNoData();
            } else {
                // The total size is the count of all groups, while the adapter's data is only this
                // tab's groups.
                adapter.setTotalSize(datas.size());
                adapter.setDatas(dataList);
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 返回设备组的数据.
     * 
     * @param datas
     *            全部数据
     * @param id
     *            id
     * @return List<DeviceGroupBean>
     */
    private List<DeviceGroupBean> getDataByGroupType(List<DeviceGroupBean> datas, int id) {
        List<DeviceGroupBean> result = new ArrayList<DeviceGroupBean>(16);
        
        // An id that matches no tab leaves the type at "AP".
        deviceGroupType = "AP";
        switch (id) {
            case R.id.tab_rb_ap:
                deviceGroupType = "AP";
                break;
            case R.id.tab_rb_commonar:
                deviceGroupType = "AR";
                break;
            case R.id.tab_rb_switch:
                deviceGroupType = "LSW";
                break;
            case R.id.tab_rb_firewall:
                deviceGroupType = "FW";
                break;
            case R.id.tab_rb_mix:
                deviceGroupType = "MIX";
                break;
            default:
                break;
        }
        
        if (!CollectionUtil.isEmpty(datas)) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                DeviceGroupBean deviceGroupBean = datas.get(i);
                // The MIX tab collects every group whose type is not one of the four named types,
                // such as "MIX", null or any other value.
                if ("MIX".equals(deviceGroupType)) {
                    if (mixGroup(deviceGroupBean.getGroupType())) {
                        result.add(deviceGroupBean);
                    }
                } else {
                    // A group with a null type is not shown on any tab except MIX.
                    if (deviceGroupType.equals(deviceGroupBean.getGroupType())) {
                        result.add(deviceGroupBean);
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * 混合设备组判断.
     * 
     * @param deiveGroup
     *            String
     * @return boolean
     */
    private boolean mixGroup(String deiveGroup) {
        // The local is true for the four named types and the method returns its negation: "AR"
        // gives false, null gives true.
        Boolean isMixGroup = false;
        if ("AP".equals(deiveGroup) || "LSW".equals(deiveGroup) || "AR".equals(deiveGroup)
            || "FW".equals(deiveGroup)) {
            isMixGroup = true;
        }
        return !isMixGroup;
    }
    
    @Override
    public void onClick(View view) {
        if ((view.getId() == R.id.title_bar_back) && !ClickUtil.isFastDoubleClick()) {
            finish();
        }
        if (view.getId() == R.id.select_group_search) {
            deviceGroupSearch.getText().clear();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        if (adapter != null) {
            deviceGroupName = adapter.getDatas().get(position).getName();
            deviceGroupId = adapter.getDatas().get(position).getDeviceGroupId();
            // A group with a null or empty id ignores the tap and the activity stays open.
            if ((null == deviceGroupId) || (deviceGroupId.equals(""))) {
                return;
            }
        }
        // With a null adapter, the result is still sent, carrying the previous field values.
        setIntentData();
    }
    
    private void setIntentData() {
        Intent newintent = new Intent();
        newintent.putExtra("group", deviceGroupName);
        newintent.putExtra("groupid", deviceGroupId);
        newintent.putExtra("groupType", deviceGroupType);
        // groupType is the type of the last tab that was filtered, which is the tab currently
        // checked.
        setResult(RESULT_OK, newintent);
        finish();
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // The new id must be stored before initView, which filters by checkedId.
        checkedId = id;
        if (adapter != null) {
            adapter.setCurrentId(id);
        }
        // Re-filters the cached list; before the first load it is null, so no-data is shown.
        initView(deviceGroupList);
    }
    
    @Override
    public void finishRefresh() {
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    @Override
    public void onSwipeLoad() {
        
    }
    
    @Override
    public FragmentActivity getActivity() {
        return this;
    }
    
    @Override
    public DeviceGroupEntity getRequestEntity() {
        return requestEntity;
    }

    @Override
    public void onSwipeRefresh() {
        if(presenter!=null){
            // Reloads the whole list; the presenter is expected to call finishRefresh to stop the
            // spinner.
            presenter.getDeviceGroupList();
        }
    }
    
    @Override
    public void showMessageDialog(String title, String msg, int type) {
        MessageDialog diaglog = new MessageDialog(this, title, msg, type);
        // Blocks in MessageDialog's nested loop until the user dismisses it.
        diaglog.show();
    }

    @Override
    public SelectGroupAdapter getAdapter(){
        return adapter;
    }

}
