/*
 * Shows a small drop-down menu of four choices and reports the tapped one to a ChooseImageCallBack
 * as an integer code. The codes 1 to 4 work in both directions: showPopupWindow takes the current
 * code to highlight its icon, and onClick sends the tapped row's code before dismissing.
 * showPopupWindow toggles, opening the window when hidden and closing it when already showing. The
 * constructor inflates the layout before initView runs, since initView looks up every row and icon
 * in that view.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.popupwindow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;

public class ChooseImageTypePopupWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Must be non-null, since onClick calls it for each of the four rows without a check.
     */
    private ChooseImageCallBack callBack;
    private Context context;
    private View view;
    private LinearLayout llSignal,llRssiNoise, llSpeed, llDisminss;
    private ImageView ivSignal, ivRssiNoise, ivSpeed, ivDismiss;



    public ChooseImageTypePopupWindow(Context context,ChooseImageCallBack callBack){
        this.context = context;
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the window's own size is set to wrap content just after.
        view = inflater.inflate(R.layout.module_wlanplanner_popup_choose_image, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);
        // An empty BitmapDrawable background is set together with outside-touchable so that
        // touching outside the window dismisses it.
        setBackgroundDrawable(new BitmapDrawable());

        // Runs after the view field is assigned, because every lookup in initView reads from it.
        initView();

    }

    private void initView(){
        llSignal = view.findViewById(R.id.ll_signal);
        llRssiNoise=view.findViewById(R.id.ll_rssi_noise);
        llSpeed = view.findViewById(R.id.ll_speed);
        llDisminss = view.findViewById(R.id.ll_disminss);

        llSignal.setOnClickListener(this);
        llRssiNoise.setOnClickListener(this);
        llSpeed.setOnClickListener(this);
        llDisminss.setOnClickListener(this);

        ivSignal = view.findViewById(R.id.iv_signal);
        ivRssiNoise = view.findViewById(R.id.iv_rssi_noise);
        ivSpeed = view.findViewById(R.id.iv_speed);
        ivDismiss = view.findViewById(R.id.iv_dismiss);
    }

    /**
     * Resets all four icons to their unselected bitmaps, then swaps in the selected bitmap for
     * exactly one. Codes 1, 2 and 3 pick ivSignal, ivRssiNoise and ivSpeed; any other value,
     * including 4 and 0, highlights ivDismiss. Example: type 2 leaves three icons unselected and
     * shows wlan_planner_snr_icon on ivRssiNoise.
     */
    private void showSelectImage(int type) {
        ivSignal.setImageBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.wlan_planner_ap_unselected_icon));
        ivRssiNoise.setImageBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.wlan_planner_snr_unselect_icon));
        ivSpeed.setImageBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.wlan_planner_speed_unselect_icon));
        ivDismiss.setImageBitmap(BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.wlan_planner_dismiss_unselect_icon));

        if (type == 1) {
            ivSignal.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.wlan_planner_ap_icon));
        } else if (type == 2) {
            ivRssiNoise.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.wlan_planner_snr_icon));
        } else if (type == 3) {
            ivSpeed.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.wlan_planner_speed_icon));
        } else {
            ivDismiss.setImageBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.mipmap.wlan_planner_dismiss_icon));
        }
    }

    /**
     * A call while showing only dismisses, without repainting the icons; icons are refreshed just
     * before showing, so type should be the current choice.
     */
    public void showPopupWindow(View parent, int type, boolean portrait) {

        if (!this.isShowing()) {
            showSelectImage(type);
            // Portrait drops the menu below parent, 10 px lower; otherwise the menu is shifted
            // right by DensityUtils.dp2px(context, 40) plus 10 px with no vertical offset.
            if (portrait){
                this.showAsDropDown(parent, 0, 10);
            }else {
                int xoffer = DensityUtils.dp2px(context,40)+10;
                this.showAsDropDown(parent, xoffer, 0);
            }

        } else {
            this.dismiss();

        }

    }

    @Override
    public void onClick(View v) {
        // Row ids map to the same codes showSelectImage uses: ll_signal 1, ll_rssi_noise 2,
        // ll_speed 3, ll_disminss 4.
        int id = v.getId();
        if (id == R.id.ll_signal) {
            callBack.setChooseType(1);

        } else if (id == R.id.ll_rssi_noise) {
            callBack.setChooseType(2);

        } else if (id == R.id.ll_speed) {
            callBack.setChooseType(3);

        } else if (id == R.id.ll_disminss) {
            callBack.setChooseType(4);

        }
        // The window closes after every click, once the callback has received the code.
        this.dismiss();
    }

    /**
     * Receives the code 1 to 4 of the tapped row, called from onClick on the UI thread before the
     * window is dismissed.
     */
    public interface  ChooseImageCallBack {

        public void setChooseType(int chooseType);

    }

}
