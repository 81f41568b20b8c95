/*
 * Prepares the display state of one fire alert for data binding. The constructor turns the raw
 * alert fields into a header color, a badge, a type label, formatted dates, a comma-joined
 * jurisdiction list and clickable links, and these stay fixed after construction. Only the
 * expanded and subscribed flags are observable, and they notify bound views when they change. The
 * subscription click handler calls the caller's subscribe or unsubscribe callback and then flips
 * the subscribed flag, so the state and the callback stay in step. onDestroy drops that handler so
 * it no longer holds the callbacks.
 */
package ca.ab.gov.goafirebansandroid.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.Constants;
import ca.ab.gov.goafirebansandroid.R;

import io.realm.RealmList;

import java.util.Date;

import timber.log.Timber;

public class AlertDescriptionViewModel extends BaseObservable {

    /**
     * Read by the click handler at each click, so it must hold the current state before the
     * handler runs.
     */
    private boolean mSubscribed;
    private View.OnClickListener mAddNotificationHandler;
    private ChangeListener mChangeListener;

    private Drawable mBadgeDrawable;
    private String mAreaName;
    private Date mEffectiveDate;
    private Date mEndDate;
    private String mDescription;
    private int mHeaderBackgroundColor;
    private String mAlertType;
    private int mAlertTypeId;
    private String mContactNumber;
    private String mContactNumberExt;
    private String mJurisdictions;
    private Spanned mLinks;

    /**
     * Display strings formatted once in the constructor; the effective and end date getters return
     * these, not the Date fields.
     */
    private String mEffectiveDateString;
    private String mEndDateString;

    /**
     * Starts true, so a new view model renders expanded until setExpanded(false) is called.
     */
    private boolean mExpanded;

    public interface SubscriptionHandler {
        void subscribe();
    }

    public interface UnSubscriptionHandler {
        void unsubscribe();
    }

    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Pulls every field from the FireAlert and passes null as the end date, so views built this
     * way always show the not-available abbreviation for the end date.
     */
    public AlertDescriptionViewModel(@NonNull Context context, FireAlert fireAlert, @NonNull SubscriptionHandler subscriptionHandler,
                                     @NonNull UnSubscriptionHandler unSubscriptionHandler, boolean isSubscribed) {
        this(
                context,
                fireAlert.getName(),
                fireAlert.getStartDate(),
                null,
                fireAlert.getAlertDescription(),
                fireAlert.getAlertType(),
                fireAlert.getContactNumber(),
                fireAlert.getContactNumberExtension(),
                fireAlert.getJurisdictions(),
                fireAlert.getLinks(),
                subscriptionHandler,
                unSubscriptionHandler,
                isSubscribed
        );
    }

    /**
     * alertTypeID must be one of the four alert-level constants; any other value makes the switch
     * throw IllegalArgumentException after the text fields have been assigned.
     */
    public AlertDescriptionViewModel(@NonNull Context context,
                                     @NonNull String areaName,
                                     Date effectiveDate,
                                     Date endDate,
                                     @NonNull String description,
                                     int alertTypeID,
                                     @NonNull String contactNumber,
                                     String contactNumberExt,
                                     @NonNull RealmList<Jurisdiction> jurisdictions,
                                     @NonNull RealmList<Link> links,
                                     @NonNull final SubscriptionHandler subscriptionHandler,
                                     @NonNull final UnSubscriptionHandler unSubscriptionHandler,
                                     boolean isSubscribed) {

        mSubscribed = isSubscribed;

        // Checks mSubscribed at click time: when subscribed it calls unsubscribe and then clears
        // the flag, otherwise it calls subscribe and then sets the flag, and each setSubscribed
        // call notifies bound views of the flip.
        mAddNotificationHandler = (view) -> {
            if (mSubscribed) {
                unSubscriptionHandler.unsubscribe();
                setSubscribed(false);
            } else {
                subscriptionHandler.subscribe();
                setSubscribed(true);
            }
        };


        mAreaName = areaName;
        mEffectiveDate = effectiveDate;
        mEndDate = endDate;

        // wrap the html in body/html tags
        String html = "<html><body>" + description + "</body></html>";
        Timber.d("html = %s", html);

        // The stored description is the wrapped HTML, not the raw text passed in.
        mDescription = html;

        mAlertTypeId = alertTypeID;
        mContactNumber = contactNumber;
        mContactNumberExt = contactNumberExt;
        mJurisdictions = getJurisdictionDisplayString(jurisdictions);
        mLinks = getLinkDisplayString(links);
        mExpanded = true;

        // Each known alert level sets the header color, badge drawable and type label together, so
        // all three always match.
        switch (alertTypeID) {
            case Constants.ALERT_LEVEL_FIRE_ADVISORY: {
                // Fire Advisory
                mHeaderBackgroundColor = context.getResources().getColor(R.color.advisory);
                mBadgeDrawable = context.getResources().getDrawable(R.drawable.alert_badge_fire_advisory);
                mAlertType = context.getResources().getString(R.string.alert_type_fire_advisory);
                break;
            }
            case Constants.ALERT_LEVEL_FIRE_RESTRICTION: {
                // Fire Restriction
                mHeaderBackgroundColor = context.getResources().getColor(R.color.restriction);
                mBadgeDrawable = context.getResources().getDrawable(R.drawable.alert_badge_fire_restriction);
                mAlertType = context.getResources().getString(R.string.alert_type_fire_restriction);
                break;
            }
            case Constants.ALERT_LEVEL_FIRE_BAN: {
                // Fire Ban
                mHeaderBackgroundColor = context.getResources().getColor(R.color.ban);
                mBadgeDrawable = context.getResources().getDrawable(R.drawable.alert_badge_fire_ban);
                mAlertType = context.getResources().getString(R.string.alert_type_fire_ban);
                break;
            }
            case Constants.ALERT_LEVEL_FOREST_CLOSURE: {
                // Forest Closure
                mHeaderBackgroundColor = context.getResources().getColor(R.color.forest_closure);
                mBadgeDrawable = context.getResources().getDrawable(R.drawable.alert_badge_forest_closure);
                mAlertType = context.getResources().getString(R.string.alert_type_forest_closure);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unexpected alert type.");
            }
        }

        // A null date becomes the not-available abbreviation instead of formatted text.
        if (mEffectiveDate == null) {
            mEffectiveDateString = context.getString(R.string.not_available_abbreviation);
        } else {
            // The flags show day, month and year without a time of day, formatted for the device
            // locale.
            mEffectiveDateString = DateUtils.formatDateTime(context, mEffectiveDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        }

        if (mEndDate == null) {
            mEndDateString = context.getString(R.string.not_available_abbreviation);
        } else {
            mEndDateString = DateUtils.formatDateTime(context, mEndDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        }
    }

    /**
     * Clears the click handler; getAddNotificationHandler returns null afterwards, so bindings
     * read after this get no listener.
     */
    public void onDestroy() {
        mAddNotificationHandler = null;
    }

    /**
     * Builds one anchor for each link that has both a URL and a name, joins the anchors with
     * commas, then parses the result into a Spanned. Links named A and B yield "A, B" with each
     * name clickable, and an empty or fully skipped list yields empty text.
     */
    private Spanned getLinkDisplayString(RealmList<Link> links) {
        boolean isFirst = true;
        StringBuilder linkBuilder = new StringBuilder();
        for (Link link : links) {
            if (link.getUrl() == null || link.getName() == null) {
                continue;
            }
            // The comma goes before every entry but the first, so no separator leads or trails.
            if (!isFirst) {
                linkBuilder.append(", ");
            } else {
                isFirst = false;
            }
            linkBuilder.append("<a href=\"");
            linkBuilder.append(link.getUrl());
            linkBuilder.append("\">");
            linkBuilder.append(link.getName());
            linkBuilder.append("</a>");
        }
        return Html.fromHtml(linkBuilder.toString());
    }

    /**
     * Joins jurisdiction names with a comma and a space: names North and South give "North,
     * South", and an empty list gives an empty string.
     */
    static String getJurisdictionDisplayString(RealmList<Jurisdiction> jurisdictions) {
        boolean isFirst = true;
        StringBuilder jurisdictionBuilder = new StringBuilder();
        for (Jurisdiction jurisdiction : jurisdictions) {
            if (!isFirst) {
                jurisdictionBuilder.append(", ");
            } else {
                isFirst = false;
            }
            jurisdictionBuilder.append(jurisdiction.getName());
        }
        return jurisdictionBuilder.toString();
    }

    public int getHeaderBackgroundColor() {
        return mHeaderBackgroundColor;
    }

    public String getAlertType() {
        return mAlertType;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public String getEffectiveDate() {
        return mEffectiveDateString;
    }

    public String getEndDate() {
        return mEndDateString;
    }

    public String getDescription() {
        return mDescription;
    }

    public View.OnClickListener getAddNotificationHandler() {
        return mAddNotificationHandler;
    }

    public Drawable getBadgeDrawable() {
        return mBadgeDrawable;
    }

    public int getAlertTypeId() {
        return mAlertTypeId;
    }

    /**
     * Appends the extension after an x when one is set: number 5551234 with extension 12 gives
     * "5551234x12". With no extension the bare number is returned.
     */
    public String getContactNumber() {
        if (mContactNumberExt != null) {
            return mContactNumber + "x" + mContactNumberExt;
        }
        return mContactNumber;
    }

    /**
     * Changes only the base number and does not notify bindings; getContactNumber still appends
     * any stored extension.
     */
    public void setContactNumber(String contactNumber) {
        mContactNumber = contactNumber;
    }

    /**
     * Returns the number without the extension that getContactNumber appends.
     */
    public String getBaseContactNumber() {
        return mContactNumber;
    }

    public String getJurisdictions() {
        return mJurisdictions;
    }

    /**
     * Like setLinks, replaces the display value without notifying bound views.
     */
    public void setJurisdictions(String jurisdictions) {
        mJurisdictions = jurisdictions;
    }

    public Spanned getLinks() {
        return mLinks;
    }

    public void setLinks(Spanned links) {
        mLinks = links;
    }

    @Bindable
    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Does nothing when the value is unchanged, so bound views get a change notification only on a
     * real toggle.
     */
    public void setExpanded(boolean expanded) {
        if (mExpanded == expanded) {
            return;
        }
        mExpanded = expanded;
        notifyPropertyChanged(BR.expanded);
    }

    @Bindable
    public boolean isSubscribed() {
        return mSubscribed;
    }

    /**
     * Stores the value every time but notifies only when it differs from the previous state.
     */
    public void setSubscribed(boolean subscribed) {
        boolean changed = mSubscribed != subscribed;
        mSubscribed = subscribed;

        if (changed) {
            notifyPropertyChanged(BR.subscribed);
        }
    }

    public String getContactNumberExt() {
        return mContactNumberExt;
    }
}
