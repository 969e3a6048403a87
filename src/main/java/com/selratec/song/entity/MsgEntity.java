/*
 * Holds one message as plain fields with getters and setters. These cover the sender's id, name,
 * logo, sex and signature, the message content, time and type, the text and picture of a related
 * dynamic, and two jump values.
 */
package com.selratec.song.entity;

public class MsgEntity {
    private String content;
    private String dynamic_content;
    private String dynamic_pic;
    private String id;
    /**
     * jump, jump_home and type are Integer, so they are null when never set. Unboxing one into an
     * int without a null check throws NullPointerException.
     */
    private Integer jump;
    private Integer jump_home;
    private String logo;
    private String name;
    /**
     * sex is an int and reads 0 when never set, unlike the Integer fields around it.
     */
    private int sex;
    private String signature;
    private String time;
    private Integer type;
    private String userid;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamic_content() {
        return dynamic_content;
    }

    public void setDynamic_content(String dynamic_content) {
        this.dynamic_content = dynamic_content;
    }

    public String getDynamic_pic() {
        return dynamic_pic;
    }

    public void setDynamic_pic(String dynamic_pic) {
        this.dynamic_pic = dynamic_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getJump() {
        return jump;
    }

    public void setJump(Integer jump) {
        this.jump = jump;
    }

    public Integer getJump_home() {
        return jump_home;
    }

    public void setJump_home(Integer jump_home) {
        this.jump_home = jump_home;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Returns the boxed value as stored. Comparing two Integer objects with == compares
     * references, so value checks need equals or intValue.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
