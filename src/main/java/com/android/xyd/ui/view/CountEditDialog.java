/*
 * Centered dialog for typing a new cart quantity for one product. The constructor inflates and
 * binds the views, sizes the window and wires both buttons. setProduct must run before show or OK,
 * since it supplies mModel and the starting text. OK checks the text against the number format and
 * the product's stock. A valid value calls the listener, closes the dialog and sends the cart id
 * and new count to ProductModel.editCar.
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
import com.android.xyd.model.ProductModel;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CountEditDialog {

    private Context mContext;
    private Dialog mDialog;
    @Bind(R.id.edit_count)
    EditText mEditCount;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    @Bind(R.id.btn_ok)
    TextView mBtnOK;

    private ProductModel mModel;
    private OnItemEditListener mListener;

    public CountEditDialog(Context context, OnItemEditListener listener) {
        this.mContext = context;
        mDialog = new Dialog(mContext, R.style.DialogBottomSlidIn);
        View view = View.inflate(mContext, R.layout.dialog_count_edit_layout, null);
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The window is the screen width less 40dp. For example, a 1080px screen at density 3
        // gives 1080 - 120 = 960px.
        mDialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels - UIUtil.dip2px(context, 40);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoomIn;
        mDialog.setContentView(view);
        ButterKnife.bind(this, view);

        mBtnCancel.setOnClickListener(mOnClickListener);
        mBtnOK.setOnClickListener(mOnClickListener);
        // With a null listener, mListener stays null; the click handler checks it before use.
        if (listener != null) {
            mListener = listener;
        }
    }

    public void setProduct(ProductModel item) {
        this.mModel = item;
        // The item must not be null; its current count becomes the starting text.
        mEditCount.setText(item.realmGet$count() + "");
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        mDialog.show();
        ((BaseFragmentActivity)mContext).runOnUiThread(() -> {
            mEditCount.setFocusable(true);
            mEditCount.setFocusableInTouchMode(true);
            mEditCount.requestFocus();
            mEditCount.performClick();
        });
        // Places the cursor after the existing digits so typing extends or replaces them from the
        // end.
        mEditCount.setSelection(mEditCount.getText().length());
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    mDialog.dismiss();
                    break;
                case R.id.btn_ok:
                    // Empty or blank input just closes the dialog and leaves the cart unchanged.
                    // Text that is no whole number of at most nine digits is refused like a
                    // negative one, so it never reaches parseInt.
                    if (!TextUtils.isEmpty((mEditCount.getText() + "").trim())) {
                        // For example, "0012" passes and parses to 12, "-5" is refused by the sign
                        // check, and "1234567890" is refused for having ten digits.
                        if (!(mEditCount.getText() + "").matches("-?\\d{1,9}") || Integer.parseInt(mEditCount.getText() + "") < 0) {
                            T.showError(mContext, "输入的数字不合法");
                        } else if (Integer.parseInt(mEditCount.getText() + "") > mModel.realmGet$stock()) {
                            T.showError(mContext, "超过最大库存");
                        } else {
                            if (mListener != null) {
                                // The listener gets the model before editCar is called, and this
                                // code has not written the new count into it.
                                mListener.onItemEdit(mModel);
                            }
                            mDialog.dismiss();
                            ProductModel.editCar(mModel.realmGet$cartId(), Integer.parseInt(mEditCount.getText() + ""));
                        }
                    } else {
                        mDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Called when OK accepts a count, with the product being edited.
     */
    public interface OnItemEditListener {
        void onItemEdit(ProductModel model);
    }
}
