package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.NotificationListResponse;

/**
 * GET of the signed-in user's push notifications.
 */
public class NotificationListAPI extends SMAVolleyRequest<Void, NotificationListResponse> {

    private NotificationListAPI(Object tag, SMAVolleyListener<NotificationListResponse> listener) {
        super(Method.GET, APIEndpoint.PUSHNOTIFICATION.getURL(), null, NotificationListResponse.class, listener, tag);
    }

    private NotificationListAPI(NotificationListAPI api) {
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new NotificationListAPI(this);
    }

    public static class Builder {
        private SMAVolleyListener<NotificationListResponse> listener;
        private Object tag;

        public NotificationListAPI build() {
            return new NotificationListAPI(tag, listener);
        }

        public Builder setListener(SMAVolleyListener<NotificationListResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
