package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class H5Entity {
    @SerializedName("jsname")
    private String jsname;
    @SerializedName("pic")
    private String pic;
    @SerializedName("sig")
    private String sig;
    @SerializedName("url")
    private String url;

    @SerializedName("visitorData")
    private String visitorData;

    /** Cookie to send with the next player request of the same kind; null when none was given. */
    @SerializedName("cookie")
    private String cookie;

    public final String getPic() {
        return this.pic;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVisitorData() {
        return this.visitorData;
    }

    public final String getCookie() {
        return this.cookie;
    }
}
