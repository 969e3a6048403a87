/*
 * Formats durations as zero-padded clock text and counts as short strings with k or w suffixes.
 */
package app.util;

public final class FormatUtil {
  /** 时长(毫秒）格式化为 mm:ss 或 HH:mm:ss */
  @android.annotation.SuppressLint("DefaultLocale")
  public static String formatDuration(long milliseconds) {
    long secs = milliseconds / 1000;
    // From 3600 seconds an hour field is added: 3725000 ms gives 3725 s, printed 01:02:05; 125000
    // ms gives 02:05.
    if (3600 <= secs) {
      return String.format("%02d", (int) secs / 3600) + ":" + String.format("%02d", (int) (secs % 3600) // 求得剩余秒数
          / 60) + ":" + String.format("%02d", (long) (secs % 60));
    } else {
      return String.format("%02d", (int) secs / 60) + ":" + String.format("%02d", (long) (secs % 60));
    }
  }

  @android.annotation.SuppressLint("DefaultLocale")
  public static String formatCount(long n) {
    // Below 1000 the digits show as is; 1234 gives 1.23k, 12345 gives 1.23w, 123456 gives 12.3w,
    // and from a million integer division drops the remainder, so 1234567 gives 123w.
    if (n < 1000) {
      return String.valueOf(n);
    } else if (n < 10000) {
      return String.format("%.2fk", n / 1000.0);
    } else if (n < 100000) {
      return String.format("%.2fw", n / 10000.0);
    } else if (n < 1000000) {
      return String.format("%.1fw", n / 10000.0);
    } else {
      return String.format("%dw", n / 10000);
    }
  }
}
