/*
 * Lists saved calculation history with rows in reverse query order, and lets the user open one
 * record or delete all of them. onCreate reads the device language. initData loads every row from
 * DatabaseManager and copies it into reList, with its scene text mapped to that language. findView
 * then binds the views, show attaches a HistoryResultAdapter over reList, and addListener wires
 * item taps. Both the adapter and the tap handler index into reList, so their positions match.
 * Deleting goes through DeleteDialog, which receives this activity as its showInterface callback.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.BaseActivity;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.Dialog.DeleteDialog;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.Dialog.showInterface;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.DatabaseManager;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResult;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResultAdapter;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.utils.Constants;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.view.SliderListView;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BOQHistoryActivity extends BaseActivity implements View.OnClickListener, showInterface {
    private ImageView backView;

    private TextView titleView;

    private TextView tvTitle;

    private SliderListView lv = null;

    private ImageView deleteView = null;

    /**
     * Raw rows as returned by the query; findView only uses its size to choose the empty layout.
     */
    private List<HistoryResult> historyResultList = new ArrayList<>(Constants.LIST_INIT_LENGTH);

    /**
     * Display copies in reverse query order; adapter positions and tap indexes refer to this list.
     */
    private List<HistoryResult> reList = new ArrayList<>(Constants.LIST_INIT_LENGTH);

    private HistoryResultAdapter historyAdapter = null;

    private RelativeLayout normalLayout;

    private RelativeLayout nodataLayout;

    private DeleteDialog delDialog;

    /**
     * Language code of the current locale, for example "en" or "zh"; it is also passed to the
     * adapter.
     */
    private String sLanguage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boqactivity_history);
        if (Build.VERSION.SDK_INT >= 21) {

        }

        // 获取系统语言版本，用在将history表中的scene字段进行适配
        Locale locale = getResources().getConfiguration().locale;
        sLanguage = locale.getLanguage();

        // initData must run before findView, which reads historyResultList to pick the empty
        // layout. findView must run before show and addListener, which both need lv.
        initData();

        findView();
        show();
        addListener();
    }

    private void initData() {
        historyResultList = DatabaseManager.getInstance(this).query(null);

        if (historyResultList.size() != 0) {
            // 进入到历史界面，历史记录顺序显示问题
            // 不能在让新的list直接等于查询出来的，这样会导致每次查询后的结果都是一致的，
            // 再次查询的时候会对其已经修改了的结果进行查询
            // 如果重建依旧是history表中的顺序，而我们显示是需要新的记录放在前面
            for (int i = historyResultList.size() - 1; i >= 0; i--) {

                // Only scene, operate time and id are copied into the display object.
                HistoryResult HR = new HistoryResult();
                // 解决中英文混搜中文的场景问题
                if (StringUtils.isContains(sLanguage, "en")) {
                    // 如果是英文版，遍历表中的Scene字段将存的中文改为英文
                    String tempHistory = historyResultList.get(i).getScene();
                    if (StringUtils.isEquals(tempHistory, "移动办公、普通商超")) {
                        HR.setScene("Mobile Office, Shopping Mall");
                    } else if (StringUtils.isEquals(tempHistory, "酒店宿舍、无线医疗")) {
                        HR.setScene("Hotel，Dormitory, Wireless medical care");
                    } else if (StringUtils.isEquals(tempHistory, "普通电子教室、商超密集区")) {
                        HR.setScene("Electronic Classroom");
                    } else if (StringUtils.isEquals(tempHistory, "高密覆盖")) {
                        HR.setScene("High-density coverage");
                    } else if (StringUtils.isEquals(tempHistory, "无线定位")) {
                        HR.setScene("Wireless positioning");
                    } else {
                        HR.setScene(historyResultList.get(i).getScene());
                    }
                } else if (StringUtils.isContains(sLanguage, "zh")) {
                    // 如果是中文将中文进行改正
                    String tempHistory = historyResultList.get(i).getScene();
                    if (StringUtils.isEquals(tempHistory, "Mobile Office, Shopping Mall")) {
                        HR.setScene("移动办公、普通商超");
                    } else if (StringUtils.isEquals(tempHistory, "Hotel，Dormitory, Wireless medical care")) {
                        HR.setScene("酒店宿舍、无线医疗");
                    } else if (StringUtils.isEquals(tempHistory, "Electronic Classroom")) {
                        HR.setScene("普通电子教室、商超密集区");
                    } else if (StringUtils.isEquals(tempHistory, "High-density coverage")) {
                        HR.setScene("高密覆盖");
                    } else if (StringUtils.isEquals(tempHistory, "Wireless positioning")) {
                        HR.setScene("无线定位");
                    } else {
                        HR.setScene(historyResultList.get(i).getScene());
                    }
                } else {
                    HR.setScene(historyResultList.get(i).getScene());
                }

                HR.setOpratetime(historyResultList.get(i).getOpratetime());
                HR.setId(historyResultList.get(i).getId());

                reList.add(HR);

            }
        }
    }

    private void findView() {
        nodataLayout = (RelativeLayout) findViewById(R.id.nodata);
        normalLayout = (RelativeLayout) findViewById(R.id.normal);
        deleteView = (ImageView) findViewById(R.id.title_right_img);
        deleteView.setImageResource(R.mipmap.title_delete_icon);
        deleteView.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title_message);
        tvTitle.setText(getResources().getString(R.string.historyrecord));
        backView = (ImageView) findViewById(R.id.tv_title);
        backView.setOnClickListener(this);

        lv = (SliderListView) findViewById(R.id.h_listview);

        // The no-data layout replaces the list only when the query returned nothing; otherwise
        // both layouts keep their state from the layout file.
        if (historyResultList.size() == 0) {
            nodataLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long rowId) {

                // index is a position in reList, so the record's database id is what gets passed
                // on, as a string extra named "id".
                int id = reList.get(index).getId();
                Intent intent = new Intent(BOQHistoryActivity.this, BOQNewResultActivity.class);
                intent.putExtra("id", id + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtil reports as too fast are dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int viewID = view.getId();

        if (viewID == R.id.tv_title) {
            finish();
        }
        if (viewID == R.id.title_right_img) {

            // The table is queried again instead of relying on reList, and the dialog opens only
            // when at least one row comes back; a null or empty result does nothing.
            List<HistoryResult> storedResults = DatabaseManager.getInstance(this).query(null);

            if (storedResults != null && storedResults.size() != 0) {
                showMyDialog();
            }

        }

    }

    // 显示自定义对话框
    private void showMyDialog() {
        delDialog = new DeleteDialog(BOQHistoryActivity.this, R.style.dialog, this);
        delDialog.show();
    }

    public void show() {
        // A new adapter is built on every call, so calling show again after reList is replaced
        // makes the list display the new contents.
        historyAdapter = new HistoryResultAdapter(reList, this, sLanguage);
        lv.setAdapter(historyAdapter);
    }

    @Override
    public void refeshList() {
        // This is the callback handed to DeleteDialog. Every row is deleted, reList is replaced by
        // an empty list and rebound through show, and the empty layout is displayed before the
        // dialog is dismissed.
        DatabaseManager.getInstance(this).deleteall();
        reList = new ArrayList<HistoryResult>();
        nodataLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        show();
        delDialog.dismiss();
    }

}
