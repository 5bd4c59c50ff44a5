package com.android.xyd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a service time: a row of the next 7 days (today first) and, for view type 2, a grid of
 * whole-hour slots from 8:00 to 19:00 for the chosen day. Slots of today that are not after the
 * current hour cannot be chosen. Each choice is reported in milliseconds through
 * onSelectedChangeListener: view type 2 reports day and hour once a slot is tapped; any other
 * type shows the days only and reports the chosen day at 0:00.
 */
public class PickTimeView extends LinearLayout {

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    private static final int TYPE_PICK_TIME = 2;
    private static final int DAY_COUNT = 7;
    private static final int FIRST_HOUR = 8;
    private static final int LAST_HOUR = 19;
    private static final int SLOTS_PER_ROW = 4;

    private static final int COLOR_SELECTED = Color.parseColor("#FF5A3C");
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F1F1F1");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private onSelectedChangeListener mListener;
    private int mViewType = TYPE_PICK_TIME;
    private int mSelectedDay = 0;
    private int mSelectedHour = -1;

    private List<TextView> mDayViews = new ArrayList<>();
    private List<TextView> mHourViews = new ArrayList<>();
    private LinearLayout mHourLayout;

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init();
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        mHourLayout.setVisibility(mViewType == TYPE_PICK_TIME ? VISIBLE : GONE);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mListener = listener;
    }

    private void init() {
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout dayLayout = new LinearLayout(getContext());
        dayLayout.setOrientation(HORIZONTAL);
        dayLayout.setPadding(dp(10), dp(10), dp(10), dp(5));
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAY_COUNT; i++) {
            TextView day = createItem(dayName(i, calendar) + "\n"
                    + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            LayoutParams params = new LayoutParams(dp(64), dp(48));
            params.rightMargin = dp(8);
            final int index = i;
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(index);
                }
            });
            dayLayout.addView(day, params);
            mDayViews.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        scrollView.addView(dayLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mHourLayout = new LinearLayout(getContext());
        mHourLayout.setOrientation(VERTICAL);
        mHourLayout.setPadding(dp(10), dp(5), dp(10), dp(10));
        LinearLayout row = null;
        for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
            if ((hour - FIRST_HOUR) % SLOTS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(36));
                rowParams.bottomMargin = dp(8);
                mHourLayout.addView(row, rowParams);
            }
            TextView slot = createItem((hour < 10 ? "0" : "") + hour + ":00");
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            final int slotHour = hour;
            slot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectHour(slotHour);
                }
            });
            row.addView(slot, params);
            mHourViews.add(slot);
        }
        addView(mHourLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private void selectDay(int index) {
        mSelectedDay = index;
        mSelectedHour = -1;
        refresh();
        if (mViewType != TYPE_PICK_TIME && mListener != null) {
            mListener.onSelected(this, timeOf(mSelectedDay, 0));
        }
    }

    private void selectHour(int hour) {
        if (!isHourEnabled(hour)) {
            return;
        }
        mSelectedHour = hour;
        refresh();
        if (mListener != null) {
            mListener.onSelected(this, timeOf(mSelectedDay, hour));
        }
    }

    /**
     * Today's slots up to and including the current hour are past, e.g. at 10:20 the first slot
     * that can be chosen is 11:00.
     */
    private boolean isHourEnabled(int hour) {
        return mSelectedDay > 0 || hour > Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private void refresh() {
        for (int i = 0; i < mDayViews.size(); i++) {
            setItemState(mDayViews.get(i), i == mSelectedDay, true);
        }
        for (int i = 0; i < mHourViews.size(); i++) {
            int hour = FIRST_HOUR + i;
            setItemState(mHourViews.get(i), hour == mSelectedHour, isHourEnabled(hour));
        }
    }

    private long timeOf(int dayIndex, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayIndex);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private String dayName(int index, Calendar calendar) {
        if (index == 0) {
            return "今天";
        } else if (index == 1) {
            return "明天";
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private TextView createItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(13);
        return item;
    }

    private void setItemState(TextView item, boolean selected, boolean enabled) {
        item.setEnabled(enabled);
        item.setBackgroundColor(selected ? COLOR_SELECTED : COLOR_NORMAL_BG);
        item.setTextColor(selected ? Color.WHITE : (enabled ? COLOR_TEXT : COLOR_DISABLED));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
