// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
// (1.0.x is not served by the registries here).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
