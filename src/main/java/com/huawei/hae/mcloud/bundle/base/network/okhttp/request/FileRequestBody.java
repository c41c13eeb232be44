/*
 * Sends a whole file as an HTTP body. The declared length is the file's current size, and the
 * content is streamed through Okio on each write.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A whole file as a request body.
 */
public class FileRequestBody extends RequestBody {
    private final File file;

    private final MediaType mediaType;

    public FileRequestBody(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        // Returns 0 when the file does not exist.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh source for every write lets the body be sent again. A missing file throws here.
        Source source = Okio.source(file);
        try {
            sink.writeAll(source);
        } finally {
            // Closed even when the write fails.
            source.close();
        }
    }
}
