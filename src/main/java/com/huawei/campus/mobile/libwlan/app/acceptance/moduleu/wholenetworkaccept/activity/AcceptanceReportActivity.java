/*
 * Shows the result of a whole-network WLAN acceptance run: an overall score with its level,
 * separate signal and web scores, the pass rate of the test points, and a floor plan with the
 * points drawn on it. onCreate must call initDatas first, because initPassRate needs the markers
 * list and initViews needs the scores and flags it computes. initDatas reads intent extras and the
 * shared marker list from WlanDataManager, averages each enabled check over all markers, and
 * combines the results into totalScore through ScoreUtil. initViews fills the views and adds a
 * ReportDrawView for the chosen picture. The continue button passes the same extras on to
 * NewWholeNetAcceptanceActivity and closes this page.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.ReportDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 验收结果展示页面
 */
public class AcceptanceReportActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar tbTitle;

    private ReportDrawView reportDrawView;

    private TextView acceptanceTimeTv, signalTv, websiteTv, zanTv, scoreTv, tvLevel, tvPassRate, tvContinue;

    private LinearLayout mMapLinear, bottomLayout;

    private ImageView expandIv;

    /**
     * True while the bottom layout is visible; onClick flips it and onActivityResult reapplies it
     * to the views.
     */
    private boolean isExpanded = true;

    /**
     * Combined result of the signal and web scores from ScoreUtil.getTotalScore; it drives the
     * score text, the praise line and the level.
     */
    private int totalScore;
    private String level;
    private String startTime;
    private String picUrl;
    private String picUrl2;
    private String picName;
    /**
     * Path of the picture actually handed to the draw view, picUrl or picUrl2; it is forwarded
     * when the user continues.
     */
    private String useUrl;
    /**
     * Pass rate text, either a percentage such as "60%" or "N/A" when there are no markers.
     */
    private String passRatee;

    /**
     * Check flags copied from the first marker's checked settings; they decide which per-marker
     * scores are summed and how many terms each average has.
     */
    private boolean isInternet;
    private boolean isWebCon;
    private boolean isPing;
    private boolean isSignal;
    private boolean isSameFre;
    private boolean isAdjFre;
    private boolean isCap;
    private boolean isVmos;

    private List<Marker> markers;

    /**
     * Each of these first holds a sum over all markers and is then replaced by its average in
     * initDatas.
     */
    private double strengthScoreValue;
    private double sameScoreValue;
    private double adjScoreValue;
    private double netScoreValue;
    private double interScoreValue;
    private double webScoreValue;
    private double signalScoreValue;
    private double sameAdjScoreValue;

    /**
     * Running sums of the download and upload scores, averaged together into interScoreValue.
     */
    private double interScore2;
    private double interScore3;

    private double conScore;
    private double pingScore;

    private SharedPreferencesUtil spUtil;

    /**
     * Sum of per-marker vMOS values; its average is turned into vmosScore by
     * ScoreUtil.getvMosScoreByTimes.
     */
    private double vmosValue;
    private int vmosScore;

    private String groupId;
    private MarkerTitle markerTitle;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholenet_report);
        spUtil = SharedPreferencesUtil.getInstance(this);
        initDatas();
        initPassRate();
        initViews();
    }

    /**
     * Counts markers whose status is 2 and turns the count into a rounded percentage. Both
     * counters are floats so the division is not integer division: 3 passing out of 5 markers
     * gives 3 / 5 * 100 = 60, shown as "60%".
     */
    private void initPassRate() {
        if (markers.isEmpty()) {
            passRatee = "N/A";
        } else {
            float size = markers.size();
            float passNum = 0;
            for (int i = 0; i < size; i++) {
                if (markers.get(i).getStatus() == 2) {
                    passNum++;
                }
            }
            int passRate = MathUtils.float2Int(passNum / size * 100);
            passRatee = String.valueOf(passRate) + "%";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isExpanded) {
            expandIv.setImageResource(R.mipmap.suggestion_show);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            expandIv.setImageResource(R.mipmap.suggestion_close);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds every view from the values computed in initDatas and initPassRate, so it must run
     * after them.
     */
    private void initViews() {
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        acceptanceTimeTv = (TextView) findViewById(R.id.acceptance_tv);
        acceptanceTimeTv.setText(String.format(getString(R.string.acceptance_time), startTime));

        signalTv = (TextView) findViewById(R.id.signal_tv);

        tbTitle = (TitleBar) findViewById(R.id.ll_title);
        tbTitle.setTitleClickListener(picName, this);
        // The signal score is shown only when at least one signal-group check (signal, same
        // channel, adjacent channel, safety) was run; otherwise a "none" text is shown.
        if (!isSignal && !isSameFre && !isAdjFre && !isCap) {
            signalTv.setText(GetRes.getString(R.string.acceptance_non));
        } else {
            setScore(signalScoreValue, signalTv);
        }
        websiteTv = (TextView) findViewById(R.id.website_tv);
        // The same rule applies to the web group: internet, web connection, ping and vMOS.
        if (!isInternet && !isWebCon && !isPing && !isVmos) {
            websiteTv.setText(GetRes.getString(R.string.acceptance_non));
        } else {
            setScore(webScoreValue, websiteTv);
        }

        zanTv = (TextView) findViewById(R.id.zan_tv);

        StringBuilder sb = new StringBuilder();
        if (totalScore < 80) {
            if (isSignal && strengthScoreValue < 60) {
                sb.append(GetRes.getString(R.string.acceptance_export_suggest_signal));
            }
            boolean sameFlag = isSameFre && sameScoreValue < 60;
            boolean adjFlag = isAdjFre && adjScoreValue < 60;
            if (sameFlag || adjFlag) {
                String s = GetRes.getString(R.string.acceptance_same_adjacent_suggest_title);
                if (sameFlag && adjFlag) {
                    s = String.format(s, GetRes.getString(R.string.acceptance_same_adjacent_suggest_with_same));
                } else if (sameFlag) {
                    s = String.format(s,
                            GetRes.getString(R.string.acceptance_acceptancereport_samefrequency));
                } else {
                    s = String.format(s,
                            GetRes.getString(R.string.acceptance_acceptancereport_adjacentfrequency));
                }
                sb.append(s)
                        .append(GetRes.getString(R.string.acceptance_export_suggest_frequency));
            }
            if (spUtil.getBoolean("internet_performance", true) && interScoreValue < 60) {
                sb.append(GetRes.getString(R.string.acceptance_internet_suggest_title))
                        .append(GetRes.getString(R.string.acceptance_export_suggest_internet));
            }
        }

        scoreTv = (TextView) findViewById(R.id.score_tv);
        scoreTv.setText("" + totalScore);
        // Praise bands: 85 and above gets the thumb icon, 70 to 84 and below 70 get their own
        // texts with no icon.
        if (totalScore >= 85) {
            zanTv.setText(getString(R.string.acceptance_total_90));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan, 0, 0, 0);
        } else if (totalScore >= 70 && totalScore < 85) {
            zanTv.setText(getString(R.string.acceptance_total_60_90));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            zanTv.setText(getString(R.string.acceptance_total_60));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Fills level from totalScore before tvLevel shows it below.
        getTotalScore(totalScore);
        tvLevel = (TextView) findViewById(R.id.tv_status);
        tvLevel.setText(level);
        tvPassRate = (TextView) findViewById(R.id.tv_good_rate);
        tvPassRate.setText(passRatee);
        mMapLinear = (LinearLayout) findViewById(R.id.device_map);
        expandIv = (ImageView) findViewById(R.id.expand_iv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        tvContinue = (TextView) findViewById(R.id.tv_continue);
        expandIv.setOnClickListener(this);
        tvContinue.setOnClickListener(this);

        File picFile = new File(picUrl);
        File picFile2 = new File(picUrl2);
        // A toast appears only when neither picture exists. If the first picture is missing, the
        // second path is used even if it is missing too.
        if (!picFile.exists() && !picFile2.exists()) {
            EasyToast.getInstence().showShort(this, getString(R.string.acceptance_file_not_exist));
        }

        final InputStream picStream = this.getResources().openRawResource(R.mipmap.wholenet_bg);

        reportDrawView = new ReportDrawView(this, markers, picStream, markerTitle);
        // The screen size in pixels is the target size for the sampled floor plan bitmap.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int heightScreen = dm.heightPixels;
        int widthScreen = dm.widthPixels;
        if (picFile.exists()) {
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl, widthScreen, heightScreen);
            reportDrawView.setProjectBitmap(bitmap);
            reportDrawView.setProjectBitmapUrl(picUrl);
            useUrl = picUrl;
        } else {
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl2, widthScreen, heightScreen);
            reportDrawView.setProjectBitmap(bitmap);
            reportDrawView.setProjectBitmapUrl(picUrl2);
            useUrl = picUrl2;
        }

        // Drawing is switched on before the view is attached. onStart switches it on again each
        // time the page becomes visible.
        reportDrawView.setStartDraw(true);
        mMapLinear.addView(reportDrawView);

        // The raw background stream is closed once the draw view has been built with it; a failed
        // close is only logged.
        try {
            picStream.close();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "IOException");
        }
    }

    /**
     * Reads the launch extras and computes every score from the shared marker list. Scores for
     * checks that were not run stay 0, so they add nothing to the sums below.
     */
    private void initDatas() {
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            picUrl = getIntent().getStringExtra("picUrl");
            picUrl2 = getIntent().getStringExtra("picUrl2");
            startTime = getIntent().getStringExtra("acceptance_time");
            picName = getIntent().getStringExtra("picName");
            markerTitle = (MarkerTitle) getIntent().getSerializableExtra("markerTitle");
            markers = WlanDataManager.getInstance().getMarkers();
            Log.e("zyq", "picUrl more primary === " + picUrl);
            Log.e("zyq", "picName more primary === " + picName);
        }

        // Check flags come from the first marker only and are applied to all markers. The loop
        // therefore expects each marker to carry the result object for every enabled check.
        if (!markers.isEmpty() && markers.get(0) != null && markers.get(0).getWifiMonitorResult() != null &&
                markers.get(0).getWifiMonitorResult().getChecked() != null) {
            isSignal = markers.get(0).getWifiMonitorResult().getChecked().isSignal();
            isSameFre = markers.get(0).getWifiMonitorResult().getChecked().isSameFre();
            isAdjFre = markers.get(0).getWifiMonitorResult().getChecked().isAdjustFre();
            isInternet = markers.get(0).getWifiMonitorResult().getChecked().isInternet();
            isWebCon = markers.get(0).getWifiMonitorResult().getChecked().isWebConnect();
            isCap = markers.get(0).getWifiMonitorResult().getChecked().isSafety();
            isPing = markers.get(0).getWifiMonitorResult().getChecked().isPing();
            isVmos = markers.get(0).getWifiMonitorResult().getChecked().isVmos();

            if (!markers.isEmpty()) {
                int length = markers.size();
                for (int i = 0; i < length; i++) {
                    Marker marker = markers.get(i);

                    if (isVmos) {
                        vmosValue += marker.getWifiMonitorResult().getVmosHistoryInfoTitle().getvMOS();
                    }

                    if (isSignal) {
                        strengthScoreValue += marker.getWifiMonitorResult().getSignal().getScore();
                    }

                    if (isSameFre) {
                        sameScoreValue += marker.getWifiMonitorResult().getSameFrequency().getScore();
                    }

                    if (isAdjFre) {
                        adjScoreValue += marker.getWifiMonitorResult().getAdjustanceFrequency().getScore();
                    }

                    if (isCap) {
                        netScoreValue += marker.getWifiMonitorResult().getSafety().getScore();
                    }

                    if (isInternet) {
                        interScore2 += marker.getWifiMonitorResult().getInternet().getDownloadScore();
                        interScore3 += marker.getWifiMonitorResult().getInternet().getUploadScore();
                    }

                    if (isWebCon) {
                        conScore += marker.getWifiMonitorResult().getWebConnect().getScore();
                    }

                    if (isPing) {
                        // A point's ping score is the mean of its gateway and ping scores, rounded
                        // to 0 decimals: 80 and 60 give 70.
                        double pingAvgScore = MathUtils.divide(marker.getWifiMonitorResult().getPing().getGatewayScroe()
                                + marker.getWifiMonitorResult().getPing().getPingScroe(), 2, 0);
                        pingScore += pingAvgScore;
                    }
                }

                // signalSize is the divisor for the signal group. When it or the marker count is
                // 0, the signal score is set to 0.
                int signalSize = ScoreUtil.getSignalSize(isSignal, isSameFre, isAdjFre, isCap);

                if (length > 0 && signalSize > 0) {
                    strengthScoreValue = MathUtils.divide(strengthScoreValue, length, 0);
                    sameScoreValue = MathUtils.divide(sameScoreValue, length, 0);
                    adjScoreValue = MathUtils.divide(adjScoreValue, length, 0);
                    netScoreValue = MathUtils.divide(netScoreValue, length, 0);

                    // When both channel checks ran, their averages are averaged again: 70 and 50
                    // give 60. When only one ran, the other is 0, so the sum equals the one that
                    // ran.
                    if (isSameFre && isAdjFre) {
                        sameAdjScoreValue = MathUtils.divide(sameScoreValue + adjScoreValue, 2, 0);
                    } else {
                        sameAdjScoreValue = sameScoreValue + adjScoreValue;
                    }

                    // Strength, combined channel and safety scores are averaged over signalSize:
                    // 80 + 60 + 70 over 3 gives 70.
                    signalScoreValue = MathUtils.divide(strengthScoreValue + sameAdjScoreValue
                            + netScoreValue, signalSize, 0);
                } else {
                    signalScoreValue = 0;
                }

                // webSize counts the enabled web checks and is the divisor of the web score.
                int webSize = 0;
                if (isInternet) {
                    webSize++;
                }
                if (isWebCon) {
                    webSize++;
                }
                if (isPing) {
                    webSize++;
                }
                if (isVmos) {
                    webSize++;
                }

                if (length > 0 && webSize > 0) {
                    // markerTitle must be present here because it supplies the monitor count for
                    // the vMOS conversion; the vMOS average keeps 2 decimals.
                    vmosScore = ScoreUtil.getvMosScoreByTimes(markerTitle.getWifiMonitorTimes(),
                            MathUtils.divide(vmosValue, length, 2));
                    // Download and upload sums share one divisor of twice the marker count. With
                    // two markers scoring 80 and 60 down and 70 and 50 up, the result is 260 / 4 =
                    // 65.
                    interScoreValue = MathUtils.divide(interScore2 + interScore3, length * 2, 0);
                    conScore = MathUtils.divide(conScore, length, 0);
                    pingScore = MathUtils.divide(pingScore, length, 0);
                    // The web score is the four group terms averaged over webSize, and it is
                    // clamped so it never shows below 0.
                    webScoreValue = MathUtils.divide((vmosScore + interScoreValue + conScore + pingScore), webSize, 0);
                    if (webScoreValue < 0) {
                        webScoreValue = 0;
                    }
                } else {
                    webScoreValue = 0;
                }

                // ScoreUtil weighs the two group scores by their check counts to give the overall
                // integer score.
                totalScore = ScoreUtil.getTotalScore(webSize, webScoreValue,
                        signalSize, signalScoreValue);
            }
        }
    }

    /**
     * Picks the color from the floored score and the text from the integer conversion, so 89.6 is
     * colored in the 80 to 89 band.
     */
    private void setScore(double score, TextView textView) {
        textView.setTextColor(getColorByScore(MathUtils.mathFloor(score)));
        textView.setText(String.valueOf(MathUtils.double2Int(score)));
    }

    /**
     * 根据综合得分设置等级文本
     *
     * @param totalScore 综合得分
     */
    private void getTotalScore(int totalScore) {
        level = null;
        if (totalScore < 40) {
            level = GetRes.getString(R.string.acceptance_difference);
        } else if (totalScore < 60) {
            level = GetRes.getString(R.string.acceptance_Poor);
        } else if (totalScore < 80) {
            level = GetRes.getString(R.string.acceptance_general);
        } else if (totalScore < 90) {
            level = GetRes.getString(R.string.acceptance_good);
        } else {
            level = GetRes.getString(R.string.acceptance_excellent);
        }
    }

    /**
     * Color bands for a score: 90 and above, 80 to 89, 60 to 79, 40 to 59, and below 40.
     */
    private int getColorByScore(int score) {
        int color;
        if (score >= 90) {
            color = getResources().getColor(R.color.ring_green);
        } else if (score >= 80) {
            color = getResources().getColor(R.color.score_80_90);
        } else if (score >= 60) {
            color = getResources().getColor(R.color.score_60_80);
        } else if (score >= 40) {
            color = getResources().getColor(R.color.score_40_60);
        } else {
            color = getResources().getColor(R.color.check_fail_text_color);
        }
        return color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportDrawView.recyleBitmap();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        reportDrawView.setStartDraw(true);
    }

    @Override
    public void onClick(View v) {
        // Handles three ids: the expand icon toggles the suggestion area, the continue text hands
        // over to the next acceptance screen, and the title (wired in initViews through
        // setTitleClickListener) closes the page.
        final int id = v.getId();
        if (id == R.id.expand_iv) {
            if (isExpanded) {
                expandIv.setImageResource(R.mipmap.suggestion_close);
                bottomLayout.setVisibility(View.GONE);
                isExpanded = false;
            } else {
                expandIv.setImageResource(R.mipmap.suggestion_show);
                bottomLayout.setVisibility(View.VISIBLE);
                isExpanded = true;
            }
        } else if (id == R.id.tv_continue) {
            // The dialog stays up while a worker thread builds the intent. Starting the activity
            // and finishing this one happen back on the UI thread.
            loadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Intent it = new Intent(AcceptanceReportActivity.this, NewWholeNetAcceptanceActivity.class);
                    it.putExtra("isContinue", true);
                    Log.e("zyq", "picUrl primary == " + picUrl);
                    Log.e("zyq", "picUrl picName == " + picName);
                    // Forwards the picture that was actually drawn, and falls back to picUrl when
                    // no picture was chosen.
                    if (StringUtils.isEmpty(useUrl)) {
                        it.putExtra("picUrl", picUrl);
                    } else {
                        it.putExtra("picUrl", useUrl);
                    }
                    it.putExtra("groupId", groupId);
                    it.putExtra("picName", picName);
                    it.putExtra("acceptance_time", startTime);
                    it.putExtra("markerTitle", markerTitle);

                    AcceptanceReportActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(it);
                            finish();
                        }
                    });
                }
            }).start();
        } else if (id == R.id.tv_title) {
            finish();
        }
    }
}
