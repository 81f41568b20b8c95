package pl.charmas.android.reactivelocation2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * Stand-in for ReactiveLocation's {@code ReactiveLocationProvider}, which needs Play services'
 * fused location: here the device's locations come from Android's {@link LocationManager}
 * instead (under Robolectric, the locations given to its shadow).
 */
public class ReactiveLocationProvider {

    private static final String TAG = "ReactiveLocation";

    private final Context mContext;

    public ReactiveLocationProvider(Context context) {
        mContext = context;
    }

    /**
     * On subscribe, asks the GPS provider (or, when it is off, the network provider or any other
     * one that is on) for updates at the request's interval and smallest displacement, and emits
     * each location on the main thread. Completes when the request expires; disposing stops the
     * updates. Without a location permission it fails with a SecurityException, as on a device.
     */
    public Observable<Location> getUpdatedLocation(LocationRequest request) {
        return Observable.create(emitter -> {
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("location updates need ACCESS_FINE_LOCATION or"
                        + " ACCESS_COARSE_LOCATION");
            }
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            LocationListener listener = emitter::onNext;
            Runnable expire = emitter::onComplete;

            String provider = pickProvider(manager);
            if (provider == null) {
                Log.w(TAG, "no location provider is on; no updates for " + request);
            } else {
                manager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), listener, Looper.getMainLooper());
            }
            if (request.getExpirationTime() != Long.MAX_VALUE) {
                mainHandler.postDelayed(expire,
                        Math.max(0, request.getExpirationTime() - SystemClock.elapsedRealtime()));
            }
            emitter.setCancellable(() -> {
                mainHandler.removeCallbacks(expire);
                if (provider != null) {
                    manager.removeUpdates(listener);
                }
            });
        });
    }

    private static String pickProvider(LocationManager manager) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        List<String> enabled = manager.getProviders(true);
        return enabled.isEmpty() ? null : enabled.get(0);
    }
}
