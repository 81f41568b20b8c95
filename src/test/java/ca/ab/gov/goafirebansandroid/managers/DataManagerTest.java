/*
 * Exercises DataManager against the served fire-bans feed: refreshing and per-alert updates of
 * stored alerts, their cached GeoJSON layers and bounds, visible-alert queries, boundary download,
 * search, notification subscriptions and clearing. build wires the DataManager through the same
 * Dagger module factories the app uses and subscribes to getAlertsUpdated, so each refresh appends
 * its success flag to updates. Results that come back through callbacks or observables are awaited
 * with app.await. The helpers turn stored alerts, cache file names and listener calls into short
 * strings the tests compare. Tests change the feed by reading a served JSON file with app.served,
 * editing it and serving it back.
 */
package ca.ab.gov.goafirebansandroid.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.model.Boundary;
import ca.ab.gov.goafirebansandroid.model.DataModel;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;
import ca.ab.gov.goafirebansandroid.model.VisibleAlerts;
import ca.ab.gov.goafirebansandroid.modules.AppModule;
import ca.ab.gov.goafirebansandroid.modules.DaggerNetComponent;
import ca.ab.gov.goafirebansandroid.modules.NetComponent;
import ca.ab.gov.goafirebansandroid.modules.NetModule;
import ca.ab.gov.goafirebansandroid.modules.UserModule;
import ca.ab.gov.goafirebansandroid.modules.UserModule_ProvideAPIFactory;
import ca.ab.gov.goafirebansandroid.modules.UserModule_ProvideDataManagerFactory;
import ca.ab.gov.goafirebansandroid.modules.UserModule_ProvideDataModelFactory;
import ca.ab.gov.goafirebansandroid.modules.UserModule_ProvideRealmConfigurationFactory;
import ca.ab.gov.goafirebansandroid.modules.UserModule_ProvideRealmFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DataManager as the app's Dagger wiring builds it, talking to the fire-bans API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Ids of alerts in the served feed; stored alerts are compared by their first eight
     * characters.
     */
    private static final String BAN = "8d4f1c2a-6b3e-4f7a-9c15-2e7b0a9d3f61";
    private static final String PARK = "1c9e7b55-0d2a-4e8b-a3f4-6b8c2d1e9a07";
    private static final String EDSON = "4a7d2e90-3b6c-4d1f-8e52-9f0a1b7c6d38";
    private static final String WOOD = "e3b81f46-92c7-4a05-b6d9-75f2c0e1a8b4";
    private static final String CRIMSON = "5f02c6d8-7e19-4b3a-8d40-c1a9e6f7b253";

    @Rule
    public RunningApp app = new RunningApp();

    private DataManager data;
    private Realm realm;
    private File cache;
    /**
     * One entry per signal from getAlertsUpdated, in order; refresh reads the entry at the index
     * it noted before refreshing.
     */
    private final List<Boolean> updates = new ArrayList<>();
    /**
     * Each listener call as text, taken from the front by next.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The last suggestions element, so a test can pick a suggestion's text and magicKey for a
     * location lookup.
     */
    private JsonElement suggestions;

    /** Builds the DataManager as DaggerUserComponent does, over the graph App.onCreate builds. */
    @Before
    public void build() {
        App application = (App) RuntimeEnvironment.getApplication();
        // The same network component the app builds, with the API base URL taken from resources.
        NetComponent net = DaggerNetComponent.builder()
                .appModule(new AppModule(application))
                .netModule(new NetModule(application.getString(R.string.base_api_url)))
                .build();
        UserModule module = new UserModule();
        // Calls the generated factory methods directly, in the order the component would, so the
        // DataManager gets the app's Realm configuration, model, API and Gson.
        RealmConfiguration config = UserModule_ProvideRealmConfigurationFactory
                .provideRealmConfiguration(module, net.application());
        DataModel model = UserModule_ProvideDataModelFactory.provideDataModel(module,
                net.application(), UserModule_ProvideRealmFactory.provideRealm(module, config));
        data = UserModule_ProvideDataManagerFactory.provideDataManager(module, net.application(),
                UserModule_ProvideAPIFactory.provideAPI(module, net.retrofit()), model, config,
                net.gson());
        // The test's own Realm on the same configuration, used to read what DataManager stored.
        realm = Realm.getInstance(config);
        cache = application.getCacheDir();
        // Subscribed before any test runs, so no signal is missed.
        data.getAlertsUpdated().subscribe(updates::add);
    }

    @Test
    public void alertsHaveChangedOnAnEmptyDatabaseOrNewerServerData() throws IOException {
        // An empty database counts as changed; after a refresh nothing has changed until the feed
        // does.
        assertTrue(changed());
        assertTrue(refresh());
        assertFalse(changed());

        JsonObject feed = app.served("alerts.json");
        // Editing one field of one alert is enough to count as changed.
        RunningApp.alert(feed, WOOD).addProperty("contactNumber", "780-555-0199");
        app.serve("alerts.json", feed.toString());
        assertTrue(changed());
    }

    @Test
    public void refreshAlertsStoresCurrentAlertsWithTheirGeoJsonAndBounds() throws IOException {
        assertTrue(refresh());

        // not the future (b6e0d3a1) or the deleted (07a5f9c3) one
        assertEquals("[1c9e7b55, 4a7d2e90, 5f02c6d8, 8d4f1c2a, e3b81f46]", ids());
        // two boundaries: numbered per resolution; one boundary: <res>-0; none: no file
        assertEquals("[-0-0, -0-1, -1-0, -1-1, -2-0, -2-1, -3-0, -3-1]", files(BAN));
        // Each name's suffix after the id is -<resolution>-<boundary index>, with resolutions 0 to
        // 3, so a single boundary gives four files.
        assertEquals("[-0-0, -1-0, -2-0, -3-0]", files(PARK));
        assertEquals("[]", files(CRIMSON));
        // The layer at resolution 2, boundary index 1 holds md.1, the alert's second boundary, and
        // records its resolution in the JSON.
        String layer = read(BAN + "-2-1");
        assertTrue(layer, layer.contains("\"resolution\":2") && layer.contains("md.1"));
        // the resolution-3 outlines of fpa.1 and md.1; the first marker for an alert without any
        assertEquals("54.7615 -116.1682 56.4095 -113.4667", bounds(BAN));
        // With no boundary, the south-west and north-east corners are the same point.
        assertEquals("52.4497 -115.0305 52.4497 -115.0305", bounds(CRIMSON));

        // the ban leaves the feed and the park gets a past deleted date
        JsonObject feed = app.served("alerts.json");
        // An alert that leaves the feed and one with a past deletedDate are both dropped on the
        // next refresh, together with their cached files.
        feed.getAsJsonArray("alerts").remove(RunningApp.alert(feed, BAN));
        RunningApp.alert(feed, PARK).addProperty("deletedDate", "2026-01-01T00:00:00-0700");
        app.serve("alerts.json", feed.toString());
        assertTrue(refresh());

        assertEquals("[4a7d2e90, 5f02c6d8, e3b81f46]", ids());
        assertEquals("[]", files(BAN));
        assertEquals("[]", files(PARK));
        // An alert untouched in the feed keeps its files across the refresh.
        assertEquals("[-0-0, -1-0, -2-0, -3-0]", files(WOOD));
    }

    @Test
    public void updateAlertByIdRedownloadsOneAlertOrDropsAnExpiredOne() throws IOException {
        // Its result is ignored; only the stored data is needed.
        refresh();
        JsonObject feed = app.served("alerts.json");
        RunningApp.alert(feed, WOOD).addProperty("name", "Wood Buffalo, changed");
        app.serve("alerts.json", feed.toString());
        // Deleting the alert's cached layers first shows that updateAlertById downloads them
        // again, not only the alert's fields.
        for (File file : cache.listFiles()) {
            if (file.getName().startsWith("geojson-" + WOOD)) {
                assertTrue(file.delete());
            }
        }

        assertTrue(update(WOOD));
        assertEquals("Wood Buffalo, changed", stored(WOOD).getName());
        assertEquals("[-0-0, -1-0, -2-0, -3-0]", files(WOOD));
        assertEquals("55.8335 -115.0996 59.9571 -110.0000", bounds(WOOD));

        // the Edson area loses the second of its boundaries "3,4": its layers go with it
        RunningApp.alert(feed, EDSON).getAsJsonArray("jurisdictions").get(0).getAsJsonObject()
                .addProperty("boundaryIds", "3");
        app.serve("alerts.json", feed.toString());
        // Only index 0 remains at every resolution, so the dropped boundary's layers are deleted
        // along with it.
        assertTrue(update(EDSON));
        assertEquals("[-0-0, -1-0, -2-0, -3-0]", files(EDSON));

        // Realm objects change only inside a transaction; an epoch deletedDate makes the stored
        // alert expired.
        realm.executeTransaction(r -> stored(BAN).setDeletedDate(new Date(0)));
        // Dropping an expired alert still reports success.
        assertTrue(update(BAN));
        assertNull(stored(BAN));
        assertEquals("[]", files(BAN));

        // An id that matches no alert reports false.
        assertFalse(update("00000000-0000-0000-0000-000000000000"));
    }

    @Test
    public void findVisibleAlertIdsFillsTheRowWithTheAlertsMeetingTheBounds() {
        refresh();

        // blockingFirst waits for the query to emit; the result is then read back from the stored
        // VisibleAlerts row.
        data.findVisibleAlertIds(box(54.0, -116.5, 55.0, -115.5)).blockingFirst();
        // BAN's bounds, 54.7615 to 56.4095 north, only partly overlap this box, so an alert counts
        // as soon as its bounds overlap the box.
        assertEquals("[4a7d2e90, 8d4f1c2a]", visible());
        // a box inside an alert's bounds; the earlier set is replaced
        data.findVisibleAlertIds(box(57.0, -113.0, 58.0, -112.0)).blockingFirst();
        assertEquals("[e3b81f46]", visible());
    }

    @Test
    public void refreshBoundariesStoresTheServersBoundaries() {
        // The download runs asynchronously; the test waits until all 14 served boundaries are
        // stored.
        data.refreshBoundaries();
        app.await(() -> realm.where(Boundary.class).count() == 14);

        Boundary b = realm.where(Boundary.class).equalTo("boundaryId", "fpa.3").findFirst();
        // The created and updated times come back in the server's text form.
        assertEquals("3 1003 fpa Edson Forest Area (North) Forest Protection Area 17 "
                        + "2025-03-04T16:20:11Z 2026-03-30T18:41:09Z",
                b.getId() + " " + b.getObjectId() + " " + b.getApiId() + " " + b.getName() + " "
                        + b.getCategory() + " " + b.getUserId() + " " + b.getCreatedAt() + " "
                        + b.getUpdatedAt());
    }

    @Test
    public void searchReachesTheListener() throws IOException {
        // The listener must be set before searching, or nothing is heard.
        listen();
        // Queries are URL-encoded by the caller before DataManager sees them.
        data.getSearchSuggestions(URLEncoder.encode("fort c", "UTF-8"));
        assertEquals("suggest Fort Chipewyan, AB, CAN", next());
        data.getSearchSuggestions(URLEncoder.encode("Edson", "UTF-8"));
        assertEquals("suggest Edson, AB, CAN", next());

        // The first Edson suggestion supplies the text and magicKey for the location lookup.
        JsonObject edson = suggestions.getAsJsonObject().getAsJsonArray("suggestions").get(0)
                .getAsJsonObject();
        data.getSearchLocation(URLEncoder.encode(edson.get("text").getAsString(), "UTF-8"), 1,
                edson.get("magicKey").getAsString());
        // A found place reports the marker first, then the bounds.
        assertEquals("marker 53.5815,-116.4392", next());
        // Here the bounds span 0.03 degrees of latitude and 0.05 of longitude either side of the
        // marker: 53.5815 ± 0.03 and -116.4392 ± 0.05.
        assertEquals("bounds 53.5515,-116.4892 53.6115,-116.3892", next());

        data.getSearchLocation(URLEncoder.encode("Atlantis", "UTF-8"), 1, "none");
        // A search with no match reports only locationNotFound.
        assertEquals("not found", next());

        // a place without an extent: the map centres on its location
        JsonObject places = app.served("places.json");
        // The place has a location but no extent, so updateLocation is heard instead of
        // updateBounds.
        JsonObject ranch = new JsonParser().parse("{\"text\": \"Ranch, AB, CAN\", "
                + "\"magicKey\": \"ranch\", \"location\": {\"x\": -113.5, \"y\": 52.1}}")
                .getAsJsonObject();
        places.getAsJsonArray("places").add(ranch);
        app.serve("places.json", places.toString());
        data.getSearchLocation(URLEncoder.encode("Ranch", "UTF-8"), 1, "ranch");
        assertEquals("marker 52.1,-113.5", next());
        assertEquals("location 52.1,-113.5", next());
    }

    @Test
    public void subscriptionsMarkTheAlertsOfTheirBoundaries() {
        refresh();
        assertFalse(subscribed(EDSON));

        // the key is <apiId>.<boundaryId>: md.4 is not the Edson area's fpa.4
        data.createNotificationSubscriptionAsync("md.4", "Clearwater County", "County");
        // Subscriptions are written asynchronously, so each change is awaited in Realm.
        app.await(() -> subscription("md.4") != null);
        assertFalse(subscribed(EDSON));
        // the second of its boundaries "3,4"
        data.createNotificationSubscriptionAsync("fpa.4", "Edson Forest Area (South)",
                "Forest Protection Area");
        app.await(() -> subscription("fpa.4") != null);
        // The boundary's name is stored with the subscription.
        assertEquals("Edson Forest Area (South)", subscription("fpa.4").getBoundaryName());
        assertTrue(subscribed(EDSON));
        // A subscription marks only the alerts of its own boundary.
        assertFalse(subscribed(BAN));

        data.deleteNotificationSubscriptionAsync("fpa.4");
        app.await(() -> subscription("fpa.4") == null);
        assertFalse(subscribed(EDSON));
    }

    @Test
    public void clearAlertsEmptiesTheDatabase() {
        refresh();
        // Notes how many signals came before, so the one clearAlerts adds can be found.
        int signals = updates.size();

        data.clearAlerts();

        // The effects are checked right after the call, so clearAlerts has finished them by the
        // time it returns.
        assertEquals("[]", ids());
        assertEquals("[]", files(BAN));
        assertEquals("[]", files(WOOD));
        // After clearing, the database counts as empty.
        assertTrue(data.isDatabaseEmpty());
        // Clearing adds exactly one signal, and that signal is true.
        assertEquals(signals + 1, updates.size());
        assertTrue(updates.get(signals));
    }

    /** A refresh whose GeoJSON fails keeps the alerts but leaves the data marked stale. */
    @Test
    public void failedGeoJsonDownloadSignalsFalseAndKeepsTheDatabaseStale() throws IOException {
        // Serving an unreadable body makes the GeoJSON download fail.
        app.serve("boundaries.json", "broken");

        assertFalse(refresh());
        // The five current alerts stay stored even though the refresh failed.
        assertEquals(5, realm.where(FireAlert.class).count());
        // With alerts stored, isDatabaseEmpty still reports true, so it tracks whether a refresh
        // completed rather than the row count.
        assertTrue(data.isDatabaseEmpty());
        assertTrue(changed());
    }

    @Test
    public void loadGeoJsonForAlertFallsBackToLowerResolutions() throws Exception {
        refresh();
        // Asking for "-1" gives one layer per boundary in boundary order, each recording its
        // resolution as a string.
        List<JSONObject> layers = data.loadGeoJsonForAlert(BAN, "-1");
        assertEquals(2, layers.size());
        assertEquals("fpa.1 -1", layers.get(0).getJSONObject("properties")
                .getString("Boundary_ID") + " " + layers.get(0).getString("resolution"));
        assertEquals("md.1", layers.get(1).getJSONObject("properties").getString("Boundary_ID"));

        // the asked resolution's file is missing: resolution 3 instead
        assertTrue(new File(cache, "geojson-" + PARK + "-0-0.json").delete());
        // With the resolution-0 file gone, the one layer comes from resolution 3.
        layers = data.loadGeoJsonForAlert(PARK, "-0");
        assertEquals(1, layers.size());
        assertEquals("-3", layers.get(0).getString("resolution"));

        // a layer over 300000 characters: the next lower resolution's layer
        StringBuilder big = new StringBuilder("{\"pad\":\"");
        // Pads the layer past 300000 characters of text.
        for (int i = 0; i < 300000; i++) {
            big.append('x');
        }
        write("big-0-0", big.append("\"}").toString());
        write("big-1-0", "{\"layer\":1}");
        // The oversized resolution-0 layer is passed over for the resolution-1 one.
        layers = data.loadGeoJsonForAlert("big", "-0");
        assertEquals(1, layers.size());
        assertEquals(1, layers.get(0).getInt("layer"));
        // without a lower resolution's layer the large one is kept
        write("huge-0-0", big.toString());
        // With no other resolution on disk, the oversized layer is still returned.
        layers = data.loadGeoJsonForAlert("huge", "-0");
        assertEquals(1, layers.size());
        assertEquals(300000, layers.get(0).getString("pad").length());
    }

    @Test
    public void searchLocationTakesTheFirstOfSeveralCandidates() throws IOException {
        listen();
        // Three candidates are asked for, but only the first is reported.
        data.getSearchLocation(URLEncoder.encode("fort", "UTF-8"), 3, "");
        assertEquals("marker 56.7265,-111.379", next());
        assertEquals("bounds 56.6565,-111.499 56.7965,-111.259", next());
        // Nothing beyond the marker and bounds is heard.
        assertEquals("[]", heard.toString());
    }

    // --- helpers ---

    /** Refreshes the alerts and returns what getAlertsUpdated() then signals. */
    private boolean refresh() {
        // Notes the signal count first; the entry at that index is the one this refresh adds.
        int signals = updates.size();
        data.refreshAlerts();
        app.await(() -> updates.size() > signals);
        return updates.get(signals);
    }

    private boolean changed() {
        // A one-element array is a holder the lambda can assign; it stays null until the
        // observable emits.
        Boolean[] changed = new Boolean[1];
        data.alertsHaveChanged().subscribe(c -> changed[0] = c);
        app.await(() -> changed[0] != null);
        return changed[0];
    }

    private boolean update(String id) {
        Boolean[] updated = new Boolean[1];
        // Waits on the callback, since the update reports its outcome there.
        data.updateAlertById(id, success -> updated[0] = success);
        app.await(() -> updated[0] != null);
        return updated[0];
    }

    private FireAlert stored(String id) {
        return realm.where(FireAlert.class).equalTo("id", id).findFirst();
    }

    private boolean subscribed(String id) {
        // Asks with a null first argument and the alert as stored now.
        return data.isSubscribedToFireAlert(null, stored(id));
    }

    private NotificationSubscription subscription(String boundaryId) {
        return realm.where(NotificationSubscription.class).equalTo("boundaryId", boundaryId)
                .findFirst();
    }

    /** The stored alerts' short ids, sorted. */
    private String ids() {
        return shortIds(realm.where(FireAlert.class).findAll());
    }

    private String visible() {
        // The visible alerts are kept in a single row with id 0.
        return shortIds(realm.where(VisibleAlerts.class).equalTo("id", 0).findFirst()
                .getVisibleAlerts());
    }

    private static String shortIds(Iterable<FireAlert> alerts) {
        List<String> ids = new ArrayList<>();
        for (FireAlert alert : alerts) {
            // The first eight characters are enough to tell the feed's alerts apart, and sorting
            // makes the text independent of Realm's order.
            ids.add(alert.getId().substring(0, 8));
        }
        Collections.sort(ids);
        return ids.toString();
    }

    /** An alert's GeoJSON files in the cache, by the part of their name after the id. */
    private String files(String id) {
        List<String> names = new ArrayList<>();
        for (String name : cache.list()) {
            if (name.startsWith("geojson-" + id)) {
                // Strips the "geojson-<id>" prefix and the five characters of ".json", so
                // "geojson-<id>-2-1.json" gives "-2-1".
                names.add(name.substring(("geojson-" + id).length(), name.length() - 5));
            }
        }
        Collections.sort(names);
        return names.toString();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(cache, "geojson-" + name + ".json")
                .toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String json) throws IOException {
        Files.write(new File(cache, "geojson-" + name + ".json").toPath(),
                json.getBytes(StandardCharsets.UTF_8));
    }

    private String bounds(String id) {
        FireAlert alert = stored(id);
        // Locale.ROOT keeps the decimal point a dot whatever the default locale.
        return String.format(Locale.ROOT, "%.4f %.4f %.4f %.4f", alert.getSwLatitude(),
                alert.getSwLongitude(), alert.getNeLatitude(), alert.getNeLongitude());
    }

    private static LatLngBounds box(double south, double west, double north, double east) {
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }

    /** Records what reaches the search listener into {@link #heard}. */
    private void listen() {
        // Formats a point as latitude,longitude with Java's default double printing, e.g.
        // "52.1,-113.5".
        Function<LatLng, String> at = p -> p.latitude + "," + p.longitude;
        data.setSearchListener(new DataManager.SearchListener() {
            @Override
            public void updateSearchMarker(LatLng position) {
                heard.add("marker " + at.apply(position));
            }

            @Override
            public void updateBounds(LatLngBounds bounds) {
                heard.add("bounds " + at.apply(bounds.southwest) + " "
                        + at.apply(bounds.northeast));
            }

            @Override
            public void locationNotFound() {
                heard.add("not found");
            }

            @Override
            public void updateLocation(LatLng latLng) {
                heard.add("location " + at.apply(latLng));
            }

            @Override
            public void updateSuggestions(JsonElement element) {
                suggestions = element;
                // Records every suggestion's text, in the order the response lists them.
                for (JsonElement suggestion
                        : element.getAsJsonObject().getAsJsonArray("suggestions")) {
                    heard.add("suggest " + suggestion.getAsJsonObject().get("text").getAsString());
                }
            }
        });
    }

    /** The first thing the listener heard that is not yet taken. */
    private String next() {
        // Waits for at least one entry, then takes the oldest, so the calls are read in the order
        // they were heard.
        app.await(() -> !heard.isEmpty());
        return heard.remove(0);
    }
}
