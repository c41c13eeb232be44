/*
 * Shows the devices of one group as status-coloured markers on an AMap map and lets the user
 * filter them by status and open a device's detail screen. doOnCreate reads the fragment arguments
 * into the shared ApBean, asks ApStatusPresenter for the GIS list and sets up the map, the popup
 * view and the zoom buttons. getListMap, the IStatView callback that takes a device list, creates
 * one marker per device through setMarker. setMarker files each marker in totalList and in one
 * status list, which doFilterWork later uses to toggle visibility. getListMap then centres the
 * camera, highlighting the requested device when one was named, and starts continuous location
 * updates. The lifecycle hooks forward to the MapView and stop the location client.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Only part of IStatView is used here. setDataList, addDataList, setPieChartData and finishRefresh
 * have empty bodies, and the activity, sort-view and adapter getters return null.
 */
public class OuterLocationFragment extends BaseFragment implements IStatView
{
    private MapView mMapView = null;
    
    private TextView name = null;
    
    private TextView type = null;
    
    private TextView loc = null;
    
    private View infoView = null;
    
    private LinearLayout detail = null;
    
    /**
     * Created once with the fragment and handed to each location client that getListMap creates.
     */
    private final MyLocationListenner myListener = new MyLocationListenner();
    
    private AMap mMap;
    
    /**
     * Stays null until getListMap runs, which is why doOnDestroy checks it before stopping it.
     */
    private AMapLocationClient mLocClient;
    
    /**
     * 地图缩放
     */
    private ZoomControlosView zoomView;
    
    /**
     * Query parameters read through getBean. The group id is set for both argument modes, but the
     * ESN only for mode "2". getListMap matches device ESNs against it.
     */
    private final ApBean bean = new ApBean();
    
    private ApStatusPresenter presenter;
    
    /**
     * The highlight point, marker and device are set together in getListMap when a device's ESN
     * matches bean's. If several devices match, the last one wins.
     */
    private LatLng hlpoint = null;
    
    private Marker hlmarker = null;
    
    private DeviceDetailBean hlDevice = null;
    
    /**
     * Every marker created by setMarker goes here and into exactly one of the five status lists
     * below.
     */
    private final List<Marker> totalList = new ArrayList<Marker>();
    
    private final List<Marker> normalList = new ArrayList<Marker>();
    
    private final List<Marker> brokenList = new ArrayList<Marker>();
    
    private final List<Marker> alarmList = new ArrayList<Marker>();
    
    private final List<Marker> offlineList = new ArrayList<Marker>();
    
    private final List<Marker> unregList = new ArrayList<Marker>();
    
    /**
     * True only for argument mode "2". It enables the ESN highlight and the forwarding of infoView
     * clicks to the host.
     */
    private boolean hasInnerMap = false;
    
    /**
     * Device opened by the "view detail" click. It is assigned only from the highlighted device in
     * getListMap.
     */
    private DeviceDetailBean currentdevice = null;
    
    private static final String KEY = "key";
    
    private static final String DEVICEESN = "deviceEsn";
    
    /**
     * 更新位置的间隔时间
     */
    private static final int TIME = 1000;
    
    /**
     * Built once in doOnCreate. setMarker picks one by the device status, 0 through 4 in
     * declaration order.
     */
    private BitmapDescriptor mnormal = null;
    
    private BitmapDescriptor malarm = null;
    
    private BitmapDescriptor mbroken = null;
    
    private BitmapDescriptor moffline = null;
    
    private BitmapDescriptor munreg = null;
    
    /**
     * 地图zoom级别
     */
    private static final float ZOOM = 12f;
    
    // 初始化方法
    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.monitor_device_outerlocation_fragment);
        // 初始化状态图标
        mnormal = BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
        malarm = BitmapDescriptorFactory.fromResource(R.drawable.marker_alarm);
        mbroken = BitmapDescriptorFactory.fromResource(R.drawable.marker_broken);
        moffline = BitmapDescriptorFactory.fromResource(R.drawable.marker_offline);
        munreg = BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);
        
        presenter = new ApStatusPresenter(this);
        // Mode "1" queries the group only. Mode "2" also stores the ESN to highlight. Any other
        // value fills nothing and sends no query.
        String string = getArguments().getString(KEY);
        if (string.equals("1"))
        {
            bean.setDeviceGroupId(getArguments().getString("deviceGroupId"));
            // The group id is stored before the query so the presenter can read it through
            // getBean.
            presenter.queryGisList();
        }
        else if (string.equals("2"))
        {
            // The ESN must be in bean before results arrive so that getListMap can find the device
            // to highlight.
            bean.setEsn(getArguments().getString(DEVICEESN));
            bean.setDeviceGroupId(getArguments().getString("deviceGroupId"));
            presenter.queryGisList();
            hasInnerMap = true;
        }
        
        // Inflated with no parent. The three text fields and the detail row are looked up from
        // this view.
        infoView = getActivity().getLayoutInflater().inflate(R.layout.location_popup, null);
        name = (TextView)infoView.findViewById(R.id.location_popup_devicename);
        type = (TextView)infoView.findViewById(R.id.location_popup_devicetype);
        loc = (TextView)infoView.findViewById(R.id.location_popup_devicelocation);
        detail = (LinearLayout)infoView.findViewById(R.id.location_popup_viewdetail);
        
        // 设置点击事件一：有室内地图时通知宿主Activity
        infoView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (hasInnerMap)
                {
                    // The cast needs the host activity to implement OnSelectedListener, or it
                    // throws ClassCastException.
                    OnSelectedListener ontap = (OnSelectedListener)getActivity();
                    ontap.onSelected(0);
                }
            }
        });
        
        // 设置点击事件二:设置查看详情监听
        detail.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // "AP" and "AR with WLAN" open DeviceDetail, and any other non-empty type opens
                // WiredDeviceDetail. An empty type opens nothing.
                String deviceGroupType = currentdevice.getDeviceGroupType();
                if (!StringUtil.isEmpty(deviceGroupType))
                {
                    Intent intentDeviceDetail;
                    if (deviceGroupType.equals("AP")
                        || deviceGroupType.equals("AR with WLAN"))
                    {
                        intentDeviceDetail = new Intent(getActivity(), DeviceDetail.class);
                    }
                    else
                    {
                        intentDeviceDetail = new Intent(getActivity(), WiredDeviceDetail.class);
                    }
                    Bundle bundleDeviceDetail = new Bundle();
                    // The whole device is passed as a Serializable under "locationDeviceDetail".
                    bundleDeviceDetail.putSerializable("locationDeviceDetail", currentdevice);
                    intentDeviceDetail.putExtras(bundleDeviceDetail);
                    startActivity(intentDeviceDetail);
                }
            }
        });
        
        mMapView = (MapView)getViewById(R.id.bmapView);
        // The MapView gets onCreate before getMap is used. Its later lifecycle calls are forwarded
        // in doOnResume, doOnPause and doOnDestroy.
        mMapView.onCreate(savedInstanceState);
        mMapView.setVisibility(View.VISIBLE);
        mMap = mMapView.getMap();
        // 设置地图控件
        UiSettings setting = mMap.getUiSettings();
        // The built-in zoom and my-location buttons are turned off, because ZoomControlosView
        // supplies the zoom buttons.
        if (setting != null)
        {
            // 设置缩放按钮
            setting.setZoomControlsEnabled(false);
            // 设置地图回到我的地位置按钮
            setting.setMyLocationButtonEnabled(false);
            // 设置地图不可旋转
            setting.setRotateGesturesEnabled(false);
        }
        // 开启定位图层
        mMap.setMyLocationEnabled(true);
        // 设置地图缩放级别
        mMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM));
        // 加载缩放控件
        zoomView = (ZoomControlosView)getViewById(R.id.map_zoom);
        // Binds the zoom buttons to this map, so it must follow mMapView.onCreate.
        zoomView.setMapView(mMapView);
    }
    
    /**
     * Hides every marker and then shows the lists whose flag is true. Each marker sits in exactly
     * one status list, so the visible set is exactly the union of the chosen statuses. For
     * example, broken=true and all else false leaves only status-2 markers shown.
     */
    public void doFilterWork(final boolean broken, final boolean alarm, final boolean offline,
        final boolean normal, final boolean unreg)
    {
        Iterator<Marker> iterator = totalList.iterator();
        while (iterator.hasNext())
        {
            Marker marker = iterator.next();
            marker.setVisible(false);
        }
        if (broken)
        {
            iterator = brokenList.iterator();
            while (iterator.hasNext())
            {
                Marker marker = iterator.next();
                marker.setVisible(true);
            }
        }
        if (normal)
        {
            iterator = normalList.iterator();
            while (iterator.hasNext())
            {
                Marker marker = iterator.next();
                marker.setVisible(true);
            }
        }
        if (alarm)
        {
            iterator = alarmList.iterator();
            while (iterator.hasNext())
            {
                Marker marker = iterator.next();
                marker.setVisible(true);
            }
        }
        if (offline)
        {
            iterator = offlineList.iterator();
            while (iterator.hasNext())
            {
                Marker marker = iterator.next();
                marker.setVisible(true);
            }
        }
        if (unreg)
        {
            iterator = unregList.iterator();
            while (iterator.hasNext())
            {
                Marker marker = iterator.next();
                marker.setVisible(true);
            }
        }
    }
    
    /**
     * Sends onSelected(0) to the host activity unconditionally, unlike the infoView click, which
     * also needs hasInnerMap.
     */
    public void hideInfowindow()
    {
        OnSelectedListener onselect = (OnSelectedListener)getActivity();
        onselect.onSelected(0);
    }
    
    @Override
    public void doOnDestroy()
    {
        if (mLocClient != null)
        {
            mLocClient.stopLocation();
            mLocClient.onDestroy();
        }
        // 关闭定位图层
        if (mMap != null)
        {
            mMap.setMyLocationEnabled(false);
        }
        // The map view is destroyed last, after location is stopped and the location layer is
        // disabled.
        mMapView.onDestroy();
    }
    
    @Override
    protected void doOnResume()
    {
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
    }
    
    @Override
    protected void doOnPause()
    {
        // Hidden before onPause; doOnResume makes it visible again before onResume.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onPause();
    }
    
    @Override
    public ApBean getBean()
    {
        return bean;
    }
    
    @Override
    public void setDataList(BaseResult<DeviceDetailBean> result)
    {
    }
    
    @Override
    public void addDataList(BaseResult<DeviceDetailBean> result)
    {
    }
    
    @Override
    public BaseFragment getFragment()
    {
        return this;
    }
    
    @Override
    public void setPieChartData(BaseResult<ApBean> totalResult)
    {
        
    }
    
    @Override
    public void finishRefresh()
    {
        
    }
    
    /**
     * Status 0 to 4 chooses the icon and the list: normal, alarm, broken, offline, unregistered.
     * Any other status adds no marker and returns null.
     */
    private Marker setMarker(DeviceDetailBean databean, LatLng point)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("preDeviceDetail", databean);
        MarkerOptions overlayoption;
        Marker marker = null;
        int statusInt = databean.getStatus();
        switch (statusInt)
        {
            case 0:
                overlayoption = new MarkerOptions().position(point).icon(mnormal);
                marker = mMap.addMarker(overlayoption);
                normalList.add(marker);
                totalList.add(marker);
                break;
            case 1:
                overlayoption = new MarkerOptions().position(point).icon(malarm);
                marker = mMap.addMarker(overlayoption);
                alarmList.add(marker);
                totalList.add(marker);
                break;
            case 2:
                overlayoption = new MarkerOptions().position(point).icon(mbroken);
                marker = mMap.addMarker(overlayoption);
                brokenList.add(marker);
                totalList.add(marker);
                break;
            case 3:
                overlayoption = new MarkerOptions().position(point).icon(moffline);
                marker = mMap.addMarker(overlayoption);
                offlineList.add(marker);
                totalList.add(marker);
                break;
            case 4:
                overlayoption = new MarkerOptions().position(point).icon(munreg);
                marker = mMap.addMarker(overlayoption);
                unregList.add(marker);
                totalList.add(marker);
                break;
            default:
                break;
        }
        return marker;
    }
    
    /**
     * Continuous high-accuracy fixes every TIME (1000) ms, with network positioning allowed ahead
     * of GPS, a 30000 ms HTTP timeout and reverse-geocoded addresses.
     */
    private AMapLocationClientOption getDefaultOption()
    {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置不优先使用gps
        mOption.setGpsFirst(false);
        // 设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        // 设置定位间隔
        mOption.setInterval(TIME);
        // 设置返回逆地理地址信息
        mOption.setNeedAddress(true);
        // 设置为连续定位
        mOption.setOnceLocation(false);
        return mOption;
    }
    
    @Override
    public void getListMap(BaseResult<DeviceDetailBean> result)
    {
        // Each device gets a marker at its GIS latitude and longitude. The highlight is decided
        // per device in the same pass.
        for (int i = 0; i < result.getData().size(); i++)
        {
            DeviceDetailBean databean = result.getData().get(i);
            LatLng point = new LatLng(databean.getGisLat(), databean.getGisLon());
            Marker currentmarker = setMarker(databean, point);
            boolean ishlpoint = hasInnerMap && databean.getEsn().equals(bean.getEsn());
            if (ishlpoint)
            {
                hlpoint = point;
                hlmarker = currentmarker;
                hlDevice = databean;
                currentdevice = hlDevice;
            }
        }
        // The highlighted device is preferred; otherwise the first marker in totalList is used.
        // totalList and hlpoint are not reset here, so repeated calls keep earlier results in
        // play.
        if (hlpoint != null)
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(hlpoint));
            mMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM));
        }
        else if (!totalList.isEmpty())
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(totalList.get(0).getPosition()));
            mMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM));
        }
        // Transparent stroke and fill plus showMyLocation(false) keep the user's own position from
        // being drawn.
        MyLocationStyle myLocation = new MyLocationStyle();
        myLocation.strokeColor(Color.TRANSPARENT);
        myLocation.radiusFillColor(Color.TRANSPARENT);
        myLocation.showMyLocation(false);
        mMap.setMyLocationStyle(myLocation);
        mLocClient = new AMapLocationClient(getBaseContext());
        mLocClient.setLocationOption(getDefaultOption());
        mLocClient.setLocationListener(myListener);
        mLocClient.startLocation();
        // Marker taps are handled by the listener registered in doOnBaiduMapMarkerClick.
        doOnBaiduMapMarkerClick();
        boolean showinfowindow = (hlmarker != null && hlpoint != null);
        if (showinfowindow)
        {
        }
    }
    
    private void doOnBaiduMapMarkerClick()
    {
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener()
        {
            
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                // Returning true marks the tap as consumed, so the map does not run its default
                // marker-click behaviour.
                return true;
            }
        });
    }
    
    /**
     * 地图定位监听
     */
    public class MyLocationListenner implements AMapLocationListener
    {
        
        @Override
        public void onLocationChanged(AMapLocation location)
        {
            // Returns early when no fix arrived or the map view is gone.
            if ((location == null) || (mMapView == null))
            {
                return;
            }
        }
    }
    
    /**
     * Like the other getters below, this returns null.
     */
    @Override
    public BaseActivity getHomeActivity()
    {
        return null;
    }
    
    @Override
    public TextView getSortTextView()
    {
        return null;
    }
    
    @Override
    public ImageView getSortImageView()
    {
        return null;
    }
    
    @Override
    public ApAdapter getApAdapter()
    {
        return null;
    }
    
    @Override
    public GroupHomeAdapter getGroupAdapter()
    {
        return null;
    }
    
}
