package ca.ab.gov.goafirebansandroid.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm-persisted fire alert, keyed by its id, as read from the fire alert feed; the JSON keys
 * are the field names. alertType is 0 for a forest closure, 1 for a fire ban, 2 for a fire
 * restriction and 3 for a fire advisory. The four bound coordinates are not in the feed: they
 * are set from the alert's boundaries (or its first marker) after download. The lists start
 * empty, so an alert whose JSON leaves one out still has an empty list.
 */
public class FireAlert extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    private int alertType;
    private Date startDate;
    private Date deletedDate;
    /** HTML text shown in the alert's details. */
    private String alertDescription;
    private String contactNumber;
    private String contactNumberExtension;
    private RealmList<Jurisdiction> jurisdictions = new RealmList<>();
    private RealmList<AlertMarker> markers = new RealmList<>();
    private RealmList<Link> links = new RealmList<>();

    private double neLatitude;
    private double neLongitude;
    private double swLatitude;
    private double swLongitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAlertType() {
        return alertType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    public String getAlertDescription() {
        return alertDescription;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactNumberExtension() {
        return contactNumberExtension;
    }

    public RealmList<Jurisdiction> getJurisdictions() {
        return jurisdictions;
    }

    public RealmList<AlertMarker> getMarkers() {
        return markers;
    }

    public RealmList<Link> getLinks() {
        return links;
    }

    public double getNeLatitude() {
        return neLatitude;
    }

    public void setNeLatitude(double neLatitude) {
        this.neLatitude = neLatitude;
    }

    public double getNeLongitude() {
        return neLongitude;
    }

    public void setNeLongitude(double neLongitude) {
        this.neLongitude = neLongitude;
    }

    public double getSwLatitude() {
        return swLatitude;
    }

    public void setSwLatitude(double swLatitude) {
        this.swLatitude = swLatitude;
    }

    public double getSwLongitude() {
        return swLongitude;
    }

    public void setSwLongitude(double swLongitude) {
        this.swLongitude = swLongitude;
    }

    /**
     * Joins the jurisdiction names with ", ", e.g. A and B give "A, B"; no jurisdictions give "".
     */
    public String getFormattedJurisdictionNames() {
        return AlertDescriptionViewModel.getJurisdictionDisplayString(jurisdictions);
    }
}
