/*
 * Sends the login POST to the LOGIN endpoint through the app's Volley request base class. Builder
 * collects the email, password, listener and tag, and build() fills a LoginRequest with a security
 * key from AppUtil and that key's MD5 hash as the salt. The private constructor keeps this
 * request, and getParams reads it when Volley forms the POST body. The request sends no headers of
 * its own and runs at IMMEDIATE priority. duplicate() creates a new instance that shares the same
 * LoginRequest.
 */
package com.galdavia.network.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.request.LoginRequest;
import com.galdavia.network.model.response.LoginResponse;
import com.galdavia.util.AppUtil;
import com.galdavia.util.SMALog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoginAPI extends SMAVolleyRequest<LoginRequest, LoginResponse> {

    /**
     * Returning an empty map replaces any headers a superclass would otherwise supply.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getParams() {
        // Both the username and the password are dereferenced here, so the Builder must have been
        // given an email and a password before build().
        Map<String, String> map = new HashMap<>();
        map.put("username", request.getUsername().trim());
        // Spaces become "%20" before the trim, so "my pass " is sent as "my%20pass%20".
        map.put("password", request.getPassword().replaceAll(" ", "%20").trim());
        map.put("salt", request.getSalt());
        map.put("key", request.getKey());
        return map;
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    protected com.android.volley.Response<LoginResponse> parseNetworkResponse(NetworkResponse response) {

        // When the base class produced no parsed result, that response goes back to Volley
        // unchanged.
        com.android.volley.Response<LoginResponse> networkResponse = super.parseNetworkResponse(response);
        if(networkResponse.result == null)
            return networkResponse;
        if(response.headers.containsKey("Set-Cookie")){
            String cookie  = response.headers.get("Set-Cookie");
            response.headers.entrySet();
        }
        return networkResponse;
    }

    private LoginRequest request;



    private LoginAPI(Object tag, LoginRequest request, SMAVolleyListener<LoginResponse> listener) {
        // The URL is the REST base followed by "/apis/login/?".
        super(Method.POST, APIEndpoint.LOGIN.getURL(), null, LoginResponse.class, listener
                , tag);
        this.request = request;
    }

    /**
     * Used by duplicate(): the copy keeps the same request object, so it sends identical
     * parameters.
     */
    private LoginAPI(LoginAPI api) {
        super(api);
        this.request = api.request;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new LoginAPI(this);
    }


    public static class Builder {
        private String email;
        private String password;

        private SMAVolleyListener<LoginResponse> listener;
        private Object tag;

        /**
         * The key and its MD5 salt are computed again on each build() call and are not stored in
         * the Builder.
         */
        public LoginAPI build() {
            LoginRequest request = new LoginRequest();
            request.setUsername(email);
            request.setPassword(password);
            String securityKey = AppUtil.getAPISecurityKey();
            request.setKey(securityKey);
            request.setSalt(AppUtil.md5(securityKey));
            SMALog.e("build login request with susername: " + email);
            return new LoginAPI(tag, request, listener);
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setListener(SMAVolleyListener<LoginResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }


}
