/*
 * Registers a new account tied to a phone number, carrying along three origin values given at
 * launch. The user first requests an SMS code, then submits phone, code, password and an optional
 * invite code. sendCode() and register() are both reached from one click listener and share the
 * countdown and the bound fields. A successful registration stores the returned user, then opens
 * CommissionActivity when an invite code was typed, or MainActivity otherwise, and closes this
 * screen in both cases.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.android.xyd.MainActivity;
import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityBindPhoneBinding;
import com.android.xyd.model.UserModel;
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

public class BindPhoneActivity extends BaseFragmentActivity {
    ActivityBindPhoneBinding mBinding;
    private String info;
    private String mUserRegId;
    private String mFrom;
    private CountDownUtil mCounter;


    /**
     * from, userRegId and regInfo travel as the extras "from", "regId" and "info", which onCreate
     * reads back and register() forwards unchanged.
     */
    public static void start(Activity activity, String from, String userRegId, String regInfo) {
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("regId", userRegId);
        intent.putExtra("info", regInfo);
        intent.setClass(activity, BindPhoneActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * 返回标题
     */
    @Override
    public String getBarTitle() {
        return "绑定手机号";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bind_phone);
        // The invite code field is left out of this watcher, matching register(), which does not
        // require it.
        EditWatcher.regist(mBinding.btnRegister, mBinding.editCode, mBinding.editPhone, mBinding.editPassword);
        // The countdown on the send-code button lasts 60000 ms with a tick every 1000 ms, which
        // makes 60 ticks.
        mCounter = new CountDownUtil(mBinding.btnSendCode, "", "s", 60000, 1000);
        mBinding.setClick(mOnClickListener);
        // getExtras() is read without a null check, so the screen expects to be opened through
        // start(), which always sets all three extras.
        mFrom = getIntent().getExtras().getString("from");
        mUserRegId = getIntent().getExtras().getString("regId");
        info = getIntent().getExtras().getString("info");
        // Called on creation; CommissionActivity, opened from here after registering with an
        // invite code, reads the application's commission model and handles it being null.
        XYDApplication.getInstance().getComission();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_send_code:
                    sendCode();
                    break;

                case R.id.btn_register:
                    register();
                    break;
            }
        }
    };

    /**
     * 发送验证码
     */
    private void sendCode() {
        if (TextUtils.isEmpty(mBinding.editPhone.getText())) {
            T.showError(this, "请输入手机号");
        } else if (CommonMethods.isNotMobile(mBinding.editPhone.getText().toString())) {
            T.showError(this, "请输入正确的手机号");
        } else {
            // The countdown is started before the request returns; both onError and any non-200
            // reply abort it, so a failed send does not leave the counter running.
            mCounter.start();
            // "sms_reg" is passed as the code type for this registration flow.
            APIService.createUserService().sendCode(mBinding.editPhone.getText().toString(), "sms_reg")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mCounter.abort();
                        }

                        @Override
                        public void onNext(HttpResult<Object> result) {
                            if (result.getCode() == 200) {
                                T.showSuccess(BindPhoneActivity.this, "短信已发送");
                            } else {
                                mCounter.abort();
                                T.showError(BindPhoneActivity.this, result.getMsg());
                            }
                        }
                    });

        }
    }

    /**
     * 注册并绑定
     */
    private void register() {
        // Only emptiness is checked here; the phone format test used in sendCode() is not
        // repeated, and the invite code may be blank.
        if (TextUtils.isEmpty(mBinding.editPhone.getText())) {
            T.showError(this, "请输入手机号");
        } else if (TextUtils.isEmpty(mBinding.editCode.getText())) {
            T.showError(this, "请输入验证码");
        } else if (TextUtils.isEmpty(mBinding.editPassword.getText())) {
            T.showError(this, "请输入密码");
        } else {
            Map<String, String> body = new HashMap<>();
            body.put("userPhone", mBinding.editPhone.getText().toString());
            // The invite code is always sent, as an empty string when the field is blank.
            body.put("userInviteCode", mBinding.editInviteCode.getText().toString());
            body.put("userLoginPassword", mBinding.editPassword.getText().toString());
            body.put("checkCode", mBinding.editCode.getText().toString());
            // Origin values from the launching intent; any that were absent are put into the map
            // as null.
            body.put("userRegFrom", mFrom);
            body.put("userRegInfo", info);
            body.put("userRegId", mUserRegId);
            APIService.createUserService().register(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<UserModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            T.showError(BindPhoneActivity.this, "网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(HttpResult<UserModel> result) {
                            if (result.getCode() == 200) {
                                // The returned user is stored before navigating. A typed invite
                                // code routes to CommissionActivity; otherwise MainActivity opens
                                // and the user is re-synced.
                                UserModel.set(result.getData());
                                if (!TextUtils.isEmpty(mBinding.editInviteCode.getText())) {
                                    CommissionActivity.start(BindPhoneActivity.this);
                                    finish();
                                } else {
                                    MainActivity.start(BindPhoneActivity.this);
                                    XYDApplication.getInstance().syncUserInfo();
                                    finish();
                                }

                            } else {
                                T.showError(BindPhoneActivity.this, result.getMsg());
                            }
                        }
                    });
        }
    }

}
