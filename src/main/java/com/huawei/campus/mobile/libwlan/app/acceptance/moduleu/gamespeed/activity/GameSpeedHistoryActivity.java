/*
 * Lists stored game-speed test records, opens a tapped record in a detail screen, and lets the
 * user select records and delete them after confirming. Each record is wrapped in a
 * GameSpeedTtileHistory in titleList, which carries a selected flag. onCreate binds views and then
 * loads the list. The title bar's first icon calls operate to enter edit mode; the option button
 * calls doOperate, which opens a confirm dialog, and confirm runs deleteFile and then leaves edit
 * mode. The fields isEditMode, isDeleteAll and tag carry state between these click handlers and
 * the dialog callback.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.gamespeed.GameSpeedTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedHistoryAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.adapter.GameSpeedTtileHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ConfirmCallBack so the delete dialog built in doOperate can report its result through
 * confirm and cancel.
 */
public class GameSpeedHistoryActivity extends BaseActivity implements View.OnClickListener,
        ConfirmCallBack {
    /**
     * Compared against tag in operate, doOperate and confirm; 2 is also handled in operate as a
     * literal.
     */
    public static final int TAG_DELETE = 1;

    /**
     * tag
     */
    public static final int TAG_SHARE = 3;
    /**
     * topbar
     */
    private TitleBar titleBar;

    /**
     * history data
     */
    private ListView historyDetailView;

    /**
     * line
     */
    private View lineView;

    /**
     * layout of operate
     */
    private LinearLayout operateLayout;
    /**
     * select all
     */
    private LinearLayout llSelectAll;
    /**
     * select all box
     */
    private CheckBox cbSelectAll;
    /**
     * cancel
     */
    private TextView tvCancel;
    /**
     * operate
     */
    private TextView tvOperate;
    /**
     * has no history data
     */
    private TextView tvNoHistory;
    /**
     * my adapter
     */
    private GameSpeedHistoryAdapter mAdapter;

    /**
     * willing to operate state
     */
    private boolean isEditMode = false;

    /**
     * select all this page
     */
    private boolean isDeleteAll = false;
    /**
     * data list
     */
    private List<GameSpeedTtileHistory> titleList = new ArrayList<>(16);
    /**
     * operate tag
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed_history);
        // initWidget must run before initView, because showAdapter uses the views and title bar
        // that initWidget looks up.
        initWidget();
        initView();
    }

    private void initWidget() {
        titleBar = (TitleBar) findViewById(R.id.game_history_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string
                .acceptance_history_page_title), this);
        historyDetailView = (ListView) findViewById(R.id.game_history_detail);
        historyDetailView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                // In edit mode a tap toggles that row, and the select-all box follows whether
                // every row is now selected. For example, with 3 rows and 2 already selected,
                // tapping the third gives 3 == 3, so the box is checked and isDeleteAll becomes
                // true.
                if (isEditMode) {
                    titleList.get(position).setSelected(!titleList.get(position).isSelected());
                    if (getSelectedList().size() != titleList.size()) {
                        cbSelectAll.setChecked(false);
                        isDeleteAll = false;
                    } else {
                        cbSelectAll.setChecked(true);
                        isDeleteAll = true;
                    }
                    showAdapter();
                } else {
                    // Outside edit mode the row's record is passed to the detail screen under the
                    // "GameSpeedResult" extra; a row without a record shows a toast instead.
                    Intent intent = new Intent(GameSpeedHistoryActivity.this,
                            GameSpeedHistoryDetailActivity.class);
                    GameSpeedTitle title = titleList.get(position).getTitle();
                    if (title==null){
                        EasyToast.getInstence().showShort(GameSpeedHistoryActivity.this,R.string.data_does_not_exist);
                    }else {
                        intent.putExtra("GameSpeedResult", title);
                        Log.e("ly","time "+getTime(title.getTime()));
                        startActivity(intent);
                    }
                }
            }
        });
        lineView = findViewById(R.id.game_history_line_option);
        operateLayout = (LinearLayout) findViewById(R.id.game_history_option);
        llSelectAll = (LinearLayout) findViewById(R.id.game_history_ll_select_all);
        llSelectAll.setOnClickListener(this);
        cbSelectAll = (CheckBox) findViewById(R.id.game_history_cb_select_all);
        tvCancel = (TextView) findViewById(R.id.game_history_tv_cancel);
        tvCancel.setOnClickListener(this);
        tvOperate = (TextView) findViewById(R.id.game_history_tv_option);
        tvOperate.setOnClickListener(this);
        tvNoHistory = (TextView) findViewById(R.id.game_tv_no_history);
    }

    private void initView() {
        List<GameSpeedTitle> tempList;
        GameSpeedTitleDao titleDao = new GameSpeedTitleDao(this);
        tempList = titleDao.queryAll();
        // A null result from queryAll is treated as an empty history.
        if (tempList == null) {
            tempList = new ArrayList<>(16);
        }
        // Rows are shown in the reverse of the order the DAO returns them.
        Collections.reverse(tempList);
        int size = tempList.size();
        // Clearing first means a repeat call rebuilds the list rather than appending to it; every
        // wrapper starts unselected.
        titleList.clear();
        for (int i = 0; i < size; i++) {
            GameSpeedTtileHistory history = new GameSpeedTtileHistory();
            history.setSelected(false);
            history.setTitle(tempList.get(i));
            titleList.add(history);
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no rows, the list, the operation bar and the title bar's first icon are hidden and
        // the no-history text is shown, so delete mode cannot be started from the title bar.
        if (titleList.isEmpty()) {
            historyDetailView.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOperation(false);
            titleBar.getFirst().setVisibility(View.GONE);
        } else {
            // With rows present, the delete icon is wired to this activity. The adapter is created
            // once and reused after that, with the current list passed in again on each refresh.
            titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
            historyDetailView.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new GameSpeedHistoryAdapter(this, titleList);
                historyDetailView.setAdapter(mAdapter);
            } else {
                mAdapter.setTitleList(titleList);
            }
        }
    }

    private void showOperation(boolean editMode) {
        if (editMode) {
            lineView.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
        }
    }

    private void operate(int tag) {
        // The tag is stored so that doOperate and confirm later know which action the operation
        // button stands for. Whatever the tag, the button text is set first and then edit mode is
        // switched on.
        this.tag = tag;
        if (tag == TAG_DELETE) {
            tvOperate.setText(GetRes.getString(R.string.acceptance_history_delete));
        } else if (tag == 2) {
            tvOperate.setText(GetRes.getString(R.string.acceptance_drive_shared));
        } else if (tag == TAG_SHARE) {
            tvOperate.setText(GetRes.getString(R.string.acceptance_export_report));
        }
        isEditMode = true;
        mAdapter.setEditMode(isEditMode);
        showOperation(isEditMode);
    }

    private List<GameSpeedTtileHistory> getSelectedList() {
        // Builds a new list of the selected wrappers in display order; titleList itself is not
        // changed.
        List<GameSpeedTtileHistory> tempList = new ArrayList<>(16);
        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            if (titleList.get(i).isSelected()) {
                tempList.add(titleList.get(i));
            }
        }
        return tempList;
    }

    private void clearTitleList() {
        // Clears every selection flag and the select-all box. Both exit paths, cancel and confirm,
        // call this after leaving edit mode.
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    private void doOperate() {
        // Only the delete tag does anything here. An empty selection gives a toast, while a
        // non-empty one opens a confirm dialog that reports back to this activity with the option
        // view's id.
        if (TAG_DELETE == tag) {
            if (getSelectedList().isEmpty()) {
                EasyToast.getInstence().showShort(this, getString(R.string
                        .acceptance_history_select_null_delete_toast));
            } else {
                CommonConfirmDialog confirmDialog =
                        new CommonConfirmDialog(GameSpeedHistoryActivity.this,
                                GetRes.getString(R.string.acceptance_history_delete_dialog_message),
                                this, R.id.game_history_tv_option);
                confirmDialog.show();
            }
        }
    }

    private void deleteFile() {
        Log.e("ly","delete");
        int size = titleList.size();
        GameSpeedTitleDao dao = new GameSpeedTitleDao(getApplicationContext());
         // When every row was selected by tapping, the whole table is wiped in one DAO call
         // instead of row by row.
         if (isDeleteAll) {
             Log.e("ly","delete all");
            dao.deletAll();
             titleList.clear();
         } else {
            // Walking backwards keeps the indices still to be visited valid after each remove.
            // With 3 rows and rows 0 and 2 selected, row 2 is removed and then row 0; a forward
            // walk would shift row 2 to index 1 and skip it.
            for (int i = size - 1; i >= 0; i--) {
                if (titleList.get(i).isSelected()) {
                    dao.deleteById(titleList.get(i).getTitle().getId());
                    titleList.remove(i);
                }
            }
        }
        // Refreshing after deletion switches to the no-history view if nothing is left.
        showAdapter();
        EasyToast.getInstence().showShort(this, getString(R.string
                .acceptance_history_delete_finish_toast));
    }

    private void selectAll() {
        // Flips the box first and then copies its new state onto every row, so one click selects
        // all rows and the next clears them.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());

        int size = titleList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                titleList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                titleList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

    @Override
    public void onClick(View view) {
        Log.e("ly","Click");
        // Handles every click by view id; the title text acts as back navigation.
        int i = view.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        }else if (i == R.id.iv_first) {
            Log.e("ly","delete");
            operate(TAG_DELETE);
        }  else if (i == R.id.iv_second) {
            operate(TAG_SHARE);
        } else if (i == R.id.game_history_ll_select_all) {
            Log.e("ly","select all");
            selectAll();
        } else if (i == R.id.game_history_tv_cancel) {
            Log.e("ly","cancel");
            // Leaving without deleting resets tag to 0, so a later confirm call cannot delete
            // anything.
            tag = 0;
            isEditMode = false;
            mAdapter.setEditMode(isEditMode);
            showOperation(isEditMode);
            clearTitleList();
        } else if (i == R.id.game_history_tv_option) {
            Log.e("ly","option");
            doOperate();
        }
    }

    @Override
    public void confirm(int id) {
        // The delete runs only while the tag is still delete. Edit mode is always left afterwards
        // and every selection is cleared.
        if (tag == TAG_DELETE) {
            deleteFile();
        }
        isEditMode = false;
        tag = 0;
        mAdapter.setEditMode(isEditMode);
        showOperation(isEditMode);
        clearTitleList();
    }

    @Override
    public void cancel(int id) {
        // nothing to do when the dialog is cancelled
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getTime(long time){
        // Formats epoch milliseconds as a date and time using the default locale and time zone.
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sp.format(time);
    }

}
