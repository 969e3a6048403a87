/*
 * Holds a user's home page data: a like count, a list of song sheets and the user's profile, each
 * behind a plain getter and setter.
 */
package com.selratec.song.entity;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

public class HomePageEntity {
    /**
     * like is a primitive and reads 0 when unset, while sheet and user stay null.
     */
    private int like;
    private List<SongListEntity> sheet;
    private UserEntity user;

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public List<SongListEntity> getSheet() {
        return sheet;
    }

    public void setSheet(List<SongListEntity> sheet) {
        this.sheet = sheet;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
