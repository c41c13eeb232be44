/*
 * Lets the user pick a bind name for a device group and returns it to the caller. onCreate wires
 * the views, stores the "groupid" extra in the request entity and asks the presenter to load
 * names. The presenter reports back through initView, which keeps only beans with no ESN and hands
 * them to the adapter. Text typed in the search box filters the adapter. Tapping a row returns its
 * name and id with result code 1 and closes the activity.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.BindNameBean;
import com.huawei.operation.module.scan.entity.DeviceNameListEntity;
import com.huawei.operation.module.scan.presenter.SelectBindNamePresenter;
import com.huawei.operation.module.scan.ui.adapter.SelectBindNameAdapter;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.util.mathutil.CollectionUtil;
import com.huawei.operation.util.stringutil.GetRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reads the request through getBindNameEntity and
 * delivers results to initView.
 */
public class SelectBindName extends BaseActivity implements ISelectBindNameView,
    AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView back;
    
    private ListView listView;
    
    private SelectBindNameAdapter adapter;
    
    private SelectBindNamePresenter presenter;
    
    private String deviceName;
    
    private String deviceID;
  
    private EditText deviceNameSearch;
    
    /**
     * Holds the beans that passed the ESN check in initView; the adapter is given this same list.
     */
    private List<BindNameBean> deviceNameList = new ArrayList<BindNameBean>();
    
    /**
     * Created once and shared with the presenter through getBindNameEntity, so values set here are
     * what the request sends.
     */
    private final DeviceNameListEntity requestEntity = new DeviceNameListEntity();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selsectbindname_activity);
        back = (TextView) findViewById(R.id.title_bar_back);
        TextView titleView = (TextView) findViewById(R.id.titlebar_txt_title);
        back.setOnClickListener(this);
        titleView.setText(GetRes.getString(R.string.wlan_bind_name));

        listView = (ListView) findViewById(R.id.name_ListView);
        listView.setOnItemClickListener(this);
        adapter = new SelectBindNameAdapter(this);
        listView.setAdapter(adapter);

        presenter = new SelectBindNamePresenter(this);
        // The group id is set before the request starts: the request reads it on its own thread.
        requestEntity.setDeviceGroupId(getIntent().getStringExtra("groupid"));
        // The request starts here; its results come back through initView.
        presenter.getBindNameList();

        deviceNameSearch = (EditText)findViewById(R.id.select_name_search);
        // A tap on the search box clears its text (see onClick), which fires the watcher with
        // empty text.
        deviceNameSearch.setOnClickListener(this);
        deviceNameSearch.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
                    // Each change re-filters with the whole current text, not just the typed
                    // characters.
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        if (adapter != null) {
            // The position is looked up in adapter.getDatas(); if the adapter is null, name and id
            // keep their previous values but a result is still sent.
            deviceName = adapter.getDatas().get(position).getName();
            deviceID = adapter.getDatas().get(position).getId();
        }
        setIntentData();
    }
    
    @Override
    public void onClick(View view) {
        // Back finishes only when ClickUtil does not report a fast double click.
        if ((view.getId() == R.id.title_bar_back) && !ClickUtil.isFastDoubleClick()) {
            finish();
        }
        if (view.getId() == R.id.select_name_search) {
            deviceNameSearch.getText().clear();
        }
    }
    
    @Override
    public BaseActivity getCurrenActivity() {
        return this;
    }
    
    @Override
    public void initView(List<BindNameBean> datas) {
        // Example: beans with ESN null, "" and "ABC" leave the first two in deviceNameList.
        if (!CollectionUtil.isEmpty(datas)) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (null == datas.get(i).getEsn() || datas.get(i).getEsn().isEmpty()) {
                    deviceNameList.add(datas.get(i));
                }
            }
        }
        
        if (adapter != null) {
            // A null response, or no bean without an ESN, shows the adapter's no-data state.
            if (datas == null || CollectionUtil.isEmpty(deviceNameList)) {
                adapter.loadNoData();
            } else {
                adapter.setTotalSize(deviceNameList.size());
                adapter.setDatas(deviceNameList);
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public DeviceNameListEntity getBindNameEntity() {
        return requestEntity;
    }
    
  
    private void setIntentData() {
        Intent newintent = new Intent();
        newintent.putExtra("name", deviceName);
        newintent.putExtra("deviceID", deviceID);
        // Uses result code 1, not RESULT_OK, so the caller must check for 1.
        setResult(1, newintent);
        finish();
    }
}
