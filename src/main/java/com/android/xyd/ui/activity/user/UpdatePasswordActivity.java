/*
 * Password-change screen. submit first checks that the new and confirm fields match, then sends
 * the token, userId, old password and new password to the user service. On code 200 it shows
 * success and closes; any other code shows the server's message. EditWatcher.regist links the
 * submit button to the three input fields.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityUpdatePasswordBinding;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePasswordActivity extends BaseFragmentActivity{

    ActivityUpdatePasswordBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_update_password);
        mBinding.setClick(mOnClickListener);
        EditWatcher.regist(mBinding.buttonSubmit, mBinding.editOld,mBinding.editNew,mBinding.editConfirm);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UpdatePasswordActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getBarTitle() {
        return "修改密码";
    }

    private View.OnClickListener mOnClickListener = view -> {
        switch (view.getId()){
            case R.id.button_submit:
                submit();
                break;
            // This id opens ResetActivity rather than a login screen.
            case R.id.btn_login://忘记密码
                ResetActivity.start(this);
                break;
        }
    };

    private void submit(){
        // Appending "" turns each Editable into a String, so the check compares text. Example:
        // "abc" against "abd" shows the mismatch error and sends no request.
        if(!(mBinding.editNew.getText()+"").equals(mBinding.editConfirm.getText()+"")){
            T.showError(this, "输入的新密码不一致");
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Token and userId come from the stored user model, so this assumes a logged-in user;
        // SettingActivity opens this screen only in that case.
        params.put("token", XYDApplication.getInstance().getUserModel().realmGet$token());
        params.put("userId",XYDApplication.getInstance().getUserModel().realmGet$userId());
        params.put("oldPassword",mBinding.editOld.getText()+"");
        params.put("newPassword",mBinding.editNew.getText()+"");
        addSubscribe(APIService.createUserService().updatePWD(params)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any transport failure shows a generic network-error toast and leaves the screen
                // open so the user can try again.
                T.showError(UpdatePasswordActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only code 200 closes the screen; any other code shows the server's message and
                // keeps the user's input.
                if(httpResult.getCode() == 200){
                    T.showSuccess(UpdatePasswordActivity.this, "修改成功");
                    finish();
                }else
                    T.showError(UpdatePasswordActivity.this, httpResult.getMsg());
            }
        }));
    }
}
