// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.o2_2, which the
// served InMobi artifact does not contain. Its only member releases SDK-held resources; with no InMobi runtime there is nothing held.
package com.inmobi.media;

public final class o2_2 {
    private o2_2() {
    }

    public static void a() {
    }
}
