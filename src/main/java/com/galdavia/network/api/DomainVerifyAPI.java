/*
 * Builds a form POST to the platform address of DOMAIN_VERIFY that carries the access code as its
 * only param, and parses the reply into DomainVerifyResponse. The Builder collects the code,
 * listener and tag, and build() passes them to the private constructor. The copy made by
 * duplicate() carries the code over together with the base fields.
 */
package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.DomainVerifyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks an academy up by its access code on the platform (form POST).
 */
public class DomainVerifyAPI extends SMAVolleyRequest<Void, DomainVerifyResponse> {

    private String accessCode;

    private DomainVerifyAPI(Object tag, String accessCode, SMAVolleyListener<DomainVerifyResponse> listener) {
        // A null body makes the base class send getParams() as the form body.
        super(Method.POST, APIEndpoint.DOMAIN_VERIFY.getGaldaViaURL(), null, DomainVerifyResponse.class, listener, tag);
        this.accessCode = accessCode;
    }

    private DomainVerifyAPI(DomainVerifyAPI api) {
        super(api);
        this.accessCode = api.accessCode;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // A fresh map is built on each call, so the form always reflects the current accessCode.
        map.put("access_code", accessCode);
        return map;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new DomainVerifyAPI(this);
    }

    public static class Builder {
        private String accessCode;
        private SMAVolleyListener<DomainVerifyResponse> listener;
        private Object tag;

        public DomainVerifyAPI build() {
            // Fields never set are passed as null; with a null listener, the answer and any error
            // are dropped after logging.
            return new DomainVerifyAPI(tag, accessCode, listener);
        }

        public Builder setAccessCode(String accessCode) {
            this.accessCode = accessCode;
            return this;
        }

        public Builder setListener(SMAVolleyListener<DomainVerifyResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
