/*
 * Connects SearchDeviceActivity's annotated fields and its three click targets (the display
 * toggle, the back row and the search text) to views under a root view. Each click is routed
 * through a debouncing listener to the activity's single OnClick. The one-argument constructor
 * uses the activity window's decor view as the root. unbind clears the fields, detaches all three
 * listeners and refuses to run twice.
 */
package com.dd121.parking.ui.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is checked to detect a repeated call.
     */
    private SearchDeviceActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View viewIvDevDis;
    private View viewLlBack;
    private View viewTvSearch;

    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
        this.target = target;

        target.mSvFindDev = Utils.findRequiredViewAsType(source, R.id.sv_find_dev, "field 'mSvFindDev'", SearchView.class);
        // iv_dev_dis is both a field and a click target, so it is looked up once, cast to
        // ImageView and given a listener.
        View view = Utils.findRequiredView(source, R.id.iv_dev_dis, "field 'mIvDevDis' and method 'OnClick'");
        target.mIvDevDis = Utils.castView(view, R.id.iv_dev_dis, "field 'mIvDevDis'", ImageView.class);
        viewIvDevDis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mLvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'mLvDevice'", ListView.class);
        // The local view variable is reused for each click-only target, which have no field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mSvFindDev = null;
        target.mIvDevDis = null;
        target.mLvDevice = null;

        // Each of the three listeners is removed so none of the views keeps a path back to the
        // activity.
        viewIvDevDis.setOnClickListener(null);
        viewIvDevDis = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}
