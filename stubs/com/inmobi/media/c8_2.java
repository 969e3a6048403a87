// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.c8_2, which the
// served InMobi artifact does not contain. A click target description handed to o8_2.
package com.inmobi.media;

public class c8_2 {
}
