// Stand-in for AndroidSwipeLayout's (com.daimajia.swipe) SwipeLayout view.
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose last child is the surface and whose earlier children are bottom views. A bottom
 * view given to addDrag for an edge lies against that edge under the surface and is revealed when
 * the surface is swiped away from the edge (a Right view by swiping left) or opened. Releasing a
 * swipe past half the bottom view's width opens it, otherwise it closes. Tapping an open row
 * closes it instead of clicking. In LayDown mode the bottom view stays put while the surface moves.
 * A view is tied to one edge: adding it for another edge moves it there.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left,
        Right
    }

    public enum ShowMode {
        LayDown
    }

    /** Told when the row has finished opening or closing. */
    public interface SwipeListener {

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final Map<DragEdge, View> mDragEdges = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private float mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** LayDown, the only mode, is how this layout always moves its views. */
    public void setShowMode(ShowMode mode) {
    }

    public void addDrag(DragEdge dragEdge, View child) {
        mDragEdges.values().remove(child);
        mDragEdges.put(dragEdge, child);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void close() {
        close(true);
    }

    /** Opens the Right edge's view if there is one, else the Left edge's. */
    public void open(boolean smooth) {
        if (mDragEdges.containsKey(DragEdge.Right)) {
            moveTo(-bottomWidth(DragEdge.Right), smooth);
        } else if (mDragEdges.containsKey(DragEdge.Left)) {
            moveTo(bottomWidth(DragEdge.Left), smooth);
        }
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The direct child holding the edge's view (the view itself when it is a direct child). */
    private View getBottomView(DragEdge edge) {
        View view = mDragEdges.get(edge);
        while (view != null && view.getParent() != this) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return view == getSurfaceView() ? null : view;
    }

    private int bottomWidth(DragEdge edge) {
        View bottom = getBottomView(edge);
        return bottom == null ? 0 : bottom.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View leftView = getBottomView(DragEdge.Left);
        if (leftView != null) {
            leftView.layout(0, leftView.getTop(), leftView.getMeasuredWidth(), leftView.getBottom());
        }
        View rightView = getBottomView(DragEdge.Right);
        if (rightView != null) {
            int width = right - left;
            rightView.layout(width - rightView.getMeasuredWidth(), rightView.getTop(), width, rightView.getBottom());
        }
        setOffset(mOffset);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
        View leftView = getBottomView(DragEdge.Left);
        if (leftView != null) {
            leftView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        View rightView = getBottomView(DragEdge.Right);
        if (rightView != null) {
            rightView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private float clamp(float offset) {
        return Math.max(-bottomWidth(DragEdge.Right), Math.min(bottomWidth(DragEdge.Left), offset));
    }

    private void moveTo(final float target, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!smooth || target == mOffset) {
            setOffset(target);
            notifyListeners();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    setOffset(target);
                    notifyListeners();
                }
            }
        });
        mAnimator.start();
    }

    private void notifyListeners() {
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            if (mOffset == 0) {
                listener.onClose(this);
            } else {
                listener.onOpen(this);
            }
        }
    }

    private boolean onSurface(MotionEvent ev) {
        View surface = getSurfaceView();
        float x = ev.getX();
        return surface != null && x >= surface.getLeft() + surface.getTranslationX()
                && x < surface.getRight() + surface.getTranslationX();
    }

    /** Starts a drag once the finger has moved sideways past the slop, more than up or down. */
    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && clamp(mStartOffset + dx) != mStartOffset) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                // A tap on the surface of an open row is this layout's: it closes the row.
                return mOffset != 0 && onSurface(ev);
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                return mDragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean wasDragging = mDragging;
                checkDragStart(ev);
                if (mDragging) {
                    if (!wasDragging) {
                        cancelClick(ev);
                    }
                    setOffset(clamp(mStartOffset + ev.getX() - mDownX));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset < 0 && -mOffset > bottomWidth(DragEdge.Right) / 2f
                            || mOffset > 0 && mOffset > bottomWidth(DragEdge.Left) / 2f) {
                        open(mOffset < 0 ? DragEdge.Right : DragEdge.Left);
                    } else {
                        close();
                    }
                    return true;
                }
                if (mStartOffset != 0) {
                    cancelClick(ev);
                    close();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    close();
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void open(DragEdge edge) {
        moveTo(edge == DragEdge.Right ? -bottomWidth(DragEdge.Right) : bottomWidth(DragEdge.Left), true);
    }

    private void cancelClick(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
