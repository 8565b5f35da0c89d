package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a provider's token ("facebook" or "google"), answered like login (form POST).
 */
public class SocialLoginAPI extends SMAVolleyRequest<Void, LoginResponse> {

    private Map<String, String> params;

    private SocialLoginAPI(Object tag, Map<String, String> params, SMAVolleyListener<LoginResponse> listener) {
        super(Method.POST, APIEndpoint.SOCIAL_LOGIN.getURL(), null, LoginResponse.class, listener, tag);
        this.params = params;
    }

    private SocialLoginAPI(SocialLoginAPI api) {
        super(api);
        this.params = api.params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new SocialLoginAPI(this);
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();
        private SMAVolleyListener<LoginResponse> listener;
        private Object tag;

        public SocialLoginAPI build() {
            return new SocialLoginAPI(tag, params, listener);
        }

        public Builder setProvider(String provider) {
            params.put("provider", provider);
            return this;
        }

        public Builder setToken(String token) {
            params.put("token", token);
            return this;
        }

        public Builder setListener(SMAVolleyListener<LoginResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
