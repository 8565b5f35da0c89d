/*
 * Posts an UpdateNotificationRequest to UPDATENOTIFICATION and parses the reply into
 * UpdateResponse. The Builder's request object becomes the base class's body, so getBody
 * serialises it through APIUtil and the content type is JSON. The copy constructor copies no
 * fields of its own, because the body, listener and tag all live in the base class.
 */
package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.request.UpdateNotificationRequest;
import com.galdavia.network.model.response.UpdateResponse;

/**
 * Marks push notifications as opened. The request goes out as a JSON body; the listener may be
 * null.
 */
public class UpdateNotificationAPI extends SMAVolleyRequest<UpdateNotificationRequest, UpdateResponse> {

    private UpdateNotificationAPI(Object tag, UpdateNotificationRequest request, SMAVolleyListener<UpdateResponse> listener) {
        // If no request was set, the body is null and the base class falls back to form params, of
        // which there are none here, so no body is sent.
        super(Method.POST, APIEndpoint.UPDATENOTIFICATION.getURL(), request, UpdateResponse.class, listener, tag);
    }

    private UpdateNotificationAPI(UpdateNotificationAPI api) {
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new UpdateNotificationAPI(this);
    }

    public static class Builder {
        private UpdateNotificationRequest request;
        private SMAVolleyListener<UpdateResponse> listener;
        private Object tag;

        public UpdateNotificationAPI build() {
            // Fields never set are passed as null.
            return new UpdateNotificationAPI(tag, request, listener);
        }

        public Builder setListener(SMAVolleyListener<UpdateResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRequest(UpdateNotificationRequest request) {
            this.request = request;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
