package app.loader;

import android.content.ContentUris;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;

/**
 * Loads the music files of the device from the MediaStore and hands them, as local
 * MusicEntity items, to the callback each time the query finishes.
 */
public final class LoaderCallbacksAdapter implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * onLoadFinished reads columns 0 to 4 by position, so reordering this array breaks that
     * mapping.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA
    };

    public final Activity activity;
    public final ValueCallback<ArrayList> callback;

    public LoaderCallbacksAdapter(Activity activity, ValueCallback<ArrayList> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only rows flagged as music are loaded, sorted by title.
        return new CursorLoader(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<MusicEntity> list = new ArrayList<>();
        // A null or empty cursor still hands an empty list to the callback.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MusicEntity music = new MusicEntity();
                // The MediaStore row id serves both as the entity id and as the base of the
                // content URI.
                music.setId(String.valueOf(cursor.getLong(0)));
                music.setTitle(cursor.getString(1));
                music.setAuthor(cursor.getString(2));
                music.setAlbum(cursor.getString(3));
                // The media store gives milliseconds; a MusicEntity holds seconds (the player multiplies by 1000).
                music.setDuration(cursor.getLong(4) / 1000);
                // The player and the list reader resolve a local song by its content URI.
                music.setUrl(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
                music.setIsLocalMusic(true);
                list.add(music);
            } while (cursor.moveToNext());
        }
        // This runs on every finished load, including reloads when the MediaStore content changes.
        callback.onReceiveValue(list);
    }

    /**
     * Nothing to release here: the list that was handed out holds no reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
