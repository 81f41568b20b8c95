/*
 * Lists stored fire alerts in tabs, one per alert type that has at least one alert in Realm. The
 * tabs, toolbar, app bar and status bar are recoloured to match the selected type. The search
 * action writes every query change into DataManager, and each tab's fragment is created with
 * DataManager's last query. panToFireAlert returns the chosen alert's id to the caller as the
 * activity result and closes the screen, and leaving the screen clears the stored query.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.Constants;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityFirealertsBinding;
import ca.ab.gov.goafirebansandroid.fragments.FireAlertFragment;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.FireAlert;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FireAlertsActivity extends BaseActivity {
    ActivityFirealertsBinding mBinding;

    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Inject
    DataManager mDataManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    @Inject
    RealmConfiguration mRealmConfiguration;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection on the next line must finish before the adapter is built, because the
        // adapter's constructor opens Realm with mRealmConfiguration.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_firealerts);
        ((App)getApplication()).getComponent().inject(this);

        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The adapter counts alerts in Realm here and fixes the tab set for this activity's life.
        // Alerts stored later add no tab until the activity is created again.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), null);

        final ViewPager viewPager = mBinding.container;
        viewPager.setAdapter(mSectionsPagerAdapter);

        // Tabs are created from the pager's pages, so setTabTitles runs after this to label each
        // tab by its adapter position.
        mBinding.tabLayout.setupWithViewPager(viewPager);
        setTabTitles();

        // On selection, the colours follow the alert type of the tab's position, and the pager
        // moves to that same position.
        mBinding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                refreshColor(mSectionsPagerAdapter.getAlertType(tab.getPosition()));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                // no-op
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // no-op
            }
        });

        // With no stored alerts there are no pages, so the tabs and pager are hidden and the empty
        // view is shown. Otherwise the first page sets the opening colours; that page is
        // advisories whenever any advisories exist.
        if (mSectionsPagerAdapter.getCount() > 0) {
            refreshColor(mSectionsPagerAdapter.getAlertType(0));
        } else {
            mBinding.tabLayout.setVisibility(View.GONE);
            mBinding.container.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    // Alert types: 0 = forest closure, 1 = ban, 2 = restriction, 3 = advisory
    private void refreshColor(final int alertType) {
        // Each case pairs a light colour for the bars with a dark one for the status bar. A type
        // outside 0 to 3 matches no case and leaves the colours unchanged.
        switch (alertType) {
            case Constants.ALERT_LEVEL_FOREST_CLOSURE:
                updateTabsAndToolbarColors(R.color.forest_closure, R.color.forest_closure_dark);
                break;

            case Constants.ALERT_LEVEL_FIRE_BAN:
                updateTabsAndToolbarColors(R.color.ban, R.color.ban_dark);
                break;

            case Constants.ALERT_LEVEL_FIRE_RESTRICTION:
                updateTabsAndToolbarColors(R.color.restriction, R.color.restriction_dark);
                break;

            case Constants.ALERT_LEVEL_FIRE_ADVISORY:
                updateTabsAndToolbarColors(R.color.advisory, R.color.advisory_dark);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalyticsManager.sendEvent("View All");
    }

    private void setTabTitles() {
        for (int i = 0; i < mBinding.tabLayout.getTabCount(); i++) {
            mBinding.tabLayout.getTabAt(i).setText(mSectionsPagerAdapter.getPageTitle(i));
        }
    }

    private void updateTabsAndToolbarColors(final int tabColorResId, final int statusBarColorResId) {
        mBinding.tabLayout.setBackgroundColor(getResources().getColor(tabColorResId));
        mBinding.toolbar.setBackgroundColor(getResources().getColor(tabColorResId));
        mBinding.appbar.setBackgroundColor(getResources().getColor(tabColorResId));

        Window window = getWindow();

        // The window draws the status bar colour only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(statusBarColorResId));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is inflated once, when it is created. The search view is then wired to this
        // activity's searchable configuration, and its text is restored from DataManager.
        getMenuInflater().inflate(R.menu.all_alerts, menu);

        final SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);

        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Both opening and closing the search field reset the stored query to an empty string.
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                mDataManager.putQuery("");
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mDataManager.putQuery("");
                return true;
            }
        });

        // Submits and every keystroke both store the text, turning null into an empty string, so
        // DataManager never gets null from here.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                mDataManager.putQuery(query == null ? "" : query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                mDataManager.putQuery(newText == null ? "" : newText);
                return true;
            }
        });

        searchView.setQuery(mDataManager.getLastQuery(), false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A caller that started this screen for a result gets RESULT_OK with the alert's id under
     * "fire_alert_id", and then the screen closes.
     */
    public void panToFireAlert(final FireAlert fireAlert) {
        final Intent intent = new Intent();
        intent.putExtra("fire_alert_id", fireAlert.getId());

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        Timber.d("New Intent Recieved: %s", intent.toString());

        // A search dispatched by the system arrives as a new intent. Its query is stored the same
        // way as typed text, with null becoming an empty string.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            Timber.d("Query: %s", query);
            mDataManager.putQuery(query == null ? "" : query);
        }

        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Clearing the query here keeps a search from carrying into the next visit. Removing the
        // listener drops its hold on this activity.
        mDataManager.putQuery("");
        mBinding.tabLayout.setOnTabSelectedListener(null);
        super.onDestroy();
    }

    /**
     * Pager adapter with one tab per alert type that has at least one stored alert.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the fixed tab order, advisories first and closures last. mPages keeps the same
         * order but holds only the types that have stored alerts.
         */
        private Page[] mAllPages;

        private List<Page> mPages;

        SectionsPagerAdapter(final FragmentManager fm, final String query) {
            super(fm);

            mAllPages = new Page[]{
                new Page(Constants.ALERT_LEVEL_FIRE_ADVISORY, getString(R.string.tab_advisories)),
                new Page(Constants.ALERT_LEVEL_FIRE_RESTRICTION, getString(R.string.tab_restrictions)),
                new Page(Constants.ALERT_LEVEL_FIRE_BAN, getString(R.string.tab_bans)),
                new Page(Constants.ALERT_LEVEL_FOREST_CLOSURE, getString(R.string.tab_closures))
            };

            mPages = new ArrayList<>();

            // One Realm instance is opened just to count alerts per type. It is always closed in
            // finally, even if a query throws.
            final Realm realm = Realm.getInstance(mRealmConfiguration);

            try {
                for (final Page p : mAllPages) {
                    // A type gets a page when findAll on its alertType returns at least one row.
                    // For example, stored bans and advisories alone give two tabs: advisories at
                    // position 0 and bans at 1.
                    if (realm.where(FireAlert.class).equalTo("alertType", p.alertType).findAll().size() > 0) {
                        mPages.add(p);
                    }
                }
            } finally {
                realm.close();
            }
        }

        @Override
        public Fragment getItem(final int position) {
            // Each fragment gets its page's alert type and whatever query is stored when the pager
            // asks for it.
            return FireAlertFragment.newInstance(mPages.get(position).alertType, mDataManager.getLastQuery());
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return mPages.get(position).pageTitle;
        }

        int getAlertType(final int position) {
            return mPages.get(position).alertType;
        }

        private class Page {
            final int alertType;

            final String pageTitle;

            Page(final int alertType, final String pageTitle) {
                this.alertType = alertType;
                this.pageTitle = pageTitle;
            }
        }
    }
}
