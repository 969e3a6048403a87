package com.library.musicplay;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;
import java.util.Locale;

/**
 * OkDownload listener that reports a task to a small {@link Callback}: progress as a percentage
 * text and a "done / total" size text, completion with the path of the written file, and failure
 * with the URL, the end cause and a message.
 */
public class DownloadListenerAdapter extends DownloadListener1 {

    public interface Callback {
        void onProgress(DownloadTask task, String percent, String size);

        void onComplete(DownloadTask task, String path);

        void onFailure(String url, int code, String message);
    }

    private final Callback callback;
    /**
     * The last total seen, written on connect and on every progress call.
     */
    private long totalLength;

    public DownloadListenerAdapter(Callback callback) {
        this.callback = callback;
    }

    /**
     * Start and retry are not reported to the callback.
     */
    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        this.totalLength = totalLength;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        this.totalLength = totalLength;
        // Without a callback the listener only keeps track of the total.
        if (callback == null) {
            return;
        }
        // An unknown or non-positive total shows 0%. For 512 KB of 2 MB: 524288 * 100 / 2097152 =
        // 25.
        int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
        // For that case the size text reads "512.0KB/2.0MB".
        callback.onProgress(task, percent + "%", formatSize(currentOffset) + "/" + formatSize(totalLength));
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        if (callback == null) {
            return;
        }
        if (cause == EndCause.COMPLETED) {
            File file = task.getFile();
            // The path is null when the task has no file.
            callback.onComplete(task, file != null ? file.getAbsolutePath() : null);
        } else {
            // The exception's message when there is an exception, otherwise the cause name such as
            // "CANCELED". The message itself can still be null.
            String message = realCause != null ? realCause.getMessage() : cause.name();
            // The code is the EndCause ordinal, so reordering that enum changes the codes callers
            // receive.
            callback.onFailure(task.getUrl(), cause.ordinal(), message);
        }
    }

    /**
     * Binary units: 1536 bytes reads "1.5KB" and 1048576 reads "1.0MB". Locale.US keeps the
     * decimal separator a dot in every locale.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }
}
