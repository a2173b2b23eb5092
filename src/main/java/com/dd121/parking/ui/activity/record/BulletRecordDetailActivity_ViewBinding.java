/*
 * Butter Knife binding that finds the six views of the notice detail screen in the given root and
 * stores them on the activity's fields, then sets all of them to null on unbind.
 */
package com.dd121.parking.ui.activity.record;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class BulletRecordDetailActivity_ViewBinding<T extends BulletRecordDetailActivity> implements Unbinder {
  protected T target;

  public BulletRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, and the quoted
    // field name goes into that error message.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBulletType = Utils.findRequiredViewAsType(source, R.id.tv_bullet_type, "field 'mTvBulletType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails with an exception because target was set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTbTitle = null;
    target.mTvTitle = null;
    target.mTvBulletType = null;
    target.mTvTime = null;
    target.mIvPic = null;
    target.mTvContent = null;

    this.target = null;
  }
}
