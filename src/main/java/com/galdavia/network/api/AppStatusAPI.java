package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.AppStatusResponse;

/**
 * The academy's current settings, asked by its access code.
 */
public class AppStatusAPI extends SMAVolleyRequest<Void, AppStatusResponse> {

    private AppStatusAPI(Object tag, String accessCode, SMAVolleyListener<AppStatusResponse> listener) {
        super(Method.GET, APIEndpoint.APP_STATUS.getURL() + "?access_code=" + accessCode, null, AppStatusResponse.class, listener, tag);
    }

    private AppStatusAPI(AppStatusAPI api) {
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new AppStatusAPI(this);
    }

    public static class Builder {
        private String accessCode;
        private SMAVolleyListener<AppStatusResponse> listener;
        private Object tag;

        public AppStatusAPI build() {
            return new AppStatusAPI(tag, accessCode, listener);
        }

        public Builder setAccessCode(String accessCode) {
            this.accessCode = accessCode;
            return this;
        }

        public Builder setListener(SMAVolleyListener<AppStatusResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
