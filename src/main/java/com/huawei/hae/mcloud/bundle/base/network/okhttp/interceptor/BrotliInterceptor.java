/*
 * Adds Brotli compression to OkHttp calls in both directions, but only when the native Brotli
 * library reports support. intercept copies the request and passes it through larkEncode. When the
 * caller set Lark-Encoding to br, larkEncode compresses the body and asks for a Brotli reply;
 * otherwise it removes that header. After chain.proceed, a reply with Content-Encoding br and a
 * body is rebuilt by larkDecode, so later readers see plain bytes.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSink;
import okio.Okio;

import org.meteogroup.jbrotli.io.BrotliInputStream;
import org.meteogroup.jbrotli.io.BrotliOutputStream;
import org.meteogroup.jbrotli.libloader.BrotliLibraryLoader;

/**
 * Brotli Interceptor.
 */
public class BrotliInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        larkEncode(builder, original);
        Response response = chain.proceed(builder.build());
        if (needLarkDecode(response)) {
            response = larkDecode(response);
        }
        return response;
    }

    private void larkEncode(Request.Builder builder, final Request original) {
        if (needLarkEncode(original)) {
            builder.header("Accept-Encoding", "br");
            // The method is kept as it was, and a null body stays null, so bodiless requests are
            // not given a compressed empty body.
            builder.method(original.method(), original.body() == null ? null : encode(original.body()));
        } else {
            builder.removeHeader("Lark-Encoding");
        }
    }

    private boolean needLarkEncode(Request original) {
        // Both conditions must hold. The header match ignores case, so BR qualifies as well as br.
        return BrotliLibraryLoader.isSupportBrotli && "br".equalsIgnoreCase(original.header("Lark-Encoding"));
    }

    private boolean needLarkDecode(Response response) {
        // The body check keeps larkDecode from dereferencing a missing body.
        return BrotliLibraryLoader.isSupportBrotli && "br".equalsIgnoreCase(response.header("Content-Encoding")) && response.body() != null;
    }

    /**
     * contentLength is not overridden, so the length stays -1 (unknown) and the compressed size is
     * never declared up front.
     */
    private RequestBody encode(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink s) throws IOException {
                // Wraps the real sink in a Brotli stream and buffers it through Okio, so the
                // original body writes its plain bytes into the compressor.
                BrotliOutputStream brotliOutputStream = new BrotliOutputStream(s.outputStream());
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(brotliOutputStream));
                body.writeTo(bufferedSink);
                // The flush comes first so that every byte still held in the Okio buffer reaches
                // the compressor before finish ends the Brotli stream.
                bufferedSink.flush();
                brotliOutputStream.finish();
                bufferedSink.close();
            }
        };
    }

    private Response larkDecode(Response response) {
        // Content-Encoding is removed because the body handed on is already decoded;
        // Content-Length is removed too, since the decoded size is not known up front.
        Headers strippedHeaders = response.headers().newBuilder().removeAll("Content-Encoding").removeAll("Content-Length").build();
        String contentType = strippedHeaders.get("Content-Type");
        MediaType contentTypeParameter = StringUtils.isNotEmpty(contentType) ? MediaType.parse(contentType) : null;
        // Content-Length was just removed, so this returns -1 and the decoded body is read until
        // its stream ends.
        long contentLen = HttpHeaders.contentLength(strippedHeaders);
        return response.newBuilder()
                .headers(strippedHeaders)
                .body(ResponseBody.create(contentTypeParameter, contentLen,
                        Okio.buffer(Okio.source(new BrotliInputStream(response.body().byteStream())))))
                .build();
    }


}
