/*
 * Concrete alert_item binding that maps the layout's views into slots and tracks changed variables
 * in a bit mask. Setters and invalidateAll set bits and request a rebind. executeBindings then
 * takes and clears the mask under the lock and updates only the views whose inputs changed. The
 * handler becomes the inner RelativeLayout's click listener, and the alert's name becomes the
 * TextView's text. Bits: 0x1 handler, 0x2 fireAlert, 0x4 everything.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

public class AlertItemBindingImpl extends AlertItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag; each value is the view's slot in
        // the bindings array, read back at 3 and 4 in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pin_image, 3);
        sViewsWithIds.put(R.id.disclosure_image, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AlertItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 2 are the tagged bound views, 3 and 4 the image views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlertItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag the mapper used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting instead of OR-ing is enough, because 0x4 alone matches both masks in
            // executeBindings.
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
        // A wrong type throws ClassCastException at the cast.
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.fireAlert == variableId) {
            setFireAlert((ca.ab.gov.goafirebansandroid.model.FireAlert) variable);
        }
        else {
            // Returning false reports that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object; requestRebind then schedules executeBindings
        // instead of running it at once.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setFireAlert(@Nullable ca.ab.gov.goafirebansandroid.model.FireAlert FireAlert) {
        this.mFireAlert = FireAlert;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fireAlert);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a setter running during this pass sets a
            // fresh bit and earns its own rebind rather than being lost.
            mDirtyFlags = 0;
        }
        // field/expression variables
        android.view.View.OnClickListener handler = mHandler;
        ca.ab.gov.goafirebansandroid.model.FireAlert fireAlert = mFireAlert;
        java.lang.String fireAlertName = null;

        // Example: after only setHandler the mask is 0x1; 0x1 & 0x6 is 0, so the name is neither
        // read nor written, while 0x1 & 0x5 is nonzero and the listener is reapplied.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null alert leaves the name null, so null text is passed to the adapter.
                if (fireAlert != null) {
                    // read fireAlert.name
                    fireAlertName = fireAlert.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fireAlertName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
