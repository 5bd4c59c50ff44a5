/*
 * Ties a user config to one TrustAccountModel and a RealmList of UserDiscountModel entries, each
 * read and replaced through its own accessor pair.
 */
package io.realm;

import com.android.xyd.model.TrustAccountModel;
import com.android.xyd.model.UserDiscountModel;

public interface UserConfigModelRealmProxyInterface {
    public TrustAccountModel realmGet$trustAccount();
    public void realmSet$trustAccount(TrustAccountModel value);
    public RealmList<UserDiscountModel> realmGet$discounts();
    public void realmSet$discounts(RealmList<UserDiscountModel> value);
}
