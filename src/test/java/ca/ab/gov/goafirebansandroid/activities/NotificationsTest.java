/*
 * Exercises the notification sign-up and manage screens under Robolectric. The tests check the
 * three places a subscription lives: the rows on screen, the NotificationSubscription records in
 * Realm and the tags on the Urban Airship channel. The sign-up tests type a query, read the result
 * rows, pick one and subscribe. The manage test seeds subscriptions through subscribe, removes
 * them row by row and then adds one from another thread. All row reading goes through list, which
 * settles the app and forces a layout so the RecyclerView has child views to read.
 */
package ca.ab.gov.goafirebansandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.model.Boundary;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;

import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The notification screens: signing up for an area, and listing and removing subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * JUnit builds a new instance of the class, and so a new rule, for each test method.
     */
    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void signUpSubscribesToAPickedArea() {
        NotificationsSignupActivity activity = openSignup();
        TextView query = activity.findViewById(R.id.query_text);
        Button subscribe = button(activity.getWindow().getDecorView());
        // The footer row shown under search results.
        String results = activity.getString(R.string.signup_info_results);

        type(query, "slave");
        // Four areas contain "slave". Each row reads name - category, and the results footer comes
        // last. Subscribe stays off until an area is picked.
        assertEquals(Arrays.asList("Lesser Slave Lake Provincial Park - Provincial Park",
                "Municipal District of Lesser Slave River No. 124 - Municipal District",
                "Slave Lake Forest Area - Forest Protection Area", "Town of Slave Lake - Town",
                results), rows(activity));
        assertFalse(subscribe.isEnabled());

        // Index 3 is Town of Slave Lake. Picking it fills the query with its name, clears the
        // results and enables Subscribe.
        pick(activity, 3);
        assertEquals("Town of Slave Lake", query.getText().toString());
        assertEquals(Collections.emptyList(), rows(activity));
        assertTrue(subscribe.isEnabled());

        subscribe.performClick();
        app.settle();
        // Subscribing adds the area's id, md.2, as the channel's only tag.
        assertEquals("[md.2]", UAirship.shared().getChannel().getTags().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You will be notified of fire alerts for Town of Slave Lake."));
        assertFalse(subscribe.isEnabled());
        Realm realm = RunningApp.realm();
        // The Realm save may finish later than the click, so the test waits for the count.
        app.await(() -> realm.where(NotificationSubscription.class).count() == 1);
        NotificationSubscription subscription =
                realm.where(NotificationSubscription.class).findFirst();
        // The saved id, name and category, joined by spaces, must be those of the picked area.
        assertEquals("md.2 Town of Slave Lake Town", subscription.getBoundaryId() + " "
                + subscription.getBoundaryName() + " " + subscription.getBoundaryCategory());
    }

    @Test
    public void signUpSearchIgnoresCaseAndLeavesOutSubscribedAreas() {
        // The park is already subscribed, so it must not appear among the results.
        subscribe("park.1", "Lesser Slave Lake Provincial Park", "Provincial Park");
        NotificationsSignupActivity activity = openSignup();
        TextView query = activity.findViewById(R.id.query_text);
        Button subscribe = button(activity.getWindow().getDecorView());
        List<String> nothing = Collections.singletonList(activity.getString(
                R.string.signup_info_empty));
        String results = activity.getString(R.string.signup_info_results);
        // With an empty query the list holds only the empty-info row.
        assertEquals(nothing, rows(activity));

        type(query, "SLAVE lake");
        // "SLAVE lake" matches regardless of case: the forest area and the town. The park also
        // contains the phrase but is subscribed, and the municipal district does not contain it.
        assertEquals(Arrays.asList("Slave Lake Forest Area - Forest Protection Area",
                "Town of Slave Lake - Town", results), rows(activity));

        // a user edit after a pick voids the pick
        pick(activity, 0);
        assertTrue(subscribe.isEnabled());
        type(query, "Slave Lake Forest");
        assertFalse(subscribe.isEnabled());

        type(query, "nowhere");
        // A query that matches nothing shows the same single empty-info row.
        assertEquals(nothing, rows(activity));
    }

    @Test
    public void manageListsRemovesAndFollowsSubscriptions() throws Exception {
        // Seeded in this order, which is the order the rows below expect.
        subscribe("md.2", "Town of Slave Lake", "Town");
        subscribe("park.1", "Lesser Slave Lake Provincial Park", "Provincial Park");
        NotificationsManageActivity activity =
                Robolectric.buildActivity(NotificationsManageActivity.class).setup().get();
        String items = activity.getString(R.string.manage_info_items);
        // Each row joins its name and category with " / ". The Remove button's label is left out
        // by texts.
        assertEquals(Arrays.asList("Town of Slave Lake / Town",
                "Lesser Slave Lake Provincial Park / Provincial Park", items), rows(activity));

        // remove does not settle the app; the following rows call does, through list.
        remove(activity, 0);
        assertEquals(Arrays.asList("Lesser Slave Lake Provincial Park / Provincial Park", items),
                rows(activity));
        // Removing the town also removes its md.2 tag, leaving only park.1.
        assertEquals("[park.1]", UAirship.shared().getChannel().getTags().toString());
        Realm realm = RunningApp.realm();
        app.await(() -> realm.where(NotificationSubscription.class).count() == 1);
        assertEquals("park.1",
                realm.where(NotificationSubscription.class).findFirst().getBoundaryId());

        remove(activity, 0);
        // Removing the last subscription shows the empty-info row and empties both the tags and
        // Realm.
        assertEquals(Collections.singletonList(activity.getString(R.string.manage_info_empty)),
                rows(activity));
        assertEquals("[]", UAirship.shared().getChannel().getTags().toString());
        app.await(() -> realm.where(NotificationSubscription.class).count() == 0);

        // a subscription saved on another thread shows up once the main looper runs
        Thread elsewhere = new Thread(() -> subscribe("fpa.2", "Fort McMurray Forest Area",
                "Forest Protection Area"));
        elsewhere.start();
        // join ensures the record is committed before rows runs. rows then settles the main
        // looper, which lets the list pick up the new record.
        elsewhere.join();
        assertEquals(Arrays.asList("Fort McMurray Forest Area / Forest Protection Area", items),
                rows(activity));
    }

    /** Opens the sign-up screen and waits until it has stored the served areas. */
    private NotificationsSignupActivity openSignup() {
        NotificationsSignupActivity activity =
                Robolectric.buildActivity(NotificationsSignupActivity.class).setup().get();
        Realm realm = RunningApp.realm();
        // 14 is the number of areas the test expects the screen to store. Searching before then
        // could miss results.
        app.await(() -> realm.where(Boundary.class).count() == 14);
        return activity;
    }

    /** A subscription saved in Realm with its tag on this device's channel. */
    private static void subscribe(String id, String name, String category) {
        // Opens and closes its own Realm instance, so this can also run on the worker thread in
        // the manage test.
        Realm realm = RunningApp.realm();
        realm.beginTransaction();
        NotificationSubscription subscription = new NotificationSubscription();
        subscription.setBoundaryId(id);
        subscription.setBoundaryName(name);
        subscription.setBoundaryCategory(category);
        realm.copyToRealmOrUpdate(subscription);
        realm.commitTransaction();
        realm.close();
        // The tag goes on the channel after the Realm commit, using the same id in both places.
        UAirship.shared().getChannel().editTags().addTag(id).apply();
    }

    /** The texts of the list's rows, one per row, after the screen has settled and laid out. */
    private List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's texts are joined with " / ". A row with one text stays as it is, and a row
            // with a name and a category becomes "Town of Slave Lake / Town".
            rows.add(String.join(" / ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Types the text into the (emptied) field. */
    private void type(TextView field, String text) {
        // setText replaces the whole content, so the field holds exactly the given text.
        field.setText(text);
        app.settle();
    }

    /** Taps the search result at the index. */
    private void pick(Activity activity, int index) {
        ((ViewGroup) list(activity).getChildAt(index)).getChildAt(0).performClick();
        // Settles so the effects of the pick are visible before the next check.
        app.settle();
    }

    /** Taps the Remove button of the subscription at the index. */
    private void remove(Activity activity, int index) {
        // The last button in the row is taken as Remove. There is no settle here; the next rows
        // call settles.
        button(list(activity).getChildAt(index)).performClick();
    }

    private RecyclerView list(Activity activity) {
        // Settles first so the adapter holds current data before layout.
        app.settle();
        RecyclerView list = activity.findViewById(R.id.list);
        // RecyclerView creates child views only after a measure and layout. A 480 by 2000 px box
        // is taller than the rows any test expects, so all of them are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Button extends TextView, so buttons are excluded explicitly; otherwise button labels
        // would join the row texts.
        if (view instanceof TextView && !(view instanceof Button)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts come in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The last button in the view's tree. */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so the last button in tree order is
            // returned, or null if the tree has none.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                Button button = button(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
