/*
 * Fetches fire-ban alerts, jurisdiction boundaries and place searches from FireBansAPI, keeps
 * alerts, boundaries, subscriptions and a freshness timestamp in Realm, and announces changes
 * through Rx subjects and a SearchListener. An alert refresh runs in stages. The alert list is
 * upserted and pruned in Realm, and AlertUpdated and AlertRemoved events go out after the commits.
 * Each alert's GeoJSON then goes through processGeoJson, which computes map bounds for the stored
 * alert and hands the boundary shapes to DataModel for file storage. alertsHaveChanged compares
 * the server's Last-Modified header with the stored freshness date to decide whether a refresh is
 * needed. findVisibleAlertIds and clearAlerts share a lock, and the visibility query needs the
 * VisibleAlerts row the constructor seeds.
 */
package ca.ab.gov.goafirebansandroid.managers;

import android.app.Application;

import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel;
import ca.ab.gov.goafirebansandroid.model.AlertMarker;
import ca.ab.gov.goafirebansandroid.model.Boundary;
import ca.ab.gov.goafirebansandroid.model.DataFreshness;
import ca.ab.gov.goafirebansandroid.model.DataModel;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.model.Jurisdiction;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;
import ca.ab.gov.goafirebansandroid.model.VisibleAlerts;
import ca.ab.gov.goafirebansandroid.net.FireBansAPI;
import ca.ab.gov.goafirebansandroid.util.MapUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.internal.android.ISO8601Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DataManager {

    final Application mContext;
    final FireBansAPI mFireBansAPI;
    /**
     * Holds GeoJSON for alerts under keys built from the alert id; every delete here uses the
     * pattern id-resolution-jurisdiction, with resolutions 0 to 3.
     */
    final DataModel mDataModel;
    final RealmConfiguration mRealmConfiguration;
    final Gson mGson;
    /**
     * Last value given to putQuery, kept so it can be read back synchronously; null until the
     * first call.
     */
    private String mLastQuery;
    /**
     * Receives AlertUpdated and AlertRemoved events, mostly from background threads; as a
     * BehaviorSubject it replays the latest event to each new subscriber.
     */
    BehaviorSubject<AlertChange> mAlertChangeBehaviorSubject;
    BehaviorSubject<JSONObject> mGeoJsonSubject;
    BehaviorSubject<String> mQueries;
    /**
     * Gets true when refreshAlerts completes or clearAlerts finishes, and false when any stage of
     * refreshAlerts fails.
     */
    BehaviorSubject<Boolean> mAlertsUpdated;
    AlertDescriptionViewModel mSelectedAlert;
    /**
     * Single listener for search results; may be null, and each delivery checks for null at the
     * moment it fires.
     */
    SearchListener mSearchListener;

    /**
     * Guards findVisibleAlertIds and clearAlerts so neither runs while the other is rewriting
     * FireAlert or VisibleAlerts rows.
     */
    private Object mFireAlertUpdateLock = new Object();


    public DataManager(final Application context, FireBansAPI api, final DataModel model,
                       final RealmConfiguration realmConfiguration, final Gson gson) {

        mContext = context;
        mFireBansAPI = api;
        mDataModel = model;
        mRealmConfiguration = realmConfiguration;
        mGson = gson;

        mAlertChangeBehaviorSubject = BehaviorSubject.create();
        mGeoJsonSubject = BehaviorSubject.create();
        mQueries = BehaviorSubject.create();
        mAlertsUpdated = BehaviorSubject.create();

        // Seeds one VisibleAlerts row when the table is empty. findVisibleAlertIds fetches a
        // VisibleAlerts row and writes to it with no null check, so this must run before any
        // visibility query. The count check keeps a second DataManager from adding another row.
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            if (realm.where(VisibleAlerts.class).count() == 0) {
                realm.beginTransaction();
                VisibleAlerts alerts = new VisibleAlerts();
                realm.copyToRealmOrUpdate(alerts);
                realm.commitTransaction();
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops search callbacks, since every delivery
     * checks for null.
     */
    public void setSearchListener(SearchListener listener) {
        mSearchListener = listener;

    }

    /**
     * Returns the subject itself, so a new subscriber immediately gets the latest query.
     */
    public Observable<String> getQueries() {
        return mQueries;
    }

    /**
     * mLastQuery is set before emitting, so a subscriber that calls getLastQuery from its onNext
     * sees the new value.
     */
    public void putQuery(String query) {
        mLastQuery = query;
        mQueries.onNext(query);

    }

    public String getLastQuery() {
        return mLastQuery;
    }

    public Flowable<Boolean> getAlertsUpdated() {
        // MISSING adds no buffering or dropping, so a slow downstream operator with a bounded
        // buffer can fail with a backpressure error.
        return mAlertsUpdated.toFlowable(BackpressureStrategy.MISSING);
    }

    public Flowable<AlertChange> getAlertChangeObservable() {
        // Same backpressure rule as getAlertsUpdated; subscribers tell the event kind apart by
        // checking for AlertUpdated or AlertRemoved.
        return mAlertChangeBehaviorSubject.toFlowable(BackpressureStrategy.MISSING);
    }

    public AlertDescriptionViewModel getSelectedAlert() {
        return mSelectedAlert;
    }

    public void setSelectedAlert(AlertDescriptionViewModel selectedAlert) {
        mSelectedAlert = selectedAlert;
    }

    public Observable<JSONObject> getGeoJsonObservable() {
        return mGeoJsonSubject;
    }

    /**
     * Empty base type for change events; being an inner class, creating one needs a DataManager
     * instance.
     */
    public class AlertChange {

    }

    /**
     * Emitted after an alert row is inserted or replaced, or after its bounds are set; uuid is the
     * alert id.
     */
    public class AlertUpdated extends AlertChange {

        public String uuid;

        public AlertUpdated(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Emitted after an alert's row and its GeoJSON files have been deleted; uuid is the alert id.
     */
    public class AlertRemoved extends AlertChange {

        public String uuid;

        public AlertRemoved(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Suggestions arrive on the main thread as the raw JSON element and go straight to the
     * listener; failures are only logged, so the listener gets no call on error.
     */
    public void getSearchSuggestions(String query) {
        mFireBansAPI.getSearchSuggestions(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((element) -> {
                    if (mSearchListener != null) {
                        mSearchListener.updateSuggestions(element);
                    }
                }, (throwable) -> {
                    Timber.e(throwable, "Error loading suggestions.");
                });
    }

    public void getSearchLocation(final String query,
                                  final int maxResults,
                                  final String magicKey) {
        // Only the first candidate is used. x is longitude and y latitude, and the extent's min
        // corner becomes the southwest of the bounds and its max corner the northeast. With extent
        // xmin -114.2, ymin 51.0, xmax -113.9, ymax 51.2 the bounds run from (51.0, -114.2) to
        // (51.2, -113.9). Errors are only logged.
        mFireBansAPI.getSearchLocation(query, maxResults,
                magicKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((element) -> {
                    JsonObject response = element.getAsJsonObject();
                    JsonArray responseCandidates = response.getAsJsonArray("candidates");
                    Iterator<JsonElement> candidatesIterator =
                            responseCandidates == null ? null : responseCandidates.iterator();
                    // The null checks and hasNext together send both a missing candidates key and
                    // an empty array to locationNotFound.
                    if (responseCandidates != null &&
                            candidatesIterator != null &&
                            candidatesIterator.hasNext()) {
                        while (candidatesIterator.hasNext()) {
                            JsonElement candidateElement = candidatesIterator.next();
                            JsonObject candidate = candidateElement.getAsJsonObject();
                            if (candidate == null) {
                                continue;
                            }

                            // A candidate with no "extent" key gets a null extent, so the map
                            // centres on its location.
                            JsonObject location = candidate.get("location").getAsJsonObject();
                            JsonObject extent = candidate.getAsJsonObject("extent");
                            LatLng locationLatLng = new LatLng(location.get("y").getAsDouble(),
                                    location.get("x").getAsDouble());
                            LatLngBounds extentBounds = null;
                            if (extent != null) {
                                extentBounds = new LatLngBounds(
                                        new LatLng(extent.get("ymin").getAsDouble(),
                                                extent.get("xmin").getAsDouble()),
                                        new LatLng(extent.get("ymax").getAsDouble(),
                                                extent.get("xmax").getAsDouble()));
                            }
                            // The marker is placed first; the camera then fits the extent when
                            // there is one, otherwise it moves to the point.
                            if (mSearchListener != null) {
                                mSearchListener.updateSearchMarker(locationLatLng);
                                if (extentBounds != null) {
                                    mSearchListener.updateBounds(extentBounds);
                                } else {
                                    mSearchListener.updateLocation(locationLatLng);
                                }
                            }
                            // Stops after one candidate, so any further matches are ignored.
                            break;
                        }
                    } else if (mSearchListener != null) {
                        mSearchListener.locationNotFound();
                    }

                }, (throwable) -> {
                    Timber.e(throwable, "Error loading search location.");
                });
    }

    public void refreshBoundaries() {
        // Parses on a computation thread and writes every boundary in one transaction, upserting
        // by primary key; boundaries absent from the response stay in Realm. A missing field makes
        // get return null and the next call throw, which is caught and logged with the commit
        // skipped.
        mFireBansAPI.getBoundaries()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe((element) -> {
                    Realm realm = Realm.getInstance(mRealmConfiguration);
                    try {
                        realm.beginTransaction();

                        JsonArray boundaryPolygons =
                                element.getAsJsonObject().get(
                                        "jurisdictionBoundaries").getAsJsonArray();

                        for (JsonElement boundaryPolygon : boundaryPolygons) {
                            JsonObject boundaryObject = boundaryPolygon.getAsJsonObject();
                            int id = boundaryObject.get("ID").getAsInt();
                            String objectId = boundaryObject.get("ObjectID").getAsString();
                            String apiId = boundaryObject.get("ApiID").getAsString();
                            String name = boundaryObject.get("Name").getAsString();
                            String category = boundaryObject.get("Category").getAsString();
                            String userId = boundaryObject.get("UserID").getAsString();
                            String boundaryId = boundaryObject.get("BoundaryID").getAsString();
                            String createdAt = boundaryObject.get("CreatedAt").getAsString();
                            String updatedAt = boundaryObject.get("UpdatedAt").getAsString();

                            Boundary boundary = new Boundary();
                            boundary.setId(id);
                            boundary.setObjectId(objectId);
                            boundary.setApiId(apiId);
                            boundary.setName(name);
                            boundary.setCategory(category);
                            boundary.setUserId(userId);
                            boundary.setBoundaryId(boundaryId);
                            boundary.setCreatedAt(createdAt);
                            boundary.setUpdatedAt(updatedAt);

                            // copyToRealmOrUpdate replaces a row with the same primary key, so
                            // repeated refreshes don't duplicate boundaries.
                            realm.copyToRealmOrUpdate(boundary);
                        }

                        realm.commitTransaction();
                    } catch (Throwable t) {
                        Timber.e(t, "Error refreshing agencies.");
                    } finally {
                        realm.close();
                    }
                }, (throwable) -> {
                    Timber.e(throwable, "Error getting boundaries.");
                });
    }

    /**
     * Told true when the alert and its GeoJSON were processed, false when any stage failed.
     */
    public interface updateSingleAlertCallback {
        void onUpdated(boolean success);
    }

    public void updateAlertById(String alertId, updateSingleAlertCallback callback) {
        // Refreshes one alert in three stages: replace or remove its Realm row, download its
        // GeoJSON, then compute bounds and store the shapes. The callback may be null; otherwise
        // it gets one call from whichever terminal handler fires.
        mFireBansAPI.getAlert(alertId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map((element) -> {
                    // One-element array lets the transaction lambda hand its chosen event out,
                    // since the lambda cannot assign a local.
                    AlertChange[] change = new AlertChange[1];
                    Realm realm = Realm.getInstance(mRealmConfiguration);
                    try {
                        realm.executeTransaction((realm1) -> {
                            boolean deleteAlert = false;
                            // The stored copy's deletedDate decides removal; an alert not yet
                            // stored is always inserted from the response.
                            FireAlert alert = realm.where(FireAlert.class).
                                    equalTo("id", alertId).findFirst();
                            if (alert != null) {


                                // check to see if we should delete
                                if (alert.getDeletedDate() != null)
                                    deleteAlert = alert.getDeletedDate().before(new Date());
                                // Deletes the files for resolutions 0 to 3 of every jurisdiction
                                // index. For alert abc with two jurisdictions that is abc-0-0 to
                                // abc-3-0 and abc-0-1 to abc-3-1, eight keys.
                                for (int j = 0; j < alert.getJurisdictions().size(); j++) {
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-0-" + j);
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-1-" + j);
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-2-" + j);
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-3-" + j);
                                }


                                // The old row is dropped whenever it exists, so a kept alert is
                                // written fresh from the response rather than merged.
                                alert.deleteFromRealm();
                            }
                            if (!deleteAlert) {
                                realm.copyToRealmOrUpdate(mGson.fromJson(element,
                                        FireAlert.class));
                                change[0] = new AlertUpdated(alertId);

                            } else {
                                change[0] = new AlertRemoved(alertId);
                            }
                        });
                    } finally {
                        realm.close();
                    }
                    // Sent after the commit, so listeners that reopen Realm see the change.
                    mAlertChangeBehaviorSubject.onNext(change[0]);
                    return alertId;
                })
                .flatMap((id) -> {
                    // Runs whether the alert was kept or removed; the next stage checks Realm to
                    // tell which.
                    return mFireBansAPI.getAlertGeoJson(alertId);
                })
                .map((response) -> {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("Unable to download geojson for alert.");
                    }
                    // Only the existence check needs Realm, so the instance is closed right away
                    // and the alert object isn't used afterwards.
                    Realm realm = Realm.getInstance(mRealmConfiguration);
                    FireAlert alert = realm.where(FireAlert.class).
                            equalTo("id", alertId).findFirst();
                    realm.close();
                    if (alert != null) {
                        InputStream inputStream = response.body().byteStream();

                        try {
                            Gson gson = new GsonBuilder().create();
                            JsonReader jsonReader = new JsonReader(new InputStreamReader(
                                    inputStream, "UTF-8"));

                            // The whole response is read as one element, so it must be a single
                            // object with UUID and boundaries keys, the shape processGeoJson
                            // expects.
                            JsonElement element = gson.fromJson(jsonReader, JsonElement.class);
                            processGeoJson(element);
                            System.gc();

                        } catch (IOException e) {
                            throw new IllegalStateException("Unable to process geojson elements");
                        } finally {
                            response.body().close();
                        }
                    } else {
                        // A removed alert has no row, so the body is closed without being parsed.
                        response.body().close();
                    }
                    return alertId;
                })
                .subscribe((id) -> {
                    // onNext only logs; completion and failure drive the callback.
                    Timber.d("Subscribed in %s", Thread.currentThread().getName());

                }, (throwable) -> {
                    Timber.e(throwable, "Error loading alert.");
                    if (callback != null) {
                        callback.onUpdated(false);
                    }
                }, () -> {
                    Timber.d("Completed in %s", Thread.currentThread().getName());
                    if (callback != null) {
                        callback.onUpdated(true);
                    }
                });
    }

    public void refreshAlerts() {
        // Refreshes every alert in three stages: upsert current alerts and delete stale ones,
        // stream the combined GeoJSON through processGeoJson, then record the refresh time and
        // signal mAlertsUpdated.
        mFireBansAPI.getAlerts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map((element) -> {
                    Timber.d("Handling raw alert list in %s", Thread.currentThread().getName());

                    JsonObject root = element.getAsJsonObject();

                    // A null alerts value becomes an empty array, so iteration still works and
                    // every stored alert ends up marked for removal.
                    if (root.get("alerts").isJsonNull()) {
                        root.add("alerts", new JsonArray());
                    }

                    Iterator<JsonElement> alertsIterator =
                            root.getAsJsonArray("alerts").iterator();
                    
                    ArrayList<String> alertIds = new ArrayList<>();

                    Realm realm = Realm.getInstance(mRealmConfiguration);
                    try {
                        // Starts with every stored id; each alert kept from the response is taken
                        // out, and whatever remains is deleted. Stored A, B, C with a response of
                        // A current, B past its deletedDate and D current: A and D are upserted, B
                        // and C are deleted, then AlertRemoved goes out for B and C and
                        // AlertUpdated for A and D.
                        HashMap<String, Boolean> alertsForRemoval = new HashMap<>();
                        // create a hash of all the existing alerts
                        RealmResults<FireAlert> existingAlerts =
                                realm.where(FireAlert.class).findAll();
                        for (FireAlert existingAlert : existingAlerts) {
                            alertsForRemoval.put(existingAlert.getId(), true);
                        }
                        realm.executeTransaction(realm1 -> {
                            while (alertsIterator.hasNext()) {

                                JsonElement alertJson = alertsIterator.next();
                                FireAlert alert = mGson.fromJson(alertJson, FireAlert.class);
                                // Alerts already deleted or not yet started are skipped, so they
                                // are neither stored nor taken off the removal list; any stored
                                // copy of them is deleted below.
                                if (alert.getDeletedDate() != null &&
                                        alert.getDeletedDate().before(new Date())) {

                                    Timber.d("Removing deleted alert %s", alert.getId());

                                } else if (alert.getStartDate() != null &&
                                        alert.getStartDate().after(new Date())) {
                                    Timber.d("Removing future alert %s", alert.getId());

                                } else {

                                    // Upserts by primary key, replacing any stored copy's fields
                                    // with the response's.
                                    realm1.copyToRealmOrUpdate(alert);
                                    alertIds.add(alert.getId());
                                    alertsForRemoval.remove(alert.getId());
                                }
                            }
                        });

                        /// now remove any deleted alerts
                        realm.executeTransaction(realm1 -> {
                            // Runs in its own transaction, so the upserts above stay committed
                            // even if this one fails.
                            for (String alertId : alertsForRemoval.keySet()) {
                                // remove geo json if necessary.

                                FireAlert alert = realm.where(FireAlert.class).
                                        equalTo("id", alertId).findFirst();
                                for (int j = 0; j < alert.getJurisdictions().size(); j++) {
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-0-" + j);
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-1-" + j);
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-2-" + j);
                                    mDataModel.deleteGeoJSONForAlertId(
                                            alertId + "-3-" + j);
                                }

                                alert.deleteFromRealm();
                            }
                        });
                        // Sent after the commit, as the updated events below are.
                        for (String alertId : alertsForRemoval.keySet()) {
                            mAlertChangeBehaviorSubject.onNext(new AlertRemoved(alertId));
                        }
                    } finally {
                        realm.close();
                    }

                    // Update events go out after both transactions have committed and the instance
                    // is closed.
                    for (String id : alertIds) {
                        mAlertChangeBehaviorSubject.onNext(new AlertUpdated(id));
                    }

                    // The ids only end this stage; the next stage ignores them and fetches all
                    // GeoJSON.
                    return alertIds;
                })
                .flatMap((elements) -> {
                    return mFireBansAPI.getAllGeoJson();
                })
                .map((response) -> {

                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("Unable to download geojson for alerts.");
                    }

                    // Streams the body so only one alert's GeoJSON tree is built at a time rather
                    // than the whole document.
                    InputStream inputStream = response.body().byteStream();
                    ArrayList<String> alertIds = new ArrayList<>();
                    try {
                        Gson gson = new GsonBuilder().create();
                        JsonReader jsonReader = new JsonReader(new InputStreamReader(
                                inputStream, "UTF-8"));

                        // Expects an object whose first key is alerts, holding an array or null.
                        // Any other first key, or a second key, leaves a value unread, so
                        // endObject throws IllegalStateException and the chain fails.
                        jsonReader.beginObject();
                        String root = jsonReader.nextName();
                        if (root.equals("alerts")) {
                            if (jsonReader.peek().equals(JsonToken.NULL)) {
                                jsonReader.nextNull();
                            } else {
                                jsonReader.beginArray();
                                while (jsonReader.hasNext()) {
                                    JsonElement element = gson.fromJson(jsonReader,
                                            JsonElement.class);
                                    // A null id means no stored alert matched or the file write
                                    // failed; such ids are left out of the list.
                                    String id = processGeoJson(element);
                                    System.gc();

                                    if (id != null) {
                                        alertIds.add(id);
                                    }
                                }
                                jsonReader.endArray();
                            }

                        }

                        jsonReader.endObject();
                        jsonReader.close();
                    } catch (IOException e) {
                        throw new IllegalStateException("Unable to process geojson elements");
                    } finally {
                        response.body().close();
                    }
                    return alertIds;
                })
                .subscribe((ids) -> {
                    Timber.d("Subscribed in %s", Thread.currentThread().getName());

                }, (throwable) -> {
                    Timber.e(throwable, "Error loading alerts.");
                    // Any failure in any stage, including a non-success GeoJSON response, ends
                    // here and the freshness date is left unchanged.
                    mAlertsUpdated.onNext(false);
                }, () -> {
                    Timber.d("Completed in %s", Thread.currentThread().getName());
                    // Records the device's current time, not the server's Last-Modified value;
                    // alertsHaveChanged later compares the header against this.
                    updateLastModifiedDate(new Date());
                    mAlertsUpdated.onNext(true);
                });
    }

    /**
     * Takes one alert's GeoJSON object, which must have UUID and boundaries keys. Bounds come from
     * resolution-3 boundaries only, but every boundary is saved. Returns the uuid once saved.
     * Returns null when no stored alert has that id, in which case nothing is saved, or when the
     * write fails, which is logged rather than thrown.
     */
    private String processGeoJson(JsonElement element) {

        JsonObject properties = element.getAsJsonObject();
        String uuid = properties.get("UUID").getAsString();
        Timber.d("Handling geojson %s in %s", uuid, Thread.currentThread().getName());

        JsonArray boundaries = properties.get("boundaries").getAsJsonArray();
        Realm realm2 = Realm.getInstance(mRealmConfiguration);
        FireAlert fireAlert = null;
        try {


            fireAlert = realm2.where(FireAlert.class).
                    equalTo("id", uuid).findFirst();

            ArrayList<JsonObject> boundaryArray = new ArrayList<JsonObject>();


            for (JsonElement boundary : boundaries) {
                JsonObject boundaryObject = boundary.getAsJsonObject();
                // Boundaries without a resolution key, or with a resolution other than 3, are left
                // out of the bounds.
                int resolution = -1;
                if (boundaryObject.has("resolution")) {

                    resolution = boundaryObject.get("resolution").getAsInt();
                    if (resolution == 3) {
                        boundaryArray.add(boundaryObject);
                    }
                }
            }

            // Effectively final copy for the lambda; the transaction is needed because the bounds
            // setters modify a managed object.
            FireAlert finalFireAlert = fireAlert;
            if (finalFireAlert != null) {
                // calculateBoundsForFireAlert sends its AlertUpdated event from inside this
                // transaction, before the commit.
                realm2.executeTransaction((realm) -> {
                    calculateBoundsForFireAlert(finalFireAlert, boundaryArray);
                });
            }
        } catch (Throwable t) {
            // The instance is closed on every path: here on error, then before whichever return
            // follows.
            realm2.close();
            throw t;
        }

        if (fireAlert == null) {
            realm2.close();
            return null;
        }

        // Closed before the file write, which needs only the uuid and the boundaries tree.
        realm2.close();
        try {
            mDataModel.saveGeoJSONForAlertId(uuid, boundaries);
            Timber.d("Saved original geojson for %s", uuid);
            return uuid;
        } catch (IOException e) {
            Timber.e(e, "Unable to write GeoJson for %s", uuid);
        }
        return null;
    }

    public Observable<Boolean> alertsHaveChanged() {
        // The map runs on the main thread because it follows observeOn, so the Realm read of the
        // stored date happens there. A missing header means refresh, and so does a header date
        // later than the stored one; otherwise an empty database still forces a refresh.
        return mFireBansAPI.checkAlerts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((response) -> {
                    String date = response.headers().get("Last-Modified");
                    ParsePosition pos = null;
                    try {
                        pos = new ParsePosition(0);
                        if (date == null) {
                            Timber.w("No last modified date found, assuming data needs a refresh.");
                            return true;
                        }
                        // Parsed as ISO 8601 from the start of the string; a ParseException is
                        // printed and the code falls through to the empty-database check.
                        Date lastModified = ISO8601Utils.parse(date, pos);
                        // On a fresh install the stored date is Date(1), so any parsed date after
                        // the first millisecond of 1970 returns true here.
                        if (lastModified.after(getLastModifiedDate())) {
                            Timber.d("Alerts have changed.");
                            return true;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (isDatabaseEmpty()) {
                        Timber.d("Database is empty, getting alerts anyway.");
                        return true;
                    }

                    Timber.d("Alerts have not changed.");
                    return false;
                });

    }

    /**
     * Writes the single DataFreshness row with id 0; the upsert overwrites the previous date.
     */
    private void updateLastModifiedDate(final Date date) {
        Realm realm = Realm.getInstance(mRealmConfiguration);
        try {
            DataFreshness freshness = new DataFreshness();
            freshness.setId(0);
            freshness.setLastModifiedDate(date);

            realm.beginTransaction();
            realm.copyToRealmOrUpdate(freshness);
            realm.commitTransaction();
        } finally {
            realm.close();
        }

    }

    /**
     * Compares with the Date(1) default, so it reports whether a refresh has been recorded since
     * install or the last clearAlerts, not whether any alerts exist; a refresh that returned zero
     * alerts still counts as not empty.
     */
    public boolean isDatabaseEmpty() {
        return getLastModifiedDate().equals(new Date(1));
    }

    private Date getLastModifiedDate() {
        // Date(1), one millisecond after the epoch, is returned when no DataFreshness row exists.
        Date date = new Date(1);
        Realm realm = Realm.getInstance(mRealmConfiguration);
        try {
            DataFreshness freshness =
                    realm.where(DataFreshness.class).findFirst();
            if (freshness != null) {
                date = freshness.getLastModifiedDate();
            }
        } finally {
            realm.close();
        }
        return date;
    }

    /**
     * Combines the bounds of every given boundary by including each one's northeast and southwest
     * corners. Bounds (49, -115) to (50, -114) and (51, -113) to (52, -112) give (49, -115) to
     * (52, -112). fireAlert changes through its setters, so a managed alert must be passed inside
     * a write transaction, as processGeoJson does.
     */
    public void calculateBoundsForFireAlert(FireAlert fireAlert,
                                            ArrayList<JsonObject> boundaries) {

        try {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (JsonObject object : boundaries) {

                LatLngBounds bounds = MapUtils.calculateBounds(object);
                builder.include(bounds.northeast);
                builder.include(bounds.southwest);
            }

            // build throws IllegalStateException when no point was included, which is the
            // empty-list case handled below.
            LatLngBounds combinedBounds = builder.build();

            fireAlert.setNeLatitude(combinedBounds.northeast.latitude);
            fireAlert.setNeLongitude(combinedBounds.northeast.longitude);
            fireAlert.setSwLatitude(combinedBounds.southwest.latitude);
            fireAlert.setSwLongitude(combinedBounds.southwest.longitude);
            notifyAlertChanged(fireAlert.getId());
        } catch (IllegalStateException e) {
            // Fallback is a zero-size box at the first marker. With no markers the bounds stay as
            // they were and no event is sent.
            RealmList<AlertMarker> markers = fireAlert.getMarkers();
            if (markers.isEmpty()) {
                Timber.w("No marker for alert with empty bounds: %s", fireAlert.getId());
            } else {
                AlertMarker firstMarker = markers.get(0);
                if (firstMarker != null) {
                    Timber.w("Defaulting bounds to marker 0 for %s", fireAlert.getId());
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    builder.include(new LatLng(firstMarker.getLatitude(), firstMarker.getLongitude()));
                    LatLngBounds bounds = builder.build();

                    fireAlert.setNeLatitude(bounds.northeast.latitude);
                    fireAlert.setNeLongitude(bounds.northeast.longitude);
                    fireAlert.setSwLatitude(bounds.southwest.latitude);
                    fireAlert.setSwLongitude(bounds.southwest.longitude);
                    notifyAlertChanged(fireAlert.getId());
                }
            }
        }
    }

    /**
     * type is a resolution suffix such as -1, and existence is tested on the jurisdiction-0 key.
     * For alert abc and type -1 that key is abc-1-0. If it is missing, resolution -3 is loaded
     * instead.
     */
    public ArrayList<JSONObject> loadGeoJsonForAlert(String alertId, String type) throws IOException,
            JSONException {

        if (mDataModel.geoJSONExists(alertId + type + "-" + "0")) {

            return mDataModel.loadGeoJSONForAlertId(alertId, type);
        } else {
            return mDataModel.loadGeoJSONForAlertId(alertId, "-3");
        }
    }

    public Flowable<Boolean> findVisibleAlertIds(LatLngBounds latLngBounds) {

        // Nothing runs until subscription, and then on the subscriber's thread, since no scheduler
        // is set here. The single true means the VisibleAlerts row now lists the alerts
        // overlapping latLngBounds; failures come through onError.
        return Flowable.create((emitter) -> {

            synchronized (mFireAlertUpdateLock) {
                Timber.d("Performing query on thread: " + Thread.currentThread().getName());
                double north = latLngBounds.northeast.latitude;
                double east = latLngBounds.northeast.longitude;
                double south = latLngBounds.southwest.latitude;
                double west = latLngBounds.southwest.longitude;

                Realm realm = Realm.getInstance(mRealmConfiguration);
                try {


                    // Each group passes when either stored corner meets the test. Where ne is
                    // north and east of sw, this reduces to sw longitude ≤ east, sw latitude ≤
                    // north, ne longitude ≥ west and ne latitude ≥ south, so the boxes overlap. A
                    // view of 50 to 51 N and -115 to -114 E includes an alert from (50.5, -116) to
                    // (52, -114.5).
                    RealmResults<FireAlert> intersectingAlerts =
                            realm.where(FireAlert.class)
                                    .beginGroup()
                                    .lessThanOrEqualTo("neLongitude", east)
                                    .or()
                                    .lessThanOrEqualTo("swLongitude", east)
                                    .endGroup()
                                    .beginGroup()
                                    .lessThanOrEqualTo("neLatitude", north)
                                    .or()
                                    .lessThanOrEqualTo("swLatitude", north)
                                    .endGroup()
                                    .beginGroup()
                                    .greaterThanOrEqualTo("neLongitude", west)
                                    .or()
                                    .greaterThanOrEqualTo("swLongitude", west)
                                    .endGroup()
                                    .beginGroup()
                                    .greaterThanOrEqualTo("neLatitude", south)
                                    .or()
                                    .greaterThanOrEqualTo("swLatitude", south)
                                    .endGroup()
                                    .findAll();

                    // Looks up id 0 and uses the result without a null check, so that row must
                    // exist.
                    VisibleAlerts visibleAlerts = realm.where(VisibleAlerts.class)
                            .equalTo("id", 0)
                            .findFirst();

                    ArrayList<FireAlert> alerts = new ArrayList<FireAlert>();

                    // Results are copied into a plain list before the write transaction begins.
                    Iterator<FireAlert> iterator = intersectingAlerts.iterator();
                    while (iterator.hasNext()) {
                        alerts.add(iterator.next());
                    }
                    realm.beginTransaction();
                    // Clear then addAll replaces the list's contents in one commit, so readers see
                    // either the old list or the new one.
                    visibleAlerts.getVisibleAlerts().clear();
                    visibleAlerts.getVisibleAlerts().addAll(alerts);
                    realm.commitTransaction();

                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Throwable t) {
                    emitter.onError(t);
                } finally {
                    realm.close();
                }
            }


        }, BackpressureStrategy.MISSING);
    }

    /**
     * All of the work happens under the same lock as findVisibleAlertIds. The ids are copied into
     * a map first, so events can be sent per alert after the bulk delete. mAlertsUpdated is sent
     * even if the transaction fails.
     */
    public void clearAlerts() {
        // The instance is opened before the lock is taken and closed after it is released.
        Realm realm = Realm.getInstance(mRealmConfiguration);
        try {
            synchronized (mFireAlertUpdateLock) {
                realm.beginTransaction();
                HashMap<String, Boolean> alertsForRemoval = new HashMap<>();
                // create a hash of all the existing alerts
                RealmResults<FireAlert> existingAlerts =
                        realm.where(FireAlert.class).findAll();
                for (FireAlert existingAlert : existingAlerts) {
                    alertsForRemoval.put(existingAlert.getId(), true);
                }
                // GeoJSON files for each stored alert are deleted at all four resolutions before
                // the rows go, while their jurisdiction counts can still be read.
                for (String alertId : alertsForRemoval.keySet()) {
                    // remove geo json if necessary.

                    FireAlert alert = realm.where(FireAlert.class).
                            equalTo("id", alertId).findFirst();
                    for (int j = 0; j < alert.getJurisdictions().size(); j++) {
                        mDataModel.deleteGeoJSONForAlertId(
                                alertId + "-0-" + j);
                        mDataModel.deleteGeoJSONForAlertId(alertId + "-1-" + j);
                        mDataModel.deleteGeoJSONForAlertId(alertId + "-2-" + j);
                        mDataModel.deleteGeoJSONForAlertId(alertId + "-3-" + j);
                    }
                }
                // Deleting DataFreshness resets getLastModifiedDate to Date(1), so isDatabaseEmpty
                // turns true and the next alertsHaveChanged reports a change.
                realm.delete(FireAlert.class);
                realm.delete(DataFreshness.class);
                realm.commitTransaction();
                // Sent after the commit, so listeners see the alerts gone.
                for (String alertId : alertsForRemoval.keySet()) {
                    mAlertChangeBehaviorSubject.onNext(new AlertRemoved(alertId));
                }
            }
        } finally {
            realm.close();
            mAlertsUpdated.onNext(true);
        }
    }

    /**
     * Returns true when any of the alert's jurisdictions has a subscription for any of its
     * boundaries. Keys are apiId.boundaryId for each comma-separated id, so apiId A1 with boundary
     * ids 12,15 checks A1.12 and A1.15. Every key is checked, even after a match.
     */
    public boolean isSubscribedToFireAlert(MainActivity activity, FireAlert alert) {

        Realm realm = Realm.getInstance(mRealmConfiguration);
        boolean isSubscribed = false;
        try {
            Iterator<Jurisdiction> jurisdictions = alert.getJurisdictions().iterator();
            while (jurisdictions.hasNext()) {
                Jurisdiction j = jurisdictions.next();

                String boundaryKeys = j.getBoundaryIds();
                String boundaryArray[] = boundaryKeys.split(",");
                for (String boundaryId : boundaryArray) {
                    String key = j.getApiId() + "." + boundaryId;
                    NotificationSubscription notificationSubscription =
                            realm.where(NotificationSubscription.class)
                                    .equalTo("boundaryId", key).findFirst();
                    if (notificationSubscription != null) {
                       isSubscribed = true;
                    }
                }
            }
        } finally {
            realm.close();
        }
        return isSubscribed;
    }

    /**
     * Fire-and-forget write on the io pool, so callers get no result or error. copyToRealmOrUpdate
     * overwrites a subscription with the same primary key. Lookups elsewhere match boundaryId
     * against the apiId.boundaryId keys built in isSubscribedToFireAlert, so it must use that form
     * to be found.
     */
    public void createNotificationSubscriptionAsync(final String boundaryId,
                                                    final String boundaryName,
                                                    final String boundaryCategory) {
        // The io pool's thread is handed back once the write has run.
        Schedulers.io().scheduleDirect(() -> {
            Realm realm = Realm.getInstance(mRealmConfiguration);
            try {
                realm.beginTransaction();
                NotificationSubscription subscription = new NotificationSubscription();
                subscription.setBoundaryId(boundaryId);
                subscription.setBoundaryName(boundaryName);
                subscription.setBoundaryCategory(boundaryCategory);
                // The creation date is reset on each call, including when an existing subscription
                // is overwritten.
                subscription.setCreationDate(new Date());
                realm.copyToRealmOrUpdate(subscription);
                realm.commitTransaction();
            } finally {
                realm.close();
            }
        });
    }

    /**
     * Reads the id on the calling thread before scheduling, since the managed object cannot be
     * used on the io thread.
     */
    public void deleteNotificationSubscriptionAsync(final NotificationSubscription notificationSubscription) {
        deleteNotificationSubscriptionAsync(notificationSubscription.getBoundaryId());
    }

    /**
     * Deletes the subscription whose boundaryId matches; when none does, an empty transaction
     * commits and nothing else happens. Like the create call, it returns before the write runs.
     */
    public void deleteNotificationSubscriptionAsync(final String boundaryId) {
        Schedulers.io().scheduleDirect(() -> {
            Realm realm = Realm.getInstance(mRealmConfiguration);
            try {
                realm.beginTransaction();
                NotificationSubscription subscription = realm.where(NotificationSubscription.class).
                        equalTo("boundaryId", boundaryId).findFirst();
                if (subscription != null) {
                    subscription.deleteFromRealm();
                }
                realm.commitTransaction();
            } finally {
                realm.close();
            }
        });
    }

    /**
     * Also called by calculateBoundsForFireAlert once it has set bounds; the event replays to
     * later subscribers like the others.
     */
    public void notifyAlertChanged(String id) {
        mAlertChangeBehaviorSubject.onNext(new AlertUpdated(id));
    }

    /**
     * Callbacks come on the main thread from getSearchSuggestions and getSearchLocation. For a
     * found location updateSearchMarker comes first, then either updateBounds or updateLocation,
     * not both.
     */
    public interface SearchListener {
        public void updateSearchMarker(LatLng position);
        public void updateBounds(LatLngBounds bounds);
        public void locationNotFound();
        public void updateLocation(LatLng latLng);
        public void updateSuggestions(JsonElement element);

    }
}
