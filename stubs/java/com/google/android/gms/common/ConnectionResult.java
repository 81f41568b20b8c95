package com.google.android.gms.common;

/** Stand-in for Play services' {@code ConnectionResult}: the status codes of a services check. */
public final class ConnectionResult {

    /** Google Play services is present and usable. */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
