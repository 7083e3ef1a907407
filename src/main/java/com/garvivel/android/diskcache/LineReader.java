/*
 * Reads newline-terminated lines from a byte stream through an internal buffer, returning each
 * line without its LF or a CR just before it. A line found wholly inside the buffer is decoded in
 * place; a longer one is gathered in a LineBuffer across refills. The stream object is the lock
 * for both reading and closing, and a null buffer marks the reader as closed.
 */
package com.garvivel.android.diskcache;

import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    final Charset charset;
    private byte[] buffer;
    private int limit;
    private int position;
    private final InputStream stream;

    public LineReader(InputStream in, int capacity, Charset cs) {
        Preconditions.checkNotNull(in);
        Preconditions.checkNotNull(cs);
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (cs.equals(DiskCacheUtil.CHARSET)) {
            this.stream = in;
            this.charset = cs;
            this.buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public LineReader(InputStream in, Charset cs) {
        this(in, 8192, cs);
    }

    private void fill() throws IOException {
        // Refills from offset 0; at end of stream it throws EOFException and leaves position and
        // limit unchanged.
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result != -1) {
            this.position = 0;
            this.limit = result;
            return;
        }
        throw new EOFException();
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.position >= this.limit) {
                fill();
            }
            int i = this.position;
            while (i != this.limit) {
                if (this.buffer[i] == (byte) 10) {
                    int end;
                    // A CR right before the LF is left out: buffered bytes a, b, CR, LF give "ab",
                    // and position moves past the LF.
                    if (i == this.position || this.buffer[i - 1] != (byte) 13) {
                        end = i;
                    } else {
                        end = i - 1;
                    }
                    String res = new String(this.buffer, this.position, end - this.position, this.charset.name());
                    this.position = i + 1;
                    return res;
                }
                i++;
            }
            ByteArrayOutputStream buf = new LineBuffer(this, (this.limit - this.position) + 80);
            while (true) {
                buf.write(this.buffer, this.position, this.limit - this.position);
                // With limit at -1, if fill throws EOFException, the next call still sees position
                // >= limit and tries to refill instead of rereading old bytes. The partial line in
                // buf is lost, so trailing bytes with no final LF are never returned.
                this.limit = -1;
                fill();
                i = this.position;
                while (i != this.limit) {
                    if (this.buffer[i] == (byte) 10) {
                        // An LF at the very start of the refilled buffer adds nothing here; a CR
                        // left at the end of the earlier chunk is removed by LineBuffer.toString.
                        if (i != this.position) {
                            buf.write(this.buffer, this.position, i - this.position);
                        }
                        this.position = i + 1;
                        return buf.toString();
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            // A second close sees the null buffer and does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
