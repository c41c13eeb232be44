package com.huawei.campus.mobile.common.base;

import android.view.View;

/**
 * 点击投屏图标显示PopWindow接口
 *  
 */
public interface OnPopWindowListener {
    /**
     * 当右上角投屏图标点击时的响应
     * @param view 右上角投屏图标
     */
    void onPopWindow(View view);
}
