/*
 * Binds a CallSortingActivity's toolbar, parking-name text, change text and list view to its
 * fields by view id, and sends clicks on the change text to the activity's OnClick method. unbind
 * undoes this by clearing those fields and detaching the click listener. A binding is built once
 * and then unbound at most once.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class CallSortingActivity_ViewBinding implements Unbinder {
  private CallSortingActivity target;

  private View view2131231143;

  public CallSortingActivity_ViewBinding(CallSortingActivity target) {
    // Searches the activity's whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CallSortingActivity_ViewBinding(final CallSortingActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvParkingName = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'mTvParkingName'", TextView.class);
    // findRequiredView fails when the view is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'OnClick'");
    target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", TextView.class);
    // Kept only so unbind can detach the listener later.
    view2131231143 = view;
    // The debouncing listener filters rapid repeated clicks, so one tap does not trigger OnClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.mLvParkTeam = Utils.findRequiredViewAsType(source, R.id.lv_park_team, "field 'mLvParkTeam'", ListView.class);
  }

  @Override
  public void unbind() {
    CallSortingActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvParkingName = null;
    target.mTvChange = null;
    target.mLvParkTeam = null;

    view2131231143.setOnClickListener(null);
    view2131231143 = null;
  }
}
