package com.selratec.song.entity;

/**
 * One visitor of the user's home page, as the backend's visitor list returns it.
 */
public class VisitorEntity {
    /**
     * Gson matches these fields to the visitor list's JSON keys by name.
     */
    private String userid;
    private String name;
    private String logo;
    private int sex;
    private String signature;
    private String time;
    private int visits;
    /**
     * An Integer, unlike UserEntity's int, so a key missing from the JSON stays null. Callers must
     * check for null before unboxing.
     */
    private Integer jump_home;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public Integer getJump_home() {
        return jump_home;
    }

    public void setJump_home(Integer jump_home) {
        this.jump_home = jump_home;
    }
}
