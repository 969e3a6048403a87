package cb;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalretra.youtube.entity.YoutubeHeader;
import com.library.musicplay.BaseApp;

import java.util.List;

/**
 * Main-thread helper shared by several callers: {@link #post(Runnable)} runs a task on the main
 * thread, {@link #showToast(String)} shows a short toast from any thread. An instance is the
 * section of a parsed search shelf: its header and its items (SongItem, AlbumItem or Singer).
 */
public class ShelfSection {

    public YoutubeHeader header;
    public List<Object> items;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ShelfSection() {
    }

    /** Runs the task on the main thread: at once when called there, otherwise posted. */
    public static void post(Runnable task) {
        // On the main thread the task runs inline, so it finishes before the caller's next
        // statement.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Shows msg as a short toast of the application context. */
    public static void showToast(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so a toast needs no open screen and the task holds
                // none.
                Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
