/*
 * Encrypts bytes with AES-GCM under a fresh 128-bit key on each call, returning the Base64 key and
 * the Base64 IV-plus-ciphertext. decryptByAesByte reverses exactly that layout. getEncryptValue
 * reads such a map, stored as JSON in shared preferences, back to UTF-8 text. Failures come back
 * as null or an empty string rather than exceptions.
 */
package com.huawei.operation.util.loginutil;

import android.content.Context;
import android.util.Base64;

import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密。加密结果为Map：key为Base64的密钥，content为Base64的“IV+密文”
 */
public final class AESUtil {
    private static final String KEY = "key";

    private static final String CONTENT = "content";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * GCM nonce length in bytes; the IV is written in front of the ciphertext so decryption can
     * read back the first 12 bytes.
     */
    private static final int IV_LENGTH = 12;

    /**
     * Tag length in bits; doFinal appends a 16-byte tag, so the ciphertext is 16 bytes longer than
     * the plaintext.
     */
    private static final int TAG_BITS = 128;

    private static final int KEY_BITS = 128;

    private AESUtil() {
    }

    public static Map<String, String> encryptByAes(String content) {
        return content == null ? null : encryptByAesByte(content.getBytes(StandardCharsets.UTF_8));
    }

    public static Map<String, String> encryptByAesByte(byte[] content) {
        if (content == null) {
            return null;
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(KEY_BITS);
            // A new key and IV are generated on every call, so encrypting the same text twice
            // gives different output, and each map can only be decrypted with its own key.
            SecretKey key = generator.generateKey();
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(content);
            // The layout is IV, then ciphertext plus tag; for a 5-byte input the combined array is
            // 12 + 5 + 16 = 33 bytes.
            byte[] all = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(encrypted, 0, all, iv.length, encrypted.length);
            Map<String, String> map = new HashMap<String, String>();
            map.put(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
            map.put(CONTENT, Base64.encodeToString(all, Base64.NO_WRAP));
            return map;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] decryptByAesByte(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(content, Base64.NO_WRAP);
            // Content of 12 bytes or fewer cannot hold both an IV and ciphertext, so null is
            // returned before the cipher is created.
            if (all.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new GCMParameterSpec(TAG_BITS, all, 0, IV_LENGTH));
            // A wrong key or altered bytes fail the GCM tag check with a GeneralSecurityException,
            // which gives null.
            return cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input, which also yields
            // null.
            return null;
        }
    }

    /**
     * 读出sharedpreference_file中以prefKey保存的加密Map并解密为字符串；没有时返回空串
     */
    @SuppressWarnings("unchecked")
    public static String getEncryptValue(String prefKey, Context context) {
        String json = SharedPreferencesUtil.getInstance(context, "sharedpreference_file").getString(prefKey, "");
        // If the stored JSON yields no map, the result is an empty string; a map missing either
        // entry, or one that fails decryption, also ends as an empty string.
        Map<String, String> map = JsonUtil.jsonToObject(json, Map.class);
        if (map == null) {
            return "";
        }
        byte[] plain = decryptByAesByte(map.get(CONTENT), map.get(KEY));
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * 读出流的全部内容；读失败时返回null
     */
    public static byte[] inputStreamTOByte(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            // Reads in 4096-byte chunks until read returns -1; the stream is not closed here, so
            // the caller owns it.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static InputStream byteTOInputStream2(byte[] bytes) {
        // Null input gives a null stream, not an empty one.
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
