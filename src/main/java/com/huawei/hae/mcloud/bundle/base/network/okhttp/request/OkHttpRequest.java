/*
 * Turns builder settings into an OkHttp Request plus a map of per-call timeouts. build() first
 * fills the header map with default values and copies it onto the request. It then appends query
 * parameters and may rewrite the URL's scheme and host from stored settings. Last, it picks the
 * HTTP verb and, for POST, FORM and PUT, a body. Several header entries also act as options: tag,
 * offset, length, Content-Type and the three timeout keys are read out of the header map and
 * removed from it as they are used, so the header map changes during build().
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class OkHttpRequest {

    /**
     * Holds connectTimeout, readTimeout and writeTimeout as parsed from header strings, with no
     * unit conversion.
     */
    private Map<String, Long> httpTimeout;

    private final Request request;

    private OkHttpRequest(Map<String, Long> timeout, Request request) {
        this.httpTimeout = timeout;
        this.request = request;
    }

    public Map<String, Long> getHttpTimeout() {
        return httpTimeout;
    }

    public Request getRequest() {
        return this.request;
    }

    public static class Builder {

        private String mUrl;
        /**
         * FORM is not an HTTP verb. build() sends it as POST, and an otherwise empty body then
         * gets the form-urlencoded media type instead of none.
         */
        private String mMethod = "GET";
        private Map<String, String> mHeaders;
        private Map<String, String> mParams;
        private Map<String, String> mDatas;
        private Map<String, String> mFormHeaders;
        private String mBody;
        private NetworkProgress mNetworkProgress;
        private File[] mFiles;
        private Map<String, File> mFilesMap;
        private File mFile;

        private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
        private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");

        public Builder() {
        }

        public Builder url(String url) {
            this.mUrl = url;
            return this;
        }

        Builder method(String method) {
            this.mMethod = method;
            return this;
        }

        public Builder get() {
            return method("GET");
        }

        public Builder post() {
            return method("POST");
        }

        public Builder delete() {
            return method("DELETE");
        }

        public Builder put() {
            return method("PUT");
        }

        public Builder form() {
            return method("FORM");
        }

        /**
         * Pairs are appended to the URL as given, without URL encoding, in the map's iteration
         * order.
         */
        public Builder params(Map<String, String> params) {
            this.mParams = params;
            return this;
        }

        /**
         * The map is kept by reference, and build() always writes defaults into it and removes
         * option keys from it. The caller's map therefore changes and must be mutable.
         */
        public Builder headers(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }

        /**
         * Fields are added with addEncoded, so keys and values must already be URL-encoded. Nulls
         * pass through StringUtils.null2String first.
         */
        public Builder body(Map<String, String> formParams) {
            this.mFormHeaders = formParams;
            return this;
        }

        public Builder body(String body) {
            this.mBody = body;
            return this;
        }

        public Builder files(File[] files) {
            this.mFiles = files;
            return this;
        }

        public Builder files(Map<String, File> files) {
            this.mFilesMap = files;
            return this;
        }

        public Builder file(File file) {
            this.mFile = file;
            return this;
        }

        public Builder datas(Map<String, String> datas) {
            this.mDatas = datas;
            return this;
        }

        public Builder progress(NetworkProgress networkProgress) {
            this.mNetworkProgress = networkProgress;
            return this;
        }

        /**
         * The callback is only taken when it also implements NetworkProgress; otherwise any
         * listener set earlier is kept.
         */
        public Builder progress(NetworkCallback callback) {
            if (callback != null && (callback instanceof NetworkProgress)) {
                this.mNetworkProgress = (NetworkProgress) callback;
            }
            return this;
        }

        /**
         * Headers go first because defaultHeaders creates mHeaders when it is null, and
         * formatParams and the body methods read it afterwards. In each return, getTimeout() runs
         * before requestBody(), since Java evaluates arguments left to right. Any method other
         * than POST, FORM, DELETE or PUT falls back to GET. DELETE is sent without a body.
         */
        public OkHttpRequest build() {
            Request.Builder builder = new Request.Builder();
            dealHeaders(builder);
            formatParams(builder);

            if ("POST".equals(mMethod)
                    || "FORM".equals(mMethod)) {
                return new OkHttpRequest(getTimeout(), builder.post(requestBody()).build());
            } else if ("DELETE".equals(mMethod)) {
                return new OkHttpRequest(getTimeout(), builder.delete().build());
            } else if ("PUT".equals(mMethod)) {
                return new OkHttpRequest(getTimeout(), builder.put(requestBody()).build());
            }
            return new OkHttpRequest(getTimeout(), builder.get().build());
        }

        /**
         * When both offset and length headers are present, the file is sent as a slice. Both keys
         * are removed here, so in a multi-file body only the first file is sliced and later files
         * are sent whole. A value that fails to parse becomes 0, and its key is still removed.
         */
        private RequestBody fileBody(File file) {
            RequestBody body;
            if (this.mHeaders != null && this.mHeaders.containsKey("offset") && this.mHeaders.containsKey("length")) {
                long offset = getValueAndRemoveFromMap(this.mHeaders, "offset", 0);
                long length = getValueAndRemoveFromMap(this.mHeaders, "length", 0);
                body = new BlockRequestBody(file, offset, length, MEDIA_TYPE_STREAM);
            } else {
                body = new FileRequestBody(file, MEDIA_TYPE_STREAM);
            }
            return body;
        }

        /**
         * Picks one body source in a fixed priority. First comes multipart from the named-file map
         * and/or the plain data fields, then multipart from the file array, then a single raw
         * file, then a URL-encoded form, then the string body. An empty body comes last. Once a
         * higher source is set, lower ones are ignored.
         */
        private RequestBody requestBody() {
            RequestBody body;
            if (!MapUtils.isEmpty(this.mFilesMap) || !MapUtils.isEmpty(this.mDatas)) {
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                if (!MapUtils.isEmpty(mDatas)) {
                    for (Map.Entry<String, String> entry : mDatas.entrySet()) {
                        multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }

                if (!MapUtils.isEmpty(this.mFilesMap)) {
                    for (Map.Entry<String, File> entry : this.mFilesMap.entrySet()) {
                        File file = entry.getValue();
                        multipartBodyBuilder.addFormDataPart(entry.getKey(), file.getName(),
                                fileBody(file));
                    }
                }

                body = multipartBodyBuilder.build();
            } else if (this.mFiles != null && this.mFiles.length > 0) {
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Each part uses the file's name both as the form field name and as the uploaded
                // file name.
                for (File file : this.mFiles) {
                    multipartBodyBuilder.addFormDataPart(file.getName(), file.getName(),
                            fileBody(file));
                }
                body = multipartBodyBuilder.build();
            } else if (this.mFile != null) {
                body = fileBody(this.mFile);
            } else if (this.mFormHeaders != null && !this.mFormHeaders.isEmpty()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : this.mFormHeaders.entrySet()) {
                    formBuilder.addEncoded(StringUtils.null2String(entry.getKey()), StringUtils.null2String(entry.getValue()));
                }
                body = formBuilder.build();
            } else if (this.mBody != null) {
                // A caller-supplied Content-Type header is taken out of the header map and used as
                // the body's media type; without one, the body is labelled as UTF-8 JSON.
                body = RequestBody.create(
                        getContentType(this.mHeaders, MEDIA_TYPE_JSON), this.mBody);
            } else {
                body = emptyRequestBody();
            }

            // Wrapping happens after the body is chosen, so progress is reported for whichever
            // body was built, including an empty one.
            if (mNetworkProgress != null) {
                return new ProgressRequestBody(body, mNetworkProgress);
            } else {
                return body;
            }
        }


        private RequestBody emptyRequestBody() {
            RequestBody body;
            if ("FORM".equals(this.mMethod)) {
                body = RequestBody.create(MEDIA_TYPE_FORM, new byte[0]);
            } else {
                body = RequestBody.create(null, new byte[0]);
            }
            return body;
        }

        /**
         * Each lookup removes its key from mHeaders. Every one of the three keys is always present
         * in the result, with 0 when the header was missing or not a number.
         */
        private Map<String, Long> getTimeout() {
            Map<String, Long> httpTimeout = new HashMap<>();

            httpTimeout.put("connectTimeout",
                    getValueAndRemoveFromMap(this.mHeaders, "connectTimeout", 0));
            httpTimeout.put("readTimeout",
                    getValueAndRemoveFromMap(this.mHeaders, "readTimeout", 0));
            httpTimeout.put("writeTimeout",
                    getValueAndRemoveFromMap(this.mHeaders, "writeTimeout", 0));

            return httpTimeout;
        }

        private MediaType getContentType(Map<String, String> headers, MediaType def) {
            String value = getValueAndRemoveFromMap(headers, "Content-Type", null);
            return value != null ? MediaType.parse(value) : def;
        }

        /**
         * The tag entry is removed before the loop, so it becomes the request's tag object rather
         * than an HTTP header, and the tag is null when it is absent. Every remaining entry,
         * including option keys consumed later, is added as a header.
         */
        private void dealHeaders(Request.Builder builder) {
            defaultHeaders();
            // 支持header tag
            String tag = getValueAndRemoveFromMap(mHeaders, "tag", null);
            builder.tag(tag);

            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                builder.addHeader(entry.getKey(), StringUtils.null2String(entry.getValue()));
            }
        }

        /**
         * Only keys the caller did not set are filled, except larkStartTime, which is overwritten
         * with the current epoch milliseconds on every build. If URL-encoding the app name throws,
         * the appName header is left out.
         */
        private void defaultHeaders() {
            if (this.mHeaders == null) {
                this.mHeaders = new HashMap<>();
            }
            if (!this.mHeaders.containsKey("osTarget")) {
                this.mHeaders.put("osTarget", "0");
            }
            if (!this.mHeaders.containsKey("traceId")) {
                this.mHeaders.put("traceId", AppUtils.getTraceId());
            }
            if (!this.mHeaders.containsKey("lang")) {
                this.mHeaders.put("lang", AppUtils.getLanguage());
            }
            if (!this.mHeaders.containsKey("uuid")) {
                this.mHeaders.put("uuid", AppUtils.getDeviceId());
            }
            if (!this.mHeaders.containsKey("needCookie")) {
                this.mHeaders.put("needCookie", "true");
            }
            if (!this.mHeaders.containsKey("appName")) {
                try {
                    String appName = URLEncoder.encode(AppUtils.getAppName(), "UTF-8");
                    this.mHeaders.put("appName", appName);
                } catch (UnsupportedEncodingException e) {
                    MLog.w("Network", "", e);
                }
            }

            if (!this.mHeaders.containsKey("appVersion")) {
                this.mHeaders.put("appVersion", AppUtils.getVersionName());
            }
            if (!this.mHeaders.containsKey("buildCode")) {
                this.mHeaders.put("buildCode", AppUtils.getVersionCode());
            }
            if (!this.mHeaders.containsKey("deviceName")) {
                this.mHeaders.put("deviceName", AppUtils.getDeviceName());
            }
            this.mHeaders.put("larkStartTime", String.valueOf(System.currentTimeMillis()));
        }

        private void formatParams(Request.Builder builder) {
            if (mParams != null && !mParams.isEmpty()) {
                boolean hasQuestion = mUrl.contains("?");
                StringBuilder paramsUrlBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    String symbol = paramsUrlBuilder.length() == 0 ? (hasQuestion ? "&" : "?") : "&";
                    paramsUrlBuilder.append(symbol)
                            .append(entry.getKey()).append("=").append(entry.getValue());
                }
                paramsUrlBuilder.insert(0, this.mUrl);
                mUrl = paramsUrlBuilder.toString();
            }

            String group = null;
            if (this.mHeaders != null) {
                group = this.mHeaders.get("group");
            }

            // The stored protocol and domain are looked up per group. The rewrite applies only
            // when both are non-empty, the URL contains one of the two mag path prefixes, and the
            // protocol is exactly 2.0.
            String httpProtocol = SPUtils.getString(AppUtils.getContext(), AppUtils.buildKey("http", group), null);
            String domain = SPUtils.getString(AppUtils.getContext(), AppUtils.buildKey("domain", group), null);
            if (StringUtils.isNotEmpty(httpProtocol, domain) && isFromMag(mUrl)) {
                if ("2.0".equals(httpProtocol)) {
                    try {
                        // 取出原host，切换为https后替换为配置的域名
                        URL urlHttp = new URL(mUrl);
                        String domainUrl = urlHttp.getHost();
                        mUrl = urlHttp.getProtocol().equalsIgnoreCase("https") ? mUrl : replaceHttp2Https(mUrl);
                        mUrl = mUrl.replaceFirst(domainUrl, domain);
                    } catch (MalformedURLException e) {
                        MLog.w("Network", "", e);
                    }
                }
            }

            builder.url(mUrl);
        }

        private boolean isFromMag(String url) {
            return url.contains("/mcloud/mag/") || url.contains("/mcloud/umag/");
        }

        private String replaceHttp2Https(String url) {
            return url.replaceFirst("http:", "https:");
        }

        /**
         * The key is removed before parsing, so an unparsable or null value is dropped from the
         * map and def is returned. A null or empty map also returns def.
         */
        private long getValueAndRemoveFromMap(Map<String, String> headers, String key, long def) {
            long value = def;
            if (headers != null && !headers.isEmpty()) {
                if (headers.containsKey(key)) {
                    try {
                        value = Long.parseLong(headers.remove(key));
                    } catch (Exception e){
                        MLog.w("Network", "", e);
                    }
                }
            }
            return value;
        }

        /**
         * The key is removed whenever it is present. If its value is null, null is returned
         * instead of def.
         */
        private String getValueAndRemoveFromMap(Map<String, String> headers, String key, String def) {
            String value = def;
            if (headers != null && !headers.isEmpty() && headers.containsKey(key)) {
                value = headers.remove(key);
            }
            return value;
        }
    }
}
