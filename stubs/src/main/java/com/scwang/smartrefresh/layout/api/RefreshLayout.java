// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.api.RefreshLayout
// (1.0.x is not served by the registries here): what the listeners get to end a refresh/load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** true: there is no more data, so load-more is no longer offered. */
    RefreshLayout setLoadmoreFinished(boolean finished);
}
