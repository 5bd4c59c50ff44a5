/*
 * Realm-stored discount settings, a discount and a minimum spend, that hang off a category through
 * CategoryModel.config. toString reads through the realmGet$ accessors, so a managed proxy reports
 * its stored values. For example, discount 0.8 and minConsum 50 print as
 * discount:0.8,minConsum:50.0.
 */
package com.android.xyd.model;

import io.realm.CategoryConfigModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CategoryConfigModel extends RealmObject implements CategoryConfigModelRealmProxyInterface {

    public double discount;
    public double minConsum ;

    public CategoryConfigModel(){
        // Injects the Realm context only when the instance is a managed proxy subclass.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("discount:");
        builder.append(realmGet$discount());
        builder.append(",minConsum:");
        builder.append(realmGet$minConsum());
        return builder.toString();
    }

    @Override
    public double realmGet$discount() {
        return discount;
    }

    @Override
    public double realmGet$minConsum() {
        return minConsum;
    }

    @Override
    public void realmSet$discount(double discount) {
        this.discount = discount;
    }

    @Override
    public void realmSet$minConsum(double minConsum) {
        this.minConsum = minConsum;
    }
}
