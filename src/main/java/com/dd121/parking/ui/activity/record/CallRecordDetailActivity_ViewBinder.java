/*
 * Butter Knife binder for the call record detail activity; it ignores source and binds against the
 * window's decor view.
 */
package com.dd121.parking.ui.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallRecordDetailActivity_ViewBinder implements ViewBinder<CallRecordDetailActivity> {
  @Override public Unbinder bind(Finder finder, CallRecordDetailActivity target, Object source) {
    return new CallRecordDetailActivity_ViewBinding(target, target.getWindow().getDecorView());
  }
}
