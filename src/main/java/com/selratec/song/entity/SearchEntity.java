/*
 * Holds two result lists of MusicEntity, mus and mv, each null until set and returned as the same
 * reference that was stored.
 */
package com.selratec.song.entity;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

public class SearchEntity {
    private List<MusicEntity> mus;
    private List<MusicEntity> mv;

    public List<MusicEntity> getMus() {
        return mus;
    }

    public void setMus(List<MusicEntity> mus) {
        this.mus = mus;
    }

    public List<MusicEntity> getMv() {
        return mv;
    }

    public void setMv(List<MusicEntity> mv) {
        this.mv = mv;
    }
}
