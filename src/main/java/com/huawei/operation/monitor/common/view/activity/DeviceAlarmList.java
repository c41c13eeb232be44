package com.huawei.operation.monitor.common.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.view.fragment.AlarmFragment;

/**
 * 
 * Description: 设备告警列表<br>
 * 
 */
public class DeviceAlarmList extends BaseActivity
{
    
    /**
     * alarmFragment
     */
    private AlarmFragment alarmFragment;
    
    /**
     * transaction
     */
    private FragmentTransaction transaction;
    
    /**
     * 
     * Description: 应用启动时，创建事件<br>
     * 
     * @param savedInstanceState 事件参数
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);
        
        // insert(true) runs before setContentView, so it affects the layout as it is set.
        insert(true);
        setContentView(R.layout.monitor_base_device_alarmlist);
        dismissView(new int[] {R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch,
            R.id.monitor_layout_textView_down});
        TextView title = (TextView)getViewById(R.id.monitor_layout_textTitle);
        title.setText(GetResourcesUtil.getString(R.string.alarm));
        title.setVisibility(View.VISIBLE);
        // A new fragment is given the arguments below but added only on a first start; after
        // recreation the fragment the system restored, with its saved arguments, is shown.
        if (alarmFragment == null)
        {
            alarmFragment = new AlarmFragment();
        }
        
        Bundle arguments = new Bundle();
        // INTENT获取设备esn
        String esn = getIntent().getStringExtra("device_esn");
        // Type 2 and the device ESN from the Intent are the arguments AlarmFragment gets; the ESN
        // may be null if the extra is missing.
        arguments.putInt("Type", 2);
        arguments.putString("device_esn", esn);
        alarmFragment.setArguments(arguments);
        // The fragment is added, not replaced, into the frame; on recreation the restored one is kept.
        if (savedInstanceState == null)
        {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.monitor_device_alarmlist_frame, alarmFragment);
            transaction.commit();
        }
        
        // Only the back icon is wired; search, switch and down views are hidden above.
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack});
    }
    
    /**
     * 
     * Description: 触发点击事件时，处理具体的业务<br>
     * 
     * @param v 触发点击事件的控件
     */
    @Override
    protected void doOnClick(View v)
    {
        switch (v.getId())
        {
            
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            
            default:
                break;
        }
    }
    
}
