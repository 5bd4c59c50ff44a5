// Stand-in for AndroidSwipeLayout's (com.daimajia.swipe) SwipeItemRecyclerMangerImpl.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks which adapter position is open. Opening a row closes the others; a bound row shows open
 * only when its position is the open one, so a recycled row never appears open.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter mAdapter;
    private final Map<SwipeLayout, Integer> mPositions = new WeakHashMap<>();
    /**
     * One open position is kept, as in the library's default single mode. This stub has no
     * setMode, so the library's multiple mode, where several rows stay open, is not available.
     */
    private int mOpenPosition = -1;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter adapter) {
        mAdapter = adapter;
    }

    public void bindView(View view, int position) {
        View found = view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout layout = (SwipeLayout) found;
        if (!mPositions.containsKey(layout)) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout opened) {
                    Integer openedPosition = mPositions.get(opened);
                    mOpenPosition = openedPosition == null ? -1 : openedPosition;
                    for (SwipeLayout other : new ArrayList<>(mPositions.keySet())) {
                        if (other != opened) {
                            other.close();
                        }
                    }
                }

                @Override
                public void onClose(SwipeLayout closed) {
                    Integer closedPosition = mPositions.get(closed);
                    if (closedPosition != null && closedPosition == mOpenPosition) {
                        mOpenPosition = -1;
                    }
                }
            });
        }
        mPositions.put(layout, position);
        if (position == mOpenPosition) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeAllItems() {
        mOpenPosition = -1;
        for (SwipeLayout layout : new ArrayList<>(mPositions.keySet())) {
            layout.close();
        }
    }
}
