// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.hd, which the
// served InMobi artifact does not contain. Its only member starts an SDK component; with no InMobi runtime there is none to start.
package com.inmobi.media;

public final class hd {
    private hd() {
    }

    public static void g() {
    }
}
