/*
 * Shows a bottom-anchored dialog for picking a delivery day and time slot. The constructor works
 * out tomorrow and the day after as yyyy-MM-dd strings and sets up the adapter over the shared
 * mList. If CommonMethods.beforeDeadPoint says the current time is past the cutoff, it hides the
 * tomorrow tab and starts on the later day. Tapping a day tab points the adapter at that day and
 * calls getTimes, which fetches slots off the main thread and refills mList on it, passing the
 * first enabled slot to DefaultTimeListener. OK and Cancel dismiss the dialog and report the
 * adapter's selection, or a cancel, to OnDismissListener.
 */
package com.android.xyd.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.adapter.DeliveryTimeAdapter;
import com.android.xyd.api.APIService;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.utils.CommonMethods;
import com.base.library.model.HttpResult;
import com.base.library.ui.view.T;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliveryTimeDialog {
    @Bind(R.id.text_first) TextView mTextFirst;
    @Bind(R.id.text_another) TextView mTextAnother;
    @Bind(R.id.recycler) RecyclerView mRecycler;
    @Bind(R.id.btn_cancel) TextView mBtnCancel;
    @Bind(R.id.btn_ok) TextView mBtnOK;

    private DeliveryTimeAdapter mDeliveryAdapter;
    private OnDismissListener mListener;
    private DefaultTimeListener mDefListener;

    /**
     * Both strings are yyyy-MM-dd and are sent to the server as the day whose slots are wanted.
     */
    public String firstDate,secondDate;
    private Dialog mDialog;
    private Context mContext;
    /**
     * The adapter is built over this same list, and it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged shows the new rows.
     */
    private List<DeliveryTimeModel> mList;
    /**
     * Holds the latest slot request so getTimes can drop it before starting another one.
     */
    private Subscription mTimesSubscription;

    public DeliveryTimeDialog(Context context,
      OnDismissListener listener, DefaultTimeListener deflistener) {
        mContext = context;
        mDialog = new Dialog(context, R.style.DialogBottomSlidIn);
        // With outside touch and back disabled, the Cancel and OK buttons are the only way out,
        // and both notify mListener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        View view = View.inflate(mContext, R.layout.dialog_delivery_time, null);


        // Binding must come before the fields are used below, or mTextAnother, mRecycler and
        // mTextFirst would still be null.
        ButterKnife.bind(this,view);

        mDialog.setContentView(view);

        final Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the window to the bottom at full screen width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.getAttributes().windowAnimations = R.style.DialogBottomSlidIn;

        mListener = listener;
        mDefListener = deflistener;
        mDialog.setContentView(view);
        ButterKnife.bind(this,view);
        Date dateNow = new Date ();
        Calendar calNow = new GregorianCalendar();
        calNow.setTime(dateNow);
        DecimalFormat formatter = new DecimalFormat("00");
        // first delivery day is the day after the current date
        calNow.add(Calendar.DATE,1);
        // Calendar.MONTH counts from zero, hence +1, and the "00" format pads single digits, so
        // month 2 plus 1 is written "03".
        firstDate = calNow.get(Calendar.YEAR)+ "-"+formatter.format(calNow.get(Calendar.MONTH) +1) + "-"+formatter.format(calNow.get(Calendar.DATE));

        // Advancing the same calendar again gives the day after tomorrow, and Calendar rolls month
        // and year ends, so a month's last day moves to day "01" of the next.
        calNow.add(Calendar.DATE,1);
        secondDate =  calNow.get(Calendar.YEAR)+ "-"+formatter.format(calNow.get(Calendar.MONTH) +1) + "-"+ formatter.format(calNow.get(Calendar.DATE)) ;
        // The second tab's label is month-day only, without the year.
        mTextAnother.setText(formatter.format(calNow.get(Calendar.MONTH) +1) + "-"+ formatter.format(calNow.get(Calendar.DATE)));
        mList = new ArrayList<>();
        mDeliveryAdapter = new DeliveryTimeAdapter(context,mList);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mDeliveryAdapter);
        // The adapter defaults to the first day and is moved to the second only when the cutoff
        // has passed.
        mDeliveryAdapter.setDate(mTextFirst.getText().toString(),firstDate);
        // The current time goes in as a "yyyy-MM-dd HH:mm" string, and a false result means
        // tomorrow can no longer be offered.
        boolean firstDayOffered = CommonMethods.beforeDeadPoint(CommonMethods.parseTimeWithFormat(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        if(firstDayOffered){
            getTimes(true);
            mTextFirst.setVisibility(View.VISIBLE);
        }else{
            mDeliveryAdapter.setDate(mTextAnother.getText().toString(),secondDate);
            getTimes(false);
            mTextFirst.setVisibility(View.GONE);
        }
    }

    /**
     * The amount is only forwarded to the adapter.
     */
    public void setGoodsAmount(double amount){
        mDeliveryAdapter.setOrderAmount(amount);
    }

    public void show(){
        mDialog.show();
    }

    @OnClick({R.id.text_first, R.id.text_another, R.id.btn_cancel, R.id.btn_ok})
    void onClick(View view){
        switch (view.getId()){
            case R.id.text_first:
                // The tapped tab turns white and the other turns grey, marking which day is shown.
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                mTextAnother.setBackgroundColor(Color.parseColor("#efefef"));
                // setDate comes before getTimes, so the adapter already labels rows with the day
                // being fetched when the reply lands.
                mDeliveryAdapter.setDate(mTextFirst.getText().toString(),firstDate);
                getTimes(true);

                break;
            case R.id.text_another:
                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                mDeliveryAdapter.setDate(mTextAnother.getText().toString(),secondDate);
                mTextFirst.setBackgroundColor(Color.parseColor("#efefef"));
                getTimes(false);
                break;
            case R.id.btn_cancel:
                mDialog.dismiss();
                if(mListener!=null){
                    mListener.onCancel();
                }
                break;
            case R.id.btn_ok:
                // The dialog closes first, then the listener receives whatever the adapter reports
                // as selected, which each reload resets to -1.
                mDialog.dismiss();
                if(mListener!=null){
                    mListener.onDismiss(mDeliveryAdapter.getSelected());
                }
                break;
        }
    }

    public interface OnDismissListener {
        void onDismiss(DeliveryTimeModel model);
        void onCancel();
    }

    public interface DefaultTimeListener{
        void setDefault(DeliveryTimeModel model);
    }

    /**
     * Loads slots for the first day (true) or second day (false) and replaces the list on the main
     * thread. Non-200 codes leave the current list untouched; errors empty it.
     */
    public void getTimes(final boolean isFirstDay){
        // A reply still pending for the other day is dropped, so it can't land after this one.
        if(mTimesSubscription!=null){
            mTimesSubscription.unsubscribe();
        }
        // The request carries the user's token, the current city id and firstDate or secondDate,
        // chosen by isFirstDay.
        mTimesSubscription = APIService.createConfigService().deliveryTime(XYDApplication.getInstance().getUserModel().token,
          XYDApplication.getInstance().getCurrentCityId(),isFirstDay?firstDate:secondDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<DeliveryTimeModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The adapter already holds the new day, so the old day's slots go rather
                        // than be picked under it.
                        mList.clear();
                        mDeliveryAdapter.setSelectedPos(-1);
                        mDeliveryAdapter.notifyDataSetChanged();
                        T.showError(mContext, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<List<DeliveryTimeModel>> listHttpResult) {
                        if(listHttpResult.getCode() == 200){
                            if(listHttpResult.getData()!=null&&listHttpResult.getData().size()>0){
                                // Only the first enabled slot gets its day label and date stamped
                                // and is passed to setDefault, and the loop stops there.
                                for(DeliveryTimeModel itemModel:listHttpResult.getData()){
                                    if(itemModel.enable){
                                        itemModel.day=isFirstDay?""+mTextFirst.getText().toString():""+mTextAnother.getText();
                                        itemModel.date= isFirstDay?firstDate:secondDate;
                                        mDefListener.setDefault(itemModel);
                                        break;
                                    }
                                }
                            }
                            // A 200 reply with null data still clears the list, leaving it empty.
                            mList.clear();
                            if(listHttpResult.getData()!=null){
                                mList.addAll(listHttpResult.getData());
                            }
                            // The selection resets to -1 so an index from the old day cannot point
                            // into the new list.
                            mDeliveryAdapter.setSelectedPos(-1);
                            mDeliveryAdapter.notifyDataSetChanged();

                        }
                    }
                });

    }
}
