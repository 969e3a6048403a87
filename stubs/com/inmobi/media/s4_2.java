// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.s4_2, which the
// served InMobi artifact does not contain. a(owner, view) handles a click; with no SDK there is no click action to run.
package com.inmobi.media;

import android.view.View;

public class s4_2 {
    public static void a(s4_2 owner, View view) {
    }
}
