/*
 * Builds the score summary view for an exported acceptance report from the project's markers. The
 * constructor inflates the layout, splits each marker into its MarkerLast status and its
 * WifiMonitorResult measurements, averages those into signal, web and total scores, and then
 * writes them into the widgets. The steps must run in that order: initViews writes into the
 * widgets that findView looks up, and it reads the score fields that initData fills from the lists
 * built by getMarkList. Callers obtain the finished, parentless view through getView.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProjectMarker;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.RoundProgressBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreImageView {
    private View mView;
    private Context context;
    private ExportProject exportProject;
    private SharedPreferencesUtil spUtil;
    /**
     * Index-aligned with wifiMonitorResultList: entry i of both lists comes from marker i of the
     * project.
     */
    private List<MarkerLast> markerLastList = new ArrayList<>(16);
    private List<WifiMonitorResult> wifiMonitorResultList = new ArrayList<>(16);

    private RoundProgressBar scoreBar;
    private TextView scoreTv;
    private TextView zanTv;
    private TextView websiteTv;
    private TextView signalTv;
    private TextView tvPassRate;
    private LinearLayout showTips;
    private TextView adviceTv;
    /**
     * Score fields are written only by initData during construction and are read afterwards by
     * initViews; the sums are never reset.
     */
    private int totalScore;
    private String passRatee;
    private double strengthScore;
    private double sameScore;
    private double adjScore;
    private double signalScore;
    private double interScore2;
    private double interScore3;
    private double interScore;
    private double conScore;
    private double webScore;

    public ScoreImageView(Context context, ExportProject exportProject) {
        this.context = context;
        this.exportProject = exportProject;
        spUtil = SharedPreferencesUtil.getInstance(context);
        findView();
        getMarkList();
        initViews();
    }

    private void findView() {
        mView = LayoutInflater.from(context).inflate(R.layout.module_export_report_score_image_view, null);
        scoreBar = mView.findViewById(R.id.score_iv);
        scoreTv = mView.findViewById(R.id.score_tv);
        zanTv = mView.findViewById(R.id.zan_tv);
        websiteTv = mView.findViewById(R.id.website_tv);
        signalTv = mView.findViewById(R.id.signal_tv);
        tvPassRate = mView.findViewById(R.id.tv_good_rate);
        showTips = mView.findViewById(R.id.show_tips);
        adviceTv = mView.findViewById(R.id.advice_tv);
    }

    private void getMarkList() {
        int size = exportProject.getMarkerList().size();
        for (int i = 0; i < size; i++) {
            markerLastList.add(exportProject.getMarkerList().get(i).getMarkerLast());
            wifiMonitorResultList.add(exportProject.getMarkerList().get(i).getMarkerInfo());
        }
    }

    private void initViews() {
        initData();
        scoreBar.setRoundProgressColor(getColorByScore(totalScore));
        scoreBar.setProgress(totalScore);
        scoreTv.setText(getTotalScore(totalScore));

        // The praise thresholds of 85 and 70 differ from the 90/80/60/40 colour and level bands
        // used elsewhere.
        if (totalScore >= 85) {
            zanTv.setText(context.getString(R.string.acceptance_total_90));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan, 0, 0, 0);
        } else if (totalScore >= 70 && totalScore < 85) {
            zanTv.setText(context.getString(R.string.acceptance_total_60_90));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            zanTv.setText(context.getString(R.string.acceptance_total_60));
            zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The three preference defaults differ (true, false, true), so with nothing stored this
        // test is false and the web score is shown.
        if (!spUtil.getBoolean("internet_performance", true) && !spUtil.getBoolean("internal_network_performance", false) &&
                !spUtil.getBoolean("web_connectivity", true)) {
            websiteTv.setText(GetRes.getString(R.string.acceptance_non));
        } else {
            setScore(webScore, websiteTv);
        }
        if (!spUtil.getBoolean("signal_strength", true) && !spUtil.getBoolean("same_frequency", true) &&
                !spUtil.getBoolean("adjacent_frequency", true)) {
            signalTv.setText(GetRes.getString(R.string.acceptance_non));
        } else {
            setScore(signalScore, signalTv);
        }

        initPassRate();
        tvPassRate.setText(passRatee);

        // Advice is built only when the total is below 80, and each part needs its preference on
        // and its averaged sub-score below 60. A sub-score whose check was off stays 0, so only
        // the preference keeps it out.
        StringBuilder stringBuilder = new StringBuilder();
        if (totalScore < 80) {
            if (spUtil.getBoolean("signal_strength", true) && strengthScore < 60) {
                stringBuilder.append(GetRes.getString(R.string.acceptance_export_suggest_signal));
            }
            boolean sameFlag = spUtil.getBoolean("same_frequency", true) && sameScore < 60;
            boolean adjacentFlag = spUtil.getBoolean("adjacent_frequency", true) && adjScore < 60;
            if (sameFlag || adjacentFlag) {
                String frequencyTitle;
                // Picks one title argument: the combined text when both frequency checks fail,
                // otherwise the name of the single failing one.
                if (sameFlag && adjacentFlag) {
                    frequencyTitle = String.format(GetRes.getString(R.string.acceptance_same_adjacent_suggest_title),
                            GetRes.getString(R.string.acceptance_same_adjacent_suggest_with_same));
                } else if (sameFlag) {
                    frequencyTitle = String.format(GetRes.getString(R.string.acceptance_same_adjacent_suggest_title),
                            GetRes.getString(R.string.acceptance_acceptancereport_samefrequency));
                } else {
                    frequencyTitle = String.format(GetRes.getString(R.string.acceptance_same_adjacent_suggest_title),
                            GetRes.getString(R.string.acceptance_acceptancereport_adjacentfrequency));
                }
                stringBuilder.append(frequencyTitle);
                stringBuilder.append(GetRes.getString(R.string.acceptance_export_suggest_frequency));
            }
            if (spUtil.getBoolean("internet_performance", true) && interScore < 60) {
                stringBuilder.append(GetRes.getString(R.string.acceptance_internet_suggest_title));
                stringBuilder.append(GetRes.getString(R.string.acceptance_export_suggest_internet));
            }
        }

        // An empty builder hides the whole tips block rather than showing an empty advice text.
        if (stringBuilder.toString().isEmpty()) {
            showTips.setVisibility(View.GONE);
        } else {
            showTips.setVisibility(View.VISIBLE);
            adviceTv.setText(stringBuilder.toString());
        }
    }

    private void initData() {
        // With no measurements every score stays 0, so the bar, score text and colour all show the
        // lowest band.
        if (wifiMonitorResultList == null || wifiMonitorResultList.isEmpty()) {
            return;
        }
        // The enabled checks are read from the first result only and applied to every result in
        // the loop.
        boolean isSignal = wifiMonitorResultList.get(0).getChecked().isSignal();
        boolean isSameFre = wifiMonitorResultList.get(0).getChecked().isSameFre();
        boolean isAdjFre = wifiMonitorResultList.get(0).getChecked().isAdjustFre();
        boolean isInternet = wifiMonitorResultList.get(0).getChecked().isInternet();
        boolean isWebCon = wifiMonitorResultList.get(0).getChecked().isWebConnect();

        int length = wifiMonitorResultList.size();
        for (int i = 0; i < length; i++) {
            WifiMonitorResult wifiMonitorResult = wifiMonitorResultList.get(i);
            if (isSignal) {
                strengthScore += wifiMonitorResult.getSignal().getScore();
            }
            if (isSameFre) {
                sameScore += wifiMonitorResult.getSameFrequency().getScore();
            }
            if (isAdjFre) {
                adjScore += wifiMonitorResult.getAdjustanceFrequency().getScore();
            }
            if (isInternet) {
                interScore2 += wifiMonitorResult.getInternet().getDownloadScore();
                interScore3 += wifiMonitorResult.getInternet().getUploadScore();
            }
            if (isWebCon) {
                conScore += wifiMonitorResult.getWebConnect().getScore();
            }
        }

        // signalCount counts only the enabled signal checks, so disabled ones add 0 to the sum and
        // are left out of the divisor. Example with two markers: signal 80 and 60 gives strength
        // 70, same-frequency 90 and 70 gives 80, adjacent off stays 0, so signalScore is 150
        // divided by 2, giving 75.
        int signalCount = 0;
        if (isSignal) {
            signalCount++;
        }
        if (isSameFre) {
            signalCount++;
        }
        if (isAdjFre) {
            signalCount++;
        }
        if (length > 0 && signalCount > 0) {
            strengthScore = MathUtils.divide(strengthScore, length, 0);
            sameScore = MathUtils.divide(sameScore, length, 0);
            adjScore = MathUtils.divide(adjScore, length, 0);
            // Always true here, because the enclosing test already requires signalCount above
            // zero.
            if (signalCount > 0) {
                signalScore = MathUtils.divide(strengthScore + sameScore + adjScore, signalCount, 0);
            }
        } else {
            signalScore = 0.0;
        }

        int webCount = 0;
        if (isInternet) {
            webCount++;
        }
        if (isWebCon) {
            webCount++;
        }
        if (length > 0 && webCount > 0) {
            // Download and upload sums are pooled, so the divisor is twice the number of results.
            // Example: one result with download 80 and upload 60 gives interScore 140 / 2 = 70.
            interScore = MathUtils.divide(interScore2 + interScore3, length * 2, 0);
            conScore = MathUtils.divide(conScore, length, 0);
            webScore = MathUtils.divide(interScore + conScore, webCount, 0);
        } else {
            webScore = 0.0;
        }

        //计算综合分数
        if (signalCount == 0) {
            totalScore = MathUtils.mathRound(webScore);
        } else if (webCount == 0) {
            totalScore = MathUtils.mathRound(signalScore);
        } else {
            totalScore = MathUtils.mathRound((webScore + signalScore) / 2);
        }
    }

    /**
     * Bands: 90 and up, 80 to 89, 60 to 79, 40 to 59, below 40. These match the level texts in
     * getTotalScore.
     */
    private int getColorByScore(int score) {
        int color;
        if (score >= 90) {
            color = context.getResources().getColor(R.color.ring_green);
        } else if (score >= 80) {
            color = context.getResources().getColor(R.color.score_80_90);
        } else if (score >= 60) {
            color = context.getResources().getColor(R.color.score_60_80);
        } else if (score >= 40) {
            color = context.getResources().getColor(R.color.score_40_60);
        } else {
            color = context.getResources().getColor(R.color.check_fail_text_color);
        }
        return color;
    }

    private SpannableString getTotalScore(int score) {
        String level;
        if (score >= 90) {
            level = GetRes.getString(R.string.acceptance_excellent);
        } else if (score >= 80) {
            level = GetRes.getString(R.string.acceptance_good);
        } else if (score >= 60) {
            level = GetRes.getString(R.string.acceptance_general);
        } else if (score >= 40) {
            level = GetRes.getString(R.string.acceptance_Poor);
        } else {
            level = GetRes.getString(R.string.acceptance_difference);
        }
        // start is the number of digits in the score: 7 gives 1, 42 gives 2 and 100 gives 3. The
        // spans below assume the score is between 0 and 100.
        int start = 1;
        if (score == 100) {
            start = 3;
        } else if (score > 9) {
            start = 2;
        }

        SpannableString scoreSpannableString = new SpannableString(score + GetRes.getString(R.string.acceptance_newline) + level);
        int length = scoreSpannableString.length();
        // The score digits cover [0, start) and get the large size and the band colour. The level
        // text runs from start + 1 to the end in the small size and gray, so the character at
        // index start, the first of the newline string, gets neither span.
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(48),
                0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(30),
                start + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getColorByScore(score)),
                0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.word_gray)),
                start + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpannableString;
    }

    private void setScore(double score, TextView textView) {
        // The colour band comes from the floored score, while the text comes from a separate int
        // conversion of the same value.
        textView.setTextColor(getColorByScore(MathUtils.mathFloor(score)));
        textView.setText(String.valueOf(MathUtils.double2Int(score)));
    }

    /**
     * When the marker list is empty this returns without assigning passRatee.
     */
    private void initPassRate() {
        if (markerLastList == null || markerLastList.isEmpty()) {
            return;
        }
        int size = markerLastList.size();
        int passNum = 0;
        for (int i = 0; i < size; i++) {
            // Only status 2 counts as passed; every other status counts against the rate.
            if (markerLastList.get(i).getStatus() == 2) {
                passNum++;
            }
        }
        // Cast to float before dividing so the ratio isn't truncated by int division. Example: 3
        // passed of 4 gives 75.0, which is then converted to an int and given a percent sign.
        float passRate = (float) passNum / size * 100;
        passRatee = MathUtils.float2Int(passRate) + "%";
    }

    public View getView() {
        return mView;
    }
}
