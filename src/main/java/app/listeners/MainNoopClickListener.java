package app.listeners;

import android.content.DialogInterface;

public final class MainNoopClickListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance; it holds no state, and the dialog closes on its own.
     */
    public static final MainNoopClickListener instance = new MainNoopClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog only closes.
    }
}
