/*
 * Fetches a public video's player config from the Vimeo API and parses it into
 * VimeoPublicUrlResponse. The URL comes from String.format on the endpoint template for
 * VIMEO_CONFIG_PUBLIC_URL, with the video id as the argument. getHeaders returns an empty map, so
 * the session cookie stays off this request. The Builder collects the id, listener and tag, and
 * duplicate() copies the request with the id held in its URL.
 */
package com.galdavia.network.api;

import com.android.volley.AuthFailureError;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.VimeoPublicUrlResponse;

import java.util.Collections;
import java.util.Map;

/**
 * GET of a public video's player config. It is not an academy call, so no session header is sent.
 */
public class VimeoPublicMp4UrlAPI extends SMAVolleyRequest<Void, VimeoPublicUrlResponse> {

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    private VimeoPublicMp4UrlAPI(Object tag, String videoId, SMAVolleyListener<VimeoPublicUrlResponse> listener) {
        // String.format fills the template's placeholder with the id, or with "null" when none was
        // set; a template with no placeholder would ignore the id.
        super(Method.GET, String.format(APIUtil.getVimeoApiUrl(APIEndpoint.VIMEO_CONFIG_PUBLIC_URL.getEndpoint()), videoId),
                null, VimeoPublicUrlResponse.class, listener, tag);
    }

    private VimeoPublicMp4UrlAPI(VimeoPublicMp4UrlAPI api) {
        // There are no fields to copy, since the id survives only inside the URL kept by the base
        // class.
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new VimeoPublicMp4UrlAPI(this);
    }

    public static class Builder {
        private String videoId;
        private SMAVolleyListener<VimeoPublicUrlResponse> listener;
        private Object tag;

        public VimeoPublicMp4UrlAPI build() {
            return new VimeoPublicMp4UrlAPI(tag, videoId, listener);
        }

        public Builder setListener(SMAVolleyListener<VimeoPublicUrlResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setvideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }
    }
}
