/*
 * Binds ClipImageActivity's round and rectangular clip views to its fields. It sends clicks on
 * both the cancel and the OK button to the activity's single onClick, which tells them apart by
 * view id. Each button is stored in its own field so unbind can detach its listener after clearing
 * the activity's fields. Build once, then unbind at most once.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.dd121.parking.ui.widget.head.ClipViewLayout;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  private View view2131230800;

  private View view2131230806;

  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    // Uses the window decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    View view;
    target.mCvlRound = Utils.findRequiredViewAsType(source, R.id.cvl_round, "field 'mCvlRound'", ClipViewLayout.class);
    target.mCvlRectangle = Utils.findRequiredViewAsType(source, R.id.cvl_rectangle, "field 'mCvlRectangle'", ClipViewLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    // Holds the cancel button so its listener can be removed in unbind.
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // Holds the OK button so its listener can be removed in unbind.
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ClipImageActivity target = this.target;
    // Nulling target right after this check makes a repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCvlRound = null;
    target.mCvlRectangle = null;

    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
  }
}
