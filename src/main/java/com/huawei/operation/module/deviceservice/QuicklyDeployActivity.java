/*
 * Brings the phone back from a device management Wi-Fi to the network saved in DataManager, and
 * offers a button that opens the scanner for quick deployment. connectNet runs from onCreate and
 * again from onResume, so it runs twice on first start. On an SSID starting with "hw_manage" with
 * a stored device token, it shows the loading dialog and asks QuicklyDeployPresenter to log out.
 * The presenter's dealQuitResult callback then clears the token and calls autoConnectWifi. In
 * every other case autoConnectWifi runs at once, and doAutoConnectWifiSuccess hides the loading
 * dialog.
 */
package com.huawei.operation.module.deviceservice;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerservice.presenter.QuicklyDeployPresenter;
import com.huawei.operation.module.controllerservice.view.IQuicklyDeployView;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.AutoConnectWifiUtil;
import com.huawei.operation.util.wifiutil.WifiUtil;

public class QuicklyDeployActivity extends BaseActivity implements
		AutoConnectWifiUtil.OnAutoConnectInterFace,IQuicklyDeployView
{
	/**
	 * 关键调用wifi类
	 */
	private AutoConnectWifiUtil autoUtil;
	
	private TextView mTextBack;
	
	private TextView mTextTitle;
	
	private Button mButtonNext;
	
	private WifiManager wifiManager;
	
	//wifi信息
	private String connectWifi;
	
	private boolean isWifi = false;
	
	/**
	 * loading对话框
	 */
	private IntentRequestLoadDialog loadingDialog;
	
	
	/**
	 * Set in initData; connectNet uses it to log out of the device.
	 */
	private QuicklyDeployPresenter presenter;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_deploy);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView must come before addListener, which attaches to the views it finds, and
        // initData before connectNet, which uses wifiManager, loadingDialog and presenter.
        initView();
        initData();
        addListener();
        connectNet();
    }
	
	/**
	 * @Title: initData
	 * @Description: 初始化基础数据和变量
	 */
	private void initData()
	{
		autoUtil = new AutoConnectWifiUtil(this);
		autoUtil.setInterface(this);
        loadingDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Service.WIFI_SERVICE);
        presenter = new QuicklyDeployPresenter(this);
	}
	
	/**
	 * @Title: initView
	 * @Description: 初始化基础UI
	 */
	private void initView()
	{
		mButtonNext = (Button) findViewById(R.id.btn_confirm);
		mTextBack = (TextView) findViewById(R.id.title_bar_back);
		mTextTitle = (TextView) findViewById(R.id.titlebar_txt_title);
		mTextTitle.setText(R.string.wlan_quikd_deploy);
	}
	
	/**
	 * @Title: addListener
	 * @Description: 添加监听
	 */
	private void addListener()
	{
		mTextBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent;
				intent = new Intent(QuicklyDeployActivity.this,SwitchEquipmentGroupActivity.class);
                // CLEAR_TOP reuses a group screen already in the back stack and drops the
                // activities above it; finish also closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("1", 111);
                startActivity(intent);
				finish();
				
			}
		});
		
		mButtonNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Intent intent=new Intent(QuicklyDeployActivity.this,
						ScannerActivity.class);
				intent.putExtra("turnFlag", 4);
				intent.putExtra("scan", 1);
				startActivity(intent);
			}
		});
	}
	
    @Override
    protected void onResume()
    {
        super.onResume();
        // Repeats the connection check on every return to the screen, for example after coming
        // back from the scanner.
        connectNet();
    }
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (autoUtil != null)
		{
			autoUtil.destory();
		}
	}
	
	/**
	 * @Title: connectNet
	 * @Description: 网络连接
	 */
	private void connectNet()
	{
		isWifi = WifiUtil.isOrNotWifi();
		if (!isWifi)
		{
			autoConnectWifi();
		}
		else
		{
			WifiInfo info = wifiManager.getConnectionInfo();
			connectWifi = WifiUtil.initWifiName(info.getSSID());
			
			// Only this prefix takes the logout path: "hw_manage_01" with a saved token logs out
			// first, while "Office" goes straight to reconnecting.
			if (connectWifi.startsWith("hw_manage"))
			{
				String token = SharedPreferencesUtil.getInstance(
						QuicklyDeployActivity.this,
						"sharedpreference_file").getString(
						"logindevicetoken", "");
				
				// An empty token means no device login is recorded, so no logout request is sent.
				if (!StringUtils.isEmpty(token))
				{
					if (!loadingDialog.isShowing())
					{
						loadingDialog.show();
					}
					if (presenter != null)
					{
						// The loading dialog stays up until reconnection; the result comes back
						// through dealQuitResult.
						presenter.quitLogin(token);
					}
					
				}
				else
				{
					autoConnectWifi();
				}
			}
			else
			{
				autoConnectWifi();
			}
		}
	}
	

	
	/**
	 * @Title: autoConnectWifi
	 * @Description: 自动连接wifi
	 */
	private void autoConnectWifi()
	{
		// An empty saved name returns without action, "4G" only dismisses the loading dialog, and
		// any other name starts a connect unless it already equals connectWifi.
		String originalWifi = DataManager.getInstance().getOriginalWifi();
		
		if (!StringUtils.isEmpty(originalWifi))
		{
			if ("4G".equals(originalWifi))
			{
				DialogUtil.dismissDialog(loadingDialog, this);
			}
			else
			{
				// Example: saved "Office" while on "hw_manage_01" connects; saved "Office" while
				// already on "Office" does nothing.
				if (!originalWifi.equals(connectWifi))
				{
					
					autoUtil.connectWifi(originalWifi, false, 0, null,false);
				}
			}
		}
	}
	
	

	@Override
	public QuicklyDeployActivity getControllerActivity()
	{
		return this;
	}

	@Override
	public void dealQuitResult(String result)
	{
		// 清除token
		SharedPreferencesUtil
				.getInstance(this, "sharedpreference_file").putString(
						"logindevicetoken", "");
		
		// 自动连接wifi
		autoConnectWifi();
	}

	@Override
	public void doAutoConnectWifiSuccess()
	{
		if(loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		
	}

	@Override
	public void doAutoConnectWifiFalid()
	{
		
	}
	
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // Only the first back event (repeat count 0) is handled and consumed by returning
	        // true; key repeats and other keys fall through to the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	        {
	            // 返回键跳转到设备组管理
	            Intent intent;
	            intent = new Intent(QuicklyDeployActivity.this, SwitchEquipmentGroupActivity.class);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.putExtra("1", 111);
	            startActivity(intent);
	            finish();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	
}
