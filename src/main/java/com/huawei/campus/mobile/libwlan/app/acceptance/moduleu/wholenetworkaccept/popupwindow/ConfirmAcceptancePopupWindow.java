/*
 * A non-focusable confirmation popup with yes and no icons that report true or false to an
 * AcceptanceCallBack. The caller places it at absolute coordinates, and calling showPopupWindow
 * again moves it. Neither tap dismisses the popup, so closing it is left to the caller or to an
 * outside touch.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 展示确认验收框
 */
public class ConfirmAcceptancePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 显示的View
     */
    private View view;
    /**
     * 确认验收的回调
     */
    private AcceptanceCallBack callBack;
    private ImageView ivYes;
    private ImageView ivNo;

    public ConfirmAcceptancePopupWindow(Context context, AcceptanceCallBack callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.module_quick_popup_window, null);
        // 设置弹窗的View
        this.setContentView(view);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹窗不获取焦点
        this.setFocusable(false);
        // The background drawable is set together with outside touch so that taps outside the
        // popup can dismiss it on older platform versions.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        ivYes = (ImageView) view.findViewById(R.id.iv_yes);
        ivNo = (ImageView) view.findViewById(R.id.iv_no);
        ivYes.setOnClickListener(this);
        ivNo.setOnClickListener(this);
    }

    /**
     * 显示popupWindow，已显示时先隐藏再重新显示
     *
     * @param parent  父控件
     * @param pointX  父控件的坐标X
     * @param pointY  父控件坐标Y
     */
    public void showPopupWindow(View parent, int pointX, int pointY) {
        // Dismissing before showing lets a repeated call reposition the popup instead of failing
        // on an already showing window.
        if (this.isShowing()) {
            this.dismiss();
        }
        this.showAtLocation(parent, Gravity.START | Gravity.TOP, pointX, pointY);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The callback is invoked without a null check, so a non-null AcceptanceCallBack is
        // required; ids other than these two are ignored.
        if (id == R.id.iv_yes) { // 选择是
            callBack.isAcceptance(true);
        } else if (id == R.id.iv_no) { // 选择否
            callBack.isAcceptance(false);
        }
    }

    /**
     * 保存弹窗的回调接口
     */
    public interface AcceptanceCallBack {
        /**
         * 选择是否确认验收
         *
         * @param onAcceptance 是否确认验收：true开始确认验收，false结束确认验收
         */
        void isAcceptance(boolean onAcceptance);
    }
}
