/*
 * Binds a LoadActivity by building a LoadActivity_ViewBinding over its window's decor view; the
 * finder and source go unused.
 */
package com.dd121.parking.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadActivity_ViewBinder implements ViewBinder<LoadActivity> {
  @Override public Unbinder bind(Finder finder, LoadActivity target, Object source) {
    return new LoadActivity_ViewBinding(target, target.getWindow().getDecorView());
  }
}
