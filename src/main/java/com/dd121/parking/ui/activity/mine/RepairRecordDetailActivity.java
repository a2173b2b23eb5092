/*
 * Shows one repair record passed in the starting intent under "entity". initData reads the record
 * and fills in the type, time, description and a colored status label. It also splits the record's
 * semicolon-separated image list into up to three thumbnails. Tapping a thumbnail opens the photo
 * viewer at that image's index, and the toolbar's home button closes the screen.
 */
package com.dd121.parking.ui.activity.mine;

import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.photo.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairRecordDetailActivity extends BaseActivity {

  private static String TAG = "RepairRecordDetailActivity";

  @BindView(R.id.tb_title)
  Toolbar mTbTitle;
  @BindView(R.id.iv_one)
  ImageView mIvOne;
  @BindView(R.id.ll_more_img)
  LinearLayout mLlMoreImg;
  @BindView(R.id.iv_a)
  ImageView mIvA;
  @BindView(R.id.iv_b)
  ImageView mIvB;
  @BindView(R.id.iv_c)
  ImageView mIvC;
  @BindView(R.id.tv_repair_type)
  TextView mTvType;
  @BindView(R.id.tv_record_time)
  TextView mTvTime;
  @BindView(R.id.tv_record_status)
  TextView mTvRecordStatus;
  @BindView(R.id.tv_description)
  TextView mTvContent;
  /**
   * Set in initData and read again by OnClick, which passes its unsplit image string to the photo
   * viewer.
   */
  Entity.RepairRecordBean mRepairRecordBean;

  @Override
  protected int getLayoutId() {

    return R.layout.activity_repair_record_detail;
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

    mRepairRecordBean = (Entity.RepairRecordBean) getIntent().getSerializableExtra("entity");
    // The record is dereferenced here without a check, so a missing "entity" extra fails with a
    // NullPointerException.
    Log.i(TAG, "initData()->mRepairRecordBean:" + mRepairRecordBean.getImgUrl());
    String picNames = mRepairRecordBean.getImgUrl();
    String type = ProcessDataUtil.getRepairStringType(mRepairRecordBean.getType());
    String time = mRepairRecordBean.getTimestamp();
    String content = mRepairRecordBean.getContent();
    if (!TextUtils.isEmpty(picNames)) {
      // For example, "a.jpg;b.jpg" gives two entries. Java's split drops trailing empty strings,
      // so "a.jpg;" gives just one.
      String[] strings = picNames.split(";");
      List<String> list = new ArrayList<>();
      list.addAll(Arrays.asList(strings));
      processShowImg(list);
    } else {
      // With no images, the three-image row is hidden; mIvOne's visibility is not changed here.
      mLlMoreImg.setVisibility(View.GONE);
    }
    mTvType.setText(type);
    // A null or empty time or description is shown as an empty string rather than as "null".
    mTvTime.setText(TextUtils.isEmpty(time) ? "" : time);
    mTvContent.setText(TextUtils.isEmpty(content) ? "" : content);
    String recordStatus = "";
    // Status values other than 0, 1 and 2 leave the text empty and the color gray.
    int color = R.color.gray;
    switch (mRepairRecordBean.getRepairStatus()) {
      case 1:
        recordStatus = MyApplication.getContext().getString(R.string.processing);
        color = R.color.yellow_a;
        break;
      case 2:
        recordStatus = MyApplication.getContext().getString(R.string.processed);
        color = R.color.blue_a;
        break;
      case 0:
        recordStatus = MyApplication.getContext().getString(R.string.unprocessed);
        color = R.color.red_a;
        break;
      default:
        break;
    }
    mTvRecordStatus.setText(recordStatus);
    mTvRecordStatus.setTextColor(MyApplication.getContext().getResources().getColor(color));
  }

  @OnClick({R.id.iv_one, R.id.iv_a, R.id.iv_b, R.id.iv_c})
  public void OnClick(View view) {

    switch (view.getId()) {
      case R.id.iv_one:
      case R.id.iv_a:
        // iv_one shows the only image and iv_a shows the first of several, so both open index 0 of
        // the same semicolon-separated string.
        UIHelper.showPhotoDetailActivity(mRepairRecordBean.getImgUrl(), 0);
        break;
      case R.id.iv_b:
        Log.i(TAG, "OnClick()->b");
        UIHelper.showPhotoDetailActivity(mRepairRecordBean.getImgUrl(), 1);
        break;
      case R.id.iv_c:
        Log.i(TAG, "OnClick()->c");
        UIHelper.showPhotoDetailActivity(mRepairRecordBean.getImgUrl(), 2);
        break;
    }
  }

  private void processShowImg(List<String> list) {

    // A single image goes into the large view and hides the row, while two or three images fill
    // the row views in order. A list longer than three matches no case, so no image is loaded.
    switch (list.size()) {
      case 1:
        mIvOne.setVisibility(View.VISIBLE);
        ImageLoader.loadScaleBitmap(list.get(0), mIvOne, 10);
        mLlMoreImg.setVisibility(View.GONE);
        break;
      case 2:
        ImageLoader.loadScaleBitmap(list.get(0), mIvA, 10);
        ImageLoader.loadScaleBitmap(list.get(1), mIvB, 10);
        break;
      case 3:
        ImageLoader.loadScaleBitmap(list.get(0), mIvA, 10);
        ImageLoader.loadScaleBitmap(list.get(1), mIvB, 10);
        ImageLoader.loadScaleBitmap(list.get(2), mIvC, 10);
        break;
    }
  }

  /**
   * The home button, enabled in initView, closes this screen; any other item goes to the
   * superclass.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
