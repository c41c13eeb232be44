/*
 * Builds and shows the detail popup for one roam marker. getNodeView inflates the layout, measures
 * it, fills it from the node through initView and shows it at screen coordinates computed from the
 * marker's view position and the view's screen location. A new instance is created per marker tap,
 * and its fields hold the last popup built and its text views.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;

/**
 * 漫游竣工点击标记点
 */
public class RoamMarkerClickPopWindow {
    private Context mContext;

    private PopupWindow apPopupWindwow;

    private RoamMakerNode mNode;

    private View layoutView;

    private TextView roamBefore; // 漫游前点

    private TextView roamAfter; // 漫游点

    private TextView roamTime; // 漫游时延

    private TextView mTextLossNum;

    public RoamMarkerClickPopWindow(Context context, RoamMakerNode node, View tempView) {
        this.mContext = context;
        this.mNode = node;
        this.layoutView = tempView;
    }

    /**
     * 显示标记点弹窗.
     *
     */
    public PopupWindow getNodeView(int x, int y, int bitmapwidth, int bitmapHeight) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_roam_ap, null);
        apPopupWindwowLay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        apPopupWindwow = new PopupWindow(apPopupWindwowLay, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) uses UNSPECIFIED specs, giving the wrap-content size before the popup is
        // shown; that size is needed to offset it.
        apPopupWindwow.getContentView().measure(0, 0);
        int hight = apPopupWindwow.getContentView().getMeasuredHeight();
        int width = apPopupWindwow.getContentView().getMeasuredWidth();
        // On older Android versions a non-null background is what lets setOutsideTouchable close
        // the popup on a touch outside it.
        apPopupWindwow.setBackgroundDrawable(new BitmapDrawable()); // 设置弹窗支持点击
        apPopupWindwow.setOutsideTouchable(true);
        initView(apPopupWindwowLay);
        int[] location = new int[2];
        layoutView.getLocationOnScreen(location);
        // Adding the view's screen location turns view coordinates into screen ones; for example x
        // 200, view at screen x 0, popup width 120 and bitmapwidth 20 give a left edge at 120, and
        // the bottom sits bitmapHeight + 30 px above y.
        apPopupWindwow.showAtLocation(layoutView, Gravity.NO_GRAVITY, x + location[0] - width / 2 - bitmapwidth
                , y + location[1] - hight - bitmapHeight - 30);
        // The same popup is also kept in apPopupWindwow.
        return apPopupWindwow;

    }

    /* 数据初始赋值 */
    private void initView(View view) {
        roamBefore = (TextView) view.findViewById(R.id.before_roam__tv);
        roamAfter = (TextView) view.findViewById(R.id.after_roam_tv);
        roamTime = (TextView) view.findViewById(R.id.roam_time_tv);
        mTextLossNum = (TextView) view.findViewById(R.id.roampop_tv_lossnum);
        // Each line reads "BSSID<tab>(generation<tab>channel label + route<tab><tab>radio dBm)".
        roamBefore.setText(mNode.getBssidBefore() + "\t(" + mNode.getNetGenerationBefore() + "\t"
                + mContext.getResources().getString(R.string.acceptance_rf_channel) + mNode.getRouteBefore() + "\t\t"
                + mNode.getRadioBefore() + "dBm)");
        roamAfter.setText(mNode.getBssidAfter() + "\t(" + mNode.getNetGenerationAfter() + "\t"
                + mContext.getResources().getString(R.string.acceptance_rf_channel) + mNode.getRouteAfter() + "\t\t"
                + mNode.getRadioAfter() + "dBm)");
        // Logged at the "error" level each time a popup is filled.
        AcceptanceLogger.getInstence().log("error", "RoamView", "mNode.getRoamTime() ==" + mNode.getRoamTime());
        roamTime.setText(mNode.getRoamTime() + "ms");
        // Concatenating with "" hands setText a String rather than a value the int overload would
        // treat as a resource ID.
        mTextLossNum.setText("" + mNode.getLossTime());
    }
}
