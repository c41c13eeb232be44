/*
 * Drives a camera scan screen that collects a device ESN and then a MAC, either from decoded codes
 * or from manual entry through ScanDidlog, and forwards them with position and floor extras to
 * EnterInformation or DeviceMessageActivity. The launch intent's scan flag picks the mode: plain
 * entry; a direct replacement where an old device is scanned and looked up before the new one; or
 * a map replacement that collects only the new device. Decoded results arrive in handleDecode from
 * CaptureActivityHandler and pass through getEncodeFormat and checkScanValue. Shared flags
 * (isScanSn, isScanMac, isFirstScan, isTurn, inputFlag) decide which stage is active.
 * ScannerPresenter performs ESN lookups, reading the ESN from getDeviceDataByEsnData and answering
 * through setDeviceData, while the camera opens only once a surface exists and is closed in
 * onPause.
 */
package com.huawei.operation.module.mine.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerservice.presenter.ScannerPresenter;
import com.huawei.operation.module.controllerservice.view.IScannerView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.mine.ui.dialog.ScanDidlog;
import com.huawei.operation.module.mine.ui.dialog.SureFinishDialog;
import com.huawei.operation.module.mine.ui.dialog.TipSureDialog;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.scan.util.ValidateUtil;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.stringutil.GetRes;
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
import java.nio.charset.CharsetEncoder;
import java.util.Collection;
import java.util.Map;

/**
 * 扫描设备
 *
 */
@SuppressLint("NewApi")
public class ScannerActivity extends BaseActivity implements ScanDidlog.OnSnMacInterFace,
        SurfaceHolder.Callback, IScannerView, TipSureDialog.OnTipSureDialogInterface, ICaptureView {
    /**
     * Delay in milliseconds before the preview restarts, used by continuePreview whenever another
     * value still has to be read.
     */
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    /**
     * Lower bounds passed to findDesiredDimensionInRange for the frame size that places the input
     * and next layouts.
     */
    private static final int MIN_FRAME_WIDTH = 240;
    private static final int MIN_FRAME_HEIGHT = 240;
    /**
     * Upper bounds for the same frame size; on a tall screen the height is capped at 480, which
     * moves all computed vertical margins.
     */
    private static int MAX_FRAME_WIDTH = 1440;
    private static int MAX_FRAME_HEIGHT = 480;
    /**
     * Guard checked in checkScanValue; turnDeviceMessage and turnEnterInformation clear it so
     * checkScanValue does not navigate a second time.
     */
    private boolean isTurn;
    /**
     * Set when scanFlag is 2: the old device is scanned and looked up first, then the new device.
     */
    private boolean isReplaceDirect;
    /**
     * isScanMac and isScanSn record whether the MAC and ESN of the current device are taken;
     * checkScanValue navigates only when both are set.
     */
    private boolean isScanMac;
    private boolean isScanSn;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the callback.
     */
    private boolean hasSurface;
    private ImageView mImageModify;
    private TextView mTextScanContext;
    private TextView mTextInput;
    private RelativeLayout mButtonBack;
    private Button mButtonIgnore;
    private Button mButtonNext;
    private RelativeLayout mLayoutInput;
    private RelativeLayout mLayoutNext;
    private RelativeLayout mLayoutScanInput;
    private LinearLayout mLayoutScanOld;
    private LinearLayout mLayoutScanNew;
    private LinearLayout mLayoutQuick;
    // 开闪光灯
    private RelativeLayout mLayoutLight;
    private ImageView mImageLight;
    private TextView mTextBack;
    private TextView mTextTitle;
    private TextView mTextScan;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    /**
     * Null until initCamera creates it and again after onPause; decodeOrStoreSavedBitmap and
     * restartPreviewAfterDelay check it before sending messages.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Result held while no handler exists, posted as a decode-succeeded message once one does.
     */
    private BarcodeScanResult savedResultToShow;
    /**
     * Refilled only when the launching intent carries the zxing SCAN action; otherwise
     * decodeFormats is null after each onResume.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    /**
     * A turnFlag of 4 turns on quick mode; the value is also forwarded unchanged to
     * EnterInformation.
     */
    private int turnFlag;
    /**
     * Selects the mode in showView (2 direct replacement, 3 map replacement, anything else plain)
     * and which field mButtonNext writes manual text into.
     */
    private int scanFlag;
    /**
     * Read from the reson_uninstall_ap extra with 6 as default and forwarded to
     * DeviceMessageActivity.
     */
    private int reason;
    /**
     * ESN sent to the presenter in every case except the old-device step of direct replacement,
     * where esnOld is sent instead.
     */
    private String esnForQuery;
    /**
     * 1 while the ESN is being collected, 2 while the MAC is; it selects the dialog mode, the
     * label text and where manual text is stored.
     */
    private int inputFlag = 1;
    private ScannerPresenter presenter;
    private IntentRequestLoadDialog intentDialog;
    private String resultEsn;
    private float pointX;
    private float pointY;
    private String floorId;
    private SurfaceView surfaceView;
    private ScanDidlog scanDialog;
    /**
     * Text last confirmed in ScanDidlog, reset to empty or null when a stage begins; it prefills
     * the dialog and is the value mButtonNext commits.
     */
    private String mStrResult;
    private String resultMac;
    /**
     * True during the old-device step of direct replacement; doTipSureConfirm clears it to move on
     * to the new device.
     */
    private boolean isFirstScan;
    private boolean isReplaceMap;
    /**
     * Old and new ESN and MAC, sent together by turnDeviceMessage; esnOld may already arrive
     * through the extra_second_scan extra.
     */
    private String esnOld;
    private String esnNew;
    private String macOld;
    private String macNew;
    /**
     * Set when turnFlag is 4; showView then shows the quick layout and hides the back button and
     * the old-device layout.
     */
    private boolean isQuickly;
    // 二维码中解析出的MAC地址
    private String qrMAC = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_page_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData fills the mode flags that showView reads, and initTitle must
        // find mLayoutQuick before showView changes its visibility.
        initData();
        initView();
        initTitle();
        showView();
        addListener();
    }

    /**
     * 计算一个介于最小值和最大值之间的期望尺寸
     *
     * @param resolution
     *            设备的屏幕尺寸
     * @param hardMin
     *            最小值
     * @param hardMax
     *            最大值
     * @return 计算后的介于最小值和最大值之间的期望尺寸
     */
    private int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
        // Takes 255/256 of the screen size with integer division and clamps it; for example 1080
        // gives 1075, inside 240..1440, while 1920 gives 1912 and is clamped to 480.
        int dim = resolution * 255 / 256;
        if (dim < hardMin) {
            return hardMin;
        }
        if (dim > hardMax) {
            return hardMax;
        }
        return dim;
    }

    /**
     * 根据屏幕分辨率计算扫描框的位置，设置输入布局和下一步布局的margin值
     */
    private void setInputLayout() {
        Point screenResolution = new Point();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        display.getSize(screenResolution);
        // Example for a 1080 by 1920 screen: width 1075 and height 480, so leftMargin
        // (1080-1075)/2 = 2 is raised to 50, topMargin is (1920-480)/2 = 720 and bottomMargin
        // 1200.
        int width = findDesiredDimensionInRange(screenResolution.x, MIN_FRAME_WIDTH,
                MAX_FRAME_WIDTH);
        int height = findDesiredDimensionInRange(screenResolution.y, MIN_FRAME_HEIGHT,
                MAX_FRAME_HEIGHT);
        // 二维码框距离左边的margin和距离右边的margin一致
        int leftMargin = (screenResolution.x - width) / 2;

        // Side margins below 50 pixels are raised to 50, so the layouts keep a gap even when the
        // frame nearly fills the width.
        if (leftMargin <= 50) {
            leftMargin = 50;
        }

        // 二维码框距离顶部的margin和距离底部的margin一致
        int topMargin = (screenResolution.y - height) / 2;
        int bottomMargin = topMargin + height;
        // With the 1920-high example the input layout gets top margin 720-800 = -80 and bottom
        // margin 420, so it sits above the frame; the next layout starts 50 pixels below the
        // frame, at 1250.
        setDistance(mLayoutInput, leftMargin, topMargin - 800,
                leftMargin, topMargin - 300);
        setDistance(mLayoutNext, leftMargin, bottomMargin + 50, leftMargin, 0);
        // Leaves the screen in the ESN stage: empty result, ESN prompt, and the manual-entry link
        // labelled for ESN input.
        mStrResult = "";
        mTextScanContext.setText(R.string.wlan_scan_sn_text);
        mTextScanContext.setVisibility(View.VISIBLE);
        mImageModify.setVisibility(View.GONE);
        mTextInput.setVisibility(View.VISIBLE);
        mTextInput.setText(R.string.wlan_scan_input_sn_button);
    }

    /**
     * Replaces the view's layout parameters with MATCH_PARENT on both axes plus the given margins,
     * so any earlier size or rules on the view are dropped.
     */
    private void setDistance(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParam);
    }

    private void initData() {
        // Defaults are set before the intent is read so getIntentValue can override them, for
        // example turnFlag 4 then turning isQuickly on.
        setDefaultValue();
        getIntentValue();
    }

    private void setDefaultValue() {
        isScanMac = false;
        isScanSn = false;
        isFirstScan = false;
        // isTurn starts true so the first complete scan is allowed to navigate.
        isTurn = true;
        isReplaceDirect = false;
        isReplaceMap = false;
        isQuickly = false;
        // The manual-input dialog reports back to doConfirm through setInterface and cannot be
        // dismissed by touching outside it.
        scanDialog = new ScanDidlog(this, R.style.dialog);
        scanDialog.setCanceledOnTouchOutside(false);
        scanDialog.setInterface(this);
        // The presenter and the loading dialog shown during ESN lookups are created once and
        // reused for every query.
        presenter = new ScannerPresenter(this);
        intentDialog = new IntentRequestLoadDialog(this, R.style.dialog);
    }

    private void getIntentValue() {
        // 获取传递过来的坐标等值
        if (getIntent() != null) {
            // Missing extras fall back to 0, null or 6; the position, floor and reason are only
            // passed on to the next activity.
            pointX = getIntent().getFloatExtra("pointx", 0);
            pointY = getIntent().getFloatExtra("pointy", 0);
            floorId = getIntent().getStringExtra("floorId");
            reason = getIntent().getIntExtra("reson_uninstall_ap", 6);
            esnOld = getIntent().getStringExtra("extra_second_scan");
            turnFlag = getIntent().getIntExtra("turnFlag", 0);
            scanFlag = getIntent().getIntExtra("scan", 0);
        }
        // Checked outside the null guard; with no intent turnFlag stays 0 and quick mode stays
        // off.
        if (turnFlag == 4) {
            isQuickly = true;
        }
    }

    private void initView() {
        mLayoutLight = (RelativeLayout) findViewById(R.id.replace_light);
        mImageLight = (ImageView) findViewById(R.id.open_light);
        mButtonBack = (RelativeLayout) findViewById(R.id.replace_back);
        mImageModify = (ImageView) findViewById(R.id.image_edit);
        mTextScanContext = (TextView) findViewById(R.id.tv_edit_context);
        mTextInput = (TextView) findViewById(R.id.tv_input_edit);
        mLayoutNext = (RelativeLayout) findViewById(R.id.layout_next);
        mButtonIgnore = (Button) findViewById(R.id.btn_next_ignore);
        mButtonNext = (Button) findViewById(R.id.btn_next_scan);
        mLayoutInput = (RelativeLayout) findViewById(R.id.layout_input);

        mLayoutScanOld = (LinearLayout) findViewById(R.id.zxing_scan_old);
        mLayoutScanNew = (LinearLayout) findViewById(R.id.zxing_scan_new);
        mLayoutScanInput = (RelativeLayout) findViewById(R.id.wlan_scancode_capture);
        mTextScan = (TextView) findViewById(R.id.tv_scan);
        viewfinderView = (ViewfinderView) findViewById(R.id.mjet_viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.mjet_preview_view);
        // The edit icon and the ignore and next buttons start hidden; they appear once a value is
        // confirmed or the MAC stage begins.
        mImageModify.setVisibility(View.GONE);
        mButtonIgnore.setVisibility(View.GONE);
        mButtonNext.setVisibility(View.GONE);
        // Starting false makes the first onResume install the surface callback instead of opening
        // the camera.
        hasSurface = false;
        beepManager = new BeepManager(this);
        // The CameraManager is created here, but its driver is opened only by initCamera.
        cameraManager = new CameraManager(this);
    }

    private void showView() {
        // The scan-input layout is visible only in quick mode.
        mLayoutScanInput.setVisibility(View.GONE);
        if (isQuickly) {
            mLayoutScanInput.setVisibility(View.VISIBLE);
            mLayoutQuick.setVisibility(View.VISIBLE);
            mButtonBack.setVisibility(View.GONE);
            mLayoutScanOld.setVisibility(View.GONE);
        } else {
            mLayoutQuick.setVisibility(View.GONE);
        }
        // scanFlag 2 starts direct replacement on the old device, 3 starts map replacement on the
        // new device, and any other value shows the plain scan layout.
        if (2 == scanFlag) {
            isReplaceDirect = true;
            isFirstScan = true;
            mLayoutScanOld.setVisibility(View.VISIBLE);
            mLayoutScanNew.setVisibility(View.GONE);
            mTextScan.setText(R.string.wlan_inforenter_old_device);
        } else if (3 == scanFlag) {
            isReplaceMap = true;
            mLayoutScanNew.setVisibility(View.VISIBLE);
            mLayoutScanOld.setVisibility(View.GONE);
        } else {
            mLayoutScanOld.setVisibility(View.VISIBLE);
            mLayoutScanNew.setVisibility(View.GONE);
            mTextScan.setText(R.string.wlan_inforenter_richscan);
        }
        // Runs last so the ESN-stage text and margins apply whichever branch ran above.
        setInputLayout();
    }

    private void initTitle() {
        // mLayoutQuick is looked up here rather than in initView; showView depends on this running
        // first.
        mLayoutQuick = (LinearLayout) findViewById(R.id.zxing_scan_quick);
        mTextBack = (TextView) findViewById(R.id.title_bar_back);
        mTextTitle = (TextView) findViewById(R.id.titlebar_txt_title);
        mTextTitle.setText(R.string.wlan_quikd_deploy);
    }

    /**
     * 根据闪光灯是否打开设置闪光灯按钮图标
     */
    private void showFlashlight(boolean showFlashlight) {
        // 根据闪光灯是否打开来设置相应图标
        if (showFlashlight) {
            // When the torch is on the close icon is shown, otherwise the open icon.
            mImageLight.setBackgroundResource(R.drawable.close_light_icon);
        } else {
            mImageLight.setBackgroundResource(R.drawable.open_light_icon);
        }
    }

    private void addListener() {
        mTextBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTextInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // inputFlag 1 opens the dialog in ESN mode and 2 in MAC mode, each prefilled with
                // the last confirmed text; any other value does nothing.
                if (inputFlag == 1) {
                    scanDialog.setInput(true);
                    scanDialog.show();
                    scanDialog.setInputMessage(mStrResult);
                } else if (inputFlag == 2) {
                    scanDialog.setInput(false);
                    scanDialog.show();
                    scanDialog.setInputMessage(mStrResult);
                }
            }
        });
        mImageModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the dialog to edit the confirmed value; unlike mTextInput it shows the
                // dialog even for an unexpected inputFlag.
                if (inputFlag == 1) {
                    scanDialog.setInput(true);
                } else if (inputFlag == 2) {
                    scanDialog.setInput(false);
                }
                scanDialog.show();
                scanDialog.setInputMessage(mStrResult);
            }
        });
        mButtonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the remaining MAC and routes like a completed scan in checkScanValue,
                // except that the isTurn guard is not checked.
                if (isReplaceMap) {
                    turnDeviceMessage();
                } else if (isReplaceDirect) {
                    // In the old-device step the old ESN is looked up first; setDeviceData
                    // continues the flow when that device is found.
                    if (isFirstScan) {
                        DialogUtil.showDialog(intentDialog, ScannerActivity.this);
                        presenter.getDeviceInfoByEsn();
                    } else {
                        turnDeviceMessage();
                    }
                } else {
                    turnEnterInformation();
                }
            }
        });
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the manually confirmed text: in the ESN stage it is stored by scanFlag
                // and the screen moves to the MAC stage, in the MAC stage it is stored and the
                // flow moves on.
                mButtonNext.setVisibility(View.GONE);
                if (inputFlag == 1) {
                    mButtonIgnore.setVisibility(View.VISIBLE);
                    // scanFlag 1 and 4 store the ESN for EnterInformation, 2 stores the old or new
                    // ESN depending on the step, 3 stores the new ESN.
                    switch (scanFlag) {
                        case 1:
                        case 4:
                            resultEsn = mStrResult;
                            break;
                        case 2:
                            if (isFirstScan) {
                                esnOld = mStrResult;
                            } else {
                                esnNew = mStrResult;
                            }
                            break;
                        case 3:
                            esnNew = mStrResult;
                            break;
                        default:
                            break;
                    }
                    // Marking the ESN as taken makes later decodes skip the ESN check and look
                    // only for a MAC.
                    isScanSn = true;
                    snNextButtonClick();
                } else if (inputFlag == 2) {
                    mButtonIgnore.setVisibility(View.VISIBLE);
                    isScanMac = true;
                    // Plain mode goes straight to EnterInformation with the manual MAC;
                    // replacement modes go to DeviceMessageActivity, except the old-device step,
                    // which looks up the old device.
                    switch (scanFlag) {
                        case 1:
                        case 4:
                            resultMac = mStrResult;
                            turnEnterInformation();
                            break;
                        case 2:
                            if (isFirstScan) {
                                // In the first replace step the manual MAC is stored as macOld,
                                // as a scanned MAC is via setMac.
                                macOld = mStrResult;
                                macNextButtonClick();
                            } else {
                                macNew = mStrResult;
                                turnDeviceMessage();
                            }
                            break;
                        case 3:
                            macNew = mStrResult;
                            turnDeviceMessage();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Both mTextBack and mButtonBack simply finish the activity without setting a result.
        mButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtn();
            }
        });
        mLayoutLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFlashlight();
            }
        });
    }


    private void openFlashlight() {
        // Toggles the torch and updates the icon to match the new state.
        if (cameraManager.isTorchOn()) {
            cameraManager.setTorch(false);
            showFlashlight(false);
        } else {
            cameraManager.setTorch(true);
            showFlashlight(true);
        }
    }

    private void backBtn() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CameraManager must be initialized here, not in onCreate(). This is
        // necessary
        // because we don't want to open the camera driver and measure the screen
        // size
        // if we're going to show the help on first launch. That led to bugs where
        // the
        // scanning rectangle was the wrong size and partially off screen.
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so that initCamera builds a fresh handler for this resume; the previous one was
        // stopped in onPause.
        handler = null;
        resetStatusView();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is true only between surfaceCreated and surfaceDestroyed.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Sound and vibration preferences are reloaded on every resume.
        beepManager.updatePrefs();
        // Formats and the character set are cleared on every resume and refilled only for the
        // zxing SCAN action; decodeHints keeps its earlier value otherwise.
        decodeFormats = null;
        characterSet = null;
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if ("com.google.zxing.client.android.SCAN".equals(action)) {
                decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
                decodeHints = DecodeHintManager.parseDecodeHints(intent);
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder is rejected with IllegalStateException, and an already open camera makes
        // the call a no-op, so repeated surfaceCreated and onResume calls do not reopen it.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // One handler is built per resume; the stored result, if any, is then delivered
            // through it.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, decodeHints,
                        characterSet, cameraManager);
            }
            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException | RuntimeException e) {
            // 相机打开失败时不做处理
        }
    }

    /**
     * With no handler the result is only stored (a null result clears it); with a handler a new or
     * stored result is posted as mjet_barcode_decode_succeeded and the store is emptied.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, BarcodeScanResult result) {
        // Bitmap isn't used
        if (handler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler, R.id.mjet_barcode_decode_succeeded,
                        savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    /**
     * 延迟指定时间后重新开始预览
     *
     * @param delayMS
     *            延迟的毫秒数
     */
    public final void restartPreviewAfterDelay(long delayMS) {
        // Without a handler no restart is scheduled, but the viewfinder is still made visible.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.zxing_restart_preview, delayMS);
        }
        resetStatusView();
    }

    private void continuePreview() {
        // Called after each step that needs another decode, waiting BULK_MODE_SCAN_DELAY_MS (1000
        // ms).
        restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before the camera driver closes; getHandler returns
        // null until the next initCamera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // Without a surface the callback is removed so that a surface created while paused does
        // not reopen the camera. onResume re-adds it.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void turnDeviceMessage() {
        // Clearing isTurn stops checkScanValue from navigating again before the activity finishes.
        isTurn = false;
        Intent intent = new Intent();
        // Old and new values are sent as they stand; any value never collected goes out as null.
        intent.putExtra("old_esn", esnOld);
        intent.putExtra("old_mac", macOld);
        intent.putExtra("new_esn", esnNew);
        intent.putExtra("new_mac", macNew);
        intent.putExtra("pointx", pointX);
        intent.putExtra("pointy", pointY);
        intent.putExtra("floorId", floorId);
        intent.putExtra("reson_uninstall_ap", reason);
        intent.setClass(this, DeviceMessageActivity.class);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so going back from the next screen
        // does not return here.
        finish();
    }

    private void turnEnterInformation() {
        isTurn = false;
        // Sends the collected ESN and MAC, either of which may be null if skipped, with the AP
        // position and the plan and floor extras copied from the launching intent.
        Intent mIntent = new Intent(this, EnterInformation.class);
        mIntent.putExtra("extra_esn", resultEsn);
        mIntent.putExtra("extra_mac", resultMac);
        mIntent.putExtra("apPointx", pointX);
        mIntent.putExtra("apPointy", pointY);
        mIntent.putExtra("turnFlag", turnFlag);
        mIntent.putExtra("moveEsn", getIntent().getStringExtra("moveEsn"));
        mIntent.putExtra("isExistFloorImage",
                getIntent().getBooleanExtra("isExistFloorImage", true));
        if (getIntent() != null) {
            float planpPointX = getIntent().getFloatExtra("planPointx", 0);
            float planpPointY = getIntent().getFloatExtra("planPointy", 0);
            String planPointId = getIntent().getStringExtra("planid");
            String banID = getIntent().getStringExtra("banid");
            String banname = getIntent().getStringExtra("banname");
            String floorid = getIntent().getStringExtra("floorId");
            String floorname = getIntent().getStringExtra("floorname");
            // The uninstall reason is read again with default 6 and forwarded under the key
            // reson_information_ap.
            int fieldReason = getIntent().getIntExtra("reson_uninstall_ap", 6);
            mIntent.putExtra("planid", planPointId);
            mIntent.putExtra("banid", banID);
            mIntent.putExtra("banname", banname);
            mIntent.putExtra("floorId", floorid);
            mIntent.putExtra("floorname", floorname);
            mIntent.putExtra("planPointx", planpPointX);
            mIntent.putExtra("planPointy", planpPointY);
            mIntent.putExtra("reson_information_ap", fieldReason);
        }

        startActivity(mIntent);
        finish();
    }

    @Override
    public void doConfirm(String strText) {
        // Called by ScanDidlog when manual text is confirmed; it shows the edit icon and the Next
        // button and hides the input link.
        mImageModify.setVisibility(View.VISIBLE);
        mButtonNext.setVisibility(View.VISIBLE);
        mTextInput.setVisibility(View.GONE);
        mStrResult = strText;
        if (inputFlag == 1) {
            // In the ESN stage the text is looked up at once; in the old-device step setEsn also
            // stores it as esnOld, which getDeviceDataByEsnData then sends.
            mTextScanContext.setText(GetRes.getString(R.string.wlan_search_id) + strText);
            esnForQuery = strText;
            if (isReplaceDirect && isFirstScan) {
                setEsn(strText);
            }
            DialogUtil.showDialog(intentDialog, ScannerActivity.this);
            presenter.getDeviceInfoByEsn();
        } else if (inputFlag == 2) {
            // In the MAC stage the text is only shown; it is stored when Next is pressed.
            mTextScanContext.setText(GetRes.getString(R.string.wlan_ap_mac) + strText);
        }
    }

    private void snNextButtonClick() {
        // Moves to the MAC stage: prompt and input link switch to MAC, and the camera restarts
        // after the delay to read a MAC code.
        inputFlag = 2;
        mStrResult = null;
        mTextScanContext.setText(R.string.wlan_scan_mac_text);
        mTextInput.setVisibility(View.VISIBLE);
        mTextInput.setText(R.string.wlan_scan_input_mac_button);
        mImageModify.setVisibility(View.GONE);

        continuePreview();
    }

    private void macNextButtonClick() {
        // After the old device's manual MAC is stored, the old ESN is looked up; on success
        // setDeviceData calls doTipSureConfirm to begin the new-device step.
        mStrResult = null;
        mTextScanContext.setText(R.string.wlan_inforenter_new_device2);
        mImageModify.setVisibility(View.GONE);
        mTextInput.setVisibility(View.GONE);
        DialogUtil.showDialog(intentDialog, ScannerActivity.this);
        presenter.getDeviceInfoByEsn();
    }

    @Override
    public ScannerActivity getCurrentActivity() {
        return this;
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataByEsnData() {
        // The presenter reads the ESN to query from here: esnOld in the old-device step of direct
        // replacement, esnForQuery in every other case.
        DeviceDataByEsnBean macBean = new DeviceDataByEsnBean();
        if (isReplaceDirect && isFirstScan) {
            macBean.setEsn(esnOld);
        } else {
            macBean.setEsn(esnForQuery);
        }
        return macBean;
    }

    @Override
    public void setDeviceData(DeviceDataByEsnBean bean) {
        // The loading dialog is closed first, whatever the result.
        DialogUtil.dismissDialog(intentDialog, ScannerActivity.this);
        if (bean != null) {
            // A found old device moves on to the new-device step; in other modes a found device
            // shows the wlan_esn_has_been_exist message, and confirming it finishes the activity.
            if (isReplaceDirect && isFirstScan) {
                doTipSureConfirm();
            } else {
                AlertDialog alertDialog =  new AlertDialog.Builder(ScannerActivity.this).create();
                TextView textView = new TextView(ScannerActivity.this);
                textView.setText(R.string.wlan_esn_has_been_exist);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                textView.setTextColor(GetRes.getColor(R.color.word_white));
                alertDialog.setCustomTitle(textView);
                alertDialog.setCancelable(false);
                //添加一个按钮
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, GetRes.getString(R.string.wlan_aptools_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
               alertDialog.show();
                // The positive button exists only after show, so its size and colour are set
                // afterwards.
                Button btnSure = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnSure.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                btnSure.setTextColor(GetRes.getColor(R.color.word_black));
            }
        } else {
            // A missing old device shows SureFinishDialog; a missing device in other modes only
            // closes the loading dialog and scanning carries on.
            if (isReplaceDirect && isFirstScan) {
                SureFinishDialog baseDialog = new SureFinishDialog(ScannerActivity.this);
                baseDialog.show();
                baseDialog.setMessage(GetRes.getString(R.string.wlan_esn_not_found_device));
            }
        }
    }

    /**
     * 用户确认老设备搜索结果
     *
     */
    @Override
    public void doTipSureConfirm() {
        // Switches from the old device to the new one: resets the stage to ESN and clears both
        // scan flags, so the next decode is checked as an ESN.
        isFirstScan = false;
        mLayoutScanOld.setVisibility(View.GONE);
        mLayoutScanNew.setVisibility(View.VISIBLE);
        showManualInput(1);
        isScanMac = false;
        isScanSn = false;
        // A MAC left from the last QR code is decoded at once; otherwise the camera restarts after
        // the delay.
        if (!StringUtil.isEmpty(qrMAC)) {
            decodeSucceed(qrMAC);
        } else {
            continuePreview();
        }
    }

    private void showManualInput(int inputFlag) {
        // Stores the stage and resets the labels; case 2 also shows the ignore button so the MAC
        // can be skipped, while case 1 hides both buttons.
        this.inputFlag = inputFlag;
        switch (inputFlag) {
            case 1:
                mButtonIgnore.setVisibility(View.GONE);
                mButtonNext.setVisibility(View.GONE);
                mStrResult = "";
                mTextScanContext.setText(GetRes.getString(R.string.wlan_scan_sn_text));
                mImageModify.setVisibility(View.GONE);
                mTextInput.setVisibility(View.VISIBLE);
                mTextInput.setText(R.string.wlan_scan_input_sn_button);
                break;
            case 2:
                mButtonIgnore.setVisibility(View.VISIBLE);
                mStrResult = "";
                mTextScanContext.setText(GetRes.getString(R.string.wlan_scan_mac_text));
                mImageModify.setVisibility(View.GONE);
                mTextInput.setVisibility(View.VISIBLE);
                mTextInput.setText(R.string.wlan_scan_input_mac_button);
                break;
            default:
                break;
        }
    }

    private void checkScanValue(String value) {
        // Stage one: a value is taken as ESN only when ValidateUtil.checkEsn accepts it; the
        // screen then moves to the MAC stage, and in plain mode the ESN is queried at once.
        if (!isScanSn) {
            String esn = value;
            if (ValidateUtil.checkEsn(esn)) {
                isScanSn = true;
                setEsn(esn);
                inputFlag = 2;
                showManualInput(2);
                if (!isReplaceMap && !isReplaceDirect) {
                    esnForQuery = esn;
                    DialogUtil.showDialog(intentDialog, ScannerActivity.this);
                    presenter.getDeviceInfoByEsn();
                }
            }

        }
        // The same value just accepted as ESN is tested here too, so it also becomes the MAC only
        // if checkMacNum accepts its part before the first '-'.
        String lastString = TrimMac(value);
        if (isScanSn && !isScanMac && ValidateUtil.checkMacNum(lastString)) {
            isScanMac = true;
            setMac(lastString);
        }

        // With both values set, map replacement and the new-device step go to
        // DeviceMessageActivity, the old-device step looks up the old ESN, and plain mode goes to
        // EnterInformation.
        if (isScanMac && isScanSn && isTurn) {
            if (isReplaceMap) {
                turnDeviceMessage();
            } else if (isReplaceDirect) {
                if (isFirstScan) {
                    DialogUtil.showDialog(intentDialog, ScannerActivity.this);
                    presenter.getDeviceInfoByEsn();
                } else {
                    turnDeviceMessage();
                }
            } else {
                turnEnterInformation();
            }
        } else {
            // 如果是二维码，继续校验二维码中的MAC，只校验一次
            if (!StringUtil.isEmpty(qrMAC)) {
                // qrMAC is cleared before the recursive decodeSucceed, so the MAC is tried only
                // once; a QR code with SN and MAC thus fills the ESN first and then the MAC.
                String mac = qrMAC;
                qrMAC = "";
                decodeSucceed(mac);
            } else {
                continuePreview();
            }
        }
    }

    /**
     * Direct replacement fills the old or new ESN by step, map replacement fills the new one, and
     * resultEsn is set in every mode.
     */
    private void setEsn(String value) {
        if (isReplaceDirect) {
            if (isFirstScan) {
                esnOld = value;
            } else {
                esnNew = value;
            }
        }
        if (isReplaceMap) {
            esnNew = value;
        }
        resultEsn = value;
    }

    /**
     * Mirrors setEsn for the MAC: old or new by step, new for map replacement, and resultMac in
     * every mode.
     */
    private void setMac(String value) {
        if (isReplaceDirect) {
            if (isFirstScan) {
                macOld = value;
            } else {
                macNew = value;
            }
        }
        if (isReplaceMap) {
            macNew = value;
        }
        resultMac = value;
    }

    /**
     * Returns the text before the first '-', the whole string when there is none, and an empty
     * string for null; for example "A1B2-07" gives "A1B2".
     */
    public static String TrimMac(String str) {
        String strFind = "-";
        String result;
        if (str == null) {
            result = "";
        } else {
            // 是否有-符号
            int index = str.indexOf(strFind);
            if (index != -1) {
                result = str.substring(0, str.indexOf(strFind));
            } else {
                result = str;
            }
        }
        return result;
    }

    /**
     * 处理扫描结果
     *
     * @param rawResult
     *            扫描结果
     */
    @Override
    public void handleDecode(BarcodeScanResult rawResult) {
        // qrMAC is cleared first so a MAC from an earlier code is not reused; a QR code with an
        // empty SN but a MAC is decoded as the MAC, otherwise its SN goes first and the MAC waits
        // in qrMAC, and other barcodes pass their raw contents.
        qrMAC = "";
        if (rawResult.isQrcode()) {
            beepManager.playBeepSoundAndVibrate();
            qrMAC = rawResult.getmMAC();
            if(StringUtil.isEmpty(rawResult.getmSN()) &&!StringUtil.isEmpty(qrMAC)){
                decodeSucceed(qrMAC);
            }else{
                decodeSucceed(rawResult.getmSN());
            }
        } else {
            beepManager.playBeepSoundAndVibrate();
            decodeSucceed(rawResult.getContents());
        }
    }

    private void decodeSucceed(String result) {
        // Every decoded or queued value is re-encoded before validation.
        checkScanValue(getEncodeFormat(result));
    }


    private String getEncodeFormat(String str) {
        String formatText = str;
        try {
            Charset charset = Charset.forName("ISO-8859-1");
            CharsetEncoder encoder = charset.newEncoder();
            // If every character fits ISO-8859-1, its Latin-1 bytes are read again as UTF-8; for
            // example the two characters "Ã©" (bytes C3 A9) become "é", plain ASCII is unchanged,
            // and other strings or an encoding failure leave the input as it was.
            if (encoder.canEncode(str)) {
                formatText = new String(str.getBytes("ISO-8859-1"), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // 转换失败时保持原字符串
        }
        return formatText;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is initialised here only when no surface existed before (hasSurface is
        // cleared in surfaceDestroyed); while the surface lives, onResume opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated before opening the
        // camera.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        // May return null after onPause or before the camera has been opened.
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private void resetStatusView() {
        // Only visibility is restored; it runs on every resume and every preview restart.
        viewfinderView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
}
