/*
 * Shows the details of one terminal: doOnCreate binds the header and field views, reads a
 * TerminalBean from the intent extra "terminalDetail" and writes it into the views through
 * initData. A pull-to-refresh puts that bean's MAC into requestEntity and asks the
 * TerminalPresenter, built with this activity as its view, to query the terminal. The
 * setAdapterData callback turns the first returned TerminalInfo into a TerminalBean, keeps it as
 * the current bean and runs initData again, and finishRefresh stops the spinner. Most other view
 * callbacks here do nothing or return null.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.TimeUtil;
import com.huawei.campus.mobile.common.util.TrafficFormatManager;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryBean;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryResultBean;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessTerminalFragment;
import com.huawei.operation.monitor.wireless.presenter.TerminalPresenter;
import com.huawei.operation.monitor.wireless.view.activity.ITerminalView;
import com.huawei.operation.monitor.wireless.view.adapter.TerminalAdapter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.List;

/**
 * 终端详情 <br/>
 * 
 */
public class TerminalDetail extends BaseActivity implements ITerminalView, OnRefreshListener {
    
    /**
     * Label for band code 1; every other band code shows FIVERG.
     */
    private static final String TWOPOINTFOURG = "2.4G";
    
    private static final String FIVERG = "5G";
    
    /**
     * This and the next three constants are unit suffixes that initData appends with no space, so
     * a send speed of 1200 becomes "1200bps".
     */
    private static final String BPS = "bps";

    private static final String DB = "dB";
    
    private static final String DBM = "dBm";
    
    private static final String PERCENT = "%";

    // 下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * Request handed out through getTerminalListEntity; only its terminal MAC is set here, copied
     * from the current bean on each pull-to-refresh.
     */
    private final TerminalInfoQueryBean requestEntity = new TerminalInfoQueryBean();
    
    private TerminalPresenter presenter;
    
    /**
     * Last query result with a non-empty data list; it is used only to build the bean below.
     */
    private TerminalInfoQueryResultBean terminalBean;
    
    /**
     * Terminal currently shown: first the intent bean, then each refreshed result; its MAC keys
     * the next refresh and its online status picks the name icon.
     */
    private TerminalBean bean;
    
    private TextView name;

    private TextView mac;
    
    private TextView ip;
    
    private TextView associatedAp;
    
    private TextView band;
    
    private TextView ssid;
    
    private TextView accessTime;
    
    private TextView accessMode;
    
    private TextView accessAccount;
    
    private TextView authMode;
    
    private TextView traffic;
    
    private TextView rate;
    
    private TextView signal;
    
    private TextView snr;

    private TextView loss;

    private TextView retranRate;
    
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // 沉浸状态栏
        insert(true);
        setContentView(R.layout.monitor_base_terminaldetail_activity);
        dismissView(new int[] { R.id.monitor_layout_imageViewSwitch, R.id.monitor_layout_textView_down });
        TextView tv = (TextView) getViewById(R.id.monitor_layout_textTitle);
        tv.setText(R.string.terminal_detail);
        tv.setVisibility(View.VISIBLE);
        name = (TextView)getViewById(R.id.device_detail_name);
        mac = (TextView)getViewById(R.id.device_detail_mac);
        ip = (TextView)getViewById(R.id.device_detail_publicip);
        associatedAp = (TextView)getViewById(R.id.device_detail_associatedap);
        band = (TextView)getViewById(R.id.device_detail_version);
        ssid = (TextView)getViewById(R.id.device_detail_group);
        accessTime = (TextView)getViewById(R.id.device_detail_starttime);
        accessMode = (TextView)getViewById(R.id.device_detail_mode);
        accessAccount = (TextView)getViewById(R.id.device_detail_accout);
        authMode = (TextView)getViewById(R.id.terminal_detail_authmode);
        traffic = (TextView)getViewById(R.id.terminal_detail_traffic);
        rate = (TextView)getViewById(R.id.terminal_detail_rate);
        snr = (TextView)getViewById(R.id.terminal_detail_snr);
        signal = (TextView)getViewById(R.id.terminal_detail_signal);
        loss = (TextView) getViewById(R.id.terminal_detail_loss);
        retranRate = (TextView) getViewById(R.id.terminal_detail_retransrate);
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_devicedetail);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        setOnClickListener(new int[] { R.id.monitor_layout_imageViewBack });
        presenter = new TerminalPresenter(this);
        // The key must match the one TerminalList uses when it opens this screen; if no bean was
        // stored the value is null and initData writes nothing.
        bean = (TerminalBean)this.getIntent().getExtras().getSerializable("terminalDetail");
        initData(bean);
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    
    
    
    @Override
    protected void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public FragmentActivity getFragment() {
        return this;
    }

    @Override
    public TerminalInfoQueryBean getTerminalListEntity() {
        return requestEntity;
    }

    @Override
    public DeviceGroupIdEntity getGroupIdEntity() {
        return null;
    }

    @Override
    public void setAdapterData(TerminalInfoQueryResultBean result) {
        // A null result or an empty data list keeps the current display; when several entries come
        // back only the first is shown.
        if (result != null && !CollectionUtil.isEmpty(result.getData())) {
            // The stored result replaces the intent bean and is written to the views.
            terminalBean = result;
            // Replacing bean means later refreshes use the MAC of the terminal that was returned.
            bean = WirelessTerminalFragment.TerminalInfoToBean(terminalBean.getData().get(0));
            initData(bean);
        }
    }

    @Override
    public void setDistribution(BaseResult<TerminalDistributionBean> result) {
    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSwipeRefresh() {
        // The MAC must be in requestEntity before the query starts, because requestEntity is what
        // getTerminalListEntity hands out.
        requestEntity.setTerminalMac(bean.getTerminalMac());
        presenter.queryDetailTerminal();
    }

    @Override
    public void onSwipeLoad() {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showNoDataView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public TerminalAdapter getAdapter() {
        return null;
    }

    @Override
    public void cleardApterData() {
    }

    @Override
    public View getSortView() {
        return null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public void refreshTerminalListView(List<TerminalInfo> list) {
    }

    /**
     * [初始化显示数据]
     * @param initBean 数据来源 设备Bean
     */
    public void initData(TerminalBean initBean) {
        // A null bean writes nothing, so the views keep whatever they showed before.
        if (initBean != null) {
            getNameStatus(initBean);

            String getMac = initBean.getTerminalMac();
            mac.setText(getMac);
            
            String getIP = initBean.getTerminalIP();
            ip.setText(getIP);
            
            String getAp = initBean.getAp();
            associatedAp.setText(getAp);
            
            getFrequencyBd(initBean);
            
            String getSsid = initBean.getSsid();
            ssid.setText(getSsid);
            
            long getAccessTime = initBean.getAccessTime();
            accessTime.setText(TimeUtil.stampToString(getAccessTime));
            
            int modeTag = initBean.getMode();
            setAccessMode(modeTag);
            String account = initBean.getAccount();
            accessAccount.setText(account);
            
            int authTypeTag = initBean.getAuthType();
            setAuthMode(authTypeTag);
            
            long trafficNum = initBean.getCumulativeTraffic();
            traffic.setText(TrafficFormatManager.getTrafficFormattedValue(trafficNum));
            
            // Values are shown as stored plus a unit, so a loss rate of 3 reads "3%" and an RSSI
            // of -65 reads "-65dBm".
            rate.setText(initBean.getSendPackageSpeed() + BPS);
            snr.setText(initBean.getSignalNoiseRatio() + DB);
            signal.setText(initBean.getRssi() + DBM);
            loss.setText(initBean.getPackageLossRate() + PERCENT);
            retranRate.setText(initBean.getRetransRate() + PERCENT);
        }
    }

    private void getFrequencyBd(TerminalBean initBean) {
        // Band code 1 shows 2.4G; any other code, including 0 or an unknown value, shows 5G.
        if (initBean.getFrequencyBand() == 1) {
            band.setText(TWOPOINTFOURG);
        } else {
            band.setText(FIVERG);
        }
    }
    
    private void getNameStatus(TerminalBean initBean) {
        // Falls back to the account when the host name is empty, so a terminal with no host name
        // still gets a label.
        if (StringUtils.isEmpty(initBean.getHostName())) {
            name.setText(initBean.getAccount());
        } else {
            name.setText(initBean.getHostName());
        }
        // Status 0 shows the offline icon and 1 shows the normal icon; any other status leaves the
        // name's existing drawable in place.
        switch(bean.getOnlineStatus()) {
            case 0:
                Drawable drawable = GetResourcesUtil.getDrawable(R.drawable.device_status_offline);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                name.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                Drawable navup1 = GetResourcesUtil.getDrawable(R.drawable.device_status_normal);
                navup1.setBounds(0, 0, navup1.getMinimumWidth(), navup1.getMinimumHeight());
                name.setCompoundDrawables(navup1, null, null, null);
                break;
            default:
                break;
        }
    }
    
    public void setAccessMode(int modeTag) {
        // Codes 1, 2, 4 and 8 each pick their own string; any other value, such as 0, 16 or a
        // combination like 3, shows the mode_type_sixteen string.
        if (modeTag == 1) {
            accessMode.setText(getResources().getString(R.string.mode_type_one));
        } else if (modeTag == 2) {
            accessMode.setText(getResources().getString(R.string.mode_type_two));
        } else if (modeTag == 4) {
            accessMode.setText(getResources().getString(R.string.mode_type_four));
        } else if (modeTag == 8) {
            accessMode.setText(getResources().getString(R.string.mode_type_eight));
        } else {
            accessMode.setText(getResources().getString(R.string.mode_type_sixteen));
        }
    }
    
    public void setAuthMode(int authTypeTag) {
        // Each power of two from 1 to 128 picks its own string; any other value, such as 0, 256 or
        // a combination like 3, shows the auth_type_psk string.
        if (authTypeTag == 1) {
            authMode.setText(getResources().getString(R.string.auth_type_one));
        } else if (authTypeTag == 2) {
            authMode.setText(getResources().getString(R.string.auth_type_two));
        } else if (authTypeTag == 4) {
            authMode.setText(getResources().getString(R.string.auth_type_four));
        } else if (authTypeTag == 8) {
            authMode.setText(getResources().getString(R.string.auth_type_portal));
        } else if (authTypeTag == 16) {
            authMode.setText(getResources().getString(R.string.auth_type_ipsec));
        } else if (authTypeTag == 32) {
            authMode.setText(getResources().getString(R.string.auth_type_ppp));
        } else if (authTypeTag == 64) {
            authMode.setText(getResources().getString(R.string.auth_type_sslvpn));
        } else if (authTypeTag == 128) {
            authMode.setText(getResources().getString(R.string.auth_type_pppoe));
        } else {
            authMode.setText(getResources().getString(R.string.auth_type_psk));
        }
    }
}
