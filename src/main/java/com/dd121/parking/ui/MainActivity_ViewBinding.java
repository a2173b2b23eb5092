/*
 * Binds MainActivity's fields to views by id and routes clicks on the iv_work_change view to
 * MainActivity.OnClick through a debouncing listener. The one-argument constructor looks views up
 * in the window's decor view, so it must run after the activity's content view is set. unbind
 * nulls every bound field and removes the click listener; calling it a second time throws
 * IllegalStateException.
 */
package com.dd121.parking.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.dd121.parking.ui.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131230941;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given field description if the view is missing or of another
    // type.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.mRlWorking = Utils.findRequiredViewAsType(source, R.id.rl_working, "field 'mRlWorking'", RelativeLayout.class);
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_main_tab_bar, "field 'mRgTab'", RadioGroup.class);
    target.mRbDevice = Utils.findRequiredViewAsType(source, R.id.rb_device, "field 'mRbDevice'", RadioButton.class);
    target.mRbRecord = Utils.findRequiredViewAsType(source, R.id.rb_record, "field 'mRbRecord'", RadioButton.class);
    target.mRbFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'mRbFind'", RadioButton.class);
    target.mRbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbMine'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_work_change, "method 'OnClick'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared right after this check, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.mRlWorking = null;
    target.mRgTab = null;
    target.mRbDevice = null;
    target.mRbRecord = null;
    target.mRbFind = null;
    target.mRbMine = null;

    view2131230941.setOnClickListener(null);
    view2131230941 = null;
  }
}
