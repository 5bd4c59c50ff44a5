/*
 * Shows the user's housekeeping orders as a paged list with pull-to-refresh and load-more. init
 * wires the adapter to a shared list and starts an automatic refresh. Each refresh or load-more
 * calls getData, which moves pageNo and asks the home service for ten orders of that page with the
 * user's token. On reply it fills the list and decides whether load-more stays enabled. pageNo is
 * the state the two gestures share: a refresh resets it to 1 and a load-more advances it by one.
 */
package com.android.xyd.ui.activity.housekeeping;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.HouseOrderAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityHomeListBinding;
import com.android.xyd.model.HouseOrderModel;
import com.android.xyd.model.PagerModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListActivity extends BaseFragmentActivity {
    ActivityHomeListBinding     mBinding;
    private List<HouseOrderModel> mList;
    private HouseOrderAdapter     mAdapter;
    /**
     * Page last asked for, starting at 1. It is changed before the request goes out, so while a
     * request is pending it already holds the page being loaded.
     */
    private int                   pageNo = 1;

    public static void start(Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, ListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=DataBindingUtil.setContentView(this, R.layout.activity_home_list);
        init();
    }

    @Override
    public String getBarTitle() {
        return "家政服务";
    }

    private void init() {
        mList=new ArrayList<>();
        // The empty view starts hidden; only a 204 reply makes it visible.
        mBinding.linearEmpty.setVisibility(View.GONE);
        mAdapter=new HouseOrderAdapter(this, mList);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                getData(true);
            }
        });
        mBinding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        // Triggers the refresh listener, so the first page loads through getData(true) like a
        // manual pull.
        mBinding.refresh.autoRefresh();
    }

    /**
     * With refresh true it reloads from page 1 and replaces the list; with false it fetches the
     * next page and appends. For example, after a refresh a load-more asks for page 2, then the
     * next one for page 3.
     */
    private void getData(final boolean refresh) {
        if (refresh)
            pageNo=1;
        else
            pageNo++;
        APIService.createHomeService()
                .list(XYDApplication.getInstance().getUserModel().realmGet$token(),
                        null, pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PagerModel<HouseOrderModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        mBinding.refresh.finishLoadMore();
                        mBinding.refresh.finishRefresh();
                        if (!refresh)
                            pageNo--;
                    }

                    @Override
                    public void onNext(
                            HttpResult<PagerModel<HouseOrderModel>> houseOrderModelHttpResult) {
                        // Both indicators are stopped on every reply, whatever the code, so
                        // neither spinner is left running.
                        mBinding.refresh.finishLoadMore();
                        mBinding.refresh.finishRefresh();
                        if (houseOrderModelHttpResult.getCode()==200) {
                            if (refresh) {
                                // A refresh clears the old rows first and re-enables load-more,
                                // which an earlier last page may have turned off.
                                mList.clear();
                                mBinding.refresh.setEnableLoadMore(true);
                            }
                            // A 200 reply without data still reaches the last-page check below.
                            if (houseOrderModelHttpResult.getData()!=null&&
                                    houseOrderModelHttpResult.getData().data!=null) {
                                mList.addAll(houseOrderModelHttpResult.getData().data);
                            }
                            // total is used as a page count. For example, with total 3, load-more
                            // stops after page 3 because 3 <= 3. No data counts as the last page.
                            if (houseOrderModelHttpResult.getData()==null||
                                    houseOrderModelHttpResult.getData().total<=pageNo) {
                                mBinding.refresh.setEnableLoadMore(false);
                                mBinding.refresh.setNoMoreData(true);
                            } else {
                                mBinding.refresh.setEnableLoadMore(true);
                                mBinding.refresh.setNoMoreData(false);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (houseOrderModelHttpResult.getCode()==204) {
                            mBinding.linearEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
