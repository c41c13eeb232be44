/*
 * Shows one network device's details and its latest alarms, and opens related screens for that
 * device. The device arrives as a DeviceDetailBean in one of three intent extras, read by
 * onNewIntent, which fills the views through setDetailData. initData then copies the device ESN
 * into the detail and alarm request entities, which are exposed through the IDeviceDetailView
 * getters, and starts the detail query, while resume and pull-to-refresh run the queries again.
 * Deletion goes through DeleteDevicesPresenter, which is given a one-device id list and finishes
 * the page on success. Edits made on child screens come back through onActivityResult, which
 * updates both the views and the held bean.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.TrafficFormatManager;
import com.huawei.campus.mobile.widget.expand.ExpandableLayout;
import com.huawei.campus.mobile.widget.expand.OnExpandListener;
import com.huawei.campus.mobile.widget.listviewforscrollview.ListViewForScrollView;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.DeleteDevicesBean;
import com.huawei.operation.module.controllerbean.DeleteOldVerDevicesBean;
import com.huawei.operation.module.controllerservice.presenter.DeleteDevicesPresenter;
import com.huawei.operation.module.controllerservice.view.IDeleteDevicesView;
import com.huawei.operation.module.opening.ui.activity.ChooseCenterSSIDActivity;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.presenter.DeviceDetailPresenter;
import com.huawei.operation.monitor.common.view.adapter.DetailAlarmAdapter;
import com.huawei.operation.monitor.common.view.fragment.OnAlarmCleanListener;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Device detail page
 * 
 */
public class DeviceDetail extends BaseActivity implements OnExpandListener, IDeviceDetailView, OnRefreshListener,
        OnAlarmCleanListener, IDeleteDevicesView {
    /**
     * Request code used when opening DeviceMaintenance; onActivityResult also matches a result
     * code of this same value (100) to take a replacement bean.
     */
    private static final int REQUESTMAINTENANCECODE = 100;

    /**
     * Alarm query parameters, final and exposed through getAlarmSearchBean, so initData changes
     * this one instance in place and never replaces it.
     */
    private final AlarmRequestEntity alarmSearchBean = new AlarmRequestEntity();

    /**
     * Detail query parameters, exposed through getDeviceDetailSearchBean; only the ESN is set, in
     * initData, and switchDeviceLocation reads it back from here.
     */
    private final DeviceDetailEntity deviceDetailSearchBean = new DeviceDetailEntity();

    private DetailAlarmAdapter adapter;

    private ListViewForScrollView listView;

    /**
     * Device currently shown, set by onNewIntent and setDetailData and edited in place by
     * onActivityResult; it stays null until an intent with one of the three known extras arrives,
     * and then initData and the switch helpers do nothing.
     */
    private DeviceDetailBean deviceDetailBean;

    private SwipeRefreshLayout swipeRefreshLayout;

    // The esn of the device
    private String esn;

    private DeviceDetailPresenter presenter;

    /**
     * Handles device deletion; created in doOnCreate next to the detail presenter.
     */
    DeleteDevicesPresenter deleteDevicesPresenter;

    private TextView deleteDevices;

    /**
     * Name, group and description views are kept so onActivityResult can write edited values into
     * them directly.
     */
    private TextView nameText;

    private TextView groupText;

    private TextView descriptionText;

    private TextView deviceDetailDiagnose;

    private TextView configureSSID;

    private View topLineView;

    private static final String BUILDING = "building";

    private static final String FLOOR = "floor";

    /**
     * MAC copied from the bean in initData; passed to the diagnose screen only when non-empty.
     */
    private String mac;

    /**
     * Multi-line text built by getDeviceBaseInfoForDiagnose; it stays empty while no bean is
     * loaded, and then it is not sent to the diagnose screen.
     */
    private String deviceBaseInfo = "";

    private static final String DEVICEMAC = "devicemac";

    private static final String EMPTY_TWO = "  ";

    private static final int STARTUP_TIME_STR_ZERO = 0;

    private static final int STARTUP_TIME_STR_TEN = 10;

    private static final int STARTUP_TIME_STR_ELEVEN = 11;

    private static final int STARTUP_TIME_STR_TWENTY = 20;

    private static final String SLASH_LEFT = "/";

    private static final String PERCENT = "%";

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        insert(true);
        setContentView(R.layout.activity_devicedetail2);
        // Hides the switch and down-arrow controls of the shared header, which this page does not
        // use.
        dismissView(new int[] { R.id.monitor_layout_imageViewSwitch, R.id.monitor_layout_textView_down });
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setText(R.string.device_detail_header);
        // A visibility value of 0 is View.VISIBLE.
        title.setVisibility(0);
        ((ImageView) getViewById(R.id.monitor_layout_imageViewSearch)).setImageResource(
                R.drawable.device_detail_edit_ic);
        ((ImageView) getViewById(R.id.monitor_layout_imageView_location)).setVisibility(0);
        topLineView = (View) getViewById(R.id.device_detail_topline);
        nameText = (TextView) getViewById(R.id.device_detail_name);
        groupText = (TextView) getViewById(R.id.device_detail_group);
        descriptionText = (TextView) getViewById(R.id.device_detail_description);
        // The adapter gets this activity as its clean listener, so a clean action on an alarm row
        // arrives in onAlarmClean.
        adapter = new DetailAlarmAdapter(this);
        listView = (ListViewForScrollView) getViewById(R.id.devicedetail_alarm_view);
        adapter.setOnAlarmCleanListener(this);
        listView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_devicedetail);
        // Only pull-from-start is enabled; onSwipeLoad still clears any loading state.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The launching intent goes through onNewIntent so the first launch and later deliveries
        // share one path for reading the bean and filling the views; this runs before the
        // presenters exist, which works because setDetailData only touches views.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.onNewIntent(intent);
        }

        // Presenters are created after the bean is read so that initData below can fill the
        // request entities and start the detail query.
        presenter = new DeviceDetailPresenter(this);
        deleteDevicesPresenter = new DeleteDevicesPresenter(this);

        // initData runs here and again in doOnResume, each time rebuilding the request entities
        // from the current bean.
        initData();
        setTargetClass(LoginActivity.class);

        deviceDetailDiagnose = (TextView) this.findViewById(R.id.activity_devicedetail2_diagnose);
        // The diagnose entry starts hidden; its click case below stays registered.
        deviceDetailDiagnose.setVisibility(View.GONE);
        deleteDevices = (TextView) this.findViewById(R.id.activity_devicedetail2_delete_device);

        configureSSID = (TextView) this.findViewById(R.id.activity_devicedetail2_configure_ssid);

        // Each id here is routed to doOnClick, which dispatches on the view id.
        this.setOnClickListener(new int[] { R.id.monitor_layout_imageViewBack, R.id.monitor_device_location,
                R.id.monitor_device_ssid, R.id.monitor_device_radio,
                R.id.monitor_device_terminal, R.id.alarm_more,
                R.id.monitor_device_tools, R.id.monitor_layout_imageView_location,
                R.id.activity_devicedetail2_diagnose, R.id.activity_devicedetail2_configure_ssid,
                R.id.activity_devicedetail2_delete_device });

    }

    /**
     * With a bean, copies its ESN into both request entities and starts the detail query; the
     * alarm query itself is started by initView. With no bean nothing changes and no request is
     * sent.
     */
    private void initData() {
        if (deviceDetailBean != null) {
            esn = deviceDetailBean.getEsn();
            deviceDetailSearchBean.setDeviceEsn(esn);
            presenter.queryDetailData();

            alarmSearchBean.setDeviceEsn(esn);
            // Page size 3 keeps the alarm preview short; the full list opens through alarm_more in
            // DeviceAlarmList.
            alarmSearchBean.setPageSize(3);
            alarmSearchBean.setType(2);
            mac = deviceDetailBean.getMac();

            // Rebuilt on each call, so the diagnose text follows the latest bean, including fields
            // edited through onActivityResult, which Android delivers before onResume.
            deviceBaseInfo = getDeviceBaseInfoForDiagnose(deviceDetailBean);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent.hasExtra("preDeviceDetail")) {
            this.setIntent(intent);
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("preDeviceDetail");
            if (deviceDetailBean != null) {
                setDetailData(deviceDetailBean);
            }
        } else if (intent.hasExtra("locationDeviceDetail")) {
            this.setIntent(intent);
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("locationDeviceDetail");
            if (deviceDetailBean != null) {
                setDetailData(deviceDetailBean);
            }
        } else if (intent.hasExtra("newDeviceESNStr")) {
            this.setIntent(intent);
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("newDeviceESNStr");
            if (deviceDetailBean != null) {
                setDetailData(deviceDetailBean);
            }
        }
    }

    @Override
    protected void doOnResume() {
        initData();
        initView();
    }

    @Override
    protected void doInitScreen() {
        // Hooks the network-error banner of this layout into the base activity's handling.
        View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    /**
     * 
     * queries alarm information related to the device
     */
    private void initView() {
        // Loads only the alarm list; the detail query is started from initData.
        presenter.queryAlarmList();
    }

    @Override
    protected void doOnClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            case R.id.monitor_layout_imageView_location: {
                // The maintenance screen gets the current bean; its answer comes back through
                // onActivityResult.
                Intent maintenanceIntent = new Intent(this, DeviceMaintenance.class);
                maintenanceIntent.putExtra("preDeviceDetail", deviceDetailBean);
                startActivityForResult(maintenanceIntent, REQUESTMAINTENANCECODE);
                break;
            }
            case R.id.monitor_device_location:
                switchDeviceLocation();
                break;
            case R.id.monitor_device_ssid:
                switchSSIDList();
                break;
            case R.id.monitor_device_radio:
                switchRadioList();
                break;
            case R.id.monitor_device_terminal:
                switchTerminalList();
                break;
            case R.id.monitor_device_tools: {
                Intent detailBeanIntent = new Intent(this, Tools.class);
                detailBeanIntent.putExtra("preDeviceDetail", deviceDetailBean);
                // A non-negative request code, so Tools reports the replaced device back through
                // onActivityResult.
                startActivityForResult(detailBeanIntent, 0);
                break;
            }
            case R.id.alarm_more: {
                Intent intenAlarmList = new Intent(this, DeviceAlarmList.class);
                // The full alarm list is keyed by ESN only.
                intenAlarmList.putExtra("device_esn", esn);
                startActivity(intenAlarmList);
                break;
            }
            case R.id.activity_devicedetail2_diagnose: {
                // Opens the SSID chooser in diagnose mode; ESN, MAC and base info are each added
                // only when non-empty, so the receiver must cope with any of them being absent.
                Intent intent = new Intent(this, ChooseCenterSSIDActivity.class);
                intent.putExtra("choosessid", "diagnose");
                if (!StringUtil.isEmpty(esn)) {
                    intent.putExtra("deviceesn", esn);
                }
                if (!StringUtil.isEmpty(mac)) {
                    intent.putExtra("devicemac", mac);
                }
                if (!StringUtil.isEmpty(deviceBaseInfo)) {
                    intent.putExtra("devicebaseinformation", deviceBaseInfo);
                }

                intent.putExtra("showdiagnosepageonly", true);
                startActivity(intent);
                break;
            }
            case R.id.activity_devicedetail2_delete_device: {

                // Deletion needs confirmation; the negative button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.acceptance_fail_icon);
                builder.setTitle(R.string.wlan_delete_device);
                builder.setMessage(R.string.wlan_delete_device_warning);
                builder.setPositiveButton(R.string.wlan_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored token decides between the current and the old delete interface
                                final String setting_info_csrftoken = SharedPreferencesUtil.getInstance(getActivity(),
                                        "share_data").getString("csrftoken", "");
                                final String setting_info_unissotoken = SharedPreferencesUtil.getInstance(getActivity(),
                                        "share_data").getString("unissoToken", "");
                                // Exactly one stored token picks the interface: only a uniSSO
                                // token calls DeleteDevices, only a CSRF token calls
                                // deleteOldVersionDevices. If both are set or both are empty, no
                                // request is sent and the dialog just closes.
                                if (!StringUtils.isEmpty(setting_info_unissotoken)
                                        && StringUtils.isEmpty(setting_info_csrftoken)) {
                                    deleteDevicesPresenter.DeleteDevices();
                                }
                                if (StringUtils.isEmpty(setting_info_unissotoken)
                                        && !StringUtils.isEmpty(setting_info_csrftoken)) {
                                    deleteDevicesPresenter.deleteOldVersionDevices();
                                }
                            }
                        });
                builder.setNegativeButton(R.string.wlan_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

                break;
            }
            case R.id.activity_devicedetail2_configure_ssid: {
                // SSID configuration opens without any device extras.
                Intent intentSSID = new Intent(this, SSIDConfigureActivity.class);
                startActivity(intentSSID);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public FragmentActivity getActivity() {
        // Returned to the presenters, and used above to open the shared preferences.
        return this;
    }

    @Override
    public void exitScan() {

    }

    @Override
    public DeleteDevicesBean getDeleteDevicesBean() {
        // Wraps the one displayed device id in a one-element list, so a delete from this page
        // always targets exactly this device.
        DeleteDevicesBean bean = new DeleteDevicesBean();
        List<String> devicesId = new ArrayList<String>();
        devicesId.add(deviceDetailBean.getDeviceId());
        bean.setDeviceIds(devicesId);
        return bean;
    }

    @Override
    public DeleteOldVerDevicesBean getOldVerDeleteDevicesBean() {
        // Same single-device list, in the shape the old-version delete interface takes.
        DeleteOldVerDevicesBean bean = new DeleteOldVerDevicesBean();
        List<String> deviceIdList = new ArrayList<String>();
        deviceIdList.add(deviceDetailBean.getDeviceId());
        bean.setDeviceIdList(deviceIdList);
        return bean;
    }

    @Override
    public void dealDeleteDevicesResult(String result) {
        // On success the page finishes; the result string is not read.
        finish();
    }

    @Override
    public void dealErrorResult(String result) {
        // Only the exact text "Authorization Failed" is replaced by the localized no-permission
        // message; any other error text is shown as received.
        if (!StringUtils.isEmpty(result) && "Authorization Failed".equals(result)) {
            Toast.makeText(getApplicationContext(), R.string.wlan_delete_device_no_permission, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a plain-text block with one label and value per line, the labels padded so the values
     * line up; an empty field keeps its label with nothing after it. Example: name "AP-1" with
     * every other field empty gives "device base information\nname:      AP-1\ntype:      \n" and
     * so on, ending with "Uptime:    \n". A null bean gives "". Uptime is the raw run-time string,
     * not the formatted text shown on screen.
     */
    private String getDeviceBaseInfoForDiagnose(DeviceDetailBean detailInfoBean) {
        String baseInfo = "";
        if (detailInfoBean != null) {
            baseInfo += "device base information\n";
            baseInfo += "name:      ";
            if (!StringUtil.isEmpty((detailInfoBean.getDeviceName()))) {
                baseInfo += detailInfoBean.getDeviceName();
            }
            baseInfo += "\n";
            baseInfo += "type:      ";
            if (!StringUtil.isEmpty(detailInfoBean.getType())) {
                baseInfo += detailInfoBean.getType();
            }
            baseInfo += "\n";
            baseInfo += "ESN:       ";
            if (!StringUtil.isEmpty(detailInfoBean.getEsn())) {
                baseInfo += detailInfoBean.getEsn();
            }
            baseInfo += "\n";
            baseInfo += "version:   ";
            if (!StringUtil.isEmpty(detailInfoBean.getVersion())) {
                baseInfo += detailInfoBean.getVersion();
            }
            baseInfo += "\n";
            baseInfo += "Mac:       ";
            if (!StringUtil.isEmpty(detailInfoBean.getMac())) {
                baseInfo += detailInfoBean.getMac();
            }
            baseInfo += "\n";
            baseInfo += "Public IP: ";
            if (!StringUtil.isEmpty(detailInfoBean.getIp())) {
                baseInfo += detailInfoBean.getIp();
            }
            baseInfo += "\n";
            baseInfo += "Lan IP:    ";
            if (!StringUtil.isEmpty(detailInfoBean.getLanIp())) {
                baseInfo += detailInfoBean.getLanIp();
            }
            baseInfo += "\n";
            baseInfo += "Uptime:    ";
            if (!StringUtil.isEmpty(detailInfoBean.getRunTime())) {
                baseInfo += detailInfoBean.getRunTime();
            }

            baseInfo += "\n";
        }
        return baseInfo;

    }

    private void switchDeviceLocation() {
        // The ESN comes from the search entity filled in initData, the other extras from the bean;
        // with no bean the intent is built but never started.
        Intent intent = new Intent(this, DeviceLocation.class);
        if ((deviceDetailSearchBean != null) && (deviceDetailBean != null)) {
            // Add deviceSn
            intent.putExtra("DeviceSn", deviceDetailSearchBean.getDeviceEsn());
            intent.putExtra("deviceGroupId", deviceDetailBean.getDeviceGroupId());
            intent.putExtra(BUILDING, deviceDetailBean.getBuilding());
            intent.putExtra(FLOOR, deviceDetailBean.getFloor());
            intent.putExtra(DEVICEMAC, deviceDetailBean.getMac());
            startActivity(intent);
        }

    }

    private void switchRadioList() {
        if (deviceDetailBean != null) {
            // The radio list is keyed by device id alone.
            Intent radioIntent = new Intent(this, RadioList.class);
            radioIntent.putExtra("deviceId", deviceDetailBean.getDeviceId());
            startActivity(radioIntent);
        }

    }

    private void switchSSIDList() {
        // The SSID list gets the device id plus a Type of 2.
        Intent intent = new Intent(this, SSIDList.class);
        if (deviceDetailBean != null) {
            intent.putExtra("deviceId", deviceDetailBean.getDeviceId());
            intent.putExtra("Type", 2);
            startActivity(intent);
        }

    }

    private void switchTerminalList() {
        if (deviceDetailBean != null) {
            // The terminal list gets both the device id and the device group id.
            Intent intentDeviceId = new Intent(this, TerminalList.class);
            intentDeviceId.putExtra("deviceId", deviceDetailBean.getDeviceId());
            intentDeviceId.putExtra("deviceGroupId", deviceDetailBean.getDeviceGroupId());
            startActivity(intentDeviceId);
        }

    }

    @Override
    public void onOpen(ExpandableLayout expandLayout, View headerView, View contentView) {
        // The header button label switches between collapse and expand text; headers that are not
        // Buttons are left as they are.
        if (headerView instanceof Button) {
            ((Button) headerView).setText(R.string.device_detail_collapse);
        }
    }

    @Override
    public void onClose(ExpandableLayout expandLayout, View headerView, View contentView) {
        if (headerView instanceof Button) {
            ((Button) headerView).setText(R.string.device_detail_expand);
        }
    }

    @Override
    public void setDetailData(DeviceDetailBean data) {
        if (data != null) {
            deviceDetailBean = data;

            ImageView stateImg = (ImageView) getViewById(R.id.device_state_img);
            setStateImage(data, stateImg);
            ((TextView) getViewById(R.id.device_detail_name)).setText(data.getDeviceName());
            ((TextView) getViewById(R.id.device_detail_netype)).setText(data.getType());
            ((TextView) getViewById(R.id.device_detail_description)).setText(data.getDescription());
            ((TextView) getViewById(R.id.device_detail_esn)).setText(data.getEsn());
            ((TextView) getViewById(R.id.device_detail_mac)).setText(data.getMac());
            ((TextView) getViewById(R.id.device_detail_publicip)).setText(data.getIp());
            ((TextView) getViewById(R.id.device_detail_version)).setText(data.getVersion());
            ((TextView) getViewById(R.id.device_detail_group)).setText(data.getDeviceGroupName());
            // To get the start up time and run time
            String startUpTimeStr = data.getStartupTime();
            // Start time and run time are each formatted by their own helper, and an empty value
            // clears its view.
            getStartUpTime(startUpTimeStr);
            String runTimeStr = data.getRunTime();
            getRunTime(runTimeStr);
            ((TextView) getViewById(R.id.device_detail_totalflow)).setText(StringUtil.isEmpty(data.getTotalFlow()) ? ""
                    : TrafficFormatManager.getTrafficFormattedValue(Long.parseLong(data.getTotalFlow())));
            ((TextView) getViewById(R.id.device_detail_terminalcount)).setText(data.getUserStatisticOf2g()
                    + SLASH_LEFT + data.getUserStatisticOf5g());
            ((TextView) getViewById(R.id.device_detail_incidentsuccess)).setText(data.getAssSuccessRatio());
            ((TextView) getViewById(R.id.device_detail_lossrate)).setText(data.getOfflineRatio());

            // CPU text is set only for a non-null ratio, so null keeps the previous text, while
            // the memory view below is cleared to "". Example: "37" shows as "37%".
            if (data.getCpuRatio() != null) {
                ((TextView) getViewById(R.id.device_detail_cpuuse)).setText(data.getCpuRatio() + PERCENT);
            }
            ((TextView) getViewById(R.id.device_detail_ramuse)).setText(data.getMemoryRatio() == null ? "" : data
                    .getMemoryRatio() + PERCENT);

            ((LinearLayout) getViewById(R.id.device_detail_incidentsuccess_contain)).setVisibility(View.GONE);
            ((LinearLayout) getViewById(R.id.device_detail_lossrate_contain)).setVisibility(View.GONE);
            ((View) getViewById(R.id.device_detail_incidentsuccess_view)).setVisibility(View.GONE);
            ((View) getViewById(R.id.device_detail_lossrate_view)).setVisibility(View.GONE);

        }
    }

    private void getStartUpTime(String startUpTimeStr) {
        // The start-up string is parsed as a long and formatted with the "yyyy-MM-dd kk:mm:ss"
        // pattern; an empty value clears the view.
        if (StringUtil.isNotEmpty(startUpTimeStr)) {
            ((TextView) getViewById(R.id.device_detail_starttime)).setText(TimeUtil.long2Time(
                    Long.parseLong(startUpTimeStr), "yyyy-MM-dd kk:mm:ss"));
        } else {
            ((TextView) getViewById(R.id.device_detail_starttime)).setText("");
        }

    }

    private void getRunTime(String runTimeStr) {
        if (StringUtil.isNotEmpty(runTimeStr)) {
            // The run time is parsed as a Long and formatted with the campus TimeUtil, which is a
            // different utility from the one used for the start time.
            Long runTimeLong = Long.valueOf(runTimeStr);
            ((TextView) getViewById(R.id.device_detail_runtime)).setText(
                    com.huawei.campus.mobile.common.util.TimeUtil.millisecondToTime(runTimeLong));
        } else {
            ((TextView) getViewById(R.id.device_detail_runtime)).setText("");
        }

    }

    /**
     * A status outside the five listed cases leaves the image as it was.
     */
    private void setStateImage(DeviceDetailBean data, ImageView stateImg) {
        // 0:normal 1:tips 2:abnormal 3:offline 4:unregistered
        switch (data.getStatus()) {
            case 0:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_normal));
                break;
            case 1:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_tips));
                break;
            case 2:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.abnormalstatus));
                break;
            case 3:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_offline));
                break;
            case 4:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_unregister));
                break;
            default:
                break;
        }
    }

    @Override
    public BaseActivity getCurrenActivity() {
        return this;
    }

    @Override
    public AlarmRequestEntity getAlarmSearchBean() {
        // Returns the instance filled by initData, carrying the ESN, page size 3 and type 2.
        return alarmSearchBean;
    }

    @Override
    public DetailAlarmAdapter getAdapter() {
        return adapter;
    }

    @Override
    public DeviceDetailEntity getDeviceDetailSearchBean() {
        // Returns the instance whose ESN initData sets.
        return deviceDetailSearchBean;
    }

    @Override
    public void onSwipeRefresh() {
        // Refresh runs both queries with the entities as they stand; unlike resume, it does not
        // rebuild them from the bean.
        presenter.queryAlarmList();
        presenter.queryDetailData();
    }

    @Override
    public void stopSwipeRefresh() {
        // Ends the refresh spinner; the null check covers a call that arrives when the layout was
        // never set.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onSwipeLoad() {
        // Pull-from-end is not enabled, so loading is only cleared.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent intent) {
        // Result 200 carries edited fields; each view found updates both its text and the bean, so
        // later intents such as maintenance and location carry the edited values. Coordinates are
        // applied only when both are non-empty, parsed as floats, latitude to setGisLat and
        // longitude to setGisLon.
        if (resultCode == 200) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && deviceDetailBean != null) {
                if (nameText != null) {
                    nameText.setText(bundle.getString("name"));
                    deviceDetailBean.setDeviceName(bundle.getString("name"));
                }
                if (groupText != null) {
                    groupText.setText(bundle.getString("group"));
                    deviceDetailBean.setDeviceGroupName(bundle.getString("group"));
                }
                if (descriptionText != null) {
                    descriptionText.setText(bundle.getString("description"));
                    deviceDetailBean.setDescription(bundle.getString("description"));
                }
                if (StringUtil.isNotEmpty(bundle.getString("longitude"))
                        && StringUtil.isNotEmpty(bundle.getString("latitude"))) {
                    deviceDetailBean.setGisLat(Float.parseFloat(bundle.getString("latitude")));
                    deviceDetailBean.setGisLon(Float.parseFloat(bundle.getString("longitude")));
                }
            }
        } else if (resultCode == REQUESTMAINTENANCECODE) {
            // A result code equal to REQUESTMAINTENANCECODE carries a full replacement bean under
            // newDeviceESNStr; it is shown and the alarm preview is queried again, while the
            // request entities are rebuilt on the following resume.
            DeviceDetailBean bean = (DeviceDetailBean) intent.getSerializableExtra("newDeviceESNStr");
            setDetailData(bean);
            presenter.queryAlarmList();
        }

    }

    @Override
    public void onAlarmClean(AlarmBean bean) {
        // The alarm is cleaned only when showMessageDialog returns true for the confirmation.
        if (this.showMessageDialog(this.getString(R.string.monitor_suggestionap),
                this.getString(R.string.alarm_clean_confirm), 0)) {
            presenter.cleanAlarm(bean);
        }
    }

    @Override
    public View getTopLineView() {
        // Exposes the top divider view through the IDeviceDetailView interface.
        return topLineView;
    }
}
