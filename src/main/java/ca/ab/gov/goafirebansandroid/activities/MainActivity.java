/*
 * Runs the main map screen. Once the Google map is ready it builds presenters that share the data
 * binding, map, Realm and data manager, and it routes drawer picks, toolbar items, back presses,
 * activity results and incoming intents to them. Alert data is checked on a schedule: map layers
 * load two seconds after the map is ready, a change check runs after five seconds, and while the
 * screen is resumed a check repeats every five minutes. A first-run flag in default shared
 * preferences decides whether a tutorial prompt appears. The tutorial chains tip overlays through
 * callbacks while locking orientation and input.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.Constants;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;
import ca.ab.gov.goafirebansandroid.fragments.AlertDescriptionFragment;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.AppCenterManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;
import ca.ab.gov.goafirebansandroid.model.AppInfo;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.presenters.BottomSheetPresenter;
import ca.ab.gov.goafirebansandroid.presenters.FabPresenter;
import ca.ab.gov.goafirebansandroid.presenters.MapPresenter;
import ca.ab.gov.goafirebansandroid.presenters.ResetFabPresenter;
import ca.ab.gov.goafirebansandroid.presenters.SatelliteFabPresenter;
import ca.ab.gov.goafirebansandroid.presenters.SearchBarPresenter;
import ca.ab.gov.goafirebansandroid.tutorial.ShowTipsBuilder;
import ca.ab.gov.goafirebansandroid.tutorial.ShowTipsView;
import ca.ab.gov.goafirebansandroid.util.MapUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.quinny898.library.persistentsearch.SearchBox;
import com.tasomaniac.android.widget.DelayedProgressDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements OnMapReadyCallback so onMapReady receives the map, and RealmChangeListener so
 * onChange can reload map layers when a FireAlert changes.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback, RealmChangeListener<FireAlert> {

    /**
     * Request codes for startActivityForResult and the location permission check; onActivityResult
     * uses them to tell an alert-list result from a help-screen result.
     */
    public static final int
            FIRE_ALERT_REQUEST_CODE = 0,
            MAP_PERMISSIONS_ID = 1,
            TUTORIAL_REQUEST_CODE = 2;

    /**
     * PREF_FIRST_TIME_RUN keys a boolean in default shared preferences that is set to true once
     * the tutorial prompt has been shown; EXTRA_ALERT_UUID is the intent extra that onNewIntent
     * reads an alert id from.
     */
    public static final String PREF_FIRST_TIME_RUN = "FireBansFirstRun", EXTRA_ALERT_UUID = "alert_uuid";

    /**
     * Injected fields are filled by the component's inject call in onCreate and are null before
     * it, so nothing that uses them may run earlier.
     */
    @Inject
    ActionManager mActionManager;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    AppInfo mAppInfo;
    @Inject
    DataManager mDataManager;
    @Inject
    PreferencesManager mPreferencesManager;
    @Inject
    Realm mRealm;
    /**
     * Presenters and mMap are only assigned in onMapReady and stay null until then, which is why
     * onDestroy, onPause, onBackPressed and several handlers check them first.
     */
    private SearchBarPresenter mSearchBarPresenter;
    private ActivityMainBinding mBinding;
    private GoogleMap mMap;
    private MapPresenter mMapPresenter;
    private BottomSheetPresenter mBottomSheetPresenter;
    private FabPresenter mFabPresenter;
    private SatelliteFabPresenter mSatelliteFabPresenter;
    private ResetFabPresenter mResetFabPresenter;
    /**
     * Camera saved before zooming to an alert, so that handleBackButton can return the map to
     * where the user was.
     */
    private CameraPosition mPreviousCamera;

    /**
     * Handles for delayed, repeating or one-shot Rx work; onDestroy disposes all of them, and
     * onPause also disposes the five-minute repeater.
     */
    private Disposable
            mAlertChangeDisposable,
            mInsideFireAlertDisposable,
            mMapLayersSubscription,
            mUpdateAlertsSubscription,
            mPeriodicUpdateAlertsSubscription;

    /**
     * mMapClicked gates map-tap hit tests: a tap is only tested while it is false, and completion
     * of the test sets it back to false. mMarkerClicked makes handleBackButton peek the sheet and
     * restore the saved camera.
     */
    private boolean mMapClicked, mMarkerClicked = false;

    /**
     * Created only when the database is found empty; dismissed through dismissProgressDialog, or
     * when an alert change check fails.
     */
    private DelayedProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate: intent: %s", getIntent());
        // The theme is set before super.onCreate and before the layout is inflated, so the views
        // below pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar while keeping the system insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ((App) getApplication()).getComponent().inject(this);
        // Injection happens just before this, because later steps read mAppInfo and
        // mActionManager. All view references below and in the presenters go through this binding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(mBinding.toolbar);

        // The action bar keeps a back-arrow home button but starts hidden; search, the tutorial
        // and handleBackButton hide it again as views change.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            actionBar.hide();
        }

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is only requested when the Play services check passes; otherwise onMapReady
        // never runs, the presenters stay null and map actions fall back to the error toast.
        if (MapUtils.checkGooglePlayServices(this)) {
            supportMapFragment.getMapAsync(this);
        }

        AppCenterManager.startAppCenter(getApplication());

        // Drawer picks open their screens. Returning false leaves the tapped item unselected. Help
        // and view-all use startActivityForResult so that onActivityResult can start the tutorial
        // or zoom to the chosen alert.
        mBinding.navigation.navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_help:
                            startActivityForResult(new Intent(MainActivity.this, HelpActivity.class), TUTORIAL_REQUEST_CODE);
                            break;
                        case R.id.menu_contact:
                            startActivity(new Intent(MainActivity.this, ContactActivity.class));
                            break;
                        case R.id.menu_links:
                            startActivity(new Intent(MainActivity.this, LinksActivity.class));
                            break;
                        case R.id.menu_subscribe:
                            startActivity(new Intent(MainActivity.this, NotificationsSignupActivity.class));
                            break;
                        case R.id.menu_manage:
                            startActivity(new Intent(MainActivity.this, NotificationsManageActivity.class));
                            break;
                        case R.id.menu_view_all_alerts:
                            // Starts an asynchronous change check; the list screen opens at once
                            // without waiting for it.
                            updateAlertsIfNeeded();
                            startActivityForResult(new Intent(MainActivity.this, FireAlertsActivity.class), FIRE_ALERT_REQUEST_CODE);
                            break;
                        default:
                            // Any item without a case, including the version row, goes to the
                            // action manager's coming-soon handler.
                            mActionManager.comingSoon(MainActivity.this);
                            break;
                    }
                    return false;
                });

        updateNavigationMenu(mBinding.navigation.navigationView, mBinding.navigation.navigationView.getMenu());

        // The search box's menu button opens the drawer from the start edge.
        mBinding.searchbox.setMenuListener(() -> mBinding.drawerLayout.openDrawer(GravityCompat.START));
        mBinding.searchbox.setHint(getString(R.string.search_box_hint));
        mBinding.searchbox.setLogoText(getString(R.string.search_box_hint));

        // The locate button first goes through the fine-location permission check. The first
        // callback toggles location display when a map exists. The second receives a retry action
        // and shows a rationale dialog whose OK runs it. The third shows the map error toast.
        // onResume installs the same handler again.
        mBinding.setFabHandler(v -> checkPermissions(MAP_PERMISSIONS_ID, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, () -> {
            if (mMap != null) {
                mFabPresenter.startOrStopLocationDisplay();
            }
        }, (retryMethod) -> new MaterialDialog.Builder(this).title(R.string.permissions_title).onPositive((dialog, which) -> {
            retryMethod.run();
        }).content(R.string.permissions_location_rationale).positiveText(android.R.string.ok).show(), () -> {
            showMapError();
        }));

        // Request a garbage collection to free memory.
        try {
            // Only a hint to the runtime; any Throwable is swallowed so that startup continues.
            System.gc();
            Timber.d("GC requested to clean up memory.");
        } catch (Throwable t) {
            // Do nothing.
        }
    }

    /**
     * Debug menu handler that always reports the item as handled. Refresh re-runs the first-run
     * check first, so the download dialog can appear if the database is empty.
     */
    private boolean onTestMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_test_refresh_alerts:
                checkIsFirstTime();
                mDataManager.refreshAlerts();
                break;
            case R.id.menu_test_no_alerts:
                mDataManager.clearAlerts();
                break;
            case R.id.menu_test_zoom:
                if (mMap != null) {
                    // Zooms to a fixed boundary id; this needs the map presenter, so without a map
                    // only the error toast shows.
                    mMapPresenter.zoomToBoundaryId("3.7");
                } else {
                    showMapError();
                }
                break;
            case R.id.menu_test_display_tutorial:
                showUserTutorial();
                break;
        }
        return true;
    }

    /**
     * Tears down in this order: presenters, progress dialog, Rx work, map overlays, then binding
     * listeners. Every listener that captures this activity is cleared before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mSatelliteFabPresenter != null) {
            mSatelliteFabPresenter.onDestroy();
        }
        if (mResetFabPresenter != null) {
            mResetFabPresenter.onDestroy();
        }
        if (mMapPresenter != null) {
            mMapPresenter.onDestroy();
        }
        if (mSearchBarPresenter != null) {
            mSearchBarPresenter.onDestroy();
        }
        if (mBottomSheetPresenter != null) {
            mBottomSheetPresenter.onDestroy();
        }
        if (mFabPresenter != null) {
            mFabPresenter.onDestroy();
        }

        if (mProgressDialog != null) {
            // The dismiss listener is cleared first, so tearing down the dialog cannot trigger the
            // tutorial prompt or the first-run preference write.
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.dismiss();
        }

        if (mMapLayersSubscription != null) {
            mMapLayersSubscription.dispose();
        }
        if (mUpdateAlertsSubscription != null) {
            mUpdateAlertsSubscription.dispose();
        }
        if (mPeriodicUpdateAlertsSubscription != null) {
            mPeriodicUpdateAlertsSubscription.dispose();
        }
        if (mInsideFireAlertDisposable != null) {
            mInsideFireAlertDisposable.dispose();
        }
        if (mAlertChangeDisposable != null) {
            mAlertChangeDisposable.dispose();
        }

        if (mMap != null) {
            // Removes all markers, shapes and overlays from the map.
            mMap.clear();
        }
        if (mBinding != null) {
            if (mBinding.navigation != null && mBinding.navigation.navigationView != null) {
                mBinding.navigation.navigationView.setNavigationItemSelectedListener(null);
            }
            if (mBinding.searchbox != null) {
                mBinding.searchbox.setMenuListener(null);
                mBinding.searchbox.setOverflowMenuItemClickListener(null);
            }
            mBinding.setFabHandler(null);
        }
        super.onDestroy();
    }

    private void updateNavigationMenu(final NavigationView navigationView, final Menu menu) {
        final MenuItem navVersionItem;
        if (menu != null && (navVersionItem = menu.findItem(R.id.menu_version)) != null) {
            // The title reads "App Version: " followed by the version name, a space and the build
            // flavour.
            navVersionItem.setTitle(String.format("App Version: %s %s", mAppInfo.getVersionName(), mAppInfo.getBuildFlavour()));
        }
        // The menu must hold at least one item, or getItem throws; the last item's title is set to
        // its own value.
        final MenuItem menuItem = menu.getItem(menu.size() - 1);
        menuItem.setTitle(menuItem.getTitle());
    }

    /**
     * Builds presenters in dependency order: the bottom sheet first, then the map presenter that
     * takes it, then the back-link via setMapPresenter, and then the presenters that wrap the map
     * presenter.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mBottomSheetPresenter = new BottomSheetPresenter(this, mBinding, mDataManager, mActionManager);
        mMapPresenter = new MapPresenter(this, mMap, mPreferencesManager, mBinding, mRealm, mDataManager, mBottomSheetPresenter, mActionManager);
        mBottomSheetPresenter.setMapPresenter(mMapPresenter);
        mSatelliteFabPresenter = new SatelliteFabPresenter(mBinding, mMapPresenter);
        mResetFabPresenter = new ResetFabPresenter(mBinding, mMapPresenter, getResources().getColor(R.color.button_background_disabled));
        mSearchBarPresenter = new SearchBarPresenter(this, mDataManager, mBinding, mMapPresenter);
        mFabPresenter = new FabPresenter(this, mMapPresenter, mBinding, mBottomSheetPresenter);

        // Linked after construction because the search bar presenter needs the map presenter,
        // which in turn needs the bottom sheet presenter.
        mBottomSheetPresenter.setSearchBarPresenter(mSearchBarPresenter);

        // Runs here so that the first-download dialog and the tutorial prompt only appear once the
        // map and presenters exist.
        checkIsFirstTime();

        // Map layers load two seconds after the map is ready. bindUntilEvent ends the stream if
        // the activity is destroyed first.
        mMapLayersSubscription = Observable.just(Boolean.TRUE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    mMapPresenter.loadMapLayers();
                });

        // A change check follows five seconds after the map is ready, three seconds after the
        // layer load.
        mUpdateAlertsSubscription = Observable.just(Boolean.TRUE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    updateAlertsIfNeeded();
                });

        // Each tap is hit-tested against alert areas on the computation scheduler. An emitted
        // alert is zoomed to on the main thread, errors are ignored, and completion clears
        // mMapClicked.
        mMap.setOnMapClickListener(latLng -> {
            if (!mMapClicked) {
                mInsideFireAlertDisposable = mMapPresenter.isInsideFireAlert(latLng)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fireAlert -> mMapPresenter.zoomToAlertId(fireAlert.getId()), e -> {
                        }, () -> mMapClicked = false);
            }
        });
    }

    /**
     * Chooses between two first-run paths. With an empty database it shows a non-cancelable
     * download dialog and defers the tutorial prompt to the dialog's dismissal. With data present
     * it prompts at once. In both paths the flag is written right after the prompt shows, so the
     * prompt appears only once.
     */
    private void checkIsFirstTime() {
        boolean isDatabaseEmpty = mDataManager.isDatabaseEmpty();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        if (isDatabaseEmpty) {
            // Each time the database is found empty, a new dialog replaces any earlier one held in
            // mProgressDialog.
            mProgressDialog = DelayedProgressDialog.make(this, getString(R.string.first_download_title), getString(R.string.first_download_message), true, true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMinShowTime(1000);

            // The listener is only attached while the flag is unset. On a later empty database the
            // dialog still shows, but dismissing it prompts nothing.
            if (!sharedPreferences.getBoolean(PREF_FIRST_TIME_RUN, false)) {
                mProgressDialog.setOnDismissListener(dialog -> {
                    displayTutorialChoiceDialog();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(PREF_FIRST_TIME_RUN, true);
                    editor.apply();
                });
            }
            mProgressDialog.show();
        } else {
            // Data already exists here, for example after an earlier download, so the prompt shows
            // without waiting for any dialog.
            if (!sharedPreferences.getBoolean(PREF_FIRST_TIME_RUN, false)) {
                displayTutorialChoiceDialog();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(PREF_FIRST_TIME_RUN, true);
                editor.apply();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent results) {
        // Results of the search box's voice input carry RecognizerIntent.EXTRA_RESULTS; the first
        // recognized phrase fills the search box.
        if (requestCode == SearchBox.VOICE_RECOGNITION_CODE && resultCode == RESULT_OK) {
            ArrayList<String> thingsYouSaid = results.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            mBinding.searchbox.populateEditText(thingsYouSaid.get(0));
        }

        if (requestCode == FIRE_ALERT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (mBinding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mBinding.drawerLayout.closeDrawer(Gravity.LEFT);
                }
                // The alert list returns the chosen id under fire_alert_id. The alert's south-west
                // and north-east corners form the bounds to animate to.
                String alertId = results.getStringExtra("fire_alert_id");
                // first() needs at least one match, so the returned id must exist in Realm.
                FireAlert fireAlert = mRealm.where(FireAlert.class)
                        .equalTo("id", alertId)
                        .findAll().first();
                final LatLngBounds selectedItemLatLngBounds = new LatLngBounds(
                        new LatLng(
                                fireAlert.getSwLatitude(),
                                fireAlert.getSwLongitude()
                        ),
                        new LatLng(
                                fireAlert.getNeLatitude(),
                                fireAlert.getNeLongitude()
                        )
                );
                // Runs 250 ms later on the main thread. The current camera is saved first so the
                // back button can return to it, and then the sheet shows the alert while the map
                // animates to its bounds.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    if (mMap != null) {
                        setPreviousCamera(mMap.getCameraPosition());
                        mBottomSheetPresenter.showAlertInfo(fireAlert);
                        mMapPresenter.animateToBounds(selectedItemLatLngBounds, fireAlert);
                        mMapPresenter.setAlertDetailsFirstOpened(true);
                    }
                }, 250, TimeUnit.MILLISECONDS);
            }
        } else if (requestCode == TUTORIAL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (mBinding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mBinding.drawerLayout.closeDrawer(Gravity.LEFT);
                }
                // When the help screen returns OK, the drawer is asked to close and the tutorial
                // starts 250 ms later on the main thread.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    showUserTutorial();
                }, 250, TimeUnit.MILLISECONDS);
            }
        }
        super.onActivityResult(requestCode, resultCode, results);
    }

    @Override
    public void onChange(FireAlert element) {
        Log.e("MainActivity", "FireAlerts Change Detected.");
        if (mMapPresenter != null) {
            mMapPresenter.loadMapLayers();
        }
    }

    @Override
    protected void onResume() {
        // Every resume checks for changed alerts, reinstalls the locate handler, logs a Map
        // analytics event and starts a new five-minute repeater.
        super.onResume();

        updateAlertsIfNeeded();

        mBinding.setFabHandler(v -> checkPermissions(MAP_PERMISSIONS_ID, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, () -> {
            if (mMap != null) {
                mFabPresenter.startOrStopLocationDisplay();
            }
        }, (retryMethod) -> new MaterialDialog.Builder(this).title(R.string.permissions_title).onPositive((dialog, which) -> {
            retryMethod.run();
        }).content(R.string.permissions_location_rationale).positiveText(android.R.string.ok).show(), () -> {
            showMapError();
        }));
        mAnalyticsManager.sendEvent("Map");

        // Waits five minutes, runs a check, then repeats. bindToLifecycle ends it at the matching
        // lifecycle event, and onPause disposes it, so it only runs while the screen is resumed.
        mPeriodicUpdateAlertsSubscription = Observable.just(true)
                .compose(bindToLifecycle())
                .delay(5, TimeUnit.MINUTES)
                .repeat()
                .subscribe(b -> updateAlertsIfNeeded());
    }

    /**
     * Asks the data manager whether alerts changed and refreshes only on true. On error it logs,
     * shows a long snackbar and dismisses the progress dialog, shown or still pending, so the
     * first-download dialog does not stay up after a failed check.
     */
    public void updateAlertsIfNeeded() {
        mAlertChangeDisposable = mDataManager.alertsHaveChanged()
                .subscribe(shouldUpdate -> {
                    if (shouldUpdate) {
                        mDataManager.refreshAlerts();
                    }
                }, throwable -> {
                    Timber.e(throwable, "Checking alerts updated.");
                    Snackbar.make(mBinding.getRoot(), R.string.data_update_failed, Snackbar.LENGTH_LONG).show();
                    dismissProgressDialog();
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Search collapses the bottom bar, opens and starts the search bar, fades the root and hides
     * the action bar. Home goes through handleBackButton, and super is still called afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                mBottomSheetPresenter.showBottomBar(false, true);
                mSearchBarPresenter.showSearchBar();
                mSearchBarPresenter.startSearch();
                beginFade(mBinding.root);
                getSupportActionBar().hide();
                break;
            case android.R.id.home:
                handleBackButton();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Timber.d("onNewIntent: intent: %s", intent);
        if (intent.getExtras() != null && intent.getExtras().containsKey(EXTRA_ALERT_UUID)) {
            final String alertId = intent.getExtras().getString(EXTRA_ALERT_UUID);
            mDataManager.updateAlertById(alertId, updatedAlert -> AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                // The alert is queried from Realm again on the main thread. An id that is no
                // longer present ends the work without changing the map.
                FireAlert fireAlert = mRealm.where(FireAlert.class).equalTo("id", alertId).findFirst();
                if (fireAlert == null) {
                    return;
                }
                else if (fireAlert.getDeletedDate() != null && fireAlert.getDeletedDate().before(new Date())) {
                    // An alert whose deleted date is earlier than now is removed from the map
                    // inside a Realm transaction; any other alert triggers a full layer reload.
                    mRealm.executeTransaction(realm1 -> {
                        mMapPresenter.removeAlertById(alertId);
                    });
                }
                else {
                    mMapPresenter.loadMapLayers();
                }
            }));
        }
        else {
            final Uri data = intent.getData();
            // The action is compared first, so intents that are not VIEW stop before their data is
            // read.
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && data.getScheme().equals("firebans") && data.getPath().contains("jurisdiction")) {
                final String boundaryId = data.getLastPathSegment();
                Timber.d("Deep link to boundaryId: %s", boundaryId);
                // A deep link that arrives before onMapReady finds no presenter and is dropped;
                // zoom failures are logged and swallowed.
                if (mMapPresenter != null) {
                    try {
                        mMapPresenter.zoomToBoundaryId(boundaryId);
                    } catch (Throwable t) {
                        Timber.e(t, "Unable to show alert.");
                    }
                }
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Stops the five-minute repeater and pauses the locate presenter; the next onResume starts
        // a new repeater.
        super.onPause();
        if (mPeriodicUpdateAlertsSubscription != null) {
            mPeriodicUpdateAlertsSubscription.dispose();
        }
        if (mFabPresenter != null) {
            mFabPresenter.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first. Otherwise it collapses a showing bottom bar and restores
        // the map extents after 250 ms. Only when neither applies does it leave the screen.
        if (mBinding != null && mBinding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mBinding.drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (mBottomSheetPresenter != null && mBottomSheetPresenter.isShowingBottomBar()) {
            if (mMapPresenter != null) {
                mMapPresenter.restoreMapExtentsWithDelay(Constants.MAP_RESTORE_DELAY, TimeUnit.MILLISECONDS);
            }
            mBottomSheetPresenter.showBottomBar(false, true);
        } else {
            super.onBackPressed();
        }
    }

    private void displayTutorialChoiceDialog() {
        // Yes starts the tutorial; No only closes the dialog.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    showUserTutorial();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        };

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tutorial_prompt_title))
                .setMessage(getString(R.string.tutorial_prompt_message))
                .setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener)
                .create();

        dialog.show();
    }

    private void showMapError() {
        Toast.makeText(this, R.string.error_loading_map, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds every tip overlay up front, then chains them through callbacks so each tip's
     * dismissal shows the next. The order is drawer menu, search box, bottom bar, satellite,
     * reset, locate, the alert marker and its details, notification sign-up, manage, and the
     * replay item. The UI is locked before the first tip and unlocked by the last. Without a map
     * it only shows the error toast.
     */
    public void showUserTutorial() {
        if (mMap == null) {
            showMapError();
            return;
        }

        // The tutorial marker is refreshed before the tips are built; later callbacks read its
        // position through the presenter.
        mMapPresenter.updateTutorialMarker();

        mBottomSheetPresenter.showBottomBar(true, true);

        final ShowTipsView showTipsDrawerView = new ShowTipsBuilder(this)
                .setTarget(mBinding.searchbox.getSearchBoxMenuView())
                .setBackgroundAlpha(196)
                .setDescription(getString(R.string.tip_drawer_description))
                .setCenteredText(getString(R.string.tap_for_next))
                .build();

        final ShowTipsView showTipsSearchView = new ShowTipsBuilder(this)
                .setTarget(mBinding.searchbox)
                .setBackgroundAlpha(196)
                .setShape(ShowTipsView.Shape.ROUNDRECT)
                .setDescription(getString(R.string.tip_searchbar_description))
                .build();

        final ShowTipsView showTipsSheetView = new ShowTipsBuilder(this)
                .setTarget(mBottomSheetPresenter.getCollapsedView())
                .setBackgroundAlpha(196)
                .setShape(ShowTipsView.Shape.ROUNDRECT)
                .setDescription(getString(R.string.tip_bottombar_description))
                .build();

        final ShowTipsView showTipsSatelliteView = new ShowTipsBuilder(this)
                .setTarget(mBinding.satelliteFab)
                .setBackgroundAlpha(196)
                .setDescription(getString(R.string.tip_satellite_description))
                .build();

        final ShowTipsView showTipsResetView = new ShowTipsBuilder(this)
                .setTarget(mBinding.resetFab)
                .setBackgroundAlpha(196)
                .setDescription(getString(R.string.tip_reset_description))
                .build();

        final ShowTipsView showTipsLocateView = new ShowTipsBuilder(this)
                .setTarget(mBinding.fab)
                .setBackgroundAlpha(196)
                .setDescription(getString(R.string.tip_locate_description))
                .build();

        // Built without a target; the locate tip's callback aims it at the marker's screen point.
        // The offset of -16 dp is converted by density, for example -32 px at density 2.
        final ShowTipsView showTipsMarkerView = new ShowTipsBuilder(this)
                .setBackgroundAlpha(196)
                .setOffsetY((int) (-16 * getResources().getDisplayMetrics().density))
                .setDescription(getString(R.string.tip_markers_description))
                .build();

        // Also targeted later, at the alert fragment's handle icon once the details are shown.
        final ShowTipsView showTipsDetailsView = new ShowTipsBuilder(this)
                .setBackgroundAlpha(196)
                .setRadiusScale(1.2f)
                .setDescription(getString(R.string.tip_alertdetails_description))
                .build();

        final ArrayList<View> targetViews = new ArrayList<>();

        // Collects drawer views whose text contains the notifications string. The first is used as
        // the sign-up target and the second as the manage target, so the drawer must show at least
        // two such views.
        mBinding.navigation.navigationView.getChildAt(0).findViewsWithText(targetViews, getString(R.string.notifications), View.FIND_VIEWS_WITH_TEXT);

        final ShowTipsView showTipsSignupView = new ShowTipsBuilder(this)
                .setTarget(targetViews.get(0))
                .setBackgroundAlpha(196)
                .setShape(ShowTipsView.Shape.ROUNDRECT)
                .setDescription(getString(R.string.tip_signup_notifications_description))
                .setDelay(500)
                .build();

        final ShowTipsView showTipsManageView = new ShowTipsBuilder(this)
                .setTarget(targetViews.get(1))
                .setBackgroundAlpha(196)
                .setShape(ShowTipsView.Shape.ROUNDRECT)
                .setDescription(getString(R.string.tip_manage_notifications_description))
                .build();

        final ShowTipsView showTipsReplayView = new ShowTipsBuilder(this)
                .setBackgroundAlpha(196)
                .setShape(ShowTipsView.Shape.ROUNDRECT)
                .setDescription(getString(R.string.tip_replay_description))
                .build();

        showTipsDrawerView.setCallback(() -> {
            showTipsSearchView.show(MainActivity.this);
        });

        showTipsSearchView.setCallback(() -> {
            mBottomSheetPresenter.showBottomBar(true, true);
            showTipsSheetView.show(MainActivity.this);
        });

        showTipsSheetView.setCallback(() -> {
            showTipsSatelliteView.show(MainActivity.this);
        });

        showTipsSatelliteView.setCallback(() -> {
            showTipsResetView.show(MainActivity.this);
        });

        showTipsResetView.setCallback(() -> {
            showTipsLocateView.show(MainActivity.this);
        });

        // With a tutorial marker, its map position is projected to screen coordinates and the
        // marker tip is aimed there with radius 100. Without one, the marker and details tips are
        // skipped: the sheet is reset, the map goes back, and the drawer tips start.
        showTipsLocateView.setCallback(() -> {
            if (mMapPresenter.getTutorialMarker() != null) {
                final Point activeMarkerScreenCoords = mMap.getProjection().toScreenLocation(mMapPresenter.getTutorialMarker().getPosition());
                showTipsMarkerView.setTarget(mBinding.view1, activeMarkerScreenCoords.x, activeMarkerScreenCoords.y, 100);
                showTipsMarkerView.show(MainActivity.this);
            } else {
                mBottomSheetPresenter.hideInfo();
                mBottomSheetPresenter.showBottomBar(false, true);
                mMapPresenter.resetMapToAlberta();
                mBinding.drawerLayout.openDrawer(GravityCompat.START);
                showTipsSignupView.show(MainActivity.this);
            }
        });

        showTipsMarkerView.setCallback(() -> {
            // With no visible alerts the details tip is skipped. Otherwise the marker is clicked,
            // and the details tip waits 500 ms for the alert fragment before targeting its handle
            // icon.
            if (mMapPresenter.getVisibleAlerts().isEmpty()) {
                mBinding.drawerLayout.openDrawer(GravityCompat.START);
                showTipsSignupView.show(MainActivity.this);
            } else {
                mMapPresenter.clickMarker(mMapPresenter.getTutorialMarker());

                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    showTipsDetailsView.setTarget(((AlertDescriptionFragment) getSupportFragmentManager().findFragmentById(R.id.fire_info_fragment)).getHandleIconView());
                    showTipsDetailsView.show(MainActivity.this);
                }, 500, TimeUnit.MILLISECONDS);
            }
        });

        showTipsDetailsView.setCallback(() -> {
            mBottomSheetPresenter.hideInfo();
            mBottomSheetPresenter.showBottomBar(false, true);
            mMapPresenter.resetMapToAlberta();
            mBinding.drawerLayout.openDrawer(GravityCompat.START);
            showTipsSignupView.show(MainActivity.this);
        });

        showTipsSignupView.setCallback(() -> {
            showTipsManageView.show(MainActivity.this);
        });

        showTipsManageView.setCallback(() -> {
            // The replay tip targets the drawer view that carries the help text, which may not be
            // laid out while it is scrolled off screen.
            final ArrayList<View> viewsToScroll = new ArrayList<>();
            mBinding.navigation.navigationView.getChildAt(0).findViewsWithText(viewsToScroll, getString(R.string.nav_help), View.FIND_VIEWS_WITH_TEXT);
            if (viewsToScroll.size() == 0) {
                // The help item is off screen: scroll the drawer menu to the end, then show the last tip.
                final RecyclerView recyclerView = (RecyclerView) mBinding.navigation.navigationView.getChildAt(0);
                // On every scroll state change the help view is searched for again. Once the
                // scroll is idle and the view is found, the tip shows and all scroll listeners are
                // cleared, so this fires only once.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        mBinding.navigation.navigationView.getChildAt(0).findViewsWithText(viewsToScroll, getString(R.string.nav_help), View.FIND_VIEWS_WITH_TEXT);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && viewsToScroll.size() > 0) {
                            showTipsReplayView.setTarget(viewsToScroll.get(0));
                            showTipsReplayView.show(MainActivity.this);
                            recyclerView.clearOnScrollListeners();
                        }
                    }
                });
                // Smooth-scrolls the drawer list to its last adapter position, which drives the
                // state changes the listener above waits for.
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, recyclerView.getAdapter().getItemCount() - 1);
            } else {
                showTipsReplayView.setTarget(viewsToScroll.get(0));
                showTipsReplayView.show(MainActivity.this);
            }
        });

        showTipsReplayView.setCallback(() -> {
            // The final tip restores the bottom bar, closes the drawer, resets the map and unlocks
            // the UI.
            mBottomSheetPresenter.showBottomBar(true, true);
            mBinding.drawerLayout.closeDrawer(GravityCompat.START);
            mMapPresenter.resetMapToAlberta();
            setUIEnabled(true);
            System.gc();
        });

        // Resets the map, focuses the reset button, hides the action bar and locks the UI before
        // the first tip shows.
        mMapPresenter.resetMapToAlberta();
        mBinding.resetFab.requestFocus();
        getSupportActionBar().hide();
        setUIEnabled(false);
        showTipsDrawerView.show(MainActivity.this);
    }

    /**
     * Disabling pins orientation to the current one while still allowing sensor rotation within
     * it; for example, a landscape phone can flip between landscape sides but cannot turn to
     * portrait. Enabling returns to the user setting. The same flag toggles the buttons, sheet,
     * search box, drawer, bottom-bar changes and all map gestures.
     */
    private void setUIEnabled(boolean enabled) {
        if (enabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        mMapPresenter.setBottomBarChangeAllowed(enabled);
        mBinding.fab.setEnabled(enabled);
        mBinding.satelliteFab.setEnabled(enabled);
        mBinding.resetFab.setEnabled(enabled);
        mBottomSheetPresenter.setClickable(enabled);
        mBinding.searchbox.setClickable(enabled);
        mBinding.navigation.navigationView.setEnabled(enabled);
        if (mMap != null) {
            mMap.getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created; a dialog whose delayed show is still pending is
        // cancelled, so it does not appear after the data.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void restoreMapPosition() {
        // Does nothing until setPreviousCamera has stored a camera.
        if (mPreviousCamera != null) {
            mMapPresenter.resetMapToLocation(mPreviousCamera.target, mPreviousCamera.zoom);
        }
    }

    public void setPreviousCamera(CameraPosition previousCamera) {
        // A null argument stores the map's current camera instead, which needs mMap to be set.
        if (previousCamera == null) {
            mPreviousCamera = mMap.getCameraPosition();
        } else {
            mPreviousCamera = previousCamera;
        }
    }

    public void setMarkerClicked(boolean clicked) {
        mMarkerClicked = clicked;
    }

    /**
     * Ignored while the map is moving. Otherwise it steps back one level: a fully expanded sheet
     * leaves fullscreen; after a marker click the sheet peeks and the saved camera returns;
     * showing alert info is hidden and the camera restored; otherwise the action bar hides, the
     * sheet peeks and the map resets.
     */
    private void handleBackButton() {
        if (mMapPresenter.isMapMoving()) {
            // Do nothing if the map is moving
            return;
        }

        beginFade(mBinding.root);

        if (mBottomSheetPresenter.isFullyExpanded()) {
            mBottomSheetPresenter.exitFullscreen();
        } else if (mMarkerClicked) {
            mBottomSheetPresenter.peekBottomSheet();
            mMarkerClicked = false;
            restoreMapPosition();
        } else if (mBottomSheetPresenter.isAlertInfoShowing()) {
            mBottomSheetPresenter.hideInfo();
            restoreMapPosition();
        } else {
            getSupportActionBar().hide();
            mBottomSheetPresenter.peekBottomSheet();
            mMapPresenter.resetMapToAlberta();
        }
    }
}
