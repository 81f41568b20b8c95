package ca.ab.gov.goafirebansandroid.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void startShowsTheAlertsOnTheMap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        app.settle();
        app.advance(6000);
        app.await(() -> map[0] != null && !map[0].getPolygons().isEmpty());
        System.out.println("polygons " + map[0].getPolygons().size() + " markers " + map[0].getMarkers().size());
        assertFalse(map[0].getMarkers().isEmpty());
    }
}
