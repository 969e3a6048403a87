package logging;

import app.util.Logger2;

/**
 * The app's debug log under the name the player and work code use: the one-line messages,
 * the shared instance and the tag helper are those of {@link Logger2}.
 */
public class Logger extends Logger2 {

    /** Builds a log tag for the given class name, cut to the length a log tag may have. */
    public static String createTag(String name) {
        // Delegates to the Logger2 helper, so both logger names build identical tags.
        return tagWithPrefix(name);
    }
}
