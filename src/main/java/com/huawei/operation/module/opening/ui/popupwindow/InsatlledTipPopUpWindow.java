/*
 * Shows a plain information window over a point on the map view; it has no buttons or listeners
 * and closes when the user touches outside it. getPinPopupWindow inflates the window, sizes it to
 * half the given width, measures it and shows it in one call.
 */
package com.huawei.operation.module.opening.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.huawei.operation.R;

/**
 * 文件描述：本文件检测到已经安装了ap弹出框类（可供已安装和已标注公用）
 */
public class InsatlledTipPopUpWindow {
    private final Context mContext;

    /**
     * This class has no dismiss method, so the window closes through an outside touch or through
     * the returned PopupWindow.
     */
    private PopupWindow installedTipPopupWindwow;

    private SurfaceView view;

    private int mWidth;

    /**
     * 构造函数.
     *
     * @param context 参数一：上下文对象
     * @param width   参数二：宽
     * @param view    参数三：地图view
     */
    public InsatlledTipPopUpWindow(Context context, int width, SurfaceView view) {
        super();
        mContext = context;
        mWidth = width;
        this.view = view;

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
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_installed_tip, null);
        installedTipPopupWindwow = new PopupWindow(apPopupWindwowLay, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        installedTipPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        installedTipPopupWindwow.setOutsideTouchable(true);
        installedTipPopupWindwow.setWidth(mWidth / 2);
        // The content is measured at its natural size with an unspecified spec, because the window
        // has not been laid out when its offset is computed.
        installedTipPopupWindwow.getContentView().measure(0, 0);// 计算contentView的高宽
        int hight = installedTipPopupWindwow.getContentView().getMeasuredHeight();// 获取宽高
        int width = installedTipPopupWindwow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The horizontal offset is 70 here, against 50 in the delete popup. With x=0,
        // showPointX=400 and width=200, the left edge is 400-100-70 = 230. Vertically, the window
        // sits its own height plus 60 above the tap.
        installedTipPopupWindwow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + showPointX - width / 2 - 70,
                location[1] - hight + showPointY - 60);
        return installedTipPopupWindwow;
    }

}
