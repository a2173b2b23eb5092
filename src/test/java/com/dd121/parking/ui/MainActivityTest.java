/*
 * Drives the main screen and its devices tab end to end against the stub cloud server and the stub
 * device host. The static helpers `login`, `rows`, `names` and `refresh` are public so that other
 * screen tests can reach the main screen and read its device list. `login` waits until both the
 * tab's adapter and `AppConfig.mAllDeviceList` hold devices. Some tests host `DeviceFragment`
 * alone in a plain activity, driven only by whatever `AppConfig.mUser` and `AppConfig.mParking`
 * hold when it is added. The rest log in a phone through the real login flow.
 */
package com.dd121.parking.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.device.SearchDeviceActivity;
import com.dd121.parking.ui.activity.device.VideoActivity;
import com.dd121.parking.ui.fragment.DeviceFragment;
import com.dd121.parking.ui.fragment.adapter.DeviceAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.CloudAlarmServer;
import stubs.dong.DongHost;

public class MainActivityTest extends AppTestBase {

    /** Logs in through the login screen, opens the main screen it starts and waits for the yard's devices. */
    public static MainActivity login(String phone) throws Exception {
        // loginToMain yields a controller whose activity is the started main screen; get() takes
        // that activity for the waits below.
        MainActivity activity = loginToMain(phone).get();
        DongHost.flush();
        // Both conditions are needed because the adapter's rows and the global device list are
        // filled separately, and later steps read either one.
        assertTrue(waitFor(() -> rows(activity).size() > 0 && AppConfig.mAllDeviceList.size() > 0));
        return activity;
    }

    public static List<Entity.DeviceBean> rows(MainActivity main) {
        ListView list = main.findViewById(R.id.lv_device);
        // A missing list or adapter yields a fresh empty list, so callers can use size(), get() or
        // equals() without null checks before the first answer.
        return list == null || list.getAdapter() == null ? new ArrayList<>() : ((DeviceAdapter) list.getAdapter()).getData();
    }

    public static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (Entity.DeviceBean d : rows(main)) names.add(d.getDeviceName());
        return names;
    }

    public static void refresh(MainActivity main) throws Exception {
        // A copy is taken so the wait compares against the rows as they were, not against the live
        // list that the refresh changes. If the new rows equal the old ones, the wait runs out and
        // the assertion fails.
        List<Entity.DeviceBean> old = new ArrayList<>(rows(main));
        ((SmartRefreshLayout) main.findViewById(R.id.srl_device)).autoRefresh();
        assertTrue(waitFor(() -> !rows(main).equals(old)));
    }

    /** Picks an item of the popup the last click opened. */
    private static void pick(int position) {
        // The content view of the most recent popup in the application must contain lv_pop, or
        // findViewById returns null and the click throws.
        ListView pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop);
        // The row view is passed as null and the position doubles as the item id, which is enough
        // for a listener that reads only the position.
        pop.performItemClick(null, position, position);
    }

    /** The devices tab alone in a plain activity, for the user and yard the app holds now. */
    private static ActivityController<FragmentActivity> devicesTab(DeviceFragment devices) {
        // setup() runs create, start and resume, so the host is resumed before the fragment goes
        // in.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as this
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, devices).commitNow();
        return host;
    }

    @Test
    public void devicesTabWithoutUserShowsNone() {
        FragmentActivity host = devicesTab(new DeviceFragment()).get();
        // With no user set, the tab shows zero counts instead of waiting for a device list.
        assertEquals("0/0", ((TextView) host.findViewById(R.id.tv_device_online)).getText().toString());
    }

    @Test
    public void addButtonShowsOnceAYardIsCurrent() {
        AppConfig.mUser = JSON.parseObject("{\"id\":1}", Entity.UserBean.class);
        ActivityController<FragmentActivity> host = devicesTab(new DeviceFragment());
        View add = host.get().findViewById(R.id.iv_add);
        assertEquals(View.GONE, add.getVisibility());
        // The yard is set after the tab is already up, so the button stays hidden until the next
        // resume.
        AppConfig.mParking = JSON.parseObject("{\"parkingId\":1}", Entity.ParkingBean.class);
        // pause().resume() re-runs the resume path, which is where the tab checks the current yard
        // again.
        host.pause().resume();
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    @Test
    public void leavingBeforeAnEmptyYardAnswers() throws Exception {
        AppConfig.mUser = JSON.parseObject("{\"id\":1}", Entity.UserBean.class);
        AppConfig.mParking = JSON.parseObject("{\"parkingId\":3}", Entity.ParkingBean.class); // no devices of user 1
        DeviceFragment devices = new DeviceFragment();
        FragmentActivity host = devicesTab(devices).get();
        // The view is captured before the fragment is removed, because the host can no longer find
        // it afterwards.
        View empty = host.findViewById(R.id.view_no_device);
        // The fragment goes away before the empty device list answers, and the answer must still
        // show the empty view without the fragment attached.
        host.getSupportFragmentManager().beginTransaction().remove(devices).commitNow();
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void tabsSwitchAndAttendanceHidesBanner() throws Exception {
        // The deadline is in seconds: now plus 30 × 86400 = 2,592,000 s. Device 102 is therefore
        // paid up, so the only reason its call opens nothing below is that the user is off duty.
        CloudAlarmServer.setDeviceDeadline(102, System.currentTimeMillis() / 1000 + 86400 * 30);
        MainActivity main = login("13800000001");
        ViewPager pages = main.findViewById(R.id.vp_content);
        View banner = main.findViewById(R.id.rl_working);
        // The first page is the devices tab.
        assertEquals(0, pages.getCurrentItem());
        main.findViewById(R.id.rb_find).performClick();
        // The find button turns to page index 2.
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.rb_device).performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // off duty: a call opens no call screen
        DongHost.raiseCall(102, 8);
        DongHost.flush();
        // Idling the main looper runs anything the call posted, so a started screen would already
        // be recorded.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Toggling to working happens asynchronously, so the banner is awaited instead of checked
        // at once.
        click(main.findViewById(R.id.iv_work_change));
        assertTrue(waitFor(() -> banner.getVisibility() == View.GONE));
        assertEquals("已上班，开始接收呼叫", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.rb_record).performClick();
        // Switching to another tab while on duty keeps the banner hidden.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void yardDevicesWithCountsSortedAndSwitched() throws Exception {
        MainActivity main = login("13800000001");
        // Yard 1 of this user has four devices, three of them online.
        assertEquals("3/4", ((TextView) main.findViewById(R.id.tv_device_online)).getText().toString());
        // the 7-day call counts arrive after the list
        assertTrue(waitFor(() -> rows(main).get(0).getCallCount() > 0));

        click(main.findViewById(R.id.tv_order));
        pick(0);
        // Each position of the sort popup yields its own order. The four expected lists pin down
        // what positions 0 to 3 give for this yard.
        assertEquals(List.of("东门入口", "东门出口", "地库入口", "东门摄像机"), names(main));
        ListView list = main.findViewById(R.id.lv_device);
        // A null convertView makes the adapter build a fresh row, so the text is bound from the
        // current data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("近7天呼叫 5次", ((TextView) row.findViewById(R.id.tv_call_count)).getText().toString());
        click(main.findViewById(R.id.tv_order));
        pick(2);
        assertEquals(List.of("地库入口", "东门出口", "东门入口", "东门摄像机"), names(main));
        click(main.findViewById(R.id.tv_order));
        pick(3);
        assertEquals(List.of("东门出口", "东门入口", "东门摄像机", "地库入口"), names(main));
        click(main.findViewById(R.id.tv_order));
        pick(1);
        assertEquals(List.of("东门入口", "东门出口", "东门摄像机", "地库入口"), names(main));

        click(main.findViewById(R.id.ll_more_group));
        // Position 1 of the group popup is yard 2, whose one device is awaited because the switch
        // reloads from the server.
        pick(1);
        assertTrue(waitFor(() -> names(main).equals(List.of("西区大门"))));
        assertEquals("1/1", ((TextView) main.findViewById(R.id.tv_device_online)).getText().toString());
        // Switching the group also replaces the current yard held in AppConfig.
        assertEquals(2, AppConfig.mParking.getParkingId());
    }

    @Test
    public void expiredDeviceWarnsAndDoesNotOpenVideo() throws Exception {
        MainActivity main = login("13800000001");
        ListView list = main.findViewById(R.id.lv_device);
        View expired = list.getAdapter().getView(0, null, list);
        assertEquals("东门入口", rows(main).get(0).getDeviceName());
        // The first row's deadline is in the past, and its date is shown on the row.
        assertEquals("到期：2020-09-13", ((TextView) expired.findViewById(R.id.tv_deadline)).getText().toString());
        // Tapping an expired device shows a dialog and starts no video screen.
        expired.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Extending device 102 by 30 days (2,592,000 s) changes the server's answer, so the
        // refresh below sees different rows.
        CloudAlarmServer.setDeviceDeadline(102, System.currentTimeMillis() / 1000 + 30 * 86400L);
        refresh(main);
        // The row is found by name because the refreshed list may be in another order.
        int at = names(main).indexOf("东门出口");
        View paid = list.getAdapter().getView(at, null, list);
        // A paid-up device hides its deadline line.
        assertEquals(View.GONE, paid.findViewById(R.id.tv_deadline).getVisibility());
        paid.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The device id travels as a string extra.
        assertEquals("102", video.getStringExtra("deviceId"));
    }

    @Test
    public void searchFindsByPartOfNameAndEmptyQueryToasts() throws Exception {
        login("13800000001");
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        // Submitting with nothing typed gives a toast instead of a search.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((SearchView) search.findViewById(R.id.sv_find_dev)).setQuery("库入", true);
        ListView list = search.findViewById(R.id.lv_device);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("地库入口", ((Entity.DeviceBean) list.getAdapter().getItem(0)).getDeviceName());
    }
}
