package com.dd121.parking.ui.base.inter;

public interface BaseViewInterface {

    /**
     * Called once the fragment view has been created and bound.
     */
    void initView();

    void initData();
}
