/*
 * Shows a centred dialog where the user types an amount to withdraw. The constructor inflates the
 * layout, binds the views, sizes the window and hooks both buttons to one shared click listener.
 * Pressing OK trims and parses the text, then checks it against zero and the stored balance. Only
 * an amount that passes every check reaches withdrawal(), which sends the request on an IO thread
 * and handles the answer on the main thread. show() empties the input each time, so one instance
 * can be opened again and again.
 */
package com.android.xyd.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.utils.ViewUtils;
import com.base.library.model.HttpResult;
import com.base.library.ui.view.T;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Dialog for withdrawing commission to the bound Alipay account. The amount must be above zero
 * and not above the balance given to the constructor. On success the user is synced again, which
 * refreshes the balance and the pending-withdrawal label of the income screen.
 */
public class WithdrawalDialog {

    @Bind(R.id.text_balance)
    TextView mTextBalance;
    @Bind(R.id.edit_amount)
    EditText mEditAmount;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    @Bind(R.id.btn_ok)
    TextView mBtnOK;

    private Context mContext;
    private Dialog mDialog;
    /**
     * Set once in the constructor, and nothing here changes it, so the OK check always uses the
     * balance the dialog was built with.
     */
    private float mBalance;

    public WithdrawalDialog(Context context, float balance) {
        this.mContext = context;
        this.mBalance = balance;
        mDialog = new Dialog(mContext, R.style.DialogBottomSlidIn);
        View view = View.inflate(mContext, R.layout.dialog_withdrawal_layout, null);
        // Binding has to happen before the lines below use mTextBalance, mBtnCancel or mBtnOK,
        // because those fields stay null until then.
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Screen width less 40dp, as for the quantity dialog.
        mDialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels
                - ViewUtils.dp2px(context, 40);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoomIn;
        // The balance has two decimals and no yuan sign, so a balance of 12.5 shows as 12.50.
        mTextBalance.setText("可提现金额：" + CommonMethods.parsePriceChar(mBalance, false) + " 元");
        mBtnCancel.setOnClickListener(mOnClickListener);
        mBtnOK.setOnClickListener(mOnClickListener);
    }

    public void show() {
        // Clears any amount left from an earlier opening.
        mEditAmount.setText("");
        mDialog.show();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    mDialog.dismiss();
                    break;
                case R.id.btn_ok:
                    // Trimming lets input like " 5 " parse, and input made only of spaces counts
                    // as empty.
                    String text = mEditAmount.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        T.showError(mContext, "请输入提现金额");
                        return;
                    }
                    float amount;
                    try {
                        // For example, "12.5" gives 12.5f, while "abc" throws and is reported
                        // below.
                        amount = Float.parseFloat(text);
                    } catch (NumberFormatException e) {
                        T.showError(mContext, "请输入正确的提现金额");
                        return;
                    }
                    // With a balance of 100, an amount of 100 passes because it is not greater,
                    // while 100.01 is refused.
                    if (amount <= 0) {
                        T.showError(mContext, "提现金额必须大于0");
                    } else if (amount > mBalance) {
                        T.showError(mContext, "提现金额不能大于可提现金额");
                    } else {
                        withdrawal(amount);
                    }
                    break;
            }
        }
    };

    /**
     * The token comes from the current user model. subscribeOn and observeOn move the network call
     * to an IO thread and deliver the result on the main thread, where the toasts and dismiss can
     * run.
     */
    private void withdrawal(float amount) {
        APIService.createUserService().withdraw(XYDApplication.getInstance().getUserModel().realmGet$token(), amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // The dialog closes only on code 200. Any other code shows the server's
                        // message and leaves the dialog open so the amount can be corrected.
                        if (result.getCode() == 200) {
                            T.showSuccess(mContext, "提现申请已提交");
                            XYDApplication.getInstance().syncUserInfo();
                            mDialog.dismiss();
                        } else {
                            T.showError(mContext, result.getMsg());
                        }
                    }
                });
    }
}
