/*
 * Two double amounts and two int period bounds, each with a get and a set accessor.
 */
package io.realm;

public interface TrustAccountModelRealmProxyInterface {
    public double realmGet$maxBanlance();
    public void realmSet$maxBanlance(double value);
    public double realmGet$usedBanlace();
    public void realmSet$usedBanlace(double value);
    public int realmGet$minPeriod();
    public void realmSet$minPeriod(int value);
    public int realmGet$maxPeriod();
    public void realmSet$maxPeriod(int value);
}
