// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.api.RefreshHeader
// (1.0.x is not served by the registries here): the view shown above the content while pulling down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshState state);
}
