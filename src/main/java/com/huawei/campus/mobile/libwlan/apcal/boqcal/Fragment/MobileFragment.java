/*
 * Collects the inputs for one wireless equipment estimate (area, room count, terminal count and a
 * set of two-wheel selections) and turns them into AP, switch and AC figures plus a saved history
 * record. After the view is inflated, onActivityCreated runs findView, initData and addListener in
 * that order, because initData writes into the looked-up views and addListener applies the
 * scene-dependent row visibility that initData's defaults assume. Each picker TextView opens an
 * ApcalDialog seeded with its list pair and its saved left and right positions, and the dialog
 * callback writes the chosen text and both positions back into fields. The protocol and portal
 * callbacks also switch which AP row is shown or preselect an AC type. transform reads all of that
 * shared state, calls CalMethod, inserts a HistoryResult and starts BOQNewResultActivity.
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
import com.huawei.campus.mobile.libwlan.apcal.boqcal.datamanage.DataSave;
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

public class MobileFragment extends Fragment implements View.OnClickListener, EditTextChangeCallBack {
    private String sScene = "";
    private EditText etArea;
    private EditText etRoomnb;
    private EditText etTerminalnb;
    /**
     * Working copies of the inputs and results; transform and changAC fill some of them from the
     * views just before use, and transform copies the whole set into the HistoryResult.
     */
    private String sArea = "";
    private String sRoomnumber = "";
    private String sOpratetime = "";
    private String sBandwidth = "";
    private String sTerminalcount = "";
    /**
     * Right-wheel positions kept as strings because CalMethod receives them as string arguments,
     * for example bwRightPos 3 becomes "3".
     */
    private String bandwidthPosition = "";
    private String sProtoltype = "";
    private String protolPosition = "";
    private String sPortaltype = "";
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
    /**
     * Assigned in initData from CalMethod.getInstance; changAC and transform both call it, so
     * neither may run before initData has finished.
     */
    private CalMethod calmethod;
    /**
     * These TextViews act as spinners: their text is the shown selection, and transform reads the
     * AP, switch, portal and AC types back from that text rather than from the lists.
     */
    private TextView bwSpinner;
    private TextView proSpinner;
    private TextView apNSpinner;
    private TextView apWave1Spinner;
    private TextView apWave2Spinner;
    private TextView switchSpinner;
    private TextView portalSpinner;
    private TextView acSpinner;
    private ToggleButton tbSwitch;
    private ToggleButton tbAc;
    private Button calButton;
    /**
     * Both start true, so the switch and AC rows are visible and their counts are computed until a
     * toggle flips them through mChangeListener.
     */
    private boolean blSwitch = true;
    private boolean blAC = true;
    /**
     * Each picker has a left list for the dialog's left wheel and a right list for its right
     * wheel; the AP wave pickers carry a second right list that is passed as the dialog's third
     * list argument. initData replaces these starting ArrayLists with Arrays.asList views of
     * resource arrays.
     */
    private List<String> bandwidthLeftList = new ArrayList<String>(16);
    private List<String> bandwidthRightList = new ArrayList<String>(16);
    private List<String> proLeftList = new ArrayList<String>(16);
    private List<String> proRightList = new ArrayList<String>(16);
    private List<String> apWave2LeftList = new ArrayList<String>(16);
    private List<String> apWave2RightList1 = new ArrayList<String>(16);
    private List<String> apWave2RightList2 = new ArrayList<String>(16);
    private List<String> apWave1LeftList = new ArrayList<String>(16);
    private List<String> apWave1RightList1 = new ArrayList<String>(16);
    private List<String> apWave1RightList2 = new ArrayList<String>(16);
    private List<String> apNLeftList = new ArrayList<String>(16);
    private List<String> apNRightList = new ArrayList<String>(16);
    private List<String> switchLeftList = new ArrayList<String>(16);
    private List<String> switchRightList = new ArrayList<String>(16);
    private List<String> portalLeftList = new ArrayList<String>(16);
    private List<String> portalRightList = new ArrayList<String>(16);
    private List<String> acLeftList = new ArrayList<String>(16);
    private List<String> acRightList = new ArrayList<String>(16);
    /**
     * Saved wheel positions, so a reopened dialog starts at the last choice. The right positions
     * also drive logic: proRightPos picks the AP row, portalRightPos picks the AC threshold table,
     * and bwRightPos and proRightPos go to CalMethod.
     */
    private int bwLeftPos;
    private int bwRightPos;
    private int proLeftPos;
    private int proRightPos;
    private int apNLeftPos;
    private int apNRightPos;
    private int apWave1LeftPos;
    private int apWave1RightPos;
    private int apWave2LeftPos;
    private int apWave2RightPos;
    private int switchLeftPos;
    private int switchRightPos;
    private int portalLeftPos;
    private int portalRightPos;
    private int acLeftPos;
    /**
     * Index into acRightList; changAC sets it together with the AC text so the dialog reopens on
     * the preselected entry.
     */
    private int acRightPosition;
    /**
     * Root of the inflated layout, set in onCreateView; every findViewById in findView goes
     * through it, so findView must not run before onCreateView.
     */
    private View mobileLayout;
    private Context mContext;
    /**
     * Row containers whose visibility is switched: the three AP rows by the protocol choice and
     * scene, the switch row and the AC and portal rows by the two toggles.
     */
    private LinearLayout mbLayoutApN;
    private LinearLayout mbLayoutApWave1;
    private LinearLayout mbLayoutApWave2;
    private LinearLayout mbLayoutSwitchType;
    private LinearLayout mbLayoutAcType;
    private LinearLayout mbLayoutPortalType;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        
        // The activity is kept as the context for reading the scene strings and showing toasts.
        mContext = getActivity();
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mobileLayout = inflater.inflate(R.layout.boqmobileoffice, container, false);
        
        return mobileLayout;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        
        // Views are wired here rather than in onCreateView; the order matters because initData
        // sets spinner texts on views found by findView, and addListener reads the scene tag to
        // pick the visible AP row.
        super.onActivityCreated(savedInstanceState);
        findView();
        initData();
        addListener();
    }
    
    private void findView(){
        
        // Every picker TextView uses the fragment as its click listener; onClick tells them apart
        // by view id.
        bwSpinner = (TextView)mobileLayout.findViewById(R.id.mb_bandwith_spinner);
        bwSpinner.setOnClickListener(this);
        
        mbLayoutApN = (LinearLayout)mobileLayout.findViewById(R.id.mb_layout6_1);
        mbLayoutApWave1 = (LinearLayout)mobileLayout.findViewById(R.id.mb_layout6_2);
        mbLayoutApWave2 = (LinearLayout)mobileLayout.findViewById(R.id.mb_layout6_3);
        mbLayoutSwitchType = (LinearLayout)mobileLayout.findViewById(R.id.mb_layout7);
        mbLayoutAcType = (LinearLayout)mobileLayout.findViewById(R.id.mb_layout8);
        mbLayoutPortalType = (LinearLayout)mobileLayout.findViewById(R.id.mb_layout9);
        
        etArea = (EditText)mobileLayout.findViewById(R.id.mbedit_area);
        etArea.setFocusable(true);
        etRoomnb = (EditText)mobileLayout.findViewById(R.id.mbedit_room);
        etTerminalnb = (EditText)mobileLayout.findViewById(R.id.mbedit_terminal);
        proSpinner = (TextView)mobileLayout.findViewById(R.id.mb_protocol_spinner);
        proSpinner.setOnClickListener(this);
        apNSpinner = (TextView)mobileLayout.findViewById(R.id.mb_aptype1_spinner);
        apNSpinner.setOnClickListener(this);
        apWave1Spinner = (TextView)mobileLayout.findViewById(R.id.mb_aptype2_spinner);
        apWave1Spinner.setOnClickListener(this);
        apWave2Spinner = (TextView)mobileLayout.findViewById(R.id.mb_aptype3_spinner);
        apWave2Spinner.setOnClickListener(this);
        switchSpinner = (TextView)mobileLayout.findViewById(R.id.mb_switchtype_spinner);
        switchSpinner.setOnClickListener(this);
        portalSpinner = (TextView)mobileLayout.findViewById(R.id.mb_portaltype_spinner);
        portalSpinner.setOnClickListener(this);
        acSpinner = (TextView)mobileLayout.findViewById(R.id.mb_actype_spinner);
        acSpinner.setOnClickListener(this);
        
        tbAc = (ToggleButton)mobileLayout.findViewById(R.id.mb_ifac);
        tbSwitch = (ToggleButton)mobileLayout.findViewById(R.id.mb_ifswitch);
        
        // The calculate button's click listener is attached in addListener, not here.
        calButton = (Button)mobileLayout.findViewById(R.id.mb_calculate);
    }
    
    private void initData(){
        
        // 带宽数据初始化
        String[] bwleftItems = getResources().getStringArray(R.array.bandwidth_choose);
        // Fixed-size list view over the resource array, replacing the empty ArrayList from the
        // field initialiser.
        bandwidthLeftList = Arrays.asList(bwleftItems);
        String[] bwrightItems1 = getResources().getStringArray(R.array.mb_boundwitch);
        bandwidthRightList = Arrays.asList(bwrightItems1);
        bwLeftPos = 0;
        // Default right position 3 shows the fourth entry of mb_boundwitch, so that array needs at
        // least four items.
        bwRightPos = 3;
        bwSpinner.setText(bandwidthRightList.get(bwRightPos));
        
        // 协议类型数据初始化
        
        String[] protoleftItems = getResources().getStringArray(R.array.protocol_choose);
        proLeftList = Arrays.asList(protoleftItems);
        // 场景是教室
        if(DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))){
            String[] protoRightItems = getResources().getStringArray(R.array.class_protoltype);
            proRightList = Arrays.asList(protoRightItems);
            proRightPos = 1;
        }
        else{
            String[] protoRightItems = getResources().getStringArray(R.array.mb_protoltype);
            proRightList = Arrays.asList(protoRightItems);
            proRightPos = 0;
        }
        proLeftPos = 0;
        // Text and position come from the same list and index, so the dialog and transform agree
        // on the starting selection.
        proSpinner.setText(proRightList.get(proRightPos));
        
        // 11n AP类型数据初始化
        String[] apNLeftItems = getResources().getStringArray(R.array.left_arr_1);
        apNLeftList = Arrays.asList(apNLeftItems);
        
        // Right list for the AP row that starts hidden and is shown only when a non-class scene
        // picks protocol index 2.
        String[] apNRightItems = getResources().getStringArray(R.array.mobile_ap_11n);
        apNRightList = Arrays.asList(apNRightItems);
        apNLeftPos = 0;
        apNRightPos = 0;
        apNSpinner.setText(apNRightList.get(apNRightPos));
        
        // AP类型数据初始化
        
        String[] apWave1LeftItems = getResources().getStringArray(R.array.left_arr_2);
        apWave1LeftList = Arrays.asList(apWave1LeftItems);
        // Both AP wave pickers load two right lists whose resource set depends on the scene; the
        // spinner's default text is always taken from the first of the two.
        if(DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))){
            String[] apWave1RightItems1 = getResources().getStringArray(R.array.class_ap_wave1_c);
            String[] apWave1RightItems2 = getResources().getStringArray(R.array.class_ap_wave1_uc);
            apWave1RightList1 = Arrays.asList(apWave1RightItems1);
            apWave1RightList2 = Arrays.asList(apWave1RightItems2);
        }
        else{
            String[] apWave1RightItems1 = getResources().getStringArray(R.array.mobile_ap_wave1_c);
            String[] apWave1RightItems2 = getResources().getStringArray(R.array.mobile_ap_wave1_uc);
            apWave1RightList1 = Arrays.asList(apWave1RightItems1);
            apWave1RightList2 = Arrays.asList(apWave1RightItems2);
        }
        apWave1LeftPos = 0;
        apWave1RightPos = 0;
        apWave1Spinner.setText(apWave1RightList1.get(apWave1RightPos));
        
        // The second AP wave picker reuses the left_arr_2 resource for its left wheel.
        String[] apWave2LeftItems = getResources().getStringArray(R.array.left_arr_2);
        apWave2LeftList = Arrays.asList(apWave2LeftItems);
        
        if(DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))){
            String[] apWave2RightItems1 = getResources().getStringArray(R.array.class_ap_wave2_c);
            String[] apWave2RightItems2 = getResources().getStringArray(R.array.class_ap_wave2_uc);
            apWave2RightList1 = Arrays.asList(apWave2RightItems1);
            apWave2RightList2 = Arrays.asList(apWave2RightItems2);
        }
        else{
            String[] apWave2RightItems1 = getResources().getStringArray(R.array.mobile_ap_wave2_c);
            String[] apWave2RightItems2 = getResources().getStringArray(R.array.mobile_ap_wave2_uc);
            apWave2RightList1 = Arrays.asList(apWave2RightItems1);
            apWave2RightList2 = Arrays.asList(apWave2RightItems2);
        }
        apWave2LeftPos = 0;
        apWave2RightPos = 0;
        apWave2Spinner.setText(apWave2RightList1.get(apWave2RightPos));
        
        // 交换机数据初始化
        String[] switchLeftItems = getResources().getStringArray(R.array.switch_choose);
        switchLeftList = Arrays.asList(switchLeftItems);
        String[] switchRightItems = getResources().getStringArray(R.array.mb_switchtype);
        switchRightList = Arrays.asList(switchRightItems);
        switchLeftPos = 0;
        switchRightPos = 0;
        switchSpinner.setText(switchRightList.get(switchRightPos));
        
        // portal数据数据初始化
        String[] portalLeftItems = getResources().getStringArray(R.array.portal_choose);
        portalLeftList = Arrays.asList(portalLeftItems);
        // class_portal serves every scene; the default index 1 selects the middle of the three
        // threshold tables in changAC.
        String[] portalRightItems = getResources().getStringArray(R.array.class_portal);
        portalRightList = Arrays.asList(portalRightItems);
        portalLeftPos = 0;
        portalRightPos = 1;
        portalSpinner.setText(portalRightList.get(portalRightPos));
        
        // AC数据初始化
        String[] acLeftItems = getResources().getStringArray(R.array.ac_choose);
        acLeftList = Arrays.asList(acLeftItems);
        // changAC writes fixed labels at right-list indexes 0 to 3, so mb_actype is expected to
        // hold the matching entries in that order.
        String[] acRightItems = getResources().getStringArray(R.array.mb_actype);
        acRightList = Arrays.asList(acRightItems);
        acRightPosition = 0;
        acLeftPos = 0;
        acSpinner.setText(acRightList.get(acRightPosition));
        
        calmethod = CalMethod.getInstance();
    }
    
    private void addListener(){
        
        // One listener serves both toggles and tells them apart by view id.
        tbAc.setOnCheckedChangeListener(mChangeListener);
        tbSwitch.setOnCheckedChangeListener(mChangeListener);
        calButton.setOnClickListener(this);
        String inputToast = getResources().getString(R.string.input);
        // Each EditTextChangeListener reports changes back through onTextChange with its own
        // EditText and the shared input toast text.
        etArea.addTextChangedListener(new EditTextChangeListener(etArea, inputToast, this));
        etRoomnb.addTextChangedListener(new EditTextChangeListener(etRoomnb, inputToast, this));
        etTerminalnb.addTextChangedListener(new EditTextChangeListener(etTerminalnb, inputToast, this));
        
        // The 11n AP row always starts hidden; the class scene starts with protocol index 1 and
        // shows wave1, other scenes start with index 0 and show wave2, the same mapping the
        // protocol callback uses.
        mbLayoutApN.setVisibility(View.GONE);
        if(DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))){
            mbLayoutApWave1.setVisibility(View.VISIBLE);
            mbLayoutApWave2.setVisibility(View.GONE);
        }
        else{
            mbLayoutApWave1.setVisibility(View.GONE);
            mbLayoutApWave2.setVisibility(View.VISIBLE);
        }
        
        // Applies blSwitch and blAC to the toggles and to the switch, AC and portal rows.
        showLayout();
    }
    
    @Override
    public void onClick(View view){
        
        // Clicks that ClickUtil treats as too fast are ignored entirely, so no dialog opens and no
        // calculation runs.
        if(ClickUtil.isFastClick()){
            // 防止频繁点击
        }
        else{
            int id = view.getId();
            if(id == R.id.mb_calculate){
                transform();
            }
            else if(id == R.id.mb_bandwith_spinner){// 带宽
                String title = getString(R.string.bandwidth);
                // Pickers with one right list pass null as the third list; the listener is
                // attached after show and receives the selection through setFloor.
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, bandwidthLeftList, bandwidthRightList, null,
                                                    bwLeftPos, bwRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        // Storing both positions makes the next dialog open on this selection.
                        bwSpinner.setText(selected);
                        bwLeftPos = leftPosition;
                        bwRightPos = rightPosition;
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_protocol_spinner){// 协议
                String title = getString(R.string.protocoltype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, proLeftList, proRightList, null, proLeftPos,
                                                    proRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        proSpinner.setText(selected);
                        proLeftPos = leftPosition;
                        proRightPos = rightPosition;
                        
                        // Protocol index to AP row: in the class scene 0 shows wave2 and 1 shows
                        // wave1; elsewhere 0 shows wave2, 1 shows wave1 and 2 shows the 11n row.
                        // transform reads sApType from the same mapping, so both must change
                        // together.
                        if(DataSave.getInstance().getSceneTag()
                            .equals(mContext.getResources().getString(R.string.sclass))){
                            if(rightPosition == 0){
                                mbLayoutApWave1.setVisibility(View.GONE);
                                mbLayoutApWave2.setVisibility(View.VISIBLE);
                            }
                            else if(rightPosition == 1){
                                mbLayoutApWave1.setVisibility(View.VISIBLE);
                                mbLayoutApWave2.setVisibility(View.GONE);
                            }
                        }
                        else{
                            if(rightPosition == 0){
                                mbLayoutApN.setVisibility(View.GONE);
                                mbLayoutApWave1.setVisibility(View.GONE);
                                mbLayoutApWave2.setVisibility(View.VISIBLE);
                            }
                            else if(rightPosition == 1){
                                mbLayoutApN.setVisibility(View.GONE);
                                mbLayoutApWave1.setVisibility(View.VISIBLE);
                                mbLayoutApWave2.setVisibility(View.GONE);
                            }
                            else if(rightPosition == 2){
                                mbLayoutApN.setVisibility(View.VISIBLE);
                                mbLayoutApWave1.setVisibility(View.GONE);
                                mbLayoutApWave2.setVisibility(View.GONE);
                            }
                        }
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_aptype1_spinner){// apn
                String title = getString(R.string.aptype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apNLeftList, apNRightList, null, apNLeftPos,
                                                    apNRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        apNSpinner.setText(selected);
                        apNLeftPos = leftPosition;
                        apNRightPos = rightPosition;
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_aptype2_spinner){// AP类型
                String title = getString(R.string.aptype);
                // Both wave1 right lists go to the dialog, which receives the pair through its
                // third list argument.
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apWave1LeftList, apWave1RightList1,
                                                    apWave1RightList2, apWave1LeftPos, apWave1RightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        apWave1Spinner.setText(selected);
                        apWave1LeftPos = leftPosition;
                        apWave1RightPos = rightPosition;
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_aptype3_spinner){
                String title = getString(R.string.aptype);
                // Same dialog pattern as the wave1 picker, using the wave2 lists and positions.
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, apWave2LeftList, apWave2RightList1,
                                                    apWave2RightList2, apWave2LeftPos, apWave2RightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        apWave2Spinner.setText(selected);
                        apWave2LeftPos = leftPosition;
                        apWave2RightPos = rightPosition;
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_switchtype_spinner){// 交换机类型
                String title = getString(R.string.switchtype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, switchLeftList, switchRightList, null,
                                                    switchLeftPos, switchRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        switchSpinner.setText(selected);
                        switchLeftPos = leftPosition;
                        switchRightPos = rightPosition;
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_portaltype_spinner){// 验证方式
                String title = getString(R.string.verify);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, portalLeftList, portalRightList, null,
                                                    portalLeftPos, portalRightPos);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        portalSpinner.setText(selected);
                        portalLeftPos = leftPosition;
                        portalRightPos = rightPosition;
                        // Choosing a portal type preselects an AC type for the current inputs; a
                        // later manual AC choice overrides it.
                        changAC(rightPosition);
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
            else if(id == R.id.mb_actype_spinner){// AC类型
                String title = getString(R.string.actype);
                ApcalDialog apcal = new ApcalDialog(getActivity(), title, acLeftList, acRightList, null, acLeftPos,
                                                    acRightPosition);
                apcal.show();
                apcal.setmListetner(new IWheelSelectListener(){
                    
                    @Override
                    public void setFloor(String selected, int leftPosition, int rightPosition){
                        
                        acSpinner.setText(selected);
                        acLeftPos = leftPosition;
                        // A manual AC choice is kept until the portal picker is used again, which
                        // reruns changAC.
                        acRightPosition = rightPosition;
                    }
                    
                    @Override
                    public void setDismiss(){
                        
                    }
                });
            }
        }
    }
    
    /**
     * @Title: changAC
     * @Description: 改变AC
     * @param position
     *            void 返回类型
     */
    private void changAC(int position){
        
        // Reads the current inputs again because the portal callback can fire at any time, before
        // transform has filled these fields.
        sArea = etArea.getText().toString();
        sTerminalcount = etTerminalnb.getText().toString();
        sRoomnumber = etRoomnb.getText().toString();
        bandwidthPosition = "" + bwRightPos;
        protolPosition = "" + proRightPos;
        int tempRes;
        // With no terminal count, the load is estimated through CalMethod, passing "double" only
        // when the scene tag equals smobile; otherwise the typed count is used directly.
        if(StringUtils.isAPcalEmpty(sTerminalcount)){
            String tag = "";
            if(DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.smobile))){
                tag = "double";
            }
            tempRes = calmethod.calRoominApCount(sArea, sRoomnumber, sTerminalcount, bandwidthPosition, protolPosition,
                                                 tag);
        }
        else{
            tempRes = Integer.parseInt(sTerminalcount);
        }
        
        // The AC selection is left untouched when all three inputs are empty.
        if(!StringUtils.isAPcalEmpty(sArea) || !StringUtils.isAPcalEmpty(sTerminalcount)
            || !StringUtils.isAPcalEmpty(sRoomnumber)){
            // Each portal index has its own limits: index 0 uses 500, 1000 and 10000; index 1 uses
            // 400, 800 and 8000; index 2 uses 200, 400 and 4000. For 600 terminals, index 1 lands
            // in 400 to 800 and sets position 2; index 2 exceeds 400 and sets position 1.
            if(position == 0){
                if(tempRes > 0 && tempRes <= 500){
                    acSpinner.setText("AC6003");
                    acRightPosition = 3;
                }
                else if(500 < tempRes && tempRes <= 1000){
                    acSpinner.setText("AC6005");
                    acRightPosition = 2;
                }
                else if(1000 < tempRes && tempRes < 10000){
                    acSpinner.setText("AC6605");
                    acRightPosition = 1;
                }
                else{
                    acSpinner.setText("ACU2");
                    acRightPosition = 0;
                }
            }
            else if(position == 1){
                if(tempRes > 0 && tempRes <= 400){
                    acSpinner.setText("AC6003");
                    acRightPosition = 3;
                }
                else if(400 < tempRes && tempRes <= 800){
                    acSpinner.setText("AC6005");
                    acRightPosition = 2;
                }
                else if(800 < tempRes && tempRes < 8000){
                    acSpinner.setText("AC6605");
                    acRightPosition = 1;
                }
                else{
                    acSpinner.setText("ACU2");
                    acRightPosition = 0;
                }
            }
            else if(position == 2){
                if(tempRes > 0 && tempRes <= 200){
                    acSpinner.setText("AC6003");
                    acRightPosition = 3;
                }
                else if(200 < tempRes && tempRes <= 400){
                    acSpinner.setText("AC6005");
                    acRightPosition = 2;
                }
                else if(400 < tempRes && tempRes < 4000){
                    acSpinner.setText("AC6605");
                    acRightPosition = 1;
                }
                else{
                    acSpinner.setText("ACU2");
                    acRightPosition = 0;
                }
            }
        }
    }
    
    /**
     * @Title: transform
     * @Description: 计算按钮
     *               void 返回类型
     */
    private void transform(){
        
        // Validates the inputs, computes AP, switch and AC counts, records the result in the
        // database and opens the result screen.
        String toastText;
        String tag = "";
        // Takes the AP type from the row that the protocol callback shows for proRightPos,
        // mirroring its scene-specific mapping.
        if(DataSave.getInstance().getSceneTag().equals(mContext.getResources().getString(R.string.sclass))){
            if(proRightPos == 0){
                sApType = apWave2Spinner.getText().toString();
            }
            else if(proRightPos == 1){
                sApType = apWave1Spinner.getText().toString();
            }
        }
        else{
            if(proRightPos == 0){
                sApType = apWave2Spinner.getText().toString();
            }
            else if(proRightPos == 1){
                sApType = apWave1Spinner.getText().toString();
            }
            else if(proRightPos == 2){
                sApType = apNSpinner.getText().toString();
            }
            // transform passes "double" to CalMethod for every scene other than the class scene.
            tag = "double";
        }
        Log.e("sym", sApType);
        sProtoltype = proSpinner.getText().toString();
        protolPosition = "" + proRightPos;
        sArea = etArea.getText().toString();
        sRoomnumber = etRoomnb.getText().toString();
        sTerminalcount = etTerminalnb.getText().toString();
        
        // With all three inputs empty the user gets a toast and nothing is computed or saved.
        if(StringUtils.isAPcalEmpty(sArea) && StringUtils.isAPcalEmpty(sRoomnumber)
            && StringUtils.isAPcalEmpty(sTerminalcount)){
                toastText = getResources().getString(R.string.joke_add);
                EasyToast.getInstence().showShort(mContext, toastText);
        }
        else{
            
            // Empty inputs count as 0, so only the fields actually typed take part in the ratio
            // checks below.
            int iArea = 0;
            int iRoomnumber = 0;
            int iTerminalcount = 0;
            if(!StringUtils.isAPcalEmpty(sArea)){
                iArea = Integer.parseInt(sArea);
            }
            if(!StringUtils.isAPcalEmpty(sRoomnumber)){
                iRoomnumber = Integer.parseInt(sRoomnumber);
            }
            if(!StringUtils.isAPcalEmpty(sTerminalcount)){
                iTerminalcount = Integer.parseInt(sTerminalcount);
            }
            
            if(!StringUtils.isAPcalEmpty(sArea) && !StringUtils.isAPcalEmpty(sRoomnumber)){
                // Multiplying by 1.0 forces floating-point division. Area 10 with 20 rooms gives
                // 0.5 and is rejected; area 11 with 20 rooms gives 0.55 and passes.
                if(iArea * 1.0 / iRoomnumber <= 0.5){
                    toastText = getResources().getString(R.string.errormsg1);
                    EasyToast.getInstence().showShort(mContext, toastText);
                    return;
                }
            }
            if(!StringUtils.isAPcalEmpty(sArea) && !StringUtils.isAPcalEmpty(sTerminalcount)){
                // Same ratio rule against the terminal count, with its own message: area 30 with
                // 60 terminals gives 0.5 and stops here.
                if(iArea * 1.0 / iTerminalcount <= 0.5){
                    toastText = getResources().getString(R.string.errormsg2);
                    EasyToast.getInstence().showShort(mContext, toastText);
                    return;
                }
            }
            
            sBandwidth = bwSpinner.getText().toString();
            bandwidthPosition = "" + bwRightPos;
            // The AP count comes back as a number and is stored as a string, the form the switch
            // and AC calculations take.
            sApCount = "" + calmethod.calRoominApCount(sArea, sRoomnumber, sTerminalcount, bandwidthPosition,
                                                       protolPosition, tag);
            // A switched-off toggle saves empty type and count strings instead of computed ones.
            if(blSwitch){
                sSwitchType = switchSpinner.getText().toString();
                sSwitchCount = calmethod.calSwitchNb(sApCount);
            }
            else{
                sSwitchType = "";
                sSwitchCount = "";
            }
            
            if(blAC){
                sPortaltype = portalSpinner.getText().toString();
                portalPosition = "" + portalRightPos;
                sAcType = acSpinner.getText().toString();
                // The AC count uses the AP count, the typed terminal count, the portal index, the
                // shown AC type and Constants.DEFAULT_FIFTY.
                sAcCount = calmethod.calACNb(sApCount, sTerminalcount, portalPosition, sAcType,
                                             Constants.DEFAULT_FIFTY);
            }
            else{
                sPortaltype = "";
                sAcType = "";
                sAcCount = "";
            }
            
            // The timestamp and scene tag are taken at save time and stored with the record.
            sOpratetime = getcurrentTime();
            sScene = DataSave.getInstance().getSceneTag();
            
            HistoryResult hresult = new HistoryResult();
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
            hresult.setEnvmessage(sEnvmessageage);
            hresult.setLocaccuracy(sLocaccuracy);
            hresult.setAptype(sApType);
            hresult.setApcount(sApCount);
            hresult.setSwitchtype(sSwitchType);
            hresult.setSwitchcount(sSwitchCount);
            hresult.setActype(sAcType);
            hresult.setAccount(sAcCount);
            hresult.setCable(sCable);
            hresult.setLoad(sLoad);
            hresult.setConcurrency("");
            
            // When the stored row count is exactly 15, deletenew runs before the new row is
            // inserted.
            Long num = DatabaseManager.getInstance(getActivity()).querynum();
            if(num.longValue() == 15L){
                DatabaseManager.getInstance(getActivity()).deletenew();
            }
            
            DatabaseManager.getInstance(getActivity()).insert(hresult);
            // The highest id read right after the insert is passed to the result screen as a
            // string.
            int id = DatabaseManager.getInstance(getActivity()).queryMaxId();
            
            Intent intent = new Intent(getActivity(), BOQNewResultActivity.class);
            intent.putExtra("id", "" + id);
            intent.putExtra("aptype", sApType);
            intent.putExtra("apcount", sApCount);
            intent.putExtra("switchtype", sSwitchType);
            intent.putExtra("switchcount", sSwitchCount);
            intent.putExtra("actype", sAcType);
            intent.putExtra("account", sAcCount);
            // The fixed tag "mobile" is sent along with the computed types and counts.
            intent.putExtra("tag", "mobile");
            startActivity(intent);
        }
    }
    
    /**
     * @Title: onTextChange
     * @Description: 输入超长时提示并清空输入框
     * @param view
     * @param errorToast
     * @param text
     *            void 返回类型
     */
    @Override
    public void onTextChange(EditText view, String errorToast, String text){
        // 获得View的id
        int id = view.getId();
        
        // Each input is checked after trimming; eight or more characters gives a reinput toast and
        // clears the field. Clearing fires the watcher again with empty text, which passes the
        // check and stops there.
        if(id == R.id.mbedit_area){// 区域面积
            if(!CheckLength(etArea.getText().toString().trim())){
                text = getResources().getString(R.string.reinput);
                EasyToast.getInstence().showShort(mContext, text);
                etArea.setText("");
            }
        }
        else if(id == R.id.mbedit_room){// 房间数
            if(!CheckLength(etRoomnb.getText().toString().trim())){
                text = getResources().getString(R.string.reinput);
                EasyToast.getInstence().showShort(mContext, text);
                etRoomnb.setText("");
            }
        }
        else if(id == R.id.mbedit_terminal){// 终端数
            if(!CheckLength(etTerminalnb.getText().toString().trim())){
                text = getResources().getString(R.string.reinput);
                EasyToast.getInstence().showShort(mContext, text);
                etTerminalnb.setText("");
            }
        }
    }
    
    /**
     * The flags are flipped rather than set from isChecked; showLayout then sets each toggle's
     * checked state and the row visibility to match.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener(){
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
            
            int id = buttonView.getId();
            if(id == R.id.mb_ifswitch){// 交换机
                blSwitch = !blSwitch;
                showLayout();
            }
            else if(id == R.id.mb_ifac){// AC
                blAC = !blAC;
                showLayout();
            }
        }
    };
    
    /**
     * The switch row follows blSwitch, while the AC and portal rows follow blAC together because
     * the portal choice only matters for the AC calculation.
     */
    public void showLayout(){
        
        tbSwitch.setChecked(blSwitch);
        tbAc.setChecked(blAC);
        if(blSwitch){
            mbLayoutSwitchType.setVisibility(View.VISIBLE);
        }
        else{
            mbLayoutSwitchType.setVisibility(View.GONE);
        }
        if(blAC){
            mbLayoutAcType.setVisibility(View.VISIBLE);
            mbLayoutPortalType.setVisibility(View.VISIBLE);
        }
        else{
            mbLayoutAcType.setVisibility(View.GONE);
            mbLayoutPortalType.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns true for lengths 0 to 7; for example "1234567" passes and "12345678" fails.
     */
    public Boolean CheckLength(String str){
        
        if(str.length() >= 8){
            return false;
        }
        return true;
    }
    
    @SuppressLint("SimpleDateFormat")
    private String getcurrentTime(){
        
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sDateFormat.format(currentDate);
    }
}
