/*
 * Shows a dialog-sized screen that offers to download an app update, shows its progress and then
 * closes. On start it sizes its window, asks on Android O and later for the install-unknown-apps
 * permission if it is missing, fills the release notes and version from shared preferences, and
 * deletes the previously downloaded APK. Pressing update calls VersionUpdate.checkVersion with
 * this activity, and bindService, its VersionUpdateImpl callback, binds DownloadServiceNew, whose
 * progress listener drives the bar. buttonStatus and downloadOK together decide whether cancel and
 * onDestroy must still unbind the service, so the paths shown do not unbind it twice.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.MainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.service.DownloadServiceNew;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.VersionUpdate;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.VersionUpdateImpl;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.File;

/**
 * Apk更新界面
 */
public class UpdateActivity extends Activity implements VersionUpdateImpl, View.OnClickListener {
    /**
     * Kept so the listener lambda can reach string resources and show toasts against this
     * activity.
     */
    private Context mContext = this;
    /**
     * Only moves from 0 to 1 on the update button and back to 0 on cancel; completion does not
     * reset it, so after a finished download cancel still takes the status-1 branch.
     */
    private int buttonStatus;//0：初始状态（即：更新/更新完成、取消）；1：下载状态（即：更新中、退出）
    private LinearLayout pbLayout;//进度条弹出
    private ProgressBar pb;
    private TextView okBtn;//确认按钮
    private TextView cancelBtn;//取消按钮
    private TextView pbTv;//进度显示文字
    private TextView detailTv;//更新说明
    /**
     * Set only when the progress listener sees the completion marker, and by then the listener has
     * already unbound the service itself.
     */
    private boolean downloadOK;
    private TextView versionTv;
    /**
     * Static, so all instances of this activity share it; initView assigns it before removeOldApk
     * reads it, which is why initView must run first in onCreate.
     */
    private static SharedPreferencesUtil spUtils;

    /**
     * onCreate
     *
     * @param savedInstanceState param
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_updatenew);
        WindowManager manager = this.getWindowManager();
        Display mDisplay = manager.getDefaultDisplay();
        int h = mDisplay.getHeight();
        int w = mDisplay.getWidth();
        Log.e("sym", "h :" + h + " w:" + w);

        // 按屏幕宽、高设置窗口大小
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window is 60% of the display height and 70% of its width, e.g. a 1080x1920 display gives
        // a window about 756 wide and 1152 high.
        p.height = MathUtils.double2Int(mDisplay.getHeight() * 0.6);// 高度设置
        p.width = MathUtils.double2Int(mDisplay.getWidth() * 0.7);// 宽度设置
        getWindow().setAttributes(p);

        // canRequestPackageInstalls exists only from API 26, so older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getPermissions();
        }

        initView();

        removeOldApk();
    }

    private void getPermissions() {
        boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        if (!haveInstallPermission) {
            toInstallPermissionSettingIntent();
        }
    }

    private void initView() {
        spUtils = SharedPreferencesUtil.getInstance(mContext);
        pbLayout = findViewById(R.id.progress_layout);
        pb = findViewById(R.id.pb_progress_bar);
        pbTv = findViewById(R.id.progress_tv);
        detailTv = findViewById(R.id.detailText);
        detailTv.setMovementMethod(new ScrollingMovementMethod()); //设置可滚动

        // Stored notes may contain a literal backslash followed by n, which is turned into a real
        // line break before display; with no stored notes a fixed default text is shown.
        String tempstr = spUtils.getString("update_info", "无最新更新内容").replace("\\n", "\n");
        detailTv.setText(tempstr);

        versionTv = findViewById(R.id.versiontv);
        String version = spUtils.getString("version_str", "V1.0");
        versionTv.setText(version);
        // Reset so each new screen starts idle, where cancel simply finishes.
        downloadOK = false;
        buttonStatus = 0;
        okBtn = findViewById(R.id.update_ok);
        okBtn.setOnClickListener(this);
        cancelBtn = findViewById(R.id.update_cancel);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * OnClick
     *
     * @param view param
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.update_cancel == viewId) {
            if (buttonStatus == 0) {//0：初始状态（即：更新/更新完成、取消）；1：下载状态（即：更新中、退出）
                //关闭更新界面
                finish();
            } else if (buttonStatus == 1) {
                //下载完成不用执行该语句，不然会解除绑定异常
                if (!downloadOK) {
                    unbindService(conn);
                }
                // 关闭更新界面
                buttonStatus = 0;
                // buttonStatus is cleared first so onDestroy does not try to unbind a second time.
                finish();
            }
        } else if (R.id.update_ok == viewId) {
            if (buttonStatus == 0) {
                // Moving to status 1 also ignores repeated presses, since this branch only acts
                // while the status is 0.
                buttonStatus = 1;
                pbLayout.setVisibility(View.VISIBLE);
                okBtn.setText(mContext.getString(R.string.acceptance_update_updatding));//设置按钮显示：正在更新
                // 去下载APK更新 网络更新
                VersionUpdate.checkVersion(this);
            }
        }
    }

    private void toInstallPermissionSettingIntent() {
        // Opens the system page for this package's unknown-sources setting; the outcome returns to
        // onActivityResult with request code 1000.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK for request 1000, including the user backing out, starts
        // MainActivity while this activity stays open.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Log.e("sym", "success");
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void bindService() {
        Log.e("sym", "bindService");
        Intent intent = new Intent(this, DownloadServiceNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // BIND_AUTO_CREATE creates DownloadServiceNew if it is not running, and conn receives its
        // binder once connected.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * A single field so every unbindService call passes the same connection object that was used
     * to bind, as Android requires.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("sym", "进入ServiceConnection");
            // 借用Binder相当于得到了Service对象
            DownloadServiceNew.DownloadBinder binder = (DownloadServiceNew.DownloadBinder) service;
            DownloadServiceNew downloadService = binder.getService();//得到service对象，可以调用service的一些方法
            //接口回调
            downloadService.setOnProgressListener(progress -> {
                Log.e("sym", "下载进度：" + progress);
                pb.setProgress(MathUtils.float2Int(progress*100));
                pbTv.setText(MathUtils.float2Int(progress*100) + "%");

                // Compared with a tolerance because progress is a float; on the marker the lines
                // above have briefly shown 200, which is overwritten here.
                if (Math.abs(progress-2)<0.000001f) {//下载完成
                    pbTv.setText("下载完成");
                    pb.setProgress(100);
                    // Unbinding here is why cancel and onDestroy check downloadOK before they
                    // unbind.
                    UpdateActivity.this.unbindService(conn);
                    downloadOK = true;
                    okBtn.setText(mContext.getString(R.string.acceptance_update_complete));//设置按钮显示：更新完成
                    EasyToast.getInstence().showShort(mContext,"下载完成");
                }
            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        // Covers leaving the screen by back or by the system while a download is still bound;
        // after completion or a cancel the connection is already released.
        if (buttonStatus == 1 && !downloadOK) {
            unbindService(conn);
            buttonStatus = 0;
        }
        super.onDestroy();
    }

    private void removeOldApk() {
        // The path comes from the download.path preference; only an existing regular file is
        // deleted, so a directory at that path is left alone.
        File fileName = new File(spUtils.getString("download.path", ""));
        Log.e("sym", "老APK的存储路径 =" + spUtils.getString("download.path", ""));
        if (fileName != null) {
            if (fileName.exists()) {
                if (fileName.isFile()) {
                    fileName.delete();
                }
            }
        }
    }
}
