package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.UpdateResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Asks the academy to send a new password to an e-mail address (form POST).
 */
public class ResetPasswordAPI extends SMAVolleyRequest<Void, UpdateResponse> {

    private String email;

    private ResetPasswordAPI(Object tag, String email, SMAVolleyListener<UpdateResponse> listener) {
        super(Method.POST, APIEndpoint.RESET_PASSWORD.getURL(), null, UpdateResponse.class, listener, tag);
        this.email = email;
    }

    private ResetPasswordAPI(ResetPasswordAPI api) {
        super(api);
        this.email = api.email;
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("email", email);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new ResetPasswordAPI(this);
    }

    public static class Builder {
        private String email;
        private SMAVolleyListener<UpdateResponse> listener;
        private Object tag;

        public ResetPasswordAPI build() {
            return new ResetPasswordAPI(tag, email, listener);
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setListener(SMAVolleyListener<UpdateResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
