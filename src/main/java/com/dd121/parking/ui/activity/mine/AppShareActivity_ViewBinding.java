/*
 * In AppShareActivity, the toolbar and QR image fields are filled from the layout, and the share
 * button is hooked to OnClick. unbind clears both fields and detaches the button listener; because
 * target is nulled first, unbind can run only once.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds AppShareActivity's toolbar and QR image and sends the share button tap to its OnClick.
 */
public class AppShareActivity_ViewBinding implements Unbinder {
  private AppShareActivity target;

  private View viewBtnShare;

  public AppShareActivity_ViewBinding(AppShareActivity target) {
    // Lookups start from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AppShareActivity_ViewBinding(final AppShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // Throws if iv_qr_code is missing or is not an ImageView.
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'OnClick'");
    viewBtnShare = view;
    // Debounced, so a fast double tap triggers a single permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppShareActivity target = this.target;
    // A second unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mIvQrCode = null;

    // Removing the listener drops its captured reference to the activity.
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
