/*
 * Collects a site's area and equipment choices for a wireless access and positioning scenario,
 * estimates AP, switch and access-controller counts, saves them as a history record and opens a
 * result screen. onCreateView inflates the layout, then onActivityCreated runs findview, initData
 * and addListener in that order, since each step uses the views or lists the step before it set
 * up. Each selector label opens a two-wheel ApcalDialog seeded from a left/right list pair and the
 * stored wheel positions, and the dialog's setFloor callback writes the chosen text and positions
 * back into fields. The flags blSwitch and blAC decide which sections showLayout shows and whether
 * transform computes switch and controller counts, while picking a portal type reruns changeAC to
 * preselect a controller.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.Fragment;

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
import com.huawei.campus.mobile.libwlan.apcal.boqcal.utils.TimeUtils;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.ApcalDialog;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.wheelview.IWheelSelectListener;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wireless access and positioning
 */
public class WirelessLocationFragment extends Fragment implements View.OnClickListener,
        EditTextChangeCallBack {

    /** Activity context */
    private Context mContext;
    
    /**
     * Selector labels that show the current choice and open a wheel dialog on click; transform
     * reads their text, not the wheel positions, for the type values it saves.
     */
    private TextView proSpinner;
    private TextView bwSpinner;
    private TextView locateSpinner;
    private TextView apWave2Spinner;
    private TextView apWave1Spinner;
    private TextView switchSpinner;
    private TextView portalSpinner;
    private TextView acSpinnerTextView;
    private EditText etArea;
    private Button calButton;
    /**
     * Shared calculator taken from CalMethod.getInstance() at the end of initData; changeAC and
     * transform both call it, so neither may run before onActivityCreated has finished.
     */
    private CalMethod calmethod;

    // result that transform into entity
    private String sScene = "";
    /**
     * These fields feed the HistoryResult; several of them (room number, terminal count, floors,
     * antennas, environment, cable, load, protocol type) are never assigned in this class and so
     * are saved as empty strings.
     */
    private String sOpratetime = "";
    private String sArea = "";
    private String sRoomnumber = "";
    private String sTerminalcount = "";
    private String sBandwidth = "";
    private String sProtoltype = "";
    private String sPortaltype = "";
    /**
     * Portal wheel's right index as a string, passed to the controller count; it is cleared to an
     * empty string when blAC is false.
     */
    private String portalPosition = "";
    private String sFloorNb = "";
    private String sFloorroomNb = "";
    private String sAdtype = "";
    private String sAdcount = "";
    private String sAntenna24type = "";
    private String sAntenna24count = "";
    private String sAntenna5type = "";
    private String sAntenna5count = "";
    private String sEnvmessageage = "";
    private String sLocaccuracy = "";
    private String sApType = "";
    private String sApCount = "";
    private String sSwitchType = "";
    private String sSwitchCount = "";
    private String sAcType = "";
    private String sAcCount = "";
    private String sCable = "";
    private String sLoad = "";
    private View wlctLayout;
    /**
     * Both flags start true, so the switch, portal and controller sections are shown at first; the
     * toggle listener flips them rather than reading isChecked.
     */
    private boolean blSwitch = true;
    private boolean blAC = true;
    private ToggleButton tbAc;
    private ToggleButton tbSwitch;
    /**
     * Left/right wheel indexes for each dialog, handed back in when it reopens so it starts at the
     * last choice; some right indexes also drive logic (proRightPos picks the AP label,
     * locateRightPos the spacing, portalRightPos the controller tier).
     */
    private int bwLeftPos;
    private int proLeftPos;
    private int locateLeftPos;
    private int apWave2LeftPos;
    private int apWave1LeftPos;
    private int switchLeftPos;
    private int acLeftPos;
    private int portalLeftPos;
    private int bwRightPos;
    private int proRightPos;
    private int locateRightPos;
    private int apWave2RightPos;
    private int apWave1RightPos;
    private int switchRightPos;
    private int acRightPos;
    private int portalRightPos;
    /**
     * These initial lists are replaced in initData by fixed-size Arrays.asList views, so adding or
     * removing items would throw UnsupportedOperationException.
     */
    private List<String> bwLeftList = new ArrayList<String>(16);
    private List<String> bwRightList = new ArrayList<String>(16);
    private List<String> locateLeftList = new ArrayList<String>(16);
    private List<String> locateRightList = new ArrayList<String>(16);
    private List<String> apWave1LeftList = new ArrayList<String>(16);
    /**
     * Each AP selector holds two right-hand lists that are both passed to its dialog, while the
     * label's starting text comes from the first one.
     */
    private List<String> apWave1RightList1 = new ArrayList<String>(16);
    private List<String> apWave1RightList2 = new ArrayList<String>(16);
    private List<String> apWave2LeftList = new ArrayList<String>(16);
    private List<String> apWave2RightList1 = new ArrayList<String>(16);
    private List<String> apWave2RightList2 = new ArrayList<String>(16);
    private List<String> proLeftList = new ArrayList<String>(16);
    private List<String> proRightList = new ArrayList<String>(16);
    private List<String> switchLeftList = new ArrayList<String>(16);
    private List<String> switchRightList = new ArrayList<String>(16);
    private List<String> portalLeftList = new ArrayList<String>(16);
    private List<String> portalRightList = new ArrayList<String>(16);
    private List<String> acLeftList = new ArrayList<String>(16);
    private List<String> acRightList = new ArrayList<String>(16);
    /**
     * Section containers whose visibility is switched by showLayout (switch, portal, controller)
     * and by the protocol choice (the two AP rows).
     */
    private LinearLayout wlctLayoutSwitchType;
    private LinearLayout wlctLayoutPortalType;
    private LinearLayout wlctLayoutAcType;
    private LinearLayout wlctLayoutWave2Ap;
    private LinearLayout wlctLayoutWave1Ap;

    /**
     * One listener serves both toggle buttons and tells them apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {

            /**
             * Toggles the switch or AC option and refreshes the layout
             * @param buttonView  toggled button
             * @param isChecked  status
             */
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                if (id == R.id.wlct_ifswitch) {
                    // The flag is flipped, then showLayout pushes it back into both toggles and
                    // updates the visible sections.
                    blSwitch = !blSwitch;
                    showLayout();
                } else if (id == R.id.wlct_ifac) {
                    blAC = !blAC;
                    showLayout();
                }
            }
        };

    /**
     * Create View
     * 
     * @param inflater to create the layout of this Fragment
     * @return Return layout of this Fragment
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Context kept for toasts and resources in onTextChange and transform.
        mContext = getActivity();
        // Inflated without attaching to the container because the fragment returns the view
        // itself; it is kept so findview can look up children later.
        wlctLayout = inflater.inflate(R.layout.boqwirelesslocation, container, false);
        return wlctLayout;
    }

    /**
     * Initialize views, data and listeners
     * 
     * @param savedInstanceState state
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: findview assigns the views, initData fills their text, and addListener
        // attaches listeners and calls showLayout, which needs the toggles and containers.
        findview();
        initData();
        addListener();
    }

    /**
     * Component objects
     */
    private void findview() {
        // Per the ids, layout4 is taken as the second AP row and aptype1_layout4 as the first one;
        // the protocol choice swaps which of these two is visible.
        wlctLayoutSwitchType = (LinearLayout) wlctLayout.findViewById(R.id.wlct_layout5);
        wlctLayoutPortalType = (LinearLayout) wlctLayout.findViewById(R.id.wlct_layout6);
        wlctLayoutAcType = (LinearLayout) wlctLayout.findViewById(R.id.wlct_layout7);
        wlctLayoutWave2Ap = (LinearLayout) wlctLayout.findViewById(R.id.wlct_layout4);
        wlctLayoutWave1Ap = (LinearLayout) wlctLayout.findViewById(R.id.wlct_aptype1_layout4);

        // Area input; its text is read straight from here by changeAC and transform and checked
        // for length by onTextChange.
        etArea = (EditText) wlctLayout.findViewById(R.id.wlctedit_area);
        etArea.setFocusable(true);

        tbAc = (ToggleButton) wlctLayout.findViewById(R.id.wlct_ifac);
        tbSwitch = (ToggleButton) wlctLayout.findViewById(R.id.wlct_ifswitch);
        proSpinner = (TextView) wlctLayout.findViewById(R.id.wlct_pro_spinner);
        proSpinner.setOnClickListener(this);

        bwSpinner = (TextView) wlctLayout.findViewById(R.id.wlct_boundwitch_spinner);
        bwSpinner.setOnClickListener(this);

        locateSpinner = (TextView) wlctLayout.findViewById(R.id.wlct_location_spinner);
        locateSpinner.setOnClickListener(this);

        apWave2Spinner = (TextView) wlctLayout.findViewById(R.id.wlct_aptype_spinner);
        apWave2Spinner.setOnClickListener(this);

        apWave1Spinner = (TextView) wlctLayout.findViewById(R.id.wlct_aptype1_spinner);
        apWave1Spinner.setOnClickListener(this);

        switchSpinner = (TextView) wlctLayout.findViewById(R.id.wlct_switchtype_spinner);
        switchSpinner.setOnClickListener(this);
        portalSpinner = (TextView) wlctLayout.findViewById(R.id.wlct_portaltype_spinner);
        portalSpinner.setOnClickListener(this);

        acSpinnerTextView = (TextView) wlctLayout.findViewById(R.id.wlct_actype_spinner);
        acSpinnerTextView.setOnClickListener(this);

        // The calculate button's click listener is attached in addListener, not here.
        calButton = (Button) wlctLayout.findViewById(R.id.wlct_calculate);
    }

    /**
     * Load the wheel options and default selections
     */
    private void initData() {
        //bandwidth
        String bwleftItems[] = getResources().getStringArray(R.array.bandwidth_choose);
        // Each block below loads a left and a right string array, sets the starting wheel
        // positions and shows the right-list item at the right position; bandwidth, the second AP
        // type and portal start at right index 1, so those arrays need at least two entries.
        bwLeftList = Arrays.asList(bwleftItems);
        String bwrightItems[] = getResources().getStringArray(R.array.wlct_boundwitch);
        bwRightList = Arrays.asList(bwrightItems);
        bwLeftPos = 0;
        bwRightPos = 1;
        bwSpinner.setText(bwRightList.get(bwRightPos));

        //Supported protocols
        String proleftItems[] = getResources().getStringArray(R.array.protocol_choose);
        proLeftList = Arrays.asList(proleftItems);
        String prorightItems[] = getResources().getStringArray(R.array.wlct_protoltype);
        proRightList = Arrays.asList(prorightItems);
        proLeftPos = 0;
        proRightPos = 0;
        proSpinner.setText(proRightList.get(proRightPos));

        //positioning accuracy
        String locateleftItems[] = getResources().getStringArray(R.array.locate_choose);
        locateLeftList = Arrays.asList(locateleftItems);
        String locaterightItems[] = getResources().getStringArray(R.array.wlct_location);
        locateRightList = Arrays.asList(locaterightItems);
        locateLeftPos = 0;
        locateRightPos = 0;
        locateSpinner.setText(locateRightList.get(locateRightPos));

        //ap
        String apWave2leftItems[] = getResources().getStringArray(R.array.left_arr_2);
        // The second AP selector takes wlct_ap_wave2_c as its first right list and
        // wlct_ap_wave2_uc as its second; the label starts from the first list at index 1.
        apWave2LeftList = Arrays.asList(apWave2leftItems);
        String apWave2rightItems1[] = getResources().getStringArray(R.array.wlct_ap_wave2_c);
        apWave2RightList1 = Arrays.asList(apWave2rightItems1);
        String apWave2rightItems2[] = getResources().getStringArray(R.array.wlct_ap_wave2_uc);
        apWave2RightList2 = Arrays.asList(apWave2rightItems2);
        apWave2LeftPos = 0;
        apWave2RightPos = 1;
        apWave2Spinner.setText(apWave2RightList1.get(apWave2RightPos));

        //ap
        String apWave1leftItems[] = getResources().getStringArray(R.array.left_arr_2);
        // Both AP selectors share the left_arr_2 array but have their own right lists and
        // positions.
        apWave1LeftList = Arrays.asList(apWave1leftItems);
        String apWave1rightItems1[] = getResources().getStringArray(R.array.wlct_ap_wave1_c);
        apWave1RightList1 = Arrays.asList(apWave1rightItems1);
        String apWave1rightItems2[] = getResources().getStringArray(R.array.wlct_ap_wave1_uc);
        apWave1RightList2 = Arrays.asList(apWave1rightItems2);
        apWave1LeftPos = 0;
        apWave1RightPos = 0;
        apWave1Spinner.setText(apWave1RightList1.get(apWave1RightPos));

        //Switch
        String switchleftItems[] = getResources().getStringArray(R.array.switch_choose);
        switchLeftList = Arrays.asList(switchleftItems);
        String switchrightItems[] = getResources().getStringArray(R.array.wlct_switchtype);
        switchRightList = Arrays.asList(switchrightItems);
        switchLeftPos = 0;
        switchRightPos = 0;
        switchSpinner.setText(switchRightList.get(switchRightPos));

        //AC selection
        String acleftItems[] = getResources().getStringArray(R.array.ac_choose);
        acLeftList = Arrays.asList(acleftItems);
        String acrightItems[] = getResources().getStringArray(R.array.wlct_actype);
        acRightList = Arrays.asList(acrightItems);
        acLeftPos = 0;
        acRightPos = 0;
        acSpinnerTextView.setText(acRightList.get(acRightPos));

        //Portal authentication
        String portalleftItems[] = getResources().getStringArray(R.array.portal_choose);
        portalLeftList = Arrays.asList(portalleftItems);
        String portalrightItems[] = getResources().getStringArray(R.array.wlct_portal);
        portalRightList = Arrays.asList(portalrightItems);
        portalLeftPos = 0;
        portalRightPos = 1;
        portalSpinner.setText(portalRightList.get(portalRightPos));
        // Methods
        calmethod = CalMethod.getInstance();
    }

    /**
     * Application to add a listener
     */
    private void addListener() {
        // Both toggles share mChangeListener, which tells them apart by id.
        tbAc.setOnCheckedChangeListener(mChangeListener);
        tbSwitch.setOnCheckedChangeListener(mChangeListener);
        calButton.setOnClickListener(this);

        // Regional listener
        String inputToast = getResources().getString(R.string.input);
        // The listener calls this fragment's onTextChange with the edited box, so every edit is
        // length-checked.
        etArea.addTextChangedListener(new EditTextChangeListener(etArea, inputToast, this));

        // Hidden display block
        wlctLayoutSwitchType.setVisibility(View.GONE);
        wlctLayoutPortalType.setVisibility(View.GONE);
        wlctLayoutAcType.setVisibility(View.GONE);
        wlctLayoutWave1Ap.setVisibility(View.GONE);
        // Display
        showLayout();
    }

    /**
     * Clears the area input when it is too long
     * @param view edited text box
     */
    @Override
    public void onTextChange(EditText view, String inputToast, String editable) {
        // The id check limits the length rule to the area box.
        int id = view.getId();
        if (id == R.id.wlctedit_area) {
            // The trimmed text must be shorter than 8 characters: "1234567" is kept, "12345678" is
            // cleared with a toast. Clearing fires the listener again, but an empty string passes
            // the check, so the loop stops there.
            if (!CheckLength(etArea.getText().toString().trim())) {
                EasyToast.getInstence().showShort(mContext,
                    getResources().getString(R.string.reinput));
                etArea.setText("");
            }
        }
    }


    /**
     * Handles clicks, ignoring fast repeated clicks
     * 
     * @param view the view has been clicked on
     */
    public void onClick(View view) {
        // A click that ClickUtil counts as too fast is dropped entirely, so no dialog opens and no
        // calculation runs.
        if (!ClickUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.wlct_calculate) {
                transform();
            } else if (id == R.id.wlct_boundwitch_spinner) {
                String title = getString(R.string.bandwidth);
                // A null third list means this dialog has a single right-hand list.
                ApcalDialog bw = new ApcalDialog(getActivity(), title,
                        bwLeftList, bwRightList, null, bwLeftPos, bwRightPos);
                bw.show();
                // The listener is attached after show(); setFloor gets the display text and both
                // wheel indexes, which are stored so the next dialog opens at the same rows, and
                // setDismiss does nothing.
                bw.setmListetner(new IWheelSelectListener() {
                        /**
                         * Implement interface code
                         */
                        public void setFloor(String selected, int leftPosition, int rightPosition) {
                            bwSpinner.setText(selected);
                            bwLeftPos = leftPosition;
                            bwRightPos = rightPosition;
                        }

                        public void setDismiss() {
                        }
                    });
            } else if (id == R.id.wlct_location_spinner) {
                String title1 = getString(R.string.locaccuracy);
                ApcalDialog location = new ApcalDialog(getActivity(), title1,
                        locateLeftList, locateRightList,
                        null, locateLeftPos, locateRightPos);
                location.show();
                location.setmListetner(new IWheelSelectListener() {
                        public void setFloor(String selected, int leftPosition, int rightPosition) {
                            locateSpinner.setText(selected);
                            locateLeftPos = leftPosition;
                            locateRightPos = rightPosition;
                        }

                        public void setDismiss() {
                        }
                    });
            } else if (id == R.id.wlct_aptype_spinner) {
                String title2 = getString(R.string.aptype);
                // Both right lists are handed over; which one the right wheel uses is left to
                // ApcalDialog.
                ApcalDialog apWave2 = new ApcalDialog(getActivity(), title2,
                        apWave2LeftList, apWave2RightList1,
                        apWave2RightList2, apWave2LeftPos, apWave2RightPos);
                apWave2.show();
                apWave2.setmListetner(new IWheelSelectListener() {
                        /**
                         * Implement interface code
                         */
                        public void setFloor(String selected, int leftPosition, int rightPosition) {
                            apWave2Spinner.setText(selected);
                            apWave2LeftPos = leftPosition;
                            apWave2RightPos = rightPosition;
                        }

                        public void setDismiss() {
                        }
                    });
            } else if (id == R.id.wlct_aptype1_spinner) {
                String title3 = getString(R.string.aptype);
                ApcalDialog apWave1 = new ApcalDialog(getActivity(), title3,
                        apWave1LeftList, apWave1RightList1,
                        apWave1RightList2, apWave1LeftPos, apWave1RightPos);
                apWave1.show();
                apWave1.setmListetner(new IWheelSelectListener() {
                        /**
                         * Implement interface code
                         */
                        public void setFloor(String selected, int leftPosition, int rightPosition) {
                            apWave1Spinner.setText(selected);
                            apWave1LeftPos = leftPosition;
                            apWave1RightPos = rightPosition;
                        }

                        public void setDismiss() {
                        }
                    });
            } else if (id == R.id.wlct_switchtype_spinner) {
                String title4 = getString(R.string.switchtype);
                ApcalDialog swicth = new ApcalDialog(getActivity(), title4,
                        switchLeftList, switchRightList, null, switchLeftPos, switchRightPos);
                swicth.show();
                swicth.setmListetner(new IWheelSelectListener() {
                        public void setFloor(String selected, int leftPosition, int rightPosition) {
                            switchSpinner.setText(selected);
                            switchLeftPos = leftPosition;
                            switchRightPos = rightPosition;
                        }

                        public void setDismiss() {
                        }
                    });
            } else if (id == R.id.wlct_portaltype_spinner) {
                String title5 = getString(R.string.verify);
                ApcalDialog portal = new ApcalDialog(getActivity(), title5,
                        portalLeftList, portalRightList, null, portalLeftPos, portalRightPos);
                portal.show();
                portal.setmListetner(new IWheelSelectListener() {
                    /**
                    * Implement interface code
                    */
                    public void setFloor(String selected, int leftPosition, int rightPosition) {
                        portalSpinner.setText(selected);
                        portalLeftPos = leftPosition;
                        portalRightPos = rightPosition;
                        // After the portal choice is stored, the controller preselection is
                        // recomputed with the new portal index; this has an effect only when an
                        // area has been entered.
                        changeAC(rightPosition);
                    }

                    public void setDismiss() {
                    }
                });
            } else if (id == R.id.wlct_actype_spinner) {
                String title6 = getString(R.string.actype);
                ApcalDialog ac = new ApcalDialog(getActivity(), title6,
                        acLeftList, acRightList, null, acLeftPos, acRightPos);
                ac.show();
                ac.setmListetner(new IWheelSelectListener() {
                    /**
                    * Implement interface code
                    */
                    public void setFloor(String selected, int leftPosition, int rightPosition) {
                        acSpinnerTextView.setText(selected);
                        acLeftPos = leftPosition;
                        acRightPos = rightPosition;
                    }

                    public void setDismiss() {
                    }
                });
            } else if (id == R.id.wlct_pro_spinner) {
                String title7 = getString(R.string.protocoltype);
                ApcalDialog pro = new ApcalDialog(getActivity(), title7,
                        proLeftList, proRightList, null, proLeftPos, proRightPos);
                pro.show();
                pro.setmListetner(new IWheelSelectListener() {
                    /**
                    * Implement interface code
                    */
                    public void setFloor(String selected, int leftPosition, int rightPosition) {
                        proSpinner.setText(selected);
                        proLeftPos = leftPosition;
                        proRightPos = rightPosition;
                        // Protocol index 0 shows the second AP row and 1 shows the first; any
                        // other index leaves visibility as it was. transform reads the second AP
                        // label when proRightPos is 0 and the first AP label otherwise, so the
                        // visible row and the saved type stay in step.
                        if (0 == rightPosition) {
                            wlctLayoutWave2Ap.setVisibility(View.VISIBLE);
                            wlctLayoutWave1Ap.setVisibility(View.GONE);
                        } else if (1 == rightPosition) {
                            wlctLayoutWave2Ap.setVisibility(View.GONE);
                            wlctLayoutWave1Ap.setVisibility(View.VISIBLE);
                        }
                    }

                    public void setDismiss() {
                    }
                });
            }
        }
    }

    /**
     * Picks an AC model suited to the estimated terminal load for the given portal type
     */
    private void changeAC(int position) {
        // With an empty area, isAPcalEmpty makes this method do nothing, leaving the controller
        // label unchanged.
        sArea = etArea.getText().toString();

        if (StringUtils.isAPcalEmpty(sArea)) {
        } else {
            String sdis = "";
            sLocaccuracy = locateSpinner.getText().toString();
            // Location index maps to spacing: 0 gives "10", 1 gives "15", 2 gives "20", and any
            // other index leaves sdis empty. This method also overwrites sLocaccuracy, sBandwidth
            // and sApCount as side effects.
            String locaccuracyposition = locateRightPos + "";
            if (StringUtils.isEquals(locaccuracyposition, "0")) {
                sdis = "10";
            } else if (StringUtils.isEquals(locaccuracyposition, "1")) {
                sdis = "15";
            } else if (StringUtils.isEquals(locaccuracyposition, "2")) {
                sdis = "20";
            }
            sBandwidth = bwSpinner.getText().toString();

            sApCount = calmethod.calWirelessApNb(sdis, sArea);
            // The AP count string is parsed and multiplied by 50 to estimate terminals; for
            // example, 12 APs give 600.
            int tempRes = Integer.parseInt(sApCount)
                * 50;
            // Portal index picks the tier bounds: index 0 uses 500/1000/10000, index 1 uses
            // 400/800/8000 and index 2 uses 200/400/4000. For 600 terminals, index 0 falls in
            // (500,1000] and gives acRightPos 2, while index 2 falls in (400,4000) and gives
            // acRightPos 1. A value of 0 or one at or above the top bound takes the last branch,
            // index 0, and any other portal index leaves the selection unchanged.
            if (position == 0) {
                if (tempRes > 0
                        && tempRes <= 500) {
                    // The label text and acRightPos are written as a pair so the controller wheel
                    // reopens on the row that matches the shown model.
                    acSpinnerTextView.setText("AC6003");
                    acRightPos = 3;
                } else if (500 < tempRes
                        && tempRes <= 1000) {
                    acSpinnerTextView.setText("AC6005");
                    acRightPos = 2;
                } else if (1000 < tempRes
                        && tempRes < 10000) {
                    acSpinnerTextView.setText("AC6605");
                    acRightPos = 1;
                } else {
                    acSpinnerTextView.setText("ACU2");
                    acRightPos = 0;
                }
            } else if (position == 1) {
                if (tempRes > 0
                        && tempRes <= 400) {
                    acSpinnerTextView.setText("AC6003");
                    acRightPos = 3;
                } else if (400 < tempRes
                        && tempRes <= 800) {
                    acSpinnerTextView.setText("AC6005");
                    acRightPos = 2;
                } else if (800 < tempRes
                        && tempRes < 8000) {
                    acSpinnerTextView.setText("AC6605");
                    acRightPos = 1;
                } else {
                    acSpinnerTextView.setText("ACU2");
                    acRightPos = 0;
                }
            } else if (position == 2) {
                if (tempRes > 0
                        && tempRes <= 200) {
                    acSpinnerTextView.setText("AC6003");
                    acRightPos = 3;
                } else if (200 < tempRes
                        && tempRes <= 400) {
                    acSpinnerTextView.setText("AC6005");
                    acRightPos = 2;
                } else if (400 < tempRes
                        && tempRes < 4000) {
                    acSpinnerTextView.setText("AC6605");
                    acRightPos = 1;
                } else {
                    acSpinnerTextView.setText("ACU2");
                    acRightPos = 0;
                }
            }
        }
    }

    /**
     * result transform to HistoryResult and result that transform into
     * BOQNewResultActivity
     */
    private void transform() {
        // Spacing value for the AP count; it stays empty if locateRightPos is not 0, 1 or 2.
        String sdis = "";
        sArea = etArea.getText().toString();
        // An empty area only shows a toast; nothing is saved and no screen is opened.
        if (StringUtils.isAPcalEmpty(sArea)) {
            EasyToast.getInstence().showShort(mContext, getResources().getString(R.string.joke_add));
        } else {
            sLocaccuracy = locateSpinner.getText().toString();
            String locaccuracyposition = locateRightPos + "";
            // Same index-to-spacing mapping as in changeAC: 0 gives "10", 1 gives "15", 2 gives
            // "20".
            if (StringUtils.isEquals(locaccuracyposition, "0")) {
                sdis = "10";
            } else if (StringUtils.isEquals(locaccuracyposition, "1")) {
                sdis = "15";
            } else if (StringUtils.isEquals(locaccuracyposition, "2")) {
                sdis = "20";
            }
            sBandwidth = bwSpinner.getText().toString();
            // The AP type comes from whichever AP label the protocol index shows: the second AP
            // label for index 0, the first otherwise.
            if (proRightPos == 0) {
                sApType = apWave2Spinner.getText().toString();
            } else {
                sApType = apWave1Spinner.getText().toString();
            }
            // The AP count is the base for both the switch and the controller counts below.
            sApCount = calmethod.calWirelessApNb(sdis, sArea);
            // With switches turned off, type and count become empty strings in both the saved
            // record and the intent.
            if (blSwitch) {
                Log.e("sym", "blSwitch true");
                sSwitchType = switchSpinner.getText().toString();
                sSwitchCount = calmethod.calSwitchNb(sApCount);
            } else {
                Log.e("sym", "blSwitch false");
                sSwitchType = "";
                sSwitchCount = "";
            }
            if (blAC) {
                Log.e("sym", "blAC true");
                sPortaltype = portalSpinner.getText().toString();
                portalPosition = portalRightPos + "";
                sAcType = acSpinnerTextView.getText().toString();
                // The controller count uses the AP count, the portal index string, the controller
                // label's current text (possibly preselected by changeAC) and
                // Constants.DEFAULT_FIFTY.
                sAcCount = calmethod.calAcNbHasnotTerminal(sApCount, portalPosition, sAcType, Constants.DEFAULT_FIFTY);
            } else {
                Log.e("sym", "blAC false");
                sPortaltype = "";
                portalPosition = "";
                sAcType = "";
                sAcCount = "";
            }

            sOpratetime = TimeUtils.getCurrentTime();
            // The scene label comes from resources, so the history entry shows this scenario's
            // localized name.
            sScene = mContext.getResources().getString(R.string.swlct);
            HistoryResult historyResult = new HistoryResult();
            historyResult.setScene(sScene);
            historyResult.setOpratetime(sOpratetime);
            historyResult.setArea(sArea);
            historyResult.setBandwidth(sBandwidth);
            historyResult.setTerminalcount(sTerminalcount);
            historyResult.setRoomnumber(sRoomnumber);

            historyResult.setProtoltype(sProtoltype);
            historyResult.setPortaltype(sPortaltype);

            historyResult.setFloornb(sFloorNb);
            historyResult.setAdcount(sAdcount);
            historyResult.setFloorroomnb(sFloorroomNb);
            historyResult.setAdtype(sAdtype);
            historyResult.setAntenna24count(sAntenna24count);
            historyResult.setAntenna5type(sAntenna5type);
            historyResult.setAntenna5count(sAntenna5count);
            historyResult.setAntenna24type(sAntenna24type);

            historyResult.setAptype(sApType);
            historyResult.setLocaccuracy(sLocaccuracy);
            historyResult.setApcount(sApCount);
            historyResult.setSwitchcount(sSwitchCount);
            historyResult.setEnvmessage(sEnvmessageage);

            historyResult.setSwitchtype(sSwitchType);
            historyResult.setAccount(sAcCount);
            historyResult.setCable(sCable);
            historyResult.setActype(sAcType);
            historyResult.setLoad(sLoad);
            // Concurrency is not used by this scenario and is stored empty.
            historyResult.setConcurrency("");

            // keep at most 15 history records
            Long num = DatabaseManager.getInstance(getActivity()).querynum();
            if (num.longValue() == 15L) {
                DatabaseManager.getInstance(getActivity()).deletenew();
            }
            DatabaseManager.getInstance(getActivity()).insert(historyResult);
            // The highest id, read right after the insert, is taken as the new record's id and
            // passed on as a string.
            int id = DatabaseManager.getInstance(getActivity()).queryMaxId();

            Intent intent = new Intent(getActivity(),
                    BOQNewResultActivity.class);
            intent.putExtra("id", id + "");

            intent.putExtra("apcount", sApCount);
            intent.putExtra("aptype", sApType);

            intent.putExtra("switchcount", sSwitchCount);
            intent.putExtra("switchtype", sSwitchType);

            intent.putExtra("account", sAcCount);
            intent.putExtra("actype", sAcType);

            // The tag tells BOQNewResultActivity which scenario produced these extras.
            intent.putExtra("tag", "wlct");

            startActivity(intent);

        }
    }

    /**
     * Set the display for the switch function button switching
     */
    public void showLayout() {
        // setChecked fires the change listener only when the state really changes; here it matches
        // the flag just flipped by the user, so it does not trigger the listener again.
        tbSwitch.setChecked(blSwitch);
        tbAc.setChecked(blAC);
        // Switch type is shown only while switches are on; portal and controller type are shown or
        // hidden together with blAC.
        if (blSwitch) {
            wlctLayoutSwitchType.setVisibility(View.VISIBLE);
        } else {
            wlctLayoutSwitchType.setVisibility(View.GONE);
        }
        if (blAC) {
            wlctLayoutPortalType.setVisibility(View.VISIBLE);
            wlctLayoutAcType.setVisibility(View.VISIBLE);
        } else {
            wlctLayoutPortalType.setVisibility(View.GONE);
            wlctLayoutAcType.setVisibility(View.GONE);
        }
    }
    
    /**
     * Checks the length of the edit box input
     * 
     * @param str input string 
     * @return true if the input is shorter than 8 characters
     */
    public Boolean CheckLength(String str) {
        // Strictly fewer than 8 characters passes, so a 7-character string is accepted and an
        // 8-character one is rejected; the caller trims the text first.
        return str.length() < 8 ? true : false;
    }
    
}
