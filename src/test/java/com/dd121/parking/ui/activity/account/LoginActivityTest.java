/*
 * Checks login, registration, password reset and the agreement link against the stub cloud server.
 * `loginWith` fills the two fields and clicks without waiting, so each test waits for the toast or
 * the started screen it expects. `loginReachesMain` goes on to build the main screen from the
 * started intent and waits for the device SDK login to finish. Registration and reset read the SMS
 * code that the screen stored, and try the code with a different phone before the right one.
 */
package com.dd121.parking.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.utils.SPUtils;
import com.melsatra.configuration.DongConfiguration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LoginActivityTest extends AppTestBase {

    /**
     * Resolves a string resource through the test application, so messages are compared in the
     * app's own wording.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private LoginActivity loginWith(String phone, String password) {
        // setup() brings the screen to resumed before the fields are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_lg_userName)).setText(phone);
        ((EditText) a.findViewById(R.id.et_lg_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void rightPasswordReachesMainWithUserSaved() throws Exception {
        loginWith("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The user from the login answer is kept in AppConfig.
        assertEquals(1, AppConfig.mUser.getId());
        assertEquals("13800000001", SPUtils.getParam("USERNAME", ""));
        // The saved login flag lets the splash skip the login screen next time.
        assertEquals(true, SPUtils.getParam("IS_LOGIN", false));
    }

    /** Logs in through the login screen; the main screen opens (with or without a yard) and the SDK login is accepted. */
    private void loginReachesMain(String phone, String password) throws Exception {
        // Cleared first, so the wait below is satisfied only by this login and not by one left
        // from earlier.
        DongConfiguration.mUserInfo = null;
        loginWith(phone, password);
        // The main screen is built from the intent the login screen started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        // The pager gets its adapter once the main screen has loaded, whether or not a yard
        // exists.
        assertTrue(waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter() != null));
        assertTrue(waitFor(() -> DongConfiguration.mUserInfo != null));
        // The SDK logs in under the same user id as the app.
        assertEquals(AppConfig.mUser.getId(), DongConfiguration.mUserInfo.dwUserID);
    }

    private LoginActivity assertRefused(String phone, String password) throws Exception {
        LoginActivity a = loginWith(phone, password);
        // The refusal toast arrives after the server answers, so it is awaited.
        assertTrue(waitFor(() -> str(R.string.error_username_or_password).equals(ShadowToast.getTextOfLatestToast())));
        return a;
    }

    @Test
    public void registeredPhoneLogsInAndIsNotRegisteredTwice() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link switches to the registration form, and the agreement must be accepted
        // before it is used.
        click(a.findViewById(R.id.tv_register));
        click(a.findViewById(R.id.tv_accept_agree));
        ((EditText) a.findViewById(R.id.et_rg_userName)).setText("13912345678");
        click(a.findViewById(R.id.tv_rg_get_auth_code));
        // The code lands in a private field once the request answers, so it is read by reflection.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(a, "mStrSMSCode") != null));
        ((EditText) a.findViewById(R.id.et_rg_identity_code)).setText((String) ReflectionHelpers.getField(a, "mStrSMSCode"));
        ((EditText) a.findViewById(R.id.et_rg_password)).setText("Fresh2025");
        ((EditText) a.findViewById(R.id.et_rg_userName)).setText("13912345679"); // not the phone the code went to
        click(a.findViewById(R.id.btn_register));
        // The mismatch is caught before any request, so the toast is already shown when checked.
        assertEquals(str(R.string.error_auth_code), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_rg_userName)).setText("13912345678");
        click(a.findViewById(R.id.btn_register));
        // With the phone that received the code, the registration goes through.
        assertTrue(waitFor(() -> str(R.string.register_success).equals(ShadowToast.getTextOfLatestToast())));

        click(a.findViewById(R.id.tv_register));
        // Asking for a code for a phone that is now registered is refused.
        click(a.findViewById(R.id.tv_rg_get_auth_code));
        assertTrue(waitFor(() -> str(R.string.exist_phone).equals(ShadowToast.getTextOfLatestToast())));
        // a new user, in no yard yet
        loginReachesMain("13912345678", "Fresh2025");
        // A freshly registered user belongs to no yard.
        assertNull(AppConfig.mParking);
    }

    @Test
    public void wrongPasswordShowsToastAndStays() throws Exception {
        LoginActivity a = assertRefused("13800000001", "654321");
        // A refused login keeps the screen open and leaves no user set.
        assertFalse(a.isFinishing());
        assertNull(AppConfig.mUser);
    }

    @Test
    public void emptyPhoneShowsToastAndSendsNothing() throws Exception {
        loginWith("", "123456");
        // waitFor is used here only as a one-second pause; its result is not checked.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        // a request would have answered with the wrong-password toast by now
        assertEquals(str(R.string.empty_phone), ShadowToast.getTextOfLatestToast());
        // Exactly one toast proves that no second, server-side message followed.
        assertEquals(1, ShadowToast.shownToastCount());
        // Nothing is started when the phone is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSetsNewSecret() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent next = nextStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000002");
        a.findViewById(R.id.tv_get_auth_code).performClick();
        // The code is stored once the request answers; the field is read directly.
        assertTrue(waitFor(() -> a.mStrSMSCode != null));
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(a.mStrSMSCode);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText("abc123");
        // the code was sent to 13800000002: it doesn't reset another phone's password
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        click(a.findViewById(R.id.btn_commit));
        // The mismatch is refused at once, before any request.
        assertEquals(str(R.string.error_auth_code), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000002");
        a.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> str(R.string.update_password_success).equals(ShadowToast.getTextOfLatestToast())));
        // A successful reset closes the screen.
        assertTrue(a.isFinishing());
        // The old password no longer works, and the new one does.
        assertRefused("13800000002", "123456");
        loginReachesMain("13800000002", "abc123");
    }

    @Test
    public void agreementLinkLoadsAgreementPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        login.findViewById(R.id.tv_user_agree).performClick();
        ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class, nextStarted()).setup().get();
        WebView web = a.findViewById(R.id.wv_content);
        // The agreement page loads from the test H5 address.
        assertEquals(AppConfig.H5_TEST_URL + "useragree.html", shadowOf(web).getLastLoadedUrl());
    }
}
