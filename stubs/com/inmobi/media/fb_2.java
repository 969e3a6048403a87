// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.fb_2, which the
// served InMobi artifact does not contain. Its only member releases SDK-held resources; with no InMobi runtime there is nothing held.
package com.inmobi.media;

public final class fb_2 {
    private fb_2() {
    }

    public static void e() {
    }
}
