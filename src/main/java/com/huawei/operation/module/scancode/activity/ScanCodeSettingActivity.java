/*
 * The screen shown before a scan. The user picks what to scan (SN, MAC or both) and how many
 * devices, then starts the capture activity with those choices as extras. Below the options it
 * lists up to four .xls reports from the same excel folder the history screen reads. Each row
 * opens its file, and the more button opens the full history. The list is rebuilt on create and
 * again on every resume, so reports added elsewhere appear when the user comes back.
 */
package com.huawei.operation.module.scancode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.exportexcelutil.ExportExcelUtil;
import com.huawei.operation.util.stringutil.GetRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码设置Activity
 */
public class ScanCodeSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgScanSN;
    
    private ImageView imgScanMac;
    
    private ImageView imgScanMacSN;
    
    private EditText deviceNumEdit;
    
    /**
     * 1 = SN, 2 = MAC, 3 = SN and MAC. It is set by the three option rows and sent to the capture
     * screen; it starts at 1.
     */
    private int scanType = 1;
    
    private Button mStartCodeBtn;
    
    /**
     * File names only, not paths, capped at four by initFileList.
     */
    private List<String> fileList = new ArrayList<String>(16);
    
    // 表格列表
    private LinearLayout contentHistoryLinear = null;
    
    // SN扫码Layout布局
    private RelativeLayout snLinearLayout = null;
    
    // MAC扫码Layout布局
    private RelativeLayout macLinearLayout = null;
    
    // snAndMacLinearLayout,同时扫描SN和MAC码布局
    private RelativeLayout snMacLinearLayout = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_setting);
        initView();
        showHistory();
    }
    
    /**
     * 初始页面
     */
    private void initView() {
        
        TextView titView = (TextView) findViewById(R.id.titlebar_txt_title);
        titView.setText(GetRes.getString(R.string.wlan_inforenter_richscan));
        
        TextView backText = (TextView) findViewById(R.id.title_bar_back);
        mStartCodeBtn = (Button) findViewById(R.id.wlan_start_code);
        imgScanSN = (ImageView) findViewById(R.id.scan_sn);
        imgScanMac = (ImageView) findViewById(R.id.scan_mac);
        imgScanMacSN = (ImageView) findViewById(R.id.scan_sn_mac);
        deviceNumEdit = (EditText) findViewById(R.id.devicenumber);
        Button moreBtn = (Button) findViewById(R.id.wlan_more);
        
        snLinearLayout = (RelativeLayout) findViewById(R.id.sn_relativeLayout);
        macLinearLayout = (RelativeLayout) findViewById(R.id.mac_relativeLayout);
        snMacLinearLayout = (RelativeLayout) findViewById(R.id.sn_mac_relativeLayout);
        
        // Defaults the device count to 1, so starting a scan right away passes one device.
        deviceNumEdit.setText("1");
        mStartCodeBtn.setOnClickListener(this);
        snLinearLayout.setOnClickListener(this);
        macLinearLayout.setOnClickListener(this);
        snMacLinearLayout.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        
        contentHistoryLinear = (LinearLayout) findViewById(R.id.history_content);
        
        backText.setOnClickListener(this);
        
    }
    
    /**
     * 初始化文件列表，最多获取4个文件名
     */
    
    private void initFileList() {
        String localPath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
        fileList.clear();
        File file = new File(localPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            
            // 有文件时，将文件名前置添加到list中
            if (null != files && files.length > 0) {
                // Walks the listing from the last entry backwards, like the history screen, so the
                // rows appear in reverse listFiles order.
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        if (fileName.endsWith(".xls")) {
                            fileList.add(fileName);
                            // Stops at four matches; for example, with six .xls files only the
                            // last four in listing order are shown.
                            if (fileList.size() >= 4) { // 最多4个
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 
     * 展示扫码历史导出的表格列表
     *
     */
    private void showHistory() {
        initFileList();
        // Old rows are removed first, because onCreate and onResume both call this method; without
        // it the rows would be added twice on start.
        contentHistoryLinear.removeAllViews();
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            // Inflated against the container so the row's layout parameters apply, but not
            // attached until addView below.
            View view = getLayoutInflater().inflate(R.layout.item_excel_single_report, contentHistoryLinear, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_single_line);
            String fileName = fileList.get(i).toString();
            textView.setText(fileName);
            // Each row gets its own listener that holds its file name, so a tap opens exactly that
            // report.
            FileClickeListener fileClick = new FileClickeListener(fileName);
            view.setOnClickListener(fileClick);
            contentHistoryLinear.addView(view);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        showHistory();
    }
    
    /**
     * Click handler that carries one file name and opens it through the export helper.
     */
    private final class FileClickeListener implements View.OnClickListener {
        private FileClickeListener(String fileNameT) {
            fileName = fileNameT;
        }
        
        private String fileName;
        
        @Override
        public void onClick(View v) {
            ExportExcelUtil.getInstance().openExcelFile(fileName, ScanCodeSettingActivity.this);
            
        }
        
    }
    
    /**
     * 点击事件
     * 
     * */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        // 返回
            case R.id.title_bar_back:
                finish();
                
                break;
            // SN扫码Layout
            case R.id.sn_relativeLayout:
                // The three rows act like radio buttons: each click sets scanType and marks only
                // its own icon as selected.
                scanType = 1;
                imgScanSN.setImageResource(R.drawable.selected_icon);
                imgScanMac.setImageResource(R.drawable.unselect_icon);
                imgScanMacSN.setImageResource(R.drawable.unselect_icon);
                break;
            // MAC扫码Layout
            case R.id.mac_relativeLayout:
                scanType = 2;
                imgScanSN.setImageResource(R.drawable.unselect_icon);
                imgScanMac.setImageResource(R.drawable.selected_icon);
                imgScanMacSN.setImageResource(R.drawable.unselect_icon);
                break;
            // snAndMacLinearLayout,同时扫描SN和MAC码布局
            case R.id.sn_mac_relativeLayout:
                scanType = 3;
                imgScanSN.setImageResource(R.drawable.unselect_icon);
                imgScanMac.setImageResource(R.drawable.unselect_icon);
                imgScanMacSN.setImageResource(R.drawable.selected_icon);
                break;
            // 更多：更多excel表格历史列表
            case R.id.wlan_more:
                // Opens the full history screen; this screen stays underneath, and onResume
                // refreshes its list on return.
                intent = new Intent(ScanCodeSettingActivity.this, ReportExcelHistoryActivity.class);
                startActivity(intent);
                break;
            // 准备扫码
            case R.id.wlan_start_code:
                // turnFlag 1 and scanType go to the capture screen with the device count; their
                // meaning there is defined by that screen.
                intent = new Intent(ScanCodeSettingActivity.this, MipcaCaptureActivity.class);
                intent.putExtra("turnFlag", 1);
                intent.putExtra("scanType", scanType);
                int deviceNum = 0;
                // Empty text, non-digits or a value outside int range such as 3000000000 throws
                // NumberFormatException. The toast then shows and the screen stays open.
                try {
                    deviceNum = Integer.valueOf(deviceNumEdit.getText().toString());
                } catch (NumberFormatException e) {
                    EasyToast.getInstence()
                            .showShort(ScanCodeSettingActivity.this,
                                    GetRes.getString(R.string.wlan_scan_input_number_valid));
                    break;
                }
                if (deviceNum <= Integer.MAX_VALUE) {
                    // The text is parsed a second time here. finish() closes this screen after the
                    // capture screen starts, so going back does not return to it.
                    intent.putExtra("deviceNumber", Integer.valueOf(deviceNumEdit.getText().toString()));
                    startActivity(intent);
                    finish();
                } else {
                    // 如果添加的实体设备数量，超出界限，提示请重新输入
                    EasyToast.getInstence().showShort(ScanCodeSettingActivity.this,
                            GetRes.getString(R.string.wlan_scan_input_number_valid));
                }
                break;
            default:
                break;
        }
    }
}
