// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.d4_2, which the
// served InMobi artifact does not contain. a(target, payload, enabled) records the enabled state on the target.
package com.inmobi.media;

public class d4_2 {
    public volatile boolean enabled;

    public static void a(d4_2 target, Object payload, boolean enabled) {
        if (target != null) {
            target.enabled = enabled;
        }
    }
}
