/*
 * Shows the help menu and turns each of its buttons into navigation. Most buttons open
 * StaticLayoutActivity with a layout resource id and a title in the extras, FAQ opens FaqActivity,
 * and the tutorial button ends this screen with RESULT_OK so the caller can react. The analytics
 * manager is injected before any handler can run, and each handler logs a named event after
 * starting its screen. Opening the screen logs "About Top" once per onCreate, not on every resume.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityHelpBinding;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;

import javax.inject.Inject;

public class HelpActivity extends BaseActivity {

    private ActivityHelpBinding mBinding;

    @Inject AnalyticsManager mAnalyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((App)getApplication()).getComponent().inject(this);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        // The layout id is passed as an int resource, and the title is resolved here to a String.
        mBinding.setAboutHandler(v->{
            final Intent intent = new Intent(this, StaticLayoutActivity.class);
            intent.putExtra(StaticLayoutActivity.EXTRA_LAYOUT_ID, R.layout.activity_about_details);
            intent.putExtra(StaticLayoutActivity.EXTRA_TITLE, getString(R.string.title_activity_about));
            startActivity(intent);

            mAnalyticsManager.sendEvent("About");
        });
        mBinding.setFaqHandler(v->{
            startActivity(new Intent(this, FaqActivity.class));

            mAnalyticsManager.sendEvent("FAQ");
        });
        mBinding.setLevelsHandler(v->{
            final Intent intent = new Intent(this, StaticLayoutActivity.class);
            intent.putExtra(StaticLayoutActivity.EXTRA_LAYOUT_ID, R.layout.activity_about_levels);
            intent.putExtra(StaticLayoutActivity.EXTRA_TITLE, getString(R.string.title_activity_levels));
            startActivity(intent);

            mAnalyticsManager.sendEvent("System Levels");
        });

        mBinding.setLegendHandler(v->{
            Intent intent = new Intent(this, StaticLayoutActivity.class);
            intent.putExtra(StaticLayoutActivity.EXTRA_LAYOUT_ID, R.layout.activity_help_legend);
            intent.putExtra(StaticLayoutActivity.EXTRA_TITLE, getString(R.string.title_activity_help));
            startActivity(intent);

            mAnalyticsManager.sendEvent("Map Legend");
        });

        mBinding.setGestureHandler(v->{
        });

        // Replaying the tutorial returns RESULT_OK to whichever activity started this one for a
        // result; finish() only schedules the close, so the analytics event after it is still
        // sent.
        mBinding.setTutorialHandler(v->{
            setResult(RESULT_OK);
            finish();
            mAnalyticsManager.sendEvent("Replay Tutorial");
        });

        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mAnalyticsManager.sendEvent("About Top");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen rather than rebuilding a parent, which
            // returns to whatever was below it on the back stack.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
