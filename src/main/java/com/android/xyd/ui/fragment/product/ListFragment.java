/*
 * Shows a paged product list for one category, whose id and name come from the arguments "id" and
 * "pName". init builds a MultiTypeAdapter over mList with three item types: a header, products and
 * an end marker. It wires pull-to-refresh and load-more to getList, then loads the first page.
 * getList keeps pageNo as the page counter and rebuilds or extends mList from each response. When
 * pName is "水果", the list starts with a header item, and a floating copy of that header appears
 * once the list is scrolled past it.
 */
package com.android.xyd.ui.fragment.product;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.Product18HeaderBinder;
import com.android.xyd.adapter.ProductEmptyBinder;
import com.android.xyd.adapter.ProductListBinder;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.FragmentProductListBinding;
import com.android.xyd.model.EmptyProdcutModel;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.Product18HeaderModel;
import com.android.xyd.model.ProductModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.fragment.BaseFragment;
import com.base.library.ui.view.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListFragment extends BaseFragment {
    /**
     * Both fields are overwritten in init from the arguments; the empty defaults only hold until
     * then.
     */
    private String mCategoryId = "";
    private String pName = "";

    FragmentProductListBinding mBinding;
    /**
     * Holds mixed item types, so it is a raw List. It is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List mList;
    private MultiTypeAdapter mAdapter;

    /**
     * The 1-based page last asked for.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    private void init() {

        mCategoryId = getArguments().getString("id");
        pName = getArguments().getString("pName");

        mList = new ArrayList();
        mAdapter = new MultiTypeAdapter(mList);
        // Each model class is mapped to the binder that draws it, so mList may hold objects of
        // these three classes.
        mAdapter.register(Product18HeaderModel.class, new Product18HeaderBinder());
        mAdapter.register(ProductModel.class, new ProductListBinder(getActivity()));
        mAdapter.register(EmptyProdcutModel.class, new ProductEmptyBinder());
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recycler.setAdapter(mAdapter);

        // Fills the header_18 text with the current city's order deadline, which needs a current
        // city with a config by the time the view is created.
        mBinding.text18Header.setText(getResources().getString(R.string.header_18, XYDApplication.getInstance().getCurrentCity().config.orderDeadline));

        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });

        mBinding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }
        });

        // The floating header is updated only when the scroll state changes, not on every scrolled
        // pixel.
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                LinearLayoutManager manager = (LinearLayoutManager) mBinding.recycler.getLayoutManager();
                int position = manager.findFirstCompletelyVisibleItemPosition();
                // Position 0 is the list's own header when it exists, and -1 means nothing is
                // fully visible. Both hide the floating header; any later position shows it for
                // "水果" only.
                if (position > 0) {
                    if (pName.equals("水果")) {
                        mBinding.linear18Header.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.linear18Header.setVisibility(View.GONE);
                    }

                } else {
                    mBinding.linear18Header.setVisibility(View.GONE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        getList(true);
    }

    /**
     * With refresh, the list restarts from page 1; otherwise the next page is appended.
     */
    private void getList(final boolean refresh) {
        if (refresh) {
            // For example, a refresh asks for page 1 and two load-mores ask for pages 2 and 3. If
            // page 3 fails, onError steps back to 2, so the next load-more asks for 3 again.
            pageNo = 1;
        } else {
            pageNo++;
        }

        Map<String, String> map = new HashMap<>();
        map.put("catelogId", mCategoryId);
        map.put("pageNo", "" + pageNo);
        // Pages are 10 items long.
        map.put("pageSize", "" + 10);
        map.put("cityId", XYDApplication.getInstance().getCurrentCityId());
        APIService.createProductService()
                .list(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PagerModel<ProductModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators as onNext does; a failed load-more gives its page
                        // back so the next one asks for it again.
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        if (!refresh) {
                            pageNo--;
                        }
                        T.showError(getActivity(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<PagerModel<ProductModel>> result) {
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        // Any other code stops the indicators and leaves the list as it was.
                        if (result.getCode() == 200) {


                            if (refresh) {
                                mList.clear();
                                // Adding the header first puts it at position 0, which the scroll
                                // listener relies on.
                                if(pName.equals("水果")) {
                                    mList.add(new Product18HeaderModel());
                                }
                            }

                            mList.addAll(result.getData().data);


                            // For "水果" the header alone makes the list non-empty, so the empty
                            // view stays hidden even with no products.
                            if(mList.size() > 0) {
                                mBinding.linearEmpty.setVisibility(View.GONE);
                            }else {
                                mBinding.linearEmpty.setVisibility(View.VISIBLE);
                            }

                            // total is compared with the page number, so it is read as a page
                            // count. With total 3, loading page 3 turns off load-more and appends
                            // the end marker. The marker is added after the empty check, so it
                            // never hides the empty view.
                            if (result.getData().total == pageNo) {
                                mBinding.refresh.setNoMoreData(true);
                                mList.add(new EmptyProdcutModel());
                            } else {
                                mBinding.refresh.setNoMoreData(false);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
