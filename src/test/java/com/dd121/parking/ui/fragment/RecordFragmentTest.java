/*
 * Tests the records tab. records() sets the static user and yard and keeps the host
 * ActivityController, so a test can pause and resume the list. page() polls the child fragment
 * manager until the view pager has made the wanted page. detail() passes the Intent through a
 * Parcel the way the system delivers it. The tests cover paging, row reuse in CallAdapter, a
 * remark saved and shown again, alarm reasons, and switching yard from MainActivity.
 */
package com.dd121.parking.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dd121.parking.AppConfig;
import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.activity.record.AlarmRecordFragment;
import com.dd121.parking.ui.activity.record.CallRecordDetailActivity;
import com.dd121.parking.ui.activity.record.CallRecordFragment;
import com.dd121.parking.ui.activity.record.adapter.CallAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RecordFragmentTest extends AppTestBase {
    /**
     * Set by each records() call so a test can pause and resume the list's activity around the
     * detail screen it opens.
     */
    private ActivityController<FragmentActivity> host;

    /** The records tab of user 1 in the given yard, hosted in a plain activity. */
    private RecordFragment records(int parkingId) {
        AppConfig.mUser = JSON.parseObject("{\"id\":1}", Entity.UserBean.class);
        AppConfig.mParking = JSON.parseObject("{\"parkingId\":" + parkingId + "}", Entity.ParkingBean.class);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecordFragment records = new RecordFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        return records;
    }

    /** The detail screen as Android starts it: from a parcelled copy of the intent. */
    private static CallRecordDetailActivity detail(Intent sent) {
        assertEquals(CallRecordDetailActivity.class.getName(), sent.getComponent().getClassName());
        // Writing the Intent to a Parcel and reading it back drops anything that only lived as an
        // in-memory object, as a real delivery would. setDataPosition(0) rewinds after the write;
        // without it the read would start past the data.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(CallRecordDetailActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    /** The view of the tab's page of that type, once the view pager has made it. */
    private static View page(RecordFragment records, Class<? extends Fragment> type) throws InterruptedException {
        // A one-element array lets the lambda hand back its result, since lambdas capture only
        // effectively final locals. The pager can add the fragment before its view exists, so
        // polling goes on until getView is non-null.
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : records.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) page[0] = f.getView();
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void callRecordsLoadPageByPage() throws Exception {
        View calls = page(records(1), CallRecordFragment.class);
        ListView list = calls.findViewById(R.id.lv_record);
        // The first load fills 15 rows. autoLoadmore asks for the next page, which the test
        // expects to bring the total to 20.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 15));
        ((SmartRefreshLayout) calls.findViewById(R.id.srl_call_record)).autoLoadmore();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 20));
    }

    @Test
    public void aCallWithoutPictureShowsTheDefaultInAReusedRow() throws Exception {
        AppConfig.mUser = JSON.parseObject("{\"id\":1}", Entity.UserBean.class);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallAdapter adapter = new CallAdapter(activity);
        adapter.setData(JSON.parseArray("[{\"imgUrl\":\"" + AppConfig.SERVER_HOST + "pic/snap-101.jpg\"},{\"imgUrl\":\"\"}]",
                Entity.CallRecordBean.class));
        ListView list = new ListView(activity);
        View row = adapter.getView(0, null, list);
        ImageView picture = row.findViewById(R.id.iv_video_image);
        Drawable placeholder = picture.getDrawable();
        // The placeholder is captured first so the wait can tell when the loader has replaced it
        // with the downloaded snapshot.
        assertTrue(waitFor(() -> picture.getDrawable() != null && picture.getDrawable() != placeholder)); // the snapshot
        // Passing row as convertView reuses the view that already shows the snapshot. The check
        // below requires the empty-URL record to reset it to the default photo resource.
        adapter.getView(1, row, list);
        assertEquals(R.mipmap.icon_call_record_default_photo, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void remarkSavedFromDetailComesBack() throws Exception {
        View calls = page(records(1), CallRecordFragment.class);
        ListView list = calls.findViewById(R.id.lv_record);
        CallAdapter adapter = (CallAdapter) list.getAdapter();
        assertTrue(waitFor(() -> adapter.getCount() == 15));
        int row = 0;
        while (adapter.getData().get(row).getUserid() != 1) row++;
        list.performItemClick(null, row, row);
        // Pausing the host mirrors the list going to the background when the detail screen starts.
        host.pause();

        CallRecordDetailActivity screen = detail(nextStarted());
        ((TextView) screen.findViewById(R.id.et_remark)).setText("已通知车主");
        screen.findViewById(R.id.btn_save).performClick();
        String saved = screen.getString(R.string.remark_success);
        // The toast is awaited rather than read at once because the save completes later. It is
        // compared with the R.string.remark_success text.
        assertTrue(waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast())));

        // back to the list, then the same record again
        screen.finish();
        host.resume();
        // A final copy of row for the lambda below. The test then waits until the adapter's own
        // record carries the new remark after the host resumes.
        int at = row;
        assertTrue(waitFor(() -> "已通知车主".equals(adapter.getData().get(at).getRemark())));
        list.performItemClick(null, row, row);
        // The second click builds a fresh Intent, and the detail screen built from it must show
        // the saved remark.
        assertEquals("已通知车主", ((TextView) detail(nextStarted()).findViewById(R.id.et_remark)).getText().toString());
    }

    @Test
    public void alarmsShowEmptyViewOrReasons() throws Exception {
        // Unlike records(), this goes through a full login into MainActivity so the yard strip and
        // tab buttons are real. Its RecordFragment is then found among the activity's fragments.
        MainActivity main = loginToMain("13800000001").get();
        RecordFragment records = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) records = (RecordFragment) f;
        }
        View alarms = page(records, AlarmRecordFragment.class);
        ListView list = alarms.findViewById(R.id.lv_record);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            reasons.add(((TextView) row.findViewById(R.id.tv_alarm_reason)).getText().toString());
        }
        String on = list.getContext().getString(R.string.device_online);
        String off = list.getContext().getString(R.string.device_offline);
        // The expected reasons come from the online and offline string resources, so the test does
        // not depend on their wording.
        assertEquals(List.of(on, off, off, on, off), reasons);
        assertEquals(View.GONE, alarms.findViewById(R.id.view_no_data).getVisibility());

        // the devices tab strip picks 西区停车场 (no records), then the records tab opens
        RecyclerView yards = main.findViewById(R.id.rcv_group);
        // The RecyclerView lays out later, so the wait makes sure position 1's holder exists
        // before its entrance label is clicked. The assertion shows that the tap chose yard 2.
        assertTrue(waitFor(() -> yards.findViewHolderForAdapterPosition(1) != null));
        yards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_entrance).performClick();
        assertEquals(2, AppConfig.mParking.getParkingId());
        click(main.findViewById(R.id.rb_record));
        View calls = page(records, CallRecordFragment.class);
        // The alarm page view captured earlier and the calls page must both show their empty
        // views, which shows the tab reloaded for the new yard.
        assertTrue(waitFor(() -> alarms.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE
                && calls.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
    }
}
