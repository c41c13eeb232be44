package com.huawei.acceptance.model;

/**
 * 自定义dialog回调接口
 */
public interface DialogCallbackImp
{
    /**
     * 拿到编辑框中的字符串
     */
    public void setString(String str);
    
}
