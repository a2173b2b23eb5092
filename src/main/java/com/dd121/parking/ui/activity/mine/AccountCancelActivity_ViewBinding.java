/*
 * Wires AccountCancelActivity's toolbar and agree-icon fields and its three clickable views to the
 * activity, and unbind undoes this. The agree icon is looked up once and serves both as the
 * mIvAgree field and as a click source. The agreement text and the delete button are kept only so
 * unbind can detach their listeners. A second unbind throws.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  private View view1059;

  private View view1210;

  private View view1037;

  @UiThread
  public AccountCancelActivity_ViewBinding(AccountCancelActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // The description names both uses, so an error says which binding failed. castView then checks
    // that the same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'mIvAgree' and method 'OnClick'");
    target.mIvAgree = Utils.castView(view, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    view1059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_agree, "method 'OnClick'");
    view1210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Debouncing drops a repeat tap on the delete button that arrives before the first tap has
    // been handled on the main thread, so such a tap cannot send a second delUserAccount request.
    view = Utils.findRequiredView(source, R.id.btn_account_cancel, "method 'OnClick'");
    view1037 = view;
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
    AccountCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above instead of
    // clearing again.
    this.target = null;

    target.mTbTitle = null;
    target.mIvAgree = null;

    view1059.setOnClickListener(null);
    view1059 = null;
    view1210.setOnClickListener(null);
    view1210 = null;
    view1037.setOnClickListener(null);
    view1037 = null;
  }
}
