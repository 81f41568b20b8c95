package ca.ab.gov.goafirebansandroid.activities;

import static org.junit.Assert.assertEquals;

import ca.ab.gov.goafirebansandroid.RunningApp;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void startShowsTheCurrentAlertsOnTheMap() {
        GoogleMap map = app.map(app.startMain().get());

        Set<String> markedAlerts = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            markedAlerts.add(marker.getTitle().substring(0, 8));
        }
        // current alerts with areas; the future (b6e0d3a1) and deleted (07a5f9c3) ones are not
        assertEquals("[1c9e7b55, 4a7d2e90, 8d4f1c2a, e3b81f46]", markedAlerts.toString());
        Set<Integer> colours = new TreeSet<>();
        for (Polygon polygon : map.getPolygons()) {
            colours.add(polygon.getFillColor() & 0xFFFFFF);
        }
        assertEquals(4, colours.size());
    }
}
