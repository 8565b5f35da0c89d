/*
 * Posts the Notification parcelled in an alarm's broadcast. On Android O and later it first
 * registers the named channel at high importance, with the default channel label as its name,
 * because posting there needs a registered channel. A broadcast without NOTIFICATION_ID posts
 * under id 0.
 */
package com.galdavia.lms.Notification.Broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galdavia.lms.R;

/**
 * Posts the Notification a scheduled alarm carries, under its NOTIFICATION_ID, after making sure
 * the channel named in CHANNEL (when given) exists.
 */
public class App extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";
    public static final String CHANNEL = "channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = intent.getStringExtra(CHANNEL);
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.default_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Posting again under an id already in use replaces the notification shown under it.
        manager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }
}
