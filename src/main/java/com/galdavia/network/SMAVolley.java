package com.galdavia.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, and the callback used when the server refuses the session.
 */
public class SMAVolley {

    private static RequestQueue requestQueue;
    private static ILoginCallback loginCallback;

    public static void init(Context context, ILoginCallback callback) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        loginCallback = callback;
    }

    public static void addToRequestQueue(Request<?> request) {
        requestQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public static void invalidateCache() {
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }
    }

    /**
     * The session was refused: the user is logged out and sent to the login screen.
     */
    static void onSessionExpired() {
        if (loginCallback != null) {
            loginCallback.displayLoginActivity();
        }
    }
}
