/*
 * Loads the members of one notify group from the server, lets the user reorder them by dragging,
 * and saves the new order. The group id and name come from intent extras in initView; initData
 * builds the adapter, attaches a vertical-only ItemTouchHelper, and then starts the load. The
 * adapter's list is the one copy of the order: drags move its items, and saveOrder reads its
 * mobiles in that order. The activity implements the adapter's drag callback, so startDragItem can
 * begin a drag on a given row.
 */
package com.dd121.parking.ui.activity.mine;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.mine.adapter.CallManSortAdapter;
import com.dd121.parking.ui.activity.mine.adapter.callDrageListener;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 组内人员呼叫顺序：拖动排序后保存
 */
public class CallManSortActivity extends BaseActivity implements callDrageListener {
    private static String TAG = CallManSortActivity.class.getSimpleName();

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_man)
    RecyclerView mRcvMan;

    /**
     * Is 0 when the intent has no groupId; both requests send it as a string.
     */
    private int mGroupId;
    private CallManSortAdapter mAdapter;
    /**
     * Created in initData, so startDragItem must not be called before initData has run.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_man_sort;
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
        mGroupId = getIntent().getIntExtra("groupId", 0);
        mTvTitle.setText(getIntent().getStringExtra("groupName"));
    }

    @Override
    public void initData() {
        mAdapter = new CallManSortAdapter(this);
        mRcvMan.setLayoutManager(new LinearLayoutManager(this));
        mRcvMan.setAdapter(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Up and down only, with no swipe flags, so rows can't be swiped away and onSwiped
                // is never reached.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                // Moves the item in the adapter's list from the dragged holder's position to the
                // target's position; saveOrder later reads that list.
                mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // True tells the helper the move was accepted, so the drag carries on from the new
                // slot.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // super resets the dragged row's drawing state before the refresh is queued.
                super.clearView(recyclerView, viewHolder);
                // 拖动结束后刷新序号
                recyclerView.post(() -> mAdapter.notifyDataSetChanged());
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRcvMan);

        // Called after the adapter is set, so the response always has an adapter to fill.
        getGroupUsers();
    }

    @Override
    public void startDragItem(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on a given holder, in addition to the helper's default long-press drag.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @OnClick(R.id.btn_save)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveOrder();
                break;
            default:
                break;
        }
    }

    private void getGroupUsers() {
        CloudAlarmAPI.getGroupUsersByManager(String.valueOf(AppConfig.mUser.getId()), String.valueOf(mGroupId),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String rst = new String(responseBody);
                        Log.i(TAG, "getGroupUsers()->onSuccess:" + rst);
                        // A literal body of NULL means nothing to show, and the list stays as it
                        // was.
                        if (rst.equals("NULL")) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(rst);
                        // Only a success code fills the list; any other code leaves it unchanged
                        // and shows no message.
                        if (object.getIntValue("rstCode") == ResultCode.REQUEST_SUCCESS) {
                            mAdapter.setData(JSONObject.parseArray(object.getString("groupUsers"),
                                    Entity.SecurityUserBean.class));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });
    }

    /**
     * 按当前顺序保存：手机号用英文逗号连接
     */
    private void saveOrder() {
        // Mobiles are collected in display order, so rows A, B, C dragged into B, A, C send B's
        // number first.
        List<String> phones = new ArrayList<>();
        for (Entity.SecurityUserBean user : mAdapter.getData()) {
            phones.add(user.getMobile());
        }
        // With no members there is nothing to save: no request and no message.
        if (phones.isEmpty()) {
            return;
        }
        CloudAlarmAPI.setNotifyOrder(String.valueOf(AppConfig.mUser.getId()), String.valueOf(mGroupId),
                DataCheckUtil.listToString(phones, ","), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String rst = new String(responseBody);
                        Log.i(TAG, "saveOrder()->onSuccess:" + rst);
                        if (rst.equals("NULL")) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(rst);
                        // Both the success code and a true result are needed; a missing result
                        // reads as false and leads to the fail toast.
                        if (object.getIntValue("rstCode") == ResultCode.REQUEST_SUCCESS && object.getBooleanValue("result")) {
                            ToastUtil.showShort(R.string.call_sort_save_success);
                            // The screen closes only on a confirmed save, so after a failure the
                            // order stays on screen for a retry.
                            finish();
                        } else {
                            ToastUtil.showShort(R.string.call_sort_save_fail);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });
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
