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

/**
 * 账号安全：修改密码、注销账号
 */
public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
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

    @OnClick({R.id.rl_update_pwd, R.id.rl_account_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_update_pwd:
                UIHelper.showUpdateInfoActivity(1);
                break;
            case R.id.rl_account_cancel:
                UIHelper.showAccountCancelActivity();
                break;
            default:
                break;
        }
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
