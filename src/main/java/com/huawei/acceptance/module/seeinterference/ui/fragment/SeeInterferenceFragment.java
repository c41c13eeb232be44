/*
 * Shows the interference chart for one channel band inside the hosting activity. setChannelPort
 * has to run before the view is created, because initView reads currentChannelPort to pick both
 * the signal list from the activity's map and the chart's channel set. Later, refresh pulls the
 * same map entry again and hands it to the chart view, and SSID selection is passed straight
 * through to it.
 */
package com.huawei.acceptance.module.seeinterference.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseFragment;
import com.huawei.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.acceptance.module.seeinterference.ui.view.SeeInterferenceChartView;

import java.util.List;

public class SeeInterferenceFragment extends BaseFragment {

    /**
     * Band index passed to the chart view; values 0 to 3 select a channel array there, and any
     * other value gives an empty channel set.
     */
    private int currentChannelPort;
    private SeeInterferenceChartView chartView;
    private View rootView;
    private LinearLayout chartLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_seeinterference, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(){
        chartLayout = (LinearLayout) rootView.findViewById(R.id.seeinterference_chart);
        if (getActivity() != null) {
            // The map entry is cast to a raw List; the chart view swaps a null entry for an empty
            // list.
            chartView = new SeeInterferenceChartView(((SeeInterferenceActivity) getActivity()),
                (List) ((SeeInterferenceActivity) getActivity()).getWifiDivideMap().get(currentChannelPort),
                currentChannelPort);
        }
        chartLayout.addView(chartView.getView());
    }

    public void setChannelPort(int channelPort){
        currentChannelPort = channelPort;
    }

    public int getCurrentChannelPort(){
        return currentChannelPort;
    }

    /**
     * Re-reads the activity's map for the same port, so the chart follows whatever the activity
     * has stored there since.
     */
    public void refresh() {
        if (getActivity() != null) {
            chartView.refreshData((List) ((SeeInterferenceActivity) getActivity()).getWifiDivideMap()
                .get(currentChannelPort));
        }
    }

    public void selectLineBySsid(String ssid , boolean selected ,int color){
        chartView.selectLineBySsid(ssid ,selected,color);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public SeeInterferenceChartView getChartView() {
        return chartView;
    }

    public void setChartView(SeeInterferenceChartView chartView) {
        this.chartView = chartView;
    }

}
