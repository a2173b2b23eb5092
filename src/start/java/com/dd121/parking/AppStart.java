/*
 * Drives the app under Robolectric from its launcher intent, starting CloudAlarmServer first. A
 * loop advances the main looper and builds each activity the app starts. It pictures every screen
 * once after a second of quiet, and types an optional login into the first screen with login
 * fields. The run ends after six seconds with no new screen and no typed login.
 */
package com.dd121.parking;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dd121.parking.ui.activity.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.backend.CloudAlarmServer;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity with the
 * backend stand-in on loopback. It lets the main looper run, follows every activity the app starts,
 * prints what each screen shows and writes a PNG of it to target/start/.
 * Run: mvn -B test -Dtest=AppStart [-Dlogin=13800000001:123456 types that into the login screen]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Pictures go under the working directory; mShot numbers them in the order shown.
     */
    private final File mOut = new File("target/start");
    private int mShot = 0;

    @Test
    public void start() throws Exception {
        CloudAlarmServer.start();
        mOut.mkdirs();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(LoadActivity.class, launcher).setup();
        String login = System.getProperty("login");
        long quietSince = System.currentTimeMillis();
        boolean shownOnce = false;
        // Starting a screen or typing the login resets quietSince; a screen that starts its
        // successor after 3 s makes the run last at least 9 s.
        while (System.currentTimeMillis() - quietSince < 6000) {
            // idleFor moves the looper clock 200 ms so posted delays fire; the real sleep gives
            // the backend's threads time to answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            if (!shownOnce && System.currentTimeMillis() - quietSince > 1000) {
                show(screen.get());
                shownOnce = true;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // A screen that hands off within its first second is still pictured before it is
                // replaced.
                if (!shownOnce) show(screen.get());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup();
                quietSince = System.currentTimeMillis();
                shownOnce = false;
            } else if (login != null && shownOnce && type(screen.get(), login)) {
                login = null;
                quietSince = System.currentTimeMillis();
            }
        }
        if (!shownOnce) show(screen.get());
    }

    /** Types phone:password into the login form and presses login, as a user would. */
    private boolean type(Activity activity, String login) {
        View phone = activity.findViewById(R.id.et_lg_userName);
        if (phone == null) return false;
        // A value like phone:password is split at the colon; without a colon the password is typed
        // as empty.
        String[] parts = login.split(":");
        ((EditText) phone).setText(parts[0]);
        ((EditText) activity.findViewById(R.id.et_lg_password)).setText(parts.length > 1 ? parts[1] : "");
        System.out.println("[start] typed " + parts[0] + " and pressed login");
        activity.findViewById(R.id.btn_login).performClick();
        return true;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== screen " + (++mShot) + ": " + activity.getClass().getSimpleName() + " ====");
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Bitmap.createBitmap rejects a zero width or height, which a window not yet laid out has,
        // so both are kept at least 1.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The third screen, for example, is saved as 03-LoginActivity.png.
        File png = new File(mOut, String.format("%02d-%s.png", mShot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses; a view with neither text nor hint
            // prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text.getHint() != null ? "(" + text.getHint() + ")" : "");
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
