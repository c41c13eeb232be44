/*
 * Gives feedback for a read code. updatePrefs samples the ringer mode once, and each later
 * playBeepSoundAndVibrate beeps only if that sample allowed it, then asks for a vibration either
 * way.
 */
package com.huawei.operation.util.zxing.decode;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates once when a code is read; beeps only when the ringer is in normal mode.
 */
public final class BeepManager {
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;

    /**
     * False until updatePrefs runs, so without that call no beep plays; a missing AudioManager
     * counts as normal mode.
     */
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void updatePrefs() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        playBeep = audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public void playBeepSoundAndVibrate() {
        if (playBeep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, (int) VIBRATE_DURATION);
            tone.release();
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}
