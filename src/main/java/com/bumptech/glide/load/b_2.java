/*
 * Reads an image type through a ParcelFileDescriptorRewinder, one parser per call, as the callback
 * for a_2.e. Each call rewinds the descriptor, reads it through a RecyclableBufferedInputStream
 * backed by the shared ArrayPool, and rewinds again afterward so the next parser starts at the
 * file's beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A type parser for file descriptors.
 */
public final class b_2 implements a_2.e_2 {
    public final ParcelFileDescriptorRewinder a;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool b;

    public b_2(ParcelFileDescriptorRewinder rewinder, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    @Override
    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream wrappedInputStream = null;
        try {
            wrappedInputStream =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
            return imageHeaderParser.getType(wrappedInputStream);
        } finally {
            if (wrappedInputStream != null) {
                // Releasing hands the stream's buffer back to the pool; the null check covers a
                // failure before the stream was built.
                wrappedInputStream.release();
            }
            a.rewindAndGet();
        }
    }
}
