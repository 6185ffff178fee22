// Replaces SmartRefreshLayout's OnRefreshLoadmoreListener (no registry serves that library): both
// listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
