/*
 * Robolectric tests for the sign-in flows: academy code entry, login, guest access, first-login
 * password change, stale sessions, sign-up with adult and child rules, the password eye, forgotten
 * passwords and social sign-in. A stub server is started before each test and stopped after it.
 * Most tests reach the login screen through academyLogin, or open LoginActivity directly with a
 * screen type. fill types into pairs of field id and text and then presses a button, and the text,
 * error and toast helpers read back what the screens report.
 */
package com.galdavia.lms.login;

import static com.galdavia.lms.TestSupport.next;
import static com.galdavia.lms.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavia.lms.R;
import com.galdavia.lms.TestSupport;
import com.galdavia.lms.base.enums.ScreenType;
import com.galdavia.lms.catalog.fragment.CatalogListFragment;
import com.galdavia.lms.home.fragment.CoursesListFragment;
import com.galdavia.lms.db.Sitesettings;
import com.galdavia.lms.home.activities.HomeActivity;
import com.galdavia.lms.settings.manager.SettingManager;
import com.galdavia.stubserver.StubServer;
import com.galdavia.uimodule.views.AppTextInputLayout;
import com.galdavia.util.SMAPreference;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity academyLogin() throws Exception {
        Activity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        // Entering the academy code 3008 and proceeding opens the login screen, which is returned.
        return next(fill(domain, R.id.btnProceed, R.id.input_access_code, "3008"));
    }

    private static Activity screen(ScreenType type) {
        // The SCREEN_TYPE extra decides which form LoginActivity shows.
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("SCREEN_TYPE", type.getType())).setup().get();
    }

    private static Activity fill(Activity screen, int button, Object... fields) {
        // fields alternate view id and text, so fill(screen, button) with no pairs only presses
        // the button.
        for (int i = 0; i < fields.length; i += 2)
            ((TextView) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        // Pressing comes after all typing, so the screen sees the whole form.
        screen.findViewById(button).performClick();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String error(Activity screen, int id) {
        View field = screen.findViewById(id);
        // A field is a TextView or an AppTextInputLayout; String.valueOf turns a missing error
        // into "null".
        return String.valueOf(field instanceof TextView ? ((TextView) field).getError() : ((AppTextInputLayout) field).getError());
    }

    private static boolean toast(String message) {
        // Polls until the latest toast carries exactly this message.
        return waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginChecksTheFieldsAndPasswordThenGoesHomeAndOffersTheEmail() throws Exception {
        // An empty form shows the blank messages for both email and password.
        Activity login = fill(academyLogin(), R.id.btn_login);
        assertEquals(login.getString(R.string.blank_message_email), text(login, R.id.txtvEmailError));
        assertEquals(login.getString(R.string.blank_message_password), text(login, R.id.txtvAuthError));
        fill(login, R.id.btn_login, R.id.input_email, "student@demo.test", R.id.input_password, "wrong123");
        // A wrong password gets the server's message in the auth error view.
        assertTrue(waitFor(() -> text(login, R.id.txtvAuthError).equals("Invalid email or password")));
        // Only the password changes; the email typed before stays.
        fill(login, R.id.btn_login, R.id.input_password, "secret123");
        assertEquals(HomeActivity.class, next(login).getClass());
        AutoCompleteTextView email = screen(ScreenType.LOGIN).findViewById(R.id.input_email);
        // A new login screen offers the email that last signed in.
        assertEquals("student@demo.test", email.getAdapter().getItem(0));
    }

    @Test
    public void guestLandsOnTheCatalogTab() throws Exception {
        Activity login = fill(academyLogin(), R.id.btn_login, R.id.input_email, "guest@demo.test", R.id.input_password, "secret123");
        HomeActivity home = (HomeActivity) next(login);
        // A guest lands on a visible catalog tab while the courses tab is hidden.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CatalogListFragment && f.isVisible()));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CoursesListFragment && f.isHidden()));
    }

    @Test
    public void firstLoginChangesThePasswordThenGoesHome() throws Exception {
        Activity login = fill(academyLogin(), R.id.btn_login, R.id.input_email, "newbie@demo.test", R.id.input_password, "secret123");
        Activity change = next(login);
        // A first login must change the password before home opens.
        fill(change, R.id.btn_submit, R.id.input_current_password, "secret123", R.id.input_new_password, "newpass123", R.id.input_confirm_password, "newpass123");
        assertEquals(HomeActivity.class, next(change).getClass());
        // The signed-in flag is set only after the change succeeds.
        assertTrue(SMAPreference.getFromPref("PREF_IS_LOGIN", false));
    }

    @Test
    public void changePasswordChecksEachFieldAndTheCurrentPassword() throws Exception {
        TestSupport.signIn(server, "newbie@demo.test");
        Activity change = fill(screen(ScreenType.CHANGE_PASSWORD), R.id.btn_submit, R.id.input_new_password, "newpass123", R.id.input_confirm_password, "newpass123");
        // A missing current password is reported on its own field.
        assertEquals(change.getString(R.string.required, change.getString(R.string.current_password)), error(change, R.id.input_current_password));
        fill(change, R.id.btn_submit, R.id.input_current_password, "secret123", R.id.input_new_password, "12345678");
        // "12345678" is refused by the password rule.
        assertEquals(change.getString(R.string.password_rule), error(change, R.id.input_new_password));
        fill(change, R.id.btn_submit, R.id.input_new_password, "newpass124");
        // The confirmation still reads newpass123, which differs from newpass124.
        assertEquals(change.getString(R.string.password_mismatch), error(change, R.id.input_confirm_password));
        fill(change, R.id.btn_submit, R.id.input_current_password, "wrong1234", R.id.input_new_password, "newpass123");
        // With valid fields, a wrong current password comes back from the server as a toast.
        assertTrue(toast("The current password is wrong"));
    }

    @Test
    public void staleSessionReturnsToTheLoginScreen() throws Exception {
        TestSupport.signIn(server, "newbie@demo.test");
        // A session id the server rejects.
        SMAPreference.setInPref("PREF_IS_SESSION_ID", "stale");
        Activity change = fill(screen(ScreenType.CHANGE_PASSWORD), R.id.btn_submit, R.id.input_current_password, "secret123",
                R.id.input_new_password, "newpass123", R.id.input_confirm_password, "newpass123");
        Activity login = next(change);
        // The rejected session opens the login form and clears the signed-in flag.
        assertEquals(ScreenType.LOGIN.getType(), login.getIntent().getIntExtra("SCREEN_TYPE", 0));
        assertFalse(SMAPreference.getFromPref("PREF_IS_LOGIN", false));
    }

    @Test
    public void newUserSignsUpAndLandsHomeAndATakenEmailIsRefused() throws Exception {
        Activity signup = next(fill(academyLogin(), R.id.link_registerNow));
        Object[] form = {R.id.input_email, "nia@demo.test", R.id.input_password, "secret1", R.id.input_firstname, "Nia", R.id.input_lastname, "New"};
        // The same form is reused below to try the email a second time.
        fill(signup, R.id.btn_signup, form);
        assertEquals(HomeActivity.class, next(signup).getClass());
        fill(screen(ScreenType.SIGNUP), R.id.btn_signup, form);
        assertTrue(toast("This email is already registered"));
    }

    @Test
    public void anAdultSignsUpWithAMobileAndAChildNeedsBirthDateParentEmailAndMobile() throws Exception {
        // Signing in to the academy first stores its site settings.
        academyLogin();
        Sitesettings settings = SugarRecord.first(Sitesettings.class);
        settings.setReg_adult_child(1);
        // Enables the adult and child registration option.
        settings.save();
        // Re-init makes SettingManager read the saved setting before the sign-up form is built.
        SettingManager.getInstance().init();
        Activity signup = screen(ScreenType.SIGNUP);
        // Choosing radio1 selects the child form, which needs a birth date.
        signup.findViewById(R.id.radio1).performClick();
        fill(signup, R.id.btn_signup, R.id.input_email, "kid@demo.test", R.id.input_password, "secret1",
                R.id.input_firstname, "Kid", R.id.input_lastname, "New");
        assertEquals(signup.getString(R.string.required, signup.getString(R.string.dob)), error(signup, R.id.il_dob));
        fill(signup, R.id.btn_signup, R.id.input_dob, "01/01/2015", R.id.input_parent_email, "parent@demo.test", R.id.input_mobile, "1234567");
        // Seven digits are refused as a mobile number, while the adult's eight digits below are
        // accepted.
        assertEquals(signup.getString(R.string.please_enter_valid, signup.getString(R.string.mobile)), error(signup, R.id.il_mobile));
        Activity adult = fill(screen(ScreenType.SIGNUP), R.id.btn_signup, R.id.input_email, "ada@demo.test", R.id.input_password, "50%off",
                R.id.input_firstname, "Ada", R.id.input_lastname, "Adult", R.id.input_mobile, "12345678");
        assertEquals(HomeActivity.class, next(adult).getClass());
    }

    @Test
    public void theEyeShowsThePasswordAsText() throws Exception {
        EditText password = academyLogin().findViewById(R.id.input_password);
        password.setText("secret1");
        // A finger's tap on the eye at the field's right end.
        long now = SystemClock.uptimeMillis();
        // A tap at the field's right edge hits the eye icon, which needs both a down and an up
        // event.
        password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, password.getWidth() - 1, 1, 0));
        password.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, password.getWidth() - 1, 1, 0));
        // After the tap the password shows as visible text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }

    @Test
    public void forgotPasswordShowsTheAnswerForAnUnknownAndAKnownEmail() throws Exception {
        Activity forgot = next(fill(academyLogin(), R.id.link_forgot_password));
        fill(forgot, R.id.btn_submit, R.id.input_email, "nobody@demo.test");
        // An unknown email gets the server's message.
        assertTrue(waitFor(() -> text(forgot, R.id.tvMessage).equals("No account uses this email")));
        fill(forgot, R.id.btn_submit, R.id.input_email, "student@demo.test");
        // A known email gets the app's reset confirmation.
        assertTrue(waitFor(() -> text(forgot, R.id.tvMessage).equals(forgot.getString(R.string.reset_password_sent))));
    }

    @Test
    public void socialSignInShowsWhenEnabledAndEndsLikeALogin() throws Exception {
        // Social sign-in is hidden until the academy enables it.
        assertFalse(academyLogin().findViewById(R.id.sign_in_button).isShown());
        Sitesettings settings = SugarRecord.first(Sitesettings.class);
        settings.setReg_social_facebook(1);
        settings.setReg_social_google(1);
        settings.save();
        Activity login = screen(ScreenType.LOGIN);
        // Sign-up opened and closed: the Facebook result still reaches the login screen.
        screen(ScreenType.SIGNUP).finish();
        fill(login, R.id.llFacebookLogin);
        // With no Facebook service reachable, the error shows on the login screen.
        assertEquals("No Facebook service is reachable", text(login, R.id.txtvAuthError));
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        // A Google account for the student, built through the library's zaa factory.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("108000000000000000101", null, "student@demo.test", null, null, null, null, 0L, "student", new HashSet<>());
        // The account comes back as the sign-in result and finishes like a password login.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(HomeActivity.class, next(login).getClass());
    }
}
