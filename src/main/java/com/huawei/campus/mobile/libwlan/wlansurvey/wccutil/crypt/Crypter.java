/*
 * The contract each crypt implementation fulfils: wrapping and unwrapping work keys under the root
 * key, and decrypting stored values with a work key, plus a shared wipe helper for plain key
 * material.
 */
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
     * Encrypts a work key under the root key.
     *
     * @return the encrypted work key
     */
    public abstract char[] encryptByRootKey(char[] plain);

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

    /**
     * Overwrites plain key material once it is no longer needed.
     */
    public static void erase(char[] plain) {
        if (plain != null) {
            // Fills the array in place, so the caller's array is cleared; null is ignored.
            java.util.Arrays.fill(plain, '\0');
        }
    }
}
