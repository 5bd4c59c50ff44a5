/*
 * Renders the home-page banner row for a multi-type list, where the row's data is a BannerList
 * wrapping BannerModel entries. onCreateViewHolder inflates the layout and sizes the banner to the
 * full screen width at a fixed aspect ratio. onBindViewHolder passes the entries to the banner
 * widget, sets auto-play from the entry count, and adds a click handler that opens a product
 * details screen or a product list screen depending on each entry's configDataType. The Context
 * given to the constructor supplies the screen metrics and is also used as the Activity that
 * launches those screens.
 */
package com.android.xyd.adapter.index;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.xyd.R;
import com.android.xyd.databinding.LayoutBannerIndexBinding;
import com.android.xyd.model.BannerModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.ui.activity.product.ListActivity;
import com.android.xyd.utils.BannerImageLoader;
import com.base.library.adapter.BaseViewHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description 首页广告位
 */
public class IndexBannerBinder extends ItemViewBinder<IndexBannerBinder.BannerList, BaseViewHolder<LayoutBannerIndexBinding>> {

    /**
     * Must be an Activity, because the click handler casts it to Activity to start screens; any
     * other Context type throws ClassCastException on click.
     */
    private Context mContext;

    public IndexBannerBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder<LayoutBannerIndexBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LayoutBannerIndexBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_banner_index, parent, false);
        int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
        // Height is the width divided by 2.34375, truncated to an int; for example, a
        // 1080-pixel-wide screen gives 1080 / 2.34375 = 460.8, so the banner is 1080 x 460.
        binding.itemBanner.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, (int) (windowWidth / 2.34375f)));
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<LayoutBannerIndexBinding> holder, @NonNull BannerList item) {
        // An empty list leaves the banner unconfigured, so nothing is loaded or started.
        if (item.list.size() > 0) {
            // A single image does not auto-play; two or more do.
            if (item.list.size() == 1){
                holder.getBinding().itemBanner.isAutoPlay(false);
            }else {
                holder.getBinding().itemBanner.isAutoPlay(true);
            }
            // The loader, listener and images are all set before start(), which is the last call
            // in the chain.
            holder.getBinding().itemBanner
                    .setImageLoader(new BannerImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click position indexes straight into item.list, the same list
                            // passed to setImages, so positions line up with entries.
                            BannerModel model = item.list.get(position);
                            if (model.configDataType != null) {
                                // A null type, or a type with no case here, makes the click do
                                // nothing.
                                switch (model.configDataType) {
                                    case product:
                                        ProductModel p = new ProductModel();
                                        // Only the product id is filled in, taken from model.data,
                                        // before the details screen opens.
                                        p.realmSet$productId(model.data);
                                        DetailsActivity.start((Activity) mContext, p);
                                        break;
                                    case products:
                                        // model.data is used as a category id, and the list screen
                                        // opens only when a parent id is found for it, receiving
                                        // the parent id and the id itself.
                                        if (CategoryModel.getParentId(model.data) != null){
                                            ListActivity.start((Activity) mContext, CategoryModel.getParentId(model.data), model.data);
                                        }
                                        break;
                                    // Handled exactly like products.
                                    case catelogs:
                                        if (CategoryModel.getParentId(model.data) != null){
                                            ListActivity.start((Activity) mContext, CategoryModel.getParentId(model.data), model.data);
                                        }
                                        break;
                                }
                            }
                        }
                    })
                    .setImages(item.list)
                    .start();
        }
    }


    /**
     * Row item type for this binder; its list is read again on each click, so replacing the list
     * after binding changes what a click opens.
     */
    public static final class BannerList {
        public List<BannerModel> list;

        public BannerList(List<BannerModel> list) {
            this.list = list;
        }

    }

}
