package com.dd121.parking.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class FindFragment_ViewBinding implements Unbinder {
    private FindFragment target;

    private View mRlNotifyListView;
    private View mRlYardSettingView;

    public FindFragment_ViewBinding(final FindFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_notify_list, "method 'OnClick'");
        mRlNotifyListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_yard_setting, "method 'OnClick'");
        mRlYardSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mRlNotifyListView.setOnClickListener(null);
        mRlNotifyListView = null;
        mRlYardSettingView.setOnClickListener(null);
        mRlYardSettingView = null;
    }
}
