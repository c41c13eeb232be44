/*
 * Lets the user edit the acceptance test settings: nine on/off switches and, for eight of them,
 * thresholds, counts and target sites, all kept in the "acceptance_share_pre" preferences.
 * onCreate loads the stored values into fields (getData) and copies them into the views (init).
 * Only then does it attach the text and toggle listeners, so each later edit runs onTextChange,
 * which range-checks the field, marks it with an icon and records a per-field boolean. save
 * combines those booleans for the enabled sections, and checkValues rereads the text and requires
 * each min below its max before saveData writes the preferences. Choosing the internet server
 * chains a location request, a background database query sorted by distance, and Handler messages
 * 123 and 124 back on the main thread.
 */
package com.huawei.acceptance.module.host.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.model.SelectDialogBean;
import com.huawei.acceptance.model.SelectWebSiteDialogCallbackImp;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.module.host.dialog.BackSaveDialog;
import com.huawei.acceptance.module.host.dialog.EditWebSiteDialog;
import com.huawei.acceptance.module.host.dialog.SaveSettingDialog;
import com.huawei.acceptance.module.host.dialog.SelectWebSiteDialog;
import com.huawei.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.speed.dialog.EditFileDialog;
import com.huawei.acceptance.util.commonutil.DefaultValuesUtils;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.acceptance.util.eidttextutil.EditTextChangeListener;
import com.huawei.acceptance.util.eidttextutil.KeyboardUtil;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.mathutil.ConvertedUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own callback for five interfaces: the site dialogs report back through setString,
 * click and setEidtString, the text watchers through onTextChange, the location service through
 * onLocationGetSuccess and onLocationGetError, and mHandler through handleMessage.
 */
public class SettingActivity extends BaseActivity implements SelectWebSiteDialogCallbackImp, EidtDialogCallback,
        EditTextChangeCallBack, GpsService.Callback, Handler.Callback {
    private Context mContext;

    /**
     * Opened in onCreate on the "acceptance_share_pre" file; every key read in getData and
     * onBackPressed and written in saveData goes through this one instance.
     */
    private SharedPreferencesUtil spUtil;

    private TextView tvTitleBarBack;

    private Button btnConfirm;

    /**
     * Scratch drawable shared by the range checks and the inner-server row; most checks reload it
     * before marking a field, while checkWebSite sets bounds on whatever drawable this holds at
     * that moment.
     */
    private Drawable drawable;

    private ToggleButton pingTb;

    private ToggleButton signalStrengthTb;

    private ToggleButton interferenceWithSameTb;

    private ToggleButton adjacentFreqInterferTb;

    private ToggleButton internetQualityTb;

    private ToggleButton innerNetQualityTb;

    private ToggleButton apRelateTb;

    private ToggleButton webConnectTb;

    private ToggleButton tbWebEncryptionl;

    private LinearLayout pingLayout;

    private LinearLayout signalStrengthLayout;

    private LinearLayout interferWithSameLayout;

    private LinearLayout adjacentFreqInterferLayout;

    private LinearLayout internetQualityLayout;

    private LinearLayout innerNetQualityLayout;

    private LinearLayout apRelateLayout;

    private LinearLayout webConnectLayout;

    private TextView tvPingWebsite;

    private TextView tvInternetServer;

    private TextView tvWebServer;

    private EditText etPingNum;

    private EditText etPingSize;

    private EditText etPingDelayMin;

    private EditText etPingDelayMax;

    private EditText etPingLost;

    private EditText etSignalNum;

    private EditText etSignalStrengthMin;

    private EditText etSignalStrengthMax;

    private EditText etSameMin;

    private EditText etSameMax;

    private EditText etSameApNum;

    private EditText etAdjacentMin;

    private EditText etAdjacentMax;

    private EditText etAdjacentApNum;

    private EditText etInternetNum;

    private EditText etInternetUpMin;

    private EditText etInternetUpMax;

    private EditText etInternetDownMin;

    private EditText etInternetDownMax;

    private EditText etInternetDelayMin;

    private EditText etInternetDelayMax;

    private EditText etInnerNetNum;

    private TextView etInnerServer;

    private EditText etInnerUpMin;

    private EditText etInnerUpMax;

    private EditText etInnerDownMin;

    private EditText etInnerDownMax;

    private EditText etInnerDelayMin;

    private EditText etInnerDelayMax;

    private EditText etApRelateNum;

    private EditText etApRelateMin;

    private EditText etApRelateMax;

    private EditText etWebNum;

    private EditText etWebDownMin;

    private EditText etWebDownMax;

    /**
     * Site names from the web_site array resource once getData has run; pingPos and webPos are
     * indexes into it. Arrays.asList gives a fixed-size list, so it can be read and searched but
     * not grown.
     */
    private List<String> titleList = new ArrayList<>(16);

    /**
     * Index in titleList of the last ping site picked, handed back to the selection dialog as its
     * starting entry; a typed custom address sets it to 0.
     */
    private int pingPos = 0;

    private int webPos = 0;

    /**
     * One flag per test switch. mChangeListener flips these, and showLayout pushes them back to
     * the toggles and shows or hides each section.
     */
    private boolean ping;

    private boolean signaleStrength;

    private boolean sameFrequency;

    private boolean adjacentFrequency;

    private boolean internetPerformance;

    private boolean internalNetworkPerformance;

    private boolean apAssociation;

    private boolean webConnectivity;

    private boolean networkEncryption;

    /**
     * Working values of each section, loaded by getData or getDefaultData and shown by init.
     * onBackPressed and checkValues reread them from the edit texts before saveData writes them.
     */
    private int pingNum;

    private int pingPackage;

    private String pingServer;

    private int pingDelayMin;

    private int pingDelayMax;

    private int pingLost;

    private int signaleNum;

    private int signaleMin;

    private int signaleMax;

    private int sameMin;

    private int sameMax;

    private int sameAPNum;

    private int adjacentMin;

    private int adjacentMax;

    private int adjacentAPNum;

    private int internetNum;

    private int internetUpMin;

    private int internetUpMax;

    private int internetDownMin;

    private int internetDownMax;

    private int internetDelayMin;

    private int internetDelayMax;

    private String internetServerName;

    private String internetServerUrl;

    private String internetServerUrl2;

    private int internamNetNum;

    private int internamNetUpMin;

    private int internamNetUpMax;

    private int internamNetDownMin;

    private int internamNetDownMax;

    private int internamNetDelayMin;

    private int internamNetDelayMax;

    private String internamNetServer;

    private int apNum;

    private int apTimeMin;

    private int apTimeMax;

    private int webNum;

    private int webDownMin;

    private int webDownMax;

    private String webServer;

    /**
     * Overall result of the last save(); each save starts it at true and ANDs in every enabled
     * section's flag.
     */
    private boolean saveFlag = true;

    // 分别记录每行的用例是否有效
    private boolean pingFlag = true;

    private boolean signalFlag = true;

    private boolean sameFlag = true;

    private boolean adjecentFlag = true;

    private boolean internetFlag = true;

    private boolean internamNetFlag = true;

    private boolean apRelateFlag = true;

    private boolean webFlag = true;

    // 记录控件是否可用
    private boolean pingNumFlag = true;

    private boolean pingSizeFlag = true;

    private boolean pingWebFlag = true;

    private boolean pingDelayMinFlag = true;

    private boolean pingDelayMaxFlag = true;

    private boolean pingLostFlag = true;

    private boolean signalNumFlag = true;

    private boolean signalMinFlag = true;

    private boolean signalMaxFlag = true;

    private boolean sameApFlag = true;

    private boolean sameMinFlag = true;

    private boolean sameMaxFlag = true;

    private boolean adjecentMinFlag = true;

    /**
     * True only while the reset confirm handler runs, so the toggle listener ignores the
     * setChecked calls that init makes during a reset.
     */
    private boolean isReset = false;

    private boolean adjecentMaxFlag = true;

    private boolean adjecentApFlag = true;

    private boolean internetNumFlag = true;

    private boolean internetServerFlag = true;

    private boolean internetUpMinFlag = true;

    private boolean internetUpMaxFlag = true;

    private boolean internetDownMinFlag = true;

    private boolean internetDownMaxFlag = true;

    private boolean internetDelayMinFlag = true;

    private boolean internetDelayMaxFlag = true;

    private boolean innerNumFlag = true;

    /**
     * Starts false. It becomes true in addListener when a stored inner server exists, or when one
     * is entered through the edit dialog. save() needs it true whenever the internal network test
     * is on.
     */
    private boolean innerServerFlag = false;

    private boolean innerUpMinFlag = true;

    private boolean innerUpMaxFlag = true;

    private boolean innerDownMinFlag = true;

    private boolean innerDownMaxFlag = true;

    private boolean innerDelayMinFlag = true;

    private boolean innerDelayMaxFlag = true;

    private boolean apNumFlag = true;

    private boolean apMinFlag = true;

    private boolean apMaxFlag = true;

    private boolean webNumFlag = true;

    private boolean webSiteFlag = true;

    private boolean webMinFlag = true;

    private boolean webMaxFlag = true;

    /**
     * Request code for ChooseServerActivity, matched again in onActivityResult.
     */
    private static final int RESULT_SERVER = 1002;

    private ProgressDialog mProgressDialog;

    /**
     * Built on the main thread with this activity as callback, so messages posted from the
     * database worker run handleMessage on the UI thread.
     */
    private Handler mHandler;

    private GpsService gpsService = null;

    /**
     * Guards onLocationGetSuccess. It is true at start and after a timeout, and false only while a
     * location request is pending, so a fix arriving at any other time is dropped.
     */
    private boolean netIsError = true;

    /**
     * Position of the last accepted fix. It is written before the database query starts, and the
     * query reads it to set each server's distance.
     */
    private double mLatitude = 0;

    private double mLongitude = 0;

    /**
     * Nearest server found by getArrayList, set only when no internet server name or URL is held;
     * message 124 copies it into the internet server fields.
     */
    private ServerModel currentServer = null;

    /**
     * Server returned by ChooseServerActivity, shown through showCurrentModel.
     */
    private ServerModel server;

    /**
     * Set when the internet-server row is tapped. Message 124 opens ChooseServerActivity only
     * while it is set, and both messages clear it.
     */
    private boolean gotoChooseServer = false;

    /**
     * Servers from the last query, sorted nearest first. getArrayList replaces it on a worker
     * thread, and chooseServer passes it to ChooseServerActivity.
     */
    private List<ServerModel> serverList = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        // Views are bound first, then the preferences opened and read; init needs both the views
        // and the loaded values.
        initViews();
        spUtil = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        getData();
        init();
        // Listeners are attached after init, so the values init writes into fields and toggles
        // neither run onTextChange nor flip the switch flags. Each per-field flag therefore keeps
        // its declared initial value until the user edits that field.
        addListener();
        mHandler = new Handler(this);
        loadProgress();
    }

    /**
     * Prepares, without showing, a progress dialog that cannot be cancelled by back or by touching
     * outside. The internet-server click shows it, and messages 123 and 124 dismiss it.
     */
    private void loadProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Binds every view by id and turns the title bar's refresh view into the restore-defaults
     * button. The fields stay empty until init runs.
     */
    private void initViews() {
        TextView tvDefault = (TextView) findViewById(R.id.tv_refresh);
        tvDefault.setText(GetRes.getString(R.string.acceptance_defaultvalue));
        tvDefault.setVisibility(View.VISIBLE);
        tvDefault.setOnClickListener(mClickListener);
        tvTitleBarBack = (TextView) findViewById(R.id.tv_title_bar_back);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        pingTb = (ToggleButton) findViewById(R.id.tb_ping);
        signalStrengthTb = (ToggleButton) findViewById(R.id.tb_signal_strength);
        interferenceWithSameTb = (ToggleButton) findViewById(R.id.tb_interference_with_same);
        adjacentFreqInterferTb = (ToggleButton) findViewById(R.id.tb_adjacent_frequency_interference);
        internetQualityTb = (ToggleButton) findViewById(R.id.tb_internet_quality);
        innerNetQualityTb = (ToggleButton) findViewById(R.id.tb_inner_net_performance);
        apRelateTb = (ToggleButton) findViewById(R.id.tb_ap_relate);
        webConnectTb = (ToggleButton) findViewById(R.id.tb_web_connect);
        tbWebEncryptionl = (ToggleButton) findViewById(R.id.tb_web_encryption);
        pingLayout = (LinearLayout) findViewById(R.id.ping_layout);
        signalStrengthLayout = (LinearLayout) findViewById(R.id.signal_strength_layout);
        interferWithSameLayout = (LinearLayout) findViewById(R.id.interference_with_same_layout);
        adjacentFreqInterferLayout = (LinearLayout) findViewById(R.id.adjacent_frequency_interference_layout);
        internetQualityLayout = (LinearLayout) findViewById(R.id.internet_quality_layout);
        innerNetQualityLayout = (LinearLayout) findViewById(R.id.inner_net_performance_layout);
        apRelateLayout = (LinearLayout) findViewById(R.id.ap_relate_layout);
        webConnectLayout = (LinearLayout) findViewById(R.id.web_connect_layout);
        tvPingWebsite = (TextView) findViewById(R.id.tv_ping_website);
        tvInternetServer = (TextView) findViewById(R.id.tv_internet_server);
        tvWebServer = (TextView) findViewById(R.id.tv_web_server);
        etPingNum = (EditText) findViewById(R.id.et_ping_num);
        etPingSize = (EditText) findViewById(R.id.et_ping_size);
        etPingDelayMin = (EditText) findViewById(R.id.et_ping_delay_min);
        etPingDelayMax = (EditText) findViewById(R.id.et_ping_delay_max);
        etPingLost = (EditText) findViewById(R.id.et_ping_lost);
        etSignalNum = (EditText) findViewById(R.id.et_signal_num);
        etSignalStrengthMin = (EditText) findViewById(R.id.et_signal_strength_min);
        etSignalStrengthMax = (EditText) findViewById(R.id.et_signal_strength_max);
        etSameMin = (EditText) findViewById(R.id.et_same_min);
        etSameMax = (EditText) findViewById(R.id.et_same_max);
        etSameApNum = (EditText) findViewById(R.id.et_same_ap_num);
        etAdjacentMin = (EditText) findViewById(R.id.et_adjacent_min);
        etAdjacentMax = (EditText) findViewById(R.id.et_adjacent_max);
        etAdjacentApNum = (EditText) findViewById(R.id.et_adjacent_ap_num);
        etInternetNum = (EditText) findViewById(R.id.et_internet_num);
        etInternetUpMin = (EditText) findViewById(R.id.et_internet_up_min);
        etInternetUpMax = (EditText) findViewById(R.id.et_internet_up_max);
        etInternetDownMin = (EditText) findViewById(R.id.et_internet_down_min);
        etInternetDownMax = (EditText) findViewById(R.id.et_internet_down_max);
        etInternetDelayMin = (EditText) findViewById(R.id.et_internet_delay_min);
        etInternetDelayMax = (EditText) findViewById(R.id.et_internet_delay_max);
        etInnerNetNum = (EditText) findViewById(R.id.et_inner_net_num);
        etInnerServer = (TextView) findViewById(R.id.et_inner_server);
        etInnerUpMin = (EditText) findViewById(R.id.et_inner_up_min);
        etInnerUpMax = (EditText) findViewById(R.id.et_inner_up_max);
        etInnerDownMin = (EditText) findViewById(R.id.et_inner_down_min);
        etInnerDownMax = (EditText) findViewById(R.id.et_inner_down_max);
        etInnerDelayMin = (EditText) findViewById(R.id.et_inner_delay_min);
        etInnerDelayMax = (EditText) findViewById(R.id.et_inner_delay_max);
        etApRelateNum = (EditText) findViewById(R.id.et_ap_relate_num);
        etApRelateMin = (EditText) findViewById(R.id.et_ap_relate_min);
        etApRelateMax = (EditText) findViewById(R.id.et_ap_relate_max);
        etWebNum = (EditText) findViewById(R.id.et_web_num);
        etWebDownMin = (EditText) findViewById(R.id.et_web_down_min);
        etWebDownMax = (EditText) findViewById(R.id.et_web_down_max);
    }

    private void addListener() {
        tvTitleBarBack.setOnClickListener(mClickListener);
        btnConfirm.setOnClickListener(mClickListener);
        pingTb.setOnCheckedChangeListener(mChangeListener);
        signalStrengthTb.setOnCheckedChangeListener(mChangeListener);
        interferenceWithSameTb.setOnCheckedChangeListener(mChangeListener);
        adjacentFreqInterferTb.setOnCheckedChangeListener(mChangeListener);
        internetQualityTb.setOnCheckedChangeListener(mChangeListener);
        innerNetQualityTb.setOnCheckedChangeListener(mChangeListener);
        apRelateTb.setOnCheckedChangeListener(mChangeListener);
        webConnectTb.setOnCheckedChangeListener(mChangeListener);
        tbWebEncryptionl.setOnCheckedChangeListener(mChangeListener);
        tvPingWebsite.setOnClickListener(mClickListener);
        tvInternetServer.setOnClickListener(mClickListener);
        tvWebServer.setOnClickListener(mClickListener);
        etInnerServer.setOnClickListener(mClickListener);

        // Each watcher gets its field, a range message and this activity. onTextChange dispatches
        // on the field id, so a new field must be registered both here and there.
        String numToast = getResources().getString(R.string.acceptance_customize_time_range);
        String sizeToast = getResources().getString(R.string.acceptance_ping_size_range);
        String delayToast = getResources().getString(R.string.acceptance_ping_delay);
        String lostToast = getResources().getString(R.string.acceptance_ping_lost);
        String signalToast = getResources().getString(R.string.acceptance_signal_strength_range);
        String speedTost = getResources().getString(R.string.acceptance_internet_speed);
        String apNumToast = getResources().getString(R.string.acceptance_interference_same_ap_num);
        String apRelateToast = getResources().getString(R.string.acceptance_ap_relate_time);
        String webToast = getResources().getString(R.string.acceptance_web_connect_time);
        etPingNum.addTextChangedListener(new EditTextChangeListener(etPingNum, numToast, this));
        etPingSize.addTextChangedListener(new EditTextChangeListener(etPingSize, sizeToast, this));
        etPingDelayMin.addTextChangedListener(new EditTextChangeListener(etPingDelayMin, delayToast, this));
        etPingDelayMax.addTextChangedListener(new EditTextChangeListener(etPingDelayMax, delayToast, this));
        etPingLost.addTextChangedListener(new EditTextChangeListener(etPingLost, lostToast, this));
        etSignalNum.addTextChangedListener(new EditTextChangeListener(etSignalNum, numToast, this));
        etSignalStrengthMin.addTextChangedListener(new EditTextChangeListener(etSignalStrengthMin, signalToast, this));
        etSignalStrengthMax.addTextChangedListener(new EditTextChangeListener(etSignalStrengthMax, signalToast, this));
        etSameMin.addTextChangedListener(new EditTextChangeListener(etSameMin, signalToast, this));
        etSameMax.addTextChangedListener(new EditTextChangeListener(etSameMax, signalToast, this));
        etSameApNum.addTextChangedListener(new EditTextChangeListener(etSameApNum, apNumToast, this));
        etAdjacentMin.addTextChangedListener(new EditTextChangeListener(etAdjacentMin, signalToast, this));
        etAdjacentMax.addTextChangedListener(new EditTextChangeListener(etAdjacentMax, signalToast, this));
        etAdjacentApNum.addTextChangedListener(new EditTextChangeListener(etAdjacentApNum, apNumToast, this));
        etInternetNum.addTextChangedListener(new EditTextChangeListener(etInternetNum, numToast, this));
        etInternetUpMin.addTextChangedListener(new EditTextChangeListener(etInternetUpMin, speedTost, this));
        etInternetUpMax.addTextChangedListener(new EditTextChangeListener(etInternetUpMax, speedTost, this));
        etInternetDownMin.addTextChangedListener(new EditTextChangeListener(etInternetDownMin, speedTost, this));
        etInternetDownMax.addTextChangedListener(new EditTextChangeListener(etInternetDownMax, speedTost, this));
        etInternetDelayMin.addTextChangedListener(new EditTextChangeListener(etInternetDelayMin, speedTost, this));
        etInternetDelayMax.addTextChangedListener(new EditTextChangeListener(etInternetDelayMax, speedTost, this));
        etInnerNetNum.addTextChangedListener(new EditTextChangeListener(etInnerNetNum, numToast, this));
        etInnerUpMin.addTextChangedListener(new EditTextChangeListener(etInnerUpMin, speedTost, this));
        etInnerUpMax.addTextChangedListener(new EditTextChangeListener(etInnerUpMax, speedTost, this));
        etInnerDownMin.addTextChangedListener(new EditTextChangeListener(etInnerDownMin, speedTost, this));
        etInnerDownMax.addTextChangedListener(new EditTextChangeListener(etInnerDownMax, speedTost, this));
        etInnerDelayMin.addTextChangedListener(new EditTextChangeListener(etInnerDelayMin, speedTost, this));
        etInnerDelayMax.addTextChangedListener(new EditTextChangeListener(etInnerDelayMax, speedTost, this));
        etApRelateNum.addTextChangedListener(new EditTextChangeListener(etApRelateNum, numToast, this));
        etApRelateMin.addTextChangedListener(new EditTextChangeListener(etApRelateMin, apRelateToast, this));
        etApRelateMax.addTextChangedListener(new EditTextChangeListener(etApRelateMax, apRelateToast, this));
        etWebNum.addTextChangedListener(new EditTextChangeListener(etWebNum, numToast, this));
        etWebDownMin.addTextChangedListener(new EditTextChangeListener(etWebDownMin, webToast, this));
        etWebDownMax.addTextChangedListener(new EditTextChangeListener(etWebDownMax, webToast, this));
        // With no stored inner server, the row shows the incomplete icon at 20 dp square;
        // otherwise it shows the stored address.
        if (!TextUtils.isEmpty(internamNetServer)) {
            etInnerServer.setText(internamNetServer);
        } else {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            etInnerServer.setCompoundDrawables(null, null, drawable, null);
        }
        // The flag follows the row's text, so a stored server counts as valid without another
        // check.
        if (!TextUtils.isEmpty(etInnerServer.getText().toString())) {
            innerServerFlag = true;
        }
    }

    /**
     * Returns its argument unchanged. Every signal min and max passes through it after loading or
     * rereading, so a conversion placed here would apply at all those points at once.
     */
    private int getStrengthValue(int value) {
        return value;
    }

    /**
     * Dispatches clicks by view id. The select and edit dialogs it opens report back through
     * setString, click and setEidtString, carrying the same id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final SetDefaultDialog setdefault;
            // Title and custom-entry label shared by both site-selection dialogs.
            String title = getResources().getString(R.string.acceptance_select_website);
            String last = getResources().getString(R.string.acceptance_select_web_site);
            int id = view.getId();
            if (id ==R.id.tv_title_bar_back) {
                onBackPressed();
            } else if (id ==R.id.tv_refresh) {
                setdefault = new SetDefaultDialog(SettingActivity.this);
                setdefault.show();
                // The reset takes effect only on the dialog's confirm button: working values
                // become defaults, the views are redrawn, and the inner server row is emptied.
                // Preferences are not touched until a later save.
                setdefault.getmConfirmBtn().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Must be set before init, whose showLayout calls setChecked on every
                        // toggle. Example: ping stored false and default true; setChecked(true)
                        // fires the listener, which without this guard would compute ping = !true
                        // = false and undo the reset.
                        isReset = true;
                        getDefaultData();
                        setdefault.dismiss();
                        init();
                        etInnerServer.setText(internamNetServer);
                        // The emptied server counts as missing, so saving with the internal test
                        // switched on needs a new server to be entered first.
                        innerServerFlag = false;
                        isReset = false;
                    }
                });
            } else if (id ==R.id.tv_ping_website) {
                SelectDialogBean bean = new SelectDialogBean();
                bean.setTitle(title);
                bean.setCustomize(last);
                // lastPos tells the dialog which entry was picked last. The id routes the answer
                // to the ping branch of setString or click.
                bean.setLastPos(pingPos);
                bean.setId(R.id.tv_ping_website);
                SelectWebSiteDialog pingDialog = new SelectWebSiteDialog(SettingActivity.this, titleList, bean,
                        SettingActivity.this);
                pingDialog.show();
            } else if (id ==R.id.tv_internet_server) {
                // Location starts here. chooseServer() opens when message 124 arrives while the
                // flag is set; message 123 ends the wait if no fix arrives within 20 seconds.
                gotoChooseServer = true;
                gpsService = new GpsService(SettingActivity.this, SettingActivity.this);
                gpsService.startGps();
                // Cleared so that onLocationGetSuccess accepts the coming fix; the timeout message
                // sets it back.
                netIsError = false;
                mProgressDialog.show();
                mHandler.sendEmptyMessageDelayed(123, 20000);
            } else if (id ==R.id.tv_web_server) {
                // Same as the ping branch, but with webPos and the web server id.
                SelectDialogBean bean = new SelectDialogBean();
                bean.setTitle(title);
                bean.setCustomize(last);
                bean.setLastPos(webPos);
                bean.setId(R.id.tv_web_server);
                SelectWebSiteDialog webDialog = new SelectWebSiteDialog(SettingActivity.this, titleList, bean,
                        SettingActivity.this);
                webDialog.show();
            } else if (id ==R.id.btn_confirm) {
                save();
            } else if (id ==R.id.et_inner_server) {
                // The typed address returns through setEidtString under et_inner_server.
                EditWebSiteDialog serverDialog = new EditWebSiteDialog(SettingActivity.this,
                        GetRes.getString(R.string.acceptance_speed_server_edit_title),
                        GetRes.getString(R.string.acceptance_roam_input_str), R.id.et_inner_server, SettingActivity.this);
                serverDialog.show();
            } else if (id ==R.id.et_inner_path) {
                EditFileDialog fileDialog = new EditFileDialog(SettingActivity.this,
                        GetRes.getString(R.string.acceptance_speed_file_edit_title),
                        GetRes.getString(R.string.acceptance_roam_input_str), R.id.et_inner_path, SettingActivity.this);
                fileDialog.show();
            }
        }
    };

    /**
     * Flips the matching flag rather than reading isChecked, then redraws with showLayout. While
     * flags and toggles agree, which showLayout keeps, its setChecked passes the state the toggle
     * already has, so the listener is not called a second time.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isReset) {
                int id = buttonView.getId();
                if (id ==R.id.tb_ping) {
                    ping = ping ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_signal_strength) {
                    signaleStrength = signaleStrength ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_interference_with_same) {
                    sameFrequency = sameFrequency ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_adjacent_frequency_interference) {
                    adjacentFrequency = adjacentFrequency ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_internet_quality) {
                    internetPerformance = internetPerformance ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_inner_net_performance) {
                    internalNetworkPerformance = internalNetworkPerformance ? false : true;
                    // 如果打开内网流量测试弹出提示框
                    if (internalNetworkPerformance) {
                        showInnerNetTip();
                    }
                    showLayout();
                } else if (id ==R.id.tb_ap_relate) {
                    apAssociation = apAssociation ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_web_connect) {
                    webConnectivity = webConnectivity ? false : true;
                    showLayout();
                } else if (id ==R.id.tb_web_encryption) {
                    networkEncryption = networkEncryption ? false : true;
                    showLayout();
                }
            }
        }
    };

    /**
     * Fills the working values with the same defaults getData falls back to. The same literals
     * also appear in getData and onBackPressed, so a changed default has to change in all three
     * places.
     */
    private void getDefaultData() {
        ping = true;
        signaleStrength = true;
        sameFrequency = true;
        adjacentFrequency = true;
        internetPerformance = true;
        internalNetworkPerformance = false;
        apAssociation = true;
        webConnectivity = true;
        networkEncryption = true;
        pingNum = 5;
        pingPackage = 32;
        pingServer = DefaultValuesUtils.defaultWebSite(this);
        pingDelayMin = 0;
        pingDelayMax = 4000;
        pingLost = 5;
        signaleNum = 3;
        // -90 and -20 are the ends of the negative band that checknegative20to90 accepts.
        signaleMin = -90;
        signaleMax = -20;
        signaleMin = getStrengthValue(signaleMin);
        signaleMax = getStrengthValue(signaleMax);
        sameMin = -90;
        sameMax = -20;
        sameAPNum = 5;
        sameMin = getStrengthValue(sameMin);
        sameMax = getStrengthValue(sameMax);
        adjacentMin = -90;
        adjacentMax = -20;
        adjacentAPNum = 5;
        adjacentMin = getStrengthValue(adjacentMin);
        adjacentMax = getStrengthValue(adjacentMax);
        internetNum = 1;
        internetUpMin = 0;
        internetUpMax = 50;
        internetDownMin = 0;
        internetDownMax = 50;
        internetDelayMin = 0;
        internetDelayMax = 4000;
        // An empty name or URL makes the next server lookup pick the nearest server as the current
        // one.
        internetServerName = "";
        internetServerUrl = "";
        internetServerUrl2 = "";
        internamNetNum = 2;
        internamNetUpMin = 0;
        internamNetUpMax = 50;
        internamNetDownMin = 0;
        internamNetDownMax = 50;
        internamNetDelayMin = 0;
        internamNetDelayMax = 4000;
        internamNetServer = "";
        apNum = 2;
        apTimeMin = 0;
        apTimeMax = 10000;
        webNum = 3;
        webDownMin = 0;
        webDownMax = 15000;
        webServer = DefaultValuesUtils.defaultWebSite(mContext);
    }

    /**
     * Loads each value with its default. The keys must match those in saveData and onBackPressed,
     * or edits would be saved under one name and read under another.
     */
    private void getData() {
        ping = spUtil.getBoolean("ping_check", true);
        signaleStrength = spUtil.getBoolean("signal_strength", true);
        sameFrequency = spUtil.getBoolean("same_frequency", true);
        adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        internetPerformance = spUtil.getBoolean("internet_performance", true);
        internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        apAssociation = spUtil.getBoolean("ap_association", true);
        webConnectivity = spUtil.getBoolean("web_connectivity", true);
        networkEncryption = spUtil.getBoolean("network_encryption", true);
        pingNum = spUtil.getInt("ping_check_time", 5);
        pingPackage = spUtil.getInt("ping_check_size", 32);
        pingServer = spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(this));
        pingDelayMin = spUtil.getInt("ping_check_delay_min", 0);
        pingDelayMax = spUtil.getInt("ping_check_delay_max", 4000);
        pingLost = spUtil.getInt("ping_check_lost", 5);
        signaleNum = spUtil.getInt("signal_strength_time", 3);
        signaleMin = spUtil.getInt("signal_strength_min", -90);
        signaleMax = spUtil.getInt("signal_strength_max", -20);
        signaleMin = getStrengthValue(signaleMin);
        signaleMax = getStrengthValue(signaleMax);
        sameMin = spUtil.getInt("same_frequency_min", -90);
        sameMax = spUtil.getInt("same_frequency_max", -20);
        sameAPNum = spUtil.getInt("same_frequency_ap_num", 5);
        sameMin = getStrengthValue(sameMin);
        sameMax = getStrengthValue(sameMax);
        adjacentMin = spUtil.getInt("adjacent_frequency_min", -90);
        adjacentMax = spUtil.getInt("adjacent_frequency_max", -20);
        adjacentAPNum = spUtil.getInt("adjacent_frequency_ap_num", 5);
        adjacentMin = getStrengthValue(adjacentMin);
        adjacentMax = getStrengthValue(adjacentMax);
        internetNum = spUtil.getInt("internet_performance_time", 1);
        internetUpMin = spUtil.getInt("internet_performance_up_min", 0);
        internetUpMax = spUtil.getInt("internet_performance_up_max", 50);
        internetDownMin = spUtil.getInt("internet_performance_down_min", 0);
        internetDownMax = spUtil.getInt("internet_performance_down_max", 50);
        internetDelayMin = spUtil.getInt("internet_performance_delay_min", 0);
        internetDelayMax = spUtil.getInt("internet_performance_delay_max", 4000);
        internetServerName = spUtil.getString("internet_performance_server_name", "");
        internetServerUrl = spUtil.getString("internet_performance_server_url", "");
        internetServerUrl2 = spUtil.getString("internet_performance_server_url2", "");
        internamNetNum = spUtil.getInt("internal_performance_time", 2);
        internamNetUpMin = spUtil.getInt("internal_performance_up_min", 0);
        internamNetUpMax = spUtil.getInt("internal_performance_up_max", 50);
        internamNetDownMin = spUtil.getInt("internal_performance_down_min", 0);
        internamNetDownMax = spUtil.getInt("internal_performance_down_max", 50);
        internamNetDelayMin = spUtil.getInt("internal_performance_delay_min", 0);
        internamNetDelayMax = spUtil.getInt("internal_performance_delay_max", 4000);
        internamNetServer = spUtil.getString("internal_performance_server", "");
        apNum = spUtil.getInt("ap_association_time", 2);
        apTimeMin = spUtil.getInt("ap_association_min", 0);
        apTimeMax = spUtil.getInt("ap_association_max", 10000);
        webNum = spUtil.getInt("web_connectivity_time", 3);
        webDownMin = spUtil.getInt("web_connectivity_min", 0);
        webDownMax = spUtil.getInt("web_connectivity_max", 15000);
        webServer = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
        // titleList is replaced here, so every later site list comes from this resource.
        String[] webSize = getResources().getStringArray(R.array.web_site);
        titleList = Arrays.asList(webSize);
        drawable = this.getResources().getDrawable(R.drawable.notcomplete);
    }

    /**
     * Copies every working value into its view, then sets the toggles and section visibility. Once
     * the watchers are attached, as after a reset, each setText also reruns that field's range
     * check.
     */
    private void init() {
        showWebSize(tvPingWebsite, pingServer);
        showWebSize(tvInternetServer, internetServerName);
        showWebSize(tvWebServer, webServer);
        showInt(etPingNum, pingNum);
        showInt(etPingSize, pingPackage);
        showInt(etPingDelayMin, pingDelayMin);
        showInt(etPingDelayMax, pingDelayMax);
        showInt(etPingLost, pingLost);
        showInt(etSignalNum, signaleNum);
        showInt(etSignalStrengthMin, signaleMin);
        showInt(etSignalStrengthMax, signaleMax);
        showInt(etSameMin, sameMin);
        showInt(etSameMax, sameMax);
        showInt(etSameApNum, sameAPNum);
        showInt(etAdjacentMin, adjacentMin);
        showInt(etAdjacentMax, adjacentMax);
        showInt(etAdjacentApNum, adjacentAPNum);
        showInt(etInternetNum, internetNum);
        showInt(etInternetUpMin, internetUpMin);
        showInt(etInternetUpMax, internetUpMax);
        showInt(etInternetDownMin, internetDownMin);
        showInt(etInternetDownMax, internetDownMax);
        showInt(etInternetDelayMin, internetDelayMin);
        showInt(etInternetDelayMax, internetDelayMax);
        showInt(etInnerNetNum, internamNetNum);
        showInt(etInnerUpMin, internamNetUpMin);
        showInt(etInnerUpMax, internamNetUpMax);
        showInt(etInnerDownMin, internamNetDownMin);
        showInt(etInnerDownMax, internamNetDownMax);
        showInt(etInnerDelayMin, internamNetDelayMin);
        showInt(etInnerDelayMax, internamNetDelayMax);
        showInt(etApRelateNum, apNum);
        showInt(etApRelateMin, apTimeMin);
        showInt(etApRelateMax, apTimeMax);
        showInt(etWebNum, webNum);
        showInt(etWebDownMin, webDownMin);
        showInt(etWebDownMax, webDownMax);
        showLayout();
    }

    private void showWebSize(TextView tv, String text) {
        tv.setText(text);
    }

    private void showInt(TextView tv, int text) {
        tv.setText(String.valueOf(text));
    }

    /**
     * Pushes the flags to the toggles and shows or hides each section. The encryption toggle has
     * no section of its own, so only its checked state is set.
     */
    private void showLayout() {
        pingTb.setChecked(ping);
        signalStrengthTb.setChecked(signaleStrength);
        interferenceWithSameTb.setChecked(sameFrequency);
        adjacentFreqInterferTb.setChecked(adjacentFrequency);
        internetQualityTb.setChecked(internetPerformance);
        innerNetQualityTb.setChecked(internalNetworkPerformance);
        apRelateTb.setChecked(apAssociation);
        webConnectTb.setChecked(webConnectivity);
        innerNetQualityTb.setChecked(internalNetworkPerformance);
        tbWebEncryptionl.setChecked(networkEncryption);
        if (ping) {
            pingLayout.setVisibility(View.VISIBLE);
        } else {
            pingLayout.setVisibility(View.GONE);
        }
        if (signaleStrength) {
            signalStrengthLayout.setVisibility(View.VISIBLE);
        } else {
            signalStrengthLayout.setVisibility(View.GONE);
        }
        if (sameFrequency) {
            interferWithSameLayout.setVisibility(View.VISIBLE);
        } else {
            interferWithSameLayout.setVisibility(View.GONE);
        }
        if (adjacentFrequency) {
            adjacentFreqInterferLayout.setVisibility(View.VISIBLE);
        } else {
            adjacentFreqInterferLayout.setVisibility(View.GONE);
        }
        if (internetPerformance) {
            internetQualityLayout.setVisibility(View.VISIBLE);
        } else {
            internetQualityLayout.setVisibility(View.GONE);
        }
        if (internalNetworkPerformance) {
            innerNetQualityLayout.setVisibility(View.VISIBLE);
        } else {
            innerNetQualityLayout.setVisibility(View.GONE);
        }
        if (apAssociation) {
            apRelateLayout.setVisibility(View.VISIBLE);
        } else {
            apRelateLayout.setVisibility(View.GONE);
        }
        if (webConnectivity) {
            webConnectLayout.setVisibility(View.VISIBLE);
        } else {
            webConnectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves without asking only when nothing differs from the stored preferences; at the first
     * difference it shows BackSaveDialog and returns. The toggles are compared first, then each
     * section in turn. An enabled section rereads its fields into the working values before
     * comparing; a disabled one compares the values already held.
     */
    @Override
    public void onBackPressed() {
        if (ping != spUtil.getBoolean("ping_check", true)
                || signaleStrength != spUtil.getBoolean("signal_strength", true)
                || sameFrequency != spUtil.getBoolean("same_frequency", true)
                || adjacentFrequency != spUtil.getBoolean("adjacent_frequency", true)
                || internetPerformance != spUtil.getBoolean("internet_performance", true)
                || internalNetworkPerformance != spUtil.getBoolean("internal_network_performance", false)
                || apAssociation != spUtil.getBoolean("ap_association", true)
                || webConnectivity != spUtil.getBoolean("web_connectivity", true)
                || networkEncryption != spUtil.getBoolean("network_encryption", true)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }
        if (ping) {
            pingNum = ConvertedUtil.stringToInt(etPingNum.getText().toString().trim());
            pingPackage = ConvertedUtil.stringToInt(etPingSize.getText().toString().trim());
            pingDelayMin = ConvertedUtil.stringToInt(etPingDelayMin.getText().toString().trim());
            pingDelayMax = ConvertedUtil.stringToInt(etPingDelayMax.getText().toString().trim());
            pingLost = ConvertedUtil.stringToInt(etPingLost.getText().toString().trim());
        }
        // Example: ping_check_time is stored as 5 and the field reads 10, so pingNum becomes 10,
        // the test is true, and the dialog opens before any later section is read.
        if (pingNum != spUtil.getInt("ping_check_time", 5)
                || pingPackage != spUtil.getInt("ping_check_size", 32)
                || !spUtil.getString("ping_check_website", DefaultValuesUtils.defaultWebSite(this))
                    .equals(pingServer)
                || pingDelayMin != spUtil.getInt("ping_check_delay_min", 0)
                || pingDelayMax != spUtil.getInt("ping_check_delay_max", 4000)
                || pingLost != spUtil.getInt("ping_check_lost", 5)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        // Signal fields are reread only when that test is on; with it off, the held values,
        // normally those loaded from preferences, are compared.
        if (signaleStrength) {
            signaleNum = ConvertedUtil.stringToInt(etSignalNum.getText().toString().trim());
            signaleMin = ConvertedUtil.stringToInt(etSignalStrengthMin.getText().toString().trim());
            signaleMax = ConvertedUtil.stringToInt(etSignalStrengthMax.getText().toString().trim());
            signaleMin = getStrengthValue(signaleMin);
            signaleMax = getStrengthValue(signaleMax);
        }
        if (signaleNum != spUtil.getInt("signal_strength_time", 3)
                || signaleMin != spUtil.getInt("signal_strength_min", -90)
                || signaleMax != spUtil.getInt("signal_strength_max", -20)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        if (sameFrequency) {
            sameMin = ConvertedUtil.stringToInt(etSameMin.getText().toString().trim());
            sameMax = ConvertedUtil.stringToInt(etSameMax.getText().toString().trim());
            sameAPNum = ConvertedUtil.stringToInt(etSameApNum.getText().toString().trim());
            sameMin = getStrengthValue(sameMin);
            sameMax = getStrengthValue(sameMax);
        }
        if (sameMin != spUtil.getInt("same_frequency_min", -90)
                || sameMax != spUtil.getInt("same_frequency_max", -20)
                || sameAPNum != spUtil.getInt("same_frequency_ap_num", 5)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        if (adjacentFrequency) {
            adjacentMin = ConvertedUtil.stringToInt(etAdjacentMin.getText().toString().trim());
            adjacentMax = ConvertedUtil.stringToInt(etAdjacentMax.getText().toString().trim());
            adjacentAPNum = ConvertedUtil.stringToInt(etAdjacentApNum.getText().toString().trim());
            adjacentMin = getStrengthValue(adjacentMin);
            adjacentMax = getStrengthValue(adjacentMax);
        }
        if (adjacentMin != spUtil.getInt("adjacent_frequency_min", -90)
                || adjacentMax != spUtil.getInt("adjacent_frequency_max", -20)
                || adjacentAPNum != spUtil.getInt("adjacent_frequency_ap_num", 5)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        if (internetPerformance) {
            internetNum = ConvertedUtil.stringToInt(etInternetNum.getText().toString().trim());
            internetUpMin = ConvertedUtil.stringToInt(etInternetUpMin.getText().toString().trim());
            internetUpMax = ConvertedUtil.stringToInt(etInternetUpMax.getText().toString().trim());
            internetDownMin = ConvertedUtil.stringToInt(etInternetDownMin.getText().toString().trim());
            internetDownMax = ConvertedUtil.stringToInt(etInternetDownMax.getText().toString().trim());
            internetDelayMin = ConvertedUtil.stringToInt(etInternetDelayMin.getText().toString().trim());
            internetDelayMax = ConvertedUtil.stringToInt(etInternetDelayMax.getText().toString().trim());
        }
        if (internetNum != spUtil.getInt("internet_performance_time", 1)
                || internetUpMin != spUtil.getInt("internet_performance_up_min", 0)
                || internetUpMax != spUtil.getInt("internet_performance_up_max", 50)
                || internetDownMin != spUtil.getInt("internet_performance_down_min", 0)
                || internetDownMax != spUtil.getInt("internet_performance_down_max", 50)
                || internetDelayMin != spUtil.getInt("internet_performance_delay_min", 0)
                || internetDelayMax != spUtil.getInt("internet_performance_delay_max", 4000)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        if (internalNetworkPerformance) {
            internamNetNum = ConvertedUtil.stringToInt(etInnerNetNum.getText().toString().trim());
            internamNetUpMin = ConvertedUtil.stringToInt(etInnerUpMin.getText().toString().trim());
            internamNetUpMax = ConvertedUtil.stringToInt(etInnerUpMax.getText().toString().trim());
            internamNetDownMin = ConvertedUtil.stringToInt(etInnerDownMin.getText().toString().trim());
            internamNetDownMax = ConvertedUtil.stringToInt(etInnerDownMax.getText().toString().trim());
            internamNetDelayMin = ConvertedUtil.stringToInt(etInnerDelayMin.getText().toString().trim());
            internamNetDelayMax = ConvertedUtil.stringToInt(etInnerDelayMax.getText().toString().trim());
        }
        // The inner server string is compared as well, since it is set through a dialog rather
        // than typed into a watched field.
        if (internamNetNum != spUtil.getInt("internal_performance_time", 2)
                || internamNetUpMin != spUtil.getInt("internal_performance_up_min", 0)
                || internamNetUpMax != spUtil.getInt("internal_performance_up_max", 50)
                || internamNetDownMin != spUtil.getInt("internal_performance_down_min", 0)
                || internamNetDownMax != spUtil.getInt("internal_performance_down_max", 50)
                || internamNetDelayMin != spUtil.getInt("internal_performance_delay_min", 0)
                || internamNetDelayMax != spUtil.getInt("internal_performance_delay_max", 4000)
                || !spUtil.getString("internal_performance_server", "").equals(internamNetServer)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        if (apAssociation) {
            apNum = ConvertedUtil.stringToInt(etApRelateNum.getText().toString().trim());
            apTimeMin = ConvertedUtil.stringToInt(etApRelateMin.getText().toString().trim());
            apTimeMax = ConvertedUtil.stringToInt(etApRelateMax.getText().toString().trim());
        }
        if (apNum != spUtil.getInt("ap_association_time", 2)
                || apTimeMin != spUtil.getInt("ap_association_min", 0)
                || apTimeMax != spUtil.getInt("ap_association_max", 10000)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }

        if (webConnectivity) {
            webNum = ConvertedUtil.stringToInt(etWebNum.getText().toString().trim());
            webDownMin = ConvertedUtil.stringToInt(etWebDownMin.getText().toString().trim());
            webDownMax = ConvertedUtil.stringToInt(etWebDownMax.getText().toString().trim());
        }
        // The web URL is compared against the same default getData uses, so an unchanged default
        // does not count as an edit.
        if (webNum != spUtil.getInt("web_connectivity_time", 3)
                || webDownMin != spUtil.getInt("web_connectivity_min", 0)
                || webDownMax != spUtil.getInt("web_connectivity_max", 15000)
                || !spUtil.getString("web_connectivity_url",
                DefaultValuesUtils.defaultWebSite(mContext)).equals(webServer)) {

            BackSaveDialog dialog = new BackSaveDialog(this);
            dialog.show();
            return;
        }
        // Reached only when every comparison matched.
        super.onBackPressed();
        finish();
    }

    /**
     * Hands the sorted server list to ChooseServerActivity under the "ArrayList" key. The cast
     * requires the list to be an ArrayList at run time, or a ClassCastException is thrown.
     */
    private void chooseServer() {
        Intent intent = new Intent(this, ChooseServerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ArrayList", (ArrayList<? extends Parcelable>) serverList);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, RESULT_SERVER);
    }

    /**
     * Accepts only an OK result for RESULT_SERVER whose extras hold a "CurrentServer" parcelable;
     * any other result leaves the internet server as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        if (requestCode == RESULT_SERVER && resultCode == Activity.RESULT_OK && bundle != null) {
            server = (ServerModel) bundle.getParcelable("CurrentServer");
            if (server != null) {
                showCurrentModel(server);
            }
        }
    }

    /**
     * Uses non-short-circuit & so every flag is read, and only enabled sections take part, so an
     * invalid field in a hidden section does not block saving. Example: ping on with pingSizeFlag
     * false gives pingFlag false and saveFlag false, so SaveSettingDialog opens and nothing is
     * written.
     */
    private void save() {
        saveFlag = true;
        if (ping) {
            pingFlag = pingNumFlag & pingSizeFlag & pingWebFlag & pingDelayMinFlag & pingDelayMaxFlag & pingLostFlag;
            saveFlag &= pingFlag;
        }
        if (signaleStrength) {
            signalFlag = signalNumFlag & signalMinFlag & signalMaxFlag;
            saveFlag &= signalFlag;
        }
        if (sameFrequency) {
            sameFlag = sameApFlag & sameMinFlag & sameMaxFlag;
            saveFlag &= sameFlag;
        }
        if (adjacentFrequency) {
            adjecentFlag = adjecentMinFlag & adjecentMaxFlag & adjecentApFlag;
            saveFlag &= adjecentFlag;
        }
        if (internetPerformance) {
            internetFlag = internetNumFlag & internetServerFlag & internetUpMinFlag & internetUpMaxFlag
                    & internetDownMinFlag & internetDownMaxFlag & internetDelayMinFlag & internetDelayMaxFlag;
            saveFlag &= internetFlag;
        }
        if (internalNetworkPerformance) {
            internamNetFlag = innerNumFlag & innerServerFlag & innerUpMinFlag & innerUpMaxFlag & innerDownMinFlag
                    & innerDownMaxFlag & innerDelayMinFlag & innerDelayMaxFlag;
            saveFlag &= internamNetFlag;
        }
        if (apAssociation) {
            apRelateFlag = apNumFlag & apMinFlag & apMaxFlag;
            saveFlag &= apRelateFlag;
        }
        if (webConnectivity) {
            webFlag = webNumFlag & webSiteFlag & webMinFlag & webMaxFlag;
            saveFlag &= webFlag;
        }
        // On success the caller receives RESULT_OK with an empty intent, and the activity closes.
        if (saveFlag) {
            if (checkValues()) {
                saveData();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            SaveSettingDialog dialog = new SaveSettingDialog(this);
            dialog.show();
        }
    }

    /**
     * Returns false with a toast when every switch is off. Otherwise it rereads the fields of each
     * enabled section, requires each min to be strictly below its max, and collects one message
     * per failed pair. Example: delay min 4000 and max 4000 fails because 4000 >= 4000.
     */
    private boolean checkValues() {
        boolean valid = false;
        boolean flag = false;
        // networkEncryption counts as a switched-on test here, so a setup with only encryption on
        // passes this check.
        if (ping || signaleStrength || sameFrequency || adjacentFrequency || internetPerformance
                || internalNetworkPerformance || apAssociation || webConnectivity || networkEncryption) {
            flag = true;
        }
        if (!flag) {
            EasyToast.getInstence().showShort(this, GetRes.getString(R.string.acceptance_close_all_tp_error));
        } else {
            StringBuffer errorBuffer = new StringBuffer();
            if (ping) {
                // These assignments also refresh the working values that saveData writes next when
                // the check passes.
                pingNum = ConvertedUtil.stringToInt(etPingNum.getText().toString().trim());
                pingPackage = ConvertedUtil.stringToInt(etPingSize.getText().toString().trim());
                pingDelayMin = ConvertedUtil.stringToInt(etPingDelayMin.getText().toString().trim());
                pingDelayMax = ConvertedUtil.stringToInt(etPingDelayMax.getText().toString().trim());
                pingLost = ConvertedUtil.stringToInt(etPingLost.getText().toString().trim());
                if (pingDelayMin >= pingDelayMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_ping_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (signaleStrength) {
                signaleNum = ConvertedUtil.stringToInt(etSignalNum.getText().toString().trim());
                signaleMin = ConvertedUtil.stringToInt(etSignalStrengthMin.getText().toString().trim());
                signaleMax = ConvertedUtil.stringToInt(etSignalStrengthMax.getText().toString().trim());
                signaleMin = getStrengthValue(signaleMin);
                signaleMax = getStrengthValue(signaleMax);
                if (signaleMin >= signaleMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_signal_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (sameFrequency) {
                sameMin = ConvertedUtil.stringToInt(etSameMin.getText().toString().trim());
                sameMax = ConvertedUtil.stringToInt(etSameMax.getText().toString().trim());
                sameAPNum = ConvertedUtil.stringToInt(etSameApNum.getText().toString().trim());
                sameMin = getStrengthValue(sameMin);
                sameMax = getStrengthValue(sameMax);
                if (sameMin >= sameMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_same_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (adjacentFrequency) {
                adjacentMin = ConvertedUtil.stringToInt(etAdjacentMin.getText().toString().trim());
                adjacentMax = ConvertedUtil.stringToInt(etAdjacentMax.getText().toString().trim());
                adjacentAPNum = ConvertedUtil.stringToInt(etAdjacentApNum.getText().toString().trim());
                adjacentMin = getStrengthValue(adjacentMin);
                adjacentMax = getStrengthValue(adjacentMax);
                if (adjacentMin >= adjacentMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_adjecent_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (internetPerformance) {
                internetNum = ConvertedUtil.stringToInt(etInternetNum.getText().toString().trim());
                internetUpMin = ConvertedUtil.stringToInt(etInternetUpMin.getText().toString().trim());
                internetUpMax = ConvertedUtil.stringToInt(etInternetUpMax.getText().toString().trim());
                internetDownMin = ConvertedUtil.stringToInt(etInternetDownMin.getText().toString().trim());
                internetDownMax = ConvertedUtil.stringToInt(etInternetDownMax.getText().toString().trim());
                internetDelayMin = ConvertedUtil.stringToInt(etInternetDelayMin.getText().toString().trim());
                internetDelayMax = ConvertedUtil.stringToInt(etInternetDelayMax.getText().toString().trim());
                if (internetUpMin >= internetUpMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_internet_up_speed));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
                if (internetDownMin >= internetDownMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_internet_down_speed));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
                if (internetDelayMin >= internetDelayMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_internet_delay_speed));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (internalNetworkPerformance) {
                internamNetNum = ConvertedUtil.stringToInt(etInnerNetNum.getText().toString().trim());
                internamNetUpMin = ConvertedUtil.stringToInt(etInnerUpMin.getText().toString().trim());
                internamNetUpMax = ConvertedUtil.stringToInt(etInnerUpMax.getText().toString().trim());
                internamNetDownMin = ConvertedUtil.stringToInt(etInnerDownMin.getText().toString().trim());
                internamNetDownMax = ConvertedUtil.stringToInt(etInnerDownMax.getText().toString().trim());
                internamNetDelayMin = ConvertedUtil.stringToInt(etInnerDelayMin.getText().toString().trim());
                internamNetDelayMax = ConvertedUtil.stringToInt(etInnerDelayMax.getText().toString().trim());
                if (internamNetUpMin >= internamNetUpMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_in_net_up_speed));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
                if (internamNetDownMin >= internamNetDownMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_in_net_down_speed));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
                if (internamNetDelayMin >= internamNetDelayMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_in_net_delay_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (apAssociation) {
                apNum = ConvertedUtil.stringToInt(etApRelateNum.getText().toString().trim());
                apTimeMin = ConvertedUtil.stringToInt(etApRelateMin.getText().toString().trim());
                apTimeMax = ConvertedUtil.stringToInt(etApRelateMax.getText().toString().trim());
                if (apTimeMin >= apTimeMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_ap_relate_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (webConnectivity) {
                webNum = ConvertedUtil.stringToInt(etWebNum.getText().toString().trim());
                webDownMin = ConvertedUtil.stringToInt(etWebDownMin.getText().toString().trim());
                webDownMax = ConvertedUtil.stringToInt(etWebDownMax.getText().toString().trim());
                if (webDownMin >= webDownMax) {
                    errorBuffer.append(GetRes.getString(R.string.acceptance_web_time_error));
                    errorBuffer.append(GetRes.getString(R.string.acceptance_newline));
                }
            }
            if (!StringUtils.isEmpty(errorBuffer.toString())) {
                // Drops the last character of the buffer, which ends with the newline resource
                // appended after the final message, then shows all messages in one toast.
                errorBuffer.delete(errorBuffer.length() - 1, errorBuffer.length());
                EasyToast.getInstence().showShort(this, errorBuffer.toString());
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Writes all nine switches, but a section's values only when its switch is on. Turning a test
     * off therefore keeps its last stored numbers, which getData reads back when it is turned on
     * again.
     */
    private void saveData() {
        spUtil.putBoolean("ping_check", ping);
        spUtil.putBoolean("signal_strength", signaleStrength);
        spUtil.putBoolean("same_frequency", sameFrequency);
        spUtil.putBoolean("adjacent_frequency", adjacentFrequency);
        spUtil.putBoolean("internet_performance", internetPerformance);
        spUtil.putBoolean("internal_network_performance", internalNetworkPerformance);
        spUtil.putBoolean("ap_association", apAssociation);
        spUtil.putBoolean("web_connectivity", webConnectivity);
        spUtil.putBoolean("network_encryption", networkEncryption);

        if (ping) {
            spUtil.putInt("ping_check_time", pingNum);
            spUtil.putInt("ping_check_size", pingPackage);
            spUtil.putString("ping_check_website", pingServer);
            spUtil.putInt("ping_check_delay_min", pingDelayMin);
            spUtil.putInt("ping_check_delay_max", pingDelayMax);
            spUtil.putInt("ping_check_lost", pingLost);
        }
        if (signaleStrength) {
            spUtil.putInt("signal_strength_time", signaleNum);
            spUtil.putInt("signal_strength_min", signaleMin);
            spUtil.putInt("signal_strength_max", signaleMax);
        }
        if (sameFrequency) {
            spUtil.putInt("same_frequency_min", sameMin);
            spUtil.putInt("same_frequency_max", sameMax);
            spUtil.putInt("same_frequency_ap_num", sameAPNum);
        }
        if (adjacentFrequency) {
            spUtil.putInt("adjacent_frequency_min", adjacentMin);
            spUtil.putInt("adjacent_frequency_max", adjacentMax);
            spUtil.putInt("adjacent_frequency_ap_num", adjacentAPNum);
        }
        if (internetPerformance) {
            spUtil.putInt("internet_performance_time", internetNum);
            spUtil.putInt("internet_performance_up_min", internetUpMin);
            spUtil.putInt("internet_performance_up_max", internetUpMax);
            spUtil.putInt("internet_performance_down_min", internetDownMin);
            spUtil.putInt("internet_performance_down_max", internetDownMax);
            spUtil.putInt("internet_performance_delay_min", internetDelayMin);
            spUtil.putInt("internet_performance_delay_max", internetDelayMax);
            spUtil.putString("internet_performance_server_name", internetServerName);
            spUtil.putString("internet_performance_server_url", internetServerUrl);
            spUtil.putString("internet_performance_server_url2", internetServerUrl2);
        }
        if (internalNetworkPerformance) {
            spUtil.putInt("internal_performance_time", internamNetNum);
            spUtil.putInt("internal_performance_up_min", internamNetUpMin);
            spUtil.putInt("internal_performance_up_max", internamNetUpMax);
            spUtil.putInt("internal_performance_down_min", internamNetDownMin);
            spUtil.putInt("internal_performance_down_max", internamNetDownMax);
            spUtil.putInt("internal_performance_delay_min", internamNetDelayMin);
            spUtil.putInt("internal_performance_delay_max", internamNetDelayMax);
            spUtil.putString("internal_performance_server", internamNetServer);
        }
        if (apAssociation) {
            spUtil.putInt("ap_association_time", apNum);
            spUtil.putInt("ap_association_min", apTimeMin);
            spUtil.putInt("ap_association_max", apTimeMax);
        }
        if (webConnectivity) {
            spUtil.putInt("web_connectivity_time", webNum);
            spUtil.putInt("web_connectivity_min", webDownMin);
            spUtil.putInt("web_connectivity_max", webDownMax);
            spUtil.putString("web_connectivity_url", webServer);
        }
    }

    /**
     * Opens the tip screen each time the user switches the internal network test on; a reset
     * cannot reach it because isReset suppresses the toggle listener.
     */
    private void showInnerNetTip() {
        Intent intent = new Intent(this, IperfTipActivity.class);
        startActivity(intent);
    }

    /**
     * Called by SelectWebSiteDialog with the chosen name and the id from its bean. Besides showing
     * the name, it records the entry's index so the dialog reopens there. The loop checks every
     * entry, so with duplicate names the last match wins, and a name not in the list leaves the
     * index unchanged.
     */
    @Override
    public void setString(String s, int id) {
        if (id ==R.id.tv_ping_website) {
            pingServer = s;
            // A site picked from the list is taken as valid without an address check.
            pingWebFlag = true;
            showWebSize(tvPingWebsite, pingServer);
            int length = titleList.size();
            for (int i = 0; i < length; i++) {
                String title = titleList.get(i);
                if (StringUtils.isEquals(title, s)) {
                    pingPos = i;
                }
            }
        } else if (id ==R.id.tv_web_server) {
            webServer = s;
            webSiteFlag = true;
            showWebSize(tvWebServer, webServer);
            int size = titleList.size();
            for (int i = 0; i < size; i++) {
                String title = titleList.get(i);
                if (StringUtils.isEquals(title, s)) {
                    webPos = i;
                }
            }
        }
    }

    /**
     * Called when the select dialog's custom entry is chosen. It opens a free-text dialog whose
     * result returns through setEidtString with the same id.
     */
    @Override
    public void click(int clickId, int id) {
        String title = getResources().getString(R.string.acceptance_select_web_site2);
        String hint = getResources().getString(R.string.acceptance_server_valid_characters2);
        if (id ==R.id.tv_ping_website) {
            EditWebSiteDialog pingDialog = new EditWebSiteDialog(SettingActivity.this, title, hint,
                    R.id.tv_ping_website, this);
            pingDialog.show();
        } else if (id ==R.id.tv_web_server) {
            EditWebSiteDialog webDialog = new EditWebSiteDialog(SettingActivity.this, title, hint, R.id.tv_web_server,
                    this);
            webDialog.show();
        }
    }

    /**
     * Receives text typed in EditWebSiteDialog. Custom ping or web addresses are not in titleList,
     * so their positions go back to 0. The inner server branch marks the row valid and swaps the
     * incomplete icon for an 8 by 13 dp arrow.
     */
    @Override
    public void setEidtString(String s, int id) {
        if (id ==R.id.tv_ping_website) {
            pingServer = s;
            pingWebFlag = true;
            showWebSize(tvPingWebsite, pingServer);
            pingPos = 0;
        } else if (id ==R.id.tv_web_server) {
            webServer = s;
            webSiteFlag = true;
            showWebSize(tvWebServer, webServer);
            webPos = 0;
        } else if (id ==R.id.et_inner_server) {
            innerServerFlag = true;
            internamNetServer = s;
            showWebSize(etInnerServer, internamNetServer);
            int width = DensityUtils.dp2px(mContext, 8);
            int height = DensityUtils.dp2px(mContext, 13);
            drawable = getResources().getDrawable(R.drawable.open_detail);
            drawable.setBounds(0, 0, width, height);
            etInnerServer.setCompoundDrawables(null, null, drawable, null);
        } else if (id ==R.id.et_inner_path) {
            int width = DensityUtils.dp2px(mContext, 8);
            int height = DensityUtils.dp2px(mContext, 13);
            drawable = getResources().getDrawable(R.drawable.open_detail);
            drawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * Parses the text and accepts 1 to 1000 inclusive. Outside that range the field gets the 20 dp
     * incomplete icon on its right; inside it, the icon is removed. The returned boolean becomes
     * the field's flag in onTextChange. The other checkXtoY methods below follow the same pattern
     * with their own bounds.
     */
    private boolean check1to1000(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 1 || value > 1000) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for the internet and inner test counts; example: 6 fails and 5 passes.
     */
    private boolean check1to5(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 1 || value > 5) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for the ping packet size; the default 32 passes and 19 fails.
     */
    private boolean check20to9600(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 20 || value > 9600) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for all delay fields; both ends, 0 and 4000, pass.
     */
    private boolean check0to4000(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 0 || value > 4000) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for the speed fields; the default max of 50 sits on the upper edge and passes.
     */
    private boolean check0to50(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 0 || value > 50) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for the ping loss field; 0 fails, 1 and 100 pass.
     */
    private boolean check1to100(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 1 || value > 100) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Accepts magnitudes 20 to 90 of either sign: a value is flagged only when it lies outside
     * both 20..90 and -90..-20. Example: -50 passes, -10 fails, 85 passes. Any positive value is
     * then rewritten as its negative with the cursor at the end; setText notifies the field's text
     * watchers again, so -85 is then checked on its own.
     */
    private boolean checknegative20to90(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if ((value > 90 || value < 20) && (value > -20 || value < -90)) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
            if (value > 0) {
                editText.setText(Integer.toString(value * -1));
                editText.setSelection(editText.getText().toString().trim().length());
            }
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
            if (value > 0) {
                editText.setText(Integer.toString(value * -1));
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }
        return flag;
    }

    /**
     * Used for the same- and adjacent-frequency AP counts; the default 5 passes.
     */
    private boolean check0to10(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 0 || value > 10) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for the AP association times; the default max of 10000 sits on the edge and passes.
     */
    private boolean check0to10000(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 0 || value > 10000) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Used for the web connectivity times; the default max of 15000 sits on the edge and passes.
     */
    private boolean check0to15000(String str, EditText editText) {
        int value;
        boolean flag = false;
        value = ConvertedUtil.stringToInt(str);
        if (value < 0 || value > 15000) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable = getResources().getDrawable(R.drawable.notcomplete);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }
        return flag;
    }

    /**
     * Validity comes from StringUtils.checkAddress. A failing address is marked with the shared
     * drawable at 20 dp.
     */
    private boolean checkWebSite(String str, EditText editText) {
        boolean flag = false;
        if (!StringUtils.checkAddress(str)) {
            int size = DensityUtils.dp2px(mContext, 20);
            drawable.setBounds(0, 0, size, size);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            flag = true;
        }

        return flag;
    }

    /**
     * Maps each watched field to its range check and stores the result in that field's flag, which
     * save later combines. Example: typing 0 into the ping count makes check1to1000 return false,
     * so pingNumFlag is false and save refuses while ping is on.
     */
    @Override
    public void onTextChange(EditText editText, String errorToast, String str) {
        int id = editText.getId();
        if (id ==R.id.et_ping_num) {
            pingNumFlag = check1to1000(str, editText);
        } else if (id ==R.id.et_ping_size) {
            pingSizeFlag = check20to9600(str, editText);
        } else if (id ==R.id.et_ping_delay_min) {
            pingDelayMinFlag = check0to4000(str, editText);
        } else if (id ==R.id.et_ping_delay_max) {
            pingDelayMaxFlag = check0to4000(str, editText);
        } else if (id ==R.id.et_ping_lost) {
            pingLostFlag = check1to100(str, editText);
        } else if (id ==R.id.et_signal_num) {
            signalNumFlag = check1to1000(str, editText);
        } else if (id ==R.id.et_signal_strength_min) {
            signalMinFlag = checknegative20to90(str, editText);
        } else if (id ==R.id.et_signal_strength_max) {
            signalMaxFlag = checknegative20to90(str, editText);
        } else if (id ==R.id.et_same_min) {
            sameMinFlag = checknegative20to90(str, editText);
        } else if (id ==R.id.et_same_max) {
            sameMaxFlag = checknegative20to90(str, editText);
        } else if (id ==R.id.et_same_ap_num) {
            sameApFlag = check0to10(str, editText);
        } else if (id ==R.id.et_adjacent_min) {
            adjecentMinFlag = checknegative20to90(str, editText);
        } else if (id ==R.id.et_adjacent_max) {
            adjecentMaxFlag = checknegative20to90(str, editText);
        } else if (id ==R.id.et_adjacent_ap_num) {
            adjecentApFlag = check0to10(str, editText);
        } else if (id ==R.id.et_internet_num) {
            internetNumFlag = check1to5(str, editText);
        } else if (id ==R.id.et_internet_up_min) {
            internetUpMinFlag = check0to50(str, editText);
        } else if (id ==R.id.et_internet_up_max) {
            internetUpMaxFlag = check0to50(str, editText);
        } else if (id ==R.id.et_internet_down_min) {
            internetDownMinFlag = check0to50(str, editText);
        } else if (id ==R.id.et_internet_down_max) {
            internetDownMaxFlag = check0to50(str, editText);
        } else if (id ==R.id.et_internet_delay_min) {
            internetDelayMinFlag = check0to4000(str, editText);
        } else if (id ==R.id.et_internet_delay_max) {
            internetDelayMaxFlag = check0to4000(str, editText);
        } else if (id ==R.id.et_inner_net_num) {
            innerNumFlag = check1to5(str, editText);
        } else if (id ==R.id.et_inner_up_min) {
            innerUpMinFlag = check0to50(str, editText);
        } else if (id ==R.id.et_inner_up_max) {
            innerUpMaxFlag = check0to50(str, editText);
        } else if (id ==R.id.et_inner_down_min) {
            innerDownMinFlag = check0to50(str, editText);
        } else if (id ==R.id.et_inner_down_max) {
            innerDownMaxFlag = check0to50(str, editText);
        } else if (id ==R.id.et_inner_delay_min) {
            innerDelayMinFlag = check0to4000(str, editText);
        } else if (id ==R.id.et_inner_delay_max) {
            innerDelayMaxFlag = check0to4000(str, editText);
        } else if (id ==R.id.et_inner_server) {
            innerServerFlag = checkWebSite(str, editText);
        } else if (id ==R.id.et_ap_relate_num) {
            apNumFlag = check1to1000(str, editText);
        } else if (id ==R.id.et_ap_relate_min) {
            apMinFlag = check0to10000(str, editText);
        } else if (id ==R.id.et_ap_relate_max) {
            apMaxFlag = check0to10000(str, editText);
        } else if (id ==R.id.et_web_num) {
            webNumFlag = check1to1000(str, editText);
        } else if (id ==R.id.et_web_down_min) {
            webMinFlag = check0to15000(str, editText);
        } else if (id ==R.id.et_web_down_max) {
            webMaxFlag = check0to15000(str, editText);
        }
    }

    /**
     * Both messages run on the main thread. 123 ends a pending request: it closes the progress
     * dialog, stops location, shows a network error toast and makes further fixes be ignored. 124
     * follows a successful lookup: the nearest server fills in the internet server when none is
     * held, the internet test is switched on, and the chooser opens when the request came from a
     * tap.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 123:
                dismissDialog();
                netIsError = true;
                if (gpsService != null) {
                    gpsService.stopLocation();
                }
                Toast.makeText(this, getResources().getString(R.string.acceptance_net_error_toast), Toast.LENGTH_SHORT)
                        .show();
                if (gotoChooseServer) {
                    gotoChooseServer = false;
                } else {
                    showLayout();
                }
                break;
            case 124:
                dismissDialog();
                if (gpsService != null) {
                    gpsService.stopLocation();
                }
                if (TextUtils.isEmpty(internetServerName) || TextUtils.isEmpty(internetServerUrl)) {
                    showCurrentModel(currentServer);
                }
                // The internet test is switched on here whether or not the user had it on.
                internetPerformance = true;
                if (gotoChooseServer) {
                    gotoChooseServer = false;
                    chooseServer();
                } else {
                    showLayout();
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, per Handler.Callback.
        return false;
    }

    /**
     * Removing message 123 cancels the timeout. The server query then runs on a single-thread
     * executor so the database read stays off the UI thread.
     */
    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        if (netIsError) {
            return;
        }
        mHandler.removeMessages(123);
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        mLatitude = latitude;
        mLongitude = longitude;
        // The same progress dialog stays up, with a new message, while the list loads.
        mProgressDialog.setMessage(GetRes.getString(R.string.acceptance_loading_internet_server_list));
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new getlinOnList());
    }

    /**
     * Only stops the service; the progress dialog stays until the 123 timeout closes it.
     */
    @Override
    public void onLocationGetError() {
        if (gpsService != null) {
            gpsService.stopLocation();
        }
    }

    /**
     * Runnable for the executor. It reads the coordinates from the fields written just before it
     * was submitted.
     */
    private class getlinOnList implements Runnable {
        @Override
        public void run() {
            getArrayList(mLatitude, mLongitude);
        }
    }

    /**
     * Runs off the main thread. Servers near the position are queried first, and all servers are
     * used when that yields none; with an empty result it returns without sending 124. Each
     * server's distance is set from the fix, the list is sorted nearest first, and the first entry
     * becomes currentServer only when no server name or URL is held.
     */
    private void getArrayList(double latitude, double longitude) {
        ServerModelInfoDB serverDB = new ServerModelInfoDB(this);
        serverList = serverDB.queryByLocation(latitude, longitude);
        if (serverList == null || serverList.isEmpty()) {
            serverList = serverDB.queryAll();
        }
        if (serverList == null || serverList.isEmpty()) {
            return;
        }
        int length = serverList.size();
        for (int i = 0; i < length; i++) {
            ServerModel model = serverList.get(i);
            model.setDistance(mLatitude, mLongitude);
        }
        Collections.sort(serverList, new SortByDistance());
        if (TextUtils.isEmpty(internetServerName) || TextUtils.isEmpty(internetServerUrl)) {
            currentServer = serverList.get(0);
        }
        mHandler.sendEmptyMessage(124);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpsService != null) {
            gpsService.stopLocation();
        }
    }

    /**
     * Copies the name and both URLs into the fields that saveData writes; the view shows only the
     * name. handleMessage passes currentServer under the same empty-name-or-URL test that made
     * getArrayList set it.
     */
    private void showCurrentModel(ServerModel server) {
        internetServerName = server.getName();
        internetServerUrl = server.getUrl();
        internetServerUrl2 = server.getUrl2();
        if (tvInternetServer != null) {
            showWebSize(tvInternetServer, server.getName());
        }
    }

    /**
     * Orders servers by the numeric value of getDistance, ascending. Example: distances "3.2" and
     * "1.5" compare as 1, so 1.5 sorts first. Double.parseDouble throws NumberFormatException for
     * text that is not a number.
     */
    private static class SortByDistance implements Comparator<ServerModel> {

        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            return Double.parseDouble(lhs.getDistance()) > Double.parseDouble(rhs.getDistance()) ? 1 : (Double
                    .parseDouble(lhs.getDistance()) < Double.parseDouble(rhs.getDistance()) ? -1 : 0);
        }
    }

    /**
     * On each finger-down, hides the soft keyboard when KeyboardUtil.isShouldHideKeyboard returns
     * true for the focused view and the event. The event is then passed on unchanged, so views
     * still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
