/*
 * Runs an external network speed test screen: it picks a test server, measures ping, then
 * download, then upload, and stores the results. The server comes from a location lookup, from the
 * last server saved in shared preferences, or from a chooser activity, and ends up in serverModel.
 * A test runs through ExternalNetworkManager, which reports back through the fragment's Handler.
 * handleMessage chains each step to the next, and the last or failing step calls saveHistory.
 * Receivers listen for a retest request and for network loss, which stops a running test, while
 * location work runs on background threads and posts UI updates through the Handler.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.WlanAcceptanceApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.activity.ChooseServerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.newmanager.ExternalNetworkManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.view.NewVelocimeterView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.WifiChangeBroadcastReceiver;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.UploadManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonProgressDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.location.GpsServiceUtil;
import com.huawei.campus.mobile.libwlan.util.capabilitiesutil.CapabilitiesUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.location.LocationUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.List;

/**
 * Acts as its own click listener and as the Handler callback. Every message the test manager sends
 * therefore lands in handleMessage, on the main thread where mHandler is created.
 */
public class NewExternalNetFragment extends Fragment implements View.OnClickListener,Handler.Callback{
	private TextView tvOneKeyTest ;
	private LinearLayout llChooseSsid ;
	private LinearLayout llChooseServer ;
	private TextView tvSsid ;
	private TextView tvServer ;
	private NewVelocimeterView velocimeter ;
	private LinearLayout llSpeed ;
	private TextView tvPing ;
	private TextView tvDownload ;
	private TextView tvUpload ;
	private TextView tvLocation;
	private Context context ;
	private View rootView ;
	/**
	 * A single reused object filled from saved preferences. When it is chosen, serverModel points
	 * at this same object, so refilling it later also changes serverModel.
	 */
	private ServerModel fakeServer = new ServerModel() ;
	private SharedPreferencesUtil spUtil ;
	private GpsServiceUtil gpsService ;
	/**
	 * The server that every test uses. It stays null until location, saved preferences or the
	 * chooser supplies one, and the start button and retest both refuse to run while it is null.
	 */
	private ServerModel serverModel;
	/**
	 * Created in onActivityCreated and set to null in onDestroy. Several posted callbacks check it
	 * before use.
	 */
	private Handler mHandler = null ;
	private ExternalNetworkManager manager ;
	private CommonProgressDialog progressDialog;
	private WifiManager mWifiManager;
	
	/**
	 * A value of -1 means not measured. These are reset before each test and filled only by
	 * showPing, showDown and showUp, so a failed step leaves -1 in the saved history.
	 */
	private long delay = -1L;
	private Double upRate = -1.0;
	private Double downRate = -1.0;
	private String defaultValue;
	
	/**
	 * Refreshed by every checkNet call that finds a connection.
	 */
	private String ssid;
	private String bssid;
	/**
	 * Snapshot of ssid taken when a test starts, so the saved history keeps the network the test
	 * began on.
	 */
	private String hisSsid;
	/**
	 * Holds the uppercase bssid taken at test start. It stays "" if bssid was never set.
	 */
	private String bbSsid = "";
	private String netGeneration;
	/**
	 * Follows the server label text and is saved as the history's server URL.
	 */
	private String serverAdd;
	private WifiInfo infos;
	private LocalBroadcastManager mBroadcastManager = null;
    private WifiChangeBroadcastReceiver mWifiChangeReceiver;
    /**
     * Set when a retest finds its server marked spare. successLocation clears it and starts the
     * test once relocation is done.
     */
    private boolean mIsRestartAndReLocation = false ;
    private ProgressDialog mProgressDialog;
    /**
     * True from startSpeedTest until saveHistory or network loss ends the test.
     */
    private boolean isStartTest = false ;
    
    /**
     * Request code that onActivityResult matches to accept the chooser's answer.
     */
    private static final int RESULT_SERVER = 1002;  
	/**
	 * Guard that keeps chooseServer from opening more than one chooser. onResume clears it.
	 */
	private boolean canNewActivity = false ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout. initView looks views up from rootView later, so this must run
		// before onActivityCreated.
		rootView =  inflater.inflate(R.layout.new_fragment_external_network, container, false) ; 
		return rootView ; 
  	 }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops pending messages, including the delayed upload trigger, so no queued test step
		// runs against a destroyed view.
		mHandler.removeCallbacksAndMessages(null) ; 
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The Handler must exist before the receivers and location callbacks below, since they all
		// post to it.
		mHandler = new Handler(this); 
		mWifiManager = (WifiManager) getActivity().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	    spUtil = SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext()) ; 
		defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
		// initView sets the context field that registerWifiChangeBroadcast uses, so it has to run
		// before registerMyBroadcast.
		initView() ; 
		init() ; 
		if (getActivity() != null) {
			registerMyBroadcast(getActivity()) ; 
			
			// When the flag is false, the server is resolved through checkLocalType. The flag is
			// false before any successful location and again after a slow test result clears it.
			if (!WlanAcceptanceApplication.getInstance().isGprsFlag()) {
				AcceptanceLogger.getInstence().log("debug", NewExternalNetFragment.class.getName(), "Start location in NewExternalNetFragment");
				checkLocalType() ; 
			} else {
				// Only the address lookup runs in the background. The saved server below is reused
				// without a new location fix.
				new Thread(new Runnable() {
	
					@Override
					public void run() {
						showLocalAddress() ; 
					}})
				.start(); 
				
				String serverAddress = spUtil.getString("recent_server_model_address", "") ; 
				String serverName = spUtil.getString("recent_server_model_name", "") ;
				// Coordinates are stored as floats and widened to double here, so they carry float
				// precision.
				double latitude = spUtil.getFloat("recent_server_model_latitude", 0.0F) ; 
				double longitude =  spUtil.getFloat("recent_server_model_longitude", 0.0F) ;
				fakeServer.setSponsor(serverName);
				fakeServer.setUrl(serverAddress); 
				fakeServer.setLatitude(latitude);
				fakeServer.setLongitude(longitude);
				// Relocates when no server was saved or when the saved one was marked spare after
				// a result under 1.
				if (StringUtils.isEmpty(serverAddress) || StringUtils.isEmpty(serverName) || WlanAcceptanceApplication.getInstance().isSpareServer(serverAddress)) {
					AcceptanceLogger.getInstence().log("debug", NewExternalNetFragment.class.getName(), "Failed get location from sp in NewExternalNetFragment");
					startLocation(true) ; 
				} else {
					AcceptanceLogger.getInstence().log("debug", NewExternalNetFragment.class.getName(), "Already get location from sp in NewExternalNetFragment");
					serverModel =fakeServer;
					showServer(serverModel.getSponsor());
				} 
			} 
		}
	}
	
	private void registerMyBroadcast(Context context) {
		if (mBroadcastManager == null) {
			mBroadcastManager = LocalBroadcastManager.getInstance(context) ; 
		}
		// LocalBroadcastManager delivers only broadcasts sent within this app's process.
		IntentFilter intentFilter = new IntentFilter() ; 
		intentFilter.addAction("retest") ; 
		mBroadcastManager.registerReceiver(myBroadcastReceiver, intentFilter) ; 
		registerWifiChangeBroadcast() ;
	}
	
    private void registerWifiChangeBroadcast() {
        mWifiChangeReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered with a named permission, so only senders holding it can deliver. The receiver
        // hands each intent to the callback set below.
        context.registerReceiver(mWifiChangeReceiver, filter, "com.huawei.opertion.permission", null);
        mWifiChangeReceiver.setCallBack(new WifiChangeBroadcastReceiver.WifiChangeCallBack() {
			
			@Override
			public void sendWifiChange(Intent intent) {
				Log.e("ly", "wifi change");
				// Network lost while a test is running: stop it and report failure
				if (isStartTest && !checkNet()) {
					isStartTest = false;
					
					// Runs on the main thread. Setting manager to null makes the ping, download,
					// upload and delayed-upload cases of handleMessage ignore any late result from
					// the stopped test.
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if (manager!= null) {
								manager.stopCheck();
								manager = null;
								showFailDialog();
							}
							
						}
					});
				}
			}
		});
    }
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("ly", "myBroadcastReceiver action " + action);
			// Mirrors the start button's checks, but relocates first when the current server is
			// marked spare.
			if ( "retest".equals(action)) {
				AcceptanceLogger.getInstence().log("debug", NewExternalNetFragment.class.getName(), "retest");
				if (!checkNet()) {
					EasyToast.getInstence().showShort(getActivity(), getResources().getString(R.string.acceptance_speed_net_error_toast));
					return ; 
				}
				if (serverModel == null ) {
                    EasyToast.getInstence()
                            .showShort(getActivity(), getResources().getString(R.string.acceptance_speed_internet_server_error_toast));
                    return ;
				}
				
				// Clears the previous results so unmeasured steps of this run save as -1.
				delay = -1L;
				upRate = -1.0;
				downRate = -1.0;
				hisSsid = ssid ;
				if (!StringUtils.isEmpty(bssid)) {
					bbSsid = bssid.toUpperCase();
				}
				// Example: a download under 1 put this URL on the spare list, so isSpareServer is
				// true. The flag is set, checkLocalType locates, and successLocation then starts
				// the test. If checkLocalType falls back to the saved server instead, it clears
				// the flag and the test does not start on its own.
				if (WlanAcceptanceApplication.getInstance().isSpareServer(serverModel.getUrl())) {
					mIsRestartAndReLocation = true ; 
					checkLocalType() ; 
				} else  {
					mIsRestartAndReLocation = false ; 
					startSpeedTest() ; 
				}
			}
		}
    	
    };
    
    
    private void initView() {
    	// The host activity, kept for receiver registration and system services later on.
    	context = getActivity() ; 
    	tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_start_test);
    	tvOneKeyTest.setOnClickListener(this);
    	llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
    	llChooseSsid.setOnClickListener(this);
    	llChooseServer = (LinearLayout) rootView.findViewById(R.id.ll_choose_server);
    	llChooseServer.setOnClickListener(this);
    	tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
    	tvServer = (TextView) rootView.findViewById(R.id.tv_server);
        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);
        llSpeed = (LinearLayout) rootView.findViewById(R.id.ll_speed);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);
        tvLocation = (TextView)rootView.findViewById(R.id.tv_location);
    }
    
	private void init() {
		showDefaultSpeed();
		showSSID();
	}
	
    private void showDefaultSpeed() {
    	// With isDefault true only the label text changes, so delay, upRate and downRate keep
    	// their values.
    	showPing(-1L, true);
    	showDown(-1.0,true);
    	showUp(-1.0,true);
    }
    
    private void showPing (long ping, boolean isDefault) {
        if (getActivity() != null) {
			if (isDefault) {
	            tvPing.setText(defaultValue);
	        }else {
	            tvPing.setText(String.valueOf(ping));
	            // delay is recorded only when a real value is shown.
	            delay = ping ;
	        }
		}
    }
    
    private void showDown(double download, boolean isDefault) {
        if (getActivity() != null) {
			if (isDefault) {
	        	tvDownload.setText(defaultValue);
	        }else{
	        	// The value returned by MathUtils.divide is both displayed and stored, so the
	        	// saved history matches the screen.
	        	double divide = MathUtils.divide(download,1.0, 1);
	            tvDownload.setText(String.valueOf(divide));
	            downRate = divide ; 
	        } 
		}
    }

    private void showUp(double upload, boolean isDefault) {
    	if (getActivity() != null) {
			if (isDefault) {
	        	tvUpload.setText(defaultValue);
	        }else{
	        	double divide = MathUtils.divide(upload,1.0, 1);
	            tvUpload.setText(String.valueOf(divide));
	            upRate = divide ;  
	        }
		}
    }
    
    private boolean checkNet() {
    	boolean isConnection = false;
		if (getActivity() != null) {
	    	infos = mWifiManager.getConnectionInfo();
	    	ConnectivityManager con = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    	// Wi-Fi counts when connected or still connecting. Mobile counts only when fully
	    	// connected, and its network info may be null, hence the check below.
	    	boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
	    	boolean mobile = false ; 
	    	if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
	    		mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			}
	    	// Example: Wi-Fi off and mobile connected gives true, ssid becomes "4G", and bssid
	    	// keeps whatever value it held before.
	    	if ((wifi && infos != null) || mobile) {
	    		isConnection = true;
	    		if (wifi) {
	    			ssid = WifiUtil.initWifiName(infos.getSSID()) ; 
	    			bssid = WifiUtil.initWifiName(infos.getBSSID()) ; 
				} else {
					ssid = "4G" ;
				}
			}
		}
    	return isConnection ; 
    }
    
    private void showSSID() {
    	if (checkNet()) {
            tvSsid.setText(ssid);
    	} else {
			// Clears ssid so the stored value agrees with the default label.
			ssid = "";
			tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
		}
    }

    private void showServer(String sponsor) {
        tvServer.setText(sponsor);
        // serverAdd follows the label, so errorLocation's empty string clears it as well.
        serverAdd = sponsor;
    }
    
	@Override
	public void onClick(View v) {
		if (getActivity() != null) {
			int id = v.getId();
			if (id == R.id.ll_choose_ssid) {
				// Both selections are blocked while WlanDataManager marks a test running.
				// startSpeedTest sets that mark and saveHistory clears it.
				if (WlanDataManager.getInstance().isTest()) {
					EasyToast.getInstence().showShort(getActivity(),GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
				} else {
					chooseSSID() ;
				}
				
			} else if (id == R.id.ll_choose_server) {
				if (WlanDataManager.getInstance().isTest()) {
					EasyToast.getInstence().showShort(getActivity(),GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
				} else {
					if (!checkNet()) {
						EasyToast.getInstence().showShort(getActivity(), getResources().getString(R.string.acceptance_speed_net_error_toast));
						return ;
					}
					
					// With no server yet, location is asked only for coordinates, and
					// onLocationGetLatLon then opens the chooser.
					if (serverModel == null ) {
						startLocation(false) ; 
					}else {
						chooseServer(serverModel.getLatitude(),serverModel.getLongitude());
						Log.e("sym", "serverModel.getLatitude :" + serverModel.getLatitude());
					}
				}
				
			} else if (id == R.id.tv_start_test) {
				if (!checkNet()) {
					EasyToast.getInstence().showShort(getActivity(), getResources().getString(R.string.acceptance_speed_net_error_toast));
					return ;
				}
				
				if (serverModel == null ) {
                    EasyToast.getInstence()
                            .showShort(getActivity(), getResources().getString(R.string.acceptance_speed_internet_server_error_toast));
                    return ;
                }
				
				delay = -1L;
				upRate = -1.0;
				downRate = -1.0;
				hisSsid = ssid ;
				if (!StringUtils.isEmpty(bssid)) {
					bbSsid = bssid.toUpperCase();
				}
				
				startSpeedTest() ; 
			}
		}
		
	}
	
	private void startSpeedTest() {
		// Marks the test as running before anything else, so the network-loss callback can stop it
		// from this point on.
		isStartTest = true ;
		llSpeed.setVisibility(View.VISIBLE);
		tvOneKeyTest.setVisibility(View.GONE);
		WlanDataManager.getInstance().setTest(true);
		// The manager receives mHandler, so its results arrive in handleMessage. Ping is the first
		// step, and case 1 starts the download.
		manager = new ExternalNetworkManager(getActivity(), mHandler); 
		if (mHandler != null && manager != null) {
			Log.e("sym", "startSpeedTest url:" + serverModel.getUrl());
			manager.pingDelay(serverModel.getUrl(), velocimeter);
			progressDialog = new CommonProgressDialog(getActivity(),GetRes.getString(R.string.acceptance_ping_test_toast));
			
			// Dismissed in case 1 when the ping result arrives.
			progressDialog.show();
		}
	}
	
	
	private void checkLocalType() {
		// Locates only when the saved flag is set and the location service is on. Otherwise it
		// falls back to the last saved server.
		boolean serverFlag = spUtil.getBoolean("server_model_info", false) ; 
		if (serverFlag && LocationUtil.getInstance().isLocServiceEnable(SingleApplication.getInstance().getApplicationContext())) {
			startLocation(true) ; 
		} else {
			// Location not possible: fall back to the last saved server
			Log.e("sym", "\u670d\u52a1\u6ca1\u52a0\u8f7d\u5b8c\uff0c\u6216\u8005\u6ca1\u6709\u6743\u9650");
			String serverAddress = spUtil.getString("recent_server_model_address", "") ; 
			String serverName = spUtil.getString("recent_server_model_name", "") ;
			double latitude = spUtil.getFloat("recent_server_model_latitude", 0.0F) ; 
			double longitude =  spUtil.getFloat("recent_server_model_longitude", 0.0F) ;
			fakeServer.setSponsor(serverName);
			fakeServer.setUrl(serverAddress); 
			fakeServer.setLatitude(latitude);
			fakeServer.setLongitude(longitude);
			if (StringUtils.isEmpty(serverAddress) || StringUtils.isEmpty(serverName)) {
				EasyToast.getInstence().showShort(getActivity(),context.getString(R.string.acceptance_net_server_no_model)) ; 
			} else {
				serverModel = fakeServer ; 
				tvLocation.setText(context.getString(R.string.acceptance_drive_lcoal_fail)) ; 
				mIsRestartAndReLocation = false ; 
				// Posted so successLocation runs on the Handler's thread after this call returns.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						successLocation() ; 
					}
				}) ; 
			}
		}
	}
	
	private void startLocation(final boolean isGetServerModel) {
		if (getActivity() != null) {
			// A new GpsServiceUtil is made on each call, and onDestroy stops only the latest one.
			gpsService = new GpsServiceUtil(getActivity()) ;
			showDialog() ; 
			new Thread(new Runnable() {

				@Override
				public void run() {
					showLocalAddress() ; 
					// isGetServerModel true asks for a server model. False asks only for
					// coordinates, which are delivered to onLocationGetLatLon.
					gpsService.startGps(isGetServerModel, new GpsServiceUtil.LocationCallback() {
						
						@Override
						public void onLocationGetSuccess(final ServerModel server) {
							// Setting the flag makes the next onActivityCreated reuse the server
							// saved just below.
							WlanAcceptanceApplication.getInstance().setGprsFlag(true);
							serverModel = server ; 
							Log.e("sym", "\u5b9a\u4f4d serverModel.name :"+ serverModel.getName() +"serverModel.latitude :"+ serverModel.getLatitude() +"serverModel.longitude :"+ serverModel.getLongitude());
							// Saved for reuse by onActivityCreated and checkLocalType. Latitude
							// and longitude are narrowed to float.
							spUtil.putString("recent_server_model_address", server.getUrl()) ;
							spUtil.putString("recent_server_model_name", server.getSponsor()) ;
							spUtil.putFloat("recent_server_model_latitude", MathUtils.double2Float(server.getLatitude())) ; 
							spUtil.putFloat("recent_server_model_longitude", MathUtils.double2Float(server.getLongitude())) ;  
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									successLocation() ; 
								}
							}) ; 
							
						}
						
						@Override
						public void onLocationGetError() {
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									errorLocation() ; 
								}
							}) ; 
							
						}

						@Override
						public void onLocationGetLatLon(double latitude,
								double longitude) {
							// Only coordinates were wanted: let the user pick a server near them
							if (!isGetServerModel) {
								// Runs on the location callback's thread. chooseServer is
								// synchronized and guarded by canNewActivity, so overlapping calls
								// open a single chooser.
								chooseServer(latitude,longitude);
							}
						}
					}) ;
				}}) 
			.start(); 
	
		}
	}
	
	private void showLocalAddress() {
		// The callback may arrive off the main thread, so the label is set through a post. The
		// post is skipped once onDestroy has set mHandler to null.
		AddressManager.getInstance().startLocal(getActivity(), new AddressManager.AddressCallBack() {
			
			@Override
			public void sendAddressCallBack(String address, String province) {
				if (mHandler != null ) {
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							tvLocation.setText(address);
						}
					}) ; 
				}
			}
		});
	}
	
	private void errorLocation() {
		dismissDialog() ; 
		if (getActivity() != null) {
			EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_net_error_toast));
			// Clears the label and serverAdd but leaves serverModel unchanged.
			showServer(""); 
		}
	}
	
	private void successLocation() {
		dismissDialog() ; 
		// Needs serverModel to be non-null. Both callers set it before posting this.
		showServer(serverModel.getSponsor()); 
		if (mIsRestartAndReLocation) {
			mIsRestartAndReLocation = false ; 
			startSpeedTest() ; 
		}
	}
	
	private void showDialog() {
		if (getActivity() != null) {
			// Created once and reused. It is cancelable, so the user can dismiss it while location
			// continues.
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(getActivity()) ; 
				mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast)); 
				mProgressDialog.setCanceledOnTouchOutside(true);
				mProgressDialog.setCancelable(true); 
			}
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show(); 
			}
		}
	}
	
	private void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private void chooseSSID() {
		if (getActivity() != null) {
			CommonUtil.setNetworkMethod(getActivity());
		}
	}
	
	private synchronized void chooseServer(double latitude ,double longitude) {
		dismissDialog();
		// The first call sets canNewActivity. Further calls, from the button or a location
		// callback, are ignored until onResume clears it.
		if (getActivity() != null && !canNewActivity) {
			canNewActivity = true ; 
			Intent intent = new Intent(getActivity(), ChooseServerActivity.class);
			Bundle bunlde = new Bundle();
			bunlde.putDouble("latitude", latitude);
			bunlde.putDouble("longitude", longitude); 
			intent.putExtras(bunlde) ;
			startActivityForResult(intent,RESULT_SERVER);
		}
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Reopens the guard when the fragment becomes visible again, for example after returning
        // from the chooser.
        canNewActivity = false ;  
    }  
	
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {  
        super.onActivityResult(reqCode, resultCode, data);  
		// Accepts only an OK result from the chooser. A null "CurrentServer" keeps the previous
		// server.
		if (reqCode == RESULT_SERVER && resultCode == getActivity().RESULT_OK) {
			ServerModel server = data.getExtras().getParcelable("CurrentServer");
			if (server != null) {
				serverModel = server ; 
				showServer(server.getSponsor());
			} 
		} 
    }  
    
    @Override
    public void onStart() {
    	super.onStart() ; 
    }

	@Override
	public boolean handleMessage(Message msg) {
		// Each test step posts its result here. A null manager marks a test stopped by network
		// loss.
		switch (msg.what) {
		// ping result
		case 1
		:
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A negative time means the ping failed. Such a failure shows the fail dialog, which
			// also saves the partial history.
			if (mHandler != null && manager != null) {
				long time = (Long) msg.obj;
				if (time < 0) {
					showFailDialog();
					Log.e("sym", serverModel.getUrl());
				} else {
					showPing(time, false);
					if (getActivity() != null) {
						// Ping succeeded, so the download starts against the same server and
						// gauge.
						manager.downloadCheck(serverModel.getUrl(), velocimeter, "normal");
					}
				}
			}
			break;
		case 5:
			// Only resets the gauge to zero.
			velocimeter.setValue(0.0F, false);
			velocimeter.invalidate();
			break;
		case 288:// upload result
			Log.e("ly", "upload");
			// Ignores an upload result that arrives after network loss has stopped the test.
			if (manager == null) {
				break;
			}
			String upRes = msg.obj.toString();
			double upSpeed = Double.parseDouble(upRes);
			// Example: 0.5 marks the server spare and clears the flag, then is shown and saved
			// because it is at least 0. A value of -1 also marks the server spare, then fails the
			// ≥0 check and shows the fail dialog. NaN fails both comparisons and reaches the fail
			// dialog through isNaN.
			if(upSpeed< 1) {
				WlanAcceptanceApplication.getInstance().addSpareServer(serverModel.getUrl(),serverModel);
				WlanAcceptanceApplication.getInstance().setGprsFlag(false);
			}
			if (upSpeed >= 0) {
				showUp(upSpeed, false);
				velocimeter.setValue(0.0F, false);
				velocimeter.invalidate();
				
				if (getActivity() == null) {
					break;
				}
	
			} else if (Double.isNaN(upSpeed) || upSpeed <= 0) {
				showFailDialog();
				Log.e("sym", "4");
				break;
			}
			// Successful upload: the test ends here and its results are stored.
			saveHistory();
			break;
		case 388:// download result
			Log.e("ly", "download");
			if (mHandler != null && manager != null) {
				String downRes = msg.obj.toString();
				try {
					double downSpeed = Double.parseDouble(downRes);
					// Example: 0.4 marks the server spare, is shown because it is above 0, and
					// schedules the upload. A value of 0 is also marked spare but shows the fail
					// dialog. Text that is not a number is caught below and shows the fail dialog.
					if(downSpeed< 1) {
						WlanAcceptanceApplication.getInstance().addSpareServer(serverModel.getUrl(),serverModel);
						WlanAcceptanceApplication.getInstance().setGprsFlag(false);
					}
					if (downSpeed > 0) {
						showDown(downSpeed, false);
						// The upload starts 2000 ms later through the 2053 case. onDestroyView
						// removes this if the view goes first.
						mHandler.sendEmptyMessageDelayed(2053, 2000);
						velocimeter.setValue(0.0F, false);
						velocimeter.invalidate();

					} else if (Double.isNaN(downSpeed) || downSpeed <= 0) {
						showFailDialog();
						Log.e("sym", "2");
					}
				} catch (NumberFormatException e) {
					showFailDialog();
					Log.e("sym", "3");
					AcceptanceLogger.getInstence().log("info", "ExternalNetworkFragment", "NumberFormatException");
				}

			}
			break;

		case 2053:
			if (manager != null) {
				// Runs the last step with the same server and gauge. Its result arrives as case
				// 288.
				manager.uploadCheck(serverModel.getUrl(), velocimeter, "normal");
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
	private void saveHistory() {
		// Clears the running mark first, so SSID and server selection are enabled again.
		WlanDataManager.getInstance().setTest(false);
		SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
		TesttingHistory detail = new TesttingHistory();
		long testingTime = System.currentTimeMillis();
		// Stores the values captured during the run. Any step that never completed is saved as -1.
		detail.setType(0);
		detail.setTime(testingTime);
		detail.setSsid(hisSsid);
		detail.setBssid(bbSsid);
		detail.setDelay(delay);
		detail.setDownload(downRate);
		detail.setUpdateload(upRate);
		detail.setSeverUrl(serverAdd);
		speedDao.add(detail);
		// The cast requires the host to be a SpeedTestActivity, which is used for UploadManager
		// and gotoDetail.
		SpeedTestActivity speedTestActivity = (SpeedTestActivity)this.getActivity(); 
		// reset the screen for the next test
		init();
		velocimeter.setValue(0.0F, false);
		velocimeter.invalidate();
		llSpeed.setVisibility(View.GONE);
		tvOneKeyTest.setVisibility(View.VISIBLE);
		// Device and carrier details are added to the upload data below.
		String oprateName = PhoneUtil.getNetWorkOperatorName(this.context);
		String androidVersion = PhoneUtil.getSystemVersion();
		String manufact = PhoneUtil.getDeviceBrand();

		WifiInfo wifiInfo = ((WifiManager)context.getSystemService(this.context.WIFI_SERVICE)).getConnectionInfo();
		String bssid = wifiInfo.getBSSID();
		String linkSpeed = String.valueOf(wifiInfo.getLinkSpeed());
		// The band is found by matching the connected BSSID against the scan results' frequencies.
		int spectrumBefore = WifiUtil.getSpectrumFromFrequency(PingUtil.getFrequencyFromBSSID(
				bssid, getWifiList()));

		// Spectrum 1 maps to "2.4G", 2 to "5G", and any other value to the "non" string resource.
		if (spectrumBefore == 1) {
			netGeneration = "2.4G";
		} else if (spectrumBefore == 2) {
			netGeneration = "5G";
		} else {
			netGeneration = getResources().getString(R.string.acceptance_non);
		}
		CapabilitiesUtil capabilitiesUtil = new CapabilitiesUtil();
		String capabilities = capabilitiesUtil.getSecurity(this.context);
		// Fills the upload maps with link, device, network and test data. Type "4" is set for this
		// test kind.
		UploadManager uploadManager = new UploadManager(speedTestActivity);
		uploadManager.setLinkSpeed(linkSpeed);
		uploadManager.setAddtoMap(oprateName, androidVersion, manufact);
		uploadManager.setNetToMap(netGeneration,capabilities);
		uploadManager.setDataMap("type", "4");
		uploadManager.setSpeedTestDataToMap(detail);
		// Opens the detail view, then clears isStartTest so network loss no longer stops anything.
		speedTestActivity.gotoDetail();
		isStartTest = false ;
	}
	
	@Override
	public void onDetach() {
		super.onDetach() ; 
		// Unregisters both receivers registered in registerMyBroadcast.
		if (mBroadcastManager != null) {
			mBroadcastManager.unregisterReceiver(myBroadcastReceiver) ;
		}
        if (mWifiChangeReceiver != null) {
            context.unregisterReceiver(mWifiChangeReceiver);
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy() ; 
		// Setting the Handler to null makes the callbacks that check it stop posting. The latest
		// location service is also stopped.
		mHandler = null ; 
		if (gpsService != null) {
			gpsService.stopLocation() ; 
			gpsService = null ; 
		}
	}
	
	/**
	 * Lets the host update the SSID label from any thread. An empty name shows the default text.
	 */
	public void wifiChange(final String ssid) {
		if (mHandler != null ) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (!StringUtils.isEmpty(ssid)) {
						tvSsid.setText(WifiUtil.initWifiName(ssid));
					} else {
						tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
					}
				}
			}) ; 
			
		}
	}
	
	private void showFailDialog() {
		Log.e("ly", "show fail");
		velocimeter.setValue(0.0F, false);
		velocimeter.invalidate();
		// Shows the dialog and saves only while attached, so a failed test still records its
		// partial results.
		if (getActivity() != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(GetRes.getString(R.string.acceptance_speed_fail_title))
					.setMessage(GetRes.getString(R.string.acceptance_speed_fail_message))
					.setPositiveButton(GetRes.getString(R.string.acceptance_speed_fail_config),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
			
			AlertDialog dialog = builder.create();
			dialog.show(); 
			// saveHistory also resets the screen and opens the detail view behind the dialog.
			saveHistory();

		}
	}
	
	private List<ScanResult> getWifiList() {
		// Scan results used by saveHistory to find the connected network's frequency.
		WifiAutoConnect mWifiAutoConnect = new WifiAutoConnect(context);
		return mWifiAutoConnect.getWifiList();
	}

}
