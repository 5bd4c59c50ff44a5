// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh.layout) SmartRefreshLayout view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts its content children and adds pull gestures: pulling down while the content is at its top
 * refreshes, pulling up while it is at its bottom loads more. A pull counts once the content has
 * followed the finger by {@link #TRIGGER_DP} dp; it follows at half the finger's distance and
 * springs back on release. A refresh runs until finishRefresh() and a load until finishLoadMore();
 * neither starts while one of them runs. Loading more needs it enabled and more data left.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int TRIGGER_DP = 60;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mPulling;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    /**
     * Starts a refresh at once, as a completed pull would. Returns false when one is already
     * running or a load is.
     */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    private boolean loadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a drag of dy (positive is down) from the down point is a pull this layout takes. */
    private boolean isPull(float dy) {
        if (mRefreshing || mLoading) {
            return false;
        }
        if (dy > mTouchSlop) {
            return !contentCanScroll(-1);
        }
        if (dy < -mTouchSlop) {
            return mEnableLoadMore && !mNoMoreData && !contentCanScroll(1);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && isPull(ev.getY() - mDownY)) {
                    mPulling = true;
                }
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mPulling && isPull(dy)) {
                    mPulling = true;
                }
                if (mPulling) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveContent(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    float moved = (ev.getY() - mDownY) / 2;
                    float trigger = TRIGGER_DP * getResources().getDisplayMetrics().density;
                    moveContent(0);
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (moved >= trigger) {
                            autoRefresh();
                        } else if (moved <= -trigger) {
                            loadMore();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
