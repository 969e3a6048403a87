/*
 * Gson data holder for a single url string read from JSON.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class FastConvEntity {

    @SerializedName("url")
    private String url;
}
