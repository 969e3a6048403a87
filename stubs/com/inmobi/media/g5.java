// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.g5, which the
// served InMobi artifact does not contain. Its only member flushes queued SDK events; the stand-in queues none, so there is nothing to flush.
package com.inmobi.media;

public final class g5 {
    private g5() {
    }

    public static void c() {
    }
}
