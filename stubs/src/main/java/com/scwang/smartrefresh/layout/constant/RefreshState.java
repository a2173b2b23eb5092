// Stand-in for SmartRefreshLayout 1.0.4's com.scwang.smartrefresh.layout.constant.RefreshState
// (1.0.x is not served by the registries here): the states a header/footer is told about.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish, NoMoreData
}
