/*
 * Shows the interference chart for one channel port, built as a SeeInterferenceChartView inside
 * the seeinterference_chart layout. Its data comes from the host SeeInterferenceActivity's
 * getWifiDivideMap() entry for that port. The port is read when the view is created and again on
 * each refresh(), so setChannelPort belongs before the fragment's view is created. Highlighting a
 * line by SSID is passed straight through to the chart view.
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
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.view.SeeInterferenceChartView;

public class SeeInterferenceFragment extends BaseFragment {

    private View rootView;

    private SeeInterferenceChartView chartView;

    private LinearLayout chartLayout;

    /**
     * Map key for this fragment's data; 0 by default until setChannelPort sets it.
     */
    private int channelPort;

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
     * Creates the chart with the port's current data and attaches it to chartLayout; casting
     * getActivity() requires SeeInterferenceActivity as the host.
     */
    private void initView() {
        chartLayout = (LinearLayout) rootView.findViewById(R.id.seeinterference_chart);

        if (getActivity() != null) {
            chartView = new SeeInterferenceChartView((SeeInterferenceActivity) getActivity(),
                    ((SeeInterferenceActivity) getActivity()).getWifiDivideMap().get(channelPort), channelPort);
        }
        chartLayout.addView(chartView.getView());
    }

    public void setChannelPort(int channelPort) {
        this.channelPort = channelPort;
    }

    public int getCurrentChannelPort() {
        return channelPort;
    }

    /**
     * Pushes the latest map entry for the port into the already created chart; skipped while no
     * activity is attached.
     */
    public void refresh() {
        if (null != getActivity()) {
            chartView.refreshData(((SeeInterferenceActivity) getActivity()).getWifiDivideMap().get(channelPort));
        }
    }

    /**
     * Highlights or clears the line for the given SSID in the chart using the given color; the
     * chart only exists after onCreateView has run.
     */
    public void selectLineBySsid(String ssid, boolean select, int color) {
        chartView.selectLineBySsid(ssid, select, color);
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
