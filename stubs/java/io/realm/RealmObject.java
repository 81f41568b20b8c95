package io.realm;

/**
 * Stand-in for Realm's model superclass: a plain object whose fields hold its data. It is managed
 * while {@link #store} is set; the store keeps the managed instance itself, so every query and
 * list returns that same instance.
 */
public abstract class RealmObject {

    transient RealmStore store;

    /** Removes this object from its store and from every managed RealmList holding it. */
    public final void deleteFromRealm() {
        RealmStore s = store;
        if (s == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        s.checkWrite();
        s.delete(this);
    }

    /** Called on this thread's looper after a commit that changed this object's fields. */
    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Only managed objects can have change listeners.");
        }
        store.addListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        if (store != null) {
            store.removeListeners(this);
        }
    }
}
