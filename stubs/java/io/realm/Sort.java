package io.realm;

/** Stand-in for Realm's sort order of {@link RealmQuery#sort}. */
public enum Sort {
    ASCENDING, DESCENDING
}
