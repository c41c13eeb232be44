/*
 * Builds the office-scene settings panel, with ten toggle rows, one per test, backed by one
 * boolean field each. The constructor inflates the layout and finds the rows, copies the checked
 * flags from the scene's WifiMonitorChecked into the fields and toggles, then wires the listeners.
 * Toggle clicks keep the fields in step with the switches. Row clicks open a per-test detail
 * activity, but only while that test is on. getWifiMonitorChecked writes the fields back into the
 * same scene bean. The AP-relate and roam tests are kept mutually exclusive, and the roam row is
 * shown only in quick mode.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeApRelateActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeInternetActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficePingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeSameActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeSignalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeVmosActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeWebConnectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSettingsActivity;

public class WifiMonitorOfficeView implements View.OnClickListener {

    /**
     * 上下文
     */
    private WifiMonitorSettingsActivity context;

    /**
     * 是否快速模式
     */
    private boolean isQuick;

    /**
     * 场景配置
     */
    private ScenesBean scenesBean;

    /**
     * view对象
     */
    private View view;
    /**
     * Toggle rows, one per test; all are looked up in initView, so that must run before init or
     * setListener touches them.
     */
    private SettingToggleButton rlPing;
    private SettingToggleButton rlSignal;
    private SettingToggleButton rlSame;
    private SettingToggleButton rlAdjacent;
    private SettingToggleButton rlInternet;
    private SettingToggleButton rlWebConnect;
    private SettingToggleButton rlAprelate;
    private SettingToggleButton rlSafety;
    private SettingToggleButton rlRoam;
    private SettingToggleButton rlVmos;

    /**
     * Live checked state of each test, updated by toggle clicks; these fields, not the bean, are
     * what onClick tests and what getWifiMonitorChecked saves.
     */
    private boolean pingCheck;
    private boolean signalCheck;
    private boolean sameCheck;
    private boolean adjacentCheck;
    private boolean internetCheck;
    private boolean webConnectCheck;
    private boolean apRelateCheck;
    private boolean safetyCheck;
    private boolean roamCheck;
    private boolean vmosCheck;

    public WifiMonitorOfficeView(WifiMonitorSettingsActivity context, boolean isQuick, ScenesBean scenesBean) {
        this.context = context;
        this.isQuick = isQuick;
        this.scenesBean = scenesBean;
        // Inflated with no parent, so the host attaches the view it gets from getView.
        view = LayoutInflater.from(context).inflate(R.layout.module_wifimonitor_view_office, null);
        // The order matters: init and setListener dereference the row fields that initView
        // assigns.
        initView();
        init(scenesBean);
        setListener();
    }

    private void initView() {
        rlPing = view.findViewById(R.id.rl_ping);
        rlPing.setTitle(context.getString(R.string.acceptance_acceptancereport_ping));
        rlSignal = view.findViewById(R.id.rl_signal);
        rlSignal.setTitle(context.getString(R.string.acceptance_acceptancereport_singnal));
        rlSame = view.findViewById(R.id.rl_same);
        rlSame.setTitle(context.getString(R.string.acceptance_acceptancereport_samefrequency));
        rlAdjacent = view.findViewById(R.id.rl_adjacent);
        rlAdjacent.setTitle(context.getString(R.string.acceptance_acceptancereport_adjacentfrequency));
        rlInternet = view.findViewById(R.id.rl_internet);
        rlInternet.setTitle(context.getString(R.string.acceptance_ac_internet_quality));
        rlWebConnect = view.findViewById(R.id.rl_web_connect);
        rlWebConnect.setTitle(context.getString(R.string.acceptance_acceptancereport_webpage));
        rlAprelate = view.findViewById(R.id.rl_ap_relate);
        rlAprelate.setTitle(context.getString(R.string.acceptance_acceptancereport_relatedtime));
        rlSafety = view.findViewById(R.id.rl_safety);
        rlSafety.setTitle(context.getString(R.string.acceptance_acceptancereport_netsafe));
        rlRoam = view.findViewById(R.id.rl_roam);
        rlRoam.setTitle(context.getString(R.string.acceptance_roam_test_data));
        rlVmos = view.findViewById(R.id.rl_vmos);
        rlVmos.setTitle("vMOS");
        // Each row's title icon is hidden, leaving only the text title.
        rlPing.getIvTitle().setVisibility(View.GONE);
        rlSignal.getIvTitle().setVisibility(View.GONE);
        rlSame.getIvTitle().setVisibility(View.GONE);
        rlAdjacent.getIvTitle().setVisibility(View.GONE);
        rlInternet.getIvTitle().setVisibility(View.GONE);
        rlWebConnect.getIvTitle().setVisibility(View.GONE);
        rlAprelate.getIvTitle().setVisibility(View.GONE);
        rlSafety.getIvTitle().setVisibility(View.GONE);
        rlRoam.getIvTitle().setVisibility(View.GONE);
        rlVmos.getIvTitle().setVisibility(View.GONE);
        // The roam row is visible only in quick mode; it still keeps its checked state, and that
        // state is still saved when hidden.
        if (!isQuick) {
            rlRoam.setVisibility(View.GONE);
        } else {
            rlRoam.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化页面配置
     * @param scenesBean scenesBean
     */
    public void init(ScenesBean scenesBean) {
        // Public so the panel can be reloaded from another scene bean; it replaces the held bean,
        // so later saves and launches use the new one.
        this.scenesBean = scenesBean;
        // Each flag is copied from the bean into both the field and the switch; init does not
        // enforce the AP-relate and roam exclusion, so a bean with both true shows both on.
        vmosCheck = scenesBean.getWifiMonitorChecked().isVmos();
        rlVmos.setTb(vmosCheck);
        pingCheck = scenesBean.getWifiMonitorChecked().isPing();
        rlPing.setTb(pingCheck);
        signalCheck = scenesBean.getWifiMonitorChecked().isSignal();
        rlSignal.setTb(signalCheck);
        sameCheck = scenesBean.getWifiMonitorChecked().isSameFre();
        rlSame.setTb(sameCheck);
        adjacentCheck = scenesBean.getWifiMonitorChecked().isAdjustFre();
        rlAdjacent.setTb(adjacentCheck);
        internetCheck = scenesBean.getWifiMonitorChecked().isInternet();
        rlInternet.setTb(internetCheck);
        webConnectCheck = scenesBean.getWifiMonitorChecked().isWebConnect();
        rlWebConnect.setTb(webConnectCheck);
        apRelateCheck = scenesBean.getWifiMonitorChecked().isApRelate();
        rlAprelate.setTb(apRelateCheck);
        safetyCheck = scenesBean.getWifiMonitorChecked().isSafety();
        rlSafety.setTb(safetyCheck);
        // The safety and roam rows have no detail screen in onClick, so showNext is called with
        // false for them.
        rlSafety.showNext(false);
        roamCheck = scenesBean.getWifiMonitorChecked().isRoam();
        rlRoam.setTb(roamCheck);
        rlRoam.showNext(false);
    }

    private void setListener() {
        rlVmos.setOnClickListener(this);
        rlPing.setOnClickListener(this);
        rlSignal.setOnClickListener(this);
        rlSame.setOnClickListener(this);
        rlAdjacent.setOnClickListener(this);
        rlInternet.setOnClickListener(this);
        rlWebConnect.setOnClickListener(this);
        rlAprelate.setOnClickListener(this);

        // Each toggle listener reads the switch state on click and stores it in the matching
        // field; for the rows that have detail screens, it also passes that state to showNext.
        rlVmos.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vmosCheck = rlVmos.isTbSelect();
                rlVmos.showNext(vmosCheck);
            }
        });
        rlPing.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingCheck = rlPing.isTbSelect();
                rlPing.showNext(pingCheck);
            }
        });
        rlSignal.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signalCheck = rlSignal.isTbSelect();
                rlSignal.showNext(signalCheck);
            }
        });
        rlSame.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sameCheck = rlSame.isTbSelect();
                rlSame.showNext(sameCheck);
            }
        });
        rlAdjacent.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjacentCheck = rlAdjacent.isTbSelect();
                rlAdjacent.showNext(adjacentCheck);
            }
        });
        rlInternet.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetCheck = rlInternet.isTbSelect();
                rlInternet.showNext(internetCheck);
            }
        });
        rlWebConnect.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webConnectCheck = rlWebConnect.isTbSelect();
                rlWebConnect.showNext(webConnectCheck);
            }
        });
        rlAprelate.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apRelateCheck = rlAprelate.isTbSelect();
                rlAprelate.showNext(apRelateCheck);
                // Switching AP-relate on clears roam in the UI and in the field; switching it off
                // leaves roam as it was.
                if (apRelateCheck) {
                    rlRoam.setTbFalse();
                    rlRoam.setTb(false);
                    roamCheck = false;
                }
            }
        });
        // Safety only records its state; it has no detail screen and calls no showNext.
        rlSafety.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safetyCheck = rlSafety.isTbSelect();
            }
        });
        rlRoam.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roamCheck = rlRoam.isTbSelect();
                // Mirror of the AP-relate rule: switching roam on clears AP-relate.
                if (roamCheck) {
                    rlAprelate.setTbFalse();
                    rlAprelate.setTb(false);
                    apRelateCheck = false;
                }
            }
        });
    }

    /**
     * Starts a detail activity for result with request code 102, passing the held scene bean and
     * the IsSame flag; the bean carries the flags last written by init or getWifiMonitorChecked,
     * not the unsaved fields.
     */
    private void gotActivity(Class actvity, boolean IsSame) {
        Intent intent = new Intent(context, actvity);
        intent.putExtra("scenesBean", scenesBean);
        intent.putExtra("IsSame", IsSame);
        context.startActivityForResult(intent, 102);
    }

    public View getView() {
        return view;
    }

    /**
     * 将各开关状态写回场景配置并返回
     * @return WifiMonitorChecked
     */
    public WifiMonitorChecked getWifiMonitorChecked() {
        // Mutates the bean's own WifiMonitorChecked in place and returns that same object.
        scenesBean.getWifiMonitorChecked().setVmos(vmosCheck);
        scenesBean.getWifiMonitorChecked().setPing(pingCheck);
        scenesBean.getWifiMonitorChecked().setSignal(signalCheck);
        scenesBean.getWifiMonitorChecked().setSameFre(sameCheck);
        scenesBean.getWifiMonitorChecked().setAdjustFre(adjacentCheck);
        scenesBean.getWifiMonitorChecked().setInternet(internetCheck);
        scenesBean.getWifiMonitorChecked().setApRelate(apRelateCheck);
        scenesBean.getWifiMonitorChecked().setWebConnect(webConnectCheck);
        scenesBean.getWifiMonitorChecked().setSafety(safetyCheck);
        // Final guard on the exclusion: if a loaded bean had both AP-relate and roam true and
        // neither was toggled, roam is saved as false.
        if (apRelateCheck) {
            roamCheck = false;
        }
        scenesBean.getWifiMonitorChecked().setRoam(roamCheck);
        return scenesBean.getWifiMonitorChecked();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A row opens its detail screen only while its test is on; clicks on disabled rows are
        // ignored. The safety and roam rows register no row listener.
        if (id == R.id.rl_ping && pingCheck) {
            gotActivity(OfficePingActivity.class, false);
        } else if (id == R.id.rl_signal && signalCheck) {
            gotActivity(OfficeSignalActivity.class, false);
        } else if (id == R.id.rl_same && sameCheck) {
            // Same-frequency and adjacent-frequency share one activity, told apart by IsSame: true
            // for same, false for adjacent.
            gotActivity(OfficeSameActivity.class, true);
        } else if (id == R.id.rl_adjacent && adjacentCheck) {
            gotActivity(OfficeSameActivity.class, false);
        } else if (id == R.id.rl_internet && internetCheck) {
            gotActivity(OfficeInternetActivity.class, false);
        } else if (id == R.id.rl_web_connect && webConnectCheck) {
            gotActivity(OfficeWebConnectActivity.class, false);
        } else if (id == R.id.rl_ap_relate && apRelateCheck) {
            gotActivity(OfficeApRelateActivity.class, false);
        } else if (id == R.id.rl_vmos && vmosCheck) {
            gotActivity(OfficeVmosActivity.class, false);
        }
    }
}
