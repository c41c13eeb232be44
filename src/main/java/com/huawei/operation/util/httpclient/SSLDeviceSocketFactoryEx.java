/*
 * Builds its socket factory from the same SSL context as the controller factory, so device HTTPS
 * connections apply the same certificate checks.
 */
package com.huawei.operation.util.httpclient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 设备（AP）HTTPS连接的SSL工厂：设备使用自签名证书，与控制器连接同样接受其证书链
 */
public class SSLDeviceSocketFactoryEx extends SSLSocketFactory {
    public SSLDeviceSocketFactoryEx(KeyStore truststore) throws GeneralSecurityException {
        super(SSLSocketFactoryEx.createContext().getSocketFactory());
    }
}
