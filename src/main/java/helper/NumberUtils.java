package helper;

import java.util.Locale;

/**
 * Short display form of a count: below ten thousand the number itself, above it tens of thousands
 * with one decimal and a "w" (for example 12345 gives "1.2w").
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps the decimal point a dot. Rounding is half-up to one place, e.g. 99999
        // gives "10.0w".
        return String.format(Locale.US, "%.1fw", count / 10000.0);
    }
}
