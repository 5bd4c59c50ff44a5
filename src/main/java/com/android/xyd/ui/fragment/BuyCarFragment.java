/*
 * Shows the shopping cart: checkable cart products, a running total of the checked items, a
 * delivery address and a submit button that deletes instead of checking out while manage mode is
 * on. Cart rows live in mList, which the adapter was built on; onBuyCarSnyc refills it from
 * ProductModel.getAll() whenever a BuyCarSyncEvent arrives, and login, cart-change and order
 * events call ProductModel.syncBuyCar(). The address comes from the server address list, from a
 * picker or add-screen result, or from address add and delete events. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.android.xyd.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.BuyCarAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.FragmentBuyCarBinding;
import com.android.xyd.model.AddressModel;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.AddressAddEvent;
import com.android.xyd.model.event.AddressDelEvent;
import com.android.xyd.model.event.BuyCarChangeEvent;
import com.android.xyd.model.event.BuyCarSyncEvent;
import com.android.xyd.model.event.InfoSyncEvent;
import com.android.xyd.model.event.OrderSubmittedEvent;
import com.android.xyd.ui.activity.address.AddActivity;
import com.android.xyd.ui.activity.address.ListActivity;
import com.android.xyd.ui.activity.order.SubmitActivity;
import com.android.xyd.ui.activity.user.LoginActivity;
import com.android.xyd.utils.CommonMethods;
import com.base.library.model.HttpResult;
import com.base.library.ui.fragment.BaseFragment;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车页面
 */
public class BuyCarFragment extends BaseFragment {

    /**
     * Set in onCreateView; every view update in this class goes through it.
     */
    FragmentBuyCarBinding mBinding;
    /**
     * When true, submit deletes the checked items and the free-delivery notice is hidden. It is
     * toggled by text_manage and reset to false when a delete empties the cart.
     */
    private boolean isManaging = false;
    /**
     * Shared with mAdapter. It is created once in init and afterwards only cleared and refilled,
     * so the adapter keeps reading the same instance.
     */
    private List<ProductModel> mList;
    private BuyCarAdapter mAdapter;
    /**
     * Address used for checkout. Null blocks submit and shows textMessage's text as the error.
     */
    private AddressModel mAddressModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy so the @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_buy_car, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init reads mBinding, so it must run after onCreateView has inflated it.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_car;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the adapter and its three callbacks and sets an empty starting state: zero total,
     * select-all off and no address. It then calls onUserInfoSync directly, so the first cart and
     * address load does not wait for an event.
     */
    private void init() {
        mBinding.setClick(mOnClickListener);
        mBinding.setIsManaging(isManaging);
        mList = new ArrayList<>();
        mAdapter = new BuyCarAdapter(getActivity(), mList);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recycler.setAdapter(mAdapter);
        // The argument tells whether every item is now checked. The callback refreshes the total,
        // mirrors that value on select-all and re-evaluates the free-delivery notice.
        mAdapter.setOnCheckedChangedListener((all) -> {
                    mBinding.setAmount(mAdapter.getAmount());
                    mBinding.textAmount.setText(CommonMethods.parsePriceChar(mAdapter.getAmount(), true));
                    mBinding.checkAll.setSelected(all);

                // The notice shows only outside manage mode, when a delivery config exists and the
                // total is below the threshold. Example: threshold 30 and total 22.5 pass 7.5 to
                // parsePriceChar for the shortfall text. A total of 30 hides the notice.
                if (!isManaging && DeliveryTimeModel.getFirst() != null && DeliveryTimeModel.getFirst().deliverFreeOrderMoney > mAdapter.getAmount()) {
                    mBinding.textDeliveryFeeNotice.setVisibility(View.VISIBLE);
                    mBinding.textDeliveryFeeNotice.setText("差" + CommonMethods.parsePriceChar(DeliveryTimeModel.getFirst().deliverFreeOrderMoney - mAdapter.getAmount(), false) + "元可免配送费");
                } else {
                    mBinding.textDeliveryFeeNotice.setVisibility(View.GONE);

                }
            }
        );
        // Runs after an item quantity changes. It applies the same threshold rule, but it does not
        // consult isManaging and leaves select-all alone.
        mAdapter.setOnItemChangedListener(new BuyCarAdapter.OnItemCountChangeListener() {
            @Override
            public void onChanged() {
                mBinding.setAmount(mAdapter.getAmount());
                mBinding.textAmount.setText(CommonMethods.parsePriceChar(mAdapter.getAmount(), true));

                if (DeliveryTimeModel.getFirst() != null && DeliveryTimeModel.getFirst().deliverFreeOrderMoney > mAdapter.getAmount()) {
                    mBinding.textDeliveryFeeNotice.setVisibility(View.VISIBLE);
                    mBinding.textDeliveryFeeNotice.setText("差" + CommonMethods.parsePriceChar(DeliveryTimeModel.getFirst().deliverFreeOrderMoney - mAdapter.getAmount(), false) + "元可免配送费");
                } else {
                    mBinding.textDeliveryFeeNotice.setVisibility(View.GONE);

                }

            }
        });

        // Wraps the single item in a one-element list so it goes through the same confirmation and
        // server delete as a bulk delete.
        mAdapter.setOnDelItemListener(new BuyCarAdapter.OnItemDelListener() {
            @Override
            public void onDel(ProductModel item) {
                List<ProductModel> list = new ArrayList<>();
                list.add(item);
                delAll(list);
            }
        });

        mBinding.textAmount.setText(CommonMethods.parsePriceChar(0, true));
        mBinding.checkAll.setSelected(false);
        mBinding.setAddress(null);
        // Called here directly to load the cart and the address for the current login state.
        onUserInfoSync(new InfoSyncEvent());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //去结算
                case R.id.button_submit:
                    // In manage mode, the checked items go to delAll; nothing happens when the
                    // cart is empty.
                    if (isManaging) {
                        if (mList.size() > 0)
                            delAll(mAdapter.getCheckedList());
                    } else {
                        // Checkout needs an address and a positive total. A total strictly above
                        // deliverFreeOrderMoney goes straight to SubmitActivity. Example:
                        // threshold 30 and total 35 submits, while a total of exactly 30 still
                        // asks through the dialog.
                        if (mAddressModel == null)
                            T.showError(getActivity(), mBinding.textMessage.getText() + "");
                        else {
                            if (mAdapter.getAmount() <= 0)
                                T.showError(getActivity(), "请选择商品");
                            else if (mAdapter.getAmount() > DeliveryTimeModel.getFirst().deliverFreeOrderMoney) {
                                SubmitActivity.start(getActivity(), mAddressModel);
                            } else {
                                // The dialog gives the shortfall and the deliveryMoney fee. 再买点
                                // only dismisses, and 下单 submits with the current address.
                                new CustomDialog.Builder(getActivity())
                                        .setMessage("当前订单再买 " + CommonMethods.
                                                parsePriceChar(DeliveryTimeModel.getFirst().deliverFreeOrderMoney - mAdapter.getAmount(), false) + " 元，可以减免"
                                                + DeliveryTimeModel.getFirst().deliveryMoney + "元配送费，是否确认下单？")
                                        .setNegativeButton("再买点", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("下单", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SubmitActivity.start(getActivity(), mAddressModel);
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            }
                        }
                    }
                    break;
                //选择收货地址
                case R.id.linear_address:
                    // onActivityResult ignores requestCode, so REQ_SELECT and REQ_ADD must both
                    // return an AddressModel under "model".
                    ListActivity.startForResult(getActivity(), ListActivity.REQ_SELECT);
                    break;
                //添加新地址
                case R.id.linear_new_address:
                    // Adding an address needs a login. Otherwise the login screen opens instead.
                    if (XYDApplication.getInstance().isLogin())
                        AddActivity.startForResult(getActivity(), AddActivity.REQ_ADD);
                    else LoginActivity.start(getActivity());
                    break;
                //选择全部
                case R.id.check_all:
                case R.id.linear_check_all:
                    // With an empty cart this does nothing. If select-all is off and
                    // checkOrNot(true) returns true, every item is checked. In all other cases
                    // every item is unchecked and select-all is cleared.
                    if (mList.size() > 0)
                        if (!mBinding.checkAll.isSelected() && mAdapter.checkOrNot(true)) {
                            mBinding.checkAll.setSelected(true);
                        } else {
                            mAdapter.checkOrNot(false);
                            mBinding.checkAll.setSelected(false);
                        }
                    break;
                case R.id.text_manage:
                    // The notice is hidden while managing and made visible on leaving. Its text is
                    // refreshed by the next total recompute.
                    isManaging = !isManaging;
                    mBinding.textDeliveryFeeNotice.setVisibility(isManaging ? View.GONE : View.VISIBLE);
                    mBinding.setIsManaging(isManaging);
                    break;
            }
        }
    };

    /**
     * Asks for confirmation, then sends the delete to the server. On code 200 it re-syncs the cart
     * through a callback and rebuilds the list and totals in place.
     */
    private void delAll(final List<ProductModel> list) {
        new CustomDialog.Builder(getActivity())
                .setMessage("确认将选中的商品从购物车中移除?")
                .setPositiveButton("确认", (dialog, w) -> {
                    dialog.dismiss();
                    // A failure says 删除失败, and a non-200 code leaves the list untouched. Only
                    // success reloads the cart.
                    ProductModel.deleteFromCar(list, new Subscriber<HttpResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            T.showError(getActivity(), "删除失败");
                        }

                        @Override
                        public void onNext(HttpResult result) {
                            if (result.getCode() == 200) {
                                // The callback replaces mList with the synced list, and a null
                                // list counts as empty.
                                ProductModel.syncBuyCar((syncedList) -> {
                                    mList.clear();
                                    if (syncedList != null)
                                        mList.addAll(syncedList);
                                    mBinding.setAmount(mAdapter.getAmount());
                                    mBinding.textAmount.setText(CommonMethods.parsePriceChar(mAdapter.getAmount(), true));

                                    // An empty cart ends manage mode in both the binding and the
                                    // field, disables select-all, shows the empty view and hides
                                    // the total.
                                    if (mList.size() <= 0) {
                                        mAdapter.notifyDataSetChanged();
                                        mBinding.setIsManaging(false);
                                        mBinding.checkAll.setEnabled(false);
                                        isManaging = false;
                                        mBinding.linearEmpty.setVisibility(View.VISIBLE);
                                        mBinding.textAmount.setVisibility(View.GONE);
                                        mBinding.textAmount.setText(CommonMethods.parsePriceChar(0, true));
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                        mBinding.checkAll.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 获取收货地址
     */
    private void getAddress() {
        // Reads userId and token from the logged-in user model. It queries on the io scheduler and
        // delivers on the main thread. Errors are ignored and keep the current address.
        APIService.createUserService().addressList(XYDApplication.getInstance().getUserModel().realmGet$userId(),
                XYDApplication.getInstance().getUserModel().realmGet$token()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<List<AddressModel>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<List<AddressModel>> result) {
                // Picks the address flagged isDefault. If several are flagged, the loop keeps the
                // last one, and if none is flagged, the first is used. Example: for [A, B default,
                // C default] it picks C. An empty list clears the shown address, and a non-200
                // code changes nothing.
                if (result.getCode() == 200) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        boolean isDefault = false;
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).isDefault) {
                                isDefault = true;
                                mAddressModel = result.getData().get(i);
                            }
                        }
                        if (!isDefault)
                            mAddressModel = result.getData().get(0);
                        mBinding.setAddress(mAddressModel);
                    } else mBinding.setAddress(null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only RESULT_OK reads the AddressModel under "model", so a
        // cancelled picker keeps the current address.
        if (resultCode == Activity.RESULT_OK) {
            mAddressModel = (AddressModel) data.getExtras().get("model");
            mBinding.setAddress(mAddressModel);
        }
    }

    /**
     * Empties the visible list and the local cart store, then re-syncs so the cart reflects the
     * server after an order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSubmitted(OrderSubmittedEvent event) {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        ProductModel.clear();
        ProductModel.syncBuyCar();
    }

    /**
     * Called from init and on each InfoSyncEvent. When logged in, it sets the prompts, syncs the
     * cart and fetches the address. When logged out, it drops the address and shows the login
     * prompts with the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoSync(InfoSyncEvent event) {
        //地址相关信息
        if (XYDApplication.getInstance().isLogin()) {
            mBinding.imageAddAddress.setVisibility(View.VISIBLE);
            mBinding.textMessage.setText("请添加地址");
            mBinding.textEmpty.setText("购物车空空如也，\n赶紧去逛逛吧。");
            ProductModel.syncBuyCar();
            getAddress();
        } else {
            mAddressModel = null;
            mBinding.setAddress(null);
            mBinding.imageAddAddress.setVisibility(View.GONE);
            mBinding.textMessage.setText("请先登录");
            mBinding.textEmpty.setText("请先登录后查看哦~");
            mBinding.linearEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressDelEvent(AddressDelEvent event) {
        // Clears the address only when the deleted one is the current one. The ids are compared
        // with equals on the current address's id.
        if (mAddressModel != null && mAddressModel.addressId.equals(event.address.addressId)) {
            mAddressModel = null;
            mBinding.setAddress(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressAdd(AddressAddEvent event) {
        // A new address is adopted only when none is chosen, so it never replaces the user's pick.
        if (mAddressModel == null) {
            mAddressModel = event.address;
            mBinding.setAddress(mAddressModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCarChangeEvent(BuyCarChangeEvent event) {
        // Any cart change triggers a re-sync rather than a local edit.
        ProductModel.syncBuyCar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCarSnyc(BuyCarSyncEvent event) {
        // Reloads from the local cart store. A null or empty result empties the list, resets the
        // totals, hides manage, and disables select-all.
        List<ProductModel> list = ProductModel.getAll();
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            // 只要有数量变化就把是否全选回复正常
            if (mList.size() > 0) {
                mBinding.checkAll.setEnabled(true);
                // Select-all follows the stored check state, not the adapter's last callback.
                mBinding.checkAll.setSelected(ProductModel.isAllChecked());
                mBinding.linearEmpty.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();

            mBinding.setAmount(mAdapter.getAmount());
            // The manage toggle is offered only while the cart has items.
            mBinding.textManage.setVisibility(View.VISIBLE);
            mBinding.textAmount.setText(CommonMethods.parsePriceChar(mAdapter.getAmount(), true));
        } else {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mBinding.linearEmpty.setVisibility(View.VISIBLE);
            mBinding.textManage.setVisibility(View.GONE);
            mBinding.setAmount(0);
            mBinding.textAmount.setText(CommonMethods.parsePriceChar(0, true));
            // Select-all is disabled so its click handler cannot act on an empty cart.
            mBinding.checkAll.setEnabled(false);
        }

        // Runs after both branches, so the notice always reflects the reloaded total and the
        // current manage mode.
        if (!isManaging && DeliveryTimeModel.getFirst() != null && DeliveryTimeModel.getFirst().deliverFreeOrderMoney > mAdapter.getAmount()) {
            mBinding.textDeliveryFeeNotice.setVisibility(View.VISIBLE);
            mBinding.textDeliveryFeeNotice.setText("差" + CommonMethods.parsePriceChar(DeliveryTimeModel.getFirst().deliverFreeOrderMoney - mAdapter.getAmount(), false) + "元可免配送费");
        } else {
            mBinding.textDeliveryFeeNotice.setVisibility(View.GONE);

        }
    }
}
