/*
 * Shows two horizontal bar charts ranking interfaces and devices by traffic for the current device
 * group. doOnCreate fills a count entity and a top-N request entity with the group id taken from
 * BaseApplication and a "day" period, gets a presenter from PresenterFactory with this fragment as
 * its IHomeView, and then asks it for content. The getters expose those two entities, and the two
 * update methods take result lists, turn them into ordered label-to-value maps with shortened
 * labels, and hand them to the matching chart.
 */
package com.huawei.operation.monitor.wired.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.IPresenter;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.widget.chart.HorizontalBar;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceGroupNumEntity;
import com.huawei.operation.monitor.wired.bean.TopNFlowInterfaceBean;
import com.huawei.operation.monitor.wired.bean.TopNFlowRequestEntity;
import com.huawei.operation.monitor.wired.presenter.PresenterFactory;
import com.huawei.operation.monitor.wireless.bean.TopTrafficDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * 设备类型 1: AP设备
     */
    public static final int AP_DEVICE = 1;
    /**
     * 设备类型 2: AR设备
     */
    public static final int AR_DEVICE = 2;
    public static final int FW_DEVICE = 3;
    public static final int LSE_DEVICE = 4;

    /**
     * Created once per fragment; doOnCreate fills its fields, and getTopNFlowRequestEntity returns
     * this same instance.
     */
    private final PresenterFactory presenterFactory = new PresenterFactory();

    private final TopNFlowRequestEntity topNFlowRequestEntity = new TopNFlowRequestEntity();

    private IPresenter homePresenter;

    private HorizontalBar topNInterfaceChart;

    private HorizontalBar topNDeviceChart;

    /**
     * Full, unshortened names in the same order as the bars, since each is added in the same loop
     * pass that adds the bar.
     */
    private List<String>interfaceNameList;

    private List<String>deviceNameList;

    private DeviceGroupNumEntity numEntity;

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.monitor_wired_home_fragment);
        // The presenter is created before the entities are filled; that is fine because nothing is
        // requested until getContentData at the end.
        homePresenter = presenterFactory.getTopNFlowInterfacesPresenter(this);
        numEntity = new DeviceGroupNumEntity();
        String id = BaseApplication.getInstance().getDeviceGroupId();
        numEntity.setDeviceGroupId(id);
        // The count request is fixed to device type 1 and the "day" period.
        numEntity.setDeviceType(1);
        numEntity.setPeriod("day");

        topNFlowRequestEntity.setDeviceGroupId(id);
        topNFlowRequestEntity.setPeriod("day");

        // Must stay after the setters above, because the request data is read back through the
        // getters of this view.
        homePresenter.getContentData();
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void updateTopNFlowInterfaces(List<TopNFlowInterfaceBean> datas) {
        // A LinkedHashMap keeps insertion order, so the bars appear in the reversed order of the
        // loop below. A shortened label that is already in use falls back to the full name.
        Map<String, Float> map=new LinkedHashMap<>();
        if (!CollectionUtil.isEmpty(datas)) {
            interfaceNameList = new ArrayList<>();
            // Walks the list from last to first, so the last element becomes the first map key and
            // the first bar.
            for (int i = datas.size() - 1; i >= 0; i--) {
                String interfaceName = datas.get(i).getDeviceName();
                // Names longer than 8 characters keep their first and last three characters, for
                // example "GigabitEthernet0/0/1" becomes "Gig...0/1"; if that label is already a
                // key, the full name is used instead so two bars do not merge.
                if (interfaceName.length() > 8) {
                    String shortName = interfaceName.substring(0, 3) + "..." + interfaceName
                            .substring(interfaceName.length() - 3, interfaceName.length());
                    if (!map.containsKey(shortName)) {
                        interfaceName = shortName;
                    }
                }
                // The name must be non-null, since length is called on it above.
                map.put(interfaceName, Float.valueOf(datas.get(i).getFlowValue()));
                interfaceNameList.add(datas.get(i).getDeviceName());
            }
        }
        // The chart is looked up on every call; a null or empty list leaves the chart showing
        // whatever it had before.
        topNInterfaceChart = (HorizontalBar) getViewById(R.id.monitor_home_TOPNInterface_chart);
        if(!CollectionUtil.isEmpty(map)){
            topNInterfaceChart.setDataAndDisplay(map);
        }
    }

    @Override
    public void updateTopNFlowDevices(List<TopTrafficDevice> datas) {
        Map<String, Float> map=new LinkedHashMap<>();
        if (!CollectionUtil.isEmpty(datas)) {
            deviceNameList = new ArrayList<>();
            for (int i = datas.size() - 1; i >= 0; i--) {
                String deviceName = datas.get(i).getDeviceName();
                if (deviceName.length() > 8) {
                    String shortName = deviceName.substring(0, 3) + "..." + deviceName.substring(deviceName.length() - 3, deviceName.length());
                    if (!map.containsKey(shortName)) {
                        deviceName = shortName;
                    }
                }
                // Same reverse order and shortening as for interfaces, with the traffic value cast
                // to float.
                map.put(deviceName, (float) datas.get(i).getTraffic());
                deviceNameList.add(datas.get(i).getDeviceName());
            }
        }
        topNDeviceChart = (HorizontalBar) getViewById(R.id.monitor_home_TOPNSw_chart);
        if(!CollectionUtil.isEmpty(map)){
            topNDeviceChart.setDataAndDisplay(map);
        }
    }

    @Override
    public TopNFlowRequestEntity getTopNFlowRequestEntity() {
        return topNFlowRequestEntity;
    }

    @Override
    public DeviceGroupNumEntity getDeviceGroupNumEntity() {
        return numEntity;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
