// Stand-in for SwipeBackLayout's SwipeBackActivity: a support FragmentActivity that finishes
// when the user swipes right from the left edge of the screen, while swipe-back is enabled.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

public class SwipeBackActivity extends FragmentActivity {

    /** A swipe must start within this many dp of the left edge. */
    private static final int EDGE_DP = 20;

    private boolean mSwipeBackEnable = true;
    private boolean mTracking;
    private float mDownX;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * A touch that goes down at the left edge and comes up more than a third of the window's
     * width to the right finishes the activity. Every event still reaches the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mTracking = mDownX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mTracking && ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3f) {
                        mTracking = false;
                        finish();
                        return true;
                    }
                    mTracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
