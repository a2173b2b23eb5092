/*
 * Wires a PersonalPhotoActivity to its layout. The constructor looks up the toolbar and photo
 * image view into the activity's fields, and sends clicks on the update-photo view to the
 * activity's OnClick. unbind reverses all of this and may run only once. A missing view makes the
 * lookup throw at construction time.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class PersonalPhotoActivity_ViewBinding implements Unbinder {
  private PersonalPhotoActivity target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View ivUpdatePhotoView;

  public PersonalPhotoActivity_ViewBinding(PersonalPhotoActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalPhotoActivity_ViewBinding(final PersonalPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_update_photo, "method 'OnClick'");
    ivUpdatePhotoView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not start the
    // photo update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalPhotoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mIvPhoto = null;

    ivUpdatePhotoView.setOnClickListener(null);
    ivUpdatePhotoView = null;
  }
}
