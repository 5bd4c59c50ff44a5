/*
 * Registers a phone account and also offers WeChat, Weibo and QQ sign-in through the UMShareAPI
 * SDK. Phone sign-up runs in two steps. sendCode() asks the server for an SMS code and starts a
 * button countdown, then register() posts the form. On success it stores the returned UserModel,
 * syncs it through XYDApplication and opens MainActivity. Third-party sign-in fetches the platform
 * profile, serialises it into the shared info field with parseInfo(), then calls login(). When
 * login() gets a 402 reply, it hands that JSON to BindPhoneActivity.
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
import com.android.xyd.databinding.ActivityRegisterBinding;
import com.android.xyd.model.UserModel;
import com.android.xyd.ui.activity.common.HtmlActivity;
import com.android.xyd.utils.CommonMethods;
import com.android.xyd.utils.CountDownUtil;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseFragmentActivity {
    ActivityRegisterBinding mBinding;
    /**
     * Drives the send-code button as a countdown. sendCode() starts it and both of its failure
     * paths abort it.
     */
    private CountDownUtil mCounter;
    /**
     * Kept so onActivityResult() can forward results to the same SDK instance that
     * thirdPartLogin() uses.
     */
    private UMShareAPI mShareAPI;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        mBinding.setClick(mOnClickListener);
        // The arguments are 1000 * 60 = 60000 ms in total and a 1000 ms step, so the span covers
        // 60 one-second steps. The text arguments are "" and "s".
        mCounter = new CountDownUtil(mBinding.btnSendCode, "", "s", 1000 * 60, 1000);
        // Only phone, code and password are passed for the register button. The invite-code field
        // is left out because register() treats it as optional.
        EditWatcher.regist(mBinding.btnRegister, mBinding.editPhone, mBinding.editCode, mBinding.editPassword);
        mShareAPI = UMShareAPI.get(this);
        XYDApplication.getInstance().getComission();
    }

    /**
     * Dispatches on view id, and an id not listed does nothing. btn_login just finishes this
     * screen rather than opening a login screen.
     */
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
                case R.id.btn_login:
                    finish();
                    break;
                case R.id.image_wechat:
                    thirdPartLogin(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.image_sina:
                    thirdPartLogin(SHARE_MEDIA.SINA);
                    break;
                case R.id.image_qq:
                    thirdPartLogin(SHARE_MEDIA.QQ);
                    break;
                case R.id.btn_privacy:
                    HtmlActivity.start(RegisterActivity.this, "用户隐私声明", "file:///android_asset/privacy.html");
                    break;
            }
        }
    };

    @Override
    public String getBarTitle() {
        return "注册";
    }

    /**
     * 发送短信
     */
    private void sendCode() {
        // The checks run in order and only the first one that fails shows a message. The phone
        // must be non-empty and pass CommonMethods.isNotMobile before any request is sent.
        if (TextUtils.isEmpty(mBinding.editPhone.getText())) {
            T.showError(this, "请输入手机号");
        } else if (CommonMethods.isNotMobile(mBinding.editPhone.getText().toString())) {
            T.showError(this, "请输入正确的手机号");
        } else {
            // The counter starts before the request is made, so the countdown begins at once. Both
            // onError and a non-200 reply call abort() on it.
            mCounter.start();
            // "sms_reg" is the purpose tag for this code, while ResetActivity sends "sms_upd" for
            // the same call.
            APIService.createUserService()
                    .sendCode(mBinding.editPhone.getText().toString(), "sms_reg")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure only stops the countdown and shows no message.
                            mCounter.abort();
                        }

                        @Override
                        public void onNext(HttpResult<Object> result) {
                            if (result.getCode() == 200) {
                                T.showSuccess(RegisterActivity.this, "短信已发送");
                            } else {
                                mCounter.abort();
                                T.showError(RegisterActivity.this, result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Phone, phone format, SMS code and password are checked in that order. The invite code is
        // never checked, so an empty one is sent as an empty string.
        if (TextUtils.isEmpty(mBinding.editPhone.getText())) {
            T.showError(this, "请输入手机号");
        } else if (CommonMethods.isNotMobile(mBinding.editPhone.getText().toString())) {
            T.showError(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(mBinding.editCode.getText())) {
            T.showError(this, "请输入验证码");
        } else if (TextUtils.isEmpty(mBinding.editPassword.getText())) {
            T.showError(this, "请输入密码");
        } else {
            Map<String, String> body = new HashMap<>();
            body.put("userPhone", mBinding.editPhone.getText().toString());
            body.put("userInviteCode", mBinding.editInviteCode.getText().toString());
            // The login name is the phone number itself, so the same value goes under both
            // userPhone and userLoginName.
            body.put("userLoginName", mBinding.editPhone.getText().toString());
            body.put("userLoginPassword", mBinding.editPassword.getText().toString());
            body.put("checkCode", mBinding.editCode.getText().toString());
            body.put("userRegFrom", "app");
            APIService.createUserService()
                    .register(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<UserModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // onError covers transport failures only. A server-side rejection
                            // arrives in onNext with a non-200 code and shows result.getMsg().
                            T.showError(RegisterActivity.this, "网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(HttpResult<UserModel> result) {
                            if (result.getCode() == 200) {
                                // With an invite code filled in, CommissionActivity opens on top
                                // of the main screen. Either way the returned user is stored
                                // before syncing.
                                if (!TextUtils.isEmpty(mBinding.editInviteCode.getText())) {
                                    MainActivity.start(RegisterActivity.this);
                                    CommissionActivity.start(RegisterActivity.this);
                                    UserModel.set(result.getData());
                                    XYDApplication.getInstance().syncUserInfo();
                                    finish();
                                } else {
                                    MainActivity.start(RegisterActivity.this);
                                    UserModel.set(result.getData());
                                    XYDApplication.getInstance().syncUserInfo();
                                    finish();
                                }
                            } else {
                                T.showError(RegisterActivity.this, result.getMsg());
                            }
                        }
                    });
        }

    }

    /**
     * 第三方登录
     */
    private void thirdPartLogin(SHARE_MEDIA media) {
        // The SDK reports through this listener. onStart, onError and onCancel are empty, so a
        // failed or cancelled authorisation leaves the screen unchanged with no message.
        mShareAPI.getPlatformInfo(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The server labels for the platforms are "weixin", "weibo" and "qq". WeChat sends
                // its unionid and QQ its uid as userRegId. For SINA, userRegId stays at its empty
                // initial value.
                String userRegFrom = "";
                String userRegId = "";
                switch (media) {
                    case WEIXIN:
                        userRegFrom = "weixin";
                        userRegId = map.get("unionid");
                        break;
                    case SINA:
                        userRegFrom = "weibo";
                        break;
                    case QQ:
                        userRegFrom = "qq";
                        userRegId = map.get("uid");
                        break;
                }
                // parseInfo() must run before login(), because login()'s 402 branch reads the info
                // field that parseInfo() fills.
                parseInfo(map);
                login(userRegId, userRegFrom);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Holds the JSON text of the last platform profile. parseInfo() writes it and login() reads it
     * when opening BindPhoneActivity.
     */
    private String info;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that an authorisation started in
        // thirdPartLogin() can reach its listener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解析map为String
     */
    private void parseInfo(Map<String, String> map) {
        // Builds a JSON object by hand, quoting every key and value with JSONObject.quote. For
        // example, a map {uid=7} becomes "{", then "{\"uid\":\"7\",", and once the last comma is
        // cut, "{\"uid\":\"7\"}". A null value passes through String.valueOf and is quoted as the
        // text "null".
        info = "{";
        for (String key : map.keySet()) {
            info += JSONObject.quote(key) + ":" + JSONObject.quote(String.valueOf(map.get(key))) + ",";
        }
        // Drops the trailing comma left by the loop.
        info = info.substring(0, info.length() - 1);
        info += "}";
    }

    /**
     * 服务器登录
     */
    private void login(String userRegId, final String userRegFrom) {
        // Along with the platform id and label, this sends whatever is currently typed in the
        // phone and password fields.
        APIService.createUserService().login(mBinding.editPhone.getText().toString(), mBinding.editPassword.getText().toString(), userRegId, userRegFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Transport errors are ignored, with no message and no state change.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<UserModel> result) {
                        if (result.getCode() == 200) {
                            // finish() only schedules the activity to close, so the user is still
                            // stored and synced afterwards in this same callback.
                            finish();
                            UserModel.set(result.getData());
                            XYDApplication.getInstance().syncUserInfo();
                        } else if (userRegFrom != "app" && result.getCode() == 402) {
                            // A 402 reply sends the platform label, its id and the profile JSON on
                            // to BindPhoneActivity, then closes this screen.
                            BindPhoneActivity.start(RegisterActivity.this, userRegFrom, userRegId, info);
                            finish();
                        } else {
                            T.showError(RegisterActivity.this, result.getMsg());
                        }
                    }
                });
    }
}
