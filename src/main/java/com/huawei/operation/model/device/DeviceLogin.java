/*
 * Plain holder that pairs a WebView with its refresh state (whether it has refreshed, and how many
 * refresh times are needed) and a flag for whether an ESN is needed; it does no work itself, and
 * each field keeps its Java default until its setter runs.
 */
package com.huawei.operation.model.device;

import android.webkit.WebView;

public class DeviceLogin
{
    
    private WebView webView;//webView浏览器
    
    private boolean flash;//是否刷新过
    
    private int flashTime;//需要刷新几次时间
    
    private boolean needEsn;//是否需要esn
    
    public WebView getWebView()
    {
        return webView;
    }

    public void setWebView(WebView webView)
    {
        this.webView = webView;
    }

    public boolean isFlash()
    {
        return flash;
    }

    public void setFlash(boolean flash)
    {
        this.flash = flash;
    }

    public int getFlashTime()
    {
        return flashTime;
    }

    public void setFlashTime(int flashTime)
    {
        this.flashTime = flashTime;
    }

    public boolean isNeedEsn()
    {
        return needEsn;
    }

    public void setNeedEsn(boolean needEsn)
    {
        this.needEsn = needEsn;
    }

    

}
