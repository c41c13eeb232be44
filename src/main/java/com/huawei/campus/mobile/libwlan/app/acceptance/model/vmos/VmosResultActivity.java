/*
 * Shows the result of one video test and can share it as an image. onCreate binds the views first,
 * then copies each field of the VmosBasicTestResult carried by the launching Intent into member
 * fields, and then writes them into text views, so the views must exist before setValue runs. When
 * the Intent asks for it, the same result is also sent to a server through a chain of asynchronous
 * callbacks. Sharing runs on a worker thread that waits on a volatile flag while a Runnable on the
 * main thread renders the result layout to a PNG. The worker thread then posts the share step or
 * an error toast back through the same Handler.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.WebviewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.UploadManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.phoneutil.PhoneUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * VmosResultActivity.
 */
public class VmosResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * The score fields start at -1, so -1 is what gets displayed when no Intent supplied a result;
     * the tip methods then pick their lowest tier.
     */
    private double vmos = -1;
    private double sloading = -1;
    private double squality = -1;
    private double sstalling = -1;
    /**
     * These fields hold values copied unchanged from the result object and are shown as plain
     * numbers without any unit conversion.
     */
    private int initialBufferingDuration = 0;
    private double stallingRatio = 0;
    private long totalPlayDuration = 0;
    /**
     * 播放不卡顿的平均下载吞吐率 (Kbps).
     */
    private int dlSpeedForPlay = 0;
    /**
     * 播放不卡顿的平均下载吞吐率[按播放时长加权平均] (Kbps).
     */
    private int dlSpeedForPlayUserPercept = 0;
    /**
     * 播放建立阶段平均下载吞吐率 (kbps).
     */
    private int dlspeedfortotalprocessfromcreate = 0;
    /**
     * 播放建立阶段平均下载吞吐率[按播放时长加权平均] (kbps).
     */
    private int dlspeedfortotalprocessfromcreateuserpercept = 0;
    /**
     * 峰值下载速率.
     */
    private double peekDlSpeed = 0;
    /**
     * 初始缓冲结束时峰值下载速率.
     */
    private double initPeekDLSpeed = 0;
    /**
     * 在ping测试时，接收低于视频大小byte数的IP包的时延平均值(ms),无ping测试时无此参数,单位ms.
     */
    private int pingNumBytesVideoServerAvgRTT = 0;
    private int firstReachableHopAvgRtt = 0;
    /**
     * These descriptive fields stay null until getIntentValue assigns them, and TextView.setText
     * takes null without an error.
     */
    private String imei;
    private String uemodel;
    private String networkType;
    private String plmn;
    private String networkOperatorName;
    private String lac;
    private String ssid;
    private String bssid;
    private int rssi;
    private int channel;
    private String channelWidth;
    private int linkSpeed;
    private String videoQuatity;
    private TextView vmosValue;
    private TextView sQualityValue;
    private TextView sLoadingValue;
    private TextView sStallingValue;
    private TextView tipStalling;
    private TextView tipLoading;
    private TextView tipQuality;
    private TextView initialBufferingDurationValue;
    private TextView stallingRatioValue;
    private TextView totalPlayDurationValue;
    private TextView dlSpeedForPlayValue;
    private TextView dlSpeedForPlayUserPerceptValue;
    private TextView dlspeedfortotalprocessfromcreateValue;
    private TextView dlspeedfortotalprocessfromcreateuserperceptValue;
    private TextView peekDlSpeedValue;
    private TextView initPeekDLSpeedValue;
    private TextView pingNumBytesVideoServerAvgRTTValue;
    private TextView firstReachableHopAvgRttValue;
    private TextView imeiValue;
    private TextView uemodelValue;
    private TextView networkTypeValue;
    private TextView plmnValue;
    private TextView networkOperatorNameValue;
    private TextView lacValue;
    private TextView ssidValue;
    private TextView bssidValue;
    private TextView rssiValue;
    private TextView channelValue;
    private TextView channelWidthValue;
    private TextView linkSpeedValue;
    private TextView videoQuatityValue;

    /**
     * The poll interval in milliseconds that saveTempPicture sleeps while it waits for the main
     * thread to finish the image.
     */
    private static final int THREAD_SLEEP_TIME = 10;

    /**
     * Created lazily by showDialog and reused for every later share, so at most one progress
     * dialog exists for each activity instance.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreate on the main thread, so every Runnable posted to it runs on the main
     * looper; the code shown only posts Runnables and never sends Messages.
     */
    private Handler handler;

    /**
     * Set by the worker thread and cleared by the main-thread Runnable; volatile makes the clear
     * visible to the polling loop, and because tempPath is written before the clear, that loop
     * also sees the new path.
     */
    private volatile boolean tempFlag = false;

    /**
     * Holds the saved image path, or stays empty when saving failed; it is reset before each
     * capture so an earlier result cannot leak into the next one.
     */
    private String tempPath = "";

    /**
     * The width and height fields are scratch values for the capture Runnable only, and nothing
     * else reads them.
     */
    private int width;

    private int height;

    /**
     * Assigned in findView and used by the share callbacks to show toasts and start the email
     * share.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_result);
        // The Handler must exist before any share click, because both saveTempPicture and onClick
        // post to it.
        handler = new Handler(this);
        // Views are looked up before setValue runs, since setValue writes into every one of them.
        findView();
        if (getIntent() != null) {
            getIntentValue();
        }
        // This runs even without an Intent, so the default field values are shown in that case.
        setValue();
    }

    /**
     * Copies the fields into the views in four groups; speed values pass through kbps2mbps, so the
     * Kbps figures appear divided by 1000.
     */
    private void setValue() {
        // 总计
        vmosValue.setText(String.valueOf(vmos));
        sQualityValue.setText(String.valueOf(squality));
        sLoadingValue.setText(String.valueOf(sloading));
        sStallingValue.setText(String.valueOf(sstalling));
        setTipStalling(sstalling);
        setTipLoading(sloading);
        setTipQuality(squality);
        // 基础参数
        initialBufferingDurationValue.setText(String.valueOf(initialBufferingDuration));
        stallingRatioValue.setText(String.valueOf(stallingRatio));
        totalPlayDurationValue.setText(String.valueOf(totalPlayDuration));
        // 速率参数
        dlSpeedForPlayValue.setText(String.valueOf(kbps2mbps(dlSpeedForPlay)));
        dlSpeedForPlayUserPerceptValue.setText(String.valueOf(kbps2mbps(dlSpeedForPlayUserPercept)));
        dlspeedfortotalprocessfromcreateValue.setText(String.valueOf(kbps2mbps(dlspeedfortotalprocessfromcreate)));
        dlspeedfortotalprocessfromcreateuserperceptValue
                .setText(String.valueOf(kbps2mbps(dlspeedfortotalprocessfromcreateuserpercept)));
        peekDlSpeedValue.setText(String.valueOf(kbps2mbps(peekDlSpeed)));
        initPeekDLSpeedValue.setText(String.valueOf(kbps2mbps(initPeekDLSpeed)));
        // 时延参数
        pingNumBytesVideoServerAvgRTTValue.setText(String.valueOf(pingNumBytesVideoServerAvgRTT));
        firstReachableHopAvgRttValue.setText(String.valueOf(firstReachableHopAvgRtt));
        // 基本信息
        imeiValue.setText(imei);
        uemodelValue.setText(uemodel);
        networkTypeValue.setText(networkType);
        plmnValue.setText(plmn);
        networkOperatorNameValue.setText(networkOperatorName);
        lacValue.setText(lac);
        ssidValue.setText(ssid);
        bssidValue.setText(bssid);
        channelValue.setText(String.valueOf(channel));
        channelWidthValue.setText(channelWidth);
        rssiValue.setText(String.valueOf(rssi));
        linkSpeedValue.setText(String.valueOf(linkSpeed));
        videoQuatityValue.setText(videoQuatity);
    }

    /**
     * Two tiers with a cutoff at 3.0; a score of 2.9 gets the bad text, and 3.0 or more gets the
     * excellent text.
     */
    private void setTipQuality(double squality) {
        if (squality < 3.0) {
            tipQuality.setText(GetRes.getString(R.string.vmos_tip_quality_bad));
        } else {
            tipQuality.setText(GetRes.getString(R.string.vmos_tip_quality_excellent));
        }
    }

    private void setTipLoading(double sloading) {
        if (sloading < 3.0) {
            tipLoading.setText(GetRes.getString(R.string.vmos_tip_loading_bad));
        } else {
            tipLoading.setText(GetRes.getString(R.string.vmos_tip_loading_excellent));
        }
    }

    /**
     * Unlike the other two tips, stalling has three tiers: below 3.0 it is bad, from 3.0 up to
     * below 4.0 it is good, for example 3.5, and 4.0 or more is excellent.
     */
    private void setTipStalling(double sstalling) {
        if (sstalling < 3.0) {
            tipStalling.setText(GetRes.getString(R.string.vmos_tip_stalling_bad));
        } else if (sstalling < 4.0) {
            tipStalling.setText(GetRes.getString(R.string.vmos_tip_stalling_good));
        } else {
            tipStalling.setText(GetRes.getString(R.string.vmos_tip_stalling_excellent));
        }
    }

    /**
     * The launching Intent must carry a VmosBasicTestResult under the key video_test_result,
     * because each getter below is called on it directly.
     */
    private void getIntentValue() {
        VmosBasicTestResult vmosBasicTestResult = (VmosBasicTestResult) getIntent()
                .getSerializableExtra("video_test_result");
        // The upload is started before the fields are copied, but it runs asynchronously, so it
        // does not hold up the display.
        if (getIntent().getBooleanExtra("video_test_result_need_upload", false)) {
            // 上传数据
            uploadData2Server(vmosBasicTestResult);
        }
        vmos = vmosBasicTestResult.getvMOS();
        sloading = vmosBasicTestResult.getsLoading();
        squality = vmosBasicTestResult.getsQuality();
        sstalling = vmosBasicTestResult.getsStalling();
        initialBufferingDuration = vmosBasicTestResult.getInitialBufferingDuration();
        stallingRatio = vmosBasicTestResult.getStallingRatio();
        totalPlayDuration = vmosBasicTestResult.getTotalPlayDuration();
        dlSpeedForPlay = vmosBasicTestResult.getDlSpeedForPlay();
        dlSpeedForPlayUserPercept = vmosBasicTestResult.getDlSpeedForPlayUserPercept();
        dlspeedfortotalprocessfromcreate = vmosBasicTestResult.getDLSpeedForTotalProcessFromCreate();
        dlspeedfortotalprocessfromcreateuserpercept = vmosBasicTestResult
                .getDLSpeedForTotalProcessFromCreateUserPercept();
        peekDlSpeed = vmosBasicTestResult.getPeekDlSpeed();
        initPeekDLSpeed = vmosBasicTestResult.getInitPeekDLSpeed();
        pingNumBytesVideoServerAvgRTT = vmosBasicTestResult.getPingNumBytesVideoServerAvgRTT();
        firstReachableHopAvgRtt = vmosBasicTestResult.getFirstReachableHopAvgRtt();
        imei = vmosBasicTestResult.getIMEI();
        uemodel = vmosBasicTestResult.getUEModel();
        networkType = vmosBasicTestResult.getNetworkType();
        plmn = vmosBasicTestResult.getPLMN();
        networkOperatorName = vmosBasicTestResult.getNetworkOperatorName();
        lac = vmosBasicTestResult.getLAC();
        ssid = vmosBasicTestResult.getSsid();
        bssid = vmosBasicTestResult.getBssid();
        rssi = vmosBasicTestResult.getRssi();
        channel = vmosBasicTestResult.getChannel();
        channelWidth = vmosBasicTestResult.getChannelWidth();
        linkSpeed = vmosBasicTestResult.getLinkSpeed();
        videoQuatity = vmosBasicTestResult.getVideoQuality();
    }

    /**
     * 上传数据到服务器.
     *
     * @param vmosBasicTestResult 上传数据
     */
    private void uploadData2Server(final VmosBasicTestResult vmosBasicTestResult) {
        // Builds the upload payload in steps: the current time, operator, Android version and
        // brand first, then the whole result, and later Wi-Fi and location fields that arrive
        // through callbacks.
        final UploadManager uploadManager = new UploadManager(this);
        uploadManager.setVmosDataMap("time",getcurrentTime());
        String oprateName = PhoneUtil.getNetWorkOperatorName(this);
        String androidVersion = PhoneUtil.getSystemVersion();
        String manufact = PhoneUtil.getDeviceBrand();
        uploadManager.setAddtoVmosMap(oprateName, androidVersion, manufact);
        uploadManager.setVmosDataToMap(vmosBasicTestResult);
        GetWifiInfoManager wifiInfo = new GetWifiInfoManager();
        // The post happens only at the end of the nested callbacks, so the wifi callback and then
        // the address callback must both fire before anything is sent.
        wifiInfo.getWifiInfo(this, new GetWifiInfoManager.WifiInfoCallBack() {
            @Override
            public void sendWifiInfoCallBack(WifiInfoBean bean) {
                uploadManager.setVmosDataMap("apVendor",bean.getFactory());
                uploadManager.setVmosDataMap("phoneModel",bean.getModel());
                int banWidth = bean.getBandWidth();
                // A bandwidth of 0 is sent as the string Fail, and any other value gets the MHz
                // suffix, for example 40 becomes 40MHz.
                uploadManager.setVmosDataMap("bandwidth",banWidth == 0 ? "Fail" : banWidth + "MHz");
                final AddressManager addressManager = AddressManager.getInstance();
                final Context cn = VmosResultActivity.this;
                // Runs with the activity as its context; the province from this callback is the
                // last field added before the post.
                addressManager.startLocal(cn, new AddressManager.AddressCallBack() {
                    @Override
                    public void sendAddressCallBack(String address, String province) {
                        uploadManager.setVmosDataMap("province",province);
                        // The server URL can be overridden in shared preferences under
                        // data_vmos_upload_server_url; otherwise the built-in default is used.
                        String url = SharedPreferencesUtil.getInstance(VmosResultActivity.this)
                                .getString("data_vmos_upload_server_url","http://203.0.113.10:33333/api/vmosData");
                        // The success and failure callbacks only write to the log, so the user
                        // sees nothing about the upload outcome.
                        uploadManager.postVmosData2Server(url, new ICallBack() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("VmosTestActivity", "onSuccess: "+result);
                            }

                            @Override
                            public void onFail(String result) {
                                Log.e("VmosTestActivity", "onFail: "+result);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Formats the current wall-clock time as year-month-day hours:minutes:seconds with the
     * device's default locale and time zone.
     */
    private String getcurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    private void findView() {
        // Setting context here means it is ready before any click can reach the share callbacks.
        context = this;
        TitleBar titleBar = (TitleBar) this.findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.vmos_test_result_title),this);
        titleBar.setFirstClickListener(R.mipmap.more_icon,this);
        // The help button opens a web page from the app's assets; the Chinese or the English page
        // is chosen from the current language.
        titleBar.setSecondClickListener(R.mipmap.help, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VmosResultActivity.this, WebviewActivity.class);
                        if (LanguageUtil.getInstance().isChinese(VmosResultActivity.this)) {
                            intent.putExtra("extra", "file:///android_asset/vmos_tip_cn.htm");
                        } else {
                            intent.putExtra("extra", "file:///android_asset/vmos_tip_en.htm");
                        }
                        intent.putExtra("type", getString(R.string.acceptance_help_instruction));
                        VmosResultActivity.this.startActivity(intent);

                    }
                });
        // The three tip views show the tier text picked by the setTip methods, not the scores
        // themselves.
        tipStalling = (TextView) findViewById(R.id.vmos_result_s_stalling);
        tipLoading = (TextView) findViewById(R.id.vmos_result_s_loading);
        tipQuality = (TextView) findViewById(R.id.vmos_result_s_quality);
        // 总计
        vmosValue = (TextView) findViewById(R.id.vmos_value_vmos);
        sQualityValue = (TextView) findViewById(R.id.vmos_tv_sq);
        sLoadingValue = (TextView) findViewById(R.id.vmos_tv_sl);
        sStallingValue = (TextView) findViewById(R.id.vmos_tv_ss);
        // 基础参数
        initialBufferingDurationValue = (TextView) findViewById(R.id.tv_init_buffer_duration);
        stallingRatioValue = (TextView) findViewById(R.id.tv_stall_ration);
        totalPlayDurationValue = (TextView) findViewById(R.id.tv_total_paly_duration);
        // 速率参数
        dlSpeedForPlayValue = (TextView) findViewById(R.id.tv_dl_speed_forpaly);
        dlSpeedForPlayUserPerceptValue = (TextView) findViewById(R.id.tv_dl_speed_paly_userpercept);
        dlspeedfortotalprocessfromcreateValue = (TextView) findViewById(R.id.tv_dl_speed_total_process);
        dlspeedfortotalprocessfromcreateuserperceptValue = (TextView) findViewById(R.id.tv_dl_speed_total_process_userpercept);

        peekDlSpeedValue = (TextView) findViewById(R.id.tv_peek_dl_speed);
        initPeekDLSpeedValue = (TextView) findViewById(R.id.tv_init_peek_dl_speed);

        pingNumBytesVideoServerAvgRTTValue = (TextView) findViewById(R.id.tv_video_server_avgrtt);
        firstReachableHopAvgRttValue = (TextView) findViewById(R.id.tv_first_reachable_hop_avgrtt);
        // 基本信息
        imeiValue = (TextView) findViewById(R.id.tv_imei);
        uemodelValue = (TextView) findViewById(R.id.tv_ue_model);
        networkTypeValue = (TextView) findViewById(R.id.tv_network_type);
        plmnValue = (TextView) findViewById(R.id.tv_plmn);
        networkOperatorNameValue = (TextView) findViewById(R.id.tv_network_operatorname);
        lacValue = (TextView) findViewById(R.id.tv_lac);
        ssidValue = (TextView) findViewById(R.id.tv_ssid);
        bssidValue = (TextView) findViewById(R.id.tv_bssid);
        rssiValue = (TextView) findViewById(R.id.tv_rssi);
        channelValue = (TextView) findViewById(R.id.tv_channel);
        channelWidthValue = (TextView) findViewById(R.id.tv_channel_width);
        linkSpeedValue = (TextView) findViewById(R.id.tv_link_speed);
        videoQuatityValue = (TextView) findViewById(R.id.tv_video_quatity);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title click counts as a back action; finish is also called after onBackPressed so
        // that the activity closes.
        if (id == R.id.tv_title) {
            super.onBackPressed();
            finish(); // 结束
        } else if (id == R.id.iv_first) {
            // The capture runs off the main thread because saveTempPicture blocks until the main
            // thread has drawn the image; calling it on the main thread would never return.
            new Thread(new Runnable() {
                @Override
                public void run() {
                // The file name is built from the temp directory, a name string, the time in the
                // format HH-mm-ss(yyyyMMdd), and the app name, ending in .png.
                String timeFile = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
                final String picPath = saveTempPicture(FileUtils.getTmpPath("com.huawei.campus.mobile.libwlan.app.acceptance")
                        + GetRes.getString(R.string.vmos_xls_file_name)
                        + "_" + timeFile + "@"
                        + GetRes.getString(R.string.acceptance_app_name) + ".png");
                // The result is handled back on the main thread, where the dialog can be dismissed
                // and the share UI started.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // An empty path means saving failed or the wait was interrupted, so a
                        // failure toast is shown instead of sharing.
                        if (StringUtils.isEmpty(picPath)) {
                            EasyToast.getInstence().showShort(context,
                                    GetRes.getString(R.string
                                            .acceptance_single_test_picture_fail));
                        } else {
                            ShareManager.getInstance()
                                    .sendEmailSingal(context, picPath,
                                            GetRes.getString(R.string.vmos_result_share_title),
                                            GetRes.getString(R.string.vmos_share_email_text));
                        }
                    }
                });
                }
            }).start();
            // This runs on the main thread right after the worker starts; the dismiss is posted to
            // the same main queue, so it is handled after this show.
            showDialog();
        }
    }

    /**
     * Called only from a worker thread; it posts the drawing work to the main thread, polls
     * tempFlag every 10 ms, and returns the path on success or an empty string on failure.
     */
    private String saveTempPicture(final String path) {
        // Both values are reset before posting, so the poll loop cannot exit early and a failed
        // save returns an empty string.
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = VmosResultActivity.this.findViewById(R.id.sl_show_vmos_test);
                DisplayMetrics metric = new DisplayMetrics();
                VmosResultActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
                // The current measure specs are saved so the view can be measured back to its
                // on-screen size after the off-screen render.
                int oldMeasureHeight = view.getMeasuredHeightAndState();
                int oldMeasureWidth = view.getMeasuredWidthAndState();
                width = metric.widthPixels;

                // The height field briefly holds an UNSPECIFIED measure spec so the view reports
                // its full content height rather than the screen height.
                final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                height = spec;

                // The pixel width is passed as an EXACTLY width measure spec.
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                // The view is laid out again at the measured size, and the final width and height
                // are read back from the view that this returns.
                View newView = GeneratePictureUtils.layoutView(view, width, height);
                width = newView.getMeasuredWidth();
                height = newView.getMeasuredHeight();

                Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(newView, width, height);
                // Restores the earlier measurement and requests a layout so the on-screen view
                // goes back to how it looked before the capture.
                view.measure(oldMeasureWidth, oldMeasureHeight);
                view.requestLayout();

                Log.e("lq", "bitmap.getHeight() -- "+bitmap.getWidth()+"    "+bitmap.getWidth());

                // tempPath is set only on a successful save and before tempFlag is cleared, so the
                // waiting thread reads the final value.
                boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                if (flag) {
                    tempPath = path;
                }
                tempFlag = false;
            }
        });
        // If the wait is interrupted, the loop ends and tempPath may still be empty, which the
        // caller treats as a failure.
        try {
            // 等待主线程完成截图
            while (tempFlag) {
                Thread.sleep(THREAD_SLEEP_TIME);
            }
        } catch (InterruptedException e) {
            AcceptanceLogger.getInstence().log("error", "VmosResultActivity", "InterruptedException");
        }
        return tempPath;
    }

    /**
     * Turns a Kbps value into Mbps by dividing by 1000 through MathUtils.divide with 2 as its
     * third argument; int fields are widened to double on the way in.
     */
    private double kbps2mbps(double  kps) {
        return MathUtils.divide(kps, 1000d, 2);
    }

    /**
     * The isShowing check keeps repeated clicks from showing the dialog again; a touch outside or
     * the back key can cancel it while the capture keeps running.
     */
    private void showDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The null check covers a dismiss call that comes before the dialog was ever created.
     */
    private void dismissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns false for every Message; only posted Runnables go through this Handler, and those do
     * not reach this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
