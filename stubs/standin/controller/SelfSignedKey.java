/*
 * Stand-in helper for the network controller (see ControllerServer): the controller speaks HTTPS
 * only, so the stand-in makes itself a key pair and a self-signed certificate for its address
 * when it starts (also naming "localhost", the name a client may check 127.0.0.1 under).
 */
package standin.controller;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;

final class SelfSignedKey {
    private static final char[] PASSWORD = "standin".toCharArray();

    private SelfSignedKey() {
    }

    @SuppressWarnings("deprecation")
    static SSLContext sslContext(String address) throws java.io.IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
            X500Principal name = new X500Principal("CN=" + address);
            long now = System.currentTimeMillis();
            cert.setSerialNumber(BigInteger.valueOf(now));
            cert.setIssuerDN(name);
            cert.setSubjectDN(name);
            cert.setNotBefore(new Date(now - 24L * 3600 * 1000));
            cert.setNotAfter(new Date(now + 365L * 24 * 3600 * 1000));
            cert.setPublicKey(pair.getPublic());
            cert.setSignatureAlgorithm("SHA256withRSA");
            cert.addExtension(X509Extensions.SubjectAlternativeName, false,
                new GeneralNames(new GeneralName[] {new GeneralName(GeneralName.iPAddress, address),
                    new GeneralName(GeneralName.dNSName, "localhost")}));
            X509Certificate certificate = cert.generate(pair.getPrivate());
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            store.setKeyEntry("controller", pair.getPrivate(), PASSWORD, new Certificate[] {certificate});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.io.IOException e) {
            throw e;
        } catch (Exception e) {
            throw new java.io.IOException("cannot make the controller's key", e);
        }
    }
}
