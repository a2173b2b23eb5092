/*
 * Lists the user's repair records for the current parking yard, fifteen at a time, with pull to
 * refresh and load more. Both gestures end in getUserRepairRecord, whose response handler writes
 * into the shared mData list and hands it to the adapter. mLoadIndex holds the offset of the last
 * page asked for, and mNoMoreData marks that a short page was seen. A refresh resets both and its
 * offset-zero response replaces the list, while later pages are appended.
 */
package com.dd121.parking.ui.activity.mine;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.activity.mine.adapter.RepairRecordAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OnlineRepairActivity extends BaseActivity {
    private static String TAG = OnlineRepairActivity.class.getSimpleName();
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.srl_repair_record)
    SmartRefreshLayout mSrlRepairRecord;
    @BindView(R.id.view_no_data)
    View mEmptyDataView;
    @BindView(R.id.tv_no_data_tip)
    TextView mTvNoDataTip;
    @BindView(R.id.lv_record)
    ListView mLvRecord;
    /**
     * 数据集合
     */
    private List<Entity.RepairRecordBean> mData = new ArrayList<>();
    RepairRecordAdapter mAdapter;
    /**
     * 是否已加载完全部数据
     */
    private boolean mNoMoreData;
    /**
     * 加载位置
     */
    private int mLoadIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_online;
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
        mTvNoDataTip.setText(R.string.no_record);
    }

    @Override
    public void initData() {
        mAdapter = new RepairRecordAdapter(this);
        mLvRecord.setAdapter(mAdapter);
        mLvRecord.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on an empty list or on a null entry are ignored, so no detail page opens
            // without a record.
            if (mAdapter.getData().size() == 0 || mAdapter.getData().get(position) == null) {
                return;
            }
            UIHelper.showRepairRecordDetailActivity(mAdapter.getData().get(position));
        });

        // The adapter must exist before this call, because refreshAndLoad ends with autoRefresh
        // and the first response writes into mAdapter.
        refreshAndLoad();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从新增报修等页面返回时刷新列表
        mSrlRepairRecord.autoRefresh();
    }

    @OnClick(R.id.iv_add_repair)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_repair:
                UIHelper.showAddRepairActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新和加载
     */
    private void refreshAndLoad() {
        mSrlRepairRecord.setRefreshHeader(new ClassicsHeader(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlRepairRecord.setRefreshFooter(new ClassicsFooter(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // A refresh restarts at offset zero and re-enables load more. finishRefresh ends the
        // spinner at once, before the response arrives.
        mSrlRepairRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mLoadIndex = 0;
                mNoMoreData = false;
                getUserRepairRecord(mLoadIndex);
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.finishRefresh();
            }
        });
        mSrlRepairRecord.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The offset moves on before the request; a failed request moves it back, so that
                // page is asked for again on the next load more.
                mLoadIndex += 15;
                getUserRepairRecord(mLoadIndex);
                // This page's response ends load more itself when it is the last page.
                refreshLayout.setLoadmoreFinished(mNoMoreData);
                refreshLayout.finishLoadmore();
            }
        });
        // Starts the first refresh, which runs onRefresh and loads the page at offset zero.
        mSrlRepairRecord.autoRefresh();
    }

    /**
     * description：获取报修记录列表
     *
     */
    private void getUserRepairRecord(int offset) {
        // The page size of 15 sent here is the same 15 used to step mLoadIndex and to detect the
        // last page.
        CloudAlarmAPI.getUserRepairRecord(String.valueOf(AppConfig.mUser.getId()),
                String.valueOf(AppConfig.mParking.getParkingId()), String.valueOf(offset),
                String.valueOf(15), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String rst = new String(responseBody);
                        Log.i(TAG, "getUserRepairRecord()->onSuccess:" + rst);
                        // A body that is exactly "NULL" is dropped without touching the list or
                        // the empty view.
                        if (rst.equals("NULL")) {
                            return;
                        }
                        JSONObject jsonResult = JSONObject.parseObject(new String(responseBody));
                        int rstCode = jsonResult.getIntValue("rstCode");
                        // Result codes other than success and empty data change nothing on screen.
                        if (rstCode == ResultCode.REQUEST_SUCCESS) {
                            List<Entity.RepairRecordBean> list = JSONObject.parseArray(jsonResult.getString(
                                    "repairRecords"), Entity.RepairRecordBean.class);
                            Log.i(TAG, "getUserRepairRecord()->offset:" + offset + ",callRecords:" + list.size());
                            // A page with fewer than 15 records is taken as the last. For example,
                            // 7 records at offset 30 means 37 in all, and load more is turned off.
                            if (list.size() < 15) {
                                mNoMoreData = true;
                                mSrlRepairRecord.setLoadmoreFinished(true);
                            }
                            // Offset zero means a refresh, so earlier records are dropped before
                            // the new first page is added instead of being duplicated.
                            if (mData.size() > 0 && offset == 0) {
                                mData.clear();
                            }
                            Log.i(TAG, "getUserRepairRecord()->mData:" + mData.size());
                            mData.addAll(list);
                            // The adapter receives the same mData list each time, so it shows all
                            // pages gathered so far.
                            mAdapter.setData(mData);
                            mEmptyDataView.setVisibility(View.GONE);
                        } else if (rstCode == ResultCode.EMPTY_DATA) {
                            // An empty first page clears the list and shows the empty view; an empty
                            // later page leaves the list as it is.
                            if (mLoadIndex == 0) {
                                mData.clear();
                                mAdapter.setData(mData);
                                mEmptyDataView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Only the page that is still current is rolled back. After load more
                        // steps from 15 to 30 and fails, the next load more asks for 30 again. A
                        // failure at offset zero, or one that arrives after a refresh has reset
                        // mLoadIndex, leaves the index alone.
                        if (offset > 0 && offset == mLoadIndex) {
                            mLoadIndex -= 15;
                        }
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
