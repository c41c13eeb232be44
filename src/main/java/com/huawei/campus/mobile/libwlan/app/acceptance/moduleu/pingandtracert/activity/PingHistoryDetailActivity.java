/*
 * Shows one stored ping history record and can share it as an image by email. The intent's "id"
 * selects the record, which the DAO loads; a PingResultView built from it is added to the layout.
 * Tapping the title goes back. Tapping the first title icon, when a record was loaded, renders a
 * second result view to a PNG at a temp path and passes that path to ShareManager. saveTempPicture
 * measures the view on the calling thread, then draws and saves it on a worker thread. Meanwhile
 * the caller polls flagTemp every 10 ms. flagTemp and tempPath are the state the two threads
 * share.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingNewHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.dao.PingHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.view.PingResultView;
import com.huawei.campus.mobile.libwlan.log.AppLogger;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;

/**
 * 历史记录详细界面
 * History detailed interface
 */
public class PingHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private PingNewHistory history = null;

    /**
     * True while the background save runs; volatile so the polling thread sees the worker clear
     * it.
     */
    private volatile boolean flagTemp = false;

    /**
     * Holds the path of the last successful save, or an empty string if the save failed.
     */
    private String tempPath = "";

    /**
     * Measured in pixels on the calling thread, then read by the worker when it lays out and draws
     * the view.
     */
    private int viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_detail);
        findView();
        getExtra();
    }

    private void findView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_main_ping_test_title), this);
        titleBar.setFirstClickListener(R.mipmap.more_icon, this);
    }

    private void getExtra() {
        // A missing extra gives -1, which leaves history null, so the share icon does nothing.
        int id = getIntent().getIntExtra("id", -1);
        if (id >= 0) {
            PingHistoryDao dao = new PingHistoryDao(this);
            history = dao.queryFirstById(id);
            LinearLayout llHistoryDetail = findViewById(R.id.ll_history_detail);
            PingResultView view = new PingResultView(this, history);
            llHistoryDetail.addView(view.getView());
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.iv_first) {
            if (history != null) {
                shareImage();
            }
        }
    }

    private void shareImage() {
        // The file name joins the share title, the start time with every space turned into an
        // underscore, "@", and the app name.
        String tempPath = FileUtils.getTmpPath("com.huawei.campus.mobile.libwlan.app.acceptance") +
                GetRes.getString(R.string.acceptance_ping_tracert_history_share_title)
                + "_" + history.getStartTime().replace(' ', '_') + "@"
                + GetRes.getString(R.string.acceptance_app_name) + ".png";
        Log.e("lq", "tempPath--- " + tempPath);

        // Blocks until the worker finishes; if saving failed, the empty path is still passed to
        // the share call.
        String path = saveTempPicture(history, tempPath);
        Log.e("lq", "222   path --- " + path);
        ShareManager.getInstance()
                .sendEmailSingal(this, path,
                        GetRes.getString(R.string.acceptance_ping_tracert_history_share_email_title),
                        GetRes.getString(R.string.acceptance_ping_tracert_history_share_email_text));
    }

    private String saveTempPicture(PingNewHistory historyTitle, final String path) {
        flagTemp = true;
        tempPath = "";
        // Builds a separate view from the displayed one so that measuring and drawing it at screen
        // width leave the visible layout untouched.
        PingResultView resultView = new PingResultView(this, historyTitle);
        final View view = resultView.getView();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int w = dm.widthPixels;
        // An UNSPECIFIED height lets the view report its full content height instead of being
        // limited to the screen.
        viewHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The pixel width is passed here as an EXACTLY width measure spec.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), viewHeight);
        // The variable first held a measure spec; it now holds the measured pixel height used for
        // layout and the bitmap.
        viewHeight = view.getMeasuredHeight();

        new Thread(new Runnable() {
            @Override
            public void run() {
                GeneratePictureUtils.layoutView(view, w, viewHeight);
                Bitmap bitmap;
                bitmap = GeneratePictureUtils.loadBitmapFromView(view, w, viewHeight);
                boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                // Only a successful save publishes the path, so a failure leaves tempPath empty.
                if (flag) {
                    tempPath = path;
                }
                // Cleared after tempPath is written, so the waiting loop sees the final path once
                // it stops.
                flagTemp = false;
            }
        }).start();
        try {
            Object lockObject = new Object();
            // Polls every 10 ms on the calling thread until the worker clears the flag; the local
            // lock object exists only to call wait with a timeout.
            while (flagTemp) {
                synchronized (lockObject) {
                    lockObject.wait(10);
                }
            }
        } catch (InterruptedException e) {
            // On interruption the wait ends early and the method returns whatever tempPath holds
            // at that moment.
            AppLogger.getInstence().log("debug", "PingHistoryDetailActivity", "InterruptedException");
        }
        return tempPath;
    }
}
