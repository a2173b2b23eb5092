package com.dd121.parking.ui.activity.find;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dd121.parking.R;
import com.dd121.parking.ui.activity.record.BulletRecordFragment;
import com.dd121.parking.ui.base.BaseActivity;

/**
 * description：公告列表，内容为BulletRecordFragment
 */
public class NotifyListActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_list;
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
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new BulletRecordFragment()).commit();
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
