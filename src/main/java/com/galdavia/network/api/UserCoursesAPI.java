package com.galdavia.network.api;

import com.galdavia.network.APIEndpoint;
import com.galdavia.network.SMAVolleyListener;
import com.galdavia.network.SMAVolleyRequest;
import com.galdavia.network.model.response.UserCoursesResponse;

/**
 * The signed-in user's courses with their books and schedule.
 */
public class UserCoursesAPI extends SMAVolleyRequest<Void, UserCoursesResponse> {

    private UserCoursesAPI(Object tag, SMAVolleyListener<UserCoursesResponse> listener) {
        super(Method.GET, APIEndpoint.USER_COURSES.getURL(), null, UserCoursesResponse.class, listener, tag);
    }

    private UserCoursesAPI(UserCoursesAPI api) {
        super(api);
    }

    @Override
    public SMAVolleyRequest duplicate() {
        return new UserCoursesAPI(this);
    }

    public static class Builder {
        private SMAVolleyListener<UserCoursesResponse> listener;
        private Object tag;

        public UserCoursesAPI build() {
            return new UserCoursesAPI(tag, listener);
        }

        public Builder setListener(SMAVolleyListener<UserCoursesResponse> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
