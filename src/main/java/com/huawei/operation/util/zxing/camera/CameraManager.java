/*
 * Owns the single Camera instance shared by the scan screen and its decode thread, with every
 * camera method synchronized on this object. openDriver must come first, then startPreview, then
 * requestPreviewFrame for each frame wanted. closeDriver releases the camera and resets the
 * preview and torch flags. getFramingRect and buildLuminanceSource need no open camera.
 */
package com.huawei.operation.util.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the back camera for the scanner, shows its preview, hands single preview frames to the
 * decoder and switches the torch.
 */
public final class CameraManager {
    private static final int FRAME_WIDTH_PERCENT = 60;

    private final Context context;

    private Camera camera;

    private boolean previewing;

    private boolean torchOn;

    /**
     * Preview size cached by openDriver, used when a frame arrives and the camera reports no size.
     */
    private int previewWidth;

    private int previewHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none, which becomes an IOException for the caller.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        // Runs on every call, so a recreated surface is reattached to an already open camera.
        theCamera.setPreviewDisplay(holder);
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            torchOn = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot request so no frame is delivered after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Asks for the next preview frame; it reaches the handler as message what with the frame
     * bytes as obj and its width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback delivers a single frame, so each further frame must be requested
            // again; CaptureActivityHandler does this after each failed decode.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera theCamera) {
                    int width = previewWidth;
                    int height = previewHeight;
                    // The size is read again so the width and height match this frame, with the
                    // cached values as fallback.
                    Camera.Size size = theCamera.getParameters().getPreviewSize();
                    if (size != null) {
                        width = size.width;
                        height = size.height;
                    }
                    handler.obtainMessage(what, width, height, data).sendToTarget();
                }
            });
        }
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    public synchronized void setTorch(boolean on) {
        // Skipped when the camera is closed or already in the requested state; torchOn changes
        // only after setParameters returns.
        if (camera != null && on != torchOn) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torchOn = on;
        }
    }

    /**
     * The square in the middle of the screen where a code is to be held.
     */
    public Rect getFramingRect() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Example: a 1080 x 1920 display gives side 648, left 216 and top 636, so the rect is
        // (216, 636, 864, 1284).
        int side = Math.min(width, height) * FRAME_WIDTH_PERCENT / 100;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * The luminance of a whole preview frame (NV21: the Y plane comes first).
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The crop covers the whole frame, so a code anywhere in the preview can be read, not only
        // inside the framing square; the first width * height bytes are taken as luminance.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
