/*
 * Exercises the online repair screens for seeded users. One test makes a full round trip from the
 * record list through the add form, the fault-type choice and a gallery pick, then on to the
 * refreshed list and the detail page. Another shows the empty view for a user with no records, and
 * a third builds an adapter row and a detail page from a record with status value 3. Screens are
 * stepped through their lifecycles by hand, each next screen built from the intent the previous
 * one started.
 */
package com.dd121.parking.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dd121.parking.AppTestBase;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.activity.mine.adapter.RepairRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

public class OnlineRepairTest extends AppTestBase {

    @Test
    public void aNewRequestComesFirstUnprocessedWithItsPhoto() throws Exception {
        loginToMain("13800000001");
        ActivityController<OnlineRepairActivity> list = Robolectric.buildActivity(OnlineRepairActivity.class).setup();
        ListView records = list.get().findViewById(R.id.lv_record);
        // User 1's seed holds three repair records, so the list has to show three before a fourth
        // is added.
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 3));

        list.get().findViewById(R.id.iv_add_repair).performClick();
        // The form is built from the started intent but only set up after the list is paused and
        // stopped, the order a real move to a new screen follows.
        ActivityController<AddRepairActivity> add = Robolectric.buildActivity(AddRepairActivity.class, nextStarted());
        list.pause().stop();
        AddRepairActivity form = add.setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("岗亭对讲机无声");

        // the fault type comes back from the choice screen into the same form
        form.findViewById(R.id.rl_type).performClick();
        ListView types = Robolectric.buildActivity(SelectTpOrDvActivity.class, nextStarted()).setup().get()
                .findViewById(R.id.lv_device_or_type);
        // Picking row 1 makes the choice screen start an intent back to the form; newIntent
        // delivers it to the existing form instance, whose type label must then show the second
        // fault type.
        types.performItemClick(null, 1, 1);
        add.newIntent(nextStarted());
        assertEquals(form.getString(R.string.malfunction_type_two), ((TextView) form.findViewById(R.id.tv_type)).getText().toString());

        // one photo picked from the gallery
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "repair.jpg");
        // A 32 by 32 JPEG is written with the JVM's ImageIO, so no Android bitmap code is needed
        // to create the upload.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.tv_add_pic).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dialog starts the pick intent; receiveResult answers it with the file's
        // URI, as the gallery would.
        choose.getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        shadowOf(getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        form.findViewById(R.id.btn_commit).performClick();
        // Once the form finishes it is torn down, and the list comes back through restart and
        // resume, after which it is expected to hold four records.
        assertTrue(waitFor(form::isFinishing));
        add.pause().stop().destroy();
        list.restart().resume();

        assertTrue(waitFor(() -> records.getAdapter().getCount() == 4));
        // Row 0 is built directly from the adapter: the new request must sort first and show the
        // unprocessed status.
        View first = records.getAdapter().getView(0, null, records);
        assertEquals("岗亭对讲机无声", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(form.getString(R.string.unprocessed), ((TextView) first.findViewById(R.id.tv_status)).getText().toString());

        records.performItemClick(first, 0, 0);
        Activity detail = Robolectric.buildActivity(RepairRecordDetailActivity.class, nextStarted()).setup().get();
        ImageView image = detail.findViewById(R.id.iv_one);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image is loaded asynchronously, so the view is checked for visibility at once and
        // for a drawable only after waiting.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        assertEquals(64, image.getDrawable().getIntrinsicWidth()); // the 32px upload, doubled by the loader
    }

    @Test
    public void aUserWithNoRecordsSeesTheEmptyViewUntilOneIsAdded() throws Exception {
        loginToMain("13800000003");
        Activity list = Robolectric.buildActivity(OnlineRepairActivity.class).setup().get();
        assertTrue(waitFor(() -> list.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
        // The record is created straight through the API, bypassing the form, and autoRefresh
        // makes the open list fetch again.
        call(h -> CloudAlarmAPI.onlineRepair("3", "3", "1", "道闸不抬杆", "0", "1700000000", h));
        ((SmartRefreshLayout) list.findViewById(R.id.srl_repair_record)).autoRefresh();
        ListView records = list.findViewById(R.id.lv_record);
        assertTrue(waitFor(() -> records.getAdapter().getCount() == 1));
        assertEquals(View.GONE, list.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void aRecordWithAnUnknownStatusStillShows() throws Exception {
        Entity.RepairRecordBean bean = new Entity.RepairRecordBean();
        bean.setType(1);
        bean.setContent("岗亭灯不亮");
        // Status 3 is set on purpose: building the row view and opening the detail page must both
        // complete, and the detail page still shows the content.
        bean.setRepairStatus(3);
        RepairRecordAdapter adapter = new RepairRecordAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(List.of(bean));
        adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        UIHelper.showRepairRecordDetailActivity(bean);
        Activity detail = Robolectric.buildActivity(RepairRecordDetailActivity.class, nextStarted()).setup().get();
        assertEquals("岗亭灯不亮", ((TextView) detail.findViewById(R.id.tv_description)).getText().toString());
    }
}
