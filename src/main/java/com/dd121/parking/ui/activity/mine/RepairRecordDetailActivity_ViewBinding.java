/*
 * Connects RepairRecordDetailActivity's fields to views in its layout and sends clicks on the four
 * image views to its OnClick. Each image view is found once, cast into its field and given a
 * debouncing listener. Its reference is kept so unbind can later clear that listener. unbind nulls
 * every field and listener and throws if called a second time.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class RepairRecordDetailActivity_ViewBinding implements Unbinder {
  private RepairRecordDetailActivity target;

  /**
   * These views each carry a click listener and are kept only so unbind can remove those
   * listeners.
   */
  private View ivOneClickView;
  private View ivAClickView;
  private View ivBClickView;
  private View ivCClickView;

  public RepairRecordDetailActivity_ViewBinding(RepairRecordDetailActivity target) {
    // Without an explicit root, lookups search the window's decor view, so the layout must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RepairRecordDetailActivity_ViewBinding(final RepairRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // findRequiredView throws if the id is absent; the message names both the field and the
    // method, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'mIvOne' and method 'OnClick'");
    // castView throws with the field name if the found view is not an ImageView.
    target.mIvOne = Utils.castView(view, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    ivOneClickView = view;
    // All four listeners forward to the same OnClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlMoreImg = Utils.findRequiredViewAsType(source, R.id.ll_more_img, "field 'mLlMoreImg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_a, "field 'mIvA' and method 'OnClick'");
    target.mIvA = Utils.castView(view, R.id.iv_a, "field 'mIvA'", ImageView.class);
    ivAClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_b, "field 'mIvB' and method 'OnClick'");
    target.mIvB = Utils.castView(view, R.id.iv_b, "field 'mIvB'", ImageView.class);
    ivBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c, "field 'mIvC' and method 'OnClick'");
    target.mIvC = Utils.castView(view, R.id.iv_c, "field 'mIvC'", ImageView.class);
    ivCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The text views take no clicks, so each is found and cast in one call.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvTime'", TextView.class);
    target.mTvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'mTvRecordStatus'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairRecordDetailActivity target = this.target;
    // target is cleared on the first call, so any repeat unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mIvOne = null;
    target.mLlMoreImg = null;
    target.mIvA = null;
    target.mIvB = null;
    target.mIvC = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvRecordStatus = null;
    target.mTvContent = null;

    // The listeners capture the final target, so removing them stops the views from keeping the
    // activity reachable.
    ivOneClickView.setOnClickListener(null);
    ivOneClickView = null;
    ivAClickView.setOnClickListener(null);
    ivAClickView = null;
    ivBClickView.setOnClickListener(null);
    ivBClickView = null;
    ivCClickView.setOnClickListener(null);
    ivCClickView = null;
  }
}
