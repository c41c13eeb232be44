/*
 * Stand-in for jbrotli's compressing stream (org.meteogroup.jbrotli): it hands on to the served
 * brotli4j encoder. finish ends the compressed stream and leaves the destination open.
 */
package org.meteogroup.jbrotli.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BrotliOutputStream extends OutputStream {
    private final OutputStream destination;

    private final com.aayushatharva.brotli4j.encoder.BrotliOutputStream encoder;

    private boolean finished;

    public BrotliOutputStream(OutputStream destination) throws IOException {
        this.destination = destination;
        // The encoder closes what it writes to when it ends; this keeps the destination open.
        this.encoder = new com.aayushatharva.brotli4j.encoder.BrotliOutputStream(new FilterOutputStream(destination) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                flush();
            }
        });
    }

    @Override
    public void write(int b) throws IOException {
        encoder.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        encoder.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        encoder.flush();
    }

    /**
     * Writes the end of the compressed stream.
     */
    public void finish() throws IOException {
        if (!finished) {
            finished = true;
            encoder.close();
        }
    }

    @Override
    public void close() throws IOException {
        finish();
        destination.close();
    }
}
