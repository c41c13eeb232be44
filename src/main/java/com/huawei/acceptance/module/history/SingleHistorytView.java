/*
 * Builds a read-only report view for one stored acceptance run: the constructor inflates the
 * layout, loads the run's saved settings and, only if they exist, fills the header, the total
 * score with its verdict and every test section. Each section's type flag on the
 * SingleHistoryTitle decides its state: 0 hides it, and for the eight measured sections 1 loads
 * stored samples from a DAO, averages and scores them and adds a chart, while other values show a
 * failure layout. getAdvice and handleScoreView share one scale: 85 and up green, 70 to 84 yellow,
 * lower red. onClick toggles each section's detail layout.
 */
package com.huawei.acceptance.module.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.ApRelateDao;
import com.huawei.acceptance.database.history.InterNetDao;
import com.huawei.acceptance.database.history.PingDao;
import com.huawei.acceptance.database.history.SameAdjacentDao;
import com.huawei.acceptance.database.history.SettingDao;
import com.huawei.acceptance.database.history.StrengthDao;
import com.huawei.acceptance.database.history.WebConnectDao;
import com.huawei.acceptance.model.Signal;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.fileutil.TestResultBean;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.timeutil.TimeUtil;
import com.huawei.acceptance.view.accept.BindDate;
import com.huawei.acceptance.view.accept.LinechartView;
import com.huawei.acceptance.view.accept.ProgressView;
import com.huawei.acceptance.view.accept.RoundProgressBar;
import com.huawei.acceptance.view.accept.WifiChartDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * InflateParams is suppressed because initViews inflates the layout with a null parent; the caller
 * gets the root through getAcceptView and attaches it itself.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class SingleHistorytView implements View.OnClickListener {

    // Context used for inflation, colour and string lookups, and for constructing each DAO and
    // chart view.
    private Context mContext;

    // Root of the inflated report layout. Every findViewById in this class searches under it, so
    // initViews must set it before any other step runs.
    private View view;

    // Tier colours are cached once in initViews. Green marks scores of 85 and up, and red marks
    // scores below 70, in getAdvice, handleScoreView and the per-part colouring of the network
    // sections.
    private int mGreenColor;

    private int mRedColor;

    // Expanded state of the ping detail layout. It starts false, so the first click on the ping
    // title sets it to true, shows the layout and turns the arrow up. The other show*Detail flags
    // below work the same way for their own sections.
    private boolean showPingDetail = false;

    private boolean showStrengthDetail = false;

    private boolean showSameDetail = false;

    private boolean showAdjectDetail = false;

    private boolean showInterDetail = false;

    private boolean showInnerDetail = false;

    private boolean showWebDetail = false;

    private boolean showApRelateDetail = false;

    private boolean showEncryptDetail = false;

    // Header text views for the run time, SSID and BSSID, plus the verdict text shown under the
    // total score.
    private TextView acceptanceTimeTxt, acceptancereportBssidTxt, relatedSsidTxt, commentsTxt;

    // Outer section containers. A section is hidden by setting its container to GONE, for example
    // when its type is 0 or when a passed test has no stored samples.
    private LinearLayout exportStrength, exportSame, exportAdject, exportInter, exportInner, exportWeb, exportApRelate, exportEncrypt, acceptancereportPing;

    // Clickable title rows registered with this listener in initViews. Their ids select the branch
    // taken in onClick.
    private RelativeLayout pingTitle, strengthTitle, sameTitle, adjectTitle, interTitle, innerTitle, webTitle, apRelateTitle, encryptTitle;

    // Displays the stored total score; init sets it.
    private ProgressView progressView;

    // Arrow icons beside each title. Each one switches between arrow_up and arrow_down as the
    // matching detail flag toggles.
    private ImageView ivPingOpen, ivStrengthOpen, ivSameOpen, ivAdjectOpen, ivInterOpen, ivInnerOpen, ivWebOpen, ivApRelateOpen, ivEncryptOpen;

    // Settings saved with this run. They supply the min and max limit lines for each chart and the
    // web site URL. When the DAO finds none, nothing beyond the inflated layout is filled and
    // onClick ignores clicks.
    private SettingsHistory settingHistory;

    // Summary of the run: header values, total score, ping loss percentage, encryption text and
    // one type flag per section.
    private SingleHistoryTitle historyTitle;

    // Detail layouts, one per section, each assigned by its init method: the success layout when
    // the type is 1, otherwise the failure layout. Encryption always uses its detail layout.
    // Charts are added into these, and onClick toggles their visibility.
    private LinearLayout mLayoutPingDetail, mLayoutStrengthDetail, mLayoutSameDetail, mLayoutAdjectDetail, mLayoutInterDetail, mLayoutInnerDetail, mLayoutWebDetail, mLayoutApRelateDetail, mLayoutEncryptDetail;

    // DAO that loads the run's settings; it is used once, in the constructor.
    private SettingDao settingDao;

    // Per-section scores written by the show methods; a failed section sets its own score to 0.
    // The total shown comes from historyTitle instead of being computed from these.
    private int webScore, totalScore, strengthScore, sameScore, interScore, innerScore, adjectScore, relateSocre;

    // Returns the root built in the constructor. All sections are already filled by the time the
    // constructor returns.
    public View getAcceptView() {
        return view;
    }

    // Builds the whole report synchronously. Views are bound first, then the stored settings are
    // fetched, and only a non-null result triggers filling the sections.
    public SingleHistorytView(Context mContext, SingleHistoryTitle historyTitle) {
        this.mContext = mContext;
        this.historyTitle = historyTitle;
        // Must run before init, because every init and show method reads the fields bound here.
        initViews();
        settingDao = new SettingDao(mContext);
        // The lookup takes the run's summary object; a null result means no settings were stored
        // for this run.
        settingHistory = settingDao.querySettingListById(historyTitle);
        // Without settings the chart limits and URL are unavailable, so no section is filled and
        // the view keeps its inflated defaults.
        if (settingHistory != null) {
            init();
        }

    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Colours are resolved first because the show methods and getAdvice read them.
        this.mGreenColor = GetRes.getColor(R.color.green_accept, mContext);
        this.mRedColor = GetRes.getColor(R.color.red, mContext);
        // With a null parent, no root layout params are applied here; the caller supplies them
        // when attaching the view.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_single_history, null);
        acceptanceTimeTxt = (TextView) view.findViewById(R.id.acceptancereport_time);
        relatedSsidTxt = (TextView) view.findViewById(R.id.acceptancereport_ssid);
        acceptancereportBssidTxt = (TextView) view.findViewById(R.id.acceptancereport_bssid);

        // Ring that init later feeds with the stored total score.
        progressView = (ProgressView) view.findViewById(R.id.acceptance_history_progress);
        commentsTxt = (TextView) view.findViewById(R.id.acceptance_history_comments);

        //Ping
        acceptancereportPing = (LinearLayout) view.findViewById(R.id.acceptancereport_ping);
        pingTitle = (RelativeLayout) view.findViewById(R.id.rl_ping);
        // Each title row gets this object as its listener, and its arrow icon is bound right after
        // it; the other sections below follow the same triple of container, title and arrow.
        pingTitle.setOnClickListener(this);
        ivPingOpen = (ImageView) view.findViewById(R.id.iv_ping_open);

        //强度
        exportStrength = (LinearLayout) view.findViewById(R.id.acceptancereport_signal);
        strengthTitle = (RelativeLayout) view.findViewById(R.id.rl_signal);
        strengthTitle.setOnClickListener(this);
        ivStrengthOpen = (ImageView) view.findViewById(R.id.iv_singnal_open);

        //同信道干扰
        exportSame = (LinearLayout) view.findViewById(R.id.acceptancereport_samefrequency);
        sameTitle = (RelativeLayout) view.findViewById(R.id.rl_same_fre);
        sameTitle.setOnClickListener(this);
        ivSameOpen = (ImageView) view.findViewById(R.id.iv_samefrequency_open);

        //邻频道干扰
        exportAdject = (LinearLayout) view.findViewById(R.id.acceptancereport_adjacentfrequency);
        adjectTitle = (RelativeLayout) view.findViewById(R.id.rl_adjacent_fre);
        adjectTitle.setOnClickListener(this);
        ivAdjectOpen = (ImageView) view.findViewById(R.id.iv_adjacentfrequency_open);

        //外网
        exportInter = (LinearLayout) view.findViewById(R.id.acceptancereport_net_out);
        interTitle = (RelativeLayout) view.findViewById(R.id.rl_net_out);
        interTitle.setOnClickListener(this);
        ivInterOpen = (ImageView) view.findViewById(R.id.iv_net_out_open);

        //内网
        exportInner = (LinearLayout) view.findViewById(R.id.acceptancereport_net_in);
        innerTitle = (RelativeLayout) view.findViewById(R.id.rl_net_in);
        innerTitle.setOnClickListener(this);
        ivInnerOpen = (ImageView) view.findViewById(R.id.iv_net_in_open);

        //网页
        exportWeb = (LinearLayout) view.findViewById(R.id.acceptancereport_webpage);
        webTitle = (RelativeLayout) view.findViewById(R.id.rl_webpage);
        webTitle.setOnClickListener(this);
        ivWebOpen = (ImageView) view.findViewById(R.id.iv_web_page_open);

        //AP关联
        exportApRelate = (LinearLayout) view.findViewById(R.id.acceptancereport_relatedtime);
        apRelateTitle = (RelativeLayout) view.findViewById(R.id.rl_relate);
        apRelateTitle.setOnClickListener(this);
        ivApRelateOpen = (ImageView) view.findViewById(R.id.iv_relatedtime_open);

        //加密
        exportEncrypt = (LinearLayout) view.findViewById(R.id.acceptancereport_encrypt);
        encryptTitle = (RelativeLayout) view.findViewById(R.id.rl_encrypt);
        encryptTitle.setOnClickListener(this);
        ivEncryptOpen = (ImageView) view.findViewById(R.id.iv_net_save_open);
    }

    /**
     * 初始化Title
     */
    private void init() {
        // Section order only affects the visual fill. Each init method reads its own type flag and
        // DAO independently, so none depends on another.
        initStatus();
        initPing();
        initStrength();
        initSame();
        initAdject();
        initInter();
        initInner();
        initWeb();
        initApRelate();
        initEncrypt();
        // The total is taken as stored on the summary rather than recomputed from the section
        // scores. showComments must follow this assignment because it reads totalScore.
        totalScore = historyTitle.getTotalScore();
        progressView.setScore(totalScore);
        showComments();
    }

    /**
     * 初始化时间、SSID和BSSID
     */
    private void initStatus() {
        // The stored time is a long, formatted by TimeUtil with a year.month.day
        // hour:minute:second pattern.
        acceptanceTimeTxt.setText(TimeUtil.long2Time(historyTitle.getTime(), "yyyy.MM.dd HH:mm:ss"));
        relatedSsidTxt.setText(historyTitle.getSsid());
        acceptancereportBssidTxt.setText(historyTitle.getBssid());
    }

    /**
     * 在总分下显示断语
     */
    private void showComments() {
        // Verdict tiers are 85 and up, 70 to 84, and below 70. A total of 84 shows the middle
        // verdict; 85 shows the top one.
        if (totalScore >= 85) {
            commentsTxt.setText(GetRes.getString(R.string.acceptance_total_90));
        } else if (totalScore >= 70 && totalScore < 85) {
            commentsTxt.setText(GetRes.getString(R.string.acceptance_total_60_90));
        } else {
            commentsTxt.setText(GetRes.getString(R.string.acceptance_total_60));
        }
    }

    // Type 0 hides the ping section. Type 1 picks the detail layout, and any other value picks the
    // failure layout. showPingLayout then reads the type again to choose between filling data and
    // showing the error.
    private void initPing() {
        if (historyTitle.getPingTpye() == 0) {
            acceptancereportPing.setVisibility(View.GONE);
        } else {
            acceptancereportPing.setVisibility(View.VISIBLE);
            if (historyTitle.getPingTpye() == 1) {
                mLayoutPingDetail = (LinearLayout) view.findViewById(R.id.layout_detail_ping);
            } else {
                mLayoutPingDetail = (LinearLayout) view.findViewById(R.id.layout_pingfailure);
            }
            showPingLayout();
        }
    }

    // Same three-way choice as initPing, for the signal strength section.
    private void initStrength() {
        if (historyTitle.getStrengthTpye() == 0) {
            exportStrength.setVisibility(View.GONE);
        } else {
            exportStrength.setVisibility(View.VISIBLE);
            if (historyTitle.getStrengthTpye() == 1) {
                mLayoutStrengthDetail = (LinearLayout) view.findViewById(R.id.layout_strength_detail);
            } else {
                mLayoutStrengthDetail = (LinearLayout) view.findViewById(R.id.layout_signalfailure);
            }
            showStrengthLayout();
        }
    }

    // Same three-way choice, for same-channel interference.
    private void initSame() {
        if (historyTitle.getSameTpye() == 0) {
            exportSame.setVisibility(View.GONE);
        } else {
            exportSame.setVisibility(View.VISIBLE);
            if (historyTitle.getSameTpye() == 1) {
                mLayoutSameDetail = (LinearLayout) view.findViewById(R.id.layout_detail_samefrequency);
            } else {
                mLayoutSameDetail = (LinearLayout) view.findViewById(R.id.layout_frequency_same_failure);
            }
            showSameLayout();
        }
    }

    // Same three-way choice, for adjacent-channel interference.
    private void initAdject() {
        if (historyTitle.getAdjacentTpye() == 0) {
            exportAdject.setVisibility(View.GONE);
        } else {
            exportAdject.setVisibility(View.VISIBLE);
            if (historyTitle.getAdjacentTpye() == 1) {
                mLayoutAdjectDetail = (LinearLayout) view.findViewById(R.id.layout_detail_adjancentfrequency);
            } else {
                mLayoutAdjectDetail = (LinearLayout) view.findViewById(R.id.layout_frequency_adjfailure);
            }
            showAdjacent();
        }
    }

    // Same three-way choice, for the external network test.
    private void initInter() {
        if (historyTitle.getInterTpye() == 0) {
            exportInter.setVisibility(View.GONE);
        } else {
            exportInter.setVisibility(View.VISIBLE);
            if (historyTitle.getInterTpye() == 1) {
                mLayoutInterDetail = (LinearLayout) view.findViewById(R.id.layout_detail_outnet);
            } else {
                mLayoutInterDetail = (LinearLayout) view.findViewById(R.id.layout_internetfailure);
            }
            showInter();
        }
    }

    // Same three-way choice, for the internal network test.
    private void initInner() {
        if (historyTitle.getInnerTpye() == 0) {
            exportInner.setVisibility(View.GONE);
        } else {
            exportInner.setVisibility(View.VISIBLE);
            if (historyTitle.getInnerTpye() == 1) {
                mLayoutInnerDetail = (LinearLayout) view.findViewById(R.id.layout_detail_innernet);
            } else {
                mLayoutInnerDetail = (LinearLayout) view.findViewById(R.id.layout_innernetfailure);
            }
            showInner();
        }
    }

    // Same three-way choice, for the web page load test.
    private void initWeb() {
        if (historyTitle.getWebConnectTpye() == 0) {
            exportWeb.setVisibility(View.GONE);
        } else {
            exportWeb.setVisibility(View.VISIBLE);
            if (historyTitle.getWebConnectTpye() == 1) {
                mLayoutWebDetail = (LinearLayout) view.findViewById(R.id.layout_webtest_detail);
            } else {
                mLayoutWebDetail = (LinearLayout) view.findViewById(R.id.layout_webfailure);
            }
            showWeb();
        }
    }

    // Same three-way choice, for AP association time.
    private void initApRelate() {
        if (historyTitle.getApRelateTpye() == 0) {
            exportApRelate.setVisibility(View.GONE);
        } else {
            exportApRelate.setVisibility(View.VISIBLE);
            if (historyTitle.getApRelateTpye() == 1) {
                mLayoutApRelateDetail = (LinearLayout) view.findViewById(R.id.layout_connetct_chart);
            } else {
                mLayoutApRelateDetail = (LinearLayout) view.findViewById(R.id.layout_apconnectfailure);
            }
            showApRelate();
        }
    }

    // Unlike the other sections, every non-zero type uses the same detail layout. showEncrypt
    // decides between success and failure by whether the type is exactly 1.
    private void initEncrypt() {
        if (historyTitle.getEncryptionTpye() == 0) {
            exportEncrypt.setVisibility(View.GONE);
        } else {
            exportEncrypt.setVisibility(View.VISIBLE);
            mLayoutEncryptDetail = (LinearLayout) view.findViewById(R.id.layout_detail_netsafe);
            showEncrypt();
        }

    }

    // Fills the ping section from stored PingHistory rows. The average delay and the loss
    // percentage are scored separately, and the section score is their integer mean. Delay samples
    // become a line chart, and the loss drives a round progress dial.
    private void showPingLayout() {
        ImageView mPingImg = (ImageView) view.findViewById(R.id.acceptancereport_complete_ping);
        TextView mPingTxt = (TextView) view.findViewById(R.id.acceptancereport_tv_ping);
        TextView mPingListText = (TextView) view.findViewById(R.id.acceptancereport_tv_ping_lost);
        TextView mPingTotalAdvice = (TextView) view.findViewById(R.id.acceptancereport_tv_ping_totalscore);
        if (historyTitle.getPingTpye() == 1) {
            PingDao pingDao = new PingDao(mContext);
            List<PingHistory> pingList = pingDao.getListByTitle(historyTitle);
            // A passed test with no stored rows hides the whole ping section (see the else branch)
            // instead of showing an empty chart.
            if (pingList != null && pingList.size() > 0) {
                int min = settingHistory.getPingMin();
                int max = settingHistory.getPingMax();
                LinearLayout mLayoutPingChart = (LinearLayout) view.findViewById(R.id.layout_chart_ping);
                View scoreView = view.findViewById(R.id.layout_score_ping);
                RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
                // pingDelay accumulates the sum, while pingDelayList keeps each sample in order
                // for the chart's x positions 1 to n.
                int pingDelay = 0, pingListSize = pingList.size();
                List<Integer> pingDelayList = new ArrayList<Integer>(16);
                for (int i = 0; i < pingListSize; i++) {
                    pingDelay += pingList.get(i).getPingDelay();
                    pingDelayList.add(pingList.get(i).getPingDelay());
                }
                // Integer division truncates: delays of 20, 30 and 45 sum to 95, and 95 / 3 gives
                // 31, not 31.67. pingListSize is at least 1 here because of the size check above.
                int pingAvg = pingDelay / pingListSize;
                int avgScore = ScoreUtil.handlePingDelayScore(pingAvg);

                // Loss is the percentage stored on the summary, not a value derived from the rows.
                int pingLostScore = ScoreUtil.handlePingLostScore(historyTitle.getPingLost());

                // Two advice beans are built. The loss bean colours the dial and the loss text;
                // the delay bean colours the delay text.
                TestResultBean pingLostBean = getAdvice(pingLostScore);

                TestResultBean resultbean = getAdvice(avgScore);

                // The combined score is the integer mean of both parts. For a delay score of 90
                // and a loss score of 75 it is 165 / 2 = 82, which handleScoreView shows with the
                // yellow middle icon.
                handleScoreView((avgScore + pingLostScore) / 2, scoreView, mContext.getString(R.string.acceptance_export_suggest_ping), mPingImg);

                // The limit list holds exactly two values, the configured minimum then the
                // maximum, both from the saved settings.
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(min));
                limits.add(MathUtils.int2Float(max));
                BindDate date = new BindDate(true, 3);
                LinechartView linechartView = getViewChart(pingDelayList, mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limits, date);
                // The chart view decides itself whether it is worth showing. When it is not, the
                // chart container stays empty while the score and texts are still filled.
                if (linechartView.isNeedShow()) {
                    ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutPingChart.addView(linechartView.getView(), mLayoutParams);
                }

                // The dial shows the loss percentage directly, so 5% loss gives progress 5. Its
                // track is light gray, and its arc and text take the loss tier colour.
                int progress = historyTitle.getPingLost();
                roundProgressBar.setProgress(progress);
                roundProgressBar.setCricleColor(GetRes.getColor(R.color.lightgray, mContext));
                roundProgressBar.setCricleProgressColor(pingLostBean.getTestColor());

                roundProgressBar.setTextColor(pingLostBean.getTestColor());
                // Redraws the dial after its progress and colours were changed.
                roundProgressBar.invalidate();

                // Shown, for example, as "31ms,". The loss text below uses the same
                // value-plus-comma form, e.g. "5%,".
                String mAvgPing = pingAvg + "ms,";

                mPingTxt.setTextColor(resultbean.getTestColor());

                mPingListText.setText(String.valueOf(historyTitle.getPingLost()) + "%,");
                mPingListText.setTextColor(pingLostBean.getTestColor());

                // Overall advice uses the same combined score passed to handleScoreView, so its
                // text and colour agree with the section icon.
                TestResultBean totalBean = getAdvice((pingLostScore + avgScore) / 2);

                mPingTotalAdvice.setText(totalBean.getAdvice());
                mPingTotalAdvice.setTextColor(totalBean.getTestColor());
                mPingTxt.setText(mAvgPing);
            } else {
                // No stored rows for a passed test removes the section from the report.
                acceptancereportPing.setVisibility(View.GONE);
            }
        } else {
            // On the failure path no rows are read. The failure layout chosen by initPing gets the
            // ping suggestion, and the overall advice view shows the red failure text.
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorView(mPingImg, mPingTotalAdvice, mLayoutPingDetail, failString);
        }
    }

    /**
     * 显示信道强度分析的报告
     */
    private void showStrengthLayout() {
        // Fills the signal strength section. The mean of the stored strengths is scored and shown
        // as dBm with advice, and the individual readings are charted against the saved strength
        // limits.
        ImageView mStrengthImg = (ImageView) view.findViewById(R.id.acceptancereport_complete_signal);
        TextView mStrengthTxt = (TextView) view.findViewById(R.id.acceptancereport_tv_signal);
        if (historyTitle.getStrengthTpye() == 1) {
            StrengthDao strengthDao = new StrengthDao(mContext);
            List<StrengthHistory> strengthList = strengthDao.getListByTitle(historyTitle);
            // As with ping, a passed test without stored readings hides the section.
            if (strengthList != null && strengthList.size() > 0) {
                View scoreView = view.findViewById(R.id.layout_score_signal);
                int size = strengthList.size();
                int allStrength = 0;
                List<Integer> strengthListInt = new ArrayList<Integer>(16);
                for (int i = 0; i < size; i++) {
                    allStrength += strengthList.get(i).getStrength();
                    strengthListInt.add(strengthList.get(i).getStrength());
                }
                // Java integer division truncates toward zero. Readings of -60, -65 and -71 sum to
                // -196 and average to -65 rather than -65.33. size is at least 1 here.
                int avg = allStrength / size;
                // ScoreUtil scores the truncated average, and that single integer drives the icon,
                // the text colour and the advice.
                strengthScore = ScoreUtil.handleSingStrenScore(avg);
                TestResultBean resultBean = getAdvice(strengthScore);
                handleScoreView(strengthScore, scoreView, mContext.getString(R.string.acceptance_export_suggest_signal), mStrengthImg);
                mStrengthTxt.setTextColor(resultBean.getTestColor());
                // The text is the average, the dBm unit string, a comma and the tier advice.
                mStrengthTxt.setText(avg + GetRes.getString(R.string.acceptance_rf_dBm) + "," + resultBean.getAdvice());
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(settingHistory.getStrengthMin()));
                limits.add(MathUtils.int2Float(settingHistory.getStrengthMax()));
                BindDate date = new BindDate(true, 2);
                LinechartView linechartView = getViewChart(strengthListInt, mContext.getString(R.string.acceptance_ac_db),
                        mContext.getString(R.string.acceptance_ac_dblengend), limits, date);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // This chart goes straight into the detail layout chosen in initStrength, whereas
                // the ping chart uses a separate chart container.
                if (linechartView.isNeedShow()) {
                    mLayoutStrengthDetail.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // Hides the section when no readings are stored.
                exportStrength.setVisibility(View.GONE);
            }
        } else {
            // Failure resets the section score to 0 and puts the signal suggestion in the failure
            // layout; mStrengthTxt shows the red failure text.
            strengthScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorView(mStrengthImg, mStrengthTxt, mLayoutStrengthDetail, failString);
        }
    }

    private void showSameLayout() {
        // Fills the same-channel section from SameAdjacentDao rows queried with 0 as the second
        // argument; showAdjacent uses 1 with the same DAO. Each row becomes a Signal for
        // WifiChartDetail, and the mean RSSI is scored.
        ImageView mSameImg = (ImageView) view.findViewById(R.id.acceptancereport_complete_samefrequency);
        TextView mSameTxt = (TextView) view.findViewById(R.id.acceptancereport_tv_samefrequency);
        TextView txtSameDetail = (TextView) view.findViewById(R.id.txtSameDetail);
        String failString;
        if (historyTitle.getSameTpye() == 1) {
            View scoreView = view.findViewById(R.id.layout_score_samefrequency);
            SameAdjacentDao sameDao = new SameAdjacentDao(mContext);
            List<SameAdjacentHistory> sameHistory = sameDao.getListByTitle(historyTitle, 0);
            // No stored rows counts as a pass here, unlike the ping and strength sections. The
            // success face, the green "none" text and a fixed score of 100 are shown, and no chart
            // is added. sameScore is not assigned on this path.
            if (sameHistory == null || sameHistory.isEmpty()) {
                mSameImg.setImageResource(R.drawable.face_success);
                mSameTxt.setTextColor(mGreenColor);
                mSameTxt.setText(GetRes.getString(R.string.acceptance_non));
                handleScoreView(100, scoreView, mContext.getString(R.string.acceptance_export_suggest_frequency), mSameImg);
            } else {
                int size = sameHistory.size();
                int allRssi = 0;
                // Copies the five fields the chart needs from each history row into a new Signal.
                List<Signal> signalList = new ArrayList<Signal>(16);
                for (int i = 0; i < size; i++) {
                    allRssi += sameHistory.get(i).getRssi();
                    Signal signal = new Signal();
                    signal.setBssid(sameHistory.get(i).getBssid());
                    signal.setChannel(sameHistory.get(i).getChannel());
                    signal.setRssi(sameHistory.get(i).getRssi());
                    signal.setSpectrum(sameHistory.get(i).getSpectrum());
                    signal.setSsid(sameHistory.get(i).getSsid());
                    signalList.add(signal);
                }
                // Truncating integer mean: RSSIs of -70 and -75 sum to -145 and give -72, because
                // Java rounds toward zero. The later floor of that whole number leaves it at -72.
                int avgRssi = allRssi / size;
                // The floored average goes to ScoreUtil, and the resulting score picks the advice,
                // colour and icon.
                sameScore = ScoreUtil.handleSameFrequery(MathUtils.mathFloor(Double.valueOf(avgRssi)));
                TestResultBean result = getAdvice(sameScore);
                String mAvgSameFrequency = avgRssi + GetRes.getString(R.string.acceptance_rf_dBm) + "," + result.getAdvice();
                mSameTxt.setTextColor(result.getTestColor());
                mSameTxt.setText(mAvgSameFrequency);
                handleScoreView(sameScore, scoreView, mContext.getString(R.string.acceptance_export_suggest_frequency), mSameImg);
                // All neighbouring signals are drawn with WifiChartDetail rather than a line
                // chart. It is added without any visibility check.
                WifiChartDetail linechartView = new WifiChartDetail(mContext, signalList);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutSameDetail.addView(linechartView.getView(), mLayoutParams);
            }
        } else {
            // Failure path. txtSameDetail, not the summary text, receives the red failure text,
            // and the score is reset to 0.
            sameScore = 0;
            failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorView(mSameImg, txtSameDetail, mLayoutSameDetail, failString);
        }
    }

    private void showAdjacent() {
        // Mirrors showSameLayout for adjacent-channel interference, with the branches in the
        // opposite order and the DAO queried with 1.
        ImageView mAdjacentImg = (ImageView) view.findViewById(R.id.acceptancereport_complete_adjacentfrequency);
        TextView mAdjacentTxt = (TextView) view.findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        TextView txtAdjDetail = (TextView) view.findViewById(R.id.txtAdjDetail);
        String failString;
        if (historyTitle.getAdjacentTpye() == 1) {
            View scoreView = view.findViewById(R.id.layout_score_adjfrequency);
            SameAdjacentDao adjacentDao = new SameAdjacentDao(mContext);
            List<SameAdjacentHistory> adjacentHistory = adjacentDao.getListByTitle(historyTitle, 1);

            // Non-empty rows are averaged and charted; the else branch below treats no rows as a
            // pass.
            if (adjacentHistory != null && !adjacentHistory.isEmpty()) {
                List<Signal> signalList = new ArrayList<Signal>(16);
                int size = adjacentHistory.size();
                int allRssi = 0;
                for (int i = 0; i < size; i++) {
                    allRssi += adjacentHistory.get(i).getRssi();
                    Signal signal = new Signal();
                    signal.setBssid(adjacentHistory.get(i).getBssid());
                    signal.setChannel(adjacentHistory.get(i).getChannel());
                    signal.setRssi(adjacentHistory.get(i).getRssi());
                    signal.setSpectrum(adjacentHistory.get(i).getSpectrum());
                    signal.setSsid(adjacentHistory.get(i).getSsid());
                    signalList.add(signal);
                }
                // Same truncating mean as the same-channel section: -80, -81 and -83 sum to -244
                // and give -81.
                int avgRssi = allRssi / size;
                adjectScore = ScoreUtil.handleAduacentFrequery(MathUtils.mathFloor(Double.valueOf(avgRssi)));
                TestResultBean result = getAdvice(adjectScore);
                String mAvgAdjacentFrequency = avgRssi + GetRes.getString(R.string.acceptance_rf_dBm) + "," + result.getAdvice();
                mAdjacentTxt.setTextColor(result.getTestColor());
                mAdjacentTxt.setText(mAvgAdjacentFrequency);
                handleScoreView(adjectScore, scoreView, mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentImg);
                WifiChartDetail linechartView = new WifiChartDetail(mContext, signalList);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutAdjectDetail.addView(linechartView.getView(), mLayoutParams);
            } else {
                // No adjacent rows is a pass with a fixed score of 100 and no chart, matching the
                // empty case of showSameLayout.
                mAdjacentImg.setImageResource(R.drawable.face_success);
                mAdjacentTxt.setTextColor(mGreenColor);
                mAdjacentTxt.setText(GetRes.getString(R.string.acceptance_non));
                handleScoreView(100, scoreView, mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentImg);
            }
        } else {
            // Failure resets the score to 0 and shows the frequency suggestion in the failure
            // layout.
            adjectScore = 0;
            failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorView(mAdjacentImg, txtAdjDetail, mLayoutAdjectDetail, failString);
        }
    }

    /**
     * 显示外网测试的图表
     */
    private void showInter() {
        // Fills the external network section from three InterNetDao queries. They share the first
        // selector 0 and use 0, 1 and 2 as the second, feeding upload, download and delay. Each
        // list is averaged and charted, the three part scores are averaged into interScore, and
        // each part gets its own icon and colour.
        ImageView mInterImg = (ImageView) view.findViewById(R.id.img_net_out);
        TextView mSeeDetail = (TextView) view.findViewById(R.id.txt_see_detail_internet);
        TextView mInterTxt = (TextView) view.findViewById(R.id.txt_adviceIntent);
        ImageView imgIntennetUp = (ImageView) view.findViewById(R.id.intennetresult_up);
        ImageView imgIntennetLoad = (ImageView) view.findViewById(R.id.intennetresult_load);
        TextView txtInterUp = (TextView) view.findViewById(R.id.txt_intennetresult);
        TextView txtInterDown = (TextView) view.findViewById(R.id.txt_intennetresult2);
        TextView delayInter = (TextView) view.findViewById(R.id.txt_delayresult2);
        String failString;
        if (historyTitle.getInterTpye() == 1) {
            InterNetDao interDao = new InterNetDao(mContext);
            List<InterNetHistory> interUpHistory = interDao.getListByTitle(historyTitle, 0, 0);
            List<InterNetHistory> interDownHistory = interDao.getListByTitle(historyTitle, 0, 1);
            List<InterNetHistory> interPingHistory = interDao.getListByTitle(historyTitle, 0, 2);

            // All three lists must be non-null and non-empty. If any is missing, the whole section
            // is hidden even though the test passed.
            if (interUpHistory != null && interDownHistory != null && interPingHistory != null && interUpHistory.size() > 0 && interDownHistory.size() > 0 && interPingHistory.size() > 0) {
                View scoreView = view.findViewById(R.id.layout_score_net_out);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                List<Double> interUpList = new ArrayList<Double>(16);
                int upSize = interUpHistory.size();
                double allUp = 0;
                for (int i = 0; i < upSize; i++) {
                    allUp += interUpHistory.get(i).getResult();
                    interUpList.add(interUpHistory.get(i).getResult());
                }
                // The mean comes from MathUtils.divide with the list size converted to double; the
                // same value is later shown with a "Mbps" suffix.
                double upAvg = MathUtils.divide(allUp, MathUtils.intToDouble(upSize), 2);
                List<Float> limitsUp = new ArrayList<Float>(16);
                limitsUp.add(MathUtils.int2Float(settingHistory.getInterUpMin()));
                limitsUp.add(MathUtils.int2Float(settingHistory.getInterUpMax()));
                BindDate intentUpdate = new BindDate(false, 8);
                LinechartView chartviewUp = getViewChart(interUpList, mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsUp, intentUpdate);
                // This Y-value setting is applied to both throughput charts but not to the delay
                // chart.
                chartviewUp.setYvalueMate(true);
                // Charts here require at least two samples instead of checking isNeedShow. A
                // single upload reading still gives a score and text, but no chart.
                if (upSize >= 2) {
                    mLayoutInterDetail.addView(chartviewUp.getView(), mLayoutParams);
                }

                List<Double> interDownList = new ArrayList<Double>(16);
                int downSize = interDownHistory.size();
                double allDown = 0;
                for (int i = 0; i < downSize; i++) {
                    allDown += interDownHistory.get(i).getResult();
                    interDownList.add(interDownHistory.get(i).getResult());
                }
                double downAvg = MathUtils.divide(allDown, MathUtils.intToDouble(downSize), 2);
                List<Float> limitsDown = new ArrayList<Float>(16);
                limitsDown.add(MathUtils.int2Float(settingHistory.getInterDownMin()));
                limitsDown.add(MathUtils.int2Float(settingHistory.getInterDownMax()));
                BindDate intentDowndate = new BindDate(false, 9);
                LinechartView chartviewDown = getViewChart(interDownList, mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsDown, intentDowndate);
                chartviewDown.setYvalueMate(true);
                if (downSize >= 2) {
                    mLayoutInterDetail.addView(chartviewDown.getView(), mLayoutParams);
                }

                List<Integer> interPingList = new ArrayList<Integer>(16);
                int pingSize = interPingHistory.size();
                int allPing = 0;
                for (int i = 0; i < pingSize; i++) {
                    // MathUtils narrows each delay result through float to int before summing, so
                    // the summed values and the charted values are the same integers.
                    allPing += MathUtils.float2Int(MathUtils.double2Float(interPingHistory.get(i).getResult()));
                    interPingList.add(MathUtils.float2Int(MathUtils.double2Float(interPingHistory.get(i).getResult())));
                }
                // Integer mean of the narrowed delays; pingSize is at least 1 because of the check
                // above.
                int pingAvg = allPing / pingSize;
                List<Float> limitsDelay = new ArrayList<Float>(16);
                limitsDelay.add(MathUtils.int2Float(settingHistory.getInterPingMin()));
                limitsDelay.add(MathUtils.int2Float(settingHistory.getInterPingMax()));
                BindDate intentPingdate = new BindDate(true, 10);
                LinechartView linechartViewDelay = getViewChart(interPingList, mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limitsDelay, intentPingdate);
                if (pingSize >= 2) {
                    mLayoutInterDetail.addView(linechartViewDelay.getView(), mLayoutParams);
                }

                int upscore = ScoreUtil.handleIntentUpLoad(upAvg);
                int downscore = ScoreUtil.handleIntentDownLoad(downAvg);
                int pingscore = ScoreUtil.handleIntentDelayScore(pingAvg);

                // The sum is divided as int before mathFloor, so the fraction is already dropped:
                // 90, 85 and 70 sum to 245 and give 81. That score picks the advice and the
                // section icon.
                interScore = MathUtils.mathFloor((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(interScore);

                // Each part is coloured on the same 85 and 70 thresholds as getAdvice. The arrow
                // image switches between the full, middle and red variants.
                if (upscore >= 85) {
                    imgIntennetUp.setImageResource(R.drawable.up1);
                    txtInterUp.setTextColor(mGreenColor);
                } else if (upscore >= 70) {
                    imgIntennetUp.setImageResource(R.drawable.middle_up);
                    txtInterUp.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                } else {
                    imgIntennetUp.setImageResource(R.drawable.red_up);
                    txtInterUp.setTextColor(Color.RED);
                }
                if (downscore >= 85) {
                    imgIntennetLoad.setImageResource(R.drawable.down1);
                    txtInterDown.setTextColor(mGreenColor);
                } else if (downscore >= 70) {
                    imgIntennetLoad.setImageResource(R.drawable.middle_down);
                    txtInterDown.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                } else {
                    imgIntennetLoad.setImageResource(R.drawable.red_down);
                    txtInterDown.setTextColor(Color.RED);
                }

                if (pingscore >= 85) {
                    delayInter.setTextColor(mGreenColor);
                } else if (pingscore >= 70) {
                    delayInter.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                } else {
                    delayInter.setTextColor(Color.RED);
                }
                // txt_score is written here and again inside handleScoreView, with the same score
                // and tier thresholds, so both writes agree.
                TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(interScore + mContext.getString(R.string.acceptance_ac_score));
                handleScoreView(interScore, scoreView, mContext.getString(R.string.acceptance_export_suggest_internet), mInterImg);
                // The averages are concatenated as doubles, so an average of 12.5 prints as
                // "12.5Mbps".
                txtInterUp.setText(upAvg + "Mbps");
                txtInterDown.setText(downAvg + "Mbps");
                // The delay text formats the integer average with pattern "0" and appends "ms".
                delayInter.setText(MathUtils.formatDecimal(MathUtils.intToDouble(pingAvg), "0") + "ms");
                mInterTxt.setTextColor(resultBean.getTestColor());
                mInterTxt.setText(resultBean.getAdvice());
            } else {
                // A missing or empty list for any of the three parts removes the section.
                exportInter.setVisibility(View.GONE);
            }
        } else {
            // Failure resets interScore to 0 and shows the internet suggestion; the see-detail
            // text becomes the red failure text.
            interScore = 0;
            failString = mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorView(mInterImg, mSeeDetail, mLayoutInterDetail, failString);
        }
    }

    /**
     * 显示内网测试的图表
     */
    private void showInner() {
        // Same flow as showInter, but with first query selector 1 for the internal network, its
        // own ScoreUtil functions, limits from the inner settings, and innerScore as the result.
        ImageView mInnerImg = (ImageView) view.findViewById(R.id.img_net_in);
        TextView mSeeDetail = (TextView) view.findViewById(R.id.txt_see_detail_innernet);
        TextView mInnerTxt = (TextView) view.findViewById(R.id.txt_inner_advice);
        ImageView imgInnerUp = (ImageView) view.findViewById(R.id.intranet_up);
        ImageView imgInnerDown = (ImageView) view.findViewById(R.id.intranet_load);
        TextView txtInnerUp = (TextView) view.findViewById(R.id.txt_net_in);
        TextView txtInnerDown = (TextView) view.findViewById(R.id.txt_net_s);
        TextView delayInner = (TextView) view.findViewById(R.id.txt_inner_pingdelay);
        String failString;
        if (historyTitle.getInnerTpye() == 1) {
            InterNetDao interDao = new InterNetDao(mContext);
            List<InterNetHistory> innerUpHistory = interDao.getListByTitle(historyTitle, 1, 0);
            List<InterNetHistory> innerDownHistory = interDao.getListByTitle(historyTitle, 1, 1);
            List<InterNetHistory> innerPingHistory = interDao.getListByTitle(historyTitle, 1, 2);

            // As in the external section, every one of the three lists must hold at least one row,
            // or the section is hidden.
            if (innerUpHistory != null && innerDownHistory != null && innerPingHistory != null && innerUpHistory.size() > 0 && innerDownHistory.size() > 0 && innerPingHistory.size() > 0) {
                View scoreView = view.findViewById(R.id.layout_score_net_in);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                List<Double> innerUpList = new ArrayList<Double>(16);
                int upSize = innerUpHistory.size();
                double allUp = 0;
                for (int i = 0; i < upSize; i++) {
                    allUp += innerUpHistory.get(i).getResult();
                    innerUpList.add(innerUpHistory.get(i).getResult());
                }
                double upAvg = MathUtils.divide(allUp, MathUtils.intToDouble(upSize), 2);
                List<Float> limitsUp = new ArrayList<Float>(16);
                limitsUp.add(MathUtils.int2Float(settingHistory.getInnerUpMin()));
                limitsUp.add(MathUtils.int2Float(settingHistory.getInnerUpMax()));
                BindDate innerUpDate = new BindDate(false, 5);
                LinechartView chartviewUp = getViewChart(innerUpList, mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsUp, innerUpDate);
                chartviewUp.setYvalueMate(true);
                // Only two or more samples get a chart, as in the external section.
                if (upSize >= 2) {
                    mLayoutInnerDetail.addView(chartviewUp.getView(), mLayoutParams);
                }

                List<Double> innerDownList = new ArrayList<Double>(16);
                int downSize = innerDownHistory.size();
                double allDown = 0;
                for (int i = 0; i < downSize; i++) {
                    allDown += innerDownHistory.get(i).getResult();
                    innerDownList.add(innerDownHistory.get(i).getResult());
                }
                double downAvg = MathUtils.divide(allDown, MathUtils.intToDouble(downSize), 2);
                List<Float> limitsDown = new ArrayList<Float>(16);
                limitsDown.add(MathUtils.int2Float(settingHistory.getInnerDownMin()));
                limitsDown.add(MathUtils.int2Float(settingHistory.getInnerDownMax()));
                BindDate innerDowndate = new BindDate(false, 6);
                LinechartView chartviewDown = getViewChart(innerDownList, mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsDown, innerDowndate);
                chartviewDown.setYvalueMate(true);
                if (downSize >= 2) {
                    mLayoutInnerDetail.addView(chartviewDown.getView(), mLayoutParams);
                }

                List<Integer> innerPingList = new ArrayList<Integer>(16);
                int pingSize = innerPingHistory.size();
                int allPing = 0;
                for (int i = 0; i < pingSize; i++) {
                    allPing += MathUtils.float2Int(MathUtils.double2Float(innerPingHistory.get(i).getResult()));
                    innerPingList.add(MathUtils.float2Int(MathUtils.double2Float(innerPingHistory.get(i).getResult())));
                }
                // Integer mean of the narrowed delays; pingSize is at least 1 here.
                int pingAvg = allPing / pingSize;
                List<Float> limitsDelay = new ArrayList<Float>(16);
                limitsDelay.add(MathUtils.int2Float(settingHistory.getInnerPingMin()));
                limitsDelay.add(MathUtils.int2Float(settingHistory.getInnerPingMax()));
                BindDate innerPing = new BindDate(true, 7);
                LinechartView linechartViewDelay = getViewChart(innerPingList, mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limitsDelay, innerPing);
                if (pingSize >= 2) {
                    mLayoutInnerDetail.addView(linechartViewDelay.getView(), mLayoutParams);
                }

                int upscore = ScoreUtil.handleInnnerUpLoad(upAvg);
                int downscore = ScoreUtil.handleInnerDownLoad(downAvg);
                int pingscore = ScoreUtil.handleInnerDelayScore(pingAvg);

                // Same truncating average of the three part scores as the external section: 100,
                // 70 and 60 give 230 / 3 = 76.
                innerScore = MathUtils.mathFloor((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(innerScore);

                // Per-part tiers use the 85 and 70 thresholds, with red taken from the cached
                // colour.
                if (upscore >= 85) {
                    imgInnerUp.setImageResource(R.drawable.up1);
                    txtInnerUp.setTextColor(mGreenColor);
                } else if (upscore >= 70) {
                    imgInnerUp.setImageResource(R.drawable.middle_up);
                    txtInnerUp.setTextColor(GetRes.getColor(R.color.yellow1, mContext));
                } else {
                    imgInnerUp.setImageResource(R.drawable.red_up);
                    txtInnerUp.setTextColor(mRedColor);

                }

                if (downscore >= 85) {
                    imgInnerDown.setImageResource(R.drawable.down1);
                    txtInnerDown.setTextColor(mGreenColor);
                } else if (downscore >= 70) {
                    imgInnerDown.setImageResource(R.drawable.middle_down);
                    txtInnerDown.setTextColor(GetRes.getColor(R.color.yellow1, mContext));

                } else {
                    imgInnerDown.setImageResource(R.drawable.red_down);
                    txtInnerDown.setTextColor(mRedColor);
                }

                if (pingscore >= 85) {
                    delayInner.setTextColor(mGreenColor);
                } else if (pingscore >= 70) {
                    delayInner.setTextColor(Color.YELLOW);
                } else {
                    delayInner.setTextColor(mRedColor);
                }

                TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(innerScore + mContext.getString(R.string.acceptance_ac_score));
                handleScoreView(innerScore, scoreView, mContext.getString(R.string.acceptance_export_suggest_innernet), mInnerImg);
                txtInnerUp.setText(upAvg + "Mbps");
                txtInnerDown.setText(downAvg + "Mbps");
                delayInner.setText(MathUtils.formatDecimal(MathUtils.intToDouble(pingAvg), "0") + "ms");
                mInnerTxt.setTextColor(resultBean.getTestColor());
                mInnerTxt.setText(resultBean.getAdvice());
            } else {
                // Hides the section when any of the three lists is empty.
                exportInner.setVisibility(View.GONE);
            }
        } else {
            // Failure resets innerScore to 0 and shows the inner-network suggestion.
            innerScore = 0;
            failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorView(mInnerImg, mSeeDetail, mLayoutInnerDetail, failString);
        }
    }

    /**
     * 显示网页测试
     */
    private void showWeb() {
        // Fills the web page load section. Stored connection times are averaged as longs for
        // scoring and charted with the saved limits, and the tested URL from the settings is shown
        // in parentheses.
        ImageView mWebImg = (ImageView) view.findViewById(R.id.acceptancereport_complete_webpage);
        TextView mWebTxt = (TextView) view.findViewById(R.id.acceptancereport_tv_webpage);
        // The URL is read before the type check because both the success view and showWebErrorView
        // display it.
        String webUrl = settingHistory.getWebSiteUrl();
        if (historyTitle.getWebConnectTpye() == 1) {
            WebConnectDao webDao = new WebConnectDao(mContext);
            List<WebConnectHistory> webList = webDao.getListByTitle(historyTitle);
            if (webList != null && webList.size() > 0) {
                View scoreView = view.findViewById(R.id.layout_score_webtest);
                int size = webList.size();
                long allTime = 0;
                List<Long> timeList = new ArrayList<Long>(16);
                for (int i = 0; i < size; i++) {
                    allTime += webList.get(i).getConnectTime();
                    timeList.add(webList.get(i).getConnectTime());
                }
                // allTime / size is long division before the int conversion, so times of 100 and
                // 101 ms are scored as 100.
                webScore = ScoreUtil.handleWbeSiteLoadScore(MathUtils.long2Int(allTime / size));
                handleScoreView(webScore, scoreView, mContext.getString(R.string.acceptance_export_suggest_webtest), mWebImg);
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(settingHistory.getWebConnectMin()));
                limits.add(MathUtils.int2Float(settingHistory.getWebConnectMax()));
                BindDate date = new BindDate(true, 1);
                LinechartView linechartView = getViewChart(timeList, mContext.getString(R.string.acceptance_ac_load_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                // txt_url sits inside the score view and is made visible here.
                TextView txtUrl = (TextView) scoreView.findViewById(R.id.txt_url);
                txtUrl.setVisibility(View.VISIBLE);
                txtUrl.setText("(" + webUrl + ")");
                TestResultBean resultBean = getAdvice(webScore);
                mWebTxt.setTextColor(resultBean.getTestColor());
                // The shown time is the chart's own float average, not the truncated long one used
                // for scoring. For 100 and 101, the score uses 100 while the text shows the chart
                // average 100.5 formatted with pattern "0".
                double showAvg = Double.valueOf(linechartView.getAvr());
                mWebTxt.setText(MathUtils.formatDecimal(Double.valueOf(showAvg), "0") + mContext.getString(R.string.acceptance_ac_ms) + " " + resultBean.getAdvice());
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutWebDetail.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // Hides the section when no connection times are stored.
                exportWeb.setVisibility(View.GONE);
            }
        } else {
            // Failure resets webScore to 0 and shows the URL together with the failure text.
            webScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
            showWebErrorView(mWebImg, mWebTxt, mLayoutWebDetail, failString, webUrl);
        }
    }

    /**
     * 显示AP与Sta的关联测试
     */
    private void showApRelate() {
        // Fills the AP association section the same way as showWeb. Association times are averaged
        // as longs, scored with ScoreUtil.handleWbeSiteLoadScore, charted, and described using the
        // chart's float average.
        ImageView mApImg = (ImageView) view.findViewById(R.id.acceptancereport_complete_relatedtime);
        TextView mApTxt = (TextView) view.findViewById(R.id.acceptancereport_tv_relatedtime);
        if (historyTitle.getApRelateTpye() == 1) {
            ApRelateDao apDao = new ApRelateDao(mContext);
            List<ApRelateHistory> apList = apDao.getListByTitle(historyTitle);
            if (apList != null && apList.size() > 0) {
                View scoreView = view.findViewById(R.id.layout_score_connect);
                int size = apList.size();
                long allTime = 0;
                List<Long> timeList = new ArrayList<Long>(16);
                for (int i = 0; i < size; i++) {
                    allTime += apList.get(i).getRelateTime();
                    timeList.add(apList.get(i).getRelateTime());
                }
                // Long division truncates: times of 300, 350 and 401 sum to 1051 and average to
                // 350.
                long avg = allTime / size;
                relateSocre = ScoreUtil.handleWbeSiteLoadScore(MathUtils.long2Int(avg));
                handleScoreView(relateSocre, scoreView, mContext.getString(R.string.acceptance_export_suggest_apconnect), mApImg);
                List<Float> limits = new ArrayList<Float>(16);
                limits.add(MathUtils.int2Float(settingHistory.getApRelateMin()));
                limits.add(MathUtils.int2Float(settingHistory.getApRelateMax()));
                BindDate date = new BindDate(true, 4);
                LinechartView linechartView = getViewChart(timeList, mContext.getString(R.string.acceptance_ac_connect_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                TestResultBean resultBean = getAdvice(relateSocre);
                mApTxt.setTextColor(resultBean.getTestColor());
                double showAvg = Double.valueOf(linechartView.getAvr());
                // The text joins the formatted chart average, the ms unit, a comma and the advice.
                mApTxt.setText(MathUtils.formatDecimal(Double.valueOf(showAvg), "0") + mContext.getString(R.string.acceptance_ac_ms) + "," + resultBean.getAdvice());
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutApRelateDetail.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // Hides the section when no association times are stored.
                exportApRelate.setVisibility(View.GONE);
            }
        } else {
            // Failure resets relateSocre to 0 and shows the AP connection suggestion.
            relateSocre = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorView(mApImg, mApTxt, mLayoutApRelateDetail, failString);
        }
    }

    /**
     * 显示加密情况
     */
    private void showEncrypt() {
        // Shows the encryption result. Stored encryption text that is empty hides the section.
        // Otherwise, type 1 shows the green encrypted message and any other non-zero type shows
        // the red unencrypted one, with the stored text itself shown below.
        ImageView mEncryptImg = (ImageView) view.findViewById(R.id.img_net_save);
        TextView mEncryptTxt = (TextView) view.findViewById(R.id.txt_encrypt);
        // This check runs before the type check, so an empty encryption string hides the section
        // even though initEncrypt made it visible.
        if (StringUtils.isEmpty(historyTitle.getEncryption())) {
            exportEncrypt.setVisibility(View.GONE);
        } else {
            if (historyTitle.getEncryptionTpye() == 1) {
                mEncryptImg.setImageResource(R.drawable.face_success);
                mEncryptTxt.setTextColor(mGreenColor);
                mEncryptTxt.setText(GetRes.getString(R.string.acceptance_ac_safe) + " - " + GetRes.getString(R.string.acceptance_ac_hasencrypt));
            } else {
                mEncryptImg.setImageResource(R.drawable.face_fail);
                mEncryptTxt.setTextColor(mRedColor);
                mEncryptTxt.setText(GetRes.getString(R.string.acceptance_ac_not_safe) + " - " + GetRes.getString(R.string.acceptance_ac_hasnot_encrypt));

            }
            // Shows the stored encryption text as it is, whichever verdict was chosen above.
            TextView txtEncryptIssafe = (TextView) view.findViewById(R.id.txt_encrypt_issafe);
            txtEncryptIssafe.setText(historyTitle.getEncryption());
        }
    }

    /**
     * 获取ViewChart
     */
    private <T> LinechartView getViewChart(List<T> list, String title, String yTitle, List<Float> limits, BindDate bindate) {
        // Turns any list of numbers into a LinechartView. Each element's string form is parsed as
        // a Float, its position gives the x label, and the running sum gives the average stored on
        // the chart. For [20, 30, 40] the labels are "1", "2" and "3", and the sum of 90 goes to
        // MathUtils.div with size 3. Parsing the string form lets Integer, Long and Double lists
        // share this one method.
        LinechartView linechartView = null;
        float total = 0;
        try {
            ArrayList<String> xTempValues = new ArrayList<String>(16);
            ArrayList<Entry> yTempValues = new ArrayList<Entry>(16);
            int sizeList = list.size();
            for (int i = 0; i < sizeList; i++) {
                // X labels are 1-based strings, while each entry uses the 0-based index i as its x
                // position.
                xTempValues.add("" + (i + 1));
                // The entry carries the parsed value, the x index i and empty data.
                Entry tempEntry = new Entry(Float.valueOf("" + list.get(i)), i, "");
                yTempValues.add(tempEntry);
                total += Float.valueOf("" + list.get(i));
            }
            linechartView = new LinechartView(mContext, xTempValues, yTempValues, limits, bindate);
            linechartView.setTitle(title);
            linechartView.setSize(sizeList);
            linechartView.setYTitle(yTitle);
            // An empty list would make the divisor zero, so the average is set to "0.0" directly.
            if (list.isEmpty()) {
                linechartView.setAvr("0.0");
            } else {
                linechartView.setAvr(String.valueOf(MathUtils.div(total, sizeList)));
            }
        } catch (NumberFormatException e) {
            AcceptanceLogger.getInstence().log("debug", "SingleAcceptView", "getViewChartError");
        }
        return linechartView;
    }

    /**
     * 处理得分显示
     */
    private void handleScoreView(int score, View scoreView, String suggest, ImageView testImg) {
        // Sets the test icon and the txt_score colour on the shared scale: 85 and up gets the
        // success face and green, 70 to 84 the middle icon and yellow1, and below 70 the failure
        // face and red. It then writes the score with the score unit and shows the suggestion only
        // below 60, so a score of 65 gets the red failure face but no suggestion text.
        int color1;
        if (score >= 85) {
            testImg.setImageResource(R.drawable.face_success);
            color1 = mGreenColor;
        } else if (score < 85 && score >= 70) {
            testImg.setImageResource(R.drawable.acceptance_middle_icon);
            // Reads yellow1 through Resources directly, while getAdvice reads it through GetRes;
            // both use the same colour resource.
            color1 = mContext.getResources().getColor(R.color.yellow1);
        } else {
            testImg.setImageResource(R.drawable.face_fail);
            color1 = mRedColor;
        }
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        TextView txtScoreDetail = (TextView) scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color1);
        txtScore.setText(MathUtils.mathFloor(score) + mContext.getResources().getString(R.string.acceptance_ac_score));
        // Below 60 only. txt_score_detail is not hidden here, so for 60 and up it keeps whatever
        // visibility the layout gives it.
        if (score < 60) {
            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        // The icon is made visible last, after its image has been chosen.
        testImg.setVisibility(View.VISIBLE);
    }

    /**
     * 获取断言
     */
    private TestResultBean getAdvice(int score) {
        // Maps a score to advice text and colour on the same thresholds as handleScoreView: 85
        // gives the top advice in green, 84 down to 70 the middle advice in yellow1, and 69 or
        // lower the low advice in red.
        String advice;
        int testColor;
        if (score >= 85) {
            advice = GetRes.getString(R.string.acceptance_score_100_90);
            testColor = mGreenColor;
        } else if (score < 85 && score >= 70) {
            advice = GetRes.getString(R.string.acceptance_score_89_80);
            testColor = GetRes.getColor(R.color.yellow1, mContext);
        } else {
            advice = GetRes.getString(R.string.acceptance_score_79_0);
            testColor = mRedColor;
        }
        return new TestResultBean(advice, testColor);
    }

    /**
     * 报告失败View
     */
    private void showErrorView(ImageView testImg, TextView txtItem, View layoutFailure, String failString) {
        // Marks a section as failed. The icon gets the failure face, txt_fail inside the given
        // failure layout gets the section suggestion, and the item view gets the red generic
        // failure text. layoutFailure must contain a txt_fail child.
        testImg.setImageResource(R.drawable.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
    }

    // Same as showErrorView, plus the tested URL in parentheses in the failure layout's
    // txt_small_title, which is made visible here.
    private void showWebErrorView(ImageView testImg, TextView txtItem, View layoutFailure, String failString, String url) {
        testImg.setImageResource(R.drawable.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
        TextView txtUrl = (TextView) layoutFailure.findViewById(R.id.txt_small_title);
        txtUrl.setVisibility(View.VISIBLE);
        txtUrl.setText("(" + url + ")");
    }

    @Override
    public void onClick(View v) {
        // Without settings nothing was filled, so clicks are ignored.
        if (settingHistory == null) {
            return;
        }
        // Each branch toggles its section flag, then sets the arrow and detail visibility from the
        // new value, so repeated clicks alternate between expanded and collapsed.
        int id = v.getId();
        // For ping, the toggled layout is whichever one initPing picked: the detail layout or the
        // failure layout.
        if (id == R.id.rl_ping) {
            showPingDetail = !showPingDetail;
            if (showPingDetail) {
                ivPingOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutPingDetail.setVisibility(View.VISIBLE);
            } else {
                ivPingOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutPingDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_signal) {
            showStrengthDetail = !showStrengthDetail;
            if (showStrengthDetail) {
                ivStrengthOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutStrengthDetail.setVisibility(View.VISIBLE);
            } else {
                ivStrengthOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutStrengthDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_same_fre) {
            showSameDetail = !showSameDetail;
            if (showSameDetail) {
                ivSameOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutSameDetail.setVisibility(View.VISIBLE);
            } else {
                ivSameOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutSameDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_adjacent_fre) {
            showAdjectDetail = !showAdjectDetail;
            if (showAdjectDetail) {
                ivAdjectOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutAdjectDetail.setVisibility(View.VISIBLE);
            } else {
                ivAdjectOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutAdjectDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_net_out) {
            showInterDetail = !showInterDetail;
            if (showInterDetail) {
                ivInterOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutInterDetail.setVisibility(View.VISIBLE);
            } else {
                ivInterOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutInterDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_net_in) {
            showInnerDetail = !showInnerDetail;
            if (showInnerDetail) {
                ivInnerOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutInnerDetail.setVisibility(View.VISIBLE);
            } else {
                ivInnerOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutInnerDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_webpage) {
            showWebDetail = !showWebDetail;
            if (showWebDetail) {
                ivWebOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutWebDetail.setVisibility(View.VISIBLE);
            } else {
                ivWebOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutWebDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_relate) {
            showApRelateDetail = !showApRelateDetail;
            if (showApRelateDetail) {
                ivApRelateOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutApRelateDetail.setVisibility(View.VISIBLE);
            } else {
                ivApRelateOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutApRelateDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_encrypt) {
            // Encryption toggles its single detail layout, whether the run was encrypted or not.
            showEncryptDetail = !showEncryptDetail;
            if (showEncryptDetail) {
                ivEncryptOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_up, mContext));
                mLayoutEncryptDetail.setVisibility(View.VISIBLE);
            } else {
                ivEncryptOpen.setImageDrawable(GetRes.getDrawable(R.drawable.arrow_down, mContext));
                mLayoutEncryptDetail.setVisibility(View.GONE);
            }
        }
    }
}
