/*
 * Sends the sign-up form as a POST to REGISTER and parses the reply into LoginResponse. Each
 * Builder setter writes into one map, and build() hands that exact map to the request, whose
 * getParams() returns it as the form body. getHeaders is overridden to return nothing, so the base
 * class's session cookie is never sent. duplicate() shares the same map with its copy.
 */
package com.galdavia.network.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.LoginResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up form POST, sent as form params like login. radio_ak, id_dob_birthDay and pemail go out
 * only when they are non-empty.
 */
public class RegisterAPI extends SMAVolleyRequest<Void, LoginResponse> {

    private Map<String, String> params;

    /**
     * No session exists yet, so no session header is sent.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Overrides the base header logic entirely, so no Cookie header goes out even when a
        // session cookie is stored.
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    private RegisterAPI(Object tag, Map<String, String> params, SMAVolleyListener<LoginResponse> listener) {
        // A null body makes the base class send the params map as a URL-encoded form.
        super(Method.POST, APIEndpoint.REGISTER.getURL(), null, LoginResponse.class, listener, tag);
        this.params = params;
    }

    private RegisterAPI(RegisterAPI api) {
        super(api);
        this.params = api.params;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new RegisterAPI(this);
    }

    public static class Builder {
        /**
         * A HashMap, so the order of fields in the form body is not fixed.
         */
        private final Map<String, String> params = new HashMap<>();
        private SMAVolleyListener<LoginResponse> listener;
        private Object tag;

        public RegisterAPI build() {
            return new RegisterAPI(tag, params, listener);
        }

        private Builder putOptional(String key, String value) {
            // TextUtils.isEmpty is true for both null and "", and nothing is removed:
            // setPemail("a@b") followed by setPemail("") still sends "a@b".
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            return this;
        }

        public Builder setFirst_name(String first_name) {
            // The required setters store whatever they are given, null included, and a repeated
            // call replaces the earlier value.
            params.put("first_name", first_name);
            return this;
        }

        public Builder setId_dob_birthDay(String id_dob_birthDay) {
            return putOptional("id_dob_birthDay", id_dob_birthDay);
        }

        public Builder setLast_name(String last_name) {
            params.put("last_name", last_name);
            return this;
        }

        public Builder setListener(SMAVolleyListener<LoginResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPassword(String password) {
            params.put("password", password);
            return this;
        }

        public Builder setPemail(String pemail) {
            return putOptional("pemail", pemail);
        }

        public Builder setPhone(String phone) {
            params.put("phone", phone);
            return this;
        }

        public Builder setRadio_ak(String radio_ak) {
            return putOptional("radio_ak", radio_ak);
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUsername(String username) {
            params.put("username", username);
            return this;
        }
    }
}
