// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.o3_2, which the
// served InMobi artifact does not contain. Its members flush (C) and start (y) SDK components; with no InMobi runtime there is nothing to do.
package com.inmobi.media;

public final class o3_2 {
    private o3_2() {
    }

    public static void C() {
    }

    public static void y() {
    }
}
