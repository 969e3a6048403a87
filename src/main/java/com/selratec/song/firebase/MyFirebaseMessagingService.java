/*
 * Receives Firebase Cloud Messaging pushes, logs the sender, data and notification body, then
 * passes every message to showSonglist. showSonglist posts a system notification only when the
 * data has a non-empty id, and copies all data pairs into the intent that opens the song list
 * screen. The id's hash is both the notification id and the PendingIntent request code. So a later
 * push with the same id replaces the earlier notification, and FLAG_UPDATE_CURRENT swaps in its
 * new extras.
 */
package com.selratec.song.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bts.song.lyric.free.music.download.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selratec.song.activity.activity.FireBaseSonglistDetailsActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel id shared by channel creation and the notification builder; the two must match for
     * the notification to show on Android 8.0 and later.
     */
    public static final String CHANNEL_ID = "push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //管理通知消息和数据消息:
        //在应用在前台时，收到消息
        Log.e("jfy", "======From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.e("jfy", "======Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.e("jfy", "======Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        showSonglist(remoteMessage);
    }

    /**
     * A push whose data names a song list (id, name, pic, artist, artist_pic) is shown as a
     * notification that opens the list in FireBaseSonglistDetailsActivity, which reads those extras.
     */
    public void showSonglist(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Notification-only pushes have an empty data map, so they also stop here and no
        // notification is built.
        if (TextUtils.isEmpty(data.get("id"))) {
            return;
        }
        Intent intent = new Intent(this, FireBaseSonglistDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each data pair becomes a string extra under its push key, so the detail screen reads id,
        // name and the rest by those names.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 onward, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Title and text come from the notification part when there is one; otherwise the title
        // falls back to the data's name and the text stays null.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notify_icon)
                .setContentTitle(notification != null ? notification.getTitle() : data.get("name"))
                .setContentText(notification != null ? notification.getBody() : null)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, data.get("id").hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(data.get("id").hashCode(), builder.build());
    }
}
