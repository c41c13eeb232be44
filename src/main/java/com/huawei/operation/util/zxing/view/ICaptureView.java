package com.huawei.operation.util.zxing.view;

import android.os.Handler;

import com.huawei.operation.util.zbar.BarcodeScanResult;
import com.huawei.operation.util.zxing.camera.CameraManager;

/**
 * Contract between the capture screen and the scanning code: exposes the decode thread handler,
 * the camera manager and the scan overlay, and receives finished scan results to act on.
 */
public interface ICaptureView
{
    /**
     * Return the handler for decode thread
     * @see Handler
     * @return handler
     */
    Handler getHandler();
    
    /**
     * Return the Manager for Camera
     * @see CameraManager
     * @return cameramanager
     */
    CameraManager getCameraManager();
    
    /**
     * return the ViewfinderView for scan area
     * @see ViewfinderView
     * @return ViewfinderView
     */
    ViewfinderView getViewfinderView();
    
    /**
     * decode the BarcodeScanResult,and do the further process
     * @param obj the obj which need process
     */
    public void handleDecode(BarcodeScanResult obj);
    
    /**
     * draw the scan area
     */
    public void drawViewfinder();
}
