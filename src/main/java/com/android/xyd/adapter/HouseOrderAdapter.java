/*
 * Shows a list of house orders as RecyclerView rows and lets the user pay for or cancel an order
 * from its row. Each bind fills the row from a HouseOrderModel, picks the status label and the
 * visible buttons from the status string, and sets fresh click listeners. Pay goes through one
 * shared PayWayDialog: the row stores its order id in mPayOrderId and shows the dialog. When the
 * dialog is dismissed with a way chosen, pay sends that id to the server. Cancel asks for
 * confirmation first. It then calls the server, and on success marks the order canceled and
 * redraws the list.
 */
package com.android.xyd.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.android.xyd.model.HouseOrderModel;
import com.android.xyd.model.OrderResultModel;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseOrderAdapter extends RecyclerView.Adapter<HouseOrderAdapter.ViewHolder> {

    private Context mContext;
    private List<HouseOrderModel> mList;
    /**
     * A single dialog serves every row, and the order it pays for is the one named in mPayOrderId
     * when it closes.
     */
    PayWayDialog mDialog;
    /**
     * Set only by a pay button click and read only by pay. It therefore always names the last
     * order whose pay button was tapped.
     */
    private String mPayOrderId;

    public HouseOrderAdapter(Context mContext, List<HouseOrderModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mDialog = new PayWayDialog(mContext, 0, new PayWayDialog.OnDismissListener() {
            @Override
            public void onDismiss(Constant.PayWay payWay) {
                // A dismissal without a chosen way starts no payment.
                if (payWay != null)
                    pay(payWay);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_house, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HouseOrderModel model = mList.get(position);
        holder.mTextOrderNo.setText(model.orderSNo);
        holder.mTextAmount.setText(CommonMethods.parsePriceChar(model.orderMoney, false));
        // Builds "name(title)   phone". Any sexual value other than exactly "male", null included,
        // gets 女士. addressInfo must not be null.
        holder.mTextUserInfo.setText(model.addressInfo.userName + "(" + ("male".equals(model.addressInfo.sexual) ? "先生" : "女士") + ")   " + model.addressInfo.userPhone);
        // area and userAddress are joined with no separator between them.
        holder.mTextAddress.setText(model.addressInfo.area + model.addressInfo.userAddress);
        // The submit-time view shows orderTime, while the order-time view shows serviceTime.
        holder.mTextSubmitTime.setText(CommonMethods.parseAdTime(model.orderTime));
        holder.mTextOrderTime.setText(CommonMethods.parseAdTime(model.serviceTime));
        if (model.remark != null) {
            holder.mTextRemark.setText(model.remark.remark);
            // With area 80 this reads "80平米 x " plus the formatted unit price, then "/平米，合计：".
            // mTextAmount, set above, shows the order total.
            holder.mTextAreaInfo.setText(model.remark.area + "平米 x " + CommonMethods.parsePriceChar(model.remark.price, false) + "/平米，合计：");
        } else {
            // Cleared, or a recycled row would keep the last order's remark and area.
            holder.mTextRemark.setText("");
            holder.mTextAreaInfo.setText("");
        }
        // status must not be null, because switching on a null String throws NullPointerException.
        // The cases must match the strings exactly as written, "recived" included. Any other
        // status shows no label and neither button.
        switch (model.status) {
            case "unpaid":
                holder.mTextStatus.setText("待支付");
                holder.mBtnPay.setVisibility(View.VISIBLE);
                holder.mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case "paid":
                holder.mTextStatus.setText("待接单");
                holder.mBtnPay.setVisibility(View.GONE);
                holder.mBtnCancel.setVisibility(View.VISIBLE);
                break;
            case "recived":
                holder.mTextStatus.setText("已接单");
                holder.mBtnPay.setVisibility(View.GONE);
                holder.mBtnCancel.setVisibility(View.GONE);
                break;
            case "finished":
                holder.mTextStatus.setText("已完成");
                holder.mBtnPay.setVisibility(View.GONE);
                holder.mBtnCancel.setVisibility(View.GONE);
                break;
            case "canceled":
                holder.mTextStatus.setText("已取消");
                holder.mBtnPay.setVisibility(View.GONE);
                holder.mBtnCancel.setVisibility(View.GONE);
                break;
            default:
                holder.mTextStatus.setText("");
                holder.mBtnPay.setVisibility(View.GONE);
                holder.mBtnCancel.setVisibility(View.GONE);
                break;
        }
        // Listeners are replaced on every bind, so a recycled row always acts on the order it
        // currently shows.
        holder.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id must be stored before the dialog shows, because pay reads it only after
                // the dialog is dismissed.
                mPayOrderId = model.orderId;
                mDialog.setAmount(model.orderMoney);
                mDialog.show();
            }
        });
        holder.mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancellation runs only from the positive button, and the dialog is closed before
                // the request starts.
                new CustomDialog.Builder(mContext)
                        .setMessage("确认取消当前订单吗?")
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                cancel(model);
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Asks the server for payment data for mPayOrderId using the chosen way. Only a 200 code
     * passes the data to PayUtils. Other codes show the server's message; an error shows 订单支付失败.
     */
    private void pay(final Constant.PayWay payWay) {
        // The request has three string parameters. A user model must be present, or reading the
        // token throws a NullPointerException.
        Map<String, String> params = new HashMap<>();
        params.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        params.put("orderId", mPayOrderId);
        // The enum constant's name is sent as the pay way.
        params.put("payWay", payWay.name());
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can show messages on the context.
        APIService.createHomeService().pay(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<OrderResultModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showError(mContext, "订单支付失败");
            }

            @Override
            public void onNext(HttpResult<OrderResultModel> result) {
                if (result.getCode() == 200) {
                    // Hands the server's payment data to PayUtils, with the chosen way, for the
                    // home order type.
                    PayUtils.getInstance(mContext).setType(AliPayEntryActivity.OrderType.home).setOrder(null).pay(payWay, result.getData());
                } else {
                    T.showError(mContext, result.getMsg());
                }
            }
        });

    }

    /**
     * Cancels one order on the server with a fixed reason. On a 200 code it changes the model in
     * place rather than reloading the list.
     */
    private void cancel(final HouseOrderModel model) {
        Map<String, String> params = new HashMap<>();
        params.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        params.put("orderId", model.orderId);
        params.put("reason", "用户取消");
        // The same threading applies as in pay: the network call on io, the results on the main
        // thread.
        APIService.createHomeService().cancel(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showError(mContext, "取消失败");
            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getCode() == 200) {
                    T.showSuccess(mContext, "取消成功");
                    // Setting the status locally makes the next bind show 已取消 and hide both
                    // buttons.
                    model.status = "canceled";
                    // Redraws every row, not just the canceled one.
                    notifyDataSetChanged();
                } else {
                    T.showError(mContext, result.getMsg());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // mList must not be null here, because no null check is made.
        return mList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the row's view through the
     * matching view binder.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_no)
        TextView mTextOrderNo;
        @Bind(R.id.text_status)
        TextView mTextStatus;
        @Bind(R.id.text_user_info)
        TextView mTextUserInfo;
        @Bind(R.id.text_address)
        TextView mTextAddress;
        @Bind(R.id.text_remark)
        TextView mTextRemark;
        @Bind(R.id.text_order_time)
        TextView mTextOrderTime;
        @Bind(R.id.text_submit_time)
        TextView mTextSubmitTime;
        @Bind(R.id.text_area_info)
        TextView mTextAreaInfo;
        @Bind(R.id.text_amount)
        TextView mTextAmount;
        @Bind(R.id.button_pay)
        Button mBtnPay;
        @Bind(R.id.button_cancel)
        Button mBtnCancel;
        @Bind(R.id.linear_options)
        LinearLayout mLinearOption;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
