package loader;

import android.app.Activity;

/**
 * Loads the device's music for a screen (the Mine page's local list).
 */
public interface DataLoader {
    /**
     * The activity given is the screen the device's songs are loaded for.
     */
    void loadMusic(Activity activity);
}
