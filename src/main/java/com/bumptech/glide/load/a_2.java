/*
 * Finds an image's type or orientation by asking a list of ImageHeaderParser instances in order
 * and keeping the first definite answer. The entry points wrap the source, a ByteBuffer or an
 * InputStream, in a callback that runs one parser and then returns the source to its start, so
 * every parser reads the same bytes from the beginning. The loops in e and b drive those callbacks
 * and stop at the first result other than UNKNOWN or -1.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {

    /**
     * An interface for applying the given {@link ImageHeaderParser parser} to the content and
     * returning the result of the parser.
     */
    public interface d_2 {
        /**
         * Returns the orientation one parser reads; -1 tells b to try the next parser.
         */
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * An interface for applying the given {@link ImageHeaderParser parser} to the content and
     * returning the result of the parser.
     */
    public interface e_2 {
        /**
         * Returns the type one parser reads; UNKNOWN tells e to try the next parser.
         */
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    @NonNull
    public static ImageHeaderParser.ImageType d(
            @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer)
            throws IOException {
        // A null buffer yields UNKNOWN without calling any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return e(parsers, new e_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    // Rewinding in finally restores the position even when getType throws, so the
                    // next parser never starts mid-buffer.
                    com.bumptech.glide.util.ByteBufferUtil.rewind(buffer);
                }

            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType c(
            @NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Streams without mark support are wrapped so they can be reset after each parser.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final InputStream finalIs = is;
        // Mark limit of 5 MB.
        finalIs.mark(5242880);
        // The mark is set once before the loop, so each reset returns to the same start; a reset
        // works only if a parser reads no more than 5242880 bytes (5 × 1024 × 1024) past it.
        return e(parsers, new e_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalIs);
                } finally {
                    finalIs.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers,
                                                                e_2 parser) throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            // Parsers run in list order: with [p1, p2, p3], if p1 gives UNKNOWN and p2 gives JPEG,
            // JPEG is returned and p3 is never called. An empty list, or every parser answering
            // UNKNOWN, gives UNKNOWN; an IOException from any parser ends the loop.
            ImageHeaderParser.ImageType type = parser.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }


    public static int a(@NonNull List<ImageHeaderParser> parsers,
                                                                @Nullable
                                                                InputStream is,
                                                                @NonNull
                                                                final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) throws IOException
    {

        if (is == null){
            // A null stream yields -1, the no-orientation value.
            return -1;
        }


        if (!is.markSupported()){
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        final InputStream finalIs = is;
        // Same 5242880-byte mark as c; each parser's reads must stay within it for reset to
        // succeed.
        finalIs.mark(5242880);
        return b(parsers, new d_2()
        {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalIs, byteArrayPool);
                } finally {
                    finalIs.reset();
                }
            }
        });

    }

    public static int b(@NonNull List<ImageHeaderParser> parsers, d_2 parser)
            throws IOException
    {

        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = parsers.size(); i < size; i++) {
            int orientation = parser.a(parsers.get(i));
            // Only -1 counts as no answer, so any other value, 0 included, is returned at once.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }
}
