/*
 * Pop-up menu with share, delete and upload entries inflated from one layout. showPopupWindow
 * toggles it below an anchor view. A tap on an entry first closes the menu and then calls the
 * matching method of the callback given at construction. dismissUpload hides the upload entry for
 * lists that have no upload.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * "More" menu of the history lists: share, delete and upload the chosen records. A choice closes
 * the menu and is handed to the callback.
 */
public class OperatePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Content view inflated once in the constructor; the entries' clicks are wired to this window.
     */
    private View view;

    private PopupWindowCallBack callBack;

    private TextView tvUpload;

    public OperatePopupWindow(Context context, PopupWindowCallBack callBack) {
        this.callBack = callBack;
        view = LayoutInflater.from(context).inflate(R.layout.operate_popup_window, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the window take input while it is open.
        this.setFocusable(true);
        // The background drawable is needed for outside touches to dismiss the window.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.tv_operate_share).setOnClickListener(this);
        view.findViewById(R.id.tv_operate_delete).setOnClickListener(this);
        // Kept in a field so dismissUpload can hide it later.
        tvUpload = (TextView) view.findViewById(R.id.tv_operate_upload);
        tvUpload.setOnClickListener(this);
    }

    /**
     * Leaves upload out of the menu.
     */
    public void dismissUpload() {
        // GONE also takes the entry out of the layout, so the wrap-content menu shrinks to two
        // entries.
        tvUpload.setVisibility(View.GONE);
    }

    /**
     * Shows the menu below parent, or closes it when it is showing.
     */
    public void showPopupWindow(View parent) {
        // A second call while the menu is open closes it, so the same button opens and closes the
        // menu.
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the callback means the menu is already closed when the callback runs.
        dismiss();
        int id = view.getId();
        // The callback is called without a null check, so a non-null callback must be given at
        // construction.
        if (id == R.id.tv_operate_share) {
            callBack.shareOprate();
        } else if (id == R.id.tv_operate_delete) {
            callBack.deleteOprate();
        } else if (id == R.id.tv_operate_upload) {
            callBack.uploadOprate();
        }
    }

    /**
     * Receives the chosen menu entry; exactly one method is called per tap.
     */
    public interface PopupWindowCallBack {
        void shareOprate();

        void deleteOprate();

        void uploadOprate();
    }
}
