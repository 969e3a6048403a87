/*
 * Gson data holder for a single mp3 string with a getter and setter.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class YtccEntity {

    @SerializedName("mp3")
    private String mp3;

    public final String getMp3() {
        return this.mp3;
    }

    public final void setMp3(String str) {
        this.mp3 = str;
    }
}
