package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;

/**
 * GET of a catalog endpoint (categories, a category's courses, a course's detail or contents),
 * with its one id parameter, if any, appended to the URL.
 */
public class CatalogAPI<T> extends SMAVolleyRequest<Object, T> {

    private CatalogAPI(String url, Class<T> responseClass, SMAVolleyListener<T> listener, Object tag) {
        super(Method.GET, url, null, responseClass, listener, tag);
    }

    private CatalogAPI(CatalogAPI<T> api) {
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new CatalogAPI<>(this);
    }

    public static class Builder<T> {
        private String url;
        private final Class<T> responseClass;
        private SMAVolleyListener<T> listener;

        public Builder(APIEndpoint endpoint, Class<T> responseClass) {
            this.url = endpoint.getURL();
            this.responseClass = responseClass;
        }

        public CatalogAPI<T> build() {
            return new CatalogAPI<>(url, responseClass, listener, null);
        }

        public Builder<T> setParam(String name, Object value) {
            url += "?" + name + "=" + value;
            return this;
        }

        public Builder<T> setListener(SMAVolleyListener<T> listener) {
            this.listener = listener;
            return this;
        }
    }
}
