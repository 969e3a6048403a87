package app.mine.presenter;

import android.text.TextUtils;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.SongListEntity;
import com.selratec.song.app.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.playback.LoginUtils;

/**
 * The song lists imported from the sibling app (InterstitialCallback) are not the account's yet:
 * their ids wait in the preference IMPORTED_LISTS until the account holds them. The account's
 * sync (MusicPresenter.saveSongLists, SongListSyncTask) removes the device's lists that the
 * account lacks; a marked list is kept out of that and sent to the account instead
 * (MusicListManager.uploadSongListToServer).
 */
public final class ImportedSongLists {
    /**
     * Preference key; its value is the marked ids joined by commas, e.g. "12,40,7".
     */
    public static final String KEY = "IMPORTED_LISTS";

    private ImportedSongLists() {
    }

    /** Marks the lists just imported (those with an id). */
    public static synchronized void mark(List<SongListEntity> lists) {
        List<String> marked = marked();
        for (SongListEntity list : lists) {
            // Lists without an id are skipped, and an id that is already marked is not added
            // twice.
            if (!TextUtils.isEmpty(list.getId()) && !marked.contains(list.getId())) {
                marked.add(list.getId());
            }
        }
        // The whole marked set is rewritten each time.
        LoginUtils.putString(BaseApp.getInstance(), KEY, TextUtils.join(",", marked));
    }

    /**
     * Before the sync: a marked list the account holds loses its mark; a marked list it lacks is
     * taken out of the device's lists that the sync compares (so it stays) and is sent.
     */
    public static synchronized void keep(List<SongListEntity> device, List<SongListEntity> account) {
        List<String> marked = marked();
        // With nothing marked, both lists stay untouched and nothing is written.
        if (marked.isEmpty()) {
            return;
        }
        List<String> held = new ArrayList<>();
        for (SongListEntity list : account) {
            held.add(list.getId());
        }
        Iterator<SongListEntity> lists = device.iterator();
        while (lists.hasNext()) {
            SongListEntity list = lists.next();
            if (!marked.contains(list.getId())) {
                continue;
            }
            if (held.contains(list.getId())) {
                // The account holds this list now, so its mark is dropped and later syncs treat it
                // normally.
                marked.remove(list.getId());
            } else {
                // Removing through the iterator takes the list out of the caller's device list, so
                // the sync no longer sees it; that list must be modifiable.
                lists.remove();
                ((App) BaseApp.getInstance()).serviceManager.uploadSongListToServer(list);
            }
        }
        LoginUtils.putString(BaseApp.getInstance(), KEY, TextUtils.join(",", marked));
    }

    private static List<String> marked() {
        // An empty preference splits into no ids. The ids are copied into an ArrayList because
        // Arrays.asList cannot grow or shrink.
        return new ArrayList<>(Arrays.asList(TextUtils.split(LoginUtils.getString(BaseApp.getInstance(), KEY, ""), ",")));
    }
}
