/*
 * Butter Knife binding that finds the notice list, refresh layout, empty-state view and its tip
 * text in the fragment's root view, stores them on the fragment, and sets them to null on unbind.
 */
package com.dd121.parking.ui.activity.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BulletRecordFragment_ViewBinding<T extends BulletRecordFragment> implements Unbinder {
  protected T target;

  public BulletRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
    target.mSrlBulletRecord = Utils.findRequiredViewAsType(source, R.id.srl_bullet_record, "field 'mSrlBulletRecord'", SmartRefreshLayout.class);
    // The empty-state view is only used through View methods, so findRequiredView is used with no
    // type check.
    target.mEmptyDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'mEmptyDataView'");
    target.mTvNoDataTip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'mTvNoDataTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvRecord = null;
    target.mSrlBulletRecord = null;
    target.mEmptyDataView = null;
    target.mTvNoDataTip = null;

    this.target = null;
  }
}
