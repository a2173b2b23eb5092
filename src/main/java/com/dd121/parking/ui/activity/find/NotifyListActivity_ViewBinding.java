package com.dd121.parking.ui.activity.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity target;

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.target = target;

    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
  }
}
