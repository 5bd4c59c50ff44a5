// Stand-in for Realm: an in-memory object store. Each model class has a table, a list of stored
// objects in insertion order; a class with a @PrimaryKey field holds at most one object per key.
// insertOrUpdate copies the given object into the store (linked objects and RealmList elements
// into their own tables) and later queries return the stored objects themselves, so field writes
// on them inside a transaction change the store, as on Realm's managed objects. Nothing is
// written to disk: Realm.init starts an empty store. cancelTransaction puts back the tables and
// the stored objects' fields as they were at beginTransaction. close() releases nothing here: the
// one store lives as long as the process (Realm frees an instance's native resources once each
// getDefaultInstance is matched by a close).
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Realm sDefaultInstance;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private boolean inTransaction;
    /** The tables and each stored object's field values at beginTransaction, for cancelTransaction. */
    private final Map<Class<?>, List<Object>> savedTables = new HashMap<>();
    private final IdentityHashMap<Object, Object[]> savedFields = new IdentityHashMap<>();

    private Realm() {
    }

    /**
     * Starts a new, empty store; must run (once, from the Application) before
     * getDefaultInstance.
     */
    public static synchronized void init(Context context) {
        sDefaultInstance = new Realm();
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultInstance == null) {
            throw new IllegalStateException("no store yet: Realm.init has not run");
        }
        return sDefaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("a transaction is open already");
        }
        inTransaction = true;
        savedTables.clear();
        savedFields.clear();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            List<Field> fields = persistedFields(entry.getKey());
            for (Object object : entry.getValue()) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), object);
                }
                savedFields.put(object, values);
            }
        }
    }

    /**
     * Ends the open transaction and undoes its writes.
     */
    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("no transaction is open");
        }
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            entry.getValue().clear();
            List<Object> saved = savedTables.get(entry.getKey());
            if (saved != null) {
                entry.getValue().addAll(saved);
            }
        }
        for (Map.Entry<Object, Object[]> entry : savedFields.entrySet()) {
            List<Field> fields = persistedFields(entry.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), entry.getKey(), entry.getValue()[i]);
            }
        }
        inTransaction = false;
    }

    /**
     * Hands this instance back; see the note at the top.
     */
    public void close() {
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("no transaction is open");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        @SuppressWarnings("unchecked")
        List<E> table = (List<E>) (List<?>) table(clazz);
        return new RealmQuery<>(table);
    }

    /**
     * Removes every stored object of this class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        store(object, new IdentityHashMap<Object, Object>());
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        IdentityHashMap<Object, Object> stored = new IdentityHashMap<>();
        for (RealmObject object : objects) {
            store(object, stored);
        }
    }

    void remove(Object object) {
        checkInTransaction();
        List<Object> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return;
            }
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("a write needs an open transaction");
        }
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /**
     * Copies source into the store and returns the stored object: the one with the same primary
     * key, updated in place, or else a new object added at the end of its table. stored maps the
     * objects already copied in this call, so shared or cyclic links are copied once.
     */
    private Object store(Object source, IdentityHashMap<Object, Object> stored) {
        Object target = stored.get(source);
        if (target != null) {
            return target;
        }
        Class<?> clazz = source.getClass();
        List<Object> table = table(clazz);
        List<Field> fields = persistedFields(clazz);
        Field primaryKey = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        for (Object object : table) {
            if (object == source) {
                target = object;
                break;
            }
        }
        if (target == null && primaryKey != null) {
            Object key = get(primaryKey, source);
            for (Object object : table) {
                Object storedKey = get(primaryKey, object);
                if (key == null ? storedKey == null : key.equals(storedKey)) {
                    target = object;
                    break;
                }
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            table.add(target);
        }
        stored.put(source, target);
        for (Field field : fields) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = store(value, stored);
            } else if (RealmList.class.isAssignableFrom(field.getType())) {
                // A stored object's list is never null; its elements are the stored objects.
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject ? store(element, stored) : element);
                    }
                }
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    /**
     * The instance fields Realm keeps: all but static, transient and @Ignore ones.
     */
    private static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
