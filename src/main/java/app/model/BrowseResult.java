/*
 * Adapts EventBus's Logger to android.util.Log: each call maps the java.util.logging level to an
 * Android priority and prints under the tag, skipping Level.OFF, and the three-argument form
 * appends the stack trace.
 */
package app.model;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public final class BrowseResult implements Logger {
    public Object tag;

    public BrowseResult() {
    }

    public BrowseResult(Object tag) {
        this.tag = tag;
    }

    @Override
    public final void log(Level level, String message) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), (String) this.tag, message);
        }
    }

    @Override
    public final void log(Level level, String message, Throwable e) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), (String) this.tag,
                    new StringBuilder().append(message).append("\n").append(Log.getStackTraceString(e)).toString());
        }
    }

    public BrowseResult(String tag) {
        this.tag = "EventBus";
    }

    /**
     * Below 500, such as FINER, maps to VERBOSE; FINE (500) to DEBUG; INFO (800) to INFO; WARNING
     * (900) to WARN; SEVERE (1000) and higher to ERROR.
     */
    public final int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        if (intValue < 800) {
            return intValue < 500 ? 2 : 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            return intValue < 1000 ? 5 : 6;
        }
    }
}
