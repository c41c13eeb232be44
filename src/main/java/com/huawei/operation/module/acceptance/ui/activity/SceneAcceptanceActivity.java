/*
 * Shows an on-site acceptance summary for one device group: the status of its access points on a
 * ring chart and, as proportional bars, how the actual points compare with the planned ones and
 * how many have been reported. On create the screen reads the group id from shared preferences and
 * asks SceneAcceptancePresenter for device status. The result arrives in dealApList, which passes
 * the first data entry's point lists to initPointNumber. That method clears the DbSearchHandle
 * cache and stores the plan and real points; initPointNum then reads them back and counts them
 * with initPointNumeC00 or initPointNumeC10, depending on the controller version. Both counting
 * methods write the shared num* fields and then call initView, which turns those fields into text,
 * ring values and layout weights.
 */
package com.huawei.operation.module.acceptance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;
import com.huawei.operation.module.controllerbean.DeviceStatusPlanPointBean;
import com.huawei.operation.module.controllerbean.DeviceStatusRealPointBean;
import com.huawei.operation.module.controllerservice.presenter.SceneAcceptancePresenter;
import com.huawei.operation.module.controllerservice.view.ISceneAcceptanceView;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.mathutil.MathUtils;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.view.ringview.RingView;

import java.util.List;

/**
 * Serves both as the click listener for its own views and as the ISceneAcceptanceView for the
 * presenter, which is constructed with this instance. getControllerActivity and
 * getDeviceStatusData expose the activity and the request parameters through the view interface.
 */
public class SceneAcceptanceActivity extends BaseActivity implements View.OnClickListener, ISceneAcceptanceView {
    /**
     * 日志解析类
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    /**
     * “现场验收”按钮
     */
    private RelativeLayout equipmentLayout;
    /**
     * 目标设备的提示文字显示
     */
    private TextView textTargetPoint;
    /**
     * 标准位置到AP的提示文字显示
     */
    private TextView textStandardPosition;
    /**
     * 环形图的总设备数
     */
    private TextView textTotalRing;
    /**
     * 环形图的正常AP数
     */
    private TextView textOnlinePoint;
    /**
     * 离线AP数
     */
    private TextView textOfflinePoint;
    /**
     * 未注册AP数
     */
    private TextView textUnRegistPoint;
    /**
     * 异常AP数
     */
    private TextView textUnnormalPoint;
    /**
     * 告警AP数
     */
    private TextView textAlarmPoint;
    /**
     * 总点数
     */
    private TextView textTotalPoint;
    /**
     * 总标注点数
     */
    private TextView textTotalMarkedPoint;
    /**
     * 符合点数
     */
    private TextView textPointWithPlan;
    /**
     * 不符合点数
     */
    private TextView textPointWithoutPlan;
    /**
     * 总实际测量点数
     */
    private TextView textTotalActualPoint;
    /**
     * 已上报点数
     */
    private TextView textReportedPoint;
    /**
     * 未上报点数
     */
    private TextView textUnReportedPoint;
    /**
     * 目标设备的长度
     */
    private TextView barTarget;
    /**
     * 目标设备的空白部分
     */
    private TextView barTargetSep;
    /**
     * 符合点记录的第一条长度
     */
    private TextView barPointWithPlan;
    /**
     * 符合点记录的第一条空白
     */
    private TextView barPointWithPlanSep;
    /**
     * 不符合点记录的第一条长度
     */
    private TextView barPointWithoutPlan;
    /**
     * 不符合点记录的第一条空白
     */
    private TextView barPointWithoutPlanSep;
    /**
     * 未标注点记录的第一条长度
     */
    private TextView barUnMarkedPoint1;
    /**
     * 符合点记录的第二条长度
     */
    private TextView barPointWithPlan1;
    /**
     * 符合点记录的第二条空白
     */
    private TextView barPointWithPlanSep1;
    /**
     * 不符合点记录的第二条长度
     */
    private TextView barPointWithoutPlan1;
    /**
     * 空白记录条
     */
    private TextView barMoreLength;
    /**
     * 已标注点记录的第一条长度
     */
    private TextView barMarkedPoint;
    /**
     * 已标注点记录的第一条空白
     */
    private TextView barMarkedPointSep;
    /**
     * 未标注点记录的第二条长度
     */
    private TextView barUnMarkedPoint2;
    /**
     * 返回按钮
     */
    private TextView mBack;
    /**
     * 标题
     */
    private TextView title;
    /**
     * 环形图的控件
     */
    private RingView mRingView;
    /**
     * 目标设备的布局
     */
    private LinearLayout layoutBarTarget;
    /**
     * 总点数的布局
     */
    private LinearLayout layoutTotalPoint;
    /**
     * 实际点数的布局
     */
    private LinearLayout layoutMarkedPoint;
    /**
     * 已上报点数的布局
     */
    private LinearLayout layoutReportedPoint;
    /**
     * 含地图的布局
     */
    private RelativeLayout layoutWithMap;
    /**
     * 不含地图的布局
     */
    private RelativeLayout layoutWithoutMap;
    /**
     * Present manager
     */
    private SceneAcceptancePresenter present;
    /**
     * 设备组Id
     */
    private String groupId;
    /**
     * 在线数量
     */
    private int numOnline;
    /**
     * 离线数量
     */
    private int numOffline;
    /**
     * 异常数量
     */
    private int numUnnormal;
    /**
     * 告警数量
     */
    private int numAlarm;
    /**
     * 未注册数量
     */
    private int numUnregister;
    /**
     * 目标点
     */
    private int numPlanPoint;
    /**
     * 总点数
     */
    private int numTotalPoint;
    /**
     * 实际测量点数也就是已标注点
     */
    private int numPointMarked;
    /**
     * 已上报点数
     */
    private int numPointReported;
    /**
     * 未标注点数
     */
    private int numPointUnMarked;
    /**
     * 未上报点数
     */
    private int numPointUnReported;
    /**
     * 符合点数
     */
    private int numPointWithPlan;
    /**
     * 不符合点数
     */
    private int numPointWithoutPlan;
    private static final float ZEROWEIGHT = 100F;
    /**
     * Scale factor that turns a ratio into a percentage; it is also the weight given to both parts
     * of the target bar when that bar is drawn as two equal halves.
     */
    private static final float HUNDREDWRIGHT = 100F;

    /**
     * 数据库操作的句柄
     */
    private DbSearchHandle mDbHandle = null;

    /**
     * 生命周期管理-创建
     * 
     * @param savedInstanceState
     *            savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_acceptance);
        // The database handle is created before the status request because both initPointNumber
        // and initPointNum read and write the cache through it.
        mDbHandle = new DbSearchHandle(this);
        // Views are bound before the request is started, because the callback path ends in
        // initView, which writes to these fields.
        findView();
        // The group id defaults to an empty string when none was saved; it goes into the request
        // bean and into the intent for CheckWholenessActivity.
        groupId = SharedPreferencesUtil.getInstance(this, "sharedpreference_file").getString(
                "device_group_id", "");
        present = new SceneAcceptancePresenter(this);
        // Starts the status request; counts and charts are filled in only when dealApList receives
        // a non-empty result.
        present.getDeviceStatus();
    }

    /**
     * Binds every view field from activity_scene_acceptance and wires the clickable views; each
     * cast assumes the layout id refers to a view of that type.
     */
    private void findView() {
        equipmentLayout = (RelativeLayout) findViewById(R.id.layout_equipment_acceptance);
        textTargetPoint = (TextView) findViewById(R.id.tv_location_intent);
        textStandardPosition = (TextView) findViewById(R.id.tv_location_unknown);
        textTotalRing = (TextView) findViewById(R.id.tv_location_total);
        textOnlinePoint = (TextView) findViewById(R.id.tv_location_online);
        textOfflinePoint = (TextView) findViewById(R.id.tv_location_offline);
        textUnRegistPoint = (TextView) findViewById(R.id.tv_location_unregister);
        textUnnormalPoint = (TextView) findViewById(R.id.tv_location_unnormal);
        textAlarmPoint = (TextView) findViewById(R.id.tv_location_alarm);
        textTotalPoint = (TextView) findViewById(R.id.num_total);
        textTotalMarkedPoint = (TextView) findViewById(R.id.num_total_marked);
        textPointWithPlan = (TextView) findViewById(R.id.num_correct);
        textPointWithoutPlan = (TextView) findViewById(R.id.num_wrong);
        barTarget = (TextView) findViewById(R.id.target_length);
        barTargetSep = (TextView) findViewById(R.id.target_sep_length);
        barPointWithPlan = (TextView) findViewById(R.id.correct_length1);
        barPointWithPlanSep = (TextView) findViewById(R.id.correct_sep_length1);
        barPointWithoutPlan = (TextView) findViewById(R.id.wrong_length1);
        barPointWithoutPlanSep = (TextView) findViewById(R.id.wrong_sep_length);
        barUnMarkedPoint1 = (TextView) findViewById(R.id.unmarked_length);
        barPointWithPlan1 = (TextView) findViewById(R.id.correct_length2);
        barPointWithPlanSep1 = (TextView) findViewById(R.id.correct_sep_length2);
        barPointWithoutPlan1 = (TextView) findViewById(R.id.wrong_length2);
        barMoreLength = (TextView) findViewById(R.id.more_length);
        mRingView = (RingView) findViewById(R.id.ring_view);
        layoutBarTarget = (LinearLayout) findViewById(R.id.bar_target);
        layoutTotalPoint = (LinearLayout) findViewById(R.id.bar_all);
        layoutMarkedPoint = (LinearLayout) findViewById(R.id.bar_real);
        layoutReportedPoint = (LinearLayout) findViewById(R.id.bar_all1);
        textTotalActualPoint = (TextView) findViewById(R.id.num_actual_total);
        barMarkedPoint = (TextView) findViewById(R.id.correct_length3);
        barMarkedPointSep = (TextView) findViewById(R.id.correct_sep_length3);
        barUnMarkedPoint2 = (TextView) findViewById(R.id.unmarked_length3);
        textReportedPoint = (TextView) findViewById(R.id.num_report);
        textUnReportedPoint = (TextView) findViewById(R.id.num_not_report);
        layoutWithMap = (RelativeLayout) findViewById(R.id.layout_with_map);
        layoutWithoutMap = (RelativeLayout) findViewById(R.id.layout_without_map);
        mBack = (TextView) findViewById(R.id.title_bar_back);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        title.setText(R.string.wlan_mine_acceptance);
        // Only the back button and the equipment row get this listener, which matches the two
        // cases handled in onClick.
        mBack.setOnClickListener(this);
        equipmentLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds the counts from the cache that initPointNumber has just written: it reads all plan
     * rows, joins the real-AP rows for the type values 0, 4, 3, 1 and 2 into one list, and then
     * picks the counting rule by controller version.
     */
    private void initPointNum() {

        List<SearchPlanAPEntity> planList = mDbHandle.searchPlanApTypeDate();

        // The list returned for type 0 is the one the later calls append to, so addAll needs it to
        // be a mutable list.
        List<SearchRealAPEntity> realList = mDbHandle.searchRealApTypeDate(0);
        realList.addAll(mDbHandle.searchRealApTypeDate(4));
        realList.addAll(mDbHandle.searchRealApTypeDate(3));
        realList.addAll(mDbHandle.searchRealApTypeDate(1));
        realList.addAll(mDbHandle.searchRealApTypeDate(2));

        // Versions containing V300R002C00 match real points against plan rows by id; any other
        // version uses the plan position stored on each real row.
        if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
            initPointNumeC00(realList, planList);
        } else {
            initPointNumeC10(realList, planList);
        }
    }

    /**
     * 点击事件的处理
     * 
     * @param v
     *            v
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Dispatches by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.title_bar_back:
                back();
                break;
            case R.id.layout_equipment_acceptance:
                // The group id travels under the extra key groupid, so the target screen has to
                // read it with that same key.
                Intent intent = new Intent(SceneAcceptanceActivity.this, CheckWholenessActivity.class);
                intent.putExtra("groupid", groupId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Back only finishes this activity, which returns the user to the previous screen.
     */
    private void back() {
        finish();
    }

    /**
     * 取得控制器的上下文
     * 
     * @return 上下文的信息
     */
    @Override
    public SceneAcceptanceActivity getControllerActivity() {
        return this;
    }

    /**
     * 获取设备组中设备的状态数据
     * 
     * @return 服务器请求需要的参数
     */
    @Override
    public DeviceStatusBean getDeviceStatusData() {
        // Builds the request parameters from the group type held by DataManager and the group id
        // read in onCreate; each call creates a new bean.
        DeviceStatusBean bean = new DeviceStatusBean();
        bean.setDeviceType(DataManager.getInstance().getGroupType());
        bean.setDeviceGroupId(groupId);
        return bean;
    }

    /**
     * Counts points for non-C00 controllers. Here the match with the plan is judged per real row
     * by justOveralAp, not by looking up plan rows, so plannedPointList only supplies the target
     * count.
     */
    private void initPointNumeC10(List<SearchRealAPEntity> realPointList, List<SearchPlanAPEntity> plannedPointList) {
        int realLength = realPointList.size();
        int plannedLength = plannedPointList.size();
        int onLineApNum = 0;
        int offLineApNum = 0;

        int reportAPNum = 0;
        int unnormalApNum = 0;
        int alarmApNum = 0;

        // The target text is set here and set again in initView from numPlanPoint, which holds the
        // same value.
        textTargetPoint.setText(String.valueOf(plannedLength));
        if (!realPointList.isEmpty()) {
            for (int i = 0; i < realLength; i++) {
                SearchRealAPEntity realBean = realPointList.get(i);

                // Each status code feeds one counter: 0 online, 1 alarm, 2 abnormal, 3 offline.
                // Rows with any other code count only toward realLength, so they end up in
                // numUnregister.
                if (realBean.getApStatus() == 0) {
                    onLineApNum++;
                }
                if (realBean.getApStatus() == 3) {
                    offLineApNum++;
                }
                if (realBean.getApStatus() == 2) {
                    unnormalApNum++;
                }
                if (realBean.getApStatus() == 1) {
                    alarmApNum++;
                }
                // Deploy status 4 marks a row as not reported; every other value counts as
                // reported.
                if (realBean.getApDeployStatus() != 4) {
                    reportAPNum++;
                }
                if (realBean.getApDeployStatus() == 4) {
                    // Unlike the local counters, this increments the field itself, so it adds to
                    // whatever value the field already held.
                    numPointUnReported++;
                }
                // justOveralAp also updates a field directly, numPointWithPlan, and numPointMarked
                // and numPointWithoutPlan are derived from that field below.
                justOveralAp(realBean);

            }
        }

        numOnline = onLineApNum;
        numOffline = offLineApNum;
        numUnnormal = unnormalApNum;
        numAlarm = alarmApNum;
        // Unregistered is the remainder: with 10 rows, of which 4 are online, 2 offline, 1
        // abnormal and 1 alarm, numUnregister is 10 - 4 - 2 - 1 - 1 = 2.
        numUnregister = realLength - onLineApNum - offLineApNum - unnormalApNum - alarmApNum;
        numPlanPoint = plannedLength; // 目标点
        numTotalPoint = realLength; // 总点数
        numPointMarked = numPointWithPlan;// 实际测量点数也就是已标注点
        // Unmarked equals the number of rows with deploy status 4; for example, 10 rows with 7
        // reported give 3.
        numPointUnMarked = realLength - reportAPNum;
        numPointReported = reportAPNum;// 已上报点数
        numPointWithoutPlan = realLength - numPointWithPlan;// 不符合点等于总点数减去符合点
        // All fields are set before initView is called, because initView reads only the fields and
        // never these locals.
        initView();

    }

    /**
     * 有规划位置且实际位置与规划位置一致时，符合点数加一
     * 
     * @param realBean
     *            realBean
     */
    private void justOveralAp(SearchRealAPEntity realBean) {
        // A plan position of exactly (0, 0) is treated as no plan, so such a row never counts as
        // matching, even when its real position is also (0, 0). Otherwise both coordinates must be
        // exactly equal as doubles: a real (3.5, 2.0) against a plan (3.5, 2.0) counts, but
        // against (3.5, 2.0000001) it does not.
        if ((Double.compare(realBean.getPlanPositionX(), 0) != 0)
                || (Double.compare(realBean.getPlanPositionY(), 0) != 0)) {
            if (Double.compare(realBean.getApRealX(), realBean.getPlanPositionX()) == 0
                    && Double.compare(realBean.getPlanPositionY(), realBean.getApRealY()) == 0) {
                numPointWithPlan++;
            }
        }
    }

    /**
     * Counts points for C00 controllers, where a match is decided by looking up plan rows by plan
     * point id and comparing coordinates. It writes every point field from locals, including
     * numPointUnReported.
     */
    private void initPointNumeC00(List<SearchRealAPEntity> realPointList, List<SearchPlanAPEntity> plannedPointList) {
        int realLength = realPointList.size();
        int plannedLength = plannedPointList.size();
        int deployNum = 0;
        int onLineApNum = 0;
        int offLineApNum = 0;

        int reportAPNum = 0;
        int unnormalApNum = 0;
        int alarmApNum = 0;

        textTargetPoint.setText(String.valueOf(plannedLength));
        if (!realPointList.isEmpty()) {
            for (int i = 0; i < realLength; i++) {
                SearchRealAPEntity realBean = realPointList.get(i);

                if (realBean.getApStatus() == 0) {
                    onLineApNum++;
                }
                if (realBean.getApStatus() == 3) {
                    offLineApNum++;
                }
                if (realBean.getApStatus() == 2) {
                    unnormalApNum++;
                }
                if (realBean.getApStatus() == 1) {
                    alarmApNum++;
                }
                if (realBean.getApDeployStatus() != 4) {
                    reportAPNum++;
                }
                // Every real row is checked against every plan row, so the work grows with the
                // product of the two list sizes, and each matching plan row adds one to deployNum.
                for (int j = 0; j < plannedLength; j++) {
                    SearchPlanAPEntity plannedBean = plannedPointList.get(j);
                    // The ids must be equal, and both coordinates must compare as 0 after
                    // MathUtils.double2Float conversion; this differs from the exact double
                    // comparison used in justOveralAp.
                    if (StringUtils.isEquals(realBean.getPlanPointId(), plannedBean.getPlanPointId())
                            && (MathUtils.compareFloat(MathUtils.double2Float(realBean.getApRealX()),
                                    MathUtils.double2Float(plannedBean.getPlanpointX())) == 0)
                            && (MathUtils.compareFloat(MathUtils.double2Float(realBean.getApRealY()),
                                    MathUtils.double2Float(plannedBean.getPlanpointY())) == 0)) {
                        deployNum++;
                    }
                }
            }
        }

        numOnline = onLineApNum;
        numOffline = offLineApNum;
        numUnnormal = unnormalApNum;
        numAlarm = alarmApNum;
        numUnregister = realLength - onLineApNum - offLineApNum - unnormalApNum - alarmApNum;
        numPlanPoint = plannedLength; // 目标点
        numTotalPoint = realLength; // 总点数
        // Points that don't match are the rest: 10 rows with 6 matches give 4.
        numPointWithPlan = deployNum;// 符合点
        numPointWithoutPlan = realLength - numPointWithPlan;// 不符合点等于总点数减去符合点
        // In this path the marked and reported counts are the same, and the unmarked and
        // unreported counts are the same, both being the rows with deploy status 4.
        numPointMarked = reportAPNum;
        numPointUnMarked = realLength - reportAPNum;
        numPointReported = reportAPNum;// 已上报点数
        numPointUnReported = realLength - reportAPNum;
        initView();

    }

    /**
     * Renders all num* fields. It chooses the map or no-map layout, fills in the text counts, sets
     * cumulative ring values and sizes three bars by layout weight. Every ratio is computed only
     * when numTotalPoint is non-zero, so no division by zero occurs.
     */
    private void initView() {
        // 判断移动巡检布局
        if (numPlanPoint != 0) {
            // A non-zero plan count selects the layout with the map; with no plan points, only the
            // other layout is shown.
            layoutWithMap.setVisibility(View.VISIBLE);
            layoutWithoutMap.setVisibility(View.GONE);
        } else {
            layoutWithMap.setVisibility(View.GONE);
            layoutWithoutMap.setVisibility(View.VISIBLE);
        }
        // 处理环形图部分
        textTotalRing.setText(String.valueOf(numTotalPoint));
        textOnlinePoint.setText(String.valueOf(numOnline));
        textOfflinePoint.setText(String.valueOf(numOffline));
        textUnRegistPoint.setText(String.valueOf(numUnregister));
        textUnnormalPoint.setText(String.valueOf(numUnnormal));
        textAlarmPoint.setText(String.valueOf(numAlarm));

        // 处理入门基表格静态文字部分
        textTargetPoint.setText(String.valueOf(numPlanPoint));
        textTotalPoint.setText(String.valueOf(numTotalPoint));
        // The marked-total text shows the reported count, and the standard-position text below it
        // shows the unmarked count.
        textTotalMarkedPoint.setText(String.valueOf(numPointReported));
        textPointWithPlan.setText(String.valueOf(numPointWithPlan));
        textPointWithoutPlan.setText(String.valueOf(numPointWithoutPlan));
        textStandardPosition.setText(String.valueOf(numPointUnMarked));

        // 移动验收部分的点数文字
        textTotalActualPoint.setText(String.valueOf(numTotalPoint));
        textReportedPoint.setText(String.valueOf(numPointReported));
        textUnReportedPoint.setText(String.valueOf(numPointUnReported));

        if (numTotalPoint != 0) {
            // The ring values are cumulative percentages that build on each other: beta covers
            // online, gamma adds offline, hu adds alarm, and λambda adds abnormal. With 10 points,
            // of which 4 are online, 2 offline, 1 alarm and 1 abnormal, they are 40, 60, 70 and
            // 80, leaving 20 for unregistered.
            float λambda = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(MathUtils.add(numUnnormal, MathUtils.add(numAlarm, MathUtils.add(numOnline, numOffline))),
                            numTotalPoint), HUNDREDWRIGHT));
            float hu = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(MathUtils.add(numAlarm, MathUtils.add(numOnline, numOffline)), numTotalPoint), HUNDREDWRIGHT));
            float gamma = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(MathUtils.add(numOnline, numOffline), numTotalPoint), HUNDREDWRIGHT));
            float beta = MathUtils
                    .double2Float(MathUtils.mul(MathUtils.div(numOnline, numTotalPoint), HUNDREDWRIGHT));
            // The ring values are set only when there are points; with none, only setText is
            // called, and the RingView keeps whatever values it had.
            mRingView.setAngle(gamma);
            mRingView.setSecAngle(beta);
            mRingView.setThiAngle(hu);
            mRingView.setFouAngle(λambda);
        }
        mRingView.setText(numTotalPoint + "");
        Log.e("wbs", "test:" + numTotalPoint);

        // 目标条
        // 如果目标点为0，那么隐藏条
        if (numTotalPoint == 0) {
            // With no real points there is no ratio to compute, so a non-zero target is drawn as
            // two equal weights of 100 instead of being hidden.
            if (numPlanPoint != 0) {
                layoutBarTarget.setVisibility(View.VISIBLE);
                barTarget.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        HUNDREDWRIGHT));
                barTargetSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        HUNDREDWRIGHT));
            } else {
                layoutBarTarget.setVisibility(View.GONE);
            }
        } else {
            // The target's share of the real total: 6 planned against 8 real gives 75, leaving 25
            // for the blank part.
            float mTargetPercent = MathUtils.double2Float(MathUtils.mul(MathUtils.div(numPlanPoint, numTotalPoint),
                    HUNDREDWRIGHT));
            float mTargetSepPercent = HUNDREDWRIGHT - mTargetPercent;
            // A zero share hides the row; the weights below are still applied.
            if (Float.compare(mTargetPercent, 0.0F) == 0) {
                layoutBarTarget.setVisibility(View.GONE);
            }
            // When plan points outnumber real ones the share goes above 100, so the bar is capped
            // to two equal weights rather than given a negative blank part; for example, 10
            // against 8 gives 125.
            if (Float.compare(mTargetPercent, HUNDREDWRIGHT) > 0) {
                layoutBarTarget.setVisibility(View.VISIBLE);
                barTarget.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        HUNDREDWRIGHT));
                barTargetSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        HUNDREDWRIGHT));
            } else {
                barTarget.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        mTargetPercent));
                barTargetSep.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                        mTargetSepPercent));
            }
        }
        // 第一个随机点数条
        if (numTotalPoint == 0) {
            layoutTotalPoint.setVisibility(View.GONE);
        } else {
            // Each segment's weight is its count as a percentage of the real total; for example, 2
            // matching, 6 non-matching and 3 unmarked out of 8 give 25, 75 and 37.5.
            float mPointWithPlanPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointWithPlan, numTotalPoint), HUNDREDWRIGHT));
            float mPointWithoutPlanPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointWithoutPlan, numTotalPoint), HUNDREDWRIGHT));
            float mPointUnMarkedPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointUnMarked, numTotalPoint), HUNDREDWRIGHT));
            barPointWithPlan.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointWithPlanPercent));
            barPointWithoutPlan.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointWithoutPlanPercent));
            barUnMarkedPoint1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointUnMarkedPercent));
            // The whole row is hidden only when all three shares are zero.
            if (Float.compare(mPointWithPlanPercent, 0.0F) == 0
                    && Float.compare(mPointWithoutPlanPercent, 0.0F) == 0
                    && Float.compare(mPointUnMarkedPercent, 0.0F) == 0) {
                layoutTotalPoint.setVisibility(View.GONE);
            }
            // The separator next to a zero-width segment is collapsed to weight 0, so no gap is
            // drawn for a segment that has no width.
            if (Float.compare(mPointWithPlanPercent, 0.0F) == 0) {
                barPointWithPlanSep.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
            if (Float.compare(mPointWithoutPlanPercent, 0.0F) == 0) {
                barPointWithoutPlanSep.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
            if (Float.compare(mPointUnMarkedPercent, 0.0F) == 0) {
                barPointWithoutPlanSep.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
        // 第二条点数条
        if (numTotalPoint == 0) {
            layoutMarkedPoint.setVisibility(View.GONE);
        } else {
            // The second bar repeats the matching and non-matching shares without the unmarked
            // segment, and barMoreLength is always collapsed to weight 0 here.
            float mPointWithPlanPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointWithPlan, numTotalPoint), HUNDREDWRIGHT));
            float mPointWithoutPlanPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointWithoutPlan, numTotalPoint), HUNDREDWRIGHT));
            barPointWithPlan1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointWithPlanPercent));
            barPointWithoutPlan1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointWithoutPlanPercent));
            barMoreLength.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            // The row is hidden when both shares are zero.
            if (Float.compare(mPointWithPlanPercent, 0.0F) == 0
                    && Float.compare(mPointWithoutPlanPercent, 0.0F) == 0) {
                layoutMarkedPoint.setVisibility(View.GONE);
            }
            if (Float.compare(mPointWithPlanPercent, 0.0F) == 0) {
                barPointWithPlanSep1.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }

        // 最后一条点数条
        if (numTotalPoint == 0) {
            layoutReportedPoint.setVisibility(View.GONE);
        } else {
            // The reported and unreported shares of the real total; in the C00 path they add up to
            // 100, so 7 reported out of 10 gives 70 and 30.
            float mPointReportedPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointReported, numTotalPoint), HUNDREDWRIGHT));
            float mPointUnReportedPercent = MathUtils.double2Float(MathUtils.mul(
                    MathUtils.div(numPointUnReported, numTotalPoint), HUNDREDWRIGHT));

            barMarkedPoint.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointReportedPercent));
            barUnMarkedPoint2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                    mPointUnReportedPercent));
            if (Float.compare(mPointReportedPercent, 0.0F) == 0
                    && Float.compare(mPointUnReportedPercent, 0.0F) == 0) {
                layoutReportedPoint.setVisibility(View.GONE);
            }
            // A zero reported share collapses its separator, as in the bars above.
            if (Float.compare(mPointReportedPercent, 0.0F) == 0) {
                barMarkedPointSep.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
    }

    /**
     * 设备状态信息数据二次处理(计算点数，数据库操作)
     * 
     * @param realPointList
     *            服务端获取的AP信息
     * @param planPointList
     *            服务端获取的规划点信息
     */
    private void initPointNumber(List<DeviceStatusRealPointBean> realPointList, List<DeviceStatusPlanPointBean> planPointList) {
        // The cached plan rows (type 1) and real AP rows for all five types are cleared before new
        // data is stored, so repeat loads do not pile up duplicates. This runs even when the lists
        // are null, in which case the cache is left empty and the screen is not recounted.
        mDbHandle.deleteSearchPlanAp(1);
        mDbHandle.deleteSearchRealAp(1);
        mDbHandle.deleteSearchRealAp(0);
        mDbHandle.deleteSearchRealAp(4);
        mDbHandle.deleteSearchRealAp(3);
        mDbHandle.deleteSearchRealAp(2);
        if (realPointList != null && planPointList != null) {
            // Server plan points are cached only for C00 controllers; for other versions the plan
            // table holds only the rows that insertRealAPApDataInfo derives from real points.
            if (DataManager.getInstance().getVersion().contains("V300R002C00")) {
                insertPlannedApDataInfo(planPointList);
            }
            insertRealAPApDataInfo(realPointList);
            // initPointNum has to run after both inserts, because it reads the points back from
            // the cache rather than from these lists.
            initPointNum();
        }
    }

    /**
     * 插入后台返回的规划点数据至数据库
     * 
     * @param plannedPointList
     *            plannedPointList
     */
    private void insertPlannedApDataInfo(List<DeviceStatusPlanPointBean> plannedPointList) {
        // Copies each server plan point into a cache entity field by field; apType 1 is the same
        // type that deleteSearchPlanAp(1) clears in initPointNumber.
        int length = plannedPointList.size();
        for (int i = 0; i < length; i++) {
            DeviceStatusPlanPointBean pointBean = plannedPointList.get(i);
            SearchPlanAPEntity tempApEntity = new SearchPlanAPEntity();
            tempApEntity.setPlanPointEsn(pointBean.getPlanPointEsn());
            tempApEntity.setPlanPointName(pointBean.getPlanPointName());
            tempApEntity.setPlanpointX(pointBean.getPlanpointX());
            tempApEntity.setPlanpointY(pointBean.getPlanpointY());
            tempApEntity.setPlanpointStatus(pointBean.getPlanpointStatus());
            tempApEntity.setPlanPointStyle(pointBean.getPlanPointStyle());
            tempApEntity.setPlanPointId(pointBean.getPlanPointId());
            tempApEntity.setFloorIdss(pointBean.getFloorId());
            tempApEntity.setApType(1);
            mDbHandle.addSearchPlannAp(tempApEntity);
        }
    }

    /**
     * 插入后台返回的已实测AP和未扫描到的规划点数据至数据库
     * 
     * @param realPointList
     *            realPointList
     */
    private void insertRealAPApDataInfo(List<DeviceStatusRealPointBean> realPointList) {
        // Splits each server point by ESN. A point with an ESN is stored as a real AP, and it is
        // also copied into the plan table when its plan position is non-zero. A point without an
        // ESN goes only into the plan table.
        int length = realPointList.size();
        for (int i = 0; i < length; i++) {
            DeviceStatusRealPointBean bean = realPointList.get(i);
            SearchRealAPEntity tempApEntity = new SearchRealAPEntity();// 已实测的AP
            tempApEntity.setApName(bean.getApName());
            tempApEntity.setApRealX(bean.getApRealX());
            tempApEntity.setApRealY(bean.getApRealY());
            tempApEntity.setApStatus(bean.getApStatus());
            tempApEntity.setApStyle(bean.getApStyle());
            tempApEntity.setMac(bean.getMac());
            tempApEntity.setPlanPointId(bean.getPlanPointId());
            tempApEntity.setReason(bean.getReason());
            tempApEntity.setTrunk(bean.isTrunk());
            tempApEntity.setApDeployStatus(bean.getApDeployStatus());
            tempApEntity.setPlanPositionX(bean.getPlanPositionX());
            tempApEntity.setPlanPositionY(bean.getPlanPositionY());
            if (!StringUtils.isEmpty(bean.getApEsn())) {// 已实测的AP
                // The status code also becomes the row type, so it matches the type values that
                // initPointNum reads back and that initPointNumber deletes.
                tempApEntity.setApTpye(bean.getApStatus());
                tempApEntity.setFloorId(bean.getFloorId());
                tempApEntity.setApEsn(bean.getApEsn());
                mDbHandle.addSearchAp(tempApEntity);
                // 有规划位置时同时添加为规划点
                if ((Double.compare(bean.getPlanPositionX(), 0) != 0)
                        || (Double.compare(bean.getPlanPositionY(), 0) != 0)) {
                    addPlanApEntity(bean);
                }
            } else { // 插入未扫描到的规划点至缓存表
                // Points without an ESN are never stored as real rows, so they add to the plan
                // count but not to any real total.
                addPlanApEntity(bean);
            }
        }
    }

    /**
     * add a plan entry
     * 
     * @param bean
     *        bean
     */
    private void addPlanApEntity(DeviceStatusRealPointBean bean) {
        // Builds a plan row from a real point: its plan position becomes the plan coordinates, its
        // device id becomes the plan point id, and its ESN is copied as is, even when it is empty.
        SearchPlanAPEntity tempApNoEntity = new SearchPlanAPEntity();
        tempApNoEntity.setPlanPointName(bean.getApName());
        tempApNoEntity.setPlanpointX(bean.getPlanPositionX());
        tempApNoEntity.setPlanpointY(bean.getPlanPositionY());
        tempApNoEntity.setPlanPointStyle(bean.getApStyle());
        tempApNoEntity.setPlanPointId(bean.getDeviceId());
        tempApNoEntity.setFloorIdss(bean.getFloorId());
        tempApNoEntity.setPlanPointEsn(bean.getApEsn());
        tempApNoEntity.setApType(1);
        mDbHandle.addSearchPlannAp(tempApNoEntity);
    }

    /**
     * 处理获取到的设备状态数据
     * 
     * @param bean
     *        bean
     */
    @Override
    public void dealApList(BaseResult<DeviceStatusBean> bean) {
        // An empty data list only produces a toast and a log entry: nothing is recounted and the
        // cache is left as it was. A null result is ignored altogether.
        if (bean != null && bean.getData().isEmpty()) {
            EasyToast.getInstence().showShort(this, getString(R.string.wlan_data_is_empty));
            LOGGER.log("info", SceneAcceptanceActivity.class.getName(),
                    "Failed to get device status within a device group, The obtained data is empty");
        }
        if (bean != null && !bean.getData().isEmpty()) {
            // Only the first data entry is used; any further entries are ignored.
            initPointNumber(bean.getData().get(0).getRealPointList(), bean.getData().get(0).getPlanPointList());
        }
    }
}
