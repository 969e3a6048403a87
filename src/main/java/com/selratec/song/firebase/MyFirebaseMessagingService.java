package com.selratec.song.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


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
    }
}
