/*
 * Runs a whole-network acceptance screen: the user takes or picks a floor picture, runs the
 * enabled checks over the markers on an AcceptanceDrawView, then opens the report screen.
 * onActivityResult checks the picture's type and size, decodes it to fit the screen and hands it
 * to the draw view, which enables the start button. The start button works in two phases keyed on
 * checkStep. The first click registers the view, stamps the start time and builds the list of
 * enabled checks from shared preferences. After mAcceptHandler handles CHECK_FINISH, the next
 * click passes the picture path, both times and the marker list to AcceptanceReportActivity.
 * mAcceptHandler is handed to each new draw view, and its messages move the progress bar and the
 * tips text.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.wholenetworkaccept.view.AcceptanceDrawView;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileSizeUtil;
import com.huawei.acceptance.util.fileutil.FileType;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.UriUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * The call order in onCreate matters: initData sets the picture path, initViews finds the views
 * and builds the draw view, and addListener needs those views to exist.
 */
public class WholeNetAcceptanceActivity extends BaseActivity {
    private LinearLayout mMapLinear;

    private TextView startCheckTv;

    private TextView backTv;

    private ImageView settingIv;

    private ProgressBar checkBar;

    private TextView tipsTv;

    private ProgressBar acceptancereportProgress;

    private ImageView checkTipsIcon;

    private TextView takePhoto;

    private TextView selectPhoto;

    /**
     * initData resets this to pic.jpg in the Demo folder, which is where the camera writes. A
     * gallery pick replaces it with the resolved file path.
     */
    private String picUrl;

    /**
     * setDrawView builds this view on first layout and builds a new one on every reselect. The
     * lifecycle and click handlers act on whichever instance is current.
     */
    private AcceptanceDrawView deviceConfigView;

    /**
     * Set only after a picture passes the type, decode and size checks. The start button refuses
     * to run while it is false.
     */
    private boolean hasPic = false;

    private RelativeLayout importLayout;

    private RelativeLayout progressLayout;

    /**
     * Start time of the run, recorded on the first start click and sent to the report screen along
     * with the finish time.
     */
    private String acceptanceTime;

    private TextView reSelectPhoto;

    /**
     * Stays null until the first start click calls initReportNames, which is why getCheckItemSize
     * returns 0 for null.
     */
    private List<String> reportNames;

    private SharedPreferencesUtil spUtil;

    /**
     * Request codes for startActivityForResult. Their values repeat the handler message codes
     * below, but the two sets are never compared with each other, so they do not clash.
     */
    private static final int TAKE_PHOTO = 1;

    private static final int SELECT_PHOTO = 2;

    private static final int UPDATE_PROGRESS = 1;

    private static final int CHECK_FINISH = 2;

    private static final String TIMEFORMAT_HAOHAOMIAO = "yyyy-MM-dd HH:mm:ss";

    public int getCheckStep() {
        return checkStep;
    }

    //检测步骤：1 未开始，3 已开始检测
    private int checkStep = 1;

    //检测项总数
    private int testNumber;

    public int getCheckItemSize() {
        return reportNames != null ? reportNames.size() : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_whole_net_acceptance);
        changelanguage();
        initData();
        initViews();
        addListener();
    }

    private void initReportNames() {
        // Each preference key turns one check on or off. All of them default to on except internal
        // network performance, so with no saved settings the list holds eight names.
        spUtil = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        reportNames = new ArrayList<String>(9);
        if (spUtil.getBoolean("ping_check", true)) {
            reportNames.add("Ping");
        }
        if (spUtil.getBoolean("signal_strength", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_ac_db));
        }
        if (spUtil.getBoolean("same_frequency", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_interference_with_same));
        }
        if (spUtil.getBoolean("adjacent_frequency", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_adjacent_frequency_interference));
        }
        if (spUtil.getBoolean("internet_performance", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_internet_quality));
        }
        if (spUtil.getBoolean("internal_network_performance", false)) {
            reportNames.add(GetRes.getString(R.string.acceptance_inner_net_performance));
        }
        if (spUtil.getBoolean("web_connectivity", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_web_connect));
        }
        if (spUtil.getBoolean("ap_association", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_ap_relate));
        }
        if (spUtil.getBoolean("network_encryption", true)) {
            reportNames.add(GetRes.getString(R.string.acceptance_web_encryption));
        }

        // testNumber is the total shown in the tips text and the progress bar's max. It is zero
        // when every check is turned off.
        testNumber = reportNames.size();
    }

    private void initData() {

        // Only a successful mkdir is logged. If the folder cannot be made, picUrl still points
        // into it.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Demo";
        File file = FileUtils.getFile(path);
        if (!file.exists()) {
            boolean isMk = file.mkdir();
            if (isMk) {
                AcceptanceLogger.getInstence().log("debug", "mkdir", "succ");
            }
        }
        // take_photo calls initData again, so the camera always writes to this fixed file even
        // after a gallery pick has changed picUrl.
        picUrl = path + "/pic.jpg";
    }

    @SuppressLint("HandlerLeak")
    private Handler mAcceptHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROGRESS:

                    // The bar's current value doubles as the index of the next check name. For
                    // example, with 9 checks updateUIWhenStartCheck sets progress to 1. The first
                    // message then shows reportNames.get(1) as item 2 of 9 and sets progress to 2.
                    // Once progress reaches 9, later messages change nothing.
                    int index = checkBar.getProgress();
                    if (index < reportNames.size()) {
                        String tips = getString(R.string.acceptance_checking_marker);
                        String text = String.format(tips, deviceConfigView.getMarkers(), reportNames.get(index), index + 1, testNumber);

                        tipsTv.setText(text);
                        checkBar.setProgress(index + 1);
                    }
                    break;
                case CHECK_FINISH:
                    // Resets the bar and turns the start button back on. Its next click finds
                    // checkStep at 3 and opens the report.
                    acceptancereportProgress.setVisibility(View.GONE);
                    checkTipsIcon.setVisibility(View.VISIBLE);
                    checkBar.setProgress(0);
                    tipsTv.setText(R.string.acceptance_check_next_marker);
                    checkStep = 3;
                    startCheckTv.setTextColor(GetRes.getColor(R.color.white, WholeNetAcceptanceActivity.this));
                    startCheckTv.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.start_check:
                    // Without an accepted picture the check cannot start.
                    if (!hasPic) {
                        EasyToast.getInstence().showShort(WholeNetAcceptanceActivity.this,
                                getString(R.string.acceptance_no_detections_are_set));
                    } else {
                        if (checkStep == 1) {// 开始测试
                            // First click: register the view, stamp the start time and build the
                            // check list. initReportNames must run before setMax because it
                            // computes testNumber.
                            deviceConfigView.register();
                            acceptanceTime = TimeUtil.getStringDate(TIMEFORMAT_HAOHAOMIAO);
                            progressLayout.setVisibility(View.VISIBLE);
                            startCheckTv.setTextColor(GetRes.getColor(R.color.word_gray, WholeNetAcceptanceActivity.this));
                            // The button stays disabled until CHECK_FINISH enables it again, so
                            // the report branch cannot run while a check is in progress.
                            startCheckTv.setEnabled(false);
                            reSelectPhoto.setEnabled(false);
                            initReportNames();
                            checkBar.setMax(testNumber);
                            reSelectPhoto.setVisibility(View.GONE);
                        } else if(checkStep >= 3) {// 查看报告
                            deviceConfigView.unregister();
                            String finishTime  = TimeUtil.getStringDate(TIMEFORMAT_HAOHAOMIAO);
                            Intent intent = new Intent(WholeNetAcceptanceActivity.this, AcceptanceReportActivity.class);
                            intent.putExtra("picUrl", picUrl);
                            intent.putExtra("acceptance_time", acceptanceTime);
                            intent.putExtra("finishTime", finishTime);
                            // The cast throws if the view's marker list is not Serializable, so
                            // that list type must stay serializable for the extra to be added.
                            intent.putExtra("marker_list", (Serializable) deviceConfigView.getMarkerList());
                            startActivity(intent);
                            // This screen closes once the report screen has been launched.
                            finish();
                        }
                        // Runs after either branch. From the first click on, the flow stays in the
                        // report phase until re_select_photo sets checkStep back to 1.
                        checkStep = 3;
                    }
                    break;


                case R.id.title_bar_back:// 返回
                    onBackPressed();
                    break;

                case R.id.setting_icon:// 进入设置界面
                    // Settings open only before a check starts, because the check list is read
                    // from those preferences at start time.
                    if (checkStep == 1) {
                        Intent toSettingIntent = new Intent(WholeNetAcceptanceActivity.this,
                                SettingActivity.class);
                        startActivity(toSettingIntent);
                    } else {
                        EasyToast.getInstence().showShort(WholeNetAcceptanceActivity.this,
                                getString(R.string.acceptance_unenable_setting));

                    }
                    break;

                case R.id.take_photo:
                    // Calls initData again so the camera target is pic.jpg even if an earlier
                    // gallery pick changed picUrl.
                    initData();
                    File picturefile = new File(picUrl);
                    Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // For this request onActivityResult reads the picture from picUrl, not from
                    // the result intent.
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picturefile));
                    startActivityForResult(cameraintent, TAKE_PHOTO);
                    break;

                case R.id.select_photo:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    String title = getResources().getString(R.string.acceptance_select_photo);
                    // The chooser lets the user pick which app answers ACTION_PICK.
                    Intent wrapperIntent = Intent.createChooser(intent, title);
                    startActivityForResult(wrapperIntent, SELECT_PHOTO);
                    break;

                case R.id.re_select_photo:
                    // Returns to the not-started state. A new draw view replaces the old one, and
                    // the start button stays disabled until a new picture is accepted.
                    checkStep = 1;
                    progressLayout.setVisibility(View.INVISIBLE);
                    importLayout.setVisibility(View.VISIBLE);
                    setDrawView();
                    reSelectPhoto.setVisibility(View.GONE);
                    startCheckTv.setTextColor(GetRes.getColor(R.color.word_gray, WholeNetAcceptanceActivity.this));
                    startCheckTv.setEnabled(false);
                    break;

                default:
                    break;
            }
        }
    };

    private void initViews() {

        mMapLinear = (LinearLayout) findViewById(R.id.device_map);

        checkBar = (ProgressBar) findViewById(R.id.check_progress);
        startCheckTv = (TextView) findViewById(R.id.start_check);

        backTv = (TextView) findViewById(R.id.title_bar_back);
        settingIv = (ImageView) findViewById(R.id.setting_icon);

        tipsTv = (TextView) findViewById(R.id.check_tips);
        checkTipsIcon = (ImageView) findViewById(R.id.check_tips_icon);
        acceptancereportProgress = (ProgressBar) findViewById(R.id.acceptancereport_progress);

        takePhoto = (TextView) findViewById(R.id.take_photo);
        selectPhoto = (TextView) findViewById(R.id.select_photo);

        importLayout = (RelativeLayout) findViewById(R.id.import_layout);

        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        reSelectPhoto = (TextView) findViewById(R.id.re_select_photo);
        // Built last because the draw view is added to mMapLinear, which must already have been
        // looked up.
        setDrawView();
    }

    private void addListener() {
        startCheckTv.setOnClickListener(mClickListener);
        backTv.setOnClickListener(mClickListener);
        settingIv.setOnClickListener(mClickListener);
        takePhoto.setOnClickListener(mClickListener);
        selectPhoto.setOnClickListener(mClickListener);
        reSelectPhoto.setOnClickListener(mClickListener);
    }

    @Override
    public void onBackPressed() {
        // While a check runs, Back stops it on the view instead of leaving the screen. A second
        // Back, once checking has stopped, leaves normally.
        if (deviceConfigView.isChecking()) {
            deviceConfigView.stopAccept();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears the view's continue flag, then stops its thread and its handler, and only then closes
     * the screen.
     */
    public void stopAccept() {
        deviceConfigView.setAcceptContinue(false);
        deviceConfigView.stopThread();
        deviceConfigView.stopHandler();
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the earlier picture and state
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PHOTO) {
                Uri selectedImage = data.getData();
                // Only gallery picks change picUrl. Camera results are already at the path set by
                // initData.
                picUrl = UriUtils.getRealPathFromURI(this, selectedImage);

                String fileType = FileType.getFileType(picUrl);
                // Only jpg and png pass. Any other detected type shows a toast and returns before
                // any decoding.
                if (!"jpg".equals(fileType) && !"png".equals(fileType)) {
                    EasyToast.getInstence().showShort(this,
                            GetRes.getString(R.string.acceptance_image_type_toast));
                    return;
                }
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int heightScreen = dm.heightPixels;
            int widthScreen = dm.widthPixels;
            Bitmap bitmap = null;

            // Decoded with the screen's width and height as the fit target. A null result means
            // the file could not be loaded.
            bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl, widthScreen, heightScreen);

            if (bitmap == null) {
                EasyToast.getInstence().showShort(this,
                        GetRes.getString(R.string.acceptance_load_image_error_toast));
            } else {
                // 文件大小（MB）不小于 8 时不加载
                if (Double.compare(FileSizeUtil.getFileOrFilesSize(picUrl, 3), 8d) >= 0) {
                    // Double.compare returns 0 or more at the limit, so a file measured at 8.0 is
                    // rejected while one at 7.9 loads.
                    EasyToast.getInstence().showShort(this,
                            GetRes.getString(R.string.acceptance_load_large_image_toast));
                } else {
                    hasPic = true;
                    startCheckTv.setTextColor(GetRes.getColor(R.color.white, WholeNetAcceptanceActivity.this));
                    startCheckTv.setEnabled(true);
                    importLayout.setVisibility(View.GONE);
                    reSelectPhoto.setVisibility(View.VISIBLE);
                    // Camera pictures are decoded a second time from picUrl, while a gallery pick
                    // reuses the bitmap decoded above.
                    switch (requestCode) {
                        case TAKE_PHOTO:
                            deviceConfigView.setProjectBitmap(BitmapUtils.getInstance()
                                    .getFitSampleBitmap(picUrl, widthScreen, heightScreen));
                            break;
                        case SELECT_PHOTO:
                            deviceConfigView.setProjectBitmap(bitmap);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns drawing back on each time the screen becomes visible.
        deviceConfigView.setStartDraw(true);
    }

    /**
     * This must only run after the start button has run initReportNames. It shows the first check
     * name, or none when every check is switched off in the settings. Progress
     * starts at 1 because the first check is already shown.
     */
    public void updateUIWhenStartCheck() {
        String tips = getString(R.string.acceptance_checking_marker);

        String text = String.format(tips, deviceConfigView.getMarkers(),
                reportNames.isEmpty() ? "" : reportNames.get(0), 1, testNumber);

        tipsTv.setText(text);
        // The label switches to the finish text for the report phase, but the button stays
        // disabled until CHECK_FINISH.
        startCheckTv.setText(getString(R.string.acceptance_finish_check));
        checkBar.setProgress(1);
        checkTipsIcon.setVisibility(View.INVISIBLE);
        acceptancereportProgress.setVisibility(View.VISIBLE);
        startCheckTv.setTextColor(GetRes.getColor(R.color.word_gray, WholeNetAcceptanceActivity.this));
        startCheckTv.setEnabled(false);
        reSelectPhoto.setEnabled(false);
    }

    private void setDrawView() {
        // The stream is closed once the view is built and added, so the view can use it only while
        // it is being constructed.
        InputStream picStream = getResources().openRawResource(R.drawable.wholenet_bg);
        // Passing mAcceptHandler links the new view to this screen's progress and finish handling.
        deviceConfigView = new AcceptanceDrawView(this, picStream, mAcceptHandler);
        deviceConfigView.setStartDraw(true);
        // Removing the old children first leaves exactly one draw view in the map container,
        // including after a reselect.
        mMapLinear.removeAllViews();
        mMapLinear.addView(deviceConfigView);
        try {
            picStream.close();
        } catch (IOException e) {
            // A failed close is only logged; the view is already in place.
            AcceptanceLogger.getInstence().log("debug", "WholeNetAcceptanceActivity", "IOException");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up the current draw view: unregister it, free its bitmap and clear its continue
        // flag so no further acceptance runs.
        deviceConfigView.unregister();
        deviceConfigView.destortyBitMap();
        deviceConfigView.setAcceptContinue(false);
    }
}
