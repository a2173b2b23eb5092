/*
 * Binds ManManagerActivity's annotated fields to views found by id and sends clicks on the
 * contacts icon and the add button to its OnClick. The add button has no field in the activity; it
 * is kept here only so its listener can be detached later. The one-argument constructor searches
 * the window's decor view, so the layout must already be set, and every lookup is required,
 * throwing when an id is absent. unbind clears the fields and listeners and may be called once.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManManagerActivity_ViewBinding implements Unbinder {
  private ManManagerActivity target;

  private View ivContactsView;
  private View btnAddManView;

  @UiThread
  public ManManagerActivity_ViewBinding(ManManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManManagerActivity_ViewBinding(final ManManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_contacts, "field 'mIvContacts' and method 'OnClick'");
    target.mIvContacts = Utils.castView(view, R.id.iv_contacts, "field 'mIvContacts'", ImageView.class);
    ivContactsView = view;
    // Both clickable views use a debouncing listener, which drops a click arriving before the
    // previous click's handling has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlAddMan = Utils.findRequiredViewAsType(source, R.id.ll_add_man, "field 'mLlAddMan'", LinearLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mSrlManManager = Utils.findRequiredViewAsType(source, R.id.srl_man_manager, "field 'mSrlManManager'", SmartRefreshLayout.class);
    // The empty-data view is bound as a plain View with no cast, matching the activity field
    // declared as View.
    target.mEmptyDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'mEmptyDataView'");
    target.mTvNoDataTip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'mTvNoDataTip'", TextView.class);
    target.mLvMan = Utils.findRequiredViewAsType(source, R.id.lv_man, "field 'mLvMan'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_man, "method 'OnClick'");
    btnAddManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManManagerActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mIvContacts = null;
    target.mLlAddMan = null;
    target.mEtPhone = null;
    target.mSrlManManager = null;
    target.mEmptyDataView = null;
    target.mTvNoDataTip = null;
    target.mLvMan = null;

    // Clearing the listeners stops the views from holding handlers that capture the activity.
    ivContactsView.setOnClickListener(null);
    ivContactsView = null;
    btnAddManView.setOnClickListener(null);
    btnAddManView = null;
  }
}
