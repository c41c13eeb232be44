/*
 * DELETE request built on HttpClient's entity-enclosing base, so a body can be attached, unlike
 * the plain HttpDelete. getMethod puts DELETE in the request line.
 */
package com.huawei.campus.mobile.common.net;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * A DELETE request that carries a body.
 */
public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
    public static final String METHOD_NAME = "DELETE";

    public HttpDeleteWithBody(String uri) {
        super();
        // URI.create throws IllegalArgumentException on malformed text.
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}
