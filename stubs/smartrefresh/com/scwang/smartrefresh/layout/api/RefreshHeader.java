// Replaces SmartRefreshLayout's RefreshHeader (no registry serves that library): the header handed
// to onHeaderFinish (this replacement draws its own and passes none).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
