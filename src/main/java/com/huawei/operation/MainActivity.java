/*
 * Home screen that shows a two-page swipe pager with indicator dots and sends each tapped tile to
 * its own screen. The pager pages and the title layout's direction depend on the language flag
 * stored under "language" in the "share_data" preferences. onStart compares that stored flag with
 * the copy cached in onCreate. The device-maintenance and scan tiles check network or camera and
 * login first. If the remembered Wi-Fi differs from the current one, they reconnect through
 * AutoConnectWifiUtil, keep the destination in turnFlag, and let doAutoConnectWifiSuccess open it
 * once the connection succeeds.
 */
package com.huawei.operation;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.localap.ui.dialog.IsRootDialog;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.ConnectionFailedDialog;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity;
import com.huawei.operation.module.usercenter.ui.UserCenterActivity;
import com.huawei.operation.module.usercenter.util.LanguageManager;
import com.huawei.operation.monitor.agent.view.activity.MSPActivity;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.util.camerautil.CameraUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.rootutil.RootUtil;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 开放功能入口类
 */
public class MainActivity extends BaseActivity
    implements ViewPager.OnPageChangeListener, View.OnClickListener, AutoConnectWifiUtil.OnAutoConnectInterFace {
    private ViewPager viewPager;
    private List<View> vpList = new ArrayList<>(16); // 用来存放viewpager所包含的子元素
    private ImageView selectImageView1; // 选中下标ImageView
    private ImageView selectImageView2; // 选中下标ImageView
    private ImageView selectImageView3; // 选中下标ImageView
    private ImageView tvUserCenter;
    private TextView video;

    private WifiManager wifiManager;
    private AutoConnectWifiUtil autoUtil; // 自动连接Wifi工具类

    private LinearLayout titleLayout; // 标题布局
    private LinearLayout operationLayout; // 运维接入
    private LinearLayout accenptanceLayout; // 工程验收
    private LinearLayout scanLayout; // 一键配置
    private LinearLayout scanCodeLayout; // 扫码接入
    private LinearLayout networkresLayout;// 主页面中的网络资源

    /**
     * Language flag cached in onCreate; onStart treats any difference from the stored value as a
     * language change made elsewhere.
     */
    private int lanType = -1; // -1未选择 0英文 1中文
    /**
     * Deferred destination: 0 none, 1 SwitchEquipmentGroupActivity, 2 MipcaCaptureActivity; set
     * just before connectWifi and reset to 0 only after a successful jump.
     */
    private int turnFlag = 0; // 自动连接Wifi成功后的跳转Flag

    /**
     * onCreate
     *
     * @param savedInstanceState :
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_main);
        initView(); // 初始化视图
        // The root dialog ignores outside touches, but creation continues behind it, so the rest
        // of the screen is still set up.
        if (RootUtil.isRoot()) {
            showDialog();
        }
        setShowRelogin(false);
        initViewPager();
        removeCurrentActivity();
        // -1 means no language has been stored yet.
        lanType = SharedPreferencesUtil.getInstance(MainActivity.this, "share_data")
            .getInt("language", -1);
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        autoUtil = new AutoConnectWifiUtil(MainActivity.this);
        autoUtil.setInterface(MainActivity.this);
        // On first use the flag comes from the app locale: CHINESE or CHINA gives 1, anything else
        // 0. It is written back so that onStart, which runs right after onCreate, reads the same
        // value and does not reload at once.
        if (lanType == -1) {
            Locale local = LanguageManager.getLanguageLocale(MainActivity.this);
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)) {
                lanType = 1;
            } else {
                lanType = 0;
            }
            SharedPreferencesUtil.getInstance(MainActivity.this, "share_data").putInt("language", lanType);
            SharedPreferencesUtil.getInstance(MainActivity.this, "share_data").putInt("map_key", lanType);
        }
        OperationLogger.getInstence().log("info", "MainActivity", "Build time: 2019-04-05 12:51:57");
    }

    @Override
    protected void onStart() {
        super.onStart();
        int tempType = SharedPreferencesUtil.getInstance(MainActivity.this, "share_data")
            .getInt("language", -1);
        // For example, if the cached value is 1 and the user picked English elsewhere (stored 0),
        // returning here triggers reloadActivity.
        if (tempType != lanType) {
            reloadActivity();
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.base_main_vp);
        selectImageView1 = (ImageView) findViewById(R.id.base_circleimage1);
        selectImageView2 = (ImageView) findViewById(R.id.base_circleimage2);
        selectImageView3 = (ImageView) findViewById(R.id.base_circleimage3);

        tvUserCenter = (ImageView) findViewById(R.id.tv_user_center);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);

        operationLayout = (LinearLayout) findViewById(R.id.ll_operation);
        accenptanceLayout = (LinearLayout) findViewById(R.id.ll_accenptance);
        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
        scanCodeLayout = (LinearLayout) this.findViewById(R.id.ll_scan_code);
        networkresLayout = (LinearLayout) findViewById(R.id.ll_network_resource);

        viewPager.addOnPageChangeListener(this); // 设置viewPager的滑动监听

        operationLayout.setOnClickListener(this);
        accenptanceLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        tvUserCenter.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);
        networkresLayout.setOnClickListener(this);
    }

    /**
     * 删除当前Activity
     */
    private void removeCurrentActivity() {
        SingleApplication.getInstance().removeCurrentActivity();
    }

    /**
     * The local lanType shadows the field and is read from preferences on its own. The locale
     * fallback here is not saved, so the stored value stays -1 until onCreate writes it.
     */
    @SuppressLint("InflateParams")
    private void initViewPager() {
        /* 将2个View(即layout)按滑动顺序添加到vpList中 */
        int lanType = SharedPreferencesUtil.getInstance(MainActivity.this, "share_data")
            .getInt("language", -1);
        if (lanType < 0) {
            Locale local = LanguageManager.getLanguageLocale(MainActivity.this);
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)) {
                lanType = 1;
            } else {
                lanType = 0;
            }
        }
        View viewPagerItem1;
        View viewPagerItem2;
        // Chinese (1) uses the base_vp_item layouts with a horizontal title; every other value
        // uses the _us layouts with a vertical title.
        if (lanType == 1) {
            viewPagerItem1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.base_vp_item1, null);
            viewPagerItem2 = LayoutInflater.from(MainActivity.this).inflate(R.layout.base_vp_item2, null);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            viewPagerItem1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.base_vp_item1_us, null);
            viewPagerItem2 = LayoutInflater.from(MainActivity.this).inflate(R.layout.base_vp_item2_us, null);
            titleLayout.setOrientation(LinearLayout.VERTICAL);
        }
        if (vpList == null) {
            vpList = new ArrayList<>(16);
        }
        // Cleared before adding, so the pager always holds exactly these two pages, even if this
        // method runs again.
        vpList.clear();
        vpList.add(viewPagerItem1);
        vpList.add(viewPagerItem2);
        // 填充ViewPager的数据适配器
        viewPager.setAdapter(new ViewPagerAdapter(vpList));
        viewPager.addOnPageChangeListener(this); // 设置viewPager的滑动监听
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Page 0 checks the second dot and page 1 the third; the first dot is unchecked in both
        // cases, and any other index leaves the dots unchanged.
        if (pageIndex == 0) {
            selectImageView1.setImageResource(R.drawable.point_unchecked);
            selectImageView2.setImageResource(R.drawable.point_checked);
            selectImageView3.setImageResource(R.drawable.point_unchecked);
        } else if (pageIndex == 1) {
            selectImageView1.setImageResource(R.drawable.point_unchecked);
            selectImageView2.setImageResource(R.drawable.point_unchecked);
            selectImageView3.setImageResource(R.drawable.point_checked);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Wi-Fi helper created in onCreate; the null check covers a destroy that
        // happens before onCreate assigned it.
        if (autoUtil != null) {
            autoUtil.destory();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not matched here are ignored.
        int id = v.getId();
        if (id == R.id.ll_operation) {
            // Checks run in order: network first, then login, and only then the Wi-Fi comparison;
            // a user who is not logged in goes to LoginActivity with loginturn 1.
            if (!WifiUtil.isNetConnected()) {
                EasyToast.getInstence().showShort(MainActivity.this, R.string.wlan_is_not_connect);
            } else if (SingleApplication.isLogined()) {
                String ssid = WifiUtil.getInitSSID();
                String currentSSID = DataManager.getInstance().getOriginalWifi();
                // "4G" opens the target directly. A non-empty remembered SSID that differs from
                // the current one reconnects first. For example, remembered "APx" while on
                // "Office" sets turnFlag 1 and waits for the callback. An empty or matching SSID
                // opens directly.
                if ("4G".equals(currentSSID)) {
                    Intent intent = new Intent(MainActivity.this, SwitchEquipmentGroupActivity.class);
                    startActivity(intent);
                } else if (StringUtils.isNotEmpty(currentSSID) && !currentSSID.equals(ssid)) {
                    turnFlag = 1;
                    autoUtil.connectWifi(currentSSID, false, 0, null, false);
                } else {
                    Intent intent = new Intent(MainActivity.this, SwitchEquipmentGroupActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("loginturn", 1);
                startActivity(intent);
            }
        } else if (id == R.id.ll_accenptance) {
            // Opens the acceptance screen by explicit component name rather than by class, passing
            // IsNotFirstPage as true.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            ComponentName component
                = new ComponentName("com.huawei.operation", "com.huawei.acceptance.TestingActivity");
            intent.putExtra("IsNotFirstPage", true);
            intent.setComponent(component);
            startActivity(intent);
        } else if (id == R.id.ll_scan) {
            // Scanning needs a back camera; the login and Wi-Fi logic then mirrors the maintenance
            // tile, with turnFlag 2 and loginturn 2.
            if (!CameraUtil.hasBackFacingCamera()) {
                Toast.makeText(MainActivity.this, GetRes.getString(R.string.wlan_mipcan_scan), Toast.LENGTH_SHORT)
                    .show();
            } else if (SingleApplication.isLogined()) {
                String ssid = WifiUtil.getInitSSID();
                String currentSSID = DataManager.getInstance().getOriginalWifi();
                if ("4G".equals(currentSSID)) {
                    Intent mainIntent = new Intent(MainActivity.this, MipcaCaptureActivity.class);
                    startActivity(mainIntent);
                } else if (StringUtils.isNotEmpty(currentSSID) && !currentSSID.equals(ssid)) {
                    turnFlag = 2;
                    autoUtil.connectWifi(currentSSID, false, 0, null, false);
                } else {
                    Intent mainIntent = new Intent(MainActivity.this, MipcaCaptureActivity.class);
                    startActivity(mainIntent);
                }
            } else {
                Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
                mainIntent.putExtra("loginturn", 2);
                startActivity(mainIntent);
            }
        } else if (id == R.id.tv_user_center) {
            Intent userIntent = new Intent(MainActivity.this, UserCenterActivity.class);
            startActivity(userIntent);
        } else if (id == R.id.ll_scan_code) {
            Intent scanCodeIntent = new Intent(MainActivity.this, ScanCodeSettingActivity.class);
            // turnFlag extra 1 is sent unconditionally; no login or network check is done for this
            // tile.
            scanCodeIntent.putExtra("turnFlag", 1);
            startActivity(scanCodeIntent);
        } else if (id == R.id.ll_network_resource) {
            // Stores "Google map" as the map type before routing on TenantType. "2" opens
            // TenantHome with flag "123", "1" opens MSPActivity, and any other value, including
            // the "" default, shows the isadmin toast.
            SPUtils.put(MainActivity.this, "map_type", "Google map");
            String type = SharedPreferencesUtil.getInstance(MainActivity.this, "share_data")
                .getString("TenantType", "");
            if (type == null) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.login_type_empty), Toast.LENGTH_SHORT)
                    .show();
            } else if (type.equals("2")) {
                Intent tenantIntent = new Intent(MainActivity.this, TenantHome.class);
                tenantIntent.putExtra("flag", "123");
                startActivity(tenantIntent);
            } else if (type.equals("1")) {
                startActivity(new Intent(MainActivity.this, MSPActivity.class));
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.login_type_isadmin), Toast.LENGTH_SHORT)
                    .show();
            }
        }
    }

    /**
     * 主界面viewpager的适配器
     */
    private static final class ViewPagerAdapter extends PagerAdapter {
        /**
         * Stores the list passed in, not a copy; getCount and the item methods read it live.
         */
        private final List<View> lististViews; // 存放viewpager中所有子元素的集合

        /**
         * 初始化viewpager的初始界面
         *
         * @param lististViews : viewpager集合
         */
        ViewPagerAdapter(List<View> lististViews) {
            this.lististViews = lististViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check keeps a stale position from throwing after the list has been
            // cleared or shrunk.
            if (position < lististViews.size()) {
                container.removeView(lististViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is also returned as its own key, so isViewFromObject can match by
            // identity.
            container.addView(lististViews.get(position), 0);
            return lististViews.get(position);
        }

        @Override
        public int getCount() {
            return lististViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void showDialog() {
        IsRootDialog dialog = new IsRootDialog(MainActivity.this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void doAutoConnectWifiSuccess() {
        // Only flags 1 and 2 start a screen; with 0, for example after an earlier success already
        // reset it, a successful connect does nothing.
        switch (turnFlag) {
            case 1:
                Intent intent = new Intent(MainActivity.this, SwitchEquipmentGroupActivity.class);
                startActivity(intent);
                turnFlag = 0;
                break;
            case 2:
                Intent mainIntent = new Intent(MainActivity.this, MipcaCaptureActivity.class);
                startActivity(mainIntent);
                turnFlag = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void doAutoConnectWifiFalid() {
        // turnFlag is left as it was on failure; the next success callback would still open the
        // earlier destination.
        ConnectionFailedDialog dialog = new ConnectionFailedDialog(MainActivity.this);
        dialog.show();
    }
}
