/*
 * Lets the user pick the weekdays on which a timed test repeats and returns the choice to the
 * calling screen. init reads the current type and day string from the intent extras. It then
 * builds seven WeekBean rows with ids 1 to 7 for Monday to Sunday and pre-marks them from those
 * extras. Tapping a row toggles its isSelect flag between 0 and 1. Pressing the enter view runs
 * sendResult, which encodes the selected ids as a digit string and derives the type from its
 * length. The title view closes the screen without a result.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter.WeekSelectAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.bean.WeekBean;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.ArrayList;
import java.util.List;

public class WeekSelectActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;

    private Context mContext;
    private TitleBar titleBar;
    private TextView tv_enter;
    private ListView listView;
    private WeekSelectAdapter adapter;
    private List<WeekBean> list;

    /**
     * Day string as received, made of concatenated weekday ids, for example "135".
     */
    private String result; //已经选择的天数
    private int type;//0: 不重复、 1：每天、 2：具体几天

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_select);
        mContext = this;
        init();
    }

    private void init() {
        intent = getIntent();
        // Type defaults to 0 when the extra is absent. The day string can be null in that case.
        type = intent.getIntExtra("time_type", 0);
        result = intent.getStringExtra("time_week");


        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_system_setting), this);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_week);
        list = new ArrayList<WeekBean>();
        list.add(new WeekBean(1, GetRes.getString(R.string.monday), 0));
        list.add(new WeekBean(2, GetRes.getString(R.string.tuesday), 0));
        list.add(new WeekBean(3, GetRes.getString(R.string.wednesday), 0));
        list.add(new WeekBean(4, GetRes.getString(R.string.thursday), 0));
        list.add(new WeekBean(5, GetRes.getString(R.string.friday), 0));
        list.add(new WeekBean(6, GetRes.getString(R.string.saturday), 0));
        list.add(new WeekBean(7, GetRes.getString(R.string.sunday), 0));

        // For type 2, a day is marked when its id digit appears anywhere in the string. For
        // example, "135" marks Monday, Wednesday and Friday. The string must be non-null on this
        // path.
        if (type == 2) {
            for (WeekBean weekBean: list) {
                if (result.indexOf(weekBean.getWeekId() + "") >= 0) {
                    weekBean.setIsSelect(1);
                }
            }
        }

        // Type 1 marks all seven days regardless of the string. Type 0 leaves every day unmarked.
        if (type == 1) {
            for (WeekBean weekBean: list) {
                weekBean.setIsSelect(1);
            }
        }

        adapter = new WeekSelectAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Flips the tapped row's flag, then notifies the adapter so its icon is redrawn
                // from the shared list.
                if (list.get(position).getIsSelect() == 0) {
                    list.get(position).setIsSelect(1);
                } else {
                    list.get(position).setIsSelect(0);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            // Finishes without calling setResult, so the caller receives the platform's default
            // cancelled result.
            finish();
        } else if (view.getId() == R.id.tv_enter) {
            sendResult();
        }
    }

    private void sendResult() {
        Intent intent = new Intent();
        String result = "";
        String resultStr="";
        // Ids are appended in list order, Monday first, so the string is ascending. For example,
        // tapping Sunday and then Monday still yields "17".
        for (WeekBean weekBean : list) {
            if (weekBean.getIsSelect() == 1) {
                result += weekBean.getWeekId();
                resultStr += (weekBean.getWeekName() + "、");
            }
        }

        // The string length decides the type. No day gives type 0 with an empty string, all seven
        // days give type 1, and anything else gives type 2; for example, "246" yields type 2.
        if (result.length() == 0) {
            intent.putExtra("time_type", 0);
            intent.putExtra("time_week", "");
        } else if (result.length() == 7) {
            intent.putExtra("time_type", 1);
            intent.putExtra("time_week", result);
        } else {
            intent.putExtra("time_type", 2);
            intent.putExtra("time_week", result);
        }
        // RESULT_OK is returned for every selection, including an empty one.
        setResult(RESULT_OK, intent);
        finish();
    }
}
