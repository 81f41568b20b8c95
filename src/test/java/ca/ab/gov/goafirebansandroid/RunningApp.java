package ca.ab.gov.goafirebansandroid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ca.ab.gov.goafirebansandroid.activities.MainActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import firebansapi.FireBansApiServer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test rule: serves a copy of the fire-bans API stand-in's data at the app's base URL and runs
 * Rx's computation scheduler (the app's delays, debounces and background work) on virtual time
 * that moves together with the main looper's clock. Network calls stay on real io threads.
 */
public class RunningApp extends ExternalResource {

    public final TemporaryFolder folder = new TemporaryFolder();
    public final TestScheduler computation = new TestScheduler();
    public File data;
    private FireBansApiServer mServer;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.newFolder("firebansapi");
        for (File file : new File("stubs/data/firebansapi").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        mServer = FireBansApiServer.start(8765, data);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> computation);
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        mServer.stop();
        folder.delete();
    }

    /**
     * Starts the map screen as a returning user (the tutorial prompt was shown before), waits
     * until the data check on resume has put the alerts' areas on the map, then lets the
     * scheduled layer load and data check run.
     */
    public ActivityController<MainActivity> startMain() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(MainActivity.PREF_FIRST_TIME_RUN, true).commit();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        GoogleMap map = map(controller.get());
        await(() -> map.getPolygons().size() == 7);
        advance(6000);
        await(() -> map.getPolygons().size() == 7);
        advance(1000);
        return controller;
    }

    /** The map that the screen's map fragment hands out. */
    public GoogleMap map(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }

    /** The first marker whose title starts with the alert id, or null. */
    public static Marker marker(GoogleMap map, String alertId) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith(alertId)) {
                return marker;
            }
        }
        return null;
    }

    /** Moves the map's camera and lets the screen follow it for a second. */
    public void moveTo(GoogleMap map, double latitude, double longitude, float zoom) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0)));
        advance(1000);
    }

    /** Taps the screen's map at a place and lets the screen answer for a second. */
    public void tap(FragmentActivity activity, GoogleMap map, LatLng where) {
        Point point = map.getProjection().toScreenLocation(where);
        tap(activity.findViewById(R.id.map), point.x, point.y);
        advance(1000);
    }

    /** A finger's tap at a point of the view: down, then up. */
    public void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The texts of the shown, non-empty text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of the tree, in layout order, that the condition accepts, or null. */
    public static View find(View view, Predicate<View> condition) {
        if (condition.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's Realm store, opened as UserModule opens it. */
    public static Realm realm() {
        Realm.init(RuntimeEnvironment.getApplication());
        return Realm.getInstance(new RealmConfiguration.Builder().build());
    }

    /** The alert of a served alert feed whose id starts with the given text. */
    public static JsonObject alert(JsonObject feed, String id) {
        for (JsonElement alert : feed.getAsJsonArray("alerts")) {
            if (alert.getAsJsonObject().get("id").getAsString().startsWith(id)) {
                return alert.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** A data file of the served copy, as JSON. */
    public JsonObject served(String name) throws IOException {
        return new JsonParser().parse(new String(
                Files.readAllBytes(new File(data, name).toPath()), "UTF-8")).getAsJsonObject();
    }

    /** Replaces a data file of the served copy, as a change on the server. */
    public void serve(String name, String json) throws IOException {
        File file = new File(data, name);
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        file.setLastModified(System.currentTimeMillis() + 1000);
    }

    /** Stops the API stand-in: the app's requests then fail to connect, as without a network. */
    public void stopServing() {
        mServer.stop();
    }

    /** Runs what is due now: computation work and main-looper messages. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            computation.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass on the virtual clocks, in steps of 50 ms. */
    public void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            computation.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        settle();
    }

    /** Settles until the condition holds, waiting up to 10 s of real time for the network. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
