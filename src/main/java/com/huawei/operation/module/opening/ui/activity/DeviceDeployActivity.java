/*
 * Shows one building floor as a map with AP markers and lets the user deploy, clear or replace the
 * devices on it. Start-up may first close a management Wi-Fi session and return to the original
 * network. It then picks a floor from a search result, saved preferences or the picker's default.
 * The floor image comes from memory, an encrypted preference copy or a download, and the AP lists
 * come from the presenter, which answers through the deal callbacks. The bean getters build each
 * request from the current fields, so floorId and clearInfoAp are the shared state every request
 * reads, and markFlag switches between the two deploy modes and the replace mode.
 */
package com.huawei.operation.module.opening.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.model.mine.BanFloorInfo;
import com.huawei.operation.module.controllerbean.ApStatusBean;
import com.huawei.operation.module.controllerbean.ApStatusByFloorIdBean;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeployPontByIdBean;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.DeviceMaintenanceBean;
import com.huawei.operation.module.controllerbean.EquipmentDetailsBean;
import com.huawei.operation.module.controllerbean.EquipmentDetailsByFloorIdBean;
import com.huawei.operation.module.controllerbean.FloorImgUpdateTime;
import com.huawei.operation.module.controllerbean.ImageStatusFloorBean;
import com.huawei.operation.module.controllerbean.ProgectImageByFloorIdBean;
import com.huawei.operation.module.controllerbean.UploadApDataBean;
import com.huawei.operation.module.controllerbean.WlanStatusBean;
import com.huawei.operation.module.controllerbean.WlanStatusByFloorIdBean;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.module.controllerdb.BanFloorService;
import com.huawei.operation.module.controllerdb.DbBanFloorHandle;
import com.huawei.operation.module.controllerservice.presenter.DeviceDeployPresenter;
import com.huawei.operation.module.controllerservice.view.IBanFloorDbService;
import com.huawei.operation.module.controllerservice.view.IDeviceDeployView;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.IFloorSelectListener;
import com.huawei.operation.module.mine.ui.dialog.FloorPickDialog;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.service.WlanPointClickListener;
import com.huawei.operation.module.opening.ui.dialog.ErrorMsgDialog;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.module.opening.ui.view.OpenDeployView;
import com.huawei.operation.module.opening.ui.view.guideview.NewbieGuideManager;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.loginutil.AESUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.timeutil.TimeUtil;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;
import com.huawei.operation.util.wifiutil.WifiUtil;
import com.huawei.operation.util.ziputil.ZipUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 部署设备界面
 */
public class DeviceDeployActivity extends BaseActivity implements IFloorSelectListener, IDeviceDeployView,
        WlanPointClickListener, AutoConnectWifiUtil.OnAutoConnectInterFace, TipDialog.OnTipDialogInterface,
        ErrorMsgDialog.OnErrorDialogInterface {
    
    private TextView smallTitle;
    
    private TextView title;
    
    private TextView mBtnCancel;
    
    private RelativeLayout mSearchView;
    
    /**
     * Filled from the display metrics in initMapView; widthScreen is the width handed to
     * OpenDeployView, with 1000 used when it is still zero.
     */
    private float heightScreen;
    
    private float widthScreen;
    
    private TextView mBanName;
    
    private TextView mFloorName;
    
    private LinearLayout mMapLinear;
    
    private OpenDeployView deviceConfigView;
    
    private FloorPickDialog floorDialog;
    
    private RelativeLayout floorPickLayout;
    
    private float density;
    
    /**
     * Building id, building name and floor label of the floor on screen, which setDrawView hands
     * to the view; setFloorInfos sets all three, selectFloor only the name and the label.
     */
    private String mBanIdm;
    
    private String mBanNamem;
    
    private String floorNamem;
    
    private TextView minorTitle;
    
    private ImageView imgTitle;
    
    private RelativeLayout minorTitleLayout;
    
    private IBanFloorDbService banFloorService;
    
    private DbBanFloorHandle dbBanFloorHandle;
    
    /**
     * Floor currently shown. Every request bean reads it, so it must be set before the presenter
     * call it belongs to. It is also the key of imageMap and of the encrypted image copy in
     * preferences.
     */
    private String floorId;
    
    /**
     * Entries handed to OpenDeployView: the merged planned and real list in modes 0 and 1, and the
     * very same object as replaceApList in mode 2.
     */
    private List<Ap> apList = new ArrayList<>(16);
    
    /**
     * Building and floor rows read from the local database in initData; every building and floor
     * lookup here searches this list.
     */
    private List<BanFloorEntity> entitys = new ArrayList<>(16);
    
    /**
     * 实际AP
     */
    private List<Ap> realAPList = null;
    
    /**
     * 规划AP
     */
    private List<Ap> planAPList = null;
    
    /**
     * Planned-point total shown as the intended count; set to the planned list size in
     * dealWlanStatusBean or counted one by one in initRealAndrWallAP.
     */
    private int planpNumer;
    
    /**
     * Count of reported APs with deploy status 4; those are never drawn and refreshDate subtracts
     * this count from realApNum.
     */
    private int noPostionNum;
    
    /**
     * Real-point total behind the counters; lowered by one after each successful clear or group
     * switch.
     */
    private int realApNum;
    
    /**
     * Plan coordinates of a search hit; setDrawView asks the view to select that point only when
     * both are non-zero.
     */
    private double selectX = 0;
    
    private double selectY = 0;
    
    private WifiManager wifiManager;
    
    private ErrorMsgDialog errorMsgDialog;
    
    private IntentRequestLoadDialog loadingDialog;
    
    /**
     * Floor id to decrypted image bytes. initData recreates it empty on every resume, so each
     * resume refills it from a download or from the encrypted copy in preferences.
     */
    private Map<String, byte[]> imageMap;
    
    private OperationLogger logger = OperationLogger.getInstence();
    
    private DbSearchHandle mSearchHandle = null;
    
    private DeviceDeployPresenter presenter;
    
    /**
     * Screen mode from the intent extra turnFlag, 0 by default; modes 0 and 1 show the deploy
     * counters, mode 2 is the replace mode that draws replaceApList instead of the merged list.
     */
    private int markFlag;
    
    private String groupId;
    
    /**
     * True when the guide preference is empty; loading then waits until the guide has been shown
     * and setKnow has run.
     */
    private boolean isShowGuide;
    
    /**
     * Keeps a second floor picker from opening while one is shown; setDismiss clears it.
     */
    private boolean isShowing;
    
    /**
     * Screen position given to deployPont, handed back to the view by dealDeployPont.
     */
    private Point point;
    
    /**
     * Entry the user last acted on; uploadApData, getSwitchDeviceGroupData, dealDeployPont,
     * changeWallAp and dealSwitchDeviceGroupResult all read it.
     */
    private Ap clearInfoAp;
    
    /**
     * Element id of the cleared entry; changeWallAp uses it to find the planned partner of a type
     * 4 entry.
     */
    private String clearApPointId;
    
    private String clearInfoAPEsn;
    
    /**
     * Plan point id sent by getDeployPontData.
     */
    private String planedPointID;
    
    /**
     * Entries drawn in mode 2, filled by initRealApC10 from APs that carry an ESN.
     */
    private List<Ap> replaceApList;
    
    private TextView scanReplaceRealNum;
    
    private LinearLayout scrollViewLayout;
    
    private LinearLayout layout;
    
    /**
     * SSID of the current Wi-Fi, refreshed only in connectNet while on Wi-Fi; switchNetwork
     * compares it with originalWifi.
     */
    private String connectWifi;
    
    private AutoConnectWifiUtil autoUtil;
    
    private boolean isWifi;
    
    /**
     * Network to return to, taken from DataManager; empty or "4G" means no Wi-Fi connect is
     * attempted.
     */
    private String originalWifi;
    
    private LinearLayout offlineApLayout;
    
    private TextView mIntentNum;
    
    private TextView mRealNum;
    
    private TextView mRepeatNum;
    
    private ImageView offlineApImg;
    
    private TextView offlineApTxt;
    
    /**
     * True while an image update-time request is pending; doErrorConfirm uses it to draw a map
     * without a floor before closing.
     */
    private boolean isGetImageTime;
    
    /**
     * Counts taps on the offline filter; the parity decides which list the next tap shows.
     */
    private int clickTime;
    
    /**
     * Entries whose AP status is 3 or 4, rebuilt on every AP status answer.
     */
    private List<Ap> offlineApList = new ArrayList<Ap>(16);
    
    /**
     * Views are bound on every start; the rest of initialization runs here only when the guide was
     * already seen, otherwise it waits for the guide and setKnow. onResume still follows in both
     * cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_location);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        findView();
        // An empty value marks the first visit, and the guide is then shown from
        // onWindowFocusChanged.
        String mStrGuide = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString("guide", "");
        if (StringUtils.isEmpty(mStrGuide)) {
            isShowGuide = true;
        }
        else {
            initView();
            isShowGuide = false;
        }
        
    }
    
    private void initView() {
        initData();
        showTitle();
        
    }
    
    /**
     * Rebuilds helpers, dialogs and per-floor state. onResume calls it on every resume, so the
     * lists, imageMap and dialogs all start empty each time and the floor data is fetched again.
     */
    private void initData() {
        // The old loading dialog is dismissed before the field is replaced, so a visible one is
        // not left on screen without a reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new IntentRequestLoadDialog(DeviceDeployActivity.this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        errorMsgDialog = new ErrorMsgDialog(this, R.style.dialog);
        errorMsgDialog.setErrorDialogInterface(this);
        dbBanFloorHandle = new DbBanFloorHandle(DeviceDeployActivity.this);
        entitys = dbBanFloorHandle.queryAllEntitys();
        banFloorService = new BanFloorService();
        mSearchHandle = new DbSearchHandle(this);
        presenter = new DeviceDeployPresenter(DeviceDeployActivity.this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        realAPList = new ArrayList<Ap>(16);
        planAPList = new ArrayList<Ap>(16);
        // 0 when the intent carries no turnFlag extra.
        markFlag = getIntent().getIntExtra("turnFlag", 0);
        groupId = SharedPreferencesUtil.getInstance(this, "sharedpreference_file")
                .getString("device_group_id", "");
        isShowing = false;
        replaceApList = new ArrayList<>(16);
        isWifi = WifiUtil.isOrNotWifi();
        wifiManager =
                (WifiManager)this.getApplicationContext().getSystemService(DeviceDeployActivity.this.WIFI_SERVICE);
        imageMap = new HashMap<String, byte[]>(16);
        autoUtil = new AutoConnectWifiUtil(this);
        autoUtil.setInterface(this);
        isGetImageTime = false;
        DataManager.getInstance().setDeviceId("");
        DataManager.getInstance().setNotHaveEsn(false);
        
    }
    
    /**
     * Modes 0 and 1 show the counter bar and hide the offline filter; mode 2 shows the replace bar
     * and leaves the filter's visibility as the layout sets it. Any other value only sets the
     * small title from preferences.
     */
    private void showTitle() {
        String equiment =
                SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                        "switch_equiment_group", "");
        smallTitle.setText(equiment);
        switch (markFlag) {
            case 0:
                title.setText(R.string.wlan_inforenter_deploy_message);
                scrollViewLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                offlineApLayout.setVisibility(View.GONE);
                break;
            
            case 1:
                title.setText(R.string.wlan_inforenter_ssid_deploy_message);
                scrollViewLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                offlineApLayout.setVisibility(View.GONE);
                break;
            
            case 2:
                title.setText(R.string.wlan_device_map_replace);
                scrollViewLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Decides whether a management Wi-Fi session must be closed first. On a Wi-Fi whose name
     * starts with the checked prefix and with a saved device token, it logs out and continues in
     * dealQuitResult; in every other case it goes straight to switchNetwork.
     */
    private void connectNet() {
        isWifi = WifiUtil.isOrNotWifi();
        if (!isWifi) {
            switchNetwork();
        }
        else {
            // 获取当前连接wifi名字
            WifiInfo info = wifiManager.getConnectionInfo();
            connectWifi = WifiUtil.initWifiName(info.getSSID());
            if (connectWifi.startsWith("hw_manage")) {
                String token =
                        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                                "logindevicetoken", "");
                if (!StringUtils.isEmpty(token)) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    presenter.quitLogin(token);
                }
                else {
                    switchNetwork();
                }
                
            }
            else {
                switchNetwork();
            }
        }
        
    }
    
    /**
     * Returns to the original network before loading the map. Empty original: load at once. "4G":
     * hide the loading dialog, then load. An SSID different from connectWifi: start an automatic
     * connect and continue in doAutoConnectWifiSuccess. Same SSID: load. Off Wi-Fi connectWifi
     * keeps its previous value, null on the first pass, in which case any named original network
     * starts a connect attempt.
     */
    private void switchNetwork() {
        originalWifi = DataManager.getInstance().getOriginalWifi();
        if (StringUtils.isEmpty(originalWifi)) {
            initImageView();
        }
        else if ("4G".equals(originalWifi)) {
            DialogUtil.dismissDialog(loadingDialog, this);
            initImageView();
        }
        else if (!originalWifi.equals(connectWifi)) {
            // 连接路由器
            autoUtil.connectWifi(originalWifi, false, 0, null, false);
        }
        else {
            DialogUtil.dismissDialog(loadingDialog, this);
            initImageView();
        }
    }
    
    /**
     * Shows the loading dialog, which initMapView or dealErrorCode hides later, then chooses the
     * floor and wires the click listeners.
     */
    private void initImageView() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // 初始化view
        judeViewInit();
        addListener();
    }
    
    /**
     * Chooses the floor to show, in this order: a stored search result, taking its floor and plan
     * coordinates and then deleting it so it applies only once; the floor and building saved in
     * preferences; and, when either saved value is empty, the picker's default selection.
     */
    private void judeViewInit() {
        List<SearchPlanAPEntity> beanList = mSearchHandle.searchResultApTypeDate();
        floorId =
                SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").getString(
                        "floorId", "");
        String banId =
                SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").getString(
                        "banID", "");
        // 从搜索界面返回来
        String mFloodId = getIntent().getStringExtra("selectfloorID");
        // The floor passed in the intent only preselects its building and floor in the picker
        // built below; that picker is replaced when the floor selector is tapped.
        String banID = "";
        if (!StringUtils.isEmpty(mFloodId)) {
            banID = getBanIdBaseFloorId(mFloodId);
        }
        BanFloorInfo info = new BanFloorInfo();
        info.setmSelectBanID(banID);
        info.setBanIds(banFloorService.getAllBanIds(entitys));
        info.setBanIdBanNameMap(banFloorService.getBanIdBanNameMap(entitys));
        info.setFloorMap(banFloorService.getBanAndFloorMap(entitys));
        info.setBanDeployList(banFloorService.queryBanDeploy());
        floorDialog = new FloorPickDialog(this, info, false, mFloodId);
        
        if (!beanList.isEmpty()) {
            floorId = beanList.get(0).getFloorIdss();
            selectX = beanList.get(0).getPlanpointX();
            selectY = beanList.get(0).getPlanpointY();
            banID = getBanIdBaseFloorId(floorId);
            selectFloor(banID, floorId);
            mSearchHandle.deleteSearchResult();
        }
        else if (StringUtils.isEmpty(floorId) || StringUtils.isEmpty(banId)) {
            setFloorInfos(banFloorService.getAllBanIds(entitys), banFloorService.getBanIdBanNameMap(entitys),
                    banFloorService.getBanAndFloorMap(entitys));
        }
        else {
            selectFloor(banId, floorId);
        }
        
    }
    
    /**
     * Linear scan of entitys for the first row with this floor id; without a match the result is a
     * single space rather than an empty string.
     */
    private String getBanIdBaseFloorId(String floorID) {
        String banId = " ";
        int length = entitys.size();
        for (int i = 0; i < length; i++) {
            BanFloorEntity floorEntity = entitys.get(i);
            String floorIdTemp = floorEntity.getFloorId();
            if (StringUtils.isEquals(floorID, floorIdTemp)) {
                banId = floorEntity.getBuildingId();
                break;
            }
        }
        return banId;
    }
    
    /**
     * Measures the screen before drawing so setDrawView has a width, and hides the loading dialog
     * once the new view is in place.
     */
    private void initMapView(String floorID) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heightScreen = (float)dm.heightPixels;
        widthScreen = (float)dm.widthPixels;
        density = getResources().getDisplayMetrics().density;
        setDrawView(floorID);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        
    }
    
    /**
     * Builds a new OpenDeployView for the floor and adds it to mMapLinear. addViewType clears the
     * old view before calling this; dealErrorCode calls it directly. Without bytes in imageMap the
     * bundled signal background is drawn, the view is told it has no real floor image, and in
     * modes 0 and 1 a toast reports the missing map.
     */
    private void setDrawView(String floorID) {
        InputStream picStream = AESUtil.byteTOInputStream2(imageMap.get(floorID));
        // 判断是否是原图还是默认图片
        boolean isExistImage = true;
        if (null == picStream) {
            isExistImage = false;
            logger.log("error", DeviceDeployActivity.class.getName(), "There is not any image in this floor.");
            picStream = this.getResources().openRawResource(R.drawable.signal_bg);
            if (markFlag != 2) {
                EasyToast.getInstence().showShort(this, R.string.wlan_floor_nomap_tip);
            }
        }
        if (markFlag != 2) {
            // getPlannedApAndRealAP removes matched entries from planAPList, so each call needs a
            // freshly filled planned list.
            apList = getPlannedApAndRealAP();
        }
        else {
            // 替换模式下使用扫描到的AP
            apList = replaceApList;
        }
        // dealErrorCode can reach this before initMapView has measured the screen; a zero width
        // then falls back to 1000.
        if (widthScreen == 0) {
            widthScreen = 1000.0F;
        }
        deviceConfigView =
                new OpenDeployView(this, markFlag, apList, MathUtils.float2Int(widthScreen), picStream);
        deviceConfigView.setBanFloorId(mBanIdm, mBanNamem, floorID, floorNamem);
        deviceConfigView.setWlanPointClickListener(this);
        deviceConfigView.setStartDraw(true);
        deviceConfigView.setExistFloorImage(isExistImage);
        mMapLinear.addView(deviceConfigView);
        // Both coordinates must be non-zero, so a search hit lying on an axis is not preselected.
        if (selectX != 0 && selectY != 0) {
            deviceConfigView.setApSelect(selectX, selectY);
        }
        // A failure to close is only logged; the view has already been added.
        try {
            picStream.close();
        }
        catch (IOException e) {
            logger.log("error", DeviceDeployActivity.class.getName(), "drawView error");
        }
        // Counters are refreshed against the list just handed to the view.
        refreshDate();
    }
    
    /**
     * Binds the views and fixes the title bar: search button and title layout shown, minor title
     * and equipment icon hidden.
     */
    private void findView() {
        mBtnCancel = (TextView)findViewById(R.id.title_bar_back);
        mMapLinear = (LinearLayout)findViewById(R.id.device_map);
        mBanName = (TextView)findViewById(R.id.ban_txt);
        mFloorName = (TextView)findViewById(R.id.floor_txt);
        mIntentNum = (TextView)findViewById(R.id.total_wlan);
        mRealNum = (TextView)findViewById(R.id.total_real);
        scanReplaceRealNum = (TextView)findViewById(R.id.total_reals);
        mRepeatNum = (TextView)findViewById(R.id.total_overlap);
        scrollViewLayout = (LinearLayout)findViewById(R.id.devicedeploy_bottom_layout);
        layout = (LinearLayout)findViewById(R.id.devicedeploy_bottom_layout2);
        mSearchView = (RelativeLayout)findViewById(R.id.titlebar_search_btn);
        floorPickLayout = (RelativeLayout)findViewById(R.id.floor_choose_deploy);
        title = (TextView)findViewById(R.id.titlebar_txt_title);
        offlineApLayout = (LinearLayout)findViewById(R.id.offline_ap_layout);
        offlineApImg = (ImageView)findViewById(R.id.offline_ap_img);
        offlineApTxt = (TextView)findViewById(R.id.offline_ap_txt);
        minorTitleLayout = (RelativeLayout)findViewById(R.id.title_bar_layout);
        minorTitle = (TextView)findViewById(R.id.title_bar_minortitle);
        smallTitle = (TextView)findViewById(R.id.title_bar_smalltitle);
        imgTitle = (ImageView)findViewById(R.id.title_bar_imgequigment);
        mSearchView.setVisibility(View.VISIBLE);
        minorTitleLayout.setVisibility(View.VISIBLE);
        minorTitle.setVisibility(View.GONE);
        imgTitle.setVisibility(View.GONE);
        
    }
    
    /**
     * Removing the previous view first keeps a single OpenDeployView inside mMapLinear.
     */
    private void addViewType(String floorID) {
        mMapLinear.removeAllViews();
        initMapView(floorID);
    }
    
    /**
     * Runs on every initImageView; setOnClickListener replaces any earlier listener, so repeated
     * calls do not add handlers.
     */
    private void addListener() {
        floorPickLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The picker preselects the building of the current floor and that floor;
                // isShowing stops a second picker until setDismiss runs.
                String banID = "";
                if (!StringUtils.isEmpty(floorId)) {
                    banID = getBanIdBaseFloorId(floorId);
                }
                BanFloorInfo info = new BanFloorInfo();
                info.setmSelectBanID(banID);
                info.setBanIds(banFloorService.getAllBanIds(entitys));
                info.setBanIdBanNameMap(banFloorService.getBanIdBanNameMap(entitys));
                info.setFloorMap(banFloorService.getBanAndFloorMap(entitys));
                info.setBanDeployList(banFloorService.queryBanDeploy());
                floorDialog = new FloorPickDialog(DeviceDeployActivity.this, info, false, floorId);
                if (!isShowing) {
                    floorDialog.show().setListener(DeviceDeployActivity.this);
                    isShowing = true;
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // This screen finishes after starting the search; on its next start judeViewInit
                // takes any stored search result first.
                Intent intent = new Intent(DeviceDeployActivity.this, SearchMapApActivity.class);
                intent.putExtra("style", markFlag);
                startActivity(intent);
                finish();
            }
        });
        offlineApLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Even counts show only offlineApList with the filter highlighted; odd counts
                // restore apList. clickTime starts at 0, so the first tap filters. Both paths
                // refresh the counters.
                if (clickTime % 2 == 0) {
                    deviceConfigView.initViewDate(offlineApList);
                    offlineApImg.setImageResource(R.drawable.room_out);
                    offlineApTxt.setTextColor(getResources().getColor(R.color.mBackground_blue));
                    refreshDate();
                }
                else {
                    deviceConfigView.initViewDate(apList);
                    offlineApImg.setImageResource(R.drawable.outdoor_gray);
                    offlineApTxt.setTextColor(getResources().getColor(R.color.gray));
                    refreshDate();
                }
                clickTime++;
            }
        });
        
    }
    
    private void back() {
        finish();
    }
    
    public float getHeightScreen() {
        return heightScreen;
    }
    
    public void setHeightScreen(float heightScreen) {
        this.heightScreen = heightScreen;
    }
    
    public float getWidthScreen() {
        return widthScreen;
    }
    
    public void setWidthScreen(float widthScreen) {
        this.widthScreen = widthScreen;
    }
    
    public float getDensity() {
        return density;
    }
    
    public void setDensity(float density) {
        this.density = density;
    }
    
    /**
     * Writes the counters for the current mode. The real count is realApNum minus noPostionNum, so
     * 5 and 2 give 3; modes 0 and 1 also show planpNumer and the size of the view's overlap list,
     * which needs deviceConfigView. The last line writes apList's size into scanReplaceRealNum in
     * every mode, so in mode 2 it replaces the value set just above.
     */
    public void refreshDate() {
        int realAp = realApNum - noPostionNum;
        if (markFlag == 2) {
            scanReplaceRealNum.setText(String.valueOf(realAp));
        }
        else if (markFlag == 1) {
            mRealNum.setText(String.valueOf(realAp));
            mIntentNum.setText(String.valueOf(planpNumer));
            mRepeatNum.setText(String.valueOf(deviceConfigView.getOverlapList().size()));
        }
        else if (markFlag == 0) {
            mRealNum.setText(String.valueOf(realAp));
            mIntentNum.setText(String.valueOf(planpNumer));
            mRepeatNum.setText(String.valueOf(deviceConfigView.getOverlapList().size()));
        }
        scanReplaceRealNum.setText(String.valueOf(apList.size()));
        
    }
    
    /**
     * Used when no floor is saved: a FloorPickDialog is built only to read its default building
     * and floor positions, and the ids found there are saved and loaded.
     */
    private void setFloorInfos(List<String> banIds, Map<String, String> banIdBanNameMap,
            Map<String, List<ImageStatusFloorBean>> floorMap) {
        BanFloorInfo info = new BanFloorInfo();
        info.setBanIds(banIds);
        info.setBanIdBanNameMap(banIdBanNameMap);
        info.setFloorMap(floorMap);
        info.setBanDeployList(banFloorService.queryBanDeploy());
        floorDialog = new FloorPickDialog(this, info, false, "");
        
        String banId = null;
        String banName = null;
        String floorName = null;
        String floorID = null;
        if (!banIds.isEmpty()) {
            // floorMap must hold a list for this building with an entry at the dialog's floor
            // position, otherwise this throws.
            banId = banIds.get(floorDialog.getBanSelectPosition());
            banName = banFloorService.getBanNameByBanId(banId, entitys);
            // floor
            ImageStatusFloorBean floorInfo = floorMap.get(banId).get(floorDialog.getFloorSelectPosition());
            floorName = getFloorName(floorMap.get(banId), floorInfo.getFloorName());
            floorID = floorInfo.getFloorId();
            // 保存banId和floorID
            saveFloorInfo(banId, floorID);
        }
        else {
            // With no buildings the floor id becomes empty and the building id stays null, and the
            // requests below still run with that empty floor id.
            banName = "";
            floorName = "";
            floorID = "";
        }
        mBanIdm = banId;
        mBanNamem = banName;
        floorId = floorID;
        floorNamem = floorName;
        mBanName.setText(banName);
        mFloorName.setText(floorName);
        // 去获取AP平面点和实际id
        // 如果内存中有图片就不请求图片了
        if (imageMap.get(floorID) == null) {
            // isGetImageTime marks the pending update-time request for doErrorConfirm;
            // dealFloorUpdateTime then chooses between a download and the encrypted copy. A floor
            // already in imageMap goes straight to AP status.
            isGetImageTime = true;
            presenter.getPicUpdateTime();
        }
        else {
            presenter.getApStatus();
        }
        
    }
    
    /**
     * Returns "F" plus the floor number of the entry whose name equals defaultName. With several
     * matches the last one wins, and with none, or a null or empty list, the result is empty.
     * Example: names Lobby and Roof with numbers 1 and 5 and defaultName Roof give F5. defaultName
     * must not be null.
     */
    private String getFloorName(List<ImageStatusFloorBean> list, String defaultName) {
        String floorName = "";
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            String name;
            for (int i = 0; i < size; i++) {
                name = list.get(i).getFloorName();
                if (defaultName.equals(name)) {
                    floorName = "F" + list.get(i).getFloorNumber();
                }
            }
        }
        return floorName;
    }
    
    /**
     * 获取规划的AP和实际AP混合数据
     * 
     * @return List<Ap> 混合后的AP列表
     */
    private List<Ap> getPlannedApAndRealAP() {
        // When both lists have entries, real and planned points pair by element id. A pair at the
        // same coordinates becomes one copy from createOverLayAp; a pair at different coordinates
        // adds the planned entry as type 5 and the real one as type 4; a real entry without a
        // partner is added as is; leftover planned entries go last. Example: real R1(e1, 10,20),
        // R2(e2, 5,5) and planned P1(e1, 10,20), P2(e2, 6,5), P3(e3) give copy(R1), P2, R2, P3.
        List<Ap> list = new ArrayList<Ap>(16);
        int realApSize = realAPList.size();
        int plannedApSize = planAPList.size();
        if (!realAPList.isEmpty() && !planAPList.isEmpty()) {
            if (!DataManager.getInstance().getVersion().contains("V300R002C00")) {
                planAPList.clear();
            }
            for (int i = 0; i < realApSize; i++) {
                // 取出实际AP
                Ap realAp = realAPList.get(i);
                int isOverRealAp = 0;
                int j = 0;
                while (j < plannedApSize) {
                    // 取出规划AP
                    Ap plannedAp = planAPList.get(j);
                    if (!StringUtils.isEquals(realAp.getElementId(), plannedAp.getElementId())) {
                        j++;
                        continue;
                    }
                    // 判断是否有同一个平面点，如果有同一个点，则加重叠图标
                    if (MathUtils.compareFloat(realAp.getPointX(), plannedAp.getPointX()) == 0
                            && MathUtils.compareFloat(realAp.getPointY(), plannedAp.getPointY()) == 0) {
                        // 重叠
                        list.add(createOverLayAp(realAp));
                        isOverRealAp = 1;
                    }
                    else {
                        // 有规划无实际(规划的蓝色实际ap的黄色)
                        isOverRealAp = 2;
                        plannedAp.setApType(5);
                        list.add(plannedAp);
                    }
                    
                    // 从规划的点中删除当前操作的点
                    planAPList.remove(j);
                    // The matched planned entry was removed just above, so the size is re-read to
                    // keep the scan in range; the removal also stops that entry pairing again or
                    // being appended at the end.
                    plannedApSize = planAPList.size();
                    break;
                }
                // isOverRealAp is 0 when no partner was found, 1 when the copy was already added,
                // 2 for a partner at another position; only 1 keeps the real entry itself out of
                // the list.
                if (isOverRealAp != 1) {
                    if (isOverRealAp == 2) {
                        // 无规划有实际(平面图上面是画个红点叉子,列表里面的红叉)
                        realAp.setApType(4);
                    }
                    // 增加实际点
                    list.add(realAp);
                }
                
            }
            list.addAll(planAPList);
            
        }
        else {
            // With either list empty no pairing is possible: planned entries come first, then real
            // ones, and outside the checked version the planned list is emptied afterwards.
            list.addAll(planAPList);
            list.addAll(realAPList);
            if (!DataManager.getInstance().getVersion().contains("V300R002C00")) {
                planAPList.clear();
            }
            
        }
        return list;
    }
    
    /**
     * 设置重叠的ap
     * 
     * @param realAp
     *            实际AP
     * 
     * @return Ap 重叠AP
     */
    private Ap createOverLayAp(Ap realAp) {
        // The copy takes the real entry's element id as its plan point id, and its random id joins
        // a number below 100 with the ESN, so 42 and ESN X1 give "42 X1".
        Ap overAp = new Ap(DeviceDeployActivity.this);
        overAp.setApEsn(realAp.getApEsn());
        overAp.setApMac(realAp.getApMac());
        overAp.setApName(realAp.getApName());
        overAp.setApRemark(realAp.getApRemark());
        overAp.setPointX(realAp.getPointX());
        overAp.setPointY(realAp.getPointY());
        overAp.setPlanPointId(realAp.getElementId());
        overAp.setApType(2);
        overAp.setRandId(new SecureRandom().nextInt(100) + " " + realAp.getApEsn());
        return overAp;
    }
    
    /**
     * Releases the auto-connect helper and the map view's bitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoUtil != null) {
            autoUtil.destory();
        }
        
        if (deviceConfigView != null) {
            deviceConfigView.recyleBitmap();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Each resume rebuilds state through initData, so the image and AP lists are fetched again;
     * network handling and map loading start only when no guide is pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        if (deviceConfigView != null) {
            deviceConfigView.setStartDraw(true);
        }
        if (!isShowGuide) {
            connectNet();
        }
        
    }
    
    /**
     * Shows a chosen floor: stores it as current and in preferences, sets the labels, then fetches
     * the image or, when it is already in memory, the AP status. A null floor id only hides the
     * loading dialog. In mode 2 apList is the same object as replaceApList, so this clear empties
     * that list too.
     */
    @Override
    public void selectFloor(String banId, String floorID) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        floorId = floorID;
        apList.clear();
        saveFloorInfo(banId, floorID);
        if (floorID != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            String banName = banFloorService.getBanNameByBanId(banId, entitys);
            Map<String, List<ImageStatusFloorBean>> floorMap = banFloorService.getBanAndFloorMap(entitys);
            ImageStatusFloorBean floorInfo = null;
            try {
                // The floor is found by floorID within the building. A floor that is not found
                // blanks the labels instead of crashing.
                for (ImageStatusFloorBean floor : floorMap.get(banId)) {
                    if (StringUtils.isEquals(floorID, floor.getFloorId())) {
                        floorInfo = floor;
                    }
                }
                mBanNamem = banName;
                // With several matching floors the last one wins; an unknown building, where
                // floorMap.get gives null, also ends in the catch below.
                floorNamem = "F" + floorInfo.getFloorNumber();
                mBanName.setText(banName);
                mFloorName.setText(floorNamem);
            }
            catch (IndexOutOfBoundsException | NullPointerException e) {
                mBanNamem = "";
                floorNamem = "";
                mBanName.setText("");
                mFloorName.setText("");
            }
            if (imageMap.get(floorID) == null) {
                isGetImageTime = true;
                presenter.getPicUpdateTime();
            }
            else {
                presenter.getApStatus();
            }
        }
        else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        
    }
    
    /**
     * Persists the pair judeViewInit reads on a later start.
     */
    private void saveFloorInfo(String banId, String floorID) {
        SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").putString("floorId",
                floorID);
        SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").putString("banID",
                banId);
        
    }
    
    /**
     * Built from floorId at the moment the presenter asks, restricted to device type AP.
     */
    @Override
    public ApStatusByFloorIdBean getApStatusData() {
        ApStatusByFloorIdBean bean = new ApStatusByFloorIdBean();
        bean.setFloorId(floorId);
        bean.setDeviceType("AP");
        return bean;
    }
    
    @Override
    public EquipmentDetailsByFloorIdBean getEquipmentDetails() {
        EquipmentDetailsByFloorIdBean bean = new EquipmentDetailsByFloorIdBean();
        bean.setFloorId(floorId);
        bean.setDeviceGroupId(DataManager.getInstance().getDeviceGroupId());
        return bean;
    }
    
    @Override
    public WlanStatusByFloorIdBean getWlanStatusData() {
        WlanStatusByFloorIdBean bean = new WlanStatusByFloorIdBean();
        bean.setFloorId(floorId);
        return bean;
    }
    
    @Override
    public DeviceDeployActivity getControllerActivity() {
        return this;
    }
    
    /**
     * Resets counters and the real and offline lists before parsing, so a repeated answer does not
     * add to old totals. Under the checked version the answer holds only real points, and modes 0
     * and 1 then fetch the planned points before drawing; other versions carry real and plan
     * positions together and draw at once.
     */
    @Override
    public void dealApStatusBean(List<ApStatusBean> realPointList) {
        logger.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID to get the actual AP point successfully");
        realAPList.clear();
        offlineApList.clear();
        realApNum = 0;
        noPostionNum = 0;
        planpNumer = 0;
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            // V300R002C00版本
            initRealApC00(realPointList);
        }
        else {
            // 其他版本
            initRealApC10(realPointList);
        }
        
    }
    
    /**
     * v300版本下的实际ap节点初始化
     * 
     * @param realPointList
     *            实际AP点列表
     */
    private void initRealApC00(List<ApStatusBean> realPointList) {
        // Entries with deploy status 4 are only counted. The rest become type 3 in mode 2 when
        // their AP status is 3 or 4 and type 1 otherwise, and status 3 or 4 also puts them in
        // offlineApList. Random ids join a number below 10000 with the ESN.
        SecureRandom random = new SecureRandom();
        if (realPointList != null && !realPointList.isEmpty()) {
            int realLength = realPointList.size();
            for (int i = 0; i < realLength; i++) {
                if (realPointList.get(i).getApDeployStatus() == 4) {
                    // 不处理不绑定位置的AP
                    noPostionNum++;
                }
                else {
                    Ap newAp = new Ap(DeviceDeployActivity.this);
                    // 是AP图标
                    newAp.setDeployAp(false);
                    newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                    newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                    newAp.setApStatus(realPointList.get(i).getApStatus());
                    if (markFlag == 2) {
                        // 取bean的ApStatus
                        if (newAp.getApStatus() == 4
                                || newAp.getApStatus() == 3) {
                            newAp.setApType(3);
                        }
                        else {
                            newAp.setApType(1);
                        }
                    }
                    else {
                        newAp.setApType(1);
                    }
                    newAp.setElementId(realPointList.get(i).getPlanPointId());
                    newAp.setReason(realPointList.get(i).getReason());
                    newAp.setApEsn(realPointList.get(i).getApEsn());
                    newAp.setApMac(realPointList.get(i).getMac());
                    newAp.setApRemark(realPointList.get(i).getApRemark());
                    newAp.setHasProblem(false);
                    newAp.setRandId(random.nextInt(10000) + " " + realPointList.get(i).getApEsn());
                    // 这里offlineApList包括了状态3和状态4两种
                    if (realPointList.get(i).getApStatus() == 3
                            || newAp.getApStatus() == 4) {
                        offlineApList.add(newAp);
                    }
                    realAPList.add(newAp);
                }
            }
        }
        // realApNum here counts only the entries that were kept; mode 2 draws now, modes 0 and 1
        // draw after dealWlanStatusBean.
        realApNum = realAPList.size();
        if (markFlag == 2) {
            addViewType(floorId);
        }
        else {
            presenter.getWlanStatus();
        }
    }
    
    /**
     * Parses an answer whose entries may carry a real position, a plan position or both; deploy
     * status 4 entries are only counted. In mode 2 entries with an ESN get type 3, 12 or 1 for AP
     * status 3, 4 or other and go to replaceApList, and to offlineApList for status 3 or 4. All
     * other entries are classified by initRealAndrWallAP and, outside mode 2, added to realAPList.
     * Drawing always follows.
     */
    private void initRealApC10(List<ApStatusBean> realPointList) {
        SecureRandom random = new SecureRandom();
        // 实际AP
        if (realPointList != null && !realPointList.isEmpty()) {
            int realLength = realPointList.size();
            for (int i = 0; i < realLength; i++) {
                if (realPointList.get(i).getApDeployStatus() == 4) {
                    // 不处理不绑定位置的AP
                    noPostionNum++;
                }
                else {
                    Ap newAp = new Ap(DeviceDeployActivity.this);
                    newAp.setApStatus(realPointList.get(i).getApStatus());
                    newAp.setFloorId(realPointList.get(i).getFloorId());
                    newAp.setElementId(realPointList.get(i).getPlanPointId());
                    newAp.setReason(realPointList.get(i).getReason());
                    newAp.setApEsn(realPointList.get(i).getApEsn());
                    newAp.setApMac(realPointList.get(i).getMac());
                    newAp.setApName(realPointList.get(i).getApName());
                    newAp.setApRemark(realPointList.get(i).getApRemark());
                    newAp.setDeviceId(realPointList.get(i).getDeviceId());
                    newAp.setHasProblem(false);
                    newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                    newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                    newAp.setRandId(random.nextInt(10000) + " " + realPointList.get(i).getApEsn());
                    if (markFlag == 2 && !StringUtils.isEmpty(newAp.getApEsn())) {
                        // 当ESN不为空
                        if (newAp.getApStatus() == 3) {
                            newAp.setApType(3);
                        }
                        else if (newAp.getApStatus() == 4) {
                            newAp.setApType(12);
                        }
                        else {
                            newAp.setApType(1);
                        }
                        replaceApList.add(newAp);
                        // 这里offlineApList包括了状态3和状态4两种
                        if (realPointList.get(i).getApStatus() == 3
                                || newAp.getApStatus() == 4) {
                            offlineApList.add(newAp);
                        }
                    }
                    else {
                        // 默认初始化原始AP
                        newAp = initRealAndrWallAP(newAp, realPointList, i);
                        
                    }
                    if (markFlag != 2) {
                        realAPList.add(newAp);
                    }
                    
                }
            }
        }
        
        addViewType(floorId);
        
    }
    
    /**
     * Classifies one entry and updates the counters; planpNumer grows when both plan coordinates
     * are non-zero. No ESN: a plan-only point, type 0 at the plan position. ESN and non-zero plan
     * X: see the branch below. ESN without plan X: a real-only point, type 1 at the real position.
     * Every entry with an ESN adds one to realApNum.
     */
    private Ap initRealAndrWallAP(Ap newAp, List<ApStatusBean> realPointList, int i) {
        // AP上墙
        if (MathUtils.compareDouble(realPointList.get(i).getPlanPositionX(), 0) != 0
                && MathUtils.compareDouble(realPointList.get(i).getPlanPositionY(), 0) != 0) {
            // 规划
            planpNumer++;
        }
        if (StringUtils.isEmpty(realPointList.get(i).getApEsn())) {
            // 纯规划点
            newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getPlanPositionX()));
            newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getPlanPositionY()));
            newAp.setApType(0);
        }
        else {
            // Equal real and plan positions give one type 2 entry; otherwise a type 5 entry at the
            // plan position goes into realAPList here and a new type 4 entry at the real position
            // is returned. Example: plan (3,4) with real (3,4) gives type 2; real (7,4) gives type
            // 5 at (3,4) plus type 4 at (7,4).
            if (MathUtils.compareDouble(realPointList.get(i).getPlanPositionX(), 0) != 0) {
                // APESN存在并且有规划点
                // 表示同一个点重叠
                if (MathUtils.compareDouble(realPointList.get(i).getApRealX(),
                        realPointList.get(i).getPlanPositionX()) == 0
                        && MathUtils.compareDouble(realPointList.get(i).getApRealY(),
                                realPointList.get(i).getPlanPositionY()) == 0) {
                    // 重叠点
                    newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                    newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                    newAp.setApType(2);
                    realApNum++;
                }
                else {
                    // 增加规划点
                    newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getPlanPositionX()));
                    newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getPlanPositionY()));
                    // 显示规划点的设备名称
                    newAp.setApType(5);
                    newAp.setApEsn(realPointList.get(i).getApEsn());
                    // The type 5 entry keeps the ESN, which is how dealSwitchDeviceGroupResult
                    // finds it again once its real partner is removed.
                    realAPList.add(newAp);
                    // 重新初始化实际点
                    newAp = new Ap(DeviceDeployActivity.this);
                    newAp.setApName(realPointList.get(i).getApName());
                    // 实际ap也需要设置
                    newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                    newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
                    newAp.setApStatus(realPointList.get(i).getApStatus());
                    newAp.setFloorId(realPointList.get(i).getFloorId());
                    newAp.setReason(realPointList.get(i).getReason());
                    newAp.setApEsn(realPointList.get(i).getApEsn());
                    newAp.setApMac(realPointList.get(i).getMac());
                    newAp.setApRemark(realPointList.get(i).getApRemark());
                    newAp.setDeviceId(realPointList.get(i).getDeviceId());
                    // 显示实际点的设备名称
                    newAp.setApType(4);
                    realApNum++;
                }
                
            }
            else {
                // 纯实际点
                newAp.setApType(1);
                realApNum++;
                newAp.setPointX(MathUtils.double2Float(realPointList.get(i).getApRealX()));
                newAp.setPointY(MathUtils.double2Float(realPointList.get(i).getApRealY()));
            }
        }
        return newAp;
    }
    
    /**
     * Fills planAPList with type 0 entries and draws in modes 0 and 1. An empty but non-null
     * answer switches to the second bottom bar; null or non-empty answers show the counter bar
     * outside mode 2. planpNumer becomes the planned count, and random ids put a number below 1000
     * straight in front of the plan point id with no space.
     */
    @Override
    public void dealWlanStatusBean(List<WlanStatusBean> planPointList) {
        logger.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID to obtain the network regulation point and the success of the state");
        SecureRandom random = new SecureRandom();
        planAPList.clear();
        if (planPointList != null && planPointList.isEmpty()) {
            scrollViewLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        else {
            if (markFlag != 2) {
                scrollViewLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
        }
        // 平面点
        if (planPointList != null && !planPointList.isEmpty()) {
            int realLength = planPointList.size();
            for (int i = 0; i < realLength; i++) {
                Ap newAp = new Ap(DeviceDeployActivity.this);
                newAp.setDeployAp(false);
                newAp.setPointX(MathUtils.double2Float(planPointList.get(i).getPlanpointX()));
                newAp.setPointY(MathUtils.double2Float(planPointList.get(i).getPlanpointY()));
                // 是规划图标
                newAp.setApType(0);
                newAp.setElementId(planPointList.get(i).getPlanPointId());
                newAp.setHasProblem(false);
                newAp.setPlanpointStatus(planPointList.get(i).getPlanpointStatus());
                newAp.setPlanPointId(planPointList.get(i).getPlanPointId());
                newAp.setRandId(random.nextInt(1000) + planPointList.get(i).getPlanPointId());
                planAPList.add(newAp);
            }
        }
        planpNumer = planAPList.size();
        if (markFlag != 2) {
            addViewType(floorId);
        }
    }
    
    /**
     * Passes the list through unchanged; null stays null.
     */
    @Override
    public List<EquipmentDetailsBean> dealEquipmentDetailsBean(List<EquipmentDetailsBean> deployDeviceInfo) {
        logger.log("info", DeviceDeployActivity.class.getName(),
                "according to the floor ID query equipment cloth for details");
        return deployDeviceInfo == null ? null : deployDeviceInfo;
    }
    
    @Override
    public DeployPontByIdBean getDeployPontData() {
        DeployPontByIdBean bean = new DeployPontByIdBean();
        bean.setPlanPointId(planedPointID);
        return bean;
    }
    
    /**
     * Status 1 only shows the already-deployed toast; status 0 lets the view update the entry and
     * position stored by deployPont; any other value is ignored.
     */
    @Override
    public void dealDeployPont(int status) {
        if (status == 1) {
            EasyToast.getInstence().showShort(this, R.string.wlan_device_deployed);
            logger.log("info", DeviceDeployActivity.class.getName(),
                    "the application of a network point to start a failure, the device is already installed");
        }
        else if (status == 0) {
            deviceConfigView.dealWlanOpenStatus(clearInfoAp, point);
            logger.log("info", DeviceDeployActivity.class.getName(),
                    "Apply for a network regulation point to start a success");
        }
    }
    
    /**
     * Stores what getDeployPontData and dealDeployPont read back, then starts the deploy request.
     */
    @Override
    public void deployPont(Ap selectAp, Point viewPoint) {
        planedPointID = selectAp.getPlanPointId();
        clearInfoAp = selectAp;
        point = viewPoint;
        presenter.deployPont();
        
    }
    
    /**
     * Under the checked version, or for entries of type 3 or 1, the install record is cleared;
     * other types go through updataRealPostion instead. The local search record for the ESN is
     * deleted at once, before any answer arrives.
     */
    @Override
    public void clearInstallInfo(Ap selectAp) {
        // getApDataInfo sends this ESN.
        clearInfoAPEsn = selectAp.getApEsn();
        // clearInfoAp and clearApPointId are set before the presenter call: the bean getters read
        // them back on the presenter's worker thread.
        clearInfoAp = selectAp;
        clearApPointId = selectAp.getElementId();
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            presenter.clearApInstallInfo();
        }
        else {
            if (3 == selectAp.getApType()
                    || 1 == selectAp.getApType()) {
                presenter.clearApInstallInfo();
            }
            else {
                presenter.updataRealPostion();
            }
        }
        mSearchHandle.deleteRealApByEsn(selectAp.getApEsn());
    }
    
    /**
     * Only the exact text success! counts; anything else shows the error code kept in DataManager.
     */
    @Override
    public void dealClearInstallInfo(String message) {
        if ("success!".equals(message)) {
            
            logger.log("info", DeviceDeployActivity.class.getName(), "ap The installation information is cleared successfully");
            // 去除一个点
            changeWallAp();
            deviceConfigView.setStartDraw(true);
        }
        else {
            // 错误码
            dealErrorCode(DataManager.getInstance().getErroCode());
        }
        
    }
    
    /**
     * Updates lists and counters after a clear. Type 1 is removed from realAPList and the view.
     * Type 2 turns back into a planned point, type 0, and leaves realAPList but stays on the view.
     * Type 4 is removed, and the type 5 entry in apList with the same element id reverts to type
     * 0. Each case lowers realApNum by one.
     */
    private void changeWallAp() {
        if (clearInfoAp.getApType() == 1) {
            // 如果去除的实际设备
            realAPList.remove(clearInfoAp);
            deviceConfigView.deleteAp(clearInfoAp);
            // 实际设备数减一
            realApNum--;
        }
        if (clearInfoAp.getApType() == 2) {
            // 如果去除的是重叠设备,改为规划设备
            clearInfoAp.setApType(0);
            // 实际设备数减一
            realAPList.remove(clearInfoAp);
            realApNum--;
        }
        if (clearInfoAp.getApType() == 4) {
            // 如果去除是多余的实际设备
            realAPList.remove(clearInfoAp);
            deviceConfigView.deleteAp(clearInfoAp);
            realApNum--;
            // 将对应的规划点恢复为规划设备
            int length = apList.size();
            for (int i = 0; i < length; i++) {
                Ap temp = apList.get(i);
                // Needs a non-null clearApPointId; entries without an element id never match.
                if (temp != null && clearApPointId != null && StringUtils.isEquals(temp.getElementId(), clearApPointId)
                        && temp.getApType() == 5) {
                    temp.setApType(0);
                    deviceConfigView.setStartDraw(true);
                }
            }
            
        }
        // 刷新界面
        deviceConfigView.setStartDraw(true);
        refreshDate();
        
    }
    
    @Override
    public DeviceDataByEsnBean getApDataInfo() {
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        bean.setEsn(clearInfoAPEsn);
        return bean;
    }
    
    /**
     * Called when the floor picker closes, so the next tap can open a new one.
     */
    @Override
    public void setDismiss() {
        isShowing = false;
        
    }
    
    /**
     * groupId comes from preferences in initData.
     */
    @Override
    public ProgectImageByFloorIdBean getImageBean() {
        ProgectImageByFloorIdBean bean = new ProgectImageByFloorIdBean();
        bean.setFlooId(floorId);
        bean.setDeviceGroupId(groupId);
        return bean;
    }
    
    /**
     * Handles a downloaded image archive. If ZipUtils' size check flags it, a tip dialog appears
     * and either button just loads the AP status, leaving the fallback background. Otherwise the
     * archive is saved under external storage in wlan as the floor id plus .zip, the floor image
     * is unpacked, cached in imageMap and encrypted into preferences in the background; then AP
     * status is requested and the archive deleted.
     */
    @Override
    public void dealWithImage(byte[] file) {
        // 如果图片过大，则提示
        if (ZipUtils.formetFileSize(file.length)) {
            TipDialog tipDialog = new TipDialog(DeviceDeployActivity.this, R.style.dialog);
            tipDialog.setTipInterface(this);
            tipDialog.show();
            tipDialog.setShowMessage(R.string.wlan_image_too_big);
        }
        else {
            // 保存单个文件 （路径，名字，数据）
            String zipName = floorId + ".zip";
            try {
                FileUtils.storeFile(Environment.getExternalStorageDirectory() + "/wlan", zipName, file);
            }
            catch (Exception e) {
                logger.log("error", DeviceDeployActivity.class.getName(), "storeFile error");
            }
            
            InputStream sharStream =
                    ZipUtils.unZipGetInputStream(Environment.getExternalStorageDirectory() + "/wlan/" + zipName, this,
                            floorId);
            if (sharStream == null) {
                // A null entry keeps setDrawView on the fallback background.
                imageMap.put(floorId, null);
            }
            else {
                byte[] imageByte = AESUtil.inputStreamTOByte(sharStream);
                // 加密并存入本地缓存
                Executors.newSingleThreadExecutor().execute(new EncryptThread(imageByte, floorId));
                imageMap.put(floorId, imageByte);
            }
            FileUtils.closeStream(sharStream);
            presenter.getApStatus();
            // 删除下载的压缩文件
            deleteFloorFloder(zipName);
        }
    }
    
    /**
     * The path is the archive name under the wlan folder of external storage.
     */
    private void deleteFloorFloder(String path) {
        String floorPath = Environment.getExternalStorageDirectory() + "/wlan/" + path;
        FileUtils.deleteFile(floorPath);
    }
    
    @Override
    public FloorImgUpdateTime getImageUpdateTime() {
        FloorImgUpdateTime bean = new FloorImgUpdateTime();
        bean.setFloorId(floorId);
        return bean;
    }
    
    /**
     * Compares the server's image time with the one saved under the floor id plus _time, which
     * defaults to a fixed early time so a first visit downloads. A positive difference downloads
     * and saves the new time at once; otherwise the encrypted copy is decrypted in the background.
     * If that download then fails, the saved time is already current, DecryptThread finds no copy
     * and requests the image again.
     */
    @Override
    public void dealFloorUpdateTime(String updateTime) {
        isGetImageTime = false;
        String updateTimeOld =
                SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(floorId + "_time",
                        "1999-10-11 00:00:00");
        if (TimeUtil.getDiffOfMillisPic(updateTimeOld, updateTime) > 0) {
            // 重新获取图片
            presenter.getImageBackSingle();
            SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString(floorId + "_time",
                    updateTime);
        }
        else {
            // 缓存里有，不调用下载
            Executors.newSingleThreadExecutor().execute(new DecryptThread());
        }
    }
    
    // 加密
    private final class EncryptThread implements Runnable {
        private byte[] imageByte = null;
        
        /**
         * Taken at construction, so the stored copy stays keyed by the floor the image belongs to
         * even if floorId changes meanwhile.
         */
        private String floorId = null;
        
        EncryptThread(byte[] imageByte, String floorId) {
            this.imageByte = imageByte;
            this.floorId = floorId;
        }
        
        @Override
        public void run() {
            // Stored as JSON of the returned map under the floor id; DecryptThread accepts only a
            // two-entry map with key and content.
            Map<String, String> mapAes = AESUtil.encryptByAesByte(imageByte);
            
            String value = JsonUtil.objectToJson(mapAes, Map.class);
            SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").putString(floorId,
                    value);
        }
    }
    
    /**
     * Marks the guide as seen, runs the initialization onCreate skipped, then starts network
     * handling and map loading.
     */
    public void setKnow() {
        SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").putString("guide",
                "guide");
        initData();
        showTitle();
        connectNet();
    }
    
    // 解密
    private final class DecryptThread implements Runnable {
        
        DecryptThread() {
        }
        
        @Override
        public void run() {
            // Reads floorId when the task runs, not when it was queued.
            String value =
                    SharedPreferencesUtil.getInstance(DeviceDeployActivity.this, "sharedpreference_file").getString(
                            floorId, "");
            Map<String, String> map = JsonUtil.jsonToObject(value, Map.class);
            // Any other map shape, or an empty decryption result, leaves the floor out of
            // imageMap, and the image is downloaded below.
            if (null != map && map.size() == 2) {
                String key = map.get("key");
                String content = map.get("content");
                byte[] imageByte = AESUtil.decryptByAesByte(content, key);
                if (imageByte == null || imageByte.length == 0) {
                    // 解密失败，下面会重新请求图片
                }
                else {
                    imageMap.put(floorId, imageByte);
                }
                
            }
            // The follow-up request is sent from this executor thread, not the main thread.
            if (imageMap.get(floorId) != null) {
                presenter.getApStatus();
            }
            else {
                presenter.getImageBackSingle();
            }
        }
        
    }
    
    /**
     * Shows the guide over the floor selector on the first focus change of a first visit; the flag
     * is cleared at once so later focus changes skip it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 初始化界面
        if (isShowGuide) {
            NewbieGuideManager manager = new NewbieGuideManager(this, 1);
            manager.addView(floorPickLayout, 1).show();
            // 显示了就不再显示
            isShowGuide = false;
        }
    }
    
    /**
     * The original network is back, so the loading dialog is hidden and map loading starts.
     */
    @Override
    public void doAutoConnectWifiSuccess() {
        DialogUtil.dismissDialog(loadingDialog, this);
        initImageView();
    }
    
    /**
     * A failed connect does nothing here, so no map loading starts.
     */
    @Override
    public void doAutoConnectWifiFalid() {
    }
    
    /**
     * The tip only reports an oversized image; both buttons carry on without it, so the map uses
     * the fallback background.
     */
    @Override
    public void doTipCancel() {
        // 取消时直接请求AP
        presenter.getApStatus();
    }
    
    @Override
    public void doTipConfirm() {
        // 确定时直接请求AP
        presenter.getApStatus();
    }
    
    /**
     * The result text is not checked: the saved device token is cleared either way, so connectNet
     * will not log out again, and network switching continues.
     */
    @Override
    public void dealQuitResult(String result) {
        SharedPreferencesUtil.getInstance(this, "sharedpreference_file").putString("logindevicetoken", "");
        // 网络切换
        switchNetwork();
    }
    
    /**
     * Hides the loading dialog; a null code does nothing else. Two specific codes draw the map
     * with a null floor id, which finds no image and uses the fallback background; any other code
     * opens the error dialog, whose confirm closes this screen.
     */
    @Override
    public void dealErrorCode(String errCode) {
        DialogUtil.dismissDialog(loadingDialog, this);
        if (errCode != null) {
            if (errCode.equals("0303050007") || errCode.equals("0303050009")) {
                setDrawView(null);
            }
            else {
                errorMsgDialog.setErrorCode(errCode);
                errorMsgDialog.show();
            }
            
        }
        
    }
    
    /**
     * If the failure came while the image update time was pending, a map without a floor is drawn
     * first; the screen is finished in every case.
     */
    @Override
    public void doErrorConfirm(String errorCode) {
        if (isGetImageTime) {
            isGetImageTime = false;
            addViewType(null);
        }
        finish();
    }
    
    /**
     * 保存数据
     */
    @Override
    public UploadApDataBean uploadApData() {
        // Built from clearInfoAp and the current floorId, so clearInfoAp must be set before the
        // upload starts.
        UploadApDataBean mAPInfo = new UploadApDataBean();
        // 设备序列号
        mAPInfo.setApEsn(clearInfoAp.getApEsn());
        mAPInfo.setApRemark(clearInfoAp.getApRemark());
        mAPInfo.setApName(clearInfoAp.getApName());
        mAPInfo.setApRealX(clearInfoAp.getPointX());
        mAPInfo.setApRealY(clearInfoAp.getPointY());
        mAPInfo.setReason(clearInfoAp.getReason());
        mAPInfo.setFloorId(floorId);
        // 纬度
        mAPInfo.setGisLat(clearInfoAp.getLatitude());
        // 经度
        mAPInfo.setGisLon(clearInfoAp.getLongitude());
        // MAC
        mAPInfo.setMac(clearInfoAp.getApMac());
        return mAPInfo;
    }
    
    /**
     * A null result or error code 0 goes on to clear the ESN; other codes stop here without a
     * message.
     */
    @Override
    public void dealUpResult(BaseResult<String> result) {
        // 为空或err为0
        if (result == null || "0".equals(result.getErrcode())) {
            // 去除一个设备
            presenter.clearApESn();
        }
    }
    
    /**
     * Sends an empty ESN together with the name and device id of clearInfoAp.
     */
    @Override
    public DeviceMaintenanceBean getSwitchDeviceGroupData() {
        DeviceMaintenanceBean bean = new DeviceMaintenanceBean();
        bean.setDeviceEsn("");
        bean.setName(clearInfoAp.getApName());
        bean.setDeviceId(clearInfoAp.getDeviceId());
        return bean;
    }
    
    @Override
    public void dealSwitchDeviceGroupResult(String result) {
        // A refused switch leaves the AP as it is and shows the error code.
        if (!"0".equals(result)) {
            dealErrorCode(result);
            return;
        }
        // For a type 4 entry, its type 5 plan partner in realAPList is found by ESN, turned back
        // into a plain plan point without an ESN, and the entry leaves apList; any other entry
        // becomes a plan point itself. realApNum drops by one either way.
        if (clearInfoAp.getApType() == 4) {
            int size = realAPList.size();
            for (int i = 0; i < size; i++) {
                Ap tempAp = realAPList.get(i);
                if (tempAp.getApType() == 5
                        && StringUtils.isEquals(tempAp.getApEsn(), clearInfoAp.getApEsn())) {
                    tempAp.setApType(0);
                    apList.remove(clearInfoAp);
                    tempAp.setApEsn("");
                    deviceConfigView.setStartDraw(true);
                    break;
                }
            }
        }
        else {
            clearInfoAp.setApType(0);
            clearInfoAp.setApEsn("");
        }
        deviceConfigView.setStartDraw(true);
        realApNum--;
        refreshDate();
        
    }
}
