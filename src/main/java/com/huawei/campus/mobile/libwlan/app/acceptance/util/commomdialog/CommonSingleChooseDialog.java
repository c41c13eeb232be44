/*
 * Lets the user pick one string from a list, with a title, a confirm label and a cancel label. The
 * chosen index lives in selectPos. It starts at the constructor value and is handed to a
 * CommonSingleChooseAdapter, and each row tap updates both the field and the adapter. Only confirm
 * passes selectPos to the SingleChooseCallBack; cancel reports nothing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.adapter.CommonSingleChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonSingleChooseDialog
 * by config title and list
 *
 */
public class CommonSingleChooseDialog extends Dialog {
    private TextView mDialogTitle;
    private ListView listView;
    private Context mContext;
    private List<String> list=new ArrayList<>(16);
    /**
     * This is an index into list. The constructor's value is returned as-is on confirm unless a
     * row is tapped; for example, a default of 2 with no tap yields 2.
     */
    private int selectPos=0;
    private String title;
    private SingleChooseCallBack callback;
    private CommonSingleChooseAdapter adapter;

    /**
     * @param context    Context
     * @param title      title
     * @param list       list
     * @param selectPos  default selected position
     * @param callback   a sure click interface
     */
    public CommonSingleChooseDialog(Context context, String title, List<String> list, int selectPos, SingleChooseCallBack callback) {
        super(context, R.style.dialog);
        mContext = context;
        this.title = title;
        this.list = list;
        this.selectPos = selectPos;
        this.callback = callback;
        if (selectPos >= list.size()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_single_choose);
        initView();
    }

    private void initView() {
        mDialogTitle = findViewById(R.id.tv_title);
        mDialogTitle.setText(title);
        listView = findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter is assigned only after this listener is registered, hence the null
                // check. A tap moves the highlight and the stored index together; for example,
                // tapping row 3 makes selectPos 3.
                if (adapter != null) {
                    selectPos = position;
                    adapter.setSelectePos(selectPos);
                }
            }
        });
        adapter = new CommonSingleChooseAdapter(mContext, list, selectPos);
        listView.setAdapter(adapter);
        TextView confirmText = findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is reached only here and is called without a null check, so it must
                // be non-null. It is notified before the dialog is dismissed.
                callback.setSelectePos(selectPos);
                dismiss();
            }
        });
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * A sure click interface
     *
     */
    public interface SingleChooseCallBack {
        public void setSelectePos(int position);
    }

}
