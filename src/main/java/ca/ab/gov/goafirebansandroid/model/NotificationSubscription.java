package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted push-notification subscription to one boundary, keyed by the boundary id (the
 * same string as the subscription's push tag); subscribing again to the same boundary through an
 * upsert replaces this row.
 */
public class NotificationSubscription extends RealmObject {

    @PrimaryKey
    private String boundaryId;
    private String boundaryName;
    private String boundaryCategory;
    private Date creationDate;

    public String getBoundaryId() {
        return boundaryId;
    }

    public void setBoundaryId(String boundaryId) {
        this.boundaryId = boundaryId;
    }

    public String getBoundaryName() {
        return boundaryName;
    }

    public void setBoundaryName(String boundaryName) {
        this.boundaryName = boundaryName;
    }

    public String getBoundaryCategory() {
        return boundaryCategory;
    }

    public void setBoundaryCategory(String boundaryCategory) {
        this.boundaryCategory = boundaryCategory;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
}
