package ca.ab.gov.goafirebansandroid.managers;

import android.content.Context;
import android.content.SharedPreferences;

import ca.ab.gov.goafirebansandroid.Constants;

import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps the last map camera (target and zoom) between launches in the app's "mainPreferences"
 * file. Coordinates are stored as the raw bits of the double, so they come back unchanged.
 */
public class PreferencesManager {

    private static final String PREFERENCES_NAME = "mainPreferences";

    private final SharedPreferences mPreferences;

    public PreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasZoom() {
        return mPreferences.contains(Constants.PREF_MAP_ZOOM);
    }

    public boolean hasLatitude() {
        return mPreferences.contains(Constants.PREF_MAP_TARGET_LAT);
    }

    public boolean hasLongitude() {
        return mPreferences.contains(Constants.PREF_MAP_TARGET_LNG);
    }

    /**
     * The saved target; a coordinate that was never saved is taken from defaultValue.
     */
    public LatLng getLatLng(LatLng defaultValue) {
        double latitude = getDouble(Constants.PREF_MAP_TARGET_LAT, defaultValue.latitude);
        double longitude = getDouble(Constants.PREF_MAP_TARGET_LNG, defaultValue.longitude);
        return new LatLng(latitude, longitude);
    }

    public void putLatLng(LatLng latLng) {
        mPreferences.edit()
                .putLong(Constants.PREF_MAP_TARGET_LAT, Double.doubleToRawLongBits(latLng.latitude))
                .putLong(Constants.PREF_MAP_TARGET_LNG, Double.doubleToRawLongBits(latLng.longitude))
                .apply();
    }

    public float getFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    private double getDouble(String key, double defaultValue) {
        if (!mPreferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(mPreferences.getLong(key, 0));
    }
}
