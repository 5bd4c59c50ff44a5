/*
 * Shows the user's balance, any amount under withdrawal and a paged income list, and offers the
 * entry points to withdraw or bind an Alipay account. The balance figures are first drawn from the
 * cached user model and redrawn whenever an InfoSyncEvent arrives on the main thread. For that,
 * the activity is registered with EventBus between onCreate and onDestroy. The list loads through
 * getData(): pull-to-refresh reloads from page 1, load-more appends the next page, and autoRefresh
 * at the end of init() triggers the first load. mList, pageNo and the adapter are state shared
 * between these callbacks.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.CashFlowAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityCashFlowBinding;
import com.android.xyd.model.CashFlowModel;
import com.android.xyd.model.PagerModel;
import com.android.xyd.model.event.InfoSyncEvent;
import com.android.xyd.ui.view.WithdrawalDialog;
import com.android.xyd.utils.CommonMethods;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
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

public class CashFlowActivity extends BaseFragmentActivity {
    private ActivityCashFlowBinding mBinding;
    private CashFlowAdapter mAdapter;
    private List<CashFlowModel> mList;
    /**
     * Page last requested, counting from 1; getData moves it, and its callbacks read it to decide
     * whether more pages remain.
     */
    private int pageNo = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CashFlowActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * 返回标题
     */
    @Override
    public String getBarTitle() {
        return "我的收入";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_cash_flow);
        mBinding.setClick(mOnClickListener);
        // The same two-branch drawing of balance and withdrawal is repeated in onInfoSyncEvent, so
        // both paths show identical text.
        mBinding.textBalance.setText(CommonMethods.parsePriceChar(XYDApplication.getInstance().getUserModel().realmGet$userBalance(), false));
        // The withdrawal line is shown only for an amount above zero; zero or less hides it with
        // GONE, so it takes no space.
        if (XYDApplication.getInstance().getUserModel().realmGet$userWithdraw() > 0) {
            mBinding.textWithdraw.setVisibility(View.VISIBLE);
            mBinding.textWithdraw.setText("(提现中:" + CommonMethods.parsePriceChar(XYDApplication.getInstance().getUserModel().realmGet$userWithdraw(), false) + ")");
        } else {
            mBinding.textWithdraw.setVisibility(View.GONE);
        }
        // Registered before the sync call below, so an InfoSyncEvent posted from then on reaches
        // onInfoSyncEvent; onDestroy unregisters, and the two calls must stay paired.
        EventBus.getDefault().register(this);
        XYDApplication.getInstance().syncUserInfo();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // mList is the list handed to the adapter; later loads clear and append to this same list
        // and call notifyDataSetChanged rather than replacing it.
        mList = new ArrayList<>();
        mBinding.linearEmpty.setVisibility(View.GONE);
        mAdapter = new CashFlowAdapter(this, mList);
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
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
        // autoRefresh fires the refresh listener above, so the first page is loaded through
        // getData(true) just like a manual pull.
        mBinding.refresh.autoRefresh();
    }

    /**
     * isAll true reloads from page 1 and re-syncs the user. False appends the next page. pageNo is
     * bumped before the request is made, and put back if the request fails.
     */
    private void getData(boolean isAll) {
        if (isAll) {
            XYDApplication.getInstance().syncUserInfo();
            pageNo = 1;
        } else {
            pageNo++;
        }
        APIService.createUserService().cashFlow(XYDApplication.getInstance().getUserModel().realmGet$token(), pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PagerModel<CashFlowModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        if (!isAll)
                            pageNo--;
                        T.showError(CashFlowActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<PagerModel<CashFlowModel>> result) {
                        // Both finish calls are made because the same callback serves refresh and
                        // load-more, and either may be running.
                        mBinding.refresh.finishRefresh();
                        mBinding.refresh.finishLoadMore();
                        if (result.getCode() == 200) {
                            if (isAll)
                                mList.clear();
                            // The empty view shows when the reply carries no items, that is, a
                            // null or zero-size data list; a page with items hides it.
                            if (result.getData() != null && (result.getData().data == null || result.getData().data.size() <= 0)) {
                                mBinding.linearEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mBinding.linearEmpty.setVisibility(View.GONE);
                            }
                            // Items are appended after the clear above, so a refresh replaces the
                            // list and a load-more extends it.
                            if (result.getData().data != null)
                                mList.addAll(result.getData().data);
                            mAdapter.notifyDataSetChanged();
                            // total is compared with the page number: with total 3, loading page 3
                            // disables load-more and marks no more data, while page 2 leaves it
                            // on.
                            if (pageNo >= result.getData().total) {
                                mBinding.refresh.setEnableLoadMore(false);
                                mBinding.refresh.setNoMoreData(true);
                            } else {
                                mBinding.refresh.setEnableLoadMore(true);
                                mBinding.refresh.setNoMoreData(false);
                            }
                        } else {
                            // A non-200 reply leaves mList and pageNo as they are and only shows
                            // the empty view.
                            mBinding.linearEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Clicks from the layout's bound views are routed by id; the account button always opens the
     * Alipay binding screen, even when an account is already bound.
     */
    private View.OnClickListener mOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.image_flow_info:
                RewardExplainActivity.start(this);
                break;
            case R.id.button_account:
                BindAlipayAccountActivity.start(this);
                break;
            // The checks run in order: a pending withdrawal blocks, a missing Alipay binding
            // redirects to binding, and a balance of zero or less blocks. Only then is the dialog
            // shown, built here with the balance as last synced.
            case R.id.button_draw_with:
                if (XYDApplication.getInstance().getUserModel().realmGet$userWithdraw() > 0) {
                    T.showError(this, "您有一个提现申请，正在审核中");
                } else if (XYDApplication.getInstance().getUserModel().realmGet$alipay() == null) {
                    BindAlipayAccountActivity.start(this);
                } else if (XYDApplication.getInstance().getUserModel().realmGet$userBalance() <= 0) {
                    T.showError(this, "账户余额不足");
                } else {
                    new WithdrawalDialog(this, XYDApplication.getInstance().getUserModel().realmGet$userBalance()).show();
                }
                break;
            default:
                break;
        }
    };

    /**
     * 信息同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoSyncEvent(InfoSyncEvent event) {
        // Reads the cached user model again rather than the event, so the figures shown follow
        // whatever the sync stored there.
        mBinding.textBalance.setText(CommonMethods.parsePriceChar(XYDApplication.getInstance().getUserModel().realmGet$userBalance(), false));
        if (XYDApplication.getInstance().getUserModel().realmGet$userWithdraw() > 0) {
            mBinding.textWithdraw.setVisibility(View.VISIBLE);
            mBinding.textWithdraw.setText("(提现中:" + CommonMethods.parsePriceChar(XYDApplication.getInstance().getUserModel().realmGet$userWithdraw(), false) + ")");
        } else {
            mBinding.textWithdraw.setVisibility(View.GONE);
        }
    }

}
