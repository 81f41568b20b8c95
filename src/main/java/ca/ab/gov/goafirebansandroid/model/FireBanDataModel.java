package ca.ab.gov.goafirebansandroid.model;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Storage of the alerts and of each alert's GeoJSON boundary layers, kept per resolution
 * (suffix "-0" full detail to "-3" lowest) and per layer index.
 */
public interface FireBanDataModel {

    List<FireAlert> getAlerts();

    void saveGeoJSONForAlertId(String alertId, JsonArray jsonArray) throws IOException;

    ArrayList<JSONObject> loadGeoJSONForAlertId(String alertId, String baseResolution)
            throws JSONException, IOException;

    boolean deleteGeoJSONForAlertId(String alertId);

    boolean geoJSONExists(String alertId);
}
