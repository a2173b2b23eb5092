/*
 * Connects AboutActivity's annotated fields and click handler to views in its layout, and
 * disconnects them again. The constructor finds each view under the given root and stores the
 * toolbar and three labels straight into the activity's fields. It also gives each clickable row a
 * listener that forwards to AboutActivity.OnClick. The four row views are kept in the
 * view1236-style fields only so unbind can detach them. unbind may run once, and afterwards the
 * activity's bound fields are null.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view1236;

  private View view1061;

  private View view1063;

  private View view1056;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity activity) {
    // The window's decor view is the search root, so any view inside the activity's content can be
    // found from it.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type. A layout mismatch therefore fails at bind time instead of surfacing later as a
    // null.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvBuildTime = Utils.findRequiredViewAsType(source, R.id.tv_build_time, "field 'mTvBuildTime'", TextView.class);
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
    // The activity has no field for this row, so it is held in view1236 only for unbind to clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_check_update, "method 'OnClick'");
    view1236 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread. A quick double tap therefore does not start the update check
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advice, "method 'OnClick'");
    view1061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_advice, "method 'OnClick'");
    view1063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private_advice, "method 'OnClick'");
    view1056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvAppName = null;
    target.mTvBuildTime = null;
    target.mTvCurrentVersion = null;

    // Removing each listener drops the callback that points back to the activity, so these views
    // no longer reach it.
    view1236.setOnClickListener(null);
    view1236 = null;
    view1061.setOnClickListener(null);
    view1061 = null;
    view1063.setOnClickListener(null);
    view1063 = null;
    view1056.setOnClickListener(null);
    view1056 = null;
  }
}
