/*
 * Saves the redirect URL under "redirect_url" in the private "SpeedVideoSDK" preferences,
 * replacing the previous value.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;

/**
 * Keeps the URL the player was redirected to for the current video.
 */
public class RedirectUrlStore {
    private static final String PREFS = "SpeedVideoSDK";

    public static void saveRedirectUrl(Context context, String redirectUrl) {
        if (context == null) {
            return;
        }
        // apply updates memory at once and writes the file in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("redirect_url", redirectUrl).apply();
    }
}
