/*
 * Signs the user in with phone and password, or through QQ, Sina Weibo or WeChat authorization via
 * Umeng. Every path ends in login(userRegId, platform). The third-party path first fetches the
 * platform profile, stores it as a JSON-style string in info, and then passes the platform's id.
 * On code 200 the user is stored and synced, JPush is initialised and the cart is synced. A 402 on
 * a third-party login sends the user to BindPhoneActivity with the saved profile.
 */
package com.android.xyd.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.xyd.R;
import com.android.xyd.XYDApplication;
import com.android.xyd.api.APIService;
import com.android.xyd.databinding.ActivityLoginBinding;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.base.library.model.HttpResult;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.EditWatcher;
import com.base.library.ui.view.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 登录界面
 */
public class LoginActivity extends BaseFragmentActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    ActivityLoginBinding mBinding;
    private UMShareAPI mShareAPI;
    /**
     * Set by parseInfo() on each third-party authorization and read only when a 402 hands off to
     * BindPhoneActivity. It stays null for plain password login.
     */
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        mBinding.setClick(mOnClickListener);
        EditWatcher.regist(mBinding.btnLogin, mBinding.editPhone, mBinding.editPassword);
        // The same Umeng handle serves getPlatformInfo() and the forwarding in onActivityResult().
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public String getBarTitle() {
        return "登录";
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login://登录
                    // Password login passes a null id and the platform marker "app", which the 402
                    // branch in login() checks.
                    login(null, "app");
                    break;
                case R.id.btn_register://注册
                    RegisterActivity.start(LoginActivity.this);
                    break;
                case R.id.btn_reset_password://忘记密码
                    ResetActivity.start(LoginActivity.this);
                    break;
                case R.id.image_qq://qq登录
                    thirdPartLogin(SHARE_MEDIA.QQ);
                    break;
                case R.id.image_sina://sina登录
                    thirdPartLogin(SHARE_MEDIA.SINA);
                    break;
                case R.id.image_wechat://微信登录
                    thirdPartLogin(SHARE_MEDIA.WEIXIN);
                    break;
            }
        }
    };

    /**
     * 描述:账号登录
     */
    private void login(final String userRegId, final String platform) {
        // The phone and password text are always sent, even for third-party logins, where the
        // fields may be empty.
        APIService.createUserService()
                .login(mBinding.editPhone.getText().toString(), mBinding.editPassword.getText().toString(), userRegId, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request does nothing here, so the screen stays as it is and shows
                    // no message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HttpResult<UserModel> loginModelHttpResult) {
                        // On success the activity finishes first. Then the user model is stored,
                        // user info is refreshed, JPush is initialised with the application
                        // context, and the cart is synced.
                        if (loginModelHttpResult.getCode() == 200) {
                            finish();
                            UserModel.set(loginModelHttpResult.getData());
                            XYDApplication.getInstance().syncUserInfo();
                            JPushInterface.init(XYDApplication.getInstance());
                            ProductModel.syncBuyCar();
                        } else {
                            // Code 402 on a third-party login means no phone is bound, so
                            // platform, id and the parsed profile go to BindPhoneActivity. For
                            // password login, and for any other code, the server's message is
                            // shown.
                            if (platform != "app" && loginModelHttpResult.getCode() == 402) {//账号未绑定手机号，跳转手机绑定界面
                                BindPhoneActivity.start(LoginActivity.this, platform, userRegId, info);
                                finish();
                            } else {
                                T.showError(LoginActivity.this, loginModelHttpResult.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 描述:授权。如果授权成功，则获取用户信息
     */
    private void thirdPartLogin(final SHARE_MEDIA media) {
        mShareAPI.getPlatformInfo(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Maps the media to backend names. WEIXIN becomes "weixin" with the unionid, QQ
                // becomes "qq" with the uid, and SINA becomes "weibo" with id left as "".
                String platform = "";
                String id = "";
                switch (media) {
                    case WEIXIN:
                        id = map.get("unionid");
                        platform = "weixin";
                        break;
                    case QQ:
                        platform = "qq";
                        id = map.get("uid");
                        break;
                    case SINA:
                        platform = "weibo";
                        break;
                }
                // parseInfo() runs before login() so that info is ready if the response is 402.
                parseInfo(map);
                login(id, platform);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Umeng SDK so it can finish authorization flows that return
        // through an activity result.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a flat JSON-style object with every value quoted, in the map's own iteration order.
     * For example, uid=1 and name=a give {"uid":"1","name":"a"}.
     */
    private void parseInfo(Map<String, String> map) {
        info = "{";
        for (String key : map.keySet()) {
            info = info + "\"" + key + "\":\"" + map.get(key) + "\",";
        }
        // Drops the comma that follows the last entry before the closing brace is added.
        info = info.substring(0, info.length() - 1);
        info = info + "}";
    }

}
