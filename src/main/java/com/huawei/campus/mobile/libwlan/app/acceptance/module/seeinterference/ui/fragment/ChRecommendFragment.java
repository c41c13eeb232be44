/*
 * Shows a channel recommendation chart for one channel port, drawn by a ChRecommendChartView
 * placed into the seeinterference_chart layout. The host SeeInterferenceActivity supplies the
 * data. The fragment looks up its port in the activity's getWifiDivideMap() when the chart is
 * first built and again on each refresh(). setChannelPort should therefore be called before the
 * view is created, because initView reads the port once to construct the chart.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.ChRecommendChartView;

public class ChRecommendFragment extends BaseFragment {
    private View rootView;

    private ChRecommendChartView chartView;

    private LinearLayout chartLayout;

    /**
     * Key into the activity's getWifiDivideMap(); it stays 0, the int default, until
     * setChannelPort is called.
     */
    private int currentChannelPort;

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

    /**
     * Builds the chart from the activity's data for currentChannelPort and adds its view to
     * chartLayout; the cast means the fragment must be hosted by SeeInterferenceActivity.
     */
    private void initView() {
        chartLayout = (LinearLayout) rootView.findViewById(R.id.seeinterference_chart);

        if (getActivity() != null) {
            chartView = new ChRecommendChartView((SeeInterferenceActivity) getActivity(),
                    ((SeeInterferenceActivity) getActivity()).getWifiDivideMap().get(currentChannelPort),
                    currentChannelPort);
        }

        chartLayout.addView(chartView.getView());
    }

    public void setChannelPort(int channelPort) {
        this.currentChannelPort = channelPort;
    }

    public int getCurrentChannelPort() {
        return currentChannelPort;
    }

    /**
     * Re-reads the map entry for the current port and hands it to the existing chart, so the chart
     * must already have been built by onCreateView; does nothing while no activity is attached.
     */
    public void refresh() {
        if (null != getActivity()) {
            chartView.refreshData(((SeeInterferenceActivity) getActivity()).getWifiDivideMap()
                    .get(currentChannelPort));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public ChRecommendChartView getChartView() {
        return chartView;
    }

    public void setChartView(ChRecommendChartView chartView) {
        this.chartView = chartView;
    }
}
