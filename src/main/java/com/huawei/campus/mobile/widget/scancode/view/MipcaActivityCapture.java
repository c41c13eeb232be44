/*
 * Abstract base activity; subclasses supply the screen texts and what to do with a code. The
 * camera sends one preview frame at a time through a one-shot callback, and onPreviewFrame hands
 * it to a HandlerThread where decode tries to read it. The outcome is posted back to the main
 * thread, which either passes the result on or asks for the next frame. The decoding flag, the
 * timeout pending on mainHandler and the camera are the shared state, and the preview starts only
 * once the surface exists.
 */
package com.huawei.campus.mobile.widget.scancode.view;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.widget.R;

import java.io.IOException;

/**
 * The code scanning screen: the camera picture with a scanning frame; each preview frame is read
 * for a bar or QR code and the first code found goes to childhandleDecode. Reading then stops
 * until resetHandler or restartCamera; with no code for a minute, childTimeOutOpera is called.
 * The button offers typing the code instead (showMessageWindow).
 */
public abstract class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    /**
     * One minute in milliseconds, the wait that resetHandler sets before childTimeOutOpera runs.
     */
    private static final long SCAN_TIMEOUT = 60 * 1000L;

    protected TextView scanBrief;

    protected TextView tips;

    protected TextView tipsContent;

    protected Button scanButton;

    /**
     * Used only inside decode, which runs on the decode thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            childTimeOutOpera();
        }
    };

    private HandlerThread decodeThread;

    private Handler decodeHandler;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    /**
     * Says whether a frame's result still counts. resetHandler sets it, and a found code or
     * closeCamera clears it. It is checked both when a frame arrives and when its result comes
     * back.
     */
    private volatile boolean decoding;

    private boolean hasSurface;

    private int currentScanType;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.scancode_activity_capture);
        scanBrief = (TextView) findViewById(R.id.scan_brief);
        tips = (TextView) findViewById(R.id.tips);
        tipsContent = (TextView) findViewById(R.id.tips_content);
        scanButton = (Button) findViewById(R.id.scan_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageWindow();
            }
        });
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        setLoginout();
        initScanView();
    }

    @Override
    protected void doOnResume() {
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The decode thread starts before the camera opens, so decodeHandler exists when the first
        // frame arrives.
        decodeHandler = new Handler(decodeThread.getLooper());
        openCamera();
    }

    @Override
    protected void doOnPause() {
        // The pending timeout is removed first so it does not fire after the pause; quitting the
        // thread drops decode tasks not yet run.
        mainHandler.removeCallbacks(timeout);
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
    }

    public int getCurrentScanType() {
        return currentScanType;
    }

    public void setCurrentScanType(int scanType) {
        this.currentScanType = scanType;
    }

    /**
     * Reads codes again after one was handled.
     */
    protected void resetHandler() {
        decoding = true;
        mainHandler.removeCallbacks(timeout);
        // Any earlier timeout is removed before a new one is posted, so only one is pending and
        // the minute starts again.
        mainHandler.postDelayed(timeout, SCAN_TIMEOUT);
        if (camera != null) {
            // A one-shot callback delivers a single frame; decode asks for the next one only when
            // that frame gave nothing.
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Opens the camera afresh and reads codes again.
     */
    protected void restartCamera() {
        closeCamera();
        openCamera();
    }

    private void openCamera() {
        try {
            // Camera.open throws when the camera cannot be reached; that leaves camera null and
            // nothing else happens.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null || !hasSurface) {
            // With no surface yet the camera stays open, and surfaceCreated attaches it and starts
            // the preview.
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            closeCamera();
            return;
        }
        camera.startPreview();
        resetHandler();
    }

    private void closeCamera() {
        // Cleared first so results still on their way back are ignored; the callback is removed
        // before release so no frame reaches a released camera.
        decoding = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames are dropped when no code is wanted or no decode handler has been made.
        if (!decoding || data == null || decodeHandler == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is the crop, not mirrored; only the first width × height bytes, the
            // brightness plane of the preview data, are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
                    false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in the frame, or a frame size that does not fit the data, both end as no
            // result.
            result = null;
        } catch (IllegalArgumentException e) {
            result = null;
        } finally {
            // reset clears the state that decodeWithState kept, so each frame is read afresh.
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // decoding is checked again here, as the camera may have closed or a code may have
                // been taken since the frame was sent.
                if (found != null && decoding) {
                    decoding = false;
                    mainHandler.removeCallbacks(timeout);
                    childhandleDecode(found);
                } else if (decoding && camera != null) {
                    camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the camera check, so a camera opened later finds the surface ready.
        hasSurface = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                closeCamera();
                return;
            }
            camera.startPreview();
            resetHandler();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A code was read.
     */
    public abstract void childhandleDecode(Result result);

    /**
     * No code was read in time.
     */
    public abstract void childTimeOutOpera();

    /**
     * Where a lost session leads (setTargetClass).
     */
    protected abstract void setLoginout();

    /**
     * Sets up the texts of the scan.
     */
    protected abstract void initScanView();

    protected abstract void scanMAC();

    /**
     * Offers typing the code instead.
     */
    protected abstract void showMessageWindow();

    protected abstract void finishScanMAC();

    protected abstract void toDeviceMaintenance();
}
