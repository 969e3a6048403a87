/*
 * Runnable that, when run, gets the NotificationManager from the stored SystemForegroundService
 * and cancels the notification with the stored id.
 */
package app.work.foreground;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundCancelTask implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public ForegroundCancelTask(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    /**
     * Nothing is cancelled until some thread invokes run.
     */
    @Override
    public final void run() {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
