/*
 * Stand-in for the Vitamio video player (io.vov.vitamio), which no registry serves: only the
 * members the app calls. It hands on to android.media.MediaPlayer and android.widget.VideoView.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Play, pause and seek controls: Android's MediaController.
 */
public class MediaController extends android.widget.MediaController {
    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
