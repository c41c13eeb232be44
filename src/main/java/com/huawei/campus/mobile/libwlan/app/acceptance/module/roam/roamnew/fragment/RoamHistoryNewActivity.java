/*
 * Shows the details of one stored roaming test record, chosen by a title id passed in the
 * launching intent, and builds a shareable image of its summary. The DAO classes supply the title
 * row, its per-roam records and its chart samples. These fill the counters, the roam list, a
 * combined ping/RSSI chart and the average figures. During setup, saveTempPicture renders an
 * offscreen summary header, every list row and a footer into one PNG, and registers its path for
 * the share button. Chart taps come back through getPointIndex. Calls must run in order: getExtra,
 * initView, init, initRoamAvg.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.callback.RoamPointIndexCalBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart.CombinedView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryScreenInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamSimpleResultAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.ScrollListView;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 历史纪录的详细类
 */

public class RoamHistoryNewActivity extends BaseActivity implements View.OnClickListener, RoamPointIndexCalBack{
    private TextView tvRoamCount;

    private TextView timeTv;

    private TextView tvLossBefor;

    private TextView tvLossDuring;

    private LinearLayout addView;

    private LinearLayout summaryLayout;

    private HistoryRecordInfoTitle infoTitle;

    private Context mContext;

    private ScrollListView lvRoam;

    private RoamSimpleResultAdapter roamAdapter;

    private int titleId;

    private String hasHistory;

    /**
     * Per-roam records for this title, loaded in init. showAdapter may append one placeholder row
     * after the counters have already been computed from it.
     */
    private List<HistoryRecordInfo> infolist =new ArrayList<HistoryRecordInfo>();

    /**
     * Chart wrapper, created once in initView with this activity as its callback. showChartView
     * feeds it limit lines and entries, and a tapped point is reported to getPointIndex.
     */
    private CombinedView view;

    private ImageView scanIv;

    private ImageView trendImageView;

    private ImageView tipImageView;

    private RelativeLayout tipRelativeLayout;

    private TextView tvTips;

    /**
     * Mirrors whether tvTips is visible. The tips button toggles it, and selecting a chart point
     * clears it.
     */
    private boolean tipsShowing = true;

    /**
     * Mirrors whether the trend chart is shown, so the trend button knows which way to toggle.
     * init sets it true when chart samples exist.
     */
    private boolean isShowTrend = false;

    private RelativeLayout roamAverageRelativeLayout;

    private RelativeLayout roamHistoryRelativeLayout;

    private TextView roamAverageTextView;

    private TextView roamHistoryTextView;

    private TextView roamnegotiationRateTextView;

    private TextView roamPingTextView;

    private TextView roamSignalIntensityTextView;

    private View historyUnderLineView;

    private View averageUnderLineView;

    private TextView roamSelectedPointTimeTextView;

    private TextView roamPacketLossTextView;

    private TextView roamPingTitleTextView;

    /**
     * Chart samples built by showChartView. Its indexes match the point indexes passed to
     * getPointIndex, and initRoamAvg averages over it.
     */
    private List<NewResultBean> list = new ArrayList<NewResultBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_history);
        SingleApplication.getInstance().initialize(getApplicationContext());
        mContext = this;
        // When the record no longer exists, getExtra has already shown a toast and started going
        // back. The null check below then skips all view setup.
        getExtra();
        if (infoTitle == null) {
            return;
        }
        initView();
        // init must run before initRoamAvg because it fills list. With no chart samples, list
        // stays empty, the average loop runs zero times and the average fields keep their layout
        // text.
        init();
        initRoamAvg()  ;
    }

    /**
     * Requires the launching intent to carry extras with "TitleId" and, optionally, "hasHistory".
     */
    private void getExtra(){
        titleId = getIntent().getExtras().getInt("TitleId");
        hasHistory = getIntent().getExtras().getString("hasHistory");
        HistoryRecordInfoTitleDao dao = new HistoryRecordInfoTitleDao(mContext);
        // infoTitle is reset first, so a failed lookup leaves it null for onCreate's check.
        infoTitle = null;
        // 容错代码
        infoTitle = dao.queryById(titleId);
        // A deleted record ends the screen with a toast. The caller still has to stop on the null
        // title, because going back does not return from onCreate.
        if (infoTitle == null) {
            EasyToast.getInstence().showShort(mContext, R.string.acceptance_record_delete);
            super.onBackPressed();
        }
    }

    private void initView(){
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(mContext.getResources().getString(R.string.acceptance_roam_result),this);
        titleBar.setFirstClickListener(R.mipmap.more_icon,this);
        // 从历史记录界面跳转过来的，不显示第二个图标
        if (!"yes".equals(hasHistory)) {
            titleBar.setSecondClickListener(R.mipmap.history_newucd, this);
        }

        tvRoamCount = (TextView) findViewById(R.id.roam_count);
        tvLossBefor = (TextView) findViewById(R.id.roam_lost1);
        tvLossDuring = (TextView) findViewById(R.id.roam_lost2);
        timeTv = (TextView) findViewById(R.id.roam_tv3);
        addView = (LinearLayout) findViewById(R.id.ll_add_view);

        // The chart view is created only once. addView is emptied first so the chart is its only
        // child.
        if (view == null) {
            view = new CombinedView(mContext,this);
            addView.removeAllViews();
            addView.addView(view.getView());
        }

        roamHistoryRelativeLayout = (RelativeLayout) findViewById(R.id.rl_roam_history);
        roamAverageRelativeLayout = (RelativeLayout) findViewById(R.id.rl_roam_average);
        roamHistoryTextView = (TextView) findViewById(R.id.tv_roam_history);
        roamAverageTextView = (TextView) findViewById(R.id.tv_roam_average);

        roamnegotiationRateTextView = (TextView) findViewById(R.id.tv_roam_negotiation_rate);
        roamPingTextView = (TextView) findViewById(R.id.tv_roam_ping);
        roamSignalIntensityTextView = (TextView) findViewById(R.id.tv_roam_signal_intensity);
        roamSelectedPointTimeTextView = (TextView) findViewById(R.id.tv_roam_selected_point_time);
        historyUnderLineView = findViewById(R.id.view_one);
        averageUnderLineView = findViewById(R.id.view_three);

        // Both tab headers go through onClick, which restyles them. The average tab also
        // recomputes the averages.
        roamHistoryRelativeLayout.setOnClickListener(this);
        roamAverageRelativeLayout.setOnClickListener(this);

        summaryLayout = (LinearLayout)findViewById(R.id.roamresult_sunmmary);
        lvRoam = (ScrollListView) findViewById(R.id.lv_roam_time_list);
        scanIv = (ImageView) findViewById(R.id.scan_iv);
        scanIv.setVisibility(View.GONE);

        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvTips.setText(getResources().getText(R.string.click_point_see_data));

        trendImageView = (ImageView) findViewById(R.id.iv_show_trend);
        trendImageView.setOnClickListener(this);
        tipImageView = (ImageView) findViewById(R.id.iv_tips);
        tipImageView.setOnClickListener(this);

        tipRelativeLayout = (RelativeLayout) findViewById(R.id.rl_tips);

        roamPacketLossTextView = (TextView) findViewById(R.id.tv_roam_packet_loss);
        roamPingTitleTextView = (TextView) findViewById(R.id.tv_roam_ping_title);
    }

    private void init(){
        HistoryRecordInfoDao infoDao = new HistoryRecordInfoDao(mContext);
        // Loads the records that feed both the on-screen counters and the list shown beneath them.
        infolist = infoDao.getListByTitle(infoTitle);
        if (infolist != null) {
            // Counters are computed here, before showAdapter may append its placeholder row, so
            // that row never affects the totals.
            setUpTextView(infolist, tvRoamCount, tvLossBefor, tvLossDuring);
            timeTv.setText(infoTitle.getTime());
            // showAdapter must run before saveTempPicture. saveTempPicture draws its rows from
            // lvRoam's adapter and skips drawing when there is none.
            showAdapter();
            String path = saveTempPicture(infoTitle, lvRoam);
            Log.e("sym", "path" + path);

            // The title is read again by id so the packet loss rate and the chart samples come
            // from the stored row.
            HistoryRecordInfoTitleDao chartdao = new HistoryRecordInfoTitleDao(mContext);
            HistoryRecordInfoTitle title = chartdao.queryById(titleId);
            if (title != null) {
                Log.e("RoamHistoryNewActivity","titleId--"+titleId);
                Log.e("RoamHistoryNewActivity","packetLossRate--"+title.getPacketLossRate());
                roamPacketLossTextView.setText(title.getPacketLossRate());
                HistoryRecordChartInfoDao historyRecordChartInfoDao = new HistoryRecordChartInfoDao(mContext);
                List<HistoryRecordChartInfo> infoList  = historyRecordChartInfoDao.getListByTitle(title);
                // The chart and the trend setup happen only when at least one chart sample exists.
                // Otherwise the chart stays empty and the trend flag stays false.
                if (infoList != null && !infoList.isEmpty()) {
                    Log.e("sym", "进入DetailActivity +  infoList" + infoList.get(0).getPing());
                    Log.e("sym", "RoamHistoryDetailActivity + HistoryRecordChartInfo获取完数据: " + infoList.get(0).getRssi());
                    showChartView(infoList);
                    // 获取选中的软件的语言环境
                    int languageType = SharedPreferencesUtil.getInstance(mContext).getInt("language", -1);
                    switch (languageType) {
                        case 1:
                            break;
                        case 0:
                            break;
                        case -1:
                            Locale systemLanguage = mContext.getResources().getConfiguration().locale;
                            if (Locale.CHINESE.equals(systemLanguage) || Locale.CHINA.equals(systemLanguage)
                                    || systemLanguage.toString().contains("zh")) {
                            }
                            break;
                        default:
                            break;
                    }
                    // Starts with the trend chart shown, the tip area hidden and the trend icon in
                    // its pressed state. This matches what the iv_show_trend toggle expects when
                    // isShowTrend is true.
                    isShowTrend = true;
                    view.showTrendChart(true);
                    tipRelativeLayout.setVisibility(View.INVISIBLE);
                    trendImageView.setImageResource(R.mipmap.trend_click_icon);
                }
            }

        }
    }

    /**
     * Records with both RSSI values empty are not counted as roams, but their loss-before still
     * adds to the total. Other records add both loss values. The total label shows loss-before
     * plus loss-during, counted again, plus the title's packet loss count. Example: records
     * (empty, lossBefor 2), (1, during 3) and (0, during 4), with a packet loss count of 5, give a
     * total of 3 + 7 + 5 = 15, a during value of 7 and a roam count of 2. An empty list leaves all
     * three labels untouched.
     */
    private void setUpTextView(List<HistoryRecordInfo> infolist, TextView tvRoamCount, TextView tvLossBefor,
            TextView tvLossDuring) {
        int size = infolist.size();
        if (size != 0) {
            int lossBofor = 0;
            int lossDuring = 0;
            int roamNum = 0;
            for (int i = 0; i < size; i++) {
                HistoryRecordInfo historyRecordInfo = infolist.get(i);
                String rssiAfter = historyRecordInfo.getRssiAfter();
                String rssiBefor = historyRecordInfo.getRssiBefor();
                if (StringUtils.isEmpty(rssiAfter) && StringUtils.isEmpty(rssiBefor)) {
                    roamNum++;
                    if (infolist.get(i).getLossBefor() != 0) {
                        lossBofor += infolist.get(i).getLossBefor();
                    }
                    continue;
                }
                lossBofor += infolist.get(i).getLossBefor();

                lossDuring += infolist.get(i).getLossDuring();
            }
            lossBofor += lossDuring;

            //给搜索的总丢包率
            lossBofor += infoTitle.getPacketLossCount();

            tvLossBefor.setText(String.valueOf(lossBofor));
            tvLossDuring.setText(String.valueOf(lossDuring));
            tvRoamCount.setText(String.valueOf(size - roamNum));
        }
    }

    /**
     * Line color and text size are always applied. The label, its color and its position are set
     * only when the label is non-empty, so an empty label draws an unlabelled line.
     */
    private LimitLine getLimitLine(float limit, String label, int color, LimitLine.LimitLabelPosition position) {
        LimitLine line = new LimitLine(limit);
        line.setLineColor(color);
        line.setTextSize(10f);
        if (!StringUtils.isEmpty(label)) {
            line.setLabel(label);
            line.setTextColor(color);
            line.setLabelPosition(position);
        }
        return line;
    }

    private void showChartView(List<HistoryRecordChartInfo> infoList) {
        String showSelectedPingTitle = "Ping(ms)";
        String showSelectedRSSITitle = "RSSI(dBm)";
        // The two limit lines carry the RSSI and Ping axis captions, placed at -1000 and 0 on the
        // chart.
        view.addLimitLine(getLimitLine(-1000, showSelectedRSSITitle, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        view.addLimitLine(getLimitLine(0, showSelectedPingTitle, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        int size = infoList.size();
        Log.e("sym", "RoamHistoryDetailActivity + infoList.size() : " + size);
        // Each stored sample is copied field by field into a NewResultBean and appended to list.
        // Because nothing clears list, calling this more than once would duplicate points.
        for (int i = 0; i < size; i++) {
            NewResultBean bean = new NewResultBean();
            bean.setDate(infoList.get(i).getDate());
            bean.setPing(infoList.get(i).getPing());
            bean.setRssi(infoList.get(i).getRssi());
            bean.setSsid(infoList.get(i).getSsid());
            bean.setBssid(infoList.get(i).getBssid());
            bean.setChannel(infoList.get(i).getChannel());
            bean.setSpeed(infoList.get(i).getSpeed());
            list.add(bean);
        }
        // The whole list is handed over at once, so the chart's point indexes equal positions in
        // list.
        view.addEntryList(list);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            HistoryRecordInfoTitleDao titleDao = new HistoryRecordInfoTitleDao(mContext);
            HistoryRecordInfoTitle title = titleDao.queryById(titleId);
            if (title == null) {
                EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_record_delete));
            } else {
                sharePicture(title);
            }
        } else if (id == R.id.iv_second) {
            Intent intent = new Intent(this,RoamTitleNewActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_roam_history) {
            roamHistoryTextView.setTextColor(getResources().getColor(R.color.title_text_color));
            roamAverageTextView.setTextColor(getResources().getColor(R.color.can_export));
            historyUnderLineView.setVisibility(View.VISIBLE);
            averageUnderLineView.setVisibility(View.INVISIBLE);
            roamPacketLossTextView.setVisibility(View.GONE);
            roamPingTitleTextView.setText(getResources().getText(R.string.acceptance_roam_ping));
        } else if (id == R.id.rl_roam_average) {
            roamHistoryTextView.setTextColor(getResources().getColor(R.color.can_export));
            roamAverageTextView.setTextColor(getResources().getColor(R.color.title_text_color));
            historyUnderLineView.setVisibility(View.INVISIBLE);
            averageUnderLineView.setVisibility(View.VISIBLE);
            roamPacketLossTextView.setVisibility(View.VISIBLE);
            roamPingTitleTextView.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
            initRoamAvg() ;
        } else if (id == R.id.iv_tips) {
            if (tipsShowing) {
                tvTips.setVisibility(View.GONE);
                tipsShowing = false;
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tipsShowing = true;
            }
        } else if (id == R.id.iv_show_trend) {
            if (!isShowTrend) {
                view.showTrendChart(true);
                tipRelativeLayout.setVisibility(View.INVISIBLE);
                trendImageView.setImageResource(R.mipmap.trend_click_icon);
                isShowTrend = true;
            } else {
                view.showTrendChart(false);
                tipRelativeLayout.setVisibility(View.VISIBLE);
                trendImageView.setImageResource(R.mipmap.trend_icon);
                isShowTrend = false;
            }
        }

    }

    /**
     * A ping counts only when below 1000, and an RSSI only when above -127. Speed is averaged over
     * every counted sample with integer division. Example: samples (100, 20 ms, -60 dBm), (200,
     * 1500 ms, -130 dBm) and a final excluded sample give speed 300 / 2 = 150, a ping average from
     * 20 over 1 sample, and RSSI from -60 over 1 sample. Each speed string must parse as an int.
     */
    private void initRoamAvg(){
        int speedSum = 0 ;
        double pingSum = 0 ;
        double rssiSum= 0;
        int total = 0;
        int pingTotal = 0;
        int rssiTotal =0;

        // 最后一项不参与统计
        int size = list.size()-1;
        for ( int i = 0 ; i< size ;i++) {
            speedSum += Integer.parseInt(list.get(i).getSpeed());
            double ping = list.get(i).getPing();
            int value =MathUtils.compareDouble(ping,1000);
            if (value ==-1) {
                pingSum += ping;
                pingTotal++;
            }
            if (list.get(i).getRssi() > -127) {
                rssiSum += list.get(i).getRssi();
                rssiTotal++;
            }
            total++;
        }

        // Nothing is written unless at least one sample was counted and at least one ping was
        // under 1000. Otherwise the fields keep their previous text.
        if ( total > 0 && pingTotal > 0 ){
            int speedAvg = speedSum/total;
            double pingAvg = MathUtils.divide(pingSum,pingTotal,1);
            int rssiAvg = MathUtils.mathCeil(rssiSum/rssiTotal) ;
            roamnegotiationRateTextView.setText(String.valueOf(speedAvg));
            roamPingTextView.setText(String.valueOf(pingAvg));
            roamSignalIntensityTextView.setText(String.valueOf(rssiAvg));
        }
    }

    /**
     * Shares two files by email: the first registered summary image path and the first spreadsheet
     * path for the title. It expects at least one spreadsheet row to exist for the title.
     */
    public void sharePicture(HistoryRecordInfoTitle infoTitle) {
        HistoryScreenInfoDao dao = new HistoryScreenInfoDao(mContext);
        List<HistoryScreenInfo> list = dao.getListByTitle(infoTitle);
        ArrayList<String> pathList = new ArrayList<String>();
        // With no registered image, it returns silently. A registered but empty path instead shows
        // the image-failure toast.
        if (list == null || list.isEmpty()) {
            return;
        }
        String path = list.get(0).getFilepath();
        Log.e("sym", "share  list.size" + list.size());
        // 图片生成失败，直接提示失败
        if (StringUtils.isEmpty(list.get(0).getFilepath())) {
            EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_image_fail));
            return;
        }
        pathList.add(path);

        ShareExcelInfoDao excelDao = new ShareExcelInfoDao(mContext);
        List<ShareExcelInfo> excelList = excelDao.getListByTitle(infoTitle);
        String spath = excelList.get(0).getFilepath();
        pathList.add(spath);

        // 发送邮件
        String title =  mContext.getResources().getString(R.string.acceptance_roam_report_share_title);
        String text = mContext.getResources().getString(R.string.acceptance_roam_report_share_message);
        ShareManager.getInstance().sendEmailMultiple(mContext, pathList, title, text);
    }

    /**
     * When the last record has both RSSI values, a placeholder row with empty RSSI is appended. It
     * copies the last record's roam date and SSID, and uses its after-roam BSSID as the BSSID. The
     * adapter is created once and later only receives the list again.
     */
    private void showAdapter() {
        int size = infolist.size();
        if (infolist != null && size > 0) {
            HistoryRecordInfo historyRecordInfo = infolist.get(size - 1);
            if (StringUtils.isNotEmpty(historyRecordInfo.getRssiBefor()) && StringUtils.isNotEmpty(historyRecordInfo.getRssiAfter())) {
                HistoryRecordInfo recordInfo = new HistoryRecordInfo();
                recordInfo.setRssiAfter("");
                recordInfo.setRssiBefor("");
                recordInfo.setRoamDate(historyRecordInfo.getRoamDate());
                recordInfo.setSsid(historyRecordInfo.getSsid());
                recordInfo.setBssid(historyRecordInfo.getBssidAfter());
                infolist.add(recordInfo);
            }
            if (roamAdapter == null) {
                roamAdapter = new RoamSimpleResultAdapter(mContext, infolist);
                lvRoam.setAdapter(roamAdapter);
            }else {
                roamAdapter.setList(infolist);
            }
            lvRoam.setFocusable(false);
            } else {
                Log.e("sym", "RoamRecord的List为0");
            }
    }

    /**
     *存临时的图片
     */
    private String saveTempPicture(HistoryRecordInfoTitle infoTitle,ListView listview){
        // The image path combines the app files directory, a fixed folder, the summary label, the
        // record time and the no-user label. The same record therefore maps to the same file on
        // every visit.
        String temppath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator +  mContext.getResources().getString(R.string.acceptance_roam_summary)
                + infoTitle.getTime() + "@" + mContext.getResources().getString(R.string.acceptance_null_user) + ".png";
        // An existing file is returned as is, without redrawing or adding another screen-info row.
        if (new File(temppath).exists()){
            Log.e("sym","文件已存在");
            return temppath;
        }else {
            // The path is registered before drawing. sharePicture later reads the first such row
            // for this title.
            HistoryScreenInfo info = new HistoryScreenInfo();
            info.setTitle(infoTitle);
            info.setFilepath(temppath);
            HistoryScreenInfoDao dao = new HistoryScreenInfoDao(mContext);
            dao.add(info);


            // The summary header is laid out offscreen at the exact screen width with an
            // unconstrained height. Its measured height becomes the header's slice of the final
            // image.
            RoamSummaryView summaryview = new RoamSummaryView(mContext, infoTitle);
            View view = summaryview.getRoamView();

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 宽度
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
            height = view.getMeasuredHeight();
            GeneratePictureUtils.layoutView(view, width, height);
            // addHight keeps the header height, because height is reused for the footer below.
            int addHight = height;
            Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(view, width, height);


            ListAdapter adapter = listview.getAdapter();
            if (adapter != null) {
                int itemscount = adapter.getCount();
                int allitemsheight = 0;
                List<Bitmap> bmps = new ArrayList<Bitmap>();
                bmps.add(bitmap);
                // Each row is built fresh through getView with no recycled view, measured at
                // screen width, laid out and captured from its drawing cache. allitemsheight sums
                // the row heights.
                for (int i = 0; i < itemscount; i++) {
                    View childView = adapter.getView(i, null, listview);
                    childView.measure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    childView.layout(0, 0, width, childView.getMeasuredHeight());
                    childView.setDrawingCacheEnabled(true);
                    childView.buildDrawingCache();
                    bmps.add(childView.getDrawingCache());
                    allitemsheight += childView.getMeasuredHeight();
                }
                // getShareLinearLayout makes the footer visible before it is measured, so its
                // height is non-zero when it has content.
                View dataSourceView = summaryview.getShareLinearLayout();
                dataSourceView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = dataSourceView.getMeasuredHeight();
                GeneratePictureUtils.layoutView(dataSourceView, width, height);
                int dataSourceViewHight = height;
                Bitmap dataSourceBitmap = GeneratePictureUtils.loadBitmapFromView(dataSourceView, width, height);
                bmps.add(dataSourceBitmap);

                // The combined bitmap is as tall as the header, every row and the footer together,
                // at screen width.
                Bitmap bigbitmap = Bitmap.createBitmap(width, allitemsheight + addHight+dataSourceViewHight, Bitmap.Config.ARGB_8888);
                Canvas bigcanvas = new Canvas(bigbitmap);
                Paint paint = new Paint();
                int iHeight = summaryLayout.getHeight();
                int size = bmps.size();
                // The parts are drawn top to bottom in the order they were collected, starting at
                // summaryLayout's current height. Each bitmap is recycled once drawn and must not be
                // used after this loop.
                for (int i = 0; i < size; i++) {
                    Bitmap bmp = bmps.get(i);
                    bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
                    iHeight += bmp.getHeight();
                    bmp.recycle();
                }

                // A failed save makes the method return an empty string.
                boolean isSucc = GeneratePictureUtils.saveBitmap(bigbitmap, temppath);
                if (!isSucc) {
                    temppath = "";
                }
            }
        }

        return temppath;
    }

    @Override
    public void getPointIndex(int pointIndex) {
        // Selecting a point hides the tips and switches the tab styling to history, because the
        // fields now show one sample rather than averages.
        tvTips.setVisibility(View.GONE);
        tipsShowing = false;
        NewResultBean resultBean = list.get(pointIndex);
        roamHistoryTextView.setTextColor(getResources().getColor(R.color.title_text_color));
        roamAverageTextView.setTextColor(getResources().getColor(R.color.can_export));
        historyUnderLineView.setVisibility(View.VISIBLE);
        averageUnderLineView.setVisibility(View.GONE);
        roamnegotiationRateTextView.setText(resultBean.getSpeed());

        String pingValue = "";
        double ping = resultBean.getPing();
        // Pings of 1000 or more are shown as ">1000". Example: 35.5 shows "35.5", while 1000.0
        // compares as 0 and shows ">1000".
        int value = MathUtils.compareDouble(ping,1000);

        if (value == -1) {
            pingValue = String.valueOf(ping);
        } else if ((value == 0) ||  (value == 1)) {
            pingValue = ">1000";
        }

        roamPingTextView.setText(pingValue);
        roamSignalIntensityTextView.setText(String.valueOf(MathUtils.mathCeil(resultBean.getRssi())));
        roamSelectedPointTimeTextView.setText(resultBean.getDate());
    }

    /**
     *生成分享图片的类
     */

    private final class RoamSummaryView {
        private Context mContext;

        private TextView tvRoamCount;

        private TextView timeTv;

        private TextView tvLossBefor;

        private TextView tvLossDuring;

        private ScrollListView roamLv;

        private LinearLayout shareLinearLayout;

        private View mView;

        /**
         * A separate copy of the records for the image. It never receives the placeholder row that
         * showAdapter adds to the activity's list.
         */
        private List<HistoryRecordInfo> infolist =new ArrayList<HistoryRecordInfo>();

        private RoamSimpleResultAdapter adapter;

        private HistoryRecordInfoTitle title;

        /**
         * initView must run first so the text views exist before the counters and the time are
         * filled. The counters come from the activity's setUpTextView, applied to this view's own
         * labels.
         */
        private RoamSummaryView(Context context ,HistoryRecordInfoTitle infotitle){
            mContext = context ;
            this.title = infotitle;
            initView();
            HistoryRecordInfoDao dao = new HistoryRecordInfoDao(mContext);
            infolist = dao.getListByTitle(title);
            Log.e("sym","infolist.size " + infolist.size());
            adapter  = new RoamSimpleResultAdapter(mContext,infolist);
            // The adapter is attached only when records were found.
            if (infolist != null)
                roamLv.setAdapter(adapter);
            setUpTextView(infolist, tvRoamCount, tvLossBefor,tvLossDuring);
            timeTv.setText(title.getTime());

        }
        /**
         * The layout is inflated without a parent for offscreen drawing. Its list and share area
         * are hidden so the header bitmap holds only the summary. Rows are drawn separately from
         * the activity's list adapter.
         */
        private void initView(){
            mView = LayoutInflater.from(mContext).inflate(R.layout.activity_roam_new_history,null);
            tvRoamCount = (TextView) mView.findViewById(R.id.roam_count);
            tvLossBefor = (TextView) mView.findViewById(R.id.roam_lost1);
            tvLossDuring = (TextView) mView.findViewById(R.id.roam_lost2);
            timeTv = (TextView) mView.findViewById(R.id.roam_tv3);

            roamLv = (ScrollListView) mView.findViewById(R.id.lv_roam_time_list);
            roamLv.setVisibility(View.GONE);
            shareLinearLayout =  (LinearLayout) mView.findViewById(R.id.ll_share_layout);
            shareLinearLayout.setVisibility(View.GONE);
        }
        /**
         * Returns the inflated root used as the header bitmap.
         */
        public View getRoamView(){
            return mView;
        }
        /**
         * Makes the share area visible on every call, so it can be measured and drawn as the image
         * footer.
         */
        public LinearLayout getShareLinearLayout(){
            shareLinearLayout.setVisibility(View.VISIBLE);
            return shareLinearLayout;
        }

        public HistoryRecordInfoTitle getTitle() {
            return title;
        }

        public void setTitle(HistoryRecordInfoTitle title) {
            this.title = title;
        }
    }

}
