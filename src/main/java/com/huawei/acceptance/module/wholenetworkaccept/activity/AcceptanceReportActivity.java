/*
 * Builds and shows the whole-network acceptance report. Markers, the start and finish times and
 * the floor-plan picture path come from the launching Intent. Per-marker scores are averaged into
 * signal, stability and total scores, which are shown with colors, advice text and a drawn
 * coverage map. onCreate must run initDatas before initViews, because the views read the computed
 * scores and markers, and initViews before addListener, because the listeners attach to views
 * found there. Export hands the data to ExportDialog. After 100 ms it expands the bottom area and
 * writes two PNG snapshots, the coverage map and the score panel, into a folder under the SD card
 * files directory, storing their sizes in shared preferences.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.RoamMarker;
import com.huawei.acceptance.module.exportpdfreport.dialog.ExportDialog;
import com.huawei.acceptance.module.wholenetworkaccept.view.ReportDrawView;
import com.huawei.acceptance.module.wholenetworkaccept.view.RoundProgressBar;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *全网巡检报表的Activity
 */
public class AcceptanceReportActivity extends BaseActivity {
    // 开始检测时间
    private String startTime;
    // 结束检测时间
    private String finishTime;
    // 设备覆盖图所存储的路径
    private String picUrl;
    /**
     * Deserialized from the "marker_list" extra; stays null when that extra is absent, in which
     * case every score keeps its default 0.
     */
    private List<Marker> markers;
    /**
     * Panel captured as the score screenshot by saveScoreBitmap after export.
     */
    private RelativeLayout detaiLayout;
    // 返回
    private TextView back;
    // 导出报告
    private TextView exportReport;
    // 验收时间
    private TextView acceptanceTimeTv;
    // 验收分数
    private TextView scoreTv;
    // 信号强度
    private TextView signalTv;
    // 稳定性
    private TextView websiteTv;
    // 优化建议
    private TextView adviceTv;
    // 总分点赞信息
    private TextView zanTv;
    // 成绩进度条
    private RoundProgressBar scoreBar;
    // 设备覆盖图
    private LinearLayout mMapLinear;
    /**
     * Created in initViews; supplies the project bitmap and roam markers used by savePaperBitmap
     * and by the export click, and is also driven from onStart and onDestroy.
     */
    private ReportDrawView reportDrawView;
    /**
     * Preferences "acceptance_share_pre": holds the check-item flags read during scoring and
     * receives the saved picture sizes.
     */
    private SharedPreferencesUtil spUtil;
    // 进入检测结果页面时的bottom区域信息是否显示
    private boolean isExpanded = false;
    /**
     * bottomLayout visibility, the expandIv icon and isExpanded are always changed together so the
     * toggle and onActivityResult stay consistent.
     */
    private LinearLayout bottomLayout;
    private ImageView expandIv;
    // 信号强度分数
    private double strengthScore;
    // 同频干扰分数
    private double sameScore;
    // 邻频干扰分数
    private double adjScore;
    // 信号分数
    private double signalScore;
    // 互联网性能分数
    private double interScore;
    // 内部网络性能分数
    private double innerScore;
    // 网站连通性分数
    private double conScore;
    // 稳定性分数
    private double webScore;
    // 总分数
    private int totalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wholenet_report);
        // Set before initDatas, which reads the check-item flags from it.
        spUtil = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        // Scores must exist before initViews writes them into the views.
        this.initDatas();
        this.initViews();
        // Runs last because the listeners reference views and reportDrawView that initViews
        // creates.
        addListener();
    }

    /**
     * 保存总成绩的截屏图片
     */
    private void saveScoreBitmap(final View view) {
        // The capture is posted 100 ms later so the view has been laid out at its final size; the
        // surrounding try only guards the posting, since run() executes later outside it.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 创建新的图片
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    // The screenshot size is recorded under SCORE_PIC_WIDTH and SCORE_PIC_HEIGHT
                    // for code that reads these keys later.
                    SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(AcceptanceReportActivity.this, "acceptance_share_pre");
                    spUtil.putInt("SCORE_PIC_WIDTH", view.getWidth());
                    spUtil.putInt("SCORE_PIC_HEIGHT", view.getHeight());
                    Canvas canvas = new Canvas(bitmap);
                    // 把一个View绘制到一个bitmap上
                    view.draw(canvas);
                    // Target folder under the SD card files directory; mkdir creates only this
                    // last level and its result is just logged.
                    String tehomeInfoPath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance";
                    File path = FileUtils.getNewFile(tehomeInfoPath);
                    if (!path.exists()) {
                        boolean isMkdir = path.mkdir();
                        if (isMkdir) {
                            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "success");
                        }
                    }
                    // 将图片保存到文件
                    final String pictureName = "PROJECT_BITMAP_SCORE.png";
                    String picFullUrl = tehomeInfoPath + File.separator + pictureName;
                    File file = new File(picFullUrl);
                    //如果文件已经存在，先删除文件
                    if (file.exists()) {
                        // If the old file cannot be deleted the screenshot is abandoned and
                        // nothing is written.
                        boolean isDelete = file.delete();
                        if (!isDelete) {
                            return;
                        }
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(org.apache.commons.io.FileUtils.getFile(picFullUrl));
                        // PNG is lossless, so the quality value 90 is ignored by the compressor.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    } catch (FileNotFoundException e) {
                        AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "FileNotFoundException");
                    } finally {
                        // Closed in finally so the stream is released even when compress fails.
                        FileUtils.closeStream(fos);
                    }
                }
            }, 100);
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "saveScoreBitmap---Exception");
        } catch (OutOfMemoryError ome) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "saveScoreBitmap---OutOfMemoryError");
        }
    }

    private void addListener() {
        exportReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries times, markers, picture path and roam markers into the export dialog;
                // the roam markers need reportDrawView, so this relies on initViews having run.
                ReportExport reportExport = new ReportExport();
                // 导出报告时的传入参数
                reportExport.setFinishTime(AcceptanceReportActivity.this.finishTime);
                reportExport.setMarkers(AcceptanceReportActivity.this.markers);
                reportExport.setPicUrl(AcceptanceReportActivity.this.picUrl);
                reportExport.setStartTime(AcceptanceReportActivity.this.startTime);
                reportExport.setRoamMarkers(AcceptanceReportActivity.this.reportDrawView.getRoamMarkers());
                ExportDialog dialog = new ExportDialog(AcceptanceReportActivity.this, reportExport);
                dialog.show();
                // 延迟展开bottom并保存图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 改变展开图标
                        expandIv.setImageResource(R.drawable.expand_down);
                        // 展开bottom
                        bottomLayout.setVisibility(View.VISIBLE);
                        isExpanded = true;
                        // 保存设备覆盖图到本地
                        savePaperBitmap();
                        // 保存最终成绩的截屏
                        saveScoreBitmap(detaiLayout);
                    }
                }, 100);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcceptanceReportActivity.this.onBackPressed();
            }
        });
        // Toggles the bottom area: expand_down icon while shown, expand_up while hidden.
        expandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    expandIv.setImageResource(R.drawable.expand_up);
                    bottomLayout.setVisibility(View.GONE);
                    isExpanded = false;
                } else {
                    expandIv.setImageResource(R.drawable.expand_down);
                    bottomLayout.setVisibility(View.VISIBLE);
                    isExpanded = true;
                }
            }
        });
    }

    /**
     * 将设备覆盖图保存到文件
     */
    private void savePaperBitmap() {
        try {
            // The project bitmap is copied into a new ARGB_8888 bitmap of the same size and all
            // overlays are drawn on the copy, so the bitmap held by reportDrawView is left
            // unchanged.
            final Bitmap tBitmap = reportDrawView.getProjectBitmap();
            Bitmap bitmap = Bitmap.createBitmap(tBitmap.getWidth(), tBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // Sizes are stored under PROJECT_PIC_WIDTH and PROJECT_PIC_HEIGHT before any drawing.
            spUtil.putInt("PROJECT_PIC_WIDTH", tBitmap.getWidth());
            spUtil.putInt("PROJECT_PIC_HEIGHT", tBitmap.getHeight());
            Canvas bitCanvas = new Canvas(bitmap);
            bitCanvas.drawBitmap(tBitmap, 0, 0, null);
            int len = markers.size();
            // Route lines need pairs: with 3 markers the lines are 0-1 and 1-2. Roam markers are
            // drawn only when at least two markers exist.
            if (len >= 2) {
                for (int i = 0; i < len - 1; i++) {
                    Marker m1 = markers.get(i);
                    Marker m2 = markers.get(i + 1);
                    reportDrawView.drawLineBetweenMarker(bitCanvas, m1, m2);
                }
                List<RoamMarker> roamMarkers = reportDrawView.getRoamMarkers();
                int length = roamMarkers.size();
                for (int i = 0; i < length; i++) {
                    RoamMarker roamMarker = roamMarkers.get(i);
                    reportDrawView.drawRoamMarker(bitCanvas, roamMarker);
                }
            }
            // Markers are drawn last so they sit above the lines and roam markers; with one marker
            // only that marker is drawn.
            for (int i = 0; i < len; i++) {
                Marker marker = markers.get(i);
                reportDrawView.drawMarker(bitCanvas, marker);
            }
            // A save immediately followed by restore leaves the canvas state as it was.
            bitCanvas.save(Canvas.ALL_SAVE_FLAG);
            bitCanvas.restore();
            String tehomeInfoPath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance";
            File path = new File(tehomeInfoPath);
            // Short-circuit: mkdir is tried only when the folder is missing; if it cannot be
            // created nothing is written.
            if (path.exists() || path.mkdir()) {
                final String pictureName = "PROJECT_BITMAP.png";
                String picFullUrl = tehomeInfoPath + File.separator + pictureName;
                File file = FileUtils.getNewFile(picFullUrl);
                if (file.exists()) {
                    // The delete result is ignored; FileOutputStream truncates an existing file
                    // anyway.
                    file.delete();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(org.apache.commons.io.FileUtils.getFile(picFullUrl));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    // fos is non-null here because its constructor succeeded; it is flushed before
                    // closeStream in finally.
                    if (null != fos) {
                        fos.flush();
                    }
                } catch (FileNotFoundException e) {
                    AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "FileNotFoundException");
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "IOException");
                } finally {
                    FileUtils.closeStream(fos);
                    // Only the copy is recycled; the source bitmap stays owned by reportDrawView.
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "savePaperBitmap---Exception");
        } catch (OutOfMemoryError ome) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "savePaperBitmap---OutOfMemoryError");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-syncs the icon and bottom visibility with isExpanded whenever a result arrives.
        if (isExpanded) {
            // 改变展开图标
            expandIv.setImageResource(R.drawable.expand_down);
            // 展开bottom
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            expandIv.setImageResource(R.drawable.expand_up);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        back = (TextView) findViewById(R.id.title_bar_back);
        exportReport = (TextView) findViewById(R.id.export_report);
        acceptanceTimeTv = (TextView) findViewById(R.id.acceptance_tv);
        // startTime is inserted into the format string; a missing extra is formatted as "null".
        acceptanceTimeTv.setText(String.format(getString(R.string.acceptance_time), startTime));
        // 信号
        signalTv = (TextView) findViewById(R.id.signal_tv);
        // Signal is shown if any signal item is checked; these flags default to true, so unset
        // preferences count as checked. Otherwise acceptance_non is shown.
        if (spUtil.getBoolean("signal_strength", true)
                || spUtil.getBoolean("same_frequency", true)
                || spUtil.getBoolean("adjacent_frequency", true)) {
            this.setScore(signalScore, signalTv);
        } else {
            signalTv.setText(GetRes.getString(R.string.acceptance_non));
        }
        // 稳定性
        websiteTv = (TextView) findViewById(R.id.website_tv);
        // internal_network_performance defaults to false, unlike the other two network flags.
        if (spUtil.getBoolean("internet_performance", true)
                || spUtil.getBoolean("internal_network_performance", false)
                || spUtil.getBoolean("web_connectivity", true)) {
            this.setScore(webScore, websiteTv);
        } else {
            websiteTv.setText(GetRes.getString(R.string.acceptance_non));
        }
        // 优化建议
        adviceTv = (TextView) findViewById(R.id.advice_tv);
        zanTv = (TextView) findViewById(R.id.zan_tv);
        StringBuilder sb = new StringBuilder();
        // Advice is built only when the total is below 80; each checked item below 60 appends its
        // title and text, and with nothing appended the advice view is cleared. Example: total 72,
        // strength 50 and same-frequency 55 both checked give signal advice then frequency advice
        // with the same-frequency wording.
        if (totalScore < 80) {
            // 信号强度小于60，添加信号不好建议
            boolean dealWithSignal = spUtil.getBoolean("signal_strength", true) && strengthScore < 60;
            if (dealWithSignal) {
                sb.append(GetRes.getString(R.string.acceptance_signal_strength_suggest_title) + GetRes.getString(R.string.acceptance_export_suggest_signal));
            }
            // 同频干扰分数小于60，处理同频干扰
            boolean dealWithSame = spUtil.getBoolean("same_frequency", true)
                    && sameScore < 60;
            // 邻频干扰分数小于60，处理邻频干扰
            boolean dealWithAdj = spUtil.getBoolean("adjacent_frequency", true)
                    && adjScore < 60;
            // Both interference kinds low use the combined wording; one alone puts its own name
            // into the shared title format. Connectivity has no advice entry.
            if (dealWithSame || dealWithAdj) {
                String frequencyStr;
                if (dealWithSame && dealWithAdj) {
                    frequencyStr = String.format(GetRes.getString(R.string.acceptance_same_adjacent_suggest_title), GetRes.getString(R.string.acceptance_same_adjacent_suggest_with_same));
                } else if (dealWithSame) {
                    frequencyStr = String.format(GetRes.getString(R.string.acceptance_same_adjacent_suggest_title), GetRes.getString(R.string.acceptance_acceptancereport_samefrequency));
                } else {
                    frequencyStr = String.format(GetRes.getString(R.string.acceptance_same_adjacent_suggest_title), GetRes.getString(R.string.acceptance_acceptancereport_adjacentfrequency));
                }
                sb.append(frequencyStr);
                sb.append(GetRes.getString(R.string.acceptance_export_suggest_frequency));
            }
            // 互联网性能小于60，添加互联网性能建议
            boolean dealWithNet = spUtil.getBoolean("internet_performance", true) && interScore < 60;
            if (dealWithNet) {
                sb.append(GetRes.getString(R.string.acceptance_internet_suggest_title) + GetRes.getString(R.string.acceptance_export_suggest_internet));
            }

            // 内部网络性能小于60，添加内部网络性能建议
            boolean dealWithInner = spUtil.getBoolean("internal_network_performance", false) && innerScore < 60;
            if (dealWithInner) {
                sb.append(GetRes.getString(R.string.acceptance_internal_suggest_title) + GetRes.getString(R.string.acceptance_export_suggest_innernet));
            }
        }
        adviceTv.setText(sb.toString());
        scoreBar = (RoundProgressBar) findViewById(R.id.score_iv);
        scoreTv = (TextView) findViewById(R.id.score_tv);
        // 设置总分
        scoreTv.setText(this.getTotalScore(totalScore));
        // 根据分数设置进度条颜色
        scoreBar.setRoundProgressColor(this.getColorByScore(totalScore));
        // The ring progress is the rounded total, 0 to 100.
        scoreBar.setProgress(totalScore);
        // 根据分数设置点赞信息
        if (totalScore >= 85) {
            zanTv.setText(getString(R.string.acceptance_total_90));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan, 0, 0, 0);
        } else if (totalScore >= 70 && totalScore < 85) {
            zanTv.setText(getString(R.string.acceptance_total_60_90));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            zanTv.setText(getString(R.string.acceptance_total_60));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // 设备覆盖图
        mMapLinear = (LinearLayout) findViewById(R.id.device_map);
        // Raw background stream handed to ReportDrawView and closed once the view has been added.
        InputStream is = this.getResources().openRawResource(R.drawable.wholenet_bg);
        reportDrawView = new ReportDrawView(this, markers, is);
        // 获取屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size bounds the sampled floor-plan bitmap so it is not decoded at full
        // resolution.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int heightScreen = dm.heightPixels;
        int widthScreen = dm.widthPixels;
        Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl, widthScreen,
                heightScreen);
        // Bitmap and path are set before drawing is enabled and the view attached.
        reportDrawView.setProjectBitmap(bitmap);
        reportDrawView.setProjectBitmapUrl(picUrl);
        reportDrawView.setStartDraw(true);
        mMapLinear.addView(reportDrawView);
        try {
            is.close();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "IOException");
        }
        // Found last, yet addListener depends on these three, so it must run after initViews.
        expandIv = (ImageView) findViewById(R.id.expand_iv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        detaiLayout = (RelativeLayout) findViewById(R.id.detail_layout);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        if (null != getIntent()) {
            picUrl = getIntent().getStringExtra("picUrl");
            startTime = getIntent().getStringExtra("acceptance_time");
            finishTime = getIntent().getStringExtra("finishTime");
            // The extra must be an ArrayList of Marker; any other type throws ClassCastException
            // here.
            @SuppressWarnings("unchecked") ArrayList<Marker> listTemp =
                    (ArrayList<Marker>) this.getIntent().getSerializableExtra("marker_list");
            markers = listTemp;
        }
        // First each score field holds the sum over all markers; later blocks turn the sums into
        // averages.
        if (null != markers) {
            int len = markers.size();
            for (int i = 0; i < len; i++) {
                Marker marker = markers.get(i);
                strengthScore += marker.getSignalScore();
                sameScore += marker.getSameFreqScore();
                adjScore += marker.getAdjFreqScore();
                interScore += marker.getInternetScore();
                innerScore += marker.getInnerScore();
                conScore += marker.getWebScore();
            }
            // 勾选的信号项数
            int checkNum = 0;
            if (spUtil.getBoolean("signal_strength", true)) {
                checkNum++;
            }
            if (spUtil.getBoolean("same_frequency", true)) {
                checkNum++;
            }
            if (spUtil.getBoolean("adjacent_frequency", true)) {
                checkNum++;
            }
            // With no marker or no checked signal item, the three signal fields stay as sums, but
            // each is read again only behind its own checked flag, which would have made checkNum
            // non-zero. Example averages: strengths 70 and 90 sum to 160, divided by 2 give 80.
            if (len > 0 && checkNum > 0) {
                // 处理信号分数
                strengthScore = MathUtils.divide(strengthScore, len, 0);
                sameScore = MathUtils.divide(sameScore, len, 0);
                adjScore = MathUtils.divide(adjScore, len, 0);
                if (checkNum > 0) {
                    // signalScore divides the sum of the checked items' averages by the number of
                    // checked signal items. With strength 80, same 60, adj 70 and only strength and
                    // same checked, the result is 140 / 2 = 70.
                    signalScore = MathUtils.divide(((spUtil.getBoolean("signal_strength", true) ? strengthScore : 0)
                            + (spUtil.getBoolean("same_frequency", true) ? sameScore : 0)
                            + (spUtil.getBoolean("adjacent_frequency", true) ? adjScore : 0)), checkNum, 0);
                }
            } else {
                signalScore = 0;
            }
            //勾选的网络项数
            int webNum = 0;
            if (spUtil.getBoolean("internet_performance", true)) {
                webNum++;
            }
            if (spUtil.getBoolean("internal_network_performance", false)) {
                webNum++;
            }
            if (spUtil.getBoolean("web_connectivity", true)) {
                webNum++;
            }

            // 处理互联网、内部网络和网站连通性的分数
            if (len > 0 && webNum > 0) {
                interScore = MathUtils.divide(interScore, len, 0);
                innerScore = MathUtils.divide(innerScore, len, 0);
                conScore = MathUtils.divide(conScore, len, 0);
                webScore = MathUtils.divide(((spUtil.getBoolean("internet_performance", true) ? interScore : 0)
                        + (spUtil.getBoolean("internal_network_performance", false) ? innerScore : 0)
                        + (spUtil.getBoolean("web_connectivity", true) ? conScore : 0)), webNum, 0);
            } else {
                // 当网络项全部未勾选时
                webScore = 0;
            }
            // With no signal item the total is the network score, with no network item the signal
            // score, otherwise their mean: signal 70 and web 85 give 77.5, rounded by
            // MathUtils.mathRound. With neither checked both are 0 and the total is 0.
            if (checkNum == 0) {
                // 无信号项时，总分=网络分数
                totalScore = MathUtils.mathRound(webScore);
            } else if (webNum == 0) {
                // 无网络项时，总分=信号分数
                totalScore = MathUtils.mathRound(signalScore);
            } else {
                // 有信号和网络项时，总分=（均值）
                totalScore = MathUtils.mathRound((webScore + signalScore) / 2);
            }

        }
    }

    /**
     * 设置分数
     *
     * @param score    分数
     * @param textView 要展示的控件
     */
    private void setScore(double score, TextView textView) {
        // Color uses the floored score while the text shows the raw double, so 70 displays as
        // "70.0".
        textView.setTextColor(this.getColorByScore(MathUtils.mathFloor(score)));
        textView.setText(String.valueOf(score));
    }

    // 设置总分数
    private SpannableString getTotalScore(int score) {
        String statue;
        // Status bands: 90 and up excellent, 80 good, 60 general, 40 poor, below 40 the lowest
        // label.
        if (score >= 90) {
            statue = GetRes.getString(R.string.acceptance_excellent);
        } else if (score >= 80) {
            statue = GetRes.getString(R.string.acceptance_good);
        } else if (score >= 60) {
            statue = GetRes.getString(R.string.acceptance_general);
        } else if (score >= 40) {
            statue = GetRes.getString(R.string.acceptance_Poor);
        } else {
            statue = GetRes.getString(R.string.acceptance_difference);
        }
        // scoreLen is the digit count for 0 to 100: 5 gives 1, 42 gives 2, 100 gives 3.
        int scoreLen = 1;
        if (score == 100) {
            scoreLen = 3;
        } else if (score > 9) {
            scoreLen = 2;
        }
        SpannableString scoreSpan = new SpannableString(score + GetRes.getString(R.string.acceptance_newline) + statue);
        int scoreAll = scoreSpan.length();
        // The number gets 48 px and its score color; the tail starts one char after it, skipping
        // the acceptance_newline separator, and gets 30 px gray. For 78 the number span is 0 to 2
        // and the tail runs from 3 to the end.
        scoreSpan.setSpan(new AbsoluteSizeSpan(48), 0, scoreLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new AbsoluteSizeSpan(30), scoreLen + 1, scoreAll, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new ForegroundColorSpan(this.getColorByScore(score)), 0, scoreLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)), scoreLen + 1, scoreAll, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpan;
    }

    /**
     * 根据分数获取不同等级颜色
     *
     * @param score 分数
     * @return 分数对应的颜色值
     */
    private int getColorByScore(int score) {
        int color;
        // Bands match getTotalScore: 90 and up, 80 to 89, 60 to 79, 40 to 59, below 40.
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
        // Releases the bitmap held by the draw view; reportDrawView always exists here because
        // initViews runs in onCreate.
        reportDrawView.recyleBitmap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drawing is re-enabled each time the activity becomes visible; onCreate has already
        // created the view by then.
        reportDrawView.setStartDraw(true);
    }
}
