/*
 * Builds the local device network-configuration form, lets the user pick DHCP, PPPoE or static IP,
 * validates the chosen mode and packages the fields into request beans for the host
 * LocalAPActivity. getView inflates the form and binds every field, so it has to run before
 * dealConfig or any view-reading bean getter. The mode buttons set method and show one panel. The
 * apply button validates the mode, and the dialog's response callback calls the activity's
 * mOpenConfiguration. The bean getters read the trimmed field text and method at call time, each
 * adding a fresh random message id from 0 to 99.
 */
package com.huawei.operation.module.localap.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.operation.R;
import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;
import com.huawei.operation.module.diagnosis.service.impl.IPEditTextChangedListener;
import com.huawei.operation.module.diagnosis.ui.dialog.CommonDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.statisticsutil.ProhibitCopyPaste;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.security.SecureRandom;

public class LocDevConfig {

    /**
     * Mode codes; the bean getters send them as decimal text in the type field, e.g. STATIC_IP as
     * "3".
     */
    private static final int DHCP = 1;
    private static final int PPPOE = 2;
    private static final int STATIC_IP = 3;
    private static final int CLOUD_MANAGER = 4;


    /**
     * Host activity, used as the context for inflation, toasts and resources and as the target of
     * the dialog callback.
     */
    private final LocalAPActivity mContext;

    /**
     * Mode panels; exactly one is visible after a mode is chosen and none after a VLAN click.
     */
    private LinearLayout llDhcp;
    private LinearLayout llStaticIpAddr;
    private LinearLayout llPppoe;

    private Button btnApplication;

    private Button btnDHCP;
    private Button btnStaIpAddr;
    private Button btnPPPOE;

    /**
     * Form inputs; every getter reads them trimmed via getEditTextContent, so leading and trailing
     * spaces never reach a bean.
     */
    private EditText alterDNSServer;
    private EditText defaultGateway;
    private EditText firstDNSServer;
    private EditText ipAddr;
    private EditText manageVLAN;
    private EditText subNetMask;
    private EditText userName;
    private EditText password;


    /**
     * Last bean built by getDeviceOpenConfigurationBean; each call replaces it.
     */
    private DeviceModifyConfigurationBean bean;

    /**
     * Tracks the last chosen mode; it is what getters put in the beans. The apply button decides
     * by panel visibility and uses this field when all panels are hidden (after a VLAN click).
     */
    private int method = DHCP;

    /**
     * Only stores the activity; no views exist until getView runs.
     */
    public LocDevConfig(final LocalAPActivity context) {
        this.mContext = context;
    }

    /**
     * Inflates a new form on every call and rebinds all fields to it, so later calls act on the
     * most recently returned view.
     */
    public View getView() {
        View mView = null;
        // Inflated without a parent, so the caller attaches the returned view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_locdevconfig,null,false);
        findView(mView);
        addListener();
        return mView;
    }

    /**
     * Binds each view by id; the panel kept in llDhcp is the one with id ll_cloud.
     */
    private void findView(View mView){
        llDhcp = (LinearLayout)mView.findViewById(R.id.ll_cloud);
        llPppoe = (LinearLayout)mView.findViewById(R.id.ll_pppoe);
        llStaticIpAddr = (LinearLayout)mView.findViewById(R.id.ll_staticIpAddr);
        btnDHCP = (Button)mView.findViewById(R.id.btn_dhcp);
        btnPPPOE = (Button)mView.findViewById(R.id.btn_pppoeDialog);
        btnStaIpAddr = (Button)mView.findViewById(R.id.btn_staticIpAddress);
        btnApplication = (Button)mView.findViewById(R.id.btn_application);
        alterDNSServer = (EditText)mView.findViewById(R.id.et_alterDNSServer);
        defaultGateway = (EditText)mView.findViewById(R.id.et_defaultGateway);
        firstDNSServer = (EditText)mView.findViewById(R.id.et_firstDNSServer);
        subNetMask = (EditText)mView.findViewById(R.id.et_subNetMask);
        ipAddr =(EditText)mView.findViewById(R.id.et_ipAddr);
        userName = (EditText)mView.findViewById(R.id.et_userName);
        password = (EditText)mView.findViewById(R.id.et_password);
        manageVLAN = (EditText)mView.findViewById(R.id.et_manageVLAN);
        // Keeps the VLAN field from starting focused, as a click on it hides the mode panels.
        manageVLAN.clearFocus();
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(password);
    }
    /**
     * Each mode button records its code in method before switching panels, so the getters send the
     * mode last clicked even after a VLAN click hides the panels.
     */
    private void addListener(){
        btnDHCP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method = DHCP;
                chooseDhcp();
            }
        });
        btnPPPOE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method = PPPOE;
                choosePppoe();
            }
        });
        btnStaIpAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method = STATIC_IP;
                chooseStaticIpAddress();
            }
        });
        btnApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is taken from which panel is visible; with all panels hidden (after a
                // VLAN click) it validates the mode kept in method, which the beans send.
                if (llDhcp.getVisibility() == View.VISIBLE) {
                    sendMessage(DHCP);
                } else if (llPppoe.getVisibility() == View.VISIBLE) {
                    sendMessage(PPPOE);
                } else if (llStaticIpAddr.getVisibility() == View.VISIBLE) {
                    sendMessage(STATIC_IP);
                } else {
                    sendMessage(method);
                }
            }
        });
        // IP-style fields get a text watcher from IPEditTextChangedListener; only the subnet mask
        // passes true as the third argument.
        ipAddr.addTextChangedListener(new IPEditTextChangedListener(ipAddr, mContext, false));
        subNetMask.addTextChangedListener(new IPEditTextChangedListener(subNetMask, mContext, true));
        defaultGateway.addTextChangedListener(new IPEditTextChangedListener(defaultGateway, mContext, false));
        firstDNSServer.addTextChangedListener(new IPEditTextChangedListener(firstDNSServer, mContext, false));
        alterDNSServer.addTextChangedListener(new IPEditTextChangedListener(alterDNSServer, mContext, false));
        // Clicking the VLAN field hides all panels but leaves method unchanged.
        manageVLAN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseCloud();
            }
        });
    }

    /**
     * A failed check ends here after any toast vertifyEditText shows; on success the user still
     * has to answer the dialog.
     */
    protected void sendMessage(int mEthod) {
        if (vertifyEditText(mEthod)) {
            // 展示弹窗
            showDialog();
        }
    }

    /**
     * Sets the form from a device's current settings: a bean means static IP with address, mask,
     * gateway and both DNS pre-filled; null means DHCP. Needs getView to have run, as it touches
     * the bound views.
     */
    public void dealConfig(DeviceConfigMessageBean mDeviceBean) {
        if (mDeviceBean != null) {
            method = STATIC_IP;
            chooseStaticIpAddress();
            ipAddr.setText(mDeviceBean.getIpAddress());
            subNetMask.setText(mDeviceBean.getMask());
            defaultGateway.setText(mDeviceBean.getGateway());
            firstDNSServer.setText(mDeviceBean.getMainDns());
            alterDNSServer.setText(mDeviceBean.getSecDns());
        } else {
            method = DHCP;
            chooseDhcp();
        }
    }

    /**
     * 获取EditText的内容
     */
    private String getEditTextContent(EditText editText) {
        // Trimming means a field holding only spaces counts as empty in validation.
        return editText.getText().toString().trim();
    }

    /**
     * 云端管理
     */
    private void chooseCloud() {
        // Focus moves to the VLAN field and all three buttons are deselected; button background
        // and text colours are left as they were.
        manageVLAN.requestFocus();
        llPppoe.setVisibility(View.GONE);
        llStaticIpAddr.setVisibility(View.GONE);
        llDhcp.setVisibility(View.GONE);
        btnDHCP.setSelected(false);
        btnPPPOE.setSelected(false);
        btnStaIpAddr.setSelected(false);
    }

    /**
     * DHCP处理
     */
    private void chooseDhcp() {
        manageVLAN.clearFocus();
        // clearBackgroud resets all three buttons before this one is restyled, so only DHCP ends
        // up highlighted.
        clearBackgroud();
        llPppoe.setVisibility(View.GONE);
        llStaticIpAddr.setVisibility(View.GONE);
        llDhcp.setVisibility(View.VISIBLE);
        btnDHCP.setBackgroundResource(R.drawable.button_style_temp2);
        btnDHCP.setTextColor(GetRes.getColor(R.color.mBackground_blue, mContext));
        btnDHCP.setSelected(true);
        btnPPPOE.setSelected(false);
        btnStaIpAddr.setSelected(false);
    }

    /**
     * PPPOE处理
     */
    private void choosePppoe() {
        // Focus goes to the user name, the first field PPPoE validation checks.
        userName.requestFocus();
        clearBackgroud();
        llPppoe.setVisibility(View.VISIBLE);
        llStaticIpAddr.setVisibility(View.GONE);
        llDhcp.setVisibility(View.GONE);
        btnPPPOE.setBackgroundResource(R.drawable.button_style_temp2);
        btnPPPOE.setTextColor(GetRes.getColor(R.color.mBackground_blue, mContext));
        btnDHCP.setSelected(false);
        btnPPPOE.setSelected(true);
        btnStaIpAddr.setSelected(false);
    }

    /**
     * 重置三个按钮的背景和文字颜色
     */
    private void clearBackgroud(){
        // Restores every mode button to the diagnose background and light gray text; each choose
        // method except chooseCloud calls this before styling its own button.
        btnDHCP.setBackgroundResource(R.drawable.button_style_diagnose);
        btnDHCP.setTextColor(GetRes.getColor(R.color.lightgray, mContext));
        btnPPPOE.setBackgroundResource(R.drawable.button_style_diagnose);
        btnPPPOE.setTextColor(GetRes.getColor(R.color.lightgray, mContext));
        btnStaIpAddr.setBackgroundResource(R.drawable.button_style_diagnose);
        btnStaIpAddr.setTextColor(GetRes.getColor(R.color.lightgray, mContext));
    }

    /**
     * StaticIpAddr处理
     */
    private void chooseStaticIpAddress() {
        // Same reset-then-highlight order as chooseDhcp; focus goes to the IP address, the first
        // field static-IP validation checks.
        clearBackgroud();
        btnStaIpAddr.setBackgroundResource(R.drawable.button_style_temp2);
        btnStaIpAddr.setTextColor(GetRes.getColor(R.color.mBackground_blue, mContext));
        ipAddr.requestFocus();
        llPppoe.setVisibility(View.GONE);
        llStaticIpAddr.setVisibility(View.VISIBLE);
        llDhcp.setVisibility(View.GONE);
        btnDHCP.setSelected(false);
        btnPPPOE.setSelected(false);
        btnStaIpAddr.setSelected(true);
    }

    /**
     * 验证输入框内容（非空及格式），不通过则返回false，并提示
     */
    private boolean vertifyEditText(int mEthod) {
        // Starts true, so DHCP, CLOUD_MANAGER and any unknown code pass with no checks.
        boolean canCommit = true;
        switch (mEthod) {
            case DHCP:
                break;
            case PPPOE:
                // PPPoE needs a user name, then a password, then the checkUserNameEqualsPassWord
                // test; the first failure ends the chain.
                if (StringUtils.isEmpty(getEditTextContent(userName))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_input_content_username);
                    canCommit = false;
                } else if (StringUtils.isEmpty(getEditTextContent(password))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_input_content_password);
                    canCommit = false;
                } else if (StringUtils.checkUserNameEqualsPassWord(mContext, getEditTextContent(password),
                        getEditTextContent(userName))) {
                    // A true result from checkUserNameEqualsPassWord blocks the commit; this
                    // branch shows no toast of its own.
                    canCommit = false;
                } else {
                    canCommit = true;
                }
                break;
            case STATIC_IP:
                if (StringUtils.isEmpty(getEditTextContent(ipAddr))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_input_content_IPAddrnotnull);
                    canCommit = false;
                } else if (!StringUtils.checkNummberAndPoint(getEditTextContent(ipAddr))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_input_format_error);
                    canCommit = false;
                } else if (StringUtils.isEmpty(getEditTextContent(subNetMask))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_input_content_Submasknotnull);
                    canCommit = false;
                } else if (!StringUtils.checkNummberAndPoint(getEditTextContent(subNetMask))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_issured_dialog_toast_9);
                    canCommit = false;
                } else if (StringUtils.isEmpty(getEditTextContent(defaultGateway))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_input_content_DefaultSubwaynotnull);
                    canCommit = false;
                } else if (!StringUtils.checkNummberAndPoint(getEditTextContent(defaultGateway))) {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_issured_dialog_toast_10);
                    canCommit = false;
                } else if (!StringUtils.isEmpty(getEditTextContent(firstDNSServer))) {
                    // Reached only when a first DNS is given: an empty first DNS passes, and the
                    // alternate DNS is checked only here, so an alternate entered alone is not
                    // validated.
                    if (!StringUtils.checkNummberAndPoint(getEditTextContent(firstDNSServer))) {
                        EasyToast.getInstence().showShort(mContext, R.string.wlan_input_content_firstDNS);
                        canCommit = false;
                    } else if (!StringUtils.isEmpty(getEditTextContent(alterDNSServer))) {
                        if (!StringUtils.checkNummberAndPoint(getEditTextContent(alterDNSServer))) {
                            EasyToast.getInstence().showShort(mContext, R.string.wlan_issured_toast_4);
                            canCommit = false;
                        } else {
                            canCommit = true;
                        }
                    } else {
                        canCommit = true;
                    }
                } else {
                    canCommit = true;
                }
                break;
            case CLOUD_MANAGER:
                break;
        }
        return canCommit;
    }

    /**
     * 下发配置
     */
    private void showDialog() {
        // Only the dialog's response callback triggers mOpenConfiguration on the activity; the
        // plain BitmapDrawable replaces the window background.
        CommonDialog dialog = new CommonDialog(mContext) {
            @Override
            public void response() {
                mContext.mOpenConfiguration();

            }
        };
        dialog.setTitleContent(GetRes.getString(R.string.wlan_tips_title, mContext));
        dialog.setSubTitleContent(GetRes.getString(R.string.wlan_local_device_dialog, mContext));
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
    }

    /**
     * Copies every field whatever the mode, all trimmed; the VLAN is sent only in DHCP mode and as
     * an empty string otherwise.
     */
    public DeviceModifyConfigurationBean getDeviceOpenConfigurationBean() {
        bean = new DeviceModifyConfigurationBean();
        bean.setMainDns(getEditTextContent(firstDNSServer));
        bean.setSpareDns(getEditTextContent(alterDNSServer));
        bean.setIp(getEditTextContent(ipAddr));
        bean.setSubnetMask(getEditTextContent(subNetMask));
        bean.setDefaultGateway(getEditTextContent(defaultGateway));
        bean.setPpoeUser(getEditTextContent(userName));
        bean.setPpoePassWord(getEditTextContent(password));
        // method, not the visible panel, decides this; dealConfig also sets it, to STATIC_IP or
        // DHCP.
        if (this.method == DHCP) {
            bean.setManageVlan(getEditTextContent(manageVLAN));
        } else {
            bean.setManageVlan("");
        }
        bean.setType(String.valueOf(method));
        // This form has no TCP MSS choice, so it is sent unticked, as deployment does by default.
        bean.setIsChecked(false);
        // The message id is a fresh random value from 0 to 99 on every call.
        SecureRandom random = new SecureRandom();
        int randValue = random.nextInt(100);
        bean.setMessageIdRanNum(randValue);
        return bean;
    }


    /**
     * A restore request carries only a random message id from 0 to 99 and reads no form fields, so
     * it works before getView.
     */
    public DeviceRestorebean getDeviceRestorebean() {
        DeviceRestorebean mbean = new DeviceRestorebean();
        SecureRandom random = new SecureRandom();
        int randValue = random.nextInt(100);
        mbean.setMessageIdRanNum(randValue);
        return mbean;
    }

    /**
     * Builds the same field set as getDeviceOpenConfigurationBean into a
     * DeviceOpenConfigurationBean, plus the controller IP stored under controllerIp in the
     * sharedpreference_file preferences, or a single space when none is stored.
     */
    public DeviceOpenConfigurationBean getOpenFirstConfigurationBean() {
        String controllerIps = SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").getString("controllerIp", " ");
        DeviceOpenConfigurationBean configurationBean = new DeviceOpenConfigurationBean();
        configurationBean.setControllerIp(controllerIps);

        configurationBean.setIp(getEditTextContent(ipAddr));
        configurationBean.setSubnetMask(getEditTextContent(subNetMask));
        configurationBean.setDefaultGateway(getEditTextContent(defaultGateway));
        configurationBean.setMainDns(getEditTextContent(firstDNSServer));
        configurationBean.setSpareDns(getEditTextContent(alterDNSServer));
        configurationBean.setPpoeUser(getEditTextContent(userName));
        configurationBean.setPpoePassWord(getEditTextContent(password));
        if (this.method == DHCP) {
            configurationBean.setManageVlan(getEditTextContent(manageVLAN));
        } else {
            configurationBean.setManageVlan("");
        }
        // Type and VLAN follow method, not panel visibility, so after a VLAN click they keep the
        // last chosen mode.
        configurationBean.setType(String.valueOf(method));
        configurationBean.setIsChecked(false);
        SecureRandom random = new SecureRandom();
        int randValue = random.nextInt(100);
        configurationBean.setMessageIdRanNum(randValue);

        return configurationBean;
    }

}
