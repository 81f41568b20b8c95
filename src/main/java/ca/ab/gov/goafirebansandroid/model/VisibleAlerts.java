package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted single row (id 0) listing the alerts whose bounds meet the part of the map on
 * screen; it is cleared and refilled after each camera move, and listeners of the row see each
 * new set.
 */
public class VisibleAlerts extends RealmObject {

    @PrimaryKey
    private int id;

    private RealmList<FireAlert> visibleAlerts = new RealmList<>();

    public RealmList<FireAlert> getVisibleAlerts() {
        return visibleAlerts;
    }
}
