package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted single row (id 0) holding when the alerts were last downloaded in full; having
 * no row means the alerts have never been downloaded.
 */
public class DataFreshness extends RealmObject {

    @PrimaryKey
    private int id;

    private Date lastModifiedDate;

    public void setId(int id) {
        this.id = id;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
}
