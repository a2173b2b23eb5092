package com.dd121.parking.ui.base.inter;

public interface BaseViewInterface {

    /**
     * Called once the view (an activity's content view or a fragment's view) has been created and bound.
     */
    void initView();

    void initData();
}
