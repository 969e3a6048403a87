package presenter;

import android.app.Activity;
import android.webkit.ValueCallback;

import java.util.ArrayList;

import app.loader.LoaderCallbacksAdapter;
import loader.DataLoader;

/**
 * Reads the songs of the device's media store (through LoaderCallbacksAdapter) and hands the list
 * of MusicEntity to the callback, each time loadMusic is called.
 */
public final class MusicLoader implements DataLoader {

    /**
     * A fixed id, so restartLoader replaces the earlier load of this loader instead of starting
     * another one beside it.
     */
    public static final int LOADER_ID = 0x4d55;

    public final ValueCallback<ArrayList> callback;

    public MusicLoader(ValueCallback<ArrayList> callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void loadMusic(Activity activity) {
        // restartLoader rather than initLoader, so each call re-reads the media store instead of
        // handing back the last result.
        activity.getLoaderManager().restartLoader(LOADER_ID, null, new LoaderCallbacksAdapter(activity, callback));
    }
}
