/*
 * Shows a contact screen whose bound click handlers each pass a fixed phone number, email address
 * or web link to the injected ActionManager, which carries out the dial, email or browse action.
 * Each resume reports a "Contact" analytics event, and the toolbar's up arrow closes the screen.
 */
package ca.ab.gov.goafirebansandroid.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.ActivityContactBinding;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.AnalyticsManager;

import javax.inject.Inject;

public class ContactActivity extends BaseActivity {
    /**
     * These are the fixed targets for the handlers below; each tel and email pair backs the two
     * buttons of one information line.
     */
    private static final String FIREBAN_INFORMATION_LINE_TEL = "1-800-555-0100";
    private static final String FIREBAN_INFORMATION_LINE_EMAIL = "contact-one@agency.example";

    private static final String ALBERTA_PARKS_INFORMATION_LINE_TEL = "1-800-555-0101";
    private static final String ALBERTA_PARKS_INFORMATION_LINE_EMAIL = "contact-two@agency.example";

    private static final String BANS_AND_RESTRICTIONS_URL = "http://www.info-portal.example/advisories/";
    private static final String MUNICIPAL_OFFICIALS_DIRECTORY_URL = "http://www.directory-portal.example/search";

    @Inject
    ActionManager mActionManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    private ActivityContactBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before any handler is set on it. Injection can follow because the
        // lambdas read mActionManager only when a view is clicked.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact);
        ((App)getApplication()).getComponent().inject(this);

        mBinding.setFirebanInformationTelHandler(v -> mActionManager.dialPhone(this, FIREBAN_INFORMATION_LINE_TEL));
        mBinding.setFirebanInformationEmailHandler(v -> mActionManager.sendEmailMessage(this, FIREBAN_INFORMATION_LINE_EMAIL, ""));

        mBinding.setAlbertaParksInformationTelHandler(v -> mActionManager.dialPhone(this, ALBERTA_PARKS_INFORMATION_LINE_TEL));
        mBinding.setAlbertaParksInformationEmailHandler(v -> mActionManager.sendEmailMessage(this, ALBERTA_PARKS_INFORMATION_LINE_EMAIL, ""));

        mBinding.setBansAndRestrictionsHandler(v -> mActionManager.launchWebLink(this, BANS_AND_RESTRICTIONS_URL));
        mBinding.setMunicipalOfficialDirectoryHandler(v -> mActionManager.launchWebLink(this, MUNICIPAL_OFFICIALS_DIRECTORY_URL));

        // The toolbar must become the support action bar for getSupportActionBar to return it. If
        // it still returns null, the up arrow stays off and nothing else fails.
        setSupportActionBar(mBinding.toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is sent on every resume rather than once per creation, so coming back from a
        // dialer, mail app or browser counts again.
        mAnalyticsManager.sendEvent("Contact");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow arrives as android.R.id.home and only finishes this screen; every other
        // item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
