/*
 * Holds shared constants: the default map camera over Alberta, integer alert levels, and
 * preference keys for saving the map camera.
 */
package ca.ab.gov.goafirebansandroid;

public class Constants {

    // Map settings
    public static final int MAP_RESTORE_DELAY = 250;
    /**
     * Default camera centre, used together with ALBERTA_ZOOM.
     */
    public static final double ALBERTA_LATITUDE = 55.21;
    public static final double ALBERTA_LONGITUDE = -114.60;
    public static final float ALBERTA_ZOOM = 5.0f;

    // Value of alert levels
    public static final int ALERT_LEVEL_NO_ADVISORY = -1;
    /**
     * The levels run from -1, meaning no advisory, through 3.
     */
    public static final int ALERT_LEVEL_FOREST_CLOSURE = 0;
    public static final int ALERT_LEVEL_FIRE_BAN = 1;
    public static final int ALERT_LEVEL_FIRE_RESTRICTION = 2;
    public static final int ALERT_LEVEL_FIRE_ADVISORY = 3;

    // Id for preferences
    public static final String PREF_MAP_ZOOM = "map_zoom";
    public static final String PREF_MAP_TARGET = "map_target";
    /**
     * These keys share the map_target prefix; the longitude key ends in lon.
     */
    public static final String PREF_MAP_TARGET_LAT = "map_target.lat";
    public static final String PREF_MAP_TARGET_LNG = "map_target.lon";
}
