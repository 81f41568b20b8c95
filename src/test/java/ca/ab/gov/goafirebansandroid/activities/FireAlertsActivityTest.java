/*
 * Tests the fire alerts list the way a user reaches it, by opening it from the main screen's
 * drawer. Each test then checks the tabs built from the stored alert types, the colours that
 * follow the selected tab, and search filtering across pages. It also checks that picking a row
 * finishes the list with the alert's id, which the main screen turns into a details panel and a
 * camera framing the alert's bounds. The second test edits the served feed and waits until the
 * Realm store reflects the download before reopening the list. The helpers find pages through the
 * pager's fragment tags and open and close their own Realm instance for each read.
 */
package ca.ab.gov.goafirebansandroid.activities;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.model.FireAlert;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FireAlertsActivityTest {

    /**
     * Id of the alert listed as "Edson Forest Area". The picked row must return this id, and its
     * bounds are read from the store.
     */
    private static final String EDSON = "4a7d2e90-3b6c-4d1f-8e52-9f0a1b7c6d38";

    /**
     * JUnit makes a new test instance per test, so each test gets its own rule and app.
     */
    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void listsTheAlertsByTypeAndPickingOneShowsItOnTheMap() {
        MainActivity main = app.startMain().get();
        FireAlertsActivity list = viewAll(main);

        // The tabs follow a fixed type order. The first tab is selected on opening, which is why
        // the advisory colours apply.
        assertEquals(asList("Advisories", "Restrictions", "Bans", "Closures"), tabTitles(list));
        assertColours(list, R.color.advisory, R.color.advisory_dark);
        // preparing the menu again, as opening an overflow does, adds no second search action
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        // Calling onPrepareOptionsMenu directly on the toolbar's menu repeats what an overflow
        // opening does. A size of 1 shows that the search item was not added twice.
        list.onPrepareOptionsMenu(menu);
        assertEquals(1, menu.size());
        // The first page's list is kept from before the pager moves away. After the search, its
        // adapter still holds its one unfiltered row.
        RecyclerView advisories = page(list, 0);
        assertEquals(asList("Regional Municipality of Wood Buffalo"), RunningApp.texts(advisories));
        assertEquals(asList("Crimson Lake campgrounds", "Edson Forest Area"), names(list, 1));
        assertEquals(asList("Slave Lake Forest Area and Lesser Slave River"), names(list, 2));
        assertEquals(asList("Lesser Slave Lake Provincial Park"), names(list, 3));
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting the third tab, Bans, switches the toolbar, app bar, tabs and status bar to the
        // ban colours.
        assertColours(list, R.color.ban, R.color.ban_dark);

        // typed with a capital, as the keyboard starts it
        type(list, "Forest");
        // the advisories' first list lost its view when the pager moved on: no search reaches it
        assertEquals(1, advisories.getAdapter().getItemCount());
        // The advisory page is rebuilt when revisited and gets the current query, so its only
        // alert, which lacks "Forest", is filtered out.
        assertEquals(emptyList(), names(list, 0));
        assertEquals(asList("Edson Forest Area"), names(list, 1));
        assertEquals(asList("Slave Lake Forest Area and Lesser Slave River"), names(list, 2));
        assertEquals(emptyList(), names(list, 3));

        // Tapping a row finishes the list with RESULT_OK and an intent carrying the alert's id
        // under "fire_alert_id".
        row(list, 1, "Edson Forest Area").performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(EDSON, result.getStringExtra("fire_alert_id"));

        // The list and the main screen were built by separate controllers, so the list's result is
        // delivered to the main screen by hand.
        main.onActivityResult(MainActivity.FIRE_ALERT_REQUEST_CODE, Activity.RESULT_OK, result);
        // The clock advances in two steps, so work posted by callbacks of the first step can fall
        // due and run in the second.
        app.advance(250);
        app.advance(500);
        View details = main.findViewById(R.id.fire_info_fragment);
        assertTrue(details.isShown());
        assertTrue(RunningApp.texts(details).containsAll(asList("Fire Restriction", "Edson Forest Area")));
        // the camera is on the alert's bounds, with the whole of them in view
        LatLngBounds bounds = bounds(EDSON);
        GoogleMap map = app.map(main);
        assertTrue(bounds.contains(map.getCameraPosition().target));
        View mapView = main.findViewById(R.id.map);
        Projection projection = map.getProjection();
        // Both corners of the bounds must project inside the map view's pixel area, which means
        // the whole of the alert's area is on screen.
        for (LatLng corner : asList(bounds.southwest, bounds.northeast)) {
            Point point = projection.toScreenLocation(corner);
            assertTrue(point.x >= 0 && point.x <= mapView.getWidth());
            assertTrue(point.y >= 0 && point.y <= mapView.getHeight());
        }
    }

    @Test
    public void onlyStoredTypesGetTabsAndNoAlertsLeaveTheEmptyView() throws Exception {
        MainActivity main = app.startMain().get();
        // The currently served feed is parsed into a JsonObject that can be edited and served
        // again.
        JsonObject feed = app.served("alerts.json");
        JsonArray withoutAdvisories = new JsonArray();
        for (JsonElement alert : feed.getAsJsonArray("alerts")) {
            // Dropping every alert of type 3 is what makes the Advisories tab disappear below, so
            // this test treats type 3 as the advisories.
            if (alert.getAsJsonObject().get("alertType").getAsInt() != 3) {
                withoutAdvisories.add(alert);
            }
        }
        feed.add("alerts", withoutAdvisories);
        app.serve("alerts.json", feed.toString());
        // "view all" also has the app check the server for changes and download them
        viewAll(main).finish();
        // await polls until the store has no type-3 alerts left, which shows that the download
        // replaced the stored alerts rather than adding to them.
        app.await(() -> stored(3) == 0);

        // A freshly opened list builds its tabs from the store, so only the three remaining types
        // appear.
        FireAlertsActivity list = viewAll(main);
        assertEquals(asList("Restrictions", "Bans", "Closures"), tabTitles(list));
        // Restrictions is now the first and selected tab, so its colours apply.
        assertColours(list, R.color.restriction, R.color.restriction_dark);
        // closing the search lists all again
        type(list, "campground");
        // The lower-case query still matches "Crimson Lake campgrounds", because the match is on a
        // substring of the name.
        assertEquals(asList("Crimson Lake campgrounds"), names(list, 0));
        ((Toolbar) list.findViewById(R.id.toolbar)).collapseActionView();
        // Collapsing the action view ends the search and restores the page's full list.
        assertEquals(asList("Crimson Lake campgrounds", "Edson Forest Area"), names(list, 0));
        list.finish();

        // With an empty alerts array the next download leaves nothing stored; stored(-1) counts
        // alerts of every type.
        app.serve("alerts.json", "{\"alerts\":[]}");
        viewAll(main).finish();
        app.await(() -> stored(-1) == 0);
        list = viewAll(main);
        // With no alerts stored there are no tabs, the tab bar and the pager are both gone, and
        // only the empty view is visible.
        assertEquals(0, ((TabLayout) list.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(View.GONE, list.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
    }

    /** Opens the list as the drawer's "view all" does, for the main screen's result. */
    private FireAlertsActivity viewAll(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigation);
        // Runs the drawer item's handler as a tap on it would, without having to open the drawer.
        drawer.getMenu().performIdentifierAction(R.id.menu_view_all_alerts, 0);
        // This takes the most recent start-for-result off Robolectric's queue, so each call sees
        // only the start it caused.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.FIRE_ALERT_REQUEST_CODE, started.requestCode);
        // The list is built with the started intent, so it gets whatever extras the main screen
        // put there.
        return Robolectric.buildActivity(FireAlertsActivity.class, started.intent).setup().get();
    }

    /** The stored alerts of a type (-1: all). */
    private int stored(int alertType) {
        Realm realm = RunningApp.realm();
        try {
            // The size is read while the Realm is still open; the finally block closes it
            // afterwards, whether or not the query throws.
            return alertType < 0 ? realm.where(FireAlert.class).findAll().size()
                    : realm.where(FireAlert.class).equalTo("alertType", alertType).findAll().size();
        } finally {
            realm.close();
        }
    }

    private LatLngBounds bounds(String alertId) {
        Realm realm = RunningApp.realm();
        try {
            // findFirst returns null for an unknown id, and the getters below would then throw.
            FireAlert alert = realm.where(FireAlert.class).equalTo("id", alertId).findFirst();
            // The alert's fields are read before the Realm closes, because a managed object cannot
            // be read once its Realm is closed.
            return new LatLngBounds(new LatLng(alert.getSwLatitude(), alert.getSwLongitude()),
                    new LatLng(alert.getNeLatitude(), alert.getNeLongitude()));
        } finally {
            realm.close();
        }
    }

    private List<String> tabTitles(FireAlertsActivity list) {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" rather than throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private void assertColours(FireAlertsActivity list, int colour, int dark) {
        int expected = list.getResources().getColor(colour);
        for (int id : new int[]{R.id.toolbar, R.id.appbar, R.id.tab_layout}) {
            // The toolbar, app bar and tab layout must all carry the same flat colour. A
            // background that is not a ColorDrawable fails the test with a ClassCastException.
            assertEquals(expected, ((ColorDrawable) list.findViewById(id).getBackground()).getColor());
        }
        // The status bar takes the darker variant of the same colour.
        assertEquals(list.getResources().getColor(dark), list.getWindow().getStatusBarColor());
    }

    /** Opens the search action and types the query into its field. */
    private void type(FireAlertsActivity list, String query) {
        MenuItem item = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search);
        // Expanding the action view opens the search field, which must exist before text can be
        // set in it.
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        ((EditText) search.findViewById(androidx.appcompat.R.id.search_src_text)).setText(query);
        // Setting the text fires the query listener, and settle then runs any work that the
        // listener posted.
        app.settle();
    }

    /** The list of a page, after moving the pager to it. */
    private RecyclerView page(FireAlertsActivity list, int position) {
        ((ViewPager) list.findViewById(R.id.container)).setCurrentItem(position);
        // The 100 ms advance lets the pager create and lay out the page it moved to.
        app.advance(100);
        // This is the tag FragmentPagerAdapter gives each page, "android:switcher:" followed by
        // the pager's id, a colon and the position. An unbuilt page gives null here, and the next
        // line would then throw.
        Fragment fragment = list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return fragment.getView().findViewById(R.id.alerts);
    }

    private List<String> names(FireAlertsActivity list, int position) {
        return RunningApp.texts(page(list, position));
    }

    private View row(FireAlertsActivity list, int position, String name) {
        RecyclerView alerts = page(list, position);
        for (int i = 0; i < alerts.getChildCount(); i++) {
            // Each list child is a container whose first child is the clickable row. Only rows
            // attached to the RecyclerView are searched, so the row must be laid out.
            View row = ((ViewGroup) alerts.getChildAt(i)).getChildAt(0);
            if (RunningApp.texts(row).contains(name)) {
                return row;
            }
        }
        // The failure names the missing row, so a failed test shows which name was not listed.
        throw new AssertionError(name + " not listed");
    }
}
