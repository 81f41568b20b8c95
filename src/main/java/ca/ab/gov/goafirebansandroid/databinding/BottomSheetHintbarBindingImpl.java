/*
 * Implements the hint bar binding. Four setters store a background drawable, an arrow drawable,
 * the description text and a show flag, each marking its own bit. executeBindings then pushes the
 * marked values onto the frame root's visibility, the arrow ImageView and the TextView. Bit 0x10
 * is the full-refresh bit set by invalidateAll, and every mask includes it.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.ab.gov.goafirebansandroid.BR;

public class BottomSheetHintbarBindingImpl extends BottomSheetHintbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public BottomSheetHintbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the frame root at 0, the ImageView at 1 and the TextView at 2, with no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetHintbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is bound, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the full-refresh bit instead of ORing it; no pending change is
                // lost, because every mask in executeBindings includes that bit.
                mDirtyFlags = 0x10L;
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
        if (BR.backgroundDrawable == variableId) {
            setBackgroundDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.arrowDrawable == variableId) {
            setArrowDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.descriptionText == variableId) {
            setDescriptionText((String) variable);
        }
        else if (BR.show == variableId) {
            setShow((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its field, sets its bit under the lock, notifies listeners, then requests
     * a rebind; the bit must be set before the rebind so the pass sees it.
     */
    public void setBackgroundDrawable(@Nullable android.graphics.drawable.Drawable BackgroundDrawable) {
        this.mBackgroundDrawable = BackgroundDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.backgroundDrawable);
        super.requestRebind();
    }
    public void setArrowDrawable(@Nullable android.graphics.drawable.Drawable ArrowDrawable) {
        this.mArrowDrawable = ArrowDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.arrowDrawable);
        super.requestRebind();
    }
    public void setDescriptionText(@Nullable String DescriptionText) {
        this.mDescriptionText = DescriptionText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.descriptionText);
        super.requestRebind();
    }
    public void setShow(boolean Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.show);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock, so a setter that runs meanwhile marks
        // work for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable backgroundDrawable = mBackgroundDrawable;
        android.graphics.drawable.Drawable arrowDrawable = mArrowDrawable;
        java.lang.String descriptionText = mDescriptionText;
        boolean show = mShow;
        boolean rootGone = false;

        // Worked case: setShow(false) alone leaves dirtyFlags at 0x8, and 0x8 & 0x18 is nonzero,
        // so rootGone becomes true and is passed to setIsGone for the root. The masks 0x12, 0x11
        // and 0x14 miss 0x8, so the arrow, background and text are left untouched.
        if ((dirtyFlags & 0x18L) != 0) {

                rootGone = !show;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.mboundView0, rootGone);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, arrowDrawable);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.text, backgroundDrawable);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, descriptionText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backgroundDrawable
        flag 1 (0x2L): arrowDrawable
        flag 2 (0x4L): descriptionText
        flag 3 (0x8L): show
        flag 4 (0x10L): null
    flag mapping end*/
}
