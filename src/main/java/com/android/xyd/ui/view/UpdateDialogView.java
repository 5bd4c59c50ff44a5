package com.android.xyd.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.xyd.R;
import com.android.xyd.utils.ViewUtils;

/**
 * Progress dialog shown while a new version downloads. The percentage (0 to 100) is pushed in
 * through setRopeProgress. Back closes it but an outside touch does not; closing it in any way
 * calls the listener given to the constructor.
 */
public class UpdateDialogView {

    private Dialog mDialog;
    private Context mContext;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.text_progress)
    TextView mTextProgress;

    public UpdateDialogView(Context context, DialogInterface.OnDismissListener onDismissListener) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.DialogBottomSlidIn);
        mDialog.setCanceledOnTouchOutside(false);
        View dialog = View.inflate(mContext, R.layout.layout_update_progress_dialog, null);
        ButterKnife.bind(this, dialog);
        mDialog.setContentView(dialog);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Screen width less 50dp, as for the update prompt.
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels
                - ViewUtils.dp2px(mContext, 50);
        mDialog.setOnDismissListener(onDismissListener);
        mProgressBar.setMax(100);
        setRopeProgress(0);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Shows the download progress in percent, e.g. 25 fills a quarter of the bar and reads "25%".
     */
    public void setRopeProgress(int progress) {
        mProgressBar.setProgress(progress);
        mTextProgress.setText(progress + "%");
    }
}
