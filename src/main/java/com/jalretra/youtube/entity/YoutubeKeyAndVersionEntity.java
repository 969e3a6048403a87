/*
 * Carries a key, a version and a visitorData string, plus the responseContext tree of a parsed
 * reply. That tree holds a list of services, each with its own list of key and value string pairs,
 * which callers walk through the getters.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoutubeKeyAndVersionEntity {

    @SerializedName("key")
    private String key;
    @SerializedName("version")
    private String version;

    @SerializedName("visitorData")
    private String visitorData;

    /**
     * No-argument constructor for Gson and for filling by setters; every field starts null.
     */
    public YoutubeKeyAndVersionEntity() {
    }

    /**
     * Sets only key and version; visitorData and responseContext stay null.
     */
    public YoutubeKeyAndVersionEntity(String key, String version) {
        this.key = key;
        this.version = version;
    }

    @SerializedName("responseContext")
    private ResponseContextDTO responseContext;

    public final String getKey() {
        return this.key;
    }

    public final ResponseContextDTO getResponseContext() {
        return this.responseContext;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final void setVersion(String str) {
        this.version = str;
    }

    /**
     * visitorData has a setter but no getter in this class.
     */
    public final void setVisitorData(String str) {
        this.visitorData = str;
    }

    public static class ResponseContextDTO {
        @SerializedName("serviceTrackingParams")
        private List<ServiceTrackingParamDTO> serviceTrackingParams;

        /**
         * Returns null when the reply had no serviceTrackingParams, so callers must check before
         * iterating.
         */
        public final List<ServiceTrackingParamDTO> getServiceTrackingParams() {
            return this.serviceTrackingParams;
        }

        public static class ServiceTrackingParamDTO {
            @SerializedName("service")
            private String service;
            @SerializedName("params")
            private List<ParamsDTO> params;

            public final List<ParamsDTO> getParams() {
                return this.params;
            }

            public final String getService() {
                return this.service;
            }

            /**
             * One name and value pair inside a service's params list.
             */
            public static class ParamsDTO {
                @SerializedName("key")
                private String key;
                @SerializedName("value")
                private String value;

                public final String getKey() {
                    return this.key;
                }

                public final String getValue() {
                    return this.value;
                }
            }
        }
    }
}
