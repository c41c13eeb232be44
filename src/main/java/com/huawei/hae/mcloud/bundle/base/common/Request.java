/*
 * Holds one network request: headers, URL, string body, form-style map body and file, all set once
 * from a Builder and then read through accessors. The Builder collects values by chained calls,
 * and newBuilder seeds a Builder with an existing request's values so a changed copy can be built.
 * Fields are plain reference assignments, so a request and any builder made from it share the same
 * map and File objects. Header lookups fall back to a default when the map is null or lacks the
 * key.
 */
package com.huawei.hae.mcloud.bundle.base.common;

import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * 网络请求参数类，通过内部类Request.Builder创建
 * <p>
 * <b>创建对象写法：</b>
 * <li>Request request = new Request.Builder().url(url).headers(headers).body(body).build();
 */
public class Request {

    private final Map<String, String> mHeaders;

    private final String mUrl;

    private final String mBody;

    /**
     * Kept apart from mBody: the two body overloads fill different fields, so both can be set on
     * one request.
     */
    private final Map<String, String> mBodies;

    private final File mFile;

    /**
     * Copies the builder's references at build time; later builder setter calls do not change this
     * request, but the header and body maps stay shared objects.
     */
    public Request(Builder builder) {
        mHeaders = builder.mHeaders;
        mUrl = builder.mUrl;
        mBody = builder.mBody;
        mBodies = builder.mBodies;
        mFile = builder.mFile;
    }

    public Map<String, String> headers() {
        return mHeaders;
    }

    public String header(String name) {
        return header(name, null);
    }

    public String header(String name, String defaultValue) {
        // Null map or missing key gives defaultValue, while a key mapped to null gives null; for
        // example, with headers {"A":"1"}, header("B", "x") returns "x".
        return mHeaders != null && mHeaders.containsKey(name) ? mHeaders.get(name) : defaultValue;
    }

    public String url() {
        return mUrl;
    }

    public String body() {
        return mBody;
    }

    public Map<String, String> bodies() {
        return mBodies;
    }

    public File file() {
        return mFile;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {

        Map<String, String> mHeaders;

        String mUrl;

        String mBody;

        Map<String, String> mBodies;

        File mFile;

        public Builder() {

        }

        /**
         * Copies references rather than contents, so a builder made by newBuilder starts with the
         * very same maps and File as the source request.
         */
        public Builder(Request request) {
            this.mHeaders = request.mHeaders;
            this.mUrl = request.mUrl;
            this.mBody = request.mBody;
            this.mBodies = request.mBodies;
            this.mFile = request.mFile;
        }

        public Builder url(String url) {
            // Only null is rejected here; an empty string passes and is stored as the URL.
            if (url == null) {
                StringUtils.illegalArgument("mUrl is null.");
            }
            mUrl = url;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }


        public Builder body(String body) {
            mBody = body;
            return this;
        }

        /**
         * Overloaded by argument type: a String goes to mBody and a Map goes to mBodies, so
         * calling one does not clear the other.
         */
        public Builder body(Map<String, String> body) {
            mBodies = body;
            return this;
        }

        /**
         * Unlike headers and body, which accept null, file reports a null argument through
         * StringUtils.illegalArgument.
         */
        public Builder file(File file) {
            if (file == null) {
                StringUtils.illegalArgument("mFile is null.");
            }
            mFile = file;
            return this;
        }

        public Request build() {
            return new Request(this);
        }

    }

}
