package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmObject;

/**
 * Realm-persisted authority named in a fire alert. boundaryIds is a comma-separated list such as
 * "3,7"; each id joined to apiId with a dot ("md.3") is the key that notification
 * subscriptions and boundaries use.
 */
public class Jurisdiction extends RealmObject {

    private String name;
    private String apiId;
    private String boundaryIds;

    public String getName() {
        return name;
    }

    public String getApiId() {
        return apiId;
    }

    public String getBoundaryIds() {
        return boundaryIds;
    }
}
