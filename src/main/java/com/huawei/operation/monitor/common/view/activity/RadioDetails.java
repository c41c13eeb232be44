/*
 * Shows one radio's details, read-only, from the RadioBean passed in the intent under
 * "radioDetails". doOnCreate sets the layout and title, wires the back and location buttons, and
 * fills every text view through initTextView. initTextView in turn calls setBandWidth to turn the
 * bandwidth code into a label. Numbers appear as plain integers via Integer.toString, and null
 * strings become empty text.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * 射频详情
 *
 */
public class RadioDetails extends BaseActivity {
    /**
     * These tag strings are compared against the bandwidth code after it is turned into a string;
     * only 0 and 1 have their own labels, and every other value falls to the 80M label.
     */
    private static final String BANDWIDTHTAG_ZERO = "0";

    private static final String BANDWIDTHTAG_ONE = "1";

    private static final String BANDWIDTH_TWENTY = "20M";

    private static final String BANDWIDTH_FORTY = "40M";

    private static final String BANDWIDTH_EIGHTY = "80M";

    /**
     * Set once in initTextView from the intent and read again by setBandWidth, which therefore
     * must run after it.
     */
    private RadioBean radioBean;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        this.insert(true);
        this.setContentView(R.layout.activity_radiodetails);
        // 隐藏切换图标
        dismissView(new int[] {R.id.monitor_layout_imageViewSwitch, R.id.monitor_layout_textView_down });
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.radio_details_title);
        // 设置返回按钮监听事件
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack,R.id.monitor_device_location });
        initTextView();
        this.setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = findViewById(R.id.net_error_trip);
        this.initNetErrorLayout(netErrorLnly);
    }

    /**
     * 初始化View
     */
    private void initTextView() {
        Intent intent = getIntent();
        // The bean is read before any field is shown; RadioList puts the tapped RadioBean under
        // this same key.
        radioBean = (RadioBean) intent.getSerializableExtra("radioDetails");
        TextView radio_details_name = (TextView) getViewById(R.id.radio_details_name);
        TextView radio_details_value = (TextView) getViewById(R.id.radio_details_value);
        TextView radio_details_type = (TextView) getViewById(R.id.radio_details_type);
        TextView radio_details_remark = (TextView) getViewById(R.id.radio_details_remark);
        TextView radio_details_bands = (TextView) getViewById(R.id.radio_details_bands);
        TextView radio_details_channel = (TextView) getViewById(R.id.radio_details_channel);
        TextView radio_details_bandwidth = (TextView) getViewById(R.id.radio_details_bandwidth);
        TextView radio_details_power = (TextView) getViewById(R.id.radio_details_power);
        TextView radio_details_upstream_rate = (TextView) getViewById(R.id.radio_details_upstream_rate);
        TextView radio_details_downlink_rate = (TextView) getViewById(R.id.radio_details_downlink_rate);
        TextView radio_details_noise_intensity = (TextView) getViewById(R.id.radio_details_noise_intensity);
        TextView radio_details_channel_utilization = (TextView) getViewById(R.id.radio_details_channel_utilization);
        TextView radio_details_interference_ratio = (TextView) getViewById(R.id.radio_details_interference_ratio);
        TextView radio_details_packetLoss_ratio = (TextView) getViewById(R.id.radio_details_packetLoss_ratio);
        TextView radio_details_retransmission_ratio = (TextView) getViewById(R.id.radio_details_retransmission_ratio);
        // A null name, type or group id becomes empty text, so setText is never handed null for
        // these.
        radio_details_name.setText(radioBean.getApname() == null ? "" : radioBean.getApname());
        // Frequency code 1 shows 2.4G and 2 shows 5G in both the band and value fields; any other
        // code leaves both fields as the layout set them.
        if(radioBean.getRadiofreq() == 1) {
            radio_details_bands.setText("2.4G");
            radio_details_value.setText("2.4G");
        }
        else if(radioBean.getRadiofreq() == 2) {
            radio_details_bands.setText("5G");
            radio_details_value.setText("5G");
        }
        radio_details_type.setText(radioBean.getDevtype() == null ? "" : radioBean.getDevtype());
        radio_details_remark.setText(radioBean.getDevgrpid() == null ? "" : radioBean.getDevgrpid());
        // Integer fields are shown as bare numbers with no units; for example, a work channel of
        // 36 shows as "36".
        radio_details_channel.setText(Integer.toString(radioBean.getWorkchannel()));
        // Bandwidth is a code rather than a value, so it goes through setBandWidth instead of
        // being printed.
        setBandWidth(radio_details_bandwidth);
        radio_details_power.setText(Integer.toString(radioBean.getWorkpower()));
        radio_details_upstream_rate.setText(Integer.toString(radioBean.getUpspeed()));
        radio_details_downlink_rate.setText(Integer.toString(radioBean.getDownspeed()));
        radio_details_noise_intensity.setText(Integer.toString(radioBean.getNoise()));
        radio_details_channel_utilization.setText(Integer.toString(radioBean.getChannelutilirate()));
        radio_details_interference_ratio.setText(Integer.toString(radioBean.getInterrate()));
        radio_details_packetLoss_ratio.setText(Integer.toString(radioBean.getWrongrate()));
        radio_details_retransmission_ratio.setText(Integer.toString(radioBean.getRetransrate()));

    }

    /**
     * 设置带宽
     *
     * @param textView 带宽文本控件
     */
    private void setBandWidth(TextView textView) {
        // The bandwidth is mapped through the tag switch below, as the radio list maps it. For
        // example, 0 shows "20M", 1 shows "40M" and 3 shows "80M".
        String bandWidthTag = Integer.toString(radioBean.getBandwidth());
        // Switching on the string form lets the case labels reuse the tag constants;
        // Integer.toString gives "1" for 1 with no padding, so it matches BANDWIDTHTAG_ONE
        // exactly.
        switch (bandWidthTag) {
            case BANDWIDTHTAG_ZERO:
                textView.setText(BANDWIDTH_TWENTY);
                break;
            case BANDWIDTHTAG_ONE:
                textView.setText(BANDWIDTH_FORTY);
                break;
            // Any other code, for example 2 or -1, is also shown as 80M.
            default:
                textView.setText(BANDWIDTH_EIGHTY);
                break;
        }

    }

    @Override
    protected void doOnClick(View view) {
        int viewId = view.getId();
        // The two checks are not exclusive, and super.doOnClick still runs afterwards for every
        // click.
        if(viewId == R.id.monitor_layout_imageViewBack) {this.finish();}
        if(viewId == R.id.monitor_device_location) {
            // Opens the location screen with no extras, so it receives no data about this radio.
            Intent intent = new Intent(this, DeviceLocation.class);
            startActivity(intent);
        }
        super.doOnClick(view);
    }

    @Override
    protected void doOnBackPressed() {
        // Only delegates to the base class.
        super.doOnBackPressed();
    }
}
