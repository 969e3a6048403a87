/*
 * Gson data holder for a d_url string, exposed as getDUrl and setDUrl; only Gson fills c_status.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class Yt5sEntity {

    @SerializedName("d_url")
    private String d_url;

    @SerializedName("c_status")
    private String c_status;

    public final String getDUrl() {
        return this.d_url;
    }

    public final void setDUrl(String str) {
        this.d_url = str;
    }
}
