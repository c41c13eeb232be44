/*
 * Shows a live tail of log lines collected by LogcatDealManager. init turns collection on and
 * schedules a one-thread task every second; the task swaps dataLists for the manager's latest list
 * and posts message 1006 to the handler. handleMessage then runs showAdapter, which drops repeated
 * scan and association lines, appends the rest to showList capped at MAX_SHOW entries, and
 * refreshes the list adapter. onDestroy turns collection off and shuts the executor down.
 * dataLists is assigned on the worker thread but trimmed and read on the main thread.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LogcatDealManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogcatShowActivity extends BaseActivity implements Handler.Callback {

    /**
     * Upper bound on lines kept in showList; when a batch would push past it, the oldest lines are
     * dropped from the front.
     */
    public static final int MAX_SHOW = 100;

    /**
     * Lines containing any of these three markers are checked against the tail of showList and
     * removed from the batch if already shown.
     */
    public static final String WLAN_SETTING = "wlan0: Setting scan request:";

    public static final String NL80211_ON = "nl80211: Associated on";

    public static final String NL80211_WITH = "nl80211: Associated with";

    /**
     * Latest batch from LogcatDealManager, replaced by reference each tick and trimmed in place by
     * showAdapter.
     */
    private List<String> dataLists = new ArrayList<>(16);

    /**
     * Lines currently displayed, oldest first; showAdapter may replace it with a new list, so the
     * adapter is handed it again on every refresh.
     */
    private List<String> showList = new ArrayList<>(16);

    private TracerouteAdapter mAdapter;

    private ListView lvLogcat;

    private ScheduledExecutorService executorService;

    private Handler handler = null;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logcat_show);
        // The handler is built on the UI thread and must exist before init, because the first
        // scheduled run posts through it.
        handler = new Handler(this);
        initView();
        init();
    }


    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptacne_logcat_show_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        TextView tvRootToast = (TextView) findViewById(R.id.tv_root_toast);
        tvRootToast.setVisibility(View.GONE);
        lvLogcat = (ListView) findViewById(R.id.lv_logcat);
        ImageView ivGotoBottom = (ImageView) findViewById(R.id.iv_goto_bottom);
        ivGotoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    // Selecting position getCount() moves the list to its last rows.
                    lvLogcat.setSelection(mAdapter.getCount());
                }
            }
        });
    }

    private void init() {
        //这里进行logcat记录
        LogcatDealManager.getInstance().setNeed(true);
        // Shutting down any earlier executor keeps only one ticking task if init runs again.
        if (null != executorService && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first pull happens one second after start, then once every second.
        executorService.scheduleAtFixedRate(new ShowLogCatRunnable(), 1, 1, TimeUnit.SECONDS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Collection is turned off before the executor stops, so the manager no longer gathers
        // lines once the screen is gone.
        LogcatDealManager.getInstance().setNeed(false);
        if (null != executorService && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }


    private void showAdapter() {
        if (dataLists == null) {
            dataLists = new ArrayList<>(16);
        }
        int size = dataLists.size();
        if (size > 0) {
            // Only the first three batch lines (fewer if the batch is smaller) are checked,
            // against only the last three shown lines; e.g. showSize 10 gives start 7, so indices
            // 9, 8 and 7 are compared.
            int len = size >= 3 ? 3 : size;
            int showSize = showList.size();
            int start = showSize > 3 ? showSize - 3 : 0;
            // Walking i downward keeps the lower indices still to be checked valid after
            // remove(i).
            for (int i = len - 1; i >= 0; i--) {
                String tempData = dataLists.get(i);
                if (tempData.contains(WLAN_SETTING)
                        || tempData.contains(NL80211_ON)
                        || tempData.contains(NL80211_WITH)) {
                    // Each marker is at least 22 characters long, so any line containing one is
                    // long enough for substring(20); only the text from index 20 on must match a
                    // shown line.
                    String subString = dataLists.get(i).substring(20);
                    for (int m = showSize - 1; m >= start; m--) {
                        if (showList.get(m).contains(subString)
                                && i < dataLists.size()) {
                            dataLists.remove(i);
                            break;
                        }
                    }
                }
            }
            // Re-read because duplicates may have been removed above.
            size = dataLists.size();
            // size is the count after duplicate removal; a batch of more than 100 replaces the
            // whole view with its first 100 lines.
            if (size > MAX_SHOW) {
                showList.clear();
                showList.addAll(dataLists.subList(0, MAX_SHOW));
            } else {
                if (size + showSize > MAX_SHOW) {
                    int end = size + showSize - MAX_SHOW;
                    // Copied into a new ArrayList because subList is only a view backed by the old
                    // showList.
                    showList = new ArrayList<>(showList.subList(end, showSize));
                }
                showList.addAll(dataLists);
            }
            // The adapter is created on the first non-empty batch; an empty batch leaves the list
            // untouched.
            if (mAdapter == null) {
                mAdapter = new TracerouteAdapter(this, showList);
                lvLogcat.setAdapter(mAdapter);
            } else {
                mAdapter.setList(showList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1006 is posted by ShowLogCatRunnable once per second.
            case 1006:
                showAdapter();
                break;
            default:
                break;
        }
        return false;
    }

    private class ShowLogCatRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread; only the reference is swapped, and the UI work is
            // handed to the main thread through the handler.
            dataLists = LogcatDealManager.getInstance().getLogcatList();
            handler.sendEmptyMessage(1006);
        }
    }

}
