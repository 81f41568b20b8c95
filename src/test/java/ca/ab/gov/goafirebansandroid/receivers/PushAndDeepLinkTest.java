/*
 * These tests drive a running MainActivity through the RunningApp rule: they change the alerts the
 * rule serves, deliver a push through Airship's push manager and tap its notification, or build a
 * view intent. Each resulting intent is handed to the live activity with newIntent. The tests then
 * wait on the map's polygons and markers or on Realm before asserting. Order matters: the first
 * two tests start the screen before rewriting alerts.json, so the first load sees the old data,
 * while the deep-link test serves its change before starting, so the first load already has it.
 */
package ca.ab.gov.goafirebansandroid.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.model.FireAlert;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.urbanairship.UAirship;
import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.PushMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import timber.log.Timber;

/**
 * A push arriving at the app's Airship listener and its notification tapped, and a firebans://
 * link, both reaching the running map screen (singleTask: as a new intent).
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndDeepLinkTest {

    /**
     * Marker titles begin with the alert id, so markedAlerts shows this alert as its first eight
     * characters, 4a7d2e90.
     */
    private static final String EDSON = "4a7d2e90-3b6c-4d1f-8e52-9f0a1b7c6d38";

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void pushOpensTheMapWhichReloadsItsAlert() throws Exception {
        ActivityController<MainActivity> main = app.startMain();
        GoogleMap map = app.map(main.get());
        // the alert now covers Clearwater County too
        JsonObject alerts = app.served("alerts.json");
        RunningApp.alert(alerts, EDSON).getAsJsonArray("jurisdictions")
                .add(jurisdiction("Clearwater County", "md", "4"));
        // Started first, then rewritten quietly, so the screen holds the old alert and only the
        // push's reload can show the added jurisdiction.
        serveQuietly(alerts);

        Intent started = push(EDSON);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context, as the notification tap does, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(EDSON, started.getStringExtra(MainActivity.EXTRA_ALERT_UUID));

        // The screen is already running, so the tapped intent reaches it as a new intent, not as a
        // fresh activity.
        main.newIntent(started);
        Realm realm = RunningApp.realm();
        // The redrawn polygon count signals that the reload has finished; only then are Realm and
        // the markers checked.
        app.await(() -> map.getPolygons().size() == 8);
        // The count of two includes the Clearwater County entry added above.
        assertEquals(2, realm.where(FireAlert.class).equalTo("id", EDSON).findFirst()
                .getJurisdictions().size());
        // The push changes the alert's areas but not which alerts are marked: all four ids are
        // still there.
        assertEquals("[1c9e7b55, 4a7d2e90, 8d4f1c2a, e3b81f46]", markedAlerts(map));
    }

    @Test
    public void pushOfAnAlertDeletedOnTheServerRemovesIt() throws Exception {
        ActivityController<MainActivity> main = app.startMain();
        GoogleMap map = app.map(main.get());
        JsonObject alerts = app.served("alerts.json");
        RunningApp.alert(alerts, EDSON).addProperty("deletedDate", "2026-12-01T12:00:00-0600");
        serveQuietly(alerts);

        main.newIntent(push(EDSON));
        Realm realm = RunningApp.realm();
        // Deletion is awaited in Realm first. The clock is then advanced so the map redraws, and
        // the alert's polygons and its 4a7d2e90 marker disappear.
        app.await(() -> realm.where(FireAlert.class).equalTo("id", EDSON).count() == 0);
        app.advance(1000);
        app.await(() -> map.getPolygons().size() == 5);
        assertEquals("[1c9e7b55, 8d4f1c2a, e3b81f46]", markedAlerts(map));
    }

    @Test
    public void deepLinkZoomsToTheAreasAlertsAndShowsTheLast() throws Exception {
        // the Town of Slave Lake (no area of its own) is named by two alerts
        JsonObject alerts = app.served("alerts.json");
        // Both alerts gain the jurisdiction md/2, which the link below names as apiId and
        // boundaryIds joined by a dot: md.2.
        for (String id : new String[] {"8d4f1c2a", "1c9e7b55"}) {
            RunningApp.alert(alerts, id).getAsJsonArray("jurisdictions")
                    .add(jurisdiction("Town of Slave Lake", "md", "2"));
        }
        app.serve("alerts.json", alerts.toString());
        ActivityController<MainActivity> main = app.startMain();
        GoogleMap map = app.map(main.get());
        // The starting zoom is kept so the deep link can be shown to zoom in.
        float overview = map.getCameraPosition().zoom;

        main.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("firebans://app/jurisdiction/md.2")));
        // Advancing the clock lets the camera move run before the camera is read.
        app.advance(1000);
        assertTrue(map.getCameraPosition().zoom > overview);
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        // Every stored alert whose name contains Slave must have both corners of its bounding box
        // inside the visible region.
        for (FireAlert alert : RunningApp.realm().where(FireAlert.class).findAll()) {
            if (alert.getName().contains("Slave")) {
                LatLng ne = new LatLng(alert.getNeLatitude(), alert.getNeLongitude());
                LatLng sw = new LatLng(alert.getSwLatitude(), alert.getSwLongitude());
                assertTrue(alert.getName(), shown.contains(ne) && shown.contains(sw));
            }
        }
        // The details sheet shows only one of the two matching alerts.
        List<String> details = RunningApp.texts(main.get().findViewById(R.id.fire_info_fragment));
        assertTrue(details.toString(), details.contains("Lesser Slave Lake Provincial Park"));
        assertFalse(details.contains("Slave Lake Forest Area and Lesser Slave River"));
    }

    @Test
    public void pushWithoutAlertAndLinkToAnUnknownAreaLeaveTheMapAsItWas() throws Exception {
        ActivityController<MainActivity> main = app.startMain();
        GoogleMap map = app.map(main.get());
        BottomSheetLayout sheet = main.get().findViewById(R.id.bottomsheet_layout);
        // The camera, sheet state and polygon and marker counts are joined into one string so the
        // whole screen can be compared at the end.
        String before = map.getCameraPosition() + " " + sheet.getState() + " "
                + map.getPolygons().size() + " " + map.getMarkers().size();
        // A thread-safe list, since the await lambda reads it while other threads may log into it.
        List<String> errors = new CopyOnWriteArrayList<>();
        Timber.Tree log = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority == Log.ERROR) {
                    errors.add(message);
                }
            }
        };
        // Planted only for this test and uprooted in finally, so it does not collect logs for
        // later tests even when an assertion fails.
        Timber.plant(log);
        try {
            Intent started = push(null);
            // the listener passes the text "null"; the server has no such alert
            assertEquals("null", started.getStringExtra(MainActivity.EXTRA_ALERT_UUID));
            main.newIntent(started);
            // the app logs the failed download, then looks the alert up and leaves the map
            app.await(() -> errors.stream().anyMatch(e -> e.startsWith("Error loading alert.")));
            app.advance(1000);

            // md.99 matches no jurisdiction of any served alert.
            main.newIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("firebans://app/jurisdiction/md.99")));
            app.advance(1000);
        } finally {
            Timber.uproot(log);
        }
        assertEquals(before, map.getCameraPosition() + " " + sheet.getState() + " "
                + map.getPolygons().size() + " " + map.getMarkers().size());
        // The failed push removes nothing, so Realm still has all five alerts.
        assertEquals(5, RunningApp.realm().where(FireAlert.class).count());
    }

    /**
     * Delivers a push (with the alert id, if any), which opens nothing by itself, then taps its
     * notification and returns the activity that the tap started.
     */
    private static Intent push(String alertId) {
        Bundle bundle = new Bundle();
        // EXTRA_ALERT is the notification's text. The alert id travels in the alert_uuid extra,
        // which is left out when alertId is null.
        bundle.putString(PushMessage.EXTRA_ALERT, "Fire alert changed");
        if (alertId != null) {
            bundle.putString("alert_uuid", alertId);
        }
        PushMessage message = new PushMessage(bundle);
        UAirship.shared().getPushManager().deliverPush(message);
        // getNextStartedActivity removes what it returns, so a null here shows that delivery alone
        // started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        UAirship.shared().getPushManager().openNotification(new NotificationInfo(message, 1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second null after the tap shows that the tap started exactly one activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return started;
    }

    /**
     * Builds a jurisdiction entry with the same three fields that the served alerts use.
     */
    private static JsonObject jurisdiction(String name, String apiId, String boundaryIds) {
        JsonObject jurisdiction = new JsonObject();
        jurisdiction.addProperty("name", name);
        jurisdiction.addProperty("apiId", apiId);
        jurisdiction.addProperty("boundaryIds", boundaryIds);
        return jurisdiction;
    }

    /**
     * Serves a changed alerts.json but keeps the file's date, so the check the screen makes on
     * resume sees no new data: only the push can bring the change.
     */
    private void serveQuietly(JsonObject alerts) throws Exception {
        File file = new File(app.data, "alerts.json");
        long modified = file.lastModified();
        Files.write(file.toPath(), alerts.toString().getBytes("UTF-8"));
        // The old date is restored after writing, so the file looks unchanged to a date check.
        file.setLastModified(modified);
    }

    /**
     * The TreeSet sorts the id prefixes and drops duplicates, which gives a stable string. A title
     * shorter than eight characters would make substring throw.
     */
    private static String markedAlerts(GoogleMap map) {
        Set<String> marked = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            marked.add(marker.getTitle().substring(0, 8));
        }
        return marked.toString();
    }
}
