/*
 * Shows a paged list of recommended products for an id passed in the intent, with the passed title
 * in the bar. init sets up a MultiTypeAdapter over a shared list and starts an automatic refresh.
 * Both pull-to-refresh and load-more go through getData, which moves pageNo before the request and
 * moves it back when a load-more fails. Results arrive on the main thread and are appended; when
 * the last page is reached, an end-of-list row is added and load-more is turned off.
 */
package com.android.xyd.ui.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.android.xyd.R;
import com.android.xyd.adapter.ProductEmptyBinder;
import com.android.xyd.adapter.ProductListBinder;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityRecommendListBinding;
import com.android.xyd.model.EmptyProdcutModel;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.ProductModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendListActivity extends BaseFragmentActivity {
    ActivityRecommendListBinding mBinding;
    private MultiTypeAdapter     mAdapter;
    /**
     * Raw list holding ProductModel rows and the EmptyProdcutModel end row; any type put here must
     * be registered on mAdapter in init.
     */
    private List                 mList;
    /**
     * 1-based number of the page last requested.
     */
    private int                  pageNo = 1;
    private String               mId;

    public static void start(Activity act, String title, String id) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.setClass(act, RecommendListActivity.class);
        ActivityCompat.startActivity(act, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recommend_list);
        init();
    }

    @Override
    public String getBarTitle() {
        // Uses the title that start put in the extras.
        return getIntent().getExtras().getString("title");
    }

    private void init() {
        mId = getIntent().getExtras().getString("id");

        mList = new ArrayList();
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter(mList);
        mAdapter.register(ProductModel.class, new ProductListBinder(this));
        mAdapter.register(EmptyProdcutModel.class, new ProductEmptyBinder());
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
        // Fires the refresh listener, so the first page loads as soon as the screen opens.
        mBinding.refresh.autoRefresh();
    }

    /**
     * A refresh resets pageNo to 1; a load-more advances it before asking, so after page 2 it
     * requests page 3.
     */
    private void getData(final boolean refresh) {
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        // Asks for ten products per page.
        APIService.createIndexService().recommendList(mId, pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PagerModel<ProductModel>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (!refresh)
                            pageNo--;
                    }

                    @Override
                    public void onNext(HttpResult<PagerModel<ProductModel>> pagerModelHttpResult) {
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        // For other codes the list stays unchanged and a load-more gives its page
                        // back, but the indicators above are already stopped.
                        if (pagerModelHttpResult.getCode() == 200) {
                            if (refresh) {
                                mList.clear();
                            }
                            // Refresh replaces the rows, while load-more appends the new page
                            // after the existing ones.
                            mList.addAll(pagerModelHttpResult.getData().data);

                            // Total is compared with the page number, so it is read as the page
                            // count; for example, total 3 at pageNo 3 adds the end row and stops
                            // further load-more.
                            if (pagerModelHttpResult.getData().total <= pageNo) {
                                mList.add(new EmptyProdcutModel());
                                mBinding.refresh.setEnableLoadMore(false);
                            } else {
                                mBinding.refresh.setEnableLoadMore(true);
                            }
                            // Runs after the end row may have been added, so that row shows in the
                            // same redraw.
                            mAdapter.notifyDataSetChanged();
                        } else if (!refresh) {
                            pageNo--;
                        }
                    }
                });
    }
}
