package com.huawei.campus.mobile.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;

/**
 * base of tab activity
 *  
 */
public abstract class BaseTabActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    /**
     * 定义FragmentTabHost
     */
    private FragmentTabHost tabHost;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before the tab host lookup, since getViewById searches the
        // content view.
        this.initView();
        // 实例化tab
        tabHost = (FragmentTabHost) getViewById(R.id.base_tab_tabhost);
        // 设置tab点击监听事件
        tabHost.setOnTabChangedListener(this);

        // 给Tab按钮设置图标和文字
        tabHost.setup(this, getSupportFragmentManager(), R.id.home_lay_container);
        // Subclasses add their tabs here, after setup, by calling addTab or addTabGeneral.
        initTabs();
    }

    /**
     * initView 实现viewInit
     */
    protected void initView() {
        setContentView(R.layout.activity_tab_base);
    }

    /**
     * addTab 添加一个Tab
     *
     * @param indicator String
     * @see tabHost
     */
    protected void addTab(String indicator, int imgResourceID, String tag, Class<?> classActivity, Bundle args) {
        // The tag names both the tab and its fragment, so it must be unique;
        // getCurrentFragmentByTag and setCurrentTab(String) look it up.
        TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(createIndicator(indicator, imgResourceID));
        tabHost.addTab(spec, classActivity, args);
    }

	/**
	 * @param indicator   String
	 * @param imgResourceTopID  int
	 * @param imgResourceBottomID int
	 * @param tag         Tab标识
	 * @param classActivity Tab的页面
	 * @param args        参数
	 */
	protected void addTabGeneral(String indicator, int imgResourceTopID, int imgResourceBottomID, String tag, Class<?> classActivity,
			Bundle args) {
		// Same as addTab but with drawables above and below the text.
		TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(createIndicatorGeneral(indicator, imgResourceTopID, imgResourceBottomID));
		tabHost.addTab(spec, classActivity, args);
	}

    /**
     * setCurrentTab 设置当前显示的Tab
     *
     * @param tag Tab的标识
     */
    protected void setCurrentTab(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    /**
     * setCurrentTab 设置当前显示的Tab
     *
     * @param tabId Tab开始是0，
     */
    protected void setCurrentTab(int tabId) {
        tabHost.setCurrentTab(tabId);
    }

    /**
     * getCurrentTab 获取当前tab编号
     *
     * @return Tab标识
     */
    protected int getCurrentTab() {
        return tabHost.getCurrentTab();
    }

    /**
     * getCurrentTabTag 获取当前tab的标识
     *
     * @return String
     */
    protected String getCurrentTabTag() {
        return tabHost.getCurrentTabTag();
    }

    /**
     * onTabChanged 在tab改变的时候进行调用 （tab单击事件）
     *
     * @param tabId Tab标识
     * @see android.widget.TabHost.OnTabChangeListener#onTabChanged(java.lang.String)
     */
    @Override
    public void onTabChanged(String tabId) {
    }

    /**
     * getTabHost <获取当前的Tabhost>
     *
     * @return FragmentTabHost
     */
    protected TabHost getTabHost() {
        return tabHost;
    }

    /**
     * getCurrentFragmentByTag 通过标识获取相应对应的frament
     *
     * @param tag String
     * @return Fragment
     */
    protected Fragment getCurrentFragmentByTag(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * replaceFragmentByTag 替换当前tab对应的这个Fragment
     *
     * @param tag Fragment标识
     * @param fragment 参数注释
     */
    protected void replaceFragmentByTag(String tag, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tans = fragmentManager.beginTransaction();
        // Replacing with the same tag lets getCurrentFragmentByTag find the new fragment; commit
        // is asynchronous and throws if called after state is saved.
        tans.replace(R.id.home_lay_container, fragment, tag);
        tans.commit();
    }

    /**
     * 创建Tab显示内容 createIndicator
     *
     * @param indicator String
     * @return 参数注释
     */
    private View createIndicator(String indicator, int resourceID) {
        // 创建一个Tab按钮的图标和文字
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.tab_item, null);
        // The icon sits above the text; zero means no drawable on the other sides.
        view.setCompoundDrawablesWithIntrinsicBounds(0, resourceID, 0, 0);
        view.setText(indicator);
        return view;
    }

	/**
	 * 新创建Tab显示内容
	 * @param indicator         String
	 * @param imgResourceTopID  id
	 * @param imgResourceBottomID   id
	 * @return TextView
	 */
	private View createIndicatorGeneral(String indicator, int imgResourceTopID, int imgResourceBottomID) {
		// 创建一个Tab按钮的图标和文字
		TextView view = (TextView) getLayoutInflater().inflate(R.layout.tab_item_general, null);
		view.setCompoundDrawablesWithIntrinsicBounds(0, imgResourceTopID, 0, imgResourceBottomID);
		view.setText(indicator);
		return view;
	}

    /**
     * changeCurrenTab 当前的fragment修改为其他
     *
     * @param fragment Fragment
     */
    public void changeCurrentTab(Fragment fragment) {
        tabHost.changeCurrenTab(fragment);
    }

    /**
     * initTabs 初始Tab标签的实现
     */
    protected abstract void initTabs();

    /**
     * 显示或者关闭TabBar
     *
     * @param isShowBar 是否显示
     */
    public void showTabBar(boolean isShowBar) {
        // GONE removes the tab bar from the layout, so the rest of the screen takes over its
        // space.
        tabHost.setVisibility(isShowBar ? View.VISIBLE : View.GONE);
    }

}
