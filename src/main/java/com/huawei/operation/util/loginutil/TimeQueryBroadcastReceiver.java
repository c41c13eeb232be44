/*
 * Merges two broadcasts into one connection status for a single listener: ActionServiceState
 * carries a server status code, and TimeQueryReceiver carries a login status that can force the
 * logout flag. On each intent it rereads network connectivity and the stored logout type, then
 * applies the intent's extras. It sets the server status to 0 when offline and notifies the
 * listener if one is set. Finally it writes both values back to SingleApplication, so the next
 * broadcast starts from the stored logout type.
 */
package com.huawei.operation.util.loginutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.wifiutil.WifiUtil;

/**
 * 广播定时查询，响应定时查询报文并查看服务器响应状况来检查是否维持连接状态。
 */
public class TimeQueryBroadcastReceiver extends BroadcastReceiver
{
    private static final OperationLogger LOGGER = OperationLogger
        .getInstence();
    
    private NetStateListener mNetStateListener ;
    
    private boolean netState = true;
    
    /**
     * Last server status code received; it is kept across broadcasts, so an intent without
     * ActionServiceState reuses it, and it is reset to 0 whenever the network is down.
     */
    private int serverState = 0 ;
    
    private int loginoutType = 0;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(null != intent)
        {
            netState = WifiUtil.isNetConnected();
            loginoutType = SingleApplication.getInstance().getLoginoutType();
            LOGGER.log("error","---fxf---","fxf--SingleApplication---loginoutType="+loginoutType);
            if("ActionServiceState".equals(intent.getAction()) && (null != intent.getExtras()))
            {
                serverState = intent.getExtras().getInt("serverstats");
            }
            if("TimeQueryReceiver".equals(intent.getAction()) && (null != intent.getExtras()))
            {
                // A login status of 0035010002, the value TimeQueryService sends when it logs out,
                // sets the logout type to 1.
                if(intent.getExtras().getString("loginstatus").equals("0035010002"))
                {
                    loginoutType = 1;
                    LOGGER.log("error","---fxf---","fxf--ACTION_TIME_QUERY---loginoutType="+loginoutType);
                }

            }
            if(!netState)
            {
                serverState = 0;
            }
            if(null != mNetStateListener)
            {
                LOGGER.log("error","---fxf---","fxf--mNetStateListener---loginoutType="+loginoutType);
                mNetStateListener.onNetState(netState, serverState,loginoutType);
            }
            SingleApplication.getInstance().setServerState(serverState);
            SingleApplication.getInstance().setLoginoutType(loginoutType);
        }
    }

    /**
     * 注册界面消息监听接口
     *
     * @param NetStateListener
     */
    public void setTimeQueryListener(NetStateListener NetStateListener)
    {
        this.mNetStateListener = NetStateListener;
    }

    /**
     * 接口回调
     *
     */
    public interface NetStateListener
    {
        void onNetState(Boolean netState, int code ,int loginoutType);
    }
}
