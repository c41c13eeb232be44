/*
 * Lists the spreadsheet files saved under the app's ApInfo folder and records which one the user
 * picks. onCreate runs initView before getData because showAdapter needs the ListView that
 * initView finds. Tapping a row stores its file name in selectName and calls onBackPressed.
 * onBackPressed writes selectName to shared preferences under high_road_ap_info_name and finishes.
 * Leaving without a tap writes selectName's initial value.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter.WifiMonitorChooseApInfoAdapter;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WifiMonitorApInfoListActivity extends BaseActivity {
    private Context context;
    private ListView lvSsid;
    /**
     * The names here are in row order, so a clicked position indexes straight into this list.
     */
    private List<String> fileList = new ArrayList<>(16);
    private String selectName = "";

    private WifiMonitorChooseApInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_choose_ssid);
        context = this;
        initView();
        getData();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_wifi_monitor_signal_scan_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is valid for fileList because the adapter is built from this same
                // list.
                selectName = fileList.get(position);
                onBackPressed();
            }
        });
    }

    private void getData() {
        // Clearing first keeps a repeated call from listing the same files twice.
        fileList.clear();
        File reportFile = new File(FileUtils.getSDCardFilesDir() + File.separator
                + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "ApInfo");

        if (reportFile.exists() && reportFile.isDirectory()) {
            File[] files = reportFile.listFiles();
            // listFiles can return null on an I/O error, so both null and an empty array skip the
            // loop.
            if (files != null && files.length > 0) {
                String filePath;
                // Walking from the last index down shows the files in the reverse of the order
                // listFiles returned.
                for (int i = files.length - 1; i >= 0; i--) {
                    filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        // The match is case-sensitive, so a name ending in ".XLSX" is left out.
                        if ((fileName.endsWith(".xlsx")) || fileName.endsWith(".xls")) {
                            fileList.add(fileName);
                        }
                    }
                }
            }
        }
        // The adapter is set even when nothing matched, so the list then shows no rows.
        showAdapter();
    }

    private void showAdapter() {
        adapter = new WifiMonitorChooseApInfoAdapter(context, fileList);
        lvSsid.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);
        spUtil.putString("high_road_ap_info_name", selectName);
        finish();
    }
}
