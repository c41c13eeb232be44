/*
 * Shows one device's details, taken from the serialized DeviceDetailBean that the launching intent
 * carries under "preDeviceDetail". setDetailData fills every text field, chooses a status icon and
 * formats the startup and run times, then shows either the wireless metric panel for AP and AR
 * devices or the wired panel for all others. onActivityResult keeps the screen in step with child
 * screens: result code 200 patches the name, group, description and coordinates from the returned
 * extras, and result code 100 replaces the whole bean and redraws it. dismissLoading and exitScan
 * are empty.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceDetailEntity;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.module.scan.util.TimeUtil;
import com.huawei.operation.module.scan.util.TrafficFormatManager;
import com.huawei.operation.util.stringutil.GetRes;

public class DeviceDetail extends BaseActivity implements IDeviceDetailView, View.OnClickListener {
    /**
     * Appended to CPU, memory and disk ratios; an empty ratio stays blank instead of showing a
     * bare "%".
     */
    private static final String PERCENT = "%";

    /**
     * The bounds used to reshape preformatted startup text: the separator at index 10 is replaced
     * and the result is cut to at most the value of STARTUP_TIME_STR_SIXTEEN (20).
     */
    private static final int STARTUP_TIME_STR_ZERO = 0;

    private static final int STARTUP_TIME_STR_TEN = 10;

    private static final int STARTUP_TIME_STR_ELEVEN = 11;

    private static final int STARTUP_TIME_STR_SIXTEEN = 20;

    /**
     * Replaces the single separator character, so the text grows by one character.
     */
    private static final String EMPTY_TWO = "  ";

    /**
     * Separates the two terminal counts, e.g. 3 and 5 show as "3/5".
     */
    private static final String SLASH_LEFT = "/";

    private TextView back;

    /**
     * The bean currently shown; onActivityResult edits it in place so that it matches the patched
     * views.
     */
    private DeviceDetailBean deviceDetailBean;

    /**
     * Cached at onCreate for result-code-200 patches; setDetailData looks up the same ids again.
     */
    private TextView nameText;

    private TextView groupText;

    private TextView descriptionText;

    /**
     * An empty entity created once and returned unchanged by getDeviceDetailSearchBean.
     */
    private final DeviceDetailEntity deviceDetailSearchBean = new DeviceDetailEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedetail);
        back = (TextView) findViewById(R.id.title_bar_back);
        TextView textTitle = (TextView) findViewById(R.id.titlebar_txt_title);
        textTitle.setText(GetRes.getString(R.string.wlan_device_detail_header));

        nameText = (TextView) findViewById(R.id.device_detail_name);
        groupText = (TextView) findViewById(R.id.device_detail_group);
        descriptionText = (TextView) findViewById(R.id.device_detail_description);

        Intent intent = getIntent();
        // Without an intent or the extra, the views keep their layout defaults and
        // deviceDetailBean stays null, which also disables the result-code-200 patching.
        if (null != intent) {
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("preDeviceDetail");
            if (null != deviceDetailBean) {
                setDetailData(deviceDetailBean);
            }
        }

        // Back is the only click this activity handles.
        back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.title_bar_back:
                // 返回
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setDetailData(DeviceDetailBean data) {
        // A null bean leaves the screen and the stored bean untouched, for example when a
        // result-code-100 intent has no extra.
        if (null != data) {
            // Stored so that later patches in onActivityResult edit the device that is on screen.
            deviceDetailBean = data;

            // 状态
            ImageView stateImg = (ImageView) findViewById(R.id.device_state_img);
            setStateImage(data, stateImg);

            // 名称
            TextView name = (TextView) findViewById(R.id.device_detail_name);
            name.setText(data.getDeviceName());

            // 类型
            TextView netype = (TextView) findViewById(R.id.device_detail_netype);
            netype.setText(data.getType());

            // 描述
            TextView description = (TextView) findViewById(R.id.device_detail_description);
            description.setText(data.getDescription());

            // ESN
            TextView esn = (TextView) findViewById(R.id.device_detail_esn);
            esn.setText(data.getEsn());

            // MAC
            TextView mac = (TextView) findViewById(R.id.device_detail_mac);
            mac.setText(data.getMac());

            // 公网IP
            TextView publicIP = (TextView) findViewById(R.id.device_detail_publicip);
            publicIP.setText(data.getIp());

            // 版本
            TextView version = (TextView) findViewById(R.id.device_detail_version);
            version.setText(data.getVersion());

            // 组
            TextView group = (TextView) findViewById(R.id.device_detail_group);
            group.setText(data.getDeviceGroupName());

            // 启动时间
            String startUpTimeStr = data.getStartupTime();
            // Startup and run time have separate formatting paths because they arrive in different
            // forms.
            getStartUpTime(startUpTimeStr);

            // 运行时间
            String runTimeStr = data.getRunTime();
            getRunTime(runTimeStr);

            // 实时指标
            View wirelessDeviceActualtargetView = findViewById(R.id.device_detail_actualtarget);
            View wiredDeviceActualtargetView = findViewById(R.id.device_detail_actualtarget_wired);

            String deviceGroupType = data.getDeviceGroupType();
            // The match is exact and case-sensitive; a null, lowercase or unknown group type falls
            // to the wired panel. Only one panel is visible at a time.
            if ("AP".equals(deviceGroupType) || "AR".equals(deviceGroupType)) {
                // 无线设备独有指标
                wirelessDeviceActualtargetView.setVisibility(View.VISIBLE);
                wiredDeviceActualtargetView.setVisibility(View.GONE);
                wirelessDeviceDetailActualtarget(data);
            } else {
                // 有线设备独有指标
                wirelessDeviceActualtargetView.setVisibility(View.GONE);
                wiredDeviceActualtargetView.setVisibility(View.VISIBLE);
                wiredDeviceDetailActualtarget(data);
            }
        }
    }

    /**
     * 无线设备独有指标
     *
     * @param data 设备详细信息
     */
    private void wirelessDeviceDetailActualtarget(DeviceDetailBean data) {
        // 业务流量
        ((TextView) findViewById(R.id.device_detail_totalflow)).setText(
                StringUtil.isEmpty(data.getTotalFlow()) ? ""
                        : TrafficFormatManager
                        .getTrafficFormattedValue(Long.parseLong(data.getTotalFlow())));
        // 终端数
        ((TextView) findViewById(R.id.device_detail_terminalcount)).setText(
                data.getUserStatisticOf2g() + SLASH_LEFT + data.getUserStatisticOf5g());
        // 关联成功率
        ((TextView) findViewById(R.id.device_detail_incidentsuccess))
                .setText(data.getAssSuccessRatio());
        // 掉线率
        ((TextView) findViewById(R.id.device_detail_lossrate))
                .setText(data.getOfflineRatio());
        // cpu利用率
        ((TextView) findViewById(R.id.device_detail_cpuuse))
                .setText("".equals(data.getCpuRatio()) ? "" : data.getCpuRatio() + PERCENT);
        // 内存利用率
        ((TextView) findViewById(R.id.device_detail_ramuse))
                .setText("".equals(data.getMemoryRatio()) ? "" : data.getMemoryRatio() + PERCENT);


        // 隐藏关联成功率和掉线率
        LinearLayout incidentSuccess = findViewById(R.id.device_detail_incidentsuccess_contain);
        // The association success and offline ratio rows are filled above but hidden here together
        // with their divider lines, so on this screen those two values never appear.
        incidentSuccess.setVisibility(View.GONE);
        LinearLayout lossRate = findViewById(R.id.device_detail_lossrate_contain);
        lossRate.setVisibility(View.GONE);
        View dividingLine = findViewById(R.id.device_detail_incidentsuccess_view);
        dividingLine.setVisibility(View.GONE);
        View dividingLine1 = findViewById(R.id.device_detail_lossrate_view);
        dividingLine1.setVisibility(View.GONE);
    }

    /**
     * 有线设备独有指标
     *
     * @param data 设备详细信息
     */
    private void wiredDeviceDetailActualtarget(DeviceDetailBean data) {

        ((TextView) findViewById(R.id.device_detail_totalflow_wired))
                .setText(StringUtil.isEmpty(data.getTotalFlow()) ? ""
                        : TrafficFormatManager.getTrafficFormattedValue(Long.parseLong(data
                        .getTotalFlow())));
        ((TextView) findViewById(R.id.device_detail_upflow))
                .setText(StringUtil.isEmpty(data.getUpFlow()) ? ""
                        : TrafficFormatManager.getTrafficFormattedValue(Long.parseLong(data
                        .getUpFlow())));
        ((TextView) findViewById(R.id.device_detail_downflow))
                .setText(StringUtil.isEmpty(data.getDownFlow()) ? ""
                        : TrafficFormatManager.getTrafficFormattedValue(Long.parseLong(data
                        .getDownFlow())));
        ((TextView) findViewById(R.id.device_detail_cpu_utilization))
                .setText(StringUtil.isEmpty(data.getCpuRatio()) ? ""
                        : data.getCpuRatio() + PERCENT);
        ((TextView) findViewById(R.id.device_detail_ram_utilization))
                .setText(StringUtil.isEmpty(data.getMemoryRatio()) ? ""
                        : data.getMemoryRatio() + PERCENT);
        ((TextView) findViewById(R.id.device_detail_cd_utilization))
                .setText(StringUtil.isEmpty(data.getDisdUseRatio()) ? ""
                        : data.getDisdUseRatio() + PERCENT);
    }

    /**
     * 获取启动时间
     *
     * @param startUpTimeStr 启动时间戳
     */
    private void getStartUpTime(String startUpTimeStr) {
        // An empty value or the literal "0" both mean no startup time and clear the field.
        if (StringUtil.isNotEmpty(startUpTimeStr) && !"0".equals(startUpTimeStr)) {
            // An 18- or 19-character value is treated as preformatted date text. Index 10, the date/time
            // separator, becomes two spaces, and the result is cut to 20 characters. For example,
            // "2020-01-02T03:04:05" style text becomes date, two spaces, time.
            if (startUpTimeStr.length() == 18 || startUpTimeStr.length() == 19) {
                // Example: a 19-character value becomes 20 characters after the replace and is
                // kept whole by the cut; an 18-character value becomes 19, which is why Math.min
                // stops substring from reading past the end.
                StringBuilder buf = new StringBuilder(startUpTimeStr);
                buf.replace(STARTUP_TIME_STR_TEN, STARTUP_TIME_STR_ELEVEN, EMPTY_TWO);
                String time = buf.substring(STARTUP_TIME_STR_ZERO,
                        Math.min(STARTUP_TIME_STR_SIXTEEN, buf.length()));
                TextView stratTime = (TextView) findViewById(R.id.device_detail_starttime);
                stratTime.setText(time);
            } else {
                // Any other length is taken as a numeric timestamp and must parse as a long; a
                // null result from TimeUtil blanks the field instead of showing stale text.
                String time = TimeUtil.stampToString(Long.parseLong(startUpTimeStr));
                if (null != time) {
                    TextView stratTime = (TextView) findViewById(R.id.device_detail_starttime);
                    stratTime.setText(time);
                } else {
                    TextView stratTime =
                            (TextView) findViewById(R.id.device_detail_starttime);
                    stratTime.setText("");
                }
            }

        } else {
            // The field is cleared explicitly so that a redraw after a result-code-100 update does
            // not keep the previous device's time.
            TextView statTime = (TextView) findViewById(R.id.device_detail_starttime);
            statTime.setText("");
        }
    }

    /**
     * 获取运行时间
     *
     * @param runTimeStr 时间戳
     */
    private void getRunTime(String runTimeStr) {
        // A non-empty value is expected to be a decimal integer, which millisecondToTime turns
        // into display text.
        if (StringUtil.isNotEmpty(runTimeStr)) {
            Long runTimeLong = Long.valueOf(runTimeStr);
            String runTime = TimeUtil.millisecondToTime(runTimeLong);
            TextView runTimeTextView = (TextView) findViewById(R.id.device_detail_runtime);
            runTimeTextView.setText(runTime);
        } else {
            // The field is cleared so that an earlier run time is not left on screen.
            TextView runTimeTextView = (TextView) findViewById(R.id.device_detail_runtime);
            runTimeTextView.setText("");
        }
    }

    /**
     * 设置状态图片
     *
     * @param data     设备详细信息
     * @param stateImg 状态
     */
    private void setStateImage(DeviceDetailBean data, ImageView stateImg) {
        // Status 0 to 4 map to normal, tips, abnormal, offline and unregistered icons; any other
        // value leaves whatever image the view already had.
        switch (data.getStatus()) {
            case 0:
                // 正常
                stateImg.setImageDrawable(GetRes.getDrawable(R.drawable.device_status_normal));
                break;
            case 1:
                // 提醒
                stateImg.setImageDrawable(GetRes.getDrawable(R.drawable.device_status_tips));
                break;
            case 2:
                // 异常
                stateImg.setImageDrawable(GetRes.getDrawable(R.drawable.abnormalstatus));
                break;
            case 3:
                // 离线
                stateImg.setImageDrawable(GetRes.getDrawable(R.drawable.device_status_offline));
                break;
            case 4:
                // 未签入
                stateImg.setImageDrawable(GetRes
                        .getDrawable(R.drawable.device_status_unregister));
                break;
            default:
                break;
        }
    }

    @Override
    public BaseActivity getCurrenActivity() {
        // Returns this activity to satisfy the view contract.
        return this;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void exitScan() {

    }

    @Override
    public DeviceDetailEntity getDeviceDetailSearchBean() {
        // Always returns the same empty entity; nothing in this class fills it.
        return deviceDetailSearchBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 200 patches individual fields; code 100 replaces the bean; every other code is
        // ignored.
        if (resultCode == 200) {
            Bundle bundle = intent.getExtras();
            // Patching needs both returned extras and a bean to update; if either is missing,
            // nothing changes.
            if (bundle != null && deviceDetailBean != null) {
                // Each field is written to the view and to the bean together, so the bean stays in
                // step with what is shown.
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
                // Coordinates are replaced only when both strings are non-empty, so a half-filled
                // pair leaves the old values; each must parse as a float.
                if (StringUtil.isNotEmpty(bundle.getString("longitude")) && StringUtil.isNotEmpty(bundle.getString("latitude"))) {
                    deviceDetailBean.setGisLat(Float.parseFloat(bundle.getString("latitude")));
                    deviceDetailBean.setGisLon(Float.parseFloat(bundle.getString("longitude")));
                }
            }
        } else if (resultCode == 100) {
            // The new bean goes through setDetailData, which redraws every field and panel; a
            // missing extra gives null, which setDetailData ignores.
            DeviceDetailBean bean = (DeviceDetailBean) intent.getSerializableExtra("newDeviceESNStr");
            setDetailData(bean);
        }
    }
}
