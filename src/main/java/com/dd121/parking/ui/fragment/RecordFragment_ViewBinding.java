/*
 * Binds a RecordFragment to its inflated view: it looks up the call-record and alarm-record text
 * views and the content ViewPager, and stores them in the fragment's fields. Taps on either text
 * view go to the fragment's single OnClick handler. unbind reverses this, and a second call to
 * unbind throws.
 */
package com.dd121.parking.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;

    /**
     * The two clicked views are kept here so that unbind can remove the listener set on each of
     * them.
     */
    private View view2131296455;
    private View view2131296456;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // is what that failure message names.
        view = Utils.findRequiredView(source, R.id.tv_call_record, "field 'mTvCall' and method 'OnClick'");
        target.mTvCall = Utils.castView(view, R.id.tv_call_record, "field 'mTvCall'", TextView.class);
        view2131296455 = view;
        // The debouncing listener drops repeated taps that arrive before the previous click has
        // been handled, so OnClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_alarm_record, "field 'mTvAlarm' and method 'OnClick'");
        target.mTvAlarm = Utils.castView(view, R.id.tv_alarm_record, "field 'mTvAlarm'", TextView.class);
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mVpRecordContent = Utils.findRequiredViewAsType(source, R.id.vp_record_content, "field 'mVpRecordContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // target is nulled before the fields are cleared, so any later unbind call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCall = null;
        target.mTvAlarm = null;
        target.mVpRecordContent = null;

        // Detaching the listeners stops the views from holding the fragment through the anonymous
        // click handlers.
        view2131296455.setOnClickListener(null);
        view2131296455 = null;
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
    }
}
