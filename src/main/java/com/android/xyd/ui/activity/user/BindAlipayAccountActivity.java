/*
 * Lets the signed-in user attach an Alipay payout account. The button handler checks that the
 * real-name and account fields are filled, then bind() posts them with the user's token to the
 * user update service. The request runs on an IO scheduler and its result is handled on the main
 * thread. On success the cached user is re-synced and the screen closes; any failure leaves the
 * screen open with an error.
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
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityBindAlipayAccountBinding;
import com.android.xyd.model.UserModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindAlipayAccountActivity extends BaseFragmentActivity{
    ActivityBindAlipayAccountBinding mBinding;

    /**
     * Starts the screen with no extras; everything it needs comes from the application's cached
     * user model.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BindAlipayAccountActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * 返回标题
     */
    @Override
    public String getBarTitle() {
        return "绑定支付宝";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bind_alipay_account);
        EditWatcher.regist(mBinding.btnBind, mBinding.editName, mBinding.editAccount);
        mBinding.setClick(mOnClickListener);
        // Gives the layout the cached user model once, at creation time; this class does not set
        // it again afterwards.
        mBinding.setUser(XYDApplication.getInstance().getUserModel());

    }

    private View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_bind:
                // Checks run name first, then account, so only the first empty field is reported,
                // and bind() is reached only when both hold text.
                if (TextUtils.isEmpty(mBinding.editName.getText()))
                {
                    T.showError(this,"请输入您的真实姓名");
                }
                else if (TextUtils.isEmpty(mBinding.editAccount.getText()))
                {
                    T.showError(this,"请输入您的支付宝账户");
                }
                else
                {
                    bind();
                }
                break;
        }
    };

    private void bind() {
        // Sends a multipart form; appending "" turns each Editable into a String, so each value is
        // sent exactly as typed, without trimming.
        RequestBody body =new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", XYDApplication.getInstance().getUserModel().realmGet$token())
                .addFormDataPart("alipayUserName",mBinding.editName.getText()+"")
                .addFormDataPart("alipayAccount",mBinding.editAccount.getText()+"")
                .build();
        APIService.createUserService().update(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(BindAlipayAccountActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(HttpResult<UserModel> result) {
                        if (result.getCode() == 200) {
                            T.showSuccess(BindAlipayAccountActivity.this, "更新成功");
                            // Only code 200 counts as success, and the cached user is re-synced
                            // before the screen finishes; any other code shows the server's
                            // message and keeps the form for correction.
                            XYDApplication.getInstance().syncUserInfo();
                            finish();
                        } else {
                            T.showError(BindAlipayAccountActivity.this, result.getMsg());
                        }
                    }
                });
    }
}
