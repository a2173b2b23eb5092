/*
 * Sends each of the three profile rows to the same update screen with a different code, and signs
 * the user out. Logout turns push off, ends the SDK session, stores the login flag as false, opens
 * the login screen, and only then asks the app manager to finish activities.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.AppManager;
import com.dd121.parking.utils.SPUtils;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melvirex.DongPushMsgManager;

/**
 * 设置：个人资料（昵称、手机号、身份证号）与退出登录
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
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
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_update_nickname, R.id.tv_update_phone, R.id.tv_update_id_card, R.id.btn_logout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_nickname:
                // The code tells the update screen which field to edit: 4 for nickname here, 2 for
                // phone, 3 for ID card.
                UIHelper.showUpdateInfoActivity(4);
                break;
            case R.id.tv_update_phone:
                UIHelper.showUpdateInfoActivity(2);
                break;
            case R.id.tv_update_id_card:
                UIHelper.showUpdateInfoActivity(3);
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        /** 关闭推送 */
        DongSDKProxy.requestSetPushInfo(0, DongPushMsgManager.getPushInfoList());

        // Called after the push request, so that request goes out before the session ends.
        DongSDKProxy.loginOut();
        // Stored as false, so a later read of IS_LOGIN sees the user as logged out.
        SPUtils.setParam("IS_LOGIN", false);
        UIHelper.showLoginActivity();

        // Called only after the login screen has been started.
        AppManager.getAppManager().finishNOTLoginActivity();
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
