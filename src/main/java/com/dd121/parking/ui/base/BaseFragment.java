/*
 * Gives fragments a shared setup order. A subclass names its layout through getLayoutId, then
 * onCreateView inflates it and binds ButterKnife fields. After that, onViewCreated calls initView
 * and then initData. If getLayoutId returns 0, no view is created and onViewCreated is never
 * reached.
 */
package com.dd121.parking.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dd121.parking.ui.base.inter.BaseViewInterface;

public abstract class BaseFragment extends Fragment implements BaseViewInterface {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so views are prepared before any data is put into them.
        initView();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

}
