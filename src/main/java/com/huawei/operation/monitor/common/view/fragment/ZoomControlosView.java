/*
 * Provides zoom-in and zoom-out buttons for an AMap map. Both constructors inflate the button
 * layout through init. setMapView must run before any click, since onClick uses the map it stores.
 * setMapView also records the zoom limits and registers a camera listener. Through that listener
 * and controlZoomShow, the buttons are enabled or disabled whenever the zoom changes, whether by
 * button or gesture.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.huawei.operation.R;

public class ZoomControlosView extends LinearLayout implements View.OnClickListener
{
    private Button magnifyButton;
    
    private Button shrinkButton;
    
    private AMap baidumap;
    
    private CameraPosition mapStatus;
    
    private float maxZoomlevel;
    
    private float minZoomlevel;
    
    public ZoomControlosView(Context context, AttributeSet atr)
    {
        super(context, atr);
        // Both constructors share init, so the buttons exist whichever one is used.
        init(context);
    }
    
    public ZoomControlosView(Context context, AttributeSet atr, int deftStyle)
    {
        super(context, atr, deftStyle);
        init(context);
    }
    
    public void init(Context context)
    {
        LinearLayout view =
            (LinearLayout)LinearLayout.inflate(context, R.layout.zoom_controls, null);
        magnifyButton = (Button)view.findViewById(R.id.magnify_button);
        shrinkButton = (Button)view.findViewById(R.id.shrink_button);
        magnifyButton.setOnClickListener(this);
        shrinkButton.setOnClickListener(this);
        addView(view);
    }
    
    @Override
    public void onClick(View v)
    {
        // The current zoom is read first so each tap moves one level from it, for example 12 to 13
        // on magnify.
        mapStatus = baidumap.getCameraPosition();
        int id = v.getId();
        switch (id)
        {
            case R.id.magnify_button:
                baidumap.moveCamera(CameraUpdateFactory.zoomTo(mapStatus.zoom + 1));
                controlZoomShow();
                break;
            case R.id.shrink_button:
                baidumap.moveCamera(CameraUpdateFactory.zoomTo(mapStatus.zoom - 1));
                controlZoomShow();
                break;
                
            default:
                break;
        }
        // The camera position is read again so mapStatus holds the zoom after the move.
        mapStatus = baidumap.getCameraPosition();
    }
    
    public void setMapView(MapView baiduMapView)
    {
        baidumap = baiduMapView.getMap();
        // 监听地图变化
        baidumap.setOnCameraChangeListener(onMapStatusChangeListener);
        // The limits are read once here, and controlZoomShow compares against them.
        maxZoomlevel = baidumap.getMaxZoomLevel();
        minZoomlevel = baidumap.getMinZoomLevel();
        controlZoomShow();
    }
    
    /**
     * 控制zoom按钮的显示
     */
    private void controlZoomShow()
    {
        // At or above the maximum, magnify is disabled; at or below the minimum, shrink is
        // disabled. For example, with a maximum of 19 and a zoom of 19, only shrink stays enabled.
        float curZoom = baidumap.getCameraPosition().zoom;
        if (curZoom >= maxZoomlevel)
        {
            magnifyButton.setEnabled(false);
        }
        else
        {
            magnifyButton.setEnabled(true);
        }
        if (curZoom <= minZoomlevel)
        {
            shrinkButton.setEnabled(false);
        }
        else
        {
            shrinkButton.setEnabled(true);
        }
    }
    
    /**
     * 地图状态改变的监听
     */
    private final AMap.OnCameraChangeListener onMapStatusChangeListener =
        new AMap.OnCameraChangeListener()
        {
            // 地图结束状态移动
            @Override
            public void onCameraChangeFinish(CameraPosition position)
            {
                // Refreshes the buttons after every camera move, including pinch zooms, not just
                // button taps.
                controlZoomShow();
            }
            
            // 地图正在移动时调用
            @Override
            public void onCameraChange(CameraPosition position)
            {
                
            }
        };
}
