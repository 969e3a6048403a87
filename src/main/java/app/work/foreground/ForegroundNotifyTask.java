/*
 * Runnable that, when run, posts the stored Notification under the stored id through the service's
 * NotificationManager.
 */
package app.work.foreground;

import android.app.Notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundNotifyTask implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public ForegroundNotifyTask(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    /**
     * Per NotificationManager.notify, posting with an id that is already shown replaces that
     * notification instead of adding a second one.
     */
    @Override
    public final void run() {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }
}
