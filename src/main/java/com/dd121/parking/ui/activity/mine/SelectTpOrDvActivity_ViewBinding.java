/*
 * Binds SelectTpOrDvActivity's toolbar, title text and list view into its fields, and throws if
 * any view is missing or of the wrong type. unbind clears those fields. No click listeners are set
 * here, because the activity attaches its own list item listener.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class SelectTpOrDvActivity_ViewBinding implements Unbinder {
  private SelectTpOrDvActivity target;

  public SelectTpOrDvActivity_ViewBinding(SelectTpOrDvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTpOrDvActivity_ViewBinding(SelectTpOrDvActivity target, View source) {
    this.target = target;

    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLvDeviceOrType = Utils.findRequiredViewAsType(source, R.id.lv_device_or_type, "field 'mLvDeviceOrType'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectTpOrDvActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvTitle = null;
    target.mLvDeviceOrType = null;
  }
}
