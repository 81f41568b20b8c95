/*
 * Lists fire alerts of one type, sorted by name, in a RecyclerView. The list can be narrowed by a
 * text filter. The type and the starting filter travel in the fragment's arguments, so they
 * survive the fragment being recreated. onCreateView queries the injected Realm for the matching
 * alerts and gives them to the adapter. It then subscribes to the data manager's query stream so
 * that later searches replace the adapter's filter.
 */
package ca.ab.gov.goafirebansandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.adapters.FireAlertsAdapter;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.ui.DividerItemDecoration;

import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import javax.inject.Inject;

import timber.log.Timber;

public class FireAlertFragment extends RxFragment {

    private static final String ALERT_TYPE = "alert_type";
    private static final String ALERT_FILTER = "alert_filter";


    @Inject
    Realm mRealm;

    @Inject
    DataManager mDataManager;

    private int mAlertType;
    private String mQueryFilter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment FireAlertFragment.
     */
    public static FireAlertFragment newInstance(int alertType, String filter) {
        // Storing the values in a Bundle instead of fields lets the framework restore them when it
        // recreates the fragment through the empty constructor.
        final FireAlertFragment fragment = new FireAlertFragment();
        final Bundle args = new Bundle();
        args.putInt(ALERT_TYPE, alertType);
        args.putString(ALERT_FILTER, filter);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so values
     * come in through arguments.
     */
    public FireAlertFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getContext().getApplicationContext()).getComponent().inject(this);

        // Without arguments, mAlertType keeps its default of 0 and mQueryFilter stays null.
        if (getArguments() != null) {
            mAlertType = getArguments().getInt(ALERT_TYPE);
            mQueryFilter = getArguments().getString(ALERT_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View itemView = inflater.inflate(
                R.layout.fragment_firealert, container, false);
        // The query runs again each time the view is created, selecting rows whose alertType
        // equals mAlertType, ordered by their name field.
        final RealmResults<FireAlert> fireAlertList = mRealm.where(FireAlert.class)
                                                            .equalTo("alertType", mAlertType)
                                                            .sort("name")
                                                            .findAll();

        RecyclerView recyclerView = itemView.findViewById(R.id.alerts);
        // The adapter's data changes do not change the RecyclerView's own size, so layout can skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // The adapter starts with the filter from the arguments. Emitted queries below overwrite
        // it.
        final FireAlertsAdapter adapter = new FireAlertsAdapter(fireAlertList, mQueryFilter);
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);

        // Every emitted query replaces the adapter filter. The subscription lasts until the next
        // DESTROY_VIEW, so a recreated view's subscription is the only one left. The lifecycle
        // replays its latest event first (DESTROY_VIEW when the view is made again): skipped.
        mDataManager.getQueries()
                    .compose(RxLifecycle.bindUntilEvent(lifecycle().skip(1), FragmentEvent.DESTROY_VIEW))
                    .subscribe(query -> {
                        // Each query is logged before it is applied.
                        Timber.d("Filter seen: %s", query);
                        adapter.setAlertFilter(query);
                    });

        return itemView;
    }

    @Override
    public void onDetach() {
        // Only the base behaviour runs here. The query subscription ends at DESTROY_VIEW instead.
        super.onDetach();
    }

}
