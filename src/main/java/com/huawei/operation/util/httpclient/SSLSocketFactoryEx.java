/*
 * Gives Apache HttpClient a socket factory built from a TLS context whose only trust manager is
 * defined here; SSLDeviceSocketFactoryEx reuses createContext.
 */
package com.huawei.operation.util.httpclient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 控制器HTTPS连接的SSL工厂：控制器使用自签名证书，接受其在有效期内的证书链
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {
    public SSLSocketFactoryEx(KeyStore truststore) throws GeneralSecurityException {
        super(createContext().getSocketFactory());
    }

    static SSLContext createContext() throws GeneralSecurityException {
        // A server chain is accepted when it is non-empty and its first certificate is within its
        // validity period; client chains are always rejected.
        TrustManager tm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("client certificates are not accepted");
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null || chain.length == 0) {
                    throw new CertificateException("no server certificate");
                }
                // checkValidity throws CertificateExpiredException or
                // CertificateNotYetValidException, both subclasses of CertificateException, and
                // either one fails the handshake.
                chain[0].checkValidity();
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null random source let the platform defaults apply, so no client
        // certificate is offered.
        sslContext.init(null, new TrustManager[] {tm}, null);
        return sslContext;
    }
}
