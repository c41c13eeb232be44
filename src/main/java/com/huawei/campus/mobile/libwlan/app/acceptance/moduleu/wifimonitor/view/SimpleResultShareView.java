/*
 * Builds a shareable summary view from a WiFi monitoring result. The constructor inflates a
 * layout, fills in the overall score, SSID and address, and then handles three sections: signal,
 * speed and safety. A section with none of its checks selected is hidden. Otherwise its verdict
 * text is built from the part scores and coloured by their average: 85 and above is green, 70 to
 * 84 is yellow, and anything lower gets the fail colour. The header and each shown section are
 * measured, and their heights are summed into a field that getView logs before returning the root
 * view.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

/**
 * Holds the inflated root and the section references; callers construct it with a result and then
 * call getView, since all content is filled in during construction.
 */
public class SimpleResultShareView {
    private Context mContext;

    private View mView;

    private LinearLayout llScoreResult;

    private TextView testScrollTv;

    private TextView tvSsid;

    private MarqueeTextView tvAddress;

    private RelativeLayout rlSignal;

    private RelativeLayout rlSpeed;

    private RelativeLayout rlSafety;

    private WifiMonitorResult wifiMonitorResult;

    /**
     * Running sum of measured heights. measure(0, 0) passes UNSPECIFIED specs with size 0, so each
     * height is the content's natural height rather than one constrained by a parent.
     */
    private int height = 0;

    /**
     * findView must run before initViews, because initViews writes into the view references that
     * findView assigns.
     */
    public SimpleResultShareView(Context context, WifiMonitorResult wifiMonitorResult) {
        mContext = context;
        this.wifiMonitorResult = wifiMonitorResult;
        findView();
        initViews();
    }

    private void findView() {
        // The layout is inflated with a null parent, so the root is detached until a caller
        // attaches it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.module_wifimonitor_simple_result_share_view, null);
        llScoreResult = (LinearLayout) mView.findViewById(R.id.ll_score_result);
        testScrollTv = (TextView) mView.findViewById(R.id.test_scroll_tv);
        tvSsid = (TextView) mView.findViewById(R.id.tv_ssid);
        tvAddress = (MarqueeTextView) mView.findViewById(R.id.tv_address);

        // The three section containers use the same child ids (iv_title_icon, tv_title, tv_score,
        // tv_summary, tv_suggest), so each show method looks children up inside its own container
        // rather than in mView.
        rlSignal = (RelativeLayout) mView.findViewById(R.id.rl_signal);
        rlSpeed = (RelativeLayout) mView.findViewById(R.id.rl_speed);
        rlSafety = (RelativeLayout) mView.findViewById(R.id.rl_safety);
    }

    private void initViews() {
        // With a null result the layout keeps its inflated defaults, all three sections stay
        // visible and height stays 0.
        if (wifiMonitorResult != null) {
            testScrollTv.setText(String.valueOf(wifiMonitorResult.getTitle().getScore()));//WiFi监控得分
            tvSsid.setText(wifiMonitorResult.getInfoBean().getSsid());
            tvAddress.setText(wifiMonitorResult.getTitle().getAddress());

            // The header is measured first so that height includes it even when every section
            // below is hidden.
            llScoreResult.measure(0, 0);
            height += llScoreResult.getMeasuredHeight();

            WifiMonitorChecked checked = wifiMonitorResult.getChecked();
            // A section is shown when any one of its checks is selected; GONE removes it from the
            // layout, and it adds nothing to height.
            if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
                //设置信号强度
                showSignal(checked);
            } else {
                rlSignal.setVisibility(View.GONE);
            }

            if (checked.isPing() || checked.isInternet() || checked.isWebConnect() || checked.isApRelate() || checked
                    .isVmos()) {
                //设置网络速度
                showSpeed(checked);
            } else {
                rlSpeed.setVisibility(View.GONE);
            }

            if (checked.isSafety()) {
                //设置网络安全
                showSafety();
            } else {
                rlSafety.setVisibility(View.GONE);
            }

        }
    }

    private void showSignal(WifiMonitorChecked checked) {
        // Each part score defaults to 0, so unselected parts add nothing to the sums below;
        // selectTime counts selected parts and num counts frequency checks.
        int signalScore = 0;
        int sameScore = 0;
        int adjustScore = 0;
        int frequencyScore = 0;
        int selectTime = 0;
        int num = 0;
        // The two frequency checks are averaged together first and count as a single selection.
        // Example: adjacent 80 and same 60 give frequencyScore 70; with signal 90 and selectTime
        // 2, the result is (90 + 70) / 2 = 80, which is yellow. Integer division truncates.
        if (checked.isAdjustFre() || checked.isSameFre()) {
            selectTime++;
            if (checked.isAdjustFre()) {
                num++;
                adjustScore = wifiMonitorResult.getAdjustanceFrequency().getScore();
            }
            if (checked.isSameFre()) {
                num++;
                sameScore = wifiMonitorResult.getSameFrequency().getScore();
            }
            frequencyScore = (adjustScore + sameScore) / num;
        }
        if (checked.isSignal()) {
            selectTime++;
            signalScore = wifiMonitorResult.getSignal().getScore();
        }

        int simpleResultScore = 0;
        // showSignal is only called when at least one of its flags is set, so selectTime is at
        // least 1 here.
        if (selectTime != 0) {
            simpleResultScore = (signalScore + frequencyScore) / selectTime;
        }
        int color;
        if (simpleResultScore >= 85) {
            color = GetRes.getColor(R.color.green_accept);
        } else if (simpleResultScore < 85 && simpleResultScore >= 70) {
            color = GetRes.getColor(R.color.yellow1);
        } else {
            color = GetRes.getColor(R.color.check_fail_text_color);
        }
        // The text is judged part by part, while the colour comes from the combined average.
        // Signal 90 with frequency 60 appends the excellent and bad strings, yet the colour is
        // yellow because (90 + 60) / 2 = 75.
        StringBuffer message = new StringBuffer();

        if (checked.isSignal()) {
            if (signalScore >= 85) {
                message.append((mContext.getString(R.string.acceptance_wifi_monitor_signal_excellent_1)));
            } else if (signalScore < 85 && signalScore >= 70) {
                message.append((mContext.getString(R.string.acceptance_wifi_monitor_signal_good_1)));
            } else {
                message.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_bad_1));
            }
            message.append(',');
        }
        if (checked.isSameFre() || checked.isAdjustFre()) {
            // This branch has the same condition as the one that set num, so num is 1 or 2 and the
            // division repeats frequencyScore.
            int freScore = (sameScore + adjustScore) / num;
            if (freScore >= 85) {
                message.append((mContext.getString(R.string.acceptance_wifi_monitor_signal_excellent_2)));
            } else if (freScore < 85 && freScore >= 70) {
                message.append((mContext.getString(R.string.acceptance_wifi_monitor_signal_good_2)));
            } else {
                message.append(mContext.getString(R.string.acceptance_wifi_monitor_signal_bad_2));
            }
        }
        // The shared child ids are resolved inside rlSignal, so only this section's icon, title,
        // verdict, summary and suggestion change.
        ImageView ivSignal = rlSignal.findViewById(R.id.iv_title_icon);
        ivSignal.setImageResource(R.mipmap.wifi_signal);
        TextView tvTitle = rlSignal.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.acceptance_wifi_monitor_signal_test_title));
        TextView tvScore = rlSignal.findViewById(R.id.tv_score);
        tvScore.setTextColor(color);
        tvScore.setText(message.toString());
        TextView tvSummary = rlSignal.findViewById(R.id.tv_summary);
        tvSummary.setText(mContext.getString(R.string.acceptance_wifi_monitor_signal_summary));
        TextView tvSuggest = rlSignal.findViewById(R.id.tv_suggest);
        tvSuggest.setText(mContext.getString(R.string.acceptance_wifi_monitor_signal_suggest));

        // Measured after its text is set so the height reflects the filled content.
        rlSignal.measure(0, 0);
        height += rlSignal.getMeasuredHeight();
    }

    private void showSpeed(WifiMonitorChecked checked) {
        int selectTime = 0;
        int pingScore = 0;
        int vmosScore = 0;
        // vMOS评分
        if (checked.isVmos()) {
            selectTime++;
            // vMOS is converted through ScoreUtil from the raw vMOS value, while the other checks
            // already supply scores.
            vmosScore = ScoreUtil.getvMosScore(wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS());
        }

        if (checked.isPing()) {
            selectTime++;
            pingScore = wifiMonitorResult.getPing().getPingScroe();
        }

        int internetScore = 0;
        if (checked.isInternet()) {
            // The download and upload values are summed before halving, so an odd sum truncates:
            // 91 and 80 give 85.
            selectTime++;
            // Download and upload scores are averaged into one term, so they count as a single
            // selected check.
            internetScore = (wifiMonitorResult.getInternet().getDownloadScore() + wifiMonitorResult.getInternet()
                                                                                                  .getUploadScore()) / 2;
        }

        int webConnectScore = 0;
        if (checked.isWebConnect()) {
            selectTime++;
            webConnectScore = wifiMonitorResult.getWebConnect().getScore();
        }
        // The first average leaves out the AP check; it drives only the first verdict string.
        int score = 0;
        if (selectTime != 0) {
            score = (pingScore + internetScore + webConnectScore + vmosScore) / selectTime;
        }

        int apScore = 0;
        if (checked.isApRelate()) {
            // The AP-relate check is counted only after the first average, so the text verdict for
            // ping, internet, web connect and vMOS leaves the AP score out while the colour average
            // includes it. Example: ping 90, AP 60 gives score 90 but simpleResulrcore (90 + 60) /
            // 2 = 75.
            selectTime++;
            apScore = wifiMonitorResult.getApRelate().getScore();
        }
        // The second average adds the AP score and selection, and it picks the colour.
        int simpleResulrcore = 0;
        if (selectTime != 0) {
            simpleResulrcore = (pingScore + internetScore + webConnectScore + apScore + vmosScore) / selectTime;
        }
        int color;
        if (simpleResulrcore >= 85) {
            color = GetRes.getColor(R.color.green_accept);
        } else if (simpleResulrcore < 85 && simpleResulrcore >= 70) {
            color = GetRes.getColor(R.color.yellow1);
        } else {
            color = GetRes.getColor(R.color.check_fail_text_color);
        }
        StringBuffer simpleResultMessage = new StringBuffer();
        // The first verdict and its comma are appended only when one of the four non-AP checks is
        // set. With only AP selected, the text is just the AP verdict, and both averages equal the
        // AP score.
        if (checked.isPing() || checked.isInternet() || checked.isWebConnect() || checked.isVmos()) {
            if (score >= 85) {
                simpleResultMessage.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_excellent_1));
            } else if (score < 85 && score >= 70) {
                simpleResultMessage.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_good_1));
            } else {
                simpleResultMessage.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_bad_1));
            }
            simpleResultMessage.append(',');
        }
        // The AP verdict uses the raw AP score, not either average.
        if (checked.isApRelate()) {
            if (apScore >= 85) {
                simpleResultMessage.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_excellent_2));
            } else if (apScore < 85 && apScore >= 70) {
                simpleResultMessage.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_good_2));
            } else {
                simpleResultMessage.append(mContext.getString(R.string.acceptance_wifi_monitor_speed_bad_2));
            }
        }
        // Fills the speed container's shared child ids in the same way showSignal fills the signal
        // container.
        ImageView ivSpeed = rlSpeed.findViewById(R.id.iv_title_icon);
        ivSpeed.setImageResource(R.mipmap.net_speed);
        TextView tvTitle = rlSpeed.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.acceptance_wifi_monitor_speed_test_title));
        TextView tvScore = rlSpeed.findViewById(R.id.tv_score);
        tvScore.setTextColor(color);
        tvScore.setText(simpleResultMessage.toString());
        TextView tvSummary = rlSpeed.findViewById(R.id.tv_summary);
        tvSummary.setText(mContext.getString(R.string.acceptance_wifi_monitor_speed_summary));
        TextView tvSuggest = rlSpeed.findViewById(R.id.tv_suggest);
        tvSuggest.setText(mContext.getString(R.string.acceptance_wifi_monitor_speed_suggest));

        // Adds the filled speed section's natural height to the running total.
        rlSpeed.measure(0, 0);
        height += rlSpeed.getMeasuredHeight();
    }

    private void showSafety() {
        // Safety has a single score, so its text and colour come from the same 85 and 70
        // thresholds with no averaging.
        int score = wifiMonitorResult.getSafety().getScore();
        Log.e("lq", "getCapabilitiesResult --- " + score);
        String message;
        int color;
        if (score >= 85) {
            message = mContext.getString(R.string.acceptance_wifi_monitor_safety_excellent);
            color = GetRes.getColor(R.color.green_accept);
        } else if (score < 85 && score >= 70) {
            message = mContext.getString(R.string.acceptance_wifi_monitor_safety_good);
            color = GetRes.getColor(R.color.yellow1);
        } else {
            message = mContext.getString(R.string.acceptance_wifi_monitor_safety_bad);
            color = GetRes.getColor(R.color.check_fail_text_color);
        }
        // Fills the safety container's shared child ids with the safety icon, strings and verdict.
        ImageView ivSafe = rlSafety.findViewById(R.id.iv_title_icon);
        ivSafe.setImageResource(R.mipmap.net_safe);
        TextView tvTitle = rlSafety.findViewById(R.id.tv_title);
        tvTitle.setText(mContext.getString(R.string.acceptance_wifi_monitor_safety_test_title));
        TextView tvScore = rlSafety.findViewById(R.id.tv_score);
        tvScore.setTextColor(color);
        tvScore.setText(message);
        TextView tvSummary = rlSafety.findViewById(R.id.tv_summary);
        tvSummary.setText(mContext.getString(R.string.acceptance_wifi_monitor_safety_summary));
        TextView tvSuggest = rlSafety.findViewById(R.id.tv_suggest);
        tvSuggest.setText(mContext.getString(R.string.acceptance_wifi_monitor_safety_suggest));

        // Adds the filled safety section's natural height to the running total.
        rlSafety.measure(0, 0);
        height += rlSafety.getMeasuredHeight();
    }

    /**
     * Does no further work on the view; it logs the accumulated height and returns the root filled
     * in by the constructor.
     */
    public View getView() {
        Log.e("lq", "height --- " + height);
        return mView;
    }
}
