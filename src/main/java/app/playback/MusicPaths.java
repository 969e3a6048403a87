/*
 * Fixed ids of the built-in song lists, and the folders for songs and lyrics; the two paths are
 * built once when the class loads, so BaseApp.getInstance() must already return the application at
 * that point.
 */
package app.playback;

import android.os.Environment;

import com.library.musicplay.BaseApp;

public final class MusicPaths {
    public static final Long favoriteListId = 1L;
    public static final Long downloadListId = 2L;
    public static final Long recentListId = 3L;
    public static final Long fourListId = 4L;
    public static final Long specialListId = 1005L;

    public static final String musicDirPath = BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + ".iMusic/";
    public static final String lrcDirPath = BaseApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC) + ".iMusic/lrc/";
}
