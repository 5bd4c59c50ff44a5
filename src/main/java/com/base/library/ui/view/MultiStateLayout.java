/*
 * A FrameLayout that wraps exactly one content child and switches between that content and overlay
 * views for loading, error, empty and an optional custom error layout. On inflation it adds the
 * multi_state layout on top of the child and applies text and background from XML attributes. It
 * then hides the content and starts a bouncing loading animation. The show methods share one state
 * field: each hides everything through hideAll, reveals its own view and records the new state,
 * and does nothing when the layout is already in that state. Taps on the error and empty frames
 * switch back to loading and call listeners, which may be taken from the hosting Context.
 */
package com.base.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.R;

public class MultiStateLayout extends FrameLayout {

    /**
     * Shared layout params that make the custom error view fill the whole layout.
     */
    private final ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private static final String MSG_ONE_CHILD = "MultiStateLayout must have one child!";
    /**
     * Marks that no errorLayout attribute was given, which makes showErrorV2 do nothing.
     */
    private static final int NULL_RESOURCE_ID = -1;

    public interface onErrorClickListener {
        void onErrorClick();
    }

    public interface onErrorV2ClickListener {
        void onErrorV2Click();
    }

    public interface onEmptyClickListener {
        void onEmptyClick();
    }

    private onErrorClickListener mErrorListener;
    private onErrorV2ClickListener mErrorListenerV2;
    private onEmptyClickListener mEmptyListener;

    private LayoutInflater mInflater;

    public void setOnErrorClickListener(onErrorClickListener mListener) {
        this.mErrorListener = mListener;
    }

    public void setOnErrorV2ClickListener(onErrorV2ClickListener mListener) {
        this.mErrorListenerV2 = mListener;
    }

    public void setOnEmptyClickListener(onEmptyClickListener mListener) {
        this.mEmptyListener = mListener;
    }

    FrameLayout mFrameStatus;
    FrameLayout mFrameError;
    FrameLayout mFrameEmpty;
    FrameLayout mFrameLoading;

    private TextView mTextError;
    private TextView mTextEmpty;

    private ImageView mImageLoading;
    private ImageView mImageLoadingShadow;
    private String mEmptyText;
    private String mErrorText;
    private Drawable mBackground;
    private int mErrorLayoutId = NULL_RESOURCE_ID;
    private View mErrorView;

    /**
     * The single child declared in XML. The status views are added after it, so they draw on top
     * of it.
     */
    private View content;

    /**
     * Starts as loading, so the first showLoading call does nothing; initView hides the content to
     * match this state.
     */
    private StateStatus mStateStatus = StateStatus.S_LOADING;

    public enum StateStatus {
        S_CONTENT, S_LOADING, S_ERROR,S_ERROR_V2, S_EMPTY
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before multi_state is inflated, because that inflation adds more children. Zero
        // children fail too, because initView uses content.
        if (getChildCount() != 1)
            throw new IllegalStateException(MSG_ONE_CHILD);
        if (!isInEditMode()) {
            // Taken before inflation, because inflation appends the status views as further
            // children.
            content = getChildAt(0);
            mInflater = LayoutInflater.from(getContext());
            // Attaching to this layout adds the inflated views as its children, so the
            // findViewById calls below find them.
            mInflater.inflate(R.layout.multi_state, this, true);
            mFrameStatus = findViewById(R.id.frame_status);
            mFrameEmpty = findViewById(R.id.frame_empty);
            mFrameError = findViewById(R.id.frame_error);
            mFrameLoading = findViewById(R.id.frame_loading);
            mTextEmpty = findViewById(R.id.text_empty);
            mTextError = findViewById(R.id.text_error);
            mImageLoading = findViewById(R.id.image_loading);
            mImageLoadingShadow = findViewById(R.id.image_loading_shadow);
            initView();
        }
    }

    /**
     * Adopts the Context as each listener interface it implements; a later setter call replaces
     * the adopted listener.
     */
    private void init() {
        if (getContext() instanceof onErrorClickListener) {
            mErrorListener = (onErrorClickListener) getContext();
        }
        if (getContext() instanceof onErrorV2ClickListener) {
            mErrorListenerV2 = (onErrorV2ClickListener) getContext();
        }
        if (getContext() instanceof onEmptyClickListener) {
            mEmptyListener = (onEmptyClickListener) getContext();
        }
    }

    private void initView() {
        // Texts from XML replace the texts of multi_state only when they are non-empty.
        if (!TextUtils.isEmpty(mEmptyText)) {
            mTextEmpty.setText(mEmptyText);
        }
        if (!TextUtils.isEmpty(mErrorText)) {
            mTextError.setText(mErrorText);
        }
        // The same drawable is set as the background of all three frames.
        if (mBackground != null) {
            mFrameError.setBackgroundDrawable(mBackground);
            mFrameEmpty.setBackgroundDrawable(mBackground);
            mFrameLoading.setBackgroundDrawable(mBackground);
        }
        content.setVisibility(INVISIBLE);
        mFrameError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame takes taps even without a listener, but it switches to loading and
                // calls back only when a listener is set. Switching first lets the callback move
                // to another state right away.
                if (mErrorListener != null) {
                    showLoading();
                    mErrorListener.onErrorClick();
                }
            }
        });
        mFrameEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmptyListener != null) {
                    showLoading();
                    mEmptyListener.onEmptyClick();
                }
            }
        });

        // The loader bounces: the image moves down by half its own height while it grows from 1 to
        // 1.2 about its centre, then reverses, every 600 ms, forever.
        AnimationSet mAnimationSet = new AnimationSet(true);
        TranslateAnimation mTranslateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mTranslateAnim.setRepeatMode(Animation.REVERSE);
        mTranslateAnim.setRepeatCount(Animation.INFINITE);
        mTranslateAnim.setDuration(600);

        ScaleAnimation mScaleAnima = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnima.setRepeatMode(Animation.REVERSE);
        mScaleAnima.setRepeatCount(Animation.INFINITE);
        mScaleAnima.setDuration(600);

        mAnimationSet.setRepeatMode(Animation.REVERSE);
        mAnimationSet.setRepeatCount(Animation.INFINITE);
        mAnimationSet.setFillAfter(false);
        mAnimationSet.setFillBefore(true);
        mAnimationSet.setStartOffset(0);
        mAnimationSet.addAnimation(mTranslateAnim);
        mAnimationSet.addAnimation(mScaleAnima);
        mImageLoading.startAnimation(mAnimationSet);

        // The shadow runs the opposite scale, 1.2 down to 1, over the same 600 ms. It is largest
        // while the image is at its start position and smallest when the image has moved down.
        ScaleAnimation mShadowScaleAnima = new ScaleAnimation(1.2f, 1, 1.2f, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        mShadowScaleAnima.setRepeatMode(Animation.REVERSE);
        mShadowScaleAnima.setRepeatCount(Animation.INFINITE);
        mShadowScaleAnima.setDuration(600);
        mImageLoadingShadow.setAnimation(mShadowScaleAnima);
        mImageLoadingShadow.startAnimation(mShadowScaleAnima);
        mShadowScaleAnima.start();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateLayout);
        // Loops only over attributes that are actually set, so unset ones keep their field
        // defaults: null texts, a null background and NULL_RESOURCE_ID.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MultiStateLayout_errorText) {
                mErrorText = a.getString(attr);
            } else if (attr == R.styleable.MultiStateLayout_emptyText) {
                mEmptyText = a.getString(attr);
            } else if (attr == R.styleable.MultiStateLayout_statusBackground) {
                mBackground = a.getDrawable(attr);
            } else if (attr == R.styleable.MultiStateLayout_errorLayout) {
                // A missing value or one that is not a resource falls back to NULL_RESOURCE_ID.
                mErrorLayoutId = a.getResourceId(R.styleable.MultiStateLayout_errorLayout, NULL_RESOURCE_ID);
            }
        }
        // Recycling returns the TypedArray to the system pool, so it must not be used afterwards.
        a.recycle();
    }


    public MultiStateLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor reads attributes and looks up listeners on the Context; inflation from
     * XML calls this constructor.
     */
    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        // Reads no attributes, so text, background and error layout keep their defaults.
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MultiStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void showLoading() {
        if (mStateStatus != StateStatus.S_LOADING) {
            hideAll();
            // mFrameStatus holds the status frames, and hideAll does not touch it, so it must be
            // turned on here.
            mFrameStatus.setVisibility(VISIBLE);
            mFrameLoading.setVisibility(VISIBLE);
            mStateStatus = StateStatus.S_LOADING;
        }
    }

    public void showContent() {
        if (mStateStatus != StateStatus.S_CONTENT) {
            hideAll();
            content.setVisibility(VISIBLE);
            // Hiding the container hides every status frame at once.
            mFrameStatus.setVisibility(INVISIBLE);
            mStateStatus = StateStatus.S_CONTENT;
        }
    }

    public void showError() {
        if (mStateStatus != StateStatus.S_ERROR) {
            hideAll();
            mFrameStatus.setVisibility(VISIBLE);
            mFrameError.setVisibility(VISIBLE);
            mStateStatus = StateStatus.S_ERROR;
        }
    }
    public final void showErrorV2() {
        if (mStateStatus != StateStatus.S_ERROR_V2) {
            if (mErrorView == null) {
                // Without an errorLayout attribute nothing happens, and the state stays unchanged.
                if (mErrorLayoutId != NULL_RESOURCE_ID) {
                    // Inflated once, on first use. The layout must contain a view with the id
                    // error_retry; otherwise the lookup returns null and setOnClickListener
                    // throws.
                    mErrorView = mInflater.inflate(mErrorLayoutId, null);
                    final View retryView = mErrorView.findViewById(R.id.error_retry);
                    retryView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mErrorListenerV2 != null) {
                                mErrorListenerV2.onErrorV2Click();
                            }
                        }
                    });
                    // Added as the last child, so it draws above the content and the status
                    // frames.
                    addView(mErrorView, mLayoutParams);
                    hideAll();
                    mErrorView.setVisibility(View.VISIBLE);
                    mStateStatus = StateStatus.S_ERROR_V2;
                }
            } else {
                // Later calls reuse the view that the first call added.
                hideAll();
                mErrorView.setVisibility(View.VISIBLE);
                mStateStatus = StateStatus.S_ERROR_V2;

            }
        }
    }
    public void showEmpty() {
        if (mStateStatus != StateStatus.S_EMPTY) {
            hideAll();
            mFrameStatus.setVisibility(VISIBLE);
            mFrameEmpty.setVisibility(VISIBLE);
            mStateStatus = StateStatus.S_EMPTY;
        }
    }

    /**
     * Colors only the error and empty frames; the layout's own background and the loading frame
     * are left as they are.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mFrameError.setBackgroundColor(color);
        mFrameEmpty.setBackgroundColor(color);
    }

    public void setErrorText(String text) {
        // Empty or null text is ignored, and the current message is kept.
        if (!TextUtils.isEmpty(text)) {
            mTextError.setText(text);
        }
    }

    public void setEmptyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextEmpty.setText(text);
        }
    }

    private void hideAll() {
        // Leaves mFrameStatus as it is; each caller decides whether the container shows.
        if (mErrorView != null) {
            mErrorView.setVisibility(INVISIBLE);
        }
        mFrameLoading.setVisibility(INVISIBLE);
        mFrameEmpty.setVisibility(INVISIBLE);
        mFrameError.setVisibility(INVISIBLE);
        content.setVisibility(INVISIBLE);
    }
}
