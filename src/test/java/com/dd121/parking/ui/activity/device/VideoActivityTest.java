/*
 * Checks the live video screen against the stub device host: starting playback, gate opening and
 * its permission, device settings read back from the popup, incoming calls and their deadlines,
 * the rotation sensor, and the snapshot written on leaving. `loginAs` calls the cloud API directly
 * to set the user, yard 1 and device list in AppConfig, then logs into the device SDK and waits
 * for its device cache. `open` starts the screen, waits for the play request and runs `settle` so
 * that the settings exchange finishes. `mOpened` records each screen so that `closeScreens`
 * destroys it after the test.
 */
package com.dd121.parking.ui.activity.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DongSDKProxy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.CloudAlarmServer;
import stubs.dong.DongHost;

public class VideoActivityTest extends AppTestBase {

    /** What the login, main screen and devices tab leave behind: user, yard 1, all devices, SDK login. */
    private static void loginAs(String phone) throws InterruptedException {
        // The SDK keeps the first device callbacks registered; drop any another test left behind.
        DongSDKProxy.unRegisterDongDeviceCallback(null);
        DongSDKProxy.unRegisterDongDeviceSettingCallback(null);
        // Every phone here logs in with the same password.
        JSONObject login = call(h -> CloudAlarmAPI.login(phone, "123456", h));
        AppConfig.mUser = JSON.parseObject(login.getString("users"), Entity.UserBean.class);
        AppConfig.mCfg = JSON.parseObject(login.getString("cfig"), Entity.CfgBean.class);
        String userId = String.valueOf(AppConfig.mUser.getId());
        // Only yard 1 is taken. If the list lacks it, mParking keeps whatever it held before.
        for (Entity.ParkingBean p : JSON.parseArray(call(h -> CloudAlarmAPI.getParkingList(userId, h))
                .getString("parkings"), Entity.ParkingBean.class)) {
            if (p.getParkingId() == 1) AppConfig.mParking = p;
        }
        JSONObject devices = call(h -> CloudAlarmAPI.getDeviceList(userId, "0", h));
        AppConfig.mPltDate = devices.getString("date");
        // Cleared first so devices from an earlier login don't linger alongside these.
        AppConfig.mAllDeviceList.clear();
        AppConfig.mAllDeviceList.addAll(JSON.parseArray(devices.getString("devices"), Entity.DeviceBean.class));
        // Reset so the wait below is satisfied only by this SDK login.
        DongConfiguration.mUserInfo = null;
        DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
        DongSDKProxy.login(phone, "123456");
        // Both the SDK user and its device cache must be ready before a screen can find its
        // device.
        assertTrue(waitFor(() -> DongConfiguration.mUserInfo != null
                && !DongSDKProxy.requestGetDeviceListFromCache().isEmpty()));
    }

    /** The screens a test opened; closed after it, as leaving would, so no device stays in the SDK. */
    private final List<ActivityController<VideoActivity>> mOpened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<VideoActivity> c : mOpened) {
            // Screens a test already destroyed are skipped, so none is destroyed twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private ActivityController<VideoActivity> open(String deviceId, boolean isActive) throws InterruptedException {
        // The microphone is granted up front, so no permission dialog stops the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The last play and output requests are cleared so the wait and the asserts see only this
        // screen's.
        DongHost.lastRealtimePlay = null;
        DongHost.lastDOControl = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("deviceId", deviceId).putExtra("isActive", isActive);
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        mOpened.add(c);
        // The play request is sent asynchronously, so it is awaited before settling.
        assertTrue(waitFor(() -> DongHost.lastRealtimePlay != null));
        settle();
        return c;
    }

    /** Lets the device and the main thread answer each other: connect, authenticate, settings. */
    private static void settle() {
        // Three rounds of flush then idle allow each reply on one side to trigger the next request
        // on the other.
        for (int i = 0; i < 3; i++) {
            DongHost.flush();
            shadowOf(getMainLooper()).idle();
        }
    }

    private static PopupWindow openSettings(VideoActivity a) {
        click(a.findViewById(R.id.iv_setting));
        // The settings popup is the latest popup shown by the click.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void openingADeviceStartsPlayAndFillsTheSettings() throws Exception {
        loginAs("13800000001");
        VideoActivity a = open("101", false).get();
        // The play request names device 101, with 2 as its second value.
        assertEquals(101, DongHost.lastRealtimePlay[0]);
        assertEquals(2, DongHost.lastRealtimePlay[1]);
        assertEquals("东门入口", ((TextView) a.findViewById(R.id.tv_device_name_v)).getText().toString());
        View pop = openSettings(a).getContentView();
        // The popup is filled from the settings the device sent while settling.
        assertEquals("5", ((TextView) pop.findViewById(R.id.tv_spk_volume)).getText().toString());
        assertEquals("50", ((TextView) pop.findViewById(R.id.tv_light)).getText().toString());
    }

    @Test
    public void openGateReachesTheDeviceOnlyWithGatePermission() throws Exception {
        loginAs("13800000001");
        VideoActivity a = open("101", false).get();
        click(a.findViewById(R.id.tv_open));
        assertTrue(waitFor(() -> a.getString(R.string.open_gate_success).equals(ShadowToast.getTextOfLatestToast())));
        // The gate request reaches device 101 with output value 1.
        assertEquals(101, DongHost.lastDOControl[0]);
        assertEquals(1, DongHost.lastDOControl[1]);

        loginAs("13800000002"); // staff of yard 1 with limitStatus 0
        VideoActivity b = open("101", false).get();
        click(b.findViewById(R.id.tv_open));
        // Without permission the refusal toast shows at once, before any request.
        assertEquals(b.getString(R.string.no_open_gate_permission), ShadowToast.getTextOfLatestToast());
        // Flushing first proves that no output request is merely waiting to be delivered.
        DongHost.flush();
        assertNull(DongHost.lastDOControl);
    }

    @Test
    public void aSettingChangedInThePopupIsReadBack() throws Exception {
        loginAs("13800000001");
        VideoActivity a = open("101", false).get();
        PopupWindow pop = openSettings(a);
        SeekBar spk = pop.getContentView().findViewById(R.id.sb_spk_volume);
        spk.setProgress(6); // each bar stands one below the value shown
        // setProgress from code does not call onStopTrackingTouch, so it is called by hand to send
        // the change.
        shadowOf(spk).getOnSeekBarChangeListener().onStopTrackingTouch(spk);
        settle();
        // The popup is opened again so its values are read back from what the device now reports.
        View again = openSettings(a).getContentView();
        assertEquals("7", ((TextView) again.findViewById(R.id.tv_spk_volume)).getText().toString());
        // changing only the microphone leaves the speaker as it was
        SeekBar mic = again.findViewById(R.id.sb_mic_volume);
        mic.setProgress(2);
        // Moving the microphone from 2 shows 3 for the same one-below reason.
        shadowOf(mic).getOnSeekBarChangeListener().onStopTrackingTouch(mic);
        settle();
        View third = openSettings(a).getContentView();
        assertEquals("7", ((TextView) third.findViewById(R.id.tv_spk_volume)).getText().toString());
        assertEquals("3", ((TextView) third.findViewById(R.id.tv_mic_volume)).getText().toString());
    }

    @Test
    public void aCallListsAndRingsOnlyWithinTheDeadline() throws Exception {
        // Device 102's deadline moves 2,592,000 s (30 days) ahead, so its call is within the
        // deadline.
        CloudAlarmServer.setDeviceDeadline(102, System.currentTimeMillis() / 1000 + 86400 * 30);
        loginAs("13800000002"); // pushSwitch 1
        ActivityController<VideoActivity> c = open("101", false);
        c.pause().resume(); // silences the ring of the opening call
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        VideoActivity a = c.get();

        DongHost.raiseCall(103, 8); // expired
        settle();
        // The call from the expired device shows no waiting list and does not vibrate.
        assertEquals(View.GONE, a.findViewById(R.id.ll_call_wait).getVisibility());
        assertFalse(shadowOf(vibrator).isVibrating());

        DongHost.raiseCall(102, 8);
        // The in-deadline call shows the waiting list with one entry for device 102 and starts the
        // vibration.
        assertTrue(waitFor(() -> a.findViewById(R.id.ll_call_wait).getVisibility() == View.VISIBLE));
        assertEquals(1, a.mAdapter.getCount());
        assertEquals(102, a.mAdapter.getData().get(0).getDeviceId());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void aCallAnsweredElsewhereWhileTheMicrophoneIsAskedForEndsTheScreen() throws Exception {
        loginAs("13800000002"); // pushSwitch 1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("deviceId", "101");
        // No microphone grant and no isActive extra here, so the screen opens with its permission
        // dialog showing.
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        mOpened.add(c);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // no microphone permission yet
        DongHost.raiseCall(101, 11);
        // The call event arrives while the dialog is up and still makes the screen finish.
        assertTrue(waitFor(() -> c.get().isFinishing()));
    }

    @Test
    public void closingStopsTheRotationSensor() throws Exception {
        loginAs("13800000001");
        // Auto-rotate is switched on and an accelerometer is added so the screen has a sensor to
        // listen to.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<VideoActivity> c = open("101", false);
        // Opening the screen registers a sensor listener.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        c.pause().stop().destroy();
        // Destroying the screen removes every listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void aPushForADeviceOpensTheScreen() throws Exception {
        CloudAlarmServer.setDeviceDeadline(102, System.currentTimeMillis() / 1000 + 86400 * 30);
        loginAs("13800000002"); // pushSwitch 1: on duty
        // With no video screen open, the call itself starts one.
        DongHost.raiseCall(102, 8);
        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // Only the prefix is checked because the extra begins with the device id.
        assertTrue(started.getStringExtra("deviceId").startsWith("102"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the decoded frame is an RGB_565 bitmap
    public void leavingWritesTheSnapshot() throws Exception {
        loginAs("13800000001");
        // The snapshot is named after the device serial under the cache image path.
        File snapshot = new File(AppConfig.CACHE_IMAGE_PATH + "DD121A00000000000101.jpg");
        // Deleted first, so the check below proves this leaving wrote it.
        snapshot.delete();
        ActivityController<VideoActivity> c = open("101", false);
        // finish() is called before the lifecycle ends, so the screen takes its leaving path.
        c.get().finish();
        c.pause().stop().destroy();
        assertTrue(snapshot.isFile());
    }
}
