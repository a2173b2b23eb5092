/*
 * Checks the yard administration screens against the seeded backend: switching the active yard,
 * adding, disabling and removing staff, the no-permission path for a non-admin, saving a call
 * order, and the call and unlock totals of the data report. Small helpers open a screen fully set
 * up, read the latest toast as a string and collect the name text of every list row by building
 * each row view. Most checks wait for the asynchronous backend answer to show on screen. Several
 * reopen a screen, so the value seen comes from a fresh fetch rather than from the row that was
 * changed.
 */
package com.dd121.parking.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.api.ApiHttpClient;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.activity.mine.adapter.CallManSortAdapter;
import com.dd121.parking.utils.SPUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class YardAdminTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so equals checks inside waitFor
        // stay false instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds every row through the adapter rather than reading the list's child views, so rows
     * that are not laid out count too; an adapter with no items gives an empty list.
     */
    private static List<String> names(ListView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    @Test
    public void switchingTheYardChangesTheDevicesListed() throws Exception {
        ActivityController<MainActivity> main = loginToMain("13800000001");
        ListView devices = main.get().findViewById(R.id.lv_device);
        assertTrue(waitFor(() -> names(devices, R.id.tv_device_name).contains("东门入口")));
        // Main is paused while the yard screen is in front and resumed afterwards, which is when
        // it must reload the devices of the new yard.
        main.pause();

        ListView yards = open(MyYardActivity.class).findViewById(R.id.lv_parking);
        assertEquals("西区停车场", ((Entity.ParkingBean) yards.getAdapter().getItem(1)).getParkingName());
        // Row 1 is the second yard; its change button stores that yard's id, 2, in preferences
        // under the current user's id, and 0 is read while nothing is saved.
        yards.getAdapter().getView(1, null, yards).findViewById(R.id.tv_change_parking).performClick();
        assertTrue(waitFor(() -> Integer.valueOf(2).equals(SPUtils.getParam("PARKING_ID", String.valueOf(AppConfig.mUser.getId()), 0))));

        main.resume();
        assertTrue(waitFor(() -> names(devices, R.id.tv_device_name).equals(List.of("西区大门"))));
    }

    @Test
    public void addingStaffByPhone() throws Exception {
        loginToMain("13800000001");
        ManManagerActivity screen = open(ManManagerActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000009");
        // An unregistered number is refused with its own toast before a registered one is added.
        screen.findViewById(R.id.btn_add_man).performClick();
        assertTrue(waitFor(() -> toast().equals(screen.getString(R.string.add_no_register_phone))));

        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000003");
        screen.findViewById(R.id.btn_add_man).performClick();
        assertTrue(waitFor(() -> toast().equals(screen.getString(R.string.add_man_success))));
        // A newly opened screen fetches the staff list again, so both names come from the backend
        // in its order.
        ListView staff = open(ManManagerActivity.class).findViewById(R.id.lv_man);
        assertTrue(waitFor(() -> names(staff, R.id.tv_man_name).equals(List.of("李四", "王五"))));
    }

    @Test
    public void disablingAMemberIsWhatTheBackendReturns() throws Exception {
        loginToMain("13800000001");
        ListView staff = open(ManManagerActivity.class).findViewById(R.id.lv_man);
        assertTrue(waitFor(() -> staff.getAdapter().getCount() == 1));
        // Clicking the disable control on row 0 raises the success toast, and rebuilding that row
        // shows the enable label in its place.
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.tv_forbidden).performClick();
        assertTrue(waitFor(() -> toast().equals(staff.getContext().getString(R.string.set_man_disable_success))));
        // the row now offers to enable again, and a fresh list from the backend says disabled
        assertEquals(staff.getContext().getString(R.string.set_man_enable), ((TextView) staff.getAdapter()
                .getView(0, null, staff).findViewById(R.id.tv_forbidden)).getText().toString());
        ListView again = open(ManManagerActivity.class).findViewById(R.id.lv_man);
        assertTrue(waitFor(() -> again.getAdapter().getCount() == 1));
        // An enable value of 0 in the freshly fetched list shows that the backend stored the
        // disabled state.
        assertEquals(0, ((Entity.SecurityUserBean) again.getAdapter().getItem(0)).getEnable());
    }

    @Test
    public void aRefreshAfterEveryMemberLeftEmptiesTheList() throws Exception {
        loginToMain("13800000001");
        ManManagerActivity screen = open(ManManagerActivity.class);
        ListView staff = screen.findViewById(R.id.lv_man);
        assertTrue(waitFor(() -> staff.getAdapter().getCount() == 1));
        // Both members are removed straight through the API, without the open screen knowing, so
        // only a refresh can show the change.
        call(h -> CloudAlarmAPI.delUser("1", "2", "1", h));
        call(h -> CloudAlarmAPI.delUser("1", "1", "1", h)); // the admin leaves last: the yard has no members
        ((SmartRefreshLayout) screen.findViewById(R.id.srl_man_manager)).autoRefresh();
        // The pull-to-refresh must replace the old row with an empty list and show the empty view,
        // not keep the stale member.
        assertTrue(waitFor(() -> staff.getAdapter().getCount() == 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void aNonAdminGetsTheNoPermissionToast() throws Exception {
        // User 2 can see the member list but not manage it, so the disable click ends in the
        // no-permission toast.
        loginToMain("13800000002");
        ListView staff = open(ManManagerActivity.class).findViewById(R.id.lv_man);
        assertTrue(waitFor(() -> names(staff, R.id.tv_man_name).equals(List.of("张三"))));
        staff.getAdapter().getView(0, null, staff).findViewById(R.id.tv_forbidden).performClick();
        assertTrue(waitFor(() -> toast().equals(staff.getContext().getString(R.string.no_permission_process_manager))));
    }

    @Test
    public void aSavedNewOrderIsWhatTheGroupReturnsNext() throws Exception {
        loginToMain("13800000001");
        ListView groups = open(CallSortingActivity.class).findViewById(R.id.lv_park_team);
        assertTrue(waitFor(() -> groups.getAdapter().getCount() == 2));
        groups.performItemClick(null, 0, 0);
        // The intent for the first group is kept and reused below, so both sort screens open the
        // same group.
        Intent group = nextStarted();

        RecyclerView men = Robolectric.buildActivity(CallManSortActivity.class, group).setup().get().findViewById(R.id.rcv_man);
        CallManSortAdapter adapter = (CallManSortAdapter) men.getAdapter();
        assertTrue(waitFor(() -> adapter.getItemCount() == 2));
        assertEquals("李四", adapter.getData().get(0).getUserName());
        // Moving item 0 to position 1 swaps the two members; saving then finishes the screen once
        // the backend has accepted the order.
        adapter.onItemMove(0, 1);
        ((Activity) men.getContext()).findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(() -> ((Activity) men.getContext()).isFinishing()));

        // A second screen for the same group loads the order again, and it must be the swapped
        // one.
        RecyclerView next = Robolectric.buildActivity(CallManSortActivity.class, group).setup().get().findViewById(R.id.rcv_man);
        CallManSortAdapter nextAdapter = (CallManSortAdapter) next.getAdapter();
        assertTrue(waitFor(() -> nextAdapter.getItemCount() == 2));
        assertEquals("张三", nextAdapter.getData().get(0).getUserName());
        assertEquals("李四", nextAdapter.getData().get(1).getUserName());
    }

    @Test
    public void theSevenDayTotalsAreTheSeedsRecords() throws Exception {
        loginToMain("13800000001");
        DataReportActivity report = open(DataReportActivity.class);
        TextView calls = report.findViewById(R.id.tv_call_count);
        TextView unlocks = report.findViewById(R.id.tv_open_count);
        // Each total is the last line of its text view and is compared with the count of matching
        // seed records, one day being the tab shown before any click.
        assertTrue(waitFor(() -> calls.getText().toString().endsWith("\n" + seedCount("callRecords", 1))
                && unlocks.getText().toString().endsWith("\n" + seedCount("unlocks", 1))));
        report.findViewById(R.id.tv_seven_day).performClick();
        assertTrue(waitFor(() -> calls.getText().toString().endsWith("\n" + seedCount("callRecords", 7))
                && unlocks.getText().toString().endsWith("\n" + seedCount("unlocks", 7))));

        // the answers for the thirty-day tab arrive only after the one-day tab is chosen
        Field field = ApiHttpClient.class.getDeclaredField("mClient");
        field.setAccessible(true);
        // The shared HTTP client is read from its private static field so that its thread pool can
        // be swapped.
        AsyncHttpClient client = (AsyncHttpClient) field.get(null);
        ExecutorService pool = client.getThreadPool();
        ExecutorService late = Executors.newSingleThreadExecutor();
        CountDownLatch hold = new CountDownLatch(1);
        // The only thread of this executor is kept busy by a task waiting on the latch, so any
        // request queued on it cannot run until the latch opens.
        late.submit(() -> {
            hold.await();
            return null;
        });
        // Only the thirty-day click is queued on the blocked executor; the finally restores the
        // normal pool, so the one-day request that follows runs at once.
        client.setThreadPool(late);
        try {
            click(report.findViewById(R.id.tv_thirty_day));
        } finally {
            client.setThreadPool(pool);
        }
        click(report.findViewById(R.id.tv_one_day));
        assertTrue(waitFor(() -> calls.getText().toString().endsWith("\n" + seedCount("callRecords", 1))));
        // Releasing the latch lets the held thirty-day requests run, awaiting termination makes
        // sure they finished, and idling the main looper delivers their answers to the screen.
        hold.countDown();
        late.shutdown();
        assertTrue(late.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
        // The totals must still be the one-day counts: an answer for a tab that is no longer
        // chosen must not overwrite the numbers shown.
        assertTrue(calls.getText().toString().endsWith("\n" + seedCount("callRecords", 1))
                && unlocks.getText().toString().endsWith("\n" + seedCount("unlocks", 1)));
    }

    /** Records of yard 1 in the seed dated within the last `days` days, today included. */
    private static int seedCount(String records, int days) {
        // Reads the seed file from the test classpath on each call; a missing file or bad JSON is
        // rethrown as IllegalStateException.
        try (InputStream in = YardAdminTest.class.getResourceAsStream("/seed.json")) {
            int n = 0;
            for (Object o : JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray(records)) {
                JSONObject r = (JSONObject) o;
                // The test day > -days keeps the last days days: for 7 it counts day values -6
                // through 0, and for 1 only 0 and any later day.
                if (r.getIntValue("parkingId") == 1 && r.getIntValue("day") > -days) n++;
            }
            return n;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
