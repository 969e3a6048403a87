// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.o8_2, which the
// served InMobi artifact does not contain. a(owner, target, view) handles a click on an ad asset; with no SDK there is no click action to run.
package com.inmobi.media;

import android.view.View;

public class o8_2 {
    public static void a(o8_2 owner, c8_2 target, View view) {
    }
}
