/*
 * Lists the call records of the current parking lot in pages of 15, with pull-to-refresh and
 * load-more, and opens a record's detail screen when a row is tapped. initData wires the adapter
 * and the click handler and, when a lot is set, the refresh callbacks. Every request goes through
 * getCallRecord with the offset kept in mLoadIndex, and its answer replaces or extends mData.
 * onResume reloads when the global lot has changed, or when the detail screen raised
 * AppConfig.mUpdateRemark after saving a remark.
 */
package com.dd121.parking.ui.activity.record;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.activity.record.adapter.CallAdapter;
import com.dd121.parking.ui.base.BaseFragment;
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

/**
 * 当前车场的呼叫记录，每页15条
 */
public class CallRecordFragment extends BaseFragment {
    private static String TAG = CallRecordFragment.class.getSimpleName();
    @BindView(R.id.lv_record)
    ListView mLvRecord;
    @BindView(R.id.srl_call_record)
    SmartRefreshLayout mSrlCallRecord;
    @BindView(R.id.view_no_data)
    View mEmptyDataView;
    @BindView(R.id.tv_no_data_tip)
    TextView mTvNoDataTip;
    private List<Entity.CallRecordBean> mData = new ArrayList<>();
    private CallAdapter mAdapter;
    /**
     * 加载位置
     */
    private int mLoadIndex = 0;
    /**
     * 已加载记录的车场
     */
    private Entity.ParkingBean mParking;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_record;
    }

    @Override
    public void initView() {
        mTvNoDataTip.setText(R.string.no_record);
        // With no lot selected no request is made, so the empty view shows at once.
        if (AppConfig.mParking == null) {
            mEmptyDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        mAdapter = new CallAdapter(MyApplication.getContext());
        mLvRecord.setAdapter(mAdapter);
        mLvRecord.setOnItemClickListener((parent, view, position, id) -> {
            // Reads from the adapter's own list, the one the row was drawn from, and does nothing
            // for an empty list or a null entry.
            if (mAdapter.getData().size() == 0 || mAdapter.getData().get(position) == null) {
                return;
            }
            UIHelper.showCallRecordDetailActivity(mAdapter.getData().get(position));
        });
        // mParking is set only here, or in onResume, which needs it to be non-null already. A
        // fragment created with no lot therefore never loads.
        if (AppConfig.mParking != null) {
            mParking = AppConfig.mParking;
            refreshAndLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 切换车场（我的车场、设备页）或在详情页保存备注后重新加载
        if (mParking != null && AppConfig.mParking != null && (mParking != AppConfig.mParking || AppConfig.mUpdateRemark)) {
            // The flag is cleared before the refresh, so one saved remark causes a single reload.
            // CallRecordDetailActivity sets it only after the server confirms a save.
            AppConfig.mUpdateRemark = false;
            // A changed lot is detected by reference, so only a different ParkingBean object
            // counts as a switch.
            mParking = AppConfig.mParking;
            mSrlCallRecord.autoRefresh();
        }
    }

    /**
     * Listeners are registered before autoRefresh, so the first automatic refresh already runs
     * onRefresh and fetches offset 0.
     */
    private void refreshAndLoad() {
        mSrlCallRecord.setRefreshHeader(new ClassicsHeader(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlCallRecord.setRefreshFooter(new ClassicsFooter(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlCallRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from offset 0 and turns load-more back on after an earlier short page
                // switched it off. finishRefresh is called right after sending, not when the
                // answer arrives.
                mLoadIndex = 0;
                getCallRecord(mLoadIndex);
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.finishRefresh();
            }
        });
        mSrlCallRecord.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Offsets step by the page size, so pages one to three use offsets 0, 15 and 30.
                mLoadIndex += 15;
                getCallRecord(mLoadIndex);
                refreshLayout.finishLoadmore();
            }
        });
        mSrlCallRecord.autoRefresh();
    }

    /**
     * description：获取呼叫记录列表
     */
    private void getCallRecord(final int offset) {
        // Uses the lot in AppConfig at request time. The offset is final so the callback knows
        // which page it answers.
        CloudAlarmAPI.getCallRecord(String.valueOf(AppConfig.mParking.getParkingId()), String.valueOf(offset),
                String.valueOf(15), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String rst = new String(responseBody);
                        Log.i(TAG, "getCallRecord()->offset:" + offset + ",onSuccess:" + rst);
                        // A body of exactly NULL is ignored, with no change to the list or the
                        // footer.
                        if (rst.equals("NULL")) {
                            return;
                        }
                        JSONObject jsonResult = JSONObject.parseObject(rst);
                        int rstCode = jsonResult.getIntValue("rstCode");
                        if (rstCode == ResultCode.REQUEST_SUCCESS) {
                            List<Entity.CallRecordBean> list = JSONObject.parseArray(jsonResult.getString("callRecords"),
                                    Entity.CallRecordBean.class);
                            // 不足一页说明已加载全部数据
                            mSrlCallRecord.setLoadmoreFinished(list.size() < 15);
                            // Offset 0 replaces the list, and later offsets append. For example, a
                            // full page at offset 15 adds rows 16 to 30 behind the first 15.
                            if (offset == 0) {
                                mData.clear();
                            }
                            mData.addAll(list);
                            mAdapter.setData(mData);
                            // The empty view follows the merged size, so a refresh that returns
                            // zero records shows it.
                            mEmptyDataView.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
                        } else if (rstCode == ResultCode.EMPTY_DATA) {
                            // EMPTY_DATA ends load-more. Only a first-page answer clears the rows
                            // and shows the empty view, so rows from earlier pages stay. Other
                            // codes change nothing.
                            mSrlCallRecord.setLoadmoreFinished(true);
                            if (offset == 0) {
                                mData.clear();
                                mAdapter.setData(mData);
                                mEmptyDataView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed request only shows a toast; the rows and footer state stay as
                        // they were.
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });
    }
}
