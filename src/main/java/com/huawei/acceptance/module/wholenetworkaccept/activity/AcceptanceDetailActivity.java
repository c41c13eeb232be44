/*
 * Shows the detailed results of one acceptance measurement point, read from a JSON-encoded Marker
 * passed in the intent extras under "marker". onCreate parses the marker and converts three dp
 * text sizes to pixels, then initViews builds every test section whose SharedPreferences switch is
 * on: ping, signal strength, same and adjacent channel, internet and internal network performance,
 * AP association, web connectivity and encryption. Scored sections pick an icon and colors from
 * the same score bands (85 and up, 70 to 84, below 70) and fill text built by getAdvice and
 * getTotalScore. They add charts only when enough samples exist; failed tests show "!" and a
 * styled failure text from getCheckFailInfo or getCheckWebFailInfo instead. One shared click
 * listener expands and collapses each section, tracking the state in per-section boolean fields.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.wholenetworkaccept.view.RoundProgressBar;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.commonutil.JsonUtil;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.fileutil.TestResultBean;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.view.accept.BindDate;
import com.huawei.acceptance.view.accept.LinechartView;
import com.huawei.acceptance.view.accept.WifiChartDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcceptanceDetailActivity extends BaseActivity {
    private TextView titleTv;

    private TextView back;

    private TextView pingDetailTv;

    private TextView sameFail;

    private TextView signalDetail;

    private TextView signalFail;

    private TextView pingFail;

    private TextView pingScore;

    private TextView sameFreqScoreTv;

    private TextView signalScoreTv;

    private TextView apScoreTv;

    private TextView tvInternetFail;

    private TextView tvInnerFail;

    private TextView internetTv;

    private TextView innerTv;

    private TextView sameFreqTv;

    private TextView apTv;

    private TextView webTv;

    private TextView adjFreqTv;

    private RoundProgressBar packageLostBar;

    private LinearLayout pingChart;

    private LinearLayout signalChart;

    private LinearLayout sameFreqChart;

    private LinearLayout adjFreqChart;

    private LinearLayout apChart;

    private TextView sameSeeDetail;

    private TextView adjSeeDetail;

    private TextView innerSeeDetail;

    private TextView internetSeeDetail;

    /**
     * Expanded-state flags, one per section, read and flipped by mClickListener. They start false,
     * so initViews shows every failure text hidden, and the first tap on a section expands it.
     */
    private boolean sameFreqShowing;

    private boolean adjFreqShowing;

    private boolean pingShowing = false;

    private boolean signalShowing;

    private boolean apShowing;

    private boolean encrptShowing;

    private boolean innerShowing;

    private boolean internetShowing;

    private boolean webShowing;

    private RelativeLayout pingLayout;

    private RelativeLayout signalLayout;

    private RelativeLayout apLayout;

    private RelativeLayout webLayout;

    private RelativeLayout encrptLayout;

    private RelativeLayout internetLayout;

    private RelativeLayout sameFreqLayout;

    private RelativeLayout adjFreqLayout;

    private RelativeLayout innerLayout;

    private LinearLayout pingDetailLayout;

    private LinearLayout internetDetailLayout;

    private LinearLayout innerDetailLayout;

    private LinearLayout signalDetailLayout;

    private LinearLayout adjFreqDetailLayout;

    private LinearLayout apDetailLayout;

    private LinearLayout encrptDetail;

    private LinearLayout sameFreqDetailLayout;

    private TextView encrptSafe;

    private TextView encrptTv;

    private TextView internetDownScore;

    private TextView internetUpScore;

    private TextView adjFreqScoreTv;

    private LinearLayout webDetailLayout;

    private TextView webScoreTv;

    private LinearLayout webChart;

    private LinearLayout internetChart;

    private LinearLayout innerChart;

    private TextView tvWebFail;

    private TextView tvEncrptFail;

    private TextView internetScoreTv;

    private TextView tvAdjFreqFail;

    private TextView tvApRelateFail;

    private TextView tvIntentadviceTxt;

    private TextView tvInneradviceTxt;

    private TextView innerUpScore;

    private TextView innerDownScore;

    private TextView innerScoreTv;

    /**
     * Pixel sizes for the styled result and failure texts, set in onCreate from 16, 12 and 14 dp.
     * They stay 0 until then, so initViews and the span helpers must only run after onCreate has
     * computed them.
     */
    private int failTitleSize = 0;

    private int failSubTitleSize = 0;

    private int failTextSize = 0;

    /**
     * Preferences store opened in onCreate under "acceptance_share_pre". It holds each test's
     * on/off switch, the chart limit values and the web test address.
     */
    private SharedPreferencesUtil spUtil;

    /**
     * Parsed from the "marker" intent extra in onCreate and stays null when that extra is missing
     * or empty. initViews and the click listener dereference it for every enabled section.
     */
    private Marker marker;

    /**
     * One listener for all sections, dispatched on the clicked view's id. Ping and signal are
     * wired on their score TextViews, the others on their whole RelativeLayouts, so the ids
     * compared here must match those registrations in initViews.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each branch has the same shape: hide both the detail layout and the failure text,
            // then flip the flag. When collapsing, it only switches the arrow to down. When
            // expanding, it shows the detail if the test succeeded or the failure text otherwise,
            // and switches the arrow to up. Example: with pingShowing false and ping successful, a
            // tap sets pingShowing true, shows pingDetailLayout and shows the up arrow.
            int id = v.getId();
            if (id == R.id.ping_score) {
                // Both views are hidden first so that only one of detail and failure can ever be
                // visible, whichever state the tap leaves.
                pingDetailLayout.setVisibility(View.GONE);
                pingFail.setVisibility(View.GONE);
                if (pingShowing) {
                    pingShowing = false;
                    pingScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    pingShowing = true;
                    // The success flag decides which of the two views is shown, so a failed test
                    // never reveals its detail layout.
                    if (marker.ismPingSuccess()) {
                        pingDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        pingFail.setVisibility(View.VISIBLE);
                    }
                    pingScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
            } else if (id == R.id.signal_score) {
                signalDetailLayout.setVisibility(View.GONE);
                signalFail.setVisibility(View.GONE);
                if (signalShowing) {
                    signalShowing = false;
                    signalScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    signalShowing = true;
                    if (marker.ismSignalSuccess()) {
                        signalDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        signalFail.setVisibility(View.VISIBLE);
                    }
                    signalScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
            } else if (id == R.id.same_freq_layout) {
                // This branch uses the layout id even though the arrow is drawn on sameSeeDetail;
                // the arrow lives on a different view from the click target.
                sameFreqDetailLayout.setVisibility(View.GONE);
                sameFail.setVisibility(View.GONE);
                if (sameFreqShowing) {
                    sameFreqShowing = false;
                    sameSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    sameFreqShowing = true;
                    if (marker.isSameTestSuccess()) {
                        sameFreqDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        sameFail.setVisibility(View.VISIBLE);
                    }
                    sameSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
            } else if (id == R.id.adj_freq_layout) {
                // In this branch and the inner, AP, web and encryption branches the arrow is
                // updated before the visibility choice; the order has no effect because both are
                // plain view updates.
                adjFreqDetailLayout.setVisibility(View.GONE);
                tvAdjFreqFail.setVisibility(View.GONE);
                if (adjFreqShowing) {
                    adjFreqShowing = false;
                    adjSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    adjFreqShowing = true;
                    adjSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    if (marker.isAdjacentTestSuccess()) {
                        adjFreqDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvAdjFreqFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.internet_layout) {
                internetDetailLayout.setVisibility(View.GONE);
                tvInternetFail.setVisibility(View.GONE);
                if (internetShowing) {
                    internetShowing = false;
                    internetSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    internetShowing = true;
                    if (marker.isInternetSuccess()) {
                        internetDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvInternetFail.setVisibility(View.VISIBLE);
                    }
                    internetSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
            } else if (id == R.id.inner_layout) {
                // The inner section's views exist only when the internal performance switch is on,
                // and only then is inner_layout wired to this listener.
                innerDetailLayout.setVisibility(View.GONE);
                tvInnerFail.setVisibility(View.GONE);
                if (innerShowing) {
                    innerShowing = false;
                    innerSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    innerShowing = true;
                    innerSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    if (marker.isInnerSuccess()) {
                        innerDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvInnerFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.ap_layout) {
                apDetailLayout.setVisibility(View.GONE);
                tvApRelateFail.setVisibility(View.GONE);
                if (apShowing) {
                    apShowing = false;
                    apScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    apShowing = true;
                    apScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    if (marker.isApTestSuccess()) {
                        apDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvApRelateFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.web_layout) {
                webDetailLayout.setVisibility(View.GONE);
                tvWebFail.setVisibility(View.GONE);
                if (webShowing) {
                    webShowing = false;
                    webScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    webShowing = true;
                    webScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    if (marker.ismConnectNetSuccess()) {
                        webDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvWebFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.encrpt_layout) {
                encrptDetail.setVisibility(View.GONE);
                tvEncrptFail.setVisibility(View.GONE);
                if (encrptShowing) {
                    encrptShowing = false;
                    encrptTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                } else {
                    encrptShowing = true;
                    encrptTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                    // Encryption has no success flag; a non-empty capabilities string counts as
                    // success here and in initViews, so both places must use the same test.
                    if (!StringUtils.isEmpty(marker.getCapabilities())) {
                        encrptDetail.setVisibility(View.VISIBLE);
                    } else {
                        tvEncrptFail.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_detail);
        // The store must be opened before initViews, which reads every section switch and chart
        // limit from it.
        spUtil = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");

        // getIntent and its extras are both checked for null; if either is absent, marker stays
        // null.
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            String markerJson = extras.getString("marker");
            // An empty or null JSON string is skipped rather than parsed, which also leaves marker
            // null.
            if (!StringUtils.isEmpty(markerJson)) {
                marker = JsonUtil.jsonToObject(markerJson, Marker.class);
            }
        }
        // dp2px turns the dp sizes into pixels for the current screen density, because
        // AbsoluteSizeSpan here is built with pixel values.
        failTitleSize = DensityUtils.dp2px(this, 16.0F);
        failSubTitleSize = DensityUtils.dp2px(this, 12.0F);
        failTextSize = DensityUtils.dp2px(this, 14.0F);
        // initViews runs last because it needs marker, spUtil and the three pixel sizes to be
        // ready.
        initViews();
    }

    private void initViews() {
        // Only this flag is reset explicitly; the other showing flags rely on Java's false
        // default, except pingShowing, which is also initialised to false.
        sameFreqShowing = false;
        titleTv = (TextView) findViewById(R.id.title_tv);
        innerSeeDetail = (TextView) findViewById(R.id.innerSeeDetail);
        // All four "see detail" labels start with the down arrow to match their collapsed state.
        innerSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        internetSeeDetail = (TextView) findViewById(R.id.internetSeeDetail);
        sameSeeDetail = (TextView) findViewById(R.id.sameSeeDetail);
        adjSeeDetail = (TextView) findViewById(R.id.adjSeeDetail);
        internetSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        sameSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        adjSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        // The title's number comes from the "number" intent extra and falls back to 0 when the
        // extra is absent.
        if (getIntent() != null) {
            titleTv.setText(String.format(getString(R.string.acceptance_detail_title),
                    getIntent().getIntExtra("number", 0)));
        }
        back = (TextView) findViewById(R.id.title_bar_back);
        // Back only finishes this activity and passes no result.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AcceptanceDetailActivity.this.finish();
            }
        });
        // temp is reused: it first holds a section's score and is then overwritten with the color
        // picked for that score's band.
        int temp;
        TestResultBean testResultBean;
        // Each section is built only when its preference switch is on; the default is true for
        // every section except internal network performance.
        if (spUtil.getBoolean("ping_check", true)) {
            pingLayout = (RelativeLayout) findViewById(R.id.ping_layout);
            pingLayout.setVisibility(View.VISIBLE);
            pingChart = (LinearLayout) findViewById(R.id.layout_chart);
            pingScore = (TextView) findViewById(R.id.ping_score);
            pingScore.setOnClickListener(mClickListener);
            pingDetailLayout = (LinearLayout) findViewById(R.id.ping_detail_layout);
            pingFail = (TextView) findViewById(R.id.ping_fail_tv);
            pingDetailTv = (TextView) findViewById(R.id.ping_detail_tv);
            ImageView imgPingResult = (ImageView) findViewById(R.id.img_ping_result);
            // Band choice for ping: failure gives red and the warning icon. Otherwise 85 and up is
            // green, 70 to 84 is yellow, and below 70 is red, each with its own face icon.
            // Example: score 78 gives yellow1 and the middle icon.
            temp = marker.getPingScore();
            if (!marker.ismPingSuccess()) {
                temp = getResources().getColor(R.color.red);
                imgPingResult.setBackgroundResource(R.drawable.warning);
            } else {
                if (temp >= 85) {
                    temp = getResources().getColor(R.color.green_accept);
                    imgPingResult.setBackgroundResource(R.drawable.face_success);
                } else if (temp < 85 && temp >= 70) {
                    temp = getResources().getColor(R.color.yellow1);
                    imgPingResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    temp = getResources().getColor(R.color.red);
                    imgPingResult.setBackgroundResource(R.drawable.face_fail);
                }
            }
            // getAdvice returns the advice string and text color for the score band; it is
            // computed even when the test failed but only used on success.
            testResultBean = getAdvice(marker.getPingScore());
            if (marker.ismPingSuccess()) {
                // The band color set here is replaced two lines down by the advice color, which
                // for 85 and up is Color.GREEN rather than the green_accept resource.
                pingScore.setTextColor(temp);
                // The average is rounded half-up to whole milliseconds through BigDecimal.
                // Example: 23.5 becomes 24 and 23.4 becomes 23, giving text such as "24ms,
                // 3%,advice".
                BigDecimal b = new BigDecimal("" + marker.getPingAvg());
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
                pingScore.setText(b + "ms" + ",  " + marker.getPingLost() + "%" + "," + testResultBean.getAdvice());
                pingScore.setTextColor(testResultBean.getTestColor());
                // The suggestion string is added under the score only for scores below 60, which
                // is stricter than the red band that starts below 70.
                String failInfo = "";
                if (marker.getPingScore() < 60) {
                    failInfo = getString(R.string.acceptance_export_suggest_ping);
                }
                // mathRound turns the score into the int that getTotalScore needs for its digit
                // count and band color.
                pingDetailTv.setText(getTotalScore(MathUtils.mathRound(marker.getPingScore()), failInfo));
                // Chart limits are the configured minimum and maximum delay, with defaults 0 and
                // 4000 when the preferences are unset.
                List<Float> limitList = new ArrayList<Float>(2);
                limitList.add(MathUtils.int2Float(spUtil.getInt("ping_check_delay_min", 0)));
                limitList.add(MathUtils.int2Float(spUtil.getInt("ping_check_delay_max", 4000)));
                List<String> pingTimeList = marker.getPingTimeList();
                // The delay chart is drawn only with more than five samples; with five or fewer
                // the chart container stays empty.
                int size = pingTimeList.size();
                if (size > 5) {
                    // X labels are 1-based sample numbers as strings, while each Entry uses the
                    // 0-based index.
                    final List<String> xValues = new ArrayList<>(size);
                    List<Entry> yValues = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        xValues.add(i + 1 + "");
                        // Each sample is a string parsed with Float.parseFloat and then converted
                        // to an int by MathUtils, so every entry must be numeric or parsing
                        // throws.
                        Entry temp2 = new Entry(MathUtils.float2Int(Float.parseFloat(pingTimeList.get(i))), i);
                        yValues.add(temp2);
                    }
                    BindDate intentPingdate = new BindDate(true, 3);
                    LinechartView linechartView =
                            new LinechartView(this, xValues, yValues, limitList, intentPingdate);
                    linechartView.setTitle(GetRes.getString(R.string.acceptance_ac_delay_time));
                    linechartView.setYTitle(GetRes.getString(R.string.acceptance_ac_delay_time_lengend));
                    linechartView.setAvr(marker.getPingAvg());
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    pingChart.addView(linechartView.getView(), mLayoutParams);
                }
                // The loss ring uses the ping band color held in temp for both its arc and its
                // text.
                packageLostBar = (RoundProgressBar) findViewById(R.id.package_lost);
                packageLostBar.setRoundProgressColor(temp);
                packageLostBar.setTextColor(temp);
                packageLostBar.setShowText(true);
                // An empty loss string fills the ring to 100.
                if (TextUtils.isEmpty(marker.getPingLost())) {
                    packageLostBar.setProgress(100);
                } else {
                    // A loss value that cannot be parsed is logged and left at 0, so the ring
                    // shows 0 instead of crashing.
                    double pingLoss = 0;
                    try {
                        pingLoss = Double.parseDouble(marker.getPingLost());
                    } catch (NumberFormatException e) {
                        AcceptanceLogger.getInstence().log("error", "AcceptanceDetailActivity", "NumberFormatException");
                    }
                    // The double is converted to long and then int through MathUtils before being
                    // used as progress.
                    packageLostBar.setProgress(MathUtils.long2Int(MathUtils.double2Long(pingLoss)));
                }
            } else {
                // On failure the score label shows "!" in red, and the failure text uses the ping
                // suggestion string.
                pingScore.setTextColor(temp);
                pingScore.setText("!");
                pingFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_ping)));
            }
        }
        if (spUtil.getBoolean("signal_strength", true)) {
            signalLayout = (RelativeLayout) findViewById(R.id.signal_layout);
            signalLayout.setVisibility(View.VISIBLE);
            signalScoreTv = (TextView) findViewById(R.id.signal_score);
            signalDetailLayout = (LinearLayout) findViewById(R.id.signal_detail_layout);
            ImageView imgSignalResult = (ImageView) findViewById(R.id.img_signal_result);
            // Same band logic as ping; signalFail is looked up further down, before any branch
            // here uses it.
            temp = marker.getSignalScore();
            if (!marker.ismSignalSuccess()) {
                temp = getResources().getColor(R.color.red);
                imgSignalResult.setBackgroundResource(R.drawable.warning);
            } else {
                if (temp >= 85) {
                    temp = getResources().getColor(R.color.green_accept);
                    imgSignalResult.setBackgroundResource(R.drawable.face_success);
                } else if (temp >= 70) {
                    temp = getResources().getColor(R.color.yellow1);
                    imgSignalResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    temp = getResources().getColor(R.color.red);
                    imgSignalResult.setBackgroundResource(R.drawable.face_fail);
                }
            }
            testResultBean = getAdvice(marker.getSignalScore());

            signalScoreTv.setOnClickListener(mClickListener);
            signalDetail = (TextView) findViewById(R.id.signal_detail_tv);
            signalFail = (TextView) findViewById(R.id.signal_fail_tv);
            // Band color first; on success it is replaced by the advice color, and on failure by
            // red.
            signalScoreTv.setTextColor(temp);
            if (marker.ismSignalSuccess()) {
                int signal = marker.getAvgSignal();
                // An average below -110 shows the "none" string instead of a dBm value; the score
                // text and advice still follow the score.
                if (signal < -110) {
                    signalScoreTv.setText(getString(R.string.acceptance_non));
                } else {
                    // Example: an average of -65 with an 85+ score gives "-65dBm," followed by the
                    // top-band advice string.
                    signalScoreTv.setText(marker.getAvgSignal() + "dBm" + "," + testResultBean.getAdvice());
                }
                signalScoreTv.setTextColor(testResultBean.getTestColor());
                String failInfo = "";
                if (marker.getSignalScore() < 60) {
                    failInfo = getString(R.string.acceptance_export_suggest_signal);
                }
                signalDetail.setText(getTotalScore(MathUtils.mathRound((marker.getSignalScore())), failInfo));
                // The signal chart needs more than five readings and an average of -110 or above;
                // otherwise nothing is drawn.
                List<Integer> signalList = marker.getmSignalList();
                int size = signalList.size();
                if (size > 5) {
                    // below -110 dBm there is no usable signal, so no chart is drawn
                    if (signal >= -110) {
                        List<Float> limitList = new ArrayList<Float>(2);
                        // Limits default to -90 and -20 when the signal preferences are unset.
                        limitList.add(MathUtils.int2Float(spUtil.getInt("signal_strength_min", -90)));
                        limitList.add(MathUtils.int2Float(spUtil.getInt("signal_strength_max", -20)));
                        List<String> xValues = new ArrayList<>(size);
                        List<Entry> yValues = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            // Readings are Integers and are passed straight into the Entry as the
                            // y value.
                            Entry temp2 = new Entry(signalList.get(i), i);
                            xValues.add(i + 1 + "");
                            yValues.add(temp2);
                        }
                        BindDate intentRssiDate = new BindDate(true, 2);
                        LinechartView linechartView =
                                new LinechartView(this, xValues, yValues, limitList, intentRssiDate);
                        linechartView.setTitle(GetRes.getString(R.string.acceptance_ac_db));
                        linechartView.setYTitle(GetRes.getString(R.string.acceptance_ac_dblengend));
                        // The average is shown as its plain string form.
                        linechartView.setAvr(marker.getAvgSignal() + "");
                        LinearLayout.LayoutParams mLayoutParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                        signalChart = (LinearLayout) findViewById(R.id.signal_chart);
                        signalChart.addView(linechartView.getView(), mLayoutParams);
                    }
                }
            } else {
                signalScoreTv.setTextColor(getResources().getColor(R.color.red));
                signalScoreTv.setText("!");
                signalFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_signal)));
            }
        }
        if (spUtil.getBoolean("same_frequency", true)) {
            sameFreqLayout = (RelativeLayout) findViewById(R.id.same_freq_layout);
            sameFreqLayout.setVisibility(View.VISIBLE);
            sameFreqChart = (LinearLayout) findViewById(R.id.same_freq_chart);
            sameFreqDetailLayout = (LinearLayout) findViewById(R.id.same_freq_detail_layout);
            sameFail = (TextView) findViewById(R.id.same_fail_tv);
            sameFreqScoreTv = (TextView) findViewById(R.id.same_freq_score);
            sameFreqLayout.setOnClickListener(mClickListener);
            ImageView imgSameResult = (ImageView) findViewById(R.id.img_same_result);
            // Only the icon follows the band here; no band color is kept in temp for this section.
            temp = marker.getSameFreqScore();
            if (!marker.isSameTestSuccess()) {
                imgSameResult.setBackgroundResource(R.drawable.warning);
            } else {
                if (temp >= 85) {
                    imgSameResult.setBackgroundResource(R.drawable.face_success);
                } else if (temp < 85 && temp >= 70) {
                    imgSameResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    imgSameResult.setBackgroundResource(R.drawable.face_fail);
                }
            }
            sameFreqTv = (TextView) findViewById(R.id.same_freq_tv);
            // The total score and the suggestion are built from the same-channel score whether or
            // not the test succeeded, so the detail text is filled even for a failed test.
            testResultBean = getAdvice(marker.getSameFreqScore());
            String failInfo = "";
            if (marker.getSameFreqScore() < 60) {
                failInfo = getString(R.string.acceptance_export_suggest_frequency);
            }
            sameFreqTv.setText(getTotalScore(MathUtils.mathRound(marker.getSameFreqScore()), failInfo));
            sameFreqScoreTv.setTextColor(testResultBean.getTestColor());
            if (marker.isSameTestSuccess()) {
                // An average of exactly -90 shows the "none" string in place of a dBm value.
                if (marker.getAvgSameRssi() == -90) {
                    sameFreqScoreTv.setText(GetRes.getString(R.string.acceptance_non));
                } else {
                    sameFreqScoreTv.setText(marker.getAvgSameRssi() + "dBm" + "," + testResultBean.getAdvice());
                }
                List<Signal> signalList = marker.getmSameFrequencyList();
                // The channel chart is added only when the list is non-null and non-empty.
                if (signalList != null && !signalList.isEmpty()) {
                    WifiChartDetail wifiChartDetail = new WifiChartDetail(this, signalList);
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    sameFreqChart.addView(wifiChartDetail.getView(), mLayoutParams);
                }
            } else {
                // Failure gives the score label red "!" and a failure text with the frequency
                // suggestion.
                sameFreqScoreTv.setTextColor(getResources().getColor(R.color.red));
                sameFreqScoreTv.setText("!");
                sameFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_frequency)));
            }
            // The score label is hidden in every case, and its color is reset to the advice color;
            // only the total-score text, icon and chart stay visible.
            sameFreqScoreTv.setVisibility(View.GONE);
            sameFreqScoreTv.setTextColor(testResultBean.getTestColor());
        }
        if (spUtil.getBoolean("adjacent_frequency", true)) {
            adjFreqLayout = (RelativeLayout) findViewById(R.id.adj_freq_layout);
            adjFreqLayout.setVisibility(View.VISIBLE);
            adjFreqLayout.setOnClickListener(mClickListener);
            adjFreqDetailLayout = (LinearLayout) findViewById(R.id.adj_freq_detail_layout);
            adjFreqScoreTv = (TextView) findViewById(R.id.adj_freq_score);
            adjFreqChart = (LinearLayout) findViewById(R.id.adj_freq_chart);
            tvAdjFreqFail = (TextView) findViewById(R.id.tv_adj_freq_fail);
            ImageView imgAdjResult = (ImageView) findViewById(R.id.img_adj_result);
            // Unlike same-channel, the icon, score texts and chart are built only on success;
            // failure goes straight to the warning branch.
            if (marker.isAdjacentTestSuccess()) {
                temp = marker.getAdjFreqScore();
                if (temp >= 85) {
                    temp = getResources().getColor(R.color.green_accept);
                    imgAdjResult.setBackgroundResource(R.drawable.face_success);
                } else if (temp < 85 && temp >= 70) {
                    temp = getResources().getColor(R.color.yellow1);
                    imgAdjResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    temp = getResources().getColor(R.color.red);
                    imgAdjResult.setBackgroundResource(R.drawable.face_fail);
                }

                adjFreqTv = (TextView) findViewById(R.id.adj_freq_tv);
                String failInfo = "";
                testResultBean = getAdvice(marker.getAdjFreqScore());
                if (marker.getAdjFreqScore() < 60) {
                    // Adjacent-channel uses the same suggestion string as same-channel when the
                    // score is below 60.
                    failInfo = getString(R.string.acceptance_export_suggest_frequency);
                }
                adjFreqTv.setText(getTotalScore(MathUtils.mathRound(marker.getAdjFreqScore()), failInfo));
                adjFreqScoreTv.setTextColor(temp);
                // As with same-channel, the score label is filled but hidden, so its text and
                // color only matter if it is made visible.
                adjFreqScoreTv.setVisibility(View.GONE);
                // An average of exactly -90 shows the "none" string, matching the same-channel
                // rule.
                if (marker.getAvgAdjacentRssi() == -90) {
                    adjFreqScoreTv.setText(GetRes.getString(R.string.acceptance_non));
                } else {
                    adjFreqScoreTv.setText(marker.getAvgAdjacentRssi() + "dBm" + "," + testResultBean.getAdvice());
                }
                List<Signal> signalList = marker.getmAdjacentFrequencyList();
                if (signalList != null && !signalList.isEmpty()) {
                    WifiChartDetail wifiChartDetail = new WifiChartDetail(this, signalList);
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    adjFreqChart.addView(wifiChartDetail.getView(), mLayoutParams);
                }
            } else {
                // On failure neither the total score nor the chart is built; only the warning
                // icon, red "!" and the failure text are set.
                imgAdjResult.setBackgroundResource(R.drawable.warning);
                adjFreqScoreTv.setTextColor(getResources().getColor(R.color.red));
                adjFreqScoreTv.setText("!");
                tvAdjFreqFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_frequency)));
                // adjFreqShowing is still false at this point, so the failure text starts hidden
                // until the section is tapped.
                if (adjFreqShowing) {
                    tvAdjFreqFail.setVisibility(View.VISIBLE);
                } else {
                    tvAdjFreqFail.setVisibility(View.GONE);
                }
            }
        }
        if (spUtil.getBoolean("internet_performance", true)) {
            internetLayout = (RelativeLayout) findViewById(R.id.internet_layout);
            internetLayout.setVisibility(View.VISIBLE);
            internetLayout.setOnClickListener(mClickListener);
            internetChart = (LinearLayout) findViewById(R.id.internet_chart);
            internetDetailLayout = (LinearLayout) findViewById(R.id.internet_detail_layout);
            // The detail layout is forced hidden here so the collapsed state matches
            // internetShowing.
            internetDetailLayout.setVisibility(View.GONE);
            internetScoreTv = (TextView) findViewById(R.id.internet_score);
            tvIntentadviceTxt = (TextView) findViewById(R.id.internet_advice);
            internetUpScore = (TextView) findViewById(R.id.internet_up_score);
            internetDownScore = (TextView) findViewById(R.id.internet_down_score);
            tvInternetFail = (TextView) findViewById(R.id.tv_internet_fail);
            ImageView imgInternetResult = (ImageView) findViewById(R.id.img_internet_result);
            // The icon follows the overall internet score; on failure the up and down labels also
            // get red arrows, and are hidden further down.
            if (!marker.isInternetSuccess()) {
                imgInternetResult.setBackgroundResource(R.drawable.warning);
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_up, 0, 0, 0);
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_down, 0, 0, 0);
            } else {
                if (marker.getInternetScore() >= 85) {
                    imgInternetResult.setBackgroundResource(R.drawable.face_success);
                } else if (marker.getInternetScore() >= 70) {
                    imgInternetResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    imgInternetResult.setBackgroundResource(R.drawable.face_fail);
                }
            }
            // Up, down and delay labels each get their own band from their own sub-score,
            // independent of the overall internet score and of success.
            if (marker.getIntentUpScore() >= 85) {
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up1, 0, 0, 0);
                internetUpScore.setTextColor(GetRes.getColor(R.color.green, this));
            } else if (marker.getIntentUpScore() >= 70) {
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_up, 0, 0, 0);
                internetUpScore.setTextColor(GetRes.getColor(R.color.yellow1, this));
            } else {
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_up, 0, 0, 0);
                internetUpScore.setTextColor(GetRes.getColor(R.color.red, this));
            }
            if (marker.getIntentDownScore() >= 85) {
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down1, 0, 0, 0);
                internetDownScore.setTextColor(GetRes.getColor(R.color.green, this));
            } else if (marker.getIntentDownScore() >= 70) {
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_down, 0, 0, 0);
                internetDownScore.setTextColor(GetRes.getColor(R.color.yellow1, this));
            } else {
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_down, 0, 0, 0);
                internetDownScore.setTextColor(GetRes.getColor(R.color.red, this));
            }
            // The delay label's color comes from the delay sub-score; the failure branch below
            // overrides it with red.
            if (marker.getIntentDelayTimeScore() >= 85) {
                internetScoreTv.setTextColor(GetRes.getColor(R.color.green, this));
            } else if (marker.getIntentDelayTimeScore() >= 70) {
                internetScoreTv.setTextColor(GetRes.getColor(R.color.yellow1, this));
            } else {
                internetScoreTv.setTextColor(GetRes.getColor(R.color.red, this));
            }
            // The failure branch must run after the sub-score coloring so its red "!" wins; it
            // also hides the up and down labels.
            if (!marker.isInternetSuccess()) {
                internetUpScore.setVisibility(View.GONE);
                internetDownScore.setVisibility(View.GONE);
                internetScoreTv.setTextColor(getResources().getColor(R.color.red));
                internetScoreTv.setText("!");
                String failInfo = "";
                // In server mode the failure text uses a server-specific string instead of the
                // internet suggestion.
                if (marker.isInternetServerModel()) {
                    failInfo = getString(R.string.acceptance_internet_fail_taost_servermodel);
                } else {
                    failInfo = getString(R.string.acceptance_export_suggest_internet);
                }
                tvInternetFail.setText(getCheckFailInfo(failInfo));
                if (internetShowing) {
                    tvInternetFail.setVisibility(View.VISIBLE);
                } else {
                    tvInternetFail.setVisibility(View.GONE);
                }
            } else {
                testResultBean = getAdvice(marker.getInternetScore());
                tvIntentadviceTxt.setTextColor(testResultBean.getTestColor());
                tvIntentadviceTxt.setText(testResultBean.getAdvice());
                // Speeds are shown with two decimals and delay with none. Example: an upload
                // average of 12.345 gives "12.35Mbps", subject to the pattern rounding used by
                // formatDecimal.
                internetUpScore.setText(MathUtils.formatDecimal(Double.valueOf(marker.getAvgInternetUploadSpeed()),
                        "0.00") + "Mbps");
                internetDownScore.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgInternetDownloadSpeed()),
                                "0.00") + "Mbps");
                internetScoreTv.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgInternetDelayTime()), "0") + "ms");
                internetTv = (TextView) findViewById(R.id.internet_tv);
                String failInfo = "";
                if (marker.getInternetScore() < 60) {
                    failInfo = getString(R.string.acceptance_export_suggest_internet);
                }
                internetTv.setTextColor(testResultBean.getTestColor());
                internetTv.setText(getTotalScore(MathUtils.mathRound(marker.getInternetScore()), failInfo));
                // The size check covers only the upload list: with two or more upload samples, all
                // three charts are built, including the download and delay charts whatever their
                // own sizes.
                List<Double> signalList = marker.getInternetUploadSpeedList();
                int size = signalList.size();
                if (size >= 2) {
                    double signal;
                    List<Float> limitList = new ArrayList<>(2);
                    // All internet chart limits default to 0 when their preferences are unset.
                    limitList.add(MathUtils.int2Float(spUtil.getInt("internet_performance_up_min", 0)));
                    limitList.add(MathUtils.int2Float(spUtil.getInt("internet_performance_up_max", 0)));
                    List<String> xValues = new ArrayList<>(size);
                    List<Entry> yValues = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        signal = signalList.get(i);
                        Entry temp2 = new Entry(MathUtils.double2Float(signal), i);
                        xValues.add(i + 1 + "");
                        yValues.add(temp2);
                    }
                    BindDate intentUpdate = new BindDate(false, 8);
                    LinechartView linechartView =
                            new LinechartView(this, xValues, yValues, limitList, intentUpdate);
                    linechartView.setTitle(GetRes.getString(R.string.acceptance_speedss));
                    linechartView.setYTitle(GetRes.getString(R.string.acceptance_ac_net_up2));
                    linechartView.setAvr("" + marker.getAvgInternetUploadSpeed());
                    linechartView.setYvalueMate(true);
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    internetChart.addView(linechartView.getView(), mLayoutParams);
                    List<Float> limitList1 = new ArrayList<>(2);
                    limitList1.add(MathUtils.int2Float(spUtil.getInt("internet_performance_down_min", 0)));
                    limitList1.add(MathUtils.int2Float(spUtil.getInt("internet_performance_down_max", 0)));
                    // signalList and size are reassigned to the download data, so the upload list
                    // must not be used after this line.
                    signalList = marker.getInternetDownloadSpeedList();
                    size = signalList.size();
                    List<String> xValues1 = new ArrayList<>(size);
                    List<Entry> yValues1 = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        signal = signalList.get(i);
                        Entry temp2 = new Entry(MathUtils.double2Float(signal), i);
                        xValues1.add(i + 1 + "");
                        yValues1.add(temp2);
                    }
                    BindDate intentDowndate = new BindDate(false, 9);
                    LinechartView linechartView1 =
                            new LinechartView(this, xValues1, yValues1, limitList1, intentDowndate);
                    linechartView1.setYTitle(GetRes.getString(R.string.acceptance_ac_net_down2));
                    linechartView1.setAvr("" + marker.getAvgInternetDownloadSpeed());
                    linechartView1.setYvalueMate(true);
                    // The same match-parent layout params object is reused for the second and
                    // third charts.
                    internetChart.addView(linechartView1.getView(), mLayoutParams);
                    List<Float> limitList2 = new ArrayList<Float>(2);
                    limitList2.add(MathUtils.int2Float(spUtil.getInt("internet_performance_delay_min", 0)));
                    limitList2.add(MathUtils.int2Float(spUtil.getInt("internet_performance_delay_max", 0)));
                    List<Long> signalList1 = marker.getInternetDelayTimeList();
                    size = signalList1.size();
                    List<String> xValues2 = new ArrayList<>(size);
                    List<Entry> yValues2 = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        // Delay samples are Longs and go into the Entry as y values.
                        Entry temp2 = new Entry(signalList1.get(i), i);
                        xValues2.add(i + 1 + "");
                        yValues2.add(temp2);
                    }
                    BindDate intentPingdate = new BindDate(false, 10);
                    LinechartView linechartView2 =
                            new LinechartView(this, xValues2, yValues2, limitList2, intentPingdate);
                    linechartView2.setTitle(GetRes.getString(R.string.acceptance_ac_delay_time));
                    linechartView2.setYTitle(GetRes.getString(R.string.acceptance_ac_delay_time_lengend));
                    linechartView2.setAvr("" + marker.getAvgInternetDelayTime());
                    internetChart.addView(linechartView2.getView(), mLayoutParams);
                }
            }
        }
        // This is the only section whose switch defaults to false, so it appears only after the
        // preference is turned on.
        if (spUtil.getBoolean("internal_network_performance", false)) {
            innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
            innerLayout.setVisibility(View.VISIBLE);
            innerLayout.setOnClickListener(mClickListener);
            innerChart = (LinearLayout) findViewById(R.id.inner_chart);
            innerDetailLayout = (LinearLayout) findViewById(R.id.inner_detail_layout);
            // Starts collapsed so that innerShowing, which is false, matches what is displayed.
            innerDetailLayout.setVisibility(View.GONE);
            innerScoreTv = (TextView) findViewById(R.id.inner_score);
            tvInneradviceTxt = (TextView) findViewById(R.id.inner_advice);
            tvInnerFail = (TextView) findViewById(R.id.tv_inner_fail);
            innerUpScore = (TextView) findViewById(R.id.inner_up_score);
            innerDownScore = (TextView) findViewById(R.id.inner_down_score);
            ImageView imgInnerResult = (ImageView) findViewById(R.id.img_inner_result);
            // Failure hides the up and down labels right away; they are made visible again only in
            // the success branch.
            if (!marker.isInnerSuccess()) {
                imgInnerResult.setBackgroundResource(R.drawable.warning);
                innerUpScore.setVisibility(View.GONE);
                innerDownScore.setVisibility(View.GONE);
            } else {
                if (marker.getInnerScore() >= 85) {
                    imgInnerResult.setBackgroundResource(R.drawable.face_success);
                } else if (marker.getInnerScore() >= 70) {
                    imgInnerResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    imgInnerResult.setBackgroundResource(R.drawable.face_fail);
                }
            }
            // Sub-score bands for the inner up, down and delay labels follow the same 85 and 70
            // thresholds as the internet section.
            if (marker.getInnerUpScore() >= 85) {
                innerUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up1, 0, 0, 0);
                innerUpScore.setTextColor(GetRes.getColor(R.color.green, this));
            } else if (marker.getInnerUpScore() >= 70) {
                innerUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_up, 0, 0, 0);
                innerUpScore.setTextColor(GetRes.getColor(R.color.yellow1, this));
            } else {
                innerUpScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_up, 0, 0, 0);
                innerUpScore.setTextColor(GetRes.getColor(R.color.red, this));
            }
            if (marker.getInnerDownScore() >= 85) {
                innerDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down1, 0, 0, 0);
                innerDownScore.setTextColor(GetRes.getColor(R.color.green, this));
            } else if (marker.getInnerDownScore() >= 70) {
                innerDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.middle_down, 0, 0, 0);
                innerDownScore.setTextColor(GetRes.getColor(R.color.yellow1, this));
            } else {
                innerDownScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_down, 0, 0, 0);
                innerDownScore.setTextColor(GetRes.getColor(R.color.red, this));
            }
            if (marker.getInnerDelayTimeScore() >= 85) {
                innerScoreTv.setTextColor(GetRes.getColor(R.color.green, this));
            } else if (marker.getInnerDelayTimeScore() >= 70) {
                innerScoreTv.setTextColor(GetRes.getColor(R.color.yellow1, this));
            } else {
                innerScoreTv.setTextColor(GetRes.getColor(R.color.red, this));
            }
            // Runs after the delay coloring so that red "!" replaces any band color on failure.
            if (!marker.isInnerSuccess()) {
                innerScoreTv.setTextColor(getResources().getColor(R.color.red));
                innerScoreTv.setText("!");
                tvInnerFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_innernet)));
                if (innerShowing) {
                    tvInnerFail.setVisibility(View.VISIBLE);
                } else {
                    tvInnerFail.setVisibility(View.GONE);
                }
            } else {
                testResultBean = getAdvice(marker.getInnerScore());
                tvInneradviceTxt.setText(testResultBean.getAdvice());
                tvInneradviceTxt.setTextColor(testResultBean.getTestColor());
                // The labels are set visible explicitly because nothing else restores them after
                // the failure path could have hidden them.
                innerUpScore.setVisibility(View.VISIBLE);
                innerDownScore.setVisibility(View.VISIBLE);
                // Inner texts end with a trailing space after the unit, unlike the internet texts.
                innerUpScore.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgInnerUploadSpeed()),
                                "0.00") + "Mbps ");
                innerDownScore.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgInnerDownloadSpeed()),
                                "0.00") + "Mbps ");
                innerScoreTv.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgInnerDelayTime()), "0") + "ms ");
                innerTv = (TextView) findViewById(R.id.inner_tv);
                String failInfo = "";
                if (marker.getInnerScore() < 60) {
                    failInfo = getString(R.string.acceptance_export_suggest_innernet);
                }
                innerTv.setText(getTotalScore(MathUtils.mathRound(marker.getInnerScore()), failInfo));
                List<Double> signalList = marker.getInnerUploadSpeedList();
                int size = signalList.size();
                // As in the internet section, only the upload list size gates all three inner
                // charts.
                if (size >= 2) {
                    List<Float> limitList = new ArrayList<>(2);
                    limitList.add(MathUtils.int2Float(spUtil.getInt("internal_performance_up_min", 0)));
                    limitList.add(MathUtils.int2Float(spUtil.getInt("internal_performance_up_max", 0)));
                    List<String> xValues = new ArrayList<>(size);
                    List<Entry> yValues = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        // Each Double is turned into a Float by going through its string form, and
                        // the Entry gets an empty data string.
                        Entry temp2 = new Entry(Float.valueOf(signalList.get(i) + ""), i, "");
                        xValues.add(i + 1 + "");
                        yValues.add(temp2);
                    }
                    BindDate bindDateUp = new BindDate(false, 5);
                    LinechartView linechartView =
                            new LinechartView(this, xValues, yValues, limitList, bindDateUp);
                    linechartView.setTitle(GetRes.getString(R.string.acceptance_speedss));
                    linechartView.setYTitle(GetRes.getString(R.string.acceptance_ac_net_up2));
                    // Here the chart average is formatted to two decimals, unlike the internet
                    // charts, which pass the raw value.
                    linechartView.setAvr(
                            MathUtils.formatDecimal(Double.valueOf(marker.getAvgInnerUploadSpeed()),
                                    "0.00"));
                    linechartView.setYvalueMate(true);
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    innerChart.addView(linechartView.getView(), mLayoutParams);
                    List<Float> limitList1 = new ArrayList<>(2);
                    limitList1.add(MathUtils.int2Float(spUtil.getInt("internal_performance_down_min", 0)));
                    limitList1.add(MathUtils.int2Float(spUtil.getInt("internal_performance_down_max", 0)));
                    signalList = marker.getInnerDownloadSpeedList();
                    size = signalList.size();
                    List<String> xValues1 = new ArrayList<>(size);
                    List<Entry> yValues1 = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        Entry temp2 = new Entry(Float.valueOf(signalList.get(i) + ""), i, "");
                        xValues1.add(i + 1 + "");
                        yValues1.add(temp2);
                    }
                    BindDate innerDowndate = new BindDate(false, 6);
                    LinechartView linechartView1 =
                            new LinechartView(this, xValues1, yValues1, limitList1, innerDowndate);
                    // The download chart is given an empty title, so only the upload chart above
                    // it carries one.
                    linechartView1.setTitle("");
                    linechartView1.setYTitle(GetRes.getString(R.string.acceptance_ac_net_down2));
                    linechartView1.setAvr(
                            MathUtils.formatDecimal(Double.valueOf(marker.getAvgInnerDownloadSpeed()),
                                    "0.00"));
                    linechartView1.setYvalueMate(true);
                    innerChart.addView(linechartView1.getView(), mLayoutParams);
                    List<Float> limitList2 = new ArrayList<Float>(2);
                    limitList2.add(MathUtils.int2Float(spUtil.getInt("internet_performance_delay_min", 0)));
                    limitList2.add(MathUtils.int2Float(spUtil.getInt("internet_performance_delay_max", 0)));
                    List<Long> signalList1 = marker.getInnerDelayTimeList();
                    size = signalList1.size();
                    List<String> xValues2 = new ArrayList<>(size);
                    List<Entry> yValues2 = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        Entry temp2 = new Entry(signalList1.get(i), i);
                        xValues2.add(i + 1 + "");
                        yValues2.add(temp2);
                    }
                    BindDate innerPing = new BindDate(true, 7);
                    LinechartView linechartView2 =
                            new LinechartView(this, xValues2, yValues2, limitList2, innerPing);
                    linechartView2.setTitle(GetRes.getString(R.string.acceptance_jitter));
                    linechartView2.setYTitle(GetRes.getString(R.string.acceptance_jitter_lengend));
                    linechartView2.setAvr(marker.getAvgInnerDelayTime() + "");
                    innerChart.addView(linechartView2.getView(), mLayoutParams);
                }
            }
        }
        if (spUtil.getBoolean("ap_association", true)) {
            apLayout = (RelativeLayout) findViewById(R.id.ap_layout);
            apLayout.setOnClickListener(mClickListener);
            apLayout.setVisibility(View.VISIBLE);
            apDetailLayout = (LinearLayout) findViewById(R.id.ap_detail_layout);
            apScoreTv = (TextView) findViewById(R.id.ap_score);
            apChart = (LinearLayout) findViewById(R.id.ap_chart);
            tvApRelateFail = (TextView) findViewById(R.id.tv_ap_relate_fail);
            ImageView imgApResult = (ImageView) findViewById(R.id.img_ap_result);
            // On failure no score text or chart is built; the failure text starts hidden because
            // apShowing is false at this point.
            if (!marker.isApTestSuccess()) {
                imgApResult.setBackgroundResource(R.drawable.warning);
                apScoreTv.setTextColor(getResources().getColor(R.color.red));
                apScoreTv.setText("!");
                String failInfo = getString(R.string.acceptance_export_suggest_apconnect);
                tvApRelateFail.setText(getCheckFailInfo(failInfo));
                if (apShowing) {
                    tvApRelateFail.setVisibility(View.VISIBLE);
                } else {
                    tvApRelateFail.setVisibility(View.GONE);
                }
            } else {
                // On success the band decides the color in temp and the icon; 85 and up is
                // green_accept, 70 to 84 yellow1, and below 70 red.
                temp = marker.getApScore();
                if (temp >= 85) {
                    temp = getResources().getColor(R.color.green_accept);
                    imgApResult.setBackgroundResource(R.drawable.face_success);
                } else if (temp < 85 && temp >= 70) {
                    temp = getResources().getColor(R.color.yellow1);
                    imgApResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    temp = getResources().getColor(R.color.red);
                    imgApResult.setBackgroundResource(R.drawable.face_fail);
                }

                apTv = (TextView) findViewById(R.id.ap_tv);
                String failInfo = "";
                testResultBean = getAdvice(marker.getApScore());
                if (marker.getApScore() < 60) {
                    failInfo = getString(R.string.acceptance_export_suggest_apconnect);
                }
                apScoreTv.setTextColor(temp);
                // Example: an average connect time of 812.6 formatted with "0" gives about
                // "813ms," followed by the advice string, assuming formatDecimal rounds.
                apScoreTv.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgApConnectTime()), "0") + "ms"
                                + "," + testResultBean.getAdvice());
                apTv.setText(getTotalScore(MathUtils.mathRound(marker.getApScore()), failInfo));
                // Limits default to 0 and 10000 when the AP association preferences are unset.
                List<Float> limitList = new ArrayList<>(2);
                limitList.add(MathUtils.int2Float(spUtil.getInt("ap_association_min", 0)));
                limitList.add(MathUtils.int2Float((spUtil.getInt("ap_association_max", 10000))));
                // The map's key count decides whether a chart is drawn: more than five entries are
                // required.
                Map<Integer, Long> timeMap = marker.getApConnectTimeMap();
                int size = timeMap.keySet().size();
                if (size > 5) {
                    List<String> xValues = new ArrayList<>(size);
                    List<Entry> yValues = new ArrayList<>(size);
                    // map keys are 1-based test indexes
                    for (int i = 1; i <= size; i++) {
                        // timeMap.get(i) is unboxed into the Entry, so every key from 1 to size
                        // must be present or this throws.
                        Entry temp2 = new Entry(timeMap.get(i), i - 1);
                        xValues.add(i + "");
                        yValues.add(temp2);
                    }
                    BindDate date = new BindDate(true, 4);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limitList, date);
                    linechartView.setTitle(GetRes.getString(R.string.acceptance_acceptancereport_relatedtime3));
                    linechartView.setYTitle(GetRes.getString(R.string.acceptance_ac_time_lengend));
                    linechartView.setAvr(marker.getAvgApConnectTime() + "");
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    apChart.addView(linechartView.getView(), mLayoutParams);
                }
            }
        }
        if (spUtil.getBoolean("web_connectivity", true)) {
            webLayout = (RelativeLayout) findViewById(R.id.web_layout);
            webLayout.setOnClickListener(mClickListener);
            webLayout.setVisibility(View.VISIBLE);
            webDetailLayout = (LinearLayout) findViewById(R.id.web_detail_layout);
            webScoreTv = (TextView) findViewById(R.id.web_score);
            webChart = (LinearLayout) findViewById(R.id.web_chart);
            tvWebFail = (TextView) findViewById(R.id.tv_web_fail);
            ImageView imgWebResult = (ImageView) findViewById(R.id.img_web_result);
            // The web address comes from preferences, falling back to DefaultValuesUtils' default
            // site; it appears in both the failure text and the site label.
            String webUrl = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(this));
            if (!marker.ismConnectNetSuccess()) {
                imgWebResult.setBackgroundResource(R.drawable.warning);
                webScoreTv.setTextColor(getResources().getColor(R.color.red));
                webScoreTv.setText("!");
                String failInfo = getString(R.string.acceptance_export_suggest_webtest);
                // The address is wrapped in parentheses before formatting because
                // getCheckWebFailInfo ends its subtitle span at the first ')'.
                SpannableString spannableString
                        = getCheckWebFailInfo(failInfo, "(" + webUrl + ")");
                tvWebFail.setText(spannableString);
                // webShowing is false during initViews, so the web failure text starts hidden.
                if (webShowing) {
                    tvWebFail.setVisibility(View.VISIBLE);
                } else {
                    tvWebFail.setVisibility(View.GONE);
                }
            } else {
                // Same band rules as the AP section, with the color kept in temp for the score
                // label.
                temp = marker.getWebScore();
                if (temp >= 85) {
                    temp = getResources().getColor(R.color.green_accept);
                    imgWebResult.setBackgroundResource(R.drawable.face_success);
                } else if (temp < 85 && temp >= 70) {
                    temp = getResources().getColor(R.color.yellow1);
                    imgWebResult.setBackgroundResource(R.drawable.acceptance_middle_icon);
                } else {
                    temp = getResources().getColor(R.color.red);
                    imgWebResult.setBackgroundResource(R.drawable.face_fail);
                }

                testResultBean = getAdvice(marker.getWebScore());
                webScoreTv.setTextColor(temp);
                webScoreTv.setText(
                        MathUtils.formatDecimal(Double.valueOf(marker.getAvgWebConnectTime()), "0") + "ms"
                                + "," + testResultBean.getAdvice());
                webTv = (TextView) findViewById(R.id.web_tv);
                String failInfo = "";
                if (marker.getWebScore() < 60) {
                    failInfo = getString(R.string.acceptance_export_suggest_webtest);
                }
                webTv.setText(getTotalScore(MathUtils.mathRound(marker.getWebScore()), failInfo));
                TextView webSite = (TextView) findViewById(R.id.web_site);
                webSite.setText("(" + webUrl + ")");
                List<Float> limitList = new ArrayList<>(2);
                limitList.add(MathUtils.int2Float(spUtil.getInt("web_connectivity_min", 0)));
                // Limits default to 0 and 15000 when the web preferences are unset.
                limitList.add(MathUtils.int2Float((spUtil.getInt("web_connectivity_max", 15000))));
                Map<Integer, Long> timeMap = marker.getWebUseTimeMap();
                int size = timeMap.keySet().size();
                if (size > 5) {
                    List<String> xValues = new ArrayList<>(size);
                    List<Entry> yValues = new ArrayList<>(size);
                    // Keys are read as 1 to size, so the load-time map must hold every index in
                    // that range.
                    for (int i = 1; i <= size; i++) {
                        Entry temp2 = new Entry(timeMap.get(i), i - 1);
                        xValues.add(i + "");
                        yValues.add(temp2);
                    }
                    BindDate date = new BindDate(true, 1);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limitList, date);
                    linechartView.setTitle(GetRes.getString(R.string.acceptance_ac_load_time));
                    linechartView.setYTitle(GetRes.getString(R.string.acceptance_ac_time_lengend));
                    // The chart average uses two decimals, while the score label above rounds the
                    // same average to whole milliseconds.
                    linechartView.setAvr(
                            MathUtils.formatDecimal(Double.valueOf(marker.getAvgWebConnectTime()),
                                    "0.00"));
                    LinearLayout.LayoutParams mLayoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    webChart.addView(linechartView.getView(), mLayoutParams);
                }
            }
        }
        if (spUtil.getBoolean("network_encryption", true)) {
            encrptLayout = (RelativeLayout) findViewById(R.id.encrpt_layout);
            encrptLayout.setVisibility(View.VISIBLE);
            encrptLayout.setOnClickListener(mClickListener);
            encrptTv = (TextView) findViewById(R.id.encrpt_score);
            encrptDetail = (LinearLayout) findViewById(R.id.encrpt_detail_layout);
            encrptSafe = (TextView) findViewById(R.id.encrpt_safe);
            tvEncrptFail = (TextView) findViewById(R.id.tv_encrpt_fail);
            ImageView imgEncryptResult = (ImageView) findViewById(R.id.img_encrypt_result);
            // An empty capabilities string is treated as a failed check; this must match the test
            // in the click listener's encryption branch.
            if (StringUtils.isEmpty(marker.getCapabilities())) {
                imgEncryptResult.setBackgroundResource(R.drawable.warning);
                encrptTv.setTextColor(getResources().getColor(R.color.red));
                encrptTv.setText("!");
                String failInfo = "";
                // Wifi type 0 selects one suggestion string and any other type selects the other;
                // both go through the same failure styling.
                if (marker.getWifiType() == 0) {
                    failInfo = getString(R.string.acceptance_export_suggest_open_wifi);
                    tvEncrptFail.setText(getCheckFailInfo(failInfo));
                } else {
                    failInfo = getString(R.string.acceptance_export_suggest_netsafe);
                    tvEncrptFail.setText(getCheckFailInfo(failInfo));
                }
                if (encrptShowing) {
                    tvEncrptFail.setVisibility(View.VISIBLE);
                } else {
                    tvEncrptFail.setVisibility(View.GONE);
                }
            } else {
                // On success the raw capabilities string is shown as the detail text.
                encrptSafe.setText(marker.getCapabilities());
                // Type 1 is shown in red with the fail face and the not-safe text; every other
                // type gets ring_green and the safe text.
                if (marker.getWifiType() == 1) {
                    encrptSafe.setTextColor(getResources().getColor(R.color.red));
                    encrptTv.setTextColor(getResources().getColor(R.color.red));
                    imgEncryptResult.setBackgroundResource(R.drawable.face_fail);
                    encrptTv.setText(
                            GetRes.getString(R.string.acceptance_ac_not_safe) + " - " + GetRes
                                    .getString(R.string.acceptance_ac_hasnot_encrypt));
                } else {
                    encrptTv.setTextColor(getResources().getColor(R.color.ring_green));
                    encrptSafe.setTextColor(getResources().getColor(R.color.ring_green));
                    imgEncryptResult.setBackgroundResource(R.drawable.face_success);
                    encrptTv.setText(
                            GetRes.getString(R.string.acceptance_ac_safe) + " - " + GetRes
                                    .getString(R.string.acceptance_ac_hasencrypt));
                }
            }
        }
    }

    // the first four characters form the title part of the failure text
    private SpannableString getCheckFailInfo(String failInfo) {
        // The failure text is the acceptance_fail format with the suggestion inserted, so that
        // resource must hold a format slot for one string.
        SpannableString scoreSpannableString =
                new SpannableString(String.format(getString(R.string.acceptance_fail), failInfo));
        int totalSize = scoreSpannableString.length();
        // Characters 0 to 4 get the title size and red; the rest gets the body text size and
        // word_gray. The formatted string must be at least four characters long or setSpan throws.
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(failTitleSize), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString
                .setSpan(new AbsoluteSizeSpan(failTextSize), 4, totalSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)), 4, totalSize,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpannableString;
    }

    /**
     * Builds the web failure text from a format taking the parenthesised address and the
     * suggestion, styled in three size ranges.
     */
    private SpannableString getCheckWebFailInfo(String failInfo, String webUrl) {
        SpannableString scoreSpannableString =
                new SpannableString(String.format(getString(R.string.acceptance_web_fail), webUrl, failInfo));
        int totalSize = scoreSpannableString.length();
        // Despite its name, urlLength is the index of the first ')' in the formatted text, which
        // marks the end of the parenthesised address.
        int urlLength = scoreSpannableString.toString().indexOf(')');
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(failTitleSize), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From character 4 to the ')' the subtitle size applies; from the ')' to the end the body
        // size applies. Colors are split only at 4, so the address and the suggestion are both
        // gray.
        scoreSpannableString
                .setSpan(new AbsoluteSizeSpan(failSubTitleSize), 4, urlLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString
                .setSpan(new AbsoluteSizeSpan(failTextSize), urlLength, totalSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)), 4, totalSize,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpannableString;
    }

    /**
     * Builds the score line: the score digits in their band color, then the score suffix in gray,
     * and optionally a newline resource and the suggestion in light black.
     */
    private SpannableString getTotalScore(int score, String failInfo) {
        // number of digits of the score
        int sizeScore = 1;
        // The digit count assumes a score from 0 to 100. Example: 7 gives 1, 42 gives 2, and 100
        // gives 3.
        if (score == 100) {
            sizeScore = 3;
        } else if (score > 9) {
            sizeScore = 2;
        }
        int c;
        // Band colors here use ring_green for 85 and up, while getAdvice uses Color.GREEN for the
        // same band.
        if (score >= 85) {
            c = getResources().getColor(R.color.ring_green);
        } else if (score >= 70) {
            c = getResources().getColor(R.color.yellow1);
        } else {
            c = getResources().getColor(R.color.red);
        }
        SpannableString scoreSpannableString;
        // With no suggestion, the line is just the score and suffix; both parts get the title
        // size, and only their colors differ.
        if (TextUtils.isEmpty(failInfo)) {
            scoreSpannableString =
                    new SpannableString(score + GetRes.getString(R.string.acceptance_ac_score));
            int totallenth = scoreSpannableString.length();
            scoreSpannableString
                    .setSpan(new AbsoluteSizeSpan(failTitleSize), 0, sizeScore, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(failTitleSize), sizeScore, totallenth,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(c), 0, sizeScore, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)),
                    sizeScore, totallenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The suggestion follows the score suffix and the newline resource in one spannable
            // string.
            scoreSpannableString =
                    new SpannableString(
                            score + GetRes.getString(R.string.acceptance_ac_score) + GetRes
                                    .getString(R.string.acceptance_newline) + failInfo);
            int totallenth = scoreSpannableString.length();
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(failTitleSize), 0, sizeScore,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Spans are placed at fixed offsets from the digit count. Example: score 42 gives
            // sizeScore 2, so digits cover 0 to 2, offsets 3 to 4 are gray, and 4 to the end is
            // light black; every span uses the title size.
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(failTitleSize), sizeScore + 1, sizeScore + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(failTitleSize), sizeScore + 2, totallenth,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(c), 0, sizeScore, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)),
                    sizeScore + 1, sizeScore + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_lightblack)),
                    sizeScore + 2, totallenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return scoreSpannableString;
    }

    /**
     * Maps a score to an advice string and text color in three bands: 85 and up, 70 to 84, and
     * below 70. It is used for both the score labels and their text colors across sections.
     */
    private TestResultBean getAdvice(int score) {
        String advice;
        int testColor;
        // Example: 85 returns the top advice with Color.GREEN, 84 returns the middle advice with
        // yellow1, and 69 returns the low advice with Color.RED.
        if (score >= 85) {
            advice = GetRes.getString(R.string.acceptance_score_100_90);
            testColor = Color.GREEN;
        } else if (score < 85 && score >= 70) {
            advice = GetRes.getString(R.string.acceptance_score_89_80);
            testColor = getResources().getColor(R.color.yellow1);
        } else {
            advice = GetRes.getString(R.string.acceptance_score_79_0);
            testColor = Color.RED;
        }
        // A new result bean is returned on each call; callers read only its advice and color.
        return new TestResultBean(advice, testColor);
    }
}
