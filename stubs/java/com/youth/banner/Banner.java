// Stand-in for the Banner library's (com.youth.banner) Banner view: a pager of images.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page per item of the image list, each page made and filled by the image loader.
 * start() builds the pages; with auto play on and two or more pages, the pages turn every
 * {@link #DELAY_TIME} ms, wrapping to the first, while the banner is attached to a window.
 */
public class Banner extends FrameLayout {

    /**
     * The interval is fixed here. The library's banner lets callers change it with setDelayTime,
     * which this stub lacks.
     */
    private static final int DELAY_TIME = 3000;

    private final ViewPager mPager;
    private final List<View> mPages = new ArrayList<>();
    private List<?> mImages = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private boolean mAutoPlay = true;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                // Past the last page this jumps back to the first page. The library instead pads
                // its pager with copies of the end pages, so play loops onward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            View page = mImageLoader == null ? null : mImageLoader.createImageView(getContext());
            if (page == null) {
                page = new ImageView(getContext());
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), page);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            mPages.add(page);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        restartAutoPlay();
        return this;
    }

    /**
     * Play here keeps running while a finger is on the pages. The library's banner stops it on
     * touch down and restarts it on release.
     */
    private void restartAutoPlay() {
        removeCallbacks(mTurnPage);
        if (mAutoPlay && mPages.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, DELAY_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }
}
