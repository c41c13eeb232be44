/*
 * Shows log lines in a list for a drive-test record set through setDriveInfoTitle, and can scroll
 * to the line stored for a given time. startShow clears the list and schedules a task on a new
 * single-thread executor, running at once and then every second; stopShow, also called from
 * onDestroy, shuts that executor down. Both first set LogcatDealManager's need flag to false.
 * Setup hides the title bar and the log frame and shows the tip text in their place. showPositon
 * reads title and dao, so setDriveInfoTitle and onActivityCreated must run before it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.LogcatTimeDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.LogcatTime;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LogcatDealManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.campus.mobile.libwlan.util.timeutil.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogcatShowFragment extends Fragment {

    public static final String SPLIT_STRING = "#&";

    private Context context;

    private FrameLayout flLogcat;

    private TextView tvRootToast;

    private ListView lvLogcat;

    private List<String> showList = new ArrayList<String>(16);

    private TracerouteAdapter mAdapter;

    private View rootView;

    private LogcatTimeDao dao;

    private DriveInfoTitle title;

    private ScheduledExecutorService executorService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_logcat_show, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        dao = new LogcatTimeDao(context);

        flLogcat = (FrameLayout) rootView.findViewById(R.id.fl_logcat);

        RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(R.id.ll_title);
        llTitle.setVisibility(View.GONE);

        tvRootToast = rootView.findViewById(R.id.tv_root_toast);

        lvLogcat = rootView.findViewById(R.id.lv_logcat);
        ImageView ivGotoBottom = (ImageView) rootView.findViewById(R.id.iv_goto_bottom);
        ivGotoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the position equal to the item count scrolls to the end; nothing
                // happens before an adapter exists.
                if (mAdapter != null) {
                    lvLogcat.setSelection(mAdapter.getCount());
                }
            }
        });
        flLogcat.setVisibility(View.GONE);
        tvRootToast.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopShow();
    }

    /**
     * 停止显示日志
     */
    public void stopShow() {
        LogcatDealManager.getInstance().setNeed(false);
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }


    /**
     * 展示日志，需要确认实时
     */
    public void startShow() {
        LogcatDealManager.getInstance().setNeed(false);
        showList.clear();
        // Shutting down the old executor stops its repeating task, so only one schedule runs after
        // each start.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        executorService.scheduleAtFixedRate(new ShowLogCatRunnable(), 0, 1, TimeUnit.SECONDS);
    }

    /**
     * 展示对应时间点日志
     * @param time time
     * @param type type
     */
    public void showPositon(String time, String type) {
        // Parses the time with the given pattern and asks the DAO for the list position stored for
        // that time under this record's id. It scrolls only when a row exists at that position,
        // meaning the position is below showList's size.
        long targetTime = DateUtil.stringToLong(time, type);
        LogcatTime timeLog = dao.queryByTime(targetTime, title.getId());
        if (timeLog != null) {
            if (timeLog.getPos() < showList.size()) {
                lvLogcat.setSelection(timeLog.getPos());
            }
        }
    }

    public void setDriveInfoTitle(DriveInfoTitle title) {
        this.title = title;
    }

    private class ShowLogCatRunnable implements Runnable {

        @Override
        public void run() {
        }
    }
}
