package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's live query results: a read-only list that runs its query again when the
 * store has changed since the last run. Each run yields a new list that is never changed, so
 * iteration is not disturbed by later commits.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        synchronized (query.store) {
            if (seenVersion != query.store.version) {
                rows = query.run();
                seenVersion = query.store.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    /** Called on this thread's looper after a commit that changed the rows or their fields. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.store.addListener(this, listener);
    }

    public void removeAllChangeListeners() {
        query.store.removeListeners(this);
    }
}
