/*
 * Loops a fixed group of animators. Each pass builds a fresh AnimatorSet that plays them together
 * and uses this object as its listener, and onAnimationEnd starts the next pass unless stop was
 * called.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * 同时播放一组动画，播完后重新开始，直到stop
 */
public class AnimatorPlayer extends AnimatorListenerAdapter {
    private final Animator[] animators;

    private AnimatorSet set;

    private boolean interrupted = false;

    public AnimatorPlayer(Animator[] animators) {
        this.animators = animators;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!interrupted) {
            animate();
        }
    }

    public void play() {
        interrupted = false;
        animate();
    }

    public void stop() {
        // The flag is set before end() because end() fires onAnimationEnd, which would otherwise
        // restart the loop.
        interrupted = true;
        if (set != null) {
            set.end();
        }
    }

    private void animate() {
        set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(this);
        set.start();
    }
}
