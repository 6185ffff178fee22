// Replaces SmartRefreshLayout's RefreshLayout (no registry serves that library): the layout handed
// to refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
