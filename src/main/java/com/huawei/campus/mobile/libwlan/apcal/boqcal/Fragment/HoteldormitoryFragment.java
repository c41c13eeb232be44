/*
 * Collects inputs for a hotel or dormitory wireless bill of quantities and turns them into counts
 * of APs, switches, ACs and possibly ADs, which it saves to history and hands to a result screen.
 * There are two modes, chosen by the sensitive toggle: one reads floor and rooms-per-floor, the
 * other reads area, room number and terminal count. Each selector field opens a two-wheel
 * ApcalDialog, and the chosen text and both wheel positions are written back into shared fields.
 * The calculate button routes to transformsensitive or transformnormal. Each of those reads those
 * fields, calls CalMethod, stores a HistoryResult through DatabaseManager and then starts
 * BOQNewResultActivity with the new row id.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.huawei.campus.mobile.libwlan.apcal.boqcal.utils.Constants;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.ApcalDialog;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.IWheelSelectListener;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for the selector fields and calculate button, and as the
 * EditTextChangeCallBack that every input EditText reports to.
 */
public class HoteldormitoryFragment extends Fragment implements View.OnClickListener, EditTextChangeCallBack{

    /**
     * Set from getActivity() in onCreateView and used for toasts and string lookups, so it is null
     * until the view has been created.
     */
    private Context mContext;
    /**
     * Root view inflated in onCreateView; findview looks up every child view through it.
     */
    private View htLayout;
    private LinearLayout htLayoutTerminalNb, htLayoutFloorNb, htLayoutFloorRoomNb, htLayoutPortalType,
            htLayoutArea, htLayoutRoomNb, htLayoutProType1,
            htLayoutApNorWave1, htLayoutApNorWave2, htLayoutApSenWave1, htLayoutApSenWave2,
            htLayoutAdType, htLayoutSwitchType, htLayoutAcType;
    private EditText etTerminalNb, etFloor, etFloorRoomNb, etArea, etRoomnb;
    private TextView bwSpinner, proSpinner, apNorWave1Spinner, apNorWave2Spinner,
            apSenWave1Spinner, apSenWave2Spinner, adSpinner,switchSpinner,portalSpinner,acSpinner;
    private Button calButton;
    private ToggleButton tbAc, tbSwitch, tbSensitive;

    private CalMethod calmethod;
    private TextView showSensitive;


    /**
     * Working values for one calculation, shared by changAC, transformsensitive and
     * transformnormal; fields a run does not assign keep what an earlier run left, and all of them
     * end up in the HistoryResult that gets saved.
     */
    private String sScene = "", sOpratetime = "", sArea = "", sRoomnumber = "", sTerminalcount = "",
            sBandwidth = "", bandwidthPosition = "", sProtoltype = "", protolPosition = "", portalPosition="",
            sFloorNb = "", sFloorroomNb = "",sPortaltype="", sAdtype = "", sAntenna24type = "", sAntenna24count = "",
            sAntenna5count = "", sAntenna5type = "", sAdcount = "", sEnvmessage = "", sApType = "",
            sApCount = "", sSwitchType = "",  sLocaccuracy = "",sSwitchCount = "", sAcType = "",sCable = "",
            sLoad = "", sAcCount = "", sBackup = "";

    /**
     * Mode flags, all true at start; showLayout copies them onto the three toggles, and the
     * calculate paths use them to choose which counts to compute and which to leave empty.
     */
    private boolean blSensitive = true, blSwitch = true, blAC = true;

    /**
     * bwSpinner和proSpinner的左边常量和右边变量
     */
    private List<String> bwLeftList = new ArrayList<>(16);
    /**
     * Every list declared with a capacity here is replaced in initData by a fixed-size
     * Arrays.asList view of a string-array resource, so the initial ArrayList only matters before
     * initData runs.
     */
    private List<String> bwRightList = new ArrayList<>(16);
    /**
     * Wheel positions last chosen in the bandwidth dialog; they are passed back in so the dialog
     * reopens on the previous choice, and bwRightPos is also sent to CalMethod as the bandwidth
     * index.
     */
    private int bwLeftPos, bwRightPos;
    private List<String> proLeftList = new ArrayList<>(16);
    private List<String> proRightList = new ArrayList<>(16);
    /**
     * proRightPos picks the AP type row (0 selects the Wave2 rows, 1 the Wave1 rows) and is sent
     * to CalMethod as the protocol index.
     */
    private int proLeftPos, proRightPos;
    private List<String> apSenWave1LeftList = new ArrayList<>(16);
    private List<String> apSenWave1RightList = new ArrayList<>(16);
    private int apSenWave1LeftPos, apSenWave1RightPos;
    private List<String> apSenWave2LeftList = new ArrayList<>(16);
    private List<String> apSenWave2RightList = new ArrayList<>(16);
    private int apSenWave2LeftPos, apSenWave2RightPos;
    private List<String> apNorWave1LeftList = new ArrayList<>(16);
    private List<String> apNorWave1RightList = new ArrayList<>(16);
    private int apNorWave1LeftPos, apNorWave1RightPos;
    private List<String> apNorWave2LeftList = new ArrayList<>(16);
    private List<String> apNorWave2RightList = new ArrayList<>(16);
    private int apNorWave2LeftPos, apNorWave2RightPos;
    private List<String> adLeftList = new ArrayList<>(16);
    private List<String> adRightList = new ArrayList<>(16);
    private int adLeftPos, adRightPos;
    private List<String> switchLeftList = new ArrayList<>(16);
    private List<String> switchRightList = new ArrayList<>(16);
    private int switchLeftPos, switchRightPos;
    private List<String> portalLeftList = new ArrayList<>(16);
    private List<String> portalRightList = new ArrayList<>(16);
    /**
     * portalRightPos is sent to CalMethod as the portal index and, when changed in its dialog,
     * also picks the AC threshold table in changAC.
     */
    private int portalLeftPos, portalRightPos;
    private List<String> acLeftList = new ArrayList<>(16);
    private List<String> acRightList = new ArrayList<>(16);
    /**
     * acRightPos indexes acRightList; changAC overwrites it together with the spinner text when it
     * chooses a model for the user.
     */
    private int acLeftPos, acRightPos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Captured before inflation so the callbacks, which run later, all share one Context.
        mContext = getActivity();
        htLayout=inflater.inflate(R.layout.boqhoteldomitory,container,false);

        return htLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: initData writes into the TextViews that findview looks up, and
        // addListener ends in showLayout, which reads proRightPos set by initData and the mode
        // flags.
        findview();
        initData();
        addListener();
    }


    /**
     * Looks up every view once and wires the ten selector TextViews to onClick; the toggles and
     * calculate button get their listeners later in addListener.
     */
    private void findview() {
        htLayoutFloorNb = (LinearLayout)htLayout.findViewById(R.id.ht_adlayout1);
        htLayoutFloorRoomNb = (LinearLayout)htLayout.findViewById(R.id.ht_adlayout2);
        htLayoutArea = (LinearLayout)htLayout.findViewById(R.id.ht_layout1);
        htLayoutRoomNb = (LinearLayout)htLayout.findViewById(R.id.ht_layout2);
        htLayoutProType1 = (LinearLayout) htLayout.findViewById(R.id.ht_layout5_1);
        htLayoutApNorWave1 = (LinearLayout) htLayout.findViewById(R.id.ht_layout6_2);
        htLayoutApNorWave2 = (LinearLayout) htLayout.findViewById(R.id.ht_layout6_3);
        htLayoutApSenWave1 =  (LinearLayout) htLayout.findViewById(R.id.ht_layout6_4_1);
        htLayoutApSenWave2 =  (LinearLayout) htLayout.findViewById(R.id.ht_layout6_4_2);
        htLayoutSwitchType = (LinearLayout) htLayout.findViewById(R.id.ht_layout7);
        htLayoutAcType = (LinearLayout) htLayout.findViewById(R.id.ht_layout8);
        htLayoutPortalType = (LinearLayout)htLayout.findViewById(R.id.ht_layout9);
        htLayoutAdType = (LinearLayout) htLayout.findViewById(R.id.ht_layout10);
        htLayoutTerminalNb = (LinearLayout) htLayout.findViewById(R.id.ht_layout3);
        etArea = (EditText)htLayout.findViewById(R.id.htedit_area);
        etRoomnb = (EditText)htLayout.findViewById(R.id.htedit_room);
        etTerminalNb = (EditText) htLayout.findViewById(R.id.htedit_terminal);
        etFloor = (EditText)htLayout.findViewById(R.id.htedit_floor);
        etFloorRoomNb = (EditText)htLayout.findViewById(R.id.htedit_singleroom);
        bwSpinner = (TextView) htLayout.findViewById(R.id.ht_boundwith_spinner);
        bwSpinner.setOnClickListener(this);
        proSpinner = (TextView) htLayout.findViewById(R.id.ht_protocoltype1_spinner);
        proSpinner.setOnClickListener(this);
        apNorWave1Spinner = (TextView) htLayout.findViewById(R.id.ht_aptype2_spinner);
        apNorWave1Spinner.setOnClickListener(this);
        apNorWave2Spinner = (TextView) htLayout.findViewById(R.id.ht_aptype3_spinner);
        apNorWave2Spinner.setOnClickListener(this);
        apSenWave1Spinner = (TextView) htLayout.findViewById(R.id.ht_aptype4_spinner);
        apSenWave1Spinner.setOnClickListener(this);
        apSenWave2Spinner = (TextView) htLayout.findViewById(R.id.ht_aptype5_spinner);
        apSenWave2Spinner.setOnClickListener(this);
        adSpinner = (TextView) htLayout.findViewById(R.id.ht_adtype_spinner);
        adSpinner.setOnClickListener(this);
        switchSpinner = (TextView) htLayout.findViewById(R.id.ht_switchtype_spinner);
        switchSpinner.setOnClickListener(this);
        portalSpinner = (TextView) htLayout.findViewById(R.id.ht_portaltype_spinner);
        portalSpinner.setOnClickListener(this);
        acSpinner = (TextView) htLayout.findViewById(R.id.ht_actype_spinner);
        acSpinner.setOnClickListener(this);
        tbAc = (ToggleButton) htLayout.findViewById(R.id.ht_ifac);
        tbSwitch = (ToggleButton) htLayout.findViewById(R.id.ht_ifswitch);
        tbSensitive = (ToggleButton) htLayout.findViewById(R.id.ht_ifsensitive);
        calButton = (Button) htLayout.findViewById(R.id.ht_calculate);
        showSensitive = (TextView)htLayout.findViewById(R.id.ht_showsensitive);
    }

    /**
     * For each selector, loads its left and right wheel lists from string-array resources, sets
     * the starting wheel positions and shows the right-list item at that position as the field's
     * text. Position values larger than a list's length would throw here.
     */
    private void initData(){

        String[] bwleftItems = getResources().getStringArray(R.array.bandwidth_choose);
        bwLeftList = Arrays.asList(bwleftItems);
        String[] bwrightItems = getResources().getStringArray(R.array.ht_boundwitch);
        bwRightList = Arrays.asList(bwrightItems);
        bwLeftPos = 0;
        // The bandwidth selector starts on the fourth right-list entry (index 3) rather than the
        // first.
        bwRightPos = 3;
        bwSpinner.setText(bwRightList.get(bwRightPos));

        String[] proItems = getResources().getStringArray(R.array.protocol_choose);
        proLeftList = Arrays.asList(proItems);
        String[] prorightItems = getResources().getStringArray(R.array.ht_protoltype1);
        proRightList = Arrays.asList(prorightItems);
        proLeftPos = 0;
        proRightPos = 0;
        proSpinner.setText(proRightList.get(proRightPos));

        // All four AP type selectors and the AD selector share the same left list resource and
        // differ only in their right lists.
        String[] apSW1LeftItems = getResources().getStringArray(R.array.left_arr_1);
        apSenWave1LeftList = Arrays.asList(apSW1LeftItems);
        String[] apSW1RightItems = getResources().getStringArray(R.array.ht_aptype41);
        apSenWave1RightList = Arrays.asList(apSW1RightItems);
        apSenWave1LeftPos = 0;
        apSenWave1RightPos = 0;
        apSenWave1Spinner.setText(apSenWave1RightList.get(apSenWave1RightPos));

        String[] apSW2LeftItems = getResources().getStringArray(R.array.left_arr_1);
        apSenWave2LeftList = Arrays.asList(apSW2LeftItems);
        String[] apSW2RightItems = getResources().getStringArray(R.array.ht_aptype42);
        apSenWave2RightList = Arrays.asList(apSW2RightItems);
        apSenWave2LeftPos = 0;
        apSenWave2RightPos = 0;
        apSenWave2Spinner.setText(apSenWave2RightList.get(apSenWave2RightPos));

        String[] apNW1LeftItems = getResources().getStringArray(R.array.left_arr_1);
        apNorWave1LeftList = Arrays.asList(apNW1LeftItems);
        String[] apNW1RightItems = getResources().getStringArray(R.array.ht_aptype2);
        apNorWave1RightList = Arrays.asList(apNW1RightItems);
        apNorWave1LeftPos = 0;
        apNorWave1RightPos = 0;
        apNorWave1Spinner.setText(apNorWave1RightList.get(apNorWave1RightPos));

        String[] apNW2LeftItems = getResources().getStringArray(R.array.left_arr_1);
        apNorWave2LeftList = Arrays.asList(apNW2LeftItems);
        String[] apNW2RightItems = getResources().getStringArray(R.array.ht_aptype3);
        apNorWave2RightList = Arrays.asList(apNW2RightItems);
        apNorWave2LeftPos = 0;
        apNorWave2RightPos = 0;
        apNorWave2Spinner.setText(apNorWave2RightList.get(apNorWave2RightPos));

        String[] adLeftItems = getResources().getStringArray(R.array.left_arr_1);
        adLeftList = Arrays.asList(adLeftItems);
        String[] adRightItems = getResources().getStringArray(R.array.ht_adtype);
        adRightList = Arrays.asList(adRightItems);
        adLeftPos = 0;
        // The AD type starts on index 1 of its right list.
        adRightPos = 1;
        adSpinner.setText(adRightList.get(adRightPos));

        String[] switchLeftItems = getResources().getStringArray(R.array.switch_choose);
        switchLeftList = Arrays.asList(switchLeftItems);
        String[] switchRightItems = getResources().getStringArray(R.array.ht_switchtype);
        switchRightList = Arrays.asList(switchRightItems);
        switchLeftPos = 0;
        switchRightPos = 0;
        switchSpinner.setText(switchRightList.get(switchRightPos));

        String[] portalLeftItems = getResources().getStringArray(R.array.portal_choose);
        portalLeftList = Arrays.asList(portalLeftItems);
        String[] portalRightItems = getResources().getStringArray(R.array.ht_portal);
        portalRightList = Arrays.asList(portalRightItems);
        portalLeftPos = 0;
        // The portal selector starts on index 1, which is also the value later passed to changAC
        // and CalMethod unless the user picks again.
        portalRightPos = 1;
        portalSpinner.setText(portalRightList.get(portalRightPos));

        String[] acLeftItems = getResources().getStringArray(R.array.ac_choose);
        acLeftList = Arrays.asList(acLeftItems);
        String[] acRightItems = getResources().getStringArray(R.array.ht_actype);
        acRightList = Arrays.asList(acRightItems);
        acLeftPos = 0;
        acRightPos = 0;
        acSpinner.setText(acRightList.get(acRightPos));

        // Shared CalMethod instance that does all the count calculations for this fragment.
        calmethod = CalMethod.getInstance();
    }

    /**
     * Attaches the toggle, button and text-change listeners, hides the AP, AC and portal sections,
     * and then calls showLayout to show the sections the current flags call for.
     */
    private void addListener(){
        // All three toggles share one listener, which tells them apart by view id.
        tbAc.setOnCheckedChangeListener(mChangeListener);
        tbSwitch.setOnCheckedChangeListener(mChangeListener);
        tbSensitive.setOnCheckedChangeListener(mChangeListener);
        calButton.setOnClickListener(this);
        String inputToast = getResources().getString(R.string.input);
        // Each EditTextChangeListener reports back to onTextChange on this fragment with its
        // EditText and the shared input toast text.
        etFloor.addTextChangedListener(new EditTextChangeListener(etFloor ,inputToast ,this));
        etFloorRoomNb.addTextChangedListener(new EditTextChangeListener(etFloorRoomNb ,inputToast ,this));
        etArea.addTextChangedListener(new EditTextChangeListener(etArea ,inputToast ,this));
        etRoomnb.addTextChangedListener(new EditTextChangeListener(etRoomnb ,inputToast ,this));
        etTerminalNb.addTextChangedListener(new EditTextChangeListener(etTerminalNb ,inputToast ,this));
        // These rows are hidden first so that showLayout only has to turn on the ones that belong
        // to the current mode and protocol position.
        htLayoutApNorWave1.setVisibility(View.GONE);
        htLayoutApNorWave2.setVisibility(View.GONE);
        htLayoutApSenWave1.setVisibility(View.GONE);
        htLayoutAcType.setVisibility(View.GONE);
        htLayoutPortalType.setVisibility(View.GONE);
        showLayout();

    }

    /**
     * Checks the length of the edited field and, if it is too long, shows the reinput toast and
     * clears the field. Area, room and terminal fields allow up to 7 trimmed characters through
     * CheckLength; floor and rooms-per-floor allow up to 4.
     */
    @Override
    public void onTextChange(EditText editText, String toast, String s) {
        int id = editText.getId();
        if (id == R.id.htedit_area) {
            // Example: typing an 8th digit into the area field gives a trimmed length of 8,
            // CheckLength returns false, and the field is emptied.
            if (!CheckLength(etArea.getText().toString().trim())) {
                EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                // Setting the text to empty changes the text again, so the listener fires once
                // more; the empty string has length 0 and passes the check, so it does not loop.
                etArea.setText("");
            }
        }else if (id == R.id.htedit_room) {
            if (!CheckLength(etRoomnb.getText().toString().trim())) {
                EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                etRoomnb.setText("");
            }
        }else if (id == R.id.htedit_terminal) {
            if (!CheckLength(etTerminalNb.getText().toString().trim())) {
                EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                etTerminalNb.setText("");
            }
        }else if (id == R.id.htedit_floor) {
            // Example: "1234" (length 4) is kept, and "12345" (length 5) clears the field.
            if (etFloor.getText().toString().trim().length()>=5) {
                EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                etFloor.setText("");
            }
        }else if (id == R.id.htedit_singleroom) {
            if (etFloorRoomNb.getText().toString().trim().length()>=5) {
                EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
                etFloorRoomNb.setText("");
            }
        }
    }

    /**
     * Handles the calculate button and each selector field. A selector click opens an ApcalDialog
     * seeded with its two lists and last positions; its setFloor callback stores the chosen text
     * and both positions back into the matching fields.
     */
    @Override
    public void onClick(View view) {
        // Nothing happens when ClickUtil.isFastClick reports a fast click, so repeated taps do not
        // open several dialogs or run the calculation twice.
        if (!ClickUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.ht_calculate) {
                // The calculation path follows the sensitive flag, which mirrors the tbSensitive
                // toggle through mChangeListener.
                if (blSensitive) {
                    transformsensitive();
                } else {
                    transformnormal();
                }
            } else if (id == R.id.ht_boundwith_spinner) {
                String title = getString(R.string.bandwidth);
                // The third argument is null for every dialog in this class; the last two
                // arguments make the wheels start at the positions saved by the previous
                // selection.
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, bwLeftList, bwRightList, null, bwLeftPos, bwRightPos);
                apcal.show();
                // The listener is attached after show(); setFloor is the only callback that
                // changes state, and setDismiss does nothing.
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        bwSpinner.setText(str);
                        // The positions are saved so the dialog reopens where the user left it,
                        // and the calculation methods read them as indices.
                        bwLeftPos = leftPostion;
                        bwRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_protocoltype1_spinner) {
                String title = getString(R.string.protocoltype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, proLeftList, proRightList, null, proLeftPos, proRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        proSpinner.setText(str);
                        proLeftPos = leftPostion;
                        proRightPos = rightPosition;
                        // Changing the protocol switches which AP type row is visible, using the
                        // same mapping as showLayout for the current mode: position 0 shows the
                        // Wave2 row of that mode, position 1 the Wave1 row.
                        if (blSensitive){
                            if (rightPosition == 0) {
                                htLayoutApNorWave1.setVisibility(View.GONE);
                                htLayoutApNorWave2.setVisibility(View.GONE);
                                htLayoutApSenWave1.setVisibility(View.GONE);
                                htLayoutApSenWave2.setVisibility(View.VISIBLE);
                            }else if (rightPosition == 1){
                                htLayoutApNorWave1.setVisibility(View.GONE);
                                htLayoutApNorWave2.setVisibility(View.GONE);
                                htLayoutApSenWave1.setVisibility(View.VISIBLE);
                                htLayoutApSenWave2.setVisibility(View.GONE);
                            }
                        }else {
                            if (rightPosition == 0) {
                                htLayoutApNorWave1.setVisibility(View.GONE);
                                htLayoutApNorWave2.setVisibility(View.VISIBLE);
                                htLayoutApSenWave1.setVisibility(View.GONE);
                                htLayoutApSenWave2.setVisibility(View.GONE);
                            }else if (rightPosition == 1){
                                htLayoutApNorWave1.setVisibility(View.VISIBLE);
                                htLayoutApNorWave2.setVisibility(View.GONE);
                                htLayoutApSenWave1.setVisibility(View.GONE);
                                htLayoutApSenWave2.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_aptype2_spinner) {
                String title = getString(R.string.aptype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apNorWave1LeftList, apNorWave1RightList, null, apNorWave1LeftPos, apNorWave1RightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apNorWave1Spinner.setText(str);
                        apNorWave1LeftPos = leftPostion;
                        apNorWave1RightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_aptype3_spinner) {
                String title = getString(R.string.aptype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apNorWave2LeftList, apNorWave2RightList, null, apNorWave2LeftPos, apNorWave2RightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apNorWave2Spinner.setText(str);
                        apNorWave2LeftPos = leftPostion;
                        apNorWave2RightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_aptype4_spinner) {
                String title = getString(R.string.aptype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apSenWave1LeftList, apSenWave1RightList, null, apSenWave1LeftPos, apSenWave1RightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apSenWave1Spinner.setText(str);
                        apSenWave1LeftPos = leftPostion;
                        apSenWave1RightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_aptype5_spinner) {
                String title = getString(R.string.aptype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apSenWave2LeftList, apSenWave2RightList, null, apSenWave2LeftPos, apSenWave2RightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        apSenWave2Spinner.setText(str);
                        apSenWave2LeftPos = leftPostion;
                        apSenWave2RightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_adtype_spinner) {
                String title = getString(R.string.adtype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, adLeftList, adRightList, null, adLeftPos, adRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        adSpinner.setText(str);
                        adLeftPos = leftPostion;
                        adRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_switchtype_spinner) {
                String title = getString(R.string.switchtype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, switchLeftList, switchRightList, null, switchLeftPos, switchRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        switchSpinner.setText(str);
                        switchLeftPos = leftPostion;
                        switchRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_portaltype_spinner) {
                String title = getString(R.string.verify);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, portalLeftList, portalRightList, null, portalLeftPos, portalRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        portalSpinner.setText(str);
                        portalLeftPos = leftPostion;
                        portalRightPos = rightPosition;
                        // Picking a portal type also preselects an AC model that fits the portal
                        // position and the load estimated from the current inputs.
                        changAC(rightPosition);
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            } else if (id == R.id.ht_actype_spinner) {
                String title = getString(R.string.actype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, acLeftList, acRightList, null, acLeftPos, acRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener() {
                    @Override
                    public void setFloor(String str, int leftPostion, int rightPosition) {
                        acSpinner.setText(str);
                        acLeftPos = leftPostion;
                        acRightPos = rightPosition;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            }
        }
    }

    /**
     * Estimates a load figure from the current inputs and picks an AC model, setting both the
     * spinner text and acRightPos, from threshold tables chosen by the portal position. It returns
     * without changing anything when the inputs are missing, and any position other than 0 to 2
     * also leaves the AC selection as it is.
     */
    private void changAC(int position){
        // Reads all five fields into the shared string fields, so a later calculation sees the
        // same values unless it reads them again.
        sFloorNb = etFloor.getText().toString();
        sFloorroomNb = etFloorRoomNb.getText().toString();
        sArea = etArea.getText().toString();
        sTerminalcount = etTerminalNb.getText().toString();
        sRoomnumber = etRoomnb.getText().toString();
        int tempRes;
        // Sensitive mode needs both floor count and rooms per floor; in the other mode, any one of
        // area, terminal count or room number is enough.
        if (blSensitive){
            if (StringUtils.isAPcalEmpty(sFloorNb)||StringUtils.isAPcalEmpty(sFloorroomNb)){
                return;
            }
            // In sensitive mode the load figure is the sensitive AP count for the floors and rooms
            // multiplied by 20.
            tempRes = calmethod.calSensitiveApNb(sFloorNb, sFloorroomNb)*20;
        }else {
            if (StringUtils.isAPcalEmpty(sArea)&&StringUtils.isAPcalEmpty(sTerminalcount)
                    &&StringUtils.isAPcalEmpty(sRoomnumber)){
                return;
            }
            // A typed terminal count is used directly as the load figure; otherwise it falls back
            // to the AP count from area and room number, multiplied by 20.
            if (!StringUtils.isAPcalEmpty(sTerminalcount)){
                tempRes = Integer.parseInt(sTerminalcount);
            }else {
                // Passes the current bandwidth and protocol wheel positions to CalMethod as
                // strings, using the same "double" tag as transformnormal.
                bandwidthPosition = bwRightPos+"";
                protolPosition = proRightPos+"";
                String tag = "double";
                tempRes = calmethod.calRoominApCount(sArea, sRoomnumber, sTerminalcount, bandwidthPosition, protolPosition,tag) * 20;
            }
        }
        // Position 0 thresholds: load 1 to 500 gives index 3, 501 to 1000 gives index 2, 1001 to
        // 9999 gives index 1, and anything else gives index 0. That includes 0, negative values
        // and 10000 or more. Example: a sensitive AP count of 30 gives 30*20 = 600, which selects
        // index 2.
        if (position == 0){
            if (tempRes > 0 && tempRes <= 500){
                acSpinner.setText("AC6003");
                acRightPos = 3;
            }else if (500 < tempRes && tempRes <= 1000){
                acSpinner.setText("AC6005");
                acRightPos = 2;
            }else if (1000 < tempRes && tempRes < 10000){
                acSpinner.setText("AC6605");
                acRightPos = 1;
            }else {
                acSpinner.setText("ACU2");
                acRightPos = 0;
            }
        }else if (position == 1){
            if (tempRes > 0 && tempRes <= 400){
                acSpinner.setText("AC6003");
                acRightPos = 3;
            }else if (400 < tempRes && tempRes <= 800){
                acSpinner.setText("AC6005");
                acRightPos = 2;
            }else if (800 < tempRes && tempRes < 8000){
                acSpinner.setText("AC6605");
                acRightPos = 1;
            }else {
                acSpinner.setText("ACU2");
                acRightPos = 0;
            }
        }else if (position == 2){
            if (tempRes > 0 && tempRes <= 200){
                acSpinner.setText("AC6003");
                acRightPos = 3;
            }else if (200 < tempRes && tempRes <= 400){
                acSpinner.setText("AC6005");
                acRightPos = 2;
            }else if (400 < tempRes && tempRes < 4000){
                acSpinner.setText("AC6605");
                acRightPos = 1;
            }else {
                acSpinner.setText("ACU2");
                acRightPos = 0;
            }
        }
    }

    /**
     * Runs the sensitive-mode calculation from floor count and rooms per floor, saves the result
     * as a HistoryResult and opens BOQNewResultActivity with the counts. A toast is shown instead
     * if either input is empty.
     */
    private void transformsensitive(){
        // The area, room and terminal inputs belong to the other mode, so they are blanked before
        // being written into the record; bandwidth and protocol text are not reset here and keep
        // any earlier value.
        sRoomnumber="";
        sArea="";
        sFloorNb = etFloor.getText().toString();
        sFloorroomNb = etFloorRoomNb.getText().toString();
        sTerminalcount="";

        if (StringUtils.isAPcalEmpty(sFloorNb)||StringUtils.isAPcalEmpty(sFloorroomNb)){
            EasyToast.getInstence().showShort(mContext,getResources().getString(R.string.joke_add));
        }else {
            // The AP type text comes from the sensitive-mode AP row that matches the protocol
            // position: the Wave2 row for 0, the Wave1 row for 1. For other positions sApType
            // keeps its previous value.
            if (blSensitive){
                if (proRightPos == 0){
                    sApType = apSenWave2Spinner.getText().toString();
                }else if (proRightPos == 1){
                    sApType = apSenWave1Spinner.getText().toString();
                }
            }
            // The AP, AD, switch and AC counts are each computed separately by CalMethod from the
            // same two floor inputs and stored as strings.
            sApCount = calmethod.calSensitiveApNb(sFloorNb, sFloorroomNb)+"";
            sAdtype = adSpinner.getText().toString();
            sAdcount = calmethod.calSensitiveAdNb(sFloorNb, sFloorroomNb)+"";
            // When the switch toggle is off, the switch type and count are stored and passed on as
            // empty strings.
            if (blSwitch){
                sSwitchType = switchSpinner.getText().toString();
                sSwitchCount = calmethod.calSensitiveSwitchNb(sFloorNb, sFloorroomNb)+"";
                Log.e("sym", "switchcount :" + sSwitchCount);
            }else {
                sSwitchType = "";
                sSwitchCount = "";
            }
            if (blAC){
                sPortaltype = portalSpinner.getText().toString();
                portalPosition = portalRightPos+"";
                sAcType = acSpinner.getText().toString();
                // The AC count uses the floor inputs, an empty third argument, the portal position
                // as a string and the AC type text currently shown, which changAC may have set.
                sAcCount = calmethod.calSensitiveAcNb(sFloorNb,sFloorroomNb,"",portalPosition,sAcType)+"";
                Log.e("sym", "sAcCount :" + sAcCount);
            }else {
                sAcType = "";
                sAcCount = "";
            }
            // The record's time stamp comes from getcurrentTime, and its scene name from the
            // shotel string resource.
            sOpratetime = getcurrentTime();
            sScene = mContext.getResources().getString(R.string.shotel);
            HistoryResult hresult =new HistoryResult();
            hresult.setScene(sScene);
            hresult.setArea(sArea);
            hresult.setRoomnumber(sRoomnumber);
            hresult.setOpratetime(sOpratetime);
            hresult.setBandwidth(sBandwidth);
            hresult.setTerminalcount(sTerminalcount);
            hresult.setProtoltype(sProtoltype);
            hresult.setPortaltype(sPortaltype);
            hresult.setFloornb(sFloorNb);
            hresult.setFloorroomnb(sFloorroomNb);
            hresult.setAdcount(sAdcount);
            hresult.setAdtype(sAdtype);
            hresult.setAntenna24count(sAntenna24count);
            hresult.setAntenna24type(sAntenna24type);
            hresult.setAntenna5count(sAntenna5count);
            hresult.setAntenna5type(sAntenna5type);
            hresult.setLocaccuracy(sLocaccuracy);
            hresult.setEnvmessage(sEnvmessage);
            hresult.setApcount(sApCount);
            hresult.setAptype(sApType);
            hresult.setSwitchtype(sSwitchType);
            hresult.setSwitchcount(sSwitchCount);
            hresult.setActype(sAcType);
            hresult.setAccount(sAcCount);
            hresult.setCable(sCable);
            hresult.setLoad(sLoad);
            hresult.setConcurrency("");
            // History is capped by count: when exactly 15 rows are stored, deletenew removes one
            // before the insert. The test is an exact match, not 15 or more.
            Long num = DatabaseManager.getInstance(getActivity()).querynum();
            // num is a boxed Long, and comparing it with the int literal unboxes it, so a null
            // from querynum would throw here.
            if(num == 15){
                DatabaseManager.getInstance(getActivity()).deletenew();
            }
            DatabaseManager.getInstance(getActivity()).insert(hresult);
            // The id of the new row is read back as the largest id after the insert and passed to
            // the result screen as a string.
            int id =DatabaseManager.getInstance(getActivity()).queryMaxId();
            Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
            intent.putExtra("id", id+"");
            intent.putExtra("aptype",sApType);
            intent.putExtra("apcount",sApCount);
            intent.putExtra("switchtype",sSwitchType);
            intent.putExtra("switchcount",sSwitchCount);
            intent.putExtra("actype",sAcType);
            intent.putExtra("account",sAcCount);
            intent.putExtra("adtype",sAdtype);
            intent.putExtra("adcount",sAdcount);
            // The "sensitive" tag sets this apart from the other mode's launch, which also differs
            // in sending AD type and count instead of backup.
            intent.putExtra("tag","sensitive");
            startActivity(intent);
        }
    }

    /**
     * Runs the calculation for the non-sensitive mode from area, room number and terminal count
     * with the bandwidth and protocol choices, saves a HistoryResult and opens
     * BOQNewResultActivity. A reinput toast is shown instead when all three inputs are empty.
     */
    private void transformnormal(){
        // The AP type comes from the non-sensitive AP row matching the protocol position: the
        // Wave2 row for 0, the Wave1 row for 1.
        if (!blSensitive){
            if (proRightPos == 0){
                sApType = apNorWave2Spinner.getText().toString();
            }else if (proRightPos == 1){
                sApType = apNorWave1Spinner.getText().toString();
            }
        }
        // Floor inputs and the AD count belong to sensitive mode and are blanked; sAdtype is not
        // reset, so it keeps the AD text from an earlier sensitive run or its initial empty value.
        sFloorNb = "";
        sFloorroomNb = "";
        sAdcount = "";
        sProtoltype = proSpinner.getText().toString();
        protolPosition = proRightPos+"";
        sArea = etArea.getText().toString();
        sRoomnumber = etRoomnb.getText().toString();
        sTerminalcount = etTerminalNb.getText().toString();
        // Only one of the three inputs has to be filled in; CalMethod gets the empty ones as empty
        // strings.
        if(StringUtils.isAPcalEmpty(sArea)&&StringUtils.isAPcalEmpty(sRoomnumber)&&StringUtils.isAPcalEmpty(sTerminalcount)) {
            EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.reinput));
        }else {
            sBandwidth = bwSpinner.getText().toString();
            bandwidthPosition = bwRightPos+"";
            String tag = "double";
            // The AP count is the basis for the switch and AC counts below, which take it as a
            // string.
            sApCount = calmethod.calRoominApCount(sArea, sRoomnumber, sTerminalcount, bandwidthPosition, protolPosition,tag)+"";
            if (blSwitch){
                sSwitchType = switchSpinner.getText().toString();
                sSwitchCount = calmethod.calSwitchNb(sApCount);
                Log.e("sym", "switchcount :" + sSwitchCount);
            }else {
                sSwitchType = "";
                sSwitchCount = "";
            }
            if (blAC){
                sPortaltype = portalSpinner.getText().toString();
                portalPosition = portalRightPos+"";
                sAcType = acSpinner.getText().toString();
                // The AC count depends on the AP count, terminal count, portal position, AC type
                // text and Constants.DEFAULT_TWENTY.
                sAcCount = calmethod.calACNb(sApCount,sTerminalcount,portalPosition,sAcType,Constants.DEFAULT_TWENTY);
                Log.e("sym", "sAcCount :" + sAcCount);
            }else {
                // Unlike the sensitive path, the portal type is cleared here as well when the AC
                // toggle is off.
                sPortaltype = "";
                sAcType = "";
                sAcCount = "";
            }
            sOpratetime = getcurrentTime();
            sScene = mContext.getResources().getString(R.string.shotel);
            HistoryResult historyResult = new HistoryResult();
            historyResult.setScene(sScene);
            historyResult.setOpratetime(sOpratetime);
            historyResult.setArea(sArea);
            historyResult.setRoomnumber(sRoomnumber);
            historyResult.setTerminalcount(sTerminalcount);
            historyResult.setBandwidth(sBandwidth);
            historyResult.setProtoltype(sProtoltype);
            historyResult.setPortaltype(sPortaltype);
            historyResult.setFloornb(sFloorNb);
            historyResult.setFloorroomnb(sFloorroomNb);
            historyResult.setAdtype(sAdtype);
            historyResult.setAdcount(sAdcount);
            historyResult.setAntenna24type(sAntenna24type);
            historyResult.setAntenna24count(sAntenna24count);
            historyResult.setAntenna5type(sAntenna5type);
            historyResult.setAntenna5count(sAntenna5count);
            historyResult.setEnvmessage(sEnvmessage);
            historyResult.setLocaccuracy(sLocaccuracy);
            historyResult.setAptype(sApType);
            historyResult.setApcount(sApCount);
            historyResult.setSwitchtype(sSwitchType);
            historyResult.setSwitchcount(sSwitchCount);
            historyResult.setActype(sAcType);
            historyResult.setAccount(sAcCount);
            historyResult.setCable(sCable);
            historyResult.setLoad(sLoad);
            historyResult.setConcurrency("");
            // Applies the same history cap as the sensitive path: one row is deleted when exactly
            // 15 are stored, then the new row is inserted and its id is read back as the maximum.
            Long num = DatabaseManager.getInstance(getActivity()).querynum();
            if(num == 15){
                DatabaseManager.getInstance(getActivity()).deletenew();
            }
            DatabaseManager.getInstance(getActivity()).insert(historyResult);
            int id =DatabaseManager.getInstance(getActivity()).queryMaxId();
            Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
            intent.putExtra("id", id+"");
            intent.putExtra("aptype",sApType);
            intent.putExtra("apcount",sApCount);
            intent.putExtra("switchtype",sSwitchType);
            intent.putExtra("switchcount",sSwitchCount);
            intent.putExtra("actype",sAcType);
            intent.putExtra("account",sAcCount);
            intent.putExtra("tag","nonsensitive");
            // The tag tells the result screen which mode produced the counts; sBackup is only ever
            // its initial value in this class.
            intent.putExtra("backup",sBackup);
            startActivity(intent);
        }
    }

    /**
     * Syncs the toggles and shows or hides the input sections for the current mode.
     */
    public void showLayout() {
        // Copies the flags onto the toggles. setChecked fires mChangeListener only when the state
        // really changes, and that listener flips the flag and calls back into this method.
        tbAc.setChecked(blAC);
        tbSwitch.setChecked(blSwitch);
        tbSensitive.setChecked(blSensitive);

        // Sensitive mode shows the floor and rooms-per-floor inputs and the AD type, and hides
        // terminal, area, room and the non-sensitive AP rows. The other mode does the reverse.
        if (blSensitive) {
            showSensitive.setText(mContext.getResources().getString(R.string.sensitive));
            htLayoutTerminalNb.setVisibility(View.GONE);
            htLayoutFloorNb.setVisibility(View.VISIBLE);
            htLayoutFloorRoomNb.setVisibility(View.VISIBLE);
            htLayoutArea.setVisibility(View.GONE);
            htLayoutRoomNb.setVisibility(View.GONE);
            htLayoutAdType.setVisibility(View.VISIBLE);
            htLayoutApNorWave1.setVisibility(View.GONE);
            htLayoutApNorWave2.setVisibility(View.GONE);
            // The terminal count is cleared when entering sensitive mode, because sensitive
            // calculations do not use it.
            sTerminalcount = "";
            // Only one AP type row of the active mode is shown, picked by protocol position with
            // the same mapping as the protocol dialog callback.
            if (proRightPos == 0) {
                htLayoutApSenWave1.setVisibility(View.GONE);
                htLayoutApSenWave2.setVisibility(View.VISIBLE);
            }else if (proRightPos == 1){
                htLayoutApSenWave1.setVisibility(View.VISIBLE);
                htLayoutApSenWave2.setVisibility(View.GONE);
            }
        } else {
            showSensitive.setText(mContext.getResources().getString(R.string.nonsensitive));
            htLayoutTerminalNb.setVisibility(View.VISIBLE);
            htLayoutFloorNb.setVisibility(View.GONE);
            htLayoutFloorRoomNb.setVisibility(View.GONE);
            htLayoutArea.setVisibility(View.VISIBLE);
            htLayoutRoomNb.setVisibility(View.VISIBLE);
            htLayoutAdType.setVisibility(View.GONE);
            htLayoutApSenWave1.setVisibility(View.GONE);
            htLayoutApSenWave2.setVisibility(View.GONE);
            if (proRightPos == 0) {
                htLayoutApNorWave1.setVisibility(View.GONE);
                htLayoutApNorWave2.setVisibility(View.VISIBLE);
            }else if (proRightPos == 1){
                htLayoutApNorWave1.setVisibility(View.VISIBLE);
                htLayoutApNorWave2.setVisibility(View.GONE);
            }
        }

        // The switch type row follows the switch toggle.
        if (blSwitch) {
            htLayoutSwitchType.setVisibility(View.VISIBLE);
        } else {
            htLayoutSwitchType.setVisibility(View.GONE);
        }

        // The AC type and portal rows are shown and hidden together, because the AC calculations
        // need the portal choice.
        if (blAC) {
            htLayoutAcType.setVisibility(View.VISIBLE);
            htLayoutPortalType.setVisibility(View.VISIBLE);
        } else {
            htLayoutAcType.setVisibility(View.GONE);
            htLayoutPortalType.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by all three toggles. It flips the matching flag rather than reading isChecked, then
     * calls showLayout to update the sections. The flag and the toggle stay in step only as long
     * as each callback matches one real change.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.ht_ifswitch) {
                blSwitch = !blSwitch;
                showLayout();
            } else if (id == R.id.ht_ifac) {
                blAC = !blAC;
                showLayout();
            } else if (id == R.id.ht_ifsensitive) {
                blSensitive = !blSensitive;
                showLayout();
            }
        }
    };

    /**
     * Returns true while the string is under 8 characters; a null argument would throw.
     */
    public Boolean CheckLength(String s){
        // Example: "1234567" (7 characters) passes, while "12345678" (8 characters) fails and
        // makes onTextChange clear the field.
        return s.length() >= 8 ? false : true;
    }

    /**
     * Formats the current time for the history record with the default locale and time zone. A new
     * formatter is made on each call, so none is shared between threads.
     */
    @SuppressLint("SimpleDateFormat")
    private String getcurrentTime(){
        SimpleDateFormat sdf =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
        Date curDate =  new Date(System.currentTimeMillis()) ;
        return sdf.format(curDate);
    }
}
