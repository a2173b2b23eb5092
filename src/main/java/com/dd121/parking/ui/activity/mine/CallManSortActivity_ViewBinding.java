/*
 * In CallManSortActivity, the toolbar, title and member-list fields are filled from the layout,
 * and the save button is hooked to OnClick. unbind nulls those three fields and detaches the
 * button listener; since it clears target first, it can run only once.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds CallManSortActivity's toolbar, title and member list and sends the save tap to its OnClick.
 */
public class CallManSortActivity_ViewBinding implements Unbinder {
  private CallManSortActivity target;

  private View viewBtnSave;

  public CallManSortActivity_ViewBinding(CallManSortActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CallManSortActivity_ViewBinding(final CallManSortActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Throws if rcv_man is missing or is not a RecyclerView, so initData never receives a null
    // list.
    target.mRcvMan = Utils.findRequiredViewAsType(source, R.id.rcv_man, "field 'mRcvMan'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
    viewBtnSave = view;
    // Debounced, so a quick double tap on save sends one request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallManSortActivity target = this.target;
    // A repeat unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvTitle = null;
    target.mRcvMan = null;

    // Detaching the listener drops its captured reference to the activity.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
