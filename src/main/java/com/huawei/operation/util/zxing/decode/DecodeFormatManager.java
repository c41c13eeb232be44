/*
 * Turns the SCAN_FORMATS extra into a set of BarcodeFormat values for CaptureActivityHandler,
 * which uses ALL_FORMATS whenever the result is null.
 */
package com.huawei.operation.util.zxing.decode;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * The code formats to look for: those the starting intent names in SCAN_FORMATS (comma
 * separated), or null for every 1D and QR format.
 */
public final class DecodeFormatManager {
    /**
     * Also includes DATA_MATRIX; CaptureActivityHandler reads this set when no format is given.
     */
    static final Set<BarcodeFormat> ALL_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.QR_CODE,
        BarcodeFormat.DATA_MATRIX);

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        String formats = intent.getStringExtra("SCAN_FORMATS");
        if (formats == null) {
            return null;
        }
        Set<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
        // Example: "QR_CODE, EAN_13,foo" yields {QR_CODE, EAN_13}; names are trimmed and must
        // match the enum exactly, and unknown ones are skipped.
        for (String name : formats.split(",")) {
            try {
                result.add(BarcodeFormat.valueOf(name.trim()));
            } catch (IllegalArgumentException e) {
                continue;
            }
        }
        // An extra that names no valid format is treated like a missing one.
        return result.isEmpty() ? null : result;
    }
}
