package com.galdavia.lms.offline.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads book chapters and teach kits for offline use. Skeleton: stops at once.
 */
public class OfflineDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
