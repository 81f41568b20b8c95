/*
 * Shows one alert's details, taken from the data manager's selected alert, in a bound layout with
 * a contact-number action, a web view and a text view of links. Injection runs in onCreate, so
 * both managers are set before the view is built. The view is inflated and wired in onCreateView.
 * The alert and the link handler are bound in onViewStateRestored, which runs after view creation.
 */
package ca.ab.gov.goafirebansandroid.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import ca.ab.gov.goafirebansandroid.App;
import ca.ab.gov.goafirebansandroid.R;
import ca.ab.gov.goafirebansandroid.databinding.FragmentAlertDescriptionBinding;
import ca.ab.gov.goafirebansandroid.managers.ActionManager;
import ca.ab.gov.goafirebansandroid.managers.DataManager;
import ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel;
import ca.ab.gov.goafirebansandroid.ui.TextViewLinkHandler;

import javax.inject.Inject;

public class AlertDescriptionFragment extends Fragment {
    private FragmentAlertDescriptionBinding mDataBinding;

    @Inject
    DataManager mDataManager;

    @Inject
    ActionManager mActionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app component sets mDataManager and mActionManager just after the base call and
        // before any view exists.
        super.onCreate(savedInstanceState);
        ((App)getContext().getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_description, container, false);
        mDataBinding.setContactNumberHandler(view -> {
            // The alert is read at click time, so the handler always dials for whichever alert is
            // bound at that moment.
            final AlertDescriptionViewModel alert = mDataBinding.getAlert();

            // An extension is dialled only when one is present; otherwise just the base number is
            // called.
            if (alert.getContactNumberExt() != null) {
                mActionManager.dialPhoneWithExtension(getContext(), alert.getBaseContactNumber(), alert.getContactNumberExt());
            } else {
                mActionManager.dialPhone(getContext(), alert.getBaseContactNumber());
            }
        });

        WebView webview = mDataBinding.webview;
        // The white background is set three ways so the web view does not show a darker default
        // behind its content.
        if (webview != null) {
            webview.setBackgroundResource(android.R.color.white);
            webview.setDrawingCacheBackgroundColor(getResources().getColor(android.R.color.white));
            webview.setBackgroundColor(getResources().getColor(android.R.color.white));
        }

        return mDataBinding.getRoot();
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        // This runs after onCreateView each time the view is rebuilt, so a recreated view shows
        // the currently selected alert again.
        mDataBinding.setAlert(mDataManager.getSelectedAlert());
        mDataBinding.links.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(String url) {
                // Each link tapped in the links text view opens through the action manager in the
                // hosting activity.
                mActionManager.launchWebLink(getActivity(), url);
            }
        });
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * This returns a value only after onCreateView has created the binding.
     */
    public View getHandleIconView() {
        return mDataBinding.handleIcon;
    }
}
