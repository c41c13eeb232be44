/*
 * Turns the current time into a local 'yyyy-MM-dd HH.mm.ss.SSS' string and measures the
 * millisecond gap between two such strings, which is how measureSocketRtt times a connect.
 */
package mlab.android.speedvideo.sdk.net.probe;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtil2 {
    /**
     * 计算两个时间差
     * @param frontTime 起始时间
     * @param nextTime 结束时间
     * @return timeUnit millsecond, 0 if any input is null
     */
    @SuppressLint("SimpleDateFormat")
    public static long elapsedMillis(final String frontTime, final String nextTime)
    {
        long rtt = 0;
        if (frontTime != null && nextTime != null){
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
            try {
                final Date endDt = format.parse(nextTime);
                final Date startDt = format.parse(frontTime);
                rtt = endDt.getTime() - startDt.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        
        return rtt;
    }
    
    /**
     * 格式化当前时间
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatNow(){
        // A fresh formatter is made per call, since SimpleDateFormat holds mutable state and is
        // not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");
        return df.format(new Date());
    }
}
