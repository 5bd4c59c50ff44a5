/*
 * Builds a centered dialog from the update-hint layout that the user cannot cancel, and binds the
 * same inflated view through both ButterKnife and data binding. The constructor does all the
 * setup. show then puts a VersionModel and a click listener into the binding before it displays
 * the dialog. isShowing and dismiss pass straight through to the wrapped dialog.
 */
package com.android.xyd.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.databinding.LayoutUpdateHintDialogBinding;
import com.android.xyd.model.VersionModel;
import com.android.xyd.utils.ViewUtils;

public class UpdateHintDialogView {

    private Dialog mDialog;
    private Context mContext;
    private VersionModel mVersionModel;
    @Bind(R.id.text_update_content)
    TextView mTextContent;
    private LayoutUpdateHintDialogBinding mBind;

    public UpdateHintDialogView(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.DialogBottomSlidIn);
        // Neither an outside touch nor the back key closes the dialog, so callers must close it
        // through dismiss.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        View dialog = View.inflate(mContext, R.layout.layout_update_hint_dialog, null);
        ButterKnife.bind(this, dialog);
        mDialog.setContentView(dialog);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The width is the screen width in pixels minus ViewUtils.dp2px of 50, which leaves a
        // margin on both sides of the centered window.
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels - ViewUtils.dp2px(mContext, 50);
        mDialog.setContentView(dialog);
        // mBind is set only here, and show relies on it being non-null.
        mBind = DataBindingUtil.bind(dialog);
    }

    public void show(VersionModel versionModel) {
        mBind.setUpdate(versionModel);
        mBind.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    default:
                        return;
                }
            }
        });
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
