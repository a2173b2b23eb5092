/*
 * Binds a ServiceActivity by building a ServiceActivity_ViewBinding over its window's decor view;
 * the finder and source arguments go unused.
 */
package com.dd121.parking.ui.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceActivity_ViewBinder implements ViewBinder<ServiceActivity> {
  @Override public Unbinder bind(Finder finder, ServiceActivity target, Object source) {
    return new ServiceActivity_ViewBinding(target, target.getWindow().getDecorView());
  }
}
