/*
 * Per-category discount: catelog id and name strings plus a float discount.
 */
package io.realm;

public interface UserDiscountModelRealmProxyInterface {
    public String realmGet$catelogId();
    public void realmSet$catelogId(String value);
    public String realmGet$catelogName();
    public void realmSet$catelogName(String value);
    public float realmGet$discount();
    public void realmSet$discount(float value);
}
