/*
 * Keeps the alert description views in step with an AlertDescriptionViewModel and a contact-number
 * listener, using a bit set of dirty flags. Each setter, and each alert property change reported
 * through onFieldChange, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears the bits under the instance lock and rewrites only the views whose masks match.
 * Bit 0x10 is part of every mask, so invalidateAll refreshes everything. The alert is observed in
 * local field slot 0, so expanded and subscribed changes update the header padding and the notify
 * label without re-reading the whole alert.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

public class FragmentAlertDescriptionBindingImpl extends FragmentAlertDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // handle_icon has an id but no binding expression, so it is listed here and mapBindings
        // puts it in slot 15, the last of the 16 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.handle_icon, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views that receive bound values but have no public field. The number in each name is the
     * view's slot in the bindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentAlertDescriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns 16 views indexed by binding slot. The
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAlertDescriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the alert. Slots 11, 15, 13, 6
        // and 9 become contactPhoneNumber, handleIcon, links, notifyAction and webview.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[6]
            , (android.webkit.WebView) bindings[9]
            );
        // Clears the layout tags that mapBindings used to find each bound view.
        this.contactPhoneNumber.setTag(null);
        this.links.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.notifyAction.setTag(null);
        this.webview.setTag(null);
        // Stores this binding on the root so lookups on that view return this instance.
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already selects every block in
                // executeBindings, so any older bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x10 from invalidateAll, until executeBindings clears the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing.
        if (BR.contactNumberHandler == variableId) {
            setContactNumberHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.alert == variableId) {
            setAlert((ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which only the 0x12 block tests. The next pass re-attaches the listener to
     * mboundView10 and touches no other view.
     */
    public void setContactNumberHandler(@Nullable android.view.View.OnClickListener ContactNumberHandler) {
        this.mContactNumberHandler = ContactNumberHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.contactNumberHandler);
        super.requestRebind();
    }
    public void setAlert(@Nullable ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel Alert) {
        // Moves observation in slot 0 to this alert, so that later expanded and subscribed
        // notifications come from the new object.
        updateRegistration(0, Alert);
        this.mAlert = Alert;
        synchronized(this) {
            // Bit 0x1 is in every alert mask, so a new alert refreshes all alert-driven views,
            // including the padding and the notify label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.alert);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot, matching the count of 1 given to the base
                // constructor. Returning true makes the base class request a rebind.
                return onChangeAlert((ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * For any other property id it returns false, so no bit is set and no rebind follows.
     */
    private boolean onChangeAlert(ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel Alert, int fieldId) {
        // BR._all means every property of the alert may have changed, so the whole alert is
        // marked dirty, not just expanded or subscribed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.expanded) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.subscribed) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener contactNumberHandler = mContactNumberHandler;
        ca.ab.gov.goafirebansandroid.model.AlertDescriptionViewModel alert = mAlert;
        // These defaults are what the views receive when alert is null: null texts and drawable,
        // color 0, not subscribed and not expanded.
        java.lang.String alertJurisdictions = null;
        android.text.Spanned alertLinks = null;
        android.graphics.drawable.Drawable alertBadgeDrawable = null;
        java.lang.String alertEffectiveDate = null;
        java.lang.String alertContactNumber = null;
        java.lang.String alertDescription = null;
        int alertHeaderBackgroundColor = 0;
        android.view.View.OnClickListener addNotificationHandler = null;
        java.lang.String alertAlertType = null;
        java.lang.String alertEndDate = null;
        java.lang.String alertAreaName = null;
        boolean subscribed = false;
        java.lang.String notificationActionText = null;
        boolean expanded = false;
        float headerPaddingTop = 0f;

        // 0x1d covers the alert, expanded, subscribed or a full rebind. A change to
        // contactNumberHandler alone (0x2) skips every alert read.
        if ((dirtyFlags & 0x1dL) != 0) {


            // The plain getters are read only when the alert itself changed or on a full rebind.
            // An expanded or subscribed notification alone does not re-read them.
            if ((dirtyFlags & 0x11L) != 0) {
                if (alert != null) {
                    // read Alert.jurisdictions
                    alertJurisdictions = alert.getJurisdictions();
                    // read Alert.links
                    alertLinks = alert.getLinks();
                    // read Alert.badgeDrawable
                    alertBadgeDrawable = alert.getBadgeDrawable();
                    // read Alert.effectiveDate
                    alertEffectiveDate = alert.getEffectiveDate();
                    // read Alert.contactNumber
                    alertContactNumber = alert.getContactNumber();
                    // read Alert.description
                    alertDescription = alert.getDescription();
                    // read Alert.headerBackgroundColor
                    alertHeaderBackgroundColor = alert.getHeaderBackgroundColor();
                    // read Alert.addNotificationHandler
                    addNotificationHandler = alert.getAddNotificationHandler();
                    // read Alert.alertType
                    alertAlertType = alert.getAlertType();
                    // read Alert.endDate
                    alertEndDate = alert.getEndDate();
                    // read Alert.areaName
                    alertAreaName = alert.getAreaName();
                }
            }


                // Example: a subscribed notification sets 0x8. The masks 0x1d and 0x19 match but
                // 0x11 and 0x15 do not, so only the notify label is recomputed. True picks
                // remove_notification and false, including a null alert, picks add_notification.
                if((dirtyFlags & 0x19L) != 0) {
                        if (alert != null) {
                            // read Alert.subscribed
                            subscribed = alert.isSubscribed();
                        }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(subscribed) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read Alert.subscribed ? @string/remove_notification : @string/add_notification
                        notificationActionText = ((subscribed) ? (mboundView8.getResources().getString(R.string.remove_notification)) : (mboundView8.getResources().getString(R.string.add_notification)));
                }
                // Bit 0x4 or 0x1 reaches this block. Expanded true picks
                // alert_description_expanded_padding, otherwise alert_description_padding.
                // getDimension returns the value in pixels as a float.
                if((dirtyFlags & 0x15L) != 0) {
                        if (alert != null) {
                            // read Alert.expanded
                            expanded = alert.isExpanded();
                        }
                    if((dirtyFlags & 0x15L) != 0) {
                        if(expanded) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read Alert.expanded ? @dimen/alert_description_expanded_padding : @dimen/alert_description_padding
                        headerPaddingTop = ((expanded) ? (mboundView1.getResources().getDimension(R.dimen.alert_description_expanded_padding)) : (mboundView1.getResources().getDimension(R.dimen.alert_description_padding)));
                }
        }
        // The header background color fills both mboundView1 and notifyAction as a color drawable.
        // links receives a Spanned, so its spans reach the text view.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhoneNumber, alertContactNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.links, alertLinks);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(alertHeaderBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, alertJurisdictions);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView14, alertBadgeDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, alertAlertType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, alertAreaName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, alertEffectiveDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, alertEndDate);
            // The add-notification listener goes on mboundView7. A null alert supplies null, which
            // replaces any earlier listener.
            this.mboundView7.setOnClickListener(addNotificationHandler);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.notifyAction, androidx.databinding.adapters.Converters.convertColorToDrawable(alertHeaderBackgroundColor));
            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setHtml(this.webview, alertDescription);
        }
        // Only a contactNumberHandler change or a full rebind reaches this block. Alert changes
        // never re-attach the contact listener.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView10.setOnClickListener(contactNumberHandler);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, notificationActionText);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The top padding of mboundView1 follows expanded, while that view's background is set
            // in the 0x11 block, so each updates independently.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView1, headerPaddingTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alert
        flag 1 (0x2L): contactNumberHandler
        flag 2 (0x4L): alert.expanded
        flag 3 (0x8L): alert.subscribed
        flag 4 (0x10L): null
        flag 5 (0x20L): alert.subscribed ? @string/remove_notification : @string/add_notification
        flag 6 (0x40L): alert.subscribed ? @string/remove_notification : @string/add_notification
        flag 7 (0x80L): alert.expanded ? @dimen/alert_description_expanded_padding : @dimen/alert_description_padding
        flag 8 (0x100L): alert.expanded ? @dimen/alert_description_expanded_padding : @dimen/alert_description_padding
    flag mapping end*/
}
