package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

/**
 * A cipher of the crypt component, found by its algorithm name through CrypterFactory.
 */
public abstract class Crypter {
    /**
     * @return the algorithm name this crypter is looked up by, e.g. "AES_CBC"
     */
    public abstract String getName();

    /**
     * Decrypts a work key stored under the root key.
     *
     * @return the plain work key, or null when it cannot be decrypted
     */
    public abstract char[] decryptByRootKey(char[] encrypted);

    /**
     * Decrypts a stored value with a work key.
     *
     * @return the plain value, or null when it cannot be decrypted
     */
    public abstract char[] decrypt(char[] encrypted, char[] workKey);
}
