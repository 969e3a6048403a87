package com.jalretra.youtube;

import app.playback.MusicPaths;

/**
 * App-wide constants: the ids of the fixed song lists that the first launch creates, the folder of
 * the downloaded songs, and the source tag of singers found by the converters.
 *
 * The list ids are those of MusicPaths, under the names BaseApp uses. HISTORY_LIST_ID is
 * MusicPaths.recentListId, the list the play record is written to; RECENT_LIST_ID is the fourth
 * fixed list and DEFAULT_LIST_ID the special list added later (UPDATE_RECENT_VIDEO). Reading them
 * loads MusicPaths, which needs the application instance.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * Each value is copied from MusicPaths when this class is first used. Later changes to those
     * MusicPaths fields are not seen here.
     */
    public static final Long FAVORITE_LIST_ID = MusicPaths.favoriteListId;
    public static final Long DOWNLOAD_LIST_ID = MusicPaths.downloadListId;
    public static final Long HISTORY_LIST_ID = MusicPaths.recentListId;
    public static final Long RECENT_LIST_ID = MusicPaths.fourListId;
    public static final Long DEFAULT_LIST_ID = MusicPaths.specialListId;

    /** Folder of the downloaded songs; a song's file is this path followed by its id. */
    public static final String DOWNLOAD_PATH = MusicPaths.musicDirPath;

    /** Source tag put on singers found by the converters; the same as YoutubeConstants'. */
    public static final String SINGER_SOURCE = YoutubeConstants.SINGER_SOURCE;
}
