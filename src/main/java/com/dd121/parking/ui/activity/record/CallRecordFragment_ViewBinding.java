/*
 * Wires four views of the call-record fragment's layout into its fields and clears them again. The
 * constructor looks up each view by id inside the given root. unbind nulls those fields and may
 * run only once per binding, because the target reference is dropped on the first call.
 */
package com.dd121.parking.ui.activity.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallRecordFragment_ViewBinding implements Unbinder {
    private CallRecordFragment target;


    public CallRecordFragment_ViewBinding(CallRecordFragment target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the root view, and the quoted text names
        // the field in that error.
        target.mLvRecord = Utils.findRequiredViewAsType(view, R.id.lv_record, "field 'mLvRecord'", ListView.class);
        target.mSrlCallRecord = Utils.findRequiredViewAsType(view, R.id.srl_call_record, "field 'mSrlCallRecord'", SmartRefreshLayout.class);
        target.mEmptyDataView = Utils.findRequiredView(view, R.id.view_no_data, "field 'mEmptyDataView'");
        target.mTvNoDataTip = Utils.findRequiredViewAsType(view, R.id.tv_no_data_tip, "field 'mTvNoDataTip'", TextView.class);
    }

    @Override
    public void unbind() {
        CallRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any second unbind hit the exception above.
        this.target = null;

        target.mLvRecord = null;
        target.mSrlCallRecord = null;
        target.mEmptyDataView = null;
        target.mTvNoDataTip = null;
    }
}
