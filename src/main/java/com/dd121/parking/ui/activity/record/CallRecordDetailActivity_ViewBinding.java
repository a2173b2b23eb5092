/*
 * Wires the call record detail screen. It looks up each view field by id in the given root, casts
 * it to its declared type, and attaches click listeners to the snapshot and the save button that
 * forward to the activity's OnClick. It keeps its own references to those two views, so unbind can
 * still detach their listeners after clearing the activity's fields. The target reference guards
 * unbind, so it works only once.
 */
package com.dd121.parking.ui.activity.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class CallRecordDetailActivity_ViewBinding implements Unbinder {
  private CallRecordDetailActivity target;

  private View mIvSnapshotView;
  private View mBtnSaveView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set for the
   * lookups to succeed.
   */
  @UiThread
  public CallRecordDetailActivity_ViewBinding(CallRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallRecordDetailActivity_ViewBinding(final CallRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // Looks the view up once as a plain View, so the same object serves both the cast field and
    // the click listener. The message names both the field and the method in case the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_snapshot, "field 'mIvSnapshot' and method 'OnClick'");
    target.mIvSnapshot = Utils.castView(view, R.id.iv_snapshot, "field 'mIvSnapshot'", ImageView.class);
    mIvSnapshotView = view;
    // ButterKnife's debouncing listener ignores a tap that follows too closely on an earlier one,
    // rather than calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'mTvCallType'", TextView.class);
    target.mTvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // Follows the same pattern as the snapshot: one lookup shared by the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'OnClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    mBtnSaveView = view;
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
    CallRecordDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mIvSnapshot = null;
    target.mTvDeviceName = null;
    target.mTvCallType = null;
    target.mTvCallTime = null;
    target.mTvStatus = null;
    target.mIvEdit = null;
    target.mEtRemark = null;
    target.mBtnSave = null;

    // Listeners are removed through the kept view references, not the activity fields, because
    // those fields were just set to null above.
    mIvSnapshotView.setOnClickListener(null);
    mIvSnapshotView = null;
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
  }
}
