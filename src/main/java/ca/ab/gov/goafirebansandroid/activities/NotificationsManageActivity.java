/*
 * Lists the user's stored notification subscriptions from Realm and lets each one be deleted from
 * the list. mRows holds NotificationSubscriptionViewModel entries followed by one Boolean info row
 * whose value says whether the list is empty. The adapter picks the info layout for the Boolean
 * and the item layout for everything else. A Realm change listener rebuilds mRows when
 * subscriptions change. It skips the one change after a delete started on this screen, which the
 * mDeletingRow flag marks, because that row was already removed locally. The screen also recolors
 * the toolbar, app bar and status bar, and asks for fresh boundary data when it opens.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityManageNotificationsBinding;
import ca.ab.gov.goafirebansandroid.databinding.NotificationInfoRowBinding;
import ca.ab.gov.goafirebansandroid.databinding.NotificationItemBinding;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscriptionViewModel;
import ca.ab.gov.goafirebansandroid.ui.BindingAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NotificationsManageActivity extends BaseActivity {


    private ActivityManageNotificationsBinding mBinding;
    /**
     * A mixed list: one view model per subscription, then a trailing Boolean. Both getItemViewType
     * and updateBinding depend on that shape.
     */
    private List<Object> mRows = new ArrayList<>();

    @Inject Realm mRealm;
    @Inject ActionManager mActionManager;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject DataManager mDataManager;

    private BindingAdapter<ViewDataBinding> mAdapter;
    private RealmResults<NotificationSubscription> mSubscriptions;
    /**
     * Set just before an unsubscribe and cleared by the next change event, so that event does not
     * rebuild rows that were already updated by hand.
     */
    private boolean mDeletingRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_manage_notifications);

        ((App)getApplication()).getComponent().inject(this);

        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mBinding.list.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BindingAdapter<ViewDataBinding>(new int[]{R.layout.notification_info_row, R.layout.notification_item}) {
            @Override
            protected void updateBinding(ViewDataBinding binding, int position) {
                if(binding instanceof NotificationItemBinding) {
                    // Any row not bound as NotificationItemBinding is the Boolean, so this cast
                    // holds as long as mRows keeps that shape.
                    NotificationSubscriptionViewModel item = (NotificationSubscriptionViewModel) mRows.get(position);
                    NotificationItemBinding b = (NotificationItemBinding)binding;
                    b.setSubscription(item);
                    b.setHandler(v->{
                        deleteNotificationSubscription(item);
                        // Clearing the handler after the first tap stops a second tap on the same
                        // row from unsubscribing and removing it again before the row leaves the
                        // list.
                        b.setHandler(null);
                    });
                } else if(binding instanceof NotificationInfoRowBinding) {
                    // The info row gets true when there are no subscriptions and false otherwise;
                    // see updateRows.
                    Boolean isEmpty = (Boolean) mRows.get(position);
                    NotificationInfoRowBinding b = (NotificationInfoRowBinding)binding;
                    b.setEmpty(isEmpty);
                    b.setIsSignupScreen(false);
                }
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }

            @Override
            public int getItemViewType(int position) {

                if(mRows.get(position) instanceof Boolean) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };

        mBinding.list.setAdapter(mAdapter);

        updateRows();

        updateToolbarColors(R.color.notification_toolbar, R.color.notification_toolbar);

        // Kept in a field so the listener stays registered for the activity's life and can be
        // removed in onDestroy.
        mSubscriptions = mRealm.where(NotificationSubscription.class).findAll();
        mSubscriptions.addChangeListener((result)->{
            if(mDeletingRow) {
                Timber.d("Deleted row finished.");
                // This change event was triggered from deleting a row so we don't need to refresh anything.
                mDeletingRow = false;
            } else {
                Timber.d("Detected notification subscriptions have changed.");
                // Notification subscriptions have changed so update the screen.
                updateRows();
            }
        });

        // Just check for latest boundary data.
        mDataManager.refreshBoundaries();

    }

    private void updateToolbarColors(int toolbarColorResId, int statusBarColorResId) {
        mBinding.toolbar.setBackgroundColor(getResources().getColor(toolbarColorResId));
        mBinding.appbar.setBackgroundColor(getResources().getColor(toolbarColorResId));

        Window window = getWindow();
        // let the window draw the status bar background so its color can be set:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(statusBarColorResId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalyticsManager.sendEvent("Notifications");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds mRows from a fresh query: two stored subscriptions give [vm, vm, false], and none
     * give [true]. The removal notice is sent before clearing, so it covers the size the adapter
     * had, and the insertion notice after rebuilding covers the new rows.
     */
    private void updateRows() {
        mAdapter.notifyItemRangeRemoved(0, mRows.size());
        mRows.clear();

        RealmResults<NotificationSubscription> subscriptions = mRealm.where(NotificationSubscription.class).findAll();
        for(NotificationSubscription subscription : subscriptions) {
            mRows.add(new NotificationSubscriptionViewModel(subscription));
        }

        // The trailing flag is true only when the loop added no subscription rows.
        mRows.add(mRows.isEmpty());
        mAdapter.notifyItemRangeInserted(0, mRows.size());
    }

    private void deleteNotificationSubscription(NotificationSubscriptionViewModel notification) {
        // Looks up the clicked view model's current position, because earlier deletions may have
        // shifted it from the position where it was bound.
        int pos = mRows.indexOf(notification);
        // The flag goes up before unsubscribe, so the listener ignores any change event that the
        // unsubscribe causes.
        mDeletingRow = true;
        mActionManager.unsubscribe(notification.getSubscription());
        mRows.remove(pos);
        mAdapter.notifyItemRemoved(pos);

        // Exactly one row left means only the trailing Boolean remains. For example, deleting from
        // [vm, false] leaves [false], which is replaced with true and rebound at position 0 to
        // show the empty state.
        if(mRows.size() == 1) {
            // Remove empty row and recreate it.
            mRows.remove(0);
            mRows.add(mRows.isEmpty());

            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the listeners stops Realm callbacks from reaching the rows and adapter of a
        // destroyed activity.
        mSubscriptions.removeAllChangeListeners();
    }
}
