/*
 * Shows fire alerts in a RecyclerView, narrowed to those whose name contains the filter text
 * regardless of case. filterAlerts rebuilds mFilteredFireAlerts from mFireAlerts in the
 * constructor and whenever the filter is set, and every count and bind reads that filtered list.
 * Tapping a row asks the activity of the fragment passed to setFragment to pan to that alert.
 */
package ca.ab.gov.goafirebansandroid.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.activities.FireAlertsActivity;
import ca.ab.gov.goafirebansandroid.model.FireAlert;

import java.util.ArrayList;
import java.util.List;

public class FireAlertsAdapter
        extends RecyclerView.Adapter<FireAlertsAdapter.BindingHolder> {
    private List<FireAlert> mFireAlerts;
    private String mAlertFilter;

    // Hosting fragment, used to reach FireAlertsActivity on item clicks
    private Fragment mFragment;

    /**
     * When the filter is null this is the same list object as mFireAlerts; otherwise it is a
     * separate list built on each filterAlerts call.
     */
    private List<FireAlert> mFilteredFireAlerts;

    public static class BindingHolder
            extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public BindingHolder(View v) {
            super(v);

            // bind attaches to the binding of the inflated alert_item layout, so setVariable below
            // can set its fireAlert and handler.
            binding = DataBindingUtil.bind(v);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    public FireAlertsAdapter(List<FireAlert> fireAlerts, String alertFilter) {
        mFireAlerts = fireAlerts;
        mAlertFilter = alertFilter;
        filterAlerts();
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    private void filterAlerts() {
        // Null means no filtering. Example: the filter "Ridge" keeps an alert named "North ridge
        // fire" but drops "Lake fire".
        if (mAlertFilter == null) {
            mFilteredFireAlerts = mFireAlerts;
        }
        else {
            mFilteredFireAlerts = new ArrayList<>();
            for (FireAlert fireAlert : mFireAlerts) {
                if (matches(fireAlert, mAlertFilter)) {
                    mFilteredFireAlerts.add(fireAlert);
                }
            }
        }
        // Also runs from the constructor, before the adapter is attached to any list.
        notifyDataSetChanged();
    }

    private boolean matches(FireAlert fireAlert, String alertFilter) {
        // Both the name and the filter are lowered, so the match ignores case. A null name throws.
        return fireAlert.getName().toLowerCase().contains(alertFilter.toLowerCase());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FireAlertsAdapter.BindingHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_item, parent, false);

        BindingHolder viewHolder = new BindingHolder(v);
        return viewHolder;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FireAlertsAdapter.BindingHolder bindingHolder, int position) {
        final FireAlert fireAlert = mFilteredFireAlerts.get(position);
        // The alert and the click handler are set on every bind, since holders are reused for
        // other positions.
        bindingHolder.getBinding().setVariable(BR.fireAlert, fireAlert);

        // The click casts the fragment's activity to FireAlertsActivity, so setFragment must have
        // been called with a fragment hosted there before any tap.
        bindingHolder.getBinding().setVariable(BR.handler, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FireAlertsActivity)mFragment.getActivity()).panToFireAlert(fireAlert);
            }
        });

        // Applies the variables now instead of on the next frame, so a reused row does not briefly
        // show the previous alert.
        bindingHolder.getBinding().executePendingBindings();
    }

    // Return the size of your dataSet (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFilteredFireAlerts.size();
    }

    public String getAlertFilter() {
        return mAlertFilter;
    }

    /**
     * Changing the filter rebuilds the filtered list and refreshes every row.
     */
    public void setAlertFilter(String alertFilter) {
        mAlertFilter = alertFilter;
        filterAlerts();
    }
}
