/*
 * Keeps one shared instance that registers and unregisters an OnInternetReceiver for
 * connectivity-change broadcasts on a given Context.
 */
package com.galdavia.lms.base.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers receivers for connectivity changes.
 */
public class NetworkAvailability {

    private static NetworkAvailability instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized NetworkAvailability getInstance() {
        if (instance == null) {
            instance = new NetworkAvailability();
        }
        return instance;
    }

    public void registerNetworkAvailability(Context context, OnInternetReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetworkAvailability(Context context, OnInternetReceiver receiver) {
        // Needs the same receiver object that was registered; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }
}
