/*
 * Runs a stored timed test when its alarm broadcast arrives. The handler loads the test by the id
 * in the intent and decides from its type whether it is due now, then announces the start with a
 * broadcast that carries the test's time.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TimingTestDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.DataTimeUtil;

public class TimingTestReceiver extends BroadcastReceiver {

    private TimingTestDao speedDao;

    private TimingTestBean timingTestBean;

    private int timingTestId;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id defaults to 0, and if no record matches that id, queryForId yields null and
        // nothing happens.
        timingTestId = intent.getIntExtra("timingTestId", 0);
        speedDao = new TimingTestDao(context);
        timingTestBean = speedDao.queryForId(timingTestId);
        if (timingTestBean != null) {
            if (timingTestBean.getType() == 1) {
                //测试类型：为每天
                sendTestStart(context, timingTestBean.getTime());
            }
            else if (timingTestBean.getType() == 2) {
                //为每周
                if (timingTestBean.getWeek().indexOf(DataTimeUtil.dayForWeek() + "") != -1) {
                    sendTestStart(context, timingTestBean.getTime());
                }
            }
            else {
                //单次的定时
                timingTestBean.setOpen(0);
                
                speedDao.update(timingTestBean);
                sendTestStart(context, timingTestBean.getTime());
            }
        }
        
    }
    
    private void sendTestStart(Context context, String time) {
        // Listeners get start code 101 and the scheduled time string.
        Intent intent = new Intent("com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.start");
        intent.putExtra("start", 101);
        intent.putExtra("time", time);
        context.sendBroadcast(intent);
    }
}
