/*
 * Gson data holder for IP lookup results, mapping JSON keys to fields with different names and
 * exposing them through getters and setters.
 */
package com.jalretra.youtube.entity;

import com.google.gson.annotations.SerializedName;

public class IpEntity {
    /**
     * JSON key as maps to the asn field; the getter and setter use the field name, not the key.
     */
    @SerializedName("as")
    private String asn;
    @SerializedName("asn_type")
    private String asn_type;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    /**
     * JSON key query fills the ip field, so getIp returns the address the lookup reported.
     */
    @SerializedName("query")
    private String ip;
    /**
     * The timezone key lands in ipzone1 and is read only through getTimezone; no setter writes it,
     * unlike ipzone2.
     */
    @SerializedName("timezone")
    private String ipzone1;

    @SerializedName("ipzone2")
    private String ipzone2;
    @SerializedName("isp")
    private String isp;
    @SerializedName("org")
    private String org;
    /**
     * regionName is held in rgeion and read and written through getRegion and setRegion.
     */
    @SerializedName("regionName")
    private String rgeion;

    public final String getAsn() {
        return this.asn;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    /**
     * countryCode has no setter, so only Gson fills it.
     */
    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getTimezone() {
        return this.ipzone1;
    }

    public final String getIpzone2() {
        return this.ipzone2;
    }

    public final String getIsp() {
        return this.isp;
    }

    public final String getOrg() {
        return this.org;
    }

    public final String getRegion() {
        return this.rgeion;
    }

    public final void setAsn(String str) {
        this.asn = str;
    }

    public final void setAsnType(String str) {
        this.asn_type = str;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final void setCountry(String str) {
        this.country = str;
    }

    public final void setIp(String str) {
        this.ip = str;
    }

    public final void setIpzone2(String str) {
        this.ipzone2 = str;
    }

    public final void setIsp(String str) {
        this.isp = str;
    }

    public final void setOrg(String str) {
        this.org = str;
    }

    public final void setRegion(String str) {
        this.rgeion = str;
    }
}
