/*
 * Reads '\n'-terminated lines from a byte stream through an 8 KB buffer, dropping one '\r' before
 * each '\n'. readLine scans the buffered bytes for a newline and, when a line spans refills,
 * collects its pieces in a growing byte stream. readLine and close lock on the input stream, so
 * they never overlap, and after close readLine throws. End of input is reported as EOFException
 * from fill, not as a null line.
 */
package app.io2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

    public final InputStream input;
    public final Charset charset;
    public byte[] buf;
    public int pos, end;

    /**
     * A null charset throws NullPointerException; only the charset equal to LineCharsets.SUPPORTED
     * is accepted.
     */
    public LineReader(InputStream input, Charset charset) {
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(LineCharsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = input;
        this.charset = charset;
        buf = new byte[8192];
    }
    /**
     * Replaces the whole buffer with the next read, so callers must already have used everything
     * that was in it.
     */
    public void fill() throws IOException {
        int r = input.read(buf, 0, buf.length);
        if (r == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = r;
    }

    public String readLine() throws IOException {
        synchronized (input) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fill();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    String res;
                    // i != pos keeps the look-back inside the current line; for bytes "ab\r\n" at
                    // pos 0, '\n' is at 3, "ab" is returned and pos moves to 4.
                    if (i != pos && buf[i - 1] == '\r') {
                        res = new String(buf, pos, i - 1 - pos, charset.name());
                    } else {
                        res = new String(buf, pos, i - pos, charset.name());
                    }
                    pos = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // A '\r' ending the collected bytes is dropped here because its '\n' may come
                    // first in the next chunk: "ab\r" followed by "\ncd" leaves out holding "ab\r"
                    // and returns "ab".
                    int len = count;
                    if (len > 0 && buf[len - 1] == '\r') {
                        len--;
                    }
                    try {
                        return new String(buf, 0, len, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            for (;;) {
                out.write(buf, pos, end - pos);
                // Marking the buffer empty before refilling means that if fill throws, the next
                // readLine refills instead of rereading bytes already copied into out.
                end = -1;
                fill();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Only the first close closes the stream; a null buf marks the reader as closed.
        synchronized (input) {
            if (buf != null) {
                buf = null;
                input.close();
            }
        }
    }

}
