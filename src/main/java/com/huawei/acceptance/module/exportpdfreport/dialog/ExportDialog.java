/*
 * Builds one line chart for each of ten per-marker measurements in a ReportExport, shows them in a
 * dialog, and exports them to a PDF once the user enters a project title. onCreate calls
 * handleData to fill parallel value lists (one entry per marker) and passes each list through
 * getViewChart into its layout container. On confirm, initCharts snapshots every chart layout to a
 * PNG after 3 seconds. A 5-second task on mHandler then names the PDF and builds it with PdfUtil
 * on a worker thread. The result goes back to mHandler, which hides the progress dialog and either
 * opens the file in a PDF viewer and deletes the PNGs, or shows a failure toast.
 */
package com.huawei.acceptance.module.exportpdfreport.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.exportpdfreport.PdfUtil;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;
import com.huawei.acceptance.view.accept.LinechartView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * PDF输出对话框
 */
public class ExportDialog extends Dialog
{

    /**
     * Created and shown only in the confirm handler; dismissed by mHandler, so a result message
     * must never arrive before a click has created it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Its text becomes the report's project name, and its trimmed form goes into the PDF file
     * name.
     */
    private EditText projectTitle;
    /**
     * layout1 to layout6 hold, in order, the ping, AP connect, internet upload, internet download,
     * intranet upload and intranet download charts; initCharts rasterizes each one.
     */
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private LinearLayout layout6;
    /**
     * Holds the average-signal chart; initCharts saves it as signalLinechartView.png.
     */
    private LinearLayout layoutAvgSignal;
    /**
     * Holds the same-frequency maximum RSSI chart.
     */
    private LinearLayout layoutMaxSameFrequency;
    /**
     * Holds the adjacent-frequency maximum RSSI chart.
     */
    private LinearLayout layoutMaxAdjFrequency;
    /**
     * Holds the web test delay chart, saved as webtestView.png.
     */
    private LinearLayout layoutWebtest;
    // ping时延
    private List<Float> pingTimes = new ArrayList<>(16);

    // 平均信号强度
    private List<Float> avgSignals = new ArrayList<>(16);

    // 同频最大信号强度
    private List<Float> maxSameFrequencys = new ArrayList<>(16);
    // 邻频最大信号强度
    private List<Float> maxAdjFrequencys = new ArrayList<>(16);
    // 切换时延
    private List<Float> apConnectTimes = new ArrayList<>(16);
    // 外网上传和下载
    private List<Float> internetUploadSpeeds = new ArrayList<>(16);
    /**
     * Each value list below gets exactly one value per marker, so index i always refers to marker
     * i; 0 marks a failed or rejected measurement.
     */
    private List<Float> internetDownloadSpeeds = new ArrayList<>(16);
    // 内网上传和下载
    private List<Float> innernetUploadSpeeds = new ArrayList<>(16);
    /**
     * Filled together with innernetUploadSpeeds in the same branch, so the two lists stay the same
     * length.
     */
    private List<Float> innernetDownloadSpeeds = new ArrayList<>(16);
    //网页测试结果
    private List<Float> webTestResults = new ArrayList<>(16);

    /**
     * Main-thread handler: message what 1002 means PDF creation failed; any other message carries
     * the PDF path in obj.
     */
    private Handler mHandler;
    /**
     * The dialog button view; it is used only as a target for postDelayed so the chart snapshots
     * run on the UI thread.
     */
    private View btn;
    private final Context mContext;
    /**
     * Static, so every new ExportDialog replaces the report for all instances; the export flow
     * writes picture size, project name and path into it.
     */
    private static ReportExport mReportExport;

    /**
     * 创建导出对话框
     *
     * @param context 使用的上下文
     * @param reportExport 导出的报告数据
     */
    public ExportDialog(Context context, ReportExport reportExport)
    {
        // Applies the transparent-background dialog style from resources.
        super(context, R.style.transparent_background_dialog);
        // Kept for resources, toasts, the progress dialog and starting the viewer activity.
        mContext = context;
        mReportExport = reportExport;
    }

    /**
     * 初始化控件
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        LinechartView pingLinechartView;
        LinechartView apConnectTimesView;
        LinechartView internetUploadSpeedsView;
        LinechartView internetDownloadSpeedsView;
        LinechartView innernetUploadSpeedsView;
        LinechartView innernetDownloadSpeedsView;
        LinechartView avgSignalChart;
        LinechartView layoutMaxSameFrequencyChart;
        LinechartView layoutMaxAdjFrequencyChart;
        LinechartView layoutWebtestChart;
        try
        {
            // Must run before any getViewChart call, since the charts read the lists it fills.
            handleData();
            // ping时延
            // 创建ping时延的报表节点
            pingLinechartView = getViewChart(pingTimes,
                getString(R.string.acceptance_export_project_pingavg));
            apConnectTimesView = getViewChart(apConnectTimes,
                getString(R.string.acceptance_export_project_apconnect_avg));
            internetUploadSpeedsView = getViewChart(internetUploadSpeeds,
                getString(R.string.acceptance_export_project_internet_test_upavg));
            // The four speed charts get setYvalueMate(true); the other charts do not.
            internetUploadSpeedsView.setYvalueMate(true);
            internetDownloadSpeedsView = getViewChart(internetDownloadSpeeds,
                getString(R.string.acceptance_export_project_internet_test_downavg));
            internetDownloadSpeedsView.setYvalueMate(true);
            innernetUploadSpeedsView = getViewChart(innernetUploadSpeeds,
                getString(R.string.acceptance_export_project_internet_test_upavg));
            innernetUploadSpeedsView.setYvalueMate(true);
            innernetDownloadSpeedsView = getViewChart(innernetDownloadSpeeds,
                getString(R.string.acceptance_export_project_internet_test_downavg));
            innernetDownloadSpeedsView.setYvalueMate(true);
            // Only a non-empty value here lets the confirm button start an export.
            projectTitle = (EditText) findViewById(R.id.projectTitle);

            btn = findViewById(R.id.btn_dialog);
            layout1 = (LinearLayout) findViewById(R.id.layout_detail1);
            layout2 = (LinearLayout) findViewById(R.id.layout_detail2);
            layout3 = (LinearLayout) findViewById(R.id.layout_detail3);
            layout4 = (LinearLayout) findViewById(R.id.layout_detail4);
            layout5 = (LinearLayout) findViewById(R.id.layout_detail5);
            layout6 = (LinearLayout) findViewById(R.id.layout_detail6);
            layoutAvgSignal = (LinearLayout) findViewById(R.id.layout_detail7);
            layoutMaxSameFrequency = (LinearLayout) findViewById(R.id.layout_detail8);
            layoutMaxAdjFrequency = (LinearLayout) findViewById(R.id.layout_detail9);
            layoutWebtest = (LinearLayout) findViewById(R.id.layout_detail10);

            // Each chart view has to be inside its layout before initCharts rasterizes that
            // layout.
            layout1.addView(pingLinechartView.getView());
            layout2.addView(apConnectTimesView.getView());
            layout3.addView(internetUploadSpeedsView.getView());
            layout4.addView(internetDownloadSpeedsView.getView());
            layout5.addView(innernetUploadSpeedsView.getView());
            layout6.addView(innernetDownloadSpeedsView.getView());

            // Chart for average signal; failed markers appear as gaps because their value is 0.
            avgSignalChart = getViewChart(avgSignals,
                getString(R.string.acceptance_export_project_signalavg));
            // 添加报表结点
            layoutAvgSignal.addView(avgSignalChart.getView());

            layoutMaxSameFrequencyChart = getViewChart(maxSameFrequencys,
                getString(R.string.acceptance_export_project_frequencysamemax));
            // 添加报表结点
            layoutMaxSameFrequency.addView(layoutMaxSameFrequencyChart.getView());

            // 邻频结点
            layoutMaxAdjFrequencyChart = getViewChart(maxAdjFrequencys,
                getString(R.string.acceptance_export_project_frequencyadjmax));
            // 添加最大信号强度结点
            layoutMaxAdjFrequency.addView(layoutMaxAdjFrequencyChart.getView());

            //网页测试结果结点
            layoutWebtestChart = getViewChart(webTestResults,
                getString(R.string.acceptance_export_project_web_avgdelay));
            // 添加网页测试结果结点
            layoutWebtest.addView(layoutWebtestChart.getView());

            TextView text = (TextView) findViewById(R.id.alert_infomation);
            text.setText(mContext.getString(R.string.acceptance_export_choose));
            setConfirmButton();
            setCancleButton();
            // Created last in onCreate, so if an OutOfMemoryError is thrown earlier, mHandler
            // stays null.
            mHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // 1002 is the failure code the export thread sends with sendEmptyMessage.
                    if (msg.what == 1002)
                    {
                        mProgressDialog.dismiss();
                        EasyToast.getInstence().showShort(mContext,
                            GetRes.getString(R.string.acceptance_export_fail_toast));
                    }
                    else
                    {
                        // Success message: obj holds the PDF path.
                        dealExportResult(msg);
                    }
                }
            };
        }
        catch (OutOfMemoryError e)
        {
            // An OutOfMemoryError at any step is only logged, which leaves later views and the
            // handler unset.
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "initview" + "---OutOfMemoryError");
        }
    }

    /**
     * 根据资源ID获取字符串
     *
     * @param resource 字符串资源ID
     * @return 字符串
     */
    private String getString(int resource)
    {
        // Resolves through the stored context instead of the dialog's own context.
        return mContext.getResources().getString(resource);
    }

    // 设置取消键
    private void setCancleButton()
    {
        Button cancleButton = (Button) findViewById(R.id.cancle);
        cancleButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Closes the dialog without exporting or writing any file.
                dismiss();
            }
        });
    }

    // 设置确认键
    private void setConfirmButton()
    {
        Button confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // An empty title blocks the export and shows the same prompt text that the dialog
                // displays.
                if (TextUtils.isEmpty(projectTitle.getText()))
                {
                    EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_export_choose));
                }
                else
                {
                    //生成pdf
                    initCharts();
                    // initCharts has just scheduled its 3-second snapshot task on the UI thread;
                    // the 5-second delay below places the PDF build after it on the same looper.
                    try
                    {
                        mHandler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                // 保存工程名称
                                mReportExport.setProjectName(projectTitle.getText().toString());
                                // The timestamp pattern has six dash-separated fields from year to
                                // second, so exports made in different seconds get different file
                                // names.
                                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                String filename = timeStampFormat.format(new Date());
                                // Example: the title " Lab A " gives <SD files
                                // dir>/com.huawei.acceptance/accept_Lab A_<stamp>.pdf; the name is
                                // trimmed here, but the project name stored above is not.
                                final String path = FileUtils.getSDCardFilesDir() + File.separator
                                    + "com.huawei.acceptance/" + "accept_" + projectTitle.getText().toString().trim()
                                    + "_" + filename + ".pdf";
                                // Any file already at the same path is deleted first, so the new
                                // PDF is not mixed with an old one.
                                if (FileUtils.isFileExist(path))
                                {
                                    FileUtils.deleteFile(path);
                                }
                                // The path is stored on the report before the worker thread reads
                                // mReportExport.
                                mReportExport.setReportPath(path);
                                // The PDF is built off the UI thread; only the result travels back
                                // through mHandler.
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                 // A new PdfUtil is given the report that now holds the name, path
                                 // and picture size.
                                 Boolean isSuccess= new PdfUtil(mContext,mReportExport).createPageContent(path);
                                if (isSuccess){
                                    Message msg2 = new Message();
                                    msg2.obj = path;
                                    // The message what stays at its default of 0, so the handler
                                    // routes it to dealExportResult; the viewer opens 3 seconds
                                    // later.
                                    mHandler.sendMessageDelayed(msg2, 3000L);
                                } else {
                                    // The failure path sends 1002 with no path, and the temporary
                                    // PNGs are left in place.
                                    mHandler.sendEmptyMessage(1002);
                                }
                                    }
                                }).start();
                            }
                        }, 5000L);
                        // The dialog closes right away; the two delayed tasks already posted still
                        // run later.
                        dismiss();

                        // The progress dialog cannot be cancelled by a touch or the back key, so
                        // it stays up until mHandler dismisses it.
                        mProgressDialog = new ProgressDialog(mContext);
                        mProgressDialog.setMessage(mContext.getString(R.string.acceptance_projectactivity_project_exporting));
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                    }
                    catch (OutOfMemoryError e)
                    {
                        AcceptanceLogger.getInstence().log("debug", "ExportDialog", "exportPdf" + "---OutOfMemoryError");
                    }
                }
            }
        });
    }

    /**
     * 关闭进度框并打开导出的报告
     *
     * @param msg 携带报告路径的消息
     */
    private void dealExportResult(Message msg)
    {
        // Assumes mProgressDialog was created by the same confirm click that led to this message.
        mProgressDialog.dismiss();
        String path = (String) msg.obj;
        openReportWordFile(path);
    }

    /**
     * 打开报告文件
     *
     * @param fileName 打开报告文件名
     */
    private void openReportWordFile(final String fileName)
    {
        try
        {
            // Asks any installed app that handles application/pdf to view the file.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri = Uri.fromFile(new File(fileName));

            intent.setDataAndType(uri, "application/pdf");

            mContext.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // No activity handles PDFs, so the user is asked to install a reader.
            EasyToast.getInstence().showShort(mContext, GetRes.getString(R.string.acceptance_install_pdf_read));
        }
        // Runs whether or not a viewer was found, so the chart PNGs are removed on every success
        // path.
        deleteTempImg();
    }

    // 删除临时存储报表图片
    private void deleteTempImg()
    {
        // The same directory that initCharts writes the PNGs into.
        String pdfTempImgDir = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance" + File.separator;

        // The first ten names match the files that initCharts saves; the two PROJECT_BITMAP files
        // are not written in this class and are removed too if they exist.
        deleteFile(pdfTempImgDir, "pingLinechartView.png");
        deleteFile(pdfTempImgDir, "signalLinechartView.png");
        deleteFile(pdfTempImgDir, "maxSameFrequencyLinechartView.png");
        deleteFile(pdfTempImgDir, "maxAdjFrequencyLinechartView.png");
        deleteFile(pdfTempImgDir, "apConnectTimesView.png");
        deleteFile(pdfTempImgDir, "internetUploadSpeedsView.png");
        deleteFile(pdfTempImgDir, "internetDownloadSpeedsView.png");
        deleteFile(pdfTempImgDir, "innernetUploadSpeedsView.png");
        deleteFile(pdfTempImgDir, "innernetDownloadSpeedsView.png");
        deleteFile(pdfTempImgDir, "webtestView.png");
        deleteFile(pdfTempImgDir, "PROJECT_BITMAP_SCORE.png");
        deleteFile(pdfTempImgDir, "PROJECT_BITMAP.png");
    }

    // 从指定路径下删除指定文件名的文件
    private void deleteFile(String dirPath, String fileName)
    {
        // A missing file is skipped, and the result of delete is ignored.
        File file = new File(dirPath, fileName);
        if (file.exists())
        {
            file.delete();
        }
    }

    /**
     * 处理要显示的数据
     */
    private void handleData()
    {
        // A null report or null marker list leaves every value list empty; each chart then gets a
        // single empty segment.
        if (mReportExport == null)
        {
            return;
        }
        List<Marker> markers = mReportExport.getMarkers();
        if (null == markers)
        {
            return;
        }
        int size = markers.size();
        try
        {
            for (int i = 0; i < size; i++)
            {
                // ping时延只关心平均时延
                Marker marker = markers.get(i);
                // A failed ping stores 0, which getViewChart draws as a gap; a real 0 would look
                // the same.
                if (marker.ismPingSuccess())
                {
                    pingTimes.add(marker.getPingAvg());
                }
                else
                {
                    pingTimes.add(0.0F);
                }
                // 平均信号
                if (marker.ismSignalSuccess())
                {
                    avgSignals.add(MathUtils.double2Float(marker.getAvgSignal()));
                }
                else
                {
                    avgSignals.add(0.0F);
                }
                // 同频最大信号
                if (marker.isSameTestSuccess() && marker.getMaxSameRssi() > -90
                    && marker.getMaxSameRssi() < -20)
                {
                    maxSameFrequencys.add(MathUtils.double2Float(marker.getMaxSameRssi()));
                }
                else
                {
                    maxSameFrequencys.add(0.0F);
                }
                // 邻频最大信号
                if (marker.isAdjacentTestSuccess()
                    && marker.getMaxAdjacentRssi() > -90 && marker.getMaxAdjacentRssi() < -20)
                {
                    maxAdjFrequencys.add(MathUtils.double2Float(marker.getMaxAdjacentRssi()));
                }
                else
                {
                    maxAdjFrequencys.add(0.0F);
                }
                // 切换时延
                if (marker.isApTestSuccess())
                {
                    // A successful AP test stores the average connect time as a float.
                    apConnectTimes.add(MathUtils.double2Float(marker.getAvgApConnectTime()));
                }
                else
                {
                    apConnectTimes.add(0.0F);
                }
                // 外网上传下载速率
                if (marker.isInternetSuccess())
                {
                    // Upload and download come from the same success flag, so both lists get a
                    // value for every marker.
                    internetUploadSpeeds.add(MathUtils.double2Float(marker.getAvgInternetUploadSpeed()));
                    internetDownloadSpeeds.add(MathUtils.double2Float(marker.getAvgInternetDownloadSpeed()));
                }
                else
                {
                    internetUploadSpeeds.add(0.0F);
                    internetDownloadSpeeds.add(0.0F);
                }

                // 内网上传下载速率
                if (marker.isInnerSuccess())
                {
                    innernetUploadSpeeds.add(MathUtils.double2Float(marker.getAvgInnerUploadSpeed()));
                    innernetDownloadSpeeds.add(MathUtils.double2Float(marker.getAvgInnerDownloadSpeed()));
                }
                else
                {
                    innernetUploadSpeeds.add(0.0F);
                    innernetDownloadSpeeds.add(0.0F);
                }

                // 网页测试
                if (marker.ismConnectNetSuccess())
                {
                    // Web test success stores the average web connect time; otherwise 0.
                    webTestResults.add(MathUtils.double2Float(marker.getAvgWebConnectTime()));
                }
                else
                {
                    webTestResults.add(0.0F);
                }
            }
        }
        catch (NumberFormatException e)
        {
            // The exception stops the loop, so the lists can end up shorter than the marker list
            // and of different lengths.
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
        }
    }

    /**
     * 根据数值集合创建折线图，值为0的点断开折线
     *
     * @param list  数值集合
     * @param yName Y轴标题
     * @return 折线图对象
     */
    private LinechartView getViewChart(List<Float> list, String yName)
    {
        // Stays null if LinechartView construction throws IllegalArgumentException, and callers
        // then call methods on it directly.
        LinechartView linechartView = null;
        try
        {
            // xVals and yVals hold the current segment; allxvals and allyvals collect the finished
            // segments, one line per segment.
            List<String> xVals = new ArrayList<>(16);
            List<Entry> yVals = new ArrayList<>(16);
            List<List<String>> allxvals = new ArrayList<>(16);
            List<List<Entry>> allyvals = new ArrayList<>(16);
            int size = list.size();
            try
            {
                for (int i = 0; i < size; i++)
                {
                    // A zero value gets only an x label (the 1-based index) and no point, which
                    // ends the current line.
                    if (Float.compare(list.get(i), 0.0F) == 0)
                    {
                        xVals.add(i + 1 + "");
                        continue;
                    }
                    else
                    {
                        // The first non-zero value after a zero closes the current segment and
                        // starts a new one. Example: [5,0,0,7,8] gives segments with x labels
                        // {1,2,3}, y {5} and x labels {4,5}, y {7,8}.
                        if (i > 0 && Float.compare(list.get(i - 1), 0.0F) == 0)
                        {
                            allxvals.add(xVals);
                            // With a leading zero, as in [0,3], the first pushed segment has label
                            // {1} and no entries.
                            allyvals.add(yVals);
                            xVals = new ArrayList<>(16);
                            yVals = new ArrayList<>(16);
                        }
                        // The entry's x index is the 0-based position i, while its label is i+1;
                        // the value goes through a float-to-string-to-float round trip.
                        Entry tempEntry = new Entry(Float.valueOf(list.get(i) + ""), i, "");
                        xVals.add(i + 1 + "");
                        yVals.add(tempEntry);
                    }
                }
                // Always pushes the final segment, even when it is empty, so at least one segment
                // is always passed on.
                allxvals.add(xVals);
                allyvals.add(yVals);
            }
            catch (NumberFormatException e)
            {
                AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
            }
            // 折线图对象
            linechartView = new LinechartView(mContext, allxvals, allyvals);
            // 设置Y轴标题
            linechartView.setYTitle(yName);
        }
        catch (IllegalArgumentException e)
        {
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "getViewChartError");
        }
        return linechartView;
    }

    // 将折线图保存为图片
    private void initCharts()
    {
        try
        {
            // Runs 3 seconds later on the UI thread, before the 5-second PDF task scheduled by the
            // confirm handler.
            btn.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    LinearLayout rlMsg;
                    // Built with a null report because only its bitmap helpers are used here.
                    PdfUtil pdfUtil = new PdfUtil(mContext, null);
                    // ping时延
                    rlMsg = layout1;
                    // 从View中获取图片
                    Bitmap bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // Same directory that deleteTempImg cleans and next to the PDF.
                    String path = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance" + File.separator;
                    // 保存图片到本地
                    mReportExport.setPicWidth(bitmap.getWidth());
                    mReportExport.setPicHeight(bitmap.getHeight());
                    pdfUtil.savebitmap(path, "pingLinechartView.png", bitmap);
                    // Each bitmap is recycled after saving, so at most one snapshot is held in
                    // memory at a time.
                    bitmap.recycle();

                    // 平均信号强度
                    rlMsg = layoutAvgSignal;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "signalLinechartView.png", bitmap);
                    // The signal chart is saved under the name deleteTempImg expects.
                    bitmap.recycle();

                    // 同频信号强度
                    rlMsg = layoutMaxSameFrequency;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "maxSameFrequencyLinechartView.png", bitmap);
                    // Saved as maxSameFrequencyLinechartView.png.
                    bitmap.recycle();

                    // 邻频信号
                    rlMsg = layoutMaxAdjFrequency;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "maxAdjFrequencyLinechartView.png", bitmap);
                    // Saved as maxAdjFrequencyLinechartView.png.
                    bitmap.recycle();

                    // AP连接时延
                    rlMsg = layout2;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "apConnectTimesView.png", bitmap);
                    // layout2 holds the AP connect chart, not a signal chart.
                    bitmap.recycle();

                    // 外网测试上传
                    rlMsg = layout3;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "internetUploadSpeedsView.png", bitmap);
                    // layout3 is the internet upload chart.
                    bitmap.recycle();

                    // 外网测试下载
                    rlMsg = layout4;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "internetDownloadSpeedsView.png", bitmap);
                    // layout4 is the internet download chart.
                    bitmap.recycle();

                    // 内网测试上传
                    rlMsg = layout5;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "innernetUploadSpeedsView.png", bitmap);
                    // layout5 is the intranet upload chart.
                    bitmap.recycle();

                    // 内网测试下载
                    rlMsg = layout6;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "innernetDownloadSpeedsView.png", bitmap);
                    // layout6 is the intranet download chart.
                    bitmap.recycle();

                    // 网页测试
                    rlMsg = layoutWebtest;
                    // 从View中获取图片
                    bitmap = pdfUtil.getBitmapFromView(rlMsg);
                    // 保存图片到本地
                    pdfUtil.savebitmap(path, "webtestView.png", bitmap);
                    // Last snapshot: the web test chart.
                    bitmap.recycle();
                }
            }, 3000L);
        }
        catch (OutOfMemoryError e)
        {
            // Only OutOfMemoryError from scheduling is caught here; errors inside the delayed task
            // are not covered by this catch.
            AcceptanceLogger.getInstence().log("debug", "ExportDialog", "initCharts---OutOfMemoryError");
        }
    }

}
