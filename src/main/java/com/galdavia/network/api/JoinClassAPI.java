package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.JoinClassResponse;

/**
 * Asks for the address of a scheduled live class.
 */
public class JoinClassAPI extends SMAVolleyRequest<Void, JoinClassResponse> {

    private JoinClassAPI(Object tag, int scheduleId, SMAVolleyListener<JoinClassResponse> listener) {
        super(Method.GET, APIEndpoint.JOIN_CLASS.getURL() + "?schedule_id=" + scheduleId, null, JoinClassResponse.class, listener, tag);
    }

    private JoinClassAPI(JoinClassAPI api) {
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new JoinClassAPI(this);
    }

    public static class Builder {
        private int scheduleId;
        private SMAVolleyListener<JoinClassResponse> listener;
        private Object tag;

        public JoinClassAPI build() {
            return new JoinClassAPI(tag, scheduleId, listener);
        }

        public Builder setScheduleId(int scheduleId) {
            this.scheduleId = scheduleId;
            return this;
        }

        public Builder setListener(SMAVolleyListener<JoinClassResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
