/*
 * Asks the user to agree to or refuse a request, with an option to remember the choice. The answer
 * is saved as an int under the key "lacation_action" through the preferences helper opened in
 * onCreate: 2 means agree and remember, 1 means agree only, 0 means refuse. After either button is
 * pressed, the callback receives an empty string and the dialog closes, so the caller has to read
 * the saved preference to learn the answer.
 */
package com.huawei.acceptance.view.accept;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;

public class QueryDialog extends Dialog implements View.OnClickListener{
    private TextView tvAgree;

    private TextView tvRefuse;

    private CheckBox cbRemember;

    /**
     * Tracks the checkbox state. It starts false and only the checked-change listener changes it.
     */
    private boolean isRemember = false;

    private DialogCallbackImp callback;

    private SharedPreferencesUtil sp;

    private Context context;
    
    public QueryDialog(Context context, DialogCallbackImp callback) {
        super(context, R.style.dialog);
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_query_location);
        cbRemember = (CheckBox) findViewById(R.id.cb_remember_location);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvAgree.setOnClickListener(QueryDialog.this);
        tvRefuse.setOnClickListener(QueryDialog.this);
        sp = SharedPreferencesUtil.getInstance(context, "acceptance_share_pre");
        // The box is unchecked before its listener is attached, so this call does not fire the
        // listener.
        cbRemember.setChecked(false);
        cbRemember.setButtonDrawable(R.drawable.forget_select);
        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemember = isChecked;
                // The checkbox icon is swapped by hand for the checked and unchecked states.
                if(isRemember){
                    cbRemember.setButtonDrawable(R.drawable.rember_select);
                }else{
                    cbRemember.setButtonDrawable(R.drawable.forget_select);
                }
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click from any other view saves nothing, but still runs the callback and dismisses the
        // dialog.
        if(R.id.tv_agree == id){
            if(isRemember){
                sp.putInt("lacation_action", 2);
            }else{
                sp.putInt("lacation_action", 1);
            }
        }else if( R.id.tv_refuse == id){
            sp.putInt("lacation_action", 0);
        }
        callback.setString("");
        this.dismiss();
    }
}
