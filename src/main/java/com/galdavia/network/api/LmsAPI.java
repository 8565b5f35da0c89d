/*
 * Generic request to a named LMS endpoint. The Builder gathers params in insertion order and picks
 * GET by default or POST through setPost(). build() then either appends the params to the URL as a
 * query string (GET) or leaves the URL plain and sends them as the form body (POST). The built
 * request holds the Builder's own params map in both cases, and duplicate() shares that same map
 * with the copy.
 */
package com.galdavia.network.api;

import android.net.Uri;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to one LMS endpoint whose answer is parsed into responseClass: a GET with its
 * parameters in the query, or (setPost) a form POST.
 */
public class LmsAPI<T> extends SMAVolleyRequest<Object, T> {

    private final Map<String, String> params;

    private LmsAPI(int method, String url, Map<String, String> params, Class<T> responseClass, SMAVolleyListener<T> listener, Object tag) {
        // A null body makes the base class fall back to getParams() as a form body.
        super(method, url, null, responseClass, listener, tag);
        this.params = params;
    }

    private LmsAPI(LmsAPI<T> api) {
        super(api);
        this.params = api.params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new LmsAPI<>(this);
    }

    public static class Builder<T> {
        private final String url;
        private final Class<T> responseClass;
        /**
         * LinkedHashMap keeps setParam order in the query; setting a name again replaces its value
         * but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private int method = Method.GET;
        private SMAVolleyListener<T> listener;
        private Object tag;

        public Builder(APIEndpoint endpoint, Class<T> responseClass) {
            this.url = endpoint.getURL();
            this.responseClass = responseClass;
        }

        public LmsAPI<T> build() {
            // For a POST, the params stay out of the URL and travel only as the form body.
            if (method == Method.POST) {
                return new LmsAPI<>(method, url, params, responseClass, listener, tag);
            }
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // appendQueryParameter percent-encodes each pair: on URL u, setParam("page", 2)
                // then setParam("q", "a b") gives u?page=2&q=a%20b.
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            // The same map object is handed over, so a later setParam on this Builder also changes
            // the params of a request it has already built.
            return new LmsAPI<>(method, uri.build().toString(), params, responseClass, listener, tag);
        }

        public Builder<T> setPost() {
            method = Method.POST;
            return this;
        }

        public Builder<T> setParam(String name, Object value) {
            // Any value is stored as its text: 2 becomes "2", and a null value becomes the
            // four-letter string "null".
            params.put(name, String.valueOf(value));
            return this;
        }

        public Builder<T> setListener(SMAVolleyListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
