package ca.ab.gov.goafirebansandroid.util;

/**
 * Tells whether the app runs under Espresso instrumentation tests.
 */
public class TestUtil {

    private static Boolean sRunningTest;

    /**
     * True only when Espresso is on the class path. Local Robolectric tests do not have it, so the
     * app runs there in full.
     */
    public static synchronized boolean isRunningTest() {
        if (sRunningTest == null) {
            boolean found;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                found = true;
            } catch (ClassNotFoundException e) {
                found = false;
            }
            sRunningTest = found;
        }
        return sRunningTest;
    }
}
