/*
 * Wires a DataReportActivity to its layout. The constructor looks up each required view by id
 * under the source view, casts it to the declared widget type and assigns it to the activity's
 * field. Clicks on the four day-range text views go to the activity's OnClick. Those four views
 * are also kept in this object so unbind can detach their listeners. Construction happens on the
 * UI thread once the layout exists, and unbind may run once, after which the activity's bound view
 * fields are null.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.dd121.parking.ui.widget.chart.CircleChartView;

import lecho.lib.hellocharts.view.LineChartView;

public class DataReportActivity_ViewBinding implements Unbinder {
  private DataReportActivity target;

  /**
   * Held only so unbind can clear the click listeners; once the activity's own fields are nulled,
   * these are the remaining handles to the clickable views.
   */
  private View oneDayView;
  private View sevenDayView;
  private View fifteenDayView;
  private View thirtyDayView;

  @UiThread
  public DataReportActivity_ViewBinding(DataReportActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataReportActivity_ViewBinding(final DataReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // The lookup is required: if the id is missing, the library throws IllegalStateException with
    // a message that includes the description string naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_one_day, "field 'mTvOne' and method 'OnClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_one_day, "field 'mTvOne'", TextView.class);
    oneDayView = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // been released. All four range views share the same OnClick, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven_day, "field 'mTvSeven' and method 'OnClick'");
    target.mTvSeven = Utils.castView(view, R.id.tv_seven_day, "field 'mTvSeven'", TextView.class);
    sevenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fifteen_day, "field 'mTvFifteen' and method 'OnClick'");
    target.mTvFifteen = Utils.castView(view, R.id.tv_fifteen_day, "field 'mTvFifteen'", TextView.class);
    fifteenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty_day, "field 'mTvThirty' and method 'OnClick'");
    target.mTvThirty = Utils.castView(view, R.id.tv_thirty_day, "field 'mTvThirty'", TextView.class);
    thirtyDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining views have no listener and are bound by field only; the class argument makes
    // the cast fail with a message naming the field if the layout holds a different widget type.
    target.mTvCallCount = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'mTvCallCount'", TextView.class);
    target.mTvOpenCount = Utils.findRequiredViewAsType(source, R.id.tv_open_count, "field 'mTvOpenCount'", TextView.class);
    target.mVCallCountChart = Utils.findRequiredViewAsType(source, R.id.v_call_count_line_chart, "field 'mVCallCountChart'", LineChartView.class);
    target.mVOpenCountChart = Utils.findRequiredViewAsType(source, R.id.v_open_count_line_chart, "field 'mVOpenCountChart'", LineChartView.class);
    target.mVCallTypeChart = Utils.findRequiredViewAsType(source, R.id.v_call_type_chart, "field 'mVCallTypeChart'", CircleChartView.class);
    target.mTvCallTypeOne = Utils.findRequiredViewAsType(source, R.id.tv_call_type_one, "field 'mTvCallTypeOne'", TextView.class);
    target.mTvCallTypeTwo = Utils.findRequiredViewAsType(source, R.id.tv_call_type_two, "field 'mTvCallTypeTwo'", TextView.class);
    target.mVCallStatusChart = Utils.findRequiredViewAsType(source, R.id.v_call_status_chart, "field 'mVCallStatusChart'", CircleChartView.class);
    target.mTvNotProcessCall = Utils.findRequiredViewAsType(source, R.id.tv_not_process_call, "field 'mTvNotProcessCall'", TextView.class);
    target.mTvProcessedCall = Utils.findRequiredViewAsType(source, R.id.tv_processed_call, "field 'mTvProcessedCall'", TextView.class);
    target.mVDeviceStatusChart = Utils.findRequiredViewAsType(source, R.id.v_device_status_chart, "field 'mVDeviceStatusChart'", CircleChartView.class);
    target.mTvDevOnline = Utils.findRequiredViewAsType(source, R.id.tv_dev_online, "field 'mTvDevOnline'", TextView.class);
    target.mTvDevOffline = Utils.findRequiredViewAsType(source, R.id.tv_dev_offline, "field 'mTvDevOffline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataReportActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvOne = null;
    target.mTvSeven = null;
    target.mTvFifteen = null;
    target.mTvThirty = null;
    target.mTvCallCount = null;
    target.mTvOpenCount = null;
    target.mVCallCountChart = null;
    target.mVOpenCountChart = null;
    target.mVCallTypeChart = null;
    target.mTvCallTypeOne = null;
    target.mTvCallTypeTwo = null;
    target.mVCallStatusChart = null;
    target.mTvNotProcessCall = null;
    target.mTvProcessedCall = null;
    target.mVDeviceStatusChart = null;
    target.mTvDevOnline = null;
    target.mTvDevOffline = null;

    // Removing the listeners stops the views from referencing the anonymous handlers, which
    // capture the activity.
    oneDayView.setOnClickListener(null);
    oneDayView = null;
    sevenDayView.setOnClickListener(null);
    sevenDayView = null;
    fifteenDayView.setOnClickListener(null);
    fifteenDayView = null;
    thirtyDayView.setOnClickListener(null);
    thirtyDayView = null;
  }
}
