/*
 * Floating cart badge that shows the number of items in the cart and opens the cart screen when
 * tapped. It starts hidden and waits for BuyCarSyncEvent posts on the default EventBus. It
 * subscribes only while attached to a window, and asks ProductModel for a sync each time it
 * attaches. Each event with a count of zero or more sets the visibility, the count text and the
 * click handler.
 */
package com.android.xyd.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xyd.MainActivity;
import com.android.xyd.R;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.BuyCarSyncEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCarIndicatorView extends LinearLayout {

    private TextView mTextCount;
    private FrameLayout mRoot;

    public BuyCarIndicatorView(Context context) {
        super(context);
        init(context);
    }


    public BuyCarIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public BuyCarIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BuyCarIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        // Inflating with this view as parent but without attaching builds layout params for this
        // LinearLayout. addView then attaches the view with them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_float_buy_car, this, false);
        mRoot = view.findViewById(R.id.root);
        mTextCount = view.findViewById(R.id.text_count);
        addView(view);

        // The badge stays hidden until an event arrives with a count above zero.
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // The sync answers only once registered, so its count is not lost before the view attaches.
        ProductModel.syncBuyCar();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCarSyncEvent(BuyCarSyncEvent event){

        // Negative counts are ignored and leave the badge as it was; zero hides it.
        if(event.count > -1) {
            if (event.count == 0) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
            // The listener is set again on every event, with the same behaviour each time.
            mRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The casts need the view to sit in an Activity. Outside MainActivity, the
                    // current screen is finished before MainActivity is started with 2.
                    if(!(getContext() instanceof MainActivity)) {
                        ((Activity) getContext()).finish();
                    }
                    MainActivity.start((Activity) getContext(), 2);
                }
            });
            // Concatenating with "" passes text; setText with a bare int would be read as a
            // resource id.
            mTextCount.setText("" + event.count);
        }
    }
}
