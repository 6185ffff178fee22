// Replaces SmartRefreshLayout's OnLoadmoreListener (no registry serves that library): told when a
// load of more rows starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
