// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.oe, which the
// served InMobi artifact does not contain. Its only member runs an SDK background task; with no InMobi runtime there is none to run.
package com.inmobi.media;

public final class oe {
    private oe() {
    }

    public static void b() {
    }
}
