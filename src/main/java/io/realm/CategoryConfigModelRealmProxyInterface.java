/*
 * realmGet$/realmSet$ pairs for two double fields, minConsum and discount.
 */
package io.realm;

public interface CategoryConfigModelRealmProxyInterface {
    public double realmGet$minConsum();
    public void realmSet$minConsum(double value);
    public double realmGet$discount();
    public void realmSet$discount(double value);
}
