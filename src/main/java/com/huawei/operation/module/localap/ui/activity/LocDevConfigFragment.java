/*
 * Fragment wrapper that hosts a LocDevConfig form and exposes its bean getters and dealConfig to
 * the activity. Either constructor path ends with one LocDevConfig: the activity constructor
 * builds it at once, and the no-argument path builds it in onCreateView from getActivity().
 */
package com.huawei.operation.module.localap.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceModifyConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceOpenConfigurationBean;
import com.huawei.operation.module.devicebean.DeviceRestorebean;

/**
 * Lint is suppressed because the fragment also takes its activity through a non-default
 * constructor; LocalAPActivity builds its pages anew rather than having them restored.
 */
@SuppressLint("ValidFragment")
public class LocDevConfigFragment extends Fragment {
    private LocalAPActivity mContext;

    private LocDevConfig locDevConfig;

    public LocDevConfigFragment() {
    }

    public LocDevConfigFragment(LocalAPActivity localAPActivity) {
        mContext = localAPActivity;
        locDevConfig = new LocDevConfig(mContext);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Null only when the no-argument constructor was used, as when the framework recreates the
        // fragment; then the attached activity is cast to LocalAPActivity.
        if (locDevConfig == null) {
            mContext = (LocalAPActivity) getActivity();
            locDevConfig = new LocDevConfig(mContext);
        }

        return locDevConfig.getView();
    }

    /**
     * These delegates need onCreateView to have run, since the form views are bound only in
     * getView; restoreSettingBean reads no views.
     */
    public DeviceModifyConfigurationBean openConfiguration() {
        return locDevConfig.getDeviceOpenConfigurationBean();
    }

    public DeviceRestorebean restoreSettingBean() {
        return locDevConfig.getDeviceRestorebean();
    }

    public void dealConfigMessage(DeviceConfigMessageBean mbean) {
        locDevConfig.dealConfig(mbean);
    }

    public DeviceOpenConfigurationBean openFirstConfiguration() {
        return locDevConfig.getOpenFirstConfigurationBean();
    }
}
