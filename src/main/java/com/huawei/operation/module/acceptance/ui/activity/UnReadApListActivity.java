/*
 * Lists the SearchRealAPEntity records returned by DbSearchHandle.searchRealApUnDeployAp under the
 * wlan_unmark_ap title. Tapping a row opens ChooseCenterSSIDActivity for that record's ESN. The
 * list is loaded once in onCreate and is shared by the adapter and the item click handler.
 */
package com.huawei.operation.module.acceptance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.acceptance.ui.adapter.UnReadApListAdapter;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.opening.ui.activity.ChooseCenterSSIDActivity;

import java.util.List;

public class UnReadApListActivity extends BaseActivity {
    private List<SearchRealAPEntity> nodes = null;

    private ListView apList;

    private UnReadApListAdapter mAdapter;

    private TextView backTv;

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_un_read_list);

        DbSearchHandle dbHandle = new DbSearchHandle(this);
        // The query runs only when the screen is created, so the rows are not refreshed on
        // returning from ChooseCenterSSIDActivity.
        nodes = dbHandle.searchRealApUnDeployAp();

        apList = (ListView) findViewById(R.id.ap_listview);
        backTv = (TextView) findViewById(R.id.title_bar_back);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        // 初始化列表
        mAdapter = new UnReadApListAdapter(this, nodes);
        apList.setAdapter(mAdapter);
        title.setText(R.string.wlan_unmark_ap);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 列表对应的点击事件
         */
        apList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchRealAPEntity entity = nodes.get(position);
                Intent intent = new Intent(UnReadApListActivity.this, ChooseCenterSSIDActivity.class);
                // The target screen receives "choosessid" set to "diagnose" and "deviceesn" set to
                // the tapped record's ESN.
                intent.putExtra("choosessid", "diagnose");
                intent.putExtra("deviceesn", entity.getApEsn());
                startActivity(intent);
            }
        });
    }

}
