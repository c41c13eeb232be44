/*
 * Collects the settings for a Wi-Fi roaming test: a ping target, a packet size, a ping interval,
 * the connected SSID and an optional image, then starts the next test screen with them. onCreate
 * picks a locale-based default ping site, binds the views with default values, shows the current
 * SSID and registers a Wi-Fi receiver whose events start a worker that polls for the SSID and
 * posts it back through mHandler. Edits to the two number fields come back through onTextChange,
 * which keeps pingSizeFlag and pingSpaceFlag current for isAllFilled. Picking or taking a photo
 * returns through onActivityResult, which sets insertPath and runs addRoamAcceptView, initMapView
 * and setDrawView in turn. Whether insertPath is set when Next is pressed decides which activity
 * is started.
 */
package com.huawei.acceptance.module.roam.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.activity.RoamStartActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.activity.RoamStartNoViewActivity;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileSizeUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileType;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.UriUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class RoamConfigActivity extends Activity implements OnClickListener, EditTextChangeCallBack {

    private ImageView imgPing;

    private RelativeLayout mLayoutSSidSelect;

    private RelativeLayout mLayoutImport;

    private TextView mTextDelete;

    private TextView mEditPing;

    private EditText mEditPackageSize;

    private EditText mEditPingSpace;

    private TextView mTextSSid;

    private Button mButtonNext;

    private TextView mTextImport;

    private TextView mTextCamera;

    private TextView mTextTip;

    private TextView backLayout = null;

    private String mStrPing;// 要ping的网址

    private String mStrPingSize;// ping包的大小

    private String mStrPingSpace;// ping的间隔

    private String mStrSSid;

    // Validity of the packet size field, rewritten by onTextChange; it starts true so the default
    // "32" passes before any edit.
    private boolean pingSizeFlag = true;

    // Validity of the ping interval field, kept the same way as pingSizeFlag; it starts true to
    // cover the default "200".
    private boolean pingSpaceFlag = true;

    // SSID read from the extras of a result with request code 3001 and shown in mTextSSid.
    private String mSelectedSsid;

    private ProgressDialog mProgressDialog;

    private WifiChangeBroadcastReceiver receiver = null;

    // File path of the imported or captured image. An empty or null value means no image, and Next
    // then starts RoamStartNoViewActivity. It is reset to "" whenever an image is rejected or
    // deleted.
    private String insertPath;

    // Media store URI made for the camera shot, kept because the camera result may carry no data
    // URI and onActivityResult then falls back to it.
    private Uri photoPath;

    private ImageView ivImageView; // 背景图片

    // Label shown in the ping popup in front of defaultWebSite. onCreate chooses both by locale.
    private String defaultPingName = ""; // 默认ping名称

    private String defaultWebSite = ""; // 默认ping网址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_config);
        // Reads GetRes strings only after the application singleton is initialized with the
        // application context.
        SingleApplication.getInstance().initialize(this.getApplicationContext());
        if (LanguageUtil.getInstance().isChinese(this)) {
            defaultPingName = GetRes.getString(R.string.acceptance_ping_baidu);
            defaultWebSite = "www.baidu.com";
        } else {
            defaultPingName = "[" + GetRes.getString(R.string.acceptance_map_google) + "]";
            defaultWebSite = "www.google.com";
        }
        initView();
        showSSID();
        // mHandler must exist before register(), because the receiver can fire at once and its
        // GetSSID worker posts through mHandler.
        mHandler = new Handler();
        register();
    }

    // The null check stops a second registration, and unRegister resets the field so the pair can
    // run again.
    private void register() {
        if (receiver == null) {
            receiver = new WifiChangeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The permission argument limits delivery to senders that hold that permission.
            registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
        }
    }

    private void unRegister() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WIFI_STATE_CHANGED broadcasts carry EXTRA_WIFI_STATE. RSSI and connectivity
            // broadcasts yield the default -1, so they also start an SSID poll.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                mTextSSid.setText("");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                // Each broadcast gets its own single-thread executor. shutdown() lets the
                // submitted task finish and then frees the thread, so onReceive returns without
                // blocking.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new GetSSID());
                executor.shutdown();
            }
        }
    }

    // Runs on the executor thread and keeps querying WifiManager and ConnectivityManager until
    // Wi-Fi is connected or connecting and the name is not empty. It then stops looping and posts
    // the text update to the main thread through mHandler, because views may only be touched
    // there.
    private final class GetSSID implements Runnable {
        @Override
        public void run() {
            boolean flag = true;
            WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            while (flag) {
                WifiInfo infos = mWifiManager.getConnectionInfo();

                // 判断wifi是否开启
                ConnectivityManager connManager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifiState =
                        connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (wifiState && infos != null) {
                    // The shared ssid field is written on this worker thread and read later by the
                    // posted Runnable.
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                    if (!TextUtils.isEmpty(ssid)) {
                        flag = false;
                        mHandler.post(new Runnable() {
                            public void run() {
                                mTextSSid.setText(ssid);
                            }
                        });
                    }
                }

            }
        }
    }

    private Handler mHandler;

    private String ssid;

    // Fills the SSID once at start-up on the main thread, with the same test as GetSSID. When
    // Wi-Fi is not connected, the field stays empty until a broadcast starts a poll.
    private void showSSID() {
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = mWifiManager.getConnectionInfo();

        // 判断wifi是否开启
        ConnectivityManager connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifiState =
                connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (wifiState && infos != null) {
            ssid = WifiUtil.initWifiName(infos.getSSID());
            mTextSSid.setText(ssid);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        imgPing = (ImageView) findViewById(R.id.img_ping);
        mLayoutSSidSelect = (RelativeLayout) findViewById(R.id.config_layout_ssid);
        mLayoutImport = (RelativeLayout) findViewById(R.id.config_layout_import);
        mTextDelete = (TextView) findViewById(R.id.config_tv_delete);
        mEditPing = (TextView) findViewById(R.id.config_et_ping);
        // The ping field starts with the locale's default site, either the Baidu or the Google
        // host.
        mEditPing.setText(defaultWebSite);
        mEditPackageSize = (EditText) findViewById(R.id.config_et_packagesize);
        // 为mEditPackageSize添加文本改变监听器
        String sizeToast = getResources().getString(R.string.acceptance_ping_size_range);
        // The listeners get this activity as callback, so changes reach onTextChange; the toast
        // text passed in is the range message for each field.
        mEditPackageSize.addTextChangedListener(new EditTextChangeListener(mEditPackageSize,
                sizeToast, this));
        mEditPingSpace = (EditText) findViewById(R.id.config_et_pingspace);
        // 为mEditPingSpace添加文本改变监听器
        String spaceToast = getResources().getString(R.string.acceptance_ping_interval_time);
        mEditPingSpace.addTextChangedListener(new EditTextChangeListener(mEditPingSpace,
                spaceToast, this));
        mTextSSid = (TextView) findViewById(R.id.config_tv_ssid);
        mButtonNext = (Button) findViewById(R.id.config_btn_next);
        mTextImport = (TextView) findViewById(R.id.config_tv_import);
        mTextCamera = (TextView) findViewById(R.id.config_tv_camera);
        mTextTip = (TextView) findViewById(R.id.roam_tv_tipStr);
        backLayout = (TextView) findViewById(R.id.roam_tv_back);
        // 初始化参数
        mEditPackageSize.setText("32");
        mEditPackageSize.setSelected(true);
        // Puts the cursor after the default text so typing appends to it.
        mEditPackageSize.setSelection(mEditPackageSize.getText().length());

        mEditPingSpace.setText("200");
        mEditPingSpace.setSelected(true);
        mEditPingSpace.setSelection(mEditPingSpace.getText().length());
        // 绑定事件
        mLayoutSSidSelect.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
        mTextDelete.setOnClickListener(this);
        mTextImport.setOnClickListener(this);
        mTextCamera.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        mEditPing.setOnClickListener(this);
        ivImageView = (ImageView) findViewById(R.id.iv_image);
    }

    /**
     * 读取网关地址
     */
    public String getGateWay() {
        WifiManager wifiService = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpinfo = wifiService.getDhcpInfo();
        return dhcpinfo == null ? "" : Formatter.formatIpAddress(dhcpinfo.gateway);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, since one listener serves every clickable
        // control bound in initView.
        int id = v.getId();
        if (id == R.id.config_et_ping) {// ping网址
            configEditePing();
        } else if (id == R.id.config_layout_ssid) {// SSid选择
            CommonUtil.setNetworkMethod(RoamConfigActivity.this);
        } else if (id == R.id.config_btn_next) {// 下一步
            // isAllFilled also refreshes the mStr fields read below, so it has to run before the
            // extras are filled.
            if (isAllFilled()) {
                if (StringUtils.isEmpty(insertPath)) {
                    Intent intentOne =
                            new Intent(RoamConfigActivity.this, RoamStartNoViewActivity.class);
                    // The extra keys "ping", "packagesize", "pingspace" and "ssid" are the same in
                    // both branches and must match what the started activities read.
                    intentOne.putExtra("ping", mStrPing);
                    intentOne.putExtra("packagesize", mStrPingSize);
                    intentOne.putExtra("pingspace", mStrPingSpace);
                    intentOne.putExtra("ssid", mStrSSid);
                    startActivity(intentOne);
                } else {
                    // Only the image branch shows a loading dialog before the next screen. onStop
                    // dismisses it once this activity is hidden.
                    mProgressDialog = new ProgressDialog(RoamConfigActivity.this);
                    mProgressDialog.setMessage(GetRes
                            .getString(R.string.acceptance_loading_new_page));
                    mProgressDialog.setCanceledOnTouchOutside(true);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.show();
                    Intent intentTwo =
                            new Intent(RoamConfigActivity.this, RoamStartActivity.class);
                    intentTwo.putExtra("ping", mStrPing);
                    intentTwo.putExtra("packagesize", mStrPingSize);
                    intentTwo.putExtra("pingspace", mStrPingSpace);
                    intentTwo.putExtra("ssid", mStrSSid);
                    intentTwo.putExtra("imagepath", insertPath);
                    startActivity(intentTwo);
                }
            }
        } else if (id == R.id.config_tv_delete) {// 删除导入的图片
            // Clearing insertPath makes the next Next press take the no-image branch, and the view
            // visibility is swapped back to the import state.
            insertPath = "";
            mLayoutImport.setVisibility(View.VISIBLE);
            mTextDelete.setVisibility(View.GONE);
            mTextTip.setVisibility(View.VISIBLE);
            ivImageView.setVisibility(View.GONE);
        } else if (id == R.id.config_tv_import) {// 导入
            importLocalImage();
        } else if (id == R.id.config_tv_camera) {// 拍照
            cameraImage();
        } else if (id == R.id.roam_tv_back) { // 返回
            onBackPressed();
        }
    }

    /**
     * 配置EditePing
     */
    private void configEditePing() {
        // Shows a drop-down under imgPing with two choices: the Wi-Fi gateway address and the
        // default website. Picking one writes it into mEditPing and dismisses the popup. The popup
        // is built on each click.
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View layoutDialog = mLayoutInflater.inflate(R.layout.dialog_pingchoose, null); // 弹出的dialog布局
        final TextView txtPing1 = (TextView) layoutDialog.findViewById(R.id.txtPing1); // 默认的ping，也就是网关
        final TextView txtPing2 = (TextView) layoutDialog.findViewById(R.id.txtPing2); // 百度或者是google的网址
        final PopupWindow mPopupWindow =
                new PopupWindow(layoutDialog, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow窗体特性
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(imgPing); // PopupWindow在imgPing下方显示
        // The gateway is read when the popup opens, so the label shows the current network's
        // address, or no address if there is no DHCP info.
        String pingDefault = GetRes.getString(R.string.acceptance_ping_default) + getGateWay();
        String pingDefaultWebSite = defaultPingName + defaultWebSite;
        txtPing1.setText(pingDefault);
        txtPing2.setText(pingDefaultWebSite);
        // ping1点击事件
        txtPing1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditPing.setText(getGateWay()); // 设置EditText显示的文本
                // 关闭dialog
                mPopupWindow.dismiss();
            }
        });
        // ping2点击事件
        txtPing2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditPing.setText(defaultWebSite); // 设置EditText显示的文本
                // 关闭dialog
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 拍照
     */
    private void cameraImage() {
        // A capture needs mounted external storage; otherwise a toast is shown and no camera is
        // started.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The timestamp only names the new media store entry through its TITLE column.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            // Inserting the row first gives the camera a target URI through EXTRA_OUTPUT. The URI
            // is kept in photoPath for the result handler.
            photoPath =
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath);
            // Request code 100 is how onActivityResult recognises the camera result.
            startActivityForResult(intent, 100);
        } else {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_no_sdcard);
        }
    }

    /**
     * 导入本地图片
     */
    private void importLocalImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        final String title =
                getResources().getString(R.string.acceptance_select_photo);
        Intent chooser = Intent.createChooser(intent, title);
        startActivityForResult(chooser, 1001);
    }

    /**
     * 判断是否全部填写完
     */
    private boolean isAllFilled() {
        // The ping value is not trimmed, unlike the other three fields, so a blank-only entry
        // counts as filled if StringUtils.isEmpty does.
        mStrPing = mEditPing.getText().toString();// 要ping的网址
        mStrPingSize = mEditPackageSize.getText().toString().trim();// ping包的大小
        mStrPingSpace = mEditPingSpace.getText().toString().trim();// ping的间隔
        mStrSSid = mTextSSid.getText().toString().trim();
        // The checks run in field order and only the first failure is toasted. For example, an
        // invalid size with an empty SSID reports only the size.
        boolean flag = false;
        // 判断mStrPing是否为空
        if (StringUtils.isEmpty(mStrPing)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_port_ip_not_null);
        } else if (!pingSizeFlag) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_pingsize_null);
        } else if (!pingSpaceFlag) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_pingspace_null);
        } else if (StringUtils.isEmpty(mStrSSid)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_ssid_null);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 添加漫游验收视图
     */
    private void addRoamAcceptView() {
        // An image is accepted in two steps: it must decode through BitmapUtils, and its size from
        // FileSizeUtil with unit type 3 must be below 8. For example, 7.9 is shown and 8.0 is
        // rejected. Each rejection clears insertPath and shows a toast, so Next falls back to the
        // no-image activity.
        if (insertPath != null) {
            Bitmap bitmap =
                    BitmapUtils.getInstance().getFitSampleBitmap(insertPath);
            if (bitmap == null) {
                // 图片打开失败
                insertPath = "";
                EasyToast.getInstence().showShort(this,
                        GetRes.getString(R.string.acceptance_load_image_error_toast));
            } else {
                // 文件大小，单位类型3
                double size = FileSizeUtil.getFileOrFilesSize(insertPath, 3);
                if (Double.compare(size, 8d) >= 0) {
                    insertPath = "";
                    EasyToast.getInstence().showShort(this,
                            GetRes.getString(R.string.acceptance_load_large_image_toast));
                } else {
                    // On success the import controls are hidden and the delete control and image
                    // view are shown, the reverse of the delete click.
                    mLayoutImport.setVisibility(View.GONE);
                    mTextDelete.setVisibility(View.VISIBLE);
                    mTextTip.setVisibility(View.GONE);
                    ivImageView.setVisibility(View.VISIBLE);
                    initMapView();
                }
            }
        }
    }

    /**
     * 获取屏幕参数并设置图片
     */
    private void initMapView() {
        // Reads the display metrics into dm and then draws the image through setDrawView.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setDrawView();
    }

    /**
     * 绘图初始化
     */
    private void setDrawView() {
        Bitmap bitmap = null;
        // Guards against an empty insertPath, which shows the import-error toast instead of
        // decoding.
        if (StringUtils.isEmpty(insertPath)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_import_error);
        } else {
            // The bitmap is sampled to the image view's current width and height, so its
            // resolution follows the view's size at this moment.
            int drawViewWidth = ivImageView.getWidth();
            int drawViewHeight = ivImageView.getHeight();
            // 创建Bitmap
            BitmapUtils mBitmapUtils = BitmapUtils.getInstance();
            bitmap = mBitmapUtils.getFitSampleBitmap(insertPath, drawViewWidth, drawViewHeight);
            ivImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bundle stays null when the result has no Intent, and each branch checks for that before
        // reading.
        Bundle bundle = null;
        // 判断数据是否存在
        if (data != null) {
            bundle = data.getExtras();
        }
        // 判断请求码是否为连接名称返回码
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            // 检验数据是否为空
            if (bundle != null) {
                // A null SSID still removes the icon beside the field but leaves its text
                // unchanged.
                mSelectedSsid = bundle.getString("SSID");// 获得连接wifi名
                mTextSSid.setCompoundDrawables(null, null, null, null);// 去掉ssid旁边的图片
                // 判断连接名称是否为空
                if (mSelectedSsid != null) {
                    mTextSSid.setText(mSelectedSsid);// 为连接名赋值
                }
            }
        }
        // Only jpg and png files are previewed; other types toast and clear insertPath.
        if (data != null && requestCode == 1001 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // The content URI from the picker is turned into a file path, because the FileType,
            // FileSizeUtil and BitmapUtils helpers take paths.
            insertPath = UriUtils.getRealPathFromURI(this, selectedImage);
            String fileType = FileType.getFileType(insertPath);
            if ("jpg".equals(fileType) || "png".equals(fileType)) {
                addRoamAcceptView();
            } else {
                insertPath = "";
                EasyToast.getInstence().showShort(this,
                        GetRes.getString(R.string.acceptance_image_type_toast));
            }
        }
        // The camera branch does not check the file type; it goes straight to the decode and size
        // checks in addRoamAcceptView.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            // When the camera returns no data URI, the photoPath entry created before the launch
            // is used instead.
            if (uri == null) {
                uri = photoPath;
            }
            insertPath = UriUtils.getRealPathFromURI(this, uri);
            addRoamAcceptView();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() after the default back handling closes this screen for certain.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog from the Next click so it is gone when the user returns
        // from the started activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onTextChange(EditText editText, String editError, String result) {
        // The EditText's id tells which field changed, and only the result string is used to
        // update the matching flag.
        int id = editText.getId();
        if (id == R.id.config_et_packagesize) {
            pingSizeFlag = check20to9600(result, editText);
        } else if (id == R.id.config_et_pingspace) {
            pingSpaceFlag = check0to1000(result, editText);
        }
    }

    // Accepts packet sizes from 20 to 9600 inclusive. For example, "10" gives 10 < 20, which draws
    // a 20dp warning icon and returns false, while "32" clears the icon and returns true. Text is
    // parsed with ConvertedUtil.stringToInt.
    private boolean check20to9600(String result, EditText editText) {
        boolean flag = false;
        int mCheckResult = ConvertedUtil.stringToInt(result);
        if (mCheckResult < 20 || mCheckResult > 9600) {
            int size = DensityUtils.dp2px(this, 20.0F);
            Drawable warningIcon =
                    getResources().getDrawable(R.drawable.notcomplete);
            // setCompoundDrawables uses the drawable's bounds, so they are set to a size-by-size
            // square first; without them the icon would not show.
            warningIcon.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, warningIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    // Accepts intervals from 0 to 1000 inclusive. For example, "1000" passes and "1001" draws the
    // warning icon and returns false. The icon handling is the same as in check20to9600.
    private boolean check0to1000(String result, EditText editText) {
        boolean flag = false;
        int mCheckResult = ConvertedUtil.stringToInt(result);
        // 判断ping间隔是否不在0到1000之间
        if (mCheckResult < 0 || mCheckResult > 1000) {
            int size = DensityUtils.dp2px(this, 20.0F);
            Drawable warningIcon =
                    getResources().getDrawable(R.drawable.notcomplete);
            warningIcon.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, warningIcon, null);
        } else {// ping间隔合适
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

}
