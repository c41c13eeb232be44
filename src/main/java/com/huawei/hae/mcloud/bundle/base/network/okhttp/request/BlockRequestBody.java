/*
 * Sends one slice of a file as an HTTP body, which lets a large file go out in several requests.
 * The length is clamped to what the file holds, so the declared length and the bytes written
 * agree. Each write reopens the file.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * One block of a file, length bytes from offset (fewer when the file ends first), as a request
 * body.
 */
public class BlockRequestBody extends RequestBody {
    /**
     * Each read copies at most this many bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    private final File file;

    private final long offset;

    private final long length;

    private final MediaType mediaType;

    public BlockRequestBody(File file, long offset, long length, MediaType mediaType) {
        this.file = file;
        this.offset = offset;
        this.length = length;
        this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        // Clamps to the bytes left after offset. Example: a 10000-byte file with offset 8192 and
        // length 8192 gives min(8192, 1808) = 1808. An offset past the end gives max(0, negative)
        // = 0.
        return Math.max(0, Math.min(length, file.length() - offset));
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call opens its own handle, so the body can be written more than once.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(offset);
            long remaining = contentLength();
            byte[] buffer = new byte[BUFFER_SIZE];
            while (remaining > 0) {
                // The cast cannot overflow, since the count is never above the buffer size.
                int len = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                // Stops if the file ends before the clamped length is reached.
                if (len == -1) {
                    break;
                }
                sink.write(buffer, 0, len);
                remaining -= len;
            }
        } finally {
            // Closes the handle on success and on failure.
            raf.close();
        }
    }
}
