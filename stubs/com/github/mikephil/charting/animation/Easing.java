/*
 * Stand-in for the MPAndroidChart library (com.github.mikephil.charting, 2.x API), which no
 * registry serves: only the members the app calls.
 */
package com.github.mikephil.charting.animation;

/**
 * Easing functions of the chart animations.
 */
public class Easing {
    /**
     * The easing options.
     */
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic;

        /**
         * The eased fraction of an animation at the given fraction of its time.
         */
        public float ease(float t) {
            switch (this) {
                case EaseInQuad:
                    return t * t;
                case EaseOutQuad:
                    return -t * (t - 2f);
                case EaseInOutQuad:
                    return t < 0.5f ? 2f * t * t : -2f * t * t + 4f * t - 1f;
                case EaseInCubic:
                    return t * t * t;
                case EaseOutCubic:
                    return (t - 1f) * (t - 1f) * (t - 1f) + 1f;
                case EaseInOutCubic:
                    return t < 0.5f ? 4f * t * t * t : (t - 1f) * (2f * t - 2f) * (2f * t - 2f) + 1f;
                default:
                    return t;
            }
        }
    }
}
