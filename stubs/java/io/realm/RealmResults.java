// Stand-in for Realm's RealmResults: the objects a query found, in store order. Unlike Realm's
// live results this is a snapshot taken when the query ran; the objects in it are the stored
// ones, so changes to their fields are changes to the store.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    /**
     * Removes every object in these results from the store and empties the results. Returns
     * whether anything was removed. Must run inside a write transaction.
     */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        Realm realm = Realm.getDefaultInstance();
        for (E object : this) {
            realm.remove(object);
        }
        clear();
        return true;
    }
}
