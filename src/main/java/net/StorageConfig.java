package net;

import app.playback.MusicPaths;

/** Where downloaded helper files go: lyric files are stored in the lrc folder under the song id. */
public final class StorageConfig {
    /**
     * Downloads share the lyric folder path, so both point at one directory.
     */
    public static final String downloadDir = MusicPaths.lrcDirPath;

    private StorageConfig() {
    }
}
