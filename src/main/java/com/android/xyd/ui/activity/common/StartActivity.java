/*
 * Shows a full-screen pager of start images kept by the application, or skips straight to the main
 * screen and finishes when there are none. Each image page can open a product's details or a
 * product list on top of the main screen, depending on its banner data. The enter button opens the
 * main screen, and so does a long enough leftward fling on the last page. onPageSelected keeps
 * currentItem up to date for the fling check. The gesture detector exists only when images were
 * shown, and both touch overrides feed it events.
 */
package com.android.xyd.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;

import com.android.xyd.MainActivity;
import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.model.BannerModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.ui.activity.product.ListActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.button_enter)
    Button mBtnEnter;
    /**
     * Updated by onPageSelected and read by the fling check, which acts only when this equals the
     * last page's index.
     */
    private int currentItem = 0;
    /**
     * Stays null when there are no start images, because slipToMain is not called then. Both touch
     * overrides check for null.
     */
    public GestureDetector mGestureDetector;
    private List<View> mViews;

    /**
     * Minimum leftward fling distance in pixels, set in slipToMain.
     */
    private int flaggingWidth;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, StartActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and full-screen flags are set before super.onCreate and
        // setContentView, because a window feature can only be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        setSwipeBackEnable(false);
        // A null or empty image list goes straight to the main screen. The enter button's listener
        // below is still attached in that case.
        if (XYDApplication.getInstance().getStartImages() != null &&
                XYDApplication.getInstance().getStartImages().size() > 0) {
            slipToMain();
            displayImages(XYDApplication.getInstance().getStartImages());
        } else {
            MainActivity.start(this);
            finish();
        }

        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(StartActivity.this);
                finish();
            }
        });
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void displayImages(List<BannerModel> images) {
        mViews = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Final so that the click listener for this page can read its banner after the loop
            // has moved on.
            final BannerModel model = images.get(i);
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            CommonMethods.loadImage(imageView, images.get(i).configImgUrl, -1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner with no data type makes its page ignore taps.
                    if (model.configDataType != null) {
                        switch (model.configDataType) {
                            case product:
                                ProductModel productModel = new ProductModel();
                                // The banner's data is used as the product id. The main screen is
                                // started first and the details screen second, so details sit on
                                // top of main and going back from details lands on main.
                                productModel.realmSet$productId(model.data);
                                MainActivity.start(StartActivity.this);
                                DetailsActivity.start(StartActivity.this, productModel);
                                finish();
                                break;
                            case products:
                                // When loadChild returns null for the banner's data, the tap is
                                // ignored and the start pager stays open.
                                if (CategoryModel.loadChild(model.data) != null) {
                                    MainActivity.start(StartActivity.this);
                                    ListActivity.start(StartActivity.this, CategoryModel.getParentId(model.data), model.data);
                                    finish();
                                }
                                break;
                        }
                    }
                }
            });
            mViews.add(imageView);
        }
        // Every page view is built up front, before the adapter is set, so the adapter only adds
        // and removes views that already exist.
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentItem) {
        this.currentItem = currentItem;
        System.out.println("------" + this.currentItem);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each page's key object is its own view from mViews, so isViewFromObject is an identity
     * check. instantiateItem adds that view to the pager, and destroyItem removes it.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private void slipToMain() {
        // A leftward fling must travel a third of the screen's width to leave the last page.
        flaggingWidth = getResources().getDisplayMetrics().widthPixels / 3;
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                boolean result = false;
                // mViews.size() - 1 is the last page's index. A fling on any earlier page is left
                // to the pager.
                if (currentItem == mViews.size() - 1) {    //判断是否是最后一个视图
                    // Only a right-to-left fling gives a positive difference. For example, with a
                    // 1080 px wide screen the threshold is 360, and a fling from rawX 900 to 500
                    // covers 400, so the main screen opens. A left-to-right fling gives a negative
                    // value and never passes.
                    if (e1.getRawX() - e2.getRawX() >= flaggingWidth) {    //判断是否滑动到指定位置
                        MainActivity.start(StartActivity.this);
                        finish();
                        result = true;
                    }
                }
                return result;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When no detector exists, touches go to the default handling only.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);    //让GestureDetector响应触碰事件
        }
        return super.onTouchEvent(event);
    }

    //手势已被处理时取消该事件的后续分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }
}
