package io.realm;

/** Stand-in for Realm's change listener: called on the registering thread's looper. */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
