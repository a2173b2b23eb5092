/*
 * Lists the notices for the current parking (AppConfig.mParking) in a pull-to-refresh list,
 * fetching system notices (type 0) and custom notices (type 1) from CloudAlarmAPI.getBullet in
 * pages of 15. A refresh or load-more starts the system request. Its success handler clears the
 * shared mData when the offset is 0, then starts the custom request for the same offset. Both
 * handlers append to mData and push the list into BulletAdapter, and the custom handler reorders
 * it so system notices come first. Tapping a row opens the detail screen for that notice.
 */
package com.dd121.parking.ui.activity.record;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.dd121.parking.ui.activity.record.adapter.BulletAdapter;
import com.dd121.parking.ui.base.BaseFragment;
import com.dd121.parking.utils.TimeUtil;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BulletRecordFragment extends BaseFragment {
    @BindView(R.id.lv_record)
    ListView mLvRecord;
    @BindView(R.id.srl_bullet_record)
    SmartRefreshLayout mSrlBulletRecord;
    /**
     * Shared result list written by both response handlers; it is cleared only when a system
     * response for offset 0 arrives.
     */
    private List<Entity.BulletBean> mData = new ArrayList<>();
    /**
     * Offset sent to the server: 0 on refresh, then 15, 30 and so on with each load-more, matching
     * the page size of 15.
     */
    private int mLoadIndex = 0;
    BulletAdapter mAdapter;
    private boolean mHaveMoreData;
    private static String TAG = BulletRecordFragment.class.getSimpleName();
    @BindView(R.id.view_no_data)
    View mEmptyDataView;
    @BindView(R.id.tv_no_data_tip)
    TextView mTvNoDataTip;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bullet_record;
    }

    @Override
    public void initView() {
        // With no parking selected, initData never sets up loading, so the empty-state view is
        // shown right away.
        if (AppConfig.mParking == null) {
            mEmptyDataView.setVisibility(View.VISIBLE);
        }
        mTvNoDataTip.setText(R.string.no_bullet);
    }

    @Override
    public void initData() {
        mAdapter = new BulletAdapter(MyApplication.getContext());
        mLvRecord.setAdapter(mAdapter);

        mLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while the adapter list is empty or holds a null entry at that
                // position.
                if (mAdapter.getData().size() != 0 && mAdapter.getData().get(position) != null) {
                    UIHelper.showBulletRecordDetailActivity(mAdapter.getData().get(position));
                }
            }
        });
        // Both request methods read AppConfig.mParking.getParkingId(), so refresh and load-more
        // are set up only when a parking exists.
        if (AppConfig.mParking != null)
            refreshAndLoad();
    }

    private void refreshAndLoad() {
        mSrlBulletRecord.setRefreshHeader(new ClassicsHeader(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlBulletRecord.setRefreshFooter(new ClassicsFooter(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlBulletRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLoadIndex = 0;
                mHaveMoreData = false;

                // 先加载系统公告，再加载自定义公告
                getSystemBullet(mLoadIndex);

                // setLoadmoreFinished(false) lets load-more run again after a refresh, and
                // finishRefresh runs as soon as the request starts, before any response arrives.
                refreshlayout.setLoadmoreFinished(false);

                refreshlayout.finishRefresh();
            }
        });
        mSrlBulletRecord.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both request types use the same offset, so the second load-more asks for items
                // 30 to 44 of each type.
                mLoadIndex = mLoadIndex + 15;
                getSystemBullet(mLoadIndex);
                refreshlayout.setLoadmoreFinished(mHaveMoreData);
                refreshlayout.finishLoadmore();
            }
        });

        // autoRefresh fires the onRefresh listener above, so the first page loads as soon as the
        // listeners are set.
        mSrlBulletRecord.autoRefresh();
    }

    private void getSystemBullet(final int offset) {
        CloudAlarmAPI.getBullet(String.valueOf(AppConfig.mParking.getParkingId()),
                String.valueOf(0),
                String.valueOf(offset),
                String.valueOf(15),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Log.i(TAG, "getSystemBullet()->offset:" + offset + ",onSuccess:" + response);

                        // A literal "NULL" body ends the handler here, so the list is not cleared
                        // and the custom request is not started for this page.
                        if (response.equals("NULL")) {
                            return;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(response);

                        int rstCode = jsonObject.getIntValue("rstCode");
                        // Clearing waits for the offset-0 system response, so old entries stay on
                        // screen until new data arrives.
                        if (offset == 0) {
                            mData.clear();
                        }
                        //再加载自定义公告
                        getCustomBullet(offset);

                        // The custom request was already started before this point and regardless
                        // of rstCode, so the two responses can arrive in either order.
                        if (rstCode == ResultCode.REQUEST_SUCCESS) {
                            List<Entity.BulletBean> notice = JSONObject.parseArray(jsonObject.getString("notices"), Entity.BulletBean.class);
                            for (Entity.BulletBean bullet : notice) {
                                // Marking each parsed item as a system notice gives it the red
                                // title and system label on the detail screen.
                                bullet.setSystem(true);
                            }
                            Log.i(TAG, "getBullet->notice:" + notice.size());
                            mData.addAll(notice);
                            mAdapter.setData(mData);
                            mEmptyDataView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed request only shows a toast; mData and the list stay as they
                        // were.
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });

    }

    private void getCustomBullet(final int offset) {
        CloudAlarmAPI.getBullet(String.valueOf(AppConfig.mParking.getParkingId()),
                String.valueOf(1),
                String.valueOf(offset),
                String.valueOf(15),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String response = new String(responseBody);
                        Log.i(TAG, "getCustomBullet()->offset:" + offset + ",onSuccess:" + response);

                        if (response.equals("NULL")) {
                            return;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(response);

                        int rstCode = jsonObject.getIntValue("rstCode");

                        if (rstCode == ResultCode.REQUEST_SUCCESS) {
                            List<Entity.BulletBean> notice = JSONObject.parseArray(jsonObject.getString("notices"), Entity.BulletBean.class);
                            Log.i(TAG, "getCustomBullet()->notice:" + notice.size());
                            for (Entity.BulletBean bullet : notice) {
                                bullet.setSystem(false);
                            }
                            mData.addAll(notice);
                            // The adapter receives a new reordered list, while mData keeps arrival
                            // order for later appends.
                            mAdapter.setData(sortData(mData));
                            mEmptyDataView.setVisibility(View.GONE);
                        } else if (rstCode == ResultCode.EMPTY_DATA) {
                            if (mLoadIndex == 0 && mData.size() == 0) {
                                mEmptyDataView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });

    }

    /**
     * Stable partition that keeps the order inside each group and puts system notices before
     * custom ones, so [C1, S1, C2, S2] becomes [S1, S2, C1, C2]; the input list is left unchanged.
     */
    private List<Entity.BulletBean> sortData(List<Entity.BulletBean> data) {
        List<Entity.BulletBean> systemList = new ArrayList<>();
        List<Entity.BulletBean> customList = new ArrayList<>();

        for (Entity.BulletBean bullet : data) {
            if (bullet.isSystem()) {
                systemList.add(bullet);
            } else {
                customList.add(bullet);
            }
        }

        systemList.addAll(customList);

        return systemList;
    }

    /**
     * 公告时间日期降序排列
     */
    private List<Entity.BulletBean> sortDataByTime(List<Entity.BulletBean> data) {
        Collections.sort(data,
                new Comparator<Entity.BulletBean>() {
                    @Override
                    public int compare(Entity.BulletBean bulletBean1, Entity.BulletBean bulletBean2) {
                        // Each timestamp is converted by TimeUtil.date2TimeStamp with the given
                        // pattern and then parsed by Integer.parseInt, which throws
                        // NumberFormatException if the result is not an int; the list is sorted in
                        // place and the same list is returned.
                        int time1 = Integer.parseInt(TimeUtil.date2TimeStamp(bulletBean1.getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
                        int time2 = Integer.parseInt(TimeUtil.date2TimeStamp(bulletBean2.getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
                        // time2 is compared to time1, so the newest notice comes first.
                        return Integer.compare(time2, time1);
                    }
                }
        );
        return data;
    }
}
