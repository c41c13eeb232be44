/*
 * Shows either the quick-acceptance or the whole-network-acceptance fragment in one container,
 * using two radio buttons as tabs. Fragments are created lazily, added once, and afterwards only
 * hidden or shown, so each keeps its state. The isQuickAcceptance flag is shared by the tab
 * handlers and the history icon, and decides which screen that icon opens. The launch extra
 * "wholenet" decides which tab is shown first.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.QuickAcceptanceFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.WholeAcceptanceFragment;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * 热图验收/全网验收.
 */
public class WholeQuickActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    private ImageView ivHistory;

    private RadioButton rbQuick;

    private RadioButton rbWhole;

    /**
     * Null when the extra is absent. It is only compared with "wholenet" to pick the first tab.
     */
    private String fromLoginTag = "";

    /**
     * True makes the history icon open the upload history; false makes it open the heat-map
     * settings screen.
     */
    private boolean isQuickAcceptance = true;

    /**
     * Null means the fragment has not been added yet. hideFragment and initFragment1 rely on that.
     */
    private QuickAcceptanceFragment quickFragment;

    private WholeAcceptanceFragment wholenetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_quick);
        // 获取Intent数据
        getIntentData();
        // 初始化view
        initView();
    }

    /**
     * 获取Intent数据.
     */
    private void getIntentData() {
        fromLoginTag = getIntent().getStringExtra("wholenet");

    }

    /**
     * 初始化view.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivHistory = findViewById(R.id.iv_history);
        rbQuick = findViewById(R.id.rb_quick_acceptance);
        rbWhole = findViewById(R.id.rb_wholenet_acceptance);
        ivBack.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        rbQuick.setOnClickListener(this);
        rbWhole.setOnClickListener(this);
        // Tab text is 17 for Chinese and 12 for other languages.
        if (LanguageUtil.getInstance().isChinese(this)) {
            rbQuick.setTextSize(17.0F);
            rbWhole.setTextSize(17.0F);
        } else {
            rbQuick.setTextSize(12.0F);
            rbWhole.setTextSize(12.0F);
        }
        // performClick re-enters onClick, which runs initFragment2 again as a plain hide/show,
        // because the fragment now exists, and then selectWhole styles the tabs. On the quick path
        // selectQuick is not called, so tab colours stay as the layout sets them.
        if (StringUtils.isEquals(fromLoginTag, "wholenet")) {
            initFragment2();
            rbWhole.performClick();
            isQuickAcceptance = false;
        } else {
            initFragment1();
            isQuickAcceptance = true;
        }
    }

    /**
     * 热图验收的Fragment.
     */
    private void initFragment1() {
        // Each call commits its own transaction. Within it the new fragment is added, everything
        // is hidden, and the wanted one is shown, so only that one ends up visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (quickFragment == null) {
            quickFragment = new QuickAcceptanceFragment();
            transaction.add(R.id.ll_container, quickFragment);
        }
        hideFragment(transaction);
        transaction.show(quickFragment);
        transaction.commit();
    }

    /**
     * 全网验收的Fragment.
     */
    private void initFragment2() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (wholenetFragment == null) {
            wholenetFragment = new WholeAcceptanceFragment();
            transaction.add(R.id.ll_container, wholenetFragment);
        }
        hideFragment(transaction);
        transaction.show(wholenetFragment);
        transaction.commit();
    }

    /**
     * 隐藏所有Fragment.
     * 
     * @param transaction FragmentTransaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (quickFragment != null) {
            transaction.hide(quickFragment);
        }
        if (wholenetFragment != null) {
            transaction.hide(wholenetFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_history) {
            Intent intent;
            // The target depends on the last selected tab, not on which fragment happens to be
            // visible.
            if (isQuickAcceptance) {
                intent = new Intent(this, WholeUploadHistoryActivity.class);
            } else {
                intent = new Intent(this, WholeNetHotSettingActivity.class);
            }
            startActivity(intent);
        } else if (id == R.id.rb_quick_acceptance) {
            // The fragment is switched before the tab styling and flag change.
            initFragment1();
            selectQuick();
        } else if (id == R.id.rb_wholenet_acceptance) {
            initFragment2();
            selectWhole();
        }
    }

    /**
     * The chosen tab gets a white background with title-coloured text, the other gets white text
     * on a transparent background, and the history icon changes to the history image.
     */
    private void selectQuick() {
        rbQuick.setTextColor(getResources().getColor(R.color.title_text_color));
        rbQuick.setBackgroundColor(getResources().getColor(R.color.white));
        rbWhole.setTextColor(getResources().getColor(R.color.white));
        rbWhole.setBackgroundColor(getResources().getColor(R.color.transparent));
        isQuickAcceptance = true;
        ivHistory.setImageResource(R.mipmap.history_newucd);
    }

    /**
     * Mirror of selectQuick. It also turns the history icon into the settings image, which opens
     * the settings screen.
     */
    private void selectWhole() {
        rbQuick.setTextColor(getResources().getColor(R.color.white));
        rbQuick.setBackgroundColor(getResources().getColor(R.color.transparent));
        rbWhole.setTextColor(getResources().getColor(R.color.title_text_color));
        rbWhole.setBackgroundColor(getResources().getColor(R.color.white));
        isQuickAcceptance = false;
        ivHistory.setImageResource(R.mipmap.setting_newucd);
    }
}
