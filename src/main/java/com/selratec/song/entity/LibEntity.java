/*
 * Describes one library entry: a name and drawable resource id given at construction, plus a
 * background url, audio cover and number set later. It implements Serializable.
 */
package com.selratec.song.entity;

import java.io.Serializable;

import cover.AudioCover;

public class LibEntity implements Serializable {
    private String name;
    private int drawableId;

    private String bgurl;
    private AudioCover audioCover;
    private int num;

    /**
     * Only name and drawableId are set here. bgurl and audioCover start null and num starts at 0
     * until their setters run.
     */
    public LibEntity(String  name, int drawableId) {
        this.name = name;
        this.drawableId =drawableId;
    }

    public String getBgurl() {
        return bgurl;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public AudioCover getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(AudioCover audioCover) {
        this.audioCover = audioCover;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
