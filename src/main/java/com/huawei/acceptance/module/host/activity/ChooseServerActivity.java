/*
 * Shows a list of speed-test servers handed in by the launching screen and returns the one the
 * user taps. onCreate reads the extras into array, binds the views, then gives array to a
 * SpeedServerAdapter. A tap puts the chosen ServerModel into a result Intent and finishes, so the
 * caller receives it in its activity-result callback.
 */
package com.huawei.acceptance.module.host.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.module.host.adapter.SpeedServerAdapter;
import com.huawei.acceptance.module.speed.activity.SpeedTestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速服务器选择页面
 */
public class ChooseServerActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private TextView tvBack;
    
    private TextView tvTitle;
    
    private ListView lvSsid;
    
    private SpeedServerAdapter adapter;
    
    /**
     * Starts as an empty list and is replaced by getExtra. It is the same list object the adapter
     * renders, so a position from onItemClick indexes it directly.
     */
    private List<ServerModel> array = new ArrayList<ServerModel>(16);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ssid);
        // getExtra must run before showAdapter, which reads array. initView must also run before
        // showAdapter, which needs lvSsid.
        getExtra();
        initView();
        showAdapter();
    }
    
    /**
     * 初始化布局控件
     */
    private void initView()
    {
        tvBack = (TextView)findViewById(R.id.tv_title_bar_back);
        tvBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ChooseServerActivity.this.onBackPressed();
            }
        });
        tvTitle = (TextView)findViewById(R.id.tv_title);
        String title = getResources().getString(R.string.acceptance_server_page_title);
        tvTitle.setText(title);
        lvSsid = (ListView)findViewById(R.id.lv_ssid);
    }
    
    private void getExtra()
    {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null)
        {
            bundle = getIntent().getExtras();
        }
        if (bundle != null)
        {
            // The server list is expected under the key "ArrayList". A missing key yields null,
            // which the check below turns into an empty list.
            array = bundle.getParcelableArrayList("ArrayList");
        }
        if (array == null)
        {
            array = new ArrayList<ServerModel>(16);
        }
    }
    
    private void showAdapter()
    {
        // Only the first call creates the adapter and click listener. Later calls swap in the
        // current list and refresh the rows.
        if (adapter == null)
        {
            adapter = new SpeedServerAdapter(this, array);
            lvSsid.setAdapter(adapter);
            lvSsid.setOnItemClickListener(this);
        }
        else
        {
            adapter.setArray(array);
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 创建一个普通Intent对象
        Intent intent = new Intent(this, SpeedTestActivity.class);
        // 在Intent对象中添加需要传递的参数
        intent.putExtra("CurrentServer", array.get(position));
        // The Intent here is only result data. RESULT_OK with the "CurrentServer" extra goes back
        // to whichever screen started this one, and SpeedTestActivity is not launched.
        setResult(RESULT_OK, intent);
        finish();
    }
    
}
