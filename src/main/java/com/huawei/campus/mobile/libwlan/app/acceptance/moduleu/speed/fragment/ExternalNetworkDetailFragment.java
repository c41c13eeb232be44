/*
 * Shows the speed-test record returned by SpeedDao.queryFirst: delay, download and upload rates,
 * SSID and BSSID, plus a three-step quality bar. The layout is inflated in onCreateView, and the
 * views and placeholder text are bound in onActivityCreated. Each onStart reloads the record and
 * repaints it, so a result saved while the screen was hidden shows on return. The bar is chosen
 * from an averaged score, and the restart link hands control back to the hosting
 * SpeedTestActivity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 * This subclass of {@link Fragment} is used to determine external network details
 *
 */
public class ExternalNetworkDetailFragment extends Fragment implements View.OnClickListener{
    private ImageView ivSlow;
    private ImageView ivNormal;
    private ImageView ivQuick;
    private TextView tvPing;
    private TextView tvDown;
    private TextView tvUp;
    private TextView tvSlow;
    private TextView tvNormal;
    private TextView tvQuick;
    private TextView tvSsid;
    private TextView tvBssid;
    private TextView tvRestart;
    /**
     * Placeholder text shown for any negative measurement; it is loaded in onActivityCreated
     * before getSpeed first runs.
     */
    private String defaultValue;
    /**
     * Values copied from the last loaded record so that resultPoint can score them after getSpeed.
     */
    private long delay;
    private double downRate;
    private double upRate;
    private String ssid;
    private String bssid;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_external_detail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
        initView();
    }


    private void initView() {
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDown = (TextView) rootView.findViewById(R.id.tv_download);
        tvUp = (TextView) rootView.findViewById(R.id.tv_upload);
        ivSlow = (ImageView) rootView.findViewById(R.id.iv_slow);
        tvSlow = (TextView) rootView.findViewById(R.id.tv_slow);
        ivNormal = (ImageView) rootView.findViewById(R.id.iv_normal);
        tvNormal = (TextView) rootView.findViewById(R.id.tv_normal);
        ivQuick = (ImageView) rootView.findViewById(R.id.iv_quick);
        tvQuick = (TextView) rootView.findViewById(R.id.tv_quick);
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvBssid = (TextView) rootView.findViewById(R.id.tv_bssid);
        tvRestart = (TextView) rootView.findViewById(R.id.tv_restart_test);
        tvRestart.setOnClickListener(this);
    }

    /**
     * When queryFirst returns null nothing is updated, and the views keep their current text and
     * images. A negative delay, download or upload shows the placeholder instead of the number:
     * for example a delay of -1 prints the default text, while a download of 12.5 prints 12.5.
     */
    private void getSpeed(){
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance()
                .getApplicationContext());
        TesttingHistory detail = speedDao.queryFirst();
        if(detail != null){
            delay = detail.getDelay();
            downRate = detail.getDownload();
            upRate = detail.getUpdateload();
            ssid = detail.getSsid();
            bssid = detail.getBssid();

            tvSsid.setText(ssid);
            tvBssid.setText(bssid);
            if(delay<0){
                tvPing.setText(defaultValue);
            }else{
                tvPing.setText(String.valueOf(delay));
            }

            if(downRate<0){
                tvDown.setText(defaultValue);
            }else{
                tvDown.setText(String.valueOf(downRate));
            }

            if(upRate < 0){
                tvUp.setText(defaultValue);
            }else{
                tvUp.setText(String.valueOf(upRate));
            }

            resultPoint();
        }
    }

    /**
     * Top band: all three bar segments use the coloured images, and the quick label gets
     * title_text_color while the others get mgraymore. speedNormal switches the quick segment to
     * grey and moves that colour to the normal label. speedBad also greys the normal segment and
     * gives the colour to the slow label.
     */
    private void speedGood(){
        ivSlow.setImageResource(R.mipmap.speedbar_1);
        ivNormal.setImageResource(R.mipmap.speedbar_2);
        ivQuick.setImageResource(R.mipmap.speedbar_3);
        tvSlow.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        tvQuick.setTextColor(getActivity().getResources().getColor(R.color.title_text_color));

    }

    private void speedNormal(){
        ivSlow.setImageResource(R.mipmap.speedbar_1);
        ivNormal.setImageResource(R.mipmap.speedbar_2);
        ivQuick.setImageResource(R.mipmap.speedbar_gray3);
        tvSlow.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.title_text_color));
        tvQuick.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
    }

    private void speedBad(){
        ivSlow.setImageResource(R.mipmap.speedbar_1);
        ivNormal.setImageResource(R.mipmap.speedbar_gray2);
        ivQuick.setImageResource(R.mipmap.speedbar_gray3);
        tvSlow.setTextColor(getActivity().getResources().getColor(R.color.title_text_color));
        tvNormal.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
        tvQuick.setTextColor(getActivity().getResources().getColor(R.color.mgraymore));
    }

    /**
     * Scores each measurement through ScoreUtil, adds the three and divides by 3, then picks a
     * band: 85 and up is good, 70 to 84 is normal and 0 to 69 is bad. For example, scores of 90,
     * 80 and 70 sum to 240, which divides to 80 and selects speedNormal. A negative result matches
     * no band, so the bar is left as it was.
     */
    private void resultPoint(){
        int score;
        int delayScore = ScoreUtil.handleIntentDelayScore(MathUtils.mathFloor(delay));
        int downScore = ScoreUtil.handleIntentDownLoad(Double.valueOf(downRate));
        int upScore = ScoreUtil.handleIntentUpLoad(Double.valueOf(upRate));

        // A negative delay is overridden to a score of 0 whatever ScoreUtil returned, which pulls
        // the average down. Negative download or upload rates get no such override.
        if(delay < 0) {
            delayScore = 0;
        }

        score = MathUtils.divideInterger(
                MathUtils.mathFloor(upScore + downScore + delayScore),3);
        if(score >= 85){
            speedGood();
        }else if (score<85&score>=70){
            speedNormal();
        }else if(score<70&score>=0){
            speedBad();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        getSpeed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_restart_test) {
            // The cast requires this fragment to be hosted by SpeedTestActivity; any other host
            // throws ClassCastException here.
            SpeedTestActivity speedTestActivity = (SpeedTestActivity)getActivity();
            speedTestActivity.gotoTest();
        }
    }
}
