/*
 * Lists the .xls reports in the app's excel folder on external storage. The user can open one
 * report, or pick several to delete or to share by email. The popup from the settings icon chooses
 * the action: tag holds it (0 none, 1 delete, 3 share) and puts the list into edit mode with a
 * select-all row. The action button asks for confirmation, and confirm runs the chosen action and
 * then returns to normal mode with every selection cleared. fileList is the single list shared by
 * the adapter, the row-tap selection logic and the delete and share steps.
 */
package com.huawei.operation.module.scancode.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scancode.adapter.ReportExcelAdapter;
import com.huawei.operation.module.scancode.bean.SelectFileHistory;
import com.huawei.operation.module.scancode.view.CommonConfirmDialog;
import com.huawei.operation.module.scancode.view.CommonTipsDialog;
import com.huawei.operation.module.scancode.view.ConfirmCallBack;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.exportexcelutil.ExportExcelUtil;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.shareutil.ShareEmailUtil;
import com.huawei.operation.util.stringutil.GetRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ReportExcelHistoryActivity extends BaseActivity implements OnClickListener, ConfirmCallBack {
    
    private ListView lvSsid;
    
    private ReportExcelAdapter mAdapter;
    
    private TextView tvBack;
    
    private TextView tvTitle;
    
    private TextView tvUpload;
    
    private ImageView moreView;
    
    private TextView tvCancel;
    
    private LinearLayout llOption;
    
    private CheckBox cbSelectAll;
    
    private LinearLayout llSelectAll;
    
    private View viewOption;
    
    /**
     * Backs the adapter; each entry's selected flag is the selection state read by
     * getSelectedList, deleteFile and shareFile.
     */
    private List<SelectFileHistory> fileList = new ArrayList<SelectFileHistory>(16);
    
    /**
     * True while the user is picking files to delete or share; it decides whether a row tap
     * toggles selection or opens the file.
     */
    private boolean isEditMode = false;
    
    private String localPath = "";
    
    /**
     * 10485760 bytes is 10 × 1024 × 1024; the running total of the files being shared may not
     * exceed it.
     */
    private static final long FILE_MAX_SIZE = 10485760L; // 10M
    
    /**
     * Full paths handed to the email share, cleared and rebuilt on each shareFile call.
     */
    private ArrayList<String> shareList = new ArrayList<String>(16);
    
    /**
     * Pending action: 1 means delete, 3 means share, 0 means none. It is set by the popup items
     * and reset by cancel and confirm.
     */
    private int tag;
    
    private CommonConfirmDialog confirmDialog;
    
    private Context mContext;
    
    private View view;
    
    private PopupWindow pop;
    
    private LinearLayout deleteLayout;
    
    private LinearLayout shareLayout;
    
    /**
     * Running byte total of the files being shared, reset at the start of each shareFile.
     */
    private long fileLength;
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // initView must run before init because init fills the list view that initView looks up.
        // init creates the adapter that the popup actions later call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_excel_history);
        initView();
        init();
        initPopWindow();
    }
    
    /**
     * 初始化popwindow
     */
    @SuppressLint("InflateParams")
    private void initPopWindow() {
        // The popup is a quarter of the screen width, for example 1080 px wide gives 270 px, and
        // its height wraps its content.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        
        // 获取屏幕宽度
        int mScreenWidth = manager.getDefaultDisplay().getWidth();
        // 求取popwindow宽度
        int popWinWidth = mScreenWidth / 4;
        // 实例化view
        view = getLayoutInflater().inflate(R.layout.add_popwindow, null);
        // 实例化popwindow
        pop = new PopupWindow(view, popWinWidth, LayoutParams.WRAP_CONTENT);
        // 设置pop获取焦点
        pop.setFocusable(true);
        // 设置点击窗口之外可消失掉本窗口
        pop.setOutsideTouchable(true);
        // Gives the popup a background; without one, older platform versions do not dismiss it on
        // an outside touch.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 先初始化
        deleteLayout = (LinearLayout) view.findViewById(R.id.add_delete);
        shareLayout = (LinearLayout) view.findViewById(R.id.add_share);
        
        pop.setOutsideTouchable(true);
        
        // 窗口外的触摸仅在pop不可获取焦点时被拦截
        pop.setTouchInterceptor(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                // An outside touch is consumed only when the popup is not focusable. Because
                // setFocusable(true) was called above, this returns false here, and an outside
                // touch closes the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!pop.isFocusable()) {
                        return true;
                    }
                }
                
                return false;
            }
        });
        
        deleteLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                deleteOprate();
                
            }
        });
        shareLayout.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                shareOprate();
                
            }
        });
        
    }
    
    /**
     * Enters share mode: tag 3 makes the action button and confirm share the files, and the button
     * label changes to match before the popup closes.
     */
    protected void shareOprate() {
        tag = 3;
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        tvUpload.setText(GetRes.getString(R.string.wlan_drive_shared));
        pop.dismiss();
        
    }
    
    /**
     * Enters delete mode: tag 1 makes the action button and confirm delete the selected files.
     */
    protected void deleteOprate() {
        tag = 1;
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        tvUpload.setText(GetRes.getString(R.string.wlan_history_delete));
        pop.dismiss();
    }
    
    private void initView() {
        // Starts with no pending action, so the action button does nothing until a popup item is
        // chosen.
        tag = 0;
        mContext = this;
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvBack = (TextView) findViewById(R.id.title_bar_back);
        tvBack.setOnClickListener(this);
        
        tvTitle = (TextView) findViewById(R.id.titlebar_txt_title);
        tvTitle.setText(GetRes.getString(R.string.wlan_excel_report_history));
        
        moreView = (ImageView) findViewById(R.id.iv_settings);
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(this);
        
        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap toggles that file's selection instead of opening it, and the
                // list is redrawn through showAdapter.
                if (isEditMode) {
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());
                    // getSelectedList counts only files still on disk, so select-all is ticked
                    // only when every listed file is selected and still exists.
                    if (getSelectedList().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Outside edit mode the file is opened by name through the export helper.
                    ExportExcelUtil.getInstance().openExcelFile(fileList.get(position).getFileName(),
                            ReportExcelHistoryActivity.this);
                }
            }
        });
        
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
    }
    
    private void showOption(boolean isShow) {
        if (isShow == true) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }
    
    private void init() {
        // The history screen and the scan setting screen read the same folder, so both show the
        // same reports.
        localPath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
        fileList.clear();
        File file = new File(localPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            
            // 有文件时，将文件名前置添加到list中
            if (null != files && files.length > 0) {
                // Walks the listing from the last entry to the first, so fileList holds the files
                // in the reverse of listFiles order.
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        // The suffix check is exact and case-sensitive, so for example "a.XLS" or
                        // "a.xlsx" is left out.
                        if (fileName.endsWith(".xls")) {
                            SelectFileHistory fileHistory = new SelectFileHistory();
                            fileHistory.setFilePath(filePath);
                            fileHistory.setFileName(fileName);
                            fileList.add(fileHistory);
                        }
                    }
                }
            }
        }
        showAdapter();
        
    }
    
    private void showAdapter() {
        lvSsid.setVisibility(View.VISIBLE);
        // The adapter is created once on the first call. Later calls hand it the same fileList so
        // it redraws with the current selection flags.
        if (mAdapter == null) {
            mAdapter = new ReportExcelAdapter(this, fileList);
            lvSsid.setAdapter(mAdapter);
        } else {
            mAdapter.setList(fileList);
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_settings:
                // The settings icon toggles the popup, dropping it down under the icon when it is
                // hidden.
                if (pop != null && pop.isShowing() == true) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(moreView);
                }
                break;
            case R.id.ll_select_all:
                selectAll();
                break;
            case R.id.title_bar_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                // Cancel leaves edit mode without touching any files and clears every selection
                // flag.
                tag = 0;
                isEditMode = false;
                mAdapter.setEditMode(isEditMode);
                showOption(isEditMode);
                clearfileList();
                break;
            
            case R.id.tv_upload:
                // The action button acts only when tag is 1 or 3; with tag 0 the click falls
                // through and does nothing.
                if (1 == tag) {
                    // The emptiness check uses getSelectedList, so if every selected file has
                    // already vanished from disk, the user gets the "nothing selected" toast.
                    if (getSelectedList().isEmpty()) {
                        EasyToast.getInstence()
                                .showShort(this, ReportExcelHistoryActivity.this
                                        .getString(R.string.wlan_history_select_null_delete_toast));
                        return;
                    }
                    // Passes this activity as the callback, so confirming the dialog calls confirm
                    // below. The view id is passed along but is not used there.
                    confirmDialog = new CommonConfirmDialog(ReportExcelHistoryActivity.this,
                            GetRes.getString(R.string.wlan_history_delete_dialog_message), this, v.getId());
                    confirmDialog.show();
                    
                } else if (3 == tag) {
                    if (getSelectedList().isEmpty()) {
                        EasyToast.getInstence()
                                .showShort(this, ReportExcelHistoryActivity.this
                                        .getString(R.string.wlan_history_select_null_share_toast));
                        return;
                    }
                    confirmDialog = new CommonConfirmDialog(ReportExcelHistoryActivity.this,
                            GetRes.getString(R.string.wlan_history_share_dialog_message), this, v.getId());
                    confirmDialog.show();
                    
                }
                break;
            
            default:
                break;
        }
    }
    
    private void selectAll() {
        // Flips the checkbox first and then copies its new state onto every file, so one tap
        // selects all files and the next tap clears them.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = fileList.size();
        if (cbSelectAll.isChecked() == true) {
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(false);
            }
            
        }
        showAdapter();
        
    }
    
    /**
     * 删除选中的文件
     */
    private void deleteFile() {
        int size = fileList.size();
        for (int i = size - 1; i >= 0; i--) { // 如果fileList.size()和i同时减少，且没有按照循环的顺序删除，可能出现数组越界的问题
            // Selected entries are removed from the list even when their file is already gone from
            // disk.
            if (fileList.get(i).isSelected() == true) {
                String fileName = fileList.get(i).getFileName();
                File file = new File(localPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                fileList.remove(i);
            }
        }
        showAdapter();
        // The toast shows after every delete run, whether or not any file was actually on disk.
        EasyToast.getInstence().showShort(this,
                ReportExcelHistoryActivity.this.getString(R.string.wlan_history_delete_finish_toast));
        
    }
    
    /**
     * 获取已选中且真实存在的文件list
     *
     * @return 已选中的文件list
     */
    private List<SelectFileHistory> getSelectedList() {
        // Walks fileList in order, so the result keeps list order; a fresh list is built on every
        // call, which costs one disk check per selected entry.
        List<SelectFileHistory> tempList = new ArrayList<SelectFileHistory>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected() == true) {
                String fileName = fileList.get(i).getFileName();
                
                File file = new File(localPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    tempList.add(fileList.get(i));
                }
            }
        }
        return tempList;
    }
    
    /**
     * 
     * 分享文件
     */
    private void shareFile() {
        shareList.clear();
        List<SelectFileHistory> tempList = getSelectedList();
        int size = tempList.size();
        // For each file, the running size is checked right after that file's size is added, and
        // before its path is queued.
        fileLength = 0L;
        for (int i = 0; i < size; i++) {
            String sharePath = localPath + File.separator + tempList.get(i).getFileName();
            File file = new File(sharePath);
            if (file.exists() && file.isFile()) { // 文件存在获取分享文件大小
                fileLength += FileUtils.getFileSize(sharePath);
            }
            // Example: files of 6 MiB and 5 MiB give 6291456 bytes and then 11534336 bytes, which
            // is above 10485760. The tip dialog then shows and no email is sent, not even for the
            // first file.
            if (fileLength > FILE_MAX_SIZE) { // 分享文件大小需小于 10M
                CommonTipsDialog tipsDialog = new CommonTipsDialog(mContext,
                        GetRes.getString(R.string.wlan_share_maxsize_tip), GetRes.getString(R.string.wlan_aptools_confirm));
                tipsDialog.show();
                return;
            }
            shareList.add(sharePath);
        }
        
        String subject = GetRes.getString(R.string.wlan_email_title);
        String content = GetRes.getString(R.string.wlan_email_content);
        // All queued paths go out in one multi-attachment email, with subject and body taken from
        // string resources.
        ShareEmailUtil.getInstance().sendEmailShareMultiple(mContext, shareList, subject, content);
        
    }
    
    @Override
    public void confirm(int id) {
        // Runs the action chosen by the popup; it is reached only after the confirm dialog
        // accepts.
        if (tag == 1) { // 删除
            deleteFile();
        } else if (tag == 3) { // 分享
            shareFile();
        }
        // The screen returns to normal mode after either action, even when sharing stopped at the
        // size limit.
        tag = 0;
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearfileList();
    }
    
    /**
     * Declining the dialog keeps edit mode and the current selections, so the user can adjust them
     * and press the button again.
     */
    @Override
    public void cancel(int id) {
        
    }
    
    /**
     * 清除所有文件的选中状态
     */
    private void clearfileList() {
        // Only clears the flags and the select-all box; the caller has already told the adapter to
        // leave edit mode.
        if (null != fileList) {
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }
    
}
