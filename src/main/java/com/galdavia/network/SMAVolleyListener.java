/*
 * Callback pair through which a request hands back either its parsed answer or the error it failed
 * with.
 */
package com.galdavia.network;

import com.android.volley.VolleyError;

public interface SMAVolleyListener<T> {

    void onResponse(T response);

    void onErrorResponse(VolleyError error);
}
