/*
 * Scans external storage for files accepted by ZipFilter and lists them with the most recently
 * modified first. The user picks rows one at a time or all at once, then imports the chosen
 * archives in the background through JSONEntityConverter.importZip. mFileList and mSelectedList
 * are parallel lists indexed by row position, and FileAdapter renders them. Work runs on
 * single-thread executors and reaches views only through runOnUiThread. A modal progress dialog
 * covers both the scan and the import, and a tips dialog reports how many imports succeeded.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.JSONEntityConverter;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ziputil.ZipFilter;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

public class ImportZipActivity extends BaseActivity {
    private Context mContext;
    private TextView mCancel;
    private TextView mSelected;
    private TextView mImport;
    private ListView mListView;

    private ProgressDialog mProgressDialog;

    // 存放zip文件路径及名称
    private List<File> mFileList = new ArrayList<>(16);
    /**
     * One flag per entry in mFileList at the same index; both lists are replaced together on the
     * UI thread so their sizes stay equal, which getSelectedFiles and getView rely on.
     */
    private List<Boolean> mSelectedList = new ArrayList<>(16);

    private FileAdapter mAdapter;

    /**
     * True only while every row is selected; it decides the label set by setSelectedState and the
     * value the select-all button writes to every row.
     */
    private boolean isAllSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_zip);
        initView();
        // initData runs after initView because its UI-thread callback refreshes mAdapter, which
        // initView creates.
        initData();
        initListener();
    }

    private void initView() {
        this.mContext = this;

        mCancel = findViewById(R.id.cancel);
        mSelected = findViewById(R.id.choose);
        mImport = findViewById(R.id.import_btn);
        mListView = findViewById(R.id.list_view);

        mAdapter = new FileAdapter();
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            // 放置在SD卡中的路径
            @Override
            public void run() {
                // Called from the worker thread; showDialog posts the dialog to the UI thread
                // itself.
                showDialog();
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();

                final List<File> files = new ArrayList<>(16);
                files.addAll(FileUtils.listAllFiles(path, new ZipFilter()));
                // Orders newest first: a file modified at 2000 against one at 1000 returns -1, so
                // the 2000 one comes first; equal times return 0 and keep their scan order because
                // Collections.sort is stable.
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        if (file1 == null) {
                            return -1;
                        } else if (file2 == null) {
                            return 1;
                        } else if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        }
                        return 0;
                    }
                });
                // Every file starts unselected, giving one false flag per file.
                final List<Boolean> flags = new ArrayList<>(16);
                int size = files.size();
                for (int i = 0; i < size; i++) {
                    flags.add(false);
                }
                // The adapter's lists are replaced and refreshed on the UI thread, so the list
                // appears once the scan completes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileList.clear();
                        mFileList.addAll(files);
                        mSelectedList.clear();
                        mSelectedList.addAll(flags);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Posted after the list update above, so the UI thread replaces the lists before
                // it dismisses the dialog.
                dismissDialog();
            }
        });
    }

    private void initListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken on the UI thread before the worker starts, so later taps on rows do not
                // change the batch being imported.
                final List<File> selectedFiles = getSelectedFiles();
                if (selectedFiles.isEmpty()) {
                    EasyToast.getInstence().showShort(mContext, getString(
                        R.string.acceptance_export_project_length_toast));
                    return;
                }
                showDialog();
                Executors.newSingleThreadExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        List<File> failedFiles = new ArrayList<>(16);
                        for (File file : selectedFiles) {
                            // Each archive is passed as its parent directory path plus file name;
                            // a false result counts the file as failed, and the loop continues
                            // with the next file.
                            boolean result = JSONEntityConverter.importZip(mContext, file.getParentFile()
                                .getAbsolutePath(), file.getName());
                            if (!result) {
                                failedFiles.add(file);
                            }
                        }
                        dismissDialog();
                        StringBuilder stringBuilder = new StringBuilder();
                        // The first line reports successes out of the total; for example, 3
                        // selected with 1 failed formats "2" and "3", then adds the failed count
                        // "1" and the failed file's name on its own line.
                        stringBuilder.append(String.format(GetRes.getString(R.string.acceptance_import_project),
                            String.valueOf(selectedFiles.size() - failedFiles.size()),
                            String.valueOf(selectedFiles.size())));
                        if (!failedFiles.isEmpty()) {
                            stringBuilder.append("\n");
                            stringBuilder.append(String.format(GetRes.getString(
                                R.string.acceptance_import_project_failed), String.valueOf(failedFiles.size())));
                            for (File file : failedFiles) {
                                stringBuilder.append("\n");
                                stringBuilder.append(file.getName());
                            }
                        }
                        final String resultMessage = stringBuilder.toString();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonTipsDialog projectDialog = new CommonTipsDialog(ImportZipActivity.this,
                                    resultMessage, GetRes.getString(R.string.acceptance_confirm_button));
                                // Not cancelable, so the user must dismiss the result with its
                                // confirm button.
                                projectDialog.setCancelable(false);
                                projectDialog.show();
                            }
                        });
                    }
                });
            }
        });

        mSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击全选
                isAllSelected = !isAllSelected;
                // The label is updated from the new flag before the rows are rewritten to match
                // it.
                setSelectedState();

                // Every row takes the new flag, so a second tap clears all rows again; with no
                // rows only the flag and label change.
                int size = mSelectedList.size();
                for (int i = 0; i < size; i++) {
                    mSelectedList.set(i, isAllSelected);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips just the tapped row, then rescans all flags: isAllSelected ends true only
                // if no row is false, so deselecting any single row turns it off.
                mSelectedList.set(position, !mSelectedList.get(position));
                isAllSelected = true;
                int size = mSelectedList.size();
                for (int i = 0; i < size; i++) {
                    if (!mSelectedList.get(i)) {
                        isAllSelected = false;
                        break;
                    }
                }
                setSelectedState();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built only when none is showing, so overlapping calls during the
                // scan or import share one visible dialog.
                if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                    mProgressDialog = new ProgressDialog(mContext);
                    mProgressDialog.setMessage(getResources().getString(R.string.acceptance_get_data));
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        });
    }

    /**
     * Also refreshes the list once the background work has finished.
     */
    private void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list refresh only happens when a showing dialog is dismissed here; if none
                // is showing, nothing is refreshed.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Walks mFileList by index and keeps the files whose flag at the same position is true,
     * preserving the newest-first order of the list.
     */
    private List<File> getSelectedFiles() {
        List<File> list = new ArrayList<>(16);
        for (int i = 0, size = mFileList.size(); i < size; i++) {
            if (mSelectedList.get(i)) {
                list.add(mFileList.get(i));
            }
        }
        return list;
    }

    /**
     * Shows the acceptance_export_title_selected_none string while every row is selected and the
     * acceptance_export_title_selected_all string otherwise.
     */
    private void setSelectedState() {
        mSelected.setText(GetRes.getString(isAllSelected ? R.string.acceptance_export_title_selected_none
            : R.string.acceptance_export_title_selected_all));
    }

    /**
     * Caches one row's views in the row's tag so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView fileName;
        ImageView isSelected;
    }

    /**
     * Reads the activity's lists directly, so callers must change mFileList and mSelectedList on
     * the UI thread and then call notifyDataSetChanged.
     */
    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public File getItem(int position) {
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because rows are only ever located by index.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View view;
            // A null convertView means a new row must be inflated and its holder attached;
            // otherwise the holder stored in the recycled view's tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ImportZipActivity.this).inflate(R.layout.item_import_zip,
                    null);
                viewHolder.fileName = view.findViewById(R.id.file_name);
                viewHolder.isSelected = view.findViewById(R.id.selected);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            // The icon is reset on every bind, because a recycled row may still show the previous
            // row's state; rember_select marks a selected row and forget_select an unselected one.
            if (mSelectedList.get(position)) {
                viewHolder.isSelected.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.rember_select));
            } else {
                viewHolder.isSelected.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.forget_select));
            }

            // Only the file name is shown, not its directory, so two archives with the same name
            // in different folders look alike in the list.
            String fileNameTemp = mFileList.get(position).getName();
            viewHolder.fileName.setText(fileNameTemp);
            return view;
        }
    }
}
