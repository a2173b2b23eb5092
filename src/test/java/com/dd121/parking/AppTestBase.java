package com.dd121.parking;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.activity.account.LoginActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;
import stubs.backend.CloudAlarmServer;
import stubs.dong.DongHost;

/**
 * Shared set-up of the app tests: the backend stand-in with fresh seed data, the app's static
 * state cleared, and waiting on the main looper while the stand-ins answer on their threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void setUpApp() throws Exception {
        // Runs before every test; reset then restores the seed data, so one test's writes never
        // reach the next.
        CloudAlarmServer.start();
        CloudAlarmServer.reset();
        DongHost.reset();
        // Robolectric makes a new Application per test; UIHelper keeps the first one's context.
        Field context = UIHelper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until the looper re-enables them; a test may end in between.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // AppConfig's statics outlive a test in the same JVM; each test starts logged out, with no
        // yard and empty, non-null device lists.
        AppConfig.mUser = null;
        AppConfig.mCfg = null;
        AppConfig.mParking = null;
        AppConfig.mAllDeviceList = new ArrayList<>();
        AppConfig.mYardDeviceList = new ArrayList<>();
        AppConfig.mDeviceId = 0;
        AppConfig.mIsMonitoring = false;
    }

    /** Runs the main looper (its clock too) until the condition holds; false after 10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds: about 400 × 25 ms = 10 s of sleep, while the looper clock moves 400 × 50 ms
        // = 20 s.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked only after an idle, so a condition that already holds still costs one round.
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Null if nothing starts within the wait; each started intent is taken once, so the next
        // call gets the one after it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A tap; the idle lets ButterKnife's debounce take the next tap. */
    public static void click(View view) {
        view.performClick();
        // The idle runs the posted re-enable, so a following click is not swallowed.
        shadowOf(getMainLooper()).idle();
    }

    /** Logs in through the login screen and opens the main screen it starts (which loads the yards). */
    public static ActivityController<MainActivity> loginToMain(String phone) throws Exception {
        // Every phone passed in is logged in with the seed password "123456".
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_lg_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.et_lg_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // The main screen is ready only once the current yard has been loaded into
        // AppConfig.mParking.
        assertTrue(waitFor(() -> AppConfig.mParking != null));
        return main;
    }

    /** The backend's answer to one CloudAlarmAPI call, delivered on the main looper. */
    public static JSONObject call(Consumer<AsyncHttpResponseHandler> request) throws InterruptedException {
        String[] body = new String[1];
        // onFailure keeps body null, so a failed call fails the assertion with "no answer" after
        // the wait.
        request.accept(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                body[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        assertTrue("no answer", waitFor(() -> body[0] != null));
        return JSON.parseObject(body[0]);
    }
}
