/*
 * Pops up a single-action window above a tapped AP on a map view, placed relative to the view's
 * screen position. The constructor checks the view type. An OpenDeployView sets flag 1, and the
 * action clears the AP install infos and resumes drawing. An IntegrityAcceptView sets flag 2, and
 * the action opens EnterInformation with the AP's ESN, MAC and coordinates, then finishes the host
 * activity. getPinPopupWindow builds, labels and shows the window in one call and keeps it so that
 * dismiss can close it.
 */
package com.huawei.operation.module.opening.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.acceptance.ui.view.IntegrityAcceptView;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.opening.ui.view.OpenDeployView;

/**
 * 文件描述：部署地图中添加ap图标后弹出删除框的popupwindow
 */
public class DeletePopupWindow {
    private final Context mContext;

    private final Ap ap;

    private PopupWindow delPopupWindwow;

    private SurfaceView view;

    private int mWidth;

    /**
     * Set only when flag is 1; it stays null otherwise.
     */
    private OpenDeployView deployView = null;

    /**
     * 1 for OpenDeployView, 2 for IntegrityAcceptView and 0 for any other view; with 0 the button
     * keeps its layout label and a tap does nothing.
     */
    private int flag;

    /**
     * 构造函数.
     *
     * @param context 参数一：上下文对象
     * @param ap      参数二：ap对象
     * @param view    参数三：地图view
     * @param width   参数四：宽度
     */

    public DeletePopupWindow(Context context, Ap ap, SurfaceView view, int width) {
        super();
        mContext = context;
        this.ap = ap;
        this.view = view;
        mWidth = width;
        if (view instanceof OpenDeployView) {
            deployView = (OpenDeployView) view;
            flag = 1;
        } else if (view instanceof IntegrityAcceptView) {
            flag = 2;
        }

    }

    /**
     * 获取弹出框方法.
     *
     * @param showPointX 参数一： 弹出框X轴位置
     * @param showPointY 参数二： 弹出框Y轴位置
     * @param q_up       参数三： 未使用
     * @return PopupWindow 返回弹出框
     */
    public PopupWindow getPinPopupWindow(final int showPointX, final int showPointY, boolean q_up) {

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_map_delete, null);
        delPopupWindwow = new PopupWindow(apPopupWindwowLay, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The window is half the width given to the constructor; for example, 1080 gives 540.
        delPopupWindwow.setWidth(mWidth / 2);
        // A non-null background lets outside touches close the window once outside touch is
        // enabled.
        delPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        delPopupWindwow.setOutsideTouchable(true);
        TextView delete = (TextView) apPopupWindwowLay.findViewById(R.id.conf_delete);

        // measure(0, 0) uses an unspecified measure spec, which gives the content's natural size
        // before the window is shown; hight and width are then used for placement.
        delPopupWindwow.getContentView().measure(0, 0);// 计算contentView的高宽
        int hight = delPopupWindwow.getContentView().getMeasuredHeight();// 获取宽高
        int width = delPopupWindwow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (flag == 1) {
            delete.setText(R.string.wlan_depoly_delete);
        } else if (flag == 2) {
            delete.setText(R.string.wlan_additional_input_information);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {

                    deployView.clearAPInstallInfos();
                    deployView.setStartDraw(true);
                    dismiss();
                } else if (flag == 2) {
                    Intent intent = new Intent(mContext, EnterInformation.class);
                    intent.putExtra("extra_esn", ap.getApEsn());
                    intent.putExtra("extra_mac", ap.getApMac());
                    intent.putExtra("apPointx", ap.getPointX());
                    intent.putExtra("apPointy", ap.getPointY());
                    // "3" is sent as the go_on_deploy extra. The host must be a
                    // CheckWholenessActivity for the finish cast that follows.
                    intent.putExtra("go_on_deploy", "3");
                    mContext.startActivity(intent);
                    ((CheckWholenessActivity) mContext).finish();
                }
            }
        });
        // Centres the window on the tap and raises it above it. With the view at x=0,
        // showPointX=400 and width=200, x = 0+400-100-50 = 250; y = location[1] - height +
        // showPointY - 60.
        delPopupWindwow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + showPointX - width / 2 - 50,
                location[1] - hight + showPointY - 60);

        return delPopupWindwow;
    }

    /**
     * 弹出框的隐藏功能函数.
     */
    public void dismiss() {
        if (delPopupWindwow != null) {
            delPopupWindwow.dismiss();
        }
    }
}
