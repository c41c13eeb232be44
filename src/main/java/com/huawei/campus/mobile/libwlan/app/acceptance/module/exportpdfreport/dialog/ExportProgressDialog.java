/*
 * Dialog that takes a report title and turns a list of ExportProject objects into a Word report.
 * Confirming posts saveImage on the main-thread handler and replaces this dialog with a progress
 * dialog. saveImage writes images for each project into a timestamped folder, and each
 * ProjectBackgroundView callback advances a shared counter. When the counter reaches the project
 * count, createWord builds the .docx on a new thread. It then posts the outcome back to the
 * handler, which closes the progress dialog, opens the file, removes the temporary images and
 * finishes the calling activity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.WordUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.view.PolylineView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.view.ProjectBackgroundView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.view.ScoreImageView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.ExportReportCallBack;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.PDFUtil;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 导出提示对话框
 *
 */

public class ExportProgressDialog extends Dialog implements Handler.Callback {

    private Context mContext;

    /**
     * Built in onCreate, so it is bound to the looper of the thread running onCreate. Runnables
     * posted from createWord's worker thread therefore run on that thread.
     */
    private Handler handler;

    /**
     * Timestamp in the pattern HH-mm-ss(yyyyMMdd), fixed in onCreate. It names both the image
     * folder and the report file, and it identifies that folder when deleting.
     */
    String filename;

    private ProgressDialog mProgressDialog;

    private DisplayMetrics dm;

    /**
     * Scratch values overwritten on each saveTempPicture call. They hold measure specs and pixel
     * sizes in turn.
     */
    private int width;

    private int height;

    private List<ExportProject> exportProjectList;

    /**
     * Image folder set by saveImage. It is passed on to ProjectBackgroundView, WordUtil and the
     * cleanup step.
     */
    String dirPath;

    /**
     * Number of ProjectBackgroundView callbacks received. It is reset to zero at the start of
     * saveImage and compared with the project count.
     */
    int time;

    private LastInputEditText projectTitle;


    private ExportReportCallBack exportReportCallBack;

    /**
     * A null list becomes an empty one, so exportProjectList is never null; otherwise the caller's
     * list reference is kept.
     */
    public ExportProgressDialog(Context context, List<ExportProject> list,
                                ExportReportCallBack exportReportCallBack) {
        super(context, R.style.transparent_background_dialog);
        mContext = context;
        exportProjectList = list == null ? new ArrayList<ExportProject>(16) : list;
        this.exportReportCallBack = exportReportCallBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, so it runs ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_export_report_dialog_progressbar);

        handler = new Handler(this);
        filename = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)");

        findView();

    }


    private void findView() {
        projectTitle = (LastInputEditText) findViewById(R.id.projectTitle);

        Button cancle = (Button) findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEmpty checks the raw text. A title of only spaces passes here, is trimmed to
                // empty in createWord, and gives a file name starting with an underscore.
                if (TextUtils.isEmpty(projectTitle.getText())) {
                    EasyToast.getInstence().showShort(mContext,
                            mContext.getString(R.string.acceptance_export_choose));
                } else {
                    // The 1 ms post lets this click handler return first. That way dismiss and
                    // showDialog take effect before saveImage does its rendering on the same
                    // thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveImage();
                        }
                    }, 1);
                    dismiss();
                    showDialog();
                }

            }
        });
    }

    private void saveImage() {

        dm = mContext.getResources().getDisplayMetrics();

        // With zero projects the loop never runs, so the callback that starts createWord is never
        // reached.
        final int size = exportProjectList.size();
        time = 0;
        dirPath = FileUtils.getSDCardFilesDir() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + filename + File.separator;
        // If the timestamped folder can't be created, the images fall back to the shared parent
        // folder, which createWord leaves in place after success.
        boolean result = FileUtils.createDirector(dirPath);
        if (!result) {
            dirPath = FileUtils.getSDCardFilesDir() + File.separator
                    + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator;
        }
        // Files carry the one-based project number: the first project writes
        // 1_PROJECT_BITMAP_SCORE.png, the second 2_PROJECT_BITMAP_SCORE.png.
        for (int i = 0; i < size; i++) {
            ScoreImageView scoreImageView;
            PolylineView polyline;
            String path;
            //生成得分点View
            scoreImageView = new ScoreImageView(mContext, exportProjectList.get(i));
            path = dirPath + (i + 1) + "_PROJECT_BITMAP_SCORE.png";
            saveTempPicture(path, scoreImageView.getView());
            //生成Ping时延图表
            int pointLength = exportProjectList.get(i).getMarkerList().size();
            // Six or more markers produce the trend charts; five or fewer leave only the score
            // image and the background view. The integer given to PolylineView selects the chart,
            // and a null view skips that file.
            if (pointLength > 5) {
                polyline = new PolylineView(mContext, exportProjectList.get(i), 2);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_pingLinechartView.png";
                    saveTempPicture(path, polyline.getView());
                }

                polyline = new PolylineView(mContext, exportProjectList.get(i), 9);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_pingGatewayLinechartView.png";
                    saveTempPicture(path, polyline.getView());
                }

                //生成平均RSSI图表
                polyline = new PolylineView(mContext, exportProjectList.get(i), 7);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_signalLinechartView.png";
                    saveTempPicture(path, polyline.getView());
                }
                polyline = new PolylineView(mContext, exportProjectList.get(i), 8);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_sinrLinechartView.png";
                    saveTempPicture(path, polyline.getView());
                }
                //生成互联网下载速率图表
                polyline = new PolylineView(mContext, exportProjectList.get(i), 3);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_internetDownloadSpeedsView.png";
                    saveTempPicture(path, polyline.getView());
                }
                //生成互联网上传速率图表
                polyline = new PolylineView(mContext, exportProjectList.get(i), 4);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_internetUploadSpeedsView.png";
                    saveTempPicture(path, polyline.getView());
                }
                //生成网页加载时间图表
                polyline = new PolylineView(mContext, exportProjectList.get(i), 5);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_webtestView.png";
                    saveTempPicture(path, polyline.getView());
                }
                //生成AP毗邻数图表
                polyline = new PolylineView(mContext, exportProjectList.get(i), 6);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_apConnectTimesView.png";
                    saveTempPicture(path, polyline.getView());
                }
                // 生成VMOS图表
                polyline = new PolylineView(mContext, exportProjectList.get(i), 10);
                if (polyline.getView() != null) {
                    path = dirPath + (i + 1) + "_vmosView.png";
                    saveTempPicture(path, polyline.getView());
                }
            }
            //生成测量点结果View
            new ProjectBackgroundView(mContext, dirPath, exportProjectList.get(i),
                    i + 1, new ProjectBackgroundView.ProjectBGCallBack() {
                @Override
                public void setNumber(int number) {
                    // The callback that brings time up to size starts a new thread, so WordUtil
                    // runs off the thread that delivered the callback.
                    if (++time == size) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                createWord(dirPath);
                            }
                        }).start();
                    }
                }
            });
        }
    }

    private void createWord(final String dirPath) {
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "Multi");
        final String path = FileUtils.getSDCardFilesDir() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "Multi" + File.separator +
                projectTitle.getText().toString().trim() + "_" + filename
                + "@WiFi阿拉丁.docx";

        final boolean isSuccess = new WordUtil(mContext,
                exportProjectList, dirPath)
                .createPageContent(projectTitle.getText().toString().trim(), path);

        Log.e("lq", "isSuccess --- " + isSuccess);

        // The outcome is handed to the handler one second later, so closing the dialog, opening
        // the file and showing the toast happen on the handler's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (isSuccess) {
                    PDFUtil.openReportWordFile(mContext, path);
                    // The suffix matches only the timestamped folder built in saveImage, never the
                    // fallback path.
                    if (dirPath.endsWith(filename + File.separator)) {
                        deleteTempImg(dirPath);
                    }
                    // finishActivity runs only on success; on failure the activity stays open and
                    // a toast is shown instead.
                    exportReportCallBack.finishActivity();
                } else {
                    EasyToast.getInstence().showShort(mContext, "生成Word文档错误");
                }
            }
        }, 1000);
    }


    /**
     * Removes the whole folder through FileUtils.delFolder, not only the files named in saveImage.
     */
    private void deleteTempImg(String path) {
        FileUtils.delFolder(path);
    }

    /**
     * Measures the view at an exact width taken from the display's heightPixels and an
     * unconstrained height. It then lays the view out, draws it to a bitmap of the laid-out size
     * and saves that to path. It needs dm, which saveImage sets first, and its boolean result is
     * ignored by the callers.
     */
    private boolean saveTempPicture(String path, View view) {
        width = dm.heightPixels;
        height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
        height = view.getMeasuredHeight();
        View v = GeneratePictureUtils.layoutView(view, width, height);
        width = v.getMeasuredWidth();
        height = v.getMeasuredHeight();
        Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(v, width, height);
        Log.e("lq", "bitmap.getHeight() -- " + bitmap.getWidth() + "    " + bitmap.getWidth());
        return GeneratePictureUtils.saveBitmap(bitmap, path);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 显示导出进度
     */
    private void showDialog() {
        // A new ProgressDialog is built only when none is showing, so repeated calls do not stack
        // dialogs.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getString(R.string.acceptance_projectactivity_project_exporting));
            // Cancelling only hides the progress dialog. The export keeps running, and createWord
            // still posts its outcome.
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    /**
     * 取消导出进度
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
