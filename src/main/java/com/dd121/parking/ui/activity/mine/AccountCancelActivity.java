/*
 * Lets the signed-in user delete their account after ticking an agreement box. The tick state
 * lives only in mIsAgree and the icon drawn for it. The delete button checks, in order, the
 * network, that flag and AppConfig.mUser. Only then does it send the user's id and mobile to
 * CloudAlarmAPI.delUserAccount. The asynchronous reply only produces a toast: the screen stays
 * open and no local state changes, whatever the outcome.
 */
package com.dd121.parking.ui.activity.mine;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class AccountCancelActivity extends BaseActivity {
    private static String TAG = "AccountCancelActivity";
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.iv_agree)
    ImageView mIvAgree;

    /**
     * Starts false each time the activity is created and is not saved, so the box must be ticked
     * again after the screen is reopened or recreated.
     */
    private boolean mIsAgree = false;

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
    protected int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_agree, R.id.tv_cancel_agree, R.id.btn_account_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agree:
                // The flag flips first and the icon is chosen from its new value, so the drawn
                // state always matches what the delete button checks.
                mIsAgree = !mIsAgree;
                mIvAgree.setBackgroundResource(mIsAgree ? R.mipmap.icon_big_check : R.mipmap.icon_big_no_check);
                break;
            case R.id.tv_cancel_agree:
                UIHelper.showServiceActivity(2);
                break;
            case R.id.btn_account_cancel:
                // The network check comes first. With no network and an unticked box, the user
                // sees only the network message.
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                if (!mIsAgree) {
                    ToastUtil.showShort(R.string.no_agree_agreement);
                    return;
                }
                // With no signed-in user the tap does nothing and shows no message.
                if (AppConfig.mUser != null)
                    delUserAccount(AppConfig.mUser.getId(), AppConfig.mUser.getMobile());
                break;
            default:
                break;
        }
    }

    /**
     * userId is sent as its decimal string, for example 42 becomes "42". The handler callbacks
     * below only pick which toast to show.
     */
    private void delUserAccount(int userId, String phonenum) {
        CloudAlarmAPI.delUserAccount(String.valueOf(userId), phonenum, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String resultStr = new String(responseBody);
                Log.i(TAG, "delUserAccount()->onSuccess:" + resultStr);
                String msg;
                // A body that is exactly the four characters null counts as failure and returns
                // before parsing, so the JSON steps below only see other bodies.
                if (resultStr.equals("null")) {
                    msg = "帐号注销失败";
                    ToastUtil.showShort(msg);
                    return;
                }
                JSONObject json = JSONObject.parseObject(new String(responseBody));
                // Success needs rstCode equal to ResultCode.REQUEST_SUCCESS and a true result. For
                // example, a success rstCode with result false still shows the failure toast.
                // getBooleanValue gives false when the key is absent, so a missing result also
                // counts as failure.
                if (json.getIntValue("rstCode") == ResultCode.REQUEST_SUCCESS) {
                    boolean result = json.getBooleanValue("result");
                    if (result) {
                        msg = "帐号注销成功";
                    } else {
                        msg = "帐号注销失败";
                    }
                } else {
                    msg = "帐号注销失败";
                }
                ToastUtil.showShort(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showShort("帐号注销异常");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
