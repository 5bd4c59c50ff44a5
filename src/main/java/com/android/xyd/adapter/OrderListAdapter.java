/*
 * Shows a list of orders as rows, each with the order number, the total, the summed item count, a
 * nested list of its products and buttons chosen by the order's status. The cancel button asks for
 * confirmation, then calls the cancel API, which posts an OrderStatusChangedEvent on success. The
 * pay button opens a payment-way dialog, calls the pay API and hands the result to PayUtils. The
 * call button dials the delivery phone, and both the details button and the row open the order
 * details screen. Network calls run on the io scheduler and report back on the main thread.
 */
package com.android.xyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.model.Constant;
import com.android.xyd.model.OrderDetailsModel;
import com.android.xyd.model.OrderModel;
import com.android.xyd.model.OrderResultModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.event.OrderStatusChangedEvent;
import com.android.xyd.ui.activity.order.DetailsActivity;
import com.android.xyd.ui.view.PayWayDialog;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.wxapi.AliPayEntryActivity;
import com.android.xyd.wxapi.PayUtils;
import com.base.library.model.HttpResult;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.android.xyd.utils.CommonMethods.beforeDeadPoint;
import static com.android.xyd.utils.CommonMethods.currentHour;
import static com.android.xyd.utils.CommonMethods.getMinutesOfToday;
import static com.android.xyd.utils.CommonMethods.parsePriceChar;
import static com.android.xyd.utils.CommonMethods.parseTimeWithFormat;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /**
     * Used both for inflating and as the Activity that the click listeners cast it to, so it must
     * be an Activity for row clicks to work.
     */
    private Context mContext;
    /**
     * Kept as the caller's list, not copied; getItemCount and the click listeners read it at call
     * time.
     */
    private List<OrderDetailsModel> mList;

    public OrderListAdapter(Context mContext, List<OrderDetailsModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself and parent only supplies
        // layout params.
        View root = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_order, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null orderStatus (missing, or a value the enum lacks) shows no status text and none of
        // the cancel, pay and call buttons; the listeners and the product list are set for every
        // order.
        OrderModel model = mList.get(position).order;
        holder.mTextOrderNo.setText(model.orderSNo);
        holder.mTextAmount.setText(parsePriceChar(model.total, true));
        // The count is the sum of each product's count field, not the number of products; for
        // example, counts 2 and 3 give 共5件商品.
        holder.mTextCount.setText("共" + getGoodsCount(mList.get(position).products) + "件商品，合计：");
        // These resets come before the switch because holders are reused. Without them, a row
        // could keep a cancel or pay button from the order last shown in it.
        holder.mTextCancelNotice.setVisibility(View.INVISIBLE);
        holder.mTextStatus.setText("");
        holder.mBtnCancel.setVisibility(View.GONE);
        holder.mBtnPay.setVisibility(View.GONE);
        holder.mBtnCall.setVisibility(View.GONE);

        if (model.orderStatus != null) {
            switch (model.orderStatus) {
                // Unpaid orders offer both cancel and pay.
                case unpaid: {
                    holder.mTextStatus.setText("待付款");
                    holder.mBtnCancel.setVisibility(View.VISIBLE);
                    holder.mBtnCall.setVisibility(View.GONE);
                    holder.mBtnPay.setVisibility(View.VISIBLE);
                }
                break;
                case undeliver: {
                    // The notice is shown only when beforeDeadPoint returns false for the delivery
                    // start time, formatted to minutes and joined with currentHour(). Its text
                    // names the city's orderDeadline, and it keeps its earlier text when the city
                    // has no config.
                    String orderDate = parseTimeWithFormat(model.deliveryStartTime, "yyyy-MM-dd HH:mm");
                    boolean canCancel = !beforeDeadPoint(orderDate + currentHour());
                    holder.mTextCancelNotice.setVisibility(canCancel ? View.VISIBLE : View.INVISIBLE);
                    if (XYDApplication.getInstance().getCurrentCity().config != null) {
                        holder.mTextCancelNotice.setText(XYDApplication.getInstance().getCurrentCity().config.orderDeadline + "前可取消");
                    }
                    holder.mTextStatus.setText("待配送");
                    holder.mBtnCancel.setVisibility(View.VISIBLE);
                    holder.mBtnPay.setVisibility(View.GONE);
                    holder.mBtnCall.setVisibility(View.GONE);
                }
                break;
                case finished: {
                    holder.mTextStatus.setText("已完成");
                    holder.mBtnPay.setVisibility(View.GONE);
                    holder.mBtnCancel.setVisibility(View.GONE);
                    holder.mBtnCall.setVisibility(View.GONE);
                }
                break;
                // Refunded and canceled orders share one label and show no buttons.
                case refunded:
                case canceled: {
                    holder.mTextStatus.setText("已取消");
                    holder.mBtnCancel.setVisibility(View.GONE);
                    holder.mBtnPay.setVisibility(View.GONE);
                    holder.mBtnCall.setVisibility(View.GONE);
                }
                break;
                // Only orders being delivered offer the call button.
                case delivering: {
                    holder.mTextStatus.setText("配送中");
                    holder.mBtnCancel.setVisibility(View.GONE);
                    holder.mBtnPay.setVisibility(View.GONE);
                    holder.mBtnCall.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Runs after the switch so it can override the cancel button that the undeliver case
            // made visible. For example, getMinutesOfToday() of 1110 against getDeadMinutes() of
            // 1080 hides it; with no city config the check is skipped and the button stays.
            if (XYDApplication.getInstance().getCurrentCity().config != null) {
                if (Constant.OrderStatus.undeliver.equals(model.orderStatus) && getMinutesOfToday() > XYDApplication.getInstance().getCurrentCity().config.getDeadMinutes()) {
                    holder.mBtnCancel.setVisibility(View.GONE);
                }
            }
        }
        // Listeners are reassigned on every bind, replacing those of the order previously shown in
        // this holder, and they capture this bind's model and position.
        holder.mLinearContainer.setOnClickListener(v -> DetailsActivity.start((Activity) mContext, mList.get(position)));

        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deadline is checked again at click time because the row may have been bound
                // earlier. When beforeDeadPoint is true, an error is shown and no dialog opens.
                String orderDate = parseTimeWithFormat(model.deliveryStartTime, "yyyy-MM-dd HH:mm");
                boolean isDead = beforeDeadPoint(orderDate + currentHour());
                if (isDead) {
                    T.showError(mContext, "订单已过取消时间");
                    return;
                }
                // Cancellation starts only from the dialog's positive button.
                new CustomDialog.Builder(mContext)
                        .setMessage("确认取消该订单吗?")
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            dialog.dismiss();
                            cancel(model);
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();

            }
        });
        holder.mBtnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.start((Activity) mContext, mList.get(position));
            }
        });
        holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows orderMoney and reports the chosen way when it is dismissed. A
                // null way, like onCancel, sends no request.
                PayWayDialog dialog = new PayWayDialog(mContext, model.orderMoney, new PayWayDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(final Constant.PayWay payWay) {
                        if (payWay != null) {
                            Map<String, String> body = new HashMap<String, String>();
                            // The pay request carries the user's token, the order id and the enum
                            // name of the chosen way.
                            body.put("token", XYDApplication.getInstance().getUserModel().token);
                            body.put("orderId", model.orderId);
                            body.put("payWay", payWay.name());
                            // The request runs on the io scheduler and its callbacks run on the
                            // main thread, where the toasts and PayUtils are used.
                            APIService.createOrderService()
                                    .pay(body)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<HttpResult<OrderResultModel>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Any error from the observable ends here with a fixed
                                            // message, and no retry is made.
                                            T.showError(mContext, "订单支付失败");
                                        }

                                        @Override
                                        public void onNext(HttpResult<OrderResultModel> orderResultModelHttpResult) {
                                            // Only code 200 goes on to PayUtils, with the order
                                            // type fixed to fresh, this model as the order, and
                                            // the server's data passed along with the chosen way.
                                            // Any other code shows the server's message.
                                            if (orderResultModelHttpResult.getCode() == 200) {
                                                PayUtils.getInstance(mContext).setType(AliPayEntryActivity.OrderType.fresh).setOrder(model).pay(payWay, orderResultModelHttpResult.getData());
                                            } else {
                                                T.showError(mContext, orderResultModelHttpResult.getMsg());
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
        holder.mBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the order has no delivery record.
                if (mList.get(position).delivery != null) {
                    CommonMethods.callPhone((Activity) mContext, mList.get(position).delivery.userPhone);
                }
            }
        });

        // A new layout manager and goods adapter are created on each bind, so the nested list
        // always shows this order's products.
        holder.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRecycler.setAdapter(new OrderGoodsAdapter(mContext, mList.get(position).products));
    }

    /**
     * Returns 0 for a null or empty list; otherwise it adds up each product's count field.
     */
    private int getGoodsCount(List<ProductModel> products) {
        int count = 0;
        if (products != null && products.size() > 0) {
            for (ProductModel productModel : products) {
                count += productModel.count;
            }
        }
        return count;
    }

    /**
     * Sends the cancel request with the user's token, the order id and a fixed reason. It changes
     * neither mList nor the row. On code 200 it shows success and posts OrderStatusChangedEvent on
     * the default EventBus, leaving any refresh to its subscribers. Other codes show the server's
     * message, and errors show a fixed one.
     */
    private void cancel(OrderModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("token", XYDApplication.getInstance().getUserModel().token);
        params.put("orderId", model.orderId);
        params.put("reason", "用户取消");
        APIService.createOrderService()
                .cancel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(mContext, "取消失败");
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        if (httpResult.getCode() == 200) {
                            T.showSuccess(mContext, "取消成功");
                            EventBus.getDefault().post(new OrderStatusChangedEvent());
                        } else {
                            T.showError(mContext, httpResult.getMsg());
                        }
                    }
                });

    }

    /**
     * Reads the list's current size, so the list passed to the constructor must not be null.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_container)
        LinearLayout mLinearContainer;
        @Bind(R.id.text_no)
        TextView mTextOrderNo;
        @Bind(R.id.text_status)
        TextView mTextStatus;
        @Bind(R.id.recycler_goods)
        RecyclerView mRecycler;
        @Bind(R.id.text_amount)
        TextView mTextAmount;
        @Bind(R.id.text_goods_count)
        TextView mTextCount;
        @Bind(R.id.linear_options)
        LinearLayout mLinearOptions;
        @Bind(R.id.text_cancel_notice)
        TextView mTextCancelNotice;
        @Bind(R.id.button_cancel)
        Button mBtnCancel;
        @Bind(R.id.button_pay)
        Button mBtnPay;
        @Bind(R.id.button_call)
        Button mBtnCall;
        @Bind(R.id.button_details)
        Button mBtnDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
