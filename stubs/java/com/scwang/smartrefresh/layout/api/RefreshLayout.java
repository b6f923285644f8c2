// Stand-in for SmartRefreshLayout's RefreshLayout interface: this project's own small replacement; not the library's code.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
