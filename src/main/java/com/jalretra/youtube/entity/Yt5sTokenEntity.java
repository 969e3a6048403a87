package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.SongItem;

/**
 * Gson data holder for a token reply: scalar fields such as title, vid and t, a list of items, and
 * a links tree of up to five mp3 entries. Only items, title, t and vid can be read through
 * getters; musicEntityList can only be set.
 */
public class Yt5sTokenEntity {

    @SerializedName("a")
    private String a;
    @SerializedName("items")
    private List<ItemsDTO> items;
    @SerializedName("mess")
    private String mess;
    @SerializedName("p")
    private String p;
    @SerializedName("status")
    private String status;
    /**
     * t is an Integer, so it is null rather than zero when the key is missing; ItemsDTO keeps its
     * own t as a string.
     */
    @SerializedName("t")
    private Integer t;
    @SerializedName("title")
    private String title;
    @SerializedName("token")
    private String token;
    @SerializedName("vid")
    private String vid;

    @SerializedName("fn")
    private String fn;

    @SerializedName("musicEntityList")
    private List<SongItem> musicEntityList;

    @SerializedName("timeExpires")
    private String timeExpires;

    @SerializedName("links")
    private LinksDTO links;

    public final List<ItemsDTO> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getT() {
        return this.t;
    }

    public final String getVid() {
        return this.vid;
    }

    public final void setMusicEntityList(List<SongItem> list) {
        this.musicEntityList = list;
    }

    /**
     * One entry of the items list, holding t, v and d strings; d has no getter.
     */
    public static class ItemsDTO {
        @SerializedName("t")
        private String t;
        @SerializedName("v")
        private String v;
        @SerializedName("d")
        private String d;

        public final String getT() {
            return this.t;
        }

        public final String getV() {
            return this.v;
        }
    }

    public static class LinksDTO {
        @SerializedName("mp3")
        private Mp3DTO mp3;

        /**
         * The mp3 object is keyed by the strings 1 to 5, which map to quality1 through quality5; a
         * missing key leaves that field null.
         */
        public static class Mp3DTO {
            @SerializedName("1")
            private Mp3EntryDTO quality1;
            @SerializedName("2")
            private Mp3EntryDTO quality2;
            @SerializedName("3")
            private Mp3EntryDTO quality3;
            @SerializedName("4")
            private Mp3EntryDTO quality4;
            @SerializedName("5")
            private Mp3EntryDTO quality5;

            /**
             * Per-entry size, f, k, q, key and selected strings, all set by Gson alone.
             */
            public static class Mp3EntryDTO {
                @SerializedName("size")
                private String size;
                @SerializedName("f")
                private String f;
                @SerializedName("k")
                private String k;
                @SerializedName("q")
                private String q;
                @SerializedName("key")
                private String key;
                @SerializedName("selected")
                private String selected;
            }
        }
    }
}
