package ca.ab.gov.goafirebansandroid.model;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Reads alerts from Realm and keeps each alert's GeoJSON layers as files in the app cache
 * directory.
 */
public class DataModel implements FireBanDataModel {

    // Maximum layer size in characters before a lower resolution is tried
    private final int MAX_LAYER_LENGTH = 300000;

    private final Realm mRealm;
    private final File mCacheDir;

    public DataModel(Context context, Realm realm){
        mCacheDir = context.getCacheDir();
        mRealm = realm;
    }

    @Override
    public List<FireAlert> getAlerts() {
        return mRealm.where(FireAlert.class).findAll();
    }


    /**
     * Files are named geojson-<alertId>-<resolution>-<index>.json; e.g. alert "A" with two
     * resolution 1 layers gives A-1-0 and A-1-1. In the many-layer branch, layers with a
     * resolution outside 0 to 3 are not saved.
     */
    @Override
    public void saveGeoJSONForAlertId(String alertId, JsonArray jsonArray) throws IOException {
        // An earlier save may have written more layers than this one: those files would be loaded
        // with the new ones, so every layer file of the alert goes first.
        for (File file : mCacheDir.listFiles((dir, name) -> name.startsWith("geojson-" + alertId + "-"))) {
            file.delete();
        }
        if (jsonArray.size() > 4) {
            // Several layers for this alert: save those with resolution 0 to 3, numbering the layers within each resolution
            for (int resolution = 0; resolution < 4; resolution++) {
                int layerIndex = 0;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    if (resolution == jsonObject.get("resolution").getAsInt()) {
                        // Save the file names in order of highest resolution to lowest
                        Timber.d("Saving geojson file: %s", String.format("geojson-%s.json", alertId + "-" + resolution + "-" + layerIndex));
                        File file = new File(mCacheDir, String.format("geojson-%s.json", alertId + "-" + resolution + "-" + layerIndex));
                        try (FileWriter fileWriter = new FileWriter(file)) {
                            fileWriter.write(jsonObject.toString());
                        }
                        layerIndex += 1;
                    }
                }
            }
        } else {
            // At most one layer per resolution: save each one as the first layer of its resolution
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                Timber.d("Saving geojson file: %s", String.format("geojson-%s.json", alertId + "-" + jsonObject.get("resolution") + "-" + 0));
                File file = new File(mCacheDir, String.format("geojson-%s.json", alertId + "-" + jsonObject.get("resolution") + "-" + 0));
                try (FileWriter fileWriter = new FileWriter(file)) {
                    fileWriter.write(jsonObject.toString());
                }
            }
        }
    }

    /**
     * baseResolution is expected as a dash-prefixed value such as "-0", since it is appended
     * directly after the alert id.
     */
    @Override
    public ArrayList<JSONObject> loadGeoJSONForAlertId(String alertId, String baseResolution) throws JSONException, IOException {
        ArrayList<JSONObject> geoJSONLayerList = new ArrayList<>();
        // Stops at the first missing index, so layer files must be numbered from 0 without gaps.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            // Load each layer in turn at the given resolution, stepping down when a layer is too large, until no more files exist
            JSONObject jsonObject = getHighestReasonableResolutionObject(alertId, baseResolution, i);
            if(jsonObject == null) {
                break;
            }
            geoJSONLayerList.add(jsonObject);
        }
        return geoJSONLayerList;
    }

    /**
     * Reads a whole layer file into memory; lines are joined without newlines, which JSON parsing
     * tolerates.
     */
    private JSONObject getHighestReasonableResolutionObject(String alertId, String resolution, int layerIndex) throws JSONException, IOException {
        File file = new File(mCacheDir, String.format("geojson-%s.json", alertId + resolution + "-" + layerIndex));
        if (!file.exists()) {
            // no more geojson files for this alert
            return null;
        }
        StringBuilder builderLayer = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String fileLine;
            while ((fileLine = bufferedReader.readLine()) != null) {
                builderLayer.append(fileLine);
            }
        }

        JSONObject jsonObject = new JSONObject(builderLayer.toString());

        // Check if the geoJSON layer is small enough to not cause low memory problems, if not, step down to a lower resolution
        if (builderLayer.toString().length() > MAX_LAYER_LENGTH) {
            // Need lower resolution; without a file at the lower resolution this layer is kept
            JSONObject layer = jsonObject;
            switch (resolution){
                case "-3":
                    jsonObject.put("resolution", "-3"); // This layer is already at its lowest resolution, return layer
                    return jsonObject;
                case "-1":
                    // step down to next lowest resolution
                    jsonObject = getHighestReasonableResolutionObject(alertId, "-2", layerIndex);
                    Timber.e("Resolution for this layer is too high, attempting to decrease to: " + "-2");
                    break;
                case "-0":
                    // step down to  next lowest resolution
                    jsonObject = getHighestReasonableResolutionObject(alertId, "-1", layerIndex);
                    Timber.e("Resolution for this layer is too high, attempting to decrease to: " + "-1");
                    break;
                default:
                    // step down to the lowest resolution
                    jsonObject = getHighestReasonableResolutionObject(alertId, "-3", layerIndex);
                    Timber.e("Resolution for this layer is too high, attempting to decrease to: " + "-3");
                    break;
            }
            if (jsonObject == null) {
                jsonObject = layer;
            }
        }
        // Tags the returned layer with the resolution this call was asked for.
        jsonObject.put("resolution", resolution);
        return jsonObject;
    }

    @Override
    public boolean deleteGeoJSONForAlertId(String alertId) {
        // Deletes the geojson Data for the given alert
        File file = new File(mCacheDir, String.format("geojson-%s.json", alertId));
        return file.delete();
    }

    @Override
    public boolean geoJSONExists(String alertId) {
        return new File(mCacheDir, String.format("geojson-%s.json", alertId)).exists();
    }
}
