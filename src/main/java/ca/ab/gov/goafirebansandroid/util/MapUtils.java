package ca.ab.gov.goafirebansandroid.util;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.data.Geometry;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonMultiPolygon;
import com.google.maps.android.data.geojson.GeoJsonPolygon;

import timber.log.Timber;

/**
 * Static helpers for Play services checks and for GeoJSON hit testing, bounds and size.
 */
public class MapUtils {

    /**
     * Check that Google Play services is available
     */
    public static boolean checkGooglePlayServices(Activity activity) {
        // Check that Google Play services is available
        int resultCode =  GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        if (ConnectionResult.SUCCESS != resultCode) {
            Timber.e(GooglePlayServicesUtil.getErrorString(resultCode));
            // Request code 1 is passed back to the activity's onActivityResult when the dialog
            // resolves.
            GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 1).show();

            return false;
        }

        Timber.i(GooglePlayServicesUtil.getErrorString(resultCode));
        return true;
    }

    /**
     * Check to see if the current location is inside the shape provided, which could be either a GeoJsonPolygon or a
     * GeoJsonMultiPolygon which is in turn an array of GeoJsonPolygons.
     * Iterates the shapes and compares them using PolyUtil.containsLocation.
     */
    public static boolean isInside(LatLng location, GeoJsonLayer geo) {
        // Loop through the features and look for the location in the polygon features
        for (GeoJsonFeature feature: geo.getFeatures()){
            // Get the geometry properties from the current feature
            Geometry geometry = feature.getGeometry();

            if (geometry instanceof GeoJsonMultiPolygon) {
                for (GeoJsonPolygon polygon : ((GeoJsonMultiPolygon) geometry).getPolygons()) {
                    if (isInside(location, polygon)) {
                        return true;
                    }
                }
            } else if (geometry instanceof GeoJsonPolygon && isInside(location, (GeoJsonPolygon) geometry)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Loops through the various coordinates in the polygon returning true if the location is within the first polygon but not within any
     * other polygon, e.g. a lake or other excluded area.
     */
    private static boolean isInside(LatLng location, GeoJsonPolygon geoJsonPolygon) {
        boolean insideOuter = false;
        boolean insideHole = false;

        // Ring 0 is the outer boundary and every later ring is a hole, as GeoJSON orders them. A
        // polygon with no rings yields false.
        for (int i = 0; i < geoJsonPolygon.getCoordinates().size(); i++){
            if (i == 0) {
                // The geodesic flag makes edges follow great circles rather than straight lines on
                // the Mercator projection.
                insideOuter = PolyUtil.containsLocation(location, geoJsonPolygon.getCoordinates().get(i), true);
            } else {
                boolean containsLocation = PolyUtil.containsLocation(location, geoJsonPolygon.getCoordinates().get(i), true);

                // Once any hole contains the location the flag stays true; later holes cannot
                // clear it.
                if (!insideHole && containsLocation) {
                    insideHole = containsLocation;
                }
            }
        }

        // A point inside the outer ring but also inside a hole is outside the shape.
        return insideOuter && !insideHole;
    }


    /** Given a GeoJSON feature, calculates the LatLngBounds of its geometry.*/
    public static LatLngBounds calculateBounds(JsonObject geoJson) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Throws if "geometry", "type" or "coordinates" is absent or of the wrong JSON kind; the
        // input must be a single Feature, not a FeatureCollection.
        JsonObject geometry = geoJson.get("geometry").getAsJsonObject();
        String type = geometry.get("type").getAsString();
        JsonArray jsonArray = geometry.get("coordinates").getAsJsonArray();
        // Any type other than Polygon or MultiPolygon adds no points, and build() on an empty
        // builder throws, so such a feature cannot be measured.
        switch (type) {
            case "Polygon":
                // Holes are included as well as the outer ring; they lie inside it, so the bounds
                // are the same as from the outer ring alone.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonArray ring = jsonArray.get(i).getAsJsonArray();
                    for (int j = 0; j < ring.size(); j++) {
                        JsonArray position = ring.get(j).getAsJsonArray();
                        // GeoJSON orders positions as [longitude, latitude], so index 0 is lon and
                        // index 1 is lat; LatLng takes them the other way round.
                        double lon = position.get(0).getAsDouble();
                        double lat = position.get(1).getAsDouble();
                        builder.include(new LatLng(lat, lon));
                    }
                }
                break;
            // MultiPolygon nests one level deeper: polygons, then rings, then positions.
            case "MultiPolygon":
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonArray polygon = jsonArray.get(i).getAsJsonArray();
                    for (int j = 0; j < polygon.size(); j++) {
                        JsonArray ring = polygon.get(j).getAsJsonArray();
                        for (int k = 0; k < ring.size(); k++) {
                            JsonArray position = ring.get(k).getAsJsonArray();
                            double lon = position.get(0).getAsDouble();
                            double lat = position.get(1).getAsDouble();
                            builder.include(new LatLng(lat, lon));
                        }
                    }
                }
                break;
        }

        return builder.build();
    }

    /** Given a GeoJSON file, counts the number of coordinates contained in all features*/
    public static int countCoordinates(JsonObject geoJson) {
        JsonArray features = geoJson.get("features").getAsJsonArray();
        int coordinates = 0;
        for (JsonElement jsonElement : features) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonObject geometry = jsonObject.get("geometry").getAsJsonObject();
            String type = geometry.get("type").getAsString();
            JsonArray jsonArray = geometry.get("coordinates").getAsJsonArray();
            // Features with other geometry types add nothing to the total.
            switch (type) {
                case "Polygon":
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonArray ring = jsonArray.get(i).getAsJsonArray();
                        // Counts positions per ring, so a closed ring's repeated first and last
                        // position counts twice; e.g. a square ring of 5 positions adds 5.
                        coordinates += ring.size();
                    }
                    break;
                case "MultiPolygon":
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonArray polygon = jsonArray.get(i).getAsJsonArray();
                        for (int j = 0; j < polygon.size(); j++) {
                            JsonArray ring = polygon.get(j).getAsJsonArray();
                            coordinates += ring.size();
                        }
                    }
                    break;
            }
        }

        return coordinates;
    }
}
