/*
 * Checks adding a device by scanning a QR code, by typing it in, and by picking it from the LAN
 * list. `qrFrame` builds a camera preview frame that shows the serial, and the frame is fed to the
 * capture screen's camera callback. The started intent then opens the add screen with the serial
 * filled in. Adding the same serial a second time is refused, and a refresh of the main screen
 * lists the new device.
 */
package com.dd121.parking.ui.activity.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.MainActivityTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsatra.dongsdk.DeviceInfo;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

public class AddDeviceActivityTest extends AppTestBase {

    /**
     * The serial placed in the QR code and expected back in the add form.
     */
    private static final String SN = "DD121A00000000000501";

    /** A camera preview frame (NV21) showing a QR code of the text on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is square and as large as the shorter side. For a 640×480 preview it is
        // 480×480.
        int side = Math.min(width, height);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, so it takes width × height × 3 / 2 bytes. For 640×480 that is 460,800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte starts as 0xFF, so the luminance plane reads white around the code.
        Arrays.fill(frame, (byte) 0xFF);
        // The code is centred. For 640×480, left is (640 − 480) / 2 = 80 and top is 0.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules are written as 0 into the luminance plane only, row-major, at (top
                // + y) × width + left + x. The chroma bytes stay at 0xFF.
                if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    private static AddDeviceActivity open(Intent intent) {
        return Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
    }

    @Test
    public void scannedSerialIsAddedOnceAndThenListed() throws Exception {
        MainActivity main = MainActivityTest.login("13800000001");
        // Camera permission is granted so the capture screen opens the camera instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main.findViewById(R.id.iv_add));
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture screen's camera is private, so it is fetched by reflection to learn its
        // preview size and to drive its callback.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame must match the preview size, or the decoder would read the bytes at the wrong
        // stride.
        shadowOf(camera).invokePreviewCallback(qrFrame(SN, size.width, size.height));

        Intent add = nextStarted();
        // A scanned code opens the add screen in mode 1 with the text as codeContent, and the
        // capture screen finishes.
        assertEquals(1, add.getIntExtra("mode", 0));
        assertEquals(SN, add.getStringExtra("codeContent"));
        assertTrue(capture.isFinishing());
        AddDeviceActivity activity = open(add);
        assertEquals(SN, ((EditText) activity.findViewById(R.id.et_device_sn)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_device_name)).setText("北门入口");
        click(activity.findViewById(R.id.btn_add));
        assertTrue(waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // The second add of the same serial is refused by the server.
        click(activity.findViewById(R.id.btn_add));
        assertTrue(waitFor(() -> "设备已存在".equals(ShadowToast.getTextOfLatestToast())));

        // refresh waits for the rows to change, so it returns only after the new device arrives.
        MainActivityTest.refresh(main);
        assertTrue(MainActivityTest.names(main).contains("北门入口"));
    }

    @Test
    public void emptySerialToastsWithoutRequestAndLanListAddsTappedDevice() throws Exception {
        MainActivityTest.login("13800000001");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        click(capture.findViewById(R.id.tv_manual_add));
        AddDeviceActivity manual = open(nextStarted());
        ((EditText) manual.findViewById(R.id.et_device_name)).setText("北门入口");
        click(manual.findViewById(R.id.btn_add));
        // A missing serial is caught before any request, so the toast shows at once.
        assertEquals("设备名称和序列号不能为空", ShadowToast.getTextOfLatestToast());
        // Forty rounds of 50 ms looper time plus 25 ms real sleep give about 2 s of looper time
        // and 1 s of wall time for any request to answer and toast.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // Only the first toast was shown, so no request was sent.
        assertEquals(1, ShadowToast.shownToastCount());

        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        click(capture.findViewById(R.id.tv_lan_add));
        AddDeviceActivity lan = open(nextStarted());
        ListView list = lan.findViewById(R.id.lv_wifi_device);
        // The LAN search answers asynchronously with two devices.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        DeviceInfo first = (DeviceInfo) list.getAdapter().getItem(0);
        assertEquals("新门口机", first.deviceName);
        assertEquals("新摄像机", ((DeviceInfo) list.getAdapter().getItem(1)).deviceName);
        // Tapping a found device asks for confirmation before adding it.
        list.performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
