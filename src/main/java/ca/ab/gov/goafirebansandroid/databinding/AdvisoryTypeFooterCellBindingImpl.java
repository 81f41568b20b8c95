/*
 * Writes the footer cell's icon into the ImageView and its title and body into the two TextViews.
 * All four views are found by binding tag, so mapBindings needs no id map and fills four slots.
 * Each of the three setters sets its own dirty bit and requests a rebind. executeBindings takes
 * the bits in one locked step and writes only the views whose bit, or the full-rebind bit 0x8, is
 * set.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;

/**
 * Slots of the layout advisory_type_footer_cell:
 * [0] LinearLayout: root, tag layout/advisory_type_footer_cell_0
 * [1] ImageView: tag binding_1, src icon
 * [2] TextView: tag binding_2, text title
 * [3] TextView: tag binding_3, text body
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x8 forces a full
 * rebind.
 */
public class AdvisoryTypeFooterCellBindingImpl extends AdvisoryTypeFooterCellBinding {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AdvisoryTypeFooterCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout, the icon, the title and the body, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdvisoryTypeFooterCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first pass to write all three values, even while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in all three masks, 0x9, 0xa and 0xc, so it alone triggers every write.
                mDirtyFlags = 0x8L;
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
        // The title id is shared with other layouts, but here it only reaches this layout's title
        // view; any undeclared id returns false.
        if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.body == variableId) {
            setBody((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Icon bit 0x1; OR keeps any pending title or body bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.icon);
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
    public void setBody(@Nullable java.lang.String Body) {
        this.mBody = Body;
        synchronized(this) {
            // Body bit 0x4, a different bit from the one the other bindings use for their full
            // rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.body);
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
            // Copying and clearing under the lock means a setter that runs during the writes below
            // sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.String title = mTitle;
        java.lang.String body = mBody;

        // Each mask is one value's bit plus 0x8. Example: setIcon and setBody before a pass give
        // flags 0x5; 0x5 & 0x9 is 1 and the icon is written, 0x5 & 0xa is 0 so the title is
        // skipped, and 0x5 & 0xc is 4 so the body is written.
        if ((dirtyFlags & 0x9L) != 0) {

            // A null icon clears the ImageView's drawable.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, icon);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The adapter skips the write when the text contents are unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, body);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): title
        flag 2 (0x4L): body
        flag 3 (0x8L): null
    flag mapping end*/
}
