/*
 * Socket factory whose sockets come from its own TLS context. That context's trust manager first
 * asks the platform's default trust manager. If that manager rejects the chain or is absent, the
 * trust manager accepts the server's first certificate when it is within its validity dates. No
 * client certificate is offered. The truststore handed to the superclass is only initialised
 * empty.
 */
package com.huawei.campus.mobile.common.net;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory for the controller and devices, which present their own (often self-signed)
 * certificates: a chain the system trusts is accepted, and otherwise a server certificate that is
 * within its validity period. The host name is still checked by the factory's verifier.
 */
public class SSLDeviceSocketFactoryEx extends SSLSocketFactory {
    /**
     * Initialised when the object is built; its NoSuchAlgorithmException is why the constructor
     * declares that exception.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLDeviceSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException, CertificateException {
        // The superclass constructor runs first, so the store is loaded through a static helper
        // before the superclass reads it.
        super(loaded(truststore));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore selects the platform's default set of trusted authorities.
        factory.init((KeyStore) null);
        X509TrustManager systemTrust = null;
        // The first X509 manager is used. If none is found, systemTrust stays null: client checks
        // then always fail, and server checks fall back to the date test.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                systemTrust = (X509TrustManager) manager;
                break;
            }
        }
        // No key managers and the default random source.
        sslContext.init(null, new TrustManager[]{new DeviceTrustManager(systemTrust)}, null);
    }

    private static KeyStore loaded(KeyStore truststore) throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException {
        // An empty store is loaded first; the callers pass one fresh from KeyStore.getInstance.
        try {
            // A store fresh from KeyStore.getInstance cannot be used until loaded, so it is
            // initialised empty here. An IOException is rewrapped to fit the constructor's throws
            // list.
            truststore.load(null, null);
        } catch (IOException e) {
            throw new KeyStoreException(e);
        }
        return truststore;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Both socket paths use this class's context instead of the superclass's, so
        // DeviceTrustManager decides trust.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    private static final class DeviceTrustManager implements X509TrustManager {
        private final X509TrustManager systemTrust;

        DeviceTrustManager(X509TrustManager systemTrust) {
            this.systemTrust = systemTrust;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (systemTrust == null) {
                throw new CertificateException("no trust manager");
            }
            // Client checks have no fallback; they depend on the system manager alone.
            systemTrust.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Rejected before anything else, which also keeps the chain[0] read below in range.
            if (chain == null || chain.length == 0) {
                throw new CertificateException("empty certificate chain");
            }
            // If the system check fails, only the leaf certificate's dates are tested. Its expired
            // and not-yet-valid exceptions are CertificateExceptions, so they end the handshake.
            try {
                if (systemTrust == null) {
                    throw new CertificateException("no trust manager");
                }
                systemTrust.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // The device's own certificate: accepted while it is valid.
                chain[0].checkValidity();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array, never null, when there is no system manager.
            return systemTrust == null ? new X509Certificate[0] : systemTrust.getAcceptedIssuers();
        }
    }
}
