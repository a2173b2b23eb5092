/*
 * Butter Knife binder that casts the fragment's root view, passed as source, to View and wraps it
 * in an AlarmRecordFragment_ViewBinding returned as the Unbinder.
 */
package com.dd121.parking.ui.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmRecordFragment_ViewBinder implements ViewBinder<AlarmRecordFragment> {
  @Override public Unbinder bind(Finder finder, AlarmRecordFragment target, Object source) {
    return new AlarmRecordFragment_ViewBinding(target, (android.view.View) source);
  }
}
