/*
 * Shows a floor map for acceptance checks of wireless access points, with counters for planned,
 * online and overlapping points. On start it settles the device's Wi-Fi first: it logs out of a
 * managed hotspot when a login token is stored, then returns to the remembered network. After that
 * it picks a building and floor from a stored search result, saved preferences or the floor
 * picker's default. For that floor the presenter is asked for the image update time, then the
 * image is downloaded or decrypted from a cached copy. After that come AP statuses and, on the C00
 * version path, planned points. The fields floorId, banId, imageMap and the real and planned AP
 * lists carry state between these asynchronous presenter callbacks, and each chain ends in
 * addViewType, which redraws the map.
 */
package com.huawei.operation.module.acceptance.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.device.DeviceLogin;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.model.mine.BanFloorInfo;
import com.huawei.operation.module.acceptance.ui.dialog.EquipmentAcceptanceHelpDialog;
import com.huawei.operation.module.acceptance.ui.view.IntegrityAcceptView;
import com.huawei.operation.module.controllerbean.ApStatusBean;
import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ImageStatusFloorBean;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.WlanStatusBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.module.controllerdb.BanFloorService;
import com.huawei.operation.module.controllerdb.DbBanFloorHandle;
import com.huawei.operation.module.controllerservice.presenter.CheckWholenessPresenter;
import com.huawei.operation.module.controllerservice.view.IBanFloorDbService;
import com.huawei.operation.module.controllerservice.view.ICheckWholenessView;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.activity.LocalAPActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.IFloorSelectListener;
import com.huawei.operation.module.mine.ui.dialog.DiagonseWifiConnectDialog;
import com.huawei.operation.module.mine.ui.dialog.FloorPickDialog;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.activity.SearchMapApActivity;
import com.huawei.operation.module.opening.ui.dialog.ErrorMsgDialog;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.fileutil.ProperUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.loginutil.AESUtil;
import com.huawei.operation.util.loginutil.LoginDeviceUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.timeutil.TimeUtil;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;
import com.huawei.operation.util.wifiutil.WifiUtil;
import com.huawei.operation.util.ziputil.ZipUtils;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * ap整体验收demo向导
 **/
public class CheckWholenessActivity extends BaseActivity implements IFloorSelectListener,
        ICheckWholenessView, AutoConnectWifiUtil.OnAutoConnectInterFace,
        LoginDeviceUtil.onLoginDeviceInterface, DiagonseWifiConnectDialog.OnDiagonseConfirmInterFace, ErrorMsgDialog.OnErrorDialogInterface{
    private TextView minorTitle;

    private RelativeLayout minorTitleLayout;

    private TextView back;

    private TextView smallTitle;

    private ImageView imgTitle;

    /**
     * 搜索
     **/
    private RelativeLayout imgSearch;

    /**
     * 帮助
     **/
    private ImageView imgHelp;

    private ImageView imageSearch;

    /**
     * Holds this activity. It is set in inintView and used as the context for intents and the map
     * view.
     */
    private CheckWholenessActivity mContext;

    private TextView mIntentNum = null;

    private TextView mBanName = null;

    private TextView mFloorName = null;

    private TextView mRealNum = null;

    private TextView mRepeatNum = null;

    private TextView title;

    private EquipmentAcceptanceHelpDialog mDialog;

    private LinearLayout mLinearMap;

    /**
     * 已选楼层和楼层列表
     **/
    private RelativeLayout floorChooseLayout;

    private FloorPickDialog floorDialog = null;

    private DbBanFloorHandle banFloorDbHandle;

    /**
     * Every building/floor row from the local database, replaced in initData. All building, floor
     * and name lookups in this class scan this list.
     */
    private List<BanFloorEntity> entitys = new ArrayList<BanFloorEntity>(16);

    private CheckWholenessPresenter presenter;

    /**
     * Guards against opening a second floor picker. It is set when the picker is shown and cleared
     * by setDismiss.
     */
    private boolean isShowing;

    private int widthScreen;

    /**
     * Real AP markers for the current floor, rebuilt by dealRealApStatusC00 or dealRealApStatusC10
     * on each status response.
     */
    private List<Ap> realAPList;

    /**
     * Planned-point markers filled by dealWlanStatusBean. getPlannedApAndRealAP removes the
     * entries it pairs with real APs.
     */
    private List<Ap> planAPList;

    /**
     * 地图绘制类
     */
    private IntegrityAcceptView intergralitView;

    /**
     * 保存所有楼层图片数据,供缓存时使用
     */
    private Map<String, byte[]> imageMap;

    private IBanFloorDbService banFloorService;

    private List<Ap> apList = new ArrayList<Ap>(16);

    /**
     * True while an image-update-time request is outstanding, so doErrorConfirm can still draw the
     * map if that request fails.
     */
    private boolean isGetImageTime;

    private String groupId;

    /**
     * Current floor id. Every request bean built by the get*Data, getImageBean and
     * getImageUpdateTime methods reads it, so it must be set before a presenter call.
     */
    private String floorId = null;

    private String banId = null;

    /**
     * 进入盲区时，选中ap的位置
     **/
    private double selectX = 0;

    /**
     * Together with selectX; setDrawView highlights this point only when both coordinates are
     * non-zero.
     */
    private double selectY = 0;

    /**
     * 网络未设置的ap数
     **/
    private TextView undeployApNum;

    private RelativeLayout mUnReadApLayout;

    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private DbSearchHandle mSearchHandle = null;

    private IntentRequestLoadDialog loadingDialog;

    /**
     * Planned-point count shown in the intended counter. dealWlanStatusBean sets it to the list
     * size, and dealRealApStatusC10 counts it per row.
     */
    private int planpNumer = 0;

    /**
     * Real AP count. refreshDate shows it minus noPositionNum.
     */
    private int realNumer = 0;

    /**
     * Number of real APs whose deploy status is 4; these are subtracted from the displayed online
     * count.
     */
    private int noPositionNum = 0;

    /**
     * 自动连接wifi工具类
     **/
    private AutoConnectWifiUtil autoUtil;

    private WebView webView;

    /**
     * Hotspot name built by loginDevice and reused by doDiagonseConfirm once the user supplies a
     * password.
     */
    private String wifiName;

    /**
     * 是诊断操作
     **/
    private boolean isDiagonse;

    /**
     * wifi密码
     **/
    private String wifiPwd;

    private WifiManager wifiManager;

    private ErrorMsgDialog errorMsgDialog;

    /**
     * 原始wifi名称
     **/
    private String originalWifi;

    /**
     * 连接wifi名称
     **/
    private String connectWifi;

    /**
     * 登录设备工具类
     **/
    private LoginDeviceUtil loginDeviceUtil;

    /**
     * 是否有wifi
     **/
    private boolean isWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: inintView binds the views, and initData creates loadingDialog,
        // wifiManager, presenter and autoUtil, all of which connectNet and its callbacks use.
        setContentView(R.layout.view_check_whooles);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        inintView();
        initData();
        connectNet();
    }

    /**
     * 连接网络
     **/
    private void connectNet() {
        // If the current SSID starts with the hw_manage prefix and a login token is stored, the
        // presenter logs out first. dealQuitResult then clears the token and continues with
        // autoConnectWifi. Every other case goes straight to autoConnectWifi.
        isWifi = WifiUtil.isOrNotWifi();
        if (isWifi) {
            WifiInfo info = wifiManager.getConnectionInfo();
            String wifiNames = info.getSSID();
            // initWifiName normalizes the raw SSID, which Android may return wrapped in quotes,
            // before the prefix check.
            connectWifi = WifiUtil.initWifiName(wifiNames);
            if (connectWifi.startsWith("hw_manage")) {
                String loginToken = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                        "logindevicetoken", "");
                if (StringUtils.isEmpty(loginToken)) {
                    autoConnectWifi();
                } else {
                    DialogUtil.showDialog(loadingDialog, this);
                    presenter.quitLogin(loginToken);
                }
            } else {
                autoConnectWifi();
            }
        } else {
            autoConnectWifi();
        }
    }

    /**
     * Runs once Wi-Fi handling has settled, from autoConnectWifi or doAutoConnectWifiSuccess. It
     * keeps the loading dialog up while the floor's data is requested, then refreshes the
     * undeployed-AP badge.
     */
    private void init() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        judeViewInit();
        initDeployApNum();
    }

    /**
     * Creates the dialogs, database handles, presenter and Wi-Fi helpers that the rest of the
     * class uses, so it must run before connectNet.
     */
    private void initData() {
        loadingDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        errorMsgDialog = new ErrorMsgDialog(this, R.style.dialog);
        errorMsgDialog.setErrorDialogInterface(this);
        realAPList = new ArrayList<Ap>(16);
        planAPList = new ArrayList<Ap>(16);
        banFloorDbHandle = new DbBanFloorHandle(this);
        // Replaces the initial empty list with every stored building/floor row; later lookups
        // never reload it.
        entitys = banFloorDbHandle.queryAllEntitys();
        mSearchHandle = new DbSearchHandle(this);
        banFloorService = new BanFloorService();
        // Device group id sent with every floor-image request in getImageBean.
        groupId = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString("device_group_id", "");
        presenter = new CheckWholenessPresenter(this);
        isShowing = false;
        isGetImageTime = false;
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // 自动连接wifi工具类
        autoUtil = new AutoConnectWifiUtil(this);
        autoUtil.setInterface(this);
        imageMap = new HashMap<String, byte[]>(16);
        // 是诊断操作
        isDiagonse = false;
        loginDeviceUtil = new LoginDeviceUtil(this);
        loginDeviceUtil.setConfigInterface(this);
    }

    /**
     * 初始化设置ap数字
     **/
    private void initDeployApNum() {
        // Counts real APs that the search database reports as undeployed. The badge is hidden when
        // there are none; for example, three rows make it visible with the text 3.
        DbSearchHandle dbHandle = new DbSearchHandle(this);
        List<SearchRealAPEntity> undeployApList = dbHandle.searchRealApUnDeployAp();
        if (undeployApList.isEmpty()) {
            mUnReadApLayout.setVisibility(View.GONE);
        } else {
            mUnReadApLayout.setVisibility(View.VISIBLE);
            undeployApNum.setText(String.valueOf(undeployApList.size()));
        }
    }

    /**
     * Chooses the floor in priority order: a stored map-search result first, then the floorId and
     * banID saved in preferences, then the floor picker's default selection.
     */
    private void judeViewInit() {
        List<SearchPlanAPEntity> beanList = mSearchHandle.searchResultApTypeDate();
        floorId = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString("floorId", "");
        banId = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString("banID", "");
        // An optional floor id passed in the intent only preselects the building and floor in the
        // picker; it is not loaded directly here.
        String mFloorId = null;
        if (getIntent() != null) {
            mFloorId = getIntent().getStringExtra("selectfloorID");
        }
        BanFloorInfo info = new BanFloorInfo();
        // 获取当前选中的banid
        String banID = "";
        // floorId存在
        if (!StringUtils.isEmpty(mFloorId)) {
            banID = getBanIdBaseFloorId(mFloorId);
        }
        info.setmSelectBanID(banID);
        info.setBanIds(banFloorService.getAllBanIds(entitys));
        info.setBanIdBanNameMap(banFloorService.getBanIdBanNameMap(entitys));
        info.setFloorMap(banFloorService.getBanAndFloorMap(entitys));
        info.setBanDeployList(banFloorService.queryBanDeploy());
        floorDialog = new FloorPickDialog(this, info, true, mFloorId);
        // A stored search result wins. Its first row gives the floor, and its coordinates go to
        // selectX/selectY so the found AP is highlighted. The stored search rows are then deleted
        // through mSearchHandle.
        if (!beanList.isEmpty()) {
            // 从地图查找ap跳转
            floorId = beanList.get(0).getFloorIdss();
            banId = getBanIdBaseFloorId(floorId);
            selectX = beanList.get(0).getPlanpointX();
            selectY = beanList.get(0).getPlanpointY();
            selectFloor(banId, floorId);
            mSearchHandle.deleteSearchPlanAp(8);
        } else {
            // Both saved ids must be non-empty; otherwise the picker's default positions decide
            // the floor.
            if (!StringUtils.isEmpty(floorId) && !StringUtils.isEmpty(banId)) {
                selectFloor(banId, floorId);
            } else {
                setFloorInfos(banFloorService.getAllBanIds(entitys), banFloorService.getBanAndFloorMap(entitys));
            }

        }
    }

    /**
     * 通过floorId获取banId
     **/
    private String getBanIdBaseFloorId(String floorID) {
        // Linear scan that returns the building of the first row with this floor id. With no match
        // it returns a single space, not an empty string. Example: a row with floor "f2" in
        // building "b1" yields "b1".
        String banID = " ";
        int length = entitys.size();
        for (int i = 0; i < length; i++) {
            BanFloorEntity floorEntity = entitys.get(i);
            String floorIdTemp = floorEntity.getFloorId();
            if (StringUtils.isEquals(floorID, floorIdTemp)) {
                banID = floorEntity.getBuildingId();
                break;
            }
        }
        return banID;
    }

    /**
     * 显示帮助
     */
    private void showDialog() {
        mDialog = new EquipmentAcceptanceHelpDialog(this, R.style.dialog);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
    }

    private void inintView() {
        WindowManager wm = this.getWindowManager();
        // Initial width; initMapView recomputes it from DisplayMetrics before each map is built.
        widthScreen = wm.getDefaultDisplay().getWidth();
        mBanName = (TextView) findViewById(R.id.ban_txt);
        mFloorName = (TextView) findViewById(R.id.floor_txt);
        webView = (WebView) findViewById(R.id.webview_choose);
        mContext = this;
        mLinearMap = (LinearLayout) findViewById(R.id.linearmap);
        mUnReadApLayout = (RelativeLayout) findViewById(R.id.un_read_ap_layout);
        mIntentNum = (TextView) findViewById(R.id.real_number);
        mRealNum = (TextView) findViewById(R.id.ding_number);
        mRepeatNum = (TextView) findViewById(R.id.over_number);
        back = (TextView) findViewById(R.id.title_bar_back);
        minorTitleLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        minorTitle = (TextView) findViewById(R.id.title_bar_minortitle);
        smallTitle = (TextView) findViewById(R.id.title_bar_smalltitle);
        imgTitle = (ImageView) findViewById(R.id.title_bar_imgequigment);
        imgSearch = (RelativeLayout) findViewById(R.id.titlebar_search_btn);
        imgHelp = (ImageView) findViewById(R.id.icon_equipment_acceptance);
        imageSearch = (ImageView) findViewById(R.id.serch_icon);

        floorChooseLayout = (RelativeLayout) findViewById(R.id.floor_choose_deploy);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        undeployApNum = (TextView) findViewById(R.id.undeploy_ap_num);
        minorTitleLayout.setVisibility(View.VISIBLE);
        minorTitle.setVisibility(View.GONE);
        imgTitle.setVisibility(View.GONE);
        imgSearch.setVisibility(View.VISIBLE);
        imgHelp.setVisibility(View.VISIBLE);
        // 虚拟组名
        String equiment = SharedPreferencesUtil.getInstance(mContext, "sharedpreference_file").getString("switch_equiment_group", "");
        smallTitle.setText(equiment);
        title.setText(R.string.wlan_equipment_acceptance2);
        // Builds fresh picker data on each tap so the dialog reflects the floor selected at that
        // moment. The selection comes back through selectFloor.
        floorChooseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String banID = "";
                if (!StringUtils.isEmpty(floorId)) {
                    // 获取当前选中的banid
                    banID = getBanIdBaseFloorId(floorId);
                }
                BanFloorInfo info = new BanFloorInfo();
                info.setmSelectBanID(banID);
                info.setBanIds(banFloorService.getAllBanIds(entitys));
                info.setBanIdBanNameMap(banFloorService.getBanIdBanNameMap(entitys));
                info.setFloorMap(banFloorService.getBanAndFloorMap(entitys));
                info.setBanDeployList(banFloorService.queryBanDeploy());
                floorDialog = new FloorPickDialog(CheckWholenessActivity.this, info, true, floorId);
                // The picker opens only when none is showing; setDismiss clears the flag when it
                // closes.
                if (!isShowing) {
                    floorDialog.show().setListener(CheckWholenessActivity.this);
                    isShowing = true;
                }
            }
        });
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current building and floor labels plus style 3 to the search screen,
                // then finishes this activity.
                Intent intent = new Intent(mContext, SearchMapApActivity.class);
                intent.putExtra("banname", mBanName.getText().toString());
                intent.putExtra("banfloor", mFloorName.getText().toString());
                intent.putExtra("style", 3);
                startActivity(intent);
                finish();
            }
        });
        mUnReadApLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnReadApListActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Merges real and planned markers, then builds the map view from the floor's cached image
     * bytes or the bundled signal_bg resource. It also publishes the building and floor labels to
     * DataManager.
     */
    private void setDrawView(String floorID) {
        mLinearMap.removeAllViews();
        apList = getPlannedApAndRealAP();
        InputStream picStream = AESUtil.byteTOInputStream2(imageMap.get(floorID));
        // Missing bytes for the floor, including the null floor id used by doErrorConfirm, produce
        // a null stream, so the default background is drawn.
        if (picStream == null) {
            picStream = getResources().openRawResource(R.drawable.signal_bg);
        }
        intergralitView = new IntegrityAcceptView(mContext, widthScreen, picStream);
        intergralitView.setInitDateList(apList);
        // 选中ap位置
        if (selectX != 0 && selectY != 0) {
            intergralitView.setApSelect(selectX, selectY);
        }
        intergralitView.setBanFloorId(banId, mBanName.getText().toString(), floorID, mFloorName.getText().toString());
        DataManager.getInstance().setBanName(mBanName.getText().toString());
        DataManager.getInstance().setFloorName(mFloorName.getText().toString());
        mLinearMap.addView(intergralitView);
    }

    private void saveFloorInfo(String banID, String floorID) {
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("floorId", floorID);
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("banID", banID);
    }

    /**
     * Must run after setDrawView has created intergralitView, because the overlap count comes from
     * it. Example: realNumer 10 with noPositionNum 2 shows 8 online.
     */
    public void refreshDate() {
        // 当前在线数量(实际AP)
        mRealNum.setText(String.valueOf(realNumer - noPositionNum));
        // 意向数量(网规点)
        mIntentNum.setText(String.valueOf(planpNumer));
        // 覆盖量
        mRepeatNum.setText(String.valueOf(intergralitView.getOverlapList().size()));
    }

    /**
     * 取得网规点和实际AP
     **/
    private List<Ap> getPlannedApAndRealAP() {
        List<Ap> list = new ArrayList<Ap>(16);
        int realApSize = realAPList.size();
        int plannedApSize = planAPList.size();
        if (realAPList.isEmpty() || planAPList.isEmpty()) {
            list.addAll(planAPList);
            list.addAll(realAPList);
            // On paths other than C00 the planned list is emptied only after it was copied, so
            // this call still includes its points.
            if (!DataManager.getInstance().getVersion().contains("V300R002C00")) {
                planAPList.clear();
            }
        } else {
            // Here the clear comes before the matching. Off the C00 path nothing can pair, and
            // every real AP is added on its own, as dealRealApStatusC10 already placed planned
            // positions into realAPList.
            if (!DataManager.getInstance().getVersion().contains("V300R002C00")) {
                planAPList.clear();
            }
            for (int i = 0; i < realApSize; i++) {
                int isOverRealAp = 0;
                Ap realAp = realAPList.get(i);
                for (int j = 0; j < plannedApSize; j++) {
                    Ap plannedAp = planAPList.get(j);
                    if (StringUtils.isEquals(realAp.getPlanPointId(),
                            plannedAp.getPlanPointId())) {
                        if (MathUtils.compareFloat(realAp.getPointX(),
                                plannedAp.getPointX()) == 0
                                && MathUtils.compareFloat(realAp.getPointY(),
                                plannedAp.getPointY()) == 0) {
                            isOverRealAp = 1;
                            // Statuses 0 to 2 give an online overlay and statuses 3 and 4 an
                            // offline one. Other statuses add no overlay, yet the real AP is still
                            // skipped below because the flag is 1.
                            if (realAp.getApStatus() == 0
                                    || realAp.getApStatus() == 1
                                    || realAp.getApStatus() == 2) {
                                list.add(createOverLayAp(realAp, true));
                            } else if (realAp.getApStatus() == 3
                                    || realAp.getApStatus() == 4) {
                                list.add(createOverLayAp(realAp, false));
                            }
                        } else {
                            // 网规点与实际点没有覆盖，位置重叠显示实际存在
                            isOverRealAp = 2;
                            plannedAp.setApType(8);
                            list.add(plannedAp);
                        }
                        // Removing the paired planned point keeps it from matching twice. A later
                        // real AP with the same id can only pair with another planned point that
                        // carries that id. The size is refreshed because the list shrank.
                        planAPList.remove(j);
                        plannedApSize = planAPList.size();
                        break;
                    }

                }
                // 如果实际点不在网规点中，则直接添加
                if (isOverRealAp != 1) {
                    if (realAp.getApStatus() == 0
                            || realAp.getApStatus() == 1
                            || realAp.getApStatus() == 2) {
                        realAp.setApType(5);
                    } else if (realAp.getApStatus() == 3) {
                        realAp.setApType(6);
                    }
                    list.add(realAp);
                }
            }
            list.addAll(planAPList);
        }
        return list;
    }

    /**
     * 创建覆盖ap点
     **/
    private Ap createOverLayAp(Ap realAp, boolean isOnLine) {
        Ap overAp = new Ap(this);
        overAp.setDeployAp(true);
        overAp.setApEsn(realAp.getApEsn());
        overAp.setApMac(realAp.getApMac());
        overAp.setApName(realAp.getApName());
        overAp.setApRemark(realAp.getApRemark());
        overAp.setPointX(realAp.getPointX());
        overAp.setPointY(realAp.getPointY());
        overAp.setPlanPointId(realAp.getPlanPointId());
        overAp.setRandId(new SecureRandom().nextInt(100) + " " + realAp.getApEsn());
        overAp.setApStatus(realAp.getApStatus());
        if (isOnLine) {
            overAp.setApType(1);
        } else {
            overAp.setApType(2);
        }
        if (realAp.getApStatus() == 4) {
            overAp.setApType(11);
        }
        return overAp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoUtil != null) {
            autoUtil.destory();
        }
        if (intergralitView != null) {
            intergralitView.recyleBitmap();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (intergralitView != null) {
            intergralitView.setStartDraw(true);
        }
    }

    /**
     * 设置楼层信息
     */
    private void setFloorInfos(List<String> banIds, Map<String, List<ImageStatusFloorBean>> floorMap) {
        String banName;
        String floorName;
        String floorID;
        if (!banIds.isEmpty()) {
            banId = banIds.get(floorDialog.getBanSelectPosition());
            banName = banFloorService.getBanNameByBanId(banId, entitys);
            // Assumes the chosen building has an entry in floorMap and that the floor position
            // lies inside that building's list.
            ImageStatusFloorBean floorInfo = floorMap.get(banId).get(floorDialog.getFloorSelectPosition());
            floorName = getFloorName(floorMap.get(banId), floorInfo.getFloorName());
            floorID = floorInfo.getFloorId();
        } else {
            banName = floorName = floorID = "";
        }
        saveFloorInfo(banId, floorID);
        floorId = floorID;
        mBanName.setText(banName);
        mFloorName.setText(floorName);
        // A floor with no cached image first asks for the image update time; one already in
        // imageMap goes straight to AP statuses.
        if (imageMap.get(floorID) == null) {
            isGetImageTime = true;
            presenter.getPicUpdateTime();
        } else {
            presenter.getApStatus();
        }
    }

    /**
     * 获取楼层名称
     **/
    private String getFloorName(List<ImageStatusFloorBean> list, String defaultName) {
        String floorName = "";
        if (list == null || list.isEmpty()) {
            return floorName;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String name = list.get(i).getFloorName();
            if (defaultName.equals(name)) {
                floorName = "F" + list.get(i).getFloorNumber();
            }
        }
        return floorName;
    }

    /**
     * Returns the first bean with this floor id, or null when the list is null or holds no match.
     */
    private ImageStatusFloorBean findFloorById(List<ImageStatusFloorBean> list, String floorID) {
        if (list != null) {
            for (ImageStatusFloorBean bean : list) {
                if (StringUtils.isEquals(floorID, bean.getFloorId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the map before refreshDate because the overlap counter reads the new view, then
     * hides the loading dialog. Both data chains end here.
     */
    private void addViewType(String floorID) {
        mLinearMap.removeAllViews();
        initMapView(floorID);
        refreshDate();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化地图绘制控件
     **/
    private void initMapView(String floorID) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel width from DisplayMetrics becomes the map width passed to IntegrityAcceptView.
        widthScreen = dm.widthPixels;
        setDrawView(floorID);
        DialogUtil.dismissDialog(loadingDialog, this);
    }

    @Override
    public void selectFloor(String banID, String floorID) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        floorId = floorID;
        apList.clear();
        saveFloorInfo(banID, floorID);
        if (floorID != null) {
            String banName = banFloorService.getBanNameByBanId(banID, entitys);
            Map<String, List<ImageStatusFloorBean>> floorMap = banFloorService.getBanAndFloorMap(entitys);
            try {
                // The floor is looked up by floorID. A floor that is not found falls back to
                // blank labels instead of throwing.
                ImageStatusFloorBean floorInfo = findFloorById(floorMap.get(banID), floorID);
                mBanName.setText(floorInfo == null ? "" : banName);
                mFloorName.setText(floorInfo == null ? "" : "F" + floorInfo.getFloorNumber());
            } catch (IndexOutOfBoundsException e) {
                mBanName.setText("");
                mFloorName.setText("");
            }

            // isGetImageTime marks the outstanding update-time request, so an error dialog for it
            // can still draw the map.
            if (imageMap.get(floorID) == null) {
                isGetImageTime = true;
                presenter.getPicUpdateTime();
            } else {
                presenter.getApStatus();
            }
        } else {
            DialogUtil.dismissDialog(loadingDialog, this);
        }
    }

    @Override
    public CheckWholenessActivity getControllerActivity() {
        return this;
    }

    @Override
    public ApStatusByFloorIdBean getApStatusData() {
        ApStatusByFloorIdBean bean = new ApStatusByFloorIdBean();
        bean.setDeviceType("AP");
        bean.setFloorId(floorId);
        return bean;
    }

    @Override
    public WlanStatusByFloorIdBean getWlanStatusData() {
        WlanStatusByFloorIdBean bean = new WlanStatusByFloorIdBean();
        bean.setDeviceType(DataManager.getInstance().getGroupType());
        bean.setFloorId(floorId);
        return bean;
    }

    @Override
    public void dealApStatusBean(List<ApStatusBean> realPointList) {
        LOGGER.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID to get the actual AP points and status");
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            dealRealApStatusC00(realPointList);
        } else {
            dealRealApStatusC10(realPointList);
        }
    }

    /**
     * 处理实际ap点（C00），获取到楼层id后即调用该方法
     **/
    private void dealRealApStatusC00(List<ApStatusBean> realPointList) {
        LOGGER.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID to get the actual AP points and status");
        // A null list only shows a toast; processing continues with an empty list, so the planned
        // points are still requested.
        if (realPointList == null) {
            EasyToast.getInstence().showShort(this,
                    getString(R.string.wlan_floor_realdata_is_empty));
        }
        noPositionNum = 0;
        realAPList.clear();
        if (realPointList != null && !realPointList.isEmpty()) {
            int realLength = realPointList.size();
            for (int i = 0; i < realLength; i++) {
                Ap ap = new Ap(this);
                ap.setDeployAp(true);
                ap.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                ap.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                ap.setApStatus(realPointList.get(i).getApStatus());
                if (ap.getApStatus() == 3) {
                    ap.setApType(4);
                } else {
                    ap.setApType(3);
                }
                if (ap.getApStatus() == 4) {
                    ap.setApType(12);
                }
                if (realPointList.get(i).getApDeployStatus() == 4) {
                    noPositionNum += 1;
                }
                ap.setPlanPointId(realPointList.get(i).getPlanPointId());
                ap.setApEsn(realPointList.get(i).getApEsn());
                ap.setApMac(realPointList.get(i).getMac());
                ap.setApRemark(realPointList.get(i).getApRemark());
                ap.setApName(realPointList.get(i).getApName());
                ap.setReason(realPointList.get(i).getReason());
                ap.setApStyle(realPointList.get(i).getApStyle());
                ap.setHasProblem(false);
                realAPList.add(ap);
            }
        }
        // Every row becomes one marker here, so the real count equals the number of rows.
        realNumer = realAPList.size();
        presenter.getWlanStatus();
    }

    /**
     * 处理实际ap点（C10），获取到楼层id后即调用该方法
     **/
    private void dealRealApStatusC10(List<ApStatusBean> realPointList) {
        LOGGER.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID to get the actual AP points and status");
        if (realPointList == null) {
            EasyToast.getInstence().showShort(this,
                    getString(R.string.wlan_floor_realdata_is_empty));
        }
        realNumer = 0;
        planpNumer = 0;
        noPositionNum = 0;
        realAPList.clear();
        if (realPointList != null && !realPointList.isEmpty()) {
            int realLength = realPointList.size();
            for (int i = 0; i < realLength; i++) {
                Ap newAp = new Ap(this);
                newAp.setDeployAp(true);
                newAp.setApStatus(realPointList.get(i).getApStatus());
                newAp.setFloorId(realPointList.get(i).getFloorId());
                // The floor id from the row is immediately replaced by the current floor id.
                newAp.setFloorId(floorId);
                newAp.setElementId(realPointList.get(i).getPlanPointId());
                newAp.setReason(realPointList.get(i).getReason());
                newAp.setApEsn(realPointList.get(i).getApEsn());
                newAp.setApMac(realPointList.get(i).getMac());
                newAp.setApName(realPointList.get(i).getApName());
                newAp.setApRemark(realPointList.get(i).getApRemark());
                newAp.setDeviceId(realPointList.get(i).getDeviceId());
                newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                newAp.setHasProblem(false);
                // Default type from the device status, which the branches below may override.
                newAp.setApType(dealWithDeviceStatus(newAp));
                if (realPointList.get(i).getApDeployStatus() == 4) {
                    noPositionNum += 1;
                }
                // A row counts as a planned point only when both planned coordinates are non-zero.
                if(MathUtils.compareDouble(realPointList.get(i).getPlanPositionX(),0)!=0&&
                        MathUtils.compareDouble(realPointList.get(i).getPlanPositionY(),0)!=0){
                    planpNumer += 1;
                }

                // A row without an ESN is a planned point with no AP: it gets type 7 at the
                // planned position and is not counted in realNumer.
                if (StringUtils.isEmpty(realPointList.get(i).getApEsn())) {
                    newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getPlanPositionX()));
                    newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getPlanPositionY()));
                    newAp.setApType(7);
                } else {
                    // 网规点有数据
                    if (MathUtils.compareDouble(realPointList.get(i).getPlanPositionX(), 0) != 0) {
                        // 实际点有数据且与网规点重合
                        if (MathUtils.compareDouble(realPointList.get(i).getApRealX(), realPointList.get(i).getPlanPositionX()) == 0 && MathUtils.compareDouble(realPointList.get(i).getApRealY(), realPointList.get(i).getPlanPositionY()) == 0) {
                            newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                            newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                            newAp.setApType(initOVeraApStae(realPointList.get(i)));
                        } else {// 与网规点错开
                            // Positions differ: a type-8 marker at the planned position is added
                            // right away. A fresh Ap for the real position then replaces newAp and
                            // is added after the branch, so this row yields two markers.
                            newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getPlanPositionX()));
                            newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getPlanPositionY()));
                            newAp.setApType(8);
                            newAp.setApEsn(realPointList.get(i).getApEsn());
                            realAPList.add(newAp);
                            newAp = new Ap(this);
                            newAp.setDeployAp(true);
                            newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                            newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                            newAp.setApStatus(realPointList.get(i).getApStatus());
                            newAp.setFloorId(realPointList.get(i).getFloorId());
                            newAp.setReason(realPointList.get(i).getReason());
                            newAp.setApEsn(realPointList.get(i).getApEsn());
                            newAp.setApMac(realPointList.get(i).getMac());
                            newAp.setApRemark(realPointList.get(i).getApRemark());
                            newAp.setDeviceId(realPointList.get(i).getDeviceId());
                            newAp.setApType(dealWithDeviceStatus(newAp));
                        }
                    } else {// 网规点没有数据
                        newAp.setApType(dealWithDeviceStatus(newAp));
                        newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                        newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                    }
                    // Counted once per row that has an ESN, even when the row produced two
                    // markers.
                    realNumer += 1;
                }
                realAPList.add(newAp);
            }
        }
        addViewType(floorId);
    }

    /**
     * 计算覆盖点的状态
     **/
    private int initOVeraApStae(ApStatusBean realAp) {
        int apStatus = 0;
        if (realAp.getApStatus() == 0
                || realAp.getApStatus() == 1
                || realAp.getApStatus() == 2) {
            apStatus = 1;
        } else if (realAp.getApStatus() == 3
                || realAp.getApStatus() == 4) {
            apStatus = 2;
        }
        if (realAp.getApStatus() == 4) {
            apStatus = 11;
        }
        return apStatus;
    }

    /**
     * 处理设备状态
     **/
    private int dealWithDeviceStatus(Ap tempAp) {
        int apstaus = 3;
        if (tempAp.getApStatus() == 3) {
            apstaus = 4;
        }
        if (tempAp.getApStatus() == 4) {
            apstaus = 12;
        }
        return apstaus;
    }

    /**
     * 获取到网规点数据后，即调用该方法
     **/
    @Override
    public void dealWlanStatusBean(List<WlanStatusBean> planPointList) {
        LOGGER.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID to get to the network regulatory point");
        if (planPointList == null) {
            EasyToast.getInstence().showShort(this,
                    getString(R.string.wlan_floor_repeatdata_is_empty));
        } else {
            planAPList.clear();
            if (planPointList != null && !planPointList.isEmpty()) {
                int realLength = planPointList.size();
                for (int i = 0; i < realLength; i++) {
                    Ap ap = new Ap(this);
                    ap.setDeployAp(true);
                    ap.setPointX(MathUtils.double2Float(planPointList.get(i).getPlanpointX()));
                    ap.setPointY(MathUtils.double2Float(planPointList.get(i).getPlanpointY()));
                    ap.setApType(7);
                    ap.setPlanPointId(planPointList.get(i).getPlanPointId());
                    ap.setElementId(planPointList.get(i).getPlanPointId());
                    ap.setHasProblem(false);
                    ap.setPlanpointStatus(planPointList.get(i).getPlanpointStatus());
                    ap.setPlanPointId(planPointList.get(i).getPlanPointId());
                    planAPList.add(ap);
                }
            }
            // The intended counter shows every planned point received, whether or not a real AP
            // later pairs with it.
            planpNumer = planPointList.size();
        }
        addViewType(floorId);
    }

    @Override
    public void setDismiss() {
        isShowing = false;
    }

    @Override
    public ProgectImageByFloorIdBean getImageBean() {
        ProgectImageByFloorIdBean bean = new ProgectImageByFloorIdBean();
        bean.setFlooId(floorId);
        bean.setDeviceGroupId(groupId);
        return bean;
    }

    @Override
    public void dealWithImage(byte[] file) {
        String zipName = floorId + ".zip";
        try {
            FileUtils.storeFile(
                    Environment.getExternalStorageDirectory() + "/wlan", zipName, file);
        } catch (Exception e) {
            LOGGER.log("error", DeviceDeployActivity.class.getName(),
                    "storeFile error");
        }

        InputStream sharStream = ZipUtils.unZipGetInputStream(
                Environment.getExternalStorageDirectory() + "/wlan/"
                        + zipName, this, floorId);
        if (sharStream == null) {
            imageMap.put(floorId, null);
        } else {
            byte[] imageByte = AESUtil.inputStreamTOByte(sharStream);
            // The floor id is captured now, so the encrypted copy is saved under this floor even
            // if floorId changes before the background task runs.
            Executors.newSingleThreadExecutor().execute(new CheckEncryptThread(imageByte, floorId));
            imageMap.put(floorId, imageByte);
        }
        presenter.getApStatus();
        deleteFloorFloder(zipName);
    }

    /**
     * 删除楼层对应图片压缩包文件
     **/
    private void deleteFloorFloder(String path) {
        // Deletes the downloaded zip from the wlan folder once its image has been read.
        String floorPath = Environment.getExternalStorageDirectory() + "/wlan/" + path;
        FileUtils.deleteFile(floorPath);
    }

    @Override
    public FloorImgUpdateTime getImageUpdateTime() {
        FloorImgUpdateTime bean = new FloorImgUpdateTime();
        bean.setFloorId(floorId);
        return bean;
    }

    @Override
    public void dealFloorUpdateTime(String updateTime) {
        isGetImageTime = false;
        String updateTimeOld = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(floorId
                + "_time", "1999-10-11 00:00:00");

        long diff = TimeUtil.getDiffOfMillisPic(updateTimeOld, updateTime);
        if (diff > 0) {
            presenter.getImageBackSingle();
            // The new time is stored as soon as the download is requested.
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(floorId + "_time",
                    updateTime);
        } else {
            Executors.newSingleThreadExecutor().execute(new DecryptThread());
        }
    }

    @Override
    public void doAutoConnectWifiSuccess() {
        if (isDiagonse) {
            isDiagonse = false;
            DeviceLogin deviceLogin = new DeviceLogin();
            deviceLogin.setWebView(webView);
            deviceLogin.setFlash(false);
            deviceLogin.setFlashTime(0);
            deviceLogin.setNeedEsn(false);
            loginDeviceUtil.deviceLogin(null, null, deviceLogin);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            init();
        }

    }

    @Override
    public void doAutoConnectWifiFalid() {
    }

    /**
     * 登录设备
     **/
    public void loginDevice(String macValue) {
        int length = macValue.length();
        wifiName = "hw_manage_" + macValue.substring(length - 4, length);
        isDiagonse = true;
        wifiPwd = ProperUtil.getProperties(this, "manage");
        if (StringUtils.isEmpty(wifiPwd)) {
            DiagonseWifiConnectDialog dialog = new DiagonseWifiConnectDialog(this, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setInterface(this);
            dialog.show();
        } else {
            // The success callback sees isDiagonse set and logs in to the device instead of
            // reloading the floor.
            autoUtil.connectWifi(wifiName, true, 3, wifiPwd, false);
        }
    }

    @Override
    public void doLoginSuccess(String apMode, String token, String apType, String esn) {
        Intent intent = new Intent(this, LocalAPActivity.class);
        intent.putExtra("sessionvalue",token);
        startActivity(intent);
        finish();
    }

    @Override
    public void doLoginFaild() {

    }

    @Override
    public void doDiagonseConfirm(String pwd) {
        wifiPwd = pwd;
        autoUtil.connectWifi(wifiName, true, 3, pwd, false);
    }

    @Override
    public void doSaveWifiPassword(boolean isSave) {

    }

    /**
     * Runs on a background thread and reads floorId when it runs. It expects the JSON map written
     * by CheckEncryptThread, with exactly two entries, "key" and "content". Non-empty decrypted
     * bytes go into imageMap. AP statuses are then requested if the floor has an image; otherwise
     * the image is downloaded.
     */
    private final class DecryptThread implements Runnable {
        @Override
        public void run() {
            String value = SharedPreferencesUtil.getInstance(CheckWholenessActivity.this, "sharedpreference_file").getString(floorId, "");
            Map<String, String> map = JsonUtil.jsonToObject(value, Map.class);
            if (map != null && map.size() == 2) {
                String key = map.get("key");
                String content = map.get("content");
                byte[] imageByte = AESUtil.decryptByAesByte(content, key);
                if (imageByte != null && imageByte.length != 0) {
                    imageMap.put(floorId, imageByte);
                }
            }
            if (imageMap.get(floorId) != null) {
                presenter.getApStatus();
            } else {
                presenter.getImageBackSingle();
            }
        }
    }

    /**
     * Encrypts the image bytes, serializes the resulting map to JSON and stores it under the floor
     * id captured at construction. That is the entry DecryptThread reads on later visits.
     */
    private final class CheckEncryptThread implements Runnable {
        private byte[] imageByte = null;
        private String floorId = null;

        CheckEncryptThread(byte[] imageByte, String floorId) {
            this.imageByte = imageByte;
            this.floorId = floorId;
        }

        @Override
        public void run() {
            Map<String, String> mapAes = AESUtil.encryptByAesByte(imageByte);
            String value = JsonUtil.objectToJson(mapAes, Map.class);
            SharedPreferencesUtil.getInstance(CheckWholenessActivity.this, "sharedpreference_file").putString(floorId, value);
        }
    }

    /**
     * 登录token
     **/
    @Override
    public void dealQuitResult(String result) {
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(
                "logindevicetoken", "");
        autoConnectWifi();
    }

    /**
     * The network remembered in DataManager decides the next step. Empty means load at once, and
     * "4G" means turn Wi-Fi off and load. A name different from the current SSID starts a
     * reconnect, and loading then waits for doAutoConnectWifiSuccess. The same name means load at
     * once. connectWifi stays null when the device was not on Wi-Fi, so any remembered name
     * differs.
     */
    private void autoConnectWifi() {
        originalWifi = DataManager.getInstance().getOriginalWifi();
        if (StringUtils.isEmpty(originalWifi)) {
            init();
        } else {
            if ("4G".equals(originalWifi)) {
                DialogUtil.dismissDialog(loadingDialog, this);
                wifiManager.setWifiEnabled(false);
                init();
            } else {
                if (!originalWifi.equals(connectWifi)) {
                    autoUtil.connectWifi(originalWifi, false, 0, null, false);
                } else {
                    DialogUtil.dismissDialog(loadingDialog, this);
                    init();
                }
            }
        }
    }

    @Override
    public void dealErrorCode(String errCode) {
        DialogUtil.dismissDialog(loadingDialog, this);
        errorMsgDialog.setErrorCode(errCode);
        errorMsgDialog.show();
    }

    @Override
    public void doErrorConfirm(String errorCode) {
        // Only a failed update-time request redraws here. addViewType(null) finds no image for the
        // null id, so the default background is drawn with the current marker lists.
        if (isGetImageTime) {
            isGetImageTime = false;
            addViewType(null);
        }
    }
}
