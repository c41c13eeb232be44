/*
 * Lists nearby Wi-Fi networks during a deployment step, lets the user join one, and once joined
 * enables a button that opens a separate Wi-Fi monitor test in single-test mode. onCreate builds
 * the views, helpers and dialogs, then starts a Timer that sends a local "ScanState" broadcast
 * every five seconds. The receiver for that broadcast rescans and refills the shared mWifiList,
 * sorted strongest first, which backs the adapter. Tapping a network either connects at once or
 * opens a password dialog whose confirm callback connects. The AutoConnectWifiUtil callbacks then
 * enable the accept button or reopen the dialog, and onDestroy stops the timer, receiver and
 * handler that onCreate started.
 */
package com.huawei.operation.module.mine.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.operation.R;
import com.huawei.operation.module.deviceservice.QuicklyDeployActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.impl.WifiAutoConnect;
import com.huawei.operation.module.mine.ui.adapter.SSIDManagerAdapter;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.mine.ui.dialog.WifiConnectDialog;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SingleAcceptActivity extends BaseActivity implements WifiConnectDialog.OnConfirmInterFace,
		AutoConnectWifiUtil.OnAutoConnectInterFace
{
	/**
	 * Spinner dialog shown by loadingHandler during a manual refresh; it is dismissed by
	 * refreshWifi, connectWifi, onResume and the success callback.
	 */
	private IntentRequestLoadDialog loadingDialog;
	
	// ListView
	
	private ListView mListViewWifi;
	
	// TextView
	
	private TextView mTextAccept;
	
	private TextView mTextRefresh;
	
	private TextView mTextTitle;
	
	private TextView mTextSkip;
	
	/**
	 * SSID of the last tapped row; it is reused by doConfirm and the success callback, so it must
	 * be set before either can run.
	 */
	private String mSelectSSID;
	
	private ScanResult mSelectWifi;
	
	/**
	 * Security type from WifiAutoConnect.getWifiStatus; the value 1 takes the no-password path in
	 * the item click handler.
	 */
	private int mSelectWifiType;
	
	/**
	 * In the code shown this is only ever set to the empty string, for open or already-saved
	 * networks.
	 */
	private String mPassWord;
	
	private TextView mLayoutBack;
	
	// View
	
	private View mViewStepFive;
	
	private LinearLayout mLayoutStepFive;
	
	// List<ScanResult>
	
	private List<ScanResult> mWifiList;
	
	// Util
	
	private AutoConnectWifiUtil mAutoConnectUtil;
	
	// Wifi
	
	private WifiManager mWifiManager;
	
	private WifiAutoConnect mWifiAutoConnect;
	
	/**
	 * After any item tap this ends up equal to mSelectSSID, because it is overwritten whenever it
	 * is empty or differs.
	 */
	private String currentWifi;
	
	// SSIDManagerAdapter
	
	private SSIDManagerAdapter mAdapter;
	
	// LocalBroadcast
	
	private LocalBroadcastManager lbm;
	
	/**
	 * Registered with the local broadcast manager in getWifiData and unregistered in onDestroy.
	 */
	private WifiReceiver mWifiReceiver;
	
	// Timer
	
	private Timer mTimer;
	
	/**
	 * Runs every 5000 ms and posts the "ScanState" broadcast from the UI thread, so refreshWifi
	 * and the adapter update always run on the main thread.
	 */
	private TimerTask mTask;
	
	// Dialog

	private WifiConnectDialog wifiConnectdialog;

	private class WifiReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context c, Intent intent) {
			// Only the "ScanState" action is filtered, so this check matches the timer's own
			// broadcast.
			if(intent.getAction().equals("ScanState")){
				refreshWifi();
			}
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initViews must run before initData, initTitle and initList because those methods touch
		// the views and adapter it creates or binds.
		setContentView(R.layout.activity_singleaccept);
		initViews();
		initData();
		initTitle();
		initList();
		getWifiData();
		addListener();
	}

	private void initList() {
		mListViewWifi.setAdapter(mAdapter);
	}

	private void initViews()
	{
		// LinearLayout
		mLayoutStepFive = (LinearLayout) findViewById(R.id.ll_step_five);
		
		// View
		mViewStepFive = findViewById(R.id.view_ll__step_five);
		
		// mLayoutBack 
		mLayoutBack = (TextView) findViewById(R.id.title_bar_back);
		
		// TextView
		mTextTitle = (TextView) findViewById(R.id.titlebar_txt_title);
		
		mTextAccept = (TextView) findViewById(R.id.singleacceptance_onekey);
		
		mTextRefresh = (TextView) findViewById(R.id.title_right_txt);
		
		// ListView
		mListViewWifi = (ListView) findViewById(R.id.singleacceptance_ssid_list);
		
		// TextView
		mTextSkip = (TextView) findViewById(R.id.singleacceptance_skip);
		
	}
	
	private void initData(){
		mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mWifiAutoConnect = new WifiAutoConnect(SingleAcceptActivity.this);
		loadingDialog = new IntentRequestLoadDialog(SingleAcceptActivity.this,
				R.style.dialog);
		loadingDialog.setCancelable(false);
		wifiConnectdialog = new WifiConnectDialog(SingleAcceptActivity.this, R.style.dialog);
		wifiConnectdialog.setCanceledOnTouchOutside(false);
		wifiConnectdialog.setInterface(SingleAcceptActivity.this);
		mAutoConnectUtil = new AutoConnectWifiUtil(this);
		mAutoConnectUtil.setInterface(this);
		mWifiList = new ArrayList<ScanResult>(16);
		mAdapter = new SSIDManagerAdapter(SingleAcceptActivity.this, mWifiList, false);
	}
	
	private void initTitle(){
		mLayoutStepFive.setVisibility(View.VISIBLE);
		mViewStepFive.setVisibility(View.VISIBLE);
		boolean isExistFloorImage = getIntent().getBooleanExtra("isExistFloorImage", true);
		if(isExistFloorImage)
		{
			mTextTitle.setText(R.string.wlan_quikd_deploy);
		}else{
			mTextTitle.setText(R.string.wlan_inforenter_deploy);
		}
		// The accept button stays gray and disabled until doAutoConnectWifiSuccess enables it.
		buttonSetCliable(false);
		// The back control is hidden, so leaving this step goes through the skip link or the
		// accept button.
		mLayoutBack.setVisibility(View.INVISIBLE);
		mTextSkip.setVisibility(View.VISIBLE);
		mTextRefresh.setVisibility(View.VISIBLE);
		mTextRefresh.setText(GetRes.getString(R.string.wlan_ssid_refresh));
	}

	private void buttonSetCliable(boolean isCliable) {
		if(isCliable){
			mTextAccept.setBackgroundResource(R.color.button_background_blue);
			mTextAccept.setEnabled(true);
		}else{
			mTextAccept.setBackgroundResource(R.color.button_background_gray);
			mTextAccept.setEnabled(false);
		}
	}
	
	private void getWifiData(){
		mWifiList.clear();
		// A fresh WifiAutoConnect replaces the one made in initData; the first list is filled from
		// it before any scan is started.
		mWifiAutoConnect = new WifiAutoConnect(SingleAcceptActivity.this);
		List<ScanResult> list = mWifiAutoConnect.getBusinessSSID(null, false);
		mWifiList.addAll(list);
		lbm = LocalBroadcastManager.getInstance(this);
		mWifiReceiver = new WifiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ScanState");
		lbm.registerReceiver(mWifiReceiver, intentFilter);
		mWifiAutoConnect.openWifi();
		mTimer = new Timer();
		mTask = new TimerTask() {
			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 Intent intent = new Intent();
						 intent.setAction("ScanState");
						 lbm.sendBroadcast(intent);
					}
				});
			}
		};
		// A delay of 0 ms means the first refresh happens right away, then repeats every 5 seconds
		// until onDestroy cancels the timer.
		mTimer.schedule(mTask, 0L, 5000L);
	}
	
	private void addListener()
	{
		mLayoutBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		mTextSkip.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent terminalIntent = new Intent(SingleAcceptActivity.this, QuicklyDeployActivity.class);
				startActivity(terminalIntent);
			}
		});
		
		mTextAccept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The external test is started only when a Wi-Fi connection is present; otherwise
				// the user just sees a toast.
				if(WifiUtil.isOrNotWifi()){
					beginAcceptance();
				}else{
					Toast.makeText(SingleAcceptActivity.this, GetRes.getString(R.string.wlan_no_wifi), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		mTextRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The message is queued and handled after this click returns, so the spinner
				// appears after refreshWifi has already run. The next timer-driven refresh, at
				// most 5 s later, dismisses it.
				Message message = new Message();
				loadingHandler.sendMessage(message);
				refreshWifi();
			}
		});
		
		mListViewWifi.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mSelectWifi = mWifiList.get(position);
				mSelectSSID = mWifiList.get(position).SSID;
				if(StringUtils.isEmpty(currentWifi) || !StringUtils.isEquals(currentWifi, mSelectSSID)){
					currentWifi = mSelectSSID;
				}
				String capabilities = mWifiList.get(position).capabilities;
				mSelectWifiType = mWifiAutoConnect.getWifiStatus(capabilities);
				WifiConfiguration isExit = mWifiAutoConnect.isExsits(mSelectSSID);
				// 1: open network without password
				if (mSelectWifiType == 1 || isExit != null){
					mPassWord = "";
					connectWifi();
				} else{
					wifiConnectdialog.setWifi(mSelectWifi);
					DialogUtil.showDialog(wifiConnectdialog, SingleAcceptActivity.this);
				} 
			}
			
		});
		
	}
	
	private void connectWifi(){
		// Any refresh spinner is closed first so it does not cover the connection attempt.
		DialogUtil.dismissDialog(loadingDialog, SingleAcceptActivity.this);
		mAutoConnectUtil.connectWifi(mSelectSSID, false, mSelectWifiType,
				mPassWord, true);
	}
	
	public void refreshWifi(){
		mWifiManager.startScan();
		List<ScanResult> scanlist = mWifiAutoConnect.getBusinessSSID(null, false);
		// The list is cleared in place rather than replaced, because the adapter holds this same
		// list instance.
		if (mWifiList != null && !mWifiList.isEmpty()) {
			mWifiList.clear();
		}
		if (!scanlist.isEmpty()) {
			int size = scanlist.size();
			for (int i = 0; i < size; i++) {
				ScanResult item = scanlist.get(i);
				mWifiList.add(item);
			}
		}
		if (mWifiList != null && !mWifiList.isEmpty()) {
			Collections.sort(mWifiList, new WifiSort());
		}
		// The connected SSID from WifiUtil is normalized with initWifiName before it is handed to
		// the adapter for highlighting.
		mAdapter.setSelectSsid(WifiUtil.initWifiName(WifiUtil.getWifiSSID()));
		mAdapter.notifyDataSetChanged();
		// This closes a spinner left open by a manual refresh; the check skips the dismiss when
		// the spinner is not showing.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	private void beginAcceptance() {
		// An explicit component is used, so the test activity is resolved by package and class
		// name rather than by an intent action.
		ComponentName activityName = new ComponentName("com.huawei.operation",
				"com.huawei.campus.mobile.libwlan.app.acceptance.moduleu."
						+ "wifimonitor.ui.WifiMonitorTestActivity");
		Intent intent = new Intent();
		if (activityName != null) {
			// 设置调用测试应用业务入口的名称
			intent.setComponent(activityName);
			// 设置测试启动类型为单项测试
			intent.putExtra("IsSingleTest", true);
			startActivity(intent);
		}
	}
		
	/**
	 * 按信号强度从强到弱排序
	 */
	private static final class WifiSort
	implements Comparator<ScanResult>, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(ScanResult mScanResult1, ScanResult mScanResult2)
		{
			int levelfirst = mScanResult1.level;
			int levelsecond = mScanResult2.level;
			// A higher level sorts first. For example, compare(-40, -70) returns -1, so the -40
			// dBm network is listed above the -70 dBm one; equal levels return 0.
			return (levelfirst < levelsecond ? 1 : (levelfirst == levelsecond ? 0
                    : -1));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// lbm is assigned in getWifiData during onCreate, so it is set by the time this runs.
		lbm.unregisterReceiver(mWifiReceiver);
		if(mAutoConnectUtil != null){
			mAutoConnectUtil.destory();
		}
		if(mTimer != null)
		{
			// Cancelling the timer stops new "ScanState" broadcasts; the later cleanup of queued
			// handler messages stops a pending spinner from showing after destroy.
			mTimer.cancel();
		}
		if(mTask != null)
		{
			mTask.cancel();
		}
		if(loadingHandler!=null){
			loadingHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DialogUtil.dismissDialog(loadingDialog, SingleAcceptActivity.this);
		// Unlike refreshWifi, the SSID here is passed without initWifiName.
		mAdapter.setSelectSsid(WifiUtil.getWifiSSID());
		mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void doConfirm(String pwd) {
		// Called by the password dialog; the typed pwd goes straight to the connect call, and
		// mPassWord is left unchanged.
		mAutoConnectUtil.connectWifi(mSelectSSID, false, mSelectWifiType,
				pwd, true);
	}

	@Override
	public void doSaveWifiPassword(boolean isSave) {
		
	}

	@Override
	public void doAutoConnectWifiSuccess() {
		// On success the spinner is closed, the joined SSID is highlighted, and the accept button
		// becomes usable.
		DialogUtil.dismissDialog(loadingDialog, SingleAcceptActivity.this);
		mAdapter.setSelectSsid(mSelectSSID);
		buttonSetCliable(true);
		mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void doAutoConnectWifiFalid() {
		// On failure the same password dialog is reopened for the selected network, so the user
		// can retry with different credentials.
		wifiConnectdialog.setWifi(mSelectWifi);
		DialogUtil.showDialog(wifiConnectdialog, SingleAcceptActivity.this);
	}
	
	/**
	 * WIFI列表刷新加载圆圈显示
	 */
	private Handler loadingHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The isShowing check keeps repeated refresh taps from showing the spinner twice.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
				loadingDialog.setShowMessage(GetRes
						.getString(R.string.wlan_refresh_wifi));
			}
		}
	};
}
