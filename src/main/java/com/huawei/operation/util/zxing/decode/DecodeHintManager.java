/*
 * Reads two boolean intent extras, named after the DecodeHintType constants, into a hint map that
 * CaptureActivityHandler merges into its reader hints.
 */
package com.huawei.operation.util.zxing.decode;

import android.content.Intent;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decode hints the starting intent asks for: TRY_HARDER and PURE_BARCODE as booleans; null when
 * it asks for none.
 */
public final class DecodeHintManager {
    private DecodeHintManager() {
    }

    public static Map<DecodeHintType, ?> parseDecodeHints(Intent intent) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (intent.getBooleanExtra(DecodeHintType.TRY_HARDER.name(), false)) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        if (intent.getBooleanExtra(DecodeHintType.PURE_BARCODE.name(), false)) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        // CaptureActivityHandler accepts null here and then adds only its own hints.
        return hints.isEmpty() ? null : hints;
    }
}
