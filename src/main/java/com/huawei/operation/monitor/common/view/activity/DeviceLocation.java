/*
 * Shows where one device sits, on an indoor floor map or an outdoor map, and lets the user filter
 * the devices shown on the outdoor map. doOnCreate reads the building, floor and device IDs from
 * the launching intent. Only after that does it build both map fragments, so their arguments carry
 * those values. It then adds both fragments to one frame, with the outdoor map visible. The switch
 * button flips `mode` and swaps which fragment is shown. The filter popup turns five checkboxes
 * into the shared `status` array and passes the choice to the outdoor fragment when that fragment
 * is an OuterLocationFragment.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.MessageDialog;
import com.huawei.campus.mobile.common.util.SharedPreferencesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.fragment.InnerLocationFragment;
import com.huawei.operation.monitor.common.view.fragment.OnSaveMarkerListener;
import com.huawei.operation.monitor.common.view.fragment.OnSelectedListener;
import com.huawei.operation.monitor.common.view.fragment.OuterLocationFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * 设备定位Activity
 */
public class DeviceLocation extends BaseActivity implements PopupWindow.OnDismissListener, OnSelectedListener, OnSaveMarkerListener
{
    /**
     * Zoom level used when onMapReady moves the Google map camera to its marker.
     */
    private static final float ZOOMSIZE = 15;

    /**
     * Null when the intent has no building extra; the switch button then shows a dialog instead of
     * opening the indoor map.
     */
    private String building;

    private String floor;

    private String deviceMac;

    private String deviceEsn;

    private TextView filter;

    private TextView cancelOnPopWindow;

    private TextView confirmOnPopWindow;

    /**
     * Reassigned before each use, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction transaction;

    private CheckBox abnormalCheck;

    private CheckBox suggestCheck;

    private CheckBox offlineCheck;

    private CheckBox normalCheck;
    
    private CheckBox unregCheck;

    private View emptyView;

    private PopupWindow filterPopWindow;

    private TextView changeMode;

    private View filterPopView;

    /**
     * Typed as Fragment because it holds either a SupportMapFragment or an OuterLocationFragment,
     * depending on initOutlocation.
     */
    private Fragment outerLocationFragment;

    private InnerLocationFragment innerLocationFragment;

    /**
     * Same instance as outerLocationFragment when that is an OuterLocationFragment; stays null
     * when the Google SupportMapFragment is used, so filter forwarding and info-window hiding are
     * skipped.
     */
    private OuterLocationFragment autoNaviOutFragment;

    /**
     * Filter state indexed 0 normal, 1 suggestion, 2 abnormal, 3 offline, 4 unregistered; an entry
     * is -1 when that type is filtered out. It starts as all zeros, so no entry is -1 and every
     * box shows as checked at first.
     */
    private int[] status = new int[5];

    private static final int DEFAULT = -1;

    private static final java.lang.String DEVICEESN = "deviceEsn";

    private static final int FIVE = 5;
    
    /**
     * 1 while the outdoor map is shown (the initial state from doOnCreate), 0 while the indoor map
     * is shown.
     */
    private int mode = 1;

    private static final int ONE = 1;

    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final int FOUR = 4;

    private static final int ZERO = 0;
    
    private String deviceGroupId;
    
    private static final String FLOOR = "floor";
    
    private static final String BUILDING = "building";
    
    /**
     * Working array for checkBoxStatus. After the first confirmed filter, `status` refers to this
     * same array object, so the two fields share state.
     */
    private int[] statuscancal = { 0, 1, 2, 3, 4 };

    private View line;
    
    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        // The intent extras are read before the fragments are built, since initInnerlocation and
        // initOutlocation copy these fields into fragment arguments.
        setContentView(R.layout.monitor_device_location_activity);
        getDetailBundle();
        // 悬浮的提示条

        LinearLayout tools = (LinearLayout) getViewById(R.id.monitor_innerouter_tools);
        // Raised so the switch and filter controls draw above the map fragments that share the
        // layout.
        tools.bringToFront();
        transaction = getSupportFragmentManager().beginTransaction();

        changeMode = (TextView) getViewById(R.id.map_innerouter_switch);
        filter = (TextView) getViewById(R.id.map_ap_filter);
        line = (View)getViewById(R.id.map_innerouter_line);
        setOnClickListener(new View[] {changeMode, filter });
        initSwitchView();
        initFilterPop();

        initInnerlocation();
        initOutlocation();
        if (innerLocationFragment != null)
        {
            // Both fragments go into the same frame; the indoor one is added hidden so that later
            // switches only toggle visibility.
            transaction.add(R.id.monitor_device_location_frame, innerLocationFragment);
            transaction.hide(innerLocationFragment);
        }
        if (outerLocationFragment != null)
        {
            transaction.add(R.id.monitor_device_location_frame, outerLocationFragment);
            transaction.show(outerLocationFragment);
        }
        transaction.commit();
        ImageView back = (ImageView) getViewById(R.id.monitor_layout_imageViewBack);
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack});
        back.bringToFront();
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen()
    {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    @Override
    protected void doOnClick(View view)
    {
        switch (view.getId())
        {
            // The popup's cancel and confirm buttons reach this method too, because initFilterPop
            // registers the activity as their click listener.
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            case R.id.map_innerouter_switch:
                // The indoor map needs both a building and a floor from the intent; without either
                // one the view stays on the outdoor map and a tip dialog explains why.
                if (building == null || floor == null)
                {
                    showMessageDialog(GetResourcesUtil.getString(R.string.tips), GetResourcesUtil.getString(R.string.baidu_map_dialog),
                            1);
                }
                else
                {
                    changeInOuterMap();
                }
                break;
            case R.id.cancel:
                filterPopWindow.dismiss();
                break;
            case R.id.confirm:
                confirmFilter();

                break;
            case R.id.map_ap_filter:
                showFilterView();
                break;
            // Covers the popup's empty area, which is registered as a click target in
            // initFilterPop, so tapping it closes the popup.
            default:
                if (filterPopWindow != null)
                {
                    this.filterPopWindow.dismiss();
                }
                break;
        }
    }

    private void showFilterView()
    {
        // Checkbox states are re-synced from `status` below each time the popup opens. Changes
        // left behind by a cancelled popup are therefore discarded. For example, if offline was
        // unchecked and then cancelled, status[3] is still 3, so the box shows checked again.
        this.filterPopWindow.showAsDropDown(filter);
        this.filter.setCompoundDrawablesWithIntrinsicBounds(null, GetResourcesUtil.getDrawable(R.drawable.filter_select), null, null);
        this.filter.setTextColor(GetResourcesUtil.getColor(R.color.select));
        if (autoNaviOutFragment != null)
        {
            autoNaviOutFragment.hideInfowindow();
        }
        this.changeMode.setClickable(true);
        this.filter.setClickable(true);
        if (status[TWO] == DEFAULT)
        {
            abnormalCheck.setChecked(false);
        }
        else
        {
            abnormalCheck.setChecked(true);
        }

        if (status[ONE] == DEFAULT)
        {
            suggestCheck.setChecked(false);
        }
        else
        {
            suggestCheck.setChecked(true);
        }

        if (status[THREE] == DEFAULT)
        {
            offlineCheck.setChecked(false);
        }
        else
        {
            offlineCheck.setChecked(true);
        }

        if (status[ZERO] == DEFAULT)
        {
            normalCheck.setChecked(false);
        }
        else
        {
            normalCheck.setChecked(true);
        }
        
        if (status[FOUR] == DEFAULT)
        {
            unregCheck.setChecked(false);
        }
        else
        {
            unregCheck.setChecked(true);
        }
    }

    /**
     * At least one type must stay selected; otherwise a dialog appears and the popup stays open
     * with the current choices.
     */
    private void confirmFilter()
    {

        boolean noselect;
        noselect = !abnormalCheck.isChecked() && !suggestCheck.isChecked() && !offlineCheck.isChecked() && !normalCheck.isChecked()&& !unregCheck.isChecked();
        if (!noselect)
        {
            // `status` is updated before the outdoor fragment is told, so the next popup opening
            // reflects what was applied.
            statuscancal = checkBoxStatus();

            if (autoNaviOutFragment != null)
            {
                autoNaviOutFragment.doFilterWork(abnormalCheck.isChecked(), suggestCheck.isChecked(), offlineCheck.isChecked(),
                normalCheck.isChecked(),unregCheck.isChecked());
            }
            this.filterPopWindow.dismiss();
        }
        else
        {
            MessageDialog diaglog = new MessageDialog(this, GetResourcesUtil.getString(R.string.tips),
                GetResourcesUtil.getString(R.string.selectoneatleast), 1);
            diaglog.show();
        }
    }

    /**
     * Toggles between the two map fragments in one faded transaction. Mode 1 (outdoor showing)
     * switches to indoor and hides the filter button and divider. Mode 0 switches back and shows
     * the filter again. In both branches the button label and icon change to name the map not
     * currently shown.
     */
    private void changeInOuterMap()
    {
        transaction = getSupportFragmentManager().beginTransaction();
        // Animations must be set before the add/show/hide calls they should apply to.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (this.mode == ONE)
        {
            if (innerLocationFragment == null)
            {
                innerLocationFragment = new InnerLocationFragment(this);
                transaction.add(R.id.monitor_device_location_frame, innerLocationFragment);
            }
            else
            {
                if (outerLocationFragment != null)
                {
                    transaction.hide(outerLocationFragment);
                }
                // The indoor fragment is asked to load its map each time it is shown.
                innerLocationFragment.getInnerMap();
                filter.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                transaction.show(innerLocationFragment);

            }
            this.changeMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.outerlocation_select, 0, 0);
            this.changeMode.setText(getResources().getString(R.string.device_outer_location));
            this.mode = 0;
        }
        else
        {
            if (outerLocationFragment == null)
            {
                initOutlocation();
                if (outerLocationFragment != null)
                    transaction.add(R.id.monitor_device_location_frame, outerLocationFragment);
                else
                    return;
            }
            else
            {
                if (innerLocationFragment != null)
                {
                    transaction.hide(innerLocationFragment);
                }
                filter.setVisibility(View.VISIBLE);
                transaction.show(outerLocationFragment);

            }
            this.changeMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);

            this.changeMode.setText(getResources().getString(R.string.device_inner_location));
            this.mode = 1;
        }
        // Shared tail for both directions: the filter button is reset to its unselected look,
        // since any open filter state belongs to the previous view.
        this.changeMode.setTextColor(getResources().getColor(R.color.select));
        this.changeMode.setClickable(true);
        filter.setClickable(true);
        filter.setCompoundDrawablesWithIntrinsicBounds(null, GetResourcesUtil.getDrawable(R.drawable.filter), null, null);
        filter.setTextColor(GetResourcesUtil.getColor(R.color.gray));
        transaction.commit();
    }

    /**
     * Matches the initial outdoor view set up in doOnCreate: the button offers the indoor map.
     */
    private void initSwitchView()
    {
        this.changeMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
        this.changeMode.setText(getResources().getString(R.string.device_inner_location));
        this.changeMode.setTextColor(getResources().getColor(R.color.select));
        this.changeMode.setClickable(true);
        filter.setClickable(true);

    }

    /**
     * Picks the outdoor map from the stored "map_key" setting, where 0 means the Google option.
     * The Google SupportMapFragment is used only when that option is set and Play Services are
     * available. Otherwise an OuterLocationFragment gets the device ESN and group ID as arguments,
     * and autoNaviOutFragment is set to it.
     */
    private void initOutlocation()
    {
        String googleMap = getString(R.string.user_setting_map_google);
        String autoNavi = getString(R.string.user_setting_map_baidu);
        int mapTypeInt = SharedPreferencesUtil.getInstance(getApplicationContext()).getInt("map_key", 0);
        String mapType;
        if (mapTypeInt == 0)
        {
            mapType = googleMap;
        }
        else
        {
            mapType = autoNavi;
        }

        if (StringUtil.assertEqual(mapType, googleMap))
        {
            boolean isOk = checkGooglePlay();
            if (isOk)
            {
                outerLocationFragment = SupportMapFragment.newInstance();

            }
            else
            {
                outerLocationFragment = new OuterLocationFragment();
                autoNaviOutFragment = (OuterLocationFragment) outerLocationFragment;
                Bundle bundle2 = new Bundle();
                bundle2.putString("key", "2");
                bundle2.putString(DEVICEESN, deviceEsn);
                bundle2.putString("deviceGroupId", deviceGroupId);
                outerLocationFragment.setArguments(bundle2);
            }
        }
        else
        {
            outerLocationFragment = new OuterLocationFragment();
            autoNaviOutFragment = (OuterLocationFragment) outerLocationFragment;
            Bundle bundle2 = new Bundle();
            bundle2.putString("key", "2");
            bundle2.putString(DEVICEESN, deviceEsn);
            bundle2.putString("deviceGroupId", deviceGroupId);
            outerLocationFragment.setArguments(bundle2);
        }
    }

    /**
     * Passes the intent values on as arguments; building and floor may be null here, which is why
     * the switch button checks them.
     */
    private void initInnerlocation()
    {
        innerLocationFragment = new InnerLocationFragment(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString(BUILDING, building);
        bundle1.putString(FLOOR, floor);
        bundle1.putString(DEVICEESN, deviceEsn);
        bundle1.putString("deviceMac", deviceMac);
        bundle1.putString("deviceGroupId", deviceGroupId);
        innerLocationFragment.setArguments(bundle1);
    }

    /**
     * The intent keys differ from the argument keys used later ("devicemac" and "DeviceSn" are
     * read, then "deviceMac" and "deviceEsn" are written); each missing extra leaves its field
     * null.
     */
    private void getDetailBundle()
    {
        Intent in = getIntent();
        building = in.getStringExtra(BUILDING);
        floor = in.getStringExtra(FLOOR);
        deviceMac = in.getStringExtra("devicemac");
        deviceEsn = in.getStringExtra("DeviceSn");
        deviceGroupId = in.getStringExtra("deviceGroupId");
    }

    /**
     * Builds the popup once and reuses it for every opening. The confirm, cancel and empty-area
     * views route clicks back through doOnClick.
     */
    private void initFilterPop()
    {
        filterPopView = LayoutInflater.from(this).inflate(R.layout.monitor_filter_popup, null);
        confirmOnPopWindow = (TextView) filterPopView.findViewById(R.id.confirm);
        confirmOnPopWindow.setOnClickListener(this);
        cancelOnPopWindow = (TextView) filterPopView.findViewById(R.id.cancel);
        cancelOnPopWindow.setOnClickListener(this);
        this.emptyView = filterPopView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);

        // The popup is focusable and outside-touchable with a background drawable set, so a touch
        // outside it dismisses it and triggers onDismiss.
        filterPopWindow = new PopupWindow(filterPopView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        filterPopWindow.setFocusable(true);
        filterPopWindow.setOutsideTouchable(true);
        filterPopWindow.setBackgroundDrawable(GetResourcesUtil.getDrawable(R.drawable.empty));
        filterPopWindow.setOnDismissListener(this);
        abnormalCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox1);
        abnormalCheck.setText(GetResourcesUtil.getString(R.string.monitor_abnormalap));
        // All five boxes start checked, which agrees with `status` starting as all zeros.
        abnormalCheck.setChecked(true);
        suggestCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox2);
        suggestCheck.setText(GetResourcesUtil.getString(R.string.monitor_suggestionap));
        suggestCheck.setChecked(true);
        offlineCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox3);
        offlineCheck.setVisibility(View.VISIBLE);
        offlineCheck.setText(GetResourcesUtil.getString(R.string.monitor_offlineap));
        offlineCheck.setChecked(true);

        normalCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox4);
        normalCheck.setVisibility(View.VISIBLE);
        normalCheck.setText(GetResourcesUtil.getString(R.string.monitor_normalap));
        normalCheck.setChecked(true);
        
        unregCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox5);
        unregCheck.setVisibility(View.VISIBLE);
        unregCheck.setText(GetResourcesUtil.getString(R.string.monitor_unregap));
        unregCheck.setChecked(true);
    }

    @Override
    protected void doOnResume()
    {
        
        // Only the Google map path needs this; getMap may return null before the map is ready, and
        // onMapReady ignores a null map.
        if (outerLocationFragment instanceof SupportMapFragment)
        {
            onMapReady(((SupportMapFragment) outerLocationFragment).getMap());
        }
    }


    /**
     * Returns true only when Play Services report SUCCESS. Any other result shows a toast for that
     * case and returns false, so initOutlocation falls back to OuterLocationFragment.
     */
    private boolean checkGooglePlay()
    {
        int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        switch (check)
        {
            case ConnectionResult.SUCCESS:
                return true;
            case ConnectionResult.SERVICE_INVALID:
                Toast.makeText(this, R.string.common_google_play_services_invalid_text, Toast.LENGTH_LONG).show();
                break;
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(this, R.string.common_google_play_services_install_text_phone, Toast.LENGTH_LONG).show();
                break;
            case ConnectionResult.SERVICE_DISABLED:
                Toast.makeText(this, R.string.common_google_play_services_enable_text, Toast.LENGTH_LONG).show();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(this, R.string.common_google_play_services_update_text, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(this, R.string.common_google_play_services_notification_ticker, Toast.LENGTH_LONG).show();
                break;
        }
        return false;
    }

    /**
     * Places a marker at a fixed coordinate, turns on the my-location layer without its button,
     * and animates the camera there at ZOOMSIZE. Each marker's info window uses the inflated
     * location popup layout.
     */
    public void onMapReady(GoogleMap map)
    {
        if (map != null)
        {
            LatLng latLng = new LatLng(31.97831858862514, 118.76705177128315);
            BitmapDescriptor desc = BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
            map.addMarker(new MarkerOptions().position(latLng).icon(desc));
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setMyLocationEnabled(true);

            View info = getLayoutInflater().inflate(R.layout.location_popup, null);
            map.setInfoWindowAdapter(new CustomInfoWindowAdapter(info));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOMSIZE));

        }

    }

    /**
     * Because getInfoWindow returns a non-null view, the Maps API uses it as the whole info window
     * and does not consult getInfoContents. The same view instance is returned for every marker.
     */
    private static class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
    {
        private final View mWindow;

        public CustomInfoWindowAdapter(View window)
        {
            this.mWindow = window;
        }

        @Override
        public View getInfoWindow(Marker marker)
        {
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker)
        {
            return null;
        }
    }

    /**
     * Runs however the popup closes, whether by confirm, cancel, the empty area or an outside
     * touch, so the filter button always returns to its gray unselected look.
     */
    @Override
    public void onDismiss()
    {
        this.filter.setCompoundDrawablesWithIntrinsicBounds(null, GetResourcesUtil.getDrawable(R.drawable.filter), null, null);
        this.filter.setTextColor(GetResourcesUtil.getColor(R.color.gray));
    }

    @Override
    public void onSelected(int mode)
    {

        if (mode == ZERO)
        {

            changeMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
            changeMode.setTextColor(getResources().getColor(R.color.select));
            changeMode.setClickable(true);
            filter.setClickable(true);

        }
        else if (ONE == mode)
        {

            changeMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.innerlocation_select, 0, 0);
            changeMode.setText(getResources().getString(R.string.device_inner_location));
            changeMode.setTextColor(getResources().getColor(R.color.select));
            changeMode.setClickable(true);
            filter.setClickable(true);
        }

    }

    /**
     * Writes each box's index into the array when it is checked, or -1 when it is not. For
     * example, with only normal and offline checked the result is {0, -1, -1, 3, -1}. The array is
     * then stored in `status` as well as returned.
     */
    private int[] checkBoxStatus()
    {
        int[] statusArray = statuscancal;
        if (abnormalCheck.isChecked())
        {
            statusArray[TWO] = TWO;
            abnormalCheck.setChecked(true);
        }
        else
        {
            if (!abnormalCheck.isChecked())
            {
                statusArray[TWO] = DEFAULT;
                abnormalCheck.setChecked(false);
            }
        }

        if (suggestCheck.isChecked())
        {
            statusArray[ONE] = ONE;
            suggestCheck.setChecked(true);
        }
        else
        {
            if (!suggestCheck.isChecked())
            {
                statusArray[ONE] = DEFAULT;
                suggestCheck.setChecked(false);
            }
        }

        if (offlineCheck.isChecked())
        {
            statusArray[THREE] = THREE;
            offlineCheck.setChecked(true);
        }
        else
        {
            if (!offlineCheck.isChecked())
            {
                statusArray[THREE] = DEFAULT;
                offlineCheck.setChecked(false);
            }
        }

        if (normalCheck.isChecked())
        {
            statusArray[ZERO] = ZERO;
            normalCheck.setChecked(true);
        }
        else
        {
            if (!normalCheck.isChecked())
            {
                statusArray[ZERO] = DEFAULT;
                normalCheck.setChecked(false);
            }
        }
        
        if (unregCheck.isChecked())
        {
            statusArray[FOUR] = FOUR;
            unregCheck.setChecked(true);
        }
        else
        {
            if (!unregCheck.isChecked())
            {
                statusArray[FOUR] = DEFAULT;
                unregCheck.setChecked(false);
            }
        }
        status = statusArray;
        return statusArray;
    }

    @Override
    public void onSavedMarker(Bundle bundle)
    {
        DeviceDetailBean databean = (DeviceDetailBean) bundle.getSerializable("preDeviceDetail");
        innerLocationFragment.getbuildfloorfromout(
        		databean.getBuilding(),
        		databean.getFloor(),
        		databean.getEsn());
    }
    
    @Override
    public void onClearmarker()
    {
        innerLocationFragment.getbuildfloorfromout();
    }

}
