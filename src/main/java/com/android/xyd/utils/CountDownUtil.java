/*
 * Turns a TextView into a resend countdown label. While the timer ticks, the view is disabled and
 * greyed, and it shows prefix + whole seconds left + suffix. When the timer finishes, or when
 * abort() is called, it shows "重新发送" again in the primary colour and becomes clickable.
 */
package com.android.xyd.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.android.xyd.R;

/**
 * 倒计时工具类
 */
public class CountDownUtil extends CountDownTimer {

    private TextView mTextView;//显示控件
    private String mPrefix;//前缀
    private String mSuffix;//后缀

    public CountDownUtil(TextView textView, String prefix, String suffix, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mPrefix = prefix;
        mSuffix = suffix;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        mTextView.setEnabled(false);
        mTextView.setTextColor(mTextView.getResources().getColor(R.color.gray_deep));
        mTextView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows as 59.
        mTextView.setText(mPrefix + millisUntilFinished / 1000 + mSuffix);

    }

    @Override
    public void onFinish() {

        mTextView.setText("重新发送");
        mTextView.setTextColor(mTextView.getResources().getColor(R.color.primary_color));
        mTextView.setEnabled(true);
        mTextView.setClickable(true);

    }


    //停止
    public void abort() {

        // After cancel() the timer sends no more onTick or onFinish calls, so the same reset that
        // onFinish does is repeated here by hand.
        super.cancel();

        mTextView.setText("重新发送");
        mTextView.setTextColor(mTextView.getResources().getColor(R.color.primary_color));
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
    }

}
