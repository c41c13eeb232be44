/*
 * Lets the user search a device list handed in through the "devicesList" intent extra, showing
 * saved search history while the box is empty and matching devices once text is typed. SearchView
 * callbacks drive the switch: blank input rebuilds the history panel, other input filters devices
 * by name into the result panel. Tapping a history entry fills the box and reruns the filter.
 * Tapping a result saves the typed keyword and opens DeviceDetail with that device. All history
 * reads, adds and deletes use search type 1 through DbSearchHandle.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.host.service.SearchViewListener;
import com.huawei.operation.module.host.ui.view.SearchView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.statisticsutil.SearchStrUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *设备搜索
 */
public class SearchDeviceActivity
        extends BaseActivity
        implements SearchViewListener, View.OnClickListener
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private SearchView searchView;
    private LinearLayout historyLayout;
    private LinearLayout historyContentLayout;
    private TextView clearTxt;
    private LinearLayout resultLayout;
    private LinearLayout resultContentLayout;
    private EditText editEdt;
    /**
     * Handles history records of type 1; created in onCreate before any listener is registered, so
     * click handlers can rely on it.
     */
    private DbSearchHandle mDbHandle = null;
    private LayoutInflater inflater;
    private ImageView backImg;
    /**
     * Replaced by the intent extra in initBean and becomes null when that extra is absent;
     * searchColorLay treats null like an empty list.
     */
    private List<DeviceDetailBean> devicesList = new ArrayList<DeviceDetailBean>();
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        mDbHandle = new DbSearchHandle(this);
        inflater = LayoutInflater.from(this);
        initBean();
        findView();
    }
    
    private void initBean()
    {
        // When the extra is missing the list is null, and the log below reports a count of 0.
        devicesList = (List<DeviceDetailBean>)getIntent().getSerializableExtra("devicesList");
        int size=0;
        if(devicesList != null){
        	size=devicesList.size();
        }
        LOGGER.log("info", SearchDeviceActivity.class.getName(), "get device's count"+size);
    }
    
    private void findView()
    {
        searchView = (SearchView)findViewById(R.id.device_search_layout);
        backImg = (ImageView)findViewById(R.id.backbtn);
        editEdt = (EditText)findViewById(R.id.search_et_input);
        historyLayout = (LinearLayout)findViewById(R.id.device_search_history_layout);
        historyContentLayout = (LinearLayout)findViewById(R.id.device_search_history_content);
        clearTxt = (TextView)findViewById(R.id.device_search_history_clear);
        resultLayout = (LinearLayout)findViewById(R.id.device_search_result_layout);
        resultContentLayout = (LinearLayout)findViewById(R.id.device_search_result_content);
        searchView.setHint(R.string.wlan_device_name_search_hint);
        searchView.setSearchViewListener(this);
        backImg.setOnClickListener(this);
        clearTxt.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        // Clearing history deletes every type-1 record, shows the empty placeholder in place of
        // the old rows, and hides the clear link because nothing is left to clear.
        switch (v.getId())
        {
            case R.id.device_search_history_clear:
                mDbHandle.deleteSearchHistory(1);
                historyContentLayout.removeAllViews();
                LinearLayout emptyResult = (LinearLayout)inflater.inflate(R.layout.item_empty_result_layout,
                        null);
                historyContentLayout.addView(emptyResult);
                clearTxt.setVisibility(View.GONE);
                break;
            case R.id.backbtn:
                finish();
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onRefreshAutoComplete(String text)
    {
        // Only the emptiness check uses the trimmed text; the filter gets the raw text, so " ap"
        // matches only names containing " ap" with its leading space.
        if (!StringUtils.isEmpty(text.trim()))
        {
            searchColorLay(text);
        }
        else
        {
            initHistoryList();
        }
    }
    
    private void initHistoryList()
    {
        // The clear link starts hidden and is shown only when at least one history entry exists; a
        // null history list leaves the panel blank with no placeholder.
        historyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        clearTxt.setVisibility(View.GONE);
        historyContentLayout.removeAllViews();
        List<SearchHistoryEntity> tempList = getHistoryData(1);
        if (tempList != null)
        {
            if (tempList.isEmpty())
            {
                LinearLayout emptyResult = (LinearLayout)inflater.inflate(R.layout.item_empty_result_layout,
                        null);
                historyContentLayout.addView(emptyResult);
            }
            else
            {
                clearTxt.setVisibility(View.VISIBLE);
                int size = tempList.size();
                for (int i = 0; i < size; i++)
                {
                    SearchHistoryEntity entity = tempList.get(i);
                    LinearLayout rootLayout = (LinearLayout)inflater.inflate(R.layout.item_search_history,
                            null);
                    TextView title = (TextView)rootLayout.findViewById(R.id.txt);
                    title.setText(entity.getmHistoryStr().trim());
                    historyContentLayout.addView(rootLayout);
                    // The trimmed history string becomes the keyword that a tap on this row
                    // searches for.
                    clickEvent(rootLayout, entity.getmHistoryStr().trim());
                }
            }
        }
        
    }
    
    private void clickEvent(LinearLayout rootLayout, final String keyword)
    {
        rootLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Focus moves to the search view before the text is set, so the box shows the
                // chosen keyword ready for editing.
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
                searchView.requestFocusFromTouch();
                editEdt.setText(keyword);
                searchColorLay(keyword);
                // The keyword is saved only when no stored entry equals it after trimming, so
                // repeated taps add no duplicates.
                if (!isHistory(keyword))
                {
                    SearchHistoryEntity searchEntity = new SearchHistoryEntity(1,keyword);
                    mDbHandle.addSearchHistory(searchEntity);
                }
            }
        });
    }
    
    private void searchColorLay(String text)
    {
        resultLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        // Rows from the previous search are removed first; otherwise results from each keystroke
        // would pile up.
        resultContentLayout.removeAllViews();
        if (devicesList != null && !devicesList.isEmpty())
        {
            List<DeviceDetailBean> resultList = containEquipment(text, devicesList);
            if (resultList.isEmpty())
            {
                LinearLayout noResultLayout = (LinearLayout)inflater.inflate(R.layout.item_empty_result_layout,
                        null);
                resultContentLayout.addView(noResultLayout);
            }
            else
            {
                int size = resultList.size();
                for (int i = 0; i < size; i++)
                {
                    LinearLayout tempLayout = initDeviceLayout(resultList.get(i), inflater, text);
                    resultContentLayout.addView(tempLayout);
                }
            }
            
        }
        else
        {
            LinearLayout noResultLayout = (LinearLayout)inflater.inflate(R.layout.item_empty_result_layout,
                    null);
            resultContentLayout.addView(noResultLayout);
        }
    }
    
    /**
     * Keeps the devices whose name contains the text, in input order, using case-sensitive
     * String.contains: "AP" matches "AP-01" but not "ap-01". The capacity of 16 only sizes the
     * list.
     */
    private List<DeviceDetailBean> containEquipment(String text, List<DeviceDetailBean> allDevices)
    {
        List<DeviceDetailBean> list = new ArrayList<DeviceDetailBean>(16);
        int size = allDevices.size();
        for (int i = 0; i < size; i++)
        {
            DeviceDetailBean entity = allDevices.get(i);
            if (entity.getDeviceName().contains(text))
            {
                list.add(entity);
            }
        }
        return list;
    }
    
    /**
     * Left empty: results already refresh on every text change through onRefreshAutoComplete.
     */
    @Override
    public void onSearch(String text)
    {
    }
    
    @Override
    public void onEditInput()
    {
        initHistoryList();
    }
    
    @Override
    public void onRecorde()
    {
    }
    
    /**
     * Compares the trimmed keyword with each trimmed stored entry and stops at the first match; a
     * null history list counts as no match.
     */
    private boolean isHistory(String keyword)
    {
        List<SearchHistoryEntity> searchList = mDbHandle.searchHistories(1);
        String historyStr;
        if (searchList != null)
        {
            int lenght = searchList.size();
            for (int i = 0; i < lenght; i++)
            {
                historyStr = searchList.get(i).getmHistoryStr();
                if (keyword.trim().equals(historyStr.trim()))
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    /**
     * 设置设备布局
     */
    public LinearLayout initDeviceLayout(final DeviceDetailBean result, LayoutInflater inflater, String keyword)
    {
        // Each row shows a status icon, the user count and the name; the name is highlighted by
        // SearchStrUtil.counStr when it returns a span, otherwise shown plain.
        LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.monitor_aplist_item,
                null);
        TextView nameTxt = (TextView)itemLayout.findViewById(R.id.terminalname);
        TextView memoryrate = (TextView)itemLayout.findViewById(R.id.memoryrate);
        String name = result.getDeviceName();
        setDrawbleLeftColor(nameTxt, result);
        memoryrate.setText(Long.toString(result.getUserNum()));
        SpannableString nameSpan = SearchStrUtil.counStr(name, keyword);
        if (null != nameSpan)
        {
            nameTxt.setText(nameSpan);
        }
        else
        {
            nameTxt.setText(name);
        }
        itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                chooseDevice(result);
            }
        });
        return itemLayout;
    }
    
    /**
     * Status 0 to 4 each picks one icon; any other status leaves the name with no icon. setBounds
     * is needed because setCompoundDrawables draws with the bounds already set on the drawable,
     * and a drawable without bounds is not shown.
     */
    private void setDrawbleLeftColor(TextView name, DeviceDetailBean deviceDetailBean)
    {
        switch (deviceDetailBean.getStatus())
        {
            case 0:
            	Drawable navup0 = GetResourcesUtil.getDrawable(R.drawable.device_status_normal);
                navup0.setBounds(0, 0, navup0.getMinimumWidth(),
                		navup0.getMinimumHeight());
                name.setCompoundDrawables(navup0, null, null, null);
                break;
            case 1:
            	Drawable navup1 = GetResourcesUtil.getDrawable(R.drawable.device_status_tips);
                navup1.setBounds(0, 0, navup1.getMinimumWidth(),
                		navup1.getMinimumHeight());
                name.setCompoundDrawables(navup1, null, null, null);
                break;
            case 2:
            	Drawable navup2 = GetResourcesUtil.getDrawable(R.drawable.abnormalstatus);
                navup2.setBounds(0, 0, navup2.getMinimumWidth(),
                		navup2.getMinimumHeight());
                name.setCompoundDrawables(navup2, null, null, null);
                break;
            case 3:
            	Drawable navup3 = GetResourcesUtil.getDrawable(R.drawable.device_status_offline);
                navup3.setBounds(0, 0, navup3.getMinimumWidth(),
                		navup3.getMinimumHeight());
                name.setCompoundDrawables(navup3, null, null, null);
                break;
            case 4:
            	Drawable navup4 = GetResourcesUtil.getDrawable(R.drawable.device_status_unregister);
                navup4.setBounds(0, 0, navup4.getMinimumWidth(),
                		navup4.getMinimumHeight());
                name.setCompoundDrawables(navup4, null, null, null);
                break;
            default:
                break;
        }
    }
    
    public void chooseDevice(DeviceDetailBean entity)
    {
        // The keyword is taken from the edit box at tap time, trimmed, so the saved entry matches
        // what isHistory compares against.
        String keyword = editEdt.getText().toString().trim();
        if (!isHistory(keyword))
        {
            SearchHistoryEntity searchEntity = new SearchHistoryEntity(1,
                    keyword);
            mDbHandle.addSearchHistory(searchEntity);
        }
        Intent intentDeviceDetail = new Intent(this, DeviceDetail.class);
        Bundle bundleDeviceDetail = new Bundle();
        bundleDeviceDetail.putSerializable("preDeviceDetail", entity);
        intentDeviceDetail.putExtras(bundleDeviceDetail);
        startActivity(intentDeviceDetail);
        // The activity finishes after starting DeviceDetail, so going back from the detail screen
        // skips the search screen.
        finish();
    }
    
    /**
     * Reads history through its own DbSearchHandle rather than mDbHandle; a null result is passed
     * on unchanged and initHistoryList checks for it.
     */
    private List<SearchHistoryEntity> getHistoryData(int searchTye)
    {
        DbSearchHandle dbHandle = new DbSearchHandle(this);
        List<SearchHistoryEntity> tempList= dbHandle.searchHistories(searchTye);
        if(tempList== null)
        {
            tempList = null;
        }
        return tempList;
    }
}
