package com.galdavia.lms.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdavia.util.AppUtil;
import com.galdavia.util.SMALog;

/**
 * Told of each connectivity change; logs when the internet is back.
 */
public class OnInternetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtil.isNetworkAvailable(context)) {
            SMALog.d("internet available");
        }
    }
}
