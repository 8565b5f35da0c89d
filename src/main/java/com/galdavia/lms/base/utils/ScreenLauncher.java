/*
 * Starts the app's screens, mostly by building an intent for a host activity with a SCREEN_TYPE
 * value that tells the host which fragment to show, adding that screen's extras, and starting it
 * from a Context, Activity or Fragment. Launches that need an answer go through a Fragment's
 * startActivityForResult with a request code, so the result returns to that fragment. A few
 * methods instead show a dialog or start the offline download service.
 */
package com.galdavia.lms.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.OfflineContentType;
import com.galdavia.lms.base.enums.QuizType;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.base.enums.SearchType;
import com.galdavia.lms.blogs.BlogActivity;
import com.galdavia.lms.catalog.CategoryActivity;
import com.galdavia.lms.db.Course;
import com.galdavia.lms.db.Ombookpage;
import com.galdavia.lms.home.activities.CourseActivity;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.home.activities.SearchActivity;
import com.galdavia.lms.login.DomainActivity;
import com.galdavia.lms.login.LoginActivity;
import com.galdavia.lms.offline.service.OfflineDownloadService;
import com.galdavia.lms.ombook.activity.OmbookActivity;
import com.galdavia.lms.ombook.fragment.OMBookFragment;
import com.galdavia.lms.settings.SettingActivity;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.model.response.CatalogCourseDetailResponse;
import com.galdavia.util.IPreferenceConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the intents of the app's screens. Every intent carries an extras bundle, since the hosts
 * read SCREEN_TYPE from getExtras() without a null check.
 */
public class ScreenLauncher {

    /**
     * Screen intents start here so SCREEN_TYPE is set before any other extra; the int comes from
     * ScreenType.getType().
     */
    private static Intent screen(Context context, Class<?> target, int screenType) {
        return new Intent(context, target).putExtra("SCREEN_TYPE", screenType);
    }

    /**
     * Opens home as the only screen of a new task.
     */
    public static void launchHomeActivity(Activity activity, boolean isRefresh) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("KEY_IS_REFRESH", isRefresh);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The caller is finished as well, so it cannot be returned to.
        activity.finish();
    }

    public static void launchCatalog(Activity activity) {
        // Same task reset as home, but built through screen() so home receives CATALOG as its
        // SCREEN_TYPE.
        Intent intent = screen(activity, HomeActivity.class, ScreenType.CATALOG.getType());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * From the login screen (isSwitchAcademy) the caller stays below, so back returns to it.
     */
    public static void launchDomainActivity(Activity activity, boolean isSwitchAcademy) {
        activity.startActivity(new Intent(activity, DomainActivity.class));
        // Otherwise the caller is finished, so back from the domain screen does not return to it.
        if (!isSwitchAcademy)
            activity.finish();
    }

    public static void launchLoginActivity(Context context) {
        Intent intent = screen(context, LoginActivity.class, ScreenType.LOGIN.getType());
        // Clearing the task means back from login cannot reach any earlier screen; NEW_TASK also
        // lets a non-activity Context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void launchACDLoginActivity(Context context) {
        // Opens the same login screen as launchLoginActivity.
        launchLoginActivity(context);
    }

    public static void launchSignupActivity(Context context, String email) {
        // Signup, forgot password and change password all open LoginActivity and differ only in
        // SCREEN_TYPE; signup also passes the entered email.
        Intent intent = screen(context, LoginActivity.class, ScreenType.SIGNUP.getType());
        intent.putExtra("KEY_EMAIL", email);
        context.startActivity(intent);
    }

    public static void launchForgotPasswordActivity(Context context) {
        context.startActivity(screen(context, LoginActivity.class, ScreenType.FORGOT_PASSWORD.getType()));
    }

    public static void launchChangePasswordActivity(Context context) {
        context.startActivity(screen(context, LoginActivity.class, ScreenType.CHANGE_PASSWORD.getType()));
    }

    public static void launchWebActivity(Context context, String title, String url) {
        // SettingActivity hosts the web page; KEY_TITLE and "url" are the keys WebViewFragment
        // reads from its arguments.
        Intent intent = screen(context, SettingActivity.class, ScreenType.WEB_URL.getType());
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * One row per batch, with its price or "Free"; a tap opens that batch's enrol page.
     */
    public static void launchEnrollDailog(final Activity activity, final String courseName, final List<CatalogCourseDetailResponse.Data.Enroll> enrolls) {
        List<String> items = new ArrayList<>();
        for (CatalogCourseDetailResponse.Data.Enroll enroll : enrolls) {
            // A price above zero shows currency and price, e.g. batch "Morning" at 20 USD gives
            // "Morning - USD 20"; zero or less shows the Free string, e.g. "Evening - Free".
            String price = enroll.getBatch_price() > 0 ? enroll.getBatch_currency() + " " + enroll.getBatch_price() : activity.getString(R.string.free);
            items.add(enroll.getBatch_name() + " - " + price);
        }
        new MaterialDialog.Builder(activity)
                .title(courseName)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // position indexes both items and enrolls, since items was built from
                        // enrolls in the same order; the batch's enroll_url is formatted into the
                        // CATALOG_ENROLL URL and opened as a web page titled with the course name.
                        launchWebActivity(activity, courseName, String.format(APIEndpoint.CATALOG_ENROLL.getURL(), enrolls.get(position).getEnroll_url()));
                    }
                })
                .show();
    }

    public static void launchPreviewTOC(Context context, long courseId, String courseName) {
        // The course name goes under KEY_CATEGORY_NAME, the same key the catalog screens use for
        // their title.
        Intent intent = screen(context, CategoryActivity.class, ScreenType.COURSE_DETAIL_TOC.getType());
        intent.putExtra("KEY_COURSE_ID", courseId);
        intent.putExtra("KEY_CATEGORY_NAME", courseName);
        context.startActivity(intent);
    }

    public static void launchCategoryCourse(Context context, long categoryId, String title) {
        Intent intent = screen(context, CategoryActivity.class, ScreenType.CATALOG_COURSE.getType());
        intent.putExtra("KEY_CATEGORY_ID", categoryId);
        intent.putExtra("KEY_CATEGORY_NAME", title);
        context.startActivity(intent);
    }

    /**
     * The detail screen shows the course title, which it reads from KEY_CATEGORY_NAME.
     */
    public static void launchCategoryCourseDetail(Context context, long categoryId, String title, long courseId) {
        Intent intent = screen(context, CategoryActivity.class, ScreenType.CATALOG_COURSE_DETAILS.getType());
        intent.putExtra("KEY_CATEGORY_ID", categoryId);
        intent.putExtra("KEY_COURSE_ID", courseId);
        intent.putExtra("KEY_CATEGORY_NAME", title);
        context.startActivity(intent);
    }

    public static void launchBlogLisitngActivity(Context context) {
        Intent intent = screen(context, BlogActivity.class, ScreenType.BLOG_LISTING.getType());
        intent.putExtra("KEY_IS_LIST_SCREEN", true);
        context.startActivity(intent);
    }

    public static void launchBlogDetailsActivity(Context context, long id, String title) {
        Intent intent = screen(context, BlogActivity.class, ScreenType.BLOG_DETAILS.getType());
        intent.putExtra("KEY_ID", id);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    public static void launchStringDailog(Activity activity, String text, boolean isHtml) {
        // Html.fromHtml turns the markup into styled text; otherwise the string shows as it is.
        CharSequence content = isHtml ? Html.fromHtml(text) : text;
        new MaterialDialog.Builder(activity)
                .content(content)
                .positiveText(R.string.ok)
                .show();
    }

    public static void launchTeacherNotes(Context context, int courseId, int gradeId, String type, String title, boolean flag) {
        Intent intent = screen(context, CourseActivity.class, ScreenType.TEACHER_NOTES.getType());
        intent.putExtra("KEY_COURSE_ID", courseId);
        intent.putExtra("KEY_GRADE_ID", gradeId);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    public static void launchPracticePageActivity(Context context, Ombookpage page) {
        Intent intent = screen(context, OmbookActivity.class, ScreenType.PRACTICE_PAGE.getType());
        intent.putExtra("KEY_OMBOOKPAGE", page);
        context.startActivity(intent);
    }

    /**
     * The quiz result (REQUEST_QUIZ) goes to the OMBook screen.
     */
    public static void launchTakeQuizOMBook(Context context, int courseId, int gradeId, int omBookId, String chapterId, String quizId, String title, String subTitle, QuizType quizType, int recordType, boolean isOMBookAssignment, OMBookFragment fragment) {
        // Same launch as launchTakeQuiz; typing the fragment as OMBookFragment limits callers to
        // that screen.
        launchTakeQuiz(context, courseId, gradeId, omBookId, chapterId, quizId, title, subTitle, quizType, recordType, isOMBookAssignment, fragment);
    }

    public static void launchTakeQuiz(Context context, int courseId, int gradeId, int omBookId, String chapterId, String quizId, String title, String subTitle, QuizType quizType, int recordType, boolean isOMBookAssignment, Fragment fragment) {
        Intent intent = screen(context, OmbookActivity.class, ScreenType.TAKE_QUIZ.getType());
        // The assignment key is only added when true, so for other quizzes the key is absent.
        if (isOMBookAssignment)
            intent.putExtra("KEY_OMBOOK_ASSIGENMENT", ScreenType.OMBOOK_ASSIGENMENT.getType());
        intent.putExtra("KEY_COURSE_ID", courseId);
        intent.putExtra("KEY_GRADE_ID", gradeId);
        intent.putExtra("KEY_OMBOOK_ID", omBookId);
        intent.putExtra("KEY_CHAPTER_ID", chapterId);
        intent.putExtra("KEY_QUIZ_ID", quizId);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_SUB_TITLE", subTitle);
        // The quiz type goes as its enum name, not its ordinal.
        intent.putExtra("KEY_QUIZ", quizType.name());
        intent.putExtra("KEY_QUIZ_RECORD_TYPE", recordType);
        // Starting from the fragment sends the result to that fragment's onActivityResult under
        // REQUEST_QUIZ.
        fragment.startActivityForResult(intent, IPreferenceConstants.REQUEST_QUIZ);
    }

    public static void launchOfflineTeachkitService(Context context, int omBookId, String chapterId, boolean forceDelete, OfflineContentType type) {
        // A service intent, not a screen, so it is built without screen(); the content type goes
        // as its enum name.
        Intent intent = new Intent(context, OfflineDownloadService.class);
        intent.putExtra("KEY_OMBOOK_ID", omBookId);
        intent.putExtra("KEY_CHAPTER_ID", chapterId);
        intent.putExtra("KEY_FORCE_DELETE", forceDelete);
        intent.putExtra("KEY_TYPE", type.name());
        context.startService(intent);
    }

    /**
     * extras (the TOC result, holding KEY_OMBOOKPAGE) may be null.
     */
    public static void launchOMBookActivity(Fragment fragment, Course course, Bundle extras, boolean resume, int omBookId, int subCourseId, int omBookVersion) {
        Intent intent = new Intent(fragment.getActivity(), OmbookActivity.class);
        // Caller extras go in first so the values put below win over any same-named key in them.
        if (extras != null)
            intent.putExtras(extras);
        // Put after the extras for the same reason, so OMBOOK is always the screen type here.
        intent.putExtra("SCREEN_TYPE", ScreenType.OMBOOK.getType());
        intent.putExtra("KEY_COURSE", course);
        intent.putExtra("RESUME_OMBOOK", resume);
        intent.putExtra("KEY_OMBOOK_ID", omBookId);
        intent.putExtra("KEY_SUBCOURSE_ID", subCourseId);
        intent.putExtra("KEY_OMBOOK_VERSION", omBookVersion);
        fragment.startActivity(intent);
    }

    public static void launchCourseFilterActivity(Fragment fragment, int filterScreen, FilterData selected, String title, String subTitle) {
        // The current selection travels as a Serializable FilterData; the answer returns to the
        // fragment under REQUEST_COURSE_FILTER.
        Intent intent = screen(fragment.getActivity(), CourseActivity.class, ScreenType.COURSE_FILTER.getType());
        intent.putExtra("FILTER_SCREEN", filterScreen);
        intent.putExtra("KEY_SELECTED_COURSE_STATUS", selected);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_SUB_TITLE", subTitle);
        fragment.startActivityForResult(intent, IPreferenceConstants.REQUEST_COURSE_FILTER);
    }

    public static void launchSearch(Fragment fragment, SearchType type) {
        // SearchActivity gets only KEY_TYPE, the search type's enum name, and no SCREEN_TYPE;
        // results return under REQUEST_SEARCH.
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("KEY_TYPE", type.name());
        fragment.startActivityForResult(intent, IPreferenceConstants.REQUEST_SEARCH);
    }

    public static void launchSettingActivity(Context context, ScreenType type) {
        // Any ScreenType can be passed; SettingActivity receives its int as SCREEN_TYPE.
        context.startActivity(screen(context, SettingActivity.class, type.getType()));
    }
}
