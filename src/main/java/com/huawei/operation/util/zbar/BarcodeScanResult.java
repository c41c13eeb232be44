/*
 * Holds the text of one scanned code and derives the serial, MAC and part code from it once, at
 * construction. Only QR contents go through parse; other formats keep the trimmed text as the
 * serial. Fields that are absent, or all of them when contents is null, stay null.
 */
package com.huawei.operation.util.zbar;

import java.util.Locale;

/**
 * 扫码结果。条码的内容即序列号；设备标签上的二维码由“键:值”段组成（以分号、逗号或换行分隔），
 * 其中SN为序列号（ESN）、MAC为MAC地址、PN为部件编码；不含这些键的二维码整体视为序列号。
 */
public class BarcodeScanResult {
    private final String contents;

    private final boolean qrcode;

    private String mSN;

    private String mMAC;

    private String mPN;

    public BarcodeScanResult(String contents, boolean isQrcode) {
        this.contents = contents;
        this.qrcode = isQrcode;
        if (isQrcode && contents != null) {
            parse(contents);
        } else if (contents != null) {
            mSN = contents.trim();
        }
    }

    private void parse(String text) {
        boolean keyed = false;
        // Example: "sn = X1; MAC:M1:M2" splits into two parts. The key is matched
        // case-insensitively, and the value is everything after the first separator, so the MAC
        // becomes M1:M2.
        for (String part : text.split("[;,\\r\\n]+")) {
            int index = part.indexOf(':');
            if (index < 0) {
                index = part.indexOf('=');
            }
            // Parts with no separator, or with an empty key before it, are skipped; a repeated key
            // overwrites the earlier value.
            if (index <= 0) {
                continue;
            }
            String key = part.substring(0, index).trim().toUpperCase(Locale.ENGLISH);
            String value = part.substring(index + 1).trim();
            if ("SN".equals(key) || "ESN".equals(key)) {
                mSN = value;
                keyed = true;
            } else if ("MAC".equals(key)) {
                mMAC = value;
                keyed = true;
            } else if ("PN".equals(key)) {
                mPN = value;
                keyed = true;
            }
        }
        if (!keyed) {
            mSN = text.trim();
        }
    }

    public String getContents() {
        return contents;
    }

    public boolean isQrcode() {
        return qrcode;
    }

    public String getmSN() {
        return mSN;
    }

    public String getmMAC() {
        return mMAC;
    }

    public String getmPN() {
        return mPN;
    }
}
