package com.huawei.campus.mobile.libwlan.app.acceptance.model;

/**
 * Callback for picking a website for one of two servers.
 */
public interface SelectWebSiteDialogCallbackImp {
    /**
     * 当输入方式为自动输入时，将设置的字符串传入到该方法，由调用该对话框的类进行处理
     *
     * @param info 选中的Ip或域名
     * @param serverNum 服务器一或服务器二
     */
    void setString(String info, int serverNum);

    /**
     * 当选择按钮事件，将设置的选择状态传入到该方法，由调用该对话框的类进行处理
     *
     * @param position 列表选中位置
     * @param serverNum 服务器一或服务器二
     */
    void click(int position, int serverNum);
}
