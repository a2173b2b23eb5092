/*
 * Connects DeviceFragment's fields to views in its layout and routes clicks on six views to the
 * fragment's OnClick method; unbind later removes those listeners and nulls the fields. The
 * constructor must run with the fragment's root view before any bound field is used, and unbind
 * may run only once.
 */
package com.dd121.parking.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private DeviceFragment target;

    /**
     * The six clickable views are kept so unbind can detach their listeners; three of them have no
     * field in the fragment, only a click.
     */
    private View view7f0801db;

    private View view7f08009d;

    private View view7f0800ac;

    private View view7f0801c0;

    private View view7f0800b1;

    private View view7f0800ef;

    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description when the id is absent,
        // and castView checks that the view has the field's type.
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'OnClick'");
        target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        view7f0801db = view;
        // Each click is forwarded with the clicked view, so OnClick's switch on the view id picks
        // the action; the debouncing listener drops a click repeated before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'OnClick'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        view7f08009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These views are bound to fields only, with no click listener.
        target.mRlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'mRlGroup'", RelativeLayout.class);
        target.mRcvGroup = Utils.findRequiredViewAsType(source, R.id.rcv_group, "field 'mRcvGroup'", RecyclerView.class);
        target.mIvMoreGroup = Utils.findRequiredViewAsType(source, R.id.iv_more_group, "field 'mIvMoreGroup'", ImageView.class);
        target.mTvDeviceOnline = Utils.findRequiredViewAsType(source, R.id.tv_device_online, "field 'mTvDeviceOnline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_dev_display, "field 'mIvDevDisplay' and method 'OnClick'");
        target.mIvDevDisplay = Utils.castView(view, R.id.iv_dev_display, "field 'mIvDevDisplay'", ImageView.class);
        view7f0800ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Bound as a plain View, so no cast is needed.
        target.mEmptyDeviceView = Utils.findRequiredView(source, R.id.view_no_device, "field 'mEmptyDeviceView'");
        target.mSrlDevice = Utils.findRequiredViewAsType(source, R.id.srl_device, "field 'mSrlDevice'", SmartRefreshLayout.class);
        target.mLvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'mLvDevice'", ListView.class);
        // tv_find_dev and iv_find_dev both reach the same case in OnClick.
        view = Utils.findRequiredView(source, R.id.tv_find_dev, "method 'OnClick'");
        view7f0801c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_find_dev, "method 'OnClick'");
        view7f0800b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more_group, "method 'OnClick'");
        view7f0800ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after teardown.
        target.mTvOrder = null;
        target.mIvAdd = null;
        target.mRlGroup = null;
        target.mRcvGroup = null;
        target.mIvMoreGroup = null;
        target.mTvDeviceOnline = null;
        target.mIvDevDisplay = null;
        target.mEmptyDeviceView = null;
        target.mSrlDevice = null;
        target.mLvDevice = null;

        // Each stored view loses its listener and then the reference to it is dropped.
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
        view7f08009d.setOnClickListener(null);
        view7f08009d = null;
        view7f0800ac.setOnClickListener(null);
        view7f0800ac = null;
        view7f0801c0.setOnClickListener(null);
        view7f0801c0 = null;
        view7f0800b1.setOnClickListener(null);
        view7f0800b1 = null;
        view7f0800ef.setOnClickListener(null);
        view7f0800ef = null;
    }
}
