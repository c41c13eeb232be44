/*
 * A focusable dropdown menu with five rows mapped to codes 1 to 5: signal, RSSI and noise, speed,
 * app speed, and dismiss. Before it is shown, the icon for the currently selected code is
 * highlighted and the others are reset. Tapping a row reports its code to ChooseImageCallBack and
 * closes the window. Calling showPopupWindow while the window is open closes it instead, so the
 * method toggles.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;

/**
 * 仿真的图标选择项弹窗
 */
public class SimulateChooseImageTypePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 显示的View
     */
    private View view;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 选择项的回调
     */
    private ChooseImageCallBack callBack;
    private ImageView ivSignal;
    private ImageView ivSpeed;
    private ImageView ivRssiNoise;
    private LinearLayout llSignal;
    private LinearLayout llRssiNoise;
    private LinearLayout llSpeed;
    private LinearLayout llDisminss;
    private LinearLayout llAppSpeed;
    private ImageView ivDismiss;
    private ImageView ivAppSpeed;

    /**
     * The context is kept because showSelectImage decodes bitmaps from its resources and
     * showPopupWindow converts dp to pixels with it.
     */
    public SimulateChooseImageTypePopupWindow(Context context, ChooseImageCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.simulate_popup_choose_image, null);
        // 设置弹窗的View
        this.setContentView(view);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹窗获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        llSignal = (LinearLayout) view.findViewById(R.id.ll_signal);
        llRssiNoise = (LinearLayout) view.findViewById(R.id.ll_rssi_noise);
        llSpeed = (LinearLayout) view.findViewById(R.id.ll_speed);
        llAppSpeed = (LinearLayout) view.findViewById(R.id.ll_app_speed);
        llDisminss = (LinearLayout) view.findViewById(R.id.ll_disminss);
        llSignal.setOnClickListener(this);
        llRssiNoise.setOnClickListener(this);
        llSpeed.setOnClickListener(this);
        llDisminss.setOnClickListener(this);
        llAppSpeed.setOnClickListener(this);
        ivSignal = (ImageView) view.findViewById(R.id.iv_signal);
        ivRssiNoise = (ImageView) view.findViewById(R.id.iv_rssi_noise);
        ivSpeed = (ImageView) view.findViewById(R.id.iv_speed);
        ivAppSpeed = (ImageView) view.findViewById(R.id.iv_app_peed);
        ivDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
    }

    /**
     * 获取图片
     *
     * @param selectType 选中项选中
     */
    private void showSelectImage(int selectType) {
        // Every icon is first set to its unselected image, so exactly one highlighted image
        // remains after the branch below.
        ivSignal.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.wlan_planner_ap_unselected_icon));
        ivRssiNoise.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.wlan_planner_snr_unselect_icon));
        ivSpeed.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.wlan_planner_speed_unselect_icon));
        ivAppSpeed.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.wlan_planner_speed_unselect_icon));
        ivDismiss.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.wlan_planner_dismiss_unselect_icon));
        // Codes 1 to 4 highlight their own rows, and any other value, including 5, 0 or a negative
        // number, highlights the dismiss row. The speed and app speed rows share the same selected
        // image.
        if (selectType == 1) {
            ivSignal.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.wlan_planner_ap_icon));
        } else if (selectType == 2) {
            ivRssiNoise.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.wlan_planner_snr_icon));
        } else if (selectType == 3) {
            ivSpeed.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.wlan_planner_speed_icon));
        } else if (selectType == 4) {
            ivAppSpeed.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.wlan_planner_speed_icon));
        } else {
            ivDismiss.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.wlan_planner_dismiss_icon));
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent  父控件
     * @param selectType 选中图标
     * @param isProtrait 是否为竖屏
     */
    public void showPopupWindow(View parent, int selectType, boolean isProtrait) {
        if (!this.isShowing()) {
            showSelectImage(selectType);
            // In portrait the menu drops 10 px below the anchor; in landscape it sits beside it,
            // shifted right by 40 dp plus 10 px, which is about 130 px at density 3.0.
            if (isProtrait) {
                this.showAsDropDown(parent, 0, 10);
            } else {
                int iconWith = DensityUtils.dp2px(context, 40);
                iconWith = iconWith + 10;
                this.showAsDropDown(parent, iconWith, 0);
            }
        } else {
            // 隐藏窗口，如果设置了点击窗口外部隐藏，此时则不需要此行代码
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // These codes match the ones read by showSelectImage, so a reported choice can be passed
        // back as selectType on the next show.
        if (id == R.id.ll_signal) {
            callBack.setChooseType(1);
        } else if (id == R.id.ll_rssi_noise) {
            callBack.setChooseType(2);
        } else if (id == R.id.ll_speed) {
            callBack.setChooseType(3);
        } else if (id == R.id.ll_app_speed) {
            callBack.setChooseType(4);
        } else if (id == R.id.ll_disminss) {
            callBack.setChooseType(5);
        }
        // The window closes after any click it handles, even when the id matches no row.
        this.dismiss();
    }

    /**
     * 保存弹窗的回调接口
     */
    public interface ChooseImageCallBack {
        /**
         * 选择项回调接口
         *
         * @param chooseType 选择项选中
         */
        void setChooseType(int chooseType);
    }
}
