/*
 * Finds a Crypter by matching the name each installed provider reports against the requested
 * algorithm.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework.AppProperties;

import java.util.ServiceLoader;

/**
 * Finds the crypter of an algorithm among those the installed crypt component provides
 * (java.util.ServiceLoader entries for Crypter).
 */
public final class CrypterFactory {
    private CrypterFactory() {
    }

    /**
     * @return the crypter of the algorithm set in crypt_algorithm (AES_CBC when unset), or null
     */
    public static Crypter getCrypter() {
        return getCrypter(AppProperties.get("crypt_algorithm", "AES_CBC"));
    }

    /**
     * @return the crypter for the algorithm, or null when none is installed
     */
    public static Crypter getCrypter(String name) {
        // Each call builds a fresh ServiceLoader and instantiates providers as it iterates; the
        // first whose name equals the request exactly, case included, is returned.
        for (Crypter crypter : ServiceLoader.load(Crypter.class)) {
            if (crypter.getName().equals(name)) {
                return crypter;
            }
        }
        return null;
    }
}
