/*
 * Binds OnlineRepairActivity's view fields and its add-button click, and undoes both. The
 * constructor looks each view up in the given source, using the window's decor view for the
 * one-argument form. It keeps the add button in view2131230878 and gives it a listener that calls
 * the activity's OnClick. unbind clears the fields, removes that listener and throws if the
 * bindings were already cleared.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineRepairActivity_ViewBinding implements Unbinder {
    private OnlineRepairActivity target;

    private View view2131230878;

    public OnlineRepairActivity_ViewBinding(OnlineRepairActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnlineRepairActivity_ViewBinding(final OnlineRepairActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
        target.mSrlRepairRecord = Utils.findRequiredViewAsType(source, R.id.srl_repair_record, "field 'mSrlRepairRecord'", SmartRefreshLayout.class);
        // The empty-data view is looked up as a plain View, matching the field's type, so no type
        // check is made.
        target.mEmptyDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'mEmptyDataView'");
        target.mTvNoDataTip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'mTvNoDataTip'", TextView.class);
        target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'mLvRecord'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_repair, "method 'OnClick'");
        view2131230878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        OnlineRepairActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSrlRepairRecord = null;
        target.mEmptyDataView = null;
        target.mTvNoDataTip = null;
        target.mLvRecord = null;

        // The listener is removed because it holds the activity through target; otherwise the
        // button would keep that reference after unbind.
        view2131230878.setOnClickListener(null);
        view2131230878 = null;
    }
}
