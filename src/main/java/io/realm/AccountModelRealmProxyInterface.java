/*
 * Accessor pairs for an account model's name and account strings.
 */
package io.realm;

public interface AccountModelRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
}
