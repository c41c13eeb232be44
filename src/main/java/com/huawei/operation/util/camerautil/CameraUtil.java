/*
 * Checks the device for a rear camera using the legacy android.hardware.Camera API.
 */
package com.huawei.operation.util.camerautil;

import android.hardware.Camera;

/**
 * 摄像头工具
 */
public final class CameraUtil {
    private CameraUtil() {
    }

    /**
     * 是否有后置摄像头
     */
    @SuppressWarnings("deprecation")
    public static boolean hasBackFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        // Stops at the first back-facing camera; with zero cameras the loop never runs and the
        // result is false.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }
}
