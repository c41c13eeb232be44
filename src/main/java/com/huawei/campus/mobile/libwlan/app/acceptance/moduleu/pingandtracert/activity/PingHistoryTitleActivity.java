/*
 * Lists the stored ping history records with the newest first, and lets the user select records to
 * delete or to share as PNG images by email. onCreate wires the views, then initView loads every
 * record through PingHistoryDao and wraps each one in a PingSelectBean in titleList, which list
 * taps, select-all, deletion and sharing all read and change. A title bar icon calls operate with
 * tag 1 (delete) or 3 (share), which turns on edit mode and shows the option bar. The option
 * button checks the selection in oprateOption, and confirm then runs deleteFile or shareFile
 * according to tag and leaves edit mode. operate must run before confirm so that tag is set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.PingHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingNewHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingSelectBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.dao.PingHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.view.PingResultView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.window.OperatePopupWindow;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PingHistoryTitleActivity extends BaseActivity implements View.OnClickListener,
        ConfirmCallBack {
    /**
     * The activity itself, used as the context for dialogs, toasts, the DAO and rendered views.
     */
    private Context context;

    private TitleBar titleBar;
    private TextView tvNoHistory;
    private ListView lvSsid;
    private LinearLayout llOption;
    private View viewOption;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private TextView optionTv;
    private TextView cancelTv;

    /**
     * Decides what a list tap does: in edit mode it toggles selection, otherwise it opens the
     * detail screen.
     */
    private boolean isEditMode = false;
    /**
     * Pending action: 1 is delete, 3 is share, 0 is none. operate sets it, the cancel button and
     * confirm reset it, and oprateOption and confirm branch on it.
     */
    private int tag;

    /**
     * One bean per stored record, newest first. A list position indexes straight into this list.
     */
    private List<PingSelectBean> titleList = new ArrayList<PingSelectBean>(16);
    private PingHistoryAdapter pingHistoryAdapter;

    /**
     * Set before a picture is rendered and cleared by the worker thread. It is volatile so the
     * polling loop in saveTempPicture sees the worker's write.
     */
    private volatile boolean tempFlag = false;

    /**
     * The worker thread writes the saved file path here only on success. An empty string means
     * nothing was saved.
     */
    private String tempPicturePath = "";

    private ProgressDialog progressDialog;

    private Handler handler;

    private OperatePopupWindow popupWindow;

    /**
     * Holds a measure spec first, then the measured pixel height that the render thread uses.
     */
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        context = this;

        // Bound to the main looper, so posted runnables change the dialog and show toasts on the
        // UI thread.
        handler = new Handler(getMainLooper());

        findView();

        initView();

    }

    private void findView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources().getString(R.string
                .acceptance_history_page_title), this);

        tvNoHistory = findViewById(R.id.tv_no_history);

        lvSsid = findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The select-all box follows the selection count. For example, with 3 of 3
                // selected it is checked, and with 2 of 3 selected it is cleared.
                if (isEditMode) {
                    titleList.get(position).setSelected(!titleList.get(position).isSelected());
                    if (getSelectedList().size() == titleList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    Intent intent = new Intent(PingHistoryTitleActivity.this, PingHistoryDetailActivity.class);
                    // The detail screen gets the record's id under the key "id".
                    intent.putExtra("id", titleList.get(position).getHistory().getId());
                    startActivity(intent);
                }
            }
        });

        llOption = findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);

        llSelectAll = findViewById(R.id.ll_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        optionTv = findViewById(R.id.tv_option);
        optionTv.setOnClickListener(this);
        cancelTv = findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
    }


    private void initView() {
        PingHistoryDao titleDao = new PingHistoryDao(this);
        List<PingNewHistory> tempList = titleDao.queryAll();
        // A null result from the DAO is treated as no records.
        if (tempList == null) {
            tempList = new ArrayList<PingNewHistory>(16);
        }
        // Reversed so the last record the DAO returns is shown at the top.
        Collections.reverse(tempList);

        int size = tempList.size();

        // Cleared first so a reload does not duplicate entries. Every bean starts unselected.
        titleList.clear();
        for (int i = 0; i < size; i++) {
            PingSelectBean history = new PingSelectBean();
            history.setSelected(false);
            history.setHistory(tempList.get(i));
            titleList.add(history);
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no records, the list and option bar are hidden and the placeholder text is shown.
        // The title icons are registered only when records exist.
        if (titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
            titleBar.setSecondClickListener(R.mipmap.more_icon, this);

            tvNoHistory.setVisibility(View.GONE);
            lvSsid.setVisibility(View.VISIBLE);
            // The adapter is created once. Later refreshes hand it the same titleList through
            // setList.
            if (pingHistoryAdapter == null) {
                pingHistoryAdapter = new PingHistoryAdapter(this, titleList);
                lvSsid.setAdapter(pingHistoryAdapter);
            } else {
                pingHistoryAdapter.setList(titleList);
            }
        }
    }

    private void showOption(boolean flag) {
        if (flag) {
            viewOption.setVisibility(View.VISIBLE);
            llOption.setVisibility(View.VISIBLE);
        } else {
            viewOption.setVisibility(View.GONE);
            llOption.setVisibility(View.GONE);
        }
    }

    private void operate(int tag) {
        this.tag = tag;
        // Only the button label depends on tag. Edit mode is switched on for any value.
        if (tag == 1) {
            optionTv.setText(GetRes.getString(R.string.acceptance_history_delete));
        } else if (tag == 3) {
            optionTv.setText(GetRes.getString(R.string.acceptance_drive_shared));
        }
        isEditMode = true;
        // The adapter exists here because onClick calls operate only when titleList is non-empty,
        // and showAdapter builds the adapter in that case.
        pingHistoryAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * get list of selected
     *
     * @return list
     */
    private List<PingSelectBean> getSelectedList() {
        // Builds a new list of the selected beans in display order. The beans themselves are
        // shared with titleList.
        List<PingSelectBean> tempList = new ArrayList<PingSelectBean>(16);
        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            if (titleList.get(i).isSelected()) {
                tempList.add(titleList.get(i));
            }
        }
        return tempList;
    }

    /**
     * Deselects every entry and unchecks select-all. Both ways of leaving edit mode use it.
     */
    private void clearTitleList() {
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    /**
     * A delete needs at least one selected record and asks through a confirm dialog whose callback
     * is this activity. A share needs one to three selected records, and 4 or more gets a toast.
     */
    private void oprateOption() {
        if (1 == tag) {
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context,
                        GetRes.getString(R.string.acceptance_history_delete_dialog_message), this, R.id.tv_option);
                confirmDialog.show();
            }
        } else if (3 == tag) {
            List<PingSelectBean> tempSelectedList = getSelectedList();
            if (tempSelectedList.isEmpty()) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else if (tempSelectedList.size() > 3) {
                EasyToast.getInstence().showShort(this, getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                // A share skips the dialog and calls confirm directly. confirm ignores the id and
                // branches on tag.
                confirm(R.id.tv_upload);
            }
        }
    }

    private void deleteFile() {
        int size = titleList.size();
        PingHistoryDao dao = new PingHistoryDao(context);
        // Walks backwards so removing index i does not shift the entries not yet visited. For
        // example, with entries 1 and 2 selected out of 3, index 2 is removed, then index 1.
        for (int i = size - 1; i >= 0; i--) {
            if (titleList.get(i).isSelected()) {
                dao.deleteByTitle(titleList.get(i).getHistory());
                titleList.remove(i);
            }
        }
        showAdapter();
        EasyToast.getInstence().showShort(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void shareFile() {
        // Shows the progress dialog, then renders each selected record in turn. Each file goes to
        // the temp directory, named as the share title + "_" + start time with spaces turned into
        // underscores + "@" + the app name + ".png".
        showDialog();
        List<PingSelectBean> tempSelectedList = getSelectedList();
        int size = tempSelectedList.size();
        final List<String> pathList = new ArrayList<String>(16);

        for (int i = 0; i < size; i++) {
            String path = saveTempPicture(tempSelectedList.get(i).getHistory(), FileUtils.getTmpPath(
                    "com.huawei.campus.mobile.libwlan.app.acceptance")
                    + GetRes.getString(R.string.acceptance_ping_tracert_history_share_title)
                    + "_" + tempSelectedList.get(i).getHistory().getStartTime().replace(' ', '_')
                    + "@" + GetRes.getString(R.string.acceptance_app_name) + ".png");

            Log.e("lq", "path ----- " + path);
            // An empty path means the save failed, so that record is left out of the share.
            if (!StringUtils.isEmpty(path)) {
                pathList.add(path);
            }
        }

        // If no picture was saved, a failure toast is shown. One path goes out as a
        // single-attachment email, and two or more go out as a multi-attachment email.
        if (pathList.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    EasyToast.getInstence().showShort(context, GetRes.getString(R.string
                            .acceptance_single_test_picture_fail));
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });

            String title = GetRes.getString(R.string.acceptance_ping_tracert_history_share_email_title);
            String text = GetRes.getString(R.string.acceptance_ping_tracert_history_share_email_text);

            if (pathList.size() == 1) {
                ShareManager.getInstance().sendEmailSingal(context, pathList.get(0), title, text);
            } else {
                ShareManager.getInstance().sendEmailShareMultipleAll(context, pathList, title, text);
            }
        }
    }

    /**
     * Builds a PingResultView for the record and measures it at exactly the screen width with an
     * unconstrained height. A new thread then lays it out, draws it to a bitmap and saves it to
     * the given path. The calling thread waits until that thread finishes and returns the saved
     * path, or "" on failure.
     */
    private String saveTempPicture(PingNewHistory historyTitle, final String path) {
        tempFlag = true;
        // Reset before the thread starts so a path from an earlier call is never returned.
        tempPicturePath = "";

        PingResultView resultView = new PingResultView(context, historyTitle);
        final View view = resultView.getView();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        final int width = metric.widthPixels;
        // An UNSPECIFIED spec lets the view choose its own height.
        height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The pixel width is passed as an EXACTLY width measure spec.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
        height = view.getMeasuredHeight();

        new Thread(new Runnable() {
            @Override
            public void run() {
                GeneratePictureUtils.layoutView(view, width, height);
                Bitmap bitmap = GeneratePictureUtils.loadBitmapFromView(view, width, height);
                boolean flag = GeneratePictureUtils.saveBitmap(bitmap, path);
                if (flag) {
                    tempPicturePath = path;
                }
                tempFlag = false;
            }
        }).start();

        // The loop checks every 10 ms and ends only when the worker clears tempFlag. An interrupt
        // is logged and waiting goes on.
        while (tempFlag) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                AcceptanceLogger.getInstence().log("error", PingHistoryTitleActivity.class.getName(), e.toString());
            }
        }
        return tempPicturePath;
    }


    private void showDialog() {
        // The dialog is created once and reused. Back or a touch outside it closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void selectAll() {
        // Flips the checkbox first, then copies its new state to every entry.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int listSize = titleList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < listSize; i++) {
                titleList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < listSize; i++) {
                titleList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_first) {
            if (titleList.isEmpty()) {
                EasyToast.getInstence().showShort(context, getString(R.string.acceptance_history_no_history_toast));
            } else {
                operate(1);
            }
        } else if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_second) {
            if (titleList.isEmpty()) {
                EasyToast.getInstence().showShort(context, getString(R.string.acceptance_history_no_history_toast));
            } else if (getSelectedList().size() > 3) {
                EasyToast.getInstence().showShort(context, getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                operate(3);
            }
        } else if (id == R.id.tv_option) {
            oprateOption();
        } else if (id == R.id.tv_cancel) {
            // Leaves edit mode without acting, with the same reset that confirm performs.
            tag = 0;
            isEditMode = false;
            pingHistoryAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearTitleList();
        } else if (id == R.id.ll_select_all) {
            selectAll();
        }
    }

    @Override
    public void confirm(int id) {
        // Runs the pending action, then always resets tag, edit mode, the option bar and all
        // selections.
        if (tag == 1) {
            deleteFile();
        } else if (tag == 3) {
            shareFile();
        }
        tag = 0;
        isEditMode = false;
        pingHistoryAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearTitleList();
    }

    @Override
    public void cancel(int id) {

    }
}
