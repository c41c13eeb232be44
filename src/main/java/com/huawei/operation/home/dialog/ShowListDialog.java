/*
 * Shows a titled list of strings in a dialog, reports the tapped row and the caller's dialog id to
 * a callback, then closes. The constructor stores the inputs and uses the fragment itself as the
 * default callback, setCallback can replace it, and onCreate inflates the layout before initView
 * binds the title, the adapter and the click listener.
 */
package com.huawei.operation.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.home.adapter.ChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择弹框
 */
public class ShowListDialog extends Dialog {

    private TextView mDialogTitle;
    private String title;
    private List<String> list = new ArrayList<>(16);
    private EditDialogCallBack callback;
    private Fragment fragment;
    private int id;
    private int selectPos;

    /**
     * 
     * Constructor; the fragment must implement EditDialogCallBack.
     * 
     * @param fragment
     * @param title
     * @param id
     * @param selectPos
     * @param list
     */
    public ShowListDialog(Fragment fragment, String title, int id, int selectPos, List<String> list) {
        // The dialog is themed with the dialog style resource and uses the fragment's activity as
        // its context.
        super(fragment.getActivity(), R.style.dialog);
        this.fragment = fragment;
        this.title = title;
        this.id = id;
        this.selectPos = selectPos;
        // The caller's list object replaces the empty default and is stored as given.
        this.list = list;
        // The cast throws ClassCastException when the fragment does not implement
        // EditDialogCallBack, even if setCallback would be called afterwards.
        callback = (EditDialogCallBack) fragment;
    }

    /**
     * 
     * @param callback EditDialogCallBack
     */
    public void setCallback(EditDialogCallBack callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since initView finds its views inside it.
        setContentView(R.layout.dialog_choose_list);
        initView();
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.tv_title);
        mDialogTitle.setText(title);
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        // The preselected position goes only to the adapter; the click handler does not compare
        // taps against it.
        ChooseListAdapter adapter = new ChooseListAdapter(fragment.getContext(), selectPos, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // With a null callback a tap is ignored and the dialog stays open.
                if (callback != null) {
                    // The position is the row index, so tapping the third row of a dialog built
                    // with id 5 calls setEditPos(5, 2).
                    callback.setEditPos(id, position);
                    dismiss();
                }
            }
        });
    }

}
