// Stand-in for Realm's RealmObject, the base class of the stored model classes. The in-memory
// store in Realm reads and writes the subclasses' own fields.
package io.realm;

public abstract class RealmObject {
}
