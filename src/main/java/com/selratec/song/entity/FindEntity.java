/*
 * Groups four lists for one result: album, playlist and song_album of SongListEntity, and songs of
 * MusicEntity. Each setter stores the list reference it is given and each getter returns that same
 * reference.
 */
package com.selratec.song.entity;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

public class FindEntity {
    /**
     * Each list stays null until its setter runs, so callers that iterate a result need a null
     * check first.
     */
    private List<SongListEntity> album;
    private List<SongListEntity> playlist;
    private List<SongListEntity> song_album;
    private List<MusicEntity> songs;

    public List<SongListEntity> getAlbum() {
        return album;
    }

    public void setAlbum(List<SongListEntity> album) {
        this.album = album;
    }

    public List<SongListEntity> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<SongListEntity> playlist) {
        this.playlist = playlist;
    }

    public List<SongListEntity> getSong_album() {
        return song_album;
    }

    public void setSong_album(List<SongListEntity> song_album) {
        this.song_album = song_album;
    }

    public List<MusicEntity> getSongs() {
        return songs;
    }

    public void setSongs(List<MusicEntity> songs) {
        this.songs = songs;
    }
}
