/*
 * Displays a title, a scrolling list of text lines and a single closing label, all supplied by the
 * caller. The constructor keeps the references. In onCreate the layout is inflated and initView
 * binds the title, hands the list to a CommonTipsListAdapter for the ListView and sets the confirm
 * label.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.adapter.CommonTipsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonListTipsDialog
 * by config title and list
 *
 */
public class CommonListTipsDialog extends Dialog {
    private TextView mDialogTitle;
    private Context mContext;
    /**
     * The initial empty list is replaced in the constructor by the caller's own list object, which
     * is then what gets passed to the adapter.
     */
    private List<String> list=new ArrayList<>(16);
    private String title;
    private String confirm;

    /**
     * Common ListTipsDialog
     *
     * @param context Context
     * @param title   title
     * @param list    String list
     * @param confirm The confirm text view
     */
    public CommonListTipsDialog(Context context, String title, List<String> list, String confirm) {
        super(context, R.style.dialog);
        mContext = context;
        this.title = title;
        this.list = list;
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_list_tips);
        initView();
    }

    private void initView() {
        mDialogTitle = findViewById(R.id.tv_title);
        mDialogTitle.setText(title);
        ListView listView = findViewById(R.id.dialog_list);
        CommonTipsListAdapter adapter = new CommonTipsListAdapter(mContext, list);
        listView.setAdapter(adapter);
        TextView confirmText = findViewById(R.id.tv_confirm);
        confirmText.setText(confirm);
        // Tapping the confirm label reports nothing back to the caller; it only closes the dialog.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
