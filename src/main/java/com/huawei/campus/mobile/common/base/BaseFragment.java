package com.huawei.campus.mobile.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;
import com.huawei.campus.mobile.common.broadcast.NetStateReceiver;
import com.huawei.campus.mobile.common.listener.NetStateListener;
import com.huawei.campus.mobile.common.util.BaseViewUtil;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.MessageDialog;
import com.huawei.campus.mobile.common.util.NetConnectUtil;
import com.huawei.campus.mobile.common.util.WaitProgressDialog;

import java.io.Serializable;
import java.util.List;

/**
 * BaseFragment
 *  
 */
@SuppressWarnings("WeakerAccess")
public class BaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
    View.OnLongClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener,
    View.OnTouchListener, AdapterView.OnItemSelectedListener, View.OnFocusChangeListener,
    IView, NetStateListener {
    private View rootView;
    private LayoutInflater mInflater;
    private BaseViewUtil viewUtil;
    private BaseActivity mActivity;
    private NetStateReceiver mNetStateReceiver;
    private View loadingView;
    private View nodataView;
    private View errorView;
    private ViewGroup mContainer;
    private WaitProgressDialog mProgressDialog;
    private IntentFilter mFilter;
    protected LinearLayout netErrorTripLnly;
    private TextView netErrotTripText;
    private LinearLayout toDetailLnly;
    private boolean withNetErrorTips = false;
    private boolean mNetState;
    private int mServerState;

    /**
     * Constructor for BaseFragment
     */
    public BaseFragment() {
        // The server state is read at construction so it has a value before the first onResume;
        // onResume reads it again.
        mServerState = BaseApplication.getInstance().getServerState();
    }
    /**
     * onAttach onAttach
     *
     * @param activity Activity
     * @see android.support.v4.app.Fragment#onAttach(Activity)
     */
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	LogUtil.info(getFragmentName(), "onAttach");
    	doOnAttach(activity);
    }

    /**
     * doOnAttach(子类可覆写 这是Fragment的onAttach 俺得生命周期前移一个
     * @param activity Activity
     */
    protected void doOnAttach(Activity activity) {
    }

    /**
     * onCreate onCreate
     *
     * @param savedInstanceState Bundle
     * @see android.support.v4.app.Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	LogUtil.info(getFragmentName(), "onCreate");
    	// getBaseActivity's cast fails with ClassCastException if the host activity is not a
    	// BaseActivity; if no activity is attached yet, mActivity stays null and finish and
    	// setResultCode only log an error.
    	mActivity = getBaseActivity();

    	// 注册网络变化广播接收器
    	mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("com.huawei.cloudServer");
    	mNetStateReceiver = new NetStateReceiver();
    	// This fragment becomes the receiver's listener, so broadcasts arrive through onNetState.
    	mNetStateReceiver.setOnNetStateListener(this);

    }

    /**
     * 获取布局 View
     *
     * @return a rootView object
     */
    public View getContentView() {
        return rootView;
    }
    
    /**
     * doOnCreate 子类可覆写 Fragment的onCreate 俺得生命周期始于这里
     *
     * @param savedInstanceState Bundle
     */
    protected void doOnCreate(Bundle savedInstanceState) {

    }

    /**
     * onCreateView 首次创建时初始化布局，再次创建时复用已有的rootView
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     * @see android.support.v4.app.Fragment#onCreateView(LayoutInflater,
     *      ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	LogUtil.info(getFragmentName(), "onCreateView");
        this.mInflater = inflater;
        this.mContainer = container;
        // rootView survives the destroy and recreate of the view, so doOnCreate and doInitScreen
        // run only for the first view of this instance.
        if (rootView == null) {
        	doOnCreate(savedInstanceState);
        	doInitScreen();
        } else {
            // A reused rootView may still be attached to the old container; returning it with a
            // parent still set would make adding it to the new container throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (loadingView != null) {
                mContainer.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mContainer.addView(nodataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mContainer.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        return rootView;
    }

    /**
     * doInitScreen 子类可覆写，初始化界面
     */
    protected void doInitScreen() {

    }

    /**
     * setContentView 设置布局
     *
     * @param resLayoutID int
     */
    protected void setContentView(int resLayoutID) {
        // If setContentView is called outside onCreateView's call chain, mInflater is null and
        // nothing is inflated; viewUtil then wraps a null or earlier rootView.
        if(mInflater != null) {
            if (rootView == null) {
                // attachToRoot is false so the fragment manager, not the inflater, adds rootView
                // to the container; mContainer only supplies layout params.
                rootView = mInflater.inflate(resLayoutID, mContainer, false);
            }
        }
        // viewUtil is rebuilt on every call, even when rootView was kept from earlier, so the
        // helpers always point at the current rootView.
        viewUtil = new BaseViewUtil(rootView);
    }

    /**
     * getBaseActivity 获取所在的BaseActivity
     *
     * @return BaseActivity
     */
    public BaseActivity getBaseActivity() {
        BaseActivity activity = null;
        Activity temp = getActivity();
        if (null == temp) {
        	// Returns null rather than throwing when the fragment is detached; callers that
        	// dereference the result directly, such as onResume and onDestroy, assume it is
        	// attached.
        	String fragmentName = BaseFragment.this.getClass().getSimpleName();
        	LogUtil.error(fragmentName, "BaseActivty is null");
        } else {
            activity = (BaseActivity) temp;
        }
        return activity;
    }

    /**
     * onResume onResume
     *
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(getFragmentName(), "onResume");
        // Registered with a permission string, so only senders holding that permission reach the
        // receiver; the CONNECTIVITY_ACTION broadcast comes from the system.
        getBaseActivity().registerReceiver(mNetStateReceiver, mFilter, "com.huawei.campus.mobile.permission.BROADCASTPERMISSION", null);
        // The state is polled on resume because changes made while the receiver was not registered
        // are not delivered afterwards.
        mNetState = NetConnectUtil.isNetConnected();
        mServerState = BaseApplication.getInstance().getServerState();
        // loginoutType is passed as 0 for this synthetic refresh; the handler here ignores it.
        onNetState(mNetState, mServerState, 0);
        doOnResume();
    }

    /**
     * 返回当前Activity的context
     *
     * @return Context
     */
    public Context getBaseContext() {
    	return (getBaseActivity() != null) ? getBaseActivity().getBaseContext() : null;
    }

    /**
     * onStart Called when the Fragment is visible to the user.
     */
    @Override
    public void onStart() {
    	super.onStart();
    }

    /**
     * doOnResume 子类可覆写(Called when the entire view is ready,
     * the token for the view is valid, and the graphics have been initialized.)
     */
    protected void doOnResume() {
    }

    /**
     * doOnActivityResult 子类可覆写
     *
     * @param requestId 参数详细描述
     * @param resultID 参数详细描述
     */
    protected void doOnActivityResult(String requestId, Serializable resultID) {
    }

    /**
     * finish finish
     */
    public void finish() {
    	// Ends the whole host activity, not just this fragment.
    	String fragmentName = BaseFragment.this.getClass().getSimpleName();
        if (null == mActivity) {
        	LogUtil.error(fragmentName, "mActivity is null");
        } else {
        	LogUtil.info(fragmentName, "finish");
            mActivity.finish();
        }
    }

    /**
     * setResultCode 设置结果码
     *
     * @param resultCode resultCode
     */
    public void setResultCode(int resultCode) {
        if (null == mActivity) {
        	String fragmentName = BaseFragment.this.getClass().getSimpleName();
        	LogUtil.error(fragmentName, "mActivity is null");
        } else {
            mActivity.setResult(resultCode);
        }
    }

    /**
     * onStop onStop
     *
     * @see android.support.v4.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
    	super.onStop();
    	LogUtil.info(getFragmentName(), "onStop");
    	doOnStop();
    }

    /**
     * onStop 子类可覆写 Called when the Fragment is no longer started.
     * This is generally tied to {@link Activity#onStop() Activity.onStop} of the containing Activity's lifecycle.
     */
    protected void doOnStop() {

    }

    /**
     * onPause onPause
     *
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(getFragmentName(), "onPause");
        getBaseActivity().unregisterReceiver(mNetStateReceiver);
        doOnPause();
    }

    /**
     * onDetach Detach this fragment from its currently attached activity.
     */
    @Override
    public void onDetach() {
    	super.onDetach();
    	LogUtil.info(getFragmentName(), "onDetach");
    	doOnDetach();
    }

    /**
     * onPause 子类可覆写 this method should write the data you want toupdate permanent storage
     * (for example, a SQLite database) while the user iscurrently editing or leaving your Fragment.
     * 此回调方法应该写需要永久保存的数据更新 例如，SQLite数据库或者是用户离开授权编辑或当前Fragment执行
     */
    protected void doOnPause() {
    }

    /**
     * onDestroy onDestroy
     *
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.info(getFragmentName(), "onDestroy");

    	// 注销广播接收器
    	try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged so the rest of onDestroy still runs.
            getBaseActivity().unregisterReceiver(mNetStateReceiver);
        } catch (IllegalArgumentException e) {
            // The tag is the host activity's name, not the fragment's.
            LogUtil.error(getBaseActivity().getActivityName(), "IllegalArgumentException");
        }

        doOnDestroy();
    }

    /**
     * onDestroyView onDestroyView
     *
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingView != null && mContainer != null) {
            mContainer.removeView(loadingView);
            mContainer.removeView(nodataView);
            mContainer.removeView(errorView);
        }
    }

    /**
     * doOnDestroy 子类可覆写 Called when the Fragment is no longer in use.
     * This is called after onStop() and before onDetach().
     */
    protected void doOnDestroy() {

    }

    /**
     * doOnDetach() Called when the fragment is no longer attached to its activity.
     *  This is called after onDestroy().
     */
    protected void doOnDetach() {

    }

    /**
     * onClick onClick
     *
     * @param view View
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // viewUtil is set only by setContentView or setAllContentView; a click before either has
        // run throws NullPointerException. Fast repeated clicks are dropped, including the net
        // error bar.
        if (!viewUtil.isFastDoubleClick()) {
            // 如果点击的是网络警告
            if (R.id.net_error_trip == view.getId()) {
                // 如果网络断开
                if (!NetConnectUtil.isNetConnected()) {
                    // API 10 and below have no general settings screen here, so they go to the
                    // wireless settings screen instead.
                    if (Build.VERSION.SDK_INT > 10) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
            }

            // Subclasses still receive the net error bar click, even when the network is up and
            // nothing is opened.
            doOnClick(view);
        }
    }

    /**
     * doOnClick 子类可覆写 方法
     *
     * @param view view
     */
    protected void doOnClick(View view) {
    }

    /**
     * doOnBackPressed Called when a back button is pressed by the user.
     */
    public void doOnBackPressed() {
    }

    /**
     * 获取fragment名称
     *
     * @return String
     */
    public final String getFragmentName() {
        // The simple class name of the concrete subclass, used as the log tag throughout.
        return this.getClass().getSimpleName();
    }

    /**
     * onItemClick onItemClick
     *
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	LogUtil.info(getFragmentName(), "onItemClick");
    	doOnItemClick(parent, view, position, id);
    }

    /**
     * doOnItemLongClick doOnItemLongClick<br/>
     *
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     * @return boolean
     */
    protected boolean doOnItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * doOnItemClick doOnItemClick
     *
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     */
    protected void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * onLongClick onLongClick
     *
     * @param view View
     * @return boolean
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View view) {
    	LogUtil.info(getFragmentName(), "onLongClick");
    	return doOnLongClick(view);
    }

    /**
     * doOnLongClick doOnLongClick<br/>
     *
     * @param view View
     * @return boolean
     */
    protected boolean doOnLongClick(View view) {
        return false;
    }

    /**
     * onItemLongClick onItemLongClick
     *
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     * @return boolean
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.info(getFragmentName(), "onItemLongClick");
    	return doOnItemLongClick(parent, view, position, id);
    }

    /**
     * 隐藏一组或一个View
     *
     * @param viewIds
     *            View…
     */
    public final void hideView(int... viewIds) {
        // Every view helper below delegates to viewUtil and needs setContentView or
        // setAllContentView to have run first.
        viewUtil.hideView(viewIds);
    }

    /**
     * 隐藏一组或一个View
     *
     * @param targets
     *            View…
     */
    public final void hideView(View... targets) {
        viewUtil.hideView(targets);
    }

    /**
     * 显示一组或一个View
     *
     * @param targets
     *            View…
     */
    public final void showView(View... targets) {
        viewUtil.showView(targets);
    }

    /**
     * 显示一组或一个View
     *
     * @param viewIds
     *            int…
     */
    public final void showView(int... viewIds) {
        viewUtil.showView(viewIds);
    }

    /**
     * dismissView 销毁控件
     *
     * @param targets View...
     */
    public final void dismissView(View... targets) {
        viewUtil.dismissView(targets);
    }

    /**
     * dismissView 销毁控件
     *
     * @param viewIds int...
     */
    public final void dismissView(int... viewIds) {
        viewUtil.dismissView(viewIds);
    }

    /**
     * 返回指定viewId的View
     *
     * @param <T> a View object
     * @param viewId a layout's resource id
     * @return the view
     */
    public final <T> T getViewById(int viewId) {
        // The cast to T is unchecked; a wrong T fails at the call site with ClassCastException.
        return viewUtil.getViewById(viewId);

    }

    /**
     * 给多个或单个View设置监听事件
     *
     * @param views
     *            View…
     */
    protected final void setOnClickListener(View... views) {
        // The listener is always this fragment, so clicks are routed through onClick and its
        // double-click filter into doOnClick.
        viewUtil.setOnClickListener(this, views);
    }

    /**
     * setOnClickListener 设置监听事件
     *
     * @param ids int…
     */
    protected final void setOnClickListener(int... ids) {
        viewUtil.setOnClickListener(this, ids);
    }

    /**
     * onScrollStateChanged onScrollStateChanged
     *
     * @param view AbsListView
     * @param scrollState int
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
     *      int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        doOnScrollStateChanged(view, scrollState);
    }

    /**
     * doOnScrll doScrollStateChanged<br/>
     *
     * @param view    AbsListView
     * @param scrollState int
     */
    protected void doOnScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * onScroll onScroll
     *
     * @param view AbsListView
     * @param firstVisibleItem int
     * @param visibleItemCount int
     * @param totalItemCount int
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
     *      int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        doOnScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * doOnScroll doOnScroll<br/>
     *
     * @param view AbsListView
     * @param firstVisibleItem int
     * @param visibleItemCount int
     * @param totalItemCount int
     */
    protected void doOnScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * doOnTouch doOnTouch <br/>
     *
     * @param view View
     * @param event MotionEvent
     * @return boolean
     */
    protected boolean doOnTouch(View view, MotionEvent event) {
        return false;
    }

    /**
     * onTouch onTouch
     *
     * @param view View
     * @param event MotionEvent
     * @return boolean
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     *      android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return doOnTouch(view, event);
    }

    /**
     * onItemSelected onItemSelected
     *
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        doOnItemSelected(parent, view, position, id);
    }

    /**
     * doOnItemSelected doOnItemSelected
     *
     * @param parent AdapterView<?>
     * @param view View
     * @param position int
     * @param id long
     */
    protected void doOnItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * onNothingSelected onNothingSelected
     *
     * @param parent AdapterView<?>
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        doOnNothingSelected(parent);
    }

    /**
     * doOnNothingSelected doOnNothingSelected
     *
     * @param parent AdapterView<?>
     */
    protected void doOnNothingSelected(AdapterView<?> parent) {
    }

    /**
     * doOnFocusChange doOnFocusChange
     *
     * @param view View
     * @param hasFocus boolean
     */
    protected void doOnFocusChange(View view, boolean hasFocus) {
    }

    /**
     * onFocusChange onFocusChange
     *
     * @param v View
     * @param hasFocus boolean
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
     *      boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        doOnFocusChange(v, hasFocus);
    }

    /**
     * showProgressDialog showProgressDialog
     */
    public void showProgressDialog() {
    	//在子类 跳转activity的时候会出现获取不到activity的情况 所以在此做判空处理
        // 获取当前的activity
        Activity activity = getActivity();
        // getActivity is null while detached or between activities, so the dialog is skipped
        // silently; mProgressDialog keeps the previous dialog.
        if (activity != null) {
            mProgressDialog = WaitProgressDialog.show(activity, getString(R.string.waitting), true);
        }
    }

    /**
     * 关闭提示对话框
     */
    public void dismissProgressDialog() {
        if (getActivity() != null) {
            // Dismiss runs only while attached and showing with a window, avoiding exceptions on a
            // dialog whose window is gone.
            if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                if (null != mProgressDialog.getWindow()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * showMessageDialog Dialog
     *
     * @param title 提示对话框标题
     * @param msg   提示对话框信息
     * @param dialogitenId 提示对话框区分
     * @return boolean
     */
    protected boolean showMessageDialog(String title, String msg, int dialogitenId) {
        //在子类 跳转activity的时候会出现获取不到activity的情况 所以在此做判空处理
        int ret = 0;
        // 获取当前的activity
        Activity activity = getActivity();
        if (activity != null) {
            MessageDialog diaglog = new MessageDialog(getActivity(), title, msg, dialogitenId);
            // A return value of 1 counts as a positive answer; any other value, or no activity,
            // gives false.
            ret = diaglog.show();
        }
        return ret == 1;
    }

    protected boolean showMessageDialog(String title, String msg, Drawable leftDrawable, int dialogitenId) {
        //在子类 跳转activity的时候会出现获取不到activity的情况 所以在此做判空处理
        int ret = 0;
        // 获取当前的activity
        Activity activity = getActivity();
        if (activity != null) {
            MessageDialog diaglog = new MessageDialog(getActivity(), title, msg, leftDrawable, dialogitenId);
            ret = diaglog.show();
        }
        return ret == 1;
    }

	/**
	 * 显示列表选择对话框
	 * @param title       title for the dialog
	 * @param data        list of data showed in the list
	 * @param defaultName the default check data
	 * @return 选中的name，未选中时为空字符串
	 */
	protected String showMessageDialog(String title, List<String> data, String defaultName) {
		// 获取当前的activity
		Activity activity = getActivity();
		int position = -1;
		if (activity != null) {
			MessageDialog diaglog = new MessageDialog(activity, title, data, defaultName);
			// Position -1 stands for cancel or no activity, and the result becomes an empty
			// string; an index outside data throws IndexOutOfBoundsException.
			position = diaglog.show();
		}
		return (position >= 0) ? data.get(position) : "";
	}

    /**
     * getViewUtil 获取得到viewUtil
     *
     * @return BaseViewUtil
     */
    public BaseViewUtil getViewUtil() {
        return viewUtil;
    }


    /**
     * 设置所有的界面加载样式，以控制器为主
     *
     * @param resLayoutID int
     */
    protected void setAllContentView(int resLayoutID) {
        if(mInflater != null) {
            if (rootView == null) {
                // Content and the three state overlays all go into the container as siblings, so
                // exactly one should be shown at a time through the show methods below.
                rootView = mInflater.inflate(resLayoutID, mContainer, false);
                // 添加上遮盖
                loadingView = mInflater.inflate(R.layout.loading_background_layout, null, false);
                // The overlays are created only with rootView; a reused rootView gets them added
                // again to the new container in onCreateView.
                mContainer.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                nodataView = mInflater.inflate(R.layout.nodata_background_layout, null,false);
                mContainer.addView(nodataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                errorView = mInflater.inflate(R.layout.error_background_layout, null, false);
                mContainer.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        viewUtil = new BaseViewUtil(rootView);

        // Every layout set this way starts on the loading overlay until a presenter calls one of
        // the other show methods.
        showLoadingView();
    }

    @Override
    public void showLoadingView() {
        // 正在加载
        viewUtil.dismissView(rootView, nodataView, errorView);
        viewUtil.showView(loadingView);
    }

    @Override
    public void showContentView() {
        // 显示内容布局
        viewUtil.dismissView(loadingView, nodataView, errorView);
        viewUtil.showView(rootView);
    }

    @Override
    public void showNoDataView() {
        // 没有数据显示的布局
        viewUtil.dismissView(loadingView, rootView, errorView);
        viewUtil.showView(nodataView);
    }

    @Override
    public void showErrorView() {
        // 错误时显示的布局
        viewUtil.dismissView(loadingView, rootView, nodataView);
        viewUtil.showView(errorView);
    }

    /**
     * initNetErrorLayout
     *      初始化网络错误提示布局
     *
     * @param netErrorLnly View
     */
    protected void initNetErrorLayout(View netErrorLnly) {
    	// Before this flag is set, onNetState returns at once without recording state.
    	withNetErrorTips = true;
        // 网络错误
        netErrorTripLnly = (LinearLayout) netErrorLnly.findViewById(R.id.net_error_trip);
        // 跳转到wifi监控界面监控界面
        toDetailLnly = (LinearLayout) netErrorLnly.findViewById(R.id.lnly_wlan_monitor_todetail);
        // 提示文字
        netErrotTripText = (TextView) netErrorLnly.findViewById(R.id.net_errot_trip_text);
        // 点击事件
        netErrorTripLnly.setOnClickListener(this);
    }

    //网络状态变化时候执行的操作
    @Override
	public void onNetState(Boolean netState, int serverState, int loginoutType) {
    	// Without a tips layout, net and server state are not stored, so mNetState and
    	// mServerState go stale.
    	if (!withNetErrorTips) {
    		return;
    	}

    	mNetState = netState;
    	mServerState = serverState;

    	// All three views must have been found in the layout passed to initNetErrorLayout; any
    	// missing id turns the tips off quietly.
    	if (null == netErrorTripLnly || null == netErrotTripText || null == toDetailLnly) {
    		return;
    	}

        //如果网络断开，显示网络错误
        if (!netState) {
        	netErrotTripText.setText(R.string.net_error_trip);
        	netErrorTripLnly.setVisibility(View.VISIBLE);
        	toDetailLnly.setVisibility(View.VISIBLE);
        } else if (serverState == 0) {
        	//服务连接正常，不显示错误
        	netErrorTripLnly.setVisibility(View.GONE);
        } else if (-1 == serverState) {
        	// 服务器状态异常（serverState==-1）不显示跳转到监控界面的按钮
        	netErrotTripText.setText(R.string.esight_server_state);
        	netErrorTripLnly.setVisibility(View.VISIBLE);
        	toDetailLnly.setVisibility(View.GONE);
        }
	}

    /**
     * 主页面的搜索功能 子类如果不覆写这个函数，不响应搜索栏的搜索
     * @param searchText 搜索的条件
     */
    public void onSearch(String searchText) {

    }

    /**
     * 刷新主界面
     */
    protected void reloadActivity() {
        // getActivity must be non-null here, as this method dereferences it without a check.
        final Intent intent = getActivity().getIntent();
        getActivity().overridePendingTransition(0, 0);
        // Passing 0 for both animation ids and adding FLAG_ACTIVITY_NO_ANIMATION make the restart
        // look like an in-place refresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        getActivity().overridePendingTransition(0, 0);
        // Extras are added to the intent the activity was started with, so they build up over
        // repeated reloads.
        intent.putExtra("Change_App_Language", true);
        startActivity(intent);// 重新加载一遍
    }

}
