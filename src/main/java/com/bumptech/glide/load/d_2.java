/*
 * Reads orientation through a ParcelFileDescriptorRewinder as the per-parser callback for a_2.b,
 * working like b_2 but calling getOrientation with the pool. The descriptor is rewound before a
 * fresh buffered stream is opened and again in finally, so a parser that throws or stops partway
 * still leaves the file at its start for the next one.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Parser to determine orientation with {@link ParcelFileDescriptor}.
 */
public final class d_2 implements a_2.d_2 {
    public final ParcelFileDescriptorRewinder a;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool b;

    public d_2(ParcelFileDescriptorRewinder rewinder, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    @Override
    public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream wrappedInputStream = null;
        try {
            wrappedInputStream =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
            return imageHeaderParser.getOrientation(wrappedInputStream, b);
        } finally {
            if (wrappedInputStream != null) {
                wrappedInputStream.release();
            }
            a.rewindAndGet();
        }
    }
}
