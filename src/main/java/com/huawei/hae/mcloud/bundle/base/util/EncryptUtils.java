/*
 * Encrypts sign-in fields with RSA, then makes the output fit a request by Base64- and
 * URL-encoding it. Failures never throw; every error path returns an empty string.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.util.Base64;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the sign-in fields with the sign-in service's public key.
 */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    /**
     * The service's default key: the production one in the production environment, else the
     * test one.
     */
    public static String getDefPubKey() {
        // The key is picked on each call by AppUtils.isProduct.
        return AppUtils.isProduct() ? Constants.PRO_DEFAULT_PUBKEY : Constants.UAT_DEFAULT_PUBKEY;
    }

    /**
     * Encrypts the text (RSA, PKCS#1 padding) with the Base64 X.509 public key, then Base64- and
     * URL-encodes it.
     *
     * @return the encoded text, or "" when the text is empty or the key does not work
     */
    public static String encryptAndURLEncoder(String publicKey, String text) {
        // A null or empty key or text gives "" without touching the cipher.
        if (StringUtils.isEmpty(publicKey) || StringUtils.isEmpty(text)) {
            return "";
        }
        try {
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo; anything else throws and
            // ends in the catch.
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 caps the input at the key size in bytes minus 11; for a 2048-bit key,
            // UTF-8 text over 245 bytes throws and returns "".
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line. URL encoding then turns Base64 characters such
            // as "+" into "%2B" and "=" into "%3D".
            return URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            // The tag is logged with an empty message and the exception.
            MLog.w("EncryptUtils", "", e);
            return "";
        }
    }
}
