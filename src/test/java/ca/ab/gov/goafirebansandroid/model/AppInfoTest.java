/*
 * Checks what AppInfo reads from the Robolectric application: the build's version name and code,
 * and the default mdpi screen, whose 160 dpi ends the dimensions text.
 */
package ca.ab.gov.goafirebansandroid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void readsTheVersionAndScreenOfThisInstall() {
        AppInfo info = new AppInfo(RuntimeEnvironment.getApplication());

        assertEquals("1.5.0", info.getVersionName());
        assertEquals("105000001", info.getVersionCode());
        assertEquals("mdpi", info.getDensity());
        assertTrue(info.getScreenDimensions().endsWith("at 160 dpi (mdpi)"));
    }
}
