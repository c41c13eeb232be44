/*
 * Shows a survey page with the project name from the fragment arguments and a flat list of every
 * locally stored building and floor. onCreateView builds the view and fills the list once. The
 * pager adapter's orientation callback refills it whenever it reports false after the view exists,
 * so the list picks up buildings or floors saved since then.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.MyFragmentPagerAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.FloorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程勘测页：显示所选工程及本地保存的楼栋、楼层
 */
public class SiteSurveyFragment extends Fragment implements MyFragmentPagerAdapter.OrientationCallBack {
    /**
     * Stays null until onCreateView runs, so isOrientationChange uses it to skip refilling a list
     * that does not exist yet.
     */
    private View rootView;

    private ListView lvFloors;

    private boolean isOrientation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_site_survey, container, false);
        TextView tvProject = (TextView) rootView.findViewById(R.id.tv_survey_project);
        lvFloors = (ListView) rootView.findViewById(R.id.lv_survey_floors);
        Bundle bundle = getArguments();
        // Without arguments the project text keeps whatever the layout gives it.
        if (bundle != null) {
            tvProject.setText(bundle.getString("projectname"));
        }
        showFloors();
        return rootView;
    }

    /**
     * Builds one row per floor as "building floor", or one row with just the building name when it
     * has no floors. For example, building A with floors 1F and 2F plus building B with none gives
     * "A 1F", "A 2F", "B".
     */
    private void showFloors() {
        List<String> names = new ArrayList<>(16);
        List<BuildingInfo> buildings = new BuildingDao(getActivity()).queryAll();
        // When the building query returns null the list is still set, but empty.
        if (buildings != null) {
            FloorDao floorDao = new FloorDao(getActivity());
            for (BuildingInfo building : buildings) {
                List<FloorInfo> floors = floorDao.getListByTitle(building);
                if (floors == null || floors.isEmpty()) {
                    names.add(building.getBuildingName());
                    continue;
                }
                for (FloorInfo floor : floors) {
                    names.add(building.getBuildingName() + " " + floor.getFloorName());
                }
            }
        }
        // A new adapter is set on every call, so a refill replaces the old rows instead of adding
        // to them.
        lvFloors.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void isOrientationChange(boolean isOrientation) {
        this.isOrientation = isOrientation;
        // Only a false flag with a built view triggers the reload.
        if (rootView != null && !isOrientation) {
            showFloors();
        }
    }
}
