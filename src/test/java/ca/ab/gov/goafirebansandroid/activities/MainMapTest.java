/*
 * Each test starts the main map screen under Robolectric with the RunningApp rule, then reads the
 * GoogleMap's polygons, markers and camera and the bottom sheet's views to check what the screen
 * drew. The tests cover how alerts are coloured and marked, the first-run download dialog and
 * tutorial prompt, which resolution of an area is loaded at each zoom, the camera surviving a
 * restart, taps on areas and markers, and when the bottom sheet shows its counts, lists and
 * no-data message. Two helpers at the end run the first start and check that a shown alert's
 * details and camera match its Realm record.
 */
package ca.ab.gov.goafirebansandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.tutorial.ShowTipsView;
import ca.ab.gov.goafirebansandroid.ui.BottomSheetLayout;

import com.flipboard.bottomsheet.BottomSheetLayout.State;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.tasomaniac.android.widget.DelayedProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The map screen's map, camera, area and marker taps, and bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    /**
     * Alert ids. The map uses each alert's id as the title of its marker, which is how the marker
     * checks below find them.
     */
    private static final String BAN = "8d4f1c2a-6b3e-4f7a-9c15-2e7b0a9d3f61",
            CLOSURE = "1c9e7b55-0d2a-4e8b-a3f4-6b8c2d1e9a07",
            RESTRICTION = "4a7d2e90-3b6c-4d1f-8e52-9f0a1b7c6d38",
            ADVISORY = "e3b81f46-92c7-4a05-b6d9-75f2c0e1a8b4";
    /** The first corner of the Slave Lake Forest Area, kept at every resolution. */
    private static final LatLng SLAVE_LAKE_AREA = new LatLng(55.6, -113.4667);

    /**
     * JUnit builds a new instance of the class, and so a new rule, for each test method.
     */
    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void eachAreaAndMarkerTakesItsTypesColourAndMarker() {
        MainActivity activity = app.startMain().get();
        GoogleMap map = app.map(activity);
        Resources res = activity.getResources();

        // each area by its first corner: the Slave Lake forest area and Lesser Slave River (ban),
        // the park's two parts (closure), Edson north and south (restriction), Wood Buffalo
        Map<LatLng, Integer> colourByArea = new HashMap<>();
        colourByArea.put(SLAVE_LAKE_AREA, R.color.ban);
        colourByArea.put(new LatLng(55.4, -113.658), R.color.ban);
        colourByArea.put(new LatLng(55.39, -114.7097), R.color.forest_closure);
        colourByArea.put(new LatLng(55.54, -114.8095), R.color.forest_closure);
        colourByArea.put(new LatLng(53.95, -116.116), R.color.restriction);
        colourByArea.put(new LatLng(53.25, -116.0133), R.color.restriction);
        colourByArea.put(new LatLng(57.7, -110.0), R.color.advisory);
        // Seven areas in all. A polygon whose first corner is not a key gives null from the map,
        // and unboxing it for getColor throws.
        assertEquals(7, map.getPolygons().size());
        for (Polygon polygon : map.getPolygons()) {
            int colour = res.getColor(colourByArea.get(polygon.getPoints().get(0)));
            // Only the RGB bits are compared. Masking with 0xFFFFFF drops the alpha byte, so a
            // see-through fill still matches its opaque colour resource: 0x80FF0000 and 0xFFFF0000
            // both give 0xFF0000. The corner is the failure message.
            assertEquals(polygon.getPoints().get(0).toString(), colour & 0xFFFFFF, polygon.getFillColor() & 0xFFFFFF);
        }

        Map<String, Integer> markerByAlert = new HashMap<>();
        markerByAlert.put(CLOSURE, R.drawable.map_marker_forest_closure);
        markerByAlert.put(BAN, R.drawable.map_marker_fire_ban);
        markerByAlert.put(RESTRICTION, R.drawable.map_marker_fire_restriction);
        markerByAlert.put(ADVISORY, R.drawable.map_marker_fire_advisory);
        // only current alerts are marked; the future and the deleted alert are not
        Set<String> markedAlerts = new HashSet<>();
        for (Marker marker : map.getMarkers()) {
            markedAlerts.add(marker.getTitle());
        }
        // Comparing the sets of titles proves that every current alert has a marker and that no
        // other alert has one.
        assertEquals(markerByAlert.keySet(), markedAlerts);
        for (Marker marker : map.getMarkers()) {
            Bitmap icon = ((BitmapDrawable) res.getDrawable(markerByAlert.get(marker.getTitle()))).getBitmap();
            // Bitmap.sameAs compares size, config and pixels, so the marker must carry the
            // drawable of its alert's type.
            assertTrue(marker.getTitle(), marker.getIcon().getBitmap().sameAs(icon));
        }
    }

    @Test
    public void firstRunDownloadsThenOffersTheTutorialAndYesStartsIt() {
        // firstStart has already checked that the prompt is showing and is the latest dialog.
        MainActivity activity = firstStart();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(500);

        assertFalse(prompt.isShowing());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tutorial view must be on top of the screen, which makes it the decor view's last
        // child.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ShowTipsView);
    }

    @Test
    public void noClosesTheTutorialPromptAndTheNextStartDoesNotAskAgain() {
        ViewGroup decor = (ViewGroup) firstStart().getWindow().getDecorView();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.advance(500);
        assertFalse(prompt.isShowing());
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ShowTipsView);

        // A second start of the screen. After 3000 ms the latest dialog must still be the old
        // prompt, so no new prompt or other dialog was shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        app.advance(3000);
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFirstDownloadFasterThanTheDialogsDelayLeavesNoDialogOverTheMap() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = app.map(activity);
        app.await(() -> map.getPolygons().size() == 7);
        // The loop totals 60 × 50 = 3000 ms of real sleep, which lets other threads run, and the
        // same time passed to app.advance. This gives any delayed dialog time to appear after the
        // data has already arrived.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            app.advance(50);
        }

        assertEquals(7, map.getPolygons().size());
        // A DelayedProgressDialog may have been shown, but none may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof DelayedProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void zoomingAcrossTheStepsLoadsEachResolutionsAreas() {
        GoogleMap map = app.map(app.startMain().get());
        // zoom -> corners of the Slave Lake area: -3 keeps every 8th, -2 every 4th, -1 every 2nd
        float[] zooms = {8.7f, 8.8f, 12.4f, 12.5f, 15.9f, 16f, 5f};
        int[] corners = {4, 7, 7, 13, 13, 25, 4};
        // The Slave Lake area has 25 corners at full detail. Keeping every 2nd corner of indexes
        // 0..24 gives 13, every 4th gives 7 and every 8th gives 4. The first corner survives every
        // step, which is why it identifies the area. Each pair 8.7/8.8, 12.4/12.5 and 15.9/16 sits
        // either side of a step, and zoom 5 goes back to the coarsest.
        for (int i = 0; i < zooms.length; i++) {
            app.moveTo(map, 55.5, -115, zooms[i]);
            List<Integer> areas = new ArrayList<>();
            for (Polygon polygon : map.getPolygons()) {
                if (polygon.getPoints().get(0).equals(SLAVE_LAKE_AREA)) {
                    areas.add(polygon.getPoints().size());
                }
            }
            // This is a list, not a count: exactly one Slave Lake polygon must be on the map. A
            // reload that left the previous resolution's polygon behind would fail here.
            assertEquals("zoom " + zooms[i], Arrays.asList(corners[i]), areas);
        }
        // through every reload each alert keeps one marker per point: 2 + 1 + 2 + 1
        assertEquals(6, map.getMarkers().size());
    }

    @Test
    public void theCameraIsSavedAndRestoredOnTheNextStart() {
        ActivityController<MainActivity> first = app.startMain();
        app.moveTo(app.map(first.get()), 53.5, -117.25, 9.5f);
        // Taking the first activity through pause, stop and destroy gives the screen its chance to
        // save the camera before the second start reads it.
        first.pause().stop().destroy();

        CameraPosition camera = app.map(Robolectric.buildActivity(MainActivity.class).setup().get())
                .getCameraPosition();
        assertEquals(new LatLng(53.5, -117.25), camera.target);
        // A delta of 0 demands exactly the saved zoom.
        assertEquals(9.5f, camera.zoom, 0f);
    }

    @Test
    public void tappingAnAreaOrAMarkerZoomsToItsAlertAndShowsItsDetails() {
        MainActivity activity = app.startMain().get();
        GoogleMap map = app.map(activity);
        // Kept so the camera can return to the start before the second tap, giving both taps the
        // same view.
        CameraPosition start = map.getCameraPosition();

        // inside Wood Buffalo, some 50 px from its marker
        app.tap(activity, map, new LatLng(58.0, -112.5));
        assertDetailsAndCamera(activity, map, ADVISORY, "Fire Advisory", "Regional Municipality of Wood Buffalo");

        map.moveCamera(CameraUpdateFactory.newCameraPosition(start));
        app.advance(1000);
        // Tapping the marker's own position hits the marker itself, not just the area around it.
        app.tap(activity, map, RunningApp.marker(map, RESTRICTION).getPosition());
        assertDetailsAndCamera(activity, map, RESTRICTION, "Fire Restriction", "Edson Forest Area");
    }

    @Test
    public void theBottomSheetCountsVisibleAlertsAndListsThoseOfATappedType() {
        MainActivity activity = app.startMain().get();
        GoogleMap map = app.map(activity);
        // Edson and Crimson Lake (restrictions), Slave Lake (ban), the park (closure)
        app.moveTo(map, 53.8, -115.5, 6.4f);
        View restriction = activity.findViewById(R.id.restriction);
        // the sheet first shows the counts of the whole province; wait for those of this view
        View advisory = activity.findViewById(R.id.advisory);
        // Both conditions must hold: the advisory row hidden and this view's restriction count
        // shown. Together they mean the province-wide counts have been replaced.
        app.await(() -> !advisory.isShown() && "2 visible".equals(text(restriction, R.id.advisory_number)));

        assertEquals(State.PEEKED, sheet(activity).getState());
        assertEquals("Restrictions", text(restriction, R.id.text));
        assertEquals("1 visible", text(activity.findViewById(R.id.ban), R.id.advisory_number));
        assertEquals("Ban", text(activity.findViewById(R.id.ban), R.id.text));
        assertEquals("Closure", text(activity.findViewById(R.id.closure), R.id.text));
        assertFalse(advisory.isShown());

        // Tapping the type's label lists that type's visible alerts. The expected rows are the two
        // restriction names, then the type's title and text.
        restriction.findViewById(R.id.text).performClick();
        app.advance(1000);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        List<String> rows = RunningApp.texts(list);
        assertEquals(Arrays.asList("Crimson Lake campgrounds", "Edson Forest Area",
                activity.getString(R.string.fire_restriction_title),
                activity.getString(R.string.fire_restriction_text)), rows);

        // Row 1 is Edson Forest Area, the area of the RESTRICTION alert, so its details and camera
        // are checked.
        list.getChildAt(1).performClick();
        app.advance(1000);
        assertDetailsAndCamera(activity, map, RESTRICTION, "Fire Restriction", "Edson Forest Area");
    }

    @Test
    public void theBottomBarShowsWhenAlbertaIsNotWhollyVisibleOrThereAreNoAlerts() throws Exception {
        ActivityController<MainActivity> controller = app.startMain();
        MainActivity activity = controller.get();
        GoogleMap map = app.map(activity);
        // The start camera shows all of Alberta and there are alerts, so the sheet is hidden. Zoom
        // 7 shows only part of Alberta and peeks the sheet, and zoom 4 shows all of it again.
        assertEquals(State.HIDDEN, sheet(activity).getState());

        app.moveTo(map, 55.5, -115, 7f);
        assertEquals(State.PEEKED, sheet(activity).getState());

        app.moveTo(map, 54, -115, 4f);
        assertEquals(State.HIDDEN, sheet(activity).getState());

        app.serve("alerts.json", "{\"alerts\":[]}");
        // After the empty list is served, the screen is paused and resumed. The wait for no
        // polygons confirms that it has taken up the empty data.
        controller.pause().resume();
        app.await(() -> map.getPolygons().isEmpty());
        app.moveTo(map, 55.5, -115, 9f); // a new resolution: the layers load again, and find none
        app.moveTo(map, 54, -115, 4f);
        // With no alerts, a whole-Alberta view peeks the sheet to show the no-data message instead
        // of hiding it.
        assertEquals(State.PEEKED, sheet(activity).getState());
        TextView noAdvisory = activity.findViewById(R.id.no_advisory);
        assertTrue(noAdvisory.isShown());
        assertEquals(activity.getString(R.string.no_advisory_data), noAdvisory.getText().toString());
    }

    /**
     * Starts the map screen for the first time: the first-download dialog shows while the data
     * downloads and closes once it has arrived; then the tutorial prompt shows.
     */
    private MainActivity firstStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs the activity through resume. Then 600 ms of main-looper time pass, so the
        // download dialog is showing when it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        assertTrue(RunningApp.texts(download.getWindow().getDecorView())
                .contains(activity.getString(R.string.first_download_message)));

        GoogleMap map = app.map(activity);
        // Seven polygons mean the data has arrived. The 1500 ms that follow let the download
        // dialog close and the tutorial prompt open.
        app.await(() -> map.getPolygons().size() == 7);
        app.advance(1500);
        assertFalse(download.isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(RunningApp.texts(prompt.getWindow().getDecorView())
                .contains(activity.getString(R.string.tutorial_prompt_message)));
        return activity;
    }

    /** The sheet shows the alert's type and name first, and the camera shows the alert's area. */
    private void assertDetailsAndCamera(MainActivity activity, GoogleMap map, String alertId,
            String type, String name) {
        View details = activity.getSupportFragmentManager().findFragmentById(R.id.fire_info_fragment).getView();
        // The first two texts of the details fragment, in tree order, are the type and the name.
        assertEquals(Arrays.asList(type, name), RunningApp.texts(details).subList(0, 2));

        // The alert is read from the activity's own Realm to get its bounding box.
        FireAlert alert = activity.mRealm.where(FireAlert.class).equalTo("id", alertId).findFirst();
        LatLngBounds area = new LatLngBounds(new LatLng(alert.getSwLatitude(), alert.getSwLongitude()),
                new LatLng(alert.getNeLatitude(), alert.getNeLongitude()));
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(area.contains(map.getCameraPosition().target));
        // The camera target must lie in the box, and both corners of the box must be in view, so
        // the whole area is shown.
        assertTrue(visible.contains(area.southwest) && visible.contains(area.northeast));
    }

    private static BottomSheetLayout sheet(MainActivity activity) {
        // The app's own BottomSheetLayout, whose state the tests compare with the library's State
        // values.
        return activity.findViewById(R.id.bottomsheet_layout);
    }

    private static String text(View parent, int id) {
        // A missing id or a view that is not a TextView throws here.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
