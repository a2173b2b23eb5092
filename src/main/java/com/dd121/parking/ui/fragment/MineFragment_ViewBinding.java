package com.dd121.parking.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds MineFragment's head photo, name, phone and entry rows, and sends every entry tap to its OnClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewIvHead;

  private View viewTvManManager;

  private View viewTvCallSorting;

  private View viewTvOnlineRepair;

  private View viewTvDataReport;

  private View viewTvMyYard;

  private View viewTvGuidance;

  private View viewTvAppShare;

  private View viewTvAbout;

  private View viewTvAccountSecurity;

  private View viewTvSetting;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'OnClick'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_man_manager, "field 'mTvManManager' and method 'OnClick'");
    target.mTvManManager = Utils.castView(view, R.id.tv_man_manager, "field 'mTvManManager'", TextView.class);
    viewTvManManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_sorting, "field 'mTvCallSorting' and method 'OnClick'");
    target.mTvCallSorting = Utils.castView(view, R.id.tv_call_sorting, "field 'mTvCallSorting'", TextView.class);
    viewTvCallSorting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_repair, "field 'mTvOnlineRepair' and method 'OnClick'");
    target.mTvOnlineRepair = Utils.castView(view, R.id.tv_online_repair, "field 'mTvOnlineRepair'", TextView.class);
    viewTvOnlineRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data_report, "field 'mTvDataReport' and method 'OnClick'");
    target.mTvDataReport = Utils.castView(view, R.id.tv_data_report, "field 'mTvDataReport'", TextView.class);
    viewTvDataReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_yard, "method 'OnClick'");
    viewTvMyYard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guidance, "method 'OnClick'");
    viewTvGuidance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_share, "method 'OnClick'");
    viewTvAppShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'OnClick'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_security, "method 'OnClick'");
    viewTvAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'OnClick'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvManManager = null;
    target.mTvCallSorting = null;
    target.mTvOnlineRepair = null;
    target.mTvDataReport = null;

    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvManManager.setOnClickListener(null);
    viewTvManManager = null;
    viewTvCallSorting.setOnClickListener(null);
    viewTvCallSorting = null;
    viewTvOnlineRepair.setOnClickListener(null);
    viewTvOnlineRepair = null;
    viewTvDataReport.setOnClickListener(null);
    viewTvDataReport = null;
    viewTvMyYard.setOnClickListener(null);
    viewTvMyYard = null;
    viewTvGuidance.setOnClickListener(null);
    viewTvGuidance = null;
    viewTvAppShare.setOnClickListener(null);
    viewTvAppShare = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvAccountSecurity.setOnClickListener(null);
    viewTvAccountSecurity = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
  }
}
