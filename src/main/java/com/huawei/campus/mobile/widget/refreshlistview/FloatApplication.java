/*
 * Keeps one static WindowManager.LayoutParams instance that every getWindowParams call returns, so
 * an edit made through one caller's reference is seen by all callers.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.view.WindowManager;

/**
 * 全局浮动窗体参数
 */
public final class FloatApplication
{   
    private static WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    
    private FloatApplication()
    {
    }
    
    /**
     * 获取浮动窗体参数设置类
     * 
     * @return layoutparams
     */
    public static WindowManager.LayoutParams getWindowParams()
    {
        return wmParams;
    }

}
