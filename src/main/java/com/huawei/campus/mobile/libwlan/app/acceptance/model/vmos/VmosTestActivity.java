/*
 * Runs a video quality test for a video described by Intent extras and repeats it a requested
 * number of times. onCreate reads the extras, authorizes and initializes the SDK, and then starts
 * the first run. The SDK callback counts each finished run and starts the next one until the
 * requested count is reached. Scores from successful runs are collected in a shared list, combined
 * into one result, saved to history in the background and handed to VmosResultActivity. The back
 * flag, set when the user confirms exit, makes any later callback close the screen instead of
 * starting another run.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import mlab.android.speedvideo.plus.sdk.PlusAuth;
import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.SVOutputCallback;
import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.sdk.SVBasicIndexResult;
import mlab.android.speedvideo.sdk.SVVideoResult;

/**
 * vmos测试
 */
public class VmosTestActivity extends BaseActivity implements View.OnClickListener {
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;
    private int videoDuration;
    private int videoBitrate;
    private String vmosTestTitle;
    private String vmosTestCount;
    private String vmosTestDuration;
    /**
     * Read from the "video_test_count" extra; the loop in the output callback stops once
     * currentCount reaches this value.
     */
    private int totalCount; // vmos总共测试的次数
    private int currentCount; // 当前测试次数
    private Context context;
    private SVInputInfo svInputInfo;
    /**
     * Set on a worker thread once the user confirms exit and read in both SDK callbacks; while
     * true, a callback finishes the screen instead of continuing.
     */
    private boolean back = false;
    /**
     * Holds only runs that reported a usable vMOS score; handleData averages or merges these
     * through Utility.
     */
    private List<SVBasicIndexResult> results = new ArrayList<>(16);

    /**
     * findView must run first because judgeTest and the SDK calls use the context field it sets.
     * If getIntentValue or judgeTest called finish(), the isFinishing check stops the test from
     * starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_test);
        findView();
        getIntentValue();
        judgeTest();
        if (isFinishing()) {
            return;
        }
        startVmosTest();
    }

    private void findView() {
        context = this;
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getString(R.string.vmos_test), this);
    }

    private void getIntentValue() {
        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra("video_url");
            // Missing size, duration and bitrate extras fall back to 1920x1080, 100 and 3000.
            videoWidth = getIntent().getIntExtra("video_width", 1920);
            videoHeight = getIntent().getIntExtra("video_height", 1080);
            videoDuration = getIntent().getIntExtra("video_duration", 100);
            videoBitrate = getIntent().getIntExtra("video_bitrate", 3000);
            vmosTestTitle = getIntent().getStringExtra("video_test_title");
            // Each SDK run is asked for a single test; repetition comes from re-calling startTest
            // in the callbacks, totalCount times.
            vmosTestCount = "1";
            vmosTestDuration = getIntent().getStringExtra("video_test_time");
            String testCount = getIntent().getStringExtra("video_test_count");
            totalCount = Integer.parseInt(testCount); // 总共测试的次数
            currentCount = 0; // 当前测试次数
        } else {
            EasyToast.getInstence().showShort(this, "未知错误");
            finish();
        }
    }

    private void judgeTest() {
        // The SDK must authorize before SDKInit. If it fails, the screen closes and onCreate
        // returns before startVmosTest.
        boolean initRet = PlusAuth.auth("YOUR_VMOS_SDK_KEY");
        if (initRet) {
            SpeedPlusAgent.SDKInit(context, "YOUR_VMOS_SDK_KEY");
            back = false;
        } else {
            EasyToast.getInstence().showShort(context, GetRes.getString(R.string.vmos_cannot_test));
            finish();
        }
    }

    /**
     * Builds one SVInputInfo, registers the completion callback and then starts the first run. The
     * same input object is reused for every repeat.
     */
    private void startVmosTest() {
        svInputInfo = new SVInputInfo();
        svInputInfo.setOriginalUrl(videoUrl);
        svInputInfo.setBitrate(videoBitrate);
        svInputInfo.setDuration(videoDuration);
        svInputInfo.setWidth(videoWidth);
        svInputInfo.setHeight(videoHeight);
        svInputInfo.setTestCount(vmosTestCount);
        svInputInfo.setTestDuration(vmosTestDuration);
        // These interval, quality, size and type settings are fixed for every test and do not come
        // from the Intent.
        svInputInfo.setTestInterval("5");
        svInputInfo.setTestFirstHop(false);
        svInputInfo.setQuality("1080");
        svInputInfo.setVideoSize(32000000L);
        svInputInfo.setTestType(0);
        svInputInfo.setShouldDirectTest(true);
        Log.e("VmosTestActivity", "svInputInfo----" + svInputInfo.toString());
        SpeedPlusAgent.onVideoInitInfo(this, svInputInfo);
        // The callback must be registered before startTest so the first run's result is received.
        SpeedPlusAgent.onOutputComplete(context, new SVOutputCallback() {
            @Override
            public void onSuccess(SVVideoResult svVideoResult, int responseCode, Map rawData) {
                if (back) {
                    finish();
                    return;
                }
                if (svVideoResult != null) {
                    // A vMOS of -1 or 0 is treated as no score, so that run adds nothing to
                    // results but still counts as an attempt.
                    if (svVideoResult.getSvBasicIndexSet().getvMOS() != -1 && svVideoResult.getSvBasicIndexSet().getvMOS() != 0) {
                        results.add(svVideoResult.getSvBasicIndexSet());
                    }
                    Log.e("VmosTestActivity", "onSuccess----sendIntent");
                }
                // Example with totalCount 3: the first callback makes the count 1 and the second
                // makes it 2, and each of these starts another run. The third makes it 3 and calls
                // handleData.
                currentCount ++;
                if (currentCount >= totalCount) {
                    handleData();
                } else {
                    SpeedPlusAgent.startTest(VmosTestActivity.this, svInputInfo);
                }
            }

            @Override
            public void onError(SVVideoResult svVideoResult, int responseCode, Throwable throwable) {
                AcceptanceLogger.getInstence().log("debug", VmosTestActivity.class.getSimpleName(), "VmosException");
                if (back) {
                    finish();
                    return;
                }
                if (svVideoResult != null) {
                    Log.e("VmosTestActivity", "onError----sendIntent");
                }
                currentCount ++;
                if (currentCount >= totalCount) {
                    handleData();
                } else {
                    SpeedPlusAgent.startTest(VmosTestActivity.this, svInputInfo);
                }
            }
        });
        SpeedPlusAgent.startTest(this, svInputInfo);
    }

    /**
     * If no run produced a usable score, the user sees a failure toast and the screen closes
     * without opening the result screen.
     */
    private void handleData() {
        if (results.isEmpty()) {
            EasyToast.getInstence().showShort(this, GetRes.getString(R.string.vmos_test_fail_toast));
            finish();
        } else {
            SVBasicIndexResult svBasicIndexSet = Utility.getSVBasicIndexResult(results);
            sendIntent(svBasicIndexSet);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the title bar behaves like the system back button, so it shows the same
        // confirmation dialog.
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    private void sendIntent(SVBasicIndexResult svBasicIndexSet) {
        Intent intent = new Intent(this, VmosResultActivity.class);
        VmosBasicTestResult testResult = Utility.getVmosBasicTestResult(context, svBasicIndexSet, videoUrl);
        final VmosHistoryInfoTitle vmosHistoryInfoTitle = Utility.getVmosHistoryInfoTitle(svBasicIndexSet, vmosTestTitle, 0, context, videoUrl);
        // The history record is written on a separate single-thread executor so the database
        // insert does not block the UI thread. It runs alongside the start of the result screen.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                VmosHistoryInfoTitleDao vmosHistoryInfoTitleDao = new VmosHistoryInfoTitleDao(context);
                vmosHistoryInfoTitleDao.add(vmosHistoryInfoTitle);
            }
        });

        intent.putExtra("video_test_result", testResult);
        // Tells VmosResultActivity that this result is new and should be uploaded.
        intent.putExtra("video_test_result_need_upload", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After exit has been confirmed, further back presses only show a notice. The screen
        // closes when the SDK reports back after stopTest.
        if (back) {
            EasyToast.getInstence().showShort(this, GetRes.getString(R.string.vmos_test_stop));
        } else {
            CommonConfirmDialog dialog = new CommonConfirmDialog(this, getString(R.string.acceptance_is_sure_exit), new ConfirmCallBack() {
                @Override
                public void confirm(int i) {
                    // stopTest runs off the UI thread. The flag is set first so the callback that
                    // follows the stop finishes the screen rather than starting another run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            back = true;
                            SpeedPlusAgent.stopTest();
                        }
                    }).start();
                }

                @Override
                public void cancel(int i) {

                }
            }, 0);
            dialog.show();
        }
    }
}
