package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import g4.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A type parser for file descriptors.
 */
public final class b_2 implements a_2.e_2 {
    public final ParcelFileDescriptorRewinder a;
    public final a4.ByteArrayPool b;

    public b_2(ParcelFileDescriptorRewinder rewinder, a4.ByteArrayPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    /**
     * Each parser gets a new pooled buffered stream over the rewound descriptor. In finally the
     * pooled buffer is released and the descriptor is rewound again, even if the parser throws.
     */
    @Override
    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream wrappedInputStream = null;
        try {
            wrappedInputStream =
                    new PooledBufferedInputStream(
                            new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
            return imageHeaderParser.getType(wrappedInputStream);
        } finally {
            if (wrappedInputStream != null) {
                wrappedInputStream.release();
            }
            // This leaves the descriptor at its start for the next parser or the caller.
            a.rewindAndGet();
        }
    }
}
