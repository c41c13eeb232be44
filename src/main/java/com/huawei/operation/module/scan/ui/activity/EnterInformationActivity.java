/*
 * Collects the details of a device that is to be added (name, description, site or group, optional
 * bind name, tags and map position) and submits them through DeviceMaintenancePresenter. The
 * device arrives as a serialized DeviceDetailBean in the launching intent. Map, GPS, marker-drag,
 * child-activity and tag-popup callbacks all write into that bean or the fields around it. The
 * IDeviceMaintenanceView methods expose the request data (getAddEntity, uploadUnregisterData,
 * uploadUnRegisterESNData) and receive the outcomes (addDeviceView, showAddMess and the two
 * dealUpload methods). A stored preference picks either the AMap or the Google Maps path, and each
 * path has its own location source. TimeQueryService is stopped while the screen is open and
 * started again whenever a result or message is handled.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupTag;
import com.huawei.operation.module.controllerbean.DeviceGroupTagListBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApModUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.mine.ui.dialog.TipSureDialog;
import com.huawei.operation.module.opening.service.ItagIdSelected;
import com.huawei.operation.module.opening.ui.view.SavaTagResultDialog;
import com.huawei.operation.module.opening.ui.view.TagListGridViewPopWindows;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceMaintenanceEntity;
import com.huawei.operation.module.scan.presenter.DeviceMaintenancePresenter;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.loginutil.TimeQueryService;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view and also as the listener for AMap marker drags, Google API client
 * connection events, fused location updates, tag selection and the tip dialog, so all of these
 * callbacks share the fields below.
 */
public class EnterInformationActivity extends BaseActivity
    implements View.OnClickListener, AMap.OnMarkerDragListener, IDeviceMaintenanceView,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ItagIdSelected, TipSureDialog.OnTipSureDialogInterface {

    /**
     * Request code used for both SelectGroupN and SelectBindName; onActivityResult tells the two
     * replies apart by their result code, not by this value.
     */
    private static final int RESULTCODE = 100;

    private TextView back;

    private TextView lnglat;

    private EditText name;

    private TextView mac;

    private EditText description;

    private TextView group;

    private TextView bindname;

    private TextView confirm;

    /**
     * Progress dialog shown while an addDevice or modifyDevice request runs on the paths that do
     * not match checkEsn; each result callback dismisses it.
     */
    private IntentRequestLoadDialog loadingDialog;

    /**
     * The device being added, read from the "newDeviceDetail" extra; group id and coordinates are
     * written into it later, and most methods dereference it without a null check, so the screen
     * relies on that extra being present.
     */
    private DeviceDetailBean deviceDetailBean;

    /**
     * One instance reused by getAddEntity, which overwrites its fields from the bean and the
     * inputs on every call.
     */
    private DeviceMaintenanceEntity entity;

    private DeviceMaintenancePresenter presenter;

    private com.amap.api.maps.MapView mapView;

    private MapView googleMapView;

    private GoogleMap googleMap;

    private AMap aMap;

    private ImageView stateImg;

    /**
     * Wrapper for the tag grid popup, built on first open and set back to null when a new tag list
     * arrives, so the next open rebuilds it from that list.
     */
    private TagListGridViewPopWindows tagListPop;

    /**
     * 修改设备绑定的Bean
     */
    private UploadApModUnregisterBean deviceModBean = new UploadApModUnregisterBean();

    /**
     * 标签展开箭头图片
     */
    private ImageView tagArrowImage = null;

    /**
     * 选择标签Id列表
     */
    private List<String> tagIdList = null;

    /**
     * 绑定名图片
     */
    private ImageView bindNameImage = null;

    /**
     * 设备所绑定的名字
     */
    private List<String> bindNameList = null;

    /**
     * 设备组类型
     */
    private String deviceGroupType = null;

    /**
     * 标签框的视图
     */
    private PopupWindow tagPop = null;

    /**
     * 获取高德地图的定位类
     */
    private AMapLocationClient locationClient = null;

    /**
     * 标签分组列表
     */
    private List<DeviceGroupTag> deviceTagGropuList = new ArrayList<DeviceGroupTag>(10);

    /**
     * 标签展开的图片标志
     */
    private boolean showPingDetail = true;

    /**
     * 点击确认
     */
    private boolean clickSure = false;

    /**
     * Built only on the Google path and connected in onResume; on the AMap path it stays null, and
     * every null check on it skips the Google location work.
     */
    private GoogleApiClient googleApiClient;

    /**
     * High-accuracy request at a 1000 ms interval, handed to the fused provider in onConnected.
     */
    private LocationRequest locationRequest;

    /**
     * Created fresh on each confirm whose ESN matches checkEsn; its confirm action leads to
     * doTipSureConfirm.
     */
    private TipSureDialog mTipSureDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTextView, because every findViewById there depends on
        // it.
        setContentView(R.layout.wlan_layout_enterinformation);
        initTextView();
        // Google Maps is initialized before any of its descriptor factories are used in
        // onLocationChanged.
        MapsInitializer.initialize(getApplicationContext());
        // The service stays stopped while this screen is open; the result and message handlers
        // start it again.
        getApplicationContext().stopService(new Intent(getApplicationContext(), TimeQueryService.class));
        // "map_key" picks the map: 1 selects AMap and any other value, default 0, selects Google
        // Maps. Only 0 also changes the default locale, so a stored 2 gets Google Maps with the
        // locale left as it is.
        int locaitonMap = SharedPreferencesUtil.getInstance(getApplicationContext(), "share_data")
            .getInt("map_key", 0);
        // 语言设置为英语
        if (locaitonMap == 0) {
            Locale.setDefault(new Locale("en"));
        }
        if (locaitonMap == 1) {
            // MapView.onCreate must run with the saved state before initMap calls getMap, and
            // initAmpGps needs aMap set because its listener adds the marker to it.
            mapView = (com.amap.api.maps.MapView)findViewById(R.id.amapView);
            mapView.onCreate(savedInstanceState);
            mapView.setVisibility(View.VISIBLE);
            initMap();
            initAmpGps();

        } else {
            // initGoogleGPS fills in a cached fix, initGoogleMap needs onCreate to have run on the
            // view, and initGoogleGps only builds the client and the request; the connection
            // starts in onResume.
            googleMapView = (MapView)findViewById(R.id.googlemapView);
            googleMapView.onCreate(savedInstanceState);
            googleMapView.setVisibility(View.VISIBLE);
            initGoogleGPS();
            initGoogleMap();
            initGoogleGps();
        }

        entity = new DeviceMaintenanceEntity();
        // Created last; in the shown code it is used only from onClick and onActivityResult.
        presenter = new DeviceMaintenancePresenter(this);
    }

    private void initTextView() {
        back = (TextView)findViewById(R.id.title_bar_back);
        TextView title = (TextView)findViewById(R.id.titlebar_txt_title);
        title.setText(R.string.wlan_device_add);

        tagArrowImage = (ImageView)findViewById(R.id.device_tag_arrow);
        tagArrowImage.setOnClickListener(this);
        tagListLinear = (LinearLayout)findViewById(R.id.device_tag);

        group = (TextView)findViewById(R.id.device_maintenance_group);
        bindname = (TextView)findViewById(R.id.device_maintenance_bindname);
        description = (EditText)findViewById(R.id.device_maintenance_description);
        lnglat = (TextView)findViewById(R.id.device_lat_lon_value);
        name = (EditText)findViewById(R.id.device_maintenance_name);
        mac = (TextView)findViewById(R.id.device_maintenance_mac);
        stateImg = (ImageView)findViewById(R.id.device_state_img);
        confirm = (TextView)findViewById(R.id.device_maintenance_ok);
        TextView esn = (TextView)findViewById(R.id.device_maintenance_esn);

        Intent intent = this.getIntent();
        TextView titView = (TextView)findViewById(R.id.maintenance_site);
        String version = DataManager.getInstance().getVersion();
        // A version string containing "V300R002C00" labels the row as device group and any other
        // version labels it as site; onActivityResult uses the same test to hide the tag row.
        if (version.contains("V300R002C00")) {
            titView.setText(GetRes.getString(R.string.wlan_device_maintenance_device_group));
        } else {
            titView.setText(R.string.wlan_device_maintenance_device_site);
        }

        deviceDetailBean = (DeviceDetailBean)intent.getSerializableExtra("newDeviceDetail");
        if (deviceDetailBean != null) {
            // The name field is prefilled with the ESN, so the non-empty name check on confirm
            // passes unless the user clears it.
            name.setText(deviceDetailBean.getEsn());
            esn.setText(deviceDetailBean.getEsn());
            mac.setText(deviceDetailBean.getMac());
            description.setText(deviceDetailBean.getDescription());
            group.setText(deviceDetailBean.getDeviceGroupName());
            getApplicationContext().stopService(new Intent(getApplicationContext(), TimeQueryService.class));
            stateImg.setImageDrawable(GetRes.getDrawable(R.drawable.device_status_unregister));

        }
        // Starts empty so copyList, getAddEntity and uploadUnregisterData have a list before any
        // tag is chosen.
        tagIdList = new ArrayList<String>(10);

        back.setOnClickListener(this);
        confirm.setOnClickListener(this);
        group.setOnClickListener(this);
        bindname.setOnClickListener(this);

        loadingDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        // Outside touches cannot cancel it, so it stays up until a result callback dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);

        /**
         * 设备组赋默认值
         */
        if (StringUtil.isEmpty(group.getText().toString())) {
            // A site picked earlier on this screen wins over the "switch_equiment_group" group:
            // when both are stored, the site name and its "last_siteid_used_by_scan" id are used.
            String groupName = SharedPreferencesUtil.getInstance(EnterInformationActivity.this, "sharedpreference_file")
                .getString("switch_equiment_group", "");
            String siteName = SharedPreferencesUtil.getInstance(EnterInformationActivity.this, "sharedpreference_file")
                .getString("last_site_used_by_scan", "");
            if (StringUtil.isNotEmpty(siteName)) {
                group.setText(siteName);
                deviceDetailBean.setDeviceGroupId(SharedPreferencesUtil
                    .getInstance(EnterInformationActivity.this, "sharedpreference_file")
                    .getString("last_siteid_used_by_scan", ""));
            } else if (StringUtil.isNotEmpty(groupName)) {
                group.setText(groupName);
                String groupId = SharedPreferencesUtil
                    .getInstance(EnterInformationActivity.this, "sharedpreference_file")
                    .getString("device_group_id", "");
                // The group id is copied only when it is non-empty, so a group name can show with
                // no id behind it; tapping the tag arrow or the bind name then only shows the
                // select-group toast.
                if (StringUtil.isNotEmpty(groupId)) {
                    deviceDetailBean.setDeviceGroupId(groupId);
                }
            }
        }
    }

    private void initGoogleMap() {
        int isoConnected = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Without Play services an error dialog with request code 10 is shown and googleMap stays
        // null, so onResume, onPause and onDestroy skip forwarding to googleMapView.
        if (isoConnected != ConnectionResult.SUCCESS) {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(isoConnected, this, 10);
            errorDialog.show();
        } else {
            googleMap = googleMapView.getMap();
            googleMap.setMyLocationEnabled(true);
            UiSettings uiSettings = googleMap.getUiSettings();
            // Rotation and the built-in zoom and my-location buttons are turned off; the position
            // is shown only by the marker placed in onLocationChanged.
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);

            googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

                @Override
                public void onMarkerDragStart(Marker marker) {
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                }

                // The bean and the label update on every drag step, so the value left when the
                // finger lifts is the final position; drag start and end need no work.
                @Override
                public void onMarkerDrag(Marker marker) {
                    LatLng position = marker.getPosition();
                    if (deviceDetailBean != null) {
                        deviceDetailBean.setGisLat(MathUtils.double2Float(position.latitude));
                        deviceDetailBean.setGisLon(MathUtils.double2Float(position.longitude));
                    }
                    // The label shows full double precision, while the bean keeps the value
                    // converted to float, so the two can differ in the last digits.
                    lnglat.setText(position.latitude + "/" + position.longitude);
                }
            });
        }
    }

    private void initGoogleGPS() {
        LocationManager locationManager = (LocationManager)getApplicationContext()
            .getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // Uses cached fixes only and starts no location updates; lnglat stays unchanged until a
        // later callback when no provider has a fix.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null) {
            locationManager.getLastKnownLocation(provider);
        }

        List<String> providers = locationManager.getProviders(true);
        // Enabled providers are tried in order, and the first one holding a cached fix writes it
        // to the bean and the label and ends the loop.
        for (String itemProvider : providers) {
            Location l = locationManager.getLastKnownLocation(itemProvider);
            if (l != null) {
                Log.e("wbs", "gisLon,gisLat" + l.getLatitude() + ":" + l.getLongitude());
                OperationLogger.getInstence().log("debug", "EnterInforationActivity",
                    "InfogisLon,gisLat" + l.getLatitude() + ":" + l.getLongitude());
                double gisLat = l.getLatitude();
                double gisLon = l.getLongitude();
                deviceDetailBean.setGisLat((float)gisLat);
                deviceDetailBean.setGisLon((float)gisLon);

                lnglat.setText(gisLat + "/" + gisLon);

            }
            if (l != null) {
                break;
            }
        }

    }

    /**
     * 加载高德地图
     */
    private void initMap() {
        // A null map skips all setup, and aMap staying null also makes the lifecycle methods skip
        // mapView.
        aMap = mapView.getMap();
        if (aMap != null) {
            aMap.setMyLocationEnabled(true);
            aMap.setOnMarkerDragListener(this);
            // A transparent stroke and fill plus showMyLocation(false) hide the location dot and
            // accuracy circle, leaving the draggable marker from initAmpGps as the only position
            // drawn.
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            com.amap.api.maps.UiSettings localMapUiSetting = aMap.getUiSettings();
            if (localMapUiSetting != null) {
                localMapUiSetting.setZoomControlsEnabled(false);
                localMapUiSetting.setMyLocationButtonEnabled(false);
                localMapUiSetting.setRotateGesturesEnabled(false);
            }

        }
    }

    /**
     * 加载高德地图的经纬度
     */
    private void initAmpGps() {
        // The client runs continuously with the options from getDefaultOption; the listener below
        // stops it after the first good fix.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    int errorCode = location.getErrorCode();
                    // 0 定位成功
                    if (errorCode == 0) {
                        double gisLat = location.getLatitude();
                        double gisLon = location.getLongitude();
                        deviceDetailBean.setGisLat((float)gisLat);
                        deviceDetailBean.setGisLon((float)gisLon);

                        lnglat.setText(gisLat + "/" + gisLon);
                        // The marker is draggable so the user can correct the fix, and
                        // onMarkerDrag then updates the coordinates; the camera is centred on it
                        // and zoomed to level 13.
                        com.amap.api.maps.model.LatLng latlng = new com.amap.api.maps.model.LatLng(
                            location.getLatitude(), location.getLongitude());
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                            .fromResource(R.drawable.marker_unreg);
                        aMap.addMarker(new MarkerOptions().position(latlng).icon(bitmapDescriptor).draggable(true));
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
                        aMap.setOnMarkerDragListener(EnterInformationActivity.this);
                        location.getAccuracy();
                        location.getLocationType();
                        // After the first good fix the client is stopped, destroyed and set to
                        // null, so only one marker is added and onDestroy has nothing left to
                        // release.
                        if (locationClient != null) {
                            locationClient.stopLocation();
                            locationClient.onDestroy();
                            locationClient = null;
                        }
                    } else {
                        // A failed callback builds a WifiAutoConnect and toasts unless
                        // StringUtils.startWith("hw_manage", ssid) is true; because the client
                        // keeps running after a failure, the toast can repeat on each failed
                        // callback.
                        WifiAutoConnect autoConnect = new WifiAutoConnect(EnterInformationActivity.this);
                        boolean isApWifi = StringUtils.startWith("hw_manage", autoConnect.getSsid());
                        if (!isApWifi) {
                            EasyToast.getInstence()
                                .showShort(EnterInformationActivity.this, R.string.wlan_location_error);
                        }
                    }
                }
            }
        };

        // 设置定位监听
        locationClient.setLocationListener(locationListener);

        // 启动定位
        locationClient.startLocation();

    }

    private void initGoogleGps() {
        // Only builds the objects; the connection happens in onResume, and location updates are
        // requested once onConnected fires.
        configGoogleApiClient();
        configLocationRequest();
    }

    private void configLocationRequest() {
        locationRequest = new LocationRequest();
        // Updates are asked for every second, but onLocationChanged removes them after the first
        // fix, so normally only one update is used.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void configGoogleApiClient() {
        // LocationServices.API must be added for the FusedLocationApi calls, and this activity
        // receives both the connection and the failure callbacks.
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * 获取地图设置选项
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置是否gps优先，只在高精度模式下有效
        mOption.setGpsFirst(false);

        // 设置网络请求超时时间
        mOption.setHttpTimeOut(30000);

        // 设置定位间隔，单位毫秒
        mOption.setInterval(1000);

        // 设置是否需要显示地址信息
        mOption.setNeedAddress(true);

        // 设置是否单次定位
        mOption.setOnceLocation(false);

        // Because setOnceLocation is false the client keeps locating; the listener in initAmpGps
        // ends it itself after success.
        return mOption;
    }

    @Override
    public void onClick(View view) {
        // A click that ClickUtil reports as a fast double click is dropped completely, so two
        // quick taps on confirm send one request.
        if (!ClickUtil.isFastDoubleClick()) {
            Intent mIntent;
            int id = view.getId();
            switch (id) {
                case R.id.title_bar_back:// 按返回键时的操作
                    this.finish();
                    break;
                case R.id.device_tag_arrow:
                    // Tags belong to a group, so the popup will not open before a group id is
                    // known.
                    if (StringUtils.isEmpty(deviceDetailBean.getDeviceGroupId())) {
                        EasyToast.getInstence().showShort(this, GetRes.getString(R.string.wlan_select_device_group));
                        break;
                    }
                    // The list is empty until dealDeviceGroupTag delivers a non-empty result for
                    // an AP group.
                    if (deviceTagGropuList.isEmpty()) {
                        EasyToast.getInstence().showShort(this, GetRes.getString(R.string.wlan_tag_list_isempty));
                        break;
                    }
                    if (tagListPop == null) {
                        tagListPop = new TagListGridViewPopWindows(this, deviceTagGropuList, this);
                        tagPop = tagListPop.initView();
                    }
                    LinearLayout tagLinear = (LinearLayout)findViewById(R.id.device_tag);
                    // showPingDetail true means the popup is closed and the arrow points down. The
                    // popup is built on the first open after each tag list load, from that list.
                    if (showPingDetail) {
                        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, this));
                        tagListPop.show(tagLinear);
                        showPingDetail = false;
                    } else {
                        // When the selection differs from the saved one, the popup stays open and
                        // SavaTagResultDialog is shown; saveTagList and cancelSave are the public
                        // methods that close it and reset the arrow.
                        if (!clickSure) {
                            boolean isSame = tagListPop.isSameTagList();
                            if (!isSame) {
                                SavaTagResultDialog resultDialog = new SavaTagResultDialog(this, tagListPop);
                                resultDialog.show();
                            } else {
                                // An unchanged selection just closes the popup and points the
                                // arrow down again.
                                tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
                                tagPop.dismiss();
                                showPingDetail = true;
                            }
                        } else {
                            tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
                            tagPop.dismiss();
                            showPingDetail = true;
                        }

                    }
                    break;
                case R.id.device_maintenance_group:

                    // SelectGroupN's RESULT_OK reply, carrying group, groupid and groupType, is
                    // handled in onActivityResult.
                    mIntent = new Intent(this, SelectGroupN.class);
                    mIntent.putExtra("tag", "devicemaintain");
                    startActivityForResult(mIntent, RESULTCODE);
                    break;
                case R.id.device_maintenance_bindname:
                    if (StringUtils.isEmpty(deviceDetailBean.getDeviceGroupId())) {
                        EasyToast.getInstence().showShort(this, GetRes.getString(R.string.wlan_select_device_group));
                        break;
                    }
                    // Bind names are listed for the group id passed as "groupid"; the reply comes
                    // back with result code 1.
                    Intent nIntent = new Intent(this, SelectBindName.class);
                    nIntent.putExtra("groupid", deviceDetailBean.getDeviceGroupId());
                    startActivityForResult(nIntent, RESULTCODE);
                    break;

                case R.id.device_maintenance_ok:
                    String devicename = name.getText().toString();
                    String deviceGroupName = group.getText().toString();
                    String deviceBindName = bindname.getText().toString();
                    // The name is checked before the group, so at most one toast is shown per tap.
                    if (StringUtil.isEmpty(devicename)) {
                        Toast.makeText(EnterInformationActivity.this,
                            view.getResources().getString(R.string.wlan_device_name_null), Toast.LENGTH_SHORT).show();
                    } else if (StringUtil.isEmpty(deviceGroupName)) {
                        Toast
                            .makeText(EnterInformationActivity.this,
                                view.getResources().getString(R.string.wlan_devicegroup_name_null), Toast.LENGTH_SHORT)
                            .show();
                    } else {

                        // There are three submit paths: an ESN match sends addDevice and shows the
                        // tip dialog with no loading dialog; an empty bind name sends addDevice; a
                        // chosen bind name, such as one picked in SelectBindName, sends
                        // modifyDevice using the device id stored in deviceModBean.
                        if (checkEsn(deviceDetailBean)) {
                            presenter.addDevice();
                            mTipSureDialog = new TipSureDialog(EnterInformationActivity.this, R.style.dialog);
                            mTipSureDialog.show();
                            mTipSureDialog.setShowMessage(R.string.build_wifi);
                            mTipSureDialog.setCanceledOnTouchOutside(false);
                            // Confirming the dialog calls doTipSureConfirm; the result callbacks
                            // show nothing on this path because checkEsn matches there too.
                            mTipSureDialog.setTipInterface(EnterInformationActivity.this);
                        } else if (StringUtil.isEmpty(deviceBindName)) {

                            presenter.addDevice();
                            loadingDialog.show();

                        } else {

                            presenter.modifyDevice();
                            loadingDialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onMarkerDrag(com.amap.api.maps.model.Marker marker) {
        // This mirrors the Google drag handler, but it also checks the marker and its position for
        // null before writing.
        if (marker != null) {
            com.amap.api.maps.model.LatLng position = marker.getPosition();
            if (deviceDetailBean != null && position != null) {
                deviceDetailBean.setGisLat(MathUtils.double2Float(position.latitude));
                deviceDetailBean.setGisLon(MathUtils.double2Float(position.longitude));
                lnglat.setText(position.latitude + "/" + position.longitude);
            }
        }
    }

    /**
     * Only the drag steps matter; the last onMarkerDrag call has already stored the final
     * position.
     */
    @Override
    public void onMarkerDragEnd(com.amap.api.maps.model.Marker marker) {
    }

    @Override
    public void onMarkerDragStart(com.amap.api.maps.model.Marker marker) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map views get onDestroy only when their map object was created; locationClient is still
        // non-null here only if no good AMap fix ever arrived.
        if (aMap != null) {
            mapView.onDestroy();
        }
        if (googleMap != null) {
            googleMapView.onDestroy();
        }
        if (null != locationClient) {
            // 停止定位后，本地定位服务并不会被销毁
            locationClient.stopLocation();

            // 销毁定位客户端，同时销毁本地定位服务。
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each map view gets lifecycle calls only when its map object exists, matching the checks
        // in onPause and onDestroy.
        if (aMap != null) {
            mapView.onResume();
        }
        if (googleMap != null) {
            googleMapView.onResume();
        }
        // The client connects on every resume where it is not connected, and onConnected then
        // requests updates. A client that stayed connected is not reconnected, so onConnected and
        // its update request do not run again after a pause.
        if (googleApiClient != null) {
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aMap != null) {
            mapView.onPause();
        }
        if (googleMap != null) {
            googleMapView.onPause();
        }
        if (googleApiClient != null) {
            // 停止google的位置更新
            if (googleApiClient.isConnected()) {
                // Updates stop before the screen is hidden; removing them on a disconnected client
                // is skipped.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child activities use RESULTCODE, so the result code decides: RESULT_OK is a group
        // reply and 1 is a bind-name reply. Any other code, such as RESULT_CANCELED after a back
        // press, changes nothing.
        if (resultCode == RESULT_OK) {
            deviceDetailBean.setDeviceGroupId(data.getStringExtra("groupid"));
            group.setText(data.getStringExtra("group"));
            // The choice is stored as the last site, so the next opening of this screen prefills
            // it in initTextView.
            SharedPreferencesUtil.getInstance(EnterInformationActivity.this, "sharedpreference_file")
                .putString("last_site_used_by_scan", data.getStringExtra("group"));
            SharedPreferencesUtil.getInstance(EnterInformationActivity.this, "sharedpreference_file")
                .putString("last_siteid_used_by_scan", data.getStringExtra("groupid"));
            // An "AP" group type starts a tag fetch, whose result arrives in dealDeviceGroupTag;
            // getControllerDeviceGroupId returns the group id just stored.
            deviceGroupType = data.getStringExtra("groupType");
            String version = DataManager.getInstance().getVersion();
            // device_maintenance_tag
            if (!version.contains("V300R002C00")) {
                // For a non-AP group the tag row keeps its earlier visibility, and tag ids chosen
                // for an earlier AP group stay in tagIdList.
                if ("AP".equals(deviceGroupType)) {
                    presenter.getDeviceGroupTag();
                    tagListLinear.setVisibility(View.VISIBLE);
                }
            } else {
                tagListLinear.setVisibility(View.GONE);

            }
        } else if (resultCode == 1) {
            // The device id is kept in deviceModBean for uploadUnRegisterESNData; picking a new
            // group later does not clear it.
            bindname.setText(data.getStringExtra("name"));
            deviceModBean.setDeviceID(data.getStringExtra("deviceID"));
        }
    }

    @Override
    public BaseActivity getCurrenActivity() {
        // Gives the presenter this activity as its context.
        return this;
    }

    @Override
    public void addDeviceView(String code, String errMessage) {
        // The loading dialog is dismissed and the service restarted before any message is shown.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(), TimeQueryService.class));

        // An ESN match shows nothing here, because that path already showed the tip dialog. Code
        // "0" reports success and opens HomeActivity after showMessageDialog returns. Any other
        // code shows the error only when both code and message are non-empty, so an empty message
        // leaves only the dismissed loader.
        if (!checkEsn(deviceDetailBean)) {
            if ("0".equals(code)) {
                showMessageDialog(GetRes.getString(R.string.wlan_tips),
                    GetRes.getString(R.string.wlan_device_add_success), 1);
                Intent intent = new Intent(EnterInformationActivity.this, HomeActivity.class);
                EnterInformationActivity.this.startActivity(intent);
                EnterInformationActivity.this.finish();
            } else {
                if (StringUtil.isNotEmpty(errMessage) && StringUtil.isNotEmpty(code)) {
                    showMessageDialog(GetRes.getString(R.string.wlan_tips), errMessage, 1);
                }
            }
        }

    }

    /**
     * The tag row; onActivityResult shows or hides it depending on the version and the group type.
     */
    private LinearLayout tagListLinear;

    private boolean showMessageDialog(String title, String msg, int type) {
        // The service is started again here as well, so every message shown has it running.
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(), TimeQueryService.class));
        MessageDialog diaglog = new MessageDialog(EnterInformationActivity.this, title, msg, type);
        int result = diaglog.show();
        // Returns true only when MessageDialog.show reports 1; every caller passes type 1 and
        // ignores the result.
        if (result == 1) {
            return true;
        }

        return false;
    }

    @Override
    public DeviceMaintenanceEntity getAddEntity() {
        // When either object is null the entity comes back unchanged. Coordinates are sent as
        // String.valueOf of the stored floats, so a latitude stored as 31.23f becomes "31.23".
        if (entity != null && deviceDetailBean != null) {
            entity.setDeviceId(deviceDetailBean.getDeviceId());
            entity.setDeviceEsn(deviceDetailBean.getEsn());
            entity.setDeviceMac(deviceDetailBean.getMac());
            entity.setDeviceGroupId(deviceDetailBean.getDeviceGroupId());
            entity.setName(name.getText().toString());
            entity.setTagIdList(tagIdList);
            entity.setGisLon(String.valueOf(deviceDetailBean.getGisLon()));
            entity.setGisLat(String.valueOf(deviceDetailBean.getGisLat()));
            entity.setDescription(description.getText().toString());
        }

        return entity;
    }

    @Override
    public void showAddMess() {
        // Shows the text held in DataManager instead of a code from the response.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showMessageDialog(GetRes.getString(R.string.wlan_tips), DataManager.getInstance().getMessage(), 1);
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(), TimeQueryService.class));
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Guards against a callback arriving before configLocationRequest has run; the updates
        // arrive in onLocationChanged below.
        if (googleApiClient != null && locationRequest != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();
        // Only SERVICE_MISSING gets a toast; other failures leave lnglat at whatever initGoogleGPS
        // found.
        if (errorCode == ConnectionResult.SERVICE_MISSING) {
            Toast.makeText(this, R.string.wlan_no_google_service, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is ignored and updates keep coming until a real fix arrives.
        if (location != null) {
            lnglat.setText(location.getLatitude() + "/" + location.getLongitude());
            if (deviceDetailBean != null) {
                deviceDetailBean.setGisLat((float)location.getLatitude());
                deviceDetailBean.setGisLon((float)location.getLongitude());
            }
            com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor =
                com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(latlng)
                .icon(bitmapDescriptor).draggable(true));
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latlng));
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(13));
            // Updates are removed after the first fix, so only one marker is added. Like the
            // AMap path and the drag handlers, this writes the coordinates to deviceDetailBean.
            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                }
            }
        }
    }

    @Override
    public DeviceGroupTagListBean getControllerDeviceGroupId() {
        // Builds a new bean on each call, carrying only the current group id.
        DeviceGroupTagListBean bean = new DeviceGroupTagListBean();
        bean.setDeviceGroupId(deviceDetailBean.getDeviceGroupId());
        return bean;
    }

    @Override
    public UploadApUnregisterBean uploadUnregisterData() {
        // Carries the same data as getAddEntity in a new bean; when entity or the device bean is
        // null, an empty bean is returned.
        UploadApUnregisterBean bean = new UploadApUnregisterBean();
        if (entity != null && deviceDetailBean != null) {
            bean.setDeviceId(deviceDetailBean.getDeviceId());
            bean.setDeviceEsn(deviceDetailBean.getEsn());
            bean.setDeviceMac(deviceDetailBean.getMac());
            bean.setDeviceGroupId(deviceDetailBean.getDeviceGroupId());
            bean.setDeviceName(name.getText().toString());
            bean.setTagList(tagIdList);
            bean.setGisLon(String.valueOf(deviceDetailBean.getGisLon()));
            bean.setGisLat(String.valueOf(deviceDetailBean.getGisLat()));
            bean.setDescription(description.getText().toString());
        }

        return bean;

    }

    @Override
    public UploadApModUnregisterBean uploadUnRegisterESNData() {
        // The id comes from the bind-name selection and the device name from the bind-name label,
        // not from the name field; only the ESN and the description come from the new device's own
        // fields.
        UploadApModUnregisterBean bean = new UploadApModUnregisterBean();
        if (entity != null && deviceDetailBean != null) {
            bean.setDeviceID(deviceModBean.getDeviceID());
            bean.setDeviceEsn(deviceDetailBean.getEsn());
            bean.setDeviceName(bindname.getText().toString());
            bean.setDeviceDescription(description.getText().toString());
        }

        return bean;
    }

    @Override
    public void dealUploadUnregisterResult(BaseResult<UploadApUnregisterResultBean> result) {
        // The same flow as addDeviceView, except that an error with an empty errmsg or errcode
        // falls back to DataManager's message, so errcode "1" with an empty errmsg still shows
        // text.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(), TimeQueryService.class));
        if (!checkEsn(deviceDetailBean)) {
            if ("0".equals(result.getErrcode())) {
                showMessageDialog(GetRes.getString(R.string.wlan_tips),
                    GetRes.getString(R.string.wlan_device_add_success), 1);
                Intent intent = new Intent(EnterInformationActivity.this, HomeActivity.class);
                EnterInformationActivity.this.startActivity(intent);
                EnterInformationActivity.this.finish();
            } else {
                if (StringUtil.isNotEmpty(result.getErrmsg()) && StringUtil.isNotEmpty(result.getErrcode())) {
                    showMessageDialog(GetRes.getString(R.string.wlan_tips), result.getErrmsg(), 1);

                } else {
                    showMessageDialog(GetRes.getString(R.string.wlan_tips),
                        DataManager.getInstance().getMessage(), 1);

                }
            }
        }

    }

    @Override
    public void dealUploadModUnregisterResult(BaseResult<UploadApModUnregisterResultBean> result) {
        // Handles the modifyDevice response the same way dealUploadUnregisterResult handles the
        // add response.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(), TimeQueryService.class));
        if (!checkEsn(deviceDetailBean)) {
            if ("0".equals(result.getErrcode())) {
                showMessageDialog(GetRes.getString(R.string.wlan_tips),
                    GetRes.getString(R.string.wlan_device_add_success), 1);
                Intent intent = new Intent(EnterInformationActivity.this, HomeActivity.class);
                EnterInformationActivity.this.startActivity(intent);
                EnterInformationActivity.this.finish();
            } else {
                if (StringUtil.isNotEmpty(result.getErrmsg()) && StringUtil.isNotEmpty(result.getErrcode())) {
                    showMessageDialog(GetRes.getString(R.string.wlan_tips), result.getErrmsg(), 1);

                } else {
                    showMessageDialog(GetRes.getString(R.string.wlan_tips),
                        DataManager.getInstance().getMessage(), 1);

                }
            }
        }
    }

    @Override
    public void addTagIdListener(List<String> tagIdList) {
        // Replaces the chosen ids with the list from the tag popup, stores a copy in DataManager
        // and marks the popup closed; this method does not dismiss tagPop itself.
        this.tagIdList = tagIdList;
        copyList();
        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
        showPingDetail = true;
        clickSure = false;
    }

    @Override
    public void dealDeviceGroupTag(List<DeviceGroupTag> resultTagList) {
        // A null result keeps the previous list and popup as they are.
        if (resultTagList != null) {
            deviceTagGropuList = resultTagList;
            // The new grid starts with no tag chosen, and so do the ids sent with the device.
            tagIdList = new ArrayList<String>(10);
            if (tagPop != null) {
                tagPop.dismiss();
            }
            // The old popup is dropped so the next arrow tap builds one from the new list.
            tagListPop = null;
            tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
            showPingDetail = true;
            clickSure = false;
        }
    }

    public void saveTagList() {
        // Takes DataManager's result list as the chosen ids. tagPop must already exist, which it
        // does once the arrow has opened it.
        tagIdList = DataManager.getInstance().getResultList();
        copyList();
        tagPop.dismiss();
        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
        showPingDetail = true;
        clickSure = false;
    }

    private void copyList() {
        // Copies the ids in order into a new list, for example [t1, t2] into a new [t1, t2], so
        // DataManager holds a separate list object from tagIdList.
        List<String> deleteList = new ArrayList<String>(10);
        int len = tagIdList.size();
        for (int i = 0; i < len; i++) {
            deleteList.add(tagIdList.get(i));
        }
        DataManager.getInstance().setTagList(deleteList);
    }

    public void cancelSave() {
        // Closes the popup and resets the arrow and flags, leaving tagIdList as it was.
        tagPop.dismiss();
        tagArrowImage.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, this));
        showPingDetail = true;
        clickSure = false;
    }

    @Override
    public void doTipSureConfirm() {
        // Opens TenantHome without finishing, so this screen stays on the back stack.
        Intent intent = new Intent(this, TenantHome.class);
        EnterInformationActivity.this.startActivity(intent);
    }

    private boolean checkEsn(DeviceDetailBean bean) {
        // 做AP的esn判断
        if (bean.getEsn().substring(2, 10).equals("50083697") || bean.getEsn().substring(2, 10).equals("50083698")
            || bean.getEsn().substring(2, 10).equals("50083699")) {
            return true;
        }
        return false;
    }
}
