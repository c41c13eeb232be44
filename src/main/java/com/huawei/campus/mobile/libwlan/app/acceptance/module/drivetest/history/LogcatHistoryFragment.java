package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.LogcatTimeDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.LogcatTime;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.TracerouteAdapter;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the stored log history of one test title. The title id is set before the view is created,
 * because showView reads it once, in onActivityCreated.
 */
public class LogcatHistoryFragment extends Fragment {
    /**
     * Log view
     */
    private ListView lvLogcat;
    /**
     * Log list
     */
    private List<String> showList = new ArrayList<>(16);
    /**
     * RootView
     */
    private View rootView;
    /**
     * Activity context
     */
    private Context context;
    /**
     * log adapter
     */
    private TracerouteAdapter mAdapter;
    /**
     * Log container
     */
    private FrameLayout flLogcat;
    /**
     * Prompts for empty logs
     */
    private TextView tvRootToast;
    /**
     * Button to scroll to the bottom
     */
    private ImageView ivGotoBottom;
    /**
     * Log history reads records
     */
    private LogcatTimeDao dao;

    /**
     * Test title Id
     */
    private int titleId;

    /**
     * Set title Id
     * @param titleId title id
     */
    public void setTitleId(int titleId) {
        // Only queries made after this call use the new id. Records the fragment has already
        // loaded are not reloaded.
        this.titleId = titleId;
    }

    /**
     * Create view
     *
     * @param inflater LayoutInflate
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment manager attaches it to the
        // container.
        rootView = inflater.inflate(R.layout.activity_logcat_show, container, false);
        return rootView;
    }

    /**
     * Initializes the resource
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view lookups run here, not in onCreateView, because rootView and the activity are
        // both available by this point.
        context = getActivity();
        dao = new LogcatTimeDao(context);
        flLogcat = rootView.findViewById(R.id.fl_logcat);
        ((TitleBar) rootView.findViewById(R.id.ll_title)).setVisibility(View.GONE);
        tvRootToast = rootView.findViewById(R.id.tv_root_toast);
        lvLogcat = rootView.findViewById(R.id.lv_logcat);
        ivGotoBottom = rootView.findViewById(R.id.iv_goto_bottom);
        ivGotoBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    // Selecting the index one past the last row makes the list scroll to its end.
                    lvLogcat.setSelection(mAdapter.getCount());
                }
            }
        });
        // showView clears showList first, so a second call does not append the same records again.
        showView();
    }

    /**
     * Show view
     */
    private void showView() {
        // Query all log records of the current title
        List<LogcatTime> locatTimeList = dao.queryAll(titleId);
        showList.clear();
        // A null query result is treated like an empty history, so the empty-state message shows.
        if (locatTimeList == null) {
            locatTimeList = new ArrayList<>(16);
        }
        for (int i = 0, size = locatTimeList.size(); i < size; i++) {
            String logcat = locatTimeList.get(i).getLogcat();
            if (!StringUtils.isEmpty(logcat)) {
                // Each stored record packs several log lines joined by "#&". A record "a#&b"
                // becomes the two rows "a" and "b".
                String[] strArr = logcat.split("#&");
                showList.addAll(Arrays.asList(strArr));
            }
        }

        // With no lines at all, the list container is hidden and only the prompt text is shown.
        if (showList == null || showList.isEmpty()) {
            flLogcat.setVisibility(View.GONE);
            tvRootToast.setVisibility(View.VISIBLE);
            tvRootToast.setText(getActivity().getResources().getString(R.string.acceptance_history_null));
            return;
        }
        tvRootToast.setVisibility(View.GONE);
        flLogcat.setVisibility(View.VISIBLE);
        // The adapter shares showList itself, so later changes to the list change what it shows.
        mAdapter = new TracerouteAdapter(context, showList);
        lvLogcat.setAdapter(mAdapter);
    }

    /**
     * Scrolls to the log position recorded for the given time
     *
     * @param date Time stamp
     * @param format Date format
     */
    public void showPositon(String date, String format) {
        // The date text is turned into the stored timestamp key, and only an exact time match
        // finds a record.
        long time = DateUtil.stringToLong(date, format);
        LogcatTime logTime = dao.queryByTime(time, titleId);
        if (logTime != null) {
            // The stored position may no longer be valid. If it is out of range, the list jumps to
            // the end.
            if (logTime.getPos() < showList.size()) {
                lvLogcat.setSelection(logTime.getPos());
            } else if (mAdapter != null) {
                // mAdapter is set only when showView found lines. With an empty history there is
                // nothing to scroll to.
                lvLogcat.setSelection(mAdapter.getCount());
            }
        }
    }
}
