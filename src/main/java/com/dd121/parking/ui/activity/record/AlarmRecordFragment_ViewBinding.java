/*
 * Connects the alarm record fragment's view fields to the views with matching ids inside the given
 * root, and clears them again on unbind.
 */
package com.dd121.parking.ui.activity.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmRecordFragment_ViewBinding implements Unbinder {
    private AlarmRecordFragment target;

    public AlarmRecordFragment_ViewBinding(AlarmRecordFragment target, View view) {
        this.target = target;

        // The findRequired helpers raise an error naming the field when an id is missing or the
        // view has the wrong type. The layout must therefore contain all four views.
        target.mLvRecord = Utils.findRequiredViewAsType(view, R.id.lv_record, "field 'mLvRecord'", ListView.class);
        target.mSrlAlarmRecord = Utils.findRequiredViewAsType(view, R.id.srl_alarm_record, "field 'mSrlAlarmRecord'", SmartRefreshLayout.class);
        target.mEmptyDataView = Utils.findRequiredView(view, R.id.view_no_data, "field 'mEmptyDataView'");
        target.mTvNoDataTip = Utils.findRequiredViewAsType(view, R.id.tv_no_data_tip, "field 'mTvNoDataTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        AlarmRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLvRecord = null;
        target.mSrlAlarmRecord = null;
        target.mEmptyDataView = null;
        target.mTvNoDataTip = null;
    }
}
