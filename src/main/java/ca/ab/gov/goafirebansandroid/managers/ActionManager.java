/*
 * Turns user actions into Android intents and push-notification subscriptions. Dialing, web links,
 * PDFs and email each launch an external app, and a failure to launch shows a short toast.
 * Subscribing or unsubscribing pairs two effects: a subscription record is created or deleted
 * through the injected DataManager, and a tag is added to or removed from this device's Urban
 * Airship channel. Fire alerts fan out into one subscription per jurisdiction boundary, keyed
 * "apiId.boundaryId". The subscribe paths and the fire-alert unsubscribe path end with a
 * confirmation dialog.
 */
package ca.ab.gov.goafirebansandroid.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsManageActivity;
import ca.ab.gov.goafirebansandroid.model.Boundary;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.model.Jurisdiction;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;

import com.urbanairship.UAirship;
import com.urbanairship.channel.TagEditor;

import javax.inject.Inject;

import timber.log.Timber;

public class ActionManager {

    /**
     * Used only to create and delete subscription records asynchronously, so the methods below
     * return before the records are stored.
     */
    private final DataManager mDataManager;

    @Inject public ActionManager(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void dialPhone(Context context, String phoneNumber) {
        // The number is inserted without encoding, so "7805551234" becomes "tel:7805551234";
        // dialPhoneWithExtension encodes instead.
        String uri = String.format("tel:%s", phoneNumber);

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; if
        // no app handles it, a toast is shown on the application context.
        try {
            context.startActivity(dial);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "Unable to dial", Toast.LENGTH_SHORT).show();
        }
    }

    public void dialPhoneWithExtension(Context context, String phoneNumber, String extension) {
        // The comma makes the dialer pause before sending the extension
        String phone = String.format("%s,%s", phoneNumber, extension);
        // Uri.encode turns the comma into %2C, so "7805551234" with extension "123" becomes
        // "tel:7805551234%2C123" and the pause survives parsing.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
        try {
            context.startActivity(dial);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "Unable to dial", Toast.LENGTH_SHORT).show();
        }
    }

    public void launchWebLink(Activity activity, String url) {
        // Builds a Custom Tab with the primary-colour toolbar, slide animations in both directions
        // and the page title shown.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(activity.getResources().getColor(R.color.colorPrimary))
                .setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right)
                .setShowTitle(true)
                .build();

        // Any Throwable from the Custom Tab launch falls back to a plain ACTION_VIEW intent; only
        // if that also throws is the toast shown.
        try {
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        } catch (Throwable t1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            try {
                activity.startActivity(intent);
            } catch (Throwable t2) {
                Toast.makeText(activity, "Unable to launch URL.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void displayPDF(Activity activity, String url) {
        // The url is encoded, so any '&' or '#' in it stays part of the target address rather than
        // the viewer's own query.
        launchWebLink(activity, String.format("https://docs.google.com/gview?embedded=true&url=%s", Uri.encode(url)));
    }

    public void comingSoon(Context context) {
        toast(context, R.string.coming_soon);
    }

    /**
     * resource is a string resource id, not literal text.
     */
    public void toast(Context context, int resource) {
        Toast.makeText(context, resource, Toast.LENGTH_SHORT).show();
    }

    public void sendEmailMessage(Activity activity, String emailAddress, String emailSubject) {
        // fromParts encodes the address into the mailto URI; EXTRA_EMAIL repeats it for mail apps
        // that read recipients from the extra, and the body starts empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});

        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.email_chooser_title)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.email_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void subscribeForNotifications(String tag) {
        Timber.d("Subscribing to boundary %s", tag);

        // Tags are sent to the channel only when apply() is called, so the add and the apply must
        // stay together.
        TagEditor editor = UAirship.shared().getChannel().editTags();
        editor.addTag(tag);
        editor.apply();
    }

    public void unsubscribeForNotifications(String tag) {
        Timber.d("Unsubscribing from boundary %s", tag);

        TagEditor editor = UAirship.shared().getChannel().editTags();
        editor.removeTag(tag);
        editor.apply();
    }

    /**
     * Both subscription dialogs share one listener: the negative button opens the notification
     * management screen, and the positive button just dismisses the dialog.
     */
    private void displaySubscriptionDialog(final Context context, FireAlert fireAlert) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                context.startActivity(new Intent(context, NotificationsManageActivity.class));
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.success))
                .setMessage(context.getString(R.string.subscription_success_format,
                                              fireAlert.getFormattedJurisdictionNames()))
                .setPositiveButton(context.getString(R.string.ok), listener)
                .setNegativeButton(context.getString(R.string.title_activity_manage_notifications), listener);

        builder.create().show();
    }

    /**
     * Same dialog as the fire-alert overload, but it names the single boundary instead of the
     * alert's formatted jurisdiction names.
     */
    private void displaySubscriptionDialog(final Context context, Boundary boundary) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                context.startActivity(new Intent(context, NotificationsManageActivity.class));
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.success))
                .setMessage(context.getString(R.string.subscription_success_format,
                                              boundary.getName()))
                .setPositiveButton(context.getString(R.string.ok), listener)
                .setNegativeButton(context.getString(R.string.title_activity_manage_notifications), listener);

        builder.create().show();
    }

    private void displayUnsubscriptionDialog(final Context context, FireAlert fireAlert) {
        // A no-op listener, so the single OK button only dismisses the dialog.
        DialogInterface.OnClickListener listener = (dialog, which) -> {};

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.success))
                .setMessage(context.getString(R.string.unsubscription_success_format,
                                              fireAlert.getFormattedJurisdictionNames()))
                .setPositiveButton(context.getString(R.string.ok), listener);

        builder.create().show();
    }

    public void subscribeToFireAlert(Context context, FireAlert fireAlert) {
        for (Jurisdiction jurisdiction : fireAlert.getJurisdictions()) {
            // Boundary ids are split on bare commas without trimming, so "12, 34" gives " 34" with
            // a leading space, and an empty string gives one empty id.
            for (String boundaryId : jurisdiction.getBoundaryIds().split(",")) {

                // For example, apiId "FB" with boundaries "12,34" gives "FB.12" and "FB.34";
                // unsubscribeFromFireAlert must rebuild exactly the same strings to remove them.
                String fireAlertId = String.format("%s.%s", jurisdiction.getApiId(), boundaryId);
                String name = jurisdiction.getName();
                // Each record stores the jurisdiction name with the fixed category "Alert
                // Subscription".
                mDataManager.createNotificationSubscriptionAsync(fireAlertId, name, "Alert Subscription");
                subscribeForNotifications(fireAlertId);
            }
        }

        // Shown once, after every boundary is queued, and without waiting for the async record
        // writes.
        displaySubscriptionDialog(context, fireAlert);
    }

    /**
     * Mirrors subscribeToFireAlert id for id; the activity is used only as the dialog's context.
     */
    public void unsubscribeFromFireAlert(MainActivity activity, FireAlert fireAlert) {
        for (Jurisdiction jurisdiction : fireAlert.getJurisdictions()) {
            for (String boundaryId : jurisdiction.getBoundaryIds().split(",")) {

                String fireAlertId = String.format("%s.%s", jurisdiction.getApiId(), boundaryId);
                mDataManager.deleteNotificationSubscriptionAsync(fireAlertId);
                unsubscribeForNotifications(fireAlertId);
            }
        }

        displayUnsubscriptionDialog(activity, fireAlert);
    }

    /**
     * A boundary subscribes under its own id and category, with no jurisdiction prefix.
     */
    public void subscribeToBoundary(Context context, Boundary boundary) {
        mDataManager.createNotificationSubscriptionAsync(boundary.getBoundaryId(),
                                                         boundary.getName(),
                                                         boundary.getCategory());
        subscribeForNotifications(boundary.getBoundaryId());
        displaySubscriptionDialog(context, boundary);
    }

    public void unsubscribe(NotificationSubscription notificationSubscription) {
        // The tag is removed before the record deletion is queued, and no dialog is shown on this
        // path.
        unsubscribeForNotifications(notificationSubscription.getBoundaryId());
        mDataManager.deleteNotificationSubscriptionAsync(notificationSubscription);
    }
}
