/*
 * Wraps another request body so that writing it reports upload progress. Each chunk OkHttp writes
 * passes through an inner forwarding sink, which adds the chunk's size to a running total and
 * hands that total and the full length to OkHttpHelper. Content type and length come from the
 * wrapped body.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

final class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    private final RequestBody mBody;
    //进度回调接口
    private final NetworkProgress mCallback;
    //是否是主线程（用于区别进度回调是否为主线程）
    private final boolean isMainThread;

    /**
     * 构造函数，赋值
     * @param body 待包装的请求体
     * @param callback 回调接口
     */
    public ProgressRequestBody(RequestBody body, NetworkProgress callback) {
        this.mBody = body;
        this.mCallback = callback;
        // Main-thread delivery is requested only when the callback is also a NetworkCallback that
        // asks for it; a plain NetworkProgress always gets false.
        this.isMainThread = (callback != null && (callback instanceof NetworkCallback)) ? ((NetworkCallback)callback).isMainThread() : false;
    }

    /**
     * 重写调用实际的请求体的contentType
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     * @return contentLength
     */
    @Override
    public long contentLength() {
        // An IOException from the wrapped body is logged and becomes -1, OkHttp's value for an
        // unknown length, so progress listeners can see -1 as the total.
        long length;
        try {
            length = mBody.contentLength();
        } catch (IOException e) {
            MLog.w("Network", "", e);
            length = -1;
        }
        return length;
    }

    /**
     * 重写进行写入
     * @param sink 目标输出
     * @throws IOException io exception
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new ProgressSink, with its counter at 0, is made on each call, so a repeated write
        // counts from zero again.
        ProgressSink progressSink = new ProgressSink(sink);
        // 包装完成的BufferedSink
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        // 写入
        mBody.writeTo(bufferedSink);
        // 必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 重写ForwardingSink
     */
    private final class ProgressSink extends ForwardingSink {

        //当前写入字节数
        private long bytesWritten = 0;

        /**
         * 委托构造方法
         * @param delegate 被委托的输出
         */
        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        /**
         * 重写调用
         * @param source source
         * @param byteCount byteCount
         * @throws IOException io exception
         */
        @Override
        public void write(final Buffer source, final long byteCount) throws IOException {
            // The total grows only after the delegate accepts the bytes, so a write that throws is
            // not counted. contentLength() is queried again for every chunk.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            source.flush();
            OkHttpHelper.getInstance().sendProgressCallback(
                    isMainThread, bytesWritten, contentLength(), mCallback);
        }
    }
}
