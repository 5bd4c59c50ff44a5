package com.android.xyd;

import android.text.TextUtils;

import com.android.xyd.api.APIService;
import com.android.xyd.model.BannerModel;
import com.android.xyd.model.CategoryModel;
import com.android.xyd.model.CityModel;
import com.android.xyd.model.CommissionModel;
import com.android.xyd.model.Constant;
import com.android.xyd.model.DeliveryTimeModel;
import com.android.xyd.model.ProductModel;
import com.android.xyd.model.UserModel;
import com.android.xyd.model.event.BuyCarSyncEvent;
import com.android.xyd.model.event.InfoSyncEvent;
import com.base.library.BaseApplication;
import com.base.library.model.HttpResult;
import com.base.library.utils.JSONCacher;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The application: sets up storage, images and push, and keeps the app-wide state. The logged-in
 * user lives in Realm; the current city lives in the JSON cache that IndexFragment refreshes;
 * start images and commission settings are kept in memory as the server last sent them.
 */
public class XYDApplication extends BaseApplication {

    private static XYDApplication instance;

    /**
     * When true, the next cart sync ticks every orderable product in the cart; ProductModel.cache
     * resets it.
     */
    public boolean forceCheck = false;

    private List<BannerModel> mStartImages;
    private CommissionModel mCommissionModel;

    public static XYDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Realm.init(this);

        Fresco.initialize(this);

        // A user who logged in before keeps receiving pushes; LoginActivity starts push for a new
        // login.
        if (isLogin()) {
            JPushInterface.init(this);
        }

        loadStartImages();
        // The invite rules: RewardExplainActivity, reachable without logging in, reads them.
        getComission();
        CategoryModel.loadFromServer();
        DeliveryTimeModel.loadTimes();
    }

    /**
     * Start images of the current city, shown by StartActivity when there are more than one.
     */
    private void loadStartImages() {
        APIService.createConfigService().banners(Constant.ConfigType.startup, getCurrentCityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<BannerModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<List<BannerModel>> result) {
                        if (result.getCode() == 200) {
                            mStartImages = result.getData();
                        }
                    }
                });
    }

    /**
     * A user with a token is stored.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserModel().realmGet$token());
    }

    /**
     * The stored user, or a blank one when nobody is logged in; never null.
     */
    public UserModel getUserModel() {
        return UserModel.get();
    }

    public CityModel getCurrentCity() {
        return new JSONCacher<CityModel>().get(CityModel.class, null);
    }

    public String getCurrentCityId() {
        return getCurrentCity().cityId;
    }

    /**
     * Makes the city current and keeps it in the JSON cache for the next start.
     */
    public void setCurrentCity(CityModel city) {
        new JSONCacher<CityModel>().cache(city, null);
    }

    /**
     * Null until the server has answered.
     */
    public List<BannerModel> getStartImages() {
        return mStartImages;
    }

    /**
     * Fetches the logged-in user from the server, stores it (keeping the stored token if the
     * answer has none) and posts InfoSyncEvent. Does nothing when nobody is logged in.
     */
    public void syncUserInfo() {
        if (!isLogin()) {
            return;
        }
        APIService.createUserService().info(getUserModel().realmGet$token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<UserModel> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            UserModel.set(result.getData());
                            EventBus.getDefault().post(new InfoSyncEvent());
                        }
                    }
                });
    }

    /**
     * Loads the commission and invite-coupon settings into memory for getComissionModel.
     */
    public void getComission() {
        APIService.createUserService().commission()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<CommissionModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<CommissionModel> result) {
                        if (result.getCode() == 200) {
                            mCommissionModel = result.getData();
                        }
                    }
                });
    }

    /**
     * Null until getComission has been answered.
     */
    public CommissionModel getComissionModel() {
        return mCommissionModel;
    }

    /**
     * Forgets the user and the local cart and lets the screens show the logged-out state.
     */
    public void logout() {
        UserModel.clear();
        ProductModel.clear();
        EventBus.getDefault().post(new InfoSyncEvent());
        EventBus.getDefault().post(new BuyCarSyncEvent(0));
    }
}
