/*
 * Draws fire alerts on a Google Map and keeps the map, the alert lists and the bottom sheet in
 * step with the Realm database. Camera moves go through a debounced subject to handleCameraChange,
 * which picks a GeoJSON resolution from the zoom, reloads layers when that resolution changes,
 * saves the camera position and shows or hides the bottom bar. loadMapLayers and DataManager
 * change events both feed updateSingleAlert, which reads an alert's GeoJSON off the main thread
 * and then, on the main thread, adds polygon layers and markers, tracking them in id-keyed maps so
 * later loads can replace them and removals can clear them. The mMapMoving flag is set by every
 * animation this class starts and tells the camera handler to skip work while a move is in
 * progress.
 */
package ca.ab.gov.goafirebansandroid.presenters;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.ColorUtils;

import ca.ab.gov.goafirebansandroid.Constants;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.managers.PreferencesManager;
import ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel;
import ca.ab.gov.goafirebansandroid.model.AlertMarker;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.model.Jurisdiction;
import ca.ab.gov.goafirebansandroid.model.VisibleAlerts;
import ca.ab.gov.goafirebansandroid.ui.DrawableUtils;
import ca.ab.gov.goafirebansandroid.util.MapUtils;
import ca.ab.gov.goafirebansandroid.util.TestUtil;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.collections.MarkerManager;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import timber.log.Timber;

public class MapPresenter {

    /**
     * Sorts by name ignoring case, then breaks ties with a case-sensitive comparison so "fire" and
     * "Fire" still get a fixed order instead of comparing equal.
     */
    private static final Comparator<FireAlert> ALPHABETICAL_ORDER = new Comparator<FireAlert>() {
        public int compare(FireAlert object1, FireAlert object2) {
            String name1 = object1.getName();
            String name2 = object2.getName();
            int res = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
            if (res == 0) {
                res = name1.compareTo(name2);
            }
            return res;
        }
    };

    /**
     * Each level's suffix is passed to DataManager.loadGeoJsonForAlert to choose which GeoJSON
     * file is read; handleCameraChange picks the level from zoom bands.
     */
    public enum Resolution {
        LOW("-3"),
        MEDIUM("-2"),
        HIGH("-1"),
        FULL("-0");

        private final String resolutionSuffix;

        Resolution(String suffix) {
            resolutionSuffix = suffix;
        }

        public String getResolutionSuffix() {
            return resolutionSuffix;
        }
    }

    /**
     * Receives the camera position on every move event; the subscription debounces it so
     * handleCameraChange only runs once the camera has been still for 250 ms.
     */
    private final BehaviorSubject<CameraPosition> mCameraChangeObservable;
    private final Disposable mCameraChangeSubscription;

    private final MainActivity mContext;
    private final GoogleMap mMap;
    private final MarkerManager.Collection mMarkerCollection;
    private final MarkerManager mMarkerManager;
    private final ActivityMainBinding mBinding;
    private final DataManager mDataManager;
    private final Realm mRealm;
    private final PreferencesManager mPreferencesManager;
    private final BottomSheetPresenter mBottomSheetPresenter;
    private final ActionManager mActionManager;
    
    /**
     * Kept so onDestroy can dispose it; both this and the next subscription are also ended by
     * bindUntilEvent when the activity is destroyed.
     */
    private Disposable mAlertChangeSubscription;
    private Disposable mAlertsUpdatedSubscription;
    private Disposable mVisibleAlertsSubscription;
    private VisibleAlerts mRealmVisibleAlerts;
    /**
     * Fed by the Realm change listener on mRealmVisibleAlerts, so a burst of Realm changes becomes
     * one debounced refresh of mVisibleAlerts.
     */
    private BehaviorSubject<Boolean> mAlertsChangeObservable;

    /**
     * Zoom reached at the end of the last animateToBounds; handleCameraChange turns the reset
     * button back on once the zoom differs from it.
     */
    private float mZoomLevelAtReset;
    /**
     * Lets isInsideFireAlert map a layer that contains a point back to its alert; cleared at the
     * start of every loadMapLayers.
     */
    private final HashMap<GeoJsonLayer, FireAlert> mLayerToAlertMap = new HashMap<>();
    private final List<FireAlert> mVisibleAlerts = new ArrayList<>();
    private final List<FireAlert> mVisibleAlertsByType = new ArrayList<>();
    /**
     * Holds the latest layer-loading subscription per alert id so a newer load or a removal can
     * dispose the older one.
     */
    private final HashMap<String, Disposable> mBoundaryDisposableByAlertId = new HashMap<>();
    /**
     * Every layer received for an alert id, drawn or not; used to remove all of an alert's
     * polygons and to hit-test points.
     */
    private final HashMap<String, ArrayList<GeoJsonLayer>> mLayersById = new HashMap<>();
    /**
     * Keyed by alert id joined directly with the boundary id, holding the layer currently drawn
     * for that boundary so a reload at another resolution can swap it out.
     */
    private final HashMap<String, GeoJsonLayer> mLayersByBoundaryId = new HashMap<>();
    /**
     * Markers per alert id; removeMarkers empties the list but leaves the key, so later loads
     * reuse the same list.
     */
    private final HashMap<String, ArrayList<Marker>> mMarkersById = new HashMap<>();
    /**
     * Bounds of the owning alert for each marker added in updateSingleAlert.
     */
    private final HashMap<Marker, LatLngBounds> mMarkerBounds = new HashMap<>();

    /**
     * Starts at LOW so the first camera change at zoom 8.8 or more counts as a resolution change
     * and triggers a reload.
     */
    private Resolution mResolution = Resolution.LOW;
    /**
     * True while an animation started by this class is running; each such animation clears it in
     * both onFinish and onCancel.
     */
    private boolean mMapMoving;
    /**
     * Only stored and returned here; the class itself never reads it.
     */
    private int mVisibleType;

    private LatLngBounds mAlbertaBounds;

    /**
     * Keyed by drawable resource id, so each alert type's marker bitmap is built once and shared
     * by all its markers.
     */
    private final AbstractMap<Integer, Bitmap> mMarkerBitmapCache = new HashMap<>();
    /**
     * The first marker added after the field is null; when it is set, the progress dialog is
     * dismissed.
     */
    private Marker mTutorialMarker = null;
    private Marker mSearchLocationMarker = null;

    private AlertDescriptionViewModel mAlertDescriptionViewModel;

    // Whether camera changes may show or hide the bottom bar
    private boolean mBottomBarChangeAllowed = true;
    /**
     * Set when alert details open so the camera move that follows doesn't immediately collapse the
     * bottom bar again.
     */
    private boolean mAlertDetailsFirstOpened = false;

    /**
     * Turns off compass, rotation, tilt, zoom buttons and the map toolbar, then wires camera,
     * Realm and DataManager streams; under tests it stops after the camera subscription, so no
     * camera position, marker click listener or alert subscriptions are set up.
     */
    public MapPresenter(MainActivity context, GoogleMap map,
                        PreferencesManager preferencesManager, ActivityMainBinding binding,
                        Realm realm, DataManager dataManager,
                        BottomSheetPresenter bottomSheetPresenter,
                        ActionManager actionManager) {
        mContext = context;
        mMap = map;
        mMarkerManager = new MarkerManager(mMap);
        mMarkerCollection = mMarkerManager.newCollection();
        mPreferencesManager = preferencesManager;
        mBinding = binding;
        mRealm = realm;
        mDataManager = dataManager;
        mBottomSheetPresenter = bottomSheetPresenter;
        mActionManager = actionManager;

        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mCameraChangeObservable = BehaviorSubject.create();
        mMap.setOnCameraMoveListener(() -> mCameraChangeObservable.onNext(mMap.getCameraPosition()));

        mCameraChangeSubscription = mCameraChangeObservable
                .compose(context.bindUntilEvent(ActivityEvent.DESTROY))
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCameraChange, e -> { });
        // Everything below needs map layout, saved preferences and Realm data, which the test path
        // skips.
        if (TestUtil.isRunningTest()) return;

        calculateAlbertaBounds();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mAlbertaBounds,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                50);

        // A saved camera is used only when zoom, latitude and longitude were all stored; otherwise
        // the map starts fitted to the Alberta box with 50 px of padding.
        if(mPreferencesManager.hasZoom() && mPreferencesManager.hasLatitude() && mPreferencesManager.hasLongitude()) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    mPreferencesManager.getLatLng(new LatLng(Constants.ALBERTA_LATITUDE, Constants.ALBERTA_LONGITUDE)),
                    mPreferencesManager.getFloat(Constants.PREF_MAP_ZOOM, Constants.ALBERTA_ZOOM),
                    0,
                    0));
        }

        mMap.moveCamera(cameraUpdate);
        // Clicks on markers in this collection, including the search marker, go to clickMarker.
        mMarkerCollection.setOnMarkerClickListener(this::clickMarker);

        mAlertsChangeObservable = BehaviorSubject.create();
        // Reads the single VisibleAlerts row with id 0; its change listener pushes into
        // mAlertsChangeObservable.
        mRealmVisibleAlerts = mRealm.where(VisibleAlerts.class).equalTo("id", 0).findFirst();
        mRealmVisibleAlerts.addChangeListener(visibleAlerts -> mAlertsChangeObservable.onNext(true));
        // On each debounced change, replaces mVisibleAlerts with unmanaged copies of the row's
        // alerts sorted by name, then redraws the bottom sheet from them.
        mVisibleAlertsSubscription = mAlertsChangeObservable
                .compose(context.bindUntilEvent(ActivityEvent.DESTROY))
                .debounce(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> {
                    Timber.d("Detected change to visible alerts");
                    mVisibleAlerts.clear();
                    // copyFromRealm detaches the alerts, so the list stays valid after the Realm
                    // data changes or closes.
                    mVisibleAlerts.addAll(mRealm.copyFromRealm(mRealmVisibleAlerts.getVisibleAlerts()));
                    Collections.sort(mVisibleAlerts, ALPHABETICAL_ORDER);
                    mBottomSheetPresenter.updateBottomSheet();
                }, e -> {
                });

        // An update reloads that one alert's layers and markers; a removal clears its map objects
        // and deletes it from Realm inside a transaction.
        mAlertChangeSubscription = mDataManager.getAlertChangeObservable()
                .compose(context.bindUntilEvent(ActivityEvent.DESTROY))
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    if (change instanceof DataManager.AlertUpdated) {
                        DataManager.AlertUpdated alertUpdated = (DataManager.AlertUpdated) change;
                        Timber.d("Detected alert updated: %s", alertUpdated.uuid);
                        updateAlertById(alertUpdated.uuid);
                    } else if (change instanceof DataManager.AlertRemoved) {
                        DataManager.AlertRemoved alertRemoved = (DataManager.AlertRemoved) change;
                        Timber.d("Detected alert removed: %s", alertRemoved.uuid);
                        // Deleting from Realm needs a transaction, as MainActivity's call has.
                        mRealm.executeTransaction(realm1 -> removeAlertById(alertRemoved.uuid));
                    }
                }, e -> Timber.e(e, "Error handling alert change."));

        // Closes the progress dialog whenever DataManager reports the alert set was updated;
        // errors are dropped.
        mAlertsUpdatedSubscription = mDataManager.getAlertsUpdated()
                .compose(context.bindUntilEvent(ActivityEvent.DESTROY))
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> mContext.dismissProgressDialog(), e -> {});
    }

    /**
     * Alert markers carry the alert id as their title, so the title is the Realm lookup key.
     * Returning true in both branches consumes the click, so the map's default marker handling
     * does not run.
     */
    public boolean clickMarker(Marker marker) {
        RealmResults<FireAlert> results = mRealm.where(FireAlert.class).equalTo("id", marker.getTitle()).findAll();
        // Markers without a matching alert, such as the search marker or tutorial marker, end here
        // and do nothing.
        if(results.isEmpty()) {
            Timber.d("FireAlertTutorialTest");
            return true;
        }
        // Copies up to five levels of linked objects so the alert, its jurisdictions and markers
        // can be used outside Realm.
        FireAlert fireAlert = mRealm.copyFromRealm(results.first(), 5);

        handleAlertClick(fireAlert, null);
        return true;
    }

    /**
     * Builds the details view model with subscribe and unsubscribe callbacks bound to this alert
     * and the current subscription state, then publishes it as DataManager's selected alert.
     */
    public void setupAlertDetails(FireAlert fireAlert) {
        mAlertDescriptionViewModel = new AlertDescriptionViewModel(mContext, fireAlert,
                () -> mActionManager.subscribeToFireAlert(mContext, fireAlert),
                () -> mActionManager.unsubscribeFromFireAlert(mContext, fireAlert),
                mDataManager.isSubscribedToFireAlert(mContext, fireAlert));

        mDataManager.setSelectedAlert(mAlertDescriptionViewModel);
    }

    public Marker getTutorialMarker() {
        return mTutorialMarker;
    }

    /**
     * Runs on the main thread after the camera has settled. Zoom bands: below 8.8 LOW, 8.8 up to
     * 12.5 MEDIUM, 12.5 up to 16 HIGH, 16 and up FULL; for example zoom 10 gives MEDIUM and zoom
     * 12.5 gives HIGH.
     */
    private void handleCameraChange(CameraPosition position) {
        LatLng latLng = position.target;
        float zoom = position.zoom;
        Timber.d("Camera Changed: zoom=%f", zoom);
        Resolution originalResolution = mResolution;
        if (zoom < 8.8) {
            mResolution = Resolution.LOW;
        } else if (zoom >= 8.8 && zoom < 12.5) {
            mResolution = Resolution.MEDIUM;
        } else if (zoom >= 12.5 && zoom < 16.0) {
            mResolution = Resolution.HIGH;
        } else if (zoom >= 16.0) {
            mResolution = Resolution.FULL;
        }
        // Layers are only reloaded when the band changed and no animation started by this class is
        // in progress, so zooming within one band costs no reload.
        if (!mResolution.equals(originalResolution) && !mMapMoving) {
            Timber.d("loadMapLayers: calling from handleCameraChange");
            mContext.updateAlertsIfNeeded();
            loadMapLayers();
        }
        // The position is saved on every settled change so the next launch restores it in the
        // constructor.
        mPreferencesManager.putLatLng(latLng);
        mPreferencesManager.putFloat(Constants.PREF_MAP_ZOOM, zoom);
        updateVisibleAlerts(getVisibleBounds());
        // Bottom bar visibility follows whether the visible area calls for it, as decided by
        // BottomSheetPresenter; skipped while animating or when turned off through
        // setBottomBarChangeAllowed.
        if (mBottomBarChangeAllowed && !mMapMoving) {
            mBottomSheetPresenter.showBottomBar(shouldDisplayBottomBar(getVisibleBounds()), false);
            // The reset button is enabled once the zoom differs from the one reached by the last
            // reset or when the bottom bar should show.
            if (zoom != mZoomLevelAtReset || shouldDisplayBottomBar(getVisibleBounds())) {
                enableResetFab();
            }

            // With alert details open, the first camera change after the click (the zoom to the
            // alert) keeps them; any later move collapses the bottom bar.
            if (mBottomSheetPresenter.isAlertInfoShowing()) {
                if (mAlertDetailsFirstOpened) {
                    mAlertDetailsFirstOpened = false;
                } else {
                    mBottomSheetPresenter.showBottomBar(false, true);
                }
            }
        }
    }

    /**
     * Enables the reset button and gives it the white reset icon on the accent color.
     */
    private void enableResetFab(){
        mBinding.resetFab.setEnabled(true);
        mBinding.resetFab.setImageResource(R.drawable.fab_reset_white);
        mBinding.resetFab.setBackgroundTintList(ColorStateList.valueOf(
                mContext.getResources().getColor(R.color.colorAccent)));
    }

    private boolean shouldDisplayBottomBar(LatLngBounds bounds) {
        return mBottomSheetPresenter.shouldDisplayBottomBar(bounds);
    }

    /**
     * Lazily builds the Alberta box, then animates to it after animateToBounds' 500 ms delay,
     * recording the resulting zoom as the reset zoom.
     */
    public void resetMapToAlberta() {
        calculateAlbertaBounds();
        animateToBounds(mAlbertaBounds, null);
    }

    public void removeSearchMarker() {
        if (mSearchLocationMarker != null) {
            mSearchLocationMarker.remove();
            mSearchLocationMarker = null;
        }
    }

    /**
     * At most one search marker exists: any earlier one is removed first. It has no title, so
     * clicking it finds no alert.
     */
    public void setSearchMarker(LatLng latLng) {
        removeSearchMarker();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        mSearchLocationMarker = mMarkerCollection.addMarker(markerOptions);
    }

    /**
     * Marks the map as moving until the animation finishes or is cancelled, so the camera handler
     * skips reloads and bottom bar changes meanwhile.
     */
    public void resetMapToLocation(LatLng latLng, float zoom) {
        mMapMoving = true;
        CameraPosition position = CameraPosition.fromLatLngZoom(latLng, zoom);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position),
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        mMapMoving = false;
                    }

                    @Override
                    public void onCancel() {
                        mMapMoving = false;
                    }
                });
    }

    public void setMapType(int type) {
        mMap.setMapType(type);
    }

    /**
     * Disposes every subscription and the details view model, detaches map and Realm listeners,
     * and removes all alert markers from the map.
     */
    public void onDestroy() {
        Timber.d("MapPresenter onDestroy");
        if (mVisibleAlertsSubscription != null) {
            mVisibleAlertsSubscription.dispose();
        }
        if (mCameraChangeSubscription != null) {
            mCameraChangeSubscription.dispose();
        }
        if (mAlertChangeSubscription != null) {
            mAlertChangeSubscription.dispose();
        }
        if (mAlertsUpdatedSubscription != null) {
            mAlertsUpdatedSubscription.dispose();
        }
        if (mAlertDescriptionViewModel != null) {
            mAlertDescriptionViewModel.onDestroy();
            mAlertDescriptionViewModel = null;
        }
        mMarkerCollection.setOnMarkerClickListener(null);
        mMap.setOnCameraMoveListener(null);
        // mRealmVisibleAlerts is only assigned when the constructor ran past the test check.
        mRealmVisibleAlerts.removeAllChangeListeners();
        mTutorialMarker = null;
        for (String key : mMarkersById.keySet()) {
            for (Marker marker : mMarkersById.get(key)) {
                marker.remove();
            }
            mMarkersById.get(key).clear();
        }
    }

    /**
     * Same moving-flag handling as resetMapToLocation, for any camera update the caller supplies.
     */
    public void animateCamera(CameraUpdate camera) {
        mMapMoving = true;
        mMap.animateCamera(camera, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mMapMoving = false;
            }

            @Override
            public void onCancel() {
                mMapMoving = false;
            }
        });
    }

    /**
     * True only when the given bounds contain both the northeast and southwest corners of the
     * Alberta box, that is, the whole province box is in view.
     */
    public boolean isAlbertaVisible(LatLngBounds latLngBounds) {
        calculateAlbertaBounds();
        return latLngBounds.contains(mAlbertaBounds.northeast) &&
               latLngBounds.contains(mAlbertaBounds.southwest);
    }

    /**
     * Built once: the box spans latitude 49 to 60 and longitude -120 to -110, the two corners
     * being the only points included.
     */
    private void calculateAlbertaBounds() {
        if (mAlbertaBounds == null) {
            mAlbertaBounds = LatLngBounds.builder()
                    .include(new LatLng(60.0, -120.0)) // North west
                    .include(new LatLng(49.0, -110.0)) // South east
                    .build();
        }
    }

    /**
     * A northeast corner at exactly 0,0 is treated as bounds not set; the alert's own bounds are
     * tried instead, and if those are also at 0,0 or no alert was given nothing happens.
     */
    public void animateToBounds(LatLngBounds bounds, FireAlert fireAlert) {
        if (bounds.northeast.latitude == 0.0 && bounds.northeast.longitude == 0.0) {
            if (fireAlert == null) {
                return;
            } else {
                bounds = getBoundsForAlert(fireAlert);
                if (bounds.northeast.latitude == 0.0 && bounds.northeast.longitude == 0.0) {
                    return;
                }
            }
        }
        final LatLngBounds animBounds = bounds;
        // The animation starts on the main thread 500 ms later, and the padding, display size and
        // moving flag are read at that time.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            mMapMoving = true;
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // The density is cast to an int before multiplying, so a density of 2.75 gives 2 × 16
            // = 32 px of padding.
            int padding = (int) getDensity() * 16;
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(animBounds, displayMetrics.widthPixels, displayMetrics.heightPixels, padding),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            mMapMoving = false;
                            // Only a completed animation updates the reset zoom; a cancelled one
                            // leaves the earlier value.
                            mZoomLevelAtReset = mMap.getCameraPosition().zoom;
                        }

                        @Override
                        public void onCancel() {
                            mMapMoving = false;
                        }
                    });
        }, 500, TimeUnit.MILLISECONDS);
    }

    private float getDensity() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    /**
     * Asks DataManager to work out the alerts inside the bounds on an IO thread; emitted values
     * are ignored here and only errors are logged.
     */
    private void updateVisibleAlerts(LatLngBounds bounds) {
        mDataManager.findVisibleAlertIds(bounds)
                .compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(changed -> {
                }, e -> Timber.e(e, "Finding visible alerts."));
    }

    /**
     * Colors come from the given color resource: fill at alpha 175 and stroke at alpha 210 out of
     * 255, with a stroke 1 dp wide converted to pixels.
     */
    private GeoJsonLayer addLayerToMap(GeoJsonLayer layer, int color) {
        layer.getDefaultPolygonStyle().setFillColor(ColorUtils.setAlphaComponent(mContext.getResources().getColor(color), 175));
        layer.getDefaultPolygonStyle().setStrokeColor(ColorUtils.setAlphaComponent(mContext.getResources().getColor(color), 210));
        layer.getDefaultPolygonStyle().setStrokeWidth(1 * mContext.getResources().getDisplayMetrics().density);
        layer.addLayerToMap();
        return layer;
    }

    /**
     * The live list that the visible-alerts subscription clears and refills; callers see later
     * changes.
     */
    public List<FireAlert> getVisibleAlerts() {
        return mVisibleAlerts;
    }

    public List<FireAlert> getVisibleAlertsByType() {
        return mVisibleAlertsByType;
    }

    public int getVisibleType() {
        return mVisibleType;
    }

    public void setVisibleType(int visibleType) {
        mVisibleType = visibleType;
    }

    /*
     * Loads all fire alerts in the Realm database
     */
    public void loadMapLayers() {
        // Element 1 of a fresh stack trace is the calling method, logged only to show where the
        // reload came from.
        final StackTraceElement caller = new Exception().getStackTrace()[1];
        Timber.d("loadMapLayers: resolution%s - in %s", mResolution.getResolutionSuffix(), caller.getFileName() + ":" + caller.getLineNumber());
        mLayerToAlertMap.clear();
        RealmResults<FireAlert> fireAlerts = mRealm.where(FireAlert.class).findAll();


        // With no alerts in Realm, every drawn layer and marker is removed and both maps are
        // emptied, since no alert would replace them.
        if (fireAlerts.size() == 0) {
            Timber.d("No Alerts Found");

            mBottomSheetPresenter.setNoAlertsFound(true);

            // Remove all layers
            for (ArrayList<GeoJsonLayer> layersArray : mLayersById.values()) {
                for (GeoJsonLayer geoJsonLayer : layersArray) {
                    geoJsonLayer.removeLayerFromMap();
                }
            }
            mLayersById.clear();

            for (ArrayList<Marker> arrayMarker : mMarkersById.values()) {
                for (Marker marker : arrayMarker) {
                    marker.remove();
                }
                arrayMarker.clear();
            }
            mMarkersById.clear();
        } else {
            mBottomSheetPresenter.setNoAlertsFound(false);
        }

        // Each alert is copied before loading because updateSingleAlert's subscriber uses it on
        // later main-thread passes.
        for (FireAlert fireAlert : fireAlerts) {
            fireAlert = mRealm.copyFromRealm(fireAlert, 5);
            updateSingleAlert(fireAlert);
        }
        // A NullPointerException while reading the visible region switches to retrying every two
        // seconds until the call succeeds.
        try {
            updateVisibleAlerts(getVisibleBounds());
        } catch (NullPointerException ne) {
            retryUpdateVisibleAlerts();
        }

        try {
            // Only a hint to the runtime; any throwable from it is ignored.
            System.gc();
            Timber.d("GC requested to clean up memory.");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads the current projection's visible region; loadMapLayers and retryUpdateVisibleAlerts
     * catch a NullPointerException from this call and try again later.
     */
    private LatLngBounds getVisibleBounds() {
        return mMap.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * Builds bounds from the alert's stored corners; LatLngBounds rejects a southwest latitude
     * above the northeast one.
     */
    public LatLngBounds getBoundsForAlert(FireAlert fireAlert) {
        LatLng southwest = new LatLng(fireAlert.getSwLatitude(), fireAlert.getSwLongitude());
        LatLng northeast = new LatLng(fireAlert.getNeLatitude(), fireAlert.getNeLongitude());
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * Keeps rescheduling itself two seconds apart on the main thread for as long as the call
     * throws NullPointerException.
     */
    private void retryUpdateVisibleAlerts() {
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            try {
                updateVisibleAlerts(getVisibleBounds());
            } catch (NullPointerException e) {
                retryUpdateVisibleAlerts();
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Maps the alert type to its polygon color; types not listed keep the forest closure color.
     */
    private int getColorResource(FireAlert fireAlert) {
        int colorResource = R.color.forest_closure;
        switch (fireAlert.getAlertType()) {
            case Constants.ALERT_LEVEL_FOREST_CLOSURE:
                colorResource = R.color.forest_closure;
                break;
            case Constants.ALERT_LEVEL_FIRE_BAN:
                colorResource = R.color.ban;
                break;
            case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
                colorResource = R.color.restriction;
                break;
            case Constants.ALERT_LEVEL_FIRE_ADVISORY:
                colorResource = R.color.advisory;
                break;
        }
        return colorResource;
    }

    /**
     * Maps each of the four known alert types to its marker drawable.
     */
    private int getMarkerResource(FireAlert fireAlert) {
        int markerResource = R.color.forest_closure;
        switch (fireAlert.getAlertType()) {
            case Constants.ALERT_LEVEL_FOREST_CLOSURE:
                markerResource = R.drawable.map_marker_forest_closure;
                break;
            case Constants.ALERT_LEVEL_FIRE_BAN:
                markerResource = R.drawable.map_marker_fire_ban;
                break;
            case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
                markerResource = R.drawable.map_marker_fire_restriction;
                break;
            case Constants.ALERT_LEVEL_FIRE_ADVISORY:
                markerResource = R.drawable.map_marker_fire_advisory;
                break;
        }
        return markerResource;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mMap.setPadding(left, top, right, bottom);
    }

    /**
     * Captures the bounds visible now and, after the delay, animates back to them with no padding;
     * nothing happens if an animation is running at either moment.
     */
    public void restoreMapExtentsWithDelay(int time, TimeUnit units) {
        if (mMapMoving) return;

        LatLngBounds visibleBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if (mMapMoving) { return; }
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(visibleBounds,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels, 0));
        }, time, units);
    }

    /**
     * Fits the camera to a square around the location whose half-width is the radius in meters,
     * with no padding, and flags the map as moving until the animation ends.
     */
    public void centerMapOnLocation(Location location, int radius) {
        if (mMap != null) {
            mMapMoving = true;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            LatLngBounds latLngBounds = calculateBounds(latLng, radius);
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels, 0);
            mMap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    mMapMoving = false;
                }

                @Override
                public void onCancel() {
                    mMapMoving = false;
                }
            });
        }
    }

    /**
     * The four points lie radiusInMeters away from the center toward north, east, south and west,
     * so the resulting bounds just enclose a circle of that radius.
     */
    private LatLngBounds calculateBounds(LatLng center, double radiusInMeters) {
        return new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(center, radiusInMeters, 0.0))
                .include(SphericalUtil.computeOffset(center, radiusInMeters, 90.0))
                .include(SphericalUtil.computeOffset(center, radiusInMeters, 180.0))
                .include(SphericalUtil.computeOffset(center, radiusInMeters, 270.0))
                .build();
    }


    public void setMyLocationButtonEnabled(boolean enabled) {
        mMap.getUiSettings().setMyLocationButtonEnabled(enabled);
    }

    public boolean isMyLocationEnabled() {
        return mMap.isMyLocationEnabled();
    }

    /**
     * Location display is changed only if fine or coarse location permission is granted; without
     * either the call returns silently.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(enabled);
    }

    /**
     * Emits the alert whose polygon layer contains the point, or an IllegalStateException error
     * when none does; the scan runs when the observable is subscribed.
     */
    public Observable<FireAlert> isInsideFireAlert(LatLng latLng) {
        return Observable.create(emitter -> {
            GeoJsonLayer matchingLayer = null;
            // Every layer of every alert is tested, and a later match replaces an earlier one, so
            // with overlapping alerts the last layer found wins.
            for (ArrayList<GeoJsonLayer> geoJsonLayerArray : mLayersById.values()) {
                for (GeoJsonLayer geoJsonLayer : geoJsonLayerArray) {
                    if (MapUtils.isInside(latLng, geoJsonLayer)) {
                        matchingLayer = geoJsonLayer;
                    }
                }
            }
            FireAlert fireAlert = null;
            if (matchingLayer != null) {
                fireAlert = mLayerToAlertMap.get(matchingLayer);
            }

            if (fireAlert != null) {
                emitter.onNext(fireAlert);
            } else {
                emitter.onError(new IllegalStateException("A fire alert does not exist for that location"));
            }
            emitter.onComplete();
        });
    }

    public void refreshMapLayers() {
        updateVisibleAlerts(getVisibleBounds());
    }

    public void setResolution(Resolution resolution) {
        mResolution = resolution;
    }

    /**
     * Takes the first marker found in HashMap iteration order, which has no set ordering among
     * alerts; leaves the field unchanged if there are no markers.
     */
    public void updateTutorialMarker() {
        for (String key : mMarkersById.keySet()) {
            for (Marker marker : mMarkersById.get(key)) {
                mTutorialMarker = marker;
                return;
            }
        }
    }

    /**
     * Marker click event handling
     */
    private void handleAlertClick(FireAlert alert, LatLngBounds alertBounds) {
        // A null alert does nothing. Without given bounds, the alert's own corners are used.
        if (alert != null) {
            if (alertBounds == null) {
                LatLngBounds.Builder bounds = LatLngBounds.builder();
                LatLngBounds alertBound = getBoundsForAlert(alert);
                bounds.include(alertBound.northeast);
                bounds.include(alertBound.southwest);
                alertBounds = bounds.build();
            }

            // Show Alert Description View
            setupAlertDetails(alert);

            // Marks that a marker was clicked before the bottom sheet switches to this alert and
            // zooms to the bounds.
            mContext.setMarkerClicked(true);
            mBottomSheetPresenter.handleMarkerClick(alertBounds, alert);

            mAlertDetailsFirstOpened = true;

        }
    }

    /**
     * @param alertId - the uuid of a FireAlert
     */
    public void zoomToAlertId(String alertId) {
        // The managed Realm object is passed on, unlike clickMarker, which passes a detached copy.
        FireAlert alert = mRealm.where(FireAlert.class).equalTo("id", alertId).findFirst();
        if (alert != null) {
            handleAlertClick(alert, null);
        }
    }

    /**
     * Shows the fire alerts whose jurisdiction boundaries match the given boundary id.
     * @param boundaryId - jurisdiction API id and boundary id joined by a dot
     */
    public void zoomToBoundaryId(String boundaryId) {
        // A jurisdiction's boundary ids are a comma-separated list, and each is matched as
        // apiId.id; for example apiId "A" with boundary ids "3,7" matches "A.3" and "A.7".
        List<FireAlert> foundAlerts = new ArrayList<>();
        for (FireAlert alert : mRealm.where(FireAlert.class).findAll()) {
            for (Jurisdiction jurisdiction : alert.getJurisdictions()) {
                for (String id : jurisdiction.getBoundaryIds().split(",")) {
                    if (boundaryId.equals(String.format("%s.%s", jurisdiction.getApiId(), id))) {
                        foundAlerts.add(alert);
                    }
                }
            }
        }

        // The camera bounds cover every matching alert, while the details shown are those of the
        // last match.
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        FireAlert lastFireAlert = null;
        boolean foundAlert = false;
        for (FireAlert fireAlert : foundAlerts) {
            lastFireAlert = fireAlert;
            LatLngBounds alertBounds = getBoundsForAlert(fireAlert);
            bounds.include(alertBounds.northeast);
            bounds.include(alertBounds.southwest);
            foundAlert = true;
        }

        if (foundAlert && lastFireAlert != null) {
            handleAlertClick(lastFireAlert, bounds.build());
        }
    }

    /**
     * Loads the GeoJSON layers and markers of a single alert and adds them to the map.
     *
     * @param fireAlert An unmanaged copy of the fire alert.
     */
    private void updateSingleAlert(FireAlert fireAlert) {
        // Reads GeoJSON and builds layers on a computation thread, then adds layers and markers on
        // the main thread; the subscription stops when the activity is destroyed.
        Disposable disposable = Observable.just(fireAlert.getId())
                .compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
                .map(alertId -> {
                    Timber.d("Loading geojson from disk on thread %s", Thread.currentThread().getName());
                    try {
                        return mDataManager.loadGeoJsonForAlert(alertId, mResolution.getResolutionSuffix());
                    } catch (Throwable e) {
                        // A failed read is logged and becomes an empty list, so flatMap emits no
                        // layers and this alert gets no layers or markers on this pass.
                        Timber.e(e, "Unable to load geojson for %s", alertId);
                        return new ArrayList<JSONObject>();
                    }
                })
                .flatMap(jsonObjects -> Observable.<GeoJsonLayer>create(emitter -> {
                    // One GeoJsonLayer is emitted per JSON object, each on the shared
                    // MarkerManager; any error ends this alert's stream and is logged by the
                    // subscriber.
                    Timber.d("Making GeoJsonLayer on thread %s", Thread.currentThread().getName());
                    try {
                        for (int i = 0 ; i < jsonObjects.size() ; i++) {
                            GeoJsonLayer geoLayer = new GeoJsonLayer(mMap, jsonObjects.get(i), mMarkerManager, null, null, null);
                            // Tag each feature with its resolution, compared below
                            for (GeoJsonFeature feature : geoLayer.getFeatures()) {
                                // Copies the object's resolution field onto every feature so the
                                // main-thread code can compare resolutions without the JSON.
                                feature.setProperty("resolution", jsonObjects.get(i).getString("resolution"));
                            }
                            emitter.onNext(geoLayer);
                        }
                        emitter.onComplete();
                    } catch (Throwable t) {
                        emitter.onError(t);
                    }
                }))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(layer -> {
                    Timber.d("Getting layer on thread %s", Thread.currentThread().getName());
                    // Recorded before any resolution check, so every emitted layer can be found by
                    // isInsideFireAlert.
                    mLayerToAlertMap.put(layer, fireAlert);

                    String uuid = fireAlert.getId();

                    // The first feature with Boundary_ID supplies both the boundary id and
                    // resolution; if none has it, both stay empty and the key becomes the uuid
                    // alone.
                    String boundaryId = "";
                    String resolution = "";
                    // Gets Boundary_ID and resolution from GeoJsonFeature for map Layer
                    for (GeoJsonFeature feature : layer.getFeatures()) {
                        if (feature.hasProperty("Boundary_ID")) {
                            boundaryId = feature.getProperty("Boundary_ID");
                            resolution = feature.getProperty("resolution");
                            break;
                        }
                    }
                    if ("".equals(boundaryId)) {
                        Timber.e("Could not find boundary id for uuid %s", uuid);
                    }
                    // Plain concatenation, for example uuid "abc" with boundary "12" gives
                    // "abc12".
                    String boundaryKey = uuid + boundaryId;

                    // Existing layer with that boundary ID, if any
                    GeoJsonLayer layerToRemove = null;
                    if(mLayersByBoundaryId.containsKey(boundaryKey)) {
                        // If it exists there is already an existing GeoJsonLayer - mark it for removal
                        layerToRemove = mLayersByBoundaryId.get(boundaryKey);
                    }

                    // The new layer is recorded for the alert whether or not it gets drawn below,
                    // so removeAlertById also clears it.
                    if(!mLayersById.containsKey(uuid)){
                        // Building hash table
                        mLayersById.put(uuid, new ArrayList<>());
                    }
                    // Adding layers to hash table
                    mLayersById.get(uuid).add(layer);


                    String existingLayerResolution = "";
                    // The existing layer's resolution is read from its features, the last
                    // feature's value winning.
                    if (layerToRemove != null) {
                        // Gets Resolution from GeoJsonFeature from the existing map Layer
                        for (GeoJsonFeature feature : layerToRemove.getFeatures()) {
                            existingLayerResolution = feature.getProperty("resolution");
                        }
                    }
                    // Only add the new layer if its resolution differs from the existing layer's
                    if (!existingLayerResolution.equals(resolution)) {
                        // A layer at the same resolution as the drawn one is not drawn; otherwise
                        // the new layer is drawn first and the old one removed 50 ms later, so the
                        // boundary never goes blank.
                        mLayersByBoundaryId.put(boundaryKey, layer);
                        GeoJsonLayer finalLayerToRemove = layerToRemove;
                        // Removes the old layer after a short delay
                        addLayerToMap(layer, getColorResource(fireAlert));
                        if (finalLayerToRemove != null) {
                            AndroidSchedulers.mainThread().createWorker().schedule(() -> finalLayerToRemove.removeLayerFromMap(), 50, TimeUnit.MILLISECONDS);
                        }
                    }

                    LatLngBounds alertBounds = getBoundsForAlert(fireAlert);
                    // Markers are created for each emitted layer and replace the alert's markers of
                    // an earlier layer or load, so each alert keeps one set.
                    removeMarkers(uuid);
                    for (AlertMarker alertMarker : fireAlert.getMarkers()) {
                        if (alertMarker != null) {
                            LatLng markerPosition = new LatLng(alertMarker.getLatitude(), alertMarker.getLongitude());
                            int drawableResource = getMarkerResource(fireAlert);
                            Bitmap icon = getBitmapForMarker(drawableResource);
                            // Anchored at bottom centre so the pin's tip sits on the position; the
                            // title carries the alert id that clickMarker looks up.
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .anchor(0.5f, 1.0f)
                                    .position(markerPosition)
                                    .title(uuid)
                                    .icon(BitmapDescriptorFactory.fromBitmap(icon));
                            Marker marker = mMarkerCollection.addMarker(markerOptions);
                            mMarkerBounds.put(marker, alertBounds);
                            if (!mMarkersById.containsKey(uuid)) {
                                mMarkersById.put(uuid, new ArrayList<>());
                            }
                            mMarkersById.get(uuid).add(marker);

                            // The first marker placed after mTutorialMarker is null also closes
                            // the progress dialog.
                            if (mTutorialMarker == null) {
                                mContext.dismissProgressDialog();
                                mTutorialMarker = marker;
                            }
                        }
                    }

                }, e -> Timber.e(e, "Error adding layer to map."));
        // The older load for this alert is disposed after the new one has subscribed, so only the
        // latest load adds map objects.
        if (mBoundaryDisposableByAlertId.containsKey(fireAlert.getId())) {
            Disposable oldDisposable = mBoundaryDisposableByAlertId.get(fireAlert.getId());
            if (!oldDisposable.isDisposed()) {
                oldDisposable.dispose();
            }
        }
        mBoundaryDisposableByAlertId.put(fireAlert.getId(), disposable);
    }

    // Caches bitmaps to save the cost of constructing new bitmaps
    private Bitmap getBitmapForMarker(int drawableResource) {
        // The drawable is mutated before conversion so drawing it into the bitmap doesn't change
        // the shared resource drawable's state.
        Bitmap bitmap;
        if (mMarkerBitmapCache.containsKey(drawableResource)) {
            bitmap = mMarkerBitmapCache.get(drawableResource);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(drawableResource).mutate();
            bitmap = DrawableUtils.drawableToBitmap(drawable);
            mMarkerBitmapCache.put(drawableResource, bitmap);
        }
        return bitmap;
    }

    private void updateAlertById(String uuid) {
        Timber.d("In updateAlertById: %s", uuid);
        // Looks the alert up by uuid and reloads it from a detached copy five levels deep.
        FireAlert alert = mRealm.where(FireAlert.class).equalTo("id", uuid).findFirst();
        alert = mRealm.copyFromRealm(alert, 5);
        updateSingleAlert(alert);
    }

    public void removeAlertById(String uuid) {
        Timber.d("In removeAlertById: %s", uuid);
        // A layer load still running for this alert would put its markers back.
        Disposable pendingLoad = mBoundaryDisposableByAlertId.remove(uuid);
        if (pendingLoad != null) {
            pendingLoad.dispose();
        }
        // All of the alert's layers are removed from the map, drawn or not.
        if (mLayersById.containsKey(uuid)) {
            for (GeoJsonLayer layer : mLayersById.get(uuid)) {
                layer.removeLayerFromMap();
            }
        }

        removeMarkers(uuid);
        FireAlert alert = mRealm.where(FireAlert.class).equalTo("id", uuid).findFirst();
        if (alert != null) {
            // Deleting needs an open Realm transaction, which the callers provide.
            alert.deleteFromRealm();
        }
    }

    private void removeMarkers(String uuid) {
        // Removes each of the alert's markers from the map and empties its list; an unknown uuid
        // does nothing.
        if (mMarkersById.containsKey(uuid)) {
            for (Marker marker : mMarkersById.get(uuid)) {
                marker.remove();
            }
            mMarkersById.get(uuid).clear();
        }
    }

    /**
     * Read by the camera handler before it changes the bottom bar.
     */
    public boolean isBottomBarChangeAllowed() {
        return mBottomBarChangeAllowed;
    }

    public void setBottomBarChangeAllowed(boolean bottomBarChangeAllowed) {
        mBottomBarChangeAllowed = bottomBarChangeAllowed;
    }

    public void setAlertDetailsFirstOpened(boolean alertDetailsFirstOpened) {
        mAlertDetailsFirstOpened = alertDetailsFirstOpened;
    }

    /**
     * Enables or disables the reset, main and satellite buttons together.
     */
    public void setMapButtonsEnabled(boolean enabled){
        mBinding.resetFab.setEnabled(enabled);
        mBinding.fab.setEnabled(enabled);
        mBinding.satelliteFab.setEnabled(enabled);
    }

    /**
     * True between the start and end of an animation started by this class.
     */
    public boolean isMapMoving() {
        return mMapMoving;
    }
}
