/*
 * Shows a titled list of strings in a dialog and reports the tapped row through an
 * EidtDialogCallback. Each report is tagged with the id given at construction so the receiver can
 * tell which dialog answered. The rows are drawn by ChooseListAdapter, which is given the
 * initially selected position. A tap passes the row position as a decimal string, so the third row
 * gives "2", and then closes the dialog.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.interf.EidtDialogCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.adapter.ChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowListDialog extends Dialog {

    private TextView mDialogTitle;
    private Context mContext;
    private String title;
    private EidtDialogCallback callback;
    private List<String> list = new ArrayList<String>(16);
    private int selectPos;
    private int id_2;

    public ShowListDialog(Context context, String title, int id, int pos, List<String> list) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title;
        this.selectPos = pos;
        this.list = list;
        this.id_2 = id;
        // The context must implement EidtDialogCallback, or this cast throws ClassCastException.
        // setCallback can put another receiver in its place afterwards.
        callback=(EidtDialogCallback) context;
    }

    public void setCallback(EidtDialogCallback callback){
        this.callback=callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_accep_choose_list);
        initView();
    }
    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.tv_title);
        mDialogTitle.setText(title);
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        final ChooseListAdapter adapter = new ChooseListAdapter(mContext, selectPos, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null callback the tap is ignored and the dialog stays open.
                if (callback!=null) {
                    callback.setEidtString(String.valueOf(position), id_2);
                    ShowListDialog.this.dismiss();
                }
            }
        });
    }
}
