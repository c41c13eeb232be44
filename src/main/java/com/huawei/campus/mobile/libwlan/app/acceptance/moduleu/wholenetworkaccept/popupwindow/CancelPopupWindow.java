/*
 * A non-focusable popup with one cancel text; tapping it calls the AcceptanceCancel callback with
 * true. The caller positions it at absolute window coordinates through showPopupWindow. The popup
 * stays open after the tap.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 全面验收中，取消验收的询问弹框
 */
public class CancelPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 显示的View
     */
    private View view;
    /**
     * 取消验收的回调
     */
    private AcceptanceCancel callBack;
    private TextView tvCancel;

    public CancelPopupWindow(Context context, AcceptanceCancel callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.module_popup_window_cancel, null);
        // 设置弹窗的View
        this.setContentView(view);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹窗不获取焦点
        this.setFocusable(false);
        // A background drawable is also set because outside-touch dismissal depends on one on
        // older platform versions.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * 显示popupWindow，已显示时先隐藏再重新显示
     *
     * @param parent  父控件
     * @param pointX  父控件的坐标X
     * @param pointY  父控件坐标Y
     */
    public void showPopupWindow(View parent, int pointX, int pointY) {
        // Dismissing first lets the same instance be shown again at new coordinates, since a
        // showing PopupWindow cannot be shown a second time.
        if (this.isShowing()) {
            this.dismiss();
        }
        this.showAtLocation(parent, Gravity.START | Gravity.TOP, pointX, pointY);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            // Only true is ever reported, and the callback is used without a null check, so the
            // constructor must receive a non-null callback.
            callBack.isCancelAcceptance(true);
        }
    }

    /**
     * 保存弹窗的回调接口
     */
    public interface AcceptanceCancel {
        /**
         * 选择取消验收的回调接口
         *
         * @param isCancel 是否取消验收：true取消验收，false不取消验收
         */
        void isCancelAcceptance(boolean isCancel);
    }
}
