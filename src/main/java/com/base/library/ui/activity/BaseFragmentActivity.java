package com.base.library.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.library.R;
import com.base.library.controller.AppManager;
import com.base.library.ui.view.L;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base for the app's screens. After setContentView it binds the @Bind fields and fills the
 * screen's own bar: getBarTitle() goes into action_bar_text_title and action_bar_image_left
 * finishes the screen, when the layout holds them. Subscriptions passed to addSubscribe are
 * released in onDestroy. Each instance is registered with AppManager while it lives.
 */
public abstract class BaseFragmentActivity extends SwipeBackActivity {

    protected TextView mTextTitle;
    protected ImageView mImageLeft;

    protected CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        L.d(getClass(), "onCreate");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        mTextTitle = findViewById(R.id.action_bar_text_title);
        if (mTextTitle != null) {
            mTextTitle.setText(getBarTitle());
        }
        mImageLeft = findViewById(R.id.action_bar_image_left);
        if (mImageLeft != null) {
            mImageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The title is set again once onCreate has finished, so a title that depends on state set
     * after setContentView (AddActivity's edit mode) is shown.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mTextTitle != null) {
            mTextTitle.setText(getBarTitle());
        }
    }

    public abstract String getBarTitle();

    /**
     * The composite is created on first use. Once onDestroy has unsubscribed it, anything added
     * afterwards is unsubscribed at once.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
        AppManager.getInstance().removeActivity(this);
        L.d(getClass(), "onDestroy");
    }
}
