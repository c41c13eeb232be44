/*
 * Shows one roam marker's details in a popup over a point on a given view: getNodeView inflates
 * and measures the layout, fills its texts from the node, and places it relative to the view's
 * on-screen origin. Touching outside the returned popup closes it.
 */
package com.huawei.acceptance.module.roam.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;

public class RoamMarkerClickPopWindow{
    private  Context mContext;

    private TextView roamBefore;

    private TextView roamAfter;

    private TextView roamTime;

    private PopupWindow apPopupWindwow;

    private View layoutView;

    private RoamMakerNode mNode;

    private TextView mTextLossNum;

    /**
     * The view is both the popup's parent and the origin that x and y are measured from.
     */
    public RoamMarkerClickPopWindow(Context context, RoamMakerNode Node, View view) {
        mContext = context;
        mNode = Node;
        layoutView = view;
    }
    public PopupWindow getNodeView(int x, int y, int bitmapwidth, int bitmapHeight) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View apPopupWindwowLay = mLayoutInflater.inflate(R.layout.popwindow_roam_ap, null);
        apPopupWindwowLay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        apPopupWindwow = new PopupWindow(apPopupWindwowLay, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs (0, 0) yields the content's natural size, needed before
        // showing to centre it.
        apPopupWindwow.getContentView().measure(0, 0);
        int hight = apPopupWindwow.getContentView().getMeasuredHeight();
        int width = apPopupWindwow.getContentView().getMeasuredWidth();
        apPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        apPopupWindwow.setOutsideTouchable(true);
        initView(apPopupWindwowLay);
        int[] location = new int[2];
        layoutView.getLocationOnScreen(location);
        // Centres the popup on x, shifted left by bitmapwidth, with its bottom at y less
        // bitmapHeight and 30; e.g. origin (0,100), x 200, y 400, width 100, height 50,
        // bitmapwidth 20, bitmapHeight 40 gives (130, 380).
        apPopupWindwow.showAtLocation(layoutView, Gravity.NO_GRAVITY, location[0] + x - width / 2 - bitmapwidth, location[1] - hight + y - bitmapHeight - 30);
        return apPopupWindwow;
    }
    private void initView(View view) {
        roamBefore = (TextView) view.findViewById(R.id.before_roam__tv);
        roamAfter = (TextView) view.findViewById(R.id.after_roam_tv);
        roamTime = (TextView) view.findViewById(R.id.roam_time_tv);
        mTextLossNum = (TextView) view.findViewById(R.id.roampop_tv_lossnum);
        // Each line reads bssid, then in parentheses generation, the rf channel label with its
        // value, and signal in dBm, separated by tabs.
        roamBefore.setText(mNode.getBssidBefore() + "\t" + "(" + mNode.getNetGenerationBefore() + "\t"
                + mContext.getResources().getString(R.string.acceptance_rf_channel) + mNode.getRouteBefore() + "\t\t" + mNode.getRadioBefore() + "dBm" + ")");
        roamAfter.setText(mNode.getBssidAfter() + "\t" + "(" + mNode.getNetGenerationAfter() + "\t"
                + mContext.getResources().getString(R.string.acceptance_rf_channel) + mNode.getRouteAfter() + "\t\t" + mNode.getRadioAfter() + "dBm" + ")");
        AcceptanceLogger.getInstence().log("error","RoamView","mNode.getRoamTime() ==" + mNode.getRoamTime());
        roamTime.setText(mNode.getRoamTime() + "ms");
        mTextLossNum.setText(mNode.getLossTime() + "");
    }

}
