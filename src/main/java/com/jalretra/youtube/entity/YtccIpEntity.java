/*
 * Wraps one ip string, which the constructor or setIp sets and Gson serializes under the key ip.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class YtccIpEntity {
    @SerializedName("ip")
    private String ip;

    public YtccIpEntity(String str) {
        this.ip = str;
    }

    public final String getIp() {
        return this.ip;
    }


    public final void setIp(String str) {
        this.ip = str;
    }

}
