/*
 * Shows the notify groups of one car park and opens the member-order screen for the tapped group.
 * The page keeps its own selected car park in mParking, starting from the app's current one.
 * showParking shows the name and requests the groups, and setGroups refills mGroups and the list
 * adapter in the same order. Tapping tv_change reads a saved parking list, offers its entries of
 * type 1 in a dialog, and reruns showParking for the chosen car park.
 */
package com.dd121.parking.ui.activity.mine;

import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼叫排序：车场的通知分组，点分组进入组内人员排序
 */
public class CallSortingActivity extends BaseActivity {
    private static String TAG = CallSortingActivity.class.getSimpleName();

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_parking_name)
    TextView mTvParkingName;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.lv_park_team)
    ListView mLvParkTeam;

    /**
     * Index-aligned with the adapter's names, so a list position picks the matching group;
     * replaced whole on each load.
     */
    private List<Entity.Group> mGroups = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * 本页选中的车场（默认当前车场）
     */
    private Entity.ParkingBean mParking;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_sorting;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    @Override
    public void initData() {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        mLvParkTeam.setAdapter(mAdapter);
        // position indexes mGroups directly, which relies on setGroups filling both in the same
        // order.
        mLvParkTeam.setOnItemClickListener((parent, view, position, id) ->
                UIHelper.showCallManSortActivity(mGroups.get(position)));

        // Switching changes only this field; the app-wide car park is left unchanged.
        mParking = AppConfig.mParking;
        showParking();
    }

    @OnClick(R.id.tv_change)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                changeParking();
                break;
            default:
                break;
        }
    }

    /**
     * 在自己管理的车场中切换
     */
    private void changeParking() {
        // The saved JSON parking list for this user id; if nothing is stored, the tap does
        // nothing.
        String json = (String) SPUtils.getParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        final List<Entity.ParkingBean> managed = new ArrayList<>();
        for (Entity.ParkingBean p : JSON.parseArray(json, Entity.ParkingBean.class)) {
            // Only entries whose type is 1 are offered.
            if (p.getType() == 1) {
                managed.add(p);
            }
        }
        // names[i] and managed.get(i) share an index, so the dialog's which picks the matching car
        // park.
        String[] names = new String[managed.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = managed.get(i).getParkingName();
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    mParking = managed.get(which);
                    showParking();
                })
                .show();
    }

    private void showParking() {
        // With no car park there is no name and no request, and the list stays empty.
        if (mParking == null) {
            return;
        }
        mTvParkingName.setText(mParking.getParkingName());
        getGroups(String.valueOf(mParking.getParkingId()));
    }

    private void getGroups(String parkingId) {
        CloudAlarmAPI.getGroupsByManager(String.valueOf(AppConfig.mUser.getId()), parkingId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String rst = new String(responseBody);
                Log.i(TAG, "getGroups()->onSuccess:" + rst);
                if (rst.equals("NULL")) {
                    return;
                }
                JSONObject object = JSONObject.parseObject(rst);
                int rstCode = object.getIntValue("rstCode");
                // A success code replaces the list, EMPTY_DATA clears it with a toast, and any
                // other code keeps the previous groups on screen.
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    setGroups(JSONObject.parseArray(object.getString("groups"), Entity.Group.class));
                } else if (rstCode == ResultCode.EMPTY_DATA) {
                    setGroups(new ArrayList<>());
                    ToastUtil.showShort(R.string.call_sort_no_group);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    private void setGroups(List<Entity.Group> groups) {
        // mGroups is swapped before the adapter is rebuilt, so later item clicks index the new
        // list.
        mGroups = groups;
        mAdapter.clear();
        for (Entity.Group g : groups) {
            mAdapter.add(g.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
