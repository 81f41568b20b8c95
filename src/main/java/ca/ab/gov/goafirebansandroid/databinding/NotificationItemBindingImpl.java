/*
 * Binds the four views of notification_item: two TextViews show the subscription's boundary name
 * and category, and the Button gets the handler as its click listener. Setters store the value,
 * set a dirty bit (subscription 0x1, handler 0x2) and request a rebind; 0x4 means all.
 * executeBindings reads the texts only when the subscription bit or the full bit is set, and sets
 * the listener only when the handler bit or the full bit is set, so changing one variable does not
 * redo the other's views.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;

/**
 * Slots of the layout notification_item:
 * [0] LinearLayout: root, tag layout/notification_item_0
 * [1] TextView: tag binding_1, text subscription.boundaryName
 * [2] TextView: tag binding_2, text subscription.boundaryCategory
 * [3] Button: tag binding_3, onClick handler
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x4 forces a full
 * rebind.
 */
public class NotificationItemBindingImpl extends NotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;

    public NotificationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one per tagged view, in the order of the slot list above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotificationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit and schedules a bind, so all four views are filled before first
        // use.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the text mask 0x5 and the listener mask 0x6, so a full
                // rebind redoes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.subscription == variableId) {
            // A value that is not a NotificationSubscriptionViewModel throws ClassCastException;
            // null is accepted and clears both texts on the next bind.
            setSubscription((ca.ab.gov.goafirebansandroid.model.NotificationSubscriptionViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscription(@Nullable ca.ab.gov.goafirebansandroid.model.NotificationSubscriptionViewModel Subscription) {
        // Only the reference is kept; nothing observes the view model, so changes made inside it
        // show only after another setSubscription or invalidateAll.
        this.mSubscription = Subscription;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subscription);
        super.requestRebind();
    }
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing right after copying keeps any set that arrives during this bind pending for
            // the next one.
            mDirtyFlags = 0;
        }
        ca.ab.gov.goafirebansandroid.model.NotificationSubscriptionViewModel subscription = mSubscription;
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String subscriptionBoundaryName = null;
        java.lang.String subscriptionBoundaryCategory = null;

        // For example, a call to setHandler alone leaves flags 0x2; 0x2 & 0x5 is 0, so both texts
        // are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {

                if (subscription != null) {
                    // read subscription.boundaryName
                    subscriptionBoundaryName = subscription.getBoundaryName();
                    // read subscription.boundaryCategory
                    subscriptionBoundaryCategory = subscription.getBoundaryCategory();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null subscription clears both texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, subscriptionBoundaryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subscriptionBoundaryCategory);
        }
        // Passing a null handler here detaches the Button's click listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView3.setOnClickListener(handler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subscription
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
