/*
 * Checks the splash screen: where it leads with and without a saved login, how it saves the listed
 * ads, the update dialog for a newer minimum version, and how a saved ad counts down and opens its
 * page. Saved login data and ads are planted through SPUtils and files under
 * MyApplication.mSaveFileRootPath before the splash is built. The stub cloud server supplies the
 * ads and the minimum version.
 */
package com.dd121.parking.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.activity.account.LoginActivity;
import com.dd121.parking.ui.widget.UsualDialog;
import com.dd121.parking.utils.FileUtil;
import com.dd121.parking.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.CloudAlarmServer;

public class LoadActivityTest extends AppTestBase {

    @Test
    public void newUserGoesFromSplashToLogin() throws Exception {
        Robolectric.buildActivity(LoadActivity.class).setup();
        // With nothing saved, the first screen started is the login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void savedLoginGoesToMainAndSavesTheListedAds() throws Exception {
        // These three saved values together stand for a user who logged in before.
        SPUtils.setParam("USERNAME", "13800000001");
        SPUtils.setParam("PASSWORD", "123456");
        SPUtils.setParam("IS_LOGIN", true);
        ActivityController<LoadActivity> splash = Robolectric.buildActivity(LoadActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The splash is destroyed before its downloads finish, so the wait below proves they still
        // land on disk.
        splash.pause().stop().destroy(); // finished: the pictures arrive after it is gone
        String dir = MyApplication.mSaveFileRootPath + AppConfig.ADV_IMAGE_PATH;
        assertTrue(waitFor(() -> FileUtil.getAllFilesName(dir).size() == 2));
        // After saving two ads, the next ad index reads 1.
        assertEquals(1, SPUtils.getParam("AD_PIC_INDEX", 0));
        // Each saved picture's key also holds the page it links to, under the same name the file
        // uses.
        assertEquals(AppConfig.H5_TEST_URL + "ad/2.html", SPUtils.getParam("3-StartAD-2", ""));
    }

    @Test
    public void newerMinVersionShowsTheUpdateDialogAndDownloadsTheApk() throws Exception {
        CloudAlarmServer.setMinVersion("2.10.0"); // newer than the app's 2.2.3 by number, older as text
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // The dialog appears only after the version answer, so it is awaited.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof UsualDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.check_update), ((TextView) dialog.findViewById(R.id.tv_usual_title)).getText());
        // Confirming downloads the package and then starts the installer.
        dialog.findViewById(R.id.tv_usual_confirm).performClick();
        Intent install = nextStarted();
        // The installer intent carries the standard Android package MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is written to a fixed path under the app's root folder and must not be
        // empty.
        assertTrue(new File(MyApplication.mSaveFileRootPath + "/CloudAlarm/parking.apk").length() > 0);
    }

    @Test
    public void savedAdCountsDownAndATapOpensItsPage() throws Exception {
        File dir = new File(MyApplication.mSaveFileRootPath + AppConfig.ADV_IMAGE_PATH);
        dir.mkdirs();
        // A one-byte file named by the ad key is enough for the splash to treat the ad as saved.
        Files.write(new File(dir, "3-StartAD-1.jpg").toPath(), new byte[]{1});
        String url = AppConfig.H5_TEST_URL + "ad/1.html";
        // The preference key is the file name without .jpg and holds the page address.
        SPUtils.setParam("3-StartAD-1", url);
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Button skip = activity.findViewById(R.id.btn_jump_tip);
        // The skip button shows the seconds left above the skip label. Waiting for "1S" proves the
        // countdown ticked.
        assertTrue(waitFor(() -> skip.getText().toString().equals("1S\n" + activity.getString(R.string.skip))));
        activity.findViewById(R.id.iv_picture).performClick();
        Intent web = nextStarted();
        // The ad page is opened in display type 0.
        assertEquals(0, web.getIntExtra("DISPLAY_TYPE", -1));
        // The started intent is fed to the web screen to check which address it loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_display)).getLastLoadedUrl());
    }
}
