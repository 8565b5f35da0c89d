package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.OmbookResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POST of the course book: OMBOOK (the book's details) or UPDATE_CONTENT_ACCESS (time spent,
 * module and course completion).
 */
public class OMBookAPI extends SMAVolleyRequest<Object, OmbookResponse> {

    private final Map<String, String> params;

    private OMBookAPI(APIEndpoint endpoint, Map<String, String> params, SMAVolleyListener<OmbookResponse> listener) {
        super(Method.POST, endpoint.getURL(), null, OmbookResponse.class, listener, null);
        this.params = params;
    }

    private OMBookAPI(OMBookAPI api) {
        super(api);
        this.params = api.params;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new OMBookAPI(this);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private final APIEndpoint endpoint;
        private final Map<String, String> params = new HashMap<>();
        private SMAVolleyListener<OmbookResponse> listener;

        public Builder(APIEndpoint endpoint) {
            this.endpoint = endpoint;
        }

        public OMBookAPI build() {
            return new OMBookAPI(endpoint, params, listener);
        }

        public Builder setParam(String key, Object value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public Builder setListener(SMAVolleyListener<OmbookResponse> listener) {
            this.listener = listener;
            return this;
        }
    }
}
