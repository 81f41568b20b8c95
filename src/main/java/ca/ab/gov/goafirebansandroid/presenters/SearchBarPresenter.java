/*
 * Connects the persistent search box to DataManager's place search and to the map. Typed terms go
 * from the box's listener into an Observable that is tied to the activity until DESTROY, debounced
 * by 500 ms and handled on the main thread, where each one becomes a suggestion request.
 * DataManager answers through the SearchListener methods. Suggestions fill the box and
 * mSuggestionsMap; a clicked result's magicKey drives a location request; location, bounds or
 * not-found replies then reset the results and move the map or show a toast. onDestroy must be
 * called to detach both listeners.
 */
package ca.ab.gov.goafirebansandroid.presenters;

import android.view.View;
import android.widget.Toast;

import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;
import ca.ab.gov.goafirebansandroid.managers.DataManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SearchBarPresenter implements DataManager.SearchListener {

    /**
     * Debounce window in milliseconds: a request is made only for the last term typed before 500
     * ms of quiet.
     */
    private static final long SUGGESTION_REQUEST_DELAY = 500;
    private final DataManager mDataManager;
    private final ActivityMainBinding mBinding;
    private final MapPresenter mMapPresenter;
    /**
     * Maps each suggestion's display text to its magicKey; the first key seen for a text is kept,
     * and resetSearchResults empties it.
     */
    private HashMap<String, String> mSuggestionsMap = new HashMap<>();
    /**
     * Set when a result is clicked, and consumed and cleared by the next debounced term that
     * reaches the subscriber.
     */
    private boolean mSearchResultClicked = false;
    private MainActivity mMainActivity;
    /**
     * Mirrors the box's open state from its callbacks, because toggleSearch flips the state rather
     * than setting it.
     */
    private boolean mSearchOpened;

    public SearchBarPresenter(final MainActivity activity,
                              final DataManager dataManager,
                              final ActivityMainBinding binding,
                              final MapPresenter mapPresenter) {
        this.mMainActivity = activity;
        this.mDataManager = dataManager;
        this.mBinding = binding;
        this.mMapPresenter = mapPresenter;

        // Registers for DataManager replies before any suggestion can be requested.
        dataManager.setSearchListener(this);

        // The box's listener is installed when subscribe runs at the end of this constructor, so
        // the emitter is live from then on.
        Observable.create((ObservableEmitter<String> emitter) -> {
            binding.searchbox.setSearchListener(new SearchBox.SearchListener() {

                @Override
                public void onSearchOpened() {
                    binding.searchbox.clearSearchable();
                    binding.searchbox.updateResults();
                    mSearchOpened = true;
                }

                @Override
                public void onSearchCleared() {
                    Timber.d("Search cleared");
                }

                @Override
                public void onSearchClosed() {
                    Timber.d("Search closed");
                    mSearchOpened = false;
                }

                @Override
                public void onSearchTermChanged(final String query) {
                    // An empty term clears the marker and the list without emitting, but a term
                    // emitted just before still leaves debounce after 500 ms; the subscriber's
                    // empty-text check drops it.
                    if (query == null || query.isEmpty()) {
                        mMapPresenter.removeSearchMarker();
                        binding.searchbox.clearSearchable();
                        binding.searchbox.updateResults();
                        return;
                    }

                    emitter.onNext(query);
                }

                @Override
                public void onSearch(final String query) {
                    Timber.d("Searching %s", query);
                }

                @Override
                public void onResultClick(final SearchResult result) {
                    mSearchResultClicked = true;
                    mMapPresenter.removeSearchMarker();

                    // Finds the clicked title by a linear scan of the map; if no text matches,
                    // nothing is requested.
                    for (Map.Entry<String, String> entry : mSuggestionsMap.entrySet()) {
                        final String text = entry.getKey();
                        final String key = entry.getValue();

                        if (text.equals(result.title)) {
                            try {
                                // The display text is URL-encoded, and its stored magicKey is
                                // passed along to pin the exact suggestion.
                                dataManager.getSearchLocation(URLEncoder.encode(text, "UTF-8"), 1, key);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            break;
                        }
                    }
                }
            });
        })
            .compose(mMainActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .debounce(SUGGESTION_REQUEST_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(query -> {

                // Reads the box's current text rather than the emitted term, so a term typed and
                // then erased within the window is dropped.
                if (binding.searchbox.getSearchText().isEmpty()) {
                    // nothing entered
                    return;
                }

                // Consumes the flag once, so only the first debounced term after a click is
                // skipped.
                if (mSearchResultClicked) {
                    mSearchResultClicked = false;
                    // ignore if result was clicked to fill edit text
                    return;
                }

                try {
                    // UTF-8 is a standard charset on every Java platform, so the catch exists only
                    // to satisfy the checked exception.
                    dataManager.getSearchSuggestions(URLEncoder.encode(query, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            });
    }

    /**
     * Empties both the visible list and the text-to-magicKey map, so a later click cannot match a
     * stale entry.
     */
    public void resetSearchResults() {
        mBinding.searchbox.clearSearchable();
        mBinding.searchbox.updateResults();
        mSuggestionsMap.clear();
    }

    @Override
    public void updateSuggestions(JsonElement jsonElement) {
        // If the reply has no "suggestions" array, the list is not cleared, but updateResults
        // still redraws it.
        JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("suggestions");
        if (jsonArray != null) {
            Iterator<JsonElement> jsonArrayIterator = jsonArray.iterator();

            mBinding.searchbox.clearSearchable();

            while (jsonArrayIterator.hasNext()) {

                JsonElement json = jsonArrayIterator.next();
                JsonObject jobj = json.getAsJsonObject();

                final String text = jobj.get("text").getAsString();
                // For a repeated text the first magicKey wins, yet a SearchResult is still added
                // each time, so the text shows up twice.
                if (!mSuggestionsMap.containsKey(text)){
                    mSuggestionsMap.put(text, jobj.get("magicKey").getAsString());
                }

                mBinding.searchbox.addSearchable(new SearchResult(text));
            }
        }

        mBinding.searchbox.updateResults();
    }

    @Override
    public void updateLocation(LatLng latLng) {
        resetSearchResults();
        // Centres on the point at zoom level 6.
        mMapPresenter.resetMapToLocation(latLng, 6f);
    }

    @Override
    public void updateSearchMarker(LatLng latLng) {
        mMapPresenter.setSearchMarker(latLng);
    }

    @Override
    public void updateBounds(LatLngBounds bounds) {
        resetSearchResults();
        // Fits the bounds with 50 pixels of padding on each side.
        mMapPresenter.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    @Override
    public void locationNotFound() {
        resetSearchResults();
        Toast.makeText(mMainActivity, R.string.location_not_found, Toast.LENGTH_SHORT).show();
    }

    public void onDestroy() {
        mDataManager.setSearchListener(null);
        // Detaches both listeners so that neither the box nor DataManager calls into this
        // presenter after destroy.
        mBinding.searchbox.setSearchListener(null);
    }

    public void hideSearchBar() {
        // After a 200 ms delay on the search box's view queue, the fade starts before the
        // visibility changes.
        mBinding.searchbox.postDelayed(() -> {
            mMainActivity.beginFade(mBinding.searchbox);
            mBinding.searchbox.setVisibility(View.INVISIBLE);
        }, 200);
    }

    public void showSearchBar() {
        mBinding.searchbox.postDelayed(() -> {
            mMainActivity.beginFade(mBinding.searchbox);
            mBinding.searchbox.setVisibility(View.VISIBLE);
        }, 200);
    }

    public void startSearch() {
        // The guard keeps toggleSearch from closing a box that is already open.
        if (!mSearchOpened) {
            mBinding.searchbox.toggleSearch();
        }
    }

    public void closeSearch() {
        // Toggles only while open, so a closed box is left as it is.
        if (mSearchOpened) {
            mBinding.searchbox.toggleSearch();
        }
    }
}
