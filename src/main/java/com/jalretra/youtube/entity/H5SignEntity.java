/*
 * Holds a JavaScript function body and its name, filled through setters and serialized by Gson
 * under jsFun and jsFunName.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class H5SignEntity {
    @SerializedName("jsFun")
    private String jsFun;
    @SerializedName("jsFunName")
    private String jsFunName;

    public final void setJsFun(String str) {
        this.jsFun = str;
    }

    public final void setJsFunName(String str) {
        this.jsFunName = str;
    }
}
