/*
 * Drives the personal-account screens against the test backend and checks each change by what the
 * backend serves afterwards, mostly by restarting from the splash screen and seeing where it
 * lands. The helpers chain: loggedIn saves user 1's credentials and needs restart to reach the
 * main screen, and restart clears the in-memory user so that only the saved preferences can log it
 * in again. The tests cover the avatar upload through the clip screen, nickname, phone and
 * password changes, logout and account deletion, and a camera result delivered to a recreated
 * screen.
 */
package com.dd121.parking.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.ui.activity.LoadActivity;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.activity.account.LoginActivity;
import com.dd121.parking.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MineTest extends AppTestBase {

    /** Starts the app from the splash; returns the screen it goes on to (main when it logs in). */
    private static String restart() throws Exception {
        // Clearing the cached user makes the screen the splash chooses depend on a fresh login
        // from the saved preferences, which is how the tests see what the backend now holds.
        AppConfig.mUser = null;
        Robolectric.buildActivity(LoadActivity.class).setup();
        // The class name of the screen the splash started is returned, so callers compare it with
        // MainActivity or LoginActivity.
        return nextStarted().getComponent().getClassName();
    }

    /** The saved account of user 1 (13800000001), logged in by a restart. */
    private static void loggedIn() throws Exception {
        SPUtils.setParam("USERNAME", "13800000001");
        SPUtils.setParam("PASSWORD", "123456");
        SPUtils.setParam("IS_LOGIN", true);
        assertEquals(MainActivity.class.getName(), restart());
    }

    /**
     * Opens the edit form with the given type extra: the tests below use 1 with the password
     * fields, 2 with the phone fields and 4 with the nickname field.
     */
    private static Activity updateInfo(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateInfoActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(UpdateInfoActivity.class, intent).setup().get();
    }

    /**
     * Fills the old, new and repeat password fields and presses update; the caller checks the
     * resulting toast or started screen.
     */
    private static void submitPassword(Activity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_again_pwd)).setText(again);
        click(a.findViewById(R.id.btn_update));
    }

    /**
     * Resolves a string resource so that toasts are compared with the app's own texts.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so the red image keeps its colour through
     * compression, clipping and upload and can be checked on the served file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clippedPhotoUploadsAndIsServedAsTheAvatar() throws Exception {
        loggedIn();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 200 by 300 image filled with red, saved as PNG in the cache directory so that the
        // gallery result can point at it with a file URI.
        Bitmap red = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalPhotoActivity photo = Robolectric.buildActivity(PersonalPhotoActivity.class).setup().get();
        // the gallery hands back the picked image: it goes to the clip screen
        photo.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent clipIntent = shadowOf(photo).getNextStartedActivityForResult().intent;
        Activity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
        // The OK click waits until the clip frame has been laid out with a nonzero width, so the
        // clip is taken from a measured view.
        waitFor(() -> clip.findViewById(R.id.cvl_rectangle).getWidth() > 0);
        click(clip.findViewById(R.id.btn_ok));
        assertTrue(clip.isFinishing());
        // The clip screen's result code and intent are handed back by hand under request code 102,
        // as the system would deliver them when that screen finishes.
        photo.onActivityResult(102, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(waitFor(() -> text(R.string.upload_photo_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppConfig.mUpdatePic);

        // The avatar is fetched over plain HTTP from the test storage URL; the thresholds accept a
        // centre pixel near pure red, which leaves room for lossy JPEG encoding.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.QINIU_TEST_URL + "2-1.jpg").openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // the seed's avatar is teal; the served one is now the red clip
            Bitmap served = BitmapFactory.decodeStream(in);
            int pixel = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
            assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
        }
    }

    @Test
    public void nicknameChangeIsWhatTheNextLoginReturns() throws Exception {
        loggedIn();
        Activity a = updateInfo(4);
        ((EditText) a.findViewById(R.id.et_nick_name)).setText("夜班保安");
        click(a.findViewById(R.id.btn_update));
        assertTrue(waitFor(() -> text(R.string.update_success).equals(ShadowToast.getTextOfLatestToast())));
        // The restart logs in afresh, so the name in AppConfig.mUser comes from the backend's
        // login answer and not from the form.
        assertEquals(MainActivity.class.getName(), restart());
        assertEquals("夜班保安", AppConfig.mUser.getName());
    }

    @Test
    public void aPhoneChangeTakesOnlyTheCodeSentToThatPhone() throws Exception {
        loggedIn();
        UpdateInfoActivity a = (UpdateInfoActivity) updateInfo(2);
        EditText phone = a.findViewById(R.id.et_phone);
        phone.setText("13900000001");
        click(a.findViewById(R.id.tv_get_auth_code));
        // The code is read from the activity's own field once it has arrived, not from an SMS.
        assertTrue(waitFor(() -> a.mStrSMSCode != null));
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(a.mStrSMSCode);
        phone.setText("13900000002");
        click(a.findViewById(R.id.btn_update));
        // The error toast is asserted straight after the click, with no wait.
        assertEquals(text(R.string.error_auth_code), ShadowToast.getTextOfLatestToast());
        phone.setText("13900000001");
        click(a.findViewById(R.id.btn_update));
        assertTrue(waitFor(() -> text(R.string.update_success).equals(ShadowToast.getTextOfLatestToast())));
        // Switching back to the phone the code was sent to is accepted, and the in-memory user
        // then carries the new mobile number.
        assertEquals("13900000001", AppConfig.mUser.getMobile());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedGoesToTheClipScreen() throws Exception {
        // Both permissions are granted up front, so choosing the camera leads to the capture
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the storage roots of the first test that used it; this test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ActivityController<PersonalPhotoActivity> photo = Robolectric.buildActivity(PersonalPhotoActivity.class).setup();
        photo.get().findViewById(R.id.iv_update_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(photo.get()).getNextStartedActivityForResult().intent.getAction());
        photo.recreate(); // the system destroyed the screen while the camera was in front
        // The result reaches the new instance with null data, so the photo's location has to
        // survive recreation; the clip intent's .jpg URI shows that it did.
        photo.get().onActivityResult(100, Activity.RESULT_OK, null);
        Intent clip = shadowOf(photo.get()).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        assertTrue(clip.getData().getPath().endsWith(".jpg"));
    }

    @Test
    public void passwordChecksSendNothingAndAChangeLogsOut() throws Exception {
        loggedIn();
        Activity a = updateInfo(1);
        // A wrong old password is tried first, then a correct one with a mismatched repeat; each
        // toast is read right after the click, with no wait.
        submitPassword(a, "000000", "654321", "654321");
        assertEquals(text(R.string.error_old_password), ShadowToast.getTextOfLatestToast());
        submitPassword(a, "123456", "654321", "111111");
        assertEquals(text(R.string.not_same_new_password), ShadowToast.getTextOfLatestToast());
        // nothing was sent: the saved password still logs in
        assertEquals(MainActivity.class.getName(), restart());

        a = updateInfo(1);
        submitPassword(a, "123456", "654321", "654321");
        // A valid change goes straight to the login screen and clears the saved login flag; the
        // default of true makes a missing key fail the check as well.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(false, SPUtils.getParam("IS_LOGIN", true));
    }

    @Test
    public void logoutFromSettingsReachesLoginAndARestartDoesNotLogIn() throws Exception {
        loggedIn();
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A restart that still found the saved login would land on the main screen, so this shows
        // that logout cleared it.
        assertEquals(LoginActivity.class.getName(), restart());
    }

    @Test
    public void accountCancelNeedsTheAgreementThenDeletesTheUser() throws Exception {
        loggedIn();
        Activity a = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
        // Pressing cancel before the agreement is ticked only raises a toast; tapping the tick
        // image sets it for the second press.
        click(a.findViewById(R.id.btn_account_cancel));
        assertEquals(text(R.string.no_agree_agreement), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.iv_agree));
        click(a.findViewById(R.id.btn_account_cancel));
        // This success toast is compared with a literal text, not with a resource.
        assertTrue(waitFor(() -> "帐号注销成功".equals(ShadowToast.getTextOfLatestToast())));
        // the user is gone: the saved account no longer logs in
        assertEquals(LoginActivity.class.getName(), restart());
    }
}
