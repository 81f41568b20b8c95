/*
 * Runs the whole app once inside the JVM and reports what it shows on standard output: the main
 * window's texts, any dialog still showing, and the map's camera, areas and markers. The API
 * server is started first, and a finally block stops it whatever the run throws. Real sleeps
 * alternate with main-looper idling, so replies handled on background threads and callbacks posted
 * to the main thread both get to run.
 */
package ca.ab.gov.goafirebansandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.io.File;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentActivity;
import firebansapi.FireBansApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part. Serves the fire-bans API stand-in, starts the app from its
 * launcher intent as the manifest declares it (Robolectric creates App, then MainActivity), lets
 * its scheduled work run for some seconds of real and main-looper time, and prints what the main
 * screen shows. Not part of the default test run: {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity exists, so the app's first requests made during setup
        // already find the server answering on port 8765.
        FireBansApiServer server = FireBansApiServer.start(8765, new File("stubs/data/firebansapi"));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(BuildConfig.APPLICATION_ID);
            // The main class comes from the manifest's launcher entry rather than being named
            // here. resolveActivity returns null when nothing matches, and that null would throw
            // on the field access.
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launcher, 0).activityInfo.name;
            Class<? extends Activity> main = Class.forName(name).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, with the launcher
            // intent as its starting intent.
            Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
            // 200 rounds of 50 ms give about ten seconds of both wall-clock and looper time.
            for (int i = 0; i < 200; i++) {
                // The sleep lets network threads reply, and the idle then runs main-thread work
                // that falls due within the same 50 ms.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            }
            System.out.println("== " + activity.getClass().getSimpleName() + ": visible texts");
            RunningApp.texts(activity.getWindow().getDecorView()).forEach(t -> System.out.println("text: " + t));
            // getLatestDialog stays set after a dialog is dismissed, so isShowing decides whether
            // it is still over the screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog over it");
                RunningApp.texts(dialog.getWindow().getDecorView()).forEach(t -> System.out.println("text: " + t));
            }
            // A one-element array lets the lambda hand the map out.
            GoogleMap[] map = new GoogleMap[1];
            ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
            // getMapAsync delivers its callback through the main looper, so this idle must run
            // before map[0] is read on the next line; without it that read would throw a null
            // pointer exception.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== map: " + map[0].getCameraPosition());
            for (Polygon polygon : map[0].getPolygons()) {
                // %08X prints the ARGB fill as eight hex digits, alpha first; for example, a
                // half-transparent red fill of 0x80FF0000 prints #80FF0000.
                System.out.printf("area: %d points, fill #%08X%n",
                        polygon.getPoints().size(), polygon.getFillColor());
            }
            for (Marker marker : map[0].getMarkers()) {
                System.out.println("marker: " + marker.getTitle() + " at " + marker.getPosition());
            }
        } finally {
            server.stop();
        }
    }
}
