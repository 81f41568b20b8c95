/*
 * Realm-persisted boundary record keyed by a string boundaryId. It carries a separate numeric id,
 * object and API identifiers, a name, a category, an owning user id and creation and update
 * stamps, all with plain accessors.
 */
package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Boundary extends RealmObject {

    /**
     * Realm primary key: stored Boundary objects must have distinct boundaryId values, and the int
     * id below is not the key.
     */
    @PrimaryKey
    private String boundaryId;
    private int id;
    private String objectId;
    private String apiId;
    private String name;
    private String category;
    private String userId;
    /**
     * Timestamps are kept as raw strings; nothing here parses or checks their format.
     */
    private String createdAt;
    private String updatedAt;

    public String getBoundaryId() {
        return boundaryId;
    }

    public void setBoundaryId(String boundaryId) {
        this.boundaryId = boundaryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
