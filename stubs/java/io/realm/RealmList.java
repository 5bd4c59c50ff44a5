// Stand-in for Realm's RealmList: the list type of a model's to-many link. A plain list that can
// be queried with where().
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * Queries the objects in this list.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
