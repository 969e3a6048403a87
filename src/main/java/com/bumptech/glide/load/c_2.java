/*
 * Reads orientation from a shared ByteBuffer as the per-parser callback for a_2.b, passing the
 * pool along and rewinding the buffer in finally so each parser starts at position zero.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class c_2 implements a_2.d_2 {

    public final ByteBuffer a;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool b;

    public c_2(ByteBuffer buffer, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
        this.a = buffer;
        this.b = pool;
    }

    @Override
    public int a(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(a, b);
        } finally {
            com.bumptech.glide.util.ByteBufferUtil.rewind(a);
        }
    }
}
