/*
 * Gson data holder for a song id, name and lyric text; the id is read back through getMusicId, and
 * name is only written.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class KuwoMusicEntity {
    @SerializedName("id")
    private String id;
    @SerializedName("lyric")
    private String lyric;
    @SerializedName("name")
    private String name;

    /**
     * Returns the id field, which Gson fills from the JSON key id.
     */
    public final String getMusicId() {
        return this.id;
    }

    public final String getLyric() {
        return this.lyric;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setLyric(String str) {
        this.lyric = str;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
