/*
 * Checks the screen names the app reports to Google Analytics by opening its screens in a fixed
 * order and comparing the whole list the analytics instance recorded. The help screen's six
 * buttons are each found by label and clicked to add their own names, and settle runs before the
 * list is read. The expected list follows the order in which the screens are built and clicked, so
 * reordering those steps changes it.
 */
package ca.ab.gov.goafirebansandroid.managers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.RunningApp;
import ca.ab.gov.goafirebansandroid.activities.ContactActivity;
import ca.ab.gov.goafirebansandroid.activities.FireAlertsActivity;
import ca.ab.gov.goafirebansandroid.activities.HelpActivity;
import ca.ab.gov.goafirebansandroid.activities.LinksActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsManageActivity;
import ca.ab.gov.goafirebansandroid.activities.NotificationsSignupActivity;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public RunningApp app = new RunningApp();

    @Test
    public void eachScreenSendsItsScreenName() {
        // Starting the main screen first puts "Map" at the head of the list.
        app.startMain();
        Robolectric.buildActivity(FireAlertsActivity.class).setup();
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Each label comes from the same string resource as the button's text, so the match does
        // not depend on the test's locale.
        for (int text : new int[] {R.string.help_about, R.string.help_faq, R.string.help_levels,
                R.string.help_legend, R.string.help_gestures, R.string.help_tutorial}) {
            String label = help.getString(text);
            RunningApp.find(help.getWindow().getDecorView(), view -> view instanceof Button
                    && ((Button) view).getText().toString().equals(label)).performClick();
        }
        Robolectric.buildActivity(LinksActivity.class).setup();
        Robolectric.buildActivity(ContactActivity.class).setup();
        Robolectric.buildActivity(NotificationsSignupActivity.class).setup();
        Robolectric.buildActivity(NotificationsManageActivity.class).setup();
        // Lets any reports still pending be recorded before the names are read.
        app.settle();

        // Opening the help screen adds "About Top" before its buttons' names, and both
        // notifications screens report "Notifications", so the list holds that name twice.
        assertEquals(Arrays.asList("Map", "View All", "About Top", "About", "FAQ", "System Levels",
                "Map Legend", "Replay Tutorial", "Links", "Contact", "Notifications",
                "Notifications"), GoogleAnalytics.getInstance(
                RuntimeEnvironment.getApplication()).getSentScreenNames());
    }
}
