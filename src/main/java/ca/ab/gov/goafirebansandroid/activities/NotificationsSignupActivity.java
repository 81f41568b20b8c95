/*
 * Lets the user search stored boundaries by name and subscribe to notifications for one of them.
 * Typing in the query field runs a case-insensitive Realm search. The results, minus boundaries
 * that already have a NotificationSubscription, fill mRows followed by one Boolean info entry.
 * Tapping a result stores it in mSelectedBoundary, writes its name back into the field and enables
 * the subscribe button, which hands the boundary to ActionManager. mSettingText marks text changes
 * made in code so they start no search, and mShowingQuery decides whether Back clears the query or
 * leaves the screen.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivitySignupNotificationsBinding;
import ca.ab.gov.goafirebansandroid.databinding.NotificationInfoRowBinding;
import ca.ab.gov.goafirebansandroid.databinding.NotificationSearchItemBinding;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.Boundary;
import ca.ab.gov.goafirebansandroid.model.NotificationSubscription;
import ca.ab.gov.goafirebansandroid.ui.BindingAdapter;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class NotificationsSignupActivity extends BaseActivity {

	@Inject
	Realm mRealm;

	@Inject
	DataManager mDataManager;

	@Inject
	ActionManager mActionManager;

	@Inject
	AnalyticsManager mAnalyticsManager;

	private ActivitySignupNotificationsBinding mBinding;
	private BindingAdapter<ViewDataBinding> mAdapter;
	private Boundary mSelectedBoundary;
	/**
	 * True only while resetQueryText is inside setText, so the TextWatcher can tell text written
	 * by code from text typed by the user.
	 */
	private boolean mSettingText;
	/**
	 * Rows for the list: Boundary objects for search results plus at most one Boolean for the info
	 * row, which is true when no Boundary rows come before it.
	 */
	private List<Object> mRows = new ArrayList<>();
	/**
	 * Set once search results are shown; onBackPressed reads it to clear the query instead of
	 * finishing.
	 */
	private boolean mShowingQuery;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every later step reads mBinding, so the layout is bound first.
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_signup_notifications);

		// Dependency injection
		((App) getApplication()).getComponent().inject(this);

		// Toolbar
		setSupportActionBar(mBinding.toolbar);
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// Set layout manager
		mBinding.list.setLayoutManager(new LinearLayoutManager(this));

		// Click listener for subscription
		mBinding.setSubscribeButtonHandler(view -> {
			// Turned off before subscribing, and resetAndKeepQuery keeps it off, so it stays
			// disabled until another boundary is picked.
			mBinding.setButtonEnabled(false);
			if (mSelectedBoundary != null) {
				subscribeForNotifications(mSelectedBoundary);
			}
		});

		// Text watcher (for querying)
		mBinding.queryText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
			}

			@Override
			public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
				Timber.d("Text Changed: %s", charSequence);
				// Skips text written by resetQueryText, such as a picked boundary's name, which
				// would otherwise run a new search and refill the list that boundarySelected just
				// cleared.
				if (!mSettingText) {
					performQuery(charSequence);
					mBinding.setButtonEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(final Editable editable) {
			}
		});

		// Adapter (for results)
		mAdapter = new BindingAdapter<ViewDataBinding>(new int[]{R.layout.notification_info_row, R.layout.notification_search_item}) {
			@Override
			protected void updateBinding(final ViewDataBinding binding, final int index) {
				// The casts rely on mRows holding only Boundary and Boolean entries, matched here
				// by binding class.
				if (binding instanceof NotificationSearchItemBinding) {
					final Boundary b = (Boundary) mRows.get(index);
					final NotificationSearchItemBinding searchBinding = (NotificationSearchItemBinding) binding;
					searchBinding.setTitle(String.format("%s - %s", b.getName(), b.getCategory()));
					searchBinding.setHandler(view -> boundarySelected(b));
				}
				else if (binding instanceof NotificationInfoRowBinding) {
					final Boolean empty = (Boolean) mRows.get(index);
					final NotificationInfoRowBinding infoBinding = (NotificationInfoRowBinding) binding;
					infoBinding.setEmpty(empty);
					infoBinding.setIsSignupScreen(true);
				}
			}

			@Override
			public int getItemCount() {
				return mRows.size();
			}

			@Override
			public int getItemViewType(final int index) {
				// 0 for the Boolean info entry, 1 for any Boundary row.
				if (mRows.get(index) instanceof Boolean) {
					return 0;
				}
				else {
					return 1;
				}
			}
		};
		mBinding.list.setAdapter(mAdapter);

		// Initial update
		updateRows();

		// Toolbar color
		updateToolbarColors(R.color.notification_toolbar, R.color.notification_toolbar);

		// Fetch boundaries
		mDataManager.refreshBoundaries();
	}

	/**
	 * Paints the toolbar and app bar with the first colour and the status bar with the second; the
	 * only call here passes the same resource for both.
	 */
	private void updateToolbarColors(final int toolbarColorResId, final int statusBarColorResId) {
		mBinding.toolbar.setBackgroundColor(getResources().getColor(toolbarColorResId));
		mBinding.appbar.setBackgroundColor(getResources().getColor(toolbarColorResId));

		final Window window = getWindow();
		// The status bar colour only takes effect while the window draws the system bar
		// backgrounds.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(statusBarColorResId));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so each return to this screen is counted again.
		mAnalyticsManager.sendEvent("Notifications");
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// While results are shown, Back clears the query and selection instead of closing; a
		// second Back then finishes, because mShowingQuery is false by then.
		if (mShowingQuery) {
			resetAfterQuery();
		}
		else {
			super.onBackPressed();
		}
	}

	/** Called just after initialization */
	private void updateRows() {
		// Removal is announced with the old size before clearing, so the adapter is told how many
		// rows went away.
		mAdapter.notifyItemRangeRemoved(0, mRows.size());
		mRows.clear();

		// Right after clear the size is 0, so this always adds true, giving a single empty-state
		// info row.
		mRows.add(mRows.size() <= 0);
	}

	/** Called when the query text is changed programmatically */
	private void resetQueryText(final String s) {
		// The flag is on only for the duration of setText, so the watcher ignores exactly this
		// change.
		mSettingText = true;
		mBinding.queryText.setText(s);
		mSettingText = false;
		mBinding.queryTextLayout.requestFocus();
	}

	/** Called when the query text is changed by the user */
	private void performQuery(final CharSequence constraint) {
		// Can't query without criteria
		if (constraint.length() == 0) {
			// An empty query leaves the current rows unchanged, so deleting all the text keeps the
			// last results on screen.
			return;
		}

		// Find boundaries
		final RealmResults<Boundary> boundaries =
				mRealm.where(Boundary.class)
						.contains("name", constraint.toString(), Case.INSENSITIVE)
						.sort("name", Sort.ASCENDING)
						.findAll();

		mAdapter.notifyItemRangeRemoved(0, mRows.size());
		mRows.clear();

		// Collect ids of already subscribed boundaries
		final RealmResults<NotificationSubscription> subs = mRealm.where(NotificationSubscription.class).findAll();
		// The ids go into a set so each result can be checked against the subscriptions without a
		// nested loop.
		final Set<String> subsIds = new HashSet<>();
		for (final NotificationSubscription s : subs) {
			subsIds.add(s.getBoundaryId());
		}

		// Add search results (filtered by subscribed boundaries)
		if (boundaries.size() > 0) {
			for (final Boundary b : boundaries) {
				if (!subsIds.contains(b.getBoundaryId())) {
					mRows.add(b);
				}
			}

			// Only Boundary rows exist at this point, so they fill positions 0 to size minus one.
			mAdapter.notifyItemRangeInserted(0, mRows.size());
		}

		// Example: matches A and B with B already subscribed leave [A], so false is appended,
		// giving [A, false]; if every match is subscribed or none exist, the rows become [true].
		mRows.add(mRows.size() <= 0);
		mAdapter.notifyItemInserted(mRows.size() - 1);
		mShowingQuery = true;
	}

	/** Called when the user clicks an entry */
	private void boundarySelected(final Boundary b) {
		mSelectedBoundary = b;
		resetQueryText(b.getName());

		// The list is emptied once a boundary is picked, but mShowingQuery stays set, so Back
		// still clears the query.
		mRows.clear();
		mAdapter.notifyDataSetChanged();
		mBinding.setButtonEnabled(true);

		// Hides the keyboard only when a view has focus, since its window token is needed.
		final View focused = getCurrentFocus();
		if (focused != null) {
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	private void subscribeForNotifications(final Boundary b) {
		mActionManager.subscribeToBoundary(this, b);

		// Removal is announced at the current index before remove shifts the later rows down.
		if (mRows.contains(b)) {
			mAdapter.notifyItemRemoved(mRows.indexOf(b));
			mRows.remove(b);
		}

		resetAndKeepQuery();
	}

	/** Called when no longer editing query text */
	private void resetAndKeepQuery() {
		mSelectedBoundary = null;
		mBinding.setButtonEnabled(false);

		final View focused = getCurrentFocus();
		if (focused != null) {
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/** Called when the query should be dismissed */
	private void resetAfterQuery() {
		// resetQueryText writes an empty string with the guard on, so no search runs, and the rows
		// are left as they are.
		mSelectedBoundary = null;
		mShowingQuery = false;
		mBinding.setButtonEnabled(false);
		resetQueryText("");

		final View focused = getCurrentFocus();
		if (focused != null) {
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the click lambda, which reaches back into this activity through mSelectedBoundary.
		mBinding.setSubscribeButtonHandler(null);
		mAdapter = null;
	}

}
