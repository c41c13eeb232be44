/*
 * Shows a two-button dialog about saving the tag list and passes the choice to the host activity:
 * confirm calls saveTagList, cancel calls cancelSave and empties the tag pop-up's list, and both
 * then close the dialog. The host is cast to EnterInformationActivity when it is one and otherwise
 * to EnterInformation, so it must be one of the two.
 */
package com.huawei.operation.module.opening.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.scan.ui.activity.EnterInformationActivity;

public class SavaTagResultDialog extends BaseDialog {
    private TextView sureTxt;
    
    private TextView cancelTxt;
    
    private BaseActivity baseActivity;
    
    private TagListGridViewPopWindows tagPop;

    /**
     * Keeps the host activity for the button callbacks and the pop-up whose list cancel clears.
     */
    public SavaTagResultDialog(BaseActivity context, TagListGridViewPopWindows tagPop) {
        super(context, R.style.dialog);
        baseActivity = context;
        this.tagPop=tagPop;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_tag_result);
        
        // The views exist only after setContentView, so the lookups and the listener wiring come
        // after it.
        sureTxt = (TextView) findViewById(R.id.save_result_confirm);
        cancelTxt = (TextView) findViewById(R.id.save_result_cancel);
        
        addListener();
    }

    private void addListener() {
        sureTxt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(baseActivity instanceof EnterInformationActivity){
                    ((EnterInformationActivity)baseActivity).saveTagList();
                }
                else{
                    ((EnterInformation)baseActivity).saveTagList();
                }
                 SavaTagResultDialog.this.dismiss();
            }
            
        });
        
        
        cancelTxt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //取消操作
                if(baseActivity instanceof EnterInformationActivity){
                    ((EnterInformationActivity)baseActivity).cancelSave();
                }
                else{
                    ((EnterInformation)baseActivity).cancelSave();
                }
                // Only cancel clears the pop-up's list; confirm leaves it as it is.
                tagPop.clearList();
                SavaTagResultDialog.this.dismiss();
            }
            
        });
        
    }

}
