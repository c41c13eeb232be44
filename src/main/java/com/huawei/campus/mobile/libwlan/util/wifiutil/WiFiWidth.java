/*
 * Turns the integer channel-width code of a scan result into a bandwidth by enum position, so the
 * order of the constants is the lookup table and must not change.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

/**
 * Wi-Fi信道带宽，序号与 ScanResult.channelWidth 的取值一致
 */
public enum WiFiWidth {
    MHZ_20(20),
    MHZ_40(40),
    MHZ_80(80),
    MHZ_160(160),
    /**
     * Reports 80 just as MHZ_80 does, so toString prints 80MHz for both and only the ordinal tells
     * them apart.
     */
    MHZ_80_PLUS(80);

    private final int frequencyWidth;

    WiFiWidth(int frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public int getFrequencyWidth() {
        return frequencyWidth;
    }

    /**
     * 按 ScanResult.channelWidth 的值取带宽；未知值按20MHz
     */
    public static WiFiWidth find(Integer channelWidth) {
        if (channelWidth == null || channelWidth < 0 || channelWidth >= values().length) {
            return MHZ_20;
        }
        return values()[channelWidth];
    }

    @Override
    public String toString() {
        return frequencyWidth + "MHz";
    }
}
