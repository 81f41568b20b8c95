/*
 * Drives the running app to open one alert's details in the map screen's bottom sheet, then checks
 * what those details show and what their rows start. Each test calls openDetails, which starts
 * MainActivity, centres the map on the alert's marker, taps it and keeps the activity in mActivity
 * for the assertions that follow. The phone and link rows are judged by the intents the activity
 * then starts. The notification row is judged by the subscriptions stored in Realm and by the push
 * channel's tags, both awaited because they can land after the click returns.
 */
package ca.ab.gov.goafirebansandroid.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.urbanairship.UAirship;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import io.realm.Realm;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An alert's details in the map screen's bottom sheet, and what their rows do. */
@RunWith(RobolectricTestRunner.class)
public class AlertDetailsTest {

    /**
     * Ids of two alerts in the served feed: BAN is opened by the first and third tests, CLOSURE by
     * the test whose contact number carries an extension.
     */
    private static final String BAN = "8d4f1c2a-6b3e-4f7a-9c15-2e7b0a9d3f61";
    private static final String CLOSURE = "1c9e7b55-0d2a-4e8b-a3f4-6b8c2d1e9a07";

    /**
     * Gives each test the running app, used to start activities, reach the map, tap views and wait
     * with await.
     */
    @Rule
    public RunningApp app = new RunningApp();

    /**
     * Set by openDetails; later assertions read its started intents, strings and resources.
     */
    private MainActivity mActivity;

    @Test
    public void detailsShowTheAlertAndTheirPhoneAndLinkRowsAct() throws Exception {
        View details = openDetails(BAN);

        // The string carries an explicit -0700 offset, so it parses to one fixed instant;
        // formatting it with the same DateUtils flags builds the expected date in whatever zone
        // the test runs in.
        long start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.US).parse("2026-11-20T08:00-0700").getTime();
        // The list pins both the visible texts and their order in the details' view tree, so
        // moving, adding or removing a row fails here.
        assertEquals(Arrays.asList("Fire Ban", "Slave Lake Forest Area and Lesser Slave River", "Effective",
                DateUtils.formatDateTime(mActivity, start, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR),
                "to", "N/A", "Get notifications", "Contact", "780-555-0142", "Jurisdictions",
                "Slave Lake Forest Area, Municipal District of Lesser Slave River No. 124",
                "Links", "Fire permits, M.D. of Lesser Slave River bylaws"), RunningApp.texts(details));
        // Robolectric's WebView shadow keeps the data last passed to loadDataWithBaseURL; only its
        // start and end are checked.
        String html = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html><body><p>A <strong>fire ban</strong> is in effect"));
        assertTrue(html, html.endsWith("</p></body></html>"));
        // the details' one image: the type's badge
        ImageView image = (ImageView) RunningApp.find(details, view -> view instanceof ImageView);
        // Bitmaps are compared with sameAs, which checks size, config and pixels, because a
        // drawable loaded separately from resources is a different object.
        Bitmap badge = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(badge.sameAs(((BitmapDrawable) mActivity.getResources()
                .getDrawable(R.drawable.alert_badge_fire_ban)).getBitmap()));

        ((View) details.findViewById(R.id.contact_phone_number).getParent()).performClick();
        // The test clicks the number's parent, the row, and reads the intent it started from the
        // shadow's queue of started activities.
        Intent dial = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        assertEquals(Uri.parse("tel:780-555-0142"), dial.getData());

        // a tap on the first link, "Fire permits"
        TextView links = details.findViewById(R.id.links);
        // A point two pixels inside the text's padding lands on its first character, which belongs
        // to the first link.
        app.tap(links, links.getTotalPaddingLeft() + 2, links.getTotalPaddingTop() + 2);
        Intent browse = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://www.example.org/slave-lake-forest-area/fire-permits"), browse.getData());
        // EXTRA_SESSION is put into the intent by CustomTabsIntent, so its presence shows the link
        // opens in a Custom Tab rather than through a plain view intent.
        assertTrue(browse.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void thePhoneRowDialsTheExtensionAfterAPause() {
        TextView phone = openDetails(CLOSURE).findViewById(R.id.contact_phone_number);
        // The number is shown with its "x" extension as it stands.
        assertEquals("780-555-0187x214", phone.getText().toString());

        ((View) phone.getParent()).performClick();
        Intent dial = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // In the dial URI the "x" becomes a comma, the dialler's pause, so the extension is sent
        // after the call connects; Uri.decode undoes any percent-encoding of that comma.
        assertEquals("tel:780-555-0187,214", Uri.decode(dial.getDataString()));
    }

    @Test
    public void theNotificationRowSubscribesToTheAlertsAreasAndThenUnsubscribes() {
        View details = openDetails(BAN);
        // Relies on the layout nesting: the notify row's first child is the button, and the
        // button's first child is its label.
        ViewGroup button = (ViewGroup) ((ViewGroup) details.findViewById(R.id.notify_action)).getChildAt(0);
        TextView label = (TextView) button.getChildAt(0);
        // The alert's two jurisdiction boundaries, as apiId.boundaryId keys.
        Set<String> areas = new HashSet<>(Arrays.asList("fpa.1", "md.1"));

        button.performClick();
        // The subscriptions are written asynchronously, so the test waits until Realm holds
        // exactly both areas before checking the channel tags.
        app.await(() -> subscribedAreas().equals(areas));
        // Each subscribed area is also a tag on the push channel, and the channel has no other
        // tags.
        assertEquals(areas, UAirship.shared().getChannel().getTags());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertTrue(RunningApp.texts(success.getWindow().getDecorView()).contains(mActivity.getString(R.string.success)));
        // The label switches to the remove text, which is why the second click below unsubscribes
        // instead of subscribing again.
        assertEquals(mActivity.getString(R.string.remove_notification), label.getText().toString());

        success.dismiss();
        button.performClick();
        // Unsubscribing empties both the stored subscriptions and the channel's tags.
        app.await(() -> subscribedAreas().isEmpty());
        assertTrue(UAirship.shared().getChannel().getTags().isEmpty());
        assertEquals(mActivity.getString(R.string.add_notification), label.getText().toString());
    }

    /**
     * Starts the map screen, centres the map on the alert's marker at zoom 9 (clear of the other
     * markers) and taps it; returns the view of the details that the bottom sheet then shows.
     */
    private View openDetails(String alertId) {
        // startMain returns the activity's controller; get() gives the activity, kept for the
        // caller's assertions.
        mActivity = app.startMain().get();
        GoogleMap map = app.map(mActivity);
        LatLng marker = RunningApp.marker(map, alertId).getPosition();
        // Moving the camera first puts the marker on screen, so a tap at its position hits it.
        app.moveTo(map, marker.latitude, marker.longitude, 9);
        app.tap(mActivity, map, marker);
        // isShown is true only when the view and all its ancestors are visible, so this proves the
        // sheet opened with the details.
        View details = mActivity.getSupportFragmentManager().findFragmentById(R.id.fire_info_fragment).getView();
        assertTrue(details.isShown());
        return details;
    }

    /**
     * Collects the boundary id of every stored subscription; the set makes the comparison
     * independent of order.
     */
    private static Set<String> subscribedAreas() {
        Set<String> areas = new HashSet<>();
        Realm realm = RunningApp.realm();
        for (NotificationSubscription subscription : realm.where(NotificationSubscription.class).findAll()) {
            areas.add(subscription.getBoundaryId());
        }
        // The Realm instance is closed after reading, as each opened instance must be.
        realm.close();
        return areas;
    }
}
