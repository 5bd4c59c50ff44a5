/*
 * Lists the user's saved addresses with pull-to-refresh and, when started for a result, returns
 * the tapped address to the caller. The "reqCode" extra picks the mode: start() passes none, so
 * mReqCode stays -1 and the list is for managing addresses, while startForResult() stores the code
 * and turns on item selection. getList fetches from the user service and refills mList, the same
 * list the adapter holds, and deletions remove items from that list and post an AddressDelEvent.
 * New addresses are added through AddActivity, and any OK result reloads the whole list.
 */
package com.android.xyd.ui.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.AddressListAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityAddressListBinding;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.event.AddressDelEvent;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListActivity extends BaseFragmentActivity {

    public final static int REQ_SELECT = 2;
    private AddressListAdapter mAdapter;
    private List<AddressModel> mList;
    /**
     * -1 means management mode; any other value means a caller is waiting for a chosen address.
     */
    private int mReqCode = -1;

    ActivityAddressListBinding mBinding;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void startForResult(Activity activity, int reqCode) {
        Intent intent = new Intent();
        intent.putExtra("reqCode", reqCode);
        intent.setClass(activity, ListActivity.class);
        ActivityCompat.startActivityForResult(activity, intent, reqCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_address_list);
        init();
    }

    @Override
    public String getBarTitle() {
        return "地址管理";
    }

    private void init() {
        mBinding.setClick(mOnClickListener);
        // Missing extras and a missing key both give -1, so a caller passing -1 as its request
        // code gets management mode.
        mReqCode = getIntent().getExtras() == null ? -1 : getIntent().getExtras().getInt("reqCode", -1);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // Runs before mAdapter is created, but the response is delivered later on the main thread,
        // after init has returned, so the adapter exists by then.
        getList();
        // The flag is true only in management mode.
        mAdapter = new AddressListAdapter(this, mList, mReqCode == -1);
        mBinding.recycler.setAdapter(mAdapter);
        mBinding.refresh.setEnableLoadMore(false);
        mBinding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getList();
            }
        });

        // Only in selection mode does tapping an item return it under "model" and close the
        // screen.
        if (mReqCode != -1) {
            mAdapter.setOnItemSelectedListener(new AddressListAdapter.OnItemClickListener() {
                @Override
                public void onSelected(AddressModel model) {
                    Intent intent = new Intent();
                    intent.putExtra("model", model);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        mAdapter.setOnItemDelListener(model -> {
            // Removes by equals from the list shared with the adapter, then refreshes the view and
            // toggles the empty view when nothing is left.
            mList.remove(model);
            EventBus.getDefault().post(new AddressDelEvent(model));
            mAdapter.notifyDataSetChanged();
            if (mList.size() <= 0) {
                mBinding.linearEmpty.setVisibility(View.VISIBLE);
            } else {
                mBinding.linearEmpty.setVisibility(View.GONE);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_add:
                // Both ids open an empty AddActivity form.
                case R.id.action_right:
                    AddActivity.startForResult(ListActivity.this, AddActivity.REQ_ADD);
                    break;
            }
        }
    };

    /**
     * Uses userId and token from the application's user model; finishRefresh is called on success
     * and on error so the refresh spinner always stops.
     */
    private void getList() {
        APIService.createUserService()
                .addressList(XYDApplication.getInstance().getUserModel().userId, XYDApplication.getInstance().getUserModel().token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<AddressModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.refresh.finishRefresh();
                    }

                    @Override
                    public void onNext(HttpResult<List<AddressModel>> listHttpResult) {
                        mBinding.refresh.finishRefresh();
                        // On a non-200 code the current list stays as it is.
                        if (listHttpResult.getCode() == 200) {
                            mList.clear();
                            mList.addAll(listHttpResult.getData());
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() <= 0) {
                                mBinding.linearEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mBinding.linearEmpty.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any OK result reloads, whatever the request code, so a newly added address appears
            // without a manual refresh.
            getList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
