/*
 * Shows one wired device's details and its latest alarms, with pull-to-refresh and buttons to the
 * alarm, port, tools, location and maintenance screens. The device arrives as a serialized
 * DeviceDetailBean under one of three intent extras, or as a bare ESN under DeviceSn. The ESN is
 * copied into an alarm search bean and a detail search bean, and a DeviceDetailPresenter built
 * with this activity as its IDeviceDetailView runs the queries. setDetailData renders a bean and
 * keeps deviceDetailBean, deviceId and the alarm request in step. Result handlers edit
 * deviceDetailBean, doOnResume reads its ESN, and outgoing screens receive it.
 */
package com.huawei.operation.monitor.wired.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.TimeUtil;
import com.huawei.campus.mobile.common.util.TrafficFormatManager;
import com.huawei.campus.mobile.widget.expand.ExpandableLayout;
import com.huawei.campus.mobile.widget.expand.OnExpandListener;
import com.huawei.campus.mobile.widget.listviewforscrollview.ListViewForScrollView;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.presenter.DeviceDetailPresenter;
import com.huawei.operation.monitor.common.view.activity.DeviceAlarmList;
import com.huawei.operation.monitor.common.view.activity.DeviceLocation;
import com.huawei.operation.monitor.common.view.activity.DeviceMaintenance;
import com.huawei.operation.monitor.common.view.activity.IDeviceDetailView;
import com.huawei.operation.monitor.common.view.activity.PortList;
import com.huawei.operation.monitor.common.view.activity.Tools;
import com.huawei.operation.monitor.common.view.adapter.DetailAlarmAdapter;
import com.huawei.operation.monitor.common.view.fragment.OnAlarmCleanListener;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * wired device detail page content.
 */
public class WiredDeviceDetail extends BaseActivity implements OnExpandListener, IDeviceDetailView, OnRefreshListener,
        OnAlarmCleanListener
{
    /**
     * Start index of the startup time separator
     */
    private static final int STARTUP_TIME_STR_TEN = 10;
    
    /**
     * End index of the startup time separator
     */
    private static final int STARTUP_TIME_STR_ELEVEN = 11;
    
    /**
     * Length of the displayed startup time
     */
    private static final int STARTUP_TIME_STR_TWENTY = 20;
    
    /**
     * Maintenance request and result code
     */
    private static final int REQUEST_MAINTENANCE_CODE = 100;
    
    /**
     * Two spaces string
     */
    private static final String EMPTY_TWO = "  ";
    
    /**
     * Zero position start index
     */
    private static final int STARTUP_TIME_STR_ZERO = 0;
    
    /**
     * Building extra key
     */
    private static final String BUILDING = "building";
    
    /**
     * Floor extra key
     */
    private static final String FLOOR = "floor";
    
    /**
     * Device MAC extra key
     */
    private static final String DEVICEMAC = "devicemac";
    
    /**
     * Device Detail Presenter
     */
    private DeviceDetailPresenter presenter;
    
    /**
     * Swipe Refresh Layout
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * Alarm List
     */
    private ListViewForScrollView listView;
    
    /**
     * Alarm Adapter
     */
    private DetailAlarmAdapter adapter;
    
    /**
     * Alarm Entity
     */
    private final AlarmRequestEntity alarmSearchBean = new AlarmRequestEntity();
    
    /**
     * Device Detail Entity
     */
    private final DeviceDetailEntity deviceDetailSearchBean = new DeviceDetailEntity();
    
    /**
     * Device ESN
     */
    private String esn;
    
    /**
     * Device Detail Bean
     */
    private DeviceDetailBean deviceDetailBean;

    /**
     * Device ID
     */
    private String deviceId = "";
    
    // device name
    private TextView nameText;
    
    // device type
    private TextView neTypeText;
    
    // device description
    private TextView descriptionText;
    
    // device ESN
    private TextView esnText;
    
    // device mac
    private TextView macText;
    
    // device publicip
    private TextView publicipText;
    
    // device version
    private TextView versionText;
    
    // device group
    private TextView groupText;
    
    // device starttime
    private TextView starttimeText;
    
    // device runtime
    private TextView runtimeText;
    
    // device total flow
    private TextView totalFlowText;
    
    // device up flow
    private TextView upFlowText;
    
    // device down flow
    private TextView downFlowText;
    
    // device cpu use rate
    private TextView cpuuseText;
    
    // device memory use rate
    private TextView memoryText;
    
    // device disk use rate
    private TextView cduseText;
    
    // Topline View
    private View topLineView;
    
    @Override
    protected void doOnCreate(final Bundle savedInstanceState)
    {
        insert(true);
        setContentView(R.layout.activity_devicedetail_wired);
        
        // Hides the title bar's switch icon and drop-down text, then shows the search icon with
        // the edit drawable.
        dismissView(R.id.monitor_layout_imageViewSwitch, R.id.monitor_layout_textView_down);
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setText(R.string.device_detail_header_wired);
        title.setVisibility(View.VISIBLE);
        ImageView searchBtn = (ImageView) getViewById(R.id.monitor_layout_imageViewSearch);
        searchBtn.setImageResource(R.drawable.device_detail_edit_ic);
        ImageView locationBtn = (ImageView) getViewById(R.id.monitor_layout_imageView_location);
        locationBtn.setVisibility(View.VISIBLE);
        topLineView = (View) getViewById(R.id.wired_device_detail_topline);
        // Text views are bound before onNewIntent below, because setDetailData writes into them as
        // soon as a bean is found in the launch intent.
        initTextView();
        Intent intent = getIntent();
        if (intent != null)
        {
            // The launch intent goes through the same extra handling as later intents, so a bean
            // passed by the previous screen is shown at once.
            onNewIntent(intent);
        }
        String alarmEsn = getIntent().getStringExtra("DeviceSn");
        
        // A DeviceSn extra wins over the bean's ESN. With neither, esn stays null and the first
        // queries carry no device ESN.
        if (alarmEsn != null)
        {
            esn = alarmEsn;
        }
        else if(deviceDetailBean != null)
        {
            esn = deviceDetailBean.getEsn();
        }
        // The adapter reports clean requests back to this activity through onAlarmClean.
        adapter = new DetailAlarmAdapter(this);
        adapter.setOnAlarmCleanListener(this);
        listView = (ListViewForScrollView) getViewById(R.id.devicedetail_alarm_view_wired);
        listView.setAdapter(adapter);
        
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_devicedetail_wired);
        // Only pull-down refresh is enabled; onSwipeLoad clears any loading state straight away.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        swipeRefreshLayout.setOnRefreshListener(this);
        
        // Both search beans get the ESN before initView starts the presenter's queries. The alarm
        // request asks for a page of three items and sets type 2, the same values setDetailData
        // uses.
        alarmSearchBean.setDeviceEsn(esn);
        alarmSearchBean.setPageSize(3);
        alarmSearchBean.setType(2);
        deviceDetailSearchBean.setDeviceEsn(esn);
        
        setOnClickListener(R.id.monitor_layout_imageViewBack, R.id.monitor_device_location, R.id.monitor_device_ssid,
                R.id.monitor_device_radio, R.id.device_detail_terminal_wired, R.id.alarm_more, R.id.monitor_device_tools, R.id.monitor_layout_imageView_location);
        initView();
        setTargetClass(LoginActivity.class);
    }
    
    @Override
    protected void doInitScreen()
    {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    
    /**
     * onNewIntent
     *
     * @param intent Intent
     */
    @Override
    public void onNewIntent(final Intent intent)
    {
        // The three extras are checked in this order, and only the first one present is used. An
        // intent with none of them is not stored, so getIntent keeps returning the earlier intent.
        if (intent.hasExtra("preDeviceDetail"))
        {
            setIntent(intent);
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("preDeviceDetail");
            if (deviceDetailBean != null)
            {
                setDetailData(deviceDetailBean);
            }
        }
        else if (intent.hasExtra("locationDeviceDetail"))
        {
            setIntent(intent);
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("locationDeviceDetail");
            if (deviceDetailBean != null)
            {
                setDetailData(deviceDetailBean);
            }
        }
        else if (intent.hasExtra("newDeviceESNStr"))
        {
            setIntent(intent);
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("newDeviceESNStr");
            if (deviceDetailBean != null)
            {
                setDetailData(deviceDetailBean);
            }
        }
    }
    
    /**
     * get TextView
     */
    private void initTextView()
    {
        nameText = (TextView) getViewById(R.id.device_detail_name_wired);
        neTypeText = (TextView) getViewById(R.id.device_detail_netype_wired);
        descriptionText = (TextView) getViewById(R.id.device_detail_description_wired);
        esnText = (TextView) getViewById(R.id.device_detail_esn);
        macText = (TextView) getViewById(R.id.device_detail_mac);
        publicipText = (TextView) getViewById(R.id.device_detail_publicip);
        versionText = (TextView) getViewById(R.id.device_detail_version);
        groupText = (TextView) getViewById(R.id.device_detail_group);
        starttimeText = (TextView) getViewById(R.id.device_detail_starttime);
        runtimeText = (TextView) getViewById(R.id.device_detail_runtime);
        totalFlowText = (TextView) getViewById(R.id.device_detail_totalflow_wired);
        upFlowText = (TextView) getViewById(R.id.device_detail_upflow);
        downFlowText = (TextView) getViewById(R.id.device_detail_downflow);
        cpuuseText = (TextView) getViewById(R.id.device_detail_cpu_utilization);
        memoryText = (TextView) getViewById(R.id.device_detail_ram_utilization);
        cduseText = (TextView) getViewById(R.id.device_detail_cd_utilization);
    }
    
    @Override
    protected void doOnResume()
    {
        // Nothing is refreshed until a detail bean is known. After that, every resume, including
        // the one that follows onActivityResult, takes the ESN from the current bean and
        // re-queries details and alarms.
        if (deviceDetailBean == null || deviceDetailSearchBean == null || presenter == null)
        {
            return;
        }
        esn = deviceDetailBean.getEsn();
        deviceDetailSearchBean.setDeviceEsn(esn);
        presenter.queryDetailData();
        presenter.queryAlarmList();
    }
    
    
    /**
     * init device and alarm info
     */
    private void initView()
    {
        // The presenter gets this activity as its view, whose getters expose the search beans and
        // the alarm adapter. Both queries start right away, before the first resume.
        presenter = new DeviceDetailPresenter(this);
        presenter.queryAlarmList();
        presenter.queryDetailData();
    }
    
    /**
     * click
     *
     * @param view View
     */
    @Override
    protected void doOnClick(final View view)
    {
        int viewId = view.getId();
        switch (viewId)
        {
            case R.id.alarm_more:
                
                Intent intentAlarm = new Intent(this, DeviceAlarmList.class);
                // Alarms are listed for the current ESN, which is null if neither a DeviceSn extra
                // nor a bean was present.
                intentAlarm.putExtra("device_esn", esn);
                startActivity(intentAlarm);
                
                break;
            
            case R.id.monitor_device_location:
                switchDeviceLocation();
                break;
            
            case R.id.monitor_device_tools:
                Intent detailBeanIntent = new Intent(this, Tools.class);
                // Passes the current bean, which may still be null if no detail has loaded yet.
                detailBeanIntent.putExtra("preDeviceDetail", deviceDetailBean);
                // A non-negative request code, so the tools screen delivers its result back here.
                startActivityForResult(detailBeanIntent, 0);
                
                break;
            
            case R.id.device_detail_terminal_wired:
                Intent intentPort = new Intent(this, PortList.class);
                // deviceId stays empty until setDetailData has run at least once.
                intentPort.putExtra("deviceId", deviceId);
                startActivity(intentPort);
                break;
            
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            // This title-bar icon opens the maintenance screen with the current bean.
            case R.id.monitor_layout_imageView_location:
                Intent maintenanceIntent = new Intent(this, DeviceMaintenance.class);
                maintenanceIntent.putExtra("preDeviceDetail", deviceDetailBean);
                // onActivityResult compares the result code with this same value, then reads the
                // new bean from the newDeviceESNStr extra.
                startActivityForResult(maintenanceIntent, REQUEST_MAINTENANCE_CODE);
        	    break;
            default:
                break;
        }
    }

    private void switchDeviceLocation(){
        // Without a loaded bean the tap does nothing. The ESN comes from the detail search bean,
        // while group, building, floor and MAC come from the bean.
        if (deviceDetailSearchBean == null || deviceDetailBean == null)
        {
            return;
        }
    	Intent intent = new Intent(this, DeviceLocation.class);
        intent.putExtra("DeviceSn", deviceDetailSearchBean.getDeviceEsn());
        intent.putExtra("deviceGroupId", deviceDetailBean.getDeviceGroupId());
        intent.putExtra(BUILDING, deviceDetailBean.getBuilding());
        intent.putExtra(FLOOR, deviceDetailBean.getFloor());
        intent.putExtra(DEVICEMAC, deviceDetailBean.getMac());
        startActivity(intent);
    }
    
    /**
     * Expand Layout
     *
     * @param expandLayout ExpandableLayout  expandLayout
     * @param headerView View
     * @param contentView View
     */
    @Override
    public void onOpen(final ExpandableLayout expandLayout, final View headerView, final View contentView)
    {
        // Only a Button header gets the collapse label; other header views are left as they are.
        if (headerView instanceof Button)
        {
            ((Button) headerView).setText(R.string.device_detail_collapse);
        }
    }
    
    /**
     * Close Expand Layout
     *
     * @param expandLayout ExpandableLayout  expandLayout
     * @param headerView View
     * @param contentView View
     */
    @Override
    public void onClose(final ExpandableLayout expandLayout, final View headerView, final View contentView)
    {
        // Mirrors onOpen, restoring the expand label.
        if (headerView instanceof Button)
        {
            ((Button) headerView).setText(R.string.device_detail_expand);
        }
    }
    
    /**
     * set Device Detail Data
     *
     * @param data data
     */
    @Override
    public void setDetailData(final DeviceDetailBean data)
    {
        // A null bean is ignored, so the screen keeps showing the previous device.
        if (data == null)
        {
            return;
        }
        // The bean is stored before anything else, so the click handlers, switchDeviceLocation and
        // onActivityResult work on the newest data.
        deviceDetailBean = data;
        
        setStatusImg(deviceDetailBean);
        nameText.setText(data.getDeviceName());
        neTypeText.setText(data.getType());
        descriptionText.setText(data.getDescription());
        esnText.setText(data.getEsn());
        macText.setText(data.getMac());
        publicipText.setText(data.getIp());
        versionText.setText(data.getVersion());
        groupText.setText(data.getDeviceGroupName());
        
        String startUpTimeStr = data.getStartupTime();
        getStartUpTime(startUpTimeStr);
        
        String runTimeStr = data.getRunTime();
        getRunTime(runTimeStr);
        // Flow values are whole-number strings that TrafficFormatManager formats. An empty value
        // shows blank text, while a non-numeric one makes Long.parseLong throw
        // NumberFormatException.
        totalFlowText.setText(StringUtil.isEmpty(data.getTotalFlow()) ? "" : TrafficFormatManager.getTrafficFormattedValue(Long
                .parseLong(data.getTotalFlow())));
        
        upFlowText.setText(StringUtil.isEmpty(data.getUpFlow()) ? "" : TrafficFormatManager.getTrafficFormattedValue(Long
                .parseLong(data.getUpFlow())));
        
        downFlowText.setText(StringUtil.isEmpty(data.getDownFlow()) ? "" : TrafficFormatManager.getTrafficFormattedValue(Long
                .parseLong(data.getDownFlow())));
        
        // Ratios are shown with a percent sign appended, so 37 becomes "37%"; a null ratio shows
        // blank text.
        cpuuseText.setText(data.getCpuRatio() == null ? "" : data.getCpuRatio() + "%");
        memoryText.setText(data.getMemoryRatio() == null ? "" : data.getMemoryRatio() + "%");
        cduseText.setText(data.getDisdUseRatio() == null ? "" : data.getDisdUseRatio() + "%");
        // The alarm request follows the shown device, so the next alarm query, such as the one
        // after a maintenance result, uses this ESN.
        alarmSearchBean.setDeviceEsn(data.getEsn());
        alarmSearchBean.setPageSize(3);
        alarmSearchBean.setType(2);
        deviceId = data.getDeviceId();
    }
    
    /**
     * Set startup time
     *
     * @param startUpTimeStr String  startUpTimeStr
     */
    private void getStartUpTime(final String startUpTimeStr)
    {
        String time;
        // After the swap at index 10, the text is one character longer and its first 20 characters
        // are kept. Take a value of ten date characters, one separator and eight time characters,
        // 19 in all: the result has 20 characters and all of them are shown. Anything after the
        // 19th original character, such as fractional seconds, is cut. A non-empty value shorter
        // than 19 characters makes substring throw StringIndexOutOfBoundsException.
        if (StringUtil.isNotEmpty(startUpTimeStr))
        {
            StringBuilder buf = new StringBuilder(startUpTimeStr);
            // replace the date-time separator with two spaces
            buf.replace(STARTUP_TIME_STR_TEN, STARTUP_TIME_STR_ELEVEN, EMPTY_TWO);
            time = buf.substring(STARTUP_TIME_STR_ZERO, STARTUP_TIME_STR_TWENTY);
            starttimeText.setText(time);
        }
        else
        {
            starttimeText.setText("");
        }
    }
    
    /**
     * set Device runtime
     *
     * @param runTimeStr String  runTimeStr
     */
    private void getRunTime(final String runTimeStr)
    {
        // A non-empty value must parse as a long, or Long.valueOf throws NumberFormatException; it
        // is passed to TimeUtil.millisecondToTime as a millisecond count.
        if (StringUtil.isNotEmpty(runTimeStr))
        {
            Long runTimeLong = Long.valueOf(runTimeStr);
            runtimeText.setText(TimeUtil.millisecondToTime(runTimeLong));
        }
        else
        {
            runtimeText.setText("");
        }
    }
    
    /**
     * set Status Img
     *
     * @param deviceDetail DeviceDetailBean  deviceDetail
     */
    private void setStatusImg(final DeviceDetailBean deviceDetail)
    {
        ImageView stateImg = (ImageView) getViewById(R.id.device_state_img);
        // Codes 0 to 4 each pick a status icon; any other code keeps whatever image the view
        // already had.
        switch (deviceDetail.getStatus())
        {
            case 0: // NORMAL
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_normal));
                break;
            case 4: // unregistered
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_unregister));
                break;
            case 3: // offline
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_offline));
                break;
            case 1: // tips
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_tips));
                break;
            case 2: // abnormal
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.abnormalstatus));
                break;
            default:
                break;
        }
    }
    
    @Override
    public void dismissLoading()
    {
        
    }
    
    @Override
    public BaseActivity getCurrenActivity()
    {
        return this;
    }
    
    @Override
    public AlarmRequestEntity getAlarmSearchBean()
    {
        return alarmSearchBean;
    }
    
    @Override
    public DetailAlarmAdapter getAdapter()
    {
        return adapter;
    }
    
    @Override
    public DeviceDetailEntity getDeviceDetailSearchBean()
    {
        return deviceDetailSearchBean;
    }
    
    /**
     * onSwipeRefresh
     */
    @Override
    public void onSwipeRefresh()
    {
        // Runs the same pair of queries as initView, in the same order.
        presenter.queryAlarmList();
        presenter.queryDetailData();
    }
    
    @Override
    public void onSwipeLoad()
    {
        if (swipeRefreshLayout != null)
        {
            // Load-more is not used, so any loading state is cleared at once.
            swipeRefreshLayout.setLoading(false);
        }
    }
    
    @Override
    public void stopSwipeRefresh()
    {
        if (swipeRefreshLayout != null)
        {
            // Ends the pull-down spinner; nothing happens if the layout is not bound.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    
    
    @Override
    protected void onActivityResult(final int requstCode, final int resultCode, final Intent intent)
    {
        // Result code 200 carries edits. Each edited field updates both its text view and the
        // bean, so screens opened later with the bean see the new values.
        if (resultCode == 200)
        {// refresh result code
            Bundle bundle = intent.getExtras();
            if (bundle != null && deviceDetailBean != null)
            {
                if (nameText != null)
                {
                    nameText.setText(bundle.getString("name"));
                    deviceDetailBean.setDeviceName(bundle.getString("name"));
                }
                
                if (groupText != null)
                {
                    groupText.setText(bundle.getString("group"));
                    deviceDetailBean.setDeviceGroupName(bundle.getString("group"));
                }
                if (descriptionText != null)
                {
                    descriptionText.setText(bundle.getString("description"));
                    deviceDetailBean.setDescription(bundle.getString("description"));
                }
                
                // Coordinates are stored only when both are present, and each must parse as a
                // float or Float.parseFloat throws. They are kept in the bean but not shown on
                // this screen.
                if (StringUtil.isNotEmpty(bundle.getString("longitude"))
                        && StringUtil.isNotEmpty(bundle.getString("latitude")))
                {
                    deviceDetailBean.setGisLat(Float.parseFloat(bundle.getString("latitude")));
                    deviceDetailBean.setGisLon(Float.parseFloat(bundle.getString("longitude")));
                }
            }
        }else if (resultCode == REQUEST_MAINTENANCE_CODE){
        	DeviceDetailBean bean = (DeviceDetailBean) intent.getSerializableExtra("newDeviceESNStr");
        	// setDetailData ignores a null bean. It runs before queryAlarmList so that the alarm
        	// query already uses the returned device's ESN, and the doOnResume that follows
        	// reloads the details.
        	setDetailData(bean);
        	presenter.queryAlarmList();
        }

    }
    
    @Override
    public void exitScan()
    {
        
    }
    
    @Override
    public View getTopLineView()
    {
        return topLineView;
    }
    
    /**
     * alarm cleaned.
     *
     * @param bean {@link AlarmBean}
     */
    @Override
    public void onAlarmClean(AlarmBean bean)
    {
        // The alarm is cleaned only when showMessageDialog returns true for the confirmation
        // prompt.
        if (showMessageDialog(getString(R.string.monitor_suggestionap),
                getString(R.string.alarm_clean_confirm), 0))
        {
            presenter.cleanAlarm(bean);
        }
    }
}
