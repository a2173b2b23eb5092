/*
 * Binds the views of CaptureActivity through CaptureActivity_ViewBinding and returns it as the
 * Unbinder.
 */
package com.zbar.lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CaptureActivity_ViewBinder implements ViewBinder<CaptureActivity> {
  @Override public Unbinder bind(Finder finder, CaptureActivity target, Object source) {
    // The finder and source arguments go unused, so views are looked up from the window's decor
    // view.
    return new CaptureActivity_ViewBinding(target, target.getWindow().getDecorView());
  }
}
