/*
 * Lists the report files saved on external storage and opens or deletes them. init builds the
 * folder path from FileUtils.getSDCardFilesDir plus the app folder name, scans the folder from the
 * last directory entry to the first, and keeps regular files whose names start with "accept" and
 * end with ".pdf". The names go into fileList, which the adapter and the click handler share. A
 * tap opens localPath plus the name through FileUtils, and the delete callback removes both the
 * file and its entry. If localPath fails the FileUtils path check, no list is built at all.
 */
package com.huawei.acceptance.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.history.adapter.WholeHistoryAdapter;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.view.sliderlistview.SlideView;
import com.huawei.acceptance.view.sliderlistview.SliderListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有体验报告的页面
 */
public class WholeHistoryActivity extends BaseActivity implements SlideView.ViewOnclickListener {
    private TextView tvBack;    //标题返回
    private TextView tvTitle;   //标题名
    private SliderListView lvSsid;      //列表

    private WholeHistoryAdapter mAdapter;
    /**
     * Empty until init runs; both the click handler and the delete callback prefix file names with
     * it.
     */
    private String localPath = "";//本地路径
    /**
     * Holds bare file names, not full paths.
     */
    private List<String> fileList = new ArrayList<String>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_history);
        initView();
        init();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);

        lvSsid = (SliderListView) findViewById(R.id.lv_ssid);
        // Set before init fills fileList; it reads the list at click time, so it sees the current
        // entries.
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileUtils.openReportWordFile(WholeHistoryActivity.this, localPath + "/" + fileList.get(position).toString());
            }
        });
    }

    private void init() {
        localPath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance";
        fileList.clear();
        // When the path check fails, showAdapter is skipped and the list keeps the layout's own
        // visibility.
        if (!FileUtils.isNotSafePath(localPath)) {
            File file = FileUtils.getNewFile(localPath);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    // Walks the array backwards, reversing the order listFiles returned, which the
                    // platform does not guarantee to be sorted.
                    for (int i = files.length - 1; i >= 0; --i) {
                        String filePath = files[i].toString();
                        // The first entry that fails the check ends the scan, so entries after it
                        // in this backward walk are not listed.
                        if (FileUtils.isNotSafePath(filePath)) {//不安全，跳出操作
                            break;
                        }
                        File fileChile = new File(filePath);
                        if (fileChile.exists() && fileChile.isFile()) {
                            String fileName = fileChile.getName();
                            // E.g. "accept_1.pdf" is kept, while "accept_1.doc" and "report.pdf"
                            // are skipped.
                            if (StringUtils.startWithStr(fileName, "accept") && StringUtils.endWith(fileName, ".pdf")) {
                                fileList.add(fileName);
                            }
                        }
                    }
                }
            }
            // Runs even when the folder is missing, which hides the list because fileList was
            // cleared.
            showAdapter();
        }
    }

    private void showAdapter() {
        if (fileList != null && fileList.size() > 0) {
            lvSsid.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new WholeHistoryAdapter(WholeHistoryActivity.this, fileList, this);
                lvSsid.setAdapter(mAdapter);

            } else {
                mAdapter.setList(fileList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            lvSsid.setVisibility(View.GONE);
        }
    }

    @Override
    public void editclick(int position) {    //编辑

    }

    @Override
    public void deletelick(int position) {  //删除对应的报告文件并从列表中移除
        // The position indexes fileList directly, matching the adapter rows built from the same
        // list.
        String path = fileList.get(position).toString();
        File file = new File(localPath + "/" + path);
        if (file.exists() && file.isFile()) {
            // The entry is removed from the list whether or not the file existed or was deleted.
            file.delete();
        }
        fileList.remove(position);
        showAdapter();
    }

}
