/*
 * Fetches a private video's data from the Vimeo API and parses it into VimeoMp4Response. The URL
 * is the Vimeo API URL for the endpoint of VIMEO_CONFIG_PRIVATE_URL with the video id added
 * directly to its end. getHeaders carries only an Authorization header built from the token. The
 * Builder gathers the token, id, listener and tag. duplicate() copies the token and keeps the id
 * through the copied URL.
 */
package com.galdavia.network.api;

import com.android.volley.AuthFailureError;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.VimeoMp4Response;

import java.util.HashMap;
import java.util.Map;

/**
 * GET of a video's files from the Vimeo API with the site's token. The token header replaces the
 * session headers.
 */
public class VimeoPrivateMp4UrlAPI extends SMAVolleyRequest<Void, VimeoMp4Response> {

    private String token;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        // A token that was never set is sent as the text "bearer null".
        map.put("Authorization", "bearer " + token);
        return map;
    }

    private VimeoPrivateMp4UrlAPI(Object tag, String token, String videoId, SMAVolleyListener<VimeoMp4Response> listener) {
        // The id is joined with no separator or encoding, so the endpoint string must already end
        // where the id begins; a null id appends "null".
        super(Method.GET, APIUtil.getVimeoApiUrl(APIEndpoint.VIMEO_CONFIG_PRIVATE_URL.getEndpoint()) + videoId,
                null, VimeoMp4Response.class, listener, tag);
        this.token = token;
    }

    private VimeoPrivateMp4UrlAPI(VimeoPrivateMp4UrlAPI api) {
        super(api);
        // The video id is not a field; the copy gets it inside the URL copied by the base
        // constructor.
        this.token = api.token;
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new VimeoPrivateMp4UrlAPI(this);
    }

    public static class Builder {
        private String token;
        private String videoId;
        private SMAVolleyListener<VimeoMp4Response> listener;
        private Object tag;

        public VimeoPrivateMp4UrlAPI build() {
            return new VimeoPrivateMp4UrlAPI(tag, token, videoId, listener);
        }

        public Builder setListener(SMAVolleyListener<VimeoMp4Response> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setvideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }
    }
}
