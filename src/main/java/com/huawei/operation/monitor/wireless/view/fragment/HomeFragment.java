/*
 * Shows a map of the current device group inside a frame, with a popup of five checkboxes that
 * filters what the map shows. doOnCreate sets the layout, wires the filter button, builds the
 * popup and reads the group id. It then picks the map fragment from the saved "map_type"
 * preference and adds it in one fragment transaction. Popup clicks go through doOnClick: the
 * filter button opens the popup, confirm applies the filter, and any other click dismisses it.
 * onDismiss undoes the highlight that showFilterView puts on the filter button.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.SupportMapFragment;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.MessageDialog;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.view.fragment.OnSelectedListener;
import com.huawei.operation.monitor.common.view.fragment.OuterLocationFragment;

/**
 * 地图
 * HomeFragment
 *
 */
@SuppressLint("HandlerLeak")
public class HomeFragment extends BaseFragment implements PopupWindow.OnDismissListener, OnSelectedListener {

    /** 地图Fragment的参数 */
    private final Bundle bundle = new Bundle();

    /**
     * Group id read from BaseApplication in doOnCreate and copied into the map fragment's
     * arguments.
     */
    private String deviceGroupId;

    /** 地理位置 */
    private Fragment outerLocationFragment;

    /** 百度地理位置 */
    private OuterLocationFragment baiduOutFragment;

    /**
     * Filter button that anchors the popup; its icon and text color show whether the popup is
     * open.
     */
    private TextView filter;

    /**
     * Transaction begun and committed once in doOnCreate to place the map fragment.
     */
    private FragmentTransaction transaction;

    private PopupWindow filterPopWindow;

    private View filterPopView;

    private View emptyView;

    /**
     * Five status checkboxes inflated from the popup layout; confirmFilter reads all of them
     * together.
     */
    private CheckBox abnormalCheck;

    private CheckBox offlineCheck;

    private CheckBox suggestCheck;

    private CheckBox normalCheck;

    private CheckBox unregCheck;

    private TextView confirmOnPopWindow;

    private TextView cancelOnPopWindow;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // 设置视图
        setContentView(R.layout.monitor_device_location_fragment);

        filter = (TextView) getViewById(R.id.map_ap_outer_filter);
        setOnClickListener(filter);

        initFilterPop();

        // Must run before initOutlocation, because that method copies deviceGroupId into the
        // fragment's argument bundle.
        deviceGroupId = BaseApplication.getInstance().getDeviceGroupId();
        transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // 外网模式显示的地图
        initOutlocation();
        // The fragment stays null when Google maps is chosen but Play services is unavailable; in
        // that case the transaction is committed with nothing added.
        if (outerLocationFragment != null) {
            transaction.add(R.id.monitor_device_location_frame, outerLocationFragment);
        }

        transaction.commit();
    }

    @Override
    protected void doInitScreen() {
        //初始化重试
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    /** 菜单点击响应事件 */
    @Override
    protected void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.map_ap_outer_filter:
                showFilterView();
                break;
            case R.id.confirm:
                confirmFilter();
                break;
            default:
                // The cancel and empty-area views have no case of their own, so their clicks land
                // here and close the popup.
                filterPopWindow.dismiss();
                break;
        }
    }

    private void showFilterView() {
        // Opens the popup below the filter button; the highlight set next is reverted by onDismiss
        // however the popup closes.
        filterPopWindow.showAsDropDown(filter);
        if (filter != null) {
            filter.setCompoundDrawablesWithIntrinsicBounds(null,
                    GetResourcesUtil.getDrawable(R.drawable.filter_select), null, null);
            filter.setTextColor(GetResourcesUtil.getColor(R.color.select));
        }
        // Closes any open info window in the location fragment while the filter popup is shown.
        baiduOutFragment.hideInfowindow();
    }

    private void initOutlocation() {
        // 根据应用内部涉及 外网地图供应商设置google 百度
        String googleMap = getString(R.string.user_setting_map_google);
        String baiduMap = getString(R.string.user_setting_map_baidu);
        // When no preference was ever saved, the Baidu string is the default, so the
        // OuterLocationFragment branch is taken.
        String mapType = (String) SPUtils.get(getActivity(), "map_type", baiduMap);
        if (StringUtil.assertEqual(mapType, googleMap)) {
            // If Play services is not usable, checkGooglePlay shows a toast and
            // outerLocationFragment is left null.
            if (checkGooglePlay()) {
                outerLocationFragment = SupportMapFragment.newInstance();
            }
        } else {
            outerLocationFragment = new OuterLocationFragment();
            // Only this branch sets baiduOutFragment, which the filter methods call directly.
            baiduOutFragment = (OuterLocationFragment) outerLocationFragment;
            // Passes "key" with value "1" and the group id through the reused bundle field.
            bundle.putString("key", "1");
            bundle.putString("deviceGroupId", deviceGroupId);
            outerLocationFragment.setArguments(bundle);
        }

    }

    /**
     * 确认筛选，未选择任何项时弹出提示
     */
    private void confirmFilter() {
        // True only when all five boxes are unchecked. With only "offline" checked it is false,
        // and doFilterWork receives (false, false, true, false, false).
        boolean noselect = !abnormalCheck.isChecked() && !suggestCheck.isChecked()
                && !offlineCheck.isChecked() && !normalCheck.isChecked() && !unregCheck.isChecked();

        if (noselect) {
            MessageDialog diaglog = new MessageDialog(getActivity(),
                    GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.selectoneatleast), 1);
            diaglog.show();
        } else {
            // The argument order is abnormal, suggestion, offline, normal, unregistered, matching
            // checkbox ids 1 to 5 rather than the order the fields are declared in.
            baiduOutFragment.doFilterWork(abnormalCheck.isChecked(), suggestCheck.isChecked(),
                    offlineCheck.isChecked(), normalCheck.isChecked(), unregCheck.isChecked());
            filterPopWindow.dismiss();
        }
    }

    private void initFilterPop() {
        // Inflated with no parent, because the view's only host is the PopupWindow built below.
        filterPopView =
                LayoutInflater.from(getActivity()).inflate(R.layout.monitor_filter_popup, null);

        confirmOnPopWindow = (TextView) filterPopView.findViewById(R.id.confirm);
        // All three views send their clicks to this fragment; only the confirm id has a dedicated
        // case in doOnClick.
        confirmOnPopWindow.setOnClickListener(this);
        cancelOnPopWindow = (TextView) filterPopView.findViewById(R.id.cancel);
        cancelOnPopWindow.setOnClickListener(this);
        emptyView = filterPopView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);

        filterPopWindow = new PopupWindow(filterPopView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        filterPopWindow.setFocusable(true);
        // Outside touches are enabled together with a background drawable, so a tap outside the
        // popup dismisses it and triggers onDismiss.
        filterPopWindow.setOutsideTouchable(true);
        filterPopWindow.setBackgroundDrawable(GetResourcesUtil.getDrawable(R.drawable.empty));
        filterPopWindow.setOnDismissListener(this);

        // The labels are set in code, and each checkbox id number fixes the argument position that
        // checkbox takes in doFilterWork.
        abnormalCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox1);
        abnormalCheck.setText(GetResourcesUtil.getString(R.string.monitor_abnormalap));
        suggestCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox2);
        suggestCheck.setText(GetResourcesUtil.getString(R.string.monitor_suggestionap));
        offlineCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox3);
        offlineCheck.setText(GetResourcesUtil.getString(R.string.monitor_offlineap));
        normalCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox4);
        normalCheck.setText(GetResourcesUtil.getString(R.string.monitor_normalap));
        unregCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox5);
        unregCheck.setText(GetResourcesUtil.getString(R.string.monitor_unregap));

    }

    /**
     * Returns true only for SUCCESS. Each of the four known failure codes shows its own long
     * toast, and any other code shows a generic one; every non-success path returns false.
     */
    private boolean checkGooglePlay() {
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return true;
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(getActivity(), R.string.common_google_play_services_install_text_phone,
                        Toast.LENGTH_LONG).show();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(getActivity(), R.string.common_google_play_services_update_text,
                        Toast.LENGTH_LONG).show();
                break;
            case ConnectionResult.SERVICE_DISABLED:
                Toast.makeText(getActivity(), R.string.common_google_play_services_enable_text,
                        Toast.LENGTH_LONG).show();
                break;
            case ConnectionResult.SERVICE_INVALID:
                Toast.makeText(getActivity(), R.string.common_google_play_services_invalid_text,
                        Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(getActivity(),
                        R.string.common_google_play_services_notification_ticker,
                        Toast.LENGTH_LONG).show();
                break;
        }
        return false;
    }

    /**
     * The four view-state callbacks and onSelected are empty, so these states produce no change in
     * this fragment.
     */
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
    public void onSelected(int modes) {
    }

    @Override
    public void onDismiss() {
        // Restores the unselected filter icon and gray text for every kind of dismissal: confirm,
        // cancel, an empty-area tap or an outside touch.
        if (filter != null) {
            filter.setCompoundDrawablesWithIntrinsicBounds(null,
                    GetResourcesUtil.getDrawable(R.drawable.filter), null, null);
            filter.setTextColor(GetResourcesUtil.getColor(R.color.gray));
        }
    }
}
