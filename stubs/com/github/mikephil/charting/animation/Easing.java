/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing of the chart animations.
 */
public class Easing {
    /**
     * The easing options.
     */
    public enum EasingOption {
        /**
         * This stub has only Linear; the library's EasingOption has many more curves.
         */
        Linear
    }
}
