package com.galdavia.lms.Notification.Broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the Notification a scheduled alarm carries, under its NOTIFICATION_ID. HomeActivity
 * creates the CHANNEL beforehand.
 */
public class App extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";
    public static final String CHANNEL = "channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        manager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }
}
