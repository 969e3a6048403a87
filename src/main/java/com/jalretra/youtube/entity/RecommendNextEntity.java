/*
 * Gson data holder for the four string values of a next-recommendation request: params,
 * playlistId, queueContextParams and visitorData. Each has a getter and setter named after its
 * JSON key.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class RecommendNextEntity {
    /**
     * Every field starts null until Gson or a setter fills it, so callers must check before use.
     */
    @SerializedName("params")
    private String params;
    @SerializedName("playlistId")
    private String playlistId;
    @SerializedName("queueContextParams")
    private String queueContextParams;
    @SerializedName("visitorData")
    private String visitorData;

    public final String getParams() {
        return this.params;
    }

    public final String getPlaylistId() {
        return this.playlistId;
    }

    public final String getQueueContextParams() {
        return this.queueContextParams;
    }

    public final String getVisitorData() {
        return this.visitorData;
    }

    public final void setParams(String str) {
        this.params = str;
    }

    public final void setPlaylistId(String str) {
        this.playlistId = str;
    }

    public final void setQueueContextParams(String str) {
        this.queueContextParams = str;
    }

    public final void setVisitorData(String str) {
        this.visitorData = str;
    }
}
