package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in user's password (form POST).
 */
public class ChangePasswordAPI extends SMAVolleyRequest<Void, UpdateResponse> {

    private Map<String, String> params;

    private ChangePasswordAPI(Object tag, Map<String, String> params, SMAVolleyListener<UpdateResponse> listener) {
        super(Method.POST, APIEndpoint.CHANGE_PASSWORD.getURL(), null, UpdateResponse.class, listener, tag);
        this.params = params;
    }

    private ChangePasswordAPI(ChangePasswordAPI api) {
        super(api);
        this.params = api.params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new ChangePasswordAPI(this);
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();
        private SMAVolleyListener<UpdateResponse> listener;
        private Object tag;

        public ChangePasswordAPI build() {
            return new ChangePasswordAPI(tag, params, listener);
        }

        public Builder setOldPassword(String password) {
            params.put("old_password", password);
            return this;
        }

        public Builder setNewPassword(String password) {
            params.put("new_password", password);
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
