package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's configuration: names the in-memory store by the path the real database
 * file would have ({@code <filesDir>/default.realm}); the migration settings are only recorded.
 */
public class RealmConfiguration {

    final String path;
    final boolean deleteRealmIfMigrationNeeded;
    final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        path = builder.path;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        schemaVersion = builder.schemaVersion;
    }

    /** Builds a configuration; needs {@link Realm#init} to have run, as in Realm. */
    public static class Builder {

        private final String path;
        private boolean deleteRealmIfMigrationNeeded;
        private long schemaVersion;

        public Builder() {
            path = new File(Realm.filesDir(), "default.realm").getAbsolutePath();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
