/*
 * Stores the signed-in user as a Realm row and reads it back. set swaps whatever user is stored
 * for the given one inside one transaction, carrying over the stored token when the new model has
 * none. get returns the first stored row or a fresh unsaved instance, and clear wipes the user
 * together with its config, trust-account and discount rows. isUserDiscount and getUserDiscount
 * find the application's current user by userId and search its config discounts by catelogId. The
 * realmGet$ and realmSet$ pairs implement UserModelRealmProxyInterface over the public fields.
 */
package com.android.xyd.model;

import android.text.TextUtils;

import com.android.xyd.XYDApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.UserModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 普通用户的model
 */
public class UserModel extends RealmObject implements Serializable, UserModelRealmProxyInterface {

    /**
     * userId        string        是        None        用户id
     * userType        string        是        None        用户类型
     * userName        string        是        None        用户名称
     * userScore        string        是        None
     * userThumb        string        是        None        头像
     * userSexual        string        是        None        性别
     * userBalance        string        是        None
     * userWithdraw        string        是        None
     * userPhone        string        是        None
     * userInviteCode        string        是        None        邀请码
     * token        string        是        None        token
     * expiredTime  token过期时间
     */
    @PrimaryKey
    public String userId;
    public String userType;
    public String userName;
    public String userScore;
    public String userThumb;
    public String userSexual;
    public int userWithdraw;
    public float userBalance;
    public String userPhone;
    public String userInviteCode;
    public String token;
    public long expiredTime;
    public AccountModel alipay;
    public String from1UserCode;
    /**
     * isUserDiscount and getUserDiscount call realmGet$config() without a null check, so a stored
     * user needs a config for those lookups to return instead of throwing.
     */
    public UserConfigModel config;

    public UserModel() {
        // Only a Realm-generated proxy subclass is a RealmObjectProxy; it gets its object context
        // injected here, while a plain new UserModel skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Replaces the stored user with model; after a successful commit the UserModel table holds
     * only this row.
     */
    public static void set(UserModel model) {
        Realm realm = Realm.getDefaultInstance();
        // Runs before the transaction: a null or empty token is taken from get(), so a refreshed
        // profile without a token keeps the saved one; with no stored user the token stays null.
        if (TextUtils.isEmpty(model.realmGet$token())) {
            model.realmSet$token(get().realmGet$token());
        }
        realm.beginTransaction();
        try {
            // Deleting every UserModel before the insert keeps a single user row, even when the
            // new userId differs from the stored one.
            realm.delete(UserModel.class);
            realm.insertOrUpdate(model);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            // Undoes the delete, so a failed insert keeps the stored user.
            realm.cancelTransaction();
            throw e;
        } finally {
            // Runs after commit and after cancel alike, so the instance opened above is released
            // on both paths.
            realm.close();
        }
    }

    /**
     * Deletes the user and its config, trust-account and discount rows in one transaction, so
     * readers see all four removed together.
     */
    public static void clear() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserModel.class);
        realm.delete(UserConfigModel.class);
        realm.delete(TrustAccountModel.class);
        realm.delete(UserDiscountModel.class);
        realm.commitTransaction();
        realm.close();
    }

    public static void get(String userId) {

    }

    /**
     * Returns the first row, which set keeps as the only one, or an unsaved UserModel with null
     * strings and zero numbers; the Realm stays open because a managed row is only readable while
     * its Realm is open.
     */
    public static UserModel get() {
        Realm realm = Realm.getDefaultInstance();
        UserModel model = realm.where(UserModel.class)
                .findFirst();
        if (model == null) {
            model = new UserModel();
        }
        return model;
    }

    /**
     * 当前登录用户在该品类下是否有折扣
     */
    public static boolean isUserDiscount(String categoryId) {
        // When not logged in, returns false without opening Realm.
        if (XYDApplication.getInstance().isLogin()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                // The row is found by the application's user id, not through get(); no such row
                // gives false.
                UserModel user = realm.where(UserModel.class)
                        .equalTo("userId", XYDApplication.getInstance().getUserModel().realmGet$userId())
                        .findFirst();
                if (user != null) {
                    // Filters the config's discounts by the catelogId field against categoryId;
                    // any match means a discount exists.
                    UserDiscountModel discountModel = user.realmGet$config().realmGet$discounts()
                            .where()
                            .equalTo("catelogId", categoryId)
                            .findFirst();
                    return discountModel != null;
                } else {
                    return false;
                }
            } finally {
                realm.close();
            }
        }
        return false;
    }

    public static UserDiscountModel getUserDiscount (String categoryId) {
        UserDiscountModel discountModel = null;
        // isUserDiscount runs the same query and closes its own Realm; the query is repeated here
        // on a Realm left open, which the returned managed UserDiscountModel needs to stay
        // readable. Not logged in, no matching user row or no matching category all give null.
        if (isUserDiscount(categoryId)) {
            Realm realm = Realm.getDefaultInstance();
            UserModel user = realm.where(UserModel.class)
                    .equalTo("userId", XYDApplication.getInstance().getUserModel().realmGet$userId())
                    .findFirst();
            discountModel = user.realmGet$config().realmGet$discounts()
                    .where()
                    .equalTo("catelogId", categoryId)
                    .findFirst();
        }
        return discountModel;
    }

    @Override
    public String toString() {
        // Gives the userId alone, which is null for the empty instance get() returns when nothing
        // is stored.
        return realmGet$userId();
    }

    /**
     * These accessors read and write the fields directly; on a managed Realm proxy they are
     * overridden to use the stored row, which is why set and the discount lookups call them
     * instead of the fields.
     */
    @Override
    public AccountModel realmGet$alipay() {
        return alipay;
    }

    @Override
    public UserConfigModel realmGet$config() {
        return config;
    }

    @Override
    public long realmGet$expiredTime() {
        return expiredTime;
    }

    @Override
    public String realmGet$from1UserCode() {
        return from1UserCode;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public float realmGet$userBalance() {
        return userBalance;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$userInviteCode() {
        return userInviteCode;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public String realmGet$userPhone() {
        return userPhone;
    }

    @Override
    public String realmGet$userScore() {
        return userScore;
    }

    @Override
    public String realmGet$userSexual() {
        return userSexual;
    }

    @Override
    public String realmGet$userThumb() {
        return userThumb;
    }

    @Override
    public String realmGet$userType() {
        return userType;
    }

    @Override
    public int realmGet$userWithdraw() {
        return userWithdraw;
    }

    @Override
    public void realmSet$alipay(AccountModel alipay) {
        this.alipay = alipay;
    }

    @Override
    public void realmSet$config(UserConfigModel config) {
        this.config = config;
    }

    @Override
    public void realmSet$expiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    @Override
    public void realmSet$from1UserCode(String from1UserCode) {
        this.from1UserCode = from1UserCode;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$userBalance(float userBalance) {
        this.userBalance = userBalance;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userInviteCode(String userInviteCode) {
        this.userInviteCode = userInviteCode;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public void realmSet$userPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public void realmSet$userScore(String userScore) {
        this.userScore = userScore;
    }

    @Override
    public void realmSet$userSexual(String userSexual) {
        this.userSexual = userSexual;
    }

    @Override
    public void realmSet$userThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    @Override
    public void realmSet$userType(String userType) {
        this.userType = userType;
    }

    @Override
    public void realmSet$userWithdraw(int userWithdraw) {
        this.userWithdraw = userWithdraw;
    }

}
