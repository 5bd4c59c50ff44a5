/*
 * Lets the user enter the invite code of the person who invited them, and only while none is on
 * record. init() reads the stored user model: an existing from1UserCode is shown read-only,
 * otherwise the button sends the token and the typed code to the user service. On code 200 it
 * refreshes user info, closes this screen and opens CommissionActivity. The edit field and button
 * are Butter Knife-bound fields.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.model.UserModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:填写我的邀请码
 */
public class InviteCodeActivity extends BaseFragmentActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, InviteCodeActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * InviteCodeActivity$$ViewBinder assigns these fields directly, so they must stay non-private.
     */
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.btn_register)
    Button mBtnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() reads the bound views, so it runs only after the layout is set.
        setContentView(R.layout.activity_invite_code);
        init();

    }

    @Override
    public String getBarTitle() {
        return "我的邀请码";
    }

    private void init() {

        // Final so the click listener can read the token from this same user model instance when
        // the button is pressed.
        final UserModel user= XYDApplication.getInstance().getUserModel();
        // A non-empty from1UserCode means a code is already registered. The field and button are
        // locked and the button text changes, so no second request can be made.
        if(!TextUtils.isEmpty(user.realmGet$from1UserCode())){
            mEditCode.setText(user.realmGet$from1UserCode());
            mBtnRegister.setEnabled(false);
            mEditCode.setEnabled(false);
            mBtnRegister.setText("已填写");
        }else{
            mEditCode.setText("");
            mBtnRegister.setEnabled(true);
        }
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected locally and no request is sent.
                if(TextUtils.isEmpty(mEditCode.getText())){
                    T.showError(InviteCodeActivity.this,"请输入邀请码");
                    return;
                }
                Map<String, String> param = new HashMap<>();
                param.put("token",user.realmGet$token());
                // Appending "" turns the Editable into a String for the parameter map.
                param.put("inviteCode",mEditCode.getText()+"");

                // A request error shows a message and keeps the form for another try.
                addSubscribe(APIService.createUserService().registInviteCode(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HttpResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                T.showError(InviteCodeActivity.this, "网络异常，请稍后重试");
                            }

                            @Override
                            public void onNext(HttpResult httpResult) {
                                if(httpResult.getCode()==200){
                                    T.showSuccess(InviteCodeActivity.this,"填写成功");
                                    //需要刷新用户信息，更新对应的业务操作
                                    XYDApplication.getInstance().syncUserInfo();
                                    // The activity finishes first and then uses itself as the
                                    // launching context for CommissionActivity.
                                    finish();
                                    CommissionActivity.start(InviteCodeActivity.this);
                                }else{
                                    T.showError(InviteCodeActivity.this,httpResult.getMsg());
                                }
                            }
                        }));
            }
        });
    }
}
