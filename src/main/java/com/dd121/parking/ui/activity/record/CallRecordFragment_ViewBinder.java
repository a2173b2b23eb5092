/*
 * Butter Knife binder that casts the fragment's root view, passed as source, to View and returns a
 * CallRecordFragment_ViewBinding for it.
 */
package com.dd121.parking.ui.activity.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallRecordFragment_ViewBinder implements ViewBinder<CallRecordFragment> {
  @Override public Unbinder bind(Finder finder, CallRecordFragment target, Object source) {
    return new CallRecordFragment_ViewBinding(target, (android.view.View) source);
  }
}
