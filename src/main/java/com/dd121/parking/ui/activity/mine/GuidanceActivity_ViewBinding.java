/*
 * Binds GuidanceActivity's toolbar and web view fields to views found by id under the given root,
 * with no click handling, and clears both fields on unbind. The one-argument constructor searches
 * the activity window's decor view, so the layout must already be inflated; a missing id makes the
 * lookup throw.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class GuidanceActivity_ViewBinding implements Unbinder {
  private GuidanceActivity target;

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target, View source) {
    this.target = target;

    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mWvGuidance = Utils.findRequiredViewAsType(source, R.id.wv_guidance, "field 'mWvGuidance'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mWvGuidance = null;
  }
}
