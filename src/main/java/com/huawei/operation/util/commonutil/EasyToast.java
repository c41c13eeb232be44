package com.huawei.operation.util.commonutil;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 *  Toast工具类
 */
public final class EasyToast {  
    
    /** 时间间隔 */
    private static final long TIME_INTERVAL = 2000;
    
    /** 信号时间间隔 */
    private static final int SIGNAL_TIME_INTERVAL = 500;
    
    /** instence */
    private static EasyToast instence;   
    
    /** toast */
    private Toast mtoast = null;
    
    /** toast时间 */
    private long toastTime = 0L;   

    /**
     * 构造函数
     */
    private EasyToast(){    
          
    }    
  
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized EasyToast getInstence(){    
        if(null == instence){
            instence = new EasyToast();    
        }
        return instence;    
    }    
    
    /**
     * 短时间显示Toast
     * @param context 上下文
     * @param message 内容
     */
    public void showShort(Context context, String message){   
        showTextToast(context, message);
    }    
  
    /**
     * 文字Toast
     * @param context 上下文
     * @param msg 内容
     */
    private void showTextToast(Context context, String msg){    
        // A single Toast is reused, so a new message replaces the one on screen instead of
        // queueing behind it; that Toast keeps the context it was first created with.
        if(mtoast == null){     
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);    
        }else{    
            mtoast.setText(msg);    
        }    
        mtoast.show();    
    }    
  
    /**
     * 短时间显示Toast
     * @param context 上下文
     * @param message 内容
     */
    public void showShort(Context context, int message){   
        showTextToast(context, message);
    }    
  
    /**
     * 文字Toast
     * @param context 上下文
     * @param msg 内容
     */
    private void showTextToast(Context context, int msg){    
        if(mtoast == null){     
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);    
        }else{    
            mtoast.setText(msg);    
        }    
        mtoast.show();    
    }    
    
    /**
     * 短时间显示Toast
     * @param context 上下文
     * @param message 内容
     * @param location 位置
     */
    public void showShort(Context context, int message,int location){   
        long time = System.currentTimeMillis();
        // Calls made within 2000 ms of the last shown toast are dropped silently;
        // showCenterSpaceShort shares the same toastTime.
        if((time - toastTime) >= TIME_INTERVAL) {
            toastTime = time;    
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);    
            // Despite the location parameter, the toast is always centred and location is ignored.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();   
        }
    }    
    
    /**
     * 短时间显示Toast中间显示
     * @param context 上下文
     * @param message 内容
     * @param location 位置
     */
    public void showCenterShort(Context context, int message,int location){   
            // Toast treats any duration other than LENGTH_LONG as short, so 500 still shows for
            // the short duration.
            Toast toast = Toast.makeText(context, message, SIGNAL_TIME_INTERVAL);    
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();  
    }
    
    /**
     * 短时间显示Toast中间显示
     * @param context 上下文
     * @param message 内容
     * @param location 位置
     */
    public void showCenterSpaceShort(Context context, int message,int location){   
        long time = System.currentTimeMillis();
        // Shares its throttle window with showShort(Context, int, int), so a toast from either
        // method blocks the other for 2000 ms.
        if((time - toastTime) >= TIME_INTERVAL) {
            toastTime = time;    
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);    
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();   
        }
    }   
    
    /**
     * 短时间显示Toast中间显示
     * @param context 上下文
     * @param message 内容
     * @param location 位置
     */
    public void showCenterStringShort(Context context, String message,int location){   
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);    
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();   
    }
}
