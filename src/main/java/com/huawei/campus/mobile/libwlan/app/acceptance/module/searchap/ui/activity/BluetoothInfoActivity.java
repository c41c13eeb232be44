/*
 * Shows the details of one Bluetooth device chosen on an earlier screen and tracks its signal
 * strength live. Discovery is restarted every second on a background thread, and the broadcast
 * receiver copies the RSSI of the matching address into rssiValue. A second timer samples that
 * value every two seconds into the trend chart and the level text. A looping sound plays at a rate
 * that rises as the signal gets stronger. A self-rescheduling handler refreshes that rate from the
 * latest sample. onDestroy stops the timers, the discovery, the receiver and the sound.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.BluetoothInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.SearchApTrendChartView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScoreUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * BluetoothInfoActivity
 */
public class BluetoothInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private BluetoothInfo bluetoothInfo;

    private TitleBar titleBar;

    private TextView tvSsid;

    private TextView tvBssid;

    private TextView tvLevel;

    private TextView tvSignalNum;

    private LinearLayout rssiLayout;

    private SearchApTrendChartView rssiChartView;

    private int mRedColor;

    private int mYellowColor;

    private int mGreenColor;

    private TrendData newStrength;

    private SoundPool soundPool;

    private int soundID;

    private int streamID;

    private boolean isVoicePlay;

    private Handler voiceRefreshHandler;

    private ImageView voiceImg;

    /**
     * Delay in milliseconds before the handler runs again; updateVoicePlay picks it from the
     * signal strength.
     */
    private int timeDelay = 500;

    /**
     * Playback rate for the looping sound, kept between 0.5 and 2.0 by updateVoicePlay.
     */
    private float playRate = 1.5f;

    private ScheduledExecutorService executor;

    private ScheduledExecutorService rssiValueExecutor;

    /**
     * X position of the next chart sample, incremented once per recorded sample.
     */
    private int index = 0;

    private BluetoothAdapter bluetoothAdapter;

    private String address;

    /**
     * Latest RSSI in dBm, written by the receiver on the main thread and read by the sampling
     * timer thread.
     */
    private int rssiValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: initView needs soundPool from configVoice, and
        // getIntentData and initChart need the views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_info);

        context = this;
        configVoice();
        initView();
        initChart();
        getIntentData();
        initBluetoothDevice();
        initBroadcastReceiver();
        startDiscoveringDevices();
        getRssiValue();
    }

    private void configVoice() {
        // Four streams on the music stream; the message sent below starts the handler loop before
        // any sample exists.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(this, R.raw.dududu, 1);
        voiceRefreshHandler = new VoiceRefreshHandler();
        voiceRefreshHandler.sendEmptyMessage(1002);
    }

    /**
     * 获取参数bluetoothInfo
     */
    public void getIntentData() {
        // The extra keyed "bluetoothInfoSelected" must be present, since its address and RSSI are
        // used right away; the RSSI string must parse as an int.
        if (getIntent() != null) {
            bluetoothInfo = (BluetoothInfo) getIntent().getSerializableExtra("bluetoothInfoSelected");
        }
        address = bluetoothInfo.getAddress();
        rssiValue = Integer.parseInt(bluetoothInfo.getRssi());
        tvSsid.setText(bluetoothInfo.getName());
        tvBssid.setText(bluetoothInfo.getAddress());
        tvSignalNum.setText(bluetoothInfo.getRssi());
        setRssiLevel(Integer.parseInt(bluetoothInfo.getRssi()));
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_searchap_detail_title), this);
        tvSsid = findViewById(R.id.tv_ssid);
        tvBssid = findViewById(R.id.tv_bssid);
        tvLevel = findViewById(R.id.tv_level);
        tvSignalNum = findViewById(R.id.tv_signal_num);
        rssiLayout = findViewById(R.id.searchap_chart_rssi);

        voiceImg = findViewById(R.id.layout_voice);
        voiceImg.setOnClickListener(this);

        mGreenColor = this.getResources().getColor(R.color.green_accept);
        mRedColor = this.getResources().getColor(R.color.red);
        mYellowColor = this.getResources().getColor(R.color.yellow1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The sample loops endlessly (-1) and is paused at once, so the voice button can
                // simply pause and resume this one stream.
                streamID = soundPool.play(soundID, 1.0f, 1.0f, 1, -1, playRate);
                soundPool.pause(streamID);
            }
        });
    }

    private void initChart() {
        rssiChartView = new SearchApTrendChartView(context, 1);
        rssiChartView.addLimitLine(getLimitLine(-67, getResources()
                .getString(R.string.acceptance_searchap_chart_good) + "(-67dBm)", Color.rgb(51, 204, 51),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        rssiChartView.addLimitLine(getLimitLine(-80, getResources()
                .getString(R.string.acceptance_difference) + "(-80dBm)", Color.RED,
                LimitLine.LimitLabelPosition.RIGHT_BOTTOM));

        rssiLayout.addView(rssiChartView.getView());
    }

    private void initBroadcastReceiver() {
        // 注册监听的广播类型
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // 注册广播接收器
        context.registerReceiver(mReceiver, filter);
    }

    /**
     * Maps a dBm value to a score and then to a color and label. A score of 85 to 100 is excellent
     * and green, 70 to 84 is good and yellow, and any other score, including one above 100, is
     * poor and red.
     */
    private void setRssiLevel(int value) {
        int color;
        String level;
        int score = ScoreUtil.handleSingStrenScore(value);
        if (score <= 100 && score >= 85) {
            color = mGreenColor;
            level = getResources().getString(R.string.acceptance_ap_excellent);
        } else if (score < 85 && score >= 70) {
            color = mYellowColor;
            level = getResources().getString(R.string.acceptance_ap_good);
        } else {
            color = mRedColor;
            level = getResources().getString(R.string.acceptance_ap_poor);
        }
        tvLevel.setTextColor(color);
        tvLevel.setText(level);
    }

    private void startDiscoveringDevices() {
        executor = Executors.newScheduledThreadPool(1);
        Runnable runnable = new Runnable() {
            public void run() {
                discoveringDevices();
            }
        };
        // Runs discovery now and then every 1000 ms on the executor's single thread.
        executor.scheduleAtFixedRate(runnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void getRssiValue() {
        rssiValueExecutor = Executors.newScheduledThreadPool(1);
        Runnable runnable = new Runnable() {
            public void run() {
                recordRssiValue();
            }
        };
        // Records a sample now and then every 2000 ms, independently of discovery, so the chart
        // repeats the last value if no new broadcast arrives.
        rssiValueExecutor.scheduleAtFixedRate(runnable, 0, 2000, TimeUnit.MILLISECONDS);
    }

    private void shutExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
        if (rssiValueExecutor != null) {
            rssiValueExecutor.shutdown();
        }
    }

    private void initBluetoothDevice() {
        bluetoothAdapter = getDefaultAdapter(context);
    }

    private BluetoothAdapter getDefaultAdapter(Context context) {
        BluetoothAdapter bluetoothAdapter = null;
        // JELLY_BEAN_MR1 is API 17 and JELLY_BEAN_MR2 is API 18, so the two branches cover every
        // SDK level.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    private void discoveringDevices() {
        // Retries the lookup on each tick in case the adapter was not available at start.
        if (bluetoothAdapter == null) {
            initBluetoothDevice();
        }
        // 独立线程方式
        bluetoothAdapter.startDiscovery();
    }

    /**
     * 关闭搜索
     */
    public void closeDiscoverDevices() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 找到设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only broadcasts for the device opened on this screen update rssiValue; other
                // devices are ignored.
                if (address.equals(bluetoothDevice.getAddress())) {
                    rssiValue = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    Log.e("BluetoothInfoActivity", "rssiValue----" + rssiValue);
                }
            }
        }
    };

    private void recordRssiValue() {
        // A new TrendData is made on each tick, so the UI runnable and the handler read whatever
        // sample is latest when they run.
        newStrength = new TrendData();
        newStrength.setIndex(index);
        newStrength.setValue(rssiValue);
        newStrength.setTime(TimeUtil.getStringDate("HH:mm:ss"));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The level label uses rssiValue, while the number shown comes from the sample
                // object.
                setRssiLevel(rssiValue);

                if (newStrength != null) {
                    int strength = newStrength.getValue();
                    tvSignalNum.setText(String.valueOf(strength));
                }
            }
        });

        // Readings of zero or above are charted as -90, for example a value of 0 is plotted at
        // -90.
        if (newStrength.getValue() >= 0) {
            newStrength.setValue(-90);
        }
        rssiChartView.addEntry(newStrength);
        index++;
    }

    private LimitLine getLimitLine(float startValue, String name, int color, LimitLine.LimitLabelPosition position) {
        LimitLine limitLine = new LimitLine(startValue);
        // The dash is 10 long with a 25 gap and phase 0; the label and its color are set only when
        // a name is given.
        limitLine.enableDashedLine(10f, 25f, 0f);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10f);
        if (!StringUtils.isEmpty(name)) {
            limitLine.setLabel(name);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(position);
        }
        return limitLine;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            stopVoice();
            finish();
        } else if (viewId == R.id.layout_voice) {
            // Toggles between paused and resumed on the looping stream; the icon shows the new
            // state.
            isVoicePlay = !isVoicePlay;
            if (!isVoicePlay) {
                voiceImg.setImageResource(R.mipmap.ic_close_volume);
                soundPool.pause(streamID);
            } else {
                voiceImg.setImageResource(R.mipmap.ic_add_volume);
                soundPool.resume(streamID);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Cleanup stops discovery, both timers and the handler loop before the stream is
            // stopped and the pool released.
            unregisterReceiver(mReceiver);
        }
        closeDiscoverDevices();
        shutExecutor();
        stopVoice();
        soundPool.stop(streamID);
        soundPool.release();
    }

    private void stopVoice() {
        if (voiceRefreshHandler != null) {
            // Removing pending 1002 messages ends the handler loop, because each message schedules
            // the next one.
            timeDelay = 500;
            voiceRefreshHandler.removeMessages(1002);
        }
    }

    private void updateVoicePlay(int strength) {
        if (!isVoicePlay) {
            // When muted, the handler only ticks every 500 ms and the rate is left unchanged.
            timeDelay = 500;
        } else {
            if (strength >= -30) {
                playRate = 2.0f;
            } else if (strength <= -90) {
                playRate = 0.5f;
            } else {
                // This is linear between -90 and -30 dBm. For example, at -60: (30 / 60) * 1.5 +
                // 0.5 = 1.25, and at -30 it reaches 2.0, which matches the clamp above.
                playRate = (strength + 90) / 60.0f * 1.5f + 0.5f;
            }

            // Stronger signals refresh faster. The delay ranges from 100 ms at -51 dBm or above to
            // 6000 ms below -90 dBm.
            if (strength >= -51) {
                timeDelay = 100;
            } else if (strength < -51 && strength >= -54) {
                timeDelay = 125;
            } else if (strength < -54 && strength >= -57) {
                timeDelay = 166;
            } else if (strength < -57 && strength >= -60) {
                timeDelay = 250;
            } else if (strength < -60 && strength >= -65) {
                timeDelay = 500;
            } else if (strength < -65 && strength >= -70) {
                timeDelay = 1000;
            } else if (strength < -70 && strength >= -75) {
                timeDelay = 2000;
            } else if (strength < -75 && strength >= -80) {
                timeDelay = 3000;
            } else if (strength < -80 && strength >= -85) {
                timeDelay = 4000;
            } else if (strength < -85 && strength >= -90) {
                timeDelay = 5000;
            } else {
                timeDelay = 6000;
            }
            soundPool.setRate(streamID, playRate);
        }
    }

    /**
     * VoiceRefreshHandler
     */
    private class VoiceRefreshHandler extends Handler {
        /**
         * The next tick is scheduled before the update, so a newly chosen timeDelay takes effect
         * only from the following tick; nothing happens until the first sample exists.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            voiceRefreshHandler.sendEmptyMessageDelayed(1002, timeDelay);
            if (newStrength != null) {
                int strength = newStrength.getValue();
                updateVoicePlay(strength);
            }
        }
    }
}
