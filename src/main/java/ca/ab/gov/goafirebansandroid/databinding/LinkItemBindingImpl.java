/*
 * Writes the link row's title and click handler onto the same TextView inside the root
 * FrameLayout, so the text, not the whole frame, receives clicks. Both views are found by binding
 * tag, so no id map is needed. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings takes the bits atomically and applies only what changed, with 0x4 forcing both
 * writes.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;

/**
 * Slots of the layout link_item:
 * [0] FrameLayout: root, tag layout/link_item_0
 * [1] TextView: tag binding_1, text linkTitle, onClick handler
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x4 forces a full
 * rebind.
 */
public class LinkItemBindingImpl extends LinkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are reached through binding tags, so there is no id-to-slot map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the title text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass to write both title and handler, even while they are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks, 0x5 and 0x6.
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
        // The order of the bits here is the reverse of the advisory row's: the title has 0x1 and
        // the handler 0x2, so masks cannot be copied between the two classes.
        if (BR.linkTitle == variableId) {
            setLinkTitle((java.lang.String) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLinkTitle(@Nullable java.lang.String LinkTitle) {
        this.mLinkTitle = LinkTitle;
        synchronized(this) {
            // Title bit 0x1; OR keeps a pending handler change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.linkTitle);
        super.requestRebind();
    }
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Handler bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Copying and clearing under the lock lets a setter that runs during the writes below
            // schedule a fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.String linkTitle = mLinkTitle;
        android.view.View.OnClickListener handler = mHandler;

        // 0x5 is the title bit plus 0x4. Example: after only setHandler the flags are 0x2, so 0x2
        // & 0x5 is 0 and the text is left alone, while 0x2 & 0x6 is 0x2 and the listener is set.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, linkTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener goes on the text view at slot 1, not on the root frame.
            this.mboundView1.setOnClickListener(handler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linkTitle
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
