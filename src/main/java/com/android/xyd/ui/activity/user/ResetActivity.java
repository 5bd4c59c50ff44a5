/*
 * Resets a forgotten password in two steps. sendCode() validates the phone, starts a button
 * countdown and requests an SMS code tagged "sms_upd". reset() then posts the phone, code and new
 * password, closing the screen on a 200 reply. The countdown and the validation messages follow
 * the same pattern as registration, and both network calls report back on the main thread.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityResetBinding;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.utils.CountDownUtil;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetActivity extends BaseFragmentActivity {
    ActivityResetBinding mBinding;
    private CountDownUtil mCounter;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset);
        // The arguments are 60 * 1000 = 60000 ms in total and a 1000 ms step for the send button.
        mCounter = new CountDownUtil(mBinding.buttonSend, "", "s", 60 * 1000, 1000);
        // Submit is tied to all three fields, while the send button is tied to the phone field
        // alone, because a code can be requested before the other fields are filled.
        EditWatcher.regist(mBinding.buttonSubmit, mBinding.editPhone, mBinding.editCode, mBinding.editPassword);
        EditWatcher.regist(mBinding.buttonSend, mBinding.editPhone);
        mBinding.setClick(mOnClickListener);
    }

    @Override
    public String getBarTitle() {
        return "找回密码";
    }

    /**
     * Only the send and submit ids are handled, and any other click is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_send:
                    sendCode();
                    break;
                case R.id.button_submit:
                    reset();
                    break;
            }
        }
    };

    /**
     * 发送短信
     */
    private void sendCode() {
        // The first check that fails shows its message and no request is sent. The countdown
        // starts only after both checks pass.
        if (TextUtils.isEmpty(mBinding.editPhone.getText())) {
            T.showError(this, "请输入手机号");
        } else if (CommonMethods.isNotMobile(mBinding.editPhone.getText().toString())) {
            T.showError(this, "请输入正确的手机号");
        } else {
            // The countdown starts before the reply arrives. onError and a non-200 reply both
            // abort it.
            mCounter.start();
            APIService.createUserService()
                    .sendCode(mBinding.editPhone.getText().toString(), "sms_upd")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure stops the countdown without showing any message.
                            mCounter.abort();
                        }

                        @Override
                        public void onNext(HttpResult<Object> result) {
                            if (result.getCode() == 200) {
                                T.showSuccess(ResetActivity.this, "短信已发送");
                            } else {
                                mCounter.abort();
                                T.showError(ResetActivity.this, result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * No field checks run here. The body goes straight to resetPWD, and any rejection returns as a
     * non-200 code whose msg is shown.
     */
    private void reset() {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns each field's Editable into a String for the map.
        map.put("userPhone", mBinding.editPhone.getText() + "");
        map.put("checkCode", mBinding.editCode.getText() + "");
        map.put("newPassword", mBinding.editPassword.getText() + "");

        APIService.createUserService()
                .resetPWD(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(ResetActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getCode() == 200) {
                            T.showSuccess(ResetActivity.this,"修改成功");
                            // The success toast is shown before finish(), then the screen closes
                            // and returns to its caller.
                            finish();
                        }else {
                            T.showError(ResetActivity.this,result.getMsg());
                        }
                    }
                });
    }
}
