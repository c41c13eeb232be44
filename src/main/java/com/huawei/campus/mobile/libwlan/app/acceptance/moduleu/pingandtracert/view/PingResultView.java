/*
 * Builds the ping summary panel for one saved PingNewHistory. The constructor inflates the layout,
 * finds its text views and fills them at once, and getView hands the finished view to the caller.
 * The layout repeats one small block of first, second and unit text views per metric, so each
 * block's views are looked up inside their own container. The score is turned into an excellent,
 * good or bad label, and a failed run shows N/A for its times.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingNewHistory;

public class PingResultView {
    private Context mContext;
    private View mView;
    private PingNewHistory historyTitle;
    private TextView tvScore;
    private TextView tvScoreTitle;
    private TextView tvCurrent;
    private TextView tvWebSite;
    private TextView tvTime;
    private TextView tvSend;
    private TextView tvSendTitle;
    private TextView tvSendUnit;
    private TextView tvReceive;
    private TextView tvReceiveTitle;
    private TextView tvReceiveUnit;
    private TextView tvLost;
    private TextView tvLostTitle;
    private TextView tvLostUnit;
    private TextView tvMin;
    private TextView tvMinTitle;
    private TextView tvMinUnit;
    private TextView tvMax;
    private TextView tvMaxTitle;
    private TextView tvMaxUnit;
    private TextView tvAvg;
    private TextView tvAvgTitle;
    private TextView tvAvgUnit;
    private TextView tvScoreUnit;

    public PingResultView(Context context, PingNewHistory historyTitle) {
        mContext = context;
        // All work happens during construction, so the returned view holds the data of
        // historyTitle as it was at that point; later changes to the object are not shown.
        this.historyTitle = historyTitle;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with no parent, so it stays unattached until the caller adds
        // getView() to a container.
        mView = inflater.inflate(R.layout.module_pingandtracert_ping_summary, null);
        // addView must run before showView, which writes into the fields addView sets.
        addView();
        showView();
    }

    private void addView() {
        tvWebSite = (TextView) mView.findViewById(R.id.tv_web_site);
        // Ids such as tv_first repeat in every block, so each lookup is made on the block's
        // RelativeLayout rather than on mView, which would return only the first match.
        RelativeLayout llTime = (RelativeLayout) mView.findViewById(R.id.ll_time);
        // In the time block tv_first holds the duration, tv_second holds the start time, and the
        // unit view is hidden.
        tvTime = (TextView) llTime.findViewById(R.id.tv_first);
        tvCurrent = (TextView) llTime.findViewById(R.id.tv_second);
        TextView tvTimeUnit = (TextView) llTime.findViewById(R.id.tv_unit);
        tvTimeUnit.setVisibility(View.GONE);
        RelativeLayout llScroe = (RelativeLayout) mView.findViewById(R.id.ll_score);
        tvScore = (TextView) llScroe.findViewById(R.id.tv_first);
        tvScoreTitle = (TextView) llScroe.findViewById(R.id.tv_second);
        tvScoreUnit = (TextView) llScroe.findViewById(R.id.tv_unit);
        RelativeLayout llSend = (RelativeLayout) mView.findViewById(R.id.ll_send);
        tvSend = (TextView) llSend.findViewById(R.id.tv_first);
        tvSendTitle = (TextView) llSend.findViewById(R.id.tv_second);
        tvSendUnit = (TextView) llSend.findViewById(R.id.tv_unit);
        RelativeLayout llReceive = (RelativeLayout) mView.findViewById(R.id.ll_receive);
        tvReceive = (TextView) llReceive.findViewById(R.id.tv_first);
        tvReceiveTitle = (TextView) llReceive.findViewById(R.id.tv_second);
        tvReceiveUnit = (TextView) llReceive.findViewById(R.id.tv_unit);
        RelativeLayout llLost = (RelativeLayout) mView.findViewById(R.id.ll_lost);
        tvLost = (TextView) llLost.findViewById(R.id.tv_first);
        tvLostTitle = (TextView) llLost.findViewById(R.id.tv_second);
        tvLostUnit = (TextView) llLost.findViewById(R.id.tv_unit);
        RelativeLayout llMin = (RelativeLayout) mView.findViewById(R.id.ll_min);
        tvMin = (TextView) llMin.findViewById(R.id.tv_first);
        tvMinTitle = (TextView) llMin.findViewById(R.id.tv_second);
        tvMinUnit = (TextView) llMin.findViewById(R.id.tv_unit);
        RelativeLayout llMax = (RelativeLayout) mView.findViewById(R.id.ll_max);
        tvMax = (TextView) llMax.findViewById(R.id.tv_first);
        tvMaxTitle = (TextView) llMax.findViewById(R.id.tv_second);
        tvMaxUnit = (TextView) llMax.findViewById(R.id.tv_unit);
        RelativeLayout llAvg = (RelativeLayout) mView.findViewById(R.id.ll_avg);
        tvAvg = (TextView) llAvg.findViewById(R.id.tv_first);
        tvAvgTitle = (TextView) llAvg.findViewById(R.id.tv_second);
        tvAvgUnit = (TextView) llAvg.findViewById(R.id.tv_unit);
    }

    private void showView() {
        tvWebSite.setText(historyTitle.getWebSite());
        tvCurrent.setText(historyTitle.getStartTime());
        tvTime.setText(historyTitle.getContinuedTime());
        tvSend.setText(String.valueOf(historyTitle.getSendNum()));
        tvSendTitle.setText(mContext.getString(R.string.acceptance_ping_send_title));
        tvSendUnit.setText(mContext.getString(R.string.acceptance_fre_unit));
        tvReceive.setText(String.valueOf(historyTitle.getReceiveNum()));
        tvReceiveTitle.setText(mContext.getString(R.string.acceptance_ping_receive_title));
        tvReceiveUnit.setText(mContext.getString(R.string.acceptance_fre_unit));
        // Loss carries its own % sign in the value, which is why its unit view is hidden.
        tvLost.setText(String.valueOf(historyTitle.getLost()) + "%");
        tvLostTitle.setText(mContext.getString(R.string.acceptance_ping_lost_title));
        tvLostUnit.setVisibility(View.GONE);
        int score = historyTitle.getScore();
        String result;
        // Score grading: 85 or more is excellent, 70 to 84 is good, and anything lower is bad. For
        // example, 85 gives excellent, 84 gives good and 69 gives bad.
        if (score >= 85) {
            result = mContext.getString(R.string.acceptance_wifi_monitor_speed_ping_excellent);
        } else if (score < 85 && score >= 70) {
            result = mContext.getString(R.string.acceptance_wifi_monitor_speed_ping_good);
        } else {
            result = mContext.getString(R.string.acceptance_wifi_monitor_speed_ping_bad);
        }
        // Only a successful run shows min, max and average times with ms units; otherwise each
        // value reads N/A and its unit view is hidden so no unit follows it.
        if (historyTitle.isSuccess()) {
            tvMinUnit.setText(mContext.getString(R.string.acceptance_ac_ms));
            tvMaxUnit.setText(mContext.getString(R.string.acceptance_ac_ms));
            tvAvgUnit.setText(mContext.getString(R.string.acceptance_ac_ms));
            tvMin.setText(historyTitle.getMinDuration());
            tvMax.setText(historyTitle.getMaxDuration());
            tvAvg.setText(historyTitle.getAvgDuration());
        } else {
            tvMin.setText("N/A");
            tvMax.setText("N/A");
            tvAvg.setText("N/A");
            tvMinUnit.setVisibility(View.GONE);
            tvMaxUnit.setVisibility(View.GONE);
            tvAvgUnit.setVisibility(View.GONE);
        }
        tvMinTitle.setText(mContext.getString(R.string.acceptance_ping_min_time_title));
        tvMaxTitle.setText(mContext.getString(R.string.acceptance_ping_max_time_title));
        tvAvgTitle.setText(mContext.getString(R.string.acceptance_ping_avg_time_title));
        // The grade label goes in the score block's second view and the number in its first, with
        // the score unit beside it.
        tvScoreTitle.setText(result);
        tvScore.setText(String.valueOf(score));
        tvScoreUnit.setText(mContext.getString(R.string.acceptance_ac_score));
        tvWebSite.setText(historyTitle.getWebSite());
    }

    /**
     * Returns the same view built in the constructor on every call.
     */
    public View getView() {
        return mView;
    }
}
