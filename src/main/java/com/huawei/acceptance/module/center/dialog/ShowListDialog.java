/*
 * Shows a titled single-choice list in a dialog and reports the tapped row's index back to the
 * caller. The constructor keeps the title, list and current selection and takes its callback from
 * the context, so the context must implement EidtDialogCallback or the cast throws
 * ClassCastException. Views are built in onCreate. A tap converts the position to a string, passes
 * it with requestId to the callback and dismisses the dialog.
 */
package com.huawei.acceptance.module.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.module.center.adapter.ChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Listview的一个弹出框的封装
 */
public class ShowListDialog extends Dialog {
    private Context mContext;
    
    private TextView mDialogTitle;
    
    private String title;
    
    private List<String> list = new ArrayList<String>(16);
    
    private EidtDialogCallback callback;
    
    private int requestId;
    
    private int selectPos;
    
    public ShowListDialog(Context context, String title1, int requestId1, int selectPos1, List<String> data) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title1;
        this.selectPos = selectPos1;
        // The caller's list is kept by reference, replacing the empty default, and the adapter
        // below is built from it.
        this.list = data;
        this.requestId = requestId1;
        this.callback = (EidtDialogCallback) context;
    }
    
    /**
     * Replaces the callback taken from the context; with null, taps do nothing and the dialog
     * stays open.
     */
    public void setCallback(EidtDialogCallback callbackTem) {
        this.callback = callbackTem;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accep_choose_list);
        initView();
    }
    
    private void initView() {
        mDialogTitle = (TextView) this.findViewById(R.id.tv_title);
        mDialogTitle.setText(title);
        
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        // The adapter receives the current selection along with the rows.
        ChooseListAdapter adapter = new ChooseListAdapter(mContext, selectPos, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.setEidtString(String.valueOf(position), requestId);
                    dismiss();
                }
            }
        });
        
    }
}
