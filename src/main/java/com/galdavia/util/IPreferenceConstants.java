/*
 * Shared constants for the app: intent and bundle keys, preference file names and keys, activity
 * request codes, time limits, content type codes and fixed paths. The values are fixed at compile
 * time and nothing here runs or holds state. Time limits are in milliseconds, except the two
 * time-spend delays, which are in seconds.
 */
package com.galdavia.util;

/**
 * Fields of an interface are implicitly public, static and final, so each name below is a
 * compile-time constant that any implementing class can use without qualifying it.
 */
public interface IPreferenceConstants {

	String KEY_ID = "KEY_ID";
	/**
	 * This path, like the next, starts with the START_WITH_MEDIA prefix and has no host, so it is
	 * relative to a server rather than a full address.
	 */
	String FIREWORK_GIF_URL = "/media/lms/img/fireworks1.gif";
	String LEVEL_GIF_URL = "/media/lms/img/level_up.gif";
	String KEY_STATUS = "KEY_STATUS";
	String KEY_MESSAGE = "KEY_MESSAGE";
	String KEY_COURSE = "KEY_COURSE";
	String KEY_EMAIL = "KEY_EMAIL";
	String KEY_IS_REFRESH = "KEY_IS_REFRESH";
	String KEY_NOTIFICATION_TITLE = "KEY_NOTIFICATION_TITLE";
	String KEY_NOTIFICATION_BODY = "KEY_NOTIFICATION_BODY";
	String KEY_NOTIFICATION_IMAGE = "KEY_NOTIFICATION_IMAGE";
	String KEY_NOTIFICATION_TYPE = "KEY_NOTIFICATION_TYPE";
	String KEY_PROGRESS = "KEY_PROGRESS";
	// SPACE NEED TO AVAILABLE 50MB
	long SPACE_NEED_TO_AVAILABLE = 50 * 1024 * 1024;
	String KEY_OMBOOK_ID = "KEY_OMBOOK_ID";

	String TAG = "CLOODONAPP";

	String KEY_SUBCOURSE_ID = "KEY_SUBCOURSE_ID";
	String KEY_OMBOOK = "KEY_OMBOOK";
	String KEY_SCREEN_TYPE = "KEY_SCREEN_TYPE";
	String KEY_TOTAL_TIME_SPEND = "total_time";
	String KEY_IS_START = "KEY_IS_START";
	String KEY_CURRENT_POSITION = "KEY_CURRENT_POSITION";

	String MIME_TYPE_RECORDING = "video/mp4";
	String KEY_TBATCH = "T_BATCH";

	String token = "TOKEN";
	String PRACTICE_ID = "practice_id";
	String SESSION_ID = "session_id";
	String KEY_UPLOAD_RESPONSE = "KEY_UPLOAD_RESPONSE";
	String notification_count = "0";
	String site_name = "site_name";
	/**
	 * This -1 id and the -2 on the next line are negative, so a real database id, if it is
	 * positive, can't be mistaken for either marker.
	 */
	int SINGLE_OMBOOK_ID = -1;
	int DEFAULT_SUB_COURSE_ID = -2;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes; the product fits in an int before it
	 * widens to long.
	 */
	long START_AFTER = 30 * 60 * 1000;
	/**
	 * 5 * 60 * 1000 = 300,000 ms, i.e. five minutes.
	 */
	long REFRESH_LIMIT = 5 * 60 * 1000;
	String ACTION_OFFLINE_DOWNLOAD_OMBOOK = "ACTION_OFFLINE_DOWNLOAD_OMBOOK";
	String ACTION_OFFLINE_DOWNLOAD_TEACHKIT = "ACTION_OFFLINE_DOWNLOAD_TEACHKIT";
	String ACTION_OFFLINE_DOWNLOAD_PROGRESS_TEACHKIT = "ACTION_OFFLINE_DOWNLOAD_PROGRESS_TEACHKIT";
	// Offline download
	String OFFLINE_DOWNLOAD_SERVICE = "OFFLINE_DOWNLOAD_SERVICE";
	String INTERNET_SERVICE = "INTERNET_SERVICE";
	String LAST_COURSE_REFRESHED = "LAST_COURSE_REFRESHED";
	String DEVICE_ID = "deviceId";
	String KEY_SUB_TITLE = "KEY_SUB_TITLE";
	String KEY_TIME_SPEND_MAP_CHAP = "chap_";
	String RESUME_OMBOOK = "RESUME_OMBOOK";

	/**
	 * The L suffix makes the product long arithmetic: 2880 minutes * 60,000 = 172,800,000 ms, i.e.
	 * 48 hours.
	 */
	long REMINDER_TIME_MILI_SECOND = 2880L * 60 * 1000;
	/**
	 * Despite the name, the value is in milliseconds: 5 * 60 * 1000 = 300,000, i.e. five minutes.
	 */
	long JOIN_CLASS_VISIBLE_BEFORE_CLASS_IN_MINS = 5 * 60 * 1000;

	String SMA_PAKAGENAME = "com.galdavia.sma";
	String JNANA_PAKAGENAME = "com.galdavia.lms.jnana";
	String SMA_PREF_APP_FILE_NAME = "galdaviaAPPPref";

	String KEY_DISCUSSION_THREAD_ID = "KEY_DISCUSSION_THREAD_ID";
	String KEY_TEACHKIT_ID = "KEY_TEACHKIT_ID";
	String KEY_TEACHKIT_PAGE = "KEY_TEACHKIT_PAGE";
	String KEY_TTEACHKIT = "KEY_TTEACHKIT";

	String PREF_FILE_NAME = "galdaviaPref";
	String APP_JAVASCRIPT_ENROLL = "appJavaScriptEnroll";
	String APP_JAVASCRIPT_SCORM = "appJavaScriptScorm";
	String PREF_DOMAIN = "PREF_DOMAIN";
	String PREF_LMS_URL = "PREF_LMS_URL";
	String PREF_OPEN_LOGIN = "PREF_OPEN_LOGIN";
	int DEFAULT_OMBOOK_VERSION = 0;

	String KEY_COURSE_ID = "KEY_COURSE_ID";
	String KEY_IS_OMBOOK = "KEY_IS_OMBOOK";
	String KEY_IS_PACK_COURSE = "KEY_IS_PACK_COURSE";
	String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
	String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";
	String KEY_CHAPTER_ID = "KEY_CHAPTER_ID";
	String KEY_TITLE = "KEY_TITLE";
	String KEY_ASSESSMENTPLAN = "KEY_ASSESSMENTPLAN";
	String KEY_THUMBNAIL = "KEY_THUMBNAIL";
	String KEY_TCOURSE = "KEY_TCOURSE";
	String KEY_SEARCH_TCOURSE = "KEY_SEARCH_TCOURSE";
	String KEY_SCHEDULE = "KEY_SCHEDULE";
	String KEY_SCHEDULE_ID = "KEY_SCHEDULE_ID";
	int ATTACHED_VIEW = 1;
	int NEW_ATTACHMENT_VIEW = 0;
	String PREF_LOGO = "PREF_LOGO";
	String PREF_TIME_ZONE = "PREF_TIME_ZONE";
	String PREF_AUTO_SUGGEST_TEACHKIT_SEARCH = "PREF_AUTO_SUGGEST_TEACHKIT_SEARCH";
	String PREF_RECENT_EMAIL_ID_SET = "PREF_RECENT_EMAIL_ID_SET";
	String PREF_AUTO_SUGGEST_COURSE_SEARCH = "PREF_AUTO_SUGGEST_COURSE_SEARCH";
	String PREF_APP_FORCE_UPDATE_DATE = "PREF_APP_FORCE_UPDATE_DATE";
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, i.e. one hour between app-status refreshes.
	 */
	long APP_STATUS_REFRESH_LIMIT = 60 * 60 * 1000;
	String PREF_CLEAR_CACHE = "PREF_CLEAR_CACHE";
	String PREF_SELECTED_VIMEO_VIDEO_QUALITY = "PREF_SELECTED_VIMEO_VIDEO_QUALITY";
	/**
	 * Content types are coded as the strings "0" to "3", so they compare with equals() and not as
	 * numbers.
	 */
	String REFERENCE = "0";
	String LESSON = "1";
	String EXERCISE = "2";
	String PRACTICE = "3";

	String KEY_GRADE_ID = "KEY_GRADE_ID";
	String KEY_URL = "url";
	String KEY_BADGE_LIST = "KEY_BADGE_LIST";
	String KEY_GAMIFICATION_POINTS = "KEY_GAMIFICATION_POINTS";
	/**
	 * YES and NO are int flags (1 and 0), separate from the string forms TRUE and FALSE below.
	 */
	int YES = 1;
	int NO = 0;
	String KEY_REFRESH_PROFILE = "KEY_REFRESH_PROFILE";
	String KEY_OMBOOK_VERSION = "KEY_OMBOOK_VERSION";
	String KEY_ASSIGNMENTKIT_ID = "KEY_ASSIGNMENTKIT_ID";
	String KEY_TYPE = "KEY_TYPE";
	String KEY_SUBMITTIONTYPE = "KEY_SUBMITTIONTYPE";
	String KEY_SUBMISSIONNO = "KEY_SUBMISSIONNO";
	String KEY_QUESTION_MULTIPART = "KEY_QUESTION_MULTIPART";
	String KEY_QUESTION_ANSWER_MULTIPART = "KEY_QUESTION_ANSWER_MULTIPART";
	String KEY_COURSE_PLAN_ID = "KEY_COURSE_PLAN_ID";
	/**
	 * Request codes run from 100 to 109 but are declared out of order; each must stay unique so an
	 * activity result can be matched to the screen that asked for it.
	 */
	int REQUEST_CODE_OMBOOKPAGE = 100;
	int REQUEST_CODE_VIDEO_CURRENT_POSITION = 102;
	int REQUEST_TAKE_FROM_FILESYSTEM = 103;
	int REQUEST_COURSE_FILTER = 101;
	int REQUEST_UPLOAD_QUIZ_AUDIO_RECORDING = 104;
	int REQUEST_QUIZ = 105;
	int REQUEST_SEARCH = 106;
	int REQUEST_CODE_COURSEDETAIL_REFRESH = 107;
	int REQUEST_CODE_TEACHKIT_PAGE = 108;
	int REQUEST_CODE_CLASS_ATTENDANCE = 109;
	/**
	 * Unlike the millisecond limits above, the two time-spend delays are in seconds: 10 for the
	 * first run and 5 * 60 = 300 after that.
	 */
	long INITIAL_TIME_SPEND_DELAY = 10; /* 10 Seconds */
	long TIME_SPEND_DELAY = 5 * 60; /* 5 minutes */
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, i.e. one day; it still fits in an int before widening.
	 */
	long LOG_SYNCED_TIME_MILI_SECOND = 24 * 60 * 60 * 1000;
	String LAST_LOG_SYNCED = "LAST_LOG_SYNCED";
	String TRUE = "true";
	String FALSE = "false";
	String KEY_RTYPE = "KEY_RTYPE";
	int INACTIVE_COURSE_LIMIT = 20;
	// video autoplay
	String AUTO_PLAY = "AUTO_PLAY";

	String KEY_COURSE_LIST = "KEY_COURSE_LIST";
	String KEY_OMBOOK_ASSIGENMENT = "KEY_OMBOOK_ASSIGENMENT";
	String KEY_OMBOOK_ASSIGENMENT_SUBMIT = "KEY_OMBOOK_ASSIGENMENT_SUBMIT";
	/**
	 * SKIP holds -2, the same value as DEFAULT_SUB_COURSE_ID, and the string marker on the next
	 * line holds "-1".
	 */
	int SKIP = -2;
	String SKIP_STR = "-1";
	int DEFAULT_ID = 0;
	/**
	 * Request code for the Google sign-in result, kept well apart from the 100 to 109 range.
	 */
	int REQUEST_GOOGLE_SIGN_IN = 9001;


	String KEY_OMBOOKPAGE = "KEY_OMBOOKPAGE";
	String KEY_OMBOOK_URL = "KEY_OMBOOK_URL";
	String KEY_PAGE_ID = "KEY_PAGE_ID";
	String KEY_OMBOOK_CHAPTER = "KEY_OMBOOK_CHAPTER";
	String KEY_PAGE_TITLE = "KEY_PAGE_TITLE";
	String KEY_PAGE_URL = "KEY_PAGE_URL";
	String KEY_PAGE_TYPE = "KEY_PAGE_TYPE";
	String KEY_QUIZ_ID = "KEY_QUIZ_ID";
	String KEY_QUIZ_SUBMISSION_TYPE = "KEY_QUIZ_SUBMISSION_TYPE";

	String KEY_QID = "qid";
	String KEY_QRID = "qrid";
	String KEY_T_HIDE_INSTRCTION = "KEY_T_HIDE_INSTRCTION";

	String PREF_USER_TYPE = "PREF_USER_TYPE";
	String PREF_IS_LOGIN = "PREF_IS_LOGIN";
	String PREF_IS_USER_ID = "PREF_IS_USER_ID";
	String PREF_IS_SESSION_ID = "PREF_IS_SESSION_ID";
	String PREF_IS_USER_NAME = "PREF_IS_USER_NAME";
	String PREF_IS_USER_PHOTO = "PREF_IS_USER_PHOTO";
	String PREF_ACCESS_CODE = "PREF_ACCESS_CODE";
	String PREF_ORGANISATION_NAME = "PREF_ORGANISATION_NAME";
	String PREF_LOCATION = "PREF_LOCATION";

	String KEY_PAGE_PRACTICEID = "KEY_PAGE_PRACTICEID";
	String KEY_PRACTICE_RECORDING_ID = "KEY_PRACTICE_RECORDING_ID";

	String KEY_QUIZRECORDID = "KEY_QUIZRECORDID";

	String KEY_QUIZ_STATE = "KEY_QUIZ_STATE";
	String KEY_QUIZ = "KEY_QUIZ";
	String KEY_QUIZ_RECORD_TYPE = "KEY_QUIZ_RECORD_TYPE";

	String KEY_QUESTION_ID = "KEY_QUESTION_ID";
	String KEY_QUESTION_OPTION = "KEY_QUESTION_OPTION";
	String KEY_QUESTION_ANSWER = "KEY_QUESTION_ANSWER";
	String KEY_QUESTION = "KEY_QUESTION";
	String KEY_DISPLAY_PROFILE_DOT = "KEY_DISPLAY_PROFILE_DOT";

	String SCREEN_TYPE = "SCREEN_TYPE";
	String VIDEO_CURRENT_POSITION = "VIDEO_CURRENT_POSITION";
	String IS_MP3 = "IS_MP3";
	String KEY_VIMEO_VIDEO = "KEY_VIMEO_VIDEO";
	String STYLESHEET_CSS = "stylesheet.css";

	String START_WITH_MEDIA = "/media/";

	String MD5_FIRST = "MD5_FIRST_PLACEHOLDER";
	String MD5_SECOND = "MD5_SECOND_PLACEHOLDER";

	String URL_PREFIX = "http";

	String LAST_APP_STATUS_REFRESHED = "LAST_APP_STATUS_REFRESHED";

	String KEY_GAMIFICATION_RESPONSE = "key_gamification_response";

	/**
	 * Progress is on a 0 to 100 scale, so 100 means complete.
	 */
	int COMPLETED_PROGRESS = 100;
	int REQUIRED_HEIGHT = 80;
	int REQUIRED_WIDTH = 80;

	String IS_PRACTICE_PAGE = "IS_PRACTICE_PAGE";
	int PASSWORD_LENTH = 6;

	String IS_FULLSCREEN = "IS_FULLSCREEN";
	String IS_INLINE = "IS_INLINE";

	String FILTER_COURSE_STATUS = "FILTER_COURSE_STATUS";
	String KEY_SELECTED_COURSE_STATUS = "KEY_SELECTED_COURSE_STATUS";
	String KEY_STUDENT_ID = "KEY_STUDENT_ID";
	String FILTER_SCREEN = "FILTER_SCREEN";
	String IS_FILTERED = "IS_FILTERED";
	String KEY_FORCE_DELETE = "KEY_FORCE_DELETE";

	/**
	 * View alpha runs from 0 to 1; 0.5 draws a disabled control half transparent.
	 */
	float DISABLED_ALPHA = 0.5f;
	float ENABLED_ALPHA = 1.0f;

	long expiredCourseCount = 0;
	String CDN_COOKIE = "Cookie";

	String API_SECURITY_SALT = "salt";
	String API_SECURITY_KEY = "key";
	// Android Platform
	String ANDROID_PLATFORM = "ANDROID";

}
