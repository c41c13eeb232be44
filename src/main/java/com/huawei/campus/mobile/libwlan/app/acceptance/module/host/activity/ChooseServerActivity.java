/*
 * Lets the user pick a test server from a list sorted by distance from a given location, and
 * returns the choice to the caller. onCreate has getExtra read the latitude and longitude extras
 * and load candidate servers from ServerModelInfoDB, then shows a loading dialog while a
 * background thread sets each server's distance and sorts the list. The thread then signals
 * MyHandler, which dismisses the dialog and binds the list through showAdapter. Tapping a row puts
 * the chosen ServerModel into the result intent and finishes the activity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.adapter.SpeedServerAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.sortutil.SortByDistance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务器列表
 */
public class ChooseServerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Message code the worker thread sends to MyHandler once sorting is done; handleMessage does
     * not check it.
     */
    private static final int MSG_WHAT_DEFAULT = 1000;
    private ListView lvSsid;

    private SpeedServerAdapter adapter;

    private List<ServerModel> array = new ArrayList<>(16);

    private Activity mContext;

    private LoadingDialog mDialog;

    /**
     * Stays 0.0 when the intent carries no extras, and distances are then measured from that
     * point.
     */
    private double latitude = 0.0;

    private double longitude = 0.0;

    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ssid);

        // Created on the main thread in onCreate, so its handleMessage runs there and can touch
        // the views and the dialog.
        myHandler = new MyHandler();

        initView();
        // Must run before the thread starts, because the thread iterates and sorts the array that
        // getExtra assigns.
        getExtra();
        mContext = this;
        mDialog = new LoadingDialog(mContext, "", R.style.dialog);
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int length = array.size();
                // Every server gets its distance set before the sort, so the comparison sees
                // updated values for all entries.
                for (int i = 0; i < length; i++) {
                    ServerModel model = array.get(i);
                    model.setDistance(latitude, longitude);
                }
                Collections.sort(array, new SortByDistance());
                // The adapter is bound only after this message, so the list never shows the
                // unsorted order.
                myHandler.sendEmptyMessage(MSG_WHAT_DEFAULT);
            }
        }).start();
    }

    private void initView() {
        lvSsid = (ListView) findViewById(R.id.lv_ssid);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_server_page_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            latitude = getIntent().getExtras().getDouble("latitude");
            longitude = getIntent().getExtras().getDouble("longitude");
            Log.e("sym", "latitude :" + latitude + "longitude :" + longitude);
            ServerModelInfoDB serverDB = new ServerModelInfoDB(this);
            array = serverDB.queryByLocation(latitude, longitude);
            // Fewer than 8 servers from the location query falls back to the wider query, e.g. 5
            // matches are replaced by whatever queryMoreByLocation returns.
            if (array == null || array.isEmpty() || array.size() < 8) {
                array = serverDB.queryMoreByLocation(latitude, longitude);
            }
            if (array == null || array.isEmpty()) {
                array = serverDB.queryMoreByLocation(latitude, longitude);
            }
        }
        // The array is never null after this, so the worker thread's size() and the adapter
        // constructor can rely on a list.
        if (array == null) {
            array = new ArrayList<ServerModel>(16);
        }
    }

    private void showAdapter() {
        if (adapter == null) {
            adapter = new SpeedServerAdapter(this, array);
            lvSsid.setAdapter(adapter);
            lvSsid.setOnItemClickListener(this);
        } else {
            // The refresh path hands the current array to the existing adapter and redraws it.
            adapter.setArray(array);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes array, which is the same list the adapter was built from, so the chosen
        // server matches the tapped row.
        intent.putExtra("CurrentServer", array.get(position));
        // RESULT_OK tells the caller a server was picked.
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed only if it is still showing, then the sorted list is bound.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            showAdapter();
        }
    }
}
