package com.library.musicplay.greendao;

/**
 * One entry of the search history: the keyword and when it was searched.
 */
public class HistoryEntity {
    /**
     * This stays null until the entity is inserted. The DAO then sets it to the new row id.
     */
    private Long _id;
    private String name;
    private long time;

    public HistoryEntity(Long _id, String name, long time) {
        this._id = _id;
        this.name = name;
        this.time = time;
    }

    public HistoryEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Only the keyword is returned, so the entry shows as its text wherever it is displayed. The
     * result is null while name is unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
