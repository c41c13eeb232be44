/*
 * Shows one stored drive test record as a combined chart. onCreate inflates the layout, and
 * initView hides the confirm button and wires the title bar's back action. getData then reads the
 * record id from the launching intent, loads the title row and its per-sample rows through the
 * DAOs, and hands both to showView. showView builds a CombinedCharViewRoot for the record's test
 * type and two selected metrics, adds three labelled limit lines, and turns every stored row into
 * a DriveShowBean for the chart.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.CombinedCharViewRoot;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description：历史详情</p>
 */
public class DriveHistoryDetailActivity extends BaseActivity {
    /**
     * Context
     */
    private Context context;

    /**
     * LinearLayout
     */
    private LinearLayout addView;

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_test);
        context = this;

        // initView must run before getData, because showView writes into addView, which initView
        // looks up.
        initView();
        getData();
    }

    /**
     * init view
     */

    private void initView() {
        Button btnConfirm = findViewById(R.id.btn_confirm);
        // Hidden so that this screen only displays the stored record.
        btnConfirm.setVisibility(View.GONE);

        addView = findViewById(R.id.ll_add_view);
        TitleBar llTitle = findViewById(R.id.ll_title);
        llTitle.setTitleClickListener(context.getResources().getString(R.string.acceptance_history_page_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

    }

    /**
     * get data
     */

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        // The id comes from the "TitleId" extra that DriveHistoryTitleActivity puts in; if the key
        // is absent, Bundle.getInt yields 0.
        int id = bundle.getInt("TitleId");
        DriveTitleDao titleDao = new DriveTitleDao(context);
        DriveInfoTitle title = titleDao.queryById(id);
        // When the title or its row list is not found, nothing is added and the container stays as
        // inflated.
        if (title != null) {
            DriveInfoDao driveInfoDao = new DriveInfoDao(context);
            List<DriveInfo> list = driveInfoDao.getListByTitle(title);
            if (list != null) {
                showView(title, list);
            }
        }
    }

    /**
     * show view
     *
     * @param title DriveInfoTitle
     * @param list  List<DriveInfo>
     */

    private void showView(DriveInfoTitle title, List<DriveInfo> list) {

        int type = title.getType();

        int select1 = title.getSelectType1();
        int select2 = title.getSelectType2();

        String select1String = "";
        String select2String = "";

        // The two selection indices stored with the record index into this array; an index outside
        // it leaves its label empty, and getLimitLine then draws that line without text.
        String[] setString = getResources().getStringArray(R.array.drive_setting_show_select_title);
        // Each selection index is matched on its own, so both labels are set whatever their
        // order, and an equal pair sets both to the same title.
        for (int i = 0; i < setString.length; i++) {
            if (i == select1) {
                select1String = setString[i];
            }
            if (i == select2) {
                select2String = setString[i];
            }
        }

        CombinedCharViewRoot viewRoot = new CombinedCharViewRoot(context, type, select1, select2);
        // Clearing first means a repeated call replaces the chart instead of stacking a second
        // one.
        addView.removeAllViews();
        View view = viewRoot.getView();
        addView.addView(view);

        // These are fixed positions for the three limit lines: the first carries the test's axis
        // title, the second the label for select2 and the third the label for select1.
        float[] normalRange = {1200, -1000, 0};

        String title1 = "";
        // Type 0 is ping and type 1 web connect, both in ms; type 2 is download and type 3 upload,
        // both in Mbps; any other type leaves title1 empty, so the first line gets no label.
        if (type == 0) {
            title1 = getString(R.string.acceptance_main_ping_test_title) + "(ms)";
        } else if (type == 2) {
            title1 = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if (type == 1) {
            title1 = getResources().getString(R.string.acceptance_drive_web_connect) + "(ms)";
        } else if (type == 3) {
            title1 = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        }

        LimitLine normalRange1 = getLimitLine(normalRange[0], 10, title1, Color.parseColor("#4682B4"),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        viewRoot.addLimitLine(normalRange1);
        LimitLine normalRange2 = getLimitLine(normalRange[1], 10, select2String, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        viewRoot.addLimitLine(normalRange2);

        LimitLine normalRange3 = getLimitLine(normalRange[2], 10, select1String, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        viewRoot.addLimitLine(normalRange3);

        // Each bean copies the record-wide type and both selection indices alongside the row's own
        // values, so every chart entry carries the context it is drawn with.
        List<DriveShowBean> mList = new ArrayList<>(16);
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            DriveShowBean bean = new DriveShowBean();
            bean.setSelectPos2(select2);
            bean.setSelectPos1(select1);
            bean.setFirstView(list.get(i).getShowFirst());
            bean.setSecondView(list.get(i).getShowSecond());
            bean.setDate(list.get(i).getDate());
            bean.setOther(list.get(i).getOther());
            bean.setType(type);
            mList.add(bean);
        }

        viewRoot.addEntryList(mList);

    }

    /**
     * limit line
     *
     * @param position   float
     * @param textSize   float
     * @param label      String
     * @param color      int
     * @param labelPosit LimitLabelPosition
     * @return LimitLine
     */
    public static LimitLine getLimitLine(float position, float textSize, String label, int color,
                                         LimitLine.LimitLabelPosition labelPosit) {
        // The colour always applies to the line; label, label position and text colour are only
        // set when the label is not empty.
        LimitLine baseLine = new LimitLine(position);
        baseLine.setTextSize(textSize);
        baseLine.setLineColor(color);

        if (!StringUtils.isEmpty(label)) {
            baseLine.setLabel(label);
            baseLine.setLabelPosition(labelPosit);
            baseLine.setTextColor(color);
        }

        return baseLine;
    }
}
