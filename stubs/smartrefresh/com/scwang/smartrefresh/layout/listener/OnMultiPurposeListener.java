// Replaces SmartRefreshLayout's OnMultiPurposeListener (no registry serves that library): told
// when a refresh has ended.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    void onHeaderFinish(RefreshHeader header, boolean success);
}
