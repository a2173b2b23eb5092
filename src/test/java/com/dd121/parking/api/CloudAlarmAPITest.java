package com.dd121.parking.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CloudAlarmAPITest extends AppTestBase {

    private static final String PASSWORD = "123456";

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
}
