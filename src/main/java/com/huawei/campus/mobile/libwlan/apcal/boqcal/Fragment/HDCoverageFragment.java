/*
 * Drives the high-density coverage calculation form: it inflates the layout, fills each
 * wheel-picker text field from string-array resources with a default entry, and shows or hides
 * panels as the environment, protocol, AP model, switch and AC choices change. Each picker keeps a
 * left list, a right list and the last left and right positions. Reopening an ApcalDialog
 * therefore starts at the previous choice, and later code branches on the right position. The
 * calculate button runs transform, which validates the inputs, asks CalMethod for AP and AC
 * counts, and derives antenna, cable, load and switch quantities. It then saves a HistoryResult
 * through DatabaseManager and opens BOQNewResultActivity with the values as string extras.
 * findView, initData and addListener must run in that order once the activity exists, because each
 * uses views or data the previous step set up.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.BOQNewResultActivity;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.calmethod.CalMethod;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.DatabaseManager;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResult;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.utils.TimeUtils;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.ApcalDialog;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.IWheelSelectListener;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 高密覆盖场景计算界面
 */
public class HDCoverageFragment extends Fragment implements View.OnClickListener,
        EditTextChangeCallBack {
    /**
     * Root of the inflated form. Every findViewById in findView searches under it, so onCreateView
     * must set it before onActivityCreated runs.
     */
    private View hdLayout;// 布局view
    /**
     * This and the next four panels each hold one AP model picker. The environment and protocol
     * handlers in onClick show one of them and hide the others, and transform reads the text of
     * the picker matching the same environment and protocol positions.
     */
    private LinearLayout hdLayoutWave1Ap;// ap型号为wave1
    private LinearLayout hdLayoutWave2OutL15;
    private LinearLayout hdLayoutWave2OutM15;
    private LinearLayout hdLayoutWave2InM15;
    private LinearLayout hdLayoutWave2InL15;
    /**
     * Protocol picker panels: environment positions 0 and 1 show the first and hide the second,
     * while positions 2 and 3 do the reverse.
     */
    private LinearLayout hdLayoutProType1;
    private LinearLayout hdLayoutProType2;
    /**
     * Antenna rows whose visibility depends on the environment, protocol and AP model positions.
     * Their label text switches between the _13 and _18 strings.
     */
    private LinearLayout hdLayoutAntenna24type;
    private LinearLayout hdLayoutAntenna5type;
    /**
     * Switch, portal and AC rows whose visibility follows blSwitch and blAC through showLayout.
     */
    private LinearLayout hdLayoutSwitchType;
    private LinearLayout hdLayoutPortalType;
    private LinearLayout hdLayoutAcType;
    private Button calButton;
    /**
     * CheckLength clears this input in onTextChange once it reaches eight characters, and
     * transform stops if it is empty.
     */
    private EditText etTerminalnb;// 并发终端数
    /**
     * Concurrency input. transform and changeAC treat empty as 30, and transform otherwise accepts
     * only 10 to 100 inclusive.
     */
    private EditText etConcurrency;
    /**
     * Labels inside the antenna rows, set from antenna24_13/antenna5_13 or the _18 variants.
     * transform uses the same strings for the stored antenna types.
     */
    private TextView show24GAntenna;
    private TextView show5GAntenna;

    /**
     * Each TextView from here to acSpinner acts as a picker. Tapping it opens an ApcalDialog in
     * onClick, the chosen string is written back as its text, and transform later reads that text.
     */
    private TextView bwSpinner;
    private TextView envSpinner;
    private TextView apWave1Spinner;
    private TextView apWave2OutL15Spinner;
    private TextView apWave2OutM15Spinner;
    private TextView apWave2InM15Spinner;
    private TextView apWave2InL15Spinner;
    private TextView pro1Spinner;
    private TextView pro2Spinner;
    private TextView switchSpinner;
    private TextView portalSpinner;
    private TextView acSpinner;
    /**
     * Toggles that include or exclude the switch part and the AC/portal part of the calculation
     * and its rows.
     */
    private ToggleButton tbAc;
    private ToggleButton tbSwitch;
    /**
     * Flags mirrored onto the toggles by showLayout. Both start true, so the switch, portal and AC
     * rows are visible on first display.
     */
    private boolean blSwitch = true;
    private boolean blAC = true;
    /**
     * Calculator from CalMethod.getInstance, used in transform for the AP count and the AC count.
     */
    private CalMethod calmethod;
    private Context mContext;
    /**
     * These result fields are copied into the HistoryResult and the intent extras by transform.
     * Each starts as an empty string, and those transform does not assign keep that value.
     */
    private String sScene = "";// 场景
    private String sOpratetime = "";// 计算时间
    private String sArea = "";// 用户区域名
    private String sRoomnumber = "";// 房间数
    private String sTerminalcount = "";// 并发终端数
    private String sBandwidth = "";// 带宽
    /**
     * Right-list index of the bandwidth picker in string form, which calHdApCount receives. For
     * example, bwRightPos 2 gives "2".
     */
    private String bandwidthPosition = "";
    private String sProtoltype = "";// 协议类型
    private String sPortaltype = "";// 门户类型
    /**
     * Portal right-list index in string form, passed to calAcNbHasTerminal.
     */
    private String portalPosition = "";
    private String sFloorNb = "";// 楼层数
    private String sFloorroomNb = "";// 单层房间数
    private String sAdtype = "";// 增益类型
    private String sAdcount = "";// 增益数量
    private String sAntenna24type = "";// 天线（2.4G）类型
    private String sAntenna24count = "";// 天线（2.4G）数量
    private String sAntenna5type = "";// 天线（5G）类型
    private String sAntenna5count = "";// 天线（5G）数量
    private String sEnvmessage = "";// 环境
    private String sLocaccuracy = "";// 定位精度
    private String sApType = "";// AP型号
    private String sApCount = "";// AP数量
    private String sSwitchType = "";// 交换机型号
    private String sSwitchCount = "";// 交换机数量
    private String sAcType = "";// AC型号
    private String sAcCount = "";// AC数量
    private String sCable = "";// 超五类网线条数
    private String sLoad = "";// LOAD条数
    private String sBackup = "";// 备份条数
    private String sConcurrency = ""; // 并发率
    /********************************************************************************/
    private int bwLeftPos;// boundwithspinner左侧位置
    /**
     * Each picker keeps this Left/Right pair of positions and lists. The positions seed the
     * dialog, and the right position drives the branching in onClick and transform. initData
     * replaces the initial ArrayLists with fixed-size Arrays.asList views.
     */
    private int bwRightPos;
    private List<String> bwLeftList = new ArrayList<String>(16);
    private List<String> bwRightList = new ArrayList<String>(16);
    private int envLeftPos;
    private int envRightPos;
    private List<String> envLeftList = new ArrayList<String>(16);
    private List<String> envRightList = new ArrayList<String>(16);
    /**
     * AP pickers for the five model panels. All five take left_arr_1 as their left list and differ
     * only in their right arrays.
     */
    private int apWave1LeftPos;
    private int apWave1RightPos;
    private List<String> apWave1LeftList = new ArrayList<String>(16);
    private List<String> apWave1RightList = new ArrayList<String>(16);
    private int apWave2OutL15LeftPos;
    private int apWave2OutL15RightPos;
    private List<String> apWave2OutL15LeftList = new ArrayList<String>(16);
    private List<String> apWave2OutL15RightList = new ArrayList<String>(16);
    private int apWave2OutM15LeftPos;
    private int apWave2OutM15RightPos;
    private List<String> apWave2OutM15LeftList = new ArrayList<String>(16);
    private List<String> apWave2OutM15RightList = new ArrayList<String>(16);
    private int apWave2InM15LeftPos;
    private int apWave2InM15RightPos;
    private List<String> apWave2InM15LeftList = new ArrayList<String>(16);
    private List<String> apWave2InM15RightList = new ArrayList<String>(16);
    private int apWave2InL15LeftPos;
    private int apWave2InL15RightPos;
    private List<String> apWave2InL15LeftList = new ArrayList<String>(16);
    private List<String> apWave2InL15RightList = new ArrayList<String>(16);
    /**
     * The portal right position is also the pos argument of changeAC, which has branches for 0, 1
     * and 2.
     */
    private int portalLeftPos;
    private int portalRightPos;
    private List<String> portalLeftList = new ArrayList<String>(16);
    private List<String> portalRightList = new ArrayList<String>(16);
    private int pro1LeftPos;
    private int pro1RightPos;
    private List<String> pro1LeftList = new ArrayList<String>(16);
    private List<String> pro1RightList = new ArrayList<String>(16);
    private int pro2LeftPos;
    private int pro2RightPos;
    private List<String> pro2LeftList = new ArrayList<String>(16);
    private List<String> pro2RightList = new ArrayList<String>(16);
    private int switchLeftPos;
    private int switchRightPos;
    private List<String> switchLeftList = new ArrayList<String>(16);
    private List<String> switchRightList = new ArrayList<String>(16);
    /**
     * changeAC can overwrite acRightPos together with the AC text, so the AC dialog reopens at the
     * automatically chosen model.
     */
    private int acLeftPos;
    private int acRightPos;
    private List<String> acLeftList = new ArrayList<String>(16);
    private List<String> acRightList = new ArrayList<String>(16);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 返回Android布局元素
        mContext = getActivity();
        // Inflates boqhdcoverage without attaching it, because the fragment framework adds the
        // returned view to container. mContext is the host activity captured just before.
        hdLayout = inflater.inflate(R.layout.boqhdcoverage, container, false);
        return hdLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup waits until the activity exists, since initData uses getResources and addListener
        // uses mContext. findView sets the view fields, initData writes default text into them,
        // and addListener sets visibility and calls showLayout, which reads the toggles.
        super.onActivityCreated(savedInstanceState);
        findView();// 获取UI指针
        initData();// 获取相关参数
        addListener();// 添加UI事件监听器
    }

    /**
     * 获取UI指针
     */
    private void findView() {
        // Looks up every panel, input and picker under hdLayout, so it needs onCreateView to have
        // run.
        hdLayoutWave1Ap = (LinearLayout) hdLayout.findViewById(R.id.hd_layout4_1);
        hdLayoutWave2OutL15 = (LinearLayout) hdLayout.findViewById(R.id.hd_layout4_2);
        hdLayoutWave2OutM15 = (LinearLayout) hdLayout.findViewById(R.id.hd_layout4_3);
        hdLayoutWave2InM15 = (LinearLayout) hdLayout.findViewById(R.id.hd_layout4_4);
        hdLayoutWave2InL15 = (LinearLayout) hdLayout.findViewById(R.id.hd_layout4_5);
        hdLayoutProType1 = (LinearLayout) hdLayout.findViewById(R.id.hd_pro_layout1);
        hdLayoutProType2 = (LinearLayout) hdLayout.findViewById(R.id.hd_pro_layout2);
        hdLayoutAntenna24type = (LinearLayout) hdLayout.findViewById(R.id.hd_layout5);
        hdLayoutAntenna5type = (LinearLayout) hdLayout.findViewById(R.id.hd_layout6);
        hdLayoutSwitchType = (LinearLayout) hdLayout.findViewById(R.id.hd_layout7);
        hdLayoutPortalType = (LinearLayout) hdLayout.findViewById(R.id.hd_layout8);
        hdLayoutAcType = (LinearLayout) hdLayout.findViewById(R.id.hd_layout9);
        etTerminalnb = (EditText) hdLayout.findViewById(R.id.hdedit_terminal);
        etConcurrency = (EditText) hdLayout.findViewById(R.id.hdedit_concurrent);
        show24GAntenna = (TextView) hdLayout.findViewById(R.id.antenna24type);
        show5GAntenna = (TextView) hdLayout.findViewById(R.id.antenna5type);
        calButton = (Button) hdLayout.findViewById(R.id.hd_calculate);
        bwSpinner = (TextView) hdLayout.findViewById(R.id.hd_boundwitch_spinner);
        // Picker TextViews get this fragment as click listener, and onClick routes each tap by
        // view id.
        bwSpinner.setOnClickListener(this);
        envSpinner = (TextView) hdLayout.findViewById(R.id.hd_envirement_spinner);
        envSpinner.setOnClickListener(this);
        apWave1Spinner = (TextView) hdLayout.findViewById(R.id.hd_aptype1_spinner);
        apWave1Spinner.setOnClickListener(this);
        apWave2OutL15Spinner = (TextView) hdLayout.findViewById(R.id.hd_aptype2_spinner);
        apWave2OutL15Spinner.setOnClickListener(this);
        apWave2OutM15Spinner = (TextView) hdLayout.findViewById(R.id.hd_aptype3_spinner);
        apWave2OutM15Spinner.setOnClickListener(this);
        apWave2InM15Spinner = (TextView) hdLayout.findViewById(R.id.hd_aptype4_spinner);
        apWave2InM15Spinner.setOnClickListener(this);
        apWave2InL15Spinner = (TextView) hdLayout.findViewById(R.id.hd_aptype5_spinner);
        apWave2InL15Spinner.setOnClickListener(this);
        pro1Spinner = (TextView) hdLayout.findViewById(R.id.hd_spinner_pro1_spinner);
        pro1Spinner.setOnClickListener(this);
        pro2Spinner = (TextView) hdLayout.findViewById(R.id.hd_spinner_pro2_spinner);
        pro2Spinner.setOnClickListener(this);
        switchSpinner = (TextView) hdLayout.findViewById(R.id.hd_switchtype_spinner);
        switchSpinner.setOnClickListener(this);
        portalSpinner = (TextView) hdLayout.findViewById(R.id.hd_portaltype_spinner);
        portalSpinner.setOnClickListener(this);
        acSpinner = (TextView) hdLayout.findViewById(R.id.hd_actype_spinner);
        acSpinner.setOnClickListener(this);
        // The toggles get their checked-change listener in addListener, not here.
        tbAc = (ToggleButton) hdLayout.findViewById(R.id.hd_ifac);
        tbSwitch = (ToggleButton) hdLayout.findViewById(R.id.hd_ifswitch);
        // CalMethod comes from getInstance, so every use in this fragment goes through that shared
        // instance.
        calmethod = CalMethod.getInstance();
    }

    /**
     * 初始化各选择框的数据和默认选项
     */
    private void initData() {
        // Each block loads a left and a right string array, stores them as lists, sets the default
        // positions and shows the right-list entry at the default index. The default index must
        // exist in the resource array, or get throws IndexOutOfBoundsException.
        String[] bwleftItems = getResources().getStringArray(R.array.bandwidth_choose);
        bwLeftList = Arrays.asList(bwleftItems);
        String[] bwrightItems1 = getResources().getStringArray(R.array.hd_boundwitch);
        bwRightList = Arrays.asList(bwrightItems1);
        bwLeftPos = 0;
        // Bandwidth defaults to right index 2, the third entry of hd_boundwitch, not the first.
        bwRightPos = 2;
        bwSpinner.setText(bwRightList.get(bwRightPos));
        /*****************************************************************************/
        String[] envleftItems = getResources().getStringArray(R.array.env_choose);
        envLeftList = Arrays.asList(envleftItems);
        String[] envrightItems1 = getResources().getStringArray(R.array.hd_envirement);
        envRightList = Arrays.asList(envrightItems1);
        envLeftPos = 0;
        // Environment defaults to 0, matching what addListener shows: the OutL15 AP panel and the
        // first protocol panel.
        envRightPos = 0;
        envSpinner.setText(envRightList.get(envRightPos));
        /*****************************************************************************/
        String[] apWave1leftItems = getResources().getStringArray(R.array.left_arr_1);
        apWave1LeftList = Arrays.asList(apWave1leftItems);
        String[] apWave1rightItems1 = getResources().getStringArray(R.array.hd_aptype1);
        apWave1RightList = Arrays.asList(apWave1rightItems1);
        apWave1LeftPos = 0;
        apWave1RightPos = 0;
        apWave1Spinner.setText(apWave1RightList.get(apWave1RightPos));
        /*****************************************************************************/
        String[] apWave2OutL15leftItems = getResources().getStringArray(R.array.left_arr_1);
        apWave2OutL15LeftList = Arrays.asList(apWave2OutL15leftItems);
        String[] apWave2OutL15rightItems = getResources().getStringArray(R.array.hd_aptype2);
        apWave2OutL15RightList = Arrays.asList(apWave2OutL15rightItems);
        apWave2OutL15LeftPos = 0;
        // This picker defaults to right index 1. That is neither 4 nor 5, so the antenna rows
        // start hidden, matching addListener.
        apWave2OutL15RightPos = 1;
        apWave2OutL15Spinner.setText(apWave2OutL15RightList.get(apWave2OutL15RightPos));
        /*****************************************************************************/
        String[] apWave2OutM15leftItems = getResources().getStringArray(R.array.left_arr_1);
        apWave2OutM15LeftList = Arrays.asList(apWave2OutM15leftItems);
        String[] apWave2OutM15rightItems = getResources().getStringArray(R.array.hd_aptype3);
        apWave2OutM15RightList = Arrays.asList(apWave2OutM15rightItems);
        apWave2OutM15LeftPos = 0;
        apWave2OutM15RightPos = 0;
        apWave2OutM15Spinner.setText(apWave2OutM15RightList.get(apWave2OutM15RightPos));
        /*****************************************************************************/
        String[] apWave2InM15leftItems = getResources().getStringArray(R.array.left_arr_1);
        apWave2InM15LeftList = Arrays.asList(apWave2InM15leftItems);
        String[] apWave2InM15rightItems = getResources().getStringArray(R.array.hd_aptype4);
        apWave2InM15RightList = Arrays.asList(apWave2InM15rightItems);
        apWave2InM15LeftPos = 0;
        apWave2InM15RightPos = 0;
        apWave2InM15Spinner.setText(apWave2InM15RightList.get(apWave2InM15RightPos));
        /*****************************************************************************/
        String[] apWave2InL15leftItems = getResources().getStringArray(R.array.left_arr_1);
        apWave2InL15LeftList = Arrays.asList(apWave2InL15leftItems);
        String[] apWave2InL15rightItems = getResources().getStringArray(R.array.hd_aptype5);
        apWave2InL15RightList = Arrays.asList(apWave2InL15rightItems);
        apWave2InL15LeftPos = 0;
        apWave2InL15RightPos = 0;
        apWave2InL15Spinner.setText(apWave2InL15RightList.get(apWave2InL15RightPos));
        /*****************************************************************************/

        String[] pro1leftItems = getResources().getStringArray(R.array.protocol_choose);
        pro1LeftList = Arrays.asList(pro1leftItems);
        String[] pro1rightItems1 = getResources().getStringArray(R.array.hd_protoltype1);
        pro1RightList = Arrays.asList(pro1rightItems1);
        pro1LeftPos = 0;
        pro1RightPos = 0;
        pro1Spinner.setText(pro1RightList.get(pro1RightPos));
        /*****************************************************************************/
        String[] pro2leftItems = getResources().getStringArray(R.array.protocol_choose);
        pro2LeftList = Arrays.asList(pro2leftItems);
        String[] pro2rightItems1 = getResources().getStringArray(R.array.hd_protoltype2);
        pro2RightList = Arrays.asList(pro2rightItems1);
        pro2LeftPos = 0;
        pro2RightPos = 0;
        pro2Spinner.setText(pro2RightList.get(pro2RightPos));
        /*****************************************************************************/

        String[] switchleftItems = getResources().getStringArray(R.array.switch_choose);
        switchLeftList = Arrays.asList(switchleftItems);
        String[] switchrightItems1 = getResources().getStringArray(R.array.hd_switchtype);
        switchRightList = Arrays.asList(switchrightItems1);
        switchLeftPos = 0;
        switchRightPos = 0;
        switchSpinner.setText(switchRightList.get(switchRightPos));
        /*****************************************************************************/
        String[] acleftItems = getResources().getStringArray(R.array.ac_choose);
        acLeftList = Arrays.asList(acleftItems);
        String[] acrightItems1 = getResources().getStringArray(R.array.hd_actype);
        acRightList = Arrays.asList(acrightItems1);
        acLeftPos = 0;
        acRightPos = 0;
        acSpinner.setText(acRightList.get(acRightPos));
        /*****************************************************************************/
        String[] portalleftItems = getResources().getStringArray(R.array.portal_choose);
        portalLeftList = Arrays.asList(portalleftItems);
        String[] portalrightItems1 = getResources().getStringArray(R.array.hd_portal);
        portalRightList = Arrays.asList(portalrightItems1);
        portalLeftPos = 0;
        // Portal defaults to right index 1. changeAC runs only when the user picks a portal, so
        // until then the AC picker shows hd_actype index 0.
        portalRightPos = 1;
        portalSpinner.setText(portalRightList.get(portalRightPos));
        /*****************************************************************************/

    }

    /**
     * 添加UI事件监听器
     */
    private void addListener() {
        // Both text watchers call back into onTextChange with the same input string.
        calButton.setOnClickListener(this);
        tbAc.setOnCheckedChangeListener(mChangeListener);
        tbSwitch.setOnCheckedChangeListener(mChangeListener);
        String inputToast = getResources().getString(R.string.input);// 初始化Toast默认文字内容
        etTerminalnb.addTextChangedListener(new EditTextChangeListener(etTerminalnb,
                inputToast, this));
        etConcurrency.addTextChangedListener(new EditTextChangeListener(etConcurrency,
                inputToast, this));
        // Initial visibility matches the initData defaults: environment 0 and protocol 0 show the
        // OutL15 panel and the first protocol panel, and OutL15 position 1 keeps the antenna rows
        // hidden.
        hdLayoutAntenna24type.setVisibility(View.GONE);
        hdLayoutAntenna5type.setVisibility(View.GONE);
        hdLayoutProType1.setVisibility(View.VISIBLE);
        hdLayoutProType2.setVisibility(View.GONE);
        hdLayoutWave1Ap.setVisibility(View.GONE);
        hdLayoutWave1Ap.setVisibility(View.GONE);
        hdLayoutWave2OutL15.setVisibility(View.VISIBLE);
        hdLayoutWave2OutM15.setVisibility(View.GONE);
        hdLayoutWave2InM15.setVisibility(View.GONE);
        hdLayoutWave2InL15.setVisibility(View.GONE);
        hdLayoutSwitchType.setVisibility(View.GONE);
        hdLayoutPortalType.setVisibility(View.GONE);
        hdLayoutAcType.setVisibility(View.GONE);
        // Antenna labels start at the _13 strings, the ones environment 0 uses.
        show24GAntenna.setText(mContext.getResources().getString(R.string.antenna24_13));
        show5GAntenna.setText(mContext.getResources().getString(R.string.antenna5_13));
        // showLayout then applies blSwitch and blAC to both toggles and to the switch, portal and
        // AC rows.
        showLayout();
    }

    /**
     * Finds which toggle changed by view id, flips its flag instead of reading isChecked, and
     * calls showLayout. showLayout writes both flags back onto the toggles and refreshes the
     * dependent rows.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int id = buttonView.getId();
                    if (id == R.id.hd_ifswitch) {
                        blSwitch = !blSwitch;
                        showLayout();
                    }
                    else if (id == R.id.hd_ifac) {
                        blAC = !blAC;
                        showLayout();
                    }
                }
            };

    /**
     * Sets both toggles from blSwitch and blAC. It shows the switch row when blSwitch is true, and
     * shows the portal and AC rows together when blAC is true. transform uses the same flags to
     * decide whether switch and AC values are computed or left empty.
     */
    public void showLayout() {
        tbSwitch.setChecked(blSwitch);
        tbAc.setChecked(blAC);
        if (blSwitch) {
            hdLayoutSwitchType.setVisibility(View.VISIBLE);
        }
        else {
            hdLayoutSwitchType.setVisibility(View.GONE);
        }
        if (blAC) {
            hdLayoutPortalType.setVisibility(View.VISIBLE);
            hdLayoutAcType.setVisibility(View.VISIBLE);
        }
        else {
            hdLayoutPortalType.setVisibility(View.GONE);
            hdLayoutAcType.setVisibility(View.GONE);
        }
    }

    /**
     * 文本变化监听，进行输入判断
     */
    @Override
    public void onTextChange(EditText editText, String errorToast, String text) {
        // Routes by the id of the edited field. On a bad value it shows the reinput toast and
        // clears the field. If clearing triggers this callback again, the empty text passes both
        // checks.
        int id = editText.getId();
        if (id == R.id.hdedit_terminal) {
            if (!CheckLength(etTerminalnb.getText().toString().trim())) {// 判断输入的文本框内容
                // 弹出输入错误的提示文字
                EasyToast.getInstence().showShort(mContext,
                        getResources().getString(R.string.reinput));
                etTerminalnb.setText("");
            }
        }
        else if (id == R.id.hdedit_concurrent) {
            // CheckConcurrency rejects only values of three or more characters above 100. A value
            // such as 5 passes here and is rejected later by transform's 10 to 100 check.
            if (!CheckConcurrency(etConcurrency.getText().toString().trim())) {// 判断输入的文本框内容
                // 弹出输入错误的提示文字
                EasyToast.getInstence().showShort(mContext,
                        getResources().getString(R.string.reinput));
                etConcurrency.setText("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when ClickUtil.isFastClick reports a rapid repeat, so that click opens no
        // dialog and runs no calculation.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.hd_calculate) {// 计算按钮
            // The calculation reads the current text and positions of every picker, so it reflects
            // whatever was last selected or set by changeAC.
            transform();
        }
        else if (id == R.id.hd_boundwitch_spinner) {
            String title = getString(R.string.bandwidth);
            // The dialog opens at the remembered left and right positions. Every picker in this
            // fragment passes null as the fourth argument.
            ApcalDialog apcal = new ApcalDialog(getActivity(), title, bwLeftList, bwRightList,
                    null, bwLeftPos, bwRightPos);
            apcal.show();
            apcal.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    // On selection the text and both positions are stored. Bandwidth changes no
                    // layout and only reaches transform through bwRightPos.
                    bwSpinner.setText(selected);
                    bwLeftPos = leftPostion;// 记录左侧位置
                    bwRightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {

                }
            });
        }
        else if (id == R.id.hd_envirement_spinner) {
            String title = getString(R.string.env);
            ApcalDialog envapcal =
                    new ApcalDialog(getActivity(), title, envLeftList, envRightList, null,
                            envLeftPos, envRightPos);
            envapcal.show();
            envapcal.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    envSpinner.setText(selected);
                    envLeftPos = leftPostion;// 记录左侧位置
                    envRightPos = rightPosition;// 记录右侧位置
                    // Position 0 keeps either the OutL15 panel or the Wave1 panel, chosen by
                    // pro1RightPos. Antenna rows follow the visible picker: shown for OutL15 at 4
                    // or 5, or for Wave1 at anything but 0. Labels use the _13 strings.
                    if (0 == rightPosition) {
                        hdLayoutWave2OutM15.setVisibility(View.GONE);
                        hdLayoutWave2InM15.setVisibility(View.GONE);
                        hdLayoutWave2InL15.setVisibility(View.GONE);
                        hdLayoutProType1.setVisibility(View.VISIBLE);
                        hdLayoutProType2.setVisibility(View.GONE);
                        if (0 == pro1RightPos) {
                            if (4 == apWave2OutL15RightPos || 5 == apWave2OutL15RightPos) {
                                hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                                hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                            }
                            else {
                                hdLayoutAntenna24type.setVisibility(View.GONE);
                                hdLayoutAntenna5type.setVisibility(View.GONE);
                            }
                            hdLayoutWave1Ap.setVisibility(View.GONE);
                            hdLayoutWave2OutL15.setVisibility(View.VISIBLE);
                        }
                        else {
                            if (0 == apWave1RightPos) {
                                hdLayoutAntenna24type.setVisibility(View.GONE);
                                hdLayoutAntenna5type.setVisibility(View.GONE);
                            }
                            else {
                                hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                                hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                            }
                            hdLayoutWave1Ap.setVisibility(View.VISIBLE);
                            hdLayoutWave2OutL15.setVisibility(View.GONE);
                        }
                        show24GAntenna.setText(mContext.getResources().getString(
                                R.string.antenna24_13));
                        show5GAntenna.setText(mContext.getResources().getString(
                                R.string.antenna5_13));
                    }
                    else if (1 == rightPosition) {
                        // Position 1 matches position 0 but uses the OutM15 panel instead of
                        // OutL15. Under protocol 0 the antenna rows are shown whatever the OutM15
                        // model, and the labels switch to the _18 strings.
                        hdLayoutWave2OutL15.setVisibility(View.GONE);
                        hdLayoutWave2InM15.setVisibility(View.GONE);
                        hdLayoutWave2InL15.setVisibility(View.GONE);
                        hdLayoutProType1.setVisibility(View.VISIBLE);
                        hdLayoutProType2.setVisibility(View.GONE);
                        if (0 == pro1RightPos) {
                            hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                            hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                            hdLayoutWave1Ap.setVisibility(View.GONE);
                            hdLayoutWave2OutM15.setVisibility(View.VISIBLE);
                        }
                        else {
                            if (0 == apWave1RightPos) {
                                hdLayoutAntenna24type.setVisibility(View.GONE);
                                hdLayoutAntenna5type.setVisibility(View.GONE);
                            }
                            else {
                                hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                                hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                            }
                            hdLayoutWave1Ap.setVisibility(View.VISIBLE);
                            hdLayoutWave2OutM15.setVisibility(View.GONE);
                        }
                        show24GAntenna.setText(mContext.getResources().getString(
                                R.string.antenna24_18));
                        show5GAntenna.setText(mContext.getResources().getString(
                                R.string.antenna5_18));
                    }
                    else if (2 == rightPosition) {
                        // Position 2 hides the Wave1, OutL15 and OutM15 panels and protocol panel
                        // 1, and shows InM15 and protocol panel 2. It shows the antenna rows with
                        // _18 labels whatever the AP model.
                        hdLayoutWave1Ap.setVisibility(View.GONE);
                        hdLayoutWave2OutL15.setVisibility(View.GONE);
                        hdLayoutWave2OutM15.setVisibility(View.GONE);
                        hdLayoutWave2InM15.setVisibility(View.VISIBLE);
                        hdLayoutWave2InL15.setVisibility(View.GONE);
                        hdLayoutProType1.setVisibility(View.GONE);
                        hdLayoutProType2.setVisibility(View.VISIBLE);
                        hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                        hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                        show24GAntenna.setText(mContext.getResources().getString(
                                R.string.antenna24_18));
                        show5GAntenna.setText(mContext.getResources().getString(
                                R.string.antenna5_18));
                    }
                    else if (3 == rightPosition) {
                        // Position 3 shows InL15 and protocol panel 2 and hides the antenna rows.
                        // The label text is left unchanged while those rows are hidden.
                        hdLayoutWave1Ap.setVisibility(View.GONE);
                        hdLayoutWave2OutL15.setVisibility(View.GONE);
                        hdLayoutWave2OutM15.setVisibility(View.GONE);
                        hdLayoutWave2InM15.setVisibility(View.GONE);
                        hdLayoutWave2InL15.setVisibility(View.VISIBLE);
                        hdLayoutProType1.setVisibility(View.GONE);
                        hdLayoutProType2.setVisibility(View.VISIBLE);
                        hdLayoutAntenna24type.setVisibility(View.GONE);
                        hdLayoutAntenna5type.setVisibility(View.GONE);
                    }

                }

                @Override
                public void setDismiss() {

                }
            });
        }
        else if (id == R.id.hd_aptype1_spinner) {
            String title = getString(R.string.aptype);
            ApcalDialog apWave1apcal =
                    new ApcalDialog(getActivity(), title, apWave1LeftList, apWave1RightList,
                            null, apWave1LeftPos, apWave1RightPos);
            apWave1apcal.show();
            apWave1apcal.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    apWave1Spinner.setText(selected);
                    apWave1LeftPos = leftPostion;// 记录左侧位置
                    apWave1RightPos = rightPosition;// 记录右侧位置
                    // Wave1 position 0 hides the antenna rows and position 1 shows them. Any other
                    // position leaves their visibility unchanged.
                    if (0 == rightPosition) {
                        hdLayoutAntenna24type.setVisibility(View.GONE);
                        hdLayoutAntenna5type.setVisibility(View.GONE);
                    }
                    else if (1 == rightPosition) {
                        hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                        hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void setDismiss() {
                }
            });
        }
        else if (id == R.id.hd_aptype2_spinner) {
            String title = getString(R.string.aptype);
            ApcalDialog apcalWave2OutL15ap =
                    new ApcalDialog(getActivity(), title, apWave2OutL15LeftList,
                            apWave2OutL15RightList, null, apWave2OutL15LeftPos,
                            apWave2OutL15RightPos);
            apcalWave2OutL15ap.show();
            apcalWave2OutL15ap.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    apWave2OutL15Spinner.setText(selected);
                    apWave2OutL15LeftPos = leftPostion;// 记录左侧位置
                    apWave2OutL15RightPos = rightPosition;// 记录右侧位置
                    // OutL15 positions 4 and 5 are the only ones that show the antenna rows; the
                    // default position 1, for example, keeps them hidden. The labels are reset to
                    // the _13 strings either way.
                    if (4 == rightPosition || 5 == rightPosition) {
                        hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                        hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                    }
                    else {
                        hdLayoutAntenna24type.setVisibility(View.GONE);
                        hdLayoutAntenna5type.setVisibility(View.GONE);
                    }
                    show24GAntenna.setText(mContext.getString(R.string.antenna24_13));
                    show5GAntenna.setText(mContext.getString(R.string.antenna5_13));
                }

                @Override
                public void setDismiss() {
                }
            });
        }
        else if (id == R.id.hd_aptype3_spinner) {
            String title = getString(R.string.aptype);
            ApcalDialog apcalWave2OutM15ap =
                    new ApcalDialog(getActivity(), title, apWave2OutM15LeftList,
                            apWave2OutM15RightList, null, apWave2OutM15LeftPos,
                            apWave2OutM15RightPos);
            apcalWave2OutM15ap.show();
            apcalWave2OutM15ap.setmListetner(new IWheelSelectListener() {
                // OutM15, InM15 and InL15 choices change no layout. transform reads the model text
                // shown here and matches it against fixed model names.
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    apWave2OutM15Spinner.setText(selected);
                    apWave2OutM15LeftPos = leftPostion;// 记录左侧位置
                    apWave2OutM15RightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {
                }
            });
        }
        else if (id == R.id.hd_aptype4_spinner) {
            String title = getString(R.string.aptype);
            ApcalDialog apcalWave2InM15ap =
                    new ApcalDialog(getActivity(), title, apWave2InM15LeftList,
                            apWave2InM15RightList, null, apWave2InM15LeftPos,
                            apWave2InM15RightPos);
            apcalWave2InM15ap.show();
            apcalWave2InM15ap.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    apWave2InM15Spinner.setText(selected);
                    apWave2InM15LeftPos = leftPostion;// 记录左侧位置
                    apWave2InM15RightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {
                }
            });
        }
        else if (id == R.id.hd_aptype5_spinner) {
            String title = getString(R.string.aptype);
            ApcalDialog apcalWave2InL15ap =
                    new ApcalDialog(getActivity(), title, apWave2InL15LeftList,
                            apWave2InL15RightList, null, apWave2InL15LeftPos,
                            apWave2InL15RightPos);
            apcalWave2InL15ap.show();
            apcalWave2InL15ap.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    apWave2InL15Spinner.setText(selected);
                    apWave2InL15LeftPos = leftPostion;// 记录左侧位置
                    apWave2InL15RightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {
                }
            });
        }
        else if (id == R.id.hd_spinner_pro1_spinner) {
            String title = getString(R.string.protocoltype);
            ApcalDialog apcalPro1 =
                    new ApcalDialog(getActivity(), title, pro1LeftList, pro1RightList, null,
                            pro1LeftPos, pro1RightPos);
            apcalPro1.show();
            apcalPro1.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    pro1Spinner.setText(selected);
                    pro1LeftPos = leftPostion;// 记录左侧位置
                    pro1RightPos = rightPosition;// 记录右侧位置
                    // Protocol 0 shows the OutL15 panel for environment 0 or the OutM15 panel for
                    // environment 1, with the same antenna rules as the environment picker. For
                    // environments 2 and 3 it sets only antenna visibility and leaves the AP
                    // panels unchanged.
                    if (0 == rightPosition) {
                        if (0 == envRightPos) {
                            hdLayoutWave1Ap.setVisibility(View.GONE);
                            hdLayoutWave2OutL15.setVisibility(View.VISIBLE);
                            hdLayoutWave2OutM15.setVisibility(View.GONE);
                            hdLayoutWave2InM15.setVisibility(View.GONE);
                            hdLayoutWave2InL15.setVisibility(View.GONE);
                            if (4 == apWave2OutL15RightPos || 5 == apWave2OutL15RightPos) {
                                hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                                hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                            }
                            else {
                                hdLayoutAntenna24type.setVisibility(View.GONE);
                                hdLayoutAntenna5type.setVisibility(View.GONE);
                            }
                        }
                        else if (1 == envRightPos) {
                            hdLayoutWave1Ap.setVisibility(View.GONE);
                            hdLayoutWave2OutL15.setVisibility(View.GONE);
                            hdLayoutWave2OutM15.setVisibility(View.VISIBLE);
                            hdLayoutWave2InM15.setVisibility(View.GONE);
                            hdLayoutWave2InL15.setVisibility(View.GONE);
                            hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                            hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                        }
                        else if (2 == envRightPos) {
                            hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                            hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                        }
                        else if (3 == envRightPos) {
                            hdLayoutAntenna24type.setVisibility(View.GONE);
                            hdLayoutAntenna5type.setVisibility(View.GONE);
                        }
                    }
                    else if (rightPosition == 1) {
                        // Protocol 1 switches to the Wave1 panel whatever the environment. Antenna
                        // rows are hidden at apWave1RightPos 0 and shown at 1, and the label text
                        // is not changed here.
                        if (0 == apWave1RightPos) {
                            hdLayoutAntenna24type.setVisibility(View.GONE);
                            hdLayoutAntenna5type.setVisibility(View.GONE);
                        }
                        else if (1 == apWave1RightPos) {
                            hdLayoutAntenna24type.setVisibility(View.VISIBLE);
                            hdLayoutAntenna5type.setVisibility(View.VISIBLE);
                        }
                        hdLayoutWave1Ap.setVisibility(View.VISIBLE);
                        hdLayoutWave2OutL15.setVisibility(View.GONE);
                        hdLayoutWave2OutM15.setVisibility(View.GONE);
                        hdLayoutWave2InM15.setVisibility(View.GONE);
                        hdLayoutWave2InL15.setVisibility(View.GONE);
                    }
                }

                @Override
                public void setDismiss() {
                }
            });
        }
        else if (id == R.id.hd_spinner_pro2_spinner) {
            String title = getString(R.string.protocoltype);
            ApcalDialog apcalPro2 =
                    new ApcalDialog(getActivity(), title, pro2LeftList, pro2RightList, null,
                            pro2LeftPos, pro2RightPos);
            apcalPro2.show();
            apcalPro2.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    // The second protocol choice is stored for reopening this dialog. For
                    // environments 2 and 3, transform chooses the AP picker by environment alone.
                    pro2Spinner.setText(selected);
                    pro2LeftPos = leftPostion;// 记录左侧位置
                    pro2RightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {

                }
            });
        }
        else if (id == R.id.hd_switchtype_spinner) {
            String title = getString(R.string.switchtype);
            ApcalDialog aswitch =
                    new ApcalDialog(getActivity(), title, switchLeftList, switchRightList, null,
                            switchLeftPos, switchRightPos);
            aswitch.show();
            aswitch.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    // transform reads the switch model text only while blSwitch is true.
                    switchSpinner.setText(selected);
                    switchLeftPos = leftPostion;// 记录左侧位置
                    switchRightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {
                }

            });
        }
        else if (id == R.id.hd_portaltype_spinner) {
            String title = getString(R.string.verify);
            ApcalDialog apcalPortal =
                    new ApcalDialog(getActivity(), title, portalLeftList, portalRightList,
                            null, portalLeftPos, portalRightPos);
            apcalPortal.show();
            apcalPortal.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    portalSpinner.setText(selected);
                    portalLeftPos = leftPostion;// 记录左侧位置
                    portalRightPos = rightPosition;// 记录右侧位置
                    // After a portal choice, changeAC may replace the AC picker's text and
                    // position based on the current terminal count.
                    changeAC(rightPosition);
                }

                @Override
                public void setDismiss() {
                }

            });
        }
        else if (id == R.id.hd_actype_spinner) {
            String title = getString(R.string.actype);
            ApcalDialog apcalAc =
                    new ApcalDialog(getActivity(), title, acLeftList, acRightList, null,
                            acLeftPos, acRightPos);
            apcalAc.show();
            apcalAc.setmListetner(new IWheelSelectListener() {
                public void setFloor(String selected, int leftPostion, int rightPosition) {
                    // A manual AC choice stays until the next portal choice, which can replace it
                    // through changeAC.
                    acSpinner.setText(selected);
                    acLeftPos = leftPostion;// 记录左侧位置
                    acRightPos = rightPosition;// 记录右侧位置
                }

                @Override
                public void setDismiss() {
                }
            });
        }

    }

    /**
     * Picks an AC model from the terminal count for portal position pos, and does nothing if the
     * terminal field is empty. The bounds are 500/1000/10000 for pos 0, 400/800/8000 for pos 1 and
     * 200/400/4000 for pos 2. For example, pos 1 with 600 terminals gives AC6005 at acRightPos 2.
     * A count of 0, or one at or above the top bound, falls through to ACU2 at position 0.
     */
    private void changeAC(int pos) {
        sTerminalcount = etTerminalnb.getText().toString();
        if (StringUtils.isAPcalEmpty(sTerminalcount)) {
            return;
        }
        sConcurrency = etConcurrency.getText().toString();
        if (StringUtils.isAPcalEmpty(sConcurrency)) {
            sConcurrency = "30";
        }
        // CheckLength keeps the terminal text under eight characters, so its digits stay within
        // int range here.
        int tempRes = Integer.parseInt(sTerminalcount);
        if (pos == 0) {
            if (tempRes > 0 && tempRes <= 500) {
                acSpinner.setText("AC6003");
                // acRightPos is set to the index the code pairs with each model name, so the AC
                // dialog reopens at that entry.
                acRightPos = 3;
            }
            else if (500 < tempRes && tempRes <= 1000) {
                acSpinner.setText("AC6005");
                acRightPos = 2;
            }
            else if (1000 < tempRes && tempRes < 10000) {
                acSpinner.setText("AC6605");
                acRightPos = 1;
            }
            else {
                acSpinner.setText("ACU2");
                acRightPos = 0;
            }
        }
        else if (pos == 1) {
            if (tempRes > 0 && tempRes <= 400) {
                acSpinner.setText("AC6003");
                acRightPos = 3;
            }
            else if (400 < tempRes && tempRes <= 800) {
                acSpinner.setText("AC6005");
                acRightPos = 2;
            }
            else if (800 < tempRes && tempRes < 8000) {
                acSpinner.setText("AC6605");
                acRightPos = 1;
            }
            else {
                acSpinner.setText("ACU2");
                acRightPos = 0;
            }
        }
        else if (pos == 2) {
            // Position 2 uses the tightest bounds: 300 terminals gives AC6005. A pos outside 0 to
            // 2 matches no branch and leaves the AC picker unchanged.
            if (tempRes > 0 && tempRes <= 200) {
                acSpinner.setText("AC6003");
                acRightPos = 3;
            }
            else if (200 < tempRes && tempRes <= 400) {
                acSpinner.setText("AC6005");
                acRightPos = 2;
            }
            else if (400 < tempRes && tempRes < 4000) {
                acSpinner.setText("AC6605");
                acRightPos = 1;
            }
            else {
                acSpinner.setText("ACU2");
                acRightPos = 0;
            }
        }
    }

    /**
     * 转换：从用户输入、spinner信息到数据库存储的元素
     */
    private void transform() {

        // Keeps the displayed environment and bandwidth text for the record, and the bandwidth
        // index as a string for the AP calculation.
        sEnvmessage = envSpinner.getText().toString();
        sBandwidth = bwSpinner.getText().toString();
        bandwidthPosition = bwRightPos + "";
        sTerminalcount = etTerminalnb.getText().toString();
        sConcurrency = etConcurrency.getText().toString();
        int apcount = 0;
        // An empty terminal count stops here with the joke_add toast, before anything is computed
        // or stored.
        if (StringUtils.isAPcalEmpty(sTerminalcount)) {
            EasyToast.getInstence().showShort(mContext,
                    getResources().getString(R.string.joke_add));
            return;
        }
        else {
            // Empty concurrency becomes "30". Otherwise 10 to 100 inclusive passes, so "100"
            // continues and "9" stops with the reinput toast.
            if (StringUtils.isAPcalEmpty(sConcurrency)) {
                sConcurrency = "30";
            }
            else {
                int concurrency = Integer.parseInt(sConcurrency);
                if (concurrency < 10 || concurrency > 100) {
                    EasyToast.getInstence().showShort(mContext,
                            getResources().getString(R.string.reinput));
                    return;
                }
            }
        }
        // calHdApCount gives the base AP count. It is turned into a string and parsed back so the
        // branches below can use it as a number.
        sApCount = calmethod.calHdApCount(bandwidthPosition, sTerminalcount, sConcurrency) + "";
        apcount = Integer.parseInt(sApCount);

        // Isapcount keeps this base count for the antenna, cable and load multipliers. sApCount
        // itself may be rescaled below, for AP8050TN-HD or environment 3, and the switch and AC
        // counts use the rescaled value.
        int Isapcount = Integer.parseInt(sApCount);
        // Environment 0 takes the model from the OutL15 picker under protocol 0 or the Wave1
        // picker under protocol 1, with the _13 antenna labels as types.
        if (0 == envRightPos) {
            if (0 == pro1RightPos) {
                sApType = apWave2OutL15Spinner.getText().toString();
            }
            else if (1 == pro1RightPos) {
                sApType = apWave1Spinner.getText().toString();
            }
            sAntenna24type = mContext.getResources().getString(R.string.antenna24_13);
            sAntenna5type = mContext.getResources().getString(R.string.antenna5_13);
            // For AP8130DN with 5 APs: 2.4G antennas ceil(2.5)=3, 5G antennas floor(7.5)=7, cables
            // 20 and loads 10. AP8182DN differs only in loads at 4 per AP (20), and AP8150DN
            // leaves load empty.
            if (StringUtils.isEquals(sApType, "AP8130DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = ((int) Math.ceil(Isapcount * 2) + "");
            }
            else if (StringUtils.isEquals(sApType, "AP8182DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = ((int) Math.ceil(Isapcount * 4) + "");
            }
            else if (StringUtils.isEquals(sApType, "AP8150DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = "";
            }
            else if (StringUtils.isEquals(sApType, "AP8050TN-HD")) {
                // AP8050TN-HD scales the AP count by two thirds, rounded up, and clears the
                // antenna, cable and load fields. For example, 5 base APs give ceil(3.33)=4.
                Integer apCount = Integer.valueOf(sApCount);
                sApCount = (MathUtils.double2Long(Math.ceil(apCount * 2.0 / 3.0)) + "");
                sAntenna24type = "";
                sAntenna5type = "";
                sAntenna24count = "";
                sAntenna5count = "";
                sCable = "";
                sLoad = "";
            }
            else {
                // Any other model also clears the antenna type labels along with counts, cable and
                // load, so the result carries none of them.
                sAntenna24type = "";
                sAntenna5type = "";
                sAntenna24count = "";
                sAntenna5count = "";
                sCable = "";
                sLoad = "";
            }

        }
        else if (1 == envRightPos) {
            // Environment 1 takes the model from the OutM15 picker under protocol 0, with the _18
            // labels. The model rules match environment 0, except AP8050TN-HD has no case of its
            // own and falls to the clearing branch.
            if (0 == pro1RightPos) {
                sApType = apWave2OutM15Spinner.getText().toString();
            }
            else if (1 == pro1RightPos) {
                sApType = apWave1Spinner.getText().toString();
            }
            sAntenna24type = mContext.getResources().getString(R.string.antenna24_18);
            sAntenna5type = mContext.getResources().getString(R.string.antenna5_18);
            if (StringUtils.isEquals(sApType, "AP8130DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = ((int) Math.ceil(Isapcount * 2) + "");
            }
            else if (StringUtils.isEquals(sApType, "AP8150DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = "";
            }
            else if (StringUtils.isEquals(sApType, "AP8182DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = ((int) Math.ceil(Isapcount * 4) + "");
            }
            else {
                sAntenna24type = "";
                sAntenna5type = "";
                sAntenna24count = "";
                sAntenna5count = "";
                sCable = "";
                sLoad = "";
            }
        }
        else if (2 == envRightPos) {
            // Environment 2 always reads the InM15 picker and uses the _18 labels. In this branch
            // only AP8150DN and AP8182DN assign antenna counts, cable and load, with the same
            // per-AP factors as above.
            sApType = apWave2InM15Spinner.getText().toString();
            sAntenna24type = mContext.getResources().getString(R.string.antenna24_18);
            sAntenna5type = mContext.getResources().getString(R.string.antenna5_18);
            if (StringUtils.isEquals(sApType, "AP8150DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = "";
            }
            else if (StringUtils.isEquals(sApType, "AP8182DN")) {
                sAntenna24count = ((int) Math.ceil(Isapcount * 0.5) + "");
                sAntenna5count = ((int) Math.floor(Isapcount * 1.5) + "");
                sCable = ((int) Math.ceil(Isapcount * 4) + "");
                sLoad = ((int) Math.ceil(Isapcount * 4) + "");
            }
        }
        else if (3 == envRightPos) {
            // Environment 3 clears the antenna, cable and load fields and scales the base AP count
            // by four thirds, rounded up. For example, 5 base APs give ceil(6.67)=7.
            sApType = apWave2InL15Spinner.getText().toString();
            sAntenna24type = "";
            sAntenna5type = "";
            sAntenna24count = "";
            sAntenna5count = "";
            sCable = "";
            sLoad = "";
            sApCount = ((int) Math.ceil(apcount * 4.0 / 3.0) + "");
        }
        // One switch per ten APs, rounded up, from the possibly rescaled sApCount. For example, 23
        // APs give ceil(2.3)=3.
        if (blSwitch) {
            sSwitchType = switchSpinner.getText().toString();
            sSwitchCount = ((int) Math.ceil(Integer.parseInt(sApCount) * 1.0 / 10.0) + "");
        }
        else {
            sSwitchType = "";
            sSwitchCount = "";
        }
        // With AC enabled, calAcNbHasTerminal computes the AC count from the final AP count, the
        // terminal count, the portal index and the displayed AC model. With AC off, the AC and
        // portal fields are empty.
        if (blAC) {
            sAcType = acSpinner.getText().toString();
            sPortaltype = portalSpinner.getText().toString();
            portalPosition = portalRightPos + "";
            sAcCount = calmethod.calAcNbHasTerminal(sApCount, sTerminalcount, portalPosition, sAcType)
                    + "";
            if (StringUtils.isAPcalEmpty(sTerminalcount)) {
                return;
            }
        }
        else {
            sAcType = "";
            sPortaltype = "";
            sAcCount = "";
        }
        // 获得计算时间
        sOpratetime = TimeUtils.getCurrentTime();
        // The scene is stored as the localized shdconverage string, the display text itself.
        sScene = mContext.getResources().getString(R.string.shdconverage);
        // 存储计算参数
        HistoryResult hresult = new HistoryResult();
        // sArea, sRoomnumber, sProtoltype, sFloorNb, sFloorroomNb, sAdtype, sAdcount and
        // sLocaccuracy are never assigned in this class, so they are saved as empty strings.
        hresult.setScene(sScene);
        hresult.setOpratetime(sOpratetime);
        hresult.setArea(sArea);
        hresult.setRoomnumber(sRoomnumber);
        hresult.setTerminalcount(sTerminalcount);
        hresult.setBandwidth(sBandwidth);
        hresult.setProtoltype(sProtoltype);
        hresult.setPortaltype(sPortaltype);
        hresult.setFloornb(sFloorNb);
        hresult.setFloorroomnb(sFloorroomNb);
        hresult.setAdtype(sAdtype);
        hresult.setAdcount(sAdcount);
        hresult.setAntenna24type(sAntenna24type);
        hresult.setAntenna24count(sAntenna24count);
        hresult.setAntenna5type(sAntenna5type);
        hresult.setAntenna5count(sAntenna5count);
        hresult.setEnvmessage(sEnvmessage);
        hresult.setLocaccuracy(sLocaccuracy);
        hresult.setAptype(sApType);
        hresult.setApcount(sApCount);
        hresult.setSwitchtype(sSwitchType);
        hresult.setSwitchcount(sSwitchCount);
        hresult.setActype(sAcType);
        hresult.setAccount(sAcCount);
        hresult.setCable(sCable);
        hresult.setLoad(sLoad);
        // Concurrency is saved as entered, or as the default "30" when the field was empty.
        hresult.setConcurrency(sConcurrency);
        Long num = DatabaseManager.getInstance(getActivity()).querynum();// 查询已有数据数量，满15条时先调用deletenew
        // querynum returns a Long, which is unboxed for the == 15 test, so values are compared.
        // Any count other than exactly 15 skips deletenew.
        if (num == 15) {
            DatabaseManager.getInstance(getActivity()).deletenew();
        }
        // 将本次计算数据插入数据库，并获得最新id，最后通过intent传递给下一个activity
        DatabaseManager.getInstance(getActivity()).insert(hresult);
        // queryMaxId is read after the insert, and its value goes to the result screen as the id
        // string.
        int id = DatabaseManager.getInstance(getActivity()).queryMaxId();
        // 页面跳转
        Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
        // All extras are strings. backup is always empty because sBackup is never assigned, and
        // tag is the fixed value "hdcoverage".
        intent.putExtra("id", id + "");
        intent.putExtra("aptype", sApType);
        intent.putExtra("apcount", sApCount);
        intent.putExtra("switchtype", sSwitchType);
        intent.putExtra("switchcount", sSwitchCount);
        intent.putExtra("actype", sAcType);
        intent.putExtra("account", sAcCount);
        intent.putExtra("antenna24type", sAntenna24type);
        intent.putExtra("antenna24count", sAntenna24count);
        intent.putExtra("antenna5type", sAntenna5type);
        intent.putExtra("antenna5count", sAntenna5count);
        intent.putExtra("cable", sCable);
        intent.putExtra("load", sLoad);
        intent.putExtra("backup", sBackup);
        intent.putExtra("tag", "hdcoverage");
        startActivity(intent);
    }

    /**
     * 检查并发终端数输入的长度是否合理
     *
     * @param input input
     * @return res
     */
    public Boolean CheckLength(String input) {
        // Accepts up to seven characters: "1234567" passes, while "12345678" fails and makes
        // onTextChange clear the field. The boxed Boolean is unboxed by the caller's negation.
        Boolean res;
        if (input.length() >= 8) {
            res = false;
        }
        else {
            res = true;
        }
        return res;
    }

    /**
     * 检查并发率输入值是否合理
     *
     * @param input input
     * @return res
     */
    public Boolean CheckConcurrency(String input) {
        Boolean res;
        // Rejects only when the text has three or more characters and parses above 100: "150"
        // fails, while "100" and "99" pass. Because of short-circuit evaluation, shorter text,
        // including empty, is never parsed.
        if (input.length() >= 3 && Integer.parseInt(input) > 100) {
            res = false;
        }
        else {
            res = true;
        }
        return res;
    }

    /**
     * 计算备份指标
     *
     * @param str str
     * @return num
     */
    private String backup(String str) {
        // Parses the text as an int, doubles it and returns it as a string: "7" gives "14". Text
        // that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(str) * 2 + "";
    }
}
