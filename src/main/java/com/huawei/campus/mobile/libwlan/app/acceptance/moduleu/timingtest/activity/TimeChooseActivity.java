/*
 * Edits a single timing test: an hour and minute on a 24-hour TimePicker plus a repeat type chosen
 * on WeekSelectActivity. A timingTestId extra of 0 means a new entry seeded with the current time,
 * type 0 and open; any other id loads the stored bean and adds a delete icon. Saving writes the
 * picker time into the bean as HH:mm, adds or updates it through TimingTestDao, schedules it with
 * Utility.openAlarm and returns RESULT_OK. Deleting removes the row, cancels its alarm and also
 * returns RESULT_OK.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TimingTestDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.DataTimeUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.Calendar;

/**
 * 修改定时测试
 */
public class TimeChooseActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private TitleBar titleBar;

    private TimePicker timePicker;

    private TextView tv_type;

    private LinearLayout ll_type;

    private TextView tv_enter;

    /**
     * Reused for the incoming extras, the week picker request and the empty result sent back.
     */
    private Intent intent;

    // 编辑的定时测试id，0为新建
    private int timingTestId;

    /**
     * Only used to format the current time for a new entry.
     */
    private Calendar calendar = Calendar.getInstance();

    private TimingTestDao timingTestDao;

    /**
     * The bean being edited; the week picker result changes its type and week, saveTimeSetting
     * changes its time, and nothing reaches the database until saving or deleting.
     */
    private TimingTestBean timingTestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_choose);
        mContext = this;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_timing_test_by_time), this);
        timePicker = findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);
        tv_type = findViewById(R.id.tv_type);
        ll_type = findViewById(R.id.ll_type);
        ll_type.setOnClickListener(this);
        tv_enter = findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(this);
        timingTestDao = new TimingTestDao(mContext);
        intent = getIntent();
        timingTestId = intent.getIntExtra("timingTestId", 0);
        timingTestBean = new TimingTestBean();
        if (timingTestId == 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            timingTestBean.setTime(DataTimeUtil.calendarToString(calendar, "HH:mm"));
            timingTestBean.setType(0);
            timingTestBean.setWeek("");
            timingTestBean.setOpen(1);
        } else {
            titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
            timingTestBean = timingTestDao.queryForId(timingTestId);
        }

        // The stored HH:mm string is parsed back to set the picker, e.g. 07:05 gives hour 7 and
        // minute 5; for a new entry this is the current time formatted and then parsed again.
        int hour = DataTimeUtil.strToCalendar(timingTestBean.getTime(), "HH:mm").get(Calendar.HOUR_OF_DAY);
        timePicker.setCurrentHour(hour);
        int minute =
                DataTimeUtil.strToCalendar(timingTestBean.getTime(), "HH:mm").get(Calendar.MINUTE);
        timePicker.setCurrentMinute(minute);
        setTvType(timingTestBean.getType());
    }

    /**
     * Type 2 shows the weekdays built from the week string, 1 shows every day, and any other
     * value, including 0, shows once.
     */
    private void setTvType(int type) {
        if (type == 2) {
            tv_type.setText(Utility.getWeekStr(timingTestBean.getWeek()));
        } else if (type == 1) {
            tv_type.setText(GetRes.getString(R.string.every_day));
        } else {
            tv_type.setText(GetRes.getString(R.string.once));
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            // 标题返回
            finish();
        } else if (viewId == R.id.ll_type) {
            // 类型
            intent = new Intent(mContext, WeekSelectActivity.class);
            // The current type and week are passed along so the picker opens on them; its answer
            // comes back in onActivityResult under request code 101.
            intent.putExtra("time_type", timingTestBean.getType());
            intent.putExtra("time_week", timingTestBean.getWeek());
            startActivityForResult(intent, 101);
        } else if (viewId == R.id.tv_enter) {
            // 完成
            saveTimeSetting();
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (viewId == R.id.iv_first) {
            // 删除
            timingTestDao.delete(timingTestBean);
            Utility.closeAlarm(timingTestBean, mContext);
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 保存时间设置
     */
    private void saveTimeSetting() {
        // Saving always switches the test on, even if it was off in the list, and pads both fields
        // to two digits, e.g. 9 and 5 give 09:05.
        timingTestBean.setOpen(1);
        timingTestBean
                .setTime(
                        String.format("%02d", timePicker.getCurrentHour())
                                + ":"
                                + String.format("%02d", timePicker.getCurrentMinute()));
        // timingTestId, not the bean's own id, decides between insert and update.
        if (timingTestId == 0) {
            timingTestDao.add(timingTestBean);
        } else {
            timingTestDao.update(timingTestBean);
        }
        Utility.openAlarm(timingTestBean, mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result from the week picker changes the bean; a missing time_type falls
        // back to 0, which shows as once.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // 修改类型的逻辑
            timingTestBean.setType(data.getIntExtra("time_type", 0));
            timingTestBean.setWeek(data.getStringExtra("time_week"));
            setTvType(timingTestBean.getType());
        }
    }
}
