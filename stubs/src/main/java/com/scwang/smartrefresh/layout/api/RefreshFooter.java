// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.api.RefreshFooter
// (1.0.x is not served by the registries here): the view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshState state);
}
