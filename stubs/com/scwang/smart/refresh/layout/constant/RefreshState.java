// Stand-in for SmartRefreshLayout's (com.scwang.smart.refresh.layout.constant) states of a pull.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
