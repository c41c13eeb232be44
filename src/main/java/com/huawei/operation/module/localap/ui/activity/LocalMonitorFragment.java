/*
 * Shows one access point's details in a fragment and opens a tool screen for it. onCreateView
 * inflates the layout and binds eleven views, so the deal methods, which write straight into those
 * views, can only be called after the view exists. A caller feeds DeviceDataBean results in
 * through the deal methods: one sets every field, and the others set only the name and running
 * time, the static details, or just the MAC. The tool link starts ApToolActivity with the session
 * token from the constructor and the login name and password set through the setters.
 */
package com.huawei.operation.module.localap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.deviceservice.ApToolActivity;
import com.huawei.operation.util.stringutil.GetApTypeUtil;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.timeutil.TimeUtil;

import java.util.Locale;

/**
 * 本地AP
 *
 */
@SuppressLint("ValidFragment")
public class LocalMonitorFragment extends Fragment {

    /**
     * device image
     */
    private ImageView imgIcon;

    /**
     * device name
     */
    private TextView txtAPName;

    /**
     * device model
     */
    private TextView txtModel;

    /**
     * device SN
     */
    private TextView txtSN;

    /**
     * device mac
     */
    private TextView txtMac;

    /**
     * device public ip
     */
    private TextView txtPublicIp;

    /**
     * device lan ip
     */
    private TextView txtLanIp;

    /**
     * version
     */
    private TextView txtVersion;

    /**
     * boot time
     */
    private TextView txtStartTime;

    /**
     * running time
     */
    private TextView txtRunningTime;

    /**
     * tool
     */
    private TextView mTool;

    /**
     * Session value from the constructor, sent to ApToolActivity as the "sessionvalue" extra.
     */
    private String token;

    /**
     * Set by the caller and read only when the tool link is clicked, so the value current at click
     * time is sent.
     */
    private String deviceLoginName;

    private String deviceLoginPassword;


    public String getDeviceLoginName() {
        return deviceLoginName;
    }

    public void setDeviceLoginName(String deviceLoginName) {
        this.deviceLoginName = deviceLoginName;
    }

    public String getDeviceLoginPassword() {
        return deviceLoginPassword;
    }

    public void setDeviceLoginPassword(String deviceLoginPassword) {
        this.deviceLoginPassword = deviceLoginPassword;
    }

    public LocalMonitorFragment(String token) {
        super();
        this.token = token;
    }

    /**
     * findView must run before addListenter, because the listener is attached to mTool, which
     * findView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_local_monitor, container, false);
        findView(rootView);
        addListenter();
        return rootView;
    }

    /**
     * find view
     *
     * @param rootView 加载的View树根节点
     */
    private void findView(View rootView) {
        imgIcon = (ImageView) rootView.findViewById(R.id.localap_image_state);
        txtAPName = (TextView) rootView.findViewById(R.id.localap_text_apname);
        txtModel = (TextView) rootView.findViewById(R.id.localap_textview_model);
        txtSN = (TextView) rootView.findViewById(R.id.localap_text_sn);
        txtMac = (TextView) rootView.findViewById(R.id.localap_text_mac);
        txtPublicIp = (TextView) rootView.findViewById(R.id.localap_text_publicip);
        txtLanIp = (TextView) rootView.findViewById(R.id.localap_text_lanip);
        txtVersion = (TextView) rootView.findViewById(R.id.localap_text_version);
        txtStartTime = (TextView) rootView.findViewById(R.id.localap_text_starttime);
        txtRunningTime = (TextView) rootView.findViewById(R.id.localap_text_runningtime);
        mTool = (TextView) rootView.findViewById(R.id.localap_text_tool);
    }


    private void addListenter() {
        mTool.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name and password are read through the getters at click time, so setter
                // calls made after the view was built still reach ApToolActivity.
                Intent intent = new Intent(getActivity(), ApToolActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("sessionvalue", token);
                intent.putExtra("name", getDeviceLoginName());
                intent.putExtra("password", getDeviceLoginPassword());
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Updates only the AP name and the running time and ignores a null bean; the remaining fields
     * are left for dealDeviceBaseInfo or dealDeviceFirstDataResult.
     */
    public void dealDeviceSystemNameAndUptime(DeviceDataBean deviceSecDataBean) {
        if (deviceSecDataBean != null) {
            txtAPName.setText(deviceSecDataBean.getSysName());
            // sysUpTime is parsed as a long with no guard, so a null or non-numeric value throws
            // NumberFormatException. The value is treated as milliseconds and shown as whole hours,
            // minutes and seconds, for example 3,723,000 gives 01:02:03 and 90,061,000 (a day and
            // an hour on) gives 25:01:01, in any time zone.
            long upTime = Long.parseLong(deviceSecDataBean.getSysUpTime());
            txtRunningTime.setText(String.format(Locale.ENGLISH, "%02d", upTime / 3600000L) + TimeUtil.duration2Time(upTime, ":mm:ss"));
        }
    }

    /**
     * Fills every field except the AP name and running time, and ignores a null bean; the MAC is
     * overwritten even when the bean's MAC is empty.
     */
    public void dealDeviceBaseInfo(DeviceDataBean deviceSecDataBean) {
        if (deviceSecDataBean != null) {
            txtMac.setText(deviceSecDataBean.getMac());
            txtModel.setText(deviceSecDataBean.getEntPhysicalName());
            txtSN.setText(deviceSecDataBean.getEntPhysicalSerialNum());
            txtPublicIp.setText(deviceSecDataBean.getHwIpAdEntAddr());
            txtLanIp.setText(deviceSecDataBean.getHwLanIpAdEntAddr());
            txtVersion.setText(deviceSecDataBean.getEntPhysicalSoftwareRev());
            // Boot time is the current clock minus sysUpTime in milliseconds, so an uptime of
            // 3,600,000 shows a time one hour before now; a null or non-numeric sysUpTime throws
            // NumberFormatException here.
            txtStartTime.setText(TimeUtil.long2Time((System.currentTimeMillis() - Long.parseLong(deviceSecDataBean.getSysUpTime())), "yyyy-MM-dd HH:mm:ss"));
            // The icon is picked from the model name, so it changes only when the model text
            // changes.
            imgIcon.setImageResource(GetApTypeUtil.getInstance().getApTypeImageId(deviceSecDataBean.getEntPhysicalName()));
        }

    }

    /**
     * deal the first data result
     *
     * @param deviceDataBean
     */
    public void dealDeviceFirstDataResult(DeviceDataBean deviceDataBean) {
        // Sets every field in one call, combining what dealDeviceSystemNameAndUptime and
        // dealDeviceBaseInfo each set.
        if (deviceDataBean != null) {
            // Unlike dealDeviceBaseInfo, an empty or missing MAC leaves the MAC already shown in
            // place instead of blanking it.
            if (!StringUtils.isEmpty(deviceDataBean.getMac()))
                txtMac.setText(deviceDataBean.getMac());
            txtAPName.setText(deviceDataBean.getSysName());
            txtModel.setText(deviceDataBean.getEntPhysicalName());
            txtSN.setText(deviceDataBean.getEntPhysicalSerialNum());
            txtPublicIp.setText(deviceDataBean.getHwIpAdEntAddr());
            txtLanIp.setText(deviceDataBean.getHwLanIpAdEntAddr());
            txtVersion.setText(deviceDataBean.getEntPhysicalSoftwareRev());
            txtStartTime.setText(TimeUtil.long2Time((System.currentTimeMillis() - Long.parseLong(deviceDataBean.getSysUpTime())), "yyyy-MM-dd HH:mm:ss"));
            // Parses sysUpTime a second time, so the start time and running time come from the
            // same string, with the same hour-overflow formatting as
            // dealDeviceSystemNameAndUptime.
            long upTime = Long.parseLong(deviceDataBean.getSysUpTime());
            txtRunningTime.setText(String.format(Locale.ENGLISH, "%02d", upTime / 3600000L) + TimeUtil.duration2Time(upTime, ":mm:ss"));
            imgIcon.setImageResource(GetApTypeUtil.getInstance().getApTypeImageId(deviceDataBean.getEntPhysicalName()));
        }
    }

    /**
     * deal the second data result, updates the mac
     *
     * @param deviceDataBean result
     */
    public void dealDeviceSecDataResult(DeviceDataBean deviceDataBean) {
        // Only the MAC is replaced; unlike the other deal methods there is no null check, so the
        // bean must not be null.
        txtMac.setText(deviceDataBean.getMac());
    }

}
