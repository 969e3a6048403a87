/*
 * Bundles a user profile with four int counts (dynamic, visitors, notification and like). All are
 * supplied at construction and can be replaced through setters.
 */
package com.selratec.song.entity;

public class MineData {
    private UserEntity user;
    private int dynamic;
    private int visitors;
    private int notification;
    private int like;

    /**
     * Arguments are assigned in the order given, so callers must pass dynamic, visitors,
     * notification and like in that order. Since all are ints, swapped counts still compile
     * without error.
     */
    public MineData(UserEntity user, int dynamic,  int visitors,
                    int notification,int like) {
        this.user = user;
        this.dynamic = dynamic;
        this.visitors = visitors;
        this.notification = notification;
        this.like = like;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getVisitors() {
        return visitors;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
