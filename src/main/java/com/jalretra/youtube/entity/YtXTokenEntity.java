/*
 * Gson data holder for token, mp3url, audio and id strings; none of them has an accessor here.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class YtXTokenEntity {

    @SerializedName("token")
    private String token;
    @SerializedName("mp3url")
    private String mp3url;
    @SerializedName("audio")
    private String audio;
    @SerializedName("id")
    private String id;
}
