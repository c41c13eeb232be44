/*
 * Builds a settings row from an inflated layout that holds a title icon, title text, a toggle and
 * a next arrow. setTb, setTbTrue and setTbFalse keep the arrow in step with the toggle: checked
 * shows the arrow and unchecked hides it. showNext changes the arrow alone, without touching the
 * toggle.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 打开或关闭选项
 *
 */
public class SettingToggleButton extends RelativeLayout {
    /**
     * Every constructor calls init(), which assigns these child views from the inflated layout.
     */
    private ToggleButton tbSelect;
    private ImageView ivNext;
    private TextView tvTitle;
    private ImageView ivTitle;

    /**
     * SettingToggleButton
     *
     * @param context 上下文
     */
    public SettingToggleButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * SettingToggleButton
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public SettingToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * SettingToggleButton
     *
     * @param context 上下文
     * @param attrs   属性
     * @param defStyleAttr int
     */
    public SettingToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout inside this RelativeLayout, so the
        // lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.module_wifimonitor_wifi_monitor_settings_toggle_button_layout,
                this);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        tbSelect = (ToggleButton) findViewById(R.id.tb_select);
    }

    /**
     * Gives callers the toggle itself. Changing its state through it does not update the arrow the
     * way setTb does.
     */
    public ToggleButton getTbSelect() {
        return tbSelect;
    }

    /**
     * 得到tb状态
     *
     * @return 是否选中
     */
    public boolean isTbSelect() {
        // Logs the state at error level on every call before returning it.
        Log.e("SettingToggleButton", "tbSelect.isChecked() ===== " + tbSelect.isChecked());
        return tbSelect.isChecked();
    }

    /**
     * 设置tb为false
     */
    public void setTbFalse() {
        tbSelect.setChecked(false);
        // INVISIBLE hides the arrow but keeps its space, so the row's layout does not shift when
        // the toggle changes.
        ivNext.setVisibility(INVISIBLE);
    }

    /**
     * 设置tb为true
     */
    public void setTbTrue() {
        tbSelect.setChecked(true);
        ivNext.setVisibility(VISIBLE);
    }

    /**
     * 设置是否显示next
     *
     * @param isShow 是否显示
     */
    public void showNext(boolean isShow) {
        if (isShow) {
            ivNext.setVisibility(VISIBLE);
        } else {
            ivNext.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置tb状态
     *
     * @param isChecked 是否选中
     */
    public void setTb(boolean isChecked) {
        if (isChecked) {
            setTbTrue();
        } else {
            setTbFalse();
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Returns the title icon so callers can set its image, since this class never sets it.
     */
    public ImageView getIvTitle() {
        return ivTitle;
    }
}
