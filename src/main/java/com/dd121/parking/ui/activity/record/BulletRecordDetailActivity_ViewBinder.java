/*
 * Butter Knife binder for the notice detail activity; it ignores source and binds against the
 * window's decor view.
 */
package com.dd121.parking.ui.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BulletRecordDetailActivity_ViewBinder implements ViewBinder<BulletRecordDetailActivity> {
  @Override public Unbinder bind(Finder finder, BulletRecordDetailActivity target, Object source) {
    return new BulletRecordDetailActivity_ViewBinding<>(target, target.getWindow().getDecorView());
  }
}
