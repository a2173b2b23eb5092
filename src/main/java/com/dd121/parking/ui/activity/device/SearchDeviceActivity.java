/*
 * Searches the in-memory device list AppConfig.mAllDeviceList, matching either part of a device
 * name or an exact device ID, and shows the matches in a DeviceAdapter together with
 * AppConfig.mPltDate. Every text change is stored in mDevName. The search runs either on keyboard
 * submit with the submitted text, or on a tv_search click with the stored text. An image button
 * switches the adapter between its two display modes and swaps its own icon to match.
 */
package com.dd121.parking.ui.activity.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.fragment.adapter.DeviceAdapter;
import com.dd121.parking.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SearchDeviceActivity
 * @Description: 搜索设备
 */
public class SearchDeviceActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    @BindView(R.id.sv_find_dev)
    SearchView mSvFindDev;
    @BindView(R.id.iv_dev_dis)
    ImageView mIvDevDis;
    @BindView(R.id.lv_device)
    ListView mLvDevice;
    DeviceAdapter mDevAdapter;
    /**
     * Latest query text; it stays null until the user types, so an early tv_search click shows the
     * empty-query toast.
     */
    String mDevName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_device;
    }

    @Override
    public void initView() {
        // The search field opens already expanded, and its submit button is hidden, so searching
        // happens through the keyboard or tv_search.
        mSvFindDev.onActionViewExpanded();
        mSvFindDev.setOnQueryTextListener(this);
        mSvFindDev.setSubmitButtonEnabled(false);
        mSvFindDev.setQueryHint(getString(R.string.input_device_name));
    }

    @Override
    public void initData() {
        mDevAdapter = new DeviceAdapter(this);
        mLvDevice.setAdapter(mDevAdapter);

    }

    @OnClick({R.id.ll_back, R.id.tv_search, R.id.iv_dev_dis})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                searchDevice(mDevName);
                break;
            case R.id.iv_dev_dis:
                // The new mode is computed once, so the icon and the adapter always change
                // together.
                boolean devDisMode = !mDevAdapter.getDisplayMode();
                mIvDevDis.setBackgroundResource(devDisMode ? R.mipmap.icon_dev_no_pic_dis : R.mipmap.icon_dev_pic_dis);
                mDevAdapter.setDisplayMode(devDisMode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchDevice(query);
        // Returning false lets SearchView also carry out its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mDevName = newText;
        return false;
    }

    /**
     * 查询设备
     *
     * @param query 设备名称或设备ID
     */
    private void searchDevice(String query) {
        // Null and empty queries are both rejected with a toast.
        if (TextUtils.isEmpty(query)) {
            ToastUtil.showShort(R.string.search_dev_name_empty);
            return;
        }
        List<Entity.DeviceBean> searchList = new ArrayList<>();
        // If the query contains the device-ID label, only the text after the first colon is kept.
        // For example, label + ":1005" becomes "1005". Without a colon the whole query is used
        // unchanged.
        if (query.contains(getString(R.string.dev_id_name))) {
            String[] split = query.split(":");
            if (split.length >= 2) {
                query = split[1];
            }
        }
        // The name match is case-sensitive and the ID must match exactly as a string. An empty
        // result list is still passed on, so old results are cleared.
        for (Entity.DeviceBean deviceBean : AppConfig.mAllDeviceList) {
            if (deviceBean.getDeviceName().contains(query) || String.valueOf(deviceBean.getDeviceId()).equals(query)) {
                searchList.add(deviceBean);
            }
        }
        mDevAdapter.setData(searchList, AppConfig.mPltDate);
    }

}
