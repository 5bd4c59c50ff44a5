/*
 * init builds both rows once, in order, and every item's click listener only records the pick
 * through selectDay or selectHour, after which refresh repaints each item from the two selection
 * fields. Those fields and the two view lists are the shared state; list positions map to day
 * offsets and to hours. Only selectHour calls the listener, turning the picked day offset and hour
 * into milliseconds through timeOf. Which slots are past is read from the clock on each refresh
 * and again on each tap.
 */
package com.android.xyd.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a service time: a row of the next 7 days (today first) and a grid of whole-hour slots
 * from 8:00 to 19:00 for the chosen day. Slots of today that are not after the current hour
 * cannot be chosen. Once a slot is tapped, day and hour are reported in milliseconds through
 * onSelectedChangeListener.
 */
public class PickTimeView extends LinearLayout {

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    private static final int DAY_COUNT = 7;
    private static final int FIRST_HOUR = 8;
    /**
     * Inclusive, so there are 12 slots, which fill exactly 3 rows of 4.
     */
    private static final int LAST_HOUR = 19;
    private static final int SLOTS_PER_ROW = 4;

    private static final int COLOR_SELECTED = Color.parseColor("#FF5A3C");
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F1F1F1");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private onSelectedChangeListener mListener;
    /**
     * Index into mDayViews, where 0 is today and 6 is six days ahead.
     */
    private int mSelectedDay = 0;
    /**
     * -1 means no hour is picked, so no slot is highlighted; any real slot is 8 to 19.
     */
    private int mSelectedHour = -1;

    private List<TextView> mDayViews = new ArrayList<>();
    /**
     * Position i holds the slot for hour FIRST_HOUR + i, which refresh relies on.
     */
    private List<TextView> mHourViews = new ArrayList<>();

    /**
     * Only the XML constructor exists, so the view is meant to come from a layout; all children
     * are built here, in init.
     */
    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        init();
    }

    /**
     * The caller's only type, 2, is the day row with the time grid that this view always shows.
     */
    public void setViewType(int viewType) {
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mListener = listener;
    }

    private void init() {
        Context context = getContext();
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout dayLayout = new LinearLayout(context);
        dayLayout.setOrientation(HORIZONTAL);
        dayLayout.setPadding(ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 10),
                ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 5));
        // One Calendar moves forward a day per label, so labels roll over month ends, e.g. 1-31
        // then 2-1.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < DAY_COUNT; i++) {
            // MONTH is zero based, hence the +1; a label is the day name, a line break, then
            // month-day.
            TextView day = createItem(dayName(i, calendar) + "\n"
                    + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            LayoutParams params = new LayoutParams(ViewUtils.dp2px(context, 64),
                    ViewUtils.dp2px(context, 48));
            params.rightMargin = ViewUtils.dp2px(context, 8);
            final int index = i;
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(index);
                }
            });
            dayLayout.addView(day, params);
            mDayViews.add(day);
            // Advanced after the label is read, so index 0 shows today's date.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        scrollView.addView(dayLayout);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout hourLayout = new LinearLayout(context);
        hourLayout.setOrientation(VERTICAL);
        hourLayout.setPadding(ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 5),
                ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 10));
        LinearLayout row = null;
        for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
            // A new row starts at hours 8, 12 and 16; the first pass always creates one, so row is
            // never null below.
            if ((hour - FIRST_HOUR) % SLOTS_PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        ViewUtils.dp2px(context, 36));
                rowParams.bottomMargin = ViewUtils.dp2px(context, 8);
                hourLayout.addView(row, rowParams);
            }
            // Single-digit hours get a leading zero, e.g. 8 becomes 08:00 while 12 stays 12:00.
            TextView slot = createItem((hour < 10 ? "0" : "") + hour + ":00");
            // Zero width with weight 1 shares each row equally among its 4 slots.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = ViewUtils.dp2px(context, 4);
            params.rightMargin = ViewUtils.dp2px(context, 4);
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
        addView(hourLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // First paint: today is selected and no hour is, with past slots of today dimmed.
        refresh();
    }

    private void selectDay(int index) {
        mSelectedDay = index;
        // The hour pick is dropped on any day change, since a slot open on a later day may be past
        // today.
        mSelectedHour = -1;
        refresh();
    }

    private void selectHour(int hour) {
        // The enabled look is only updated in refresh, so the hour is checked against the clock
        // again at tap time; a past slot is ignored without notifying.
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
            // Each refresh recomputes which slots are past, so moving off and back to today dims
            // hours that have since gone by.
            setItemState(mHourViews.get(i), hour == mSelectedHour, isHourEnabled(hour));
        }
    }

    /**
     * Adds dayIndex days to now, then sets the hour and zeroes minutes, seconds and milliseconds;
     * e.g. index 1 with hour 9 gives tomorrow at 09:00:00.000 in the default time zone.
     */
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
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK_DAYS starting at
        // 周日.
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
        // Selected items use white text whatever their enabled state; others use COLOR_TEXT, or
        // COLOR_DISABLED for past slots.
        item.setTextColor(selected ? Color.WHITE : (enabled ? COLOR_TEXT : COLOR_DISABLED));
    }
}
