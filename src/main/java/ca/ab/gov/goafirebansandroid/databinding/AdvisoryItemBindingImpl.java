/*
 * Writes the advisory row's click handler onto the root layout and its title onto the TextView.
 * Both views are found by their binding tags, so no id map is needed and mapBindings fills both
 * slots. Each setter sets its own dirty bit and requests a rebind. executeBindings takes the bits
 * atomically and applies only the bindings that changed, with bit 0x4 forcing both.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;

/**
 * Slots of the layout advisory_item:
 * [0] LinearLayout: root, tag layout/advisory_item_0, onClick handler
 * [1] TextView: tag binding_1, text title
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x4 forces a full
 * rebind.
 */
public class AdvisoryItemBindingImpl extends AdvisoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view here is reached through a binding tag, so there is no id-to-slot map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdvisoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root row at 0 and the title text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdvisoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass to write both handler and title, even while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6, so it alone triggers every write.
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
        // BR ids are shared by all layouts in the module, so handler and title resolve to the same
        // ids in other bindings; here only these two are accepted.
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 belongs to the handler; OR leaves a pending title change in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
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
            // Taking and clearing the flags under the lock lets a setter that runs during the
            // writes below schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String title = mTitle;

        // 0x5 is the handler bit plus the full-rebind bit. Example: after only setTitle the flags
        // are 0x2, so 0x2 & 0x5 is 0 and the listener stays, while 0x2 & 0x6 is 0x2 and the text
        // is written.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The adapter skips the write when the new text has the same contents as the current
            // one, so a rebind that changes nothing costs no text update.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
