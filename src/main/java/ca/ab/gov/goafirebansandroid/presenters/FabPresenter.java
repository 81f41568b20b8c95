package ca.ab.gov.goafirebansandroid.presenters;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import ca.ab.gov.goafirebansandroid.Constants;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;
import ca.ab.gov.goafirebansandroid.model.FireAlert;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import timber.log.Timber;

/**
 * Presenter for the "Locate Me" floating action button, which starts and stops
 * location display on the map and colours the button according to the fire alert
 * the user is located in.
 * <p>
 * Two subscriptions to location services have been handled. The first does a
 * quick, fast receiving of location updates until it finds one with a sufficient
 * degree of accuracy. If it does not find one within 10 seconds, or if the
 * service returns an error, it shows an error toast and toggles the location display.
 * <p>
 * The second subscription does the slow searching, it listens for distance changes
 * of at least 50M, and listens for them every 5 seconds.
 * This listener continues listening until the presenter is paused or destroyed.
 */

public class FabPresenter {

  /**
   * Fixes with accuracy of 1000 m or worse are dropped by both location streams.
   */
  private static final float SUFFICIENT_ACCURACY = 1000;
  private static final long LOCATION_TIMEOUT_IN_SECONDS = 10;
  private static final long LOCATION_UPDATE_INTERVAL = 500;
  private final MapPresenter mMapPresenter;
  private final ActivityMainBinding mBinding;
  private final BottomSheetPresenter mBottomSheetPresenter;
  private Disposable mLocationDisposable;
  private Disposable mSlowSubscription;
  private FireAlert mInsideFireAlert;
  private MainActivity mActivity;

  public FabPresenter(MainActivity activity, MapPresenter mapPresenter,
      ActivityMainBinding binding,
      BottomSheetPresenter bottomSheetPresenter) {
    mActivity = activity;
    mMapPresenter = mapPresenter;
    mBinding = binding;
    mBottomSheetPresenter = bottomSheetPresenter;
  }

  public void startOrStopLocationDisplay() {
    //Disable the map's own my-location button.
    mMapPresenter.setMyLocationButtonEnabled(false);

    if (mMapPresenter.isMyLocationEnabled()) {
      /*
      Deactivate the fab and color it white
      Disable the location blue dot
      Do not show a hint bar; the fab colour change is sufficient.
       */
      mBinding.fab.setActivated(false);
      mMapPresenter.setMyLocationEnabled(false);
      setBackgroundColor(android.R.color.white);
      /*
      Stop observing location updates: the fast burst, if still waiting, and the slow ones.
       */
      if (mSlowSubscription != null && !mSlowSubscription.isDisposed()) {
        mSlowSubscription.dispose();
      }
      if (mLocationDisposable != null) {
        mLocationDisposable.dispose();
      }
    } else {
      //Enable the location blue dot
      mMapPresenter.setMyLocationEnabled(true);
      //Indicate to user that location search has begun
      mBottomSheetPresenter.showBottomBar(true, true);
      //Set up a high priority to get a rough location fast.
      LocationRequest locationRequest = LocationRequest.create()
          .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
          .setExpirationDuration(TimeUnit.SECONDS.toMillis(LOCATION_TIMEOUT_IN_SECONDS))
          .setInterval(LOCATION_UPDATE_INTERVAL);

      ReactiveLocationProvider locationProvider =
          new ReactiveLocationProvider(mActivity.getApplicationContext());
      // Sentinel compared by reference: the timeout fallback and first() default both emit this
      // exact object, so identity marks "no usable fix".
      Location emptyLocation = new Location("");

      final Single<Location> locationFast;
      // Both fine and coarse permission are required; without them the fast burst is skipped
      // entirely and only the slow stream starts.
      if (ActivityCompat
          .checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
          && ActivityCompat
          .checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                 == PackageManager.PERMISSION_GRANTED) {
        locationFast = locationProvider
            .getUpdatedLocation(locationRequest)
            //unsubscribe from location listening when activity is destroyed.
            .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY))
            //keep accurate fixes only; fall back to the empty location after 10 seconds
            .filter(location -> location.getAccuracy() < SUFFICIENT_ACCURACY).timeout(
                LOCATION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                Observable.just(emptyLocation)).first(emptyLocation)
            .observeOn(AndroidSchedulers.mainThread());
        // The result is kept so onPause/onDestroy can cancel the burst.
        mLocationDisposable = locationFast.subscribe(location -> {
          // Reference equality, not equals(), is intended: only the sentinel object means failure.
          if (location == emptyLocation) {
            //no sufficiently accurate location was found in time
            handleLocationError();
          } else {
            //location found, now check it against the fire alerts
            Timber.d("Good Enough Location %s", location);
            // Only the fast burst recentres the map; slow updates merely recolour the button.
            mMapPresenter.centerMapOnLocation(location, 20000);
            calculateFabColourForLocation(location, true);
          }
        }, this::handleLocationError);
      }
      /*
       * Set up a balanced priority to keep updating the location.
       */
      locationRequest = LocationRequest.create()
          .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
          .setSmallestDisplacement(50)
          .setFastestInterval(5000)
          .setInterval(5000);

      // Balanced-power stream: at most one update per 5 seconds and only after moving 50 m.
      locationProvider = new ReactiveLocationProvider(mActivity.getApplicationContext());
      final Observable<Location> locationSlow =
          locationProvider
              .getUpdatedLocation(locationRequest)
              //unsubscribe from location listening when activity is destroyed.
              .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY))
              //keep accurate fixes only
              .filter(location -> location.getAccuracy() < SUFFICIENT_ACCURACY);
      // Runs until toggled off, paused, destroyed, or an error occurs; an error calls
      // handleLocationError, which toggles the display off.
      mSlowSubscription =
          locationSlow.observeOn(AndroidSchedulers.mainThread()).subscribe(location -> {
            //location found, now check it against the fire alerts
            Timber.d("Slow Location %s", location);
            calculateFabColourForLocation(location, false);
          }, this::handleLocationError);
    }
  }

  /**
   * Given a location, determine the color that the Locate Me FAB button should be.
   *
   * @param location - current location
   * @param showHint - is location burst (true) or slow update (false)
   */
  private void calculateFabColourForLocation(Location location, boolean showHint) {
    LatLng geoPoint = new LatLng(location.getLatitude(), location.getLongitude());

    // The colour is applied on completion, using the alert emitted; a location outside every
    // alert ends in an error, which gives the no-alert colour.
    mMapPresenter.isInsideFireAlert(geoPoint)
        .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(fireAlert -> mInsideFireAlert = fireAlert,
            e -> indicateInsideFireAlert(null, showHint),
            () -> indicateInsideFireAlert(mInsideFireAlert, showHint));
  }

  /**
   * Given the fire alert containing the current location, set the fab color accordingly
   * and optionally show the matching hint bar message.
   *
   * @param fireAlert - alert containing the current location, or null
   * @param showHint - show the hint bar when the location is to be displayed
   */
  private void indicateInsideFireAlert(FireAlert fireAlert, boolean showHint) {
    if (fireAlert != null) {
      mBinding.fab.setActivated(true);
      Timber.d("Detected inside fire alert: " + fireAlert.getAlertType());
      // Alert types 0 to 3 map to closure, ban, restriction and advisory; any other value
      // activates the button but leaves colour and hint unchanged.
      switch (fireAlert.getAlertType()) {
        case Constants.ALERT_LEVEL_FOREST_CLOSURE:
          setBackgroundColor(R.color.forest_closure);
          if (showHint) {
            mBottomSheetPresenter
                .showHintBar(R.string.closure_hint, R.color.forest_closure,
                    R.drawable.geolocation_black_alert_tick);
          }
          break;
        case Constants.ALERT_LEVEL_FIRE_BAN:
          setBackgroundColor(R.color.ban);
          if (showHint) {
            mBottomSheetPresenter
                .showHintBar(R.string.ban_hint, R.color.ban, R.drawable.geolocation_red_alert_tick);
          }
          break;
        case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
          setBackgroundColor(R.color.restriction);
          if (showHint) {
            mBottomSheetPresenter
                .showHintBar(R.string.restriction_hint, R.color.restriction,
                    R.drawable.geolocation_orange_alert_tick);
          }
          break;
        case Constants.ALERT_LEVEL_FIRE_ADVISORY:
          setBackgroundColor(R.color.advisory);
          if (showHint) {
            mBottomSheetPresenter
                .showHintBar(R.string.advisory_hint, R.color.advisory,
                    R.drawable.geolocation_yellow_alert_tick);
          }
          break;
      }
    } else {
      mBinding.fab.setActivated(true);
      Timber.d("Not inside a fire alert, currently.");
      setBackgroundColor(R.color.noadbvisory);
      if (showHint) {
        mBottomSheetPresenter
            .showHintBar(R.string.no_fire_advisory, R.color.noadbvisory,
                R.drawable.geolocation_green_alert_tick);
      }
    }
  }

  private void setBackgroundColor(int background) {
    mBinding.fab
        .setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(background)));
  }

  private void handleLocationError(Throwable throwable) {
    handleLocationError();
  }

  /**
   * Re-enters the toggle: since the location display was enabled, this call turns it off, disposes
   * the slow stream and whitens the button.
   */
  private void handleLocationError() {
    Toast.makeText(mActivity.getApplicationContext(), R.string.location_error, Toast.LENGTH_SHORT)
        .show();
    startOrStopLocationDisplay();
  }

  /**
   * Disposing both streams stops location updates while paused; they are not restarted here, so
   * the user must toggle again.
   */
  public void onPause() {
    if (mSlowSubscription != null) {
      mSlowSubscription.dispose();
    }
    if (mLocationDisposable != null) {
      mLocationDisposable.dispose();
    }
  }

  public void onDestroy() {
    // Clears the binding's handler so the layout stops referring to this presenter after
    // destruction.
    mBinding.setFabHandler(null);
    if (mSlowSubscription != null) {
      mSlowSubscription.dispose();
    }
    if (mLocationDisposable != null) {
      mLocationDisposable.dispose();
    }
  }


}
