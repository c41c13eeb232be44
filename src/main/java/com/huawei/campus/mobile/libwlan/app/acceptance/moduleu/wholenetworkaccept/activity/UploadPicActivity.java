/*
 * Lets the user attach an image, taken with the camera or picked from the gallery, give it a name,
 * and pass it on to NewWholeNetAcceptanceActivity. onCreate sets a default image path, wires the
 * views, starts a location lookup that fills the location field, registers a receiver that keeps
 * the SSID label current, and shows the current network name. Photo results come back through
 * onActivityResult, which resolves a file path into picUrl and calls showMap. showMap checks the
 * size, decodes the image and shows the preview, which sets hasPic. savePic needs hasPic and a
 * name, then saves a PNG copy on a worker thread and starts the next screen with the paths, the
 * name and a group id.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.WlanAcceptanceApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.locatechoose.LocationSelectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSettingsActivity;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.GeneratePictureUtils;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileSizeUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileType;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.UriUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadPicActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The three
     * values must stay distinct so the gallery, camera and address results are told apart.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_PHOTO = 2;
    private static final int REQUEST_SELECT_ADDRESS_CODE = 3;
    private TitleBar titleBar;
    /**
     * MediaStore content URI created just before the camera is launched. onActivityResult falls
     * back to it when the camera result carries no data URI.
     */
    private Uri photoPath;
    private ImageView mMapLinear;
    private TextView tvShowMap;
    private LinearLayout llTakePhoto;
    private LinearLayout llChoosePhoto;
    private EditText etPicName;
    private TextView tvSave;
    private TextView tvLocation;
    private LinearLayout llShowMap;
    private LinearLayout llChangeMap;
    private ImageView reSelectPhoto;
    /**
     * File path of the current image. initData sets it to a default, a picked or captured photo
     * replaces it with its resolved path, and it becomes empty when the user discards the picture
     * or decoding fails.
     */
    private String picUrl;
    private LoadingDialog loadingDialog;
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private Handler mHandler;
    private TextView tvSsid;
    private WifiManager mWifiManager;
    private WifiChangeBroadcastReceiver receiver;
    private String ssid;
    /**
     * Set only by setDrawView and cleared by the change-picture button. savePic refuses to go on
     * while it is false.
     */
    private boolean hasPic = false;
    /**
     * Makes sure repeated taps on save start only one worker. It is never reset here, because the
     * activity finishes after the hand-off.
     */
    private boolean isStartTest = false;
    private ProgressDialog mImgLoadingDialog;
    /**
     * Rejects an input chunk only when it is exactly one space or one newline, by returning an
     * empty replacement. Returning null keeps the input as typed, so pasted text with spaces
     * inside longer content still gets through.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return ((" ".equals(source) || "\n".contentEquals(source.toString())) ? "" : null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("test", "oncreate---");
        setContentView(R.layout.activity_upload_pic);
        mContext = this;
        // Created on the main thread, so Runnables posted from the location callback and the SSID
        // thread run on the UI thread. No Messages are sent to it.
        mHandler = new Handler(this);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // initData comes first so picUrl has its default. init must run before register and
        // showSSID, because the receiver's work and showSSID both write to tvSsid.
        initData();
        init();
        register();
        showSSID();
    }

    private void init() {
        titleBar = findViewById(R.id.rl_title);
        mMapLinear = findViewById(R.id.device_map);
        tvShowMap = findViewById(R.id.tv_show_pic);
        llTakePhoto = findViewById(R.id.ll_take_photo);
        llChoosePhoto = findViewById(R.id.ll_choose_photo);
        etPicName = findViewById(R.id.et_input_picname);
        tvSave = findViewById(R.id.tv_save);
        tvLocation = findViewById(R.id.tv_location);
        tvSsid = findViewById(R.id.tv_ssid);
        llShowMap = findViewById(R.id.ll_show_pic);
        llChangeMap = findViewById(R.id.ll_change_map);
        reSelectPhoto = findViewById(R.id.iv_change_map);
        // The change-picture row stays hidden until showMap has a decoded image to show.
        llChangeMap.setVisibility(View.GONE);
        etPicName.setFilters(new InputFilter[]{filter});
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_upload_pic), this);
        titleBar.setFirstClickListener(R.mipmap.setting_newucd, this);
        llTakePhoto.setOnClickListener(this);
        llChoosePhoto.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvSsid.setOnClickListener(this);
        reSelectPhoto.setOnClickListener(this);
        // The location lookup starts as soon as the views exist, because its callback writes into
        // tvLocation.
        showLocationDialog();
        // Shown only while savePic works on its background thread, and dismissed in onDestroy.
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    private void showLocationDialog() {
        startLocation();
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        showLocDialog();
        // startLocal runs on a new single-thread executor so it does not block the UI thread.
        // Because the callback's thread is not assumed, the address is posted through mHandler
        // before it touches the view.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AddressManager.getInstance().startLocal(mContext, new AddressManager.AddressCallBack() {
                    @Override
                    public void sendAddressCallBack(final String address, final String province) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvLocation.setText(address);
                                // Closes the progress dialog that showLocDialog opened at the
                                // start of this lookup, and also closes the image dialog if it is
                                // showing.
                                dismissDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 注册Receiver
     */
    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only broadcasts from senders that hold the named permission are delivered. onDestroy
        // unregisters the receiver.
        registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    private void showSSID() {
        // checkNet fills ssid as a side effect, so it must run before ssid is shown.
        if (checkNet()) {
            tvSsid.setText(ssid);
        } else {
            tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
            ssid = "";
        }
    }

    /**
     * Returns true when Wi-Fi is connected or connecting and connection info exists, or when
     * mobile data is connected. Wi-Fi is checked first, so with both up ssid is the Wi-Fi name,
     * and with only mobile it is the literal "4G". On false, ssid is left as it was and the caller
     * clears it.
     */
    private boolean checkNet() {
        boolean flag = true;
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(CONNECTIVITY_SERVICE);
        boolean flagWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        boolean flag4G = false;
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            flag4G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }
        if ((flagWifi && infos != null) || flag4G) {
            if (flagWifi) {
                ssid = WifiUtil.initWifiName(infos.getSSID());
            } else {
                ssid = "4G";
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Makes sure a Demo folder exists at the external storage root and points picUrl at pic.jpg
     * inside it. mkdir creates only the last level of the path, and only a successful create is
     * logged.
     */
    private void initData() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Demo";
        File file = new File(path);
        if (!file.exists()) {
            boolean isMk = file.mkdir();
            if (isMk) {
                AcceptanceLogger.getInstence().log("debug", "mkdir", "succ");
            }
        }
        picUrl = path + "/pic.jpg";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_take_photo) {
            cameraImage();
        } else if (id == R.id.ll_choose_photo) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            String title = getResources().getString(R.string.acceptance_select_photo);
            Intent wrapperIntent = Intent.createChooser(intent, title);
            startActivityForResult(wrapperIntent, SELECT_PHOTO);
        } else if (id == R.id.tv_save) {
            savePic();
        } else if (id == R.id.tv_location) {
            // A stored map_key of 1 opens manual address selection, whose result comes back under
            // REQUEST_SELECT_ADDRESS_CODE. Any other value, including the default 0, runs the
            // automatic lookup again.
            int mapType = SharedPreferencesUtil.getInstance(this).getInt("map_key", 0);
            if (mapType == 1) {
                Intent intent = new Intent(this, LocationSelectActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS_CODE);
            } else {
                showLocationDialog();
            }
        } else if (id == R.id.tv_ssid) {
            CommonUtil.setNetworkMethod(mContext);
        } else if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_change_map) {
            // Puts the screen back into picker mode and drops the current image. savePic then
            // refuses until a new image has been shown.
            mMapLinear.setVisibility(View.GONE);
            tvShowMap.setVisibility(View.VISIBLE);
            llShowMap.setVisibility(View.VISIBLE);
            llTakePhoto.setVisibility(View.VISIBLE);
            llChoosePhoto.setVisibility(View.VISIBLE);
            llChangeMap.setVisibility(View.GONE);
            picUrl = "";
            hasPic = false;
        } else if (id == R.id.iv_first) {
            Intent intent = new Intent(this, WifiMonitorSettingsActivity.class);
            intent.putExtra("isQuick", true);
            startActivity(intent);
        }
    }

    @Override
    public void doAfterGetPermission(List<String> grantPermissions) {
        // Clears the flag that cameraImage set. The camera opens only if the granted list is
        // non-null and has at least one entry.
        needCameraPermission = false;
        Log.e("test", "upload--doAfterGetPermission--" + grantPermissions);
        if (grantPermissions != null && !grantPermissions.isEmpty()) {
            startCamera();
        }
    }

    private void startCamera() {
        // Capture requires mounted external storage, because the output goes to a new entry in the
        // external images collection.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The entry title is the current time formatted as year_month_day_hour_minute_second.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            // Kept in a field so onActivityResult can use this URI when the camera returns no
            // data.
            photoPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_no_sdcard);
        }
    }

    private void savePic() {
        // The name is read on the UI thread before the worker starts, and the worker captures it.
        String picName = etPicName.getText().toString();
        // The checks run in order: an image is shown, the name is not empty, and no save is
        // already running. The first two show a toast, and the third ignores the tap without a
        // message.
        if (!hasPic) {
            EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_nopic_mode));
        } else if (StringUtils.isEmpty(picName)) {
            EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_warning_upload));
        } else if (!isStartTest) {
            isStartTest = true;
            loadingDialog.show();
            // 子线程要做的工作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 压缩图片
                    Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl);
                    // The output name is the app folder, a localized label, an underscore, the
                    // current millis and ".png", so saves made at different times get different
                    // files.
                    String temppath = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator +
                            mContext.getResources().getString(R.string.acceptance_quick_acceptance) + "_" + System.currentTimeMillis() + ".png";
                    Intent intent = new Intent(UploadPicActivity.this, NewWholeNetAcceptanceActivity.class);
                    // picPath2 is added only when the PNG was written, while picPath always
                    // carries the original file path.
                    if (GeneratePictureUtils.saveBitmap(bitmap, temppath)) {
                        intent.putExtra("picPath2", temppath);
                    }
                    intent.putExtra("picPath", picUrl);
                    intent.putExtra("picName", picName);
                    // The group id is the entered name with the current millis appended. For
                    // example, name "A" at millis 12345 gives "A12345".
                    String groupId = picName + System.currentTimeMillis();
                    intent.putExtra("groupId", groupId);
                    // startActivity and finish are posted to the UI thread. Finishing removes this
                    // screen from the back stack after the hand-off.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }).start();
        }
    }

    private void cameraImage() {
        // Sets the flag before the request. The camera itself starts later, in
        // doAfterGetPermission, once permissions are granted.
        needCameraPermission = true;
        WlanAcceptanceApplication.getInstance().requestPermissions(this, Permission.Group.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("test", "onActivityResult---" + requestCode + "----" + resultCode);
        // Every OK result that carries data opens the image-loading dialog. A gallery pick also
        // resolves its file path and accepts only what FileType reports as jpg or png, closing the
        // dialog otherwise.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                showDialog();
                if (requestCode == SELECT_PHOTO) {
                    Uri selectedImage = data.getData();
                    picUrl = UriUtils.getRealPathFromURI(this, selectedImage);
                    String fileType = FileType.getFileType(picUrl);
                    if (!"jpg".equals(fileType) && !"png".equals(fileType)) {
                        EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_image_type_toast));
                        dismissDialog();
                        return;
                    }
                }
                showMap();
            }
        }
        // This block runs whatever the result code is. If the result has no data URI, the
        // MediaStore entry created in startCamera is used instead.
        if (requestCode == TAKE_PHOTO) {
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (uri == null) {
                uri = photoPath;
            }
            picUrl = UriUtils.getRealPathFromURI(this, uri);
            showMap();
        }
        // The address screen signals a chosen address with result code 2 and an "address" extra.
        if (requestCode == REQUEST_SELECT_ADDRESS_CODE && resultCode == 2) {
            String address = data.getStringExtra("address");
            tvLocation.setText(address);
        }
    }

    /**
     * A null path just closes the dialog. A size of 8.0 or more, as FileSizeUtil reports it for
     * unit type 3, is rejected with a toast. Otherwise the image is test-decoded, and a null
     * bitmap clears picUrl. On success the preview replaces the picker controls, and setDrawView
     * loads the image.
     */
    private void showMap() {
        if (picUrl == null) {
            dismissDialog();
            return;
        }
        double size = FileSizeUtil.getFileOrFilesSize(picUrl, 3);
        if (Double.compare(size, 8.0) >= 0) {
            dismissDialog();
            EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_load_large_image_toast));
        } else {
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl);
            if (bitmap == null) {
                dismissDialog();
                picUrl = "";
                EasyToast.getInstence().showShort(this, getResources().getString(R.string.acceptance_load_image_error_toast));
            } else {
                mMapLinear.setVisibility(View.VISIBLE);
                tvShowMap.setVisibility(View.GONE);
                llShowMap.setVisibility(View.GONE);
                llTakePhoto.setVisibility(View.GONE);
                llChoosePhoto.setVisibility(View.GONE);
                llChangeMap.setVisibility(View.VISIBLE);
                initMapView();
            }
        }
    }

    private void initMapView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setDrawView();
    }

    /**
     * Decodes again at the preview's current width and height and shows the result. It then sets
     * hasPic and closes any open dialog.
     */
    private void setDrawView() {
        if (StringUtils.isEmpty(picUrl)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_roam_import_error);
        } else {
            int w = mMapLinear.getWidth();
            int h = mMapLinear.getHeight();
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl, w, h);
            mMapLinear.setImageBitmap(bitmap);
        }
        hasPic = true;
        dismissDialog();
    }

    /**
     * The dialog is created once and reused, and it is shown only if it is not already visible, so
     * repeated lookups never stack dialogs. The user can cancel it by tapping outside.
     */
    private void showLocDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Created once and reused, like the location dialog. The not-showing check keeps a second
     * photo result from opening a second dialog.
     */
    private void showDialog() {
        if (mImgLoadingDialog == null) {
            mImgLoadingDialog = new ProgressDialog(this);
            mImgLoadingDialog.setMessage(GetRes.getString(R.string.acceptance_add_photo_toast));
            mImgLoadingDialog.setCanceledOnTouchOutside(true);
            mImgLoadingDialog.setCancelable(true);
        }
        if (!mImgLoadingDialog.isShowing()) {
            mImgLoadingDialog.show();
        }
    }

    /**
     * Either dialog may never have been created, so each is checked for null before it is
     * dismissed.
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mImgLoadingDialog != null && mImgLoadingDialog.isShowing()) {
            mImgLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog may still be up when a save ends in finish, so it is dismissed here.
        // The receiver is set to null after unregistering so it is not unregistered twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Loops until Wi-Fi is connected or connecting with a non-empty name, then posts that name to
     * tvSsid and stops. While there is no Wi-Fi name, it keeps looping.
     */
    private final class GetSSID implements Runnable {

        @Override
        public void run() {
            boolean flag = true;
            String ssidd = "";
            // 等待获取SSID
            while (flag) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                boolean flag4G;
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                flag4G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

                if (flag4G && infos != null) {
                    ssidd = WifiUtil.initWifiName(infos.getSSID());
                }
                if (!TextUtils.isEmpty(ssidd)) {
                    flag = false;
                    final String currentSsid = ssidd;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvSsid.setText(currentSsid);
                        }
                    });
                }
            }
        }
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WIFI_STATE_CHANGED carries EXTRA_WIFI_STATE. The RSSI and connectivity
            // broadcasts read as -1, so they also start an SSID lookup, while the enabling and
            // disabling states are ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                // wifi已关闭，清空SSID
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvSsid.setText("");
                    }
                });
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                // -1表示广播中没有wifi状态，如CONNECTIVITY_CHANGE
                ExecutorService threadPool = Executors.newSingleThreadExecutor();
                // Each broadcast gets its own executor. shutdown is called after submit, so its
                // thread ends once GetSSID returns.
                threadPool.submit(new GetSSID());
                threadPool.shutdown();
            }
        }
    }
}
