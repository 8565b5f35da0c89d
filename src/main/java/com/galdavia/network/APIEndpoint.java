/*
 * Maps each server call the app makes to a path or URL template, and builds full URLs by
 * prepending one of two base URLs from APIUtil. getURL uses the REST base, getGaldaViaURL uses the
 * GaldaVia base, and getEndpoint returns the stored string unchanged. Entries containing %s are
 * templates, and all three methods return their placeholders unfilled. The Vimeo entries hold an
 * absolute URL or a host name rather than a path, so only getEndpoint returns them as they are.
 */
package com.galdavia.network;

public enum APIEndpoint {

    /**
     * The trailing "?" means any text appended to the built URL reads as a query string.
     */
    LOGIN("/apis/login/?"),
    RESET_PASSWORD("/apis/send-new-passwd/"),
    REGISTER("/apis/register/"),
    LOGOUT("/apis/logout/"),
    DOMAIN_VERIFY("/app-domain-verification/"),
    APP_STATUS("/app-status/"),
    USER_COURSES("/apis/users-course/"),
    OMBOOK("/apis/ombook-details/"),
    UPDATE_CONTENT_ACCESS("/apis/sync-users-content-access/"),
    UPLOAD_PRACTICE_RECORDING("/apis/upload-practice-recording/"),

    ASSESSMENT("/apis/get-quiz-details/"),

    MULTIPLE_OMBOOK("/apis/course-content-details/"),
    SELECT_OMBOOK("/apis/save-selected-ombook/"),
    ACTIVATE_PACK_COURSE("/apis/activate-course/"),
    TAKE_QUIZ("/apis/show-assessment/"),
    ASSESSMENT_LIST("/apis/course-assessments-list/"),
    ASSESSMENT_DETAILS("/apis/users-assessment-detail/"),
    Overview("/apis/course-overview/"),
    COURSE_SCHEDULE_DETAILS("/apis/schedule-details/"),
    SUBMIT_QUIZ("/apis/users-assessment-submit/"),

    /**
     * Absolute addresses: prefixing these with a base URL in getURL or getGaldaViaURL would put
     * two URLs in one string, so getEndpoint is the method that returns them intact.
     */
    VIMEO_CONFIG_PRIVATE_URL("https://api.vimeo.com/videos/"),
    VIMEO_CONFIG_PUBLIC_URL("https://player.vimeo.com/video/%s/config"),
    VIMEO_CONFIG("vimeo.com"),
    OMBOOK_ASSESSMENT_DEATIL("/apis/ombook-assessment-details/"),

    /**
     * Four %s placeholders, filled in order by whoever formats the string.
     */
    UPLOAD_QUIZ_AUDIO_RECORDING("/lms/arupload/%s/%s/%s/%s/"),
    UPLOAD_QUIZ_FILE_RESPONSE("/lms/farupload/"),

    UPLOAD_OBSERVATION_FILE_RESPONSE("/apis/upload-observation-attachment/"),

    DELETE_FILE_RESPONSE_OPTION("/lms/delete/answer/"),

    TEACHER_NOTE("/apis/teachers-note/"),

    DISCUSSION_LISTING("/apis/discussions/"),
    DISCUSSION_NEW("/apis/create-discussion/"),
    DISCUSSION_DETAIL("/apis/discussion-replies/"),
    DISCUSSION_REPLY("/apis/reply-to-thread/"),
    DISCUSSION_DELETE_COMMENT("/apis/delete-reply/"),
    JOIN_CLASS("/apis/join-class/"),

    COURSE_PLAN_LISTING("/apis/course-plan-list/"),
    COURSE_PLAN_DETAIL("/apis/course-plan-details"),

    PRACTICE_RECORDING_LISTING("/apis/users-practice-recording/"),
    PRACTICE_RECORDING_DETAIL("/apis/practice-record-details"),
    PRACTICE_RECORDING_SUBMIT("/apis/submit-practice-recording/"),

    PRACTICE_RECORDING_WITH_DRAW("/apis/revert-practice-recording-submission/"),

    SOCIAL_LOGIN("/apis/social-authentication/"),
    QUESTION("lms/questions/get_json/%s/"),
    PUSHNOTIFICATION("/pushnotification/my-notifications/"),
    UPDATENOTIFICATION("/pushnotification/update_received_status/"),
    CLEARNOTIFICATION("/pushnotification/clear_all_notifications/"),

    CHECK_ANSWER("/apis/check-answer/"),
    /**
     * One placeholder for the path segment, then "?" so that a query string can follow directly.
     */
    SCORM_URL("/apis/display-scorm/%s/?"),
    CHANGE_PASSWORD("/apis/password-change/"),

    RESET_QUIZ_ATTEMPT("/lms/quiz/reset_record"),
    CATALOG_LIST("/apis/get_catalog/"),
    CATALOG_COURSE_LIST("/apis/get_category_courses/"),
    CATALOG_COURSE_DETAILS("/apis/get_course_details/"),
    CATALOG_COURSE_TOC("/apis/course_toc/"),
    /**
     * The whole entry is a placeholder, so getURL gives the REST base followed by a literal "%s"
     * until the string is formatted.
     */
    CATALOG_ENROLL("%s"),

    T_INSTRUCTOR_COURSE("/apis/instructor-app/courses/"),
    T_COURSE_BATCH("/apis/instructor-app/course-batches/"),
    T_COURSE_BATCH_TOPIC("/apis/instructor-app/course-topics/"),
    T_MARK_TOPIC_COVERED("/apis/instructor-app/mark-topics-covered/"),
    T_TEACHKITS("/apis/instructor-app/teachkits/"),
    T_TEACHKIT_DETAILS("/apis/instructor-app/teachkit-details/"),
    T_OMBOOK_LISTING("/apis/instructor-app/course-content/"),
    T_COURSE_BATCH_STUDENT("/apis/instructor-app/batch-learners/"),
    T_COURSE_BATCH_CLASS("/apis/instructor-app/schedules/"),
    T_COURSE_BATCH_STUDENT_ATTENDANCE("/apis/instructor-app/batch-attendence/"),
    T_MARK_STUDENT_ATTENDANCE("/apis/instructor-app/mark-attendence/"),
    T_LEARNER_PROGRESS("/apis/learner-progress/"),
    T_GET_OBSERVATION("/apis/get-observation/"),
    T_SUBMIT_OBSERVATION("/apis/evaluate-observation/"),
    T_TEACHKIT_SAVE_LOG("/apis/instructor-app/save-logs/"),

    BLOG_LIST("/apis/blog/list/"),
    BLOG_DETAILS("/apis/blog/details/"),
    GAMIFICATION_LEADERBOARD("/apis/gamification-leaderboard/");


    /**
     * Set once by the constructor and not reassigned anywhere in this enum, so each constant
     * always yields the same string.
     */
    private String endpoint;

    APIEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Plain concatenation with the GaldaVia base URL, so the endpoint must begin where that base
     * leaves off.
     */
    public String getGaldaViaURL() {
        return APIUtil.getGaldaViaUrl() + endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * For example, USER_COURSES gives the REST base followed by "/apis/users-course/", with no
     * slash added or removed at the join.
     */
    public String getURL() {
        return APIUtil.getRestUrl() + endpoint;
    }
}
