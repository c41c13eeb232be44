/*
 * Checks that the manifest's key matches this app's own signing certificate and package name.
 * verify reads the key from application meta-data and hands it to checkKey. checkKey gets the
 * certificate's SHA-1 from getSignatureSha1, which uses toColonHex to format it. It then builds a
 * tag from that fingerprint with md5Hex and accepts the key if the tag appears inside it. Every
 * failure path logs or prints and returns false rather than throwing.
 */
package mlab.android.speedvideo.sdk.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppAuth {
    private static final String logTag = AppAuth.class.getName();

    /**
     * Returns the MD5 digest of input as 32 lower-case hex characters, two per byte with the high
     * nibble first; the fixed bound of 16 matches MD5's 16-byte digest.
     */
    private static String md5Hex(byte[] input)
            throws NoSuchAlgorithmException {
        char[] hexChar = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest msgd;
        msgd = MessageDigest.getInstance("MD5");

        msgd.update(input);

        byte[] bytes = msgd.digest();

        char[] str = new char[2 * 16];
        int k = 0;

        for (int i = 0; i < 16; i++) {
            byte b = bytes[i];
            // The byte is widened to a sign-extended int before the shift, so the & 0xf mask keeps
            // only the high nibble; for (byte)0xA5 this picks index 10 ('a') and then 5.
            str[k++] = hexChar[b >>> 4 & 0xf];
            str[k++] = hexChar[b & 0xf];
        }
        return new String(str);
    }

    /**
     * Any exception from the meta-data lookup is caught and leaves key null, including the case
     * where the app declares no meta-data at all; the null key then triggers the manifest hint
     * below.
     */
    public static boolean verify(Context context) {
        String key = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                Log.e(logTag, "Auth failed: GET_META_DATA returns null.");
                return false;
            }
            key = ai.metaData.getString("SPEEDVIDEO_APPKEY");
        } catch (Exception e) {
            Log.e(logTag, "Auth failed: get Key failed", e);
        }
        if (key == null) {
            Log.e(logTag, "please make sure SpeedVideoSDK Key is correct in AndroidManifest:"
                    + "<meta-data android:name=\"SPEEDVIDEO_APPKEY\" android:value=\"Please Write APPKEY Here\"/>");
            return false;
        } else {
            return checkKey(context, key);
        }
    }

    /**
     * The context and key are checked for null again here because checkKey only returns a boolean
     * and never throws.
     */
    private static boolean checkKey(Context context, String key) {
        if (context == null || key == null) {
            return false;
        }
        String sha1 = getSignatureSha1(context);
        String pkgName = context.getPackageName();
        Log.i(logTag, "Auth: sha1:" + sha1 + ", pkg:" + pkgName);
        if (sha1 == null || pkgName == null) {
            return false;
        }
        // Normalises the fingerprint before hashing: 'AB:CD' becomes 'abcd', and then 'abcd'
        // followed by the package name is the first MD5 input.
        sha1 = sha1.toLowerCase().replace(":", "").replace("-", "");
        sha1 = sha1 + pkgName;
        // The expected key contains the signature hash plus package name, MD5-hashed 21 times
        String tag = sha1;
        // Each round hashes the previous round's hex text rather than raw digest bytes, so every
        // round after the first hashes a 32-character lower-case string.
        for (int i = 0; i < 21; i++) {
            try {
                tag = md5Hex(tag.getBytes(Charset.forName("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // contains rather than equals, so the manifest value may carry other text around the
        // 32-character tag.
        if (key.contains(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null if the package cannot be found. Failures in the certificate steps surface as
     * caught exceptions, for example a null factory or certificate causing a NullPointerException,
     * and leave resultString null, which checkKey rejects.
     */
    private static String getSignatureSha1(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String resultString = null;
        if (packageInfo != null) {
            // Only the first signing certificate is fingerprinted.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            InputStream certStream = new ByteArrayInputStream(cert);

            CertificateFactory certFactory = null;
            X509Certificate x509Cert = null;
            try {
                certFactory = CertificateFactory.getInstance("X509");
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            try {

                x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey = md.digest(x509Cert.getEncoded());
                resultString = toColonHex(publicKey);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultString;
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so (byte)0xF3 gives 'fffffff3' and only its
     * last two characters are kept, while 0x0A gives 'a' and gets a leading zero; 20 SHA-1 bytes
     * yield 20 upper-case pairs joined by 19 colons.
     */
    private static String toColonHex(byte[] hashCode) {
        StringBuilder sb = new StringBuilder(hashCode.length * 2);
        for (int i = 0; i < hashCode.length; i++) {
            String hex = Integer.toHexString(hashCode[i]);
            int length = hex.length();
            if (length == 1) {
                hex = '0' + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            sb.append(hex.toUpperCase());
            if (i < hashCode.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }
}
