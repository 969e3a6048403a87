package com.library.musicplay.greendao;

/**
 * Stored membership record; time is the value copied to the "DAO_VIP_TIME1" preference when an
 * old database is imported.
 */
public class VipEntity {
    private Long _id;
    /**
     * This is a primitive, so it is 0 when never set and cannot be null; its column is NOT NULL.
     */
    private long time;

    public VipEntity(Long _id, long time) {
        this._id = _id;
        this.time = time;
    }

    public VipEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
