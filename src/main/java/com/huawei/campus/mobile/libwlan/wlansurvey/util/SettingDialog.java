/*
 * Edits survey settings and saves them through SharedPreferencesUtil: the AP type (the fixed
 * default SSID or a user-entered hint SSID), a cycle picked from a spinner, and ping cycle and
 * ping count values. onCreate binds the views, loads the stored values into them, fills the
 * spinner and only then attaches listeners, while a background thread reads the stored management
 * key into passw. On confirm, checkinput validates and saves the inputs, and
 * HomeActivity.setApType then gets the chosen type and that key unless the type is still the
 * default one. The context must be a HomeActivity.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.commview.CheckEditText;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.KeyboardUtil;
import com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity;

/**
 * 设置对话框
 * 
 */
public class SettingDialog extends Dialog
{
    /**
     * mContext
     */
    private Context mContext;

    /**
     * aptypeGroup
     */
    private RadioGroup aptypeGroup;
    /**
     * hintBtn
     */
    private RadioButton hintBtn;
    /**
     * defaultBtn
     */
    private RadioButton defaultBtn;

    /**
     * ssidEdit
     */
    private EditText ssidEdit;

    /**
     * cycleSpinnner
     */
    private Spinner cycleSpinnner;
    /**
     * pingCycleEdit
     */
    private CheckEditText pingCycleEdit;

    /**
     * pingCountEdit
     */
    private CheckEditText pingCountEdit;
    /**
     * confirmBtn
     */
    private Button confirmBtn;
    /**
     * cancelBtn
     */
    private Button cancelBtn;
    /**
     * spUtil
     */
    private SharedPreferencesUtil spUtil;
    /**
     * mType
     */
    private int mType;
    /**
     * mPriType
     */
    private int mPriType;
    /**
     * hintssid
     */
    private String hintssid;
    /**
     * mCycles
     */
    private String[] mCycles;
    /**
     * cycle
     */
    private int cycle;
    /**
     * pingcycle
     */
    private int pingcycle;
    /**
     * pingcount
     */
    private int pingcount;
    /**
     * mSpinnerPosition
     */
    private int mSpinnerPosition = 0;

    /**
     * 新建SettingDialog对象*
     * @param context   context
     */
    public SettingDialog(Context context)
    {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;

    }

    /**
     * onCreate*
     * @param savedInstanceState  savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_dialog);
        // The order matters: initData writes into the views bound by initView, setAdapter needs
        // mCycles and cycle from initData, and listeners come last so the setChecked calls in
        // initData do not trigger onCheckedChanged.
        initView();
        initData();
        setAdapter();
        initListener();
    }

    /**
     * 显示对话框*
     */
    @Override
    public void show()
    {
        super.show();
    }

    private void initView()
    {
        aptypeGroup = (RadioGroup) findViewById(R.id.ap_type_group);
        defaultBtn = (RadioButton) findViewById(R.id.default_ap);
        hintBtn = (RadioButton) findViewById(R.id.hint_ap);
        ssidEdit = (EditText) findViewById(R.id.ssid_edit);
        cycleSpinnner = (Spinner) findViewById(R.id.cycle_spinner);

        pingCycleEdit = (CheckEditText) findViewById(R.id.cycle_edit);
        pingCountEdit = (CheckEditText) findViewById(R.id.count_edit);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        spUtil = SharedPreferencesUtil.getInstance(mContext);
    }

    private void initData()
    {
        mCycles = mContext.getResources().getStringArray(R.array.cycles);
        // The stored defaults are cycle 500, ping cycle 1, ping count 20, AP type 1 and an empty
        // hint SSID.
        cycle = spUtil.getInt("cycle", 500);
        pingcycle = spUtil.getInt("pingcycle", 1);
        pingcount = spUtil.getInt("pingcount", 20);
        mPriType = spUtil.getInt("aptype", 1);
        // mType follows the radio choice and starts equal to the stored type, so confirm can tell
        // whether the user changed it.
        mType = mPriType;
        hintssid = spUtil.getString("hintssid", "");

        // Type 1 shows the fixed default SSID in a disabled, transparent field; any other stored
        // type shows the editable hint SSID.
        if (mPriType == 1)
        {
            defaultBtn.setChecked(true);
            hintBtn.setChecked(false);
        	ssidEdit.setEnabled(false);
        	ssidEdit.setBackgroundResource(android.R.color.transparent);// 设置edittext背景透明
        	ssidEdit.setTextColor(mContext.getResources().getColor(R.color.white));
            ssidEdit.setText(R.string.default_ssid);
        }
        else
        {
            defaultBtn.setChecked(false);
            ssidEdit.setEnabled(true);
            hintBtn.setChecked(true);
            ssidEdit.setText(hintssid);
            ssidEdit.setTextColor(mContext.getResources().getColor(R.color.word_black));
            ssidEdit.setBackgroundResource(R.drawable.bg_edittext);
        }
        pingCycleEdit.setText(String.valueOf(pingcycle));
        pingCountEdit.setText(String.valueOf(pingcount));
        
        // The bounds 1 to 99 match the values checkNum accepts on confirm.
        pingCycleEdit.addNumberCheckRule(1.0,
                99.0);
        pingCountEdit.addNumberCheckRule(1.0,
                99.0);
        
        // The key is read off the UI thread. passw stays null until this finishes, and also when
        // getProperties returns null, so a quick confirm passes null to setApType.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
            	passw = null;
                String password = ProperUtil.getProperties(mContext, "manage");
                passw = password == null ? null : password.getBytes();
            }
        }).start();
    }

    private void setAdapter()
    {
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(mContext, R.layout.spinner_item, mCycles);
        cycleSpinnner.setAdapter(adapter);
        cycleSpinnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // This keeps the latest spinner index; it is saved, as (position + 1) * 100, only
                // when confirm succeeds.
                mSpinnerPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
        // The stored cycle maps to index cycle / 100 - 1, so 500 gives 4. A result outside the
        // array, such as -1 from a cycle of 50, falls back to the first entry.
        mSpinnerPosition = cycle / 100 - 1;
        if(mSpinnerPosition < 0 || mSpinnerPosition >= mCycles.length)
        {
        	mSpinnerPosition = 0;
        }
        cycleSpinnner.setSelection(mSpinnerPosition);
    }

    private void initListener()
    {
        aptypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Switching type refills the field: the hint choice restores the last saved hint
                // SSID and drops any unsaved edits, while the default choice shows the fixed SSID.
                if (checkedId == R.id.hint_ap)
                {
                    mType = 2;
                    ssidEdit.setBackgroundResource(R.drawable.bg_edittext);
                    ssidEdit.setEnabled(true);
                    ssidEdit.setText(hintssid);
                    ssidEdit.setTextColor(mContext.getResources().getColor(R.color.word_black));
                }
                else
                {
                    mType = 1;
                    ssidEdit.setBackgroundResource(android.R.color.transparent);// 设置edittext背景透明
                    ssidEdit.setEnabled(false);
                    ssidEdit.setText(R.string.default_ssid);
                    ssidEdit.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When validation fails, nothing is applied and the dialog stays open; checkinput
                // has already shown the reason.
                if (checkinput(ssidEdit, pingCycleEdit, pingCountEdit))
                {
                    // setApType is called when the type changed, or when the type stays at a
                    // non-default value so that an edited hint SSID is applied; keeping type 1
                    // skips the call.
                    if(mType != mPriType)
                    {
                        ((HomeActivity) mContext).setApType(mType, passw);
                    }else
                    {
                        if(mType != 1)
                        {
                            ((HomeActivity) mContext).setApType(mType, passw);
                        }
                    }
                    dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * Checks the SSID, then the ping cycle, then the ping count, and shows a toast for the first
     * failure. Values are saved as each check passes, so a valid cycle is stored even if the count
     * is then rejected. The hint SSID is saved only for type 2, and the cycle and type only when
     * all checks pass.
     */
    private boolean checkinput(EditText ssidEdit, EditText pingCycleEdit, EditText pingCountEdit)
    {
    	boolean success = false;
        // This check applies in both modes; in default mode the field holds the fixed SSID text,
        // so it passes.
        if (ssidEdit.getText().toString().trim().length() == 0)
        {
            CommonUtils.showToast(mContext, mContext.getString(R.string.please_input_ssid));
        }
        else if(checkNum(pingCycleEdit))
        {
            spUtil.putInt("pingcycle", Integer.parseInt(pingCycleEdit.getText().toString().trim()));
            if(checkNum(pingCountEdit))
            {
                spUtil.putInt("pingcount", Integer.parseInt(pingCountEdit.getText().toString().trim()));
                if (mType == 2)
                {
                    spUtil.putString("hintssid", ssidEdit.getText().toString().trim());
                }
                // This is the inverse of the load mapping: index 4 is stored as 500.
                spUtil.putInt("cycle", (mSpinnerPosition + 1) * 100);
                spUtil.putInt("aptype", mType);
            	success = true;
            }
            else
            {
                CommonUtils.showToast(mContext, mContext.getString(R.string.count_warn));
            }
    	}
        else
        {
            CommonUtils.showToast(mContext, mContext.getString(R.string.cycle_warn));
        }
    	
        return success;
    }
    
    private boolean checkNum(EditText numedit)
    {
        String num = numedit.getText().toString().trim();
        // Accepts one or two characters that parse to a positive number, so 1 to 99: "07" gives 7,
        // "100" fails on length and "0" fails the sign check.
        return (num.length() > 0 && num.length() < 3 && Integer.parseInt(num) > 0);
    }

    /**
     * passw
     */
    private byte[] passw = null;

    /**
     * Run 读取密码
     */
    Runnable GetPwdRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            passw = null;
            String password = ProperUtil.getProperties(mContext, "manage");
            passw = password == null ? null : password.getBytes();
        }
    };

    /**
     * dispatchTouchEvent
     * @param ev  ev
     * @return   boolean
     */
	@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when KeyboardUtil.isShouldHideKeyboard says
        // so for the focused view and this event; the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KeyboardUtil.isShouldHideKeyboard(v, ev)) {
                KeyboardUtil.hideKeyboard(mContext, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
