package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.AlbumItem;
import app.model.SongItem;

/**
 * Holds search results in two forms: ready-built song, album and singer lists plus a paging token,
 * and the raw nested search response tree as Gson parses it. Only the song list and the token have
 * accessors; Gson alone sets the other fields.
 */
public class SearchMusicEntity {

    @SerializedName("token")
    private String token;
    @SerializedName("musicEntityList")
    private List<SongItem> musicEntityList;

    /**
     * contents holds one of two renderer objects; Gson leaves the branch that is absent from the
     * JSON null.
     */
    @SerializedName("contents")
    private ContentsDTO contents;
    /**
     * Declared as Object, so Gson fills these elements with its generic maps, lists, strings,
     * numbers and booleans rather than typed classes.
     */
    @SerializedName("onResponseReceivedCommands")
    private List<Object> onResponseReceivedCommands;

    @SerializedName("songlists")
    private List<AlbumItem> songlists;
    @SerializedName("singerList")
    private List<Singer> singerList;

    public final List<SongItem> getMusicEntityList() {
        return musicEntityList;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setMusicEntityList(List<SongItem> list) {
        this.musicEntityList = list;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public static class ContentsDTO {

        @SerializedName("twoColumnSearchResultsRenderer")
        private TwoColumnSearchResultsRendererDTO twoColumnSearchResultsRenderer;
        @SerializedName("tabbedSearchResultsRenderer")
        private TabbedSearchResultsRendererDTO tabbedSearchResultsRenderer;

        public static class TwoColumnSearchResultsRendererDTO {
            @SerializedName("primaryContents")
            private PrimaryContentsDTO primaryContents;

            public static class PrimaryContentsDTO {
                @SerializedName("sectionListRenderer")
                private SectionListRendererDTO sectionListRenderer;

                public static class SectionListRendererDTO {
                    @SerializedName("contents")
                    private List<Object> contents;
                }
            }
        }

        public static class TabbedSearchResultsRendererDTO {
            /**
             * The tab list stays untyped in the same way as the section contents.
             */
            @SerializedName("tabs")
            private List<Object> tabs;
        }
    }
}
