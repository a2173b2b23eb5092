package com.dd121.parking;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dd121.parking.ui.activity.UIHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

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
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** Waits for the next activity the app starts. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
