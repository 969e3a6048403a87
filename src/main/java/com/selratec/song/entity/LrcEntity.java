/*
 * Carries either lyric text or a flag, depending on which constructor is used.
 */
package com.selratec.song.entity;

import java.io.Serializable;

public class LrcEntity implements Serializable {
    private String lrc;
    private boolean isNoCache;

    /**
     * Sets only lrc, so isNoCache stays false.
     */
    public LrcEntity(String values) {
        this.lrc = values;
    }

    /**
     * Sets only the flag, so lrc stays null and getLrc returns null for such an instance.
     */
    public LrcEntity(boolean values) {
        this.isNoCache = values;
    }

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public boolean isNoCache() {
        return isNoCache;
    }

    public void setNoCache(boolean noCache) {
        isNoCache = noCache;
    }
}
