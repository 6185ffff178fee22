// Replaces SmartRefreshLayout (no registry serves that library): a layout that holds one content
// view, starts a refresh when pulled down at the top (or on autoRefresh, always later than the
// call and never while one is pending or running) and a load of more rows when pulled up at the
// bottom or when the list is scrolled to its end; it stays refreshing/loading until a finish call,
// which may come from any thread and is shown for at least a second.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Gives the program a pull-to-refresh container built from two text rows and its own touch
 * handling, with no header or footer views that could be swapped. Unlike the library, which also
 * reports pulling and other stages to an OnMultiPurposeListener, this stub calls only that
 * listener's onHeaderFinish, and only when a refresh ends; the end of a load is never reported to
 * it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    /** How long a refresh or load is shown at least before a finish without delay ends it. */
    private static final int MIN_SHOWN_MS = 1000;
    private static final int AUTO_REFRESH_DELAY_MS = 400;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private int mState = IDLE;
    private volatile long mStateStart;
    private boolean mAutoRefreshPending;
    private boolean mEnableLoadmore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private float mDownY;
    private int mDragging; // IDLE, or REFRESHING / LOADING for the pull in progress

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * density);
        mHeader = indicator(context, Gravity.TOP, density);
        mFooter = indicator(context, Gravity.BOTTOM, density);
    }

    private TextView indicator(Context context, int gravity, float density) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        int pad = (int) (12 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeader && child != mFooter) {
            if (mFooter != null) { // keep the indicators drawn above the content
                mHeader.bringToFront();
                mFooter.bringToFront();
            }
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            mHandler.post(new Runnable() { // not inside the list's scroll pass
                                @Override
                                public void run() {
                                    startLoadmore();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public boolean autoRefresh() {
        return autoRefresh(AUTO_REFRESH_DELAY_MS);
    }

    /** Starts a refresh after the delay, unless one is pending or running (or a load is). */
    public boolean autoRefresh(int delayed) {
        if (mState != IDLE || mAutoRefreshPending) {
            return false;
        }
        mAutoRefreshPending = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAutoRefreshPending = false;
                startRefresh();
            }
        }, Math.max(0, delayed));
        return true;
    }

    /** A layout taken off its screen runs none of its pending refreshes and finishes. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
        mAutoRefreshPending = false;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        return finish(REFRESHING, delayed, true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finish(REFRESHING, remainingShownTime(), success);
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finish(LOADING, delayed, true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finish(LOADING, remainingShownTime(), success);
    }

    private int remainingShownTime() {
        return (int) Math.max(0, MIN_SHOWN_MS - (SystemClock.uptimeMillis() - mStateStart));
    }

    /** Callable from any thread; ends the refresh or load if it is still running when the delay is up. */
    private SmartRefreshLayout finish(final int state, int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != state) {
                    return;
                }
                setState(IDLE);
                if (state == REFRESHING && mMultiPurposeListener != null) {
                    // The library passes its own header view as the first argument here, while
                    // this stub passes null, so a listener gets no header from this call.
                    mMultiPurposeListener.onHeaderFinish(null, success);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void startRefresh() {
        if (mState != IDLE) {
            return;
        }
        setState(REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (mState != IDLE || !mEnableLoadmore || mLoadmoreListener == null || mAutoRefreshPending) {
            return;
        }
        setState(LOADING);
        mLoadmoreListener.onLoadmore(this);
    }

    private void setState(int state) {
        mState = state;
        mStateStart = SystemClock.uptimeMillis();
        showIndicators();
    }

    private void showIndicators() {
        int state = mState;
        mHeader.setText("正在刷新…");
        mHeader.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        mFooter.setText("正在加载…");
        mFooter.setVisibility(state == LOADING ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState != IDLE || content == null || Math.abs(dy) < mTouchSlop) {
                    break;
                }
                if (dy > 0 && !content.canScrollVertically(-1)) {
                    mDragging = REFRESHING;
                } else if (dy < 0 && !content.canScrollVertically(1) && mEnableLoadmore && mLoadmoreListener != null) {
                    mDragging = LOADING;
                }
                break;
            default:
                break;
        }
        return mDragging != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging == IDLE) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        float offset = (ev.getY() - mDownY) / 2;
        offset = mDragging == REFRESHING ? Math.max(0, offset) : Math.min(0, offset);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                TextView indicator = mDragging == REFRESHING ? mHeader : mFooter;
                indicator.setVisibility(VISIBLE);
                boolean far = Math.abs(offset) >= mTriggerDistance;
                indicator.setText(mDragging == REFRESHING ? (far ? "释放立即刷新" : "下拉刷新") : (far ? "释放立即加载" : "上拉加载更多"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                int dragged = mDragging;
                mDragging = IDLE;
                showIndicators();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= mTriggerDistance) {
                    if (dragged == REFRESHING) {
                        startRefresh();
                    } else {
                        startLoadmore();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
