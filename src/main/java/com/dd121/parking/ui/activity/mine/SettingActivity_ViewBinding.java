/*
 * Fills SettingActivity's toolbar field and routes four tappable views to its single OnClick
 * handler, which tells them apart by view id. Each tappable view is kept in its own field only so
 * unbind can detach its listener. unbind clears the toolbar field and all four listeners, and it
 * works once because it nulls target first.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds SettingActivity's toolbar and sends taps on the three profile rows and the logout button to its OnClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these four view fields exists only so unbind can remove the listener set on that view.
   */
  private View viewTvUpdateNickname;

  private View viewTvUpdatePhone;

  private View viewTvUpdateIdCard;

  private View viewBtnLogout;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Lookups start from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // view is reused for each lookup, so each result is saved to its own field before the next
    // lookup overwrites it.
    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_update_nickname, "method 'OnClick'");
    viewTvUpdateNickname = view;
    // Each row has its own debouncing listener, but all of them forward to OnClick, whose switch
    // on getId picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_phone, "method 'OnClick'");
    viewTvUpdatePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_id_card, "method 'OnClick'");
    viewTvUpdateIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This lookup throws if btn_logout is missing, so the layout must contain all four ids.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'OnClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails at once instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;

    // Detaching each listener drops its captured reference to the activity.
    viewTvUpdateNickname.setOnClickListener(null);
    viewTvUpdateNickname = null;
    viewTvUpdatePhone.setOnClickListener(null);
    viewTvUpdatePhone = null;
    viewTvUpdateIdCard.setOnClickListener(null);
    viewTvUpdateIdCard = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
