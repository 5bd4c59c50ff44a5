/*
 * Accessors for a user record: string profile fields, a long expiredTime, an int userWithdraw, a
 * float userBalance with userScore kept as a String, and two nested objects, a UserConfigModel and
 * an AccountModel under alipay. Through config the user reaches the trust account and discount
 * list declared in UserConfigModel.
 */
package io.realm;

import com.android.xyd.model.AccountModel;
import com.android.xyd.model.UserConfigModel;

public interface UserModelRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$userPhone();
    public void realmSet$userPhone(String value);
    public String realmGet$userThumb();
    public void realmSet$userThumb(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$userSexual();
    public void realmSet$userSexual(String value);
    public String realmGet$userType();
    public void realmSet$userType(String value);
    /**
     * expiredTime is the only long field in these models.
     */
    public long realmGet$expiredTime();
    public void realmSet$expiredTime(long value);
    public int realmGet$userWithdraw();
    public void realmSet$userWithdraw(int value);
    public String realmGet$userInviteCode();
    public void realmSet$userInviteCode(String value);
    public UserConfigModel realmGet$config();
    public void realmSet$config(UserConfigModel value);
    public float realmGet$userBalance();
    public void realmSet$userBalance(float value);
    public String realmGet$userScore();
    public void realmSet$userScore(String value);
    public AccountModel realmGet$alipay();
    public void realmSet$alipay(AccountModel value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$from1UserCode();
    public void realmSet$from1UserCode(String value);
}
