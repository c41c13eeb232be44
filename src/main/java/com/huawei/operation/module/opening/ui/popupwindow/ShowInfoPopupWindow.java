/*
 * Shows an info popup for one AP on the acceptance board, with its name, MAC, status, reason text
 * and two action buttons. getPinPopupWindow inflates the layout and applies a chain of visibility
 * and text rules chosen by the AP's type, status, style and the DataManager group type, then shows
 * the popup and attaches the button listeners. One button leads either to the information entry
 * screen or to a method dialog, depending on whether ESN and MAC are both present. The other
 * either logs in to the device with a normalized MAC or opens the central-SSID screen. Both
 * listeners and turnEnterinformation cast the context to CheckWholenessActivity, so the popup must
 * be created from that activity.
 */
package com.huawei.operation.module.opening.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.acceptance.ui.view.IntegrityAcceptView;
import com.huawei.operation.module.opening.ui.activity.ChooseCenterSSIDActivity;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.opening.ui.dialog.ChooseMethodDialog;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.Locale;

/**
 * AP属性弹框显示
 *
 */
public class ShowInfoPopupWindow
{

    /**
     * 定义PopUp对象
     */
    private PopupWindow showPopupWindow;

    private Button diagnose;

    private Button modifyConfig;

    private final Context mContext;

    private int mWidth;

    /**
     * Set once from the constructor. Every text, visibility rule and listener reads it.
     */
    private Ap mAp = null;

    /**
     * Activity上画板实例
     */
    private final IntegrityAcceptView myView;

    /**
     * @param context context
     * @param ap ap
     * @param view view
     * @param width width
     */
    public ShowInfoPopupWindow(Context context, Ap ap, IntegrityAcceptView view, int width)
    {
        this.mContext = context;
        this.myView = view;
        this.mWidth = width;
        this.mAp = ap;

    }

    /**
     * @param x
     *            X坐标值
     * @param y
     *            Y坐标值
     * @return PopupWindow
     */
    public PopupWindow getPinPopupWindow(int x, int y)
    {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService("layout_inflater");
        View apPopupWindwowLay = inflater.inflate(R.layout.popwindow_show_info, null);
        showPopupWindow = new PopupWindow(apPopupWindwowLay, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the window a background lets outside touches close it on platform versions that
        // need a background for that.
        showPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        showPopupWindow.setOutsideTouchable(true);// 设置点击对话框以外的区域，对话框消失
        // The popup is 350 pixels narrower than the width passed in. For example, 1080 gives 730.
        showPopupWindow.setWidth(mWidth - 350);

        TextView apName = (TextView)apPopupWindwowLay.findViewById(R.id.ap_name);
        ImageView netWorkState = (ImageView)apPopupWindwowLay.findViewById(R.id.ap_status);
        TextView apMac = (TextView)apPopupWindwowLay.findViewById(R.id.ap_mac);
        TextView notReapetReason = (TextView)apPopupWindwowLay.findViewById(R.id.ap_notrepaet_reason);
        TextView apstatus = (TextView)apPopupWindwowLay.findViewById(R.id.ap_status_word);
        TextView notOverReaon = (TextView)apPopupWindwowLay.findViewById(R.id.device_not_overlap_reason);
        diagnose = (Button)apPopupWindwowLay.findViewById(R.id.intellig_dialog);
        modifyConfig = (Button)apPopupWindwowLay.findViewById(R.id.change_config);

        showPopupWindow.getContentView().measure(0, 0);
        int hight = showPopupWindow.getContentView().getMeasuredHeight();
        int width = showPopupWindow.getContentView().getMeasuredWidth();

        int location[] = new int[2];
        myView.getLocationOnScreen(location);

        // 增加基本信息显示
        apName.setText(mAp.getApName());
        apMac.setText(mAp.getApMac());

        // The rules below run in order, and later blocks override earlier ones. Take type 2 with
        // status 1: the status block sets the online text and hides modify, then the type-2 block
        // switches the icon and text to offline. Take type 11 with status 0: the status block
        // hides modify, the type-11 block shows both buttons and sets the not-registered text, and
        // the last type-11 block makes both reason views INVISIBLE.
        if (mAp.getApType() == 1)
        {
            notReapetReason.setVisibility(View.GONE);
            notOverReaon.setVisibility(View.GONE);
            diagnose.setVisibility(View.GONE);
        }
        if (mAp.getApType() == 1)
        {
            apstatus.setText(R.string.wlan_location_on_line);
        }
        if (mAp.getApType() == 2)
        {
            apstatus.setText(R.string.wlan_location_off_line);
        }

        // Maps the reason code to a string resource through getReaonStr before any visibility rule
        // decides whether the view shows.
        notReapetReason.setText(getReaonStr(mAp.getReason()));
        // 添加不同节点对应的状态显示
        if (mAp.getApStatus() == 0 || mAp.getApStatus() == 1
            || mAp.getApStatus() == 2)
        {
            netWorkState.setImageResource(R.drawable.select_icon);
            apstatus.setText(R.string.wlan_location_on_line);
            modifyConfig.setVisibility(View.GONE);
        }
        // 未安装的AP
        if (mAp.getApType() == 6 || mAp.getApStatus() == 3
            || mAp.getApType() == 2)
        {
            netWorkState.setImageResource(R.drawable.office_waitingbar_indicator_sel);
            apstatus.setText(R.string.wlan_location_off_line);
            notReapetReason.setVisibility(View.GONE);
            notOverReaon.setVisibility(View.GONE);
        }
        else if (mAp.getApStatus() == 0
            && mAp.getApType() != 1)
        {
            netWorkState.setImageResource(R.drawable.select_icon);
            apstatus.setText(R.string.wlan_location_on_line);
        }
        if (mAp.getApStatus() == 3)
        {
            diagnose.setVisibility(View.VISIBLE);
            modifyConfig.setVisibility(View.VISIBLE);
        }
        if (mAp.getApType() == 12)
        {
            notReapetReason.setVisibility(View.VISIBLE);
            notOverReaon.setVisibility(View.VISIBLE);
            diagnose.setVisibility(View.VISIBLE);
            modifyConfig.setVisibility(View.VISIBLE);
            apstatus.setText(R.string.wlan_deive_not_register);
        }
        if (mAp.getApType() == 11)
        {
            diagnose.setVisibility(View.VISIBLE);
            modifyConfig.setVisibility(View.VISIBLE);
            apstatus.setText(R.string.wlan_deive_not_register);
        }
        if (mAp.getApType() == 5
        || mAp.getApType() == 6
        || mAp.getApType() == 4
        || mAp.getApType() == 3)
        {
            notReapetReason.setVisibility(View.VISIBLE);
            notOverReaon.setVisibility(View.VISIBLE);
        }
        if (mAp.getApType() == 11)
        {
            notReapetReason.setVisibility(View.INVISIBLE);
            notOverReaon.setVisibility(View.INVISIBLE);
        }
        // 分布式站点和LSW级别不可以进行设备规划
        if ((this.mAp.getApStyle() != null && this.mAp.getApStyle().contains("distributed"))
            || "LSW".equals(DataManager.getInstance().getGroupType()))
        {
            diagnose.setVisibility(View.GONE);
            modifyConfig.setVisibility(View.GONE);
        }
        // Same placement as the move popup but 140 higher. For example, with board origin (0,200),
        // x=300, y=400, width 200 and height 100, it shows at (150, 360).
        showPopupWindow.showAtLocation(myView, Gravity.NO_GRAVITY, location[0] + x - width / 2 - 50, location[1]
            - hight + y - 140);
        // The listeners are attached after the popup is shown. The null checks guard against a
        // layout that has no such button.
        addListener();
        return showPopupWindow;
    }

    private void addListener()
    {
        // 修改配置
        if (modifyConfig != null)
        {
            modifyConfig.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // ESN and MAC must both be non-empty to go straight to entering information.
                    // Otherwise the user picks a method in ChooseMethodDialog, using the AP's
                    // floor and the building and floor names from DataManager. The popup closes in
                    // both cases.
                    if (!StringUtils.isEmpty(mAp.getApEsn()) && !StringUtils.isEmpty(mAp.getApMac()))
                    {
                        turnEnterinformation();
                    }
                    else
                    {
                        ChooseMethodDialog methodDialog =
                            new ChooseMethodDialog(mContext, mAp, mAp.getFloorId(), DataManager.getInstance()
                                    .getBanName(), DataManager.getInstance().getFloorName());
                        methodDialog.show();
                    }
                    showPopupWindow.dismiss();
                }
            });
        }
        // 智能诊断
        if (diagnose != null)
        {
            diagnose.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // A non-central AP with a MAC is logged into directly through the activity. A
                    // central AP, or one without a MAC, goes to ChooseCenterSSIDActivity with the
                    // ESN, and the current activity is closed.
                    if (!isCenterAp(mAp) && !StringUtils.isEmpty(mAp.getApMac()))
                    {
                        ((CheckWholenessActivity)mContext).loginDevice(initMac(mAp.getApMac()));

                    }
                    else
                    {
                        Intent intent = new Intent(mContext, ChooseCenterSSIDActivity.class);
                        intent.putExtra("choosessid", "diagnose");
                        intent.putExtra("showinfoto", "showinfoto");
                        intent.putExtra("deviceesn", mAp.getApEsn());
                        mContext.startActivity(intent);
                        ((CheckWholenessActivity)mContext).finish();
                        showPopupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 判断是否是中心AP
     *
     * @param ap ap
     * @return boolean
     */
    protected boolean isCenterAp(Ap ap)
    {
        // True when the style contains "central" or the ESN contains either fixed code. Each field
        // is checked for emptiness before contains is called.
        boolean isCenterAp = false;
        String apType = ap.getApStyle();
        String esn = ap.getApEsn();
        if ((!StringUtils.isEmpty(apType) && apType.contains("central"))
            || (!StringUtils.isEmpty(esn) && (esn.contains("02350LEC") || esn.contains("02350KGF"))))
        {
            isCenterAp = true;
        }
        return isCenterAp;
    }

    private String initMac(String mac)
    {
        // Locale.US keeps lowercasing independent of the device locale. For example,
        // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
        String mResult = mac.toLowerCase(Locale.US);
        return mResult.replace(":", "");
    }

    /**
     * 显示文本转换
     *
     * @param reason reason
     * @return 字符串资源ID
     */
    private int getReaonStr(int reason)
    {
        int reasonStr;
        // Code 0 and any unlisted code, such as 7, fall to wlan_other.
        switch (reason)
        {
            case 2:
                reasonStr = R.string.wlan_hava_obstacle;
                break;
            case 3:
                reasonStr = R.string.wlan_no_power;
                break;
            case 1:
                reasonStr = R.string.wlan_present_not_presmint_install;
                break;
            case 4:
                reasonStr = R.string.wlan_re_planling;
                break;
            case 0:
            default:
                reasonStr = R.string.wlan_other;
                break;
        }
        return reasonStr;
    }

    /**
     * <简要功能描述>关闭对话框
     */
    public void dismiss()
    {
        // Does nothing if the popup was never created. Otherwise it lets the board draw again and
        // then closes the window.
        if (showPopupWindow != null)
        {

            myView.setStartDraw(true);
            showPopupWindow.dismiss();

        }
    }

    /**
     * 跳转到录入信息界面
     */
    private void turnEnterinformation()
    {
        // turnFlag 9 tells EnterInformation where the request came from. The MAC is passed
        // normalized to lowercase without colons, and afterwards the acceptance activity is
        // closed.
        Intent intent = new Intent(mContext, EnterInformation.class);
        intent.putExtra("floorId", mAp.getFloorId());
        // 从智能诊断界面跳转到录入信息界面的标识
        intent.putExtra("turnFlag", 9);
        intent.putExtra("banname", DataManager.getInstance().getBanName());
        intent.putExtra("floorname", DataManager.getInstance().getFloorName());
        intent.putExtra("extra_esn", mAp.getApEsn());
        intent.putExtra("extra_mac", initMac(mAp.getApMac()));
        intent.putExtra("apPointx", mAp.getPointX());
        intent.putExtra("apPointy", mAp.getPointY());
        mContext.startActivity(intent);
        ((CheckWholenessActivity)mContext).finish();

    }

}
