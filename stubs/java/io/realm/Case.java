package io.realm;

/** Stand-in for Realm's string-matching mode of {@link RealmQuery#contains}. */
public enum Case {
    SENSITIVE, INSENSITIVE
}
