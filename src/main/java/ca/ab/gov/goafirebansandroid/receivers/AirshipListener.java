/*
 * Tapping an Airship notification starts MainActivity with the push's alert_uuid extra and returns
 * true, so Airship does no launch of its own. For foreground action buttons it returns false and
 * leaves the default handling to Airship. Every other callback writes only to Logcat.
 */
package ca.ab.gov.goafirebansandroid.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import ca.ab.gov.goafirebansandroid.activities.MainActivity;

import com.urbanairship.UAirship;
import com.urbanairship.channel.AirshipChannelListener;
import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.NotificationListener;
import com.urbanairship.push.PushListener;
import com.urbanairship.push.PushMessage;

/**
 * Receives Airship channel, push and notification events; apart from onNotificationOpened, every
 * callback only logs.
 */
public class AirshipListener implements PushListener, NotificationListener, AirshipChannelListener {

    /**
     * Logcat tag shared by every log call in this listener.
     */
    private static final String TAG = "IntentReceiver";

    @Override
    public void onChannelCreated(@NonNull String channelId) {
        Log.i(TAG, "Channel created. Channel Id:" + channelId + ".");
    }

    @Override
    public void onChannelUpdated(@NonNull String channelId) {
        Log.i(TAG, "Channel updated. Channel Id:" + channelId + ".");
    }

    @Override
    public void onPushReceived(@NonNull PushMessage message, boolean notificationPosted) {
        // The notificationPosted flag is not used; only the alert and send id are logged.
        Log.i(TAG, "Received push notification. Alert: " + message.getAlert() + ". Notification ID: " + message.getSendId());
    }

    @Override
    public void onNotificationPosted(@NonNull NotificationInfo notificationInfo) {
        Log.i(TAG, "Notification Posted. Alert: " + notificationInfo.getMessage().getAlert() + ". Notification ID: " + notificationInfo.getMessage().getSendId());
    }

    @Override
    public boolean onNotificationOpened(@NonNull NotificationInfo notificationInfo) {

        PushMessage m = notificationInfo.getMessage();
        Log.i(TAG, "User clicked notification. Alert: " + m.getAlert());
        Log.i(TAG, "User clicked notification. Alert: " + m.getCanonicalPushId());
        Log.i(TAG, "User clicked notification. Alert: " + m.getCategory());
        Log.i(TAG, "User clicked notification. Alert: " + m.getInteractiveActionsPayload());
        Log.i(TAG, "User clicked notification. Alert: " + m.getInteractiveNotificationType());
        Log.i(TAG, "User clicked notification. Alert: " + m.getMetadata());
        Log.i(TAG, "User clicked notification. Alert: " + m.getPublicNotificationPayload());
        Log.i(TAG, "User clicked notification. Alert: " + m.getRichPushMessageId());
        Log.i(TAG, "User clicked notification. Alert: " + m.getPushBundle());

        // Writes each push bundle key with its value, one Logcat line per key.
        for (String key : m.getPushBundle().keySet()) {
            Log.i(TAG, String.format("  PushBundle: %s %s", key, m.getPushBundle().get(key).toString()));
        }

        // Uses Airship's application context, because the activity is started from outside any
        // Activity.
        Context context = UAirship.getApplicationContext();
        // When the push has no alert_uuid, MainActivity gets the literal string "null" rather than
        // a missing extra.
        String alertUuid = m.getExtra("alert_uuid", "null");

        // Create a new Intent
        Intent intent = new Intent(context, MainActivity.class);
        // The extra is stored under the same key name the push uses, so MainActivity reads
        // "alert_uuid".
        intent.putExtra("alert_uuid", alertUuid);

        // Required since we are starting the activity outside of an activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // MainActivity is launched only when the user taps the notification.
        context.startActivity(intent);

        // Return true: the notification is handled here, so UA does not launch the app as well.
        return true;
    }

    @Override
    public boolean onNotificationForegroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo) {

        // Only logs here; the false below leaves the button's default behaviour to Airship.
        Log.i(TAG, "Notification Foreground Action: " + notificationInfo + " " + actionButtonInfo);

        // Return false to allow UA to automatically process the notification action buttons,
        // such as DEFAULT_DISMISS or DEFAULT_OPEN.
        return false;
    }
    @Override
    public void onNotificationBackgroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo) {
        // Only logs, and with no return value this callback cannot change how Airship handles the
        // action.
        Log.i(TAG, "Notification Background Action: " + notificationInfo + " " + actionButtonInfo);
    }

    @Override
    public void onNotificationDismissed(@NonNull NotificationInfo notificationInfo) {
        // Logs the local notification id, whereas the posted and received logs use the push's send
        // id.
        Log.i(TAG, "Notification dismissed. Alert: " + notificationInfo.getMessage().getAlert() + ". Notification ID: " + notificationInfo.getNotificationId());
    }

}
