/*
 * Searches products by the typed keyword and the current city, showing results in a paged list
 * that begins with a Product18HeaderModel row. A search starts when Enter is pressed or the search
 * text is tapped, both calling getData(true), and load-more calls getData(false). Nothing loads
 * when the screen opens. The request goes through the base activity's addSubscribe. Code 200
 * rebuilds or extends the list, and code 204 is shown as no results through the empty view.
 */
package com.android.xyd.ui.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.Product18HeaderBinder;
import com.android.xyd.adapter.ProductEmptyBinder;
import com.android.xyd.adapter.ProductListBinder;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivitySearchProductBinding;
import com.android.xyd.model.EmptyProdcutModel;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.Product18HeaderModel;
import com.android.xyd.model.ProductModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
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

public class SearchProductActivity extends BaseFragmentActivity {
    ActivitySearchProductBinding mBinding;
    private MultiTypeAdapter    mAdapter;
    /**
     * Raw list of a header row, product rows and an optional end row, each type registered on
     * mAdapter in init.
     */
    private List                mList;
    /**
     * 1-based number of the page last requested, reset by a refresh and advanced by load-more.
     */
    private int                 pageNo = 1;

    public static void start(Activity act) {
        Intent intent = new Intent();
        intent.setClass(act, SearchProductActivity.class);
        ActivityCompat.startActivity(act, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_product);
        init();
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    private void init() {
        mList = new ArrayList();
        mAdapter = new MultiTypeAdapter(mList);
        mAdapter.register(Product18HeaderModel.class, new Product18HeaderBinder());
        mAdapter.register(ProductModel.class, new ProductListBinder(this));
        mAdapter.register(EmptyProdcutModel.class, new ProductEmptyBinder());
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);

        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        mBinding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        mBinding.editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter starts a search, so one press searches once; returning
                // false leaves the event to the field's normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    getData(true);
                }
                return false;
            }
        });

        mBinding.textSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(true);
            }
        });
    }

    /**
     * A refresh resets pageNo to 1; a load-more advances it before asking, so after page 1 it
     * requests page 2.
     */
    private void getData(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Map<String, String> map = new HashMap<>();
        // The keyword is read from the field on every call, so a load-more sends whatever the
        // field holds now, even if it has not been submitted.
        map.put("keyword", "" + mBinding.editSearch.getText());
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");
        // Results are limited to the city the application currently holds.
        map.put("cityId", XYDApplication.getInstance().getCurrentCityId());

        addSubscribe(APIService.createProductService().search(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PagerModel<ProductModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.refresh.finishLoadMore();
                        mBinding.refresh.finishRefresh();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (!refresh)
                            pageNo--;
                    }

                    @Override
                    public void onNext(HttpResult<PagerModel<ProductModel>> pagerModelHttpResult) {
                        mBinding.refresh.finishLoadMore();
                        mBinding.refresh.finishRefresh();

                        if (pagerModelHttpResult.getCode() == 200) {
                            mBinding.linearEmpty.setVisibility(View.GONE);
                            // Total is compared with the page number, so it is read as the page
                            // count; load-more stays on only while pages remain.
                            if (pagerModelHttpResult.getData().total <= pageNo) {
                                mBinding.refresh.setEnableLoadMore(false);
                            } else {
                                mBinding.refresh.setEnableLoadMore(true);
                            }

                            // After a refresh the header row is always at index 0, ahead of the
                            // products.
                            if (refresh) {
                                mList.clear();
                                mList.add(new Product18HeaderModel());
                            }
                            // A null product list shows the empty view; on a load-more the rows
                            // already loaded stay in the list behind it.
                            if (pagerModelHttpResult.getData().data == null) {
                                mBinding.linearEmpty.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mList.addAll(pagerModelHttpResult.getData().data);
                                // The header row alone means there is nothing to list.
                                mBinding.linearEmpty.setVisibility(mList.size() <= 1 ? View.VISIBLE : View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }

                            // Only exact equality adds the end row and marks no more data; for
                            // example, total 0 at pageNo 1 turns load-more off above but leaves
                            // no-more-data false here.
                            if (pagerModelHttpResult.getData().total == pageNo) {
                                mBinding.refresh.setNoMoreData(true);
                                mList.add(new EmptyProdcutModel());
                            } else {
                                mBinding.refresh.setNoMoreData(false);
                            }

                        } else if (pagerModelHttpResult.getCode() == 204) {
                            // Code 204 is treated as no results: a refresh clears every row, the
                            // header included, while a load-more keeps the rows and pageNo keeps
                            // its advanced value.
                            if (refresh) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            mBinding.linearEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }
}
