/**
 * Stand-in for Airship's InAppAutomation: the in-app messaging part of the push service. It only
 * holds the in-app message manager's settings; one instance per takeOff.
 */
package com.urbanairship.automation;

import androidx.annotation.NonNull;

import com.urbanairship.UAirship;
import com.urbanairship.iam.InAppMessageManager;

public class InAppAutomation {

    private static InAppAutomation sharedInstance;

    private final UAirship airship;
    private final InAppMessageManager inAppMessageManager = new InAppMessageManager();

    private InAppAutomation(UAirship airship) {
        this.airship = airship;
    }

    /** The instance of the current shared UAirship; takeOff must have been called. */
    @NonNull
    public static InAppAutomation shared() {
        UAirship airship = UAirship.shared();
        if (sharedInstance == null || sharedInstance.airship != airship) {
            sharedInstance = new InAppAutomation(airship);
        }
        return sharedInstance;
    }

    @NonNull
    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }
}
