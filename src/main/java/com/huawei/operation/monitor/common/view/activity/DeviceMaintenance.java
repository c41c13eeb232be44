/*
 * Edits an existing device or registers a new one. initTextView reads a DeviceDetailBean from the
 * launching intent under one of two extra keys, fills the form and sets deviceFlag to match, and
 * initMap places a draggable marker at the bean's coordinates. Group picks come back through
 * onActivityResult, and marker drags write into the same bean, so the bean carries the pending
 * edits. On OK the presenter is asked to modify or add. Through IDeviceMaintenanceView,
 * getModifyEntity and getAddEntity copy the form and bean into the shared entity, and
 * modifyDeviceInfoView and addDeviceView react to the returned code.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GPSUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.scan.ui.activity.SelectGroupN;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceMaintenanceEntity;
import com.huawei.operation.monitor.common.presenter.DeviceMaintenancePresenter;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *类介绍:设备维护
 */
public class DeviceMaintenance extends BaseActivity implements IDeviceMaintenanceView, AMap.OnMarkerDragListener {
    /**
     * Request code passed to startActivityForResult for SelectGroupN; onActivityResult checks only
     * the result code, not this value.
     */
    private static final int RESULTCODE = 100;
    /**
     * DecimalFormat pattern with an optional integer part and always five fraction digits, so 30.5
     * becomes "30.50000" and 0.5 becomes ".50000".
     */
    private static final String ZERO = "#.00000";
    /**
     * Location update interval in milliseconds, used by getDefaultOption.
     */
    private static final int TIME = 1000;
    /**
     * Camera zoom level applied once in initMap after centring on the marker.
     */
    private static final float ZOOM = 18.0f;
    private static final int NAMEMAX = 64;
    private TextureMapView mapView = null;
    private TextView titleTv;
    // 修改分组
    private TextView group;

    // 修改备注
    private EditText description;

    // 经纬度
    private TextView lnglat;

    // 修改名称
    private EditText name;

    // 设备标题行
    private View header;

    // 在线状态
    private ImageView stateImg;
    private TextView mac;
    private DeviceMaintenanceEntity entity;
    private DeviceMaintenancePresenter presenter;
    /**
     * Either "preDeviceDetail" (edit) or "newDeviceDetail" (add), chosen in initTextView by which
     * intent extra holds the bean; doOnCreate and doOnClick branch on it.
     */
    private String deviceFlag;
    /**
     * Group id the device had when editing began; getModifyEntity compares against it so the group
     * is sent only when it changed. Stays null in add mode.
     */
    private String oldGroupId;
    private AMap baiduMap;
    // 定位相关
    private AMapLocationClient mLocClient;
    private final MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Holds the pending edits: onActivityResult writes the chosen group id and onMarkerDrag writes
     * the coordinates, and both entity builders read from it.
     */
    private DeviceDetailBean deviceDetailBean;
    private LinearLayout location;// 地图所在linearlayout

    /**
     * onCreate回调函数
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        insert(true);
        setContentView(R.layout.device_maintenance);
        // The map container starts hidden, and only the edit branch below shows it again, so add
        // mode has no visible map.
        dismissView(new int[] { R.id.monitor_layout_imageViewSwitch, R.id.monitor_layout_textView_down, R.id.location, R.id.l_bmapview });
        titleTv = (TextView) getViewById(R.id.monitor_layout_textTitle);
        titleTv.setText(R.string.device_maintenance_title);
        titleTv.setVisibility(View.VISIBLE);
        // Must run before the deviceFlag check below, because deviceFlag and deviceDetailBean are
        // set only inside initTextView.
        initTextView();
        if (deviceFlag.equals("preDeviceDetail")) {
            showView(new int[] {R.id.l_bmapview});
            // 默认显示地图
            location = (LinearLayout) getViewById(R.id.location);
            location.setVisibility(View.VISIBLE);
        }
        setOnClickListener(new int[] { R.id.device_maintenance_group, R.id.device_maintenance_ok, R.id.monitor_layout_imageViewBack});
        // One entity instance is reused for every request and refilled by getModifyEntity or
        // getAddEntity each time.
        entity = new DeviceMaintenanceEntity();
        presenter = new DeviceMaintenancePresenter(this);
        // 初始化地图
        initMap(savedInstanceState);
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    /**
     * 初始化textview
     */
    private void initTextView() {
        group = (TextView) getViewById(R.id.device_maintenance_group);
        description = (EditText) getViewById(R.id.device_maintenance_description);
        lnglat = (TextView) getViewById(R.id.device_lat_lon_value);
        name = (EditText) getViewById(R.id.device_maintenance_name);
        // Caps the device name at NAMEMAX (64) characters as it is typed or set.
        name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NAMEMAX) });
        header = (View) getViewById(R.id.device_detail_header);
        stateImg = (ImageView) getViewById(R.id.device_state_img);
        TextView esn = (TextView) getViewById(R.id.device_maintenance_esn);
        mac = (TextView) getViewById(R.id.device_maintenance_mac);
        Intent intent = getIntent();
        // The edit extra is checked first, so if both extras are present the screen opens in edit
        // mode.
        deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("preDeviceDetail");
        if (deviceDetailBean != null) {
            //修改
            deviceFlag = "preDeviceDetail";
            name.setText(deviceDetailBean.getDeviceName());
            // Puts the cursor after the pre-filled name.
            name.setSelection(name.length());
            esn.setText(deviceDetailBean.getEsn());
            mac.setText(deviceDetailBean.getMac());
            description.setText(deviceDetailBean.getDescription());
            group.setText(deviceDetailBean.getDeviceGroupName());
            // gcjToBd returns latitude at index 0 and longitude at index 1, so the label reads
            // longitude/latitude. For a result of {30.1, 120.2} it shows "120.2/30.1".
            double[] gcjPoint = GPSUtil.gcjToBd(deviceDetailBean.getGisLat(), deviceDetailBean.getGisLon());
            lnglat.setText(gcjPoint[1] + "/" + gcjPoint[0]);
            setStatusImg();
            //获取老的分组id
            oldGroupId = deviceDetailBean.getDeviceGroupId();
        } else {
            deviceDetailBean = (DeviceDetailBean) intent.getSerializableExtra("newDeviceDetail");
            if (deviceDetailBean != null) {
                // 新增
                deviceFlag = "newDeviceDetail";
                name.setText(deviceDetailBean.getDeviceName());
                esn.setText(deviceDetailBean.getEsn());
                mac.setText(deviceDetailBean.getMac());
                description.setText(deviceDetailBean.getDescription());
                group.setText(deviceDetailBean.getDeviceGroupName());
                //默认是未注册状态
                if (titleTv != null) {
                    titleTv.setText(GetResourcesUtil.getString(R.string.device_add));
                }
                // Add mode always shows the unregistered icon, whatever status the bean carries.
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_unregister));
            }
        }
    }

    // 0：在线（绿色图标），1：warn（黄色图标），2：error（红色图标），3：离线（灰色图标）,4未注册
    /**
     * setstatus
     */
    private void setStatusImg() {
        // Status codes 0 to 4 pick an icon as listed above; any other value leaves the image
        // unchanged.
        switch (deviceDetailBean.getStatus()) {
            case 0:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_normal));
                break;
            case 1:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_tips));
                break;
            case 2:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.abnormalstatus));
                break;
            case 3:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_offline));
                break;
            case 4:
                stateImg.setImageDrawable(GetResourcesUtil.getDrawable(R.drawable.device_status_unregister));
                break;
            default:
                break;

        }
    }

    @Override
    protected void doOnClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.device_maintenance_group:
                // Devices in status 0, 1 or 2 may not change group; a toast explains this instead
                // of opening the picker.
                if (isAbnormalOrNormal()) {
                    PopuToastUtil.topToast(this, view.getResources()
                            .getString(R.string.device_change_group), titleTv);
                } else {
                    Intent mIntent = new Intent(DeviceMaintenance.this, SelectGroupN.class);
                    mIntent.putExtra("tag", "devicemaintain");
                    // The bean's group type goes to SelectGroupN, presumably so it offers matching
                    // groups.
                    mIntent.putExtra("groupType", deviceDetailBean.getDeviceGroupType());
                    startActivityForResult(mIntent, RESULTCODE);
                }
                break;
            case R.id.device_maintenance_ok:
                if (presenter != null) {
                    // Edit mode needs a non-empty name before modifying. Add mode calls the
                    // presenter without checking the name here.
                    if (deviceFlag.equals("preDeviceDetail")) {
                        String deviceName = name.getText().toString();
                        if (StringUtil.isNotEmpty(deviceName)) {
                            presenter.modifyDevice();
                        } else {
                            PopuToastUtil.topToast(this, GetResourcesUtil.getString(R.string.device_maintenance_devicename_not_empty), header);
                        }
                    } else {
                        presenter.addDevice();
                    }
                }
                break;
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * True for status 0, 1 or 2 (online, warning, error). False for offline (3), unregistered (4)
     * and any other value.
     */
    private boolean isAbnormalOrNormal() {
        return deviceDetailBean.getStatus() == 2 || deviceDetailBean.getStatus() == 1
                || deviceDetailBean.getStatus() == 0;
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The new group id goes into the bean rather than the entity; it takes effect when
            // getModifyEntity or getAddEntity next runs.
            deviceDetailBean.setDeviceGroupId(data.getStringExtra("groupid"));
            group.setText(data.getStringExtra("group"));
        }
    }

    @Override
    protected boolean showMessageDialog(String title, String msg, Drawable image, int type) {
        return super.showMessageDialog(title, msg, image, type);
    }

    @Override
    public BaseActivity getCurrenActivity() {
        return this;
    }

    @Override
    public void modifyDeviceInfoView(String code, String errormsg) {
        // Code "0" means success: a dialog is shown, and the edited values return to the caller
        // under result code 200 before the screen closes.
        if ("0".equals(code)) {
            // 更新成功弹框提示
            showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.device_maintenance_modify_success),
                    getResources().getDrawable(R.drawable.prompt_msg), 2);
            // 返回数据展示
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("group", group.getText().toString());
            bundle.putString("name", name.getText().toString());
            bundle.putString("description", description.getText().toString());
            // The coordinates come from the entity's strings, as last filled by getModifyEntity or
            // getAddEntity.
            if (entity != null) {
                bundle.putString("longitude", entity.getGisLon());
                bundle.putString("latitude", entity.getGisLat());
            }
            intent.putExtras(bundle);
            setResult(200, intent);
            finish();
        } else if ("0303040102".equals(code) || "0303040103".equals(code)) {
            // These server codes map to fixed localized messages, not the server text.
            showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.device_maintenance_modify_fail), 1);
        } else if ("0301000014".equals(code)) {
            showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.device_type_not_consistent), 1);
        } else if (StringUtil.isNotEmpty(code) && StringUtil.isNotEmpty(errormsg)) {
            // Other codes show the server message, but only when both the code and the message are
            // non-empty; otherwise nothing is shown.
            showMessageDialog(GetResourcesUtil.getString(R.string.tips), errormsg, 1);
        }
    }

    @Override
    public void showModifyMess() {
        showMessageDialog(getResources().getString(R.string.tips),
                getResources().getString(R.string.device_net_modify_error), 1);
    }

    @Override
    public void showAddMess() {
        showMessageDialog(GetResourcesUtil.getString(R.string.tips),
                GetResourcesUtil.getString(R.string.device_net_add_error), 1);
    }

    /**
     * 定位选项
     *
     * @return 默认定位选项
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode without GPS preference, a 30-second HTTP timeout, address lookup and
        // repeating fixes every TIME ms instead of a single one.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(TIME);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        return mOption;
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState 保存的状态
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (TextureMapView) getViewById(R.id.bmapView);
        // The map view must receive onCreate before use; doOnResume, doOnPause and doOnDestroy
        // forward the matching lifecycle calls.
        mapView.onCreate(savedInstanceState);
        mapView.setVisibility(View.VISIBLE);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerDragListener(this);
        // Uses the same conversion as the label in initTextView, with latitude at index 0 and
        // longitude at index 1.
        double[] gcjPoint = GPSUtil.gcjToBd(deviceDetailBean.getGisLat(), deviceDetailBean.getGisLon());
        LatLng point = new LatLng(gcjPoint[0], gcjPoint[1]);
        BitmapDescriptor bitmap = initBitmap();
        MarkerOptions marker = new MarkerOptions();
        // A draggable marker makes the map send drag events to this activity, which was registered
        // as the drag listener above.
        MarkerOptions optionover = marker.position(point).draggable(true).icon(bitmap);
        baiduMap.addMarker(optionover);
        // The map centres on the marker first, then zooms to ZOOM.
        baiduMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        baiduMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM));
        MyLocationStyle myLocation = new MyLocationStyle();
        // Transparent stroke and fill with showMyLocation(false) keep the location layer enabled
        // but draw no own-position marker.
        myLocation.strokeColor(Color.TRANSPARENT);
        myLocation.radiusFillColor(Color.TRANSPARENT);
        myLocation.showMyLocation(false);
        baiduMap.setMyLocationStyle(myLocation);

        mLocClient = new AMapLocationClient(getApplicationContext());
        mLocClient.setLocationOption(getDefaultOption());
        mLocClient.setLocationListener(myListener);
        // The client keeps delivering fixes to myListener until doOnDestroy stops and destroys it.
        mLocClient.startLocation();
    }

    private BitmapDescriptor initBitmap() {
        BitmapDescriptor bitmap;
        // -1 stands for a missing bean and falls to the default case, which uses the normal
        // marker.
        int state = -1;
        if (deviceDetailBean != null) {
            state = deviceDetailBean.getStatus();
        }
        switch (state) {
            case 0:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
                break;
            case 1:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_alarm);
                break;
            case 2:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_broken);
                break;
            case 3:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_offline);
                break;
            case 4:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);
                break;
            default:
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
                break;
        }
        return bitmap;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // map view 销毁后不在处理新接收的位置
            if (aMapLocation == null || mapView == null) {
                return;
            }
        }
    }

    /* 拖拽相关 */
    @Override
    public void onMarkerDrag(Marker marker) {
        // The bean stores the dragged position converted back and narrowed to float, and the label
        // shows the marker position on every move.
        double[] gcjPoint = GPSUtil.bdToGcj(marker.getPosition().latitude, marker.getPosition().longitude);
        deviceDetailBean.setGisLon((float) gcjPoint[1]);
        deviceDetailBean.setGisLat((float) gcjPoint[0]);
        lnglat.setText(marker.getPosition().longitude + "/" + marker.getPosition().latitude);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void doOnDestroy() {
        // Location updates stop before the client is destroyed, and the map's location layer is
        // switched off before the map view is destroyed.
        if (mLocClient != null) {
            mLocClient.stopLocation();
            mLocClient.onDestroy();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        mapView.onDestroy();
    }

    @Override
    protected void doOnResume() {
        mapView.setVisibility(View.VISIBLE);
        mapView.onResume();
    }

    @Override
    protected void doOnPause() {
        // The map is hidden while paused and shown again in doOnResume.
        mapView.setVisibility(View.INVISIBLE);
        mapView.onPause();
    }

    @Override
    public DeviceMaintenanceEntity getModifyEntity() {
        // Locale.ENGLISH forces '.' as the decimal separator, so the coordinate strings do not
        // depend on the device locale, some of which use ','.
        DecimalFormat df = new DecimalFormat(DeviceMaintenance.ZERO, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        if (entity != null && deviceDetailBean != null) {
            entity.setDeviceId(deviceDetailBean.getDeviceId());
            entity.setDeviceEsn(deviceDetailBean.getEsn());
            // A changed group sends the new id and an unchanged one sends null. For example, old
            // "g1" and current "g2" sends "g2", while both "g1" sends null. With no oldGroupId the
            // entity's group is left as it was.
            if (oldGroupId != null && !oldGroupId.equals(deviceDetailBean.getDeviceGroupId())) {
                entity.setDeviceGroupId(deviceDetailBean.getDeviceGroupId());
            } else if (oldGroupId != null && oldGroupId.equals(deviceDetailBean.getDeviceGroupId())) {
                entity.setDeviceGroupId(null);
            }
            entity.setName(name.getText().toString());
            entity.setDescription(description.getText().toString());
            // The bean holds the stored coordinates; a dragged position was converted back with
            // bdToGcj, the inverse of the gcjToBd used for display.
            entity.setGisLon(df.format(deviceDetailBean.getGisLon()));
            // The bean's float is widened to double and rounded to five decimals, so 30.5f becomes
            // "30.50000".
            entity.setGisLat(df.format(deviceDetailBean.getGisLat()));
        }
        return entity;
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
    public DeviceMaintenanceEntity getAddEntity() {
        // Unlike the modify entity, the add entity always carries the MAC and the bean's group id.
        if (entity != null && deviceDetailBean != null) {
            entity.setDeviceId(deviceDetailBean.getDeviceId());
            entity.setDeviceEsn(deviceDetailBean.getEsn());
            entity.setDeviceMac(deviceDetailBean.getMac());
            entity.setDeviceGroupId(deviceDetailBean.getDeviceGroupId());
            entity.setName(name.getText().toString());
            // The add flow sends the bean's coordinates as plain float text; getModifyEntity
            // formats them to five decimals. Neither converts them.
            entity.setGisLon(String.valueOf(deviceDetailBean.getGisLon()));
            entity.setGisLat(String.valueOf(deviceDetailBean.getGisLat()));
            entity.setDescription(description.getText().toString());
        }
        return entity;
    }

    @Override
    public void addDeviceView(String code, String errMessage) {
        // On success a dialog is shown, then TenantHome starts and this screen finishes. Failures
        // show the server message only when both it and the code are non-empty.
        if ("0".equals(code)) {
            showMessageDialog(GetResourcesUtil.getString(R.string.tips), GetResourcesUtil
                    .getString(R.string.device_add_success), 1);
            Intent intent = new Intent(this, TenantHome.class);
            startActivity(intent);
            finish();
        } else if (StringUtil.isNotEmpty(errMessage) && StringUtil.isNotEmpty(code)) {
            showMessageDialog(GetResourcesUtil.getString(R.string.tips), errMessage,
                    1);
        }
    }

}
