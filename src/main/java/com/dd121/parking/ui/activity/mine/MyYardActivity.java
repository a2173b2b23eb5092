/*
 * Shows the current parking yard and the user's saved list of yards, and keeps the current-yard
 * label in step with a broadcast. initView fills the label from AppConfig.mParking. initData
 * registers a receiver for "ACTION_CURRENT_YARD_CHANGE" and loads the list from a JSON string kept
 * in SPUtils, and onDestroy unregisters that receiver. When the broadcast arrives, the inner
 * receiver saves the yard id for the current user and rewrites the label.
 */
package com.dd121.parking.ui.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.mine.adapter.MyYardAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.SPUtils;

import java.util.List;
import java.util.Objects;

public class MyYardActivity extends BaseActivity {
    private static String TAG = MyYardActivity.class.getSimpleName();
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.lv_parking)
    ListView mLvParking;
    @BindView(R.id.tv_current_parking)
    TextView mTvCurrentYard;
    private MyYardAdapter mAdapter;
    private BroadcastReceiver mYardChangeReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_yard;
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
        // AppConfig.mParking may be null when no yard has been chosen yet; the label then keeps
        // whatever text it already had.
        if (AppConfig.mParking != null) {
            mTvCurrentYard.setText(AppConfig.mParking.getParkingName());
        }
    }

    @Override
    public void initData() {
        // The receiver registered here is unregistered in onDestroy, and that call relies on
        // mYardChangeReceiver having been set at this point.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CURRENT_YARD_CHANGE");
        mYardChangeReceiver = new YardChangeReceiver();
        registerReceiver(mYardChangeReceiver, intentFilter);

        mAdapter = new MyYardAdapter(this);
        mLvParking.setAdapter(mAdapter);
        // The yard list is stored as a JSON array under "PARKING_LIST" and the user's id. With the
        // empty default nothing is parsed and the adapter is left without data.
        String parkingListJson = (String) SPUtils.getParam("PARKING_LIST",
                String.valueOf(AppConfig.mUser.getId()), "");
        if (!TextUtils.isEmpty(parkingListJson)) {
            List<Entity.ParkingBean> parkingList = JSON.parseArray(parkingListJson, Entity.ParkingBean.class);
            mAdapter.setData(parkingList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mYardChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class YardChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull makes a broadcast without an action throw instead of falling through
            // to the default branch.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "ACTION_CURRENT_YARD_CHANGE":
                    //保存现在选中停车场id
                    refreshCommunity();
                    break;
                default:
                    break;
            }
        }

        /**
         * 刷新小区
         */
        private void refreshCommunity() {
            // The new yard is read from AppConfig.mParking, not from the intent. The saved id and
            // the label therefore show whatever that field holds when the broadcast arrives.
            SPUtils.setParam("PARKING_ID",
                    String.valueOf(AppConfig.mUser.getId()), AppConfig.mParking.getParkingId());
            mTvCurrentYard.setText(AppConfig.mParking.getParkingName());
        }
    }
}
