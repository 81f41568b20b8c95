/*
 * Realm-persisted record that pairs a numeric id with a boundary type and a boundary name, read
 * and written through plain getters and setters.
 */
package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Agency extends RealmObject {

    /**
     * Realm primary key, so each stored Agency must have a distinct id.
     */
    @PrimaryKey
    private int id;

    private String boundaryType;

    private String boundaryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBoundaryType() {
        return boundaryType;
    }

    public void setBoundaryType(String boundaryType) {
        this.boundaryType = boundaryType;
    }

    public String getBoundaryName() {
        return boundaryName;
    }

    public void setBoundaryName(String boundaryName) {
        this.boundaryName = boundaryName;
    }
}
