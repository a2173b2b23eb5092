/*
 * Binds an AccountManagerActivity by creating an AccountManagerActivity_ViewBinding, with the type
 * inferred, over its window's decor view; finder and source go unused.
 */
package com.dd121.parking.ui.activity.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountManagerActivity_ViewBinder implements ViewBinder<AccountManagerActivity> {
  @Override public Unbinder bind(Finder finder, AccountManagerActivity target, Object source) {
    return new AccountManagerActivity_ViewBinding<>(target, target.getWindow().getDecorView());
  }
}
