/*
 * Base class for every API call in this package. A subclass passes the method, URL, optional body
 * object, target class and listener to the constructor, then execute() puts the request on the
 * shared queue. Volley then builds the call from getHeaders, getBodyContentType and getBody. It
 * parses the answer with Jackson in parseNetworkResponse on a network thread and routes the
 * outcome to deliverResponse or deliverError. The session cookie from APIUtil is attached unless a
 * subclass overrides getHeaders, and a 401 reaches SMAVolley.onSessionExpired before the listener
 * hears of it. duplicate() rebuilds an equal request through the copy constructor.
 */
package com.galdavia.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galdavia.util.SMALog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to the LMS. A request body object is sent as JSON; without one, getParams() is sent as
 * a form. The JSON answer is parsed into responseClass and handed to the listener on the main
 * thread. An HTTP 401 answer means the server refused the session.
 */
public abstract class SMAVolleyRequest<Req, Res> extends Request<Res> {

    private final Req requestBody;
    private final Class<Res> responseClass;
    private final SMAVolleyListener<Res> listener;

    protected SMAVolleyRequest(int method, String url, Req requestBody, Class<Res> responseClass,
                               SMAVolleyListener<Res> listener, Object tag) {
        // The error listener given to Volley is null, so every failure goes through the overridden
        // deliverError below instead.
        super(method, url, null);
        this.requestBody = requestBody;
        this.responseClass = responseClass;
        this.listener = listener;
        setTag(tag);
        // Answers are neither read from nor stored in Volley's cache, so each execute() goes to
        // the network.
        setShouldCache(false);
        // 30000 ms timeout, 0 retries and backoff 1: a single attempt that fails with a timeout
        // error after 30 seconds.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
    }

    /**
     * Takes the URL as already built, so a GET from LmsAPI keeps its query string; subclasses copy
     * their own extra fields after this call.
     */
    protected SMAVolleyRequest(SMAVolleyRequest<Req, Res> other) {
        this(other.getMethod(), other.getUrl(), other.requestBody, other.responseClass, other.listener, other.getTag());
    }

    public abstract SMAVolleyRequest duplicate();

    public void execute() {
        SMALog.d("request " + getUrl());
        SMAVolley.addToRequestQueue(this);
    }

    protected Req getRequestBody() {
        return requestBody;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // A null or empty cookie leaves the header map empty rather than sending a blank Cookie
        // header.
        String cookie = APIUtil.getSessionCookie();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // With no body object, Volley's form content type is used so that it matches the form body
        // from getParams().
        return requestBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (requestBody == null) {
            // Volley encodes getParams() as a form body here and returns null when there are no
            // params, so no body is written.
            return super.getBody();
        }
        String json = APIUtil.createJsonFromModel(requestBody);
        // If the model cannot be turned into JSON, the request goes out with no body rather than
        // failing here.
        return json == null ? null : json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<Res> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header of the answer and falls back to UTF-8
            // when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Res result = ObjectMapperSingleton.getInstance().getJacksonObjectMapper().readValue(json, responseClass);
            // Jackson returns null for a JSON literal null, which is turned into a ParseError so
            // the listener never receives a null success.
            if (result == null) {
                return Response.error(new ParseError(new Exception("Empty answer")));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, such as malformed JSON, a type mismatch or an unknown charset, is
            // logged and reaches the listener as a ParseError.
            SMALog.e(e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Res response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        SMALog.apiError(getUrl() + " : " + error);
        // networkResponse is null for timeouts and connection failures, so only a real HTTP 401
        // answer ends the session.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            // Runs before the listener, so the listener's error handling already sees the
            // expired-session state.
            SMAVolley.onSessionExpired();
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }
}
