/*
 * Writes typed values into one cached SharedPreferences file named "sdk", taken from the
 * application context, committing synchronously on some writes and applying asynchronously on the
 * rest.
 */
package app.ads3;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    public static SharedPreferences prefs;
    public static SharedPreferences getPrefs(Context context) {
        // Once cached, the prefs are returned for any context, even null; before that a null
        // context yields null and putValue writes nothing.
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(
                    "sdk", Context.MODE_PRIVATE);
        }
        return prefs;
    }
    public static int editCount;
    public static <T> void putValue(Context context, String key, T value) {
        try {
            SharedPreferences sp = getPrefs(context);
            SharedPreferences.Editor editor = null;
            if (sp != null) {
                editor = sp.edit();
                // A value of any other type, such as Double, puts nothing but still counts toward
                // editCount.
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                }
                if (editor != null) {
                    // 每第十次同步提交，其余异步写入
                    if (editCount++ >= 9) {
                        editor.commit();
                        editCount = 0;
                    } else {
                        editor.apply();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
