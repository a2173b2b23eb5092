/*
 * Shows one notice passed in through the launching Intent: its image, title, type label, time and
 * text. initView turns the toolbar into the action bar with a white back arrow and no title.
 * initData then fills the views from the notice, which must already be bound by Butter Knife. The
 * up arrow is handled in onOptionsItemSelected as a Back key press.
 */
package com.dd121.parking.ui.activity.record;

import android.content.res.Resources;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.AppInfoUtil;
import com.dd121.parking.utils.KeyBoardTools;
import com.dd121.parking.utils.photo.ImageLoader;

public class BulletRecordDetailActivity extends BaseActivity {
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_bullet_type)
    TextView mTvBulletType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bullet_record_detail;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // With the action bar title left empty, the notice title appears only in mTvTitle from
            // the layout.
            actionBar.setTitle("");
        }


    }

    @Override
    public void initData() {
        // The notice comes as a Serializable extra under the key "entity"; when it is absent,
        // every view keeps its layout defaults.
        Entity.BulletBean notice = (Entity.BulletBean) this.getIntent().getSerializableExtra("entity");

        if (notice != null) {
            String imgUrl = notice.getImgUrl();

            // With no image URL the picture is set to GONE so it takes no space; otherwise it is
            // loaded at screen width in both dimensions, a square target.
            if (TextUtils.isEmpty(imgUrl)) {
                mIvPic.setVisibility(View.GONE);
            } else {
                ImageLoader.load(imgUrl, mIvPic, (int) AppInfoUtil.getScreenWidth(), (int) AppInfoUtil.getScreenWidth());
            }

            String title = notice.getTitle();
            String timestamp = notice.getTimestamp();
            String content = notice.getNotice();

            boolean isSystem = notice.isSystem();
            Resources resources = MyApplication.getContext().getResources();
            mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            // System notices get a red title and the system label; parking notices get a black
            // title and the parking label.
            mTvTitle.setTextColor(isSystem ? resources.getColor(R.color.red_a) : resources.getColor(R.color.black_a));
            mTvBulletType.setText(notice.isSystem() ? R.string.system_bullet : R.string.parking_bullet);
            mTvTime.setText(TextUtils.isEmpty(timestamp) ? "" : timestamp);
            mTvContent.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow passes KEYCODE_BACK to KeyBoardTools.actionKey and returns true to
            // consume the event.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
