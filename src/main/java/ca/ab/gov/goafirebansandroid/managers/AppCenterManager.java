/*
 * Provides a static startup hook that takes the Application; its body is empty.
 */
package ca.ab.gov.goafirebansandroid.managers;

import android.app.Application;

public class AppCenterManager {
    public static void startAppCenter(Application application) {
    }
}
