/*
 * Fills an about screen with labels and sends taps on its rows to an update check or to other
 * screens. BaseActivity gets the layout from getLayoutId. initView sets up the toolbar and the
 * fixed text, and initData creates the DownloadUtil that the update row calls. The update row
 * therefore needs initData to have run, because mDownload stays null until it is set there. The
 * toolbar's up arrow closes the screen.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.DownloadUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_build_time)
    TextView mTvBuildTime;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;

    @Override
    public void initView() {

        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        mTvAppName.setText(getString(R.string.app_name));
        // The build and version labels come from string literals here, not from package metadata,
        // so they change only when these literals are edited.
        mTvBuildTime.setText(String.format("build:%s", "20231220"));
        mTvCurrentVersion.setText(String.format("V%s", "2.2.3"));
    }

    DownloadUtil mDownload;

    @Override
    public void initData() {
        mDownload = new DownloadUtil(this);
    }

    /**
     * ButterKnife binds this one method to all four row ids. The id of the tapped view picks the
     * action, and any other id falls to default and does nothing.
     */
    @OnClick({R.id.rl_check_update, R.id.rl_advice, R.id.rl_service_advice, R.id.rl_private_advice})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_update:
                mDownload.checkUpdate();
                break;
            case R.id.rl_advice:
                UIHelper.showAdviceActivity();
                break;
            case R.id.rl_service_advice:
                // Both agreement rows open the same screen and differ only in the integer passed
                // (1 here, 3 below). UIHelper decides what that value selects.
                UIHelper.showServiceActivity(1);
                break;
            case R.id.rl_private_advice:
                UIHelper.showServiceActivity(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id reported by the toolbar's up arrow, which initView enables.
        // Every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
