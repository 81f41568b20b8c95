package ca.ab.gov.goafirebansandroid.model;

/**
 * Display state for one row of the manage-notifications list; keeps the subscription so the row's
 * delete action can hand it back.
 */
public class NotificationSubscriptionViewModel {

    private final NotificationSubscription mSubscription;

    public NotificationSubscriptionViewModel(NotificationSubscription subscription) {
        mSubscription = subscription;
    }

    public NotificationSubscription getSubscription() {
        return mSubscription;
    }

    public String getBoundaryName() {
        return mSubscription.getBoundaryName();
    }

    public String getBoundaryCategory() {
        return mSubscription.getBoundaryCategory();
    }
}
