/*
 * Wires CaptureActivity's views on construction. It finds the toolbar and preview surface by id,
 * failing if either is missing, and gives the LAN-search and manual-add buttons debounced
 * listeners that call OnClick. unbind clears all of this and may run only once.
 */
package com.zbar.lib;

import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds CaptureActivity's toolbar and camera preview and sends taps on the LAN-search and manual-add buttons to its OnClick.
 */
public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View viewTvLanAdd;

  private View viewTvManualAdd;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Without a given source view, lookups start from the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mSvPreview = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'mSvPreview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_lan_add, "method 'OnClick'");
    viewTvLanAdd = view;
    // DebouncingOnClickListener drops further taps until the main looper runs again, so a double
    // tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual_add, "method 'OnClick'");
    viewTvManualAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mSvPreview = null;

    viewTvLanAdd.setOnClickListener(null);
    viewTvLanAdd = null;
    viewTvManualAdd.setOnClickListener(null);
    viewTvManualAdd = null;
  }
}
