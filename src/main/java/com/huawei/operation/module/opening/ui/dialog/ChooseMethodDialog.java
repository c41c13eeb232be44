/*
 * Offers two ways to fill in a planned point, choosing a network name or scanning a code, and
 * hands the point's data to the next screen. The constructor copies the coordinates, plan id and
 * reason code from the Ap, together with the floor details, and docks the window full width at the
 * bottom. The name option opens ChooseApTypeDialog with this dialog as its listener, and
 * selectDevceType then starts ChooseManageSSIDActivity with the kind that was picked; the scan
 * option starts ScannerActivity directly. Both options first mark the shared DataManager when the
 * Ap has no ESN.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.mine.ui.activity.ChooseManageSSIDActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.opening.service.ISelectDeviceType;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.util.camerautil.CameraUtil;
import com.huawei.operation.util.commonutil.EasyToast;

/**
 * 可选择SSID与扫码
 */
public class ChooseMethodDialog extends BaseDialog implements
        ISelectDeviceType {
    private LinearLayout chooseCancel;

    private TextView chooseSSID;

    private TextView chooseScan;

    private Context mContext;

    private float mXPoint;

    private float mYPoint;

    private String mFloorId;

    private String mBanName;

    private String mFloorName;

    /**
     * Kept so both options can check its ESN when they are tapped.
     */
    private Ap mAp;

    /**
     * Reason code from the Ap, forwarded to either screen under "reson_uninstall_ap".
     */
    private int notInstallReason;

    private String planPointId;

    /**
     * <默認構造函數>
     * 
     * @param context
     *            context
     * @param ap
     *            ap
     * @param floorId
     *            floorId
     * @param banName
     *            banName
     * @param nfloorName
     *            nfloorName
     */
    public ChooseMethodDialog(final Context context, final Ap ap,
            final String floorId, final String banName, final String nfloorName) {
        super(context, R.style.dialog);
        mContext = context;
        mXPoint = ap.getPointX();
        mYPoint = ap.getPointY();
        mFloorId = floorId;
        mBanName = banName;
        mFloorName = nfloorName;
        mAp = ap;
        notInstallReason = ap.getReason();
        planPointId = ap.getPlanPointId();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = getWindow();
        // Bottom and centred, and, once the width below is applied, as wide as the display, so the
        // dialog sits as a sheet.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view_choose_ssid_saoma);

        chooseSSID = (TextView) findViewById(R.id.choose_ssid);
        chooseScan = (TextView) findViewById(R.id.choose_saoma);
        chooseCancel = (LinearLayout) findViewById(R.id.choose_cancel);

        chooseSSID.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View ssid) {
                ChooseMethodDialog.this.dismiss();
                // Mode 13 is not 1, so ChooseApTypeDialog reports false; selectDevceType does not
                // use that flag.
                ChooseApTypeDialog chooseApTypeDialog = new ChooseApTypeDialog(
                        mContext, 13);
                chooseApTypeDialog.setListener(ChooseMethodDialog.this);
                // SSID扫码逻辑，esn号为空，则记录该AP安装失败
                if (StringUtil.isEmpty(mAp.getApEsn())) {
                    // Records on the shared DataManager that this Ap has no ESN; this dialog sets
                    // the flag and never clears it.
                    DataManager.getInstance().setNotHaveEsn(true);
                }
                chooseApTypeDialog.show();
            }
        });
        chooseScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View scan) {
                ChooseMethodDialog.this.dismiss();
                // 摄像头是否可用
                if (CameraUtil.hasBackFacingCamera()) {
                    // SSID扫码逻辑，esn号为空，则记录该AP安装失败
                    if (StringUtil.isEmpty(mAp.getApEsn())) {
                        DataManager.getInstance().setNotHaveEsn(true);
                    }
                    // 跳转到扫码界面
                    Intent it = new Intent(mContext, ScannerActivity.class);
                    it.putExtra("scan", 1);
                    it.putExtra("cflag", "acceptancescan");
                    it.putExtra("pointx", mXPoint);
                    it.putExtra("pointy", mYPoint);
                    it.putExtra("planid", planPointId);
                    it.putExtra("banname", mBanName);
                    it.putExtra("floorId", mFloorId);
                    it.putExtra("floorname", mFloorName);
                    // Flag 9 marks the scan path, while selectDevceType sends 8 for the name path.
                    it.putExtra("turnFlag", 9);
                    it.putExtra("reson_uninstall_ap", notInstallReason);
                    mContext.startActivity(it);
                    ((CheckWholenessActivity) mContext).finish();
                } else {
                    EasyToast.getInstence().showShort(mContext,
                            R.string.wlan_mipcan_scan);
                }
            }
        });
        chooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void selectDevceType(String deviceType, boolean flag) {
        Intent it = new Intent(mContext, ChooseManageSSIDActivity.class);
        it.putExtra("cflag", "acceptancessid");
        it.putExtra("pointx", mXPoint);
        it.putExtra("pointy", mYPoint);
        it.putExtra("turnFlag", 8);
        it.putExtra("planid", planPointId);
        it.putExtra("banname", mBanName);
        it.putExtra("floorId", mFloorId);
        it.putExtra("floorname", mFloorName);
        it.putExtra("reson_uninstall_ap", notInstallReason);
        // Kind code from ChooseApTypeDialog: "ap", "ad" or "ru".
        it.putExtra("aptype", deviceType);
        mContext.startActivity(it);
    }

}
