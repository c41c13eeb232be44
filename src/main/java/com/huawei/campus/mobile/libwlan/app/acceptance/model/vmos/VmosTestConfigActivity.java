/*
 * Configures a video playback (VMOS) test and launches it. The activity reads the saved quality,
 * count and time into the form and shows the current Wi-Fi SSID, which a broadcast receiver keeps
 * up to date. The start button first validates the form in isParamsNoEmpty.
 * saveDataAndStartActivity then maps the quality code to a video URL, passes the settings to
 * VmosTestActivity as extras, and saves them through SharedPreferencesUtil for the next visit. The
 * quality code chooseVideo is shared by setSPData, the picker popup, the custom address callback
 * and the launch step.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.WebviewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.dialog.RoamAddressDialog;
import com.huawei.campus.mobile.libwlan.commview.CheckEditText;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the click listener for the start button, SSID label, video source label and title bar,
 * and as the callback that receives a custom video address from RoamAddressDialog.
 */
public class VmosTestConfigActivity extends BaseActivity implements View.OnClickListener, RoamAddressCallBack {

    // vmos最小的测试时间
    private static final int MIN_TEST_TIME = 10;

    // vmos最大的测试时间
    private static final int MAX_TEST_TIME = 90;

    /**
     * Trimmed SSID label text, captured on each start attempt; the test cannot start while it is
     * empty.
     */
    private String mSSID;

    /**
     * SSID returned by the activity that answers request code 3001; it is written straight into
     * the SSID label.
     */
    private String mSelectedSsid;

    /**
     * Untrimmed text of the video source label, captured on each start attempt; it is sent as the
     * video URL only when chooseVideo is 5.
     */
    private String mVideoSource;

    private TitleBar titleBar;

    /**
     * Most recently shown quality picker; each option and confirm dismiss this instance.
     */
    private PopupWindow mPopupWindow = null;

    private EditText vmosTestTitleEditText;

    /**
     * Trimmed title captured at start and sent as "video_test_title"; an empty title is allowed.
     */
    private String vmosTestTitle;

    /**
     * Quality code read by saveDataAndStartActivity: 0 is 4K, 1 is 2K, 2 is 1080p, 3 is 720p, 4 is
     * 480p and 5 is a custom address held in the label text.
     */
    private int chooseVideo = 2;

    // 测试次数
    private CheckEditText vmosTestCountTextView;

    // 测试时间
    private CheckEditText vmosTestTimeTextView;

    /**
     * Count and time are kept as trimmed strings; they go into the extras and preferences as
     * strings, not parsed numbers.
     */
    private String vmosTestCount;

    private String vmosTestTime;

    private Context context;

    /**
     * Built in initView so that neither a touch outside nor the back key closes it.
     */
    private LoadingDialog loadingDialog;

    private TextView startView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_config);
        context = this;
        initView();
        setSPData();
        initHandler();
        showSSID();
        register();
    }

    /**
     * Restores the last saved form. For example, a stored quality of 3 shows the 720p label and
     * sets chooseVideo to 3. A stored 5 shows the saved custom URL.
     */
    private void setSPData() {
        final int spChooseVideo =  spUtil.getInt("vmos_test_config_video_quatity", 2);
        final String spVideoUrl =  spUtil.getString("vmos_test_config_video_url", "http://203.0.113.10:33333/apk/worldcup1080.flv");
        switch (spChooseVideo) {
            case 1:
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_2k));
                chooseVideo = 1;
                break;
            case 2:
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_1080p));
                chooseVideo = 2;
                break;
            case 3:
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_720p));
                chooseVideo = 3;
                break;
            case 4:
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_480p));
                chooseVideo = 4;
                break;
            case 5:
                videoSourceTextView.setText(spVideoUrl);
                chooseVideo = 5;
                break;
            // Any other stored value keeps the text set in initView and the initial chooseVideo of
            // 2.
            default:
                break;
        }
        // With nothing saved yet, the count defaults to "1" and the time to "30", which is inside
        // the 10..90 range.
        vmosTestCountTextView.setText(spUtil.getString("vmos_test_config_count", String.valueOf(1)));
        vmosTestTimeTextView.setText(spUtil.getString("vmos_test_config_time", String.valueOf(30)));
    }

    private void initView() {
        // spUtil is set here, not in setSPData, because setSPData and the start step both read it.
        spUtil = SharedPreferencesUtil.getInstance(context);
        startView = (TextView) findViewById(R.id.vmos_start_btn);
        chooseSsidTextView = (TextView) findViewById(R.id.tv_vmos_ssid_choose);
        videoSourceTextView = (TextView) findViewById(R.id.tv_video_source);
        // Placeholder text; setSPData replaces it whenever the stored quality is 1 to 5.
        videoSourceTextView.setText(getResources().getString(R.string.vmos_default_video_source_480p));
        vmosTestTitleEditText = (EditText) findViewById(R.id.et_vmos_test_title);
        videoSourceImageView = (ImageView) findViewById(R.id.img_video_source);
        vmosTestCountTextView = (CheckEditText) findViewById(R.id.tv_vmos_test_count);
        vmosTestTimeTextView = (CheckEditText) findViewById(R.id.tv_vmos_test_time);
        // The hint is the same format string used by the start validation, filled with 10 and 90.
        vmosTestTimeTextView.setHint(String.format(GetRes.getString(R.string.tool_vmos_test_time_input),
            MIN_TEST_TIME, MAX_TEST_TIME));
        // The count is limited to 1..Integer.MAX_VALUE, as the test screen reads it as an int; the
        // time is limited to 10..90.
        vmosTestCountTextView.addNumberCheckRule(1, Integer.MAX_VALUE);
        vmosTestTimeTextView.addNumberCheckRule(MIN_TEST_TIME, MAX_TEST_TIME);
        vmosTestCountTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    final String countText = vmosTestCountTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(countText) && vmosTestCountTextView.isValid()) {
                        // Round-tripping through Integer.parseInt strips leading zeros, for
                        // example "030" becomes "30". Text outside the check rule, such as a count
                        // beyond the int range, is left as typed and refused at the start.
                        vmosTestCountTextView.setText(String.valueOf(Integer.parseInt(countText)));
                    }
                }
            }
        });
        vmosTestTimeTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    final String timeText = vmosTestTimeTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(timeText) && vmosTestTimeTextView.isValid()) {
                        // Same leading-zero cleanup as the count, so "090" becomes "90", but only
                        // when the field passes its 10..90 rule.
                        vmosTestTimeTextView.setText(String.valueOf(Integer.parseInt(timeText)));
                    }
                }
            }
        });
        startView.setOnClickListener(this);
        chooseSsidTextView.setOnClickListener(this);
        videoSourceTextView.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        // The title text and the history icon both route to this activity's onClick, which tells
        // them apart by view id.
        titleBar.setTitleClickListener(context.getString(R.string.vmos_setting), this);
        titleBar.setFirstClickListener(R.mipmap.history_newucd, this);
        // The help icon opens WebviewActivity on a bundled HTML page, Chinese or English to match
        // the app language, with the help title as "type".
        titleBar.setSecondClickListener(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VmosTestConfigActivity.this, WebviewActivity.class);
                if (LanguageUtil.getInstance().isChinese(VmosTestConfigActivity.this)) {
                    intent.putExtra("extra", "file:///android_asset/vmos_tip_cn.htm");
                } else {
                    intent.putExtra("extra", "file:///android_asset/vmos_tip_en.htm");
                }
                intent.putExtra("type", getString(R.string.acceptance_help_instruction));
                startActivity(intent);
            }
        });
        // The dialog is set up here but never shown in this file's code.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the first back press keeps the dialog open; other keys and repeated
                // events return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initHandler() {
        // Creates the Handler only once. onCreate runs on the main thread, so anything posted to
        // it runs on the UI thread.
        if(mHandler == null){
            mHandler = new Handler();
        }
    }

    private void showSSID() {
        // Fills the SSID label once at startup, and only when Wi-Fi is connected or connecting and
        // connection info exists; otherwise the label keeps its layout text.
        final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager =
            (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifi = networkInfo.isConnectedOrConnecting();
        if (wifi && infos != null) {
            final String ssidNew = infos.getSSID();
            // The raw SSID is passed through WifiUtil.initWifiName, and its result is stored in
            // the shared ssid field and shown.
            ssid = WifiUtil.initWifiName(ssidNew);
            chooseSsidTextView.setText(ssid);
        }
    }

    private void register() {
        // The null check prevents a second registration; unRegister sets the field back to null,
        // which allows registering again.
        if (receiver == null) {
            receiver = new WifiChangeBroadcastReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.RSSI_CHANGED");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The permission argument only accepts broadcasts from senders that hold that
            // permission, and the null scheduler runs onReceive on the main thread.
            registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
        }
    }

    private void unRegister() {
        // Only unregisters a receiver that register created, since unregistering one that is not
        // registered throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // 显示视频地址选择弹窗
    private void configEditePing() {
        // Each tap builds a new popup from the layout and anchors it below the video source icon.
        final LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        final View layoutDialog = mLayoutInflater.inflate(R.layout.dialog_vmos_video_choose, null);
        TextView txtPing480p = (TextView) layoutDialog.findViewById(R.id.txtPing_480p);
        TextView txtPing720p = (TextView) layoutDialog.findViewById(R.id.txtPing_720p);
        TextView txtPing1080p = (TextView) layoutDialog.findViewById(R.id.txtPing_1080p);
        TextView txtPing2k = (TextView) layoutDialog.findViewById(R.id.txtPing_2k);
        TextView txtPing4k = (TextView) layoutDialog.findViewById(R.id.txtPing_4k);
        TextView txtPingCustomized = (TextView) layoutDialog.findViewById(R.id.txtPing_customized);
        mPopupWindow = new PopupWindow(layoutDialog, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Outside touches are enabled and a background drawable is set so that a tap outside the
        // popup closes it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(videoSourceImageView);
        // Each quality option follows the same pattern: set the label text, set the matching
        // chooseVideo code, and close the popup.
        txtPing480p.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_480p));
                chooseVideo = 4;
                mPopupWindow.dismiss();
            }
        });
        txtPing720p.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_720p));
                chooseVideo = 3;
                mPopupWindow.dismiss();
            }
        });
        txtPing1080p.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_1080p));
                chooseVideo = 2;
                mPopupWindow.dismiss();
            }
        });
        txtPing2k.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_2k));
                chooseVideo = 1;
                mPopupWindow.dismiss();
            }
        });
        txtPing4k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(GetRes.getString(R.string.vmos_default_video_source_4k));
                chooseVideo = 0;
                mPopupWindow.dismiss();
            }
        });
        // The 4K option is hidden, so the picker never sets code 0, although
        // saveDataAndStartActivity still maps it.
        txtPing4k.setVisibility(View.GONE);
        // The custom option keeps the popup open and opens an address dialog that reports back
        // through confirm or cancel.
        txtPingCustomized.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                RoamAddressDialog radialog = new RoamAddressDialog(VmosTestConfigActivity.this,
                    VmosTestConfigActivity.this);
                radialog.show();
            }
        });
    }

    /**
     * Copies every field into its member, then checks them in order: SSID, custom source, count,
     * time, and the time range. It shows a toast and returns false at the first failure, and
     * returns true only when every check passes.
     */
    private boolean isParamsNoEmpty() {
        mVideoSource = videoSourceTextView.getText().toString();
        mSSID = chooseSsidTextView.getText().toString().trim();
        vmosTestTitle = vmosTestTitleEditText.getText().toString().trim();
        vmosTestCount = vmosTestCountTextView.getText().toString().trim();
        vmosTestTime = vmosTestTimeTextView.getText().toString().trim();
        if (StringUtils.isEmpty(mSSID)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_ssid_null);
            return false;
        }
        // For code 5 the label text is the address itself, so an empty label means no URL.
        if (chooseVideo == 5 && StringUtils.isEmpty(mVideoSource)) {
            EasyToast.getInstence().showShort(this, R.string.input_video_source);
            return false;
        }
        // The focus handlers normalize only text within the check rules, so "00" or a count beyond
        // the int range can reach here; the count's rule check refuses them.
        if (StringUtils.isEmpty(vmosTestCount) || "0".equals(vmosTestCount) || !vmosTestCountTextView.isValid()) {
            EasyToast.getInstence().showShort(this, R.string.tool_vmos_test_count_input);
            return false;
        }
        // This step catches an empty field or a literal "0" before the numeric range checks run.
        if (StringUtils.isEmpty(vmosTestTime) || "0".equals(vmosTestTime)) {
            EasyToast.getInstence().showShort(this, String.format(GetRes.getString(R.string.tool_vmos_test_time_input),
                MIN_TEST_TIME, MAX_TEST_TIME));
            return false;
        }
        // parseDouble throws on non-numeric text, so this relies on the field holding digits only.
        // For example 5 fails this minimum check, and 120 or a value beyond the int range fails
        // the maximum check.
        if (!StringUtils.isEmpty(vmosTestTime) && Double.parseDouble(vmosTestTime) < MIN_TEST_TIME) {
            EasyToast.getInstence().showShort(this, String.format(GetRes.getString(R.string.vmos_test_time_input_min),
                MIN_TEST_TIME));
            return false;
        }
        if (!StringUtils.isEmpty(vmosTestTime) && Double.parseDouble(vmosTestTime) > MAX_TEST_TIME) {
            EasyToast.getInstence().showShort(this, String.format(GetRes.getString(R.string.vmos_test_time_input_max),
                MAX_TEST_TIME));
            return false;
        }
        return true;
    }

    // 保存数据并开始测试
    private void saveDataAndStartActivity() {
        final Intent intent = new Intent(VmosTestConfigActivity.this, VmosTestActivity.class);
        String videoUrl = "";
        switch (chooseVideo) {
            case 0:
                videoUrl = "http://203.0.113.10:33333/apk/fengjing4K.webm";
                break;
            case 1:
                videoUrl = "http://203.0.113.10:33333/apk/food2K.flv";
                break;
            case 2:
                videoUrl = "http://203.0.113.10:33333/apk/worldcup1080.flv";
                break;
            case 3:
                videoUrl = "http://203.0.113.10:33333/apk/720P.flv";
                break;
            case 4:
                videoUrl = "http://203.0.113.10:33333/apk/480P.flv";
                break;
            case 5:
                videoUrl = mVideoSource;
                break;
            default:
                return;
        }
        // Duration, width, height and bitrate come from fields that keep their initial values
        // (100, 1920, 1080, 3000) throughout this class.
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_duration", videoDuration);
        intent.putExtra("video_width", videoWidth);
        intent.putExtra("video_height", videoHeight);
        intent.putExtra("video_bitrate", videoBitrate);
        intent.putExtra("video_test_title", vmosTestTitle);
        intent.putExtra("video_test_count", vmosTestCount);
        intent.putExtra("video_test_time", vmosTestTime);
        // The settings are saved just before launch, so setSPData restores the last started test.
        // The URL is saved for every code, but setSPData reads it back only for code 5.
        spUtil.putInt("vmos_test_config_video_quatity", chooseVideo);
        spUtil.putString("vmos_test_config_video_url", videoUrl);
        spUtil.putString("vmos_test_config_count", vmosTestCount);
        spUtil.putString("vmos_test_config_time", vmosTestTime);
        startActivity(intent);
    }

    @Override
    public void confirm(String address) {
        videoSourceTextView.setText(address);
        chooseVideo = 5;
        mPopupWindow.dismiss();
    }

    @Override
    public void cancel() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.vmos_start_btn) {
            if (isParamsNoEmpty()) {
                saveDataAndStartActivity();
            }
        } else if (id == R.id.tv_title) {
            // Runs the normal back behaviour and then finishes the activity explicitly.
            super.onBackPressed();
            finish();
        } else if (id == R.id.tv_vmos_ssid_choose) {
            // The SSID label hands off to CommonUtil.setNetworkMethod with this activity.
            CommonUtil.setNetworkMethod(VmosTestConfigActivity.this);
        } else if (id == R.id.tv_video_source) {
            configEditePing();
        } else if (id == R.id.iv_first) {
            // The history icon opens VmosTestHistoryActivity.
            final Intent intent = new Intent(this, VmosTestHistoryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3001:
                if (resultCode == RESULT_OK) {
                    final Bundle bundle = data.getExtras();
                    mSelectedSsid = bundle.getString("SSID");
                    // Clears any icons around the SSID label before showing the returned name.
                    chooseSsidTextView.setCompoundDrawables(null, null, null, null);
                    chooseSsidTextView.setText(mSelectedSsid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the SSID label in step with Wi-Fi changes. Turning Wi-Fi off clears the label, and
     * other relevant broadcasts start a background lookup.
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context con, Intent intent) {
            // RSSI and connectivity broadcasts carry no Wi-Fi state extra, so they read as -1
            // here.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    // An empty label makes isParamsNoEmpty refuse to start until an SSID shows
                    // again.
                    chooseSsidTextView.setText("");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                // broadcasts without a wifi state extra (RSSI / connectivity changes)
                case -1:

                    // Each broadcast gets its own single-thread executor. Calling shutdown right
                    // after submit still lets the queued lookup run, then the thread ends.
                    ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
                    ssidExecutor.submit(new GetSSID());
                    ssidExecutor.shutdown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs off the main thread and polls the connection repeatedly until it finds a connected
     * Wi-Fi with a non-empty name. It then posts the label update to mHandler, because views may
     * only be changed on the UI thread.
     */
    private final class GetSSID implements Runnable {
        @Override
        public void run() {
            boolean flag = true;
            final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            while (flag) {
                final WifiInfo infos = mWifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager =
                    (ConnectivityManager) VmosTestConfigActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean wifi = networkInfo.isConnectedOrConnecting();
                if (wifi && infos != null) {
                    final String ssidNew = infos.getSSID();
                    ssid = WifiUtil.initWifiName(ssidNew);
                    // The loop keeps running while the name is empty, so the label only ever gets
                    // a real SSID from this path.
                    if (!TextUtils.isEmpty(ssid)) {
                        flag = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                chooseSsidTextView.setText(ssid);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The icon below which the quality picker drops down.
     */
    private ImageView videoSourceImageView;

    /**
     * Shows the chosen quality, or the custom URL that isParamsNoEmpty reads as mVideoSource.
     */
    private TextView videoSourceTextView;

    /**
     * Written by showSSID, the receiver, GetSSID and onActivityResult, and read at start as mSSID.
     */
    private TextView chooseSsidTextView;

    private WifiChangeBroadcastReceiver receiver = null;

    /**
     * Posts results from GetSSID back to the UI thread; initHandler creates it.
     */
    private Handler mHandler = null;

    /**
     * Shared between showSSID on the main thread and GetSSID on a background thread.
     */
    private String ssid;

    /**
     * Fixed video parameters sent as extras; no code in this class changes them.
     */
    private int videoWidth = 1920;

    private int videoHeight = 1080;

    private int videoDuration = 100;

    private int videoBitrate = 3000;

    /**
     * Preference storage created in initView, read by setSPData and written by
     * saveDataAndStartActivity.
     */
    private SharedPreferencesUtil spUtil;
}
