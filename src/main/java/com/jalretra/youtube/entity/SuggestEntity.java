/*
 * Gson data holder for a list of suggestion strings under the JSON key data; the list is null when
 * the key is absent.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestEntity {
    @SerializedName("data")
    private List<String> data;

    public final List<String> getData() {
        return this.data;
    }

    public final void setData(List<String> list) {
        this.data = list;
    }
}
