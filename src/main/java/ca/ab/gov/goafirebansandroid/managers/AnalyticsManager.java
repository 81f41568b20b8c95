/*
 * Reports screen views to Google Analytics through one Tracker built from the global_tracker XML
 * configuration. Callers pass one of the page-name constants to sendEvent.
 */
package ca.ab.gov.goafirebansandroid.managers;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsManager {

    public static final String ANALYTICS_PAGE_MAP = "Map";
    public static final String ANALYTICS_PAGE_ABOUT = "About";
    public static final String ANALYTICS_PAGE_SYSTEM_LEVELS = "System Levels";
    public static final String ANALYTICS_PAGE_ABOUT_TOP = "About Top";
    public static final String ANALYTICS_PAGE_LINKS = "Links";
    public static final String ANALYTICS_PAGE_FAQ = "FAQ";

    public static final String ANALYTICS_PAGE_CONTACT = "Contact";
    public static final String ANALYTICS_PAGE_HELP_TUTORIAL = "Replay Tutorial";
    public static final String ANALYTICS_PAGE_HELP_LEGEND = "Map Legend";
    public static final String ANALYTICS_PAGE_HELP_GESTURES = "Gestures";
    public static final String ANALYTICS_PAGE_NOTIFICATIONS = "Notifications";
    public static final String ANALYTICS_PAGE_VIEW_ALL = "View All";

    /**
     * Created once in the constructor; every screen view is sent through this tracker.
     */
    private Tracker mTracker;

    public AnalyticsManager(Application application) {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(application);
        mTracker = googleAnalytics.newTracker(R.xml.global_tracker);
    }

    /**
     * Sends a screen-view hit rather than an event. The screen name is set on the tracker first,
     * because the hit takes its screen from the tracker, and that name stays set for any later
     * hits.
     */
    public void sendEvent(String analyticsPage) {
        mTracker.setScreenName(analyticsPage);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
