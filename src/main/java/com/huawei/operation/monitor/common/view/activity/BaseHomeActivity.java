/*
 * Builds the monitoring home screen and routes its header clicks. initView sets the layout, shows
 * the home-page title and registers the back, search, title and QR code views for clicks.
 * doOnClick dispatches on the clicked view's id: back switches to the tenant home and closes this
 * screen, search opens the device location screen, and every other id is ignored. Tab setup is
 * left empty, and any result coming back to this activity reloads it.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseTabActivity;
import com.huawei.operation.R;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;

/**
 *
 * Description: Monitor the home page<br>
 *
 */
public class BaseHomeActivity extends BaseTabActivity
{
    
    /**
     *A title
     */
    protected TextView firestLine;
    
    /**
     *Search for pictures
     */
    protected ImageView searchImage;

    @Override
    protected void initView()
    {
        setContentView(R.layout.monitor_home_activity);
        
        firestLine = (TextView)getViewById(R.id.monitor_layout_textTitle);
        firestLine.setVisibility(View.VISIBLE);
        firestLine.setText(R.string.homepage);
        
        searchImage = (ImageView)getViewById(R.id.monitor_layout_imageViewSearch);
        // The activity itself is passed as the listener, so taps on the search icon go to this
        // activity's click handling.
        searchImage.setOnClickListener(this);
        
        // Set the event
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack, R.id.monitor_layout_imageViewSearch,
            R.id.monitor_layout_title, R.id.monitor_layout_imageViewQrcode});
    }
    
    @Override
    protected void initTabs()
    {
        
    }
    
    @Override
    protected void doOnClick(View view)
    {
        // Gets the resource ID of the active control
        int viewId = view.getId();
        switch (viewId)
        {
            case R.id.monitor_layout_imageViewBack:
                // Back opens the tenant home with flag1 set to "1" and then finishes, so this
                // screen does not stay on the back stack.
                Intent intent1 = new Intent(this, TenantHome.class);
                intent1.putExtra("flag1", "1");
                startActivity(intent1);
                finish();
                break;
            case R.id.monitor_layout_imageViewSearch:
                search();
                break;
            default:
                break;
        }
    }
    
    /**
     * 
     * Description: Opens the device location page<br>
     * 
     *
     */
    private void search()
    {
        Intent intent = new Intent(this, DeviceLocation.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every returning result, whatever its request or result code.
        reloadActivity();
    }
}
