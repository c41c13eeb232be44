/*
 * Runs the home guide screen. doOnCreate inflates the layout, binds and registers the tiles,
 * builds a three-page banner with dot indicators, fills a horizontal row of product tiles that
 * open web pages, and asks ApStatusPresenter for access point status. doOnClick routes each tile
 * by view id, either straight to a feature screen when the user is logged in or to the login
 * screen with extras naming the flow to continue. The presenter reports back through the IStatView
 * callbacks: setPieChartData stores the counts in fields and then calls setData, which turns them
 * into pie slices. initView must run before everything else because every other method reads the
 * views it binds.
 */
package com.huawei.operation.home.view.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorHomeActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.WlanProjectActivity;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;
import com.huawei.campus.mobile.widget.chart.CustomPieChart;
import com.huawei.campus.mobile.widget.chart.PieChartData;
import com.huawei.campus.mobile.widget.combination.TableCellView;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.acceptance.ui.activity.WebviewActivity;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.localap.ui.dialog.IsRootDialog;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.more.VideoActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity;
import com.huawei.operation.module.usercenter.util.LanguageManager;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.rootutil.RootUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页主界面
 */
public class GuideFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IStatView {
    /**
     * Named small integers; TWO serves as a page index in onPageSelected and THREE and FOUR as pie
     * entry indices in setData.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    /**
     * Single instance handed to the presenter through getBean for the lifetime of the fragment.
     */
    private final ApBean bean = new ApBean();
    private LinearLayout networkMaintance;
    private ImageView adImageView1;
    private ImageView adImageView2;
    private ImageView adImageView3;
    private LinearLayout video;
    private ViewPager viewPager;
    /**
     * Banner pages shown by the pager; initViewPager clears it and refills it with exactly three
     * views.
     */
    private List<View> vpList = new ArrayList<>(16);
    private ImageView reflushView;
    private CustomPieChart customPieChart;
    private TableCellView unregisterView;
    private TableCellView normalView;
    private TableCellView offlineView;
    private TableCellView suggestView;
    private TableCellView abnormalView;
    /**
     * Counts copied from the first item of the presenter's result in setPieChartData; deviceNum is
     * the divisor for every slice percentage in setData.
     */
    private int deviceNum;
    private int faultDeviceNum;
    private int promptDeviceNum;
    private int offlineDeviceNum;
    private int normalDeviceNum;
    private int unregisterDeviceNum;
    // 新引导的开局 quickDeploy  批量下发 scanningDeployment  SSID部署 ssidDeployment  网络轮询 networkCheck
    private LinearLayout quickDeploy;
    /**
     * Deployment tiles whose clicks open SwitchEquipmentGroupActivity with a numeric flow code, or
     * the login screen first.
     */
    private LinearLayout scanningDeployment;
    private LinearLayout ssidDeployment;
    private LinearLayout networkCheck;
    private LinearLayout networkPlan;
    private LinearLayout engineeringSurvey;
    private LinearLayout networkTest;
    private LinearLayout toolsPage;
    /**
     * Tool tiles: ping, barcode scan, device replacement and scan-code settings.
     */
    private LinearLayout toolsPing;
    private LinearLayout toolsScanBarcode;
    private LinearLayout toolsReplace;
    private LinearLayout toolsScanCode;
    private LinearLayout siteManage;
    private LinearLayout ssidManage;
    /**
     * Language code: 1 for Chinese, 0 otherwise, -1 until doOnCreate reads or derives it.
     */
    private int lanType = -1;
    /**
     * Created in doOnCreate with this fragment as its view; the refresh branch of doOnClick calls
     * it again.
     */
    private ApStatusPresenter presenter;


    /**
     * getDrawable(int) on a Context, used in initProductView, needs API 21, hence the Lollipop
     * requirement here and there.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Fixed order: layout, view binding, root warning, banner, language persistence, product
        // row, status query. initViewPager runs before the language is saved, so on first launch
        // it relies on its own fallback.
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.new_fragment_mainpage_guide22);
        initView();

        // On a rooted device a warning dialog is shown that outside taps cannot dismiss; setup
        // continues behind it either way.
        if (RootUtil.isRoot()) {
            showDialog();
        }

        initViewPager();
        //获取语言种类，-1标识未获取到语言，说明此时APP刚安装，语言还未保存
        lanType = SharedPreferencesUtil.getInstance(getBaseContext(), "share_data").getInt("language", -1);
        if (lanType == -1) {
            Locale local = LanguageManager.getLanguageLocale(getBaseContext());
            //判断语言种类，若系统默认语言为chinese或china,语言值为1（中文），否则为0（英文）
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)) {
                lanType = 1;
            } else {
                lanType = 0;
            }
            //首次安装APP，向SharedPreferences中存储lanType
            SharedPreferencesUtil.getInstance(getBaseContext(), "share_data").putInt("language", lanType);
            SharedPreferencesUtil.getInstance(getBaseContext(), "share_data").putInt("map_key", lanType);
        }
        // 初始化主推产品管理界面
        initProductView();

        // The status answer arrives asynchronously through setPieChartData, which also re-enables
        // the refresh icon.
        presenter = new ApStatusPresenter(this);
        presenter.queryApStatus();
        OperationLogger.getInstence().log("info", "HomeActivity",
                "Build time: 2019-04-05 12:51:57");
    }

    @Override
    protected void doOnClick(View view) {
        // A null view is ignored; ids not listed fall through to default and do nothing.
        if (null != view) {
            switch (view.getId()) {
                case R.id.user_guide:
                    Intent videoIntent = new Intent(getBaseContext(), VideoActivity.class);
                    startActivity(videoIntent);
                    break;
                case R.id.start_network_maintance:
                    // When logged out, the login screen receives loginturn 51 and a flag extra,
                    // which it can use to decide where to go after login.
                    if (SingleApplication.isLogined()) {
                        startActivity(new Intent(getBaseContext(), TenantHome.class));
                    } else {
                        Intent intent1 = new Intent(getBaseContext(), LoginActivity.class);
                        intent1.putExtra("loginturn", 51);
                        intent1.putExtra("flag", "123");
                        startActivity(intent1);
                    }
                    break;
                case R.id.network_plan:
                    // SDK 20 and below is older than Lollipop (API 21), so the planner is refused
                    // with a toast before connectivity is even checked.
                    if (Build.VERSION.SDK_INT <= 20) {
                        EasyToast.getInstence().showShort(getBaseContext(), getResources()
                                .getString(R.string.acceptance_system_low));
                        return;
                    }
                    if (!WifiUtil.isWifiOrMobileConnect(getBaseContext())) {
                        EasyToast.getInstence().showShort(getBaseContext(), getResources()
                                .getString(R.string.net_disconnect));
                        return;
                    }
                    // A null user name from WlanDataManager means no planner session, so the
                    // planner's own login screen opens instead of the project list.
                    String userName = WlanDataManager.getInstance().getUserName();
                    if (userName != null) {
                        Intent intent_project = new Intent(getBaseContext(), WlanProjectActivity.class);
                        startActivity(intent_project);
                    } else {
                        Intent intent_login = new Intent(getBaseContext(), LoginWlanActivity.class);
                        startActivity(intent_login);
                    }

                    break;
                case R.id.engineering_survey:
                    // This tile only shows a coming-soon toast.
                    EasyToast.getInstence().showShort(getBaseContext(), getResources().
                            getString(R.string.acceptance_coming_soon));
                    break;
                case R.id.network_test:
                    Intent intent_monitor = new Intent(getBaseContext(), WifiMonitorHomeActivity.class);
                    // setComponent replaces the target class given to the Intent constructor with
                    // this explicit package and class name pair.
                    ComponentName activityName = new ComponentName("com.huawei.operation",
                            "com.huawei.campus.mobile." + "libwlan.app.acceptance.moduleu.wifimonitor.ui" +
                                    ".WifiMonitorHomeActivity");
                    intent_monitor.setComponent(activityName);
                    startActivity(intent_monitor);
                    break;
                // The four deployment tiles share one pattern: the flow code (111, 112, 113 or
                // 114) travels under extra "1", and the login path adds loginturn 21.
                case R.id.new_guide_quick_deploy:
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), SwitchEquipmentGroupActivity.class);
                        intent.putExtra("1", 111);
                        startActivity(intent);
                    } else {
                        Intent intent_net = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net.putExtra("1", 111);
                        intent_net.putExtra("loginturn", 21);
                        startActivity(intent_net);
                    }
                    break;
                case R.id.new_guide_scanning_deployment:
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), SwitchEquipmentGroupActivity.class);
                        intent.putExtra("1", 112);
                        startActivity(intent);
                    } else {
                        Intent intent_net = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net.putExtra("1", 112);
                        intent_net.putExtra("loginturn", 21);
                        startActivity(intent_net);
                    }
                    break;
                case R.id.new_guide_ssid_deployment:
                    // Before the SSID flow starts, the "1" entry in the "openflag" preferences is
                    // overwritten.
                    SharedPreferencesUtil.getInstance(getBaseContext(), "openflag").putString("1", "");
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), SwitchEquipmentGroupActivity.class);
                        intent.putExtra("1", 113);
                        startActivity(intent);
                    } else {
                        Intent intent_net = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net.putExtra("1", 113);
                        intent_net.putExtra("loginturn", 21);
                        startActivity(intent_net);
                    }
                    break;

                case R.id.new_guide_network_check:
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), SwitchEquipmentGroupActivity.class);
                        intent.putExtra("1", 114);
                        startActivity(intent);
                    } else {
                        Intent intent_net = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net.putExtra("1", 114);
                        intent_net.putExtra("loginturn", 21);
                        startActivity(intent_net);
                    }
                    break;
                case R.id.new_guide_tools:
                    // Reopens HomeActivity with flag 2.
                    Intent intent_home = new Intent(getBaseContext(), HomeActivity.class);
                    intent_home.putExtra("flag", 2);
                    startActivity(intent_home);
                    break;
                case R.id.new_guide_ping:
                    startActivity(new Intent(getBaseContext(), PingActivity.class));
                    break;
                case R.id.new_guide_scan_code:
                    startActivity(new Intent(getBaseContext(), ScanCodeSettingActivity.class));
                    break;
                case R.id.new_guide_replace:
                    // Device replacement and barcode scanning need a login; the login screen gets
                    // loginturn 6 or 2 respectively.
                    if (SingleApplication.isLogined()) {
                        Intent intent_replace = new Intent(getBaseContext(), DeviceReplaceActivity.class);
                        startActivity(intent_replace);
                    } else {
                        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                        intent.putExtra("loginturn", 6);
                        startActivity(intent);
                    }
                    break;
                case R.id.new_guide_scan_barcode:
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), MipcaCaptureActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent_net1 = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net1.putExtra("loginturn", 2);
                        startActivity(intent_net1);
                    }
                    break;
                case R.id.new_guide_reflush:
                    // Logged-out users only get a hint toast. Logged-in users get a disabled icon
                    // with the alternate image, which stops repeated taps while the query runs;
                    // setPieChartData restores both.
                    if (!SingleApplication.isLogined()) {
                        EasyToast.getInstence().showShort(getActivity(), GetResourcesUtil.getString(R.string
                                .new_guide_reflush_tip));
                    } else {
                        reflushView.setClickable(false);
                        reflushView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.new_base_reflush2));
                        presenter.queryApStatus();
                    }
                    break;
                case R.id.new_guide_configure_site:
                    // Site configuration passes code 134 under "loginturn" in both branches.
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), SwitchEquipmentGroupActivity.class);
                        intent.putExtra("loginturn", 134);
                        startActivity(intent);
                    } else {
                        Intent intent_net = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net.putExtra("loginturn", 134);
                        startActivity(intent_net);
                    }
                    break;
                case R.id.new_guide_configure_ssid:
                    // SSID configuration passes 135 under "1" when logged in, but under
                    // "loginturn" when going through login.
                    if (SingleApplication.isLogined()) {
                        Intent intent = new Intent(getBaseContext(), SwitchEquipmentGroupActivity.class);
                        intent.putExtra("1", 135);
                        startActivity(intent);
                    } else {
                        Intent intent_net = new Intent(getBaseContext(), LoginActivity.class);
                        intent_net.putExtra("loginturn", 135);
                        startActivity(intent_net);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Every view used elsewhere is bound here, so this must run before initViewPager,
        // onPageSelected, setPieChartData or onResume.
        networkMaintance = (LinearLayout) getViewById(R.id.start_network_maintance);
        adImageView1 = (ImageView) getViewById(R.id.guide_circleimage1);
        adImageView2 = (ImageView) getViewById(R.id.guide_circleimage2);
        adImageView3 = (ImageView) getViewById(R.id.guide_circleimage3);

        video = (LinearLayout) getViewById(R.id.user_guide);
        viewPager = (ViewPager) getViewById(R.id.base_main_vp);
        // The fragment itself tracks page changes so onPageSelected can move the dot indicator.
        viewPager.addOnPageChangeListener(this);
        networkPlan = (LinearLayout) getViewById(R.id.network_plan);
        engineeringSurvey = (LinearLayout) getViewById(R.id.engineering_survey);
        networkTest = (LinearLayout) getViewById(R.id.network_test);
        quickDeploy = (LinearLayout) getViewById(R.id.new_guide_quick_deploy);
        scanningDeployment = (LinearLayout) getViewById(R.id.new_guide_scanning_deployment);
        ssidDeployment = (LinearLayout) getViewById(R.id.new_guide_ssid_deployment);
        networkCheck = (LinearLayout) getViewById(R.id.new_guide_network_check);
        toolsPage = (LinearLayout) getViewById(R.id.new_guide_tools);
        toolsPing = (LinearLayout) getViewById(R.id.new_guide_ping);
        toolsScanBarcode = (LinearLayout) getViewById(R.id.new_guide_scan_barcode);
        toolsReplace = (LinearLayout) getViewById(R.id.new_guide_replace);
        toolsScanCode = (LinearLayout) getViewById(R.id.new_guide_scan_code);
        reflushView = (ImageView) getViewById(R.id.new_guide_reflush);
        siteManage = (LinearLayout) getViewById(R.id.new_guide_configure_site);
        ssidManage = (LinearLayout) getViewById(R.id.new_guide_configure_ssid);

        // Each tile is registered so its tap reaches the id switch in doOnClick.
        setOnClickListener(siteManage);
        setOnClickListener(ssidManage);
        setOnClickListener(reflushView);
        setOnClickListener(toolsPage);
        setOnClickListener(toolsPing);
        setOnClickListener(toolsScanBarcode);
        setOnClickListener(toolsReplace);
        setOnClickListener(toolsScanCode);
        setOnClickListener(quickDeploy);
        setOnClickListener(scanningDeployment);
        setOnClickListener(ssidDeployment);
        setOnClickListener(networkCheck);
        setOnClickListener(networkPlan);
        setOnClickListener(engineeringSurvey);
        setOnClickListener(networkTest);
        setOnClickListener(networkMaintance);
        setOnClickListener(video);
    }

    private void showDialog() {
        // The dialog is built with the base context and the app's dialog style and shown
        // immediately.
        IsRootDialog isRootDialog = new IsRootDialog(getBaseContext(), R.style.dialog);
        isRootDialog.setCanceledOnTouchOutside(false);
        isRootDialog.show();
    }

    /**
     * 初始化viewpager
     */
    @SuppressLint("InflateParams")
    private void initViewPager() {
        // Picks the Chinese or the other layout set by language code, then installs the three
        // pages; only the first page reacts to taps.
        View convertView1;
        View convertView2;
        View convertView3;

        //获取本地化语言变量，-1标识未获取到语言，说明此时APP刚安装，语言还未保存
        int lanType = SharedPreferencesUtil.getInstance(getBaseContext(), "share_data").getInt("language", -1);
        if (lanType < 0) {
            Locale local = LanguageManager.getLanguageLocale(getBaseContext());
            //判断语言种类，若系统默认语言为chinese或china,语言值为1（中文），否则为0（英文）
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)) {
                lanType = 1;
            } else {
                lanType = 0;
            }
        }
        // Only code 1 selects the Chinese layouts; 0 or any other value selects the _us variants.
        if (lanType == 1) {
            convertView1 = LayoutInflater.from(getBaseContext()).inflate(R.layout.base_vp_item5, null);
            convertView2 = LayoutInflater.from(getBaseContext()).inflate(R.layout.base_vp_item2, null);
            convertView3 = LayoutInflater.from(getBaseContext()).inflate(R.layout.base_vp_item1, null);
        } else {
            convertView1 = LayoutInflater.from(getBaseContext()).inflate(R.layout.base_vp_item5_us, null);
            convertView2 = LayoutInflater.from(getBaseContext()).inflate(R.layout.base_vp_item2_us, null);
            convertView3 = LayoutInflater.from(getBaseContext()).inflate(R.layout.base_vp_item1_us, null);
        }

        // Tapping the first banner page opens VideoActivity, the same screen as the user guide
        // tile.
        convertView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                startActivity(intent);

            }
        });
        // Clearing before adding keeps the list at three pages if this method runs again.
        if (vpList == null) {
            vpList = new ArrayList<>(16);
        }
        vpList.clear();
        vpList.add(convertView1);
        vpList.add(convertView2);
        vpList.add(convertView3);
        // The adapter keeps a reference to this same list, so later changes to vpList change what
        // the pager shows.
        viewPager.setAdapter(
                new ViewPagerAdapter(vpList));
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Lights exactly one of three dots. For example, index 1 shows dot two checked and dots
        // one and three unchecked; an index above 2 leaves the dots unchanged.
        if (pageIndex == 0) {
            adImageView1.setImageResource(R.drawable.point_checked);
            adImageView2.setImageResource(R.drawable.point_unchecked);
            adImageView3.setImageResource(R.drawable.point_unchecked);
        } else if (pageIndex == 1) {
            adImageView1.setImageResource(R.drawable.point_unchecked);
            adImageView2.setImageResource(R.drawable.point_checked);
            adImageView3.setImageResource(R.drawable.point_unchecked);
        } else if (pageIndex == TWO) {
            adImageView1.setImageResource(R.drawable.point_unchecked);
            adImageView2.setImageResource(R.drawable.point_unchecked);
            adImageView3.setImageResource(R.drawable.point_checked);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initProductView() {
        int lanType = SharedPreferencesUtil.getInstance(getBaseContext(), "share_data").getInt("language", -1);
        if (lanType < 0) {
            Locale local = LanguageManager.getLanguageLocale(getBaseContext());
            //判断语言种类，若系统默认语言为chinese或china,语言值为1（中文），否则为0（英文）
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)) {
                lanType = 1;
            } else {
                lanType = 0;
            }
        }

        // Tile images are sized from the default display width in pixels.
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int x = display.getWidth();
        display.getHeight();

        LinearLayout layoutScroolview = (LinearLayout) getViewById(R.id.layout_scroolview);
        // resId, urls and productTitles are parallel arrays of five; the loop runs over
        // resId.length, so the other two must line up index for index and be at least as long.
        int[] resId = {R.drawable.home_ap7052de, R.drawable.home_ac6800v, R.drawable.home_8082dn,
                R.drawable.home_ad9431dn, R.drawable.home_aerial,};
        boolean isZh = false;
        // Language code 1 selects the first link of each pair; any other code selects the second.
        if (1 == lanType) {
            isZh = true;
        }
        final String[] urls = new String[]{
                isZh ? "http://vendor.example/cn/products/enterprise-networking/wlan/indoor-access-points/ap7052de"
                        : " https://vendor.example/au/products/enterprise-networking/wlan/indoor-access-points/ap7052de",
                isZh ? "http://vendor.example/cn/products/enterprise-networking/wlan/access-controllers/ac6800v"
                        : " https://vendor.example/au/products/enterprise-networking/wlan/access-controllers/ac6800v",
                isZh ? "http://vendor.example/cn/products/enterprise-networking/wlan/outdoor-access-points/" +
                        "ap8082dn-ap8182dn"
                        : "http://vendor.example/us/products/enterprise-networking/wlan/outdoor-access-points/" +
                        "ap8082dn-ap8182dn",
                isZh ? "http://vendor.example/cn/products/enterprise-networking/wlan/scenario-specific-series" +
                        "-products/ad9431dn-24x"
                        : "http://vendor.example/en/products/enterprise-networking/wlan/scenario-specific-series" +
                        "-products/ad9431dn-24x",
                isZh ? "http://vendor.example/cn/products/enterprise-networking/wlan/accessories/antenna"
                        : "http://vendor.example/us/products/enterprise-networking/wlan/accessories/antenna"
        };
        final String[] productTitles = new String[]{getString(R.string.acceptance_product_ap7052),
                getString(R.string.acceptance_product_ac6800v),
                getString(R.string.acceptance_product_ap8082),
                getString(R.string.acceptance_product_ad9431dn),
                getString(R.string.acceptance_product_antenna),};
        for (int i = 0; i < resId.length; i++) {
            // Each image is a quarter of the screen wide and a sixth of it high; a 1080 px wide
            // display gives 270 by 180 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(x / 4, x / 6);

            LinearLayout mLayout = new LinearLayout(getBaseContext());
            mLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 20 px top and bottom gap does not scale with
            // density.
            lp.setMargins(0, 20, 0, 20);
            mLayout.setLayoutParams(lp);

            TextView textDrawable = new TextView(getBaseContext());
            String textView = productTitles[i];

            Drawable drawableTop = getBaseActivity().getDrawable(resId[i]);
            ImageView imageView = new ImageView(getBaseContext());
            imageView.setLayoutParams(layoutParams);

            imageView.setImageDrawable(drawableTop);
            textDrawable.setText(textView);
            textDrawable.setTextSize(11);
            textDrawable.setGravity(Gravity.CENTER);

            mLayout.addView(imageView);
            mLayout.addView(textDrawable);
            // Tiles are appended in array order, so the first drawable appears first in the row.
            layoutScroolview.addView(mLayout);
            // A fresh final copy per iteration lets each anonymous listener capture its own link
            // instead of the loop index.
            final String url = urls[i];

            //每个产品链接的跳转
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link goes under "extra" and the hot-products string under
                    // "hot_map_style" for the web screen to read.
                    Intent intent = new Intent(getBaseActivity(), WebviewActivity.class);
                    intent.putExtra("extra", url);
                    intent.putExtra("hot_map_style", getString(R.string.new_hot_products));
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public ApBean getBean() {
        return bean;
    }

    @Override
    public TextView getSortTextView() {
        return null;
    }

    @Override
    public ApAdapter getApAdapter() {
        return null;
    }

    @Override
    public GroupHomeAdapter getGroupAdapter() {
        return null;
    }

    @Override
    public ImageView getSortImageView() {
        return null;
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void addDataList(BaseResult<DeviceDetailBean> tBaseResult) {
    }

    @Override
    public void setPieChartData(BaseResult<ApBean> booleanBaseResult) {
        if (booleanBaseResult != null) {
            // The chart and cells are looked up and restyled with the gray title colour on every
            // call; clear() drops the previous slices first.
            customPieChart = (CustomPieChart) getViewById(R.id.piechart);
            customPieChart.clear();
            abnormalView = (TableCellView) getViewById(R.id.monitor_abnormalap_describe);
            suggestView = (TableCellView) getViewById(R.id.monitor_suggestionap_describe);
            offlineView = (TableCellView) getViewById(R.id.monitor_offlineap_describe);
            normalView = (TableCellView) getViewById(R.id.monitor_normalap_describe);
            unregisterView = (TableCellView) getViewById(R.id.monitor_unregisterap_describe);
            int textColor = GetResourcesUtil.getColor(R.color.gray);
            abnormalView.setTitleTextColor(textColor);
            suggestView.setTitleTextColor(textColor);
            offlineView.setTitleTextColor(textColor);
            normalView.setTitleTextColor(textColor);
            unregisterView.setTitleTextColor(textColor);

            // Only element 0 of the result list is read; the total and the five category counts
            // come from the same item.
            deviceNum = booleanBaseResult.getData().get(0).getDeviceNum();
            faultDeviceNum = booleanBaseResult.getData().get(0).getFaultDeviceNum();
            offlineDeviceNum = booleanBaseResult.getData().get(0).getOfflineDeviceNum();
            promptDeviceNum = booleanBaseResult.getData().get(0).getPromptDeviceNum();
            normalDeviceNum = booleanBaseResult.getData().get(0).getNormalDeviceNum();
            unregisterDeviceNum = booleanBaseResult.getData().get(0).getUnRegisterDeviceNum();

            abnormalView.setValueText(String.valueOf(faultDeviceNum));
            suggestView.setValueText(String.valueOf(promptDeviceNum));
            offlineView.setValueText(String.valueOf(offlineDeviceNum));
            normalView.setValueText(String.valueOf(normalDeviceNum));
            unregisterView.setValueText(String.valueOf(unregisterDeviceNum));
            // Five slices, one for each category shown in the cells above.
            setData(5);
        }

        // Runs for null results too, so the refresh icon always returns to its normal image and
        // becomes tappable again once the presenter answers.
        reflushView.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.new_base_reflush));
        reflushView.setClickable(true);

    }

    private void setData(int count) {
        // Builds five slices from the count fields. Each value is a percentage of deviceNum. For
        // example, deviceNum 40 and faultDeviceNum 2 give 2*100 = 200, cast to float, then 200.0 /
        // 40 = 5.0.
        PieChartData chartData = new PieChartData();
        chartData.setPiece(count);
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // The cast applies to the product before dividing, so the division is in float and keeps
        // fractions; with 3 of 40 the result is 7.5 rather than 7.
        yVals.add(new Entry((float) (faultDeviceNum * 100) / deviceNum, 0));
        // Labels are empty strings, so slices carry no x-axis text; the second Entry argument is
        // the slice index 0 to 4.
        xVals.add("");
        yVals.add(new Entry((float) (promptDeviceNum * 100) / deviceNum, 1));
        xVals.add("");
        yVals.add(new Entry((float) (offlineDeviceNum * 100) / deviceNum, 2));
        xVals.add("");
        yVals.add(new Entry((float) (normalDeviceNum * 100) / deviceNum, THREE));
        xVals.add("");
        yVals.add(new Entry((float) (unregisterDeviceNum * 100) / deviceNum, FOUR));
        xVals.add("");
        // Colours are matched to entries by position: red fault, orange prompt, gray offline,
        // green normal, blue unregistered.
        colors.add(GetResourcesUtil.getColor(R.color.list_item_red));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_orange));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_gray));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_green));
        colors.add(GetResourcesUtil.getColor(R.color.list_item_blue));
        chartData.setColors(colors);
        chartData.setyVals(yVals);
        chartData.setxVals(xVals);
        String caption = GetResourcesUtil.getString(R.string.monitor_device_total1);
        // The centre shows the total on the first line and the caption below, for example 40 and
        // then the caption.
        chartData.setCenterText(deviceNum + "\n" + caption);
        customPieChart.setChartData(chartData);
        customPieChart.setHoleColor(GetResourcesUtil.getColor(R.color.white));
        // setChartData has already populated the chart's data, so the next line can reach its
        // first PieDataSet and turn off the per-slice value labels.
        customPieChart.setCenterTextColor(GetResourcesUtil.getColor(R.color.mFont_level1));
        ((PieDataSet) ((PieData) customPieChart.getData()).getDataSets().get(0)).setDrawValues(false);
    }

    @Override
    public void getListMap(BaseResult<DeviceDetailBean> deviceDetailBeanBaseResult) {
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public BaseActivity getHomeActivity() {
        return null;
    }

    @Override
    public void setDataList(BaseResult<DeviceDetailBean> tBaseResult) {
    }

    @Override
    public void onResume() {
        reflushView.performClick();
        super.onResume();
    }

    /**
     * ViewPager适配器
     */
    private static final class ViewPagerAdapter extends PagerAdapter {
        private final List<View> lististViews;

        ViewPagerAdapter(List<View> listViews) {
            this.lististViews = listViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions beyond the list are ignored, so a shrunken list cannot cause an
            // out-of-range lookup here.
            if (position < lististViews.size()) {
                container.removeView((lististViews.get(position)));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is inserted at child index 0 and returned as its own key, which
            // isViewFromObject matches by identity.
            container.addView(lististViews.get(position), 0);
            return lististViews.get(position);
        }

        @Override
        public int getCount() {
            // Page count follows the shared list, three after initViewPager.
            return lististViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
