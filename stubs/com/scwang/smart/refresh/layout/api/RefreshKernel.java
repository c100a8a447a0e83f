// Stand-in for SmartRefreshLayout's (com.scwang.smart.refresh.layout.api) kernel handed to a header on set-up.
package com.scwang.smart.refresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
