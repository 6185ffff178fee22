// Replaces SmartRefreshLayout's SimpleMultiPurposeListener (no registry serves that library): an
// OnMultiPurposeListener that does nothing unless overridden.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }
}
