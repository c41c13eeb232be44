/*
 * Shows link statistics refreshed once per second. onCreate starts RSSI/noise sampling in
 * WLStatusManager and counter collection in WLCountersManager, then posts message 1005 after one
 * second. Each 1005 reads the current values from both managers, writes them as lines into
 * tvWlStatus and reposts itself, forming the refresh loop. onDestroy stops both managers and
 * removes the pending 1005 so the loop ends.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.WLCountersManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.WLStatusManager;

public class WLStatusActivity extends BaseActivity implements Handler.Callback  {

    private TextView tvWlStatus;

    /**
     * Last values read from the managers; they are filled and used only inside handleMessage.
     */
    private int rssi;

    private int noise;

    private int txretrans;

    private int txframe;

    private int txerror;

    private int rxframe;

    private int rxerror;

    private Handler handler;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wl_status);
        handler = new Handler(this);
        initView();
        init();
        // Starts the self-repeating refresh; the first read comes one second after collection
        // begins.
        handler.sendEmptyMessageDelayed(1005, 1000);
    }


    private void initView() {
        TextView tvTitleBarBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WLStatusActivity.this.onBackPressed();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("WL Status");
        tvWlStatus = (TextView) findViewById(R.id.tv_wl_status);
    }

    private void init() {
        WLStatusManager.getInstance().startRSSINoise();
        WLCountersManager.getInstance().startCounters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WLStatusManager.getInstance().stopTest();
        WLCountersManager.getInstance().stopTest();
        // Without removing the queued 1005, the loop would keep reposting and updating the view
        // after the activity is destroyed.
        handler.removeMessages(1005);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                // All seven values are read fresh on every tick rather than cached between ticks.
                rssi = WLStatusManager.getInstance().getRSSI();
                noise = WLStatusManager.getInstance().getNoise();
                txretrans = WLCountersManager.getInstance().getTxretrans();
                txframe = WLCountersManager.getInstance().getTxframe();
                txerror = WLCountersManager.getInstance().getTxerror();
                rxframe = WLCountersManager.getInstance().getRxframe();
                rxerror = WLCountersManager.getInstance().getRxerror();
                StringBuffer sb = new StringBuffer();
                sb.append("noise= ").append(noise).append(" dBm").append(System.getProperty("line.separator"));
                // The difference is the signal-to-noise margin; e.g. rssi -60 and noise -90 show
                // 30 db.
                sb.append("RSSI-noise= ").append(rssi - noise).append(" db").append(System.getProperty("line.separator"));
                sb.append("txretrans= ").append(txretrans).append(System.getProperty("line.separator"));
                sb.append("txframe= ").append(txframe).append(System.getProperty("line.separator"));
                sb.append("txerror= ").append(txerror).append(System.getProperty("line.separator"));
                sb.append("rxframe= ").append(rxframe).append(System.getProperty("line.separator"));
                sb.append("rxerror= ").append(rxerror).append(System.getProperty("line.separator"));
                tvWlStatus.setText(sb.toString());
                // Reposting here keeps the one-second cycle; removing this line would stop
                // refreshes after the first.
                handler.sendEmptyMessageDelayed(1005, 1000);
                break;
            default:
                break;
        }
        return false;
    }
}
