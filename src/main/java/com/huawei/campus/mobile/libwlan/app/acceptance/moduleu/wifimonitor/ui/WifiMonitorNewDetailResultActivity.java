/*
 * Shows the detail of one Wi-Fi monitor result passed in the intent and lets the user share it as
 * a PNG image. onCreate reads the extras, sets the title and adds a WifiMonitorDetailShareView to
 * the layout. Tapping the more icon starts a worker thread that calls saveTempPicture. That method
 * posts measuring to the main-thread handler, hands layout and saving to another thread, and polls
 * a volatile flag until the file is written. The worker then posts back to close the progress
 * dialog and either report failure or pass the image path to ShareManager.sendEmailSingal.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.WifiMonitorDetailShareView;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.Date;

public class WifiMonitorNewDetailResultActivity extends BaseActivity implements
        View.OnClickListener, Handler.Callback {
    private WifiMonitorResult wifiMonitorResult = null;
    private Context context;
    private Handler handler;
    private int width;
    private int height;
    /**
     * Set by the thread that calls saveTempPicture and cleared by the render thread, so volatile
     * is needed for the polling loop to see the change.
     */
    private volatile boolean tempFlag = false;
    /**
     * Empty means no image was saved; it is set to the file path only after saveBitmap reports
     * success.
     */
    private String tempPath = "";
    private ProgressDialog progressDialog;

    /**
     * Comes from the "pointIndex" extra, with -1 when absent; -1 and -2 pick fixed titles, and any
     * other value is treated as a zero-based point number.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_new_detail_result_activity);
        context = this;
        handler = new Handler(this);
        getExtra();
        findView();
    }

    private void getExtra() {
        wifiMonitorResult = (WifiMonitorResult) getIntent().getSerializableExtra("WifiMonitorResult");
        // If the result extra is missing, a toast is shown and finish is requested, but onCreate
        // still goes on to findView.
        index = getIntent().getIntExtra("pointIndex", -1);
        if (null == wifiMonitorResult) {
            EasyToast.getInstence().showShort(context, getString(R.string.acceptance_wifi_monitor_data_error));
            finish();
        }
    }

    private void findView() {
        showTitle();
        LinearLayout llResultDetail = (LinearLayout) findViewById(R.id.ll_result_detail);
        WifiMonitorDetailShareView detailShareView = new WifiMonitorDetailShareView(context, wifiMonitorResult, -1, index);
        llResultDetail.addView(detailShareView.getView());
    }

    private void showTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Example: index 3 formats the point-detail string with 4, because points are shown
        // counting from one.
        if (-1 == index) {
            titleBar.setTitleClickListener(context.getString(R.string.acceptance_wifi_monitor_detial_result_title), this);
        } else if (-2 == index) {
            titleBar.setTitleClickListener(context.getString(R.string.test_results), this);
        } else {
            String title = String.format(getResources().getString(R.string.acceptance_point_detail), index + 1);
            titleBar.setTitleClickListener(title, this);
        }
        titleBar.setFirstClickListener(R.mipmap.more_icon, this);
    }

    /**
     * The dialog is built once and reused, and it is only shown when not already visible. Because
     * it is cancelable, the user can close it while the image is still being made; the later
     * dismissDialog call then does nothing.
     */
    private void showDialog(){
        if(null == progressDialog){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void dismissDialog(){
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // Image work runs off the main thread because saveTempPicture blocks while it waits.
            // The file name is the temp directory, the title, "_", the current time in the pattern
            // shown, "@", the app name and ".png".
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String imgName = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");
                    final String picPath = saveTempPicture(FileUtils.getTmpPath("com.huawei.campus.mobile.libwlan.app.acceptance") +
                            context.getString(R.string.acceptance_wifi_monitor_detial_result_title) + "_" + imgName + "@" +
                            GetRes.getString(R.string.acceptance_app_name) + ".png");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if(StringUtils.isEmpty(picPath)){
                                EasyToast.getInstence().showShort(context,GetRes.getString(R.string.acceptance_single_test_picture_fail));
                            }else {
                                String subject = GetRes.getString(R.string.acceptance_wifi_monitor_detial_result_share_title);
                                String text = GetRes.getString(R.string.acceptance_wifi_monitor_detial_result_share_text);
                                ShareManager.getInstance().sendEmailSingal(context, picPath
                                        , subject, text);
                            }
                        }
                    });
                }
            }).start();
            // The dialog is shown before the posted dismiss can run: that post only happens after
            // the main thread has run the measuring step, which can run only after this click
            // handler returns.
            showDialog();
        }
    }

    /**
     * Must be called off the main thread. It posts work to the main looper and then spins, so
     * calling it on the main thread would block the posted runnable forever. It returns the saved
     * path, or an empty string on failure or interruption.
     */
    private String saveTempPicture(final String path) {
        // The flag is raised before posting so the wait loop cannot end early, and tempPath is
        // reset so a path from an earlier save is not returned.
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A fresh detail view is built so that it can be measured and drawn off screen,
                // separately from the one already shown in the layout.
                WifiMonitorDetailShareView detailShareView = new WifiMonitorDetailShareView(context, wifiMonitorResult, -1, index);
                final View view = detailShareView.getView();
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                width = metric.widthPixels;
                // height first holds an UNSPECIFIED measure spec so the view can take its full
                // content height. It is then overwritten with the measured height.
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // The pixel width is passed as an EXACTLY width measure spec.
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Layout and bitmap drawing run on a second thread. width and height are
                        // replaced with the laid-out view's measured size before the bitmap is
                        // made.
                        View v = GeneratePictureUtils.layoutView(view, width, height);
                        width = v.getMeasuredWidth();
                        height = v.getMeasuredHeight();
                        Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(v, width, height);
                        Log.e("lq", "bitmap.getHeight() -- " + bitmap.getWidth() + "    " + bitmap.getWidth());
                        boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                        if (flag) {
                            tempPath = path;
                        }
                        // Cleared whether or not the save succeeded, so the polling loop ends. A
                        // failed save leaves tempPath empty, and the caller then shows the failure
                        // toast.
                        tempFlag = false;
                    }
                }).start();

            }
        });
        try {
            // Polls every 10 ms. On interruption the error is logged and whatever tempPath holds
            // at that moment is returned.
            while (tempFlag) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e){
            AcceptanceLogger.getInstence().log("error", "WifiMonitorNewDetailResultActivity", "InterruptedException");
        }
        return tempPath;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled; the handler is only used through post().
        return false;
    }
}
