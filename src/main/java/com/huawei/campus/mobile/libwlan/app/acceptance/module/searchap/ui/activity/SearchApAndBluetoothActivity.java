/*
 * Hosts two tabs in one container: the quick tab shows SearchApNewFragment and the whole-net tab
 * shows SearchBluetoothFragment. Each fragment is created and added on first use. Later switches
 * only hide and show fragments, so each keeps its state. isSelectFindAP records the visible tab,
 * so the history button opens the share popup of the right fragment. Going back stops Bluetooth
 * discovery first.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;

/**
 * SearchApAndBluetoothActivity
 */
public class SearchApAndBluetoothActivity extends BaseActivity implements View.OnClickListener {

    /**
     * isSelectFindAP
     */
    private boolean isSelectFindAP = true;

    private ImageView ivBack;

    private ImageView ivHistory;

    private RadioButton rbQuick;

    private RadioButton rbWhole;

    private SearchApNewFragment searchApNewFragment;

    private SearchBluetoothFragment searchBluetoothFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ap_and_bluetooth);

        initView();
    }

    @Override
    public void onBackPressed() {
        // Discovery is cancelled here so it does not keep running after the screen closes; the
        // fragment is null if the Bluetooth tab was never opened.
        isSelectFindAP = true;
        if (searchBluetoothFragment != null) {
            searchBluetoothFragment.closeDiscoverDevices();
        }
        super.onBackPressed();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHistory = (ImageView) findViewById(R.id.iv_history);
        rbQuick = (RadioButton) findViewById(R.id.rb_quick_acceptance);
        rbWhole = (RadioButton) findViewById(R.id.rb_wholenet_acceptance);
        ivBack.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        rbQuick.setOnClickListener(this);
        rbWhole.setOnClickListener(this);
        // Chinese text uses size 17 and any other language uses 12 on both tab buttons.
        if (LanguageUtil.getInstance().isChinese(this)) {
            rbQuick.setTextSize(17);
            rbWhole.setTextSize(17);
        } else {
            rbQuick.setTextSize(12);
            rbWhole.setTextSize(12);
        }

        // The AP tab is the one shown at start, matching the flag's default.
        initFragment1();
        isSelectFindAP = true;
    }

    private void initFragment1() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds the fragment only once; the hide call then hides every existing fragment before
        // this one is shown.
        if (searchApNewFragment == null) {
            searchApNewFragment = new SearchApNewFragment();
            transaction.add(R.id.ll_container, searchApNewFragment);
        }
        hideFragment(transaction);
        transaction.show(searchApNewFragment);
        transaction.commit();
    }

    private void initFragment2() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (searchBluetoothFragment == null) {
            searchBluetoothFragment = new SearchBluetoothFragment();
            transaction.add(R.id.ll_container, searchBluetoothFragment);
        }
        hideFragment(transaction);
        transaction.show(searchBluetoothFragment);
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (searchApNewFragment != null) {
            transaction.hide(searchApNewFragment);
        }
        if (searchBluetoothFragment != null) {
            transaction.hide(searchBluetoothFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.iv_history) {
            if (isSelectFindAP) {
                if (searchApNewFragment != null) {
                    searchApNewFragment.showSharePopWiew(ivHistory);
                }
            } else {
                if (searchBluetoothFragment != null) {
                    searchBluetoothFragment.showSharePopWiew(ivHistory);
                }
            }
        } else if (viewId == R.id.rb_quick_acceptance) {
            initFragment1();
            selectQuick();
        } else if (viewId == R.id.rb_wholenet_acceptance) {
            // Closes the AP popup so it does not stay over the Bluetooth tab. The Bluetooth setup
            // is refreshed only when that fragment already exists, because on the first switch it
            // is created and added below.
            if (searchApNewFragment != null) {
                searchApNewFragment.dismissPopwindow();
            }
            if (searchBluetoothFragment != null) {
                searchBluetoothFragment.initBluetoothDevice();
            }
            initFragment2();
            selectWhole();
        }
    }

    private void selectQuick() {
        isSelectFindAP = true;
        rbQuick.setTextColor(getResources().getColor(R.color.title_text_color));
        rbQuick.setBackgroundColor(getResources().getColor(R.color.white));
        rbWhole.setTextColor(getResources().getColor(R.color.white));
        rbWhole.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void selectWhole() {
        isSelectFindAP = false;
        rbQuick.setTextColor(getResources().getColor(R.color.white));
        rbQuick.setBackgroundColor(getResources().getColor(R.color.transparent));
        rbWhole.setTextColor(getResources().getColor(R.color.title_text_color));
        rbWhole.setBackgroundColor(getResources().getColor(R.color.white));
    }
}
