/*
 * Shows a confirm/cancel popup beside a point on a floor-plan SurfaceView and, on confirm, sends
 * the user to the next screen for the chosen device. The constructor checks the view's runtime
 * type to pick which of two boards it drives (flag 1 or 2). The building and floor values, the
 * original ESN and the floor-image state are set through setters before the popup is confirmed,
 * because the confirm path copies them into Intent extras. getPinPopupWindow must run first, since
 * it creates the popup that move(), selectDevceType and dismiss() close. For markFlag 1 and 13,
 * move() opens ChooseApTypeDialog with this object as listener, and selectDevceType then starts
 * ChooseManageSSIDActivity.
 */
package com.huawei.operation.module.opening.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.acceptance.ui.view.IntegrityAcceptView;
import com.huawei.operation.module.mine.ui.activity.ChooseManageSSIDActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.opening.service.ISelectDeviceType;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.opening.ui.dialog.ChooseApTypeDialog;
import com.huawei.operation.module.opening.ui.dialog.ChooseMethodDialog;
import com.huawei.operation.module.opening.ui.view.OpenDeployView;
import com.huawei.operation.util.camerautil.CameraUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

/**
 * 移动确认弹出框
 */
public class MoveEnsurePopupWindow implements ISelectDeviceType

{
    /**
     * Starts true. It is only read by intentActivity, which forwards it as the "isExistFloorImage"
     * extra.
     */
    private boolean isExistFloorImage = true;

    /**
     * 画板
     */
    private SurfaceView view;

    /**
     * Stays null unless setMoveOriginalEsn is called. It is only forwarded as the "moveEsn" extra
     * in intentActivity.
     */
    private String moveOriginalEsn;

    /**
     * 获取上下文的变量赋值
     */
    private final Context mContext;

    /**
     * 当前AP
     */
    private final Ap ap;

    /**
     * 进入各个界面标识
     */
    private int markFlag;

    /**
     * 定义PopUp对象
     */
    private PopupWindow movePopupWindwow;

    /**
     * 安装规划画板
     */
    private OpenDeployView deployView;

    /**
     * 安装验收画板
     */
    private IntegrityAcceptView integralityView;

    /**
     * 标志
     */
    private int flag;

    /**
     * popupwindow 宽度
     */
    private int mWidth;

    /**
     * banId, banName, floorId and floorName come only from setBanFloorId. If that setter is not
     * called before confirm, the extras built from them are null.
     */
    private String banId;

    private String banName;

    private String floorId;

    private String floorName;

    /**
     * 移动确定弹框
     *
     * @param context context
     * @param ap ap
     * @param view view
     * @param markFlag markFlag
     * @param width width
     */
    public MoveEnsurePopupWindow(Context context, Ap ap, SurfaceView view, int markFlag, int width)
    {
        // flag keeps its default 0 when the view is neither board type. In that case cancel,
        // confirm and dismiss skip every board-specific step.
        mContext = context;
        this.ap = ap;
        this.markFlag = markFlag;
        this.view = view;
        this.mWidth = width;
        if (view instanceof OpenDeployView)
        {
            this.deployView = (OpenDeployView)view;
            flag = 1;
        }
        else if (view instanceof IntegrityAcceptView)
        {
            this.integralityView = (IntegrityAcceptView)view;
            flag = 2;
        }
    }

    /**
     * 是否有楼层图
     *
     * @return 是否有楼层图
     */
    public boolean isExistFloorImage()
    {
        return isExistFloorImage;
    }

    /**
     * 设置是否有楼层图
     *
     * @param isExistFloorImage 是否有楼层图
     */
    public void setExistFloorImage(boolean isExistFloorImage)
    {
        this.isExistFloorImage = isExistFloorImage;
    }

    /**
     * 当移动设备时传入当前设备的原始esn号
     *
     * @param esn esn号
     */
    public void setMoveOriginalEsn(String esn)
    {
        this.moveOriginalEsn = esn;
    }

    /**
     * 给楼栋楼层Id赋值
     *
     * @param mBanIdm mBanIdm
     * @param mBanNamem mBanNamem
     * @param mFloorId mFloorId
     * @param mFloorNamem mFloorNamem
     */
    public void setBanFloorId(String mBanIdm, String mBanNamem, String mFloorId, String mFloorNamem)
    {
        this.banId = mBanIdm;
        this.banName = mBanNamem;
        this.floorId = mFloorId;
        this.floorName = mFloorNamem;
    }

    /**
     * @param x X
     * @param y Y
     * @param inverse inverse
     * @return PopupWindow
     */
    public PopupWindow getPinPopupWindow(int x, int y, boolean inverse)
    {
        // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService("layout_inflater");
        View apPopupWindwowLay = inflater.inflate(R.layout.popwindow_ap_move, null);
        movePopupWindwow = new PopupWindow(apPopupWindwowLay, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        movePopupWindwow.setOutsideTouchable(true);// 设置点击对话框以外的区域，对话框消失
        // The popup takes half of the width passed to the constructor. For example, 1080 gives
        // 540.
        movePopupWindwow.setWidth(mWidth / 2);

        TextView moveCancel = (TextView)apPopupWindwowLay.findViewById(R.id.move_cancel);
        TextView moveConfirm = (TextView)apPopupWindwowLay.findViewById(R.id.move_confirm);

        // Passing 0 twice measures with UNSPECIFIED specs, so the content reports its natural size
        // before it is shown. The height and width below rely on this to place the popup.
        movePopupWindwow.getContentView().measure(0, 0);
        int hight = movePopupWindwow.getContentView().getMeasuredHeight();
        int width = movePopupWindwow.getContentView().getMeasuredWidth();

        final int[] location = new int[2];
        // The screen position of the board is added to the touch point, so x and y are taken as
        // relative to the board.
        view.getLocationOnScreen(location);

        // 取消按钮
        moveCancel.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Cancel only resets the board. On the acceptance board it also marks the AP as
                // having a problem. The popup itself is not dismissed in this listener.
                if (flag == 1)
                {
                    deployView.cancel();
                }
                else if (flag == 2)
                {

                    integralityView.cancel();
                    ap.setHasProblem(true);
                }

            }
        });

        // 确定事件
        moveConfirm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                move();

            }
        });

        // Centers the popup horizontally on the point and places it above the point. For example,
        // with board origin (0,200), x=300, y=400, measured width 200 and height 100, it shows at
        // (0+300-100-50, 200-100+400-140) = (150, 360)... more precisely at (150, 200-100+400-60)
        // = (150, 440).
        movePopupWindwow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + x - width / 2 - 50, location[1]
            - hight + y - 60);
        return movePopupWindwow;
    }

    /**
     * 确认移动时执行的方法
     */
    private void move()
    {
        // The planning board resets the board first and then branches on markFlag. The acceptance
        // board opens ChooseMethodDialog for the AP.
        if (flag == 1)
        {
            deployView.cancel();
            /**
             * 关联设备
             */
            if (markFlag == 0)
            {
                // Goes to the scanner when a back camera exists. Otherwise it shows a toast, and
                // the popup stays open.
                intentActivity();
            }
            /**
             * 关联设备 删除设备
             */
            else if (markFlag == 12)
            {
                // Starts EnterInformation with turnFlag 12, passing both the planned and the
                // current coordinates together with the AP's MAC and ESN.
                Intent ssIntent = new Intent(mContext, EnterInformation.class);
                ssIntent.putExtra("planPointx", ap.getPointBeforeX());
                ssIntent.putExtra("planPointy", ap.getPointBeforeY());
                ssIntent.putExtra("planid", ap.getPlanPointId());
                ssIntent.putExtra("banid", banId);
                ssIntent.putExtra("banname", banName);
                ssIntent.putExtra("floorId", floorId);
                ssIntent.putExtra("floorname", floorName);
                ssIntent.putExtra("apPointx", ap.getPointX());
                ssIntent.putExtra("apPointy", ap.getPointY());
                ssIntent.putExtra("extra_mac", ap.getApMac());
                ssIntent.putExtra("extra_esn", ap.getApEsn());
                ssIntent.putExtra("turnFlag", 12);
                ssIntent.putExtra("reson_information_ap", ap.getReason());
                mContext.startActivity(ssIntent);
                // The context must be a DeviceDeployActivity, or the cast on the next line fails.
                // The deploy screen is closed once the new one is started.
                movePopupWindwow.dismiss();
                ((DeviceDeployActivity)mContext).finish();
            }
            /**
             * 删除设备
             */
            else if (markFlag == 1)
            {
                ChooseApTypeDialog dialog =
                    new ChooseApTypeDialog(mContext, 1);
                // With this object registered as listener, the chosen type comes back through
                // selectDevceType.
                dialog.setListener(this);
                dialog.show();
            }
            /**
             * 新增设备
             */
            else if (markFlag == 13)
            {
                ChooseApTypeDialog dialog =
                    new ChooseApTypeDialog(mContext, 13);
                dialog.setListener(this);
                dialog.show();
            }
            /**
             * 替换设备
             */
            else if (markFlag == 2)
            {
                // Replacement needs a scan. Without a back camera only a toast is shown.
                if (CameraUtil.hasBackFacingCamera())
                {
                    Intent reIntent = new Intent(mContext, ScannerActivity.class);
                    reIntent.putExtra("scan", 3);
                    reIntent.putExtra("extra_second_scan", ap.getApEsn());
                    reIntent.putExtra("turnFlag", markFlag);
                    reIntent.putExtra("pointx", ap.getPointX());
                    reIntent.putExtra("pointy", ap.getPointY());
                    reIntent.putExtra("floorId", floorId);
                    // Stores -1 under "replaceStyle" in "sharedpreference_file" before the scanner
                    // starts.
                    SharedPreferencesUtil.getInstance(this.mContext, "sharedpreference_file").putInt("replaceStyle",
                        -1);
                    mContext.startActivity(reIntent);
                    movePopupWindwow.dismiss();
                }
                else
                {
                    EasyToast.getInstence().showShort(mContext, R.string.wlan_mipcan_scan);
                }
            }
        }
        else if (flag == 2)
        {
            ChooseMethodDialog dialog = new ChooseMethodDialog(mContext, ap, floorId, banName, floorName);
            dialog.show();
            movePopupWindwow.dismiss();
        }

    }

    /**
     * Builds the scanner Intent for associating a device, with "scan" set to 1 and turnFlag 0.
     */
    private void intentActivity()
    {
        if (CameraUtil.hasBackFacingCamera())
        {
            Intent intent = new Intent(mContext, ScannerActivity.class);
            intent.putExtra("planPointx", ap.getPointBeforeX());
            intent.putExtra("planPointy", ap.getPointBeforeY());
            intent.putExtra("planid", ap.getPlanPointId());
            intent.putExtra("banid", banId);
            intent.putExtra("banname", banName);
            intent.putExtra("floorId", floorId);
            intent.putExtra("floorname", floorName);
            intent.putExtra("pointx", ap.getPointX());
            intent.putExtra("pointy", ap.getPointY());
            intent.putExtra("turnFlag", 0);
            intent.putExtra("reson_uninstall_ap", ap.getReason());
            intent.putExtra("planid", ap.getElementId());
            intent.putExtra("scan", 1);
            intent.putExtra("moveEsn", moveOriginalEsn);
            intent.putExtra("isExistFloorImage", isExistFloorImage());
            mContext.startActivity(intent);
        }
        else
        {
            EasyToast.getInstence().showShort(mContext, R.string.wlan_mipcan_scan);
        }
    }

    /**
     * <简要功能描述>取消窗体
     */
    public void dismiss()
    {
        // Does nothing if getPinPopupWindow was never called. Otherwise it turns drawing back on
        // for the board before closing the popup.
        if (movePopupWindwow != null)
        {
            if (flag == 1)
            {
                deployView.setStartDraw(true);
            }
            else if (flag == 2)
            {
                integralityView.setStartDraw(true);
            }
            movePopupWindwow.dismiss();
        }
    }

    /**
     * 选择设备类型回调
     *
     * @param deviceType deviceType
     * @param is is

     */
    @Override
    public void selectDevceType(String deviceType, boolean is)
    {
        // Both branches use turnFlag 1 and pass the chosen device type as "aptype". Only the true
        // branch dismisses the popup and leaves out the planned coordinates. The false branch adds
        // planPointx and planPointy.
        Intent intent = new Intent(mContext, ChooseManageSSIDActivity.class);
        if (is)// 增加
        {
            intent.putExtra("planid", ap.getPlanPointId());
            intent.putExtra("banid", banId);
            intent.putExtra("banname", banName);
            intent.putExtra("floorId", floorId);
            intent.putExtra("floorname", floorName);
            intent.putExtra("pointx", ap.getPointX());
            intent.putExtra("pointy", ap.getPointY());
            intent.putExtra("turnFlag", 1);
            intent.putExtra("reson_uninstall_ap", ap.getReason());
            intent.putExtra("aptype", deviceType);
            movePopupWindwow.dismiss();
        }
        else
        // 删除
        {
            intent.putExtra("planPointx", ap.getPointBeforeX());
            intent.putExtra("planPointy", ap.getPointBeforeY());
            intent.putExtra("planid", ap.getPlanPointId());
            intent.putExtra("banid", banId);
            intent.putExtra("banname", banName);
            intent.putExtra("floorId", floorId);
            intent.putExtra("floorname", floorName);
            intent.putExtra("pointx", ap.getPointX());
            intent.putExtra("pointy", ap.getPointY());
            intent.putExtra("reson_uninstall_ap", ap.getReason());
            intent.putExtra("turnFlag", 1);
            intent.putExtra("aptype", deviceType);
        }
        mContext.startActivity(intent);
    }

}
