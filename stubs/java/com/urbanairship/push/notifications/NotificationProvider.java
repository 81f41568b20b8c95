/**
 * Stand-in for Airship's NotificationProvider: what builds the notifications of pushes. The
 * stand-in posts no system notifications, so it asks nothing of a provider.
 */
package com.urbanairship.push.notifications;

public interface NotificationProvider {
}
