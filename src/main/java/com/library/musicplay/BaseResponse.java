/*
 * Gson-mapped reply envelope that reads status, msg and a typed data payload from JSON keys of the
 * same names and exposes them through read-only getters.
 */
package com.library.musicplay;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("data")
    private T data;

    @SerializedName("msg")
    private String msg;

    @SerializedName("status")
    private int status;

    public final T getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final int getStatus() {
        return status;
    }
}
