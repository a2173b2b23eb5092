/*
 * Shows the devices of the selected parking yard: a horizontal strip of yards read from cached
 * preferences, a pull-to-refresh device list, and an online/total counter. Choosing a yard, from
 * the strip or from the drop-down group popup, writes AppConfig.mParking and calls getDeviceList.
 * Its response fills the shared AppConfig device lists, updates the counter and sorts through
 * changListData, then asks getDeviceCallCountDay for call counts, which trigger a second sort.
 * Parking id 0 instead loads every device into AppConfig.mAllDeviceList. Most state lives in
 * AppConfig fields shared with other screens, so onResume reloads when another screen has changed
 * the selected yard.
 */
package com.dd121.parking.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseFragment;
import com.dd121.parking.ui.fragment.adapter.DeviceAdapter;
import com.dd121.parking.ui.fragment.adapter.DevicePopAdapter;
import com.dd121.parking.ui.fragment.adapter.GroupHorAdapter;
import com.dd121.parking.ui.fragment.adapter.GroupVerAdapter;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.WidgetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvirex.DongPushMsgManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import cz.msebera.android.httpclient.Header;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceFragment extends BaseFragment {

    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.rl_group)
    RelativeLayout mRlGroup;
    @BindView(R.id.rcv_group)
    RecyclerView mRcvGroup;
    @BindView(R.id.iv_more_group)
    ImageView mIvMoreGroup;
    @BindView(R.id.tv_device_online)
    TextView mTvDeviceOnline;
    @BindView(R.id.iv_dev_display)
    ImageView mIvDevDisplay;
    @BindView(R.id.view_no_device)
    View mEmptyDeviceView;
    @BindView(R.id.srl_device)
    SmartRefreshLayout mSrlDevice;
    @BindView(R.id.lv_device)
    ListView mLvDevice;

    /**
     * The yard this fragment last loaded; onResume compares it by reference with
     * AppConfig.mParking to decide whether a reload is needed.
     */
    private Entity.ParkingBean mParking;
    DeviceAdapter mAdapter;
    GroupHorAdapter mGroupHorAdapter;
    GroupVerAdapter mGroupVerAdapter;
    private final String TAG = "DeviceFragment";
    /**
     * Sort order used by changListData: 0 call count high to low, 1 device id ascending, 2 device
     * name, 3 online before offline, which is the starting order.
     */
    private int mOrderMode = 3;
    /**
     * Holds whichever popup was shown last, the order menu or the group menu; each show method
     * replaces it with a new window.
     */
    private PopupWindow mPopupWindow;

    public DeviceFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    public void initView() {
        //横向分组
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvGroup.setLayoutManager(layoutManager);
        mLvDevice.setFocusable(false);
        //刷新设备
        refreshDevice();
    }

    @Override
    public void initData() {
        // Nothing is fetched without a logged-in user, because getDeviceList sends the user id.
        if (AppConfig.mUser != null) {
            //获取全部设备
            getDeviceList(String.valueOf(0));
            // The two requests run independently: the id-0 request only refills the all-devices
            // list, while this one fills the yard list and the visible list.
            if (AppConfig.mParking != null) {
                //获取当前小区设备信息
                getDeviceList(String.valueOf(AppConfig.mParking.getParkingId()));
            }
            // Recording the yard here keeps the next onResume from requesting the same yard again.
            mParking = AppConfig.mParking;
        }

        //横向
        mGroupHorAdapter = new GroupHorAdapter();
        mRcvGroup.setAdapter(mGroupHorAdapter);
        setGroupData(true);
        // A tap makes the tapped yard the global selection, loads its devices and highlights it in
        // the strip.
        mGroupHorAdapter.setOnItemClickListener(position -> {
            AppConfig.mParking = mGroupHorAdapter.getData().get(position);
            if (AppConfig.mParking != null) {
                getDeviceList(String.valueOf(AppConfig.mParking.getParkingId()));
            }
            mParking = AppConfig.mParking;
            mGroupHorAdapter.setSelectParking(mParking.getParkingId());
        });
        //设备
        mAdapter = new DeviceAdapter(requireActivity());
        mLvDevice.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_order, R.id.iv_add, R.id.iv_find_dev, R.id.tv_find_dev, R.id.iv_dev_display, R.id.ll_more_group})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                showPopupWindow();
                break;
            case R.id.iv_add:
                // From API 23 on, a missing camera permission first shows an explanation dialog
                // whose positive button starts the request, and an existing grant opens the
                // scanner at once; below API 23 the request goes through MPermissionUtils straight
                // away.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (MyApplication.getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(requireActivity())
                                .setTitle("权限申请")
                                .setMessage("拍照功能需要【相机、存储】权限")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("授权", (dialog, which) -> requestPermission()).show();
                    } else {
                        UIHelper.showCaptureActivity();
                    }
                } else {
                    requestPermission();
                }
                break;
            case R.id.iv_find_dev:
            case R.id.tv_find_dev:
                UIHelper.showSearchDeviceActivity();
                break;
            case R.id.iv_dev_display:
                // Flips the adapter's display mode and shows the icon for the mode just reached;
                // the list height is recalculated afterwards because the rows have been redrawn.
                boolean mode = !mAdapter.getDisplayMode();
                mIvDevDisplay.setBackgroundResource(mode ? R.mipmap.icon_dev_no_pic_dis : R.mipmap.icon_dev_pic_dis);
                mAdapter.setDisplayMode(mode);
                WidgetUtil.setListViewHeightBasedOnChildren(mLvDevice);
                break;
            case R.id.ll_more_group:
                // Because both popups share mPopupWindow, this may be the order menu. When it is
                // showing only the arrow is reset; otherwise a new group menu is built.
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mIvMoreGroup.setImageResource(R.mipmap.icon_arrow_down);
                    } else {
                        mIvMoreGroup.setImageResource(R.mipmap.icon_arrow_up);
                        showGroupPopupWindow();
                    }
                } else {
                    showGroupPopupWindow();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the adapter's current data before any reload below.
        mAdapter.notifyDataSetChanged();
        if (AppConfig.mUser != null) {
            if (AppConfig.mParking != null) {
                // Reference comparison: a yard object set elsewhere triggers a reload, while the
                // same object left by this fragment does not.
                if (AppConfig.mParking != mParking) {
                    getDeviceList(String.valueOf(AppConfig.mParking.getParkingId()));
                }
                mParking = AppConfig.mParking;
                mGroupHorAdapter.setSelectParking(mParking.getParkingId());
                // The add button is only offered while a yard is selected.
                mIvAdd.setVisibility(View.VISIBLE);
            } else {
                mIvAdd.setVisibility(View.GONE);
            }
        } else {
            // Logged out: the counter reads 0/0 and the list is emptied.
            mTvDeviceOnline.setText(Html.fromHtml("<font color='#326AF7'>0</font>/0"));
            mAdapter.setData(null, AppConfig.mPltDate);
        }
    }

    private void requestPermission() {
        // Asks for the camera permission with request code 104; a grant opens the scanner, a
        // denial shows the tips dialog.
        MPermissionUtils.requestPermissionsResult(getActivity(), 104, new String[]{Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        UIHelper.showCaptureActivity();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity(), 1);
                    }
                });
    }

    private void refreshDevice() {
        mSrlDevice.setRefreshHeader(new ClassicsHeader(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlDevice.setOnRefreshListener(refreshLayout -> {
            if (AppConfig.mParking != null) {
                getDeviceList(String.valueOf(AppConfig.mParking.getParkingId()));
            }
            // The refresh is ended at once without waiting for the response, so the list updates
            // later when getDeviceList's callback arrives; with no yard selected nothing is
            // reloaded.
            refreshLayout.setLoadmoreFinished(false);
            refreshLayout.finishRefresh();
        });
    }

    private void setGroupData(boolean isHor) {
        // The parking list is cached as JSON under the "PARKING_LIST" prefs file, keyed by user
        // id. An empty string means nothing is cached and the adapter is left as it was; so is it
        // with no logged-in user, whose id would be the key.
        if (AppConfig.mUser == null) return;
        String localParking = (String) SPUtils.getParam("PARKING_LIST", String.valueOf(AppConfig.mUser.getId()), "");
        Log.i(TAG, "setDefaultParking()->localParking:" + localParking);
        if (!TextUtils.isEmpty(localParking)) {
            // isHor chooses which adapter receives the list: the strip or the popup's vertical
            // list.
            List<Entity.ParkingBean> parkingList = JSON.parseArray(localParking, Entity.ParkingBean.class);
            if (isHor) {
                mGroupHorAdapter.setData(parkingList);
            } else {
                mGroupVerAdapter.setData(parkingList);
            }
        }
    }

    private void changListData() {
        // A mode outside 0 to 3 leaves the adapter untouched, though the height is still
        // recalculated below.
        switch (mOrderMode) {
            case 0:
                // Modes 0, 1 and 2 sort AppConfig.mYardDeviceList in place and hand that same list
                // to the adapter, so the shared list keeps the order; mode 3 builds a new list.
                mAdapter.setData(getDevListByCallCount(), AppConfig.mPltDate);
                break;
            case 1:
                mAdapter.setData(getDevListByAddTime(), AppConfig.mPltDate);
                break;
            case 2:
                mAdapter.setData(getDevListByDevName(), AppConfig.mPltDate);
                break;
            case 3:
                mAdapter.setData(getDevListByDevStatus(), AppConfig.mPltDate);
                break;
        }
        //重新计算ListView的高度
        WidgetUtil.setListViewHeightBasedOnChildren(mLvDevice);
    }

    public void showPopupWindow() {
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.device_pop, null);
        ListView listView = contentView.findViewById(R.id.lv_pop);
        listView.setAdapter(new DevicePopAdapter());

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position becomes mOrderMode; the list is re-sorted before the label and
            // toast change, and the menu closes afterwards.
            switch (position) {
                case 0:
                    mOrderMode = 0;
                    changListData();
                    mTvOrder.setText(getString(R.string.order_device_by_call_count));
                    ToastUtil.showShort(R.string.ordered_by_call_count);
                    break;
                case 1:
                    mOrderMode = 1;
                    changListData();
                    mTvOrder.setText(getString(R.string.order_device_by_add_time));
                    ToastUtil.showShort(R.string.ordered_by_add_time);
                    break;
                case 2:
                    mOrderMode = 2;
                    changListData();
                    mTvOrder.setText(getString(R.string.order_device_by_device_name));
                    ToastUtil.showShort(R.string.ordered_by_device_name);
                    break;
                case 3:
                    mOrderMode = 3;
                    changListData();
                    mTvOrder.setText(getString(R.string.order_device_by_device_status));
                    ToastUtil.showShort(R.string.ordered_by_device_status);
                    break;
            }
            mPopupWindow.dismiss();
        });

        int width = mTvOrder.getWidth();
        // The menu is 1.5 times the label's width and shifted left by half of it, so its right
        // edge lines up with the label's: a 200px label gives a 300px menu starting 100px to its
        // left.
        mPopupWindow = new PopupWindow(contentView, width / 2 + width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // However the menu closes, the label's arrow is turned back down.
        mPopupWindow.setOnDismissListener(() -> WidgetUtil.setTextViewDrawable(mTvOrder, 2, R.mipmap.arrow_down_s));
        // An empty BitmapDrawable gives the window a background with no visible content.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(mTvOrder, -width / 2, 0);
        WidgetUtil.setTextViewDrawable(mTvOrder, 2, R.mipmap.icon_arrow_up);
    }

    public void showGroupPopupWindow() {
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.group_pop, null);
        ListView listView = contentView.findViewById(R.id.lv_pop);
        // A new adapter is built on each open and filled from the same cache as the strip.
        mGroupVerAdapter = new GroupVerAdapter(requireContext());
        listView.setAdapter(mGroupVerAdapter);
        setGroupData(false);

        // Same selection steps as a tap on the strip, then the menu is closed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AppConfig.mParking = mGroupVerAdapter.getData().get(position);
            if (AppConfig.mParking != null) {
                getDeviceList(String.valueOf(AppConfig.mParking.getParkingId()));
            }
            mParking = AppConfig.mParking;
            mGroupHorAdapter.setSelectParking(mParking.getParkingId());
            mPopupWindow.dismiss();
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Dismissal resets the arrow and restores full window alpha, undoing the 0.7 dimming
        // applied when the menu opened.
        mPopupWindow.setOnDismissListener(() -> {
            mIvMoreGroup.setImageResource(R.mipmap.icon_arrow_down);
            WidgetUtil.setActivityBackgroundAlpha(requireActivity(), 1.0f);
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(mRlGroup, 0, 0);
        mIvMoreGroup.setImageResource(R.mipmap.icon_arrow_up);
        WidgetUtil.setActivityBackgroundAlpha(requireActivity(), 0.7f);
    }

    private void getDeviceList(final String parkingId) {
        CloudAlarmAPI.getDeviceList(String.valueOf(AppConfig.mUser.getId()), parkingId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String strResult = new String(responseBody);
                Log.i(TAG, "getDeviceList()->parkingId:" + parkingId + ",onSuccess:" + strResult);
                // A body that is exactly "NULL" is ignored, leaving lists and views unchanged.
                if (strResult.equals("NULL")) return;
                JSONObject jObject = JSONObject.parseObject(strResult);
                int rstCode = jObject.getIntValue("rstCode");
                String deviceData = jObject.getString("devices");
                // The date is stored for every parsed response, before rstCode is checked, and the
                // adapter receives it with each data set.
                AppConfig.mPltDate = jObject.getString("date");
                Log.i(TAG, "getDeviceList()->date:" + AppConfig.mPltDate);
                // A success code with an empty device array changes nothing on screen.
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    List<Entity.DeviceBean> deviceList = JSONObject.parseArray(deviceData, Entity.DeviceBean.class);
                    if (deviceList.size() > 0) {
                        if (parkingId.equals(String.valueOf(0))) {
                            AppConfig.mAllDeviceList.clear();
                            AppConfig.mAllDeviceList.addAll(deviceList);
                            // A pending AppConfig.mDeviceId is handed to DongPushMsgManager only
                            // once the full list is loaded, then reset to 0 so it is handled once.
                            if (AppConfig.mDeviceId != 0) {
                                DongPushMsgManager.processCallDevice(AppConfig.mDeviceId);
                                AppConfig.mDeviceId = 0;
                            }
                        } else {
                            mEmptyDeviceView.setVisibility(View.GONE);
                            AppConfig.mYardDeviceList.clear();
                            AppConfig.mYardDeviceList.addAll(deviceList);
                            processDeviceList(deviceList);
                            // Call counts are fetched only after the yard list is stored, because
                            // the merge loop walks AppConfig.mYardDeviceList.
                            getDeviceCallCountDay(parkingId);
                        }
                    }
                } else if (rstCode == ResultCode.EMPTY_DATA) {
                    // An empty yard shows the placeholder, clears the list and sets the counter to
                    // the online label followed by 0/0.
                    mEmptyDeviceView.setVisibility(View.VISIBLE);
                    mAdapter.setData(null, AppConfig.mPltDate);
                    String deviceStatus = MyApplication.getContext().getResources().getString(R.string.online) + "<font color='#326AF7'>" + 0 + "</font>" + "/" + 0;
                    mTvDeviceOnline.setText(Html.fromHtml(deviceStatus));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On network failure the lists and counter keep their earlier contents.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    private void getDeviceCallCountDay(final String parkingId) {
        CloudAlarmAPI.getDeviceCallCountDay(parkingId, String.valueOf(7), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String strResult = new String(responseBody);
                Log.i(TAG, "getDeviceCallCountDay->onSuccess:" + strResult);
                if (strResult.equals("NULL")) return;
                JSONObject jObject = JSONObject.parseObject(strResult);
                int rstCode = jObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    String callData = jObject.getString("callReports");
                    Log.i(TAG, "getDeviceCallCountDay->callReports:" + callData);
                    List<Entity.DeviceCallCountBean> dccList = JSONObject.parseArray(callData, Entity.DeviceCallCountBean.class);
                    if (dccList.size() > 0) {
                        // Each report is matched to a device by numeric id: a report with deviceId
                        // "12" and callCount "5" sets device 12's count to 5. Devices without a
                        // report keep their count; a non-numeric id or count makes
                        // Integer.parseInt throw NumberFormatException.
                        for (Entity.DeviceBean device : AppConfig.mYardDeviceList) {
                            for (Entity.DeviceCallCountBean dcc : dccList) {
                                if (device.getDeviceId() == Integer.parseInt(dcc.getDeviceId())) {
                                    device.setCallCount(Integer.parseInt(dcc.getCallCount()));
                                }
                            }
                        }
                        // Re-sorting here lets mode 0 reflect the counts just merged.
                        changListData();
                    }
                }
            }
        });
    }

    private void processDeviceList(List<Entity.DeviceBean> devList) {
        // With 3 of 5 devices online the counter reads 3/5, the 3 in blue.
        int onlineNum = ProcessDataUtil.getOnlineDeviceList(devList).size();
        String deviceStatus = "<font color='#326AF7'>" + onlineNum + "</font>" + "/" + devList.size();
        mTvDeviceOnline.setText(Html.fromHtml(deviceStatus));
        changListData();
    }

    private List<Entity.DeviceBean> getDevListByCallCount() {
        List<Entity.DeviceBean> list = AppConfig.mYardDeviceList;
        // Comparing d2 to d1 sorts high to low: counts 3, 9, 1 become 9, 3, 1.
        Collections.sort(list, (d1, d2) -> Integer.compare(d2.getCallCount(), d1.getCallCount()));
        return list;
    }

    private List<Entity.DeviceBean> getDevListByAddTime() {
        List<Entity.DeviceBean> list = AppConfig.mYardDeviceList;
        // Ascending id: ids 40, 7, 15 become 7, 15, 40.
        Collections.sort(list, (d1, d2) -> Integer.compare(d1.getDeviceId(), d2.getDeviceId()));
        return list;
    }

    private List<Entity.DeviceBean> getDevListByDevName() {
        List<Entity.DeviceBean> list = AppConfig.mYardDeviceList;
        // Names are compared with a collator for the Chinese locale; Integer.compare against 0
        // keeps only the sign of that result.
        Collections.sort(list, (d1, d2) -> Integer.compare(Collator.getInstance(Locale.CHINA).compare(d1.getDeviceName(), d2.getDeviceName()), 0));
        return list;
    }

    private List<Entity.DeviceBean> getDevListByDevStatus() {
        List<Entity.DeviceBean> online = new ArrayList<>();
        List<Entity.DeviceBean> offline = new ArrayList<>();
        // Online devices keep their list order and are followed by the offline ones, so [A off, B
        // on, C off, D on] gives [B, D, A, C]; any nonzero online value counts as online.
        for (Entity.DeviceBean dev : AppConfig.mYardDeviceList) {
            if (dev.getOnline() != 0) {
                online.add(dev);
            } else {
                offline.add(dev);
            }
        }
        online.addAll(offline);
        return online;
    }
}
