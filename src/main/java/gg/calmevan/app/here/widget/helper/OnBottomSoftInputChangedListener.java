/*
 * Scrolls a RecyclerView to a requested position while the soft keyboard is open, and holds the
 * request until the keyboard appears if it is closed. It also turns SmartRefreshLayout load-more
 * on only while the list is idle. postPos either scrolls at once or stores the position in mPos,
 * and onSoftInputChanged later replays it and clears it.
 */
package gg.calmevan.app.here.widget.helper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.utils.KeyboardUtils;

import timber.log.Timber;

public class OnBottomSoftInputChangedListener implements KeyboardUtils.OnSoftInputChangedListener {
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    private SmartRefreshLayout mSmartRefreshLayout;
    private final boolean mIsOnlyRefresh;
    /**
     * The pending position, with -1 meaning none. Only one is held, so a second postPos while the
     * keyboard is closed replaces the first.
     */
    private int mPos;

    /**
     * Same as passing isOnlyRefresh false, so load-more follows the scroll state.
     */
    public OnBottomSoftInputChangedListener(RecyclerView recyclerView, Activity activity, SmartRefreshLayout smartRefreshLayout) {
        mIsOnlyRefresh = false;
        init(recyclerView, activity, smartRefreshLayout);
    }

    public OnBottomSoftInputChangedListener(RecyclerView recyclerView, Activity activity, SmartRefreshLayout smartRefreshLayout, boolean isOnlyRefresh) {
        mIsOnlyRefresh = isOnlyRefresh;
        init(recyclerView, activity, smartRefreshLayout);
    }

    private void init(RecyclerView recyclerView, Activity activity, SmartRefreshLayout smartRefreshLayout) {
        mPos = -1;
        mRecyclerView = recyclerView;
        mActivity = activity;
        mSmartRefreshLayout = smartRefreshLayout;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // With mIsOnlyRefresh true this callback changes nothing, and load-more stays as the
            // SmartRefreshLayout was set up.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // only allow load more while the list is idle
                if (!mIsOnlyRefresh) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mSmartRefreshLayout.setEnableLoadmore(true);
                    } else {
                        mSmartRefreshLayout.setEnableLoadmore(false);
                    }
                }
            }

            private String getStateName(int newState) {
                String result = "null";
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    result = "SCROLL_STATE_IDLE";
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    result = "SCROLL_STATE_DRAGGING";
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    result = "SCROLL_STATE_SETTLING";
                }
                return result;
            }
        });
    }

    @Override
    public void onSoftInputChanged(int height) {
        Timber.e("onSoftInputChanged height : %s mPos : %s", height, mPos);
        // A height of zero or less keeps the pending position, so it lasts until a later call
        // reports the keyboard open.
        if (height > 0 && mPos != -1) {
            mRecyclerView.smoothScrollToPosition(mPos);
            mPos = -1;
        }
    }

    public void postPos(int pos) {
        if (KeyboardUtils.isSoftInputVisible(mActivity)) {
            mRecyclerView.smoothScrollToPosition(pos);
        } else {
            mPos = pos;
        }
    }
}
