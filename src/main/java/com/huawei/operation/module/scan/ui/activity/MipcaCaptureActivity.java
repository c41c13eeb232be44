/*
 * Runs the camera barcode and QR scanner that captures a device's SN and MAC, in one of two modes
 * chosen by the turnFlag extra. With turnFlag 0, a valid SN is looked up through
 * DeviceDetailPresenter. A found device opens DeviceDetail; otherwise the screen moves to a MAC
 * step and then hands the filled DeviceDetailBean to EnterInformationActivity. With turnFlag 1,
 * accepted entries become numbered ScanResult items in scanList according to scanType 1, 2 or 3,
 * and the list is exported through ExportExcelUtil. Camera decodes arrive in handleDecode and
 * typed input arrives in inputMessage, and both reach the same validation methods, gated by
 * isScaning and isEsnFinish.
 */
package com.huawei.operation.module.scan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.opening.ui.dialog.TipsDialog;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.entity.DeviceDetailEntity;
import com.huawei.operation.module.scan.presenter.DeviceDetailPresenter;
import com.huawei.operation.module.scan.util.ClickUtil;
import com.huawei.operation.module.scan.util.ValidateUtil;
import com.huawei.operation.module.scan.widget.LoadingDialog;
import com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity;
import com.huawei.operation.module.scancode.bean.ScanResult;
import com.huawei.operation.module.scancode.view.InputNumberDialog;
import com.huawei.operation.util.exportexcelutil.ExportExcelUtil;
import com.huawei.operation.util.modelutil.DeviceModelMgr;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.zbar.BarcodeScanResult;
import com.huawei.operation.util.zxing.camera.CameraManager;
import com.huawei.operation.util.zxing.decode.BeepManager;
import com.huawei.operation.util.zxing.decode.CaptureActivityHandler;
import com.huawei.operation.util.zxing.decode.DecodeFormatManager;
import com.huawei.operation.util.zxing.decode.DecodeHintManager;
import com.huawei.operation.util.zxing.decode.InactivityTimer;
import com.huawei.operation.util.zxing.view.ICaptureView;
import com.huawei.operation.util.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 
 * 二维码扫描界面
 * 
 */
@SuppressWarnings("deprecation")
public class MipcaCaptureActivity extends BaseActivity implements IDeviceDetailView,
		SurfaceHolder.Callback, ICaptureView
{
	/** 扫描超时 **/
	private static final int SCANTIMEOUT = 1;
	
	/**
	 * Built in initCamera once the camera driver is open and set back to null in relaseResume and
	 * releaseCamera; null means there is no camera session, so restart and decode messages are not
	 * sent.
	 */
	private CaptureActivityHandler handler;
	
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; relaseResume reads it to choose
	 * between opening the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;
	
	private CameraManager cameraManager;
	
	private InactivityTimer inactivityTimer;
	
	private Camera.Parameters parameters;
	
	private Collection<BarcodeFormat> decodeFormats;
	
	private Map<DecodeHintType, ?> decodeHints;
	
	private String characterSet;
	
	private BeepManager beepManager;
	
	private ViewfinderView viewfinderView;
	
	private SurfaceView surfaceView;
	
	private TextView mTip;
	
    private Button mBtnInput, inputNumberBtn;
	
	private RelativeLayout mLayoutScanDeploy;
	
	private LinearLayout mLayoutScanLight;
	
	private LinearLayout mLayoutScanNew;
	
	private LinearLayout mLayoutScanOld;

	private LinearLayout mLayoutScanQuick;
	
	private TextView mTipContent;
	
	private ImageButton mBtnBack;
	
	private ImageButton mBtnLight;
	
	private TextView mTextTitle;
	
	private TextView scanBriefFix, scanBrief;
	
	// 输入消息
	private String messageString;
	
	private Button mButtonIgnore, mButtonComplete;
	
	// 保存上一页面传过来的参数
	private int turnFlag;
	
	// 扫码成功后，显示字符串
	private String scanString;
	
	// 输入的字符串
	private String inputString;
	
	// SN是否已扫描完成
	private boolean isEsnFinish = false;
	
	// 输入成功标志位，根据这个标志位确定显示格式
	private boolean inputTypeFlag = false;
	
	// 当前输入内容标志，1为SN，其余为MAC
	private int contentFlag = 1;
	
	// 中间层实体类
	private final DeviceDetailBean deviceDetailBean = new DeviceDetailBean();
	
	/**
	 * Search criteria for the device lookup; the presenter reads it through
	 * getDeviceDetailSearchBean, and the ESN or MAC setters fill it before a query.
	 */
	private final DeviceDetailEntity entity = new DeviceDetailEntity();
	
	private DeviceDetailPresenter presenter;
	
	/**
	 * A fresh dialog is built before each lookup; it is dismissed by goToMac or dismissLoading.
	 */
	private LoadingDialog loadingDialog;
	
	// 扫描SN或者MAC的类型，取值为1，2，3
	private int scanType;
	
	// 当前序号
	private int deviceNumber;
	
	/**
	 * The entry being built in turnFlag 1 mode; with scanType 3 it is created at the SN step and
	 * completed and appended at the MAC step.
	 */
	private ScanResult scanResult;
	
	/**
	 * Entries collected in turnFlag 1 mode, in scan order, each with the deviceNumber current when
	 * it was taken; the complete button and back navigation export it.
	 */
	private List<ScanResult> scanList = new ArrayList<ScanResult>(16);
	
	private TextView deviceNumberTxt;
	
	private LinearLayout inputLinear;
	
	private TipsDialog tipsdialog;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Holds a decode result that arrived while no handler existed; decodeOrStoreSavedBitmap posts
	 * it once a handler is available.
	 */
	private BarcodeScanResult savedResultToShow;
	
	/**
	 * Gate against handling several decodes for one step: the validation paths clear it on entry
	 * and set it again only when scanning should resume.
	 */
	private boolean isScaning = true;

	/**
	 * Reset at the start of every handleDecode, so a MAC from an earlier QR code is never picked
	 * up by a later goToMac.
	 */
	private String qrMAC = "";
	private String qrPN = "";
	private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
	public static final int LABEL40_PNITEM_LENGTH = 8;

	/**
	 * initView must run first because every later step dereferences the views it looks up;
	 * initData must run before setTipContent, which reads the scanType it loads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_page_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initTitle();
		addListener();
		initData();
		setTipContent();
	}

	/**
	 * Extras default to turnFlag 0, scanType -1 and deviceNumber -1 when absent. Only mode 0
	 * builds a presenter here; mode 1 instead shows the number input row and brief text and hides
	 * the title. The camera manager is created here, but the camera itself opens later in the
	 * resume path.
	 */
	private void initData() {
		// 判断传递过来的参数
		Intent intent = getIntent();
		if (null != intent) {
			turnFlag = intent.getIntExtra("turnFlag", 0);
			scanType = intent.getIntExtra("scanType", -1);
			deviceNumber = intent.getIntExtra("deviceNumber", -1);
			deviceNumberTxt.setText(String.valueOf(deviceNumber));
		}
		if (turnFlag == 0) {
			presenter = new DeviceDetailPresenter(this);
		} else {
			inputLinear.setVisibility(View.VISIBLE);
			scanBrief.setVisibility(View.VISIBLE);
			mTextTitle.setVisibility(View.GONE);
		}
		hasSurface = false;
		beepManager = new BeepManager(this);
		cameraManager = new CameraManager(this);
	}

	/**
	 * The four scan-option layouts and the quick layout are hidden unconditionally; the SN prompt
	 * set here is later replaced by setTipContent according to scanType.
	 */
	private void initView() {
		mLayoutScanDeploy = (RelativeLayout) findViewById(R.id.zxing_deploy_layout);
		mLayoutScanLight = (LinearLayout) findViewById(R.id.zxing_scan_light);
		mLayoutScanNew = (LinearLayout) findViewById(R.id.zxing_scan_new);
		mLayoutScanOld = (LinearLayout) findViewById(R.id.zxing_scan_old);

		mLayoutScanQuick = (LinearLayout) findViewById(R.id.zxing_scan_quick);
		mLayoutScanQuick.setVisibility(View.GONE);
		mLayoutScanDeploy.setVisibility(View.GONE);
		mLayoutScanLight.setVisibility(View.GONE);
		mLayoutScanNew.setVisibility(View.GONE);
		mLayoutScanOld.setVisibility(View.GONE);
		mTip = (TextView) findViewById(R.id.tips);
		mTip.setText(R.string.wlan_scan_tips_SN);

		mTipContent = (TextView) findViewById(R.id.tips_content);
		mBtnInput = (Button) findViewById(R.id.scan_button);
		mBtnInput.setText(R.string.wlan_input_SN);
		scanBriefFix = (TextView) findViewById(R.id.scan_brief_fix);
		scanBriefFix.setText(R.string.wlan_scan_brief_fix);
		scanBrief = (TextView) findViewById(R.id.scan_brief);
		scanBrief.setText(R.string.wlan_scan_brief);
		mBtnBack = (ImageButton) findViewById(R.id.title_back);
		mBtnLight = (ImageButton) findViewById(R.id.title_light);
		mTextTitle = (TextView) findViewById(R.id.title_tv);
		mButtonIgnore = (Button) findViewById(R.id.btn_scan_ignore);
		mButtonComplete = (Button) findViewById(R.id.btn_scan_compelte);
		viewfinderView = (ViewfinderView) findViewById(R.id.mjet_viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.mjet_preview_view);
		deviceNumberTxt = (TextView) findViewById(R.id.device_number);
		inputNumberBtn = (Button) findViewById(R.id.number_button);
		inputLinear = (LinearLayout) findViewById(R.id.number_linear);
	}

	private void initTitle()
	{
		mTextTitle.setText(R.string.wlan_scan_title);
	}

	/**
	 * Most buttons ignore a second tap that comes too quickly, as judged by ClickUtil; the
	 * ignore/next button and the number button have no such guard.
	 */
	private void addListener()
	{
		mBtnBack.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!ClickUtil.isFastDoubleClick())
				{
					turnBackActivity();
					finish();
				}
			}
		});
		mBtnInput.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!ClickUtil.isFastDoubleClick())
				{
					showMessageWindow();
				}
			}
		});
		mBtnLight.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!ClickUtil.isFastDoubleClick())
				{
					openFlashlight();
				}
			}
		});
		mButtonIgnore.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The same button does two jobs: in mode 0 it skips the MAC and finishes with what
				// was collected; in mode 1 it acts as "next", restoring the prompt, reopening both
				// scanning flags and restarting preview after one second.
				if (turnFlag == 0)
				{
					finishScanMAC();
				}
				else
				{
					mButtonComplete.setVisibility(View.GONE);
					mButtonIgnore.setVisibility(View.GONE);
					mTip.setVisibility(View.VISIBLE);
					mBtnInput.setVisibility(View.VISIBLE);
					setTipContent();
					deviceNumberTxt.setText(String.valueOf(deviceNumber));
					isScaning = true;
					isEsnFinish = false;
					continuePreview();
				}
			}
		});
		mButtonComplete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!ClickUtil.isFastDoubleClick())
				{
					// The list is exported even when empty here, unlike the back path, which
					// exports only a non-empty list.
					ExportExcelUtil.getInstance().createExcel(scanList);
					Intent intent = new Intent(MipcaCaptureActivity.this,
						ScanCodeSettingActivity.class);
					MipcaCaptureActivity.this.startActivity(intent);
					MipcaCaptureActivity.this.finish();
				}
			}
		});
		inputNumberBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				InputNumberDialog inputDialog = new InputNumberDialog(
					MipcaCaptureActivity.this, R.style.dialog);
				inputDialog.show();
			}
		});
	}

	// <根据实际设置提示信息>
	private void setTipContent()
	{
		// Maps scanType to the prompt and to contentFlag: 2 starts on MAC, while 1 and 3 start on
		// SN. The default case changes only the prompt, leaving contentFlag and the button text as
		// they were.
		switch (scanType)
		{
			case 1:
				mTip.setText(R.string.wlan_scan_tips_SN);
				mBtnInput.setText(R.string.wlan_input_SN);
				contentFlag = 1;
				break;
			case 2:
				mTip.setText(R.string.wlan_scan_tips_MAC);
				contentFlag = 2;
				mBtnInput.setText(R.string.wlan_input_MAC);
				break;
			case 3:
				mTip.setText(R.string.wlan_scan_tips_SN);
				mBtnInput.setText(R.string.wlan_input_SN);
				contentFlag = 1;
				break;
			default:
				mTip.setText(R.string.wlan_scan_tips_SN);
		}
	}

	private void openFlashlight()
	{
		if (cameraManager.isTorchOn())
		{
			cameraManager.setTorch(false);
		}
		else
		{
			cameraManager.setTorch(true);
		}
	}

	/**
	 * contentFlag 1 selects the SN message; 2 and 3 both select the MAC message. The flag is also
	 * passed to the dialog with the message.
	 */
	private void showMessageWindow()
	{
		MessDialog messDialog = new MessDialog(this, R.style.dialog);
		if (contentFlag == 1)
		{
			messageString = getResources().getString(R.string.wlan_message_SN);
		}
		else
		{
			messageString = getResources().getString(R.string.wlan_message_MAC);
		}
		messDialog.setMessage(messageString, contentFlag);
		messDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		relaseResume();
	}

	/**
	 * Clearing the handler first means no decode is delivered until initCamera builds a new one.
	 * When the surface survived a pause, the camera opens immediately; otherwise the callback is
	 * registered and surfaceCreated opens it. Decode formats and hints come from the intent only
	 * for the standard scan action and stay null otherwise.
	 */
	private void relaseResume()
	{
		viewfinderView.setCameraManager(cameraManager);
		handler = null;
		resetStatusView();
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface)
		{
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore surfaceCreated() won't be called, so init the camera
			// here.
			initCamera(surfaceHolder);
		}
		else
		{
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		beepManager.updatePrefs();
		decodeFormats = null;
		characterSet = null;
		Intent intent = getIntent();
		if (intent != null)
		{
			String action = intent.getAction();
			if ("com.google.zxing.client.android.SCAN".equals(action))
			{
				// Scan the formats the intent requested.
				decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
				decodeHints = DecodeHintManager.parseDecodeHints(intent);
			}
		}
	}

	/**
	 * Returns early if the driver is already open, so a repeated call does not reopen it. If
	 * opening the driver or starting preview throws, the handler is never built, and later restart
	 * requests send nothing.
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		if (surfaceHolder == null)
		{
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager.isOpen())
		{
			return;
		}
		try
		{
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			if (handler == null)
			{
				handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet,
					cameraManager);
			}
			// Passing null flushes any result stored while no handler existed.
			decodeOrStoreSavedBitmap(null, null);
		}
		catch (IOException ioe)
		{
		}
		catch (RuntimeException e)
		{
		}
	}

	/**
	 * With no handler, the result is parked in savedResultToShow, and a null argument clears what
	 * was parked. With a handler, a new result replaces the parked one, is posted as a
	 * decode-succeeded message and the slot is emptied.
	 */
	private void decodeOrStoreSavedBitmap(Bitmap bitmap, BarcodeScanResult result)
	{
		// Bitmap isn't used
		if (handler == null)
		{
			savedResultToShow = result;
		}
		else
		{
			if (result != null)
			{
				savedResultToShow = result;
			}
			if (savedResultToShow != null)
			{
				Message message = Message.obtain(handler, R.id.mjet_barcode_decode_succeeded,
					savedResultToShow);
				handler.sendMessage(message);
			}
			savedResultToShow = null;
		}
	}

	private void continuePreview()
	{
		restartPreviewAfterDelay(1000L);
	}

	/**
	 * The restart message is delayed by delayMS, but the viewfinder is made visible at once; with
	 * a null handler, only the view reset happens.
	 */
	public final void restartPreviewAfterDelay(long delayMS)
	{
		if (handler != null)
		{
			handler.sendEmptyMessageDelayed(R.id.zxing_restart_preview, delayMS);
		}
		resetStatusView();
	}

	@Override
	protected void onPause()
	{
		releaseCamera();
		super.onPause();
	}

	/**
	 * The handler is stopped before the driver closes and is then nulled, so nothing posts to a
	 * dead session. The callback is removed only when no surface exists, so the next resume
	 * installs it again.
	 */
	private void releaseCamera()
	{
		if (handler != null)
		{
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		// While no surface exists, removing the callback makes the next onResume add it again and
		// wait for a fresh surfaceCreated.
		if (!hasSurface)
		{
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * contentFlag 3 marks the MAC step after an SN; the ignore button is offered only outside mode
	 * 1.
	 */
	private void scanMac()
	{
		mTip.setText(R.string.wlan_scan_tips_MAC);
		mTipContent.setVisibility(View.GONE);
		mBtnInput.setText(R.string.wlan_input_MAC);
		mBtnInput.setVisibility(View.VISIBLE);
		contentFlag = 3;
		if (turnFlag != 1)
		{
			mButtonIgnore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called after an SN is accepted, either when the lookup finds nothing or directly in mode 1.
	 * It records the SN from typed input or the last scan, depending on inputTypeFlag, and reopens
	 * scanning for the MAC. If the QR code that carried the SN also carried a MAC, that MAC goes
	 * straight into decoding; since isEsnFinish is now true, it reaches judgeRightMac.
	 */
	private void goToMac()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		isEsnFinish = true;
		isScaning = true;
		mTip.setText(R.string.wlan_finish_SN);
		mTipContent.setVisibility(View.VISIBLE);
		// <根据实现情况给内容赋值>
		if (inputTypeFlag)
		{
			mTipContent.setText(inputString);
			deviceDetailBean.setEsn(inputString);
		}
		else
		{
			mTipContent.setText(scanString);
			deviceDetailBean.setEsn(scanString);
		}
		// 这时候进入设置MAC地址界面。
		// 这时候再次扫码，就不进行正常的扫码的过程，给出提示信息
		// sn扫描完毕之后，四点扫描都变成默认，扫条码，或者输入MAC的过程
		// 如果查到ESN，则进入信息维护详情页面
		mBtnInput.setVisibility(View.GONE);
		contentFlag = 2;
		// A QR code's MAC is fed straight back into decoding once the SN is accepted; a QR code
		// without a MAC leaves it null, which counts as empty.
		if (!StringUtil.isEmpty(qrMAC)) {
			decodeSucceed(qrMAC);
		} else if (contentFlag == 2) {
			// <根据实际情况修改，即显示MAC，并提示输入或者扫描>
			scanMac();
			continuePreview();
		}
	}

	/**
	 * Returns true only when the dialog's show reports 1.
	 */
	private boolean showMessageDialog(String title, String message, int messageType)
	{
		int result;
		MessageDialog diaglog = new MessageDialog(this, title, message, messageType);
		result = diaglog.show();
		return result == 1;
	}

	/**
	 * Also reached from the ignore button without a MAC, in which case the bean goes on with
	 * whatever MAC it already holds. contentFlag 4 marks the flow as done before this activity
	 * finishes.
	 */
	private void finishScanMAC()
	{
		mTip.setText(R.string.wlan_finish_MAC);
		mTipContent.setVisibility(View.VISIBLE);
		// <根据结果给内容赋值>
		mTipContent.setText(inputString);
		if (inputTypeFlag)
		{
			mTipContent.setText(inputString);
		}
		else
		{
			mTipContent.setText(scanString);
		}
		mBtnInput.setVisibility(View.GONE);
		contentFlag = 4;
		Intent enterInformationIntent = new Intent(MipcaCaptureActivity.this,
			EnterInformationActivity.class);
		enterInformationIntent.putExtra("newDeviceDetail", deviceDetailBean);
		startActivity(enterInformationIntent);
		finish();
	}

	public Handler getmHandler()
	{
		return mHandler;
	}

	public int getScanTimeout()
	{
		return SCANTIMEOUT;
	}

	/**
	 * Keeps only the text before the first hyphen. For example, "001122334455-1" becomes
	 * "001122334455", text without a hyphen is returned unchanged, and null yields an empty
	 * string.
	 */
	public static String TrimMac(String macValue)
	{
		String acutMac = "";
		if (macValue == null)
		{
			return acutMac;
		}
		if (macValue.indexOf('-') != -1)
		{
			acutMac = macValue.substring(0, macValue.indexOf('-'));
		}
		else
		{
			acutMac = macValue;
		}
		return acutMac;
	}

	/**
	 * Mode 0 keeps the last decode in scanString and acts only while isScaning is set, choosing
	 * the SN or MAC check by isEsnFinish. Mode 1 is handled by justScanType, and any other
	 * turnFlag ignores the result.
	 */
	private void childhandleDecode(String result)
	{
		// <判断返回的结果类型>
		switch (turnFlag)
		{
			case 0:
				scanString = result;
				if (isScaning)
				{
					isScaning = false;
					if (!isEsnFinish)
					{
						// <给设备ESN赋值>
						judgeRightEsn(result);
					}
					else
					{
						// <给设备MAC赋值>
						judgeRightMac(result);
					}
				}
				break;
			case 1:
				// <传递到新接口>
				justScanType(result);
				break;
			default:
				break;
		}
	}

	/**
	 * scanTypes 1 and 2 take one value per device: a valid value is appended with the current
	 * deviceNumber, which then increments, and the preview restart is left to the next button. An
	 * invalid value restarts preview after one second and hides both buttons. scanType 3 reuses
	 * the two-step SN then MAC flow of mode 0.
	 */
	private void justScanType(String result) {
		switch (scanType) {
			case 1:
				if (ValidateUtil.checkEsn(result)) {
					initButtonTite(result, "sn");
					scanResult = new ScanResult();
					scanResult.setDeviceNumber(deviceNumber);
					// <根据结果给内容赋值>
					scanResult.setDeviceSN(result);
					scanList.add(scanResult);
					deviceNumber++;
				} else {
					continuePreview();
					mButtonComplete.setVisibility(View.GONE);
					mButtonIgnore.setVisibility(View.GONE);
				}
				break;
			case 2:
				String newresult = TrimMac(result);
				if (ValidateUtil.checkMac(newresult) || ValidateUtil.checkMacNum(newresult)) {
					initButtonTite(newresult, "mac");
					scanResult = new ScanResult();
					scanResult.setDeviceNumber(deviceNumber);
					// <根据结果给内容赋值>
					scanResult.setDeviceMAC(StringUtils.formateMac(newresult));
					scanList.add(scanResult);
					deviceNumber++;
				} else {
					continuePreview();
					mButtonComplete.setVisibility(View.GONE);
					mButtonIgnore.setVisibility(View.GONE);
				}
				break;
			// For a QR code in this mode, handleDecode sends the SN and then the MAC. The SN
			// passes through judgeRightEsn and goToMac, which reopen isScaning with isEsnFinish
			// set, so the second call lands in judgeRightMac and completes this same entry.
			case 3:
				scanString = result;
				if (isScaning) {
					isScaning = false;
					if (!isEsnFinish) {
						scanResult = new ScanResult();
						// <给设备ESN赋值>
						judgeRightEsn(result);
					} else {
						// <给设备MAC赋值>
						judgeRightMac(result);
					}
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Shows the accepted value in the tip line and swaps the input button for the complete and
	 * next buttons.
	 */
	private void initButtonTite( String result, String scanType)
	{
		mButtonComplete.setVisibility(View.VISIBLE);
		mButtonIgnore.setVisibility(View.VISIBLE);
		mButtonComplete.setText(GetRes.getString(R.string.wlan_scan_complete));
		mButtonIgnore.setText(GetRes.getString(R.string.wlan_scan_next));
		mTip.setVisibility(View.VISIBLE);
		mBtnInput.setVisibility(View.GONE);
		mTip.setText(result);
	}
	
	// <判断扫描的ESN是否正确>
	private void judgeRightEsn(String result)
	{
		loadingDialog = new LoadingDialog(this);
		if (ValidateUtil.checkEsn(result))
		{
			inputTypeFlag = false;
			if (contentFlag == 1 || contentFlag == 2)
			{
				// <根据功能给是否查询做判断>
				entity.setDeviceEsn(scanString);
				if (turnFlag == 1)
				{
					scanResult.setDeviceNumber(deviceNumber);
					scanResult.setDeviceSN(result);
				}
				if (turnFlag != 1)
				{
					loadingDialog.show();
					presenter = new DeviceDetailPresenter(MipcaCaptureActivity.this);
					presenter.queryDetailData();
				}
				else
				{
					goToMac();
				}
				
			}
		}
		else
		{
			continuePreview();
			isScaning = true;
			isEsnFinish = false;
		}
	}
	
	// <判断扫描的返回结果是否正确>
	private void judgeRightMac(String orgresult)
	{
		String result = TrimMac(orgresult);
		if (ValidateUtil.checkMacNum(result))
		{
			String needString = result.substring(0, 2) + ":" + result.substring(2, 4) + ":"
				+ result.substring(4, 6) + ":" + result.substring(6, 8) + ":"
				+ result.substring(8, 10) + ":" + result.substring(10, 12);
			// <根据功能给是否查询做判断>
			entity.setDeviceMac(needString);
			deviceDetailBean.setMac(needString);
			if (turnFlag == 1)
			{
				initButtonTite(result, "mac");
				scanResult.setDeviceMAC(StringUtils.formateMac(result));
				scanList.add(scanResult);
				deviceNumber++;
			}
			else
			{
				finishScanMAC();
			}
		}
		else
		{
			if (ValidateUtil.checkMac(result))
			{
				entity.setDeviceMac(result);
				deviceDetailBean.setMac(result);
				if (turnFlag == 1)
				{
					initButtonTite(result, "mac");
					scanResult.setDeviceMAC(StringUtils.formateMac(result));
					scanList.add(scanResult);
					deviceNumber++;
				}
				else
				{
					finishScanMAC();
				}
			}
			else if (result.contains("："))
			{
				// MAC地址包含中文冒号时给出提示，然后继续扫描
				Toast.makeText(MipcaCaptureActivity.this,
					R.string.wlan_scan_device_mac_chinese, Toast.LENGTH_SHORT).show();
				continuePreview();
				isScaning = true;
			}
			else
			{
				continuePreview();
				isScaning = true;
			}
		}
	}
	
	/**
	 * 处理手动输入的SN或MAC
	 * 
	 * @param input
	 *            输入的内容
	 * @param inputType
	 *            输入方式标志
	 * @param scanType
	 *            1为SN，其余为MAC
	 */
	public void inputMessage(String input, boolean inputType, int scanType)
	{
		inputString = input;
		inputTypeFlag = inputType;
		if (inputString.length() == 8) {
			String strModel = DeviceModelMgr.getsInstance().getDeviceModel(
					inputString);
			deviceDetailBean.setNeType(strModel);
		} else {
			entity.setDeviceEsn(inputString);
		}
		switch (turnFlag)
		{
			case 0:
				// <在输入ESN之后，判断ESN是否存在>
				if (scanType == 1)
				{ // ESN 扫描过程，判断是否存在设备
					loadingDialog = new LoadingDialog(this);
					if(turnFlag != 1 && inputString.length() != 8){
						loadingDialog.show();
						presenter.queryDetailData();
					}else if(turnFlag == 1 || inputString.length() != 8){
						goToMac();
					}
					deviceDetailBean.setEsn(inputString);
				}
				else
				{ // MAC 扫描过程，赋值，不判断
					deviceDetailBean.setMac(inputString);
					deviceDetailBean.setMac(inputString);
					contentFlag = 4;
					Intent enterInformationIntent = new Intent(MipcaCaptureActivity.this,
						EnterInformationActivity.class);
					enterInformationIntent.putExtra("newDeviceDetail", deviceDetailBean);
					startActivity(enterInformationIntent);
					finish();
				}
				break;
			case 1:
				inputSNMAC(input, inputType, scanType);
				break;
			default:
				break;
		}
	}
	
	/**
	 * The switch follows the scanType field, and justScanType picks the step only for mode 3.
	 * Modes 1 and 2 append the typed value at once and increment deviceNumber. Mode 3 starts a new
	 * entry at the SN step and completes and appends it at the MAC step.
	 */
	private void inputSNMAC( String input, boolean inputType, int justScanType)
	{
		switch (scanType)
		{
			case 1:
				mTip.setText(R.string.wlan_scan_tips_SN);
				mBtnInput.setText(R.string.wlan_input_SN);
				scanResult = new ScanResult();
				scanResult.setDeviceNumber(deviceNumber);
				// <根据结果给内容赋值>
				scanResult.setDeviceSN(input);
				scanList.add(scanResult);
				initButtonTite(input, "sn");
				contentFlag = 1;
				deviceNumber++;
				break;
			case 2:
				mTip.setText(R.string.wlan_scan_tips_MAC);
				contentFlag = 2;
				mBtnInput.setText(R.string.wlan_input_MAC);
				scanResult = new ScanResult();
				scanResult.setDeviceNumber(deviceNumber);
				// <根据结果给内容赋值>
				scanResult.setDeviceMAC(StringUtils.formateMac(input));
				contentFlag = 2;
				scanList.add(scanResult);
				initButtonTite(input, "sn");
				deviceNumber++;
				break;
			case 3:
				if (justScanType == 1) {
					scanResult = new ScanResult();
					scanResult.setDeviceNumber(deviceNumber);
					// <根据结果给内容赋值>
					scanResult.setDeviceSN(input);
					contentFlag = 2;
					goToMac();
				} else {
					// <根据结果给内容赋值>
					scanResult.setDeviceMAC(StringUtils.formateMac(input));
					scanList.add(scanResult);
					initButtonTite(input, "sn");
					deviceNumber++;
				}
				break;
			default:
				mTip.setText(R.string.wlan_scan_tips_SN);
				break;
		}
	}
	
	/**
	 * 接口查询之后，返回的数据 <展示数据>
	 */
	public void setDetailData(DeviceDetailBean data)
	{
		if (data == null)
		{
			goToMac();
		}
		else
		{
			switchDeviceDetail(data);
		}
	}

	/**
	 * The data travels under the key "preDeviceDetail", and this screen finishes so back does not
	 * return to the scanner.
	 */
	private void switchDeviceDetail(DeviceDetailBean data) {
		Intent intent = new Intent(this, DeviceDetail.class);
		Bundle bundleDeviceDetail = new Bundle();
		bundleDeviceDetail.putSerializable("preDeviceDetail", data);
		intent.putExtras(bundleDeviceDetail);
		startActivity(intent);
		finish();
	}
	
	public BaseActivity getCurrenActivity()
	{
		return MipcaCaptureActivity.this;
	}
	
	public DeviceDetailEntity getDeviceDetailSearchBean()
	{
		return entity;
	}
	
	public void dismissLoading()
	{
		if (null != loadingDialog)
		{
			loadingDialog.dismiss();
		}
	}

	/**
	 * The dialog's answer is ignored, and the activity finishes afterwards.
	 */
	public void exitScan()
	{
		showMessageDialog(GetRes.getString(R.string.wlan_tips),
			GetRes.getString(R.string.wlan_scan_notbelong_error), 1);
		finish();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	/**
	 * The hasSurface guard opens the camera only once per surface, even if the callback fires
	 * again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	/**
	 * Every decode beeps first. In mode 0 a QR code's PN, when present, sets the model on the
	 * bean; the SN is decoded, or the MAC in its place when the SN is empty. In mode 1 the fields
	 * decoded follow scanType. Other codes pass their raw contents.
	 */
	@Override
	public void handleDecode(BarcodeScanResult rawResult)
	{
		qrMAC = "";
		if (rawResult.isQrcode())
		{
			beepManager.playBeepSoundAndVibrate();
			if (turnFlag == 0)
			{
				qrMAC = rawResult.getmMAC();
				qrPN = rawResult.getmPN();
				if (qrPN != null && !qrPN.isEmpty()) {
					String strModel = DeviceModelMgr.getsInstance().getDeviceModel(
							qrPN);
					deviceDetailBean.setNeType(strModel);
				}
				if(StringUtil.isEmpty(rawResult.getmSN()) && !StringUtil.isEmpty(qrMAC)){
					decodeSucceed(qrMAC);
				} else {
					decodeSucceed(rawResult.getmSN());
				}
			}
			else if (turnFlag == 1)
			{
				if (scanType == 1)
				{
					decodeSucceed(rawResult.getmSN());
				}
				else if (scanType == 2)
				{
					decodeSucceed(rawResult.getmMAC());
				}
				else if (scanType == 3)
				{
					decodeSucceed(rawResult.getmSN());
					decodeSucceed(rawResult.getmMAC());
				}
			}
		}
		else
		{
			beepManager.playBeepSoundAndVibrate();
			decodeSucceed(rawResult.getContents());
		}
	}

	/**
	 * All decoded text is re-encoded by getEncodeFormat before validation.
	 */
	private void decodeSucceed(String decodeString)
	{
		/*
		 * 扫码结果中文编码乱码处理
		 */
		String format = getEncodeFormat(decodeString);
		childhandleDecode(format);
	}

	/**
	 * Text that fits in ISO-8859-1 is taken to be UTF-8 bytes read the wrong way and is rebuilt
	 * from those bytes. For example, "Ã©" (bytes C3 A9) becomes "é", while plain ASCII comes out
	 * unchanged. Text with characters outside ISO-8859-1 is returned as it is.
	 */
	private String getEncodeFormat(String code)
	{
		String format = code;
		try
		{
			boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(code);
			if (ISO)
			{
				format = new String(code.getBytes("ISO-8859-1"), "UTF-8");
			}
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return format;
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}
	
	@Override
	public Handler getHandler()
	{
		return handler;
	}
	
	@Override
	public CameraManager getCameraManager()
	{
		return cameraManager;
	}
	
	/**
	 * 恢复扫描过程中的界面状态
	 */
	private void resetStatusView()
	{
		viewfinderView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void drawViewfinder()
	{
		viewfinderView.drawViewfinder();
	}

	/**
	 * Integer.valueOf throws NumberFormatException for text that is not a whole number, in which
	 * case neither the counter nor the label changes.
	 */
	public void setDeviceNumber(String number) {
		deviceNumber = Integer.valueOf(number);
		deviceNumberTxt.setText(number);
	}

	/**
	 * Only mode 1 returns to ScanCodeSettingActivity, exporting first when scanList holds entries;
	 * in mode 0 this does nothing.
	 */
	private void turnBackActivity() {
		if (turnFlag == 1) {
			if (!scanList.isEmpty()) {
				ExportExcelUtil.getInstance().createExcel(scanList);
			}
			Intent intent = new Intent(this, ScanCodeSettingActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * super.onBackPressed finishes this screen first; the settings screen is then opened on top
	 * when in mode 1.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		turnBackActivity();
	}
}
