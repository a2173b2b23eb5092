package com.dd121.parking.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseFragment;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 发现页面：公告、我的车场设置
 */
public class FindFragment extends BaseFragment {
    private static String TAG = FindFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.rl_notify_list, R.id.rl_yard_setting})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_notify_list:
                UIHelper.showNotifyListActivity();
                break;
            case R.id.rl_yard_setting:
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                if (AppConfig.mParking != null) {
                    getParkingUrl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * description：获取车场设置页面地址
     */
    private void getParkingUrl() {
        CloudAlarmAPI.getParkingUrl(String.valueOf(AppConfig.mParking.getParkingId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String rst = new String(responseBody);
                Log.i(TAG, "getParkingUrl()->onSuccess:" + rst);
                if (rst.equals("NULL")) {
                    return;
                }
                JSONObject jsonResult = JSONObject.parseObject(rst);
                int rstCode = jsonResult.getIntValue("rstCode");
                String url = jsonResult.getString("url");
                if (rstCode == ResultCode.REQUEST_SUCCESS && !TextUtils.isEmpty(url)) {
                    UIHelper.showWebViewActivity(1, url);
                } else {
                    ToastUtil.showShort(R.string.no_yard_setting);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }
}
