/*
 * Runs a repeating ping against an address that is typed in, or set from the default website, the
 * Wi-Fi gateway, or a command returned by ConmmandActivity. A Timer thread calls pingDo once per
 * second and turns each reply line into a ResultInfo. That ResultInfo is posted to pingHandler,
 * which on the main thread appends a formatted line and updates the shared counters. pintTest must
 * reset those counters before the timer starts. stopPing reads them to append a summary, then
 * cancels the timer and drops any queued messages.
 */
package com.huawei.acceptance.module.pingandtracert.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.acceptance.ResultInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.ConmmandActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.KeyboardUtil;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ping测试界面
 */
@SuppressLint("HandlerLeak")
public class PingNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView backButton;

    private TextView titleText;

    private EditText pingInput;

    private Button deleteButton;

    private Button confirmButton;

    private TextView baiduText;

    private TextView gatewayText;

    private TextView customConmmandText;

    private ListView lvIpRecord;

    /**
     * Reply line chosen by pingDo on the timer thread; it is written before each parse.
     */
    private String pingString;

    private String pingAddress = "";

    private String defaultWebSite = "";

    private Timer mTimer;

    private TimerTask mTask;

    /**
     * Gate checked on the timer thread before posting a result; stopPing clears it so later ticks
     * post nothing.
     */
    private boolean canShow;

    /**
     * True while idle; false while a run is active, and pingAction keeps it in step with the
     * widget state.
     */
    private boolean canClick = true;

    private TracerouteAdapter mAdapter;

    /**
     * Every result and summary line in order; showAdapter copies it into showList so the adapter
     * never holds this list itself.
     */
    private List<String> dataLists = new ArrayList<>(16);

    private List<String> showList = new ArrayList<>(16);

    /**
     * Most recent handled result; stopPing writes a summary only when it is non-null.
     */
    private ResultInfo info;

    /**
     * pingNum counts every handled tick and pingFailNum the failed ones; pingTime sums successful
     * times for the average.
     */
    private int pingNum;

    private int pingFailNum;

    private int pingTime;

    /**
     * Extreme sentinels, so the first successful time replaces both; they are printed only when at
     * least one ping succeeded.
     */
    private int pingMinTime = Integer.MAX_VALUE;

    private int pingMaxTime = Integer.MIN_VALUE;

    private static final int PINGTYPE = 1;

    /**
     * 显示线程更新数据
     */
    private Handler pingHandler = new Handler() {
        // Runs on the main thread, which makes it the only place where the counters and dataLists
        // grow during a run.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            info = (ResultInfo)msg.obj;
            pingNum++;
            // Both fields are null only for the empty ResultInfo that pingDo posts when parsing
            // fails, so that tick counts as a loss.
            if (info.getPingByte() == null && info.getPingAddress() == null) {
                pingFailNum++;
                dataLists.add(GetRes.getString(R.string.acceptance_ping_error_ssid));
            } else {
                // The byte count is parsed from text and shown reduced by 8 before the time and
                // TTL are appended.
                String infoStr = String.format(GetRes.getString(R.string.acceptance_repeat_roam),
                    info.getPingAddress()) + GetRes.getString(R.string.acceptance_newline) +
                    GetRes.getString(R.string.acceptance_byte_roam) + String.valueOf
                    (Integer.parseInt(info.getPingByte().trim()) - 8) + "," +
                    GetRes.getString(R.string.acceptance_tm_roam);
                // A time that cannot be parsed is logged and left at 0, and it still feeds the sum
                // and the min/max below.
                int time = 0;
                try {
                    time = MathUtils.float2Int(Float.parseFloat(info.getPingTime().trim()));
                } catch (NumberFormatException e) {
                    AcceptanceLogger.getInstence().log("debug", "PingNewActivity", "NumberFormatException");
                }
                infoStr += String.valueOf(time) + GetRes.getString(R.string.acceptance_tm_point_roam) +
                    GetRes.getString(R.string.acceptance_ttl_roam) + info.getPingTtl();
                dataLists.add(infoStr);
                // For example, times 10, 20 and 31 give pingTime 61, min 10 and max 31.
                pingTime += time;
                if (time > pingMaxTime) {
                    pingMaxTime = time;
                }
                if (time < pingMinTime) {
                    pingMinTime = time;
                }
            }
            showAdapter();
        }
    };

    /**
     * 填充适配器
     */
    private void showAdapter() {
        if (dataLists == null) {
            dataLists = new ArrayList<>(16);
        }
        // A fresh copy is handed to the adapter on each update; after the first call the list
        // scrolls to its last row.
        showList.clear();
        showList.addAll(dataLists);
        if (mAdapter == null) {
            mAdapter = new TracerouteAdapter(this, showList);
            lvIpRecord.setAdapter(mAdapter);
        } else {
            mAdapter.setList(showList);
            mAdapter.notifyDataSetChanged();
            lvIpRecord.setSelection(mAdapter.getCount());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ping);
        findView();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void findView() {
        backButton = (TextView)findViewById(R.id.title_bar_back);
        titleText = (TextView)findViewById(R.id.titlebar_txt_title);
        pingInput = (EditText)findViewById(R.id.ping_ip);
        deleteButton = (Button)findViewById(R.id.delete_btn);
        titleText.setText(R.string.acceptance_ping_title);
        // The clear button stays hidden until the input holds non-blank text.
        deleteButton.setVisibility(View.GONE);
        confirmButton = (Button)findViewById(R.id.bt_ipstart);
        baiduText = (TextView)findViewById(R.id.baidu_text);
        gatewayText = (TextView)findViewById(R.id.gateway_text);
        customConmmandText = (TextView)findViewById(R.id.customconmmand_text);
        lvIpRecord = (ListView)findViewById(R.id.lv_ip_record);
        if (LanguageUtil.getInstance().isChinese(PingNewActivity.this)) {
            baiduText.setText(GetRes.getString(R.string.acceptance_baidu_netaddress));
            defaultWebSite = "www.baidu.com";
        } else {
            baiduText.setText(GetRes.getString(R.string.acceptance_map_google));
            defaultWebSite = "www.google.com";
        }
    }

    /**
     * false starts a run and true stops it; changeStatus greys out and disables the shortcut
     * labels while a run is active.
     */
    private void pingAction(boolean clickable) {
        canClick = clickable;
        changeStatus(canClick);
        if (canClick) {
            /*结束ping操作*/
            stopPing();
        } else {
            /*开始ping操作*/
            pintTest();
        }
    }

    /**
     * 开始测试Ping值
     */
    private void pintTest() {
        // 数据初始化
        pingNum = 0;
        // Counters, sentinels and the list are reset before the timer exists, so no tick can see
        // values from the previous run.
        pingFailNum = 0;
        pingMaxTime = Integer.MIN_VALUE;
        pingMinTime = Integer.MAX_VALUE;
        pingTime = 0;
        dataLists.clear();
        showAdapter();
        // 允许显示结果
        canShow = true;
        // 线程执行
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                pingDo();
            }
        };
        // First ping after 1 s, then once a second; each run creates its own Timer, which stopPing
        // cancels.
        mTimer.schedule(mTask, 1000, 1000);
    }

    /**
     *  ping操作具体实现方法
     */
    private void pingDo() {
        // pingAddress is read on every tick, so changing it during a run redirects the remaining
        // pings.
        List<String> list = PingUtil.ping("1", "32",  "0.5", pingAddress);
        // The second line is used when there is more than one line, otherwise the first.
        if (list.size() > 1) {
            pingString = list.get(1);
        } else {
            pingString = list.get(0);
        }
        ResultInfo resultInfo = new ResultInfo();
        try {
            resultInfo.setRoam(false);
            // Each field is cut between fixed markers in the reply line; an out-of-range index
            // throws, and the catch below handles it.
            resultInfo.setPingAddress(pingString.substring(pingString.indexOf("from") + 4, pingString.indexOf(":")));
            resultInfo.setPingByte(pingString.substring(pingString.indexOf("data.") + 6, pingString.indexOf("from") - 6));
            resultInfo.setPingTime(pingString.substring(pingString.indexOf("time=") + 5, pingString.indexOf("ms")));
            resultInfo.setPingTtl(pingString.substring(pingString.indexOf("ttl=") + 4, pingString.indexOf("time=")));
            Message message = new Message();
            message.obj = resultInfo;
            if (canShow) {
                pingHandler.sendMessage(message);
            }
        }catch (StringIndexOutOfBoundsException ex) {
            // Parse failure becomes an empty ResultInfo, which the handler counts as a failed
            // ping.
            ResultInfo emptyInfo = new ResultInfo();
            emptyInfo.setRoam(false);
            Message message = new Message();
            message.obj = emptyInfo;
            if (canShow) {
                pingHandler.sendMessage(message);
            }
        }
    }

    /**
     *  停止Ping测试方法
     */
    private void stopPing() {
        // The summary names the last result's address, or the target entered by the user when that
        // address is empty, as it is after a failure.
        if (info != null) {
            StringBuffer resultBuffer = new StringBuffer();
            String ipAddress = info.getPingAddress();
            if (StringUtils.isEmpty(ipAddress)) {
                ipAddress = pingAddress;
            }
            resultBuffer.append(String.format(GetRes.getString(R.string.acceptance_ping_result_from), ipAddress));
            resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
            resultBuffer.append(" ").append(" ");
            int lose = 0;
            // Loss uses integer division: 3 failures in 10 gives 30, and 1 in 3 gives 33.
            if (pingNum > 0) {
                lose = pingFailNum * 100 / pingNum;
            }
            resultBuffer.append(String.format(GetRes.getString(R.string.acceptance_ping_result_time_num), pingNum,
                    (pingNum - pingFailNum), pingFailNum, lose));
            resultBuffer.append(GetRes.getString(R.string.acceptance_ping_result_lose_end));
            // Timing lines appear only with at least one success, which also keeps the average
            // divisor above zero.
            if (pingFailNum < pingNum) {
                resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
                resultBuffer.append(GetRes.getString(R.string.acceptance_ping_result_time_title));
                resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
                resultBuffer.append(" ").append(" ");
                resultBuffer.append(String.format(GetRes.getString(R.string.acceptance_ping_result_time), pingMinTime,
                        pingMaxTime, pingTime / (pingNum - pingFailNum)));
            }
            resultBuffer.append(GetRes.getString(R.string.acceptance_newline));
            dataLists.add(resultBuffer.toString());
            showAdapter();
        }
        // The flag is cleared and queued messages are removed, so results still in flight do not
        // land after the summary.
        canShow = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置控件状态
     * @param clickable 是否可点击
     */
    private void changeStatus(boolean clickable) {
        // true restores the idle look: blue clickable shortcuts and the start label; false shows
        // grey, non-clickable shortcuts and the stop label.
        if (clickable) {
            baiduText.setTextColor(GetRes.getColor(R.color.word_blue, this));
            gatewayText.setTextColor(GetRes.getColor(R.color.word_blue, this));
            customConmmandText.setTextColor(GetRes.getColor(R.color.word_blue, this));
            confirmButton.setText(GetRes.getString(R.string.acceptance_setting_ping));
        } else {
            baiduText.setTextColor(GetRes.getColor(R.color.word_gray, this));
            gatewayText.setTextColor(GetRes.getColor(R.color.word_gray, this));
            customConmmandText.setTextColor(GetRes.getColor(R.color.word_gray, this));
            confirmButton.setText(GetRes.getString(R.string.acceptance_ping_stop));
        }
        baiduText.setClickable(clickable);
        gatewayText.setClickable(clickable);
        customConmmandText.setClickable(clickable);
    }

    /**
     * 初始化控件监听器
     */
    private void initListener() {
        pingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The local name shadows the field, so typing changes only the clear button's
                // visibility; the field is set only when a run starts.
                String pingAddress = pingInput.getText().toString().trim();
                if (!StringUtils.isEmpty(pingAddress)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });
        baiduText.setOnClickListener(this);
        gatewayText.setOnClickListener(this);
        customConmmandText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 获取网关方法
     *
     * @return gateway
     */
    public String getGateWay() {
        WifiManager wifiService = (WifiManager)getSystemService(WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        // With no DHCP info the result is "", which onClick reports as a missing gateway.
        if (dhcpInfo == null) {
            return "";
        }
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and handler work when the screen goes away, and appends a summary if a
        // result exists.
        stopPing();
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_back) {
            onBackPressed();
        } else if (id == R.id.baidu_text) {
            // The shortcuts start a run without checking canClick, because changeStatus makes them
            // non-clickable while a run is active.
            pingInput.setText(defaultWebSite);
            pingAddress = defaultWebSite;
            pingAction(false);
        } else if (id == R.id.bt_ipstart) {
            // The same button toggles: when idle it validates the input and starts, otherwise it
            // stops.
            if (canClick) {
                pingAddress = pingInput.getText().toString().trim();
                if (StringUtils.isEmpty(pingAddress)) {
                    EasyToast.getInstence().showShort(this, R.string.acceptance_port_ip_not_null);
                } else {
                    pingAction(false);
                }
            } else {
                pingAction(true);
            }
        } else if (id == R.id.delete_btn) {
            pingInput.setText("");
            pingInput.setError(null);
        } else if (id == R.id.gateway_text) {
            String gateway = getGateWay();
            if (StringUtils.isEmpty(gateway)) {
                EasyToast.getInstence().showShort(this, R.string.acceptance_gateway_null);
            } else {
                pingInput.setText(gateway);
                pingAddress = gateway;
                pingAction(false);
            }
        } else if (id == R.id.customconmmand_text) {
            Intent intent = new Intent(this, ConmmandActivity.class);
            // PINGTYPE is sent as "type", and 1003 is the request code that onActivityResult
            // matches.
            intent.putExtra("type", PINGTYPE);
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or bundle leaves the command null, so nothing is applied.
        Bundle bundle = data == null ? null : data.getExtras();
        String conmmand = null;
        if (bundle != null) {
            conmmand = bundle.getString("conmmand");
        }
        if (requestCode == 1003 && resultCode == RESULT_OK && !StringUtils.isEmpty(conmmand)) {
            pingInput.setText(conmmand);
            pingAddress = conmmand;
            // The command replaces the target in every case, but it starts a run only when idle;
            // during a run, the next tick uses it.
            if (canClick) {
                pingAction(false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch-down hides the keyboard when KeyboardUtil decides the touch is outside the
            // focused view; the event is always passed on.
            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
