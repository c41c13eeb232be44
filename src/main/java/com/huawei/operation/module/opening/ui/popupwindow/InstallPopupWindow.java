/*
 * Offers two install actions, "nearby" and "here", for an AP placed on a map, and sends each to
 * the matching dialog or screen. The constructor sets flag 1 for an OpenDeployView and 2 for an
 * IntegrityAcceptView, and records in DataManager when the AP has no ESN. Callers set freeFlag and
 * the building/floor fields, then call getPinPopupWindow, which labels and shows the window. On
 * the deploy map the "here" path branches on markFlag (0 scan, 1 choose AP type, 2 replace scan);
 * on the acceptance map it opens ChooseMethodDialog. When the AP type dialog reports back through
 * selectDevceType, the SSID screen starts with the same plan and point data.
 */
package com.huawei.operation.module.opening.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.acceptance.ui.view.IntegrityAcceptView;
import com.huawei.operation.module.mine.ui.activity.ChooseManageSSIDActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.mine.ui.dialog.ReasonOfInstallDialog;
import com.huawei.operation.module.opening.service.ISelectDeviceType;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.dialog.ChooseApTypeDialog;
import com.huawei.operation.module.opening.ui.dialog.ChooseMethodDialog;
import com.huawei.operation.module.opening.ui.view.OpenDeployView;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.util.camerautil.CameraUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

/**
 * 文件描述：部署地图中添加ap图标后弹出框选择“附近安装”和“在此安装”的popupwindow
 */
public class InstallPopupWindow implements ISelectDeviceType {
    private final Context mContext;

    private final Ap ap;

    /**
     * Install mode from the constructor: 0 first scan, 1 pick an AP type, 2 replace an AP. Any
     * other value makes "here" do nothing on the deploy map.
     */
    private int markFlag;

    private PopupWindow installPopupWindwow = null;

    private SurfaceView view;

    private int mWidth;

    /**
     * When true, the nearby option and the view between the two options are hidden, leaving only
     * "here". It is read in getPinPopupWindow, so set it before that call.
     */
    private boolean freeFlag;

    private IntegrityAcceptView integralityView;

    private OpenDeployView deployView;

    /**
     * These four fields come only from setBanFloor; if it is never called, they stay null and go
     * out as null extras.
     */
    private String banId;

    private String banName;

    private String floorId;

    private String floorName;

    /**
     * 1 for the deploy map, 2 for the acceptance map, and 0 for any other view. With 0 the labels
     * stay unchanged and neither click opens a dialog.
     */
    private int flag;

    /**
     * 部署地图添加ap图标的构造函数.
     *
     * @param context 上下文对象
     * @param ap      ap信息
     * @param view    部署view
     * @param mark    安装方式标记，2表示替换AP
     * @param width   view宽
     */

    public InstallPopupWindow(Context context, Ap ap, SurfaceView view, int mark, int width) {
        super();
        mContext = context;
        this.ap = ap;
        markFlag = mark;
        this.view = view;
        mWidth = width;
        // For an AP without an ESN, the no-ESN mark and the device id go into the DataManager
        // singleton rather than this object, so they outlive this popup.
        if (StringUtil.isEmpty(ap.getApEsn())) {
            DataManager.getInstance().setNotHaveEsn(true);
            DataManager.getInstance().setDeviceId(ap.getDeviceId());
            Log.e("wbs", "...esn is null");

        }
        if (view instanceof OpenDeployView) {
            deployView = (OpenDeployView) view;
            flag = 1;
        } else if (view instanceof IntegrityAcceptView) {
            integralityView = (IntegrityAcceptView) view;
            flag = 2;
        }
    }

    public void setFreeFlag(boolean Flag) {
        freeFlag = Flag;
    }

    public void setBanFloor(String banId, String banName, String floorId, String floorName) {
        this.banId = banId;
        this.banName = banName;
        this.floorId = floorId;
        this.floorName = floorName;

    }

    /**
     * 获取popwindow.
     *
     * @param showPointX 参数一：弹出框x
     * @param showPointY 参数二：弹出框y
     * @param q_up       参数三：暂时无用
     * @return PopupWindow 返回弹出框
     */
    public PopupWindow getPinPopupWindow(final int showPointX, final int showPointY, boolean q_up) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_install_ap, null);
        installPopupWindwow = new PopupWindow(apPopupWindwowLay, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        installPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        installPopupWindwow.setOutsideTouchable(true);
        installPopupWindwow.setWidth(mWidth / 2);

        TextView installNearby = (TextView) apPopupWindwowLay.findViewById(R.id.install_nearby);
        TextView textView = (TextView) apPopupWindwowLay.findViewById(R.id.install_view);
        TextView installHere = (TextView) apPopupWindwowLay.findViewById(R.id.install_here);
        if (freeFlag) {
            installNearby.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            installHere.setVisibility(View.VISIBLE);
        }

        installPopupWindwow.getContentView().measure(0, 0);// 计算contentView的高宽
        int hight = installPopupWindwow.getContentView().getMeasuredHeight();// 获取宽高
        int width = installPopupWindwow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // The deploy map uses install wording, or replace wording when markFlag is 2; the
        // acceptance map uses supplementary-information wording.
        if (flag == 1) {
            if (markFlag != 2) {
                installNearby.setText(R.string.wlan_depoly_install_nearby);
                installHere.setText(R.string.wlan_depoly_install_here);
            } else {
                installNearby.setText(R.string.wlan_replace_nearby);
                installHere.setText(R.string.wlan_replace_here);
            }
        } else if (flag == 2) {
            installNearby.setText(R.string.wlan_supply_info_recently);
            installHere.setText(R.string.wlan_supply_info_here);
        }

        installNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    ReasonOfInstallDialog dialog = new ReasonOfInstallDialog(mContext, R.style.dialog, ap,
                            deployView);
                    // The reason dialog gets 90 px of horizontal padding on its decor view and
                    // receives the AP and whichever map view matches flag.
                    dialog.getWindow().getDecorView().setPadding(90, 0, 90, 0);
                    dialog.show();
                } else if (flag == 2) {
                    ReasonOfInstallDialog dialog = new ReasonOfInstallDialog(mContext, R.style.dialog, ap,
                            integralityView);
                    dialog.getWindow().getDecorView().setPadding(90, 0, 90, 0);
                    dialog.show();
                }
                dismiss();
            }
        });
        installHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // installHere may start another activity; dismiss then resumes drawing on the map
                // view.
                installHere();
                dismiss();
            }
        });
        // Uses the same placement formula as the tip popup: with the view at x=0, showPointX=400
        // and a measured width of 200, the left edge lands at 230.
        installPopupWindwow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + showPointX - width / 2 - 70,
                location[1] - hight + showPointY - 60);

        return installPopupWindwow;
    }

    private void installHere() {
        if (flag == 1) {
            if (markFlag == 0) {
                // Mode 0 needs a rear camera to scan; without one, a toast is shown and nothing
                // else happens.
                if (CameraUtil.hasBackFacingCamera()) {
                    intentActivity();
                } else {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_mipcan_scan);
                }

            } else if (markFlag == 1) {
                ChooseApTypeDialog dialog = new ChooseApTypeDialog(mContext, 1);
                dialog.setListener(this);
                dialog.show();
            } else if (markFlag == 2) {
                // The replace path scans again with the AP's current ESN and point, and stores
                // replaceStyle 1 in preferences before starting the scanner.
                if (CameraUtil.hasBackFacingCamera()) {
                    Intent reIntent = new Intent(mContext, ScannerActivity.class);
                    reIntent.putExtra("scan", 3); // 标志位：3--第二次扫码
                    reIntent.putExtra("extra_second_scan", ap.getApEsn());
                    reIntent.putExtra("turnFlag", markFlag);
                    reIntent.putExtra("pointx", ap.getPointX());
                    reIntent.putExtra("pointy", ap.getPointY());
                    reIntent.putExtra("floorId", floorId);
                    SharedPreferencesUtil.getInstance(mContext,
                            "sharedpreference_file").putInt("replaceStyle", 1);
                    mContext.startActivity(reIntent);
                } else {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_mipcan_scan);
                }
            }
        } else if (flag == 2) {
            // 弹出选择补录方式的对话框
            ChooseMethodDialog methodDialog = new ChooseMethodDialog(mContext, ap, floorId, banName, floorName);
            methodDialog.show();
        }
    }

    /**
     * Starts the first scan with the planned point (element id and pre-move coordinates), the
     * current point and the building/floor data. It closes the window and finishes the host, which
     * must be a DeviceDeployActivity for the cast.
     */
    private void intentActivity() {
        Intent scanIntent = new Intent(mContext, ScannerActivity.class);
        // The planned point's id is its element id (as MoveEnsurePopupWindow sends it).
        scanIntent.putExtra("planid", ap.getElementId());
        scanIntent.putExtra("planPointx", ap.getPointBeforeX());
        scanIntent.putExtra("planPointy", ap.getPointBeforeY());
        scanIntent.putExtra("banid", banId);
        scanIntent.putExtra("banname", banName);
        scanIntent.putExtra("floorId", floorId);
        scanIntent.putExtra("floorname", floorName);
        scanIntent.putExtra("turnFlag", markFlag);
        scanIntent.putExtra("pointx", ap.getPointX());
        scanIntent.putExtra("pointy", ap.getPointY());
        scanIntent.putExtra("scan", 1); // 第一次扫码
        // Closes the window before starting the scanner; the click handler's later dismiss() call
        // still resumes drawing on the map view.
        installPopupWindwow.dismiss();
        mContext.startActivity(scanIntent);
        ((DeviceDeployActivity) mContext).finish();
    }

    /**
     * 隐藏弹出框并恢复地图绘制.
     */
    public void dismiss() {
        // Does nothing until getPinPopupWindow has built the window; after that it resumes drawing
        // on whichever map view flag selected and then closes the window.
        if (installPopupWindwow != null) {
            if (flag == 1) {
                deployView.setStartDraw(true);
            } else if (flag == 2) {
                integralityView.setStartDraw(true);
            }
            installPopupWindwow.dismiss();
        }
    }

    /**
     * Callback from the ChooseApTypeDialog created for markFlag 1. typeFlag is not read, and
     * deviceType is sent as the aptype extra along with the plan and point data.
     */
    @Override
    public void selectDevceType(String deviceType, boolean typeFlag) {
        Intent ssIntent = new Intent(mContext, ChooseManageSSIDActivity.class);
        ssIntent.putExtra("planid", ap.getElementId());
        ssIntent.putExtra("planPointx", ap.getPointBeforeX());
        ssIntent.putExtra("planPointy", ap.getPointBeforeY());
        ssIntent.putExtra("floorId", floorId);
        ssIntent.putExtra("pointx", ap.getPointX());
        ssIntent.putExtra("pointy", ap.getPointY());
        ssIntent.putExtra("turnFlag", markFlag);
        ssIntent.putExtra("aptype", deviceType);
        ssIntent.putExtra("banname", banName);
        ssIntent.putExtra("floorname", floorName);
        mContext.startActivity(ssIntent);
    }
}
