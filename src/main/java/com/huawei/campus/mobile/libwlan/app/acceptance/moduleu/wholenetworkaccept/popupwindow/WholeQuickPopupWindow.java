/*
 * A focusable dropdown that offers two history entries, task and report, reported to
 * HistoryCallBack as 1 and 2. showPopupWindow toggles it, opening it below the anchor or closing
 * it if it is already showing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 历史任务弹窗
 */
public class WholeQuickPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * 显示的View
     */
    private View view;
    /**
     * 选中项的回调
     */
    private HistoryCallBack callBack;
    private TextView tvHistoryTask;
    private TextView tvHistoryReport;

    public WholeQuickPopupWindow(Context context, HistoryCallBack callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_window_wholequick, null);
        // 设置弹窗的View
        this.setContentView(view);
        // 设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹窗获取焦点
        this.setFocusable(true);
        // Outside touch plus a background drawable let a tap outside the popup close it, which
        // also works on older platform versions.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tvHistoryTask = (TextView) view.findViewById(R.id.tv_history_task);
        tvHistoryReport = (TextView) view.findViewById(R.id.tv_history_report);
        tvHistoryTask.setOnClickListener(this);
        tvHistoryReport.setOnClickListener(this);
    }

    /**
     * 显示popupWindow
     *
     * @param parent  父控件
     */
    public void showPopupWindow(View parent) {
        // Calling this a second time closes the window, so one button can both open and close the
        // menu.
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            // 隐藏窗口，如果设置了点击窗口外部隐藏，此时则不需要此行代码
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The window stays open after a selection, so the callback must dismiss it if that is
        // wanted; the callback is used without a null check.
        if (id == R.id.tv_history_task) {
            callBack.setHistoryType(1);
        } else if (id == R.id.tv_history_report) {
            callBack.setHistoryType(2);
        }
    }

    /**
     * 保存弹窗的回调接口
     */
    public interface HistoryCallBack {
        /**
         * 选中项回调
         *
         * @param historyType 选中项
         */
        void setHistoryType(int historyType);
    }
}
