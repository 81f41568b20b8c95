/*
 * Drives the map screen's bottom sheet, which holds a header of four alert-type cells with counts,
 * a list of alerts of the selected type ending in a footer that describes that type, and an alert
 * detail view hosted in a fragment container. setupBottomSheet inflates the sheet and wires the
 * list adapter, the header tap handler and the layout listeners. updateBottomSheet and
 * updateVisibleList then recount and refilter from MapPresenter's visible alerts, whose by-type
 * list the adapter reads directly. The sheet moves between hidden, peeked at header height and an
 * "expanded" peek at a taller height, and each move runs a matching updateMapFor step that sets
 * map padding, the FAB margin, locking, map buttons, the search bar and the action bar.
 * mIsExpanded and the binding's displayInfo flag together decide whether the list or an alert's
 * detail shows, and most paths read mMapPresenter without a null check, so setMapPresenter must
 * come before setup.
 */
package ca.ab.gov.goafirebansandroid.presenters;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.Constants;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.activities.MainActivity;
import ca.ab.gov.goafirebansandroid.databinding.ActivityMainBinding;
import ca.ab.gov.goafirebansandroid.databinding.AdvisoryItemBinding;
import ca.ab.gov.goafirebansandroid.databinding.AdvisoryTypeFooterCellBinding;
import ca.ab.gov.goafirebansandroid.databinding.BottomSheetBinding;
import ca.ab.gov.goafirebansandroid.fragments.AlertDescriptionFragment;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel;
import ca.ab.gov.goafirebansandroid.model.FireAlert;
import ca.ab.gov.goafirebansandroid.ui.BindingAdapter;
import ca.ab.gov.goafirebansandroid.ui.DividerItemDecoration;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BottomSheetPresenter {

    public static final int HINT_DELAY_SECONDS = 5;

    /**
     * Kept so a later setupBottomSheet or onDestroy can remove the exact listener instance that
     * was added.
     */
    private BottomSheetLayout.OnSheetStateChangeListener mOnSheetStateChangeListener;
    private OnSheetDismissedListener mOnSheetDismissedListener;

    private final ActivityMainBinding mBinding;
    private MapPresenter mMapPresenter;
    private SearchBarPresenter mSearchBarPresenter;
    private AlertDescriptionViewModel mAlertDescriptionViewModel;
    /**
     * True while the sheet sits at its expanded height; set in updateMapForExpandedBottomSheet and
     * cleared when the sheet peeks or hides.
     */
    private boolean mIsExpanded;
    /**
     * When true, the header is marked as an empty database and shouldDisplayBottomBar returns
     * true.
     */
    private boolean mNoAlertsFound;
    /**
     * Gate for the header tap handler; while false, cell taps are ignored.
     */
    private boolean mBottomBarClickable;
    private final ActionManager mActionManager;
    private final DataManager mDataManager;
    private MainActivity mContext;
    /**
     * Last state reported by the layout listener; it starts HIDDEN, so a first HIDDEN event does
     * not run the hidden-sheet map update.
     */
    private BottomSheetLayout.State mCurrentState = BottomSheetLayout.State.HIDDEN;
    /**
     * Null until setupBottomSheet runs and replaced by a fresh inflation on each call; only
     * updateBottomSheet and isAlertInfoShowing check it for null.
     */
    private BottomSheetBinding mBottomSheetBinding;
    /** The scheduled hide of the hint bar that shows now, if any. */
    private Disposable mHintHide;

    /**
     * Header taps start enabled; the map and search bar presenters arrive later through their
     * setters.
     */
    public BottomSheetPresenter(MainActivity context, ActivityMainBinding binding, DataManager dataManager, ActionManager actionManager) {
        mContext = context;
        mBinding = binding;
        mDataManager = dataManager;
        mActionManager = actionManager;
        mBottomBarClickable = true;
    }

    /**
     * Recounts the map's visible alerts per type and pushes flags, counts and plural labels into
     * the header. For example, two bans and one closure visible give ban and closure flags true
     * with counts 2 and 1, while advisory and restriction stay false with count 0.
     */
    void updateBottomSheet() {

        // Does nothing before the sheet has been inflated.
        if (mBottomSheetBinding != null) {
            // Flags are cleared first so a type with no visible alerts left loses its flag.
            mBottomSheetBinding.header.setHasAdvisory(false);
            mBottomSheetBinding.header.setHasRestriction(false);
            mBottomSheetBinding.header.setHasBan(false);
            mBottomSheetBinding.header.setHasForestClosure(false);

            int fireAdvisory = 0, fireRestriction = 0, fireBan = 0, forestClosure = 0;

            // Alert types outside the four cases are not counted.
            for (FireAlert fireAlert : mMapPresenter.getVisibleAlerts()) {
                switch (fireAlert.getAlertType()) {
                    case Constants.ALERT_LEVEL_FOREST_CLOSURE:
                        forestClosure++;
                        mBottomSheetBinding.header.setHasForestClosure(true);
                        break;
                    case Constants.ALERT_LEVEL_FIRE_BAN:
                        fireBan++;
                        mBottomSheetBinding.header.setHasBan(true);
                        break;
                    case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
                        fireRestriction++;
                        mBottomSheetBinding.header.setHasRestriction(true);
                        break;
                    case Constants.ALERT_LEVEL_FIRE_ADVISORY:
                        fireAdvisory++;
                        mBottomSheetBinding.header.setHasAdvisory(true);
                        break;
                }
            }

            // With no visible alerts, the selection is reset so no type stays selected.
            if (fireAdvisory == 0 && fireBan == 0 && fireRestriction == 0 && forestClosure == 0) {
                mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_NO_ADVISORY);
            }

            // Counts and labels are set for all four types, zero included; getQuantityString picks
            // the plural form from each count.
            mBottomSheetBinding.header.setAdvisoryCount(mContext.getString(R.string.alerts_visible, fireAdvisory));
            mBottomSheetBinding.header.setBanCount(mContext.getString(R.string.alerts_visible, fireBan));
            mBottomSheetBinding.header.setRestrictionCount(mContext.getString(R.string.alerts_visible, fireRestriction));
            mBottomSheetBinding.header.setClosureCount(mContext.getString(R.string.alerts_visible, forestClosure));

            mBottomSheetBinding.header.setAdvisoryText(mContext.getResources().getQuantityString(R.plurals.advisory, fireAdvisory));
            mBottomSheetBinding.header.setBanText(mContext.getResources().getQuantityString(R.plurals.ban, fireBan));
            mBottomSheetBinding.header.setRestrictionText(mContext.getResources().getQuantityString(R.plurals.restriction, fireRestriction));
            mBottomSheetBinding.header.setClosureText(mContext.getResources().getQuantityString(R.plurals.closure, forestClosure));

            mBottomSheetBinding.header.setEmptyDatabase(mNoAlertsFound);

            // Only while expanded is the selection re-synced and the list refiltered, since the
            // counts above can leave the selected type with no alerts.
            if (mIsExpanded) {
                updateHeaderCellSelection(getHeaderViewForSelectedType());
                updateVisibleList();
            }
        }
    }

    /**
     * Clears all four cells and selects the one whose root directly holds the given view, making
     * its type the map's visible type. A view under none of them sets the no-advisory type, and a
     * null view changes nothing.
     */
    private void updateHeaderCellSelection(View view) {
        if (view != null) {
            mBottomSheetBinding.header.advisory.setSelected(false);
            mBottomSheetBinding.header.ban.setSelected(false);
            mBottomSheetBinding.header.closure.setSelected(false);
            mBottomSheetBinding.header.restriction.setSelected(false);
            if (isChildViewOf(mBottomSheetBinding.header.advisory.getRoot(), view)) {
                mBottomSheetBinding.header.advisory.setSelected(true);
                mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FIRE_ADVISORY);
            } else if (isChildViewOf(mBottomSheetBinding.header.ban.getRoot(), view)) {
                mBottomSheetBinding.header.ban.setSelected(true);
                mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FIRE_BAN);
            } else if (isChildViewOf(mBottomSheetBinding.header.closure.getRoot(), view)) {
                mBottomSheetBinding.header.closure.setSelected(true);
                mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FOREST_CLOSURE);
            } else if (isChildViewOf(mBottomSheetBinding.header.restriction.getRoot(), view)) {
                mBottomSheetBinding.header.restriction.setSelected(true);
                mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FIRE_RESTRICTION);
            } else {
                mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_NO_ADVISORY);
            }
        }
    }

    /**
     * Checks direct children only, through indexOfChild; a deeper descendant or a parent that is
     * not a ViewGroup gives false.
     */
    private boolean isChildViewOf(View parent, View child) {
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            return viewGroup.indexOfChild(child) != -1;
        }
        return false;
    }

    /**
     * Picks the text view of the header cell to select: the current visible type if it still has
     * alerts, otherwise the first present type in the order advisory, restriction, ban, closure.
     * Example: visible type ban, with only restriction and closure present, returns restriction's
     * text. With no alerts it returns null, which updateHeaderCellSelection treats as no change.
     */
    private View getHeaderViewForSelectedType() {
        switch (mMapPresenter.getVisibleType()) {
            case Constants.ALERT_LEVEL_FIRE_ADVISORY:
                if (mBottomSheetBinding.header.getHasAdvisory()) {
                    return mBottomSheetBinding.header.advisory.text;
                }
                break;
            case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
                if (mBottomSheetBinding.header.getHasRestriction()) {
                    return mBottomSheetBinding.header.restriction.text;
                }
                break;
            case Constants.ALERT_LEVEL_FIRE_BAN:
                if (mBottomSheetBinding.header.getHasBan()) {
                    return mBottomSheetBinding.header.ban.text;
                }
                break;
            case Constants.ALERT_LEVEL_FOREST_CLOSURE:
                if (mBottomSheetBinding.header.getHasForestClosure()) {
                    return mBottomSheetBinding.header.closure.text;
                }
                break;
        }
        if (mBottomSheetBinding.header.getHasAdvisory()) {
            return mBottomSheetBinding.header.advisory.text;
        } else if (mBottomSheetBinding.header.getHasRestriction()) {
            return mBottomSheetBinding.header.restriction.text;
        } else if (mBottomSheetBinding.header.getHasBan()) {
            return mBottomSheetBinding.header.ban.text;
        } else if (mBottomSheetBinding.header.getHasForestClosure()) {
            return mBottomSheetBinding.header.closure.text;
        }

        return null;
    }

    /**
     * Builds a fresh sheet and shows it. expand picks the starting height and is also the default
     * for header taps, and showInfo sets whether the alert detail or the list shows.
     */
    void setupBottomSheet(boolean expand, boolean showInfo) {
        final BottomSheetLayout bottomSheetLayout = mBinding.bottomsheetLayout;
        // attachToParent is false because showWithSheetView below adds the root to the layout.
        mBottomSheetBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.bottom_sheet,
                bottomSheetLayout,
                false
        );

        // Fills the header from the current alerts right after inflation, before any listener is
        // wired.
        updateBottomSheet();

        // The detail container gets a new AlertDescriptionFragment; commitAllowingStateLoss lets
        // this run even after the activity has saved its state.
        AlertDescriptionFragment fragment = new AlertDescriptionFragment();
        FragmentTransaction transaction = mContext.getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fire_info_fragment, fragment);
        transaction.commitAllowingStateLoss();

        mBottomSheetBinding.myRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBottomSheetBinding.myRecyclerView.addItemDecoration(
                new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        // Rows are the alerts of the selected type plus one footer. getItemCount and
        // getItemViewType both read the by-type list that updateVisibleList refills in place.
        BindingAdapter<ViewDataBinding> adapter = new BindingAdapter<ViewDataBinding>(new int[]{R.layout.advisory_item, R.layout.advisory_type_footer_cell}) {
            @Override
            public int getItemCount() {
                // Example: three alerts of the selected type give four items, with positions 0 to
                // 2 as alerts and 3 as the footer.
                return mMapPresenter.getVisibleAlertsByType().size() + 1;
            }

            @Override
            protected void updateBinding(ViewDataBinding binding, int position) {
                // Alert rows and the footer are told apart by binding class.
                if (binding instanceof AdvisoryItemBinding) {
                    AdvisoryItemBinding itemBinding = (AdvisoryItemBinding) binding;
                    final FireAlert fireAlert = mMapPresenter.getVisibleAlertsByType().get(position);
                    itemBinding.setTitle(fireAlert.getName());
                    mAlertDescriptionViewModel = new AlertDescriptionViewModel(mContext, fireAlert,
                            () -> mActionManager.subscribeToFireAlert(mContext, fireAlert),
                            () -> mActionManager.unsubscribeFromFireAlert(mContext, fireAlert),
                            mDataManager.isSubscribedToFireAlert(mContext, fireAlert));
                    // Tapping a row rebuilds the view model with the current subscription state,
                    // makes it the selected alert, moves to the alert through handleMarkerClick,
                    // and switches the sheet to the detail view.
                    itemBinding.setHandler(view -> {

                        mAlertDescriptionViewModel = new AlertDescriptionViewModel(mContext, fireAlert,
                                () -> mActionManager.subscribeToFireAlert(mContext, fireAlert),
                                () -> mActionManager.unsubscribeFromFireAlert(mContext, fireAlert),
                                mDataManager.isSubscribedToFireAlert(mContext, fireAlert)
                        );

                        mDataManager.setSelectedAlert(mAlertDescriptionViewModel);
                        handleMarkerClick(mMapPresenter.getBoundsForAlert(fireAlert), fireAlert);

                        mMapPresenter.setAlertDetailsFirstOpened(true);
                        mBottomSheetBinding.setDisplayInfo(true);

                    });
                } else if (binding instanceof AdvisoryTypeFooterCellBinding) {
                    AdvisoryTypeFooterCellBinding itemBinding = (AdvisoryTypeFooterCellBinding) binding;
                    // With no type selected, the footer shows the no-restriction text.
                    switch (mMapPresenter.getVisibleType()) {
                        case Constants.ALERT_LEVEL_NO_ADVISORY:
                            itemBinding.setIcon(mContext.getResources().getDrawable(R.drawable.alert_badge_no_restriction));
                            itemBinding.setTitle(mContext.getString(R.string.no_restriction_title));
                            itemBinding.setBody(mContext.getString(R.string.no_restriction_text));
                            break;
                        case Constants.ALERT_LEVEL_FIRE_ADVISORY:
                            itemBinding.setIcon(mContext.getResources().getDrawable(R.drawable.alert_badge_fire_advisory));
                            itemBinding.setTitle(mContext.getString(R.string.fire_advisory_title));
                            itemBinding.setBody(mContext.getString(R.string.fire_advisory_text));
                            break;
                        case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
                            itemBinding.setIcon(mContext.getResources().getDrawable(R.drawable.alert_badge_fire_restriction));
                            itemBinding.setTitle(mContext.getString(R.string.fire_restriction_title));
                            itemBinding.setBody(mContext.getString(R.string.fire_restriction_text));
                            break;
                        case Constants.ALERT_LEVEL_FIRE_BAN:
                            itemBinding.setIcon(mContext.getResources().getDrawable(R.drawable.alert_badge_fire_ban));
                            itemBinding.setTitle(mContext.getString(R.string.fire_ban_title));
                            itemBinding.setBody(mContext.getString(R.string.fire_ban_text));
                            break;
                        case Constants.ALERT_LEVEL_FOREST_CLOSURE:
                            itemBinding.setIcon(mContext.getResources().getDrawable(R.drawable.alert_badge_forest_closure));
                            itemBinding.setTitle(mContext.getString(R.string.forest_closure_title));
                            itemBinding.setBody(mContext.getString(R.string.forest_closure_text));
                            break;
                    }
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Type 0 for alert rows, 1 for the trailing footer.
                if (position < mMapPresenter.getVisibleAlertsByType().size()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };
        mBottomSheetBinding.myRecyclerView.setAdapter(adapter);
        // Header cell taps: each cell's String tag picks the type to show and forces expansion. An
        // unknown tag keeps the expand argument this setup was called with, and "no_advisory"
        // leaves the sheet as it is.
        mBottomSheetBinding.header.setSelectionHandler(view -> {
            if (!mBottomBarClickable) {
                return;
            }

            boolean expanded = expand;

            String tag = (String) view.getTag();

            switch (tag) {
                case "ban":
                    mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FIRE_BAN);
                    expanded = true;
                    break;
                case "advisory":
                    mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FIRE_ADVISORY);
                    expanded = true;
                    break;
                case "closure":
                    mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FOREST_CLOSURE);
                    expanded = true;
                    break;
                case "restriction":
                    mMapPresenter.setVisibleType(Constants.ALERT_LEVEL_FIRE_RESTRICTION);
                    expanded = true;
                    break;
                case "no_advisory":
                    expanded = false;
                    break;
            }

            mContext.beginTransition((ViewGroup) mBinding.getRoot());

            if (expanded) {
                // The layout is unlocked before the list and selection change. expandBottomSheet
                // runs only when not already expanded, so tapping another cell while expanded just
                // swaps the list.
                mBinding.bottomsheetLayout.setLocked(false);
                updateVisibleList();
                updateHeaderCellSelection(view);
                if (!mIsExpanded) {
                    expandBottomSheet(bottomSheetLayout);
                }
            }
        });

        bottomSheetLayout.showWithSheetView(mBottomSheetBinding.getRoot());

        bottomSheetLayout.setShouldDimContentView(false);
        bottomSheetLayout.setPeekOnDismiss(true);
        bottomSheetLayout.setPeekSheetTranslation(
                mContext.getResources().getDimensionPixelSize(R.dimen.header_peek_height));
        bottomSheetLayout.setInterceptContentTouch(false);
        // The previous listener is removed first, so repeated setups do not stack listeners on the
        // same layout.
        if (mOnSheetStateChangeListener != null) {
            bottomSheetLayout.removeOnSheetStateChangeListener(mOnSheetStateChangeListener);
        }
        // PEEKED and EXPANDED toggle the selected alert's expanded flag while the detail shows,
        // and otherwise the list's fullScreen flag. HIDDEN runs the map update only on a change
        // from another state, because mCurrentState is recorded after these checks.
        bottomSheetLayout.addOnSheetStateChangeListener(mOnSheetStateChangeListener = state -> {
            if (state.equals(BottomSheetLayout.State.PEEKED)) {
                if (mBottomSheetBinding.getDisplayInfo()) {
                    AlertDescriptionViewModel selectedAlert = mDataManager.getSelectedAlert();
                    if (selectedAlert != null) {
                        selectedAlert.setExpanded(false);
                    }
                } else {
                    mBottomSheetBinding.setFullScreen(false);
                }
            } else if (state.equals(BottomSheetLayout.State.EXPANDED)) {
                if (mBottomSheetBinding.getDisplayInfo()) {
                    AlertDescriptionViewModel selectedAlert = mDataManager.getSelectedAlert();
                    if (selectedAlert != null) {
                        selectedAlert.setExpanded(true);
                    }
                } else {
                    mBottomSheetBinding.setFullScreen(true);
                }
            } else if (state.equals(BottomSheetLayout.State.HIDDEN)) {
                if (!mCurrentState.equals(BottomSheetLayout.State.HIDDEN)) {
                    updateMapForHiddenBottomSheet();
                }
            }

            mCurrentState = state;
        });

        // Same replace-then-add for the dismiss listener, which only logs.
        if (mOnSheetDismissedListener != null) {
            bottomSheetLayout.removeOnSheetDismissedListener(mOnSheetDismissedListener);
        }
        bottomSheetLayout.addOnSheetDismissedListener(mOnSheetDismissedListener = layout -> Timber.d("Sheet Dismissed"));

        // displayInfo is set only after the expand or peek, so the map updates those run read the
        // new binding's value from before showInfo is applied.
        if (expand) {
            expandBottomSheet(mBinding.bottomsheetLayout);
        } else {
            peekBottomSheet(mBinding.bottomsheetLayout);
        }

        mBottomSheetBinding.setDisplayInfo(showInfo);
    }

    /**
     * Unselects the cells without touching the map's visible type.
     */
    private void deselectAllHeaderCells() {
        mBottomSheetBinding.header.ban.setSelected(false);
        mBottomSheetBinding.header.advisory.setSelected(false);
        mBottomSheetBinding.header.restriction.setSelected(false);
        mBottomSheetBinding.header.closure.setSelected(false);
    }

    /**
     * Makes sure the sheet is up at its expanded height, then turns the detail off so the list
     * shows. setupAndExpandSheet turns it on first, so this order matters.
     */
    public void hideInfo() {
        setupAndExpandSheet();
        mBottomSheetBinding.setDisplayInfo(false);
    }

    /**
     * False before the sheet is inflated.
     */
    public boolean isAlertInfoShowing() {
        return mBottomSheetBinding != null && mBottomSheetBinding.getDisplayInfo();
    }

    /**
     * Refills the map presenter's by-type list in place from the visible alerts whose type matches
     * the visible type. It then tells the adapter, which reads that same list, to rebind every row
     * and the footer.
     */
    private void updateVisibleList() {
        mMapPresenter.getVisibleAlertsByType().clear();
        for (FireAlert fireAlert : mMapPresenter.getVisibleAlerts()) {
            if (fireAlert.getAlertType() == mMapPresenter.getVisibleType()) {
                mMapPresenter.getVisibleAlertsByType().add(fireAlert);
            }
        }
        RecyclerView.Adapter adapter = mBottomSheetBinding.myRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts dp to pixels with the display density; for example, 60 dp at density 2.0 gives a
     * 120 px margin. The button's layout params must be RelativeLayout params.
     */
    private void setFabBottomMargin(FloatingActionButton button, int marginDp) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        params.bottomMargin = (int) (marginDp * mContext.getResources().getDisplayMetrics().density);
        button.setLayoutParams(params);
    }

    /**
     * When the sheet is not showing, it is built expanded with the detail on and then expanded
     * again 400 ms later on the main thread. When it is showing, only the detail flag and the
     * expand are applied.
     */
    private void setupAndExpandSheet() {
        if (!isSheetShowing()) {
            setupBottomSheet(true, true);
            AndroidSchedulers.mainThread().createWorker().schedule(() -> expandBottomSheet(mBinding.bottomsheetLayout), 400, TimeUnit.MILLISECONDS);
        } else {
            mBottomSheetBinding.setDisplayInfo(true);
            expandBottomSheet(mBinding.bottomsheetLayout);
        }
    }

    public void setMapPresenter(MapPresenter mapPresenter) {
        mMapPresenter = mapPresenter;
    }

    public void setSearchBarPresenter(SearchBarPresenter searchBarPresenter) {
        mSearchBarPresenter = searchBarPresenter;
    }

    /**
     * Clears the activity's previous camera and puts a fresh detail fragment in the container. The
     * camera move and sheet expansion happen only when the bounds are not null.
     */
    public void handleMarkerClick(LatLngBounds latLngBounds, FireAlert fireAlert) {
        mContext.setPreviousCamera(null);
        AlertDescriptionFragment fragment = new AlertDescriptionFragment();
        FragmentTransaction transaction = mContext.getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fire_info_fragment, fragment);
        transaction.commitAllowingStateLoss();
        if (latLngBounds != null) {
            mMapPresenter.animateToBounds(latLngBounds, fireAlert);
            setupAndExpandSheet();
        }
    }

    /**
     * Builds the detail view model with subscribe and unsubscribe callbacks and the current
     * subscription state, and stores it in DataManager as the selected alert. It then installs a
     * fresh detail fragment and opens the sheet in detail mode.
     */
    public void showAlertInfo(FireAlert fireAlert) {

        mAlertDescriptionViewModel = new AlertDescriptionViewModel(mContext, fireAlert,
                () -> mActionManager.subscribeToFireAlert(mContext, fireAlert),
                () -> mActionManager.unsubscribeFromFireAlert(mContext, fireAlert),
                mDataManager.isSubscribedToFireAlert(mContext, fireAlert));

        mDataManager.setSelectedAlert(mAlertDescriptionViewModel);

        AlertDescriptionFragment fragment = new AlertDescriptionFragment();
        FragmentTransaction transaction = mContext.getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fire_info_fragment, fragment);
        transaction.commitAllowingStateLoss();

        setupAndExpandSheet();
    }

    /**
     * Detaches a layout listener and destroys the last view model held here, then drops the
     * reference.
     */
    public void onDestroy() {
        final BottomSheetLayout bottomSheetLayout = mBinding.bottomsheetLayout;
        if (mOnSheetStateChangeListener != null) {
            bottomSheetLayout.removeOnSheetStateChangeListener(mOnSheetStateChangeListener);
        } else if (mOnSheetDismissedListener != null) {
            bottomSheetLayout.removeOnSheetDismissedListener(mOnSheetDismissedListener);
        }
        if (mAlertDescriptionViewModel != null) {
            mAlertDescriptionViewModel.onDestroy();
            mAlertDescriptionViewModel = null;
        }
    }

    /**
     * Arguments are resource ids: a string for the text, a color for the background and a drawable
     * for the arrow. The sheet binding must already exist.
     */
    public void showHintBar(int message, int background, int arrowImage) {
        mContext.beginTransition((ViewGroup) mBottomSheetBinding.hintbar.getRoot());
        mBottomSheetBinding.hintbar.setArrowDrawable(mContext.getResources().getDrawable(arrowImage));
        mBottomSheetBinding.hintbar.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(background)));
        mBottomSheetBinding.hintbar.setDescriptionText(mContext.getResources().getString(message));
        mBottomSheetBinding.hintbar.setShow(true);
        // The hint hides itself after HINT_DELAY_SECONDS, which is 5 seconds; an earlier hint's
        // pending hide is cancelled, so it does not cut this one short.
        if (mHintHide != null) {
            mHintHide.dispose();
        }
        mHintHide = AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            mContext.beginTransition((ViewGroup) mBottomSheetBinding.getRoot());
            mBottomSheetBinding.hintbar.setShow(false);
        }, HINT_DELAY_SECONDS, TimeUnit.SECONDS);

    }

    /**
     * A no-op while expanded unless forced. Otherwise it builds a peeked sheet showing the list
     * when show is requested and none is showing, or dismisses a showing sheet and applies the
     * hidden-sheet map update; other combinations change nothing.
     */
    public void showBottomBar(boolean show, boolean force) {
        if (mIsExpanded && !force) return;

        // Any failure while showing or dismissing the sheet is ignored
        try {

            ca.ab.gov.goafirebansandroid.ui.BottomSheetLayout bottomSheetLayout = mBinding.bottomsheetLayout;

            if (!isSheetShowing() && show) {

                setupBottomSheet(false, false);
            } else if (isSheetShowing() && !show) {
                bottomSheetLayout.dismissSheet();
                updateMapForHiddenBottomSheet();
            }

        } catch (Throwable t) {
        }
    }

    /**
     * Hides the bar at once, leaving any scheduled hide pending; needs the sheet inflated.
     */
    public void hideHintBar() {
        mBottomSheetBinding.hintbar.setShow(false);
    }

    /**
     * "Expanded" here is a peek at the taller expanded-header height, not the layout's full
     * expansion. After the map update it hides and closes search and shows the action bar.
     */
    private void expandBottomSheet(BottomSheetLayout layout) {
        layout.setPeekSheetTranslation(
                mContext.getResources().getDimensionPixelSize(R.dimen.header_height_expanded));
        layout.peekSheet();
        updateMapForExpandedBottomSheet();
        if (mSearchBarPresenter != null) {
            mSearchBarPresenter.hideSearchBar();
            mSearchBarPresenter.closeSearch();
        }
        mContext.beginFade(mBinding.root);
        mContext.getSupportActionBar().show();
    }

    /**
     * Peeks at the header height, updates the map, shows the search bar and hides the action bar.
     */
    public void peekBottomSheet(BottomSheetLayout layout) {
        layout.setPeekSheetTranslation(
                mContext.getResources().getDimensionPixelSize(R.dimen.header_peek_height));
        layout.peekSheet();
        updateMapForPeekedBottomSheet();
        if (mSearchBarPresenter != null) {
            mSearchBarPresenter.showSearchBar();
        }
        mContext.beginFade(mBinding.root);
        mContext.getSupportActionBar().hide();
    }

    /**
     * Overload that acts on the activity's own sheet layout.
     */
    public void peekBottomSheet() {
        peekBottomSheet(mBinding.bottomsheetLayout);
    }

    /**
     * Bottom map padding matches the peek height so map content clears the header, and the FAB
     * moves to 60 dp.
     */
    private void updateMapForPeekedBottomSheet() {
        Timber.d("Peeked");
        mMapPresenter.setPadding(0, 0, 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.header_peek_height));

        setFabBottomMargin(mBinding.fab, 60);

        // This check reads mIsExpanded before it is cleared below, so the detail is switched back
        // to the list only when leaving the expanded height.
        if (mBottomSheetBinding.getDisplayInfo() && mIsExpanded) {
            mBottomSheetBinding.setDisplayInfo(false);
            updateBottomSheet();
        }

        mBinding.bottomsheetLayout.setLocked(true);
        mIsExpanded = false;
        deselectAllHeaderCells();
        mMapPresenter.setMapButtonsEnabled(true);

        mMapPresenter.refreshMapLayers();
    }

    /**
     * Map extents are restored after a delay only when the list, not an alert's detail, is
     * showing.
     */
    private void updateMapForExpandedBottomSheet() {
        Timber.d("Expanded");
        if (!mBottomSheetBinding.getDisplayInfo()) {
            mMapPresenter.restoreMapExtentsWithDelay(Constants.MAP_RESTORE_DELAY, TimeUnit.MILLISECONDS);
        }
        mMapPresenter.setPadding(0, 0, 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.header_height_expanded));
        mMapPresenter.setMapButtonsEnabled(false);
        // mIsExpanded is set before updateBottomSheet so that call re-syncs the header selection
        // and the list.
        mIsExpanded = true;
        mBinding.bottomsheetLayout.setLocked(false);
        updateBottomSheet();
    }

    /**
     * Clears all bottom map padding, puts the FAB at 16 dp, deselects the cells, locks the layout,
     * and brings back the map buttons and the search bar.
     */
    private void updateMapForHiddenBottomSheet() {
        Timber.d("Hidden");
        mMapPresenter.setPadding(0, 0, 0, 0);
        setFabBottomMargin(mBinding.fab, 16);
        deselectAllHeaderCells();
        mIsExpanded = false;
        mBinding.bottomsheetLayout.setLocked(true);
        mMapPresenter.setMapButtonsEnabled(true);
        if (mSearchBarPresenter != null) {
            mSearchBarPresenter.showSearchBar();
        }
        mContext.beginFade(mBinding.root);
        mContext.getSupportActionBar().hide();
    }

    /**
     * A locked layout is asked isSheetReallyShowing, and an unlocked one isSheetShowing.
     */
    private boolean isSheetShowing() {
        if (mBinding.bottomsheetLayout.isLocked()) {
            return mBinding.bottomsheetLayout.isSheetReallyShowing();
        }
        return mBinding.bottomsheetLayout.isSheetShowing();
    }

    public boolean isNoAlertsFound() {
        return mNoAlertsFound;
    }

    public void setNoAlertsFound(boolean noAlertsFound) {
        mNoAlertsFound = noAlertsFound;
    }

    /**
     * True when isAlbertaVisible is false for the camera bounds or when no alerts were found.
     */
    public boolean shouldDisplayBottomBar(final LatLngBounds cameraBounds) {
        return !mMapPresenter.isAlbertaVisible(cameraBounds) || isNoAlertsFound();
    }

    /**
     * Requires both a showing sheet and the expanded height.
     */
    public boolean isShowingBottomBar() {
        return isSheetShowing() && mIsExpanded;
    }

    public void setClickable(boolean clickable) {
        mBottomBarClickable = clickable;
    }

    /**
     * Header root; needs the sheet inflated.
     */
    public View getCollapsedView() {
        return mBottomSheetBinding.header.getRoot();
    }

    /**
     * True only when expanded and the sheet root's top sits at screen y 0; for example, a root at
     * y = 120 gives false.
     */
    public boolean isFullyExpanded() {
        int[] location = new int[2];
        mBottomSheetBinding.getRoot().getLocationOnScreen(location);
        Timber.d("Screen position: %s, %s", location[0], location[1]);
        return mIsExpanded && location[1] == 0;
    }

    /**
     * Feeds a back key down and then up to the layout's pre-IME key handler, so the layout reacts
     * as it would to a back press.
     */
    public void exitFullscreen() {
        mBinding.bottomsheetLayout.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        mBinding.bottomsheetLayout.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
