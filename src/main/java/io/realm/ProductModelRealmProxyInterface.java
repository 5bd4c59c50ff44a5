/*
 * Accessors for a product record: ids tying it to a category and a parent category, text fields,
 * three float prices, int stock, weight and count, and a checked flag. Each field has one
 * realmGet$ and one realmSet$ of the same type.
 */
package io.realm;

public interface ProductModelRealmProxyInterface {
    public String realmGet$catelogId();
    public void realmSet$catelogId(String value);
    public String realmGet$pCatelogId();
    public void realmSet$pCatelogId(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    public String realmGet$productName();
    public void realmSet$productName(String value);
    public int realmGet$stock();
    public void realmSet$stock(int value);
    /**
     * Prices are float, unlike the double amounts in CategoryConfigModel and TrustAccountModel.
     */
    public float realmGet$productDiscountPrice();
    public void realmSet$productDiscountPrice(float value);
    public float realmGet$productSpecialPrice();
    public void realmSet$productSpecialPrice(float value);
    public float realmGet$productPrice();
    public void realmSet$productPrice(float value);
    public String realmGet$productType();
    public void realmSet$productType(String value);
    public String realmGet$productDescription();
    public void realmSet$productDescription(String value);
    public int realmGet$productWeight();
    public void realmSet$productWeight(int value);
    public String realmGet$productUnit();
    public void realmSet$productUnit(String value);
    public String realmGet$productThumbUrl();
    public void realmSet$productThumbUrl(String value);
    public String realmGet$productContent();
    public void realmSet$productContent(String value);
    public String realmGet$productStatus();
    public void realmSet$productStatus(String value);
    /**
     * cartId, count and isChecked are declared next to the catalogue fields, so one record carries
     * both kinds of data.
     */
    public String realmGet$cartId();
    public void realmSet$cartId(String value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public boolean realmGet$isChecked();
    public void realmSet$isChecked(boolean value);
}
