package com.dd121.parking.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.WebViewActivity;
import com.dd121.parking.ui.activity.find.NotifyListActivity;
import com.dd121.parking.ui.activity.record.BulletRecordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.CloudAlarmServer;

public class FindFragmentTest extends AppTestBase {

    /** The find tab of user 1 in the given yard, hosted in a plain activity. */
    private static View find(int parkingId) {
        // Both fields are static and are set before the fragment is added. fastjson fills only id
        // or parkingId, so the rest of each bean keeps its default values.
        AppConfig.mUser = JSON.parseObject("{\"id\":1}", Entity.UserBean.class);
        AppConfig.mParking = JSON.parseObject("{\"parkingId\":" + parkingId + "}", Entity.ParkingBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        // A plain commit would still leave getView null here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        return find.getView();
    }

    /** Opens the notices list from the find tab. */
    private static NotifyListActivity notices(int parkingId) throws InterruptedException {
        find(parkingId).findViewById(R.id.rl_notify_list).performClick();
        Intent list = nextStarted();
        assertEquals(NotifyListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(NotifyListActivity.class, list).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesListSystemFirstAndTapShowsNotice() throws Exception {
        ListView list = notices(1).findViewById(R.id.lv_record);
        // The list loads later, so the count is polled. Rows are then made with getView(i, null,
        // list) because a ListView that has not been laid out has no child views to read.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_title));
        assertEquals(List.of("系统升级通知", "新版本发布", "东门夜班安排", "地库入口维修"), titles);

        // The row's time is read before the click so the detail screen can be checked against the
        // same text.
        String time = text(list.getAdapter().getView(2, null, list), R.id.tv_time);
        // Position 2 and id 2 pick the third row, the notice titled 东门夜班安排 in the list checked
        // above.
        list.performItemClick(null, 2, 2);
        Intent detail = nextStarted();
        assertEquals(BulletRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        BulletRecordDetailActivity screen = Robolectric.buildActivity(BulletRecordDetailActivity.class, detail).setup().get();
        assertEquals("东门夜班安排", text(screen.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(time, text(screen.getWindow().getDecorView(), R.id.tv_time));
        assertTrue(time.endsWith(" 17:00:00"));
        assertEquals("本周夜班由李四值守。", text(screen.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void yardWithoutNoticesShowsEmptyView() throws Exception {
        // Clearing is needed even for yard 2, because system notices would otherwise fill every
        // yard's list.
        CloudAlarmServer.clearNotices();
        View empty = notices(2).findViewById(R.id.view_no_data);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void yardSettingOpensTheYardsPage() throws Exception {
        find(1).findViewById(R.id.rl_yard_setting).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("DISPLAY_TYPE", 0));
        // The URL is SERVER_HOST plus AppH5/parking/<parkingId>.html, so yard 1 gives
        // parking/1.html. getIntExtra falls back to 0, so reading 1 proves the extra was set.
        assertEquals(AppConfig.SERVER_HOST + "AppH5/parking/1.html", page.getStringExtra("DISPLAY_URL"));
    }
}
