/*
 * Tests the controls of the main map screen. @Before starts the main screen through the RunningApp
 * rule and keeps its controller, activity and map for every test. Input goes through app.tap at
 * each view's centre, and time moves with app.advance. Work that waits on the network is polled
 * with app.await, and quiet() first lets requests already under way finish. Location permissions
 * and GPS fixes come from Robolectric's shadows, and the served feeds are edited with app.serve to
 * change what the next refresh finds.
 */
package ca.ab.gov.goafirebansandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.tutorial.ShowTipsView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.quinny898.library.persistentsearch.SearchBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The map screen's controls: locate me, satellite and reset buttons, place search, drawer, back
 * and home, and the refresh of the alerts while the screen is resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainControlsTest {

    @Rule
    public RunningApp app = new RunningApp();

    /**
     * The controller is kept so the refresh test can pause and resume the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GoogleMap map;

    @Before
    public void start() {
        controller = app.startMain();
        activity = controller.get();
        // The map is fetched once and reused for the whole test.
        map = app.map(activity);
    }

    @Test
    public void locateMeAsksForPermissionThenShowsWhereIAm() {
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        click(fab);
        // The first tap only requests permission, so my-location stays off until a result is
        // delivered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.MAP_PERMISSIONS_ID, request.requestCode);
        assertFalse(map.isMyLocationEnabled());

        // The grant is recorded in the shadow before the result is delivered, so a permission
        // check made by the app while handling the result also succeeds.
        grantLocation();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        app.settle();
        assertTrue(map.isMyLocationEnabled());

        // A 5000 m accuracy is not accepted for moving the camera, while 20 m is; the cut-off lies
        // somewhere between the two values.
        locate(53.9, -117.0, 5000);  // too rough: ignored
        assertFalse(near(map.getCameraPosition().target, 53.9, -117.0));
        locate(53.9, -117.0, 20);
        assertTrue(near(map.getCameraPosition().target, 53.9, -117.0));
        // The point 53.9, -117.0 is in a restriction area, as the colour table in the next test
        // also shows. So the button turns the restriction colour and the restriction hint appears.
        assertEquals(activity.getColor(R.color.restriction), tint(fab));
        assertTrue(shown(activity.getString(R.string.restriction_hint)));

        // A second tap turns location off and returns the button to white.
        click(fab);
        assertFalse(map.isMyLocationEnabled());
        assertEquals(activity.getColor(android.R.color.white), tint(fab));
    }

    @Test
    public void locateMeRefusedOrWithoutAFix() {
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        // refused with a rationale: the dialog's OK asks again
        click(fab);
        // The first request is kept so the request made from the dialog can be told apart from it
        // by identity.
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // With a rationale to show, the denial brings up an explaining dialog, and its OK must
        // request the permission again.
        deny(true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        app.settle();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        // refused for good: the map error
        deny(false);
        // Without a rationale the denial is final, and the screen reports that the map could not
        // load.
        assertEquals(activity.getString(R.string.error_loading_map), toast());

        // granted, but no fix within ten seconds
        grantLocation();
        click(fab);
        assertTrue(map.isMyLocationEnabled());
        // 10.5 s is just past the ten-second wait for a fix, so the timeout has fired, shown its
        // error and turned location off.
        app.advance(10500);
        assertEquals(activity.getString(R.string.location_error), toast());
        assertFalse(map.isMyLocationEnabled());

        // turned off before the ten seconds are up: the wait ends with it
        click(fab);
        // On and then off at once. The wait must end along with location, so advancing past ten
        // seconds afterwards turns nothing back on.
        click(fab);
        app.advance(10500);
        assertFalse(map.isMyLocationEnabled());
    }

    /** The locate button takes the colour of the alert type of the area I am in. */
    @Test
    public void locateMeColoursTheButtonByTheAreaIAmIn() {
        grantLocation();
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        click(fab);
        // Each row is latitude, longitude and the expected colour's resource id. The id is stored
        // as a double and cast back to int, which is exact for int values.
        double[][] places = {
                {55.0, -116.0, R.color.ban},
                {53.9, -117.0, R.color.restriction},
                {56.7265, -111.379, R.color.advisory},
                // the park's closure lies within the ban's forest area: the closure is reported
                {55.39, -114.775, R.color.forest_closure},
                {51.05, -114.07, R.color.noadbvisory},
        };
        // The rows run in order against the same session, each row's fix following the previous
        // one's.
        for (double[] place : places) {
            // Each fix comes five seconds of clock time after the previous one.
            app.advance(5000);
            locate(place[0], place[1], 20);
            // Arrays.toString(place) names the failing row in the assertion message.
            assertEquals(Arrays.toString(place), activity.getColor((int) place[2]), tint(fab));
        }
    }

    @Test
    public void satelliteTogglesTheMapTypeAndResetReturnsToAlberta() {
        View satellite = activity.findViewById(R.id.satellite_fab);
        click(satellite);
        // The first tap switches to hybrid and a second tap switches back to the normal map.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        click(satellite);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        View reset = activity.findViewById(R.id.reset_fab);
        // Zooming in away from the starting view enables reset.
        zoomTo(53.5, -113.5, 11);
        assertTrue(reset.isEnabled());
        click(reset);
        // Reset animates the camera; 600 ms lets the move finish before the visible region is
        // checked.
        app.advance(600);
        assertShowsAlberta();
        // Back at the starting view, reset is disabled again until the map moves.
        assertFalse(reset.isEnabled());
        zoomTo(53.5, -113.5, 11);
        assertTrue(reset.isEnabled());
    }

    @Test
    public void placeSearchShowsSuggestionsAndMarksThePickedPlace() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        app.advance(300);
        SearchBox searchBox = activity.findViewById(R.id.searchbox);
        // The first EditText found inside the search box is its input field.
        EditText box = (EditText) RunningApp.find(searchBox, view -> view instanceof EditText);
        assertTrue(box.isShown());

        box.setText("fort");
        // The advance runs the main-thread work started by the text change. The suggestions arrive
        // from the server, so the next lines poll rather than assume a count.
        app.advance(500);
        // The search box's second child holds the suggestion rows.
        ViewGroup results = (ViewGroup) searchBox.getChildAt(1);
        app.await(() -> results.getChildCount() == 3);
        assertEquals("Fort McMurray, AB, CAN",
                ((TextView) results.getChildAt(0)).getText().toString());

        results.getChildAt(0).performClick();
        // The picked place's marker is taken to be the first marker without a title.
        app.await(() -> searchMarker() != null);
        app.advance(500);
        assertTrue(near(searchMarker().getPosition(), 56.7265, -111.379));
        // The visible region must cover 0.07 degrees of latitude and 0.12 of longitude either side
        // of the place: 56.7265 ± 0.07 gives 56.6565 to 56.7965, and -111.379 ± 0.12 gives
        // -111.499 to -111.259.
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.contains(new LatLng(56.6565, -111.499)));
        assertTrue(visible.contains(new LatLng(56.7965, -111.259)));
        // Zoom above 9 shows the camera moved in close instead of staying at the province view.
        assertTrue(map.getCameraPosition().zoom > 9);

        // a place the server no longer knows
        box.setText("edson");
        app.advance(500);
        app.await(() -> results.getChildCount() == 1);
        // The places feed is emptied after the suggestion is listed, so looking up the picked
        // suggestion finds nothing and the screen shows location_not_found.
        app.serve("places.json", "{\"places\": []}");
        results.getChildAt(0).performClick();
        app.await(() -> activity.getString(R.string.location_not_found).equals(toast()));

        // words heard by the voice search fill the box
        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Hinton", "hint on")));
        // The first of the heard alternatives fills the box.
        activity.onActivityResult(SearchBox.VOICE_RECOGNITION_CODE, Activity.RESULT_OK, voice);
        assertEquals("Hinton", box.getText().toString());
    }

    @Test
    public void drawerOpensFromTheSearchBoxAndEachItemItsScreen() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The tap on the search box's menu view opens the drawer, and slide runs its opening
        // animation.
        click(((SearchBox) activity.findViewById(R.id.searchbox)).getSearchBoxMenuView());
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals("App Version: 1.5.0 production",
                navigation.getMenu().findItem(R.id.menu_version).getTitle().toString());
        // Each row holds a menu item id, the activity it must start, and either the request code
        // for a start-for-result or null for a plain start.
        Object[][] items = {
                {R.id.menu_help, HelpActivity.class, MainActivity.TUTORIAL_REQUEST_CODE},
                {R.id.menu_contact, ContactActivity.class, null},
                {R.id.menu_links, LinksActivity.class, null},
                {R.id.menu_subscribe, NotificationsSignupActivity.class, null},
                {R.id.menu_manage, NotificationsManageActivity.class, null},
                {R.id.menu_view_all_alerts, FireAlertsActivity.class,
                        MainActivity.FIRE_ALERT_REQUEST_CODE},
        };
        ShadowActivity screen = shadowOf(activity);
        for (Object[] item : items) {
            // The queue is cleared first, so the checks read only the start made by this item.
            screen.clearNextStartedActivities();
            navigation.getMenu().performIdentifierAction((int) item[0], 0);
            app.settle();
            String name = ((Class<?>) item[1]).getName();
            if (item[2] == null) {
                assertEquals(name, screen.getNextStartedActivity().getComponent().getClassName());
            } else {
                ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
                assertEquals(name, started.intent.getComponent().getClassName());
                assertEquals(item[2], started.requestCode);
            }
        }
        screen.clearNextStartedActivities();
        // The version item starts nothing and only toasts coming_soon.
        navigation.getMenu().performIdentifierAction(R.id.menu_version, 0);
        assertEquals(activity.getString(R.string.coming_soon), toast());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void backClosesTheDrawerThenTheBottomBarThenLeaves() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // slide runs the opening animation; without it the drawer would still be part-way open.
        slide(drawer);
        activity.onBackPressed();
        // The close must run its animation too, so that the drawer is no longer visible.
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // At 55.0, -116.0, a point inside a ban as the colour test also shows, zoom 9 leaves the
        // bottom bar peeking.
        zoomTo(55.0, -116.0, 9);
        BottomSheetLayout sheet = activity.findViewById(R.id.bottomsheet_layout);
        assertEquals(BottomSheetLayout.State.PEEKED, sheet.getState());
        click(sheet.findViewWithTag("ban"));
        // The map's bottom padding follows the sheet: the expanded height while it is open, the
        // peek height once it is closed.
        assertEquals(expandedPadding(), map.getPadding().bottom);
        activity.onBackPressed();
        app.advance(600);
        // This back collapses the sheet instead of leaving, so the screen is not finishing.
        assertEquals(peekPadding(), map.getPadding().bottom);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With neither the drawer nor the sheet open, back leaves the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeLeavesTheMarkerViewThenResetsTheMap() {
        zoomTo(55.5, -115.0, 8);
        CameraPosition before = map.getCameraPosition();
        // The first marker is tapped at its projected screen point, as a finger would tap it.
        Marker marker = map.getMarkers().get(0);
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        app.tap(mapView(), point.x, point.y);
        app.advance(600);
        // Tapping the marker moves the camera and expands the details sheet.
        assertFalse(before.equals(map.getCameraPosition()));
        assertEquals(expandedPadding(), map.getPadding().bottom);

        // The first home returns to the camera from before the tap, with the zoom within 0.01 and
        // the target within 0.01 degrees, and the sheet collapsed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        app.advance(300);
        assertEquals(before.zoom, map.getCameraPosition().zoom, 0.01);
        LatLng target = map.getCameraPosition().target;
        assertTrue(near(target, before.target.latitude, before.target.longitude));
        assertEquals(peekPadding(), map.getPadding().bottom);

        // A second home, with no marker view left, resets the map to Alberta.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        app.advance(600);
        assertShowsAlberta();
    }

    @Test
    public void tutorialShowsItsTipsOneAfterAnotherWithInputLocked() {
        // A RESULT_OK under the tutorial's request code starts the tips; HelpActivity returns one
        // from replay.
        activity.onActivityResult(MainActivity.TUTORIAL_REQUEST_CODE, Activity.RESULT_OK, null);
        app.advance(300);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The expected tips, in the order they must appear.
        int[] tips = {R.string.tip_drawer_description, R.string.tip_searchbar_description,
                R.string.tip_bottombar_description, R.string.tip_satellite_description,
                R.string.tip_reset_description, R.string.tip_locate_description,
                R.string.tip_markers_description, R.string.tip_alertdetails_description,
                R.string.tip_signup_notifications_description,
                R.string.tip_manage_notifications_description, R.string.tip_replay_description};
        for (int tip : tips) {
            // Each tip gets 600 ms to appear, and slide lets the drawer finish any opening or
            // closing.
            app.advance(600);
            slide(drawer);
            assertNotNull(activity.getString(tip), tip());
            assertTrue(activity.getString(tip), shown(activity.getString(tip)));
            // Map scrolling stays disabled for every tip, so input is locked throughout.
            assertFalse(map.getUiSettings().isScrollGesturesEnabled());
            if (tip == R.string.tip_drawer_description) {
                // During the first tip the locate and satellite buttons are disabled as well.
                assertFalse(activity.findViewById(R.id.fab).isEnabled());
                assertFalse(activity.findViewById(R.id.satellite_fab).isEnabled());
            } else if (tip == R.string.tip_alertdetails_description) {
                // The alert details tip shows with the sheet expanded.
                assertEquals(expandedPadding(), map.getPadding().bottom);
            }
            // the drawer opens for its items' tips
            boolean drawerTip = tip == R.string.tip_signup_notifications_description
                    || tip == R.string.tip_manage_notifications_description
                    || tip == R.string.tip_replay_description;
            assertEquals(drawerTip, drawer.isDrawerOpen(GravityCompat.START));
            // Tapping the tip moves on to the next one.
            click(tip());
        }
        app.advance(600);
        slide(drawer);
        // After the last tip no tip view is left, input is unlocked again and the drawer is
        // closed.
        assertNull(tip());
        assertTrue(activity.findViewById(R.id.fab).isEnabled());
        assertTrue(map.getUiSettings().isScrollGesturesEnabled());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void alertsRefreshOnResumeAndEveryFiveMinutesWhileResumed() throws Exception {
        // paused: no check in two periods; the change is seen on resuming
        controller.pause();
        // The quiet periods let any request started by resume or pause finish first, so that it
        // cannot pick up the feed served next.
        quiet();
        app.serve("alerts.json", alertsWithout("4a7d2e90"));
        // 11 minutes spans two five-minute periods with one minute to spare, yet the marker must
        // still be there while the screen is paused.
        app.advance(11 * 60 * 1000);
        quiet();
        assertTrue(marked("4a7d2e90"));
        // Resuming checks the server at once, so the removed alert's marker goes away without
        // waiting a period.
        controller.resume();
        app.await(() -> !marked("4a7d2e90"));

        // resumed: the check five minutes on sees the next change
        quiet();
        app.serve("alerts.json", alertsWithout("e3b81f46"));
        // Five minutes after the previous check, a periodic check sees the second removal.
        app.advance(5 * 60 * 1000);
        app.await(() -> !marked("e3b81f46"));

        // a check that can't reach the server
        app.stopServing();
        // With nothing serving, the next periodic check fails, and the screen must show
        // data_update_failed rather than crash.
        app.advance(5 * 60 * 1000);
        app.await(() -> shown(activity.getString(R.string.data_update_failed)));
    }

    /** Lets the network work under way end: a second of real time, settling. */
    private void quiet() {
        // The end time is wall-clock time, so the wait lasts a real second whatever await does to
        // the looper meanwhile.
        long end = System.currentTimeMillis() + 1000;
        app.await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the drawer's slide, which a screen moves on each time it draws. */
    private void slide(DrawerLayout drawer) {
        // 20 steps of 50 ms give one second of clock time. Each computeScroll moves the drawer's
        // scroller as a frame would.
        for (int i = 0; i < 20; i++) {
            app.advance(50);
            drawer.computeScroll();
        }
    }

    private boolean marked(String alertId) {
        // RunningApp.marker looks up the map's marker for the given alert id, and null means the
        // alert is no longer drawn.
        return RunningApp.marker(map, alertId) != null;
    }

    /** The served alerts without the one whose id starts so. */
    private String alertsWithout(String alertId) throws IOException {
        JsonObject alerts = app.served("alerts.json");
        // RunningApp.alert finds the feed entry whose id starts with the given prefix, and that
        // entry is then removed from the array.
        alerts.getAsJsonArray("alerts").remove(RunningApp.alert(alerts, alertId));
        return alerts.toString();
    }

    /** The tutorial tip over the screen, if any. */
    private ShowTipsView tip() {
        // Only direct children of the decor view are searched, and the first ShowTipsView found is
        // returned.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowTipsView) {
                return (ShowTipsView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private View mapView() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    private int peekPadding() {
        // The bottom padding the map gets while the sheet peeks, in pixels.
        return activity.getResources().getDimensionPixelSize(R.dimen.header_peek_height);
    }

    private int expandedPadding() {
        return activity.getResources().getDimensionPixelSize(R.dimen.header_height_expanded);
    }

    /** Moves the map as a user's pinch would, and lets the screen follow. */
    private void zoomTo(double latitude, double longitude, float zoom) {
        // moveCamera jumps without animation; the 500 ms advance lets the screen's camera
        // listeners run afterwards.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(new LatLng(latitude, longitude), zoom)));
        app.advance(500);
    }

    private void assertShowsAlberta() {
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        // Both corners, 60,-120 and 49,-110, must be visible.
        assertTrue(visible.contains(new LatLng(60, -120)));
        assertTrue(visible.contains(new LatLng(49, -110)));
        // A span under 20 degrees of longitude, with the 10-degree span between the corners
        // already visible, shows the view is framed on the province and not zoomed far out.
        assertTrue(visible.northeast.longitude - visible.southwest.longitude < 20);
    }

    private Marker searchMarker() {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() == null) {
                return marker;
            }
        }
        return null;
    }

    private void click(View view) {
        // The tap goes to the view's centre, so it goes through touch handling rather than
        // performClick.
        app.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private void grantLocation() {
        // Fine and coarse location are granted together in the application's shadow.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Refuses the location permission; with a rationale when the app should explain it. */
    private void deny(boolean rationale) {
        // Only the fine location permission gets the rationale flag.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, rationale);
        // The denial answers the most recent request, with the request's own code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        app.settle();
    }

    /** A fix from the GPS at the given place, accurate to the given metres. */
    private void locate(double latitude, double longitude, float accuracy) {
        // Each fix comes 600 ms of clock time after whatever came before it.
        app.advance(600);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        // The wall-clock time and elapsed realtime are both set to now, so the fix has a current
        // timestamp.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        app.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int tint(FloatingActionButton fab) {
        // The default colour of the tint list is the colour the button shows when no state
        // applies.
        return fab.getBackgroundTintList().getDefaultColor();
    }

    private static boolean near(LatLng latLng, double latitude, double longitude) {
        // 0.01 degrees allows about 1.1 km of latitude and less of longitude at these latitudes.
        return Math.abs(latLng.latitude - latitude) < 0.01
                && Math.abs(latLng.longitude - longitude) < 0.01;
    }

    /** Whether a view showing the text is on screen. */
    private boolean shown(String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView()
                .findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so text in a hidden panel does not count.
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
