package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import g4.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Parser to determine orientation with {@link ParcelFileDescriptor}.
 */
public final class d_2 implements a_2.d_2 {
    public final ParcelFileDescriptorRewinder a;
    public final a4.ByteArrayPool b;

    public d_2(ParcelFileDescriptorRewinder rewinder, a4.ByteArrayPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    /**
     * Same pattern as b_2, but for orientation. The pool backs the wrapper's buffer and is also
     * handed to the parser.
     */
    @Override
    public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream wrappedInputStream = null;
        try {
            wrappedInputStream =
                    new PooledBufferedInputStream(
                            new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
            return imageHeaderParser.getOrientation(wrappedInputStream, b);
        } finally {
            if (wrappedInputStream != null) {
                wrappedInputStream.release();
            }
            // Rewinding after the parse lets the next parser or the caller read from the start
            // again.
            a.rewindAndGet();
        }
    }
}
