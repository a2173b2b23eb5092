/*
 * Hosts the home screen: a four-page pager switched by a bottom radio tab bar, plus a banner shown
 * while the push switch is not 1. On startup, initData compares the room index saved for the
 * current user with the one in AppConfig.mCfg. If they differ, it fetches the parking list and
 * stores it through SPUtils before building the pages; otherwise it builds them straight from
 * storage. setDefaultParking chooses AppConfig.mParking from the stored list before the pager
 * adapter is set. The iv_work_change button reports status 1, and on success turns on the push
 * switch and hides the banner.
 */
package com.dd121.parking.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.fragment.adapter.MainFragAdapter;
import com.dd121.parking.ui.widget.NoScrollViewPager;
import com.dd121.parking.utils.DoubleClickExitHelper;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * These view fields are filled by MainActivity_ViewBinding, so they stay null until binding
     * runs and are cleared again by its unbind.
     */
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.rl_working)
    RelativeLayout mRlWorking;
    @BindView(R.id.rg_main_tab_bar)
    RadioGroup mRgTab;
    @BindView(R.id.rb_device)
    RadioButton mRbDevice;
    @BindView(R.id.rb_record)
    RadioButton mRbRecord;
    @BindView(R.id.rb_find)
    RadioButton mRbFind;
    @BindView(R.id.rb_mine)
    RadioButton mRbMine;
    private DoubleClickExitHelper mDoubleClickExit;
    MainFragAdapter mFpAdapter;
    private static String TAG = "MainActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        mDoubleClickExit = new DoubleClickExitHelper(this);
        if (AppConfig.mCfg != null && AppConfig.mCfg.getPushSwitch() != 1) { //尚未开启推送，显示上班提示
            mRlWorking.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // With no logged-in user, nothing is built and the pager stays without an adapter.
        if (AppConfig.mUser != null) {
            // Read with an Integer default of 0, so the int cast relies on SPUtils returning an
            // Integer. A user with nothing stored gets 0, and unless mCfg also reports 0 the list
            // is fetched.
            int localRoomIndex = (int) SPUtils.getParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), 0);
            Log.i(TAG, "initData()->parkingIndex:" + localRoomIndex);
            if (AppConfig.mCfg.getRoomIndex() != localRoomIndex) { //parkingIndex有变化，重新获取园区列表
                // The fetch builds the pages itself once a reply arrives, so nothing else happens
                // here.
                getParkingList(String.valueOf(AppConfig.mUser.getId()));
            } else {
                initDefaultParkAndFragment();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @OnClick({R.id.iv_work_change})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_work_change:  //上班考勤
                // Sends status 1; the banner is hidden only after the server confirms.
                setAttendance(String.valueOf(AppConfig.mUser.getId()), String.valueOf(1));
                break;
        }
    }

    private void initDefaultParkAndFragment() {
        // Runs first so AppConfig.mParking is chosen before the adapter is created.
        setDefaultParking();
        mFpAdapter = new MainFragAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(mFpAdapter);
        mVpContent.setCurrentItem(1); //显示“通行记录”
        // The listener is registered before the check, so a change in the device tab's check state
        // goes through onCheckedChanged. That callback moves the pager to page 0 without
        // animation, replacing the page 1 set just above, and sets the banner.
        mRgTab.setOnCheckedChangeListener(this);
        mRbDevice.setChecked(true);
    }


    private void getParkingList(String userId) {
        CloudAlarmAPI.getParkingList(userId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Log.i(TAG, "getParkingList()->onSuccess:" + result);
                // A literal "NULL" body returns here without building the pages.
                if (result.equals("NULL")) return;
                JSONObject jsonObject = JSONObject.parseObject(new String(responseBody));
                int rstCode = jsonObject.getIntValue("rstCode");
                // On success, the raw parkings JSON and the current room index are saved, so the
                // next start with the same index skips this fetch.
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    String parkings = jsonObject.getString("parkings");
                    SPUtils.setParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), parkings);//保存园区信息
                    SPUtils.setParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), AppConfig.mCfg.getRoomIndex());//保存房间index
                } else if (rstCode == ResultCode.EMPTY_DATA) {
                    SPUtils.setParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), AppConfig.mCfg.getRoomIndex());//保存房间index
                    SPUtils.setParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), "");//保存园区列表
                    SPUtils.setParam("PARKING_ID", String.valueOf(AppConfig.mUser.getId()), 0);//保存当前选中ParkingId
                    AppConfig.mParking = null;
                }
                // Reached for every rstCode once the "NULL" check passes, so other codes still
                // build the pages from whatever is stored.
                initDefaultParkAndFragment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only shows a toast; the pages are not built.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    private void setAttendance(final String userId, String status) {
        CloudAlarmAPI.setAttendance(userId, status, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "setAttendance->onSuccess:" + response);
                // A "NULL" body, and any rstCode other than success, end without a message.
                if (response.equals("NULL")) return;
                JSONObject jsonObject = JSONObject.parseObject(new String(responseBody));
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    boolean result = jsonObject.getBooleanValue("result");
                    if (result) {
                        ToastUtil.showShort(R.string.start_work_tip);
                        // Updates only the in-memory config, which onCheckedChanged reads to
                        // decide the banner on each tab switch.
                        AppConfig.mCfg.setPushSwitch(1);
                        mRlWorking.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showShort(R.string.set_work_status_fail);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    public void setDefaultParking() {
        // An empty stored list leaves AppConfig.mParking untouched and writes no PARKING_ID.
        String localParking = (String) SPUtils.getParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), "");
        Log.i(TAG, "setDefaultParking()->localParking:" + localParking);
        if (!TextUtils.isEmpty(localParking)) {
            List<Entity.ParkingBean> parkings = JSON.parseArray(localParking, Entity.ParkingBean.class);
            int localParkingId = (int) SPUtils.getParam("PARKING_ID", String.valueOf(AppConfig.mUser.getId()), 0);
            Log.i(TAG, "setDefaultParking()->localParkingId:" + localParkingId);
            if (localParkingId == 0) { //当前没有选择园区
                AppConfig.mParking = parkings.get(0);
            } else {
                // Example: a stored id of 7 with parkings 3 and 7 selects 7, while a stored 9
                // falls back to the first entry, 3. If several entries share the id, the loop
                // keeps the last one.
                List<Integer> ids = new ArrayList<>();
                for (Entity.ParkingBean parking : parkings) {
                    ids.add(parking.getParkingId());
                }
                if (ids.contains(localParkingId)) { //是否包含本地保存的ID
                    for (Entity.ParkingBean parking : parkings) {
                        if (parking.getParkingId() == localParkingId) {
                            AppConfig.mParking = parking;
                        }
                    }
                } else {
                    AppConfig.mParking = parkings.get(0);
                }
            }
            // Writes back the chosen id, so a fallback choice becomes the saved selection.
            SPUtils.setParam("PARKING_ID", String.valueOf(AppConfig.mUser.getId()), AppConfig.mParking.getParkingId());//保存当前选中parkingId
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Pages 0 to 3 follow the tab order and switch without animation. The banner shows on the
        // first three tabs while the push switch is not 1, and is always hidden on the last.
        switch (checkedId) {
            case R.id.rb_device:
                mVpContent.setCurrentItem(0, false);
                mRlWorking.setVisibility(AppConfig.mCfg.getPushSwitch() != 1 ? View.VISIBLE : View.GONE);
                break;
            case R.id.rb_record:
                mVpContent.setCurrentItem(1, false);
                mRlWorking.setVisibility(AppConfig.mCfg.getPushSwitch() != 1 ? View.VISIBLE : View.GONE);
                break;
            case R.id.rb_find:
                mVpContent.setCurrentItem(2, false);
                mRlWorking.setVisibility(AppConfig.mCfg.getPushSwitch() != 1 ? View.VISIBLE : View.GONE);
                break;
            case R.id.rb_mine:
                mVpContent.setCurrentItem(3, false);
                mRlWorking.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //连续点击“返回键”，退出应用程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The helper's result is returned as it is, so the back key never reaches the default
            // handling here.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
