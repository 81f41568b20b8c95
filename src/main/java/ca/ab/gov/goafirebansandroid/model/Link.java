package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmObject;

/**
 * Realm-persisted web link attached to a fire alert: the name is the text shown, the url is
 * opened when it is tapped.
 */
public class Link extends RealmObject {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
