// Stand-in for Realm's RealmObjectProxy, the interface of the generated proxy classes. This
// in-memory store keeps the model classes themselves, so no object ever implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
