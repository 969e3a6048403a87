package app.playback;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one private SharedPreferences file that holds the login state, the
 * user data and the app's flags and counters.
 */
public final class LoginUtils {
    public static final String PREFS_NAME = "app_settings";

    private LoginUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so a passed activity is not retained; every call reads the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    /**
     * Only reads the boolean under key; the caller's key picks which flag is checked.
     */
    public static boolean isLoggedIn(Context context, String key) {
        return getBoolean(context, key);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * put and saveValue both delegate to putValue.
     */
    public static void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() writes to disk asynchronously; a read right afterwards already sees the new
        // value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveValue(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float under its own type; a null value removes the
     * key, and any other object is stored as its string form.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            // Removing the key means later reads return their default.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Such values must be read back with getString; e.g. a Double 1.5 is stored as "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
