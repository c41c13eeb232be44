/*
 * Runs the whole-network test screen. onActivityCreated gets the shared preferences, views and
 * context, and each onStart redisplays the stored test count, reads the current Wi-Fi SSID and
 * rebuilds a list of up to five report files found in a folder under
 * FileUtils.getSDCardFilesDir(). Tapping the count label opens ChooseTimesDialog with this
 * fragment as its callback; setString then writes the chosen count to several preference keys and
 * redraws the label. Tapping a listed report opens it through FileClickeListener, which reads the
 * localPath and mContext values set by init and onActivityCreated. The main image starts the
 * acceptance activity only when ssid is non-empty.
 */
package com.huawei.acceptance.module.host.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.module.history.WholeHistoryActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.host.dialog.ChooseTimesDialog;
import com.huawei.acceptance.module.wholenetworkaccept.activity.WholeNetAcceptanceActivity;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WholeNetworkFragment extends Fragment implements View.OnClickListener, DialogCallbackImp {
    // 扩展字段页面请求码，用来标识是哪个页面返回回来的
    private static final int INTER_RESULT_SSID = 1002;

    private ImageView tittleMap;

    private View rootView;

    private ImageView ivSettings;

    private String ssid;

    private WifiManager mWifiManager;

    private TextView tvSsid;

    private LinearLayout llWholeHistory;

    /**
     * Zero-based choice index passed to ChooseTimesDialog. A count of 1 to 30 maps to count minus
     * one, for example 10 gives 9, and any other count maps to 0.
     */
    private int lastPosition = 0;

    private SharedPreferencesUtil spUtil;

    /**
     * The count stored under "test_time_num"; it becomes -1 when setString receives non-numeric
     * text.
     */
    private int timeNum;

    private TextView tvTestTime;

    private TextView tvMoreReport;

    /**
     * Holds the names of at most five matching reports, refilled by every init call.
     */
    private List<String> fileList = new ArrayList<String>(16);

    /**
     * Rebuilt by init and read by FileClickeListener when a row is tapped, so a tap uses the
     * folder from the latest init.
     */
    private String localPath = "";

    /**
     * Captured in onActivityCreated; FileClickeListener does nothing while it is null.
     */
    private Context mContext = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_whole_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        spUtil = SharedPreferencesUtil.getInstance(getActivity(), "acceptance_share_pre");
        tittleMap = (ImageView)rootView.findViewById(R.id.background_ic);
        ivSettings = (ImageView)rootView.findViewById(R.id.iv_settings);
        tvSsid = (TextView)rootView.findViewById(R.id.tv_ssid);
        tvTestTime = (TextView)rootView.findViewById(R.id.tv_test_time);
        tittleMap.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        tvSsid.setOnClickListener(this);
        tvTestTime.setOnClickListener(this);
        tvTestTime.setVisibility(View.VISIBLE);
        mContext = getActivity();
        // Without an activity, the Chinese artwork is used; otherwise the locale decides, with
        // only plain Chinese or China getting the Chinese image.
        if(getActivity() == null){
            tittleMap.setBackgroundResource(R.drawable.whole_net_acceptance_ic2);
        }else{
            Locale language = BaseActivity.getLanguageLocale(getActivity());
            if(Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)){
                tittleMap.setBackgroundResource(R.drawable.whole_net_acceptance_ic2);
            }else{
                tittleMap.setBackgroundResource(R.drawable.whole_net_acceptance_ic2_en);
            }
        }
        
        mWifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);

        llWholeHistory = (LinearLayout)rootView.findViewById(R.id.ll_whole_history);
        tvMoreReport = (TextView)rootView.findViewById(R.id.tv_more_report);
        tvMoreReport.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also refreshes lastPosition, so the dialog preselects the stored count.
        showNum();
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting();
        if (wifi && infos != null) {
            String ssidNew = infos.getSSID();
            ssid = WifiUtil.initWifiName(ssidNew);
        } else {
            ssid = "";
        }
        showSSID();
        showHistory();
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {
        // init refills fileList, and removeAllViews drops the rows from the previous onStart so
        // that rows are not duplicated.
        init();
        llWholeHistory.removeAllViews();
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            // Inflating against the container gives the row its layout params, while attach is
            // false because addView attaches it below.
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.item_single_line, llWholeHistory, false);
            TextView textView = (TextView)view.findViewById(R.id.tv_single_line);
            String fileName = fileList.get(i).toString();
            textView.setText(fileName);
            // Each row gets its own listener that captures its file name.
            FileClickeListener fileClick = new FileClickeListener(fileName);
            view.setOnClickListener(fileClick);
            llWholeHistory.addView(view);
        }
    }

    /**
     * 
     * 描述：获取数据准备函数
     */
    private void init() {
        // The scan walks the directory listing from its last entry to its first. It keeps regular
        // files whose names start with "accept" and end with ".pdf", and File.listFiles does not
        // guarantee any order.
        localPath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance";
        fileList.clear();
        File file = FileUtils.getNewFile(localPath);
        if(file.exists() && file.isDirectory()){
            File[] files = file.listFiles();
            if(files != null && files.length > 0){
                for (int i = files.length-1;i >= 0; i--) {
                    String filePath = files[i].toString();
                    // The first path rejected by FileUtils.isNotSafePath ends the whole scan,
                    // keeping only the names collected before it.
                    if(FileUtils.isNotSafePath(filePath)){
                        return;
                    }
                    File fileChile = new File(filePath);
                    if(fileChile.exists() && fileChile.isFile()){
                        String fileName = fileChile.getName();
                        if(StringUtils.startWithStr(fileName, "accept") && StringUtils.endWith(fileName, ".pdf")){
                            fileList.add(fileName);
                            // For example, with seven matching files the scan stops after the
                            // fifth match, so at most five rows appear.
                            if(fileList.size()>=5){
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 
     * 描述：WiFi变化时，更新界面显示的SSID函数
     */
    public void wifiChange(String ssid) {
        this.ssid = ssid;
        showSSID();
    }

    /**
     * 
     * 描述：更新SSID显示函数
     */
    private void showSSID() {
        String format = getResources().getString(R.string.acceptance_current_ssid);
        if (TextUtils.isEmpty(ssid)) {
            format = String.format(format, getResources().getString(
                    R.string.acceptance_main_ssid_default));
        }
        format = String.format(format, ssid);
        tvSsid.setText(format);
    }

    private void showNum() {
        // A missing value reads as 1. The label prints the stored value as is, so a stored -1 is
        // shown as -1 while lastPosition falls back to 0.
        timeNum = spUtil.getInt("test_time_num", 1);
        if (timeNum >= 1 && timeNum <= 30) {
            lastPosition = timeNum-1;
        } else {
            lastPosition = 0;
        }
        String format = getResources().getString(R.string.acceptance_test_number);
        String result = String.format(format, timeNum);
        tvTestTime.setText(result);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.background_ic){
            // Only a non-empty ssid is required here; no BSSID or test-selection check is made
            // before starting.
            if (StringUtils.isEmpty(ssid)) {
                EasyToast.getInstence().showShort(
                        getActivity(),
                        GetRes.getString(R.string.acceptance_current_net_is_null));
            } else {
                Intent intent = new Intent(getActivity(), WholeNetAcceptanceActivity.class);
                startActivity(intent);
            }
        }else if(id == R.id.iv_settings){
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }else if(id == R.id.tv_ssid){
            if (getActivity() == null) {
                return;
            }
            CommonUtil.setNetworkMethod(getActivity());
        }else if(id == R.id.tv_test_time){

            // This local array shadows the timeNum field inside this branch only.
            String[] timeNum = getActivity().getResources().getStringArray(R.array.test_time);
            List<String> times = Arrays.asList(timeNum);
            String input = getActivity().getResources().getString(R.string.acceptance_customize_time_num);
            // The dialog opens on lastPosition, and passing this as the DialogCallbackImp routes
            // its result to setString.
            ChooseTimesDialog dialog = new ChooseTimesDialog(getActivity(), times, lastPosition, input, this);
            dialog.show();
        }else if(id == R.id.tv_more_report){
            Intent intent = new Intent(getActivity(), WholeHistoryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void setString(String s) {
        // Text that does not parse leaves -1, which is then stored like any other count.
        int time = -1;
        try {
            time = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // 非数字输入时保持-1
        }
        // The count is written as is to the test-count, signal-strength, AP-association and
        // web-connectivity keys, while the two performance keys are capped at 5. For example, "12"
        // stores 12 in four keys and 5 in both performance keys, and "abc" stores -1 in all six
        // keys. showNum then re-reads the value and updates the label and lastPosition.
        timeNum = time;
        spUtil.putInt("test_time_num", timeNum);
        spUtil.putInt("signal_strength_time", timeNum);
        if(timeNum > 5){
            spUtil.putInt("internet_performance_time", 5);
            spUtil.putInt("internal_performance_time", 5);
        }else{
            spUtil.putInt("internet_performance_time", timeNum);
            spUtil.putInt("internal_performance_time", timeNum);
        }
        spUtil.putInt("ap_association_time", timeNum);
        spUtil.putInt("web_connectivity_time", timeNum);
        showNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle b = null;
        if (data != null) {
            b = data.getExtras();
        }
        if (requestCode == INTER_RESULT_SSID && resultCode == Activity.RESULT_OK && b != null) {
            // A null or empty value still replaces ssid but leaves the old label showing; the main
            // image then reports no network.
            ssid = b.getString("SSID");
            if (!TextUtils.isEmpty(ssid)) {
                showSSID();
            }
        }
    }

    /**
     * Holds one report name for a list row; a tap joins it to localPath with "/" and passes that
     * path to FileUtils.openReportWordFile.
     */
    private final class FileClickeListener implements View.OnClickListener {

        private String fileName;

        private FileClickeListener(String fileNameT) {
            fileName = fileNameT;
        }

        @Override
        public void onClick(View arg0) {
            if(mContext != null){
                FileUtils.openReportWordFile(mContext, localPath+"/"+fileName);
            }
        }
    }
}
