package com.android.xyd.adapter.index;

import android.content.Context;

import com.android.xyd.adapter.ProductListBinder;
import com.android.xyd.model.ProductModel;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Vertical list of product rows inside one recommend group, each row drawn by ProductListBinder
 * as in the other product lists.
 */
public class IndexRecommendVerticalAdapter extends MultiTypeAdapter {

    public IndexRecommendVerticalAdapter(Context context, List<ProductModel> list) {
        register(ProductModel.class, new ProductListBinder(context));
        setItems(list == null ? Collections.emptyList() : list);
    }
}
