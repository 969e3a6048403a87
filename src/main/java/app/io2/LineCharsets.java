package app.io2;

import java.nio.charset.Charset;

/**
 * Charsets of the line reader.
 */
public final class LineCharsets {
    /** The only charset LineReader accepts: US-ASCII, as used by the disk cache journal. */
    public static final Charset SUPPORTED = Charset.forName("US-ASCII");

    /**
     * Private so that this class, which only holds constants, cannot be instantiated.
     */
    private LineCharsets() {
    }
}
