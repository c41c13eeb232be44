/*
 * Remembers the last key given to auth(String) in a static field and checks it with LiteAuth under
 * the product name plus, so later checks reuse that key.
 */
package mlab.android.speedvideo.plus.sdk;

import mlab.android.speedvideo.lite.auth.LiteAuth;

/**
 * Licence check of the plus SDK: the key given by the app is checked by the licence server, at
 * the start and again before each result is reported.
 */
public class PlusAuth {
    private static String appKey;

    public static boolean auth(String key) {
        // The key is stored before the check, so even a refused key is the one auth() asks about
        // later.
        appKey = key;
        return LiteAuth.ask("plus", key);
    }

    /** Checks the key given last to auth(String) again; without one it refuses. */
    public static boolean auth() {
        return LiteAuth.ask("plus", appKey);
    }
}
