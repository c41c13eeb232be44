/*
 * Lists stored speed-test history records of one type and opens DriveTestDetail for the tapped
 * record. onCreate binds the title bar and list views, then init picks the type from the
 * "markValue" string extra, copies the DAO result into titleList in reverse order, and calls
 * showAdapter. showAdapter hides the list and its header row when titleList is empty, and
 * otherwise builds the adapter once and only refreshes it later. The same titleList instance backs
 * both the adapter and the item click handler, so a tapped position maps to the record shown in
 * that row.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.adapter.SpeedTitleHistoryAdapter;
import com.huawei.campus.mobile.libwlan.commview.SlideView;
import com.huawei.campus.mobile.libwlan.commview.SliderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriveTestTitle extends BaseActivity implements SlideView.ViewOnclickListener {
    private TextView tvBack = null;
    private SpeedTitleHistoryAdapter mAdapter;
    private TextView tvTitle;
    private Context mContext;
    private SliderListView lvSsid;
    private LinearLayout llName;
    /**
     * This list is cleared and refilled rather than replaced, so the adapter built on it keeps
     * seeing current contents.
     */
    private List<TesttingHistory> titleList = new ArrayList<TesttingHistory>(16);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_testing_history);
        mContext = this;
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DriveTestTitle.this.onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = mContext.getResources().getString(R.string.acceptance_history_page_title);
        tvTitle.setText(title);
        lvSsid = (SliderListView) findViewById(R.id.lv_history_time);
        llName = (LinearLayout) findViewById(R.id.lv_history_name);
        init();
    }

    private void init() {
        SpeedDao speedDao = new SpeedDao(this);
        String tetType = getIntent().getStringExtra("markValue");
        List<TesttingHistory> tempList;
        // Only the exact string "0" selects type 0; anything else, including a missing extra
        // (null), selects type 1.
        if ("0".equals(tetType)) {
            tempList = speedDao.queryByType(0);
        } else {
            tempList = speedDao.queryByType(1);
        }
        // A null DAO result becomes an empty list, so showAdapter takes its empty-state branch
        // instead of failing on addAll.
        if (tempList == null) {
            tempList = new ArrayList<TesttingHistory>(16);
        }
        titleList.clear();
        titleList.addAll(tempList);
        // Reversing after the copy flips the DAO's order, e.g. records returned as A, B, C are
        // shown as C, B, A.
        Collections.reverse(titleList);
        showAdapter();
    }

    private void showAdapter() {
        if (titleList == null || titleList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
            // The adapter and click listener are created only on the first non-empty call; later
            // calls reuse them.
            if (mAdapter == null) {
                mAdapter = new SpeedTitleHistoryAdapter(this, titleList);
                lvSsid.setAdapter(mAdapter);
                lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                        final long id) {
                        Intent intent = new Intent(DriveTestTitle.this, DriveTestDetail.class);
                        // position indexes titleList, the list the adapter displays, and its id
                        // becomes the "titleID" extra that DriveTestDetail reads.
                        intent.putExtra("titleID", titleList.get(position).getId());
                        startActivity(intent);
                    }
                });
            } else {
                // The refresh path passes the same list back and redraws the rows.
                mAdapter.setList(titleList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void editclick(final int position) {
    }

    @Override
    public void deletelick(final int position) {
        // Re-running showAdapter after a delete updates the visibility, so the list and header
        // hide once titleList becomes empty.
        showAdapter();
    }

}
