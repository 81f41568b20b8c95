package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's list field: a plain list while unmanaged (Gson fills it through the no-arg
 * constructor). Once its owner is stored it is managed: changes need a write transaction, added
 * RealmObjects are upserted into the store, and iteration walks a snapshot, so a commit on another
 * thread cannot break it.
 */
public class RealmList<E> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();
    transient RealmStore store;

    public RealmList() {
    }

    @Override
    public E get(int index) {
        synchronized (lock()) {
            return items.get(index);
        }
    }

    @Override
    public int size() {
        synchronized (lock()) {
            return items.size();
        }
    }

    @Override
    public E set(int index, E element) {
        E managed = write(element);
        synchronized (lock()) {
            return items.set(index, managed);
        }
    }

    @Override
    public void add(int index, E element) {
        E managed = write(element);
        synchronized (lock()) {
            items.add(index, managed);
            modCount++;
        }
    }

    @Override
    public E remove(int index) {
        write(null);
        synchronized (lock()) {
            modCount++;
            return items.remove(index);
        }
    }

    @Override
    public void clear() {
        write(null);
        synchronized (lock()) {
            items.clear();
            modCount++;
        }
    }

    @Override
    public Iterator<E> iterator() {
        if (store == null) {
            return super.iterator();
        }
        synchronized (lock()) {
            return new ArrayList<>(items).iterator();
        }
    }

    /**
     * For a managed list: checks the write transaction, marks the store changed and upserts a
     * RealmObject element (returning the managed instance).
     */
    @SuppressWarnings("unchecked")
    private E write(E element) {
        RealmStore s = store;
        if (s == null) {
            return element;
        }
        s.checkWrite();
        synchronized (s) {
            s.version++;
        }
        return element instanceof RealmObject
                ? (E) s.upsert((RealmObject) element, false) : element;
    }

    private Object lock() {
        RealmStore s = store;
        return s != null ? s : items;
    }

    /** Store-internal: replaces the contents unchecked (called holding the store's monitor). */
    @SuppressWarnings("unchecked")
    void replace(List<?> elements) {
        items.clear();
        items.addAll((List<E>) elements);
        modCount++;
    }

    /** Store-internal: drops a deleted object (called holding the store's monitor). */
    void removeIdentical(Object element) {
        if (items.removeIf(e -> e == element)) {
            modCount++;
        }
    }
}
