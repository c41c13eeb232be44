/*
 * An immutable value holding how a line of text is drawn on a pdf page. The run direction and
 * arabic options are kept as plain int codes and returned unchanged.
 */
package com.huawei.model;

/**
 * Where a line of text is placed on a pdf page: the point, the rotation in degrees, the run
 * direction and the arabic options of the text.
 */
public class TextAligned {
    private final float x;

    private final float y;

    /**
     * Rotation is stored in degrees as given, with no normalising, so 370 stays 370.
     */
    private final float rotation;

    private final int runDirection;

    private final int arabicOptions;

    public TextAligned(float x, float y, float rotation, int runDirection, int arabicOptions) {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.runDirection = runDirection;
        this.arabicOptions = arabicOptions;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRotation() {
        return rotation;
    }

    public int getRunDirection() {
        return runDirection;
    }

    public int getArabicOptions() {
        return arabicOptions;
    }
}
