package com.library.musicplay.greendao;

/**
 * Join row of the many-to-many relation between song lists and songs: LId is the
 * SongListEntity._id, MId the MusicEntity._id, sort the song's position in that list.
 */
public class JoinMusicList {
    /**
     * id stays null until insert. sort is a primitive, so a new row is stored at position 0 unless
     * it is set.
     */
    private Long id;
    private Long LId;
    private Long MId;
    private int sort;

    public JoinMusicList(Long id, Long LId, Long MId, int sort) {
        this.id = id;
        this.LId = LId;
        this.MId = MId;
        this.sort = sort;
    }

    public JoinMusicList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLId() {
        return this.LId;
    }

    public void setLId(Long LId) {
        this.LId = LId;
    }

    public Long getMId() {
        return this.MId;
    }

    public void setMId(Long MId) {
        this.MId = MId;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
