package com.dd121.parking.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.utils.qiniu.QiniuWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;
import stubs.backend.CloudAlarmServer;

@RunWith(RobolectricTestRunner.class)
public class CloudAlarmAPITest {

    private static final String PASSWORD = "123456";

    @Before
    public void setUp() {
        CloudAlarmServer.start();
        CloudAlarmServer.reset();
    }

    /** Runs one call and lets the main looper deliver loopj's answer. */
    private static JSONObject call(Consumer<AsyncHttpResponseHandler> request) throws InterruptedException {
        String[] body = new String[1];
        request.accept(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                body[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                body[0] = "{\"failure\":" + statusCode + "}";
            }
        });
        for (int i = 0; i < 500 && body[0] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", body[0]);
        return JSONObject.parseObject(body[0]);
    }

    private static List<Integer> deviceIds(JSONObject body) {
        List<Integer> ids = new ArrayList<>();
        for (Entity.DeviceBean d : JSONObject.parseArray(body.getString("devices"), Entity.DeviceBean.class)) {
            ids.add(d.getDeviceId());
        }
        return ids;
    }

    @Test
    public void loginChecksPhoneAndPassword() throws Exception {
        JSONObject ok = call(h -> CloudAlarmAPI.login("13800000001", PASSWORD, h));
        assertEquals(ResultCode.REQUEST_SUCCESS, ok.getIntValue("rstCode"));
        assertEquals(1, JSONObject.parseObject(ok.getString("users"), Entity.UserBean.class).getId());
        assertEquals(1, JSONObject.parseObject(ok.getString("cfig"), Entity.CfgBean.class).getRoomIndex());

        JSONObject wrong = call(h -> CloudAlarmAPI.login("13800000001", "654321", h));
        assertEquals(ResultCode.ACCOUNT_OR_PASSWORD_ERROR, wrong.getIntValue("rstCode"));
    }

    @Test
    public void yardsAndDevicesAreTheUsersOwn() throws Exception {
        JSONObject parkings = call(h -> CloudAlarmAPI.getParkingList("2", h));
        List<Entity.ParkingBean> list = JSONObject.parseArray(parkings.getString("parkings"), Entity.ParkingBean.class);
        assertEquals(1, list.size());
        assertEquals(1, list.get(0).getParkingId());

        JSONObject devices = call(h -> CloudAlarmAPI.getDeviceList("1", "1", h));
        assertEquals(List.of(101, 102, 103, 104), deviceIds(devices));
        assertNotNull(devices.getString("date"));

        // user 2 is not in yard 2: nothing, but still the server date
        JSONObject none = call(h -> CloudAlarmAPI.getDeviceList("2", "2", h));
        assertEquals(ResultCode.EMPTY_DATA, none.getIntValue("rstCode"));
        assertNotNull(none.getString("date"));
    }

    @Test
    public void mutationsFollowTheRules() throws Exception {
        RequestParams forged = new RequestParams();
        forged.put("apikey", AppConfig.WEB_TEST_API_KEY);
        forged.put("timestamp", "1700000000");
        forged.put("method", "userLanding");
        forged.put("phone", "13800000001");
        forged.put("password", "e10adc3949ba59abbe56e057f20f883e");
        forged.put("sign", "0123456789abcdef0123456789abcdef");
        assertEquals(ResultCode.PARAMS_ERROR, call(h -> ApiHttpClient.post(AppConfig.WEB_TEST_URL, forged, h)).getIntValue("rstCode"));

        String sn = "DD121A00000000000401";
        assertTrue(call(h -> CloudAlarmAPI.addDevice("1", "2", sn, "新门口机", h)).getBooleanValue("result"));
        assertTrue(deviceIds(call(h -> CloudAlarmAPI.getDeviceList("1", "2", h))).contains(401));
        assertEquals(ResultCode.DEVICE_IS_EXIST, call(h -> CloudAlarmAPI.addDevice("1", "1", sn, "重复", h)).getIntValue("rstCode"));

        // user 1 is staff (not admin) in yard 2; 13900000000 is not registered
        assertEquals(ResultCode.NOT_PERMISSION_CODE,
                call(h -> CloudAlarmAPI.addUser("1", "2", "13800000003", "2", h)).getIntValue("rstCode"));
        assertEquals(ResultCode.UNREGISTER_USER,
                call(h -> CloudAlarmAPI.addUser("1", "1", "13900000000", "2", h)).getIntValue("rstCode"));
    }

    @Test
    public void uploadedPictureIsServedUnderItsKey() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        byte[] data = {(byte) 0xff, (byte) 0xd8, 13, 10, 0, 1, 2, 3};
        Files.write(file.toPath(), data);
        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        new QiniuWrapper().uploadPic(file.getPath(), "2-1.jpg", new QiniuWrapper.OnUploadSuccess() {
            @Override
            public void onUploadSuccess() {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onUploadFailed() {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS) && ok[0]);
        try (InputStream in = new URL(AppConfig.QINIU_TEST_URL + "2-1.jpg").openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
