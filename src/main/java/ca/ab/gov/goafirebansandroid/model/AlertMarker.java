/*
 * Realm-persisted coordinate pair holding one latitude and one longitude as doubles, filled by
 * Gson.
 */
package ca.ab.gov.goafirebansandroid.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AlertMarker extends RealmObject {

    /**
     * JSON key y fills latitude and key x fills longitude, following x/y point order.
     */
    @SerializedName("y")
    private double latitude;
    @SerializedName("x")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
