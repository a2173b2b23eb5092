/*
 * Binds a PhotoDetailActivity by building a PhotoDetailActivity_ViewBinding over its window's
 * decor view; the finder and source arguments go unused.
 */
package com.dd121.parking.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoDetailActivity_ViewBinder implements ViewBinder<PhotoDetailActivity> {
  @Override public Unbinder bind(Finder finder, PhotoDetailActivity target, Object source) {
    return new PhotoDetailActivity_ViewBinding(target, target.getWindow().getDecorView());
  }
}
