/*
 * Lists finished whole-network acceptance records, lets the user select some, and exports them
 * either as a report or as a shared zip project. onResume reloads records from the title and
 * summary DAOs into fileList, newest first, and every selection change goes through
 * setExportState, which swaps the normal title bar for the selection bar and refreshes the
 * adapter. Both exports show a progress dialog, do their work on a background thread, and post the
 * outcome back through handler, which runs on the main thread because it is created in onCreate.
 * fileList is the shared state: the adapter displays it, the click handlers toggle its selection
 * flags, and both exports read the selected entries from it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.bean.ExportProject;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog.ExportProgressDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.util.GetProgectInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummary;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerSummaryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.WholeAcceptanceHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.ExportReportCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.JSONEntityConverter;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Acts as its own click listener for the title bar and both export buttons, and as the
 * ExportReportCallBack handed to the export progress dialog.
 */
public class QuickExportReportActivity extends BaseActivity implements OnClickListener, Handler.Callback, ExportReportCallBack {

    private Context mContext;

    private Handler handler;

    private TitleBar titleBar;

    private LinearLayout llSelectAll;

    private TextView tvExportReport;

    private TextView noHistory;

    private ListView lvHistory;

    private RelativeLayout exportTitleBar;

    private TextView titleTv;

    private TextView cancelTv;

    private TextView selectedTv;

    private TextView exportProjectTv;

    private ProgressDialog mProgressDialog;

    /**
     * Working list of titles from the DAO; it is sorted by finish time and then copied in reverse
     * into fileList.
     */
    private List<MarkerTitle> titleList = new ArrayList<>(16);

    /**
     * Same instance as this, used inside anonymous runnables where this would refer to the
     * runnable instead of the activity.
     */
    private QuickExportReportActivity exportReportActivity;

    private WholeAcceptanceHistoryAdapter mAdapter;

    /**
     * One entry per stored record with its selection flag; it is rebuilt by every refreshData, so
     * selections are lost whenever the screen resumes.
     */
    private List<WholeHistorySelected> fileList = new ArrayList<>(16);

    /**
     * Folder for exported project zips; after a successful export the share step rebuilds the zip
     * path from this folder and the generated file name.
     */
    private static final String EXPORT_PROJECT_PATH = FileUtils.getSDCardFilesDir() + File.separator +
            "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "MultiProject";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_export);
        mContext = this;
        exportReportActivity = this;
        // Handler(Callback) binds to the looper of the thread running onCreate, the main thread,
        // so runnables posted from worker threads run on the UI thread.
        handler = new Handler(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up projects added through ImportZipActivity, and also
        // clears all selections.
        refreshData();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        llSelectAll = findViewById(R.id.ll_select_all);
        noHistory = findViewById(R.id.tv_no_history);
        lvHistory = findViewById(R.id.lv_history);
        exportTitleBar = findViewById(R.id.export_title_bar);
        titleTv = findViewById(R.id.title);
        cancelTv = findViewById(R.id.cancel);
        selectedTv = findViewById(R.id.choose);
        exportProjectTv = findViewById(R.id.tv_export_project);
        exportProjectTv.setOnClickListener(this);

        // Cancel in the selection bar clears every flag; with nothing selected, setExportState
        // brings back the normal title bar.
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int size = fileList.size();
                for (int i = 0; i < size; i++) {
                    fileList.get(i).setSelected(false);
                }
                setExportState();
            }
        });
        selectedTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int size = fileList.size();
                // b is true unless every entry is already selected, so the button selects all, or
                // clears all when everything was selected. With 3 entries and 2 selected, b is
                // true and all 3 become selected.
                boolean b = getSelectedHistoryList().size() != fileList.size();
                for (int i = 0; i < size; i++) {
                    fileList.get(i).setSelected(b);
                }
                setExportState();
            }
        });
        llSelectAll.setOnClickListener(this);

        titleBar.setTitleClickListener(getString(R.string.acceptance_export_reportt), this);
        // The first title-bar icon is routed to onClick, which opens ImportZipActivity.
        titleBar.setFirstClickListener(R.mipmap.import_project, this);
        titleTv.setText(GetRes.getString(R.string.acceptance_export_reportt));
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes fileList directly, which works because the adapter is built on
                // that same list.
                fileList.get(position).setSelected(!fileList.get(position).isSelected());
                setExportState();
            }
        });
        tvExportReport = findViewById(R.id.tv_export_report);
        tvExportReport.setOnClickListener(this);
    }

    /**
     * Any selection shows the selection bar; titleBar becomes INVISIBLE rather than GONE, so it
     * keeps its layout space.
     */
    private void setExportState() {
        setSelectedState();
        if (getSelectedHistoryList().isEmpty()) {
            titleBar.setVisibility(View.VISIBLE);
            exportTitleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.INVISIBLE);
            exportTitleBar.setVisibility(View.VISIBLE);
        }
        showAdapter();
    }

    private void setSelectedState() {
        // When all entries are selected the label offers to clear the selection, otherwise to
        // select all; an empty list counts as fully selected, since 0 equals 0.
        selectedTv.setText(GetRes.getString(getSelectedHistoryList().size() == fileList.size() ?
                R.string.acceptance_export_title_selected_none : R.string.acceptance_export_title_selected_all));
    }

    /**
     * Builds a fresh list on each call, so callers can compare its size against fileList without
     * changing any shared state.
     */
    private List<WholeHistorySelected> getSelectedHistoryList() {
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                tempList.add(fileList.get(i));
            }
        }
        return tempList;
    }

    private void refreshData() {
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(mContext);
        titleList.clear();
        fileList.clear();
        titleList.addAll(markerTitleDao.querytAllTitle());
        if (titleList != null) {
            // Sorts ascending by the finish time looked up for each title; a time that fails to
            // parse counts as 0 and so sorts as the oldest.
            Collections.sort(titleList, new Comparator<MarkerTitle>() {
                MarkerSummaryDao msd = null;
                @Override
                public int compare(MarkerTitle m1, MarkerTitle m2) {
                    msd = new MarkerSummaryDao(mContext);
                    long p1 = convertTimeToLong(msd.queryByTitle(m1).getFinishTime());
                    long p2 = convertTimeToLong(msd.queryByTitle(m2).getFinishTime());
                    if (p1 > p2) {
                        return 1;
                    } else if (p1 < p2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            int size = titleList.size();
            MarkerSummaryDao dao = new MarkerSummaryDao(this);
            // Walking the sorted list backwards fills fileList newest first. For finish times A
            // earlier than B earlier than C, titleList is A, B, C and fileList becomes C, B, A.
            for (int i = size - 1; i >= 0; i--) {
                WholeHistorySelected history = new WholeHistorySelected();
                history.setMarkerTitle(titleList.get(i));
                MarkerSummary summary = dao.queryByTitle(titleList.get(i));
                history.setTime(summary.getFinishTime());
                fileList.add(history);
            }
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no items, the empty label is shown and an existing adapter is handed the empty list.
        if (fileList.isEmpty()) {
            noHistory.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.setList(fileList);
            }
        } else {
            noHistory.setVisibility(View.GONE);
            if (mAdapter == null) {
                // The adapter is created once, directly on fileList; later calls only hand the
                // list over again and keep edit mode on.
                mAdapter = new WholeAcceptanceHistoryAdapter(mContext, fileList);
                lvHistory.setAdapter(mAdapter);
                mAdapter.setEditMode(true);
            } else {
                mAdapter.setList(fileList);
                mAdapter.setEditMode(true);
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            Intent intent = new Intent(this, ImportZipActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_export_report) {
            // The dialog opens before the worker thread starts, and each exit path of the worker
            // dismisses it through handler.
            showDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<MarkerTitle> selectList = getSelectedList();
                    // A report takes from one to five selected records; with zero, or six or more,
                    // the worker stops and a toast asks for a valid count.
                    if (selectList.isEmpty() || selectList.size() > 5) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                EasyToast.getInstence().showShort(mContext, getString(
                                        R.string.acceptance_export_report_length_toast));
                            }
                        });
                        return;
                    }
                    // Project data is gathered off the main thread; a null or empty result shows
                    // the no-data toast instead of the export dialog.
                    GetProgectInfo getProgectInfo = new GetProgectInfo();
                    final List<ExportProject> exportProjectList = getProgectInfo.getExportProjectList(
                            QuickExportReportActivity.this, selectList);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if (exportProjectList != null && !exportProjectList.isEmpty()) {
                                // This activity is passed as the ExportReportCallBack, which gives
                                // the dialog access to finishActivity.
                                ExportProgressDialog exportProgressDialog = new ExportProgressDialog(
                                        mContext, exportProjectList, exportReportActivity);
                                exportProgressDialog.show();
                            } else {
                                EasyToast.getInstence().showShort(mContext, getResources().getString(
                                        R.string.acceptance_getdata_null));
                            }
                        }
                    });
                }
            }).start();
        } else if (id == R.id.tv_export_project) {
            // Unlike the report path, the selection is read on the main thread and only an empty
            // selection is rejected, with no upper limit.
            final List<MarkerTitle> selectList = getSelectedList();
            if (selectList.isEmpty()) {
                // Closes any progress dialog still open; this path has not opened one.
                dismissDialog();
                EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_export_project_length_toast));
            } else {
                showDialog();
                // The name is the current time in the form HH-mm-ss(yyyyMMdd) plus a fixed suffix,
                // so two exports within the same second get the same name.
                final String fileName = TimeUtil.dateToStr(new Date(), "HH-mm-ss(yyyyMMdd)") + "@Wifi Go";
                // A new single-thread executor for each export runs the zip write off the main
                // thread.
                Executors.newSingleThreadExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isSuccess = JSONEntityConverter.exportZip(mContext, selectList, EXPORT_PROJECT_PATH, fileName);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();

                                EasyToast.getInstence().showShort(mContext, getString(isSuccess ? R.string.acceptance_export_project_zip_success
                                        : R.string.acceptance_export_project_zip_failed));
                                // Selections are cleared after either outcome, which returns the
                                // screen to the normal title bar.
                                int size = fileList.size();
                                for (int i = 0; i < size; i++) {
                                    fileList.get(i).setSelected(false);
                                }
                                setExportState();

                                // Only a successful export offers the zip for sharing, at the
                                // folder path plus the file name and the .zip extension.
                                if (isSuccess) {
                                    ShareManager.getInstance().sendEmailSingal(
                                            QuickExportReportActivity.this, EXPORT_PROJECT_PATH + File.separator + fileName + ".zip",
                                            GetRes.getString(R.string.acceptance_export_project_share_title),
                                            GetRes.getString(R.string.acceptance_export_project_share_text));
                                }
                            }
                        });
                    }
                });

            }
        }
    }

    private List<MarkerTitle> getSelectedList() {
        List<MarkerTitle> selectList = new ArrayList<>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                selectList.add(fileList.get(i).getMarkerTitle());
            }
        }
        return selectList;
    }

    private void showDialog() {
        // A new dialog is built only when none is showing, so a second tap while one is up does
        // not stack dialogs. Back or an outside touch can cancel it, but that does not stop the
        // work already running.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_get_data));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // Does nothing when no dialog exists or it is already closed, so both the error and the
        // success paths can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false leaves any message unhandled; this handler is only used through post.
        return false;
    }

    @Override
    public void finishActivity() {
        // Implements ExportReportCallBack; closes this screen when invoked.
        finish();
    }

    // Returns 0 when the time cannot be parsed
    private long convertTimeToLong(String time) {
        // A null or wrongly formatted time throws inside the try and leaves l at 0.
        long l = 0L;
        try {
            // Expects times such as yyyy-MM-dd HH:mm:ss with 24-hour hours; a parsed time becomes
            // milliseconds since the epoch, so later times give larger values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            l = date.getTime();
        } catch (Exception e) {

        }
        return l;
    }
}
