/*
 * Each path's data is kept only in memory for the life of the process, whereas Realm persists it
 * to the file at that path. forPath gives every caller the same store for a path. upsert and
 * delete change the per-class lists and bump version. commit compares each listener's saved
 * snapshot with a fresh one and posts onChange through the listener's Handler.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's storage: the in-memory data of one database path, shared by every
 * {@link Realm} handle on that path. It keeps the managed model instances themselves, per class;
 * a model's data is its non-static, non-transient fields, read and written by reflection. The
 * monitor of this object guards the data; {@link #writeLock} is the write transaction.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    /** Bumped by every write and commit; live results run again when it has moved. */
    long version;
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
    private final List<WeakReference<RealmList<?>>> lists = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    static synchronized RealmStore forPath(String path) {
        return STORES.computeIfAbsent(path, p -> new RealmStore());
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    synchronized List<RealmObject> all(Class<?> clazz) {
        List<RealmObject> stored = objects.get(clazz);
        return stored == null ? Collections.emptyList() : new ArrayList<>(stored);
    }

    /**
     * Makes obj managed. With a primary key, an object already stored under that key takes obj's
     * values and is returned; otherwise obj itself is kept (in its class's list if it has a key or
     * is stored at top level; else only as part of its parent). Nested objects and list elements
     * are managed the same way; a stored object keeps its RealmList instances, refilled in place.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E upsert(E obj, boolean topLevel) {
        if (obj.store == this) {
            return obj;
        }
        Class<?> clazz = obj.getClass();
        Field key = primaryKey(clazz);
        E target = obj;
        if (key != null) {
            Object id = get(key, obj);
            for (RealmObject stored : objects.getOrDefault(clazz, Collections.emptyList())) {
                if (Objects.equals(get(key, stored), id)) {
                    target = (E) stored;
                    break;
                }
            }
        }
        if (target == obj) {
            obj.store = this;
            // In Realm, every linked object is stored in its class's table and found by queries on
            // that class. Here, a keyless object reached only through a parent is not added to the
            // class list, so all(clazz) and queries on its class do not see it.
            if (key != null || topLevel) {
                objects.computeIfAbsent(clazz, c -> new ArrayList<>()).add(obj);
            }
        }
        for (Field field : fields(clazz)) {
            Object value = get(field, obj);
            if (value instanceof RealmObject) {
                value = upsert((RealmObject) value, false);
            } else if (value instanceof RealmList) {
                List<Object> elements = new ArrayList<>();
                for (Object element : (RealmList<?>) value) {
                    elements.add(element instanceof RealmObject
                            ? upsert((RealmObject) element, false) : element);
                }
                Object old = get(field, target);
                RealmList<?> list = (RealmList<?>) (old instanceof RealmList ? old : value);
                list.replace(elements);
                if (list.store != this) {
                    list.store = this;
                    lists.add(new WeakReference<>(list));
                }
                value = list;
            }
            set(field, target, value);
        }
        version++;
        return target;
    }

    synchronized void delete(RealmObject obj) {
        List<RealmObject> stored = objects.get(obj.getClass());
        if (stored != null) {
            stored.removeIf(o -> o == obj);
        }
        lists.removeIf(ref -> ref.get() == null);
        for (WeakReference<RealmList<?>> ref : lists) {
            RealmList<?> list = ref.get();
            if (list != null) {
                list.removeIdentical(obj);
            }
        }
        obj.store = null;
        version++;
    }

    synchronized void deleteAll(Class<?> clazz) {
        for (RealmObject obj : all(clazz)) {
            delete(obj);
        }
    }

    /** Ends a write: posts onChange to each listener whose data differs from what it last saw. */
    synchronized void commit() {
        version++;
        for (Listener listener : listeners) {
            Object now = snapshot(listener.target);
            if (!now.equals(listener.seen)) {
                listener.seen = now;
                listener.handler.post(() -> {
                    synchronized (this) {
                        if (!listeners.contains(listener)) {
                            return;
                        }
                    }
                    listener.callback.onChange(listener.target);
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    void addListener(Object target, RealmChangeListener<?> callback) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException(
                    "Realm cannot be automatically updated on a thread without a looper.");
        }
        Listener listener = new Listener(target, (RealmChangeListener<Object>) callback,
                new Handler(looper));
        synchronized (this) {
            listener.seen = snapshot(target);
            listeners.add(listener);
        }
    }

    synchronized void removeListeners(Object target) {
        listeners.removeIf(listener -> listener.target == target);
    }

    /** A detached copy of obj; references below maxDepth become null. */
    @SuppressWarnings("unchecked")
    synchronized <E> E copy(E obj, int depth, int maxDepth) {
        E copy;
        try {
            Constructor<?> constructor = obj.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Field field : fields(obj.getClass())) {
            Object value = get(field, obj);
            if (value instanceof RealmObject) {
                value = depth < maxDepth ? copy(value, depth + 1, maxDepth) : null;
            } else if (value instanceof RealmList) {
                RealmList<Object> list = null;
                if (depth < maxDepth) {
                    list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmObject
                                ? copy(element, depth + 1, maxDepth) : element);
                    }
                }
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    /** Results: each row's identity and fields; an object: its fields. */
    private Object snapshot(Object target) {
        if (!(target instanceof RealmResults)) {
            return values(target);
        }
        List<Object> rows = new ArrayList<>();
        for (Object row : (RealmResults<?>) target) {
            rows.add(new Same(row));
            rows.add(values(row));
        }
        return rows;
    }

    /** Field values; referenced objects and list elements by identity. */
    private static List<Object> values(Object obj) {
        List<Object> values = new ArrayList<>();
        for (Field field : fields(obj.getClass())) {
            Object value = get(field, obj);
            if (value instanceof RealmList) {
                List<Object> elements = new ArrayList<>();
                for (Object element : (RealmList<?>) value) {
                    elements.add(new Same(element));
                }
                value = elements;
            } else if (value instanceof RealmObject) {
                value = new Same(value);
            }
            values.add(value);
        }
        return values;
    }

    /** The model's data fields, from its class up to (not including) RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(
                "Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object obj) {
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object obj, Object value) {
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares by identity inside a snapshot. */
    private static final class Same {
        final Object ref;

        Same(Object ref) {
            this.ref = ref;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Same && ((Same) other).ref == ref;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(ref);
        }
    }

    private static final class Listener {
        final Object target;
        final RealmChangeListener<Object> callback;
        final Handler handler;
        Object seen;

        Listener(Object target, RealmChangeListener<Object> callback, Handler handler) {
            this.target = target;
            this.callback = callback;
            this.handler = handler;
        }
    }
}
