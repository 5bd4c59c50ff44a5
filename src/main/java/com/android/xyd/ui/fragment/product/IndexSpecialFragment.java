/*
 * Shows one product as a special-price card, taken as a ProductModel from the fragment arguments
 * under "model". onCreate reads the model, onCreateView inflates the binding, and onViewCreated
 * fills the view. That order matters, because onViewCreated uses both mModel and mBinding without
 * a null check. A click on the container opens the product's details screen, and a click on the
 * add image puts the product in the cart.
 */
package com.android.xyd.ui.fragment.product;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.databinding.FragmentSpecialPriceBinding;
import com.android.xyd.model.ProductModel;
import com.android.xyd.ui.activity.product.DetailsActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.ui.fragment.BaseFragment;

public class IndexSpecialFragment extends BaseFragment {

    FragmentSpecialPriceBinding mBinding;
    private ProductModel mModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_special_price, container, false);
        return mBinding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_price;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle holding a ProductModel under
        // "model". Without a bundle, getArguments() returns null and this line throws.
        mModel = (ProductModel) getArguments().getSerializable("model");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommonMethods.loadProgressive(mBinding.image, mModel.realmGet$productThumbUrl());
        // OR-ing with the current flags keeps whatever the paint already has and adds the
        // strike-through, so the normal price shows crossed out beside the special one.
        mBinding.textPriceNormal.getPaint().setFlags(mBinding.textPriceNormal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.setModel(mModel);
        mBinding.setClick(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from any other view id fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.linear_container:
                        DetailsActivity.start(getActivity(), mModel);
                    break;
                case R.id.image_add:
                    ProductModel.addToCar(mModel);
                    break;
            }
        }
    };
}
