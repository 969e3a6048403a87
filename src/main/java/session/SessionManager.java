package session;

import android.content.Context;

import com.library.musicplay.BaseApp;

import app.playback.LoginUtils;

/**
 * Ends the stored login when the backend reports that the session is no longer valid (status
 * "700"): the login flag, email and password are cleared from the settings store.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Clears the stored login; a null context means the application context. */
    public void reset(Context context) {
        // Falls back to the application context; if neither exists, nothing is cleared.
        Context ctx = context != null ? context : BaseApp.getInstance();
        if (ctx == null) {
            return;
        }
        // The flag is set to false and the email and password to empty strings; the keys are
        // overwritten, not removed.
        LoginUtils.putValue(ctx, "USER_LOGIN", false);
        LoginUtils.putValue(ctx, "USER_EMAIL", "");
        LoginUtils.putValue(ctx, "USER_PASSWORD", "");
    }
}
