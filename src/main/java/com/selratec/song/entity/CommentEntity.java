/*
 * Holds one comment as plain fields with a getter and setter for each. These cover the author's
 * id, name, logo, sex and signature, and the comment's id, text, time and like data.
 */
package com.selratec.song.entity;

public class CommentEntity {
    private String authorid;
    private String content;
    private String id;
    /**
     * jump_home, like and liked are Integer, so they stay null when never set. Unboxing one into
     * an int without a null check throws NullPointerException.
     */
    private Integer jump_home;
    private Integer like;
    private Integer liked;
    private String logo;
    private String name;
    /**
     * sex is a primitive int and reads 0 rather than null when never set, unlike the Integer
     * fields above.
     */
    private int sex;
    private String signature;
    private String time;


    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getJump_home() {
        return jump_home;
    }

    public void setJump_home(Integer jump_home) {
        this.jump_home = jump_home;
    }

    public Integer getLike() {
        return like;
    }

    public void setLike(Integer like) {
        this.like = like;
    }

    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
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
}
