/*
 * Stand-in for jbrotli's decompressing stream (org.meteogroup.jbrotli): it hands on to the served
 * brotli4j decoder, made when the first byte is read.
 */
package org.meteogroup.jbrotli.io;

import java.io.IOException;
import java.io.InputStream;

public class BrotliInputStream extends InputStream {
    private final InputStream source;

    private InputStream decoder;

    /**
     * @param source Brotli-compressed bytes
     */
    public BrotliInputStream(InputStream source) {
        this.source = source;
    }

    private InputStream decoder() throws IOException {
        if (decoder == null) {
            decoder = new com.aayushatharva.brotli4j.decoder.BrotliInputStream(source);
        }
        return decoder;
    }

    @Override
    public int read() throws IOException {
        return decoder().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return decoder().read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        if (decoder != null) {
            decoder.close();
        } else {
            source.close();
        }
    }
}
