/*
 * Binds AccountSecurityActivity's toolbar field and sends taps on its password and account-cancel
 * rows to the activity's OnClick. Both rows are kept so unbind can remove their listeners and
 * clear the field. Calling unbind twice throws.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View view1246;

  private View view1070;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity activity) {
    // The search starts from the window's decor view, so the activity's content must already be
    // set when this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // A missing id throws here with a message naming OnClick, so both rows must exist in the
    // layout this activity inflates.
    view = Utils.findRequiredView(source, R.id.rl_update_pwd, "method 'OnClick'");
    view1246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_cancel, "method 'OnClick'");
    view1070 = view;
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
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;

    // Only the listeners are removed; the views themselves stay in the layout.
    view1246.setOnClickListener(null);
    view1246 = null;
    view1070.setOnClickListener(null);
    view1070 = null;
  }
}
