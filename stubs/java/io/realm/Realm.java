package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's database handle: one handle over the in-memory {@link RealmStore} of its
 * configuration's path. Handles opened on any thread share that store; a write transaction holds
 * the store's write lock from begin to commit. Writes are seen by every handle at once (no
 * snapshot isolation) and a cancelled transaction keeps the writes made so far (no rollback).
 */
public class Realm {

    private static File filesDir;

    private final RealmStore store;
    private volatile boolean closed;

    /** A block of writes run by {@link #executeTransaction}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException(
                    "Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.forPath(configuration.path));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        store.checkWrite();
        try {
            store.commit();
        } finally {
            store.writeLock.unlock();
        }
    }

    /** Runs the block in a transaction; if it throws, the transaction ends and it rethrows. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                store.writeLock.unlock();
            }
            throw e;
        }
        commitTransaction();
    }

    /**
     * Upserts by the {@code @PrimaryKey} field: an existing object with that key takes the new
     * values and is returned, otherwise the given object itself becomes managed.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkWrite();
        return store.upsert(object, true);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.checkWrite();
        store.deleteAll(clazz);
    }

    /** A detached copy; references deeper than maxDepth (the object itself is depth 0) are null. */
    public <E extends RealmObject> E copyFromRealm(E realmObject, int maxDepth) {
        checkOpen();
        checkManaged(realmObject);
        return store.copy(realmObject, 0, maxDepth);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            checkManaged(object);
            copies.add(store.copy(object, 0, Integer.MAX_VALUE));
        }
        return copies;
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }

    private static void checkManaged(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (object.store == null) {
            throw new IllegalArgumentException(
                    "Only valid managed objects can be copied from Realm.");
        }
    }
}
