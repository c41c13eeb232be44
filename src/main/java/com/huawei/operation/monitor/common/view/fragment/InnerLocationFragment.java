/*
 * Shows an indoor floor map for one device group, with a marker per device, a popup with device
 * details, and wheels for picking a building and floor. The opening request is a chain of
 * presenter callbacks. initRequest asks for the building list, setBuildingAdapter fills the
 * building wheel and asks for floors, and setFloorAdapter fills the floor wheel. getInnerMap or
 * confirmSelect then asks for the floor map, setFloorMap decodes it and asks for devices, and
 * setFloorDevices places the markers. Before each query the ids are written into the shared
 * requestEntity, which getRequestEntity hands out. onFinish turns the confirm button on or off
 * around these tasks.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.map.MapImageView;
import com.huawei.campus.mobile.widget.map.MapLocation;
import com.huawei.campus.mobile.widget.wheelview.OnWheelChangedListener;
import com.huawei.campus.mobile.widget.wheelview.WheelAdapter;
import com.huawei.campus.mobile.widget.wheelview.WheelView;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.BuildingBean;
import com.huawei.operation.monitor.common.bean.BuildingListBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.FloorBean;
import com.huawei.operation.monitor.common.bean.FloorDeviceBean;
import com.huawei.operation.monitor.common.bean.FloorListBean;
import com.huawei.operation.monitor.common.bean.LocationEntity;
import com.huawei.operation.monitor.common.presenter.InnerLocationPresenter;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.monitor.wireless.view.fragment.OnAsyncTaskFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内地图中部fragment
 *
 */
public class InnerLocationFragment extends BaseFragment implements IInnerLocationView, OnAsyncTaskFinishListener {

    /**
     * Used both as the argument key for the starting building id and as the tag of the building
     * wheel.
     */
    private static final String BUILDING = "building";

    /**
     * Used both as the argument key for the starting floor id and as the tag of the floor wheel.
     */
    private static final String FLOOR = "floor";

    // wheel宽度占屏幕宽度百分比
    private static final float DOTNINE = 0.9F;

    // 无数据提示布局的高度
    private static final int HEIGHT = 380;

    // 二分之一
    private static final float TWO = 2.0F;

    // 设备的父布局
    private RelativeLayout container;

    // 楼层选择主layout
    private LinearLayout buildingfloor;

    /**
     * Built once from the activity passed to the constructor; getNoDateView uses it to inflate the
     * no-data layout.
     */
    private final LayoutInflater inflater;

    // 选择楼层wheel
    private RelativeLayout pop_wheel;

    private TextView building;

    private TextView floor;

    // wheel点击取消
    private TextView cancel;

    // wheel点击确定
    private TextView confirm;

    // 当前选择的楼宇名称
    private String currentBuilding;

    // 当前选择的楼层名称
    private String currentFloor;

    // 建筑物组ID
    private String deviceGroupId;

    // activity上下文
    private final Activity activity;

    // 室内地图bitmap
    private Bitmap bitmap;

    // 楼宇、楼层wheel
    private WheelView wheelBuilding, wheelFloor;

    // 楼宇、楼层wheel当前选中的位置
    private int currentBuildingValue, currentFloorValue;

    // 定位点
    private final List<ImageView> locImageList = new ArrayList<ImageView>();

    // 室内地图
    private MapImageView imageview;

    // 楼宇列表
    private List<BuildingBean> buildlist;

    // 设备详情的弹出框
    private View pop_location;

    // 所有楼层的列表
    private List<FloorBean> floorlist;

    /**
     * 外部传进来的建筑物ID
     */
    private String startBuildingid = null;

    // 外部传进来的楼层ID
    private String startFloorid = null;

    // 外部传进来的设备ESN
    private String startEsn = null;

    // 定位点图标
    private ImageView locImage;

    // 设备名称、设备类型、设备位置
    private TextView devicename, devicetype, loc = null;

    // 请求室内地图的实体类
    private final LocationEntity requestEntity = new LocationEntity();

    // 解析过后的设备信息
    private DeviceDetailBean nowdevice = null;

    // 弹窗的标志位
    private boolean haspopwindow = false;

    // 弹出框宽度
    private int width;

    // 弹出框height
    private int height;

    // 查看详情按钮
    private LinearLayout viewDetail;

    // 无数据提示
    private LinearLayout nodataView;

    /**
     * Created in doOnCreate, so the public entry points check it for null and do nothing if they
     * run before then.
     */
    private InnerLocationPresenter presenter;

    /**
     * 构造方法
     *
     */
    public InnerLocationFragment(Activity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Only stores the ids and the ESN; no request is sent here, so getInnerMap or initRequest must
     * be called afterwards to use them.
     */
    public void getbuildfloorfromout(String build, String floors, String esn) {
        startBuildingid = build;
        startFloorid = floors;
        startEsn = esn;

    }

    /**
     * With the ids cleared, getInnerMap returns at once and initRequest sends nothing.
     */
    public void getbuildfloorfromout() {
        startBuildingid = null;
        startFloorid = null;
        startEsn = null;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monitor_device_innerlocation_fragment);

        buildingfloor = (LinearLayout) getViewById(R.id.map_buildingfloor);
        // Raised above the map so the selector is not covered; it stays disabled until
        // setFloorAdapter finds the starting floor.
        buildingfloor.bringToFront();
        buildingfloor.setEnabled(false);
        setOnClickListener(buildingfloor);

        imageview = (MapImageView) getViewById(R.id.innermap);
        container = (RelativeLayout) getViewById(R.id.fragment_container);

        // Needs an arguments bundle; these values replace any ids given earlier through
        // getbuildfloorfromout.
        deviceGroupId = getArguments().getString("deviceGroupId");
        startBuildingid = getArguments().getString(BUILDING);
        startFloorid = getArguments().getString(FLOOR);
        startEsn = getArguments().getString("deviceEsn");

        // 初始化楼宇和楼层的wheel
        initWheel();

        // 设备详情的弹出框
        initPop();

        building = (TextView) getViewById(R.id.map_building_text);
        floor = (TextView) getViewById(R.id.map_floor_text);

        // Looks up the map, the container and the popup again, and also finds the no-data holder.
        initLoc();

        // The popup's size is known only after layout, so width and height stay 0 until the first
        // layout pass; the marker code uses them to centre the popup.
        ViewTreeObserver vto2 = pop_location.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = pop_location.getWidth();
                height = pop_location.getHeight();
            }
        });
        // The presenter is made only after all views exist, because its callbacks write straight
        // into them; initRequest runs last.
        presenter = new InnerLocationPresenter(this);
        presenter.setOnFinishListener(this);
        initRequest();

    }

    /**
     * 获取内部地图
     */
    public void getInnerMap() {
        if (presenter != null) {
            // With no floor id there is nothing to load, so the map stays as it is.
            if (startFloorid == null) {
                return;
            }
            // Labels can only be resolved from ids once both lists have arrived.
            if (buildlist != null && floorlist != null) {
                setWheelText(startBuildingid, startFloorid);
            }
            // A null building id keeps whatever building id the request already holds.
            if (startBuildingid != null) {
                requestEntity.setBuildingId(startBuildingid);
            }
            requestEntity.setFloorId(startFloorid);
            presenter.queryFloorMap();
        }
    }

    /**
     * 请求楼宇信息
     */
    public void initRequest() {
        // Both ids must be present; otherwise no building list is requested and the chain that
        // loads the map never starts.
        if (presenter != null && startBuildingid != null && startFloorid != null) {
            requestEntity.setDeviceGroupId(deviceGroupId);
            requestEntity.setBuildingId(startBuildingid);
            requestEntity.setFloorId(startFloorid);
            presenter.queryBuildingList();
        }
    }

    /**
     * 初始化wheel的方法
     */
    private void initWheel() {
        // currentBuilding and currentFloor are read below before any adapter is set; the wheel
        // listener and the adapter callbacks overwrite them later.
        wheelBuilding = (WheelView) getViewById(R.id.map_building);
        // 设置可以无限滚动
        wheelBuilding.setCyclic(true);
        // 设置滚动监听
        wheelBuilding.addChangingListener(wheelChangeListener);
        // 设置tag
        wheelBuilding.setTag(BUILDING);
        // 获取当前选中项
        currentBuilding = wheelBuilding.getCurrentItem(0);

        wheelFloor = (WheelView) getViewById(R.id.map_floor);
        wheelFloor.setCurrentItem(0);
        // 设置可以无限滚动
        wheelFloor.setCyclic(true);
        // 设置滚动监听
        wheelFloor.addChangingListener(wheelChangeListener);
        // 设置tag
        wheelFloor.setTag(FLOOR);
        // 获取当前选中项
        currentFloor = wheelFloor.getCurrentItem(0);

        // wheel选择取消
        cancel = (TextView) getViewById(R.id.map_cancel);
        // wheel选择确定
        confirm = (TextView) getViewById(R.id.map_confirm);
        pop_wheel = (RelativeLayout) getViewById(R.id.map_switch_floor_pop);
        // The building wheel's click shows its current name as a toast; a click on the floor wheel
        // falls to the default branch in doOnClick.
        setOnClickListener(cancel, confirm, pop_wheel);
        wheelBuilding.setOnClickListener(this);
        wheelFloor.setOnClickListener(this);
    }

    /**
     * 设置当前楼宇和楼层的text
     */
    private void setWheelText(String buildingid, String floorid) {
        // Matches by id. If nothing matches, the label keeps its old text; if several entries
        // match, the last one wins.
        boolean flag;
        flag = buildlist != null && !buildlist.isEmpty() && floorlist != null && !floorlist.isEmpty()
                && building != null && floor != null;

        if (flag) {
            for (BuildingBean buildingbean : buildlist) {
                if (buildingbean.getBuildingId().equals(buildingid)) {
                    building.setText(buildingbean.getBuildingName());
                }
            }
            for (FloorBean floorBean : floorlist) {
                if (floorBean.getFloorId().equals(floorid)) {
                    floor.setText(floorBean.getFloorName());
                }
            }
        }
    }

    // 设备详情的弹出框
    private void initPop() {
        pop_location = (View) getViewById(R.id.location_popup);
        // The popup is 90% of the screen width, for example 1080 px wide gives 972 px.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pop_location.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        linearParams.width = (int) (dm.widthPixels * DOTNINE);
        pop_location.setLayoutParams(linearParams);
        setOnClickListener(pop_location);
        devicename = (TextView) getViewById(R.id.location_popup_devicename);
        devicetype = (TextView) getViewById(R.id.location_popup_devicetype);
        loc = (TextView) getViewById(R.id.location_popup_devicelocation);
        // Gives the popup to the map view, which is handed this popup as its pop view.
        imageview.setPopView(pop_location);
        viewDetail = (LinearLayout) getViewById(R.id.location_popup_viewdetail);
        setOnClickListener(viewDetail);
    }

    /**
     * 添加定位点的方法
     */
    private void addLoc(final List<DeviceDetailBean> devices) {
        // Hides the popup and removes the old markers first, so repeated loads do not stack
        // markers.
        pop_location.setVisibility(View.GONE);
        imageview.clear();
        for (ImageView image : locImageList) {
            container.removeView(image);
        }
        locImageList.clear();
        for (final DeviceDetailBean device : devices) {
            locImage = new ImageView(getActivity());
            locImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 根据设备状态设置定位点图标
            switch (device.getStatus()) {
                case 0:
                    locImage.setImageResource(R.drawable.marker_normal);
                    break;
                case 1:
                    locImage.setImageResource(R.drawable.marker_alarm);
                    break;
                case 2:
                    locImage.setImageResource(R.drawable.marker_broken);
                    break;
                case 3:
                    locImage.setImageResource(R.drawable.marker_offline);
                    break;
                case 4:
                    locImage.setImageResource(R.drawable.marker_unreg);
                    break;
                default:
                    break;
            }

            locImageList.add(locImage);
            final MapLocation location = new MapLocation();
            location.setImageView(locImage);
            // Map coordinates are halved, for example "400" becomes 200.0; a non-numeric string
            // throws NumberFormatException.
            location.setX(Float.parseFloat(device.getIndoorMapPathX()) / TWO);
            location.setY(Float.parseFloat(device.getIndoorMapPathY()) / TWO);
            location.setMac(device.getEsn());
            imageview.addDevLoc(location);
            container.addView(locImage);
            // Centres the popup over the tapped marker and lifts it 75 dp plus half its height.
            // For example, marker x 300, popup width 972 and marker width 40 give a translation X
            // of 300 - 486 + 20 = -166.
            locImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop_location.setVisibility(View.VISIBLE);
                    devicename.setText(device.getDeviceName());
                    devicetype.setText(device.getType());
                    loc.setText(device.getDescription());
                    pop_location.bringToFront();
                    pop_location.setTranslationX(view.getX() - width / TWO + view.getMeasuredWidth() / TWO);
                    pop_location.setTranslationY(view.getY() - height / TWO - DisplayUtil.dp2px(getActivity(), 75));
                    imageview.showLocation(location.getMac());
                    nowdevice = device;
                }
            });
            // Opens the popup at load time only for the device whose ESN equals startEsn.
            showPopWindow(device, location);
        }
        // Raised again after every marker has been added, so markers added later do not draw over
        // the popup.
        if (haspopwindow) {
            pop_location.bringToFront();
        }
        // Forces the map to redraw with the new marker set.
        imageview.invalidate();
    }

    /**
     * Unlike the click handler, this places the popup from the halved map coordinates and has no
     * marker-width term. It also sets nowdevice, so "view detail" opens this device.
     */
    private void showPopWindow(DeviceDetailBean device, MapLocation location) {
        if (StringUtil.isNotEmpty(startEsn)) {
            if (StringUtil.isNotEmpty(location.getMac()) && startEsn.equals(location.getMac())) {
                haspopwindow = true;
                pop_location.setVisibility(View.VISIBLE);
                devicename.setText(device.getDeviceName());
                devicetype.setText(device.getType());
                loc.setText(device.getDescription());
                pop_location.bringToFront();
                pop_location.setTranslationX(location.getX() - width / TWO);
                pop_location.setTranslationY(location.getY() - height / TWO - DisplayUtil.dp2px(getActivity(), 75));
                imageview.showLocation(location.getMac());
                nowdevice = device;
            }
        }
    }

    /**
     * 初始化室内地图中的view
     */
    private void initLoc() {
        imageview = (MapImageView) getViewById(R.id.innermap);

        container = (RelativeLayout) getViewById(R.id.fragment_container);
        pop_location = (View) getViewById(R.id.location_popup);

        nodataView = (LinearLayout) getViewById(R.id.nodata_contain_view);
    }

    @Override
    protected void doOnClick(final View view) {
        // Routes clicks from the wheel buttons, the popup, its detail button, the building wheel
        // and the selector bar.
        switch (view.getId()) {
            case R.id.map_cancel:
                pop_wheel.setVisibility(View.GONE);
                break;
            case R.id.map_confirm:
                confirmSelect();
                break;
            case R.id.location_popup_viewdetail:
                switchDeviceDetail();
                break;
            case R.id.map_building:
                detailToast(currentBuilding);
                break;
            case R.id.map_buildingfloor:
                setPopWheelVisibility();
                break;
            // Tapping the popup closes it and passes null to showLocation.
            case R.id.location_popup:
                pop_location.setVisibility(View.GONE);
                imageview.showLocation(null);
                break;
            default:
                break;
        }
    }

    /**
     * 点击查看详情切换不同的activity
     */
    private void switchDeviceDetail() {
        // Uses the device stored when the popup was last shown; an empty group type opens nothing.
        String deviceGroupType = nowdevice.getDeviceGroupType();
        if (StringUtil.isEmpty(deviceGroupType)) {
            return;
        }
        boolean checkType;
        // Only "AP" and "AR with WLAN" open DeviceDetail; every other group type opens
        // WiredDeviceDetail.
        if (deviceGroupType.equals("AP") || deviceGroupType.equals("AR with WLAN")) {
            checkType = true;
        } else {
            checkType = false;
        }

        Intent intentDeviceDetail;
        if (checkType) {
            intentDeviceDetail = new Intent(getActivity(), DeviceDetail.class);
        } else {
            intentDeviceDetail = new Intent(getActivity(), WiredDeviceDetail.class);
        }

        Bundle bundleDeviceDetail = new Bundle();
        // The chosen screen gets the device under the key "locationDeviceDetail".
        bundleDeviceDetail.putSerializable("locationDeviceDetail", nowdevice);
        intentDeviceDetail.putExtras(bundleDeviceDetail);
        startActivity(intentDeviceDetail);
    }

    /**
     * 设置wheel滚动布局的显隐问题
     * 如果布局显示状态，则设置消失
     * 如果布局消失状态，则设置显示
     */
    private void setPopWheelVisibility() {
        // Toggles the wheel: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
        if (pop_wheel.getVisibility() == View.GONE) {
            pop_wheel.setVisibility(View.VISIBLE);
        } else {
            pop_wheel.setVisibility(View.GONE);
        }
    }

    /**
     * 点击确定的按钮事件
     */
    private void confirmSelect() {
        // Passes null to showLocation before another floor is loaded.
        imageview.showLocation(null);
        // 关闭楼层管理的pop_wheel
        pop_wheel.setVisibility(View.GONE);
        if (building != null && floor != null && presenter != null && floorlist != null && !floorlist.isEmpty()) {
            // currentFloorValue comes from the floor wheel and is reset to 0 when the building
            // changes, so it indexes the current floorlist.
            FloorBean floorBean = floorlist.get(currentFloorValue);
            if (floorBean != null) {
                building.setText(currentBuilding);
                floor.setText(floorBean.getFloorName());
                if (requestEntity != null) {
                    requestEntity.setFloorId(floorBean.getFloorId());
                }
                // Only the floor id is set here; the building id was already written to
                // requestEntity when the building wheel moved.
                presenter.queryFloorMap();
            }
        }
    }

    @Override
    public InnerLocationFragment getFragment() {
        return this;
    }

    @Override
    public LocationEntity getRequestEntity() {
        return requestEntity;
    }

    @Override
    public void setBuildingAdapter(BaseResult<BuildingListBean> result) {
        List<String> buildings = new ArrayList<String>();
        // Only the first data element is read.
        BuildingListBean bean = result.getData().get(0);
        int CurrentWheelindex = 0;
        if (bean != null) {
            buildlist = bean.getBuildingList();
            if (buildlist == null || buildlist.isEmpty()) {
                return;
            }
            for (BuildingBean buildingBean : buildlist) {
                String buildingName = buildingBean.getBuildingName();
                buildings.add(buildingName);
                // The matching building's position becomes the wheel's starting item. For example,
                // a match on the third entry gives size 3 - 1 = 2; with no match the wheel starts
                // at 0.
                if (startBuildingid.equals(buildingBean.getBuildingId())) {
                    if (building != null && presenter != null) {
                        currentBuilding = buildingName;
                        building.setText(currentBuilding);
                        CurrentWheelindex = buildings.size() - 1;
                    }
                }
            }
            wheelBuilding.setAdapter(new WheelAdapter(buildings.toArray(new String[buildings.size()])));
            wheelBuilding.setCurrentItem(CurrentWheelindex);
            // The floor list is requested only after the building wheel has its adapter, which
            // continues the loading chain.
            presenter.queryFloorList();
        }
    }

    @Override
    public void setFloorAdapter(BaseResult<FloorListBean> result) {
        List<String> floors = new ArrayList<String>();
        FloorListBean bean = result.getData().get(0);
        if (bean != null) {
            floorlist = bean.getFloorList();
            if (floorlist == null || floorlist.isEmpty()) {
                return;
            }
            for (FloorBean floorBean : floorlist) {
                floors.add(floorBean.getFloorName());
                if (floor != null) {
                    // The label is filled only while it is empty, so only the first floor load
                    // applies startFloorid and enables the selector; later reloads after a
                    // building change leave it alone.
                    if (StringUtil.isEmpty(floor.getText().toString())) {
                        if (floorBean.getFloorId().equals(startFloorid)) {
                            currentFloor = floorBean.getFloorName();
                            floor.setText(currentFloor);
                            if (buildingfloor != null) {
                                buildingfloor.setEnabled(true);
                            }
                        }
                    }
                }
            }
            // The current item is not set here; the wheel listener has already reset it to 0.
            wheelFloor.setAdapter(new WheelAdapter(floors.toArray(new String[floors.size()])));
        }
    }

    @Override
    public void setFloorMap(BaseResult<FloorBean> result) {
        // Hides the no-data view, since a map has arrived.
        nodataView.setVisibility(View.GONE);
        String floorImg = result.getData().get(0).getFloorImg();

        // The floor image comes as a Base64 string; BitmapFactory returns null if the bytes are
        // not an image.
        byte[] bytes = Base64.decode(floorImg, Base64.DEFAULT);

        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        imageview.setOnce(true);
        imageview.setImageBitmap(bitmap);
        // Devices are requested as page 1 with 10 entries per page.
        requestEntity.setPageIndex(1);
        requestEntity.setPageSize(10);
        if (presenter != null) {
            presenter.queryFloorDeviceList();
        }

    }

    @Override
    public void setFloorDevices(BaseResult<FloorDeviceBean> result) {
        // Markers come from the device list of the first data element only.
        addLoc(result.getData().get(0).getDeviceList());
    }

    /**
     * 在楼层选择布局上方显示提示
     *
     */
    public void detailToast(String msg) {
        // The toast is placed above the building and floor selector.
        PopuToastUtil.topToast(getActivity(), msg, buildingfloor);
    }

    /**
     * Moving the building wheel changes the request's building, empties the floor wheel, asks for
     * new floors and resets the floor index. It also turns off confirm until onFinish reports
     * success. Floor moves only record the new index and name.
     */
    private final OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {

        @Override
        public void onLayChanged(WheelView wheel, int oldValue, int newValue, LinearLayout layout) {
            if (wheel.getId() == R.id.map_building) {
                // Ignores building moves until the first floor load has filled the floor label.
                if (StringUtil.isEmpty(floor.getText().toString())) {
                    return;
                }
                if (confirm != null) {
                    confirm.setEnabled(false);
                }
                currentBuilding = wheel.getCurrentItem(newValue);
                currentBuildingValue = newValue;
                // The wheel position indexes buildlist, because the building wheel's items were
                // built from it in the same order.
                requestEntity.setBuildingId(buildlist.get(currentBuildingValue).getBuildingId());
                wheelFloor.setAdapter(new WheelAdapter(new String[]{""}));
                presenter.queryFloorList();
                currentFloorValue = 0;
                wheelFloor.setCurrentItem(0);
            } else {
                currentFloor = wheel.getCurrentItem(newValue);
                currentFloorValue = newValue;
            }
        }
    };

    /**
     * 异步任务结束后设置确定按钮是否可用
     *
     */
    @Override
    public void onFinish(boolean isFinish) {
        // Confirm is enabled only when the presenter reports the task finished.
        if (isFinish) {
            confirm.setEnabled(true);
        } else {
            confirm.setEnabled(false);
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        // Frees the last decoded floor bitmap's pixels when the fragment is destroyed.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void loadNoView() {
        pop_location.setVisibility(View.GONE);
        imageview.clear();
        for (ImageView image : locImageList) {
            container.removeView(image);
        }
        locImageList.clear();
        getNoDateView();
    }

    /**
     * 获取设备列表无数据的view
     */
    private void getNoDateView() {
        if (nodataView != null) {
            nodataView.setVisibility(View.VISIBLE);
            // The hint layout is inflated only once; later calls just make the holder visible
            // again.
            if (nodataView.getChildCount() == 0) {
                View view = inflater.inflate(R.layout.nodata_background_layout, null);
                TextView noDataText = (TextView) view.findViewById(R.id.base_nodata_background_text);
                noDataText.setText(GetResourcesUtil.getString(R.string.no_map_info));
                LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
                // 设置无数据布局的高度
                DisplayUtil.setHeight(ly, HEIGHT, activity);
                nodataView.addView(view);
            }
        }
    }
}
