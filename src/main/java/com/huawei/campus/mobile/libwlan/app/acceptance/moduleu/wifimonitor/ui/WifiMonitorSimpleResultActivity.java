/*
 * Shows a summary of the WifiMonitorResult passed in the intent as up to three panels: internet
 * experience, radio quality and safety. A panel is shown only when at least one of its checks was
 * enabled. Each panel shows a verdict coloured by score: 85 or more is green, 70 to 84 is yellow,
 * and anything lower uses the fail colour. Buttons open the detail screen, rerun the test, return
 * home or launch a deployment activity in another package. The title bar's more icon builds a
 * share image and emails it. That image passes from a background thread to the main handler and
 * then to a second worker, which coordinate through the volatile flagTemp and the tempPath field.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.SimpleResultShareView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.Date;

/**
 * 无线质量保障结果界面
 */
public class WifiMonitorSimpleResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private TitleBar titleBar;
    private TextView tvSsid;
    private MarqueeTextView tvAddress;
    private TextView tvTestButton;
    private TextView tvDetailResult;
    private TextView tvMoreDealt;
    private RelativeLayout rlSignal;
    private RelativeLayout rlSpeed;
    private RelativeLayout rlSafety;
    private RelativeLayout scrollAndResultRootView;
    private TextView testScrollTv;
    private WifiMonitorResult wifiMonitorResult;
    private Handler handler;
    private Context context;
    private ProgressDialog mProgressDialog;
    /**
     * Forwarded unchanged to the test screen when the user retests.
     */
    private boolean isDefault;
    /**
     * Changes both the label and the target of the more button.
     */
    private boolean isSingle;
    /**
     * width and height are reused across threads: first the screen width and a measure spec, then
     * pixel sizes of the laid-out share view.
     */
    private int width;
    private int height;
    /**
     * True while a share image is being produced; saveTempPicture polls it until the saving thread
     * clears it.
     */
    private volatile boolean flagTemp = false;
    /**
     * Path of the last saved share image, or empty when saving failed.
     */
    private String tempPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_simple_result_activity);
        context = this;
        // The handler is created on the main thread, so runnables posted to it run there; it is
        // used only for post, not for messages.
        handler = new Handler(this);
        // getExtra must run before findView, which reads isSingle. findView must run before
        // initView, which fills the views it finds.
        getExtra();
        findView();
        initView();

    }

    private void getExtra() {
        Intent intent = getIntent();
        // Without this extra, wifiMonitorResult is null and initView leaves every panel as laid
        // out.
        wifiMonitorResult = (WifiMonitorResult) intent.getSerializableExtra("WifiMonitorResult");
        isDefault = intent.getBooleanExtra("IsDefault", false);
        isSingle = intent.getBooleanExtra("IsSingle", false);
    }

    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_wifi_monitor_title),this);
        titleBar.setFirstClickListener(R.mipmap.more_icon,this);
        tvSsid = (TextView) findViewById(R.id.tv_ssid);
        tvAddress = (MarqueeTextView) findViewById(R.id.tv_address);
        tvTestButton = (TextView) findViewById(R.id.tv_test_button);
        tvTestButton.setOnClickListener(this);
        tvDetailResult = (TextView) findViewById(R.id.tv_detail_result);
        tvMoreDealt = (TextView) findViewById(R.id.tv_more_dealt);
        if (isSingle) {
            tvMoreDealt.setText(R.string.acceptance_finish_deployment);
        }
        tvDetailResult.setOnClickListener(this);
        tvMoreDealt.setOnClickListener(this);

        rlSignal = (RelativeLayout) findViewById(R.id.rl_signal);
        rlSpeed = (RelativeLayout) findViewById(R.id.rl_speed);
        rlSafety = (RelativeLayout) findViewById(R.id.rl_safety);
        scrollAndResultRootView = (RelativeLayout) findViewById(R.id.scroll_and_result_include);
        testScrollTv = (TextView) scrollAndResultRootView.findViewById(R.id.test_scroll_tv);
    }

    private void initView() {
        if (wifiMonitorResult != null) {
            // Concatenating with an empty string turns the numeric score into text.
            testScrollTv.setText(wifiMonitorResult.getTitle().getScore() + "");
            tvSsid.setText(wifiMonitorResult.getInfoBean().getSsid());
            String address = wifiMonitorResult.getTitle().getAddress();
            if (TextUtils.isEmpty(address)) {
                address = GetRes.getString(R.string.acceptance_drive_lcoal_fail);
            }
            tvAddress.setText(address);
            // 质量保证
            WifiMonitorChecked checked = wifiMonitorResult.getChecked();
            // 上网体验
            if (checked.isPing() || checked.isInternet() || checked.isWebConnect() || checked.isApRelate()
                    || checked.isVmos()) {
                showSpeed(checked);
            } else {
                rlSpeed.setVisibility(View.GONE);
            }

            // 射频质量
            if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
                showSignal(checked);
            } else {
                rlSignal.setVisibility(View.GONE);
            }

            // 安全保障
            if (checked.isSafety()) {
                showSafety();
            } else {
                rlSafety.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Averages the same-channel and adjacent-channel scores into one sub-score, then averages that
     * with the signal score, each counting once. For example, adjacent 60 and same 80 give 70;
     * with signal 90, the score is (70+90)/2 = 80, which is yellow. Integer division truncates
     * every average.
     */
    private void showSignal(WifiMonitorChecked checked) {
        int score = 0;
        int count = 0;
        int globalScore = 0;
        int signalScore = 0;
        int fre = 0;
        int freCount = 0;
        int freGlobalScore = 0;
        if (checked.isAdjustFre() || checked.isSameFre()) {
            count++;
            if (checked.isAdjustFre()) {
                freCount++;
                fre = wifiMonitorResult.getAdjustanceFrequency().getScore();
            }
            if (checked.isSameFre()) {
                freCount++;
                freGlobalScore = wifiMonitorResult.getSameFrequency().getScore();
            }
            // freCount is at least 1 here because the enclosing condition requires one of the two
            // checks.
            globalScore = (fre + freGlobalScore) / freCount;
        }
        if (checked.isSignal()) {
            count++;
            signalScore = wifiMonitorResult.getSignal().getScore();
        }
        if (count != 0) {
            score = (globalScore + signalScore) / count;
        }
        int textColor = GetRes.getColor(R.color.check_fail_text_color);
        if (score >= 85) {
            textColor = GetRes.getColor(R.color.green_accept);
        } else if (score < 85 && score >= 70) {
            textColor = GetRes.getColor(R.color.yellow1);
        }

        // countCheck ends equal to freCount, so num below repeats globalScore. The guard at the
        // use site keeps the divisor non-zero.
        int countCheck = 0;
        StringBuffer message = new StringBuffer();
        if (checked.isSignal()) {
            if (signalScore >= 85) {
                message.append(getString(R.string.acceptance_wifi_monitor_signal_excellent_1));
            } else if (signalScore < 85
                    && signalScore >= 70) {
                message.append(getString(R.string.acceptance_wifi_monitor_signal_good_1));
            } else {
                message.append(getString(R.string.acceptance_wifi_monitor_signal_bad_1));
            }
        }
        if (checked.isSameFre()) {
            countCheck++;
        }
        if (checked.isAdjustFre()) {
            countCheck++;
        }
        if (checked.isSameFre() || checked.isAdjustFre()) {
            // A comma is added only when a signal phrase already precedes the interference phrase.
            if (!TextUtils.isEmpty(message.toString())) {
                message.append(',');
            }
            int num = (fre + freGlobalScore) / countCheck;
            if (num >= 85) {
                message.append(getString(R.string.acceptance_wifi_monitor_signal_excellent_2));
            } else if (num < 85 && num >= 70) {
                message.append(getString(R.string.acceptance_wifi_monitor_signal_good_2));
            } else {
                message.append(getString(R.string.acceptance_wifi_monitor_signal_bad_2));
            }
        }

        TextView tvTitle = (TextView) rlSignal.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.acceptance_wifi_monitor_signal_test_title));
        ImageView ivSignal = (ImageView) rlSignal.findViewById(R.id.iv_title_icon);
        ivSignal.setImageResource(R.mipmap.wifi_signal);
        TextView tvScore = (TextView) rlSignal.findViewById(R.id.tv_score);
        tvScore.setTextColor(textColor);
        tvScore.setText(message.toString());
        TextView tvSummary = (TextView) rlSignal.findViewById(R.id.tv_summary);
        tvSummary.setText(getString(R.string.acceptance_wifi_monitor_signal_summary));
        TextView tvSuggest = (TextView) rlSignal.findViewById(R.id.tv_suggest);
        tvSuggest.setText(getString(R.string.acceptance_wifi_monitor_signal_suggest));
    }

    /**
     * Uses two averages. score covers vMOS, internet, ping and web connect (count3) and chooses
     * the first phrase. globalScore also includes AP association (count1) and chooses the colour.
     * For example, vMOS 90, internet (80+60)/2 = 70 and AP 50 give a globalScore1 of 210. That
     * makes score (210-50)/2 = 80, a good phrase, and globalScore 210/3 = 70, which is yellow. The
     * AP phrase comes out bad.
     */
    private void showSpeed(WifiMonitorChecked checked) {
        int score = 0;
        int globalScore = 0;
        int count1 = 0;
        int internetScore = 0;
        int count3 = 0;
        int disPersionScore = 0;
        int webConnectScore = 0;
        int globalScore1 = 0;
        if (checked.isVmos()) {
            count1++;
            count3++;
            // This is an assignment rather than an addition because vMOS is the first term. The
            // raw vMOS value is first mapped to a score by ScoreUtil.
            globalScore1 = ScoreUtil.getvMosScore(wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS());

        }
        if (checked.isInternet()) {
            count1++;
            count3++;
            // The internet score is the truncated mean of the download and upload scores.
            internetScore = (wifiMonitorResult.getInternet().getDownloadScore()
                    + wifiMonitorResult.getInternet().getUploadScore()) / 2;
            globalScore1 += internetScore;
        }
        if (checked.isPing()) {
            count1++;
            count3++;
            disPersionScore = wifiMonitorResult.getPing().getPingScroe();
            globalScore1 += disPersionScore;
        }
        if (checked.isWebConnect()) {
            count1++;
            count3++;
            webConnectScore = wifiMonitorResult.getWebConnect().getScore();
            globalScore1 += webConnectScore;
        }
        int apRelateScore = 0;
        if (checked.isApRelate()) {
            count1++;
            apRelateScore = wifiMonitorResult.getApRelate().getScore();
            globalScore1 += apRelateScore;
        }
        if (count3 != 0) {
            // 网络部分得分不含AP关联得分
            score = (globalScore1 - apRelateScore) / count3;
        }

        if (count1 != 0) {
            globalScore = globalScore1 / count1;
        }
        int textColor = GetRes.getColor(R.color.check_fail_text_color);
        if (globalScore >= 85) {
            textColor = GetRes.getColor(R.color.green_accept);
        } else if (globalScore < 85 && globalScore >= 70) {
            textColor = GetRes.getColor(R.color.yellow1);
        }

        StringBuffer message = new StringBuffer();
        if (checked.isPing() || checked.isInternet() || checked.isWebConnect() || checked.isVmos()) {
            if (score >= 85) {
                message.append(getString(R.string.acceptance_wifi_monitor_speed_excellent_1));
            } else if (score < 85
                    && score >= 70) {
                message.append(getString(R.string.acceptance_wifi_monitor_speed_good_1));
            } else {
                message.append(getString(R.string.acceptance_wifi_monitor_speed_bad_1));
            }
        }
        if (checked.isApRelate()) {
            if (!TextUtils.isEmpty(message.toString())) {
                message.append(',');
            }
            // AP association gets its own phrase, judged only on its own score.
            int num = apRelateScore;
            if (num >= 85) {
                message.append(getString(R.string.acceptance_wifi_monitor_speed_excellent_2));
            } else if (num < 85 && num >= 70) {
                message.append(getString(R.string.acceptance_wifi_monitor_speed_good_2));
            } else {
                message.append(getString(R.string.acceptance_wifi_monitor_speed_bad_2));
            }
        }

        TextView tvTitle = (TextView) rlSpeed.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.acceptance_wifi_monitor_speed_test_title));
        ImageView ivSpeed = (ImageView) rlSpeed.findViewById(R.id.iv_title_icon);
        ivSpeed.setImageResource(R.mipmap.net_speed);
        TextView tvScore = (TextView) rlSpeed.findViewById(R.id.tv_score);
        tvScore.setTextColor(textColor);
        tvScore.setText(message.toString());
        TextView tvSummary = (TextView) rlSpeed.findViewById(R.id.tv_summary);
        tvSummary.setText(getString(R.string.acceptance_wifi_monitor_speed_summary));
        TextView tvSuggest = (TextView) rlSpeed.findViewById(R.id.tv_suggest);
        tvSuggest.setText(getString(R.string.acceptance_wifi_monitor_speed_suggest));
    }

    /**
     * Safety has only two outcomes: 85 or more is safe and green, and anything lower is not safe
     * and uses the fail colour. There is no yellow band.
     */
    private void showSafety() {
        int score = 0;
        int textColor;
        String message;
        score = wifiMonitorResult.getSafety().getScore();
        Log.e("lq", "getCapabilitiesResult --- " + score);
        if (score >= 85) {
            message = getString(R.string.acceptance_ac_safe);
            textColor = GetRes.getColor(R.color.green_accept);
        } else {
            message = getString(R.string.acceptance_ac_not_safe);
            textColor = GetRes.getColor(R.color.check_fail_text_color);
        }

        TextView tvTitle = (TextView) rlSafety.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.acceptance_wifi_monitor_safety_test_title));
        ImageView ivSafe = (ImageView) rlSafety.findViewById(R.id.iv_title_icon);
        ivSafe.setImageResource(R.mipmap.net_safe);
        TextView tvScore = (TextView) rlSafety.findViewById(R.id.tv_score);
        tvScore.setTextColor(textColor);
        tvScore.setText(message);
        TextView tvSummary = (TextView) rlSafety.findViewById(R.id.tv_summary);
        tvSummary.setText(getString(R.string.acceptance_wifi_monitor_safety_summary));
        TextView tvSuggest = (TextView) rlSafety.findViewById(R.id.tv_suggest);
        tvSuggest.setText(getString(R.string.acceptance_wifi_monitor_safety_suggest));
    }

    /**
     * Handle message callback
     *
     * @param msg the msg
     * @return the boolean
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves any message unhandled; nothing in this class sends messages.
        return false;
    }

    /**
     * Show dialog.
     */
    private void showDialog() {
        // The dialog is created once and reused across shares.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            // Cancelling only hides the dialog. The background work continues, and the email is
            // still offered when it finishes.
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * dismiss dialog.
     */
    private void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * onClick
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // 分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A timestamp in the file name keeps repeated shares from overwriting one
                    // another.
                    String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
                    final String picPath = saveTempPicture(FileUtils.getProjectPath()
                            + context.getString(R.string.acceptance_wifi_monitor_title) + '_' + timeFile + '@'
                            + GetRes.getString(R.string.acceptance_app_name) + ".png");
                    // 刷新UI
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            // An empty path means the bitmap was not saved or the wait was
                            // interrupted.
                            if (TextUtils.isEmpty(picPath)) {
                                EasyToast.getInstence().showShort(context, GetRes.getString(R.string.acceptance_single_test_picture_fail));
                            } else {
                                String title = GetRes
                                        .getString(R.string.acceptance_wifi_monitor_detial_result_share_title);
                                String text = GetRes
                                        .getString(R.string.acceptance_wifi_monitor_detial_result_share_text);
                                ShareManager.getInstance().sendEmailSingal(context, picPath, title, text);
                            }
                        }
                    });
                }
            }).start();
            // The posted dismissDialog cannot run until this onClick returns, so showing the
            // dialog after starting the thread still shows it before it is dismissed.
            showDialog();
        } else if (id == R.id.tv_detail_result) {
            Intent intentDetail = new Intent(this, WifiMonitorNewDetailResultActivity.class);
            intentDetail.putExtra("WifiMonitorResult", wifiMonitorResult);

            startActivity(intentDetail);
        } else if (id == R.id.tv_more_dealt) {
            // In single mode the deployment screen of another package is launched by explicit
            // component name. This screen stays open.
            if (isSingle) {
                ComponentName comp = new ComponentName("com.huawei.operation",
                        "com.huawei.operation.module.deviceservice.QuicklyDeployActivity");
                Intent intent = new Intent();
                if(null != comp){
                   intent.setComponent(comp);
                    startActivity(intent);
                }
                return;
            }
            // Finishing after opening home keeps this result screen out of the back stack.
            Intent intentDealt = new Intent(this, WifiMonitorHomeActivity.class);
            // 点击更多
            startActivity(intentDealt);
            this.finish();
        } else if (id == R.id.tv_test_button) {
            Intent intentTest = new Intent(this, WifiMonitorTestActivity.class);
            // 获取是否是默认进入测试界面的
            intentTest.putExtra("IsDefault", isDefault);
            // 点击重新测试
            startActivity(intentTest);
            // Finishing here means backing out of the new test does not return to the old result.
            this.finish();
        }
    }

    /**
     * Must be called off the main thread. It posts the inflation and measurement of the share view
     * to the main thread, which then starts a second thread to lay out, draw and save the bitmap.
     * The caller polls flagTemp every 10 ms until the saver clears it, then returns tempPath,
     * which is empty on failure.
     */
    private String saveTempPicture(final String path) {
        // Resetting tempPath before posting stops a path from an earlier share from being returned
        // for this one.
        flagTemp = true;
        tempPath = "";

        handler.post(new Runnable() {
            @Override
            public void run() {
                SimpleResultShareView showView = new SimpleResultShareView(context, wifiMonitorResult);
                final View view = showView.getView();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                width = dm.widthPixels;
                // height first holds an UNSPECIFIED measure spec, so the view can be as tall as
                // its content at full screen width. It is then replaced by the measured pixel
                // height.
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The sizes returned from layout replace the measured ones and set the
                        // bitmap dimensions.
                        View redefinitionView = GeneratePictureUtils.layoutView(view, width, height);
                        width = redefinitionView.getMeasuredWidth();
                        height = redefinitionView.getMeasuredHeight();
                        Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(redefinitionView, width, height);
                        Log.e("lq", "bitmap.getHeight() --- " + bitmap.getWidth() + "    " + bitmap.getWidth());
                        boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                        if (flag) {
                            // tempPath is written before the volatile flagTemp is cleared. The
                            // waiting thread reads flagTemp before tempPath, so it sees the new
                            // path.
                            tempPath = path;
                        }
                        // Clearing the flag is what releases the polling loop in the calling
                        // thread.
                        flagTemp = false;
                    }
                }).start();
            }
        });

        // 等待后台线程生成图片
        try {
            // The local lock only serves to make a timed wait. Nothing notifies it, so each pass
            // wakes after 10 ms.
            Object lockObject = new Object();
            while (flagTemp) {
                synchronized (lockObject) {
                    lockObject.wait(10L);
                }
            }
        } catch (InterruptedException e) {
            // On interruption the wait stops early and whatever tempPath holds at that moment,
            // possibly empty, is returned.
            AcceptanceLogger.getInstence().log("error", "WifiMonitorSimpleResultActivity", "Interrupted");
        }

        return tempPath;
    }
}
