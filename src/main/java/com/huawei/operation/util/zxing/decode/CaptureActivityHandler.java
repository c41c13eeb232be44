/*
 * Drives the scan loop across two threads. The constructor builds one MultiFormatReader from the
 * merged hints, starts the zxing-decode HandlerThread, starts the preview and requests the first
 * frame. CameraManager delivers each frame to decodeHandler on that thread, and decode posts
 * success or failure back to this main-thread handler. On success the result goes to the
 * ICaptureView; on failure the next frame is requested. quitSynchronously must be called when the
 * screen goes away to stop the loop.
 */
package com.huawei.operation.util.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.operation.R;
import com.huawei.operation.util.zbar.BarcodeScanResult;
import com.huawei.operation.util.zxing.camera.CameraManager;
import com.huawei.operation.util.zxing.view.ICaptureView;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan on the screen's thread: starts the preview, asks a decode thread to read each
 * frame, and hands a decoded code to the screen; an unreadable frame asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {
    private final ICaptureView activity;

    private final CameraManager cameraManager;

    private final HandlerThread decodeThread;

    private final Handler decodeHandler;

    private boolean running;

    public CaptureActivityHandler(ICaptureView activity, Collection<BarcodeFormat> decodeFormats,
        Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        final MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // A null or empty format list falls back to ALL_FORMATS, so the reader always gets an
        // explicit POSSIBLE_FORMATS hint.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = DecodeFormatManager.ALL_FORMATS;
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // After this the reader is only used on the decode thread, so its hints are set once,
        // here.
        reader.setHints(hints);
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.zxing_decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        running = true;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /**
     * Runs on the decode thread; any ReaderException, including no code found, counts as a failed
     * frame.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result rawResult = null;
        if (data != null && width > 0 && height > 0) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                cameraManager.buildLuminanceSource(data, width, height)));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                rawResult = null;
            } finally {
                // reset clears the state the reader keeps between decodes, while decodeWithState
                // keeps the hints set in the constructor.
                reader.reset();
            }
        }
        if (rawResult != null) {
            // Only QR_CODE counts as a QR code, so Data Matrix and 1D results keep their full text
            // as the serial.
            BarcodeScanResult result = new BarcodeScanResult(rawResult.getText(),
                rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE);
            obtainMessage(R.id.mjet_barcode_decode_succeeded, result).sendToTarget();
        } else {
            obtainMessage(R.id.zxing_decode_failed).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Messages still queued when quitSynchronously ran are ignored here.
        if (!running) {
            return;
        }
        if (message.what == R.id.zxing_restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.mjet_barcode_decode_succeeded) {
            activity.handleDecode((BarcodeScanResult) message.obj);
        } else if (message.what == R.id.zxing_decode_failed) {
            cameraManager.requestPreviewFrame(decodeHandler, R.id.zxing_decode);
        }
    }

    /**
     * Stops the preview and the decode thread; no result reaches the screen afterwards.
     */
    public void quitSynchronously() {
        // Cleared first so any message reaching the main thread during shutdown is dropped.
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms, so a frame still being decoded may post a message afterwards;
            // the cleared running flag keeps it from being handled.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.mjet_barcode_decode_succeeded);
        removeMessages(R.id.zxing_decode_failed);
        removeMessages(R.id.zxing_restart_preview);
    }

    /**
     * Requests a frame and redraws the viewfinder; the request does nothing while the preview is
     * stopped.
     */
    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, R.id.zxing_decode);
        activity.drawViewfinder();
    }
}
