package com.selratec.song.autils.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scrolling lyric view for LRC text ("[mm:ss.xx]line"). The line whose time has been reached is
 * drawn highlighted in the middle; the others are drawn above and below it. When touch is allowed
 * the lines can be dragged, and releasing the drag hands the time of the middle line to the
 * Callback (a seek request); the callback returns true when it has taken the new time.
 */
public class LrcView extends View {

    /** Receives the time of the line the user dragged to the middle. */
    public interface Callback {
        /**
         * The default returns false, so the highlight snaps back to the playing line.
         */
        default boolean onPlayClick(long time) {
            return false;
        }
    }

    /** One timed lyric line. */
    public static final class LrcLine implements Comparable<LrcLine> {
        public final long time;
        public final String text;

        public LrcLine(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(LrcLine other) {
            return Long.compare(time, other.time);
        }
    }

    /**
     * Minutes take 1 to 3 digits and seconds 1 or 2; an optional fraction of 1 to 3 digits follows
     * '.' or ':'.
     */
    public static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    public final List<LrcLine> lines = new ArrayList<>();
    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentLine;
    public float lineHeight;
    public float dragOffset;
    public float lastTouchY;
    public boolean dragging;
    public boolean canTouch = true;
    public Callback callback;
    public String emptyText = "";

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(15 * density);
        normalPaint.setColor(Color.argb(153, 255, 255, 255));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(16 * density);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        lineHeight = 36 * density;
    }

    /** Parses LRC text into time-sorted lines; lines without a time tag are dropped. */
    public static List<LrcLine> parse(String text) {
        List<LrcLine> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        for (String raw : text.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags that follow one another from the start of the line count. In
            // "[00:12]hi[00:20]" the second tag is not at end, so the loop stops and it stays in
            // the text.
            while (matcher.find() && matcher.start() == end) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                long millis = 0;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    millis = Long.parseLong(fraction);
                    // The fraction is read as decimal seconds: "5" is 500 ms, "45" is 450 ms,
                    // "450" is 450 ms. So [01:02.45] gives 60000 + 2000 + 450 = 62450.
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                times.add(minutes * 60000 + seconds * 1000 + millis);
                end = matcher.end();
            }
            if (times.isEmpty()) {
                continue;
            }
            // All tags of one line share its text, so "[00:10][00:50]chorus" gives two lines. The
            // text is empty when nothing follows the tags.
            String lineText = raw.substring(end).trim();
            for (Long time : times) {
                result.add(new LrcLine(time, lineText));
            }
        }
        // The sort is stable, so equal times keep file order; findLine relies on this order.
        Collections.sort(result);
        return result;
    }

    /** Reads an .lrc file (UTF-8) and shows it at the given play position. */
    public void loadLrc(File file, long time) {
        StringBuilder builder = new StringBuilder();
        if (file != null && file.exists()) {
            // A read error keeps whatever lines were read before it. A null or missing file gives
            // empty text, so no lines and the label is shown.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadLrc(builder.toString(), time);
    }

    /** Shows LRC text at the given play position. */
    public void loadLrc(String text, long time) {
        lines.clear();
        lines.addAll(parse(text));
        // Cleared before updateTime so that a left-over index larger than the new list is never
        // used.
        currentLine = 0;
        // Any running drag offset belongs to the old text.
        dragOffset = 0;
        updateTime(time);
        invalidate();
    }

    /** Shows the lyric text on the given view, at the given play position. */
    public static void applyLrc(LrcView view, String text, long time) {
        view.loadLrc(text, time);
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    /** Runs the action on the main thread (at once when already there). */
    public void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }

    /** Moves the highlight to the last line whose time is not after the given time. */
    public void updateTime(long time) {
        int index = findLine(time);
        if (index != currentLine) {
            currentLine = index;
            // While dragging, the next move event redraws anyway.
            if (!dragging) {
                invalidate();
            }
        }
    }

    /**
     * Binary search over the time-sorted lines. Returns 0 when the time is before the first line
     * or there are no lines.
     */
    public int findLine(long time) {
        int low = 0;
        int high = lines.size() - 1;
        int found = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (lines.get(mid).time <= time) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        // Turning touch off ends a running drag and snaps the lines back to the playing line.
        if (!canTouch) {
            dragging = false;
            dragOffset = 0;
        }
    }

    public void setOnPlayClickListener(Callback callback) {
        this.callback = callback;
    }

    public void setLabel(String text) {
        emptyText = text == null ? "" : text;
        invalidate();
    }

    /** Index of the line drawn in the middle, taking the drag into account. */
    public int centerLine() {
        if (lines.isEmpty()) {
            return 0;
        }
        // A downward drag (positive offset) moves the centre to earlier lines. With lineHeight 108
        // and offset 250, round(-2.31) = -2 lines; the result is clamped to the list.
        int index = currentLine + Math.round(-dragOffset / lineHeight);
        return Math.max(0, Math.min(lines.size() - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lines.isEmpty()) {
            // With no lines the label is drawn with its baseline at the vertical centre.
            canvas.drawText(emptyText, centerX, centerY, currentPaint);
            return;
        }
        float baseY = centerY + dragOffset;
        int highlighted = dragging ? centerLine() : currentLine;
        for (int i = 0; i < lines.size(); i++) {
            float y = baseY + (i - currentLine) * lineHeight;
            // Lines more than one line height outside the view are not drawn.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lines.get(i).text, centerX, y, i == highlighted ? currentPaint : normalPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch only drags when it is allowed and there are lines; otherwise default handling
        // applies.
        if (!canTouch || lines.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // lastTouchY stays at the down point until dragging starts. A move must exceed a
                // quarter line height from there, so small moves stay a tap.
                if (!dragging && Math.abs(dy) > lineHeight / 4) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset += dy;
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Taken before dragOffset is cleared, since centerLine reads it.
                    int target = centerLine();
                    dragging = false;
                    dragOffset = 0;
                    // A cancelled gesture never seeks. The highlight moves to the dragged line
                    // only when the callback takes the time.
                    if (callback != null && event.getActionMasked() == MotionEvent.ACTION_UP
                            && callback.onPlayClick(lines.get(target).time)) {
                        currentLine = target;
                    }
                    invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a tap without drag counts as a click.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
