/*
 * Lists the stored custom commands of one type and hands a tapped command back to the screen that
 * opened it. onCreate builds the views, binds the adapter to mConmmandList and reads the type from
 * the launching intent. onResume then reloads the list from the DAO, keeping only entries of that
 * type. The new-command button opens the editor with the same type. For types 1 and 2, tapping a
 * row returns its command text under the extra "conmmand" with RESULT_OK and closes the screen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.command.NewCommandDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.NewCommand;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter.ConmmandListAdapter;
import com.huawei.campus.mobile.libwlan.commview.SliderListView;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义指令也列表界面 Custom instruction page list interface
 */
public class ConmmandActivity extends BaseActivity {

    /**
     * Types 1 and 2 are the only values for which a tapped row is returned; with any other type a
     * tap does nothing.
     */
    private static final int PINGTYPE = 1;

    private static final int TRACEROUTETYPE = 2;

    /**
     * Used when the launching intent has no "type" extra, so the list falls back to type 1.
     */
    private static final int DEFAULTTYPE = 1;

    private NewCommandDao dao;

    private SliderListView conmmandListView;

    private TextView newconmmandButton;

    /**
     * Handed to the adapter in initData; getData clears and refills this same list before
     * notifying the adapter.
     */
    private List<NewCommand> mConmmandList;

    private ConmmandListAdapter mAdapter;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_conmmand);
        findView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up commands saved in the editor once the user comes back
        // from it; onCreate has already set dao and mType by then.
        getData();
    }

    private void findView() {
        conmmandListView = findViewById(R.id.conmmand_list);
        newconmmandButton = findViewById(R.id.new_conmmand_button);
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(
                GetRes.getString(R.string.acceptance_do_customcommand), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 返回键操作
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initData() {
        // 16 is only the initial capacity; the list grows as needed.
        mConmmandList = new ArrayList<NewCommand>(16);
        mAdapter = new ConmmandListAdapter(ConmmandActivity.this, mConmmandList);
        conmmandListView.setAdapter(mAdapter);
        dao = new NewCommandDao(this);
        Intent intent = getIntent();
        // With no intent, mType keeps its field default of 0.
        if (intent != null) {
            mType = intent.getIntExtra("type", DEFAULTTYPE);
        }
    }

    private void getData() {
        mConmmandList.clear();
        // Loads every stored command and keeps those whose type equals mType; with mType 2, for
        // example, type 1 entries are skipped.
        List<NewCommand> conmmandList = dao.getAllApRelate();
        int size = conmmandList.size();
        for (int i = 0; i < size; i++) {
            if (mType == conmmandList.get(i).getmType()) {
                mConmmandList.add(conmmandList.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        newconmmandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConmmandActivity.this, CreateOrEditConmmandAvtivity.class);
                // Passes the list's type so a newly created command is saved under it.
                intent.putExtra("type", mType);
                startActivity(intent);
            }
        });
        conmmandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered mConmmandList, which is the list the rows show.
                if (mType == PINGTYPE) {
                    Intent intent = new Intent();
                    intent.putExtra("conmmand", mConmmandList.get(position).getmConmmand());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                if (mType == TRACEROUTETYPE) {
                    Intent intent = new Intent();
                    intent.putExtra("conmmand", mConmmandList.get(position).getmConmmand());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
