/*
 * Butter Knife binder that casts the fragment's root view, passed as source, to View and builds
 * the notice list binding from it.
 */
package com.dd121.parking.ui.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BulletRecordFragment_ViewBinder implements ViewBinder<BulletRecordFragment> {
  @Override public Unbinder bind(Finder finder, BulletRecordFragment target, Object source) {
    return new BulletRecordFragment_ViewBinding<>(target, (android.view.View) source);
  }
}
