package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import java.util.ServiceLoader;

/**
 * Finds the crypter of an algorithm among those the installed crypt component provides
 * (java.util.ServiceLoader entries for Crypter).
 */
public final class CrypterFactory {
    private CrypterFactory() {
    }

    /**
     * @return the crypter for the algorithm, or null when none is installed
     */
    public static Crypter getCrypter(String name) {
        for (Crypter crypter : ServiceLoader.load(Crypter.class)) {
            if (crypter.getName().equals(name)) {
                return crypter;
            }
        }
        return null;
    }
}
