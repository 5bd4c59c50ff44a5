/*
 * Shows a paged list of the user's orders, filtered by an OrderStatus passed in the fragment
 * arguments. init picks the empty-state image for that status, sets pull-to-refresh to reload page
 * 1 and load-more to fetch the next page, then triggers the first refresh. getOrders keeps pageNo
 * in step with mList: it replaces the list on a reload and appends on load-more, and it sets
 * load-more and the empty view from each reply. An OrderStatusChangedEvent reloads from page 1.
 */
package com.android.xyd.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.OrderListAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.FragmentOrderListBinding;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.event.OrderStatusChangedEvent;
import com.base.library.model.HttpResult;
import com.base.library.ui.fragment.BaseFragment;
import com.base.library.ui.view.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragment extends BaseFragment {

    private FragmentOrderListBinding mBinding;

    private Constant.OrderStatus mStatus; //全部 待支付 待发货 配送中 已完成 已取消
    private List<OrderDetailsModel> mList;
    private OrderListAdapter mAdapter;
    /**
     * The 1-based page last requested; getOrders sets it before each call.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must carry a Constant.OrderStatus under "status"; init switches on it and
        // getOrders sends it.
        mStatus = (Constant.OrderStatus) getArguments().getSerializable("status");

        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_list,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    private void init() {

        // unpaid has no case below, so it keeps this default image, the same one as all.
        int resId = R.drawable.img_wait_receive_empty;
        switch (mStatus){
            case all:
                resId = R.drawable.img_wait_receive_empty;
                break;
            case undeliver:
                resId = R.drawable.img_wait_delivery_empty;
                break;
            case delivering:
                resId = R.drawable.img_delivering_empty;
                break;
            case finished:
                resId = R.drawable.img_completed_empty;
                break;
            case canceled:
                resId = R.drawable.img_canceled_empty;
                break;
        }

        mBinding.imageEmpty.setImageResource(resId);

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        mAdapter = new OrderListAdapter(getActivity(),mList);

        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrders(true);
            }
        });

        mBinding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOrders(false);
            }
        });

        mBinding.recycler.setAdapter(mAdapter);
        // Stays hidden until a reload reply shows there are no orders.
        mBinding.linearEmpty.setVisibility(View.GONE);

        // Fires the refresh listener, which makes the first getOrders(true) call.
        mBinding.refresh.autoRefresh();

    }


    /**
     * init true resets to page 1 and later replaces mList; false moves to the next page and
     * appends. The request sends the user's token and id from XYDApplication, an empty status for
     * all or the enum name otherwise, pageNo and a fixed 10.
     */
    private void getOrders(boolean init){

        if(init){
            pageNo = 1;
        }else {
            pageNo++;
        }

        APIService.createOrderService()
                .list(XYDApplication.getInstance().getUserModel().realmGet$token(),XYDApplication.getInstance().getUserModel().realmGet$userId(),mStatus.equals(Constant.OrderStatus.all) ? "" : mStatus.name(),pageNo,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PagerModel<OrderDetailsModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops both indicators as onNext does; a failed load-more gives its page
                        // back so the next one asks for it again.
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        if(!init){pageNo--;}
                        T.showError(getActivity(),"网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<PagerModel<OrderDetailsModel>> result) {

                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();

                        if(result.getCode() == 200){

                            // An empty reply on a reload clears old rows, shows the empty view and
                            // turns off load-more; a load-more reply never takes this branch.
                            if(init && (result.getData() == null || result.getData().total == 0)){
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                mBinding.linearEmpty.setVisibility(View.VISIBLE);
                                mBinding.refresh.setEnableLoadMore(false);
                            }else {
                                mBinding.linearEmpty.setVisibility(View.GONE);
                                // Load-more stays on while total is above the current page number;
                                // for example, total 3 keeps it on after page 2 and turns it off
                                // after page 3.
                                mBinding.refresh.setEnableLoadMore(result.getData().total > pageNo);
                                if(init){mList.clear();}
                                mList.addAll(result.getData().data);
                                mAdapter.notifyDataSetChanged();
                            }

                        }else {
                            // Shows the server's message and leaves the list and pageNo as they
                            // are.
                            T.showError(getActivity(),result.getMsg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChangedEvent(OrderStatusChangedEvent event){
        // Reloads from page 1 so the list shows the changed status.
        getOrders(true);
    }
}
